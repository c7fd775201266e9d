/*
 * Shows recharge price options in a RecyclerView and reports item taps to an OnItemListener. Each
 * bound row reflects the DataBean's isChoice flag through its check icon, price color and
 * background. Selection is therefore driven by changing the data and rebinding. The listener is
 * handed to each holder when the holder is created, so setItemClickListener must be called before
 * the RecyclerView creates its holders.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.RechargePriceResp;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.MyViewHolder> {
    private Context context;
    private List<RechargePriceResp.DataBean> anchorList;
    /**
     * 声明接口
     */
    private OnItemListener mItemClickListener;

    public RechargeAdapter(Context context, List<RechargePriceResp.DataBean> anchorList) {
        this.context = context;
        this.anchorList = anchorList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recharge, viewGroup, false);
        // The listener is copied into the holder here. Holders made before setItemClickListener
        // keep a null listener and ignore taps.
        MyViewHolder holder = new MyViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RechargePriceResp.DataBean data = anchorList.get(position);
        holder.mTvPrice.setText(data.getPrice() + "元");
        holder.mTvHint.setText(data.getCale() + "元" + data.getRemark());
        // Every selection-dependent property is set in both branches, so a recycled row never
        // keeps the previous item's highlight.
        holder.mIvChoice.setVisibility(data.isChoice() ? View.VISIBLE : View.GONE);
        holder.mTvPrice.setTextColor(context.getResources().getColor(data.isChoice() ? R.color.colorTheme_2 : R.color.c_ccc));
        holder.mConstraintLayout.setBackgroundResource(data.isChoice() ? R.drawable.rect_color_theme_8 : R.drawable.rect_888_8);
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
        private TextView mTvHint;
        private ImageView mIvChoice;
        private ConstraintLayout mConstraintLayout;
        private OnItemListener mListener;

        public MyViewHolder(View view, OnItemListener listener) {
            super(view);
            mListener = listener;
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvHint = view.findViewById(R.id.tv_hint);
            mIvChoice = view.findViewById(R.id.iv_choice);
            mConstraintLayout = view.findViewById(R.id.constraintLayout);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the holder's position at the moment of the tap, not the position it was
                // bound with.
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
