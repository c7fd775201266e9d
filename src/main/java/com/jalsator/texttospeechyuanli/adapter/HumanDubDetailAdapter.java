/*
 * Binds each video entry of a human-dub detail list to a row with its title, a play/pause toggle
 * and a use button. Taps on either control go to the one OnItemClickListener set through
 * setOnItemClickListener, along with the row position, so that listener has to be set before the
 * list can be tapped. The play icon follows each entry's status, so the caller changes a status
 * and rebinds the row to switch the icon.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.HumanDubInfoResp;

import java.util.List;

public class HumanDubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HumanDubInfoResp.ListBean.VideoInfosBean> list;

    private OnItemClickListener mOnItemClickListener;

    public HumanDubDetailAdapter(Context context, List<HumanDubInfoResp.ListBean.VideoInfosBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Inflates with the parent only for layout params (attachToRoot false), because RecyclerView
     * attaches the row itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_human_dub_detail, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final HumanDubInfoResp.ListBean.VideoInfosBean dat = list.get(position);

        ((MyViewHolder) holder).mTvCaseName.setText(list.get(position).getTitle());
        ((MyViewHolder) holder).mIvPlay.setOnClickListener(new View.OnClickListener() {
            // The position forwarded is the one captured when this row was bound.
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onPlayClick(v, position);
            }
        });
        ((MyViewHolder) holder).mBtnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onUseClick(v, position);
            }
        });

        // Status 0 shows the play icon and 1 the pause icon; any other value leaves whichever icon
        // the reused row already had.
        if (list.get(position).getStatus()==0){
            ((MyViewHolder) holder).mIvPlay.setImageResource(R.mipmap.icon_play_2);
        }else if (list.get(position).getStatus()==1){
            ((MyViewHolder) holder).mIvPlay.setImageResource(R.mipmap.icon_pause_2);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCaseName;
        ImageView mIvPlay;
        Button mBtnUse;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvCaseName = itemView.findViewById(R.id.tv_caseName);
            mIvPlay = itemView.findViewById(R.id.iv_play);
            mBtnUse = itemView.findViewById(R.id.btn_use);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Callbacks receive the tapped view and the bound row position, for the play toggle and the
     * use button respectively.
     */
    public interface OnItemClickListener {
        void onPlayClick(View v, int position);
        void onUseClick(View v, int position);
    }
}
