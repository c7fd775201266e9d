/*
 * Lists long-text speech synthesis jobs, each showing its status, remark and time, plus download
 * and share buttons once the job is finished. Status 1 means synthesized; every other value is
 * treated as still synthesizing. Button taps reach one OnItemClickListener with the bound
 * position.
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
import com.jalsator.texttospeechyuanli.entry.LongSpeechListResp;

import java.util.List;

public class LongSpeechListAdapter extends RecyclerView.Adapter<LongSpeechListAdapter.MyViewHolder> {
    private Context context;
    private List<LongSpeechListResp.DataBean> list;

    private OnItemClickListener mOnItemClickListener;


    public LongSpeechListAdapter(Context context, List<LongSpeechListResp.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_long_speech, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Status 1 shows 已合成 (synthesized) and anything else 合成中 (synthesizing). The buttons are
        // shown or hidden on every bind, so a recycled row cannot keep buttons from a finished
        // job.
        holder.mTvOrderStatus.setText(list.get(position).getStatus() == 1 ? "已合成" : "合成中");
        holder.mBtnDownload.setVisibility(list.get(position).getStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mBtnShare.setVisibility(list.get(position).getStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.mTvDubName.setText(list.get(position).getRemark());
        holder.mTvTime.setText(list.get(position).getAddtime());

        // Listeners are attached even when the buttons are GONE, but a GONE view cannot be tapped,
        // so callbacks only arrive for finished jobs.
        holder.mBtnDownload.setOnClickListener(v -> {
            mOnItemClickListener.onDownLoadClick(v, position);
        });
        holder.mBtnShare.setOnClickListener(v -> {
            mOnItemClickListener.onShareClick(v, position);
        });

        // Unfinished jobs use the first order-progress icon and finished ones the last, the same
        // icons the dub order list uses for its first and last states.
        if (list.get(position).getStatus() != 1) {
            holder.mIvOrderStatus.setImageResource(R.mipmap.icon_order01);
        } else {
            holder.mIvOrderStatus.setImageResource(R.mipmap.icon_order04);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvOrderStatus;
        TextView mTvOrderStatus;
        TextView mTvDubName;
        TextView mTvTime;
        Button mBtnDownload;
        Button mBtnShare;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvOrderStatus = itemView.findViewById(R.id.iv_orderStatus);
            mTvOrderStatus = itemView.findViewById(R.id.tv_orderStatus);
            mTvDubName = itemView.findViewById(R.id.tv_dubName);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mBtnDownload = itemView.findViewById(R.id.btn_download);
            mBtnShare = itemView.findViewById(R.id.btn_share);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * onDownLoadClick and onShareClick receive the tapped button and the row position it was bound
     * at.
     */
    public interface OnItemClickListener {
        void onDownLoadClick(View v, int position);

        void onShareClick(View v, int position);
    }
}
