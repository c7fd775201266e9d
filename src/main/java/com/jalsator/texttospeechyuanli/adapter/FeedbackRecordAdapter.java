/*
 * Shows feedback records in a RecyclerView, each row pairing the user's feedback text with the
 * reply to it. The records are read from LoginResp items in the list passed to the constructor.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.LoginResp;

import java.util.List;

/**
 * 描述：意见反馈界面记录列表adapter
 */
public class FeedbackRecordAdapter extends RecyclerView.Adapter<FeedbackRecordAdapter.ViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to this list appear only after it notifies
     * the adapter. A null list counts as zero rows.
     */
    List<LoginResp> feedbackContentResp;

    public FeedbackRecordAdapter(List<LoginResp> feedbackContentResp) {
        this.feedbackContentResp = feedbackContentResp;
    }

    @NonNull
    @Override
    public FeedbackRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.feedback_record_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackRecordAdapter.ViewHolder holder, int position) {
        LoginResp loginResp = feedbackContentResp.get(position);
        // The reply goes into tv_receive and the user's own feedback into tv_send.
        holder.receiveTv.setText(loginResp.getResultContent());
        holder.sendTv.setText(loginResp.getUserFeedback());
    }

    @Override
    public int getItemCount() {
        return feedbackContentResp == null ? 0 : feedbackContentResp.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView sendTv;
        private TextView receiveTv;

        ViewHolder(View itemView) {
            super(itemView);
            receiveTv = itemView.findViewById(R.id.tv_receive);
            sendTv = itemView.findViewById(R.id.tv_send);
        }
    }
}
