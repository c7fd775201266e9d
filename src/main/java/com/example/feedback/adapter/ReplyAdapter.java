/*
 * Shows a list of ReplyBean entries in a RecyclerView, each row holding a time and a text line.
 * getItemViewType passes each bean's own type to onCreateViewHolder, which picks the left or the
 * right row layout. onBindViewHolder then fills the shared ViewHolder from the bean at that
 * position.
 */
package com.example.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.feedback.R;
import com.example.feedback.service.entity.ReplyBean;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ViewHolder> {
    private List<ReplyBean> data;

    private ReplyBean replyBean;


    /**
     * Keeps the given list itself rather than a copy and redraws every row. The list must be
     * non-null because getItemCount calls size() on it.
     */
    public void setData(List<ReplyBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    public ReplyAdapter(List<ReplyBean> data) {
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View leftView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_reply_item_left, parent, false);
        View rightView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_reply_item_right, parent, false);

        // type 2 uses the left layout, every other type the right one
        return new ViewHolder(2 != viewType ? rightView : leftView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        replyBean = data.get(position);
        holder.tvTime.setText(replyBean.getAddtime());
        holder.tvContent.setText(replyBean.getDescribe());
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvContent;

        /**
         * Both row layouts must contain tv_time and tv_content, since this one holder class serves
         * both of them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);

        }
    }
}
