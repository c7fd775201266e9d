/*
 * Lists recharge records in a RecyclerView, one row per DataBean showing its amount and creation
 * time. Row taps go to an OnItemListener with the holder's position at tap time. The listener is
 * passed to each holder when the holder is created, so it has to be set before the RecyclerView
 * creates its holders.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.RechargeRecordsResp;

import java.util.List;

public class RechargeRecordsAdapter extends RecyclerView.Adapter<RechargeRecordsAdapter.MyViewHolder> {
    private Context context;
    private List<RechargeRecordsResp.DataBean> anchorList;
    /**
     * 声明接口
     */
    private OnItemListener mItemClickListener;

    public RechargeRecordsAdapter(Context context, List<RechargeRecordsResp.DataBean> anchorList) {
        this.context = context;
        this.anchorList = anchorList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recharge_record, viewGroup, false);
        // Holders created before setItemClickListener keep a null listener, and their onClick does
        // nothing.
        MyViewHolder holder = new MyViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RechargeRecordsResp.DataBean data = anchorList.get(position);
        holder.mTvPrice.setText(data.getAmount());
        // Every '/' in the time becomes '-', so "a/b/c" becomes "a-b-c". replaceAll takes a regex,
        // but '/' has no special meaning there.
        holder.mTvCreateTime.setText(data.getAddtime().replaceAll("/", "-"));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        return anchorList == null ? 0 : anchorList.size();
    }


    /**
     * 设置监听事件
     */
    public void setItemClickListener(OnItemListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * 监听事件
     */
    public interface OnItemListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTvPrice;
        private TextView mTvCreateTime;
        private OnItemListener mListener;

        public MyViewHolder(View view, OnItemListener listener) {
            super(view);
            mListener = listener;
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvCreateTime = view.findViewById(R.id.tv_createTime);
            // The whole row is the click target, not a single child view.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
