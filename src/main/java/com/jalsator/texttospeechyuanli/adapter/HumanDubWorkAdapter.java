/*
 * Lists the user's human-dubbing orders, each row showing the order state as text and icon, the
 * dub name and the creation date. Dates are reformatted from a hyphenated form into Chinese
 * year-month-day text, and the state string is mapped to one of four progress icons. Row taps go
 * to the OnItemClickListener with the bound position.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.HumanDubWorkBean;

import java.util.List;

public class HumanDubWorkAdapter extends RecyclerView.Adapter<HumanDubWorkAdapter.MyViewHolder> {
    private Context context;
    private List<HumanDubWorkBean.ListBean> list;

    private OnItemClickListener mOnItemClickListener;


    public HumanDubWorkAdapter(Context context, List<HumanDubWorkBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dub_work, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The state string is shown as it is; the same value drives the icon choice below.
        holder.mTvOrderStatus.setText(list.get(position).getDubbingState());
        holder.mTvDubName.setText(list.get(position).getName());
        // credatetime must contain a space after the date. The part before the first space is
        // split on hyphens into year, month and day, so "YYYY-MM-DD hh:mm:ss" becomes
        // "YYYY年MM月DD日". A value with no space, or with fewer than three date parts, throws here.
        String addtime = list.get(position).getCredatetime();
        int index = addtime.indexOf(" ");
        String[] times = addtime.substring(0, index).split("-");
        holder.mTvTime.setText(times[0] + "年" + times[1] + "月" + times[2] + "日");

        // Clicks are taken on the view with id relativeLayout, and the handler reports the
        // position captured at bind time.
        holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        // Order states: accepted, dubbing, uploading, finished
        int i = -1;
        // The state text is first turned into an index from 0 to 3, so the icon switch below works
        // on numbers; an unrecognised state keeps i at -1.
        switch (list.get(position).getDubbingState()) {
            case "已接单":
                i = 0;
                break;
            case "配音中":
                i = 1;
                break;
            case "上传中":
                i = 2;
                break;
            case "已完成":
                i = 3;
                break;
        }
        // Index -1 matches no case, so an unknown state sets no icon and the recycled row keeps
        // its previous one.
        switch (i) {
            case 0:
                holder.mIvOrderStatus.setImageResource(R.mipmap.icon_order01);
                break;
            case 1:
                holder.mIvOrderStatus.setImageResource(R.mipmap.icon_order02);
                break;
            case 2:
                holder.mIvOrderStatus.setImageResource(R.mipmap.icon_order03);
                break;
            case 3:
                holder.mIvOrderStatus.setImageResource(R.mipmap.icon_order04);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRelativeLayout;
        ImageView mIvOrderStatus;
        ImageView mIvDubHead;
        TextView mTvOrderStatus;
        TextView mTvDubName;
        TextView mTvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRelativeLayout = itemView.findViewById(R.id.relativeLayout);
            mIvOrderStatus = itemView.findViewById(R.id.iv_orderStatus);
            mIvDubHead = itemView.findViewById(R.id.iv_dubHead);
            mTvOrderStatus = itemView.findViewById(R.id.tv_orderStatus);
            mTvDubName = itemView.findViewById(R.id.tv_dubName);
            mTvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Reports a row tap with the bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
