/*
 * Shows a vertical list of dubbing artists, each row with a round avatar loaded by Glide, a name,
 * description text and a play/pause button. Row taps and play taps go to one OnItemClickListener
 * with the bound position, so it must be set before taps arrive. Rows alternate between two
 * background colors by position, and the play icon reflects each entry's status field.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.HumanDub2Resp;

import java.util.List;

public class HumanDubList2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HumanDub2Resp.ListBean> list;

    private OnItemClickListener mOnItemClickListener;

    public HumanDubList2Adapter(Context context, List<HumanDub2Resp.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_human_dub2, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final HumanDub2Resp.ListBean dat = list.get(position);

        ((MyViewHolder) holder).mTvName.setText(list.get(position).getName());
        ((MyViewHolder) holder).mTvInfo.setText(list.get(position).getText());
        // circleCrop crops the loaded image to a circle before it is shown; Glide loads it
        // asynchronously into the recycled ImageView, replacing any earlier request made for that
        // view.
        RequestOptions options = new RequestOptions().circleCrop();
        Glide.with(context).load(dat.getImgUrl()).apply(options).into(((MyViewHolder) holder).mIvHead);

        // Tapping anywhere on the row reports onItemClick. The play button has its own handler
        // below, so a tap on it reports onPlayClick instead of the row click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        ((MyViewHolder) holder).mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onPlayClick(v, position);
            }
        });

        // Status 0 gives the play icon and 1 the pause icon; other values keep the reused row's
        // previous icon.
        if (list.get(position).getStatus()==0){
            ((MyViewHolder) holder).mIvPlay.setImageResource(R.mipmap.icon_play_3);
        }else if (list.get(position).getStatus()==1){
            ((MyViewHolder) holder).mIvPlay.setImageResource(R.mipmap.icon_pause_3);
        }
        // Even positions get the light c_f7fbff tint and odd ones white, so position 0 is tinted,
        // 1 white and 2 tinted. Both branches set a color, so a recycled row never keeps a stale
        // one.
        if (position%2==0){
            ((MyViewHolder) holder).mRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.c_f7fbff));
        }else {
            ((MyViewHolder) holder).mRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvHead;
        TextView mTvName;
        TextView mTvInfo;
        ImageView mIvPlay;
        RelativeLayout mRelativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvInfo = itemView.findViewById(R.id.tv_info);
            mIvPlay = itemView.findViewById(R.id.iv_play);
            mRelativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * onItemClick fires for a tap on the row, onPlayClick for a tap on its play button.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
        void onPlayClick(View v, int position);
    }
}
