/*
 * Shows anchors from a server response list, each with a round head image, a nickname, a voice id
 * and use and audition buttons. Row taps go through the holder's own listener, while use and
 * audition taps are set on each bind; all three reach the same OnItemListener with the row
 * position. The audition label follows each entry's play status, which the caller changes before
 * rebinding, or the caller replaces the whole list through setDate.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.AnchorResp;

import java.util.List;

public class NewAnchorAdapter extends RecyclerView.Adapter<NewAnchorAdapter.MyViewHolder> {
    private List<AnchorResp.DataBean> anchorList;
    private Context context;
    /**
     * Handed to each holder when it is created, so setItemClickListener must run before rows are
     * inflated, or row taps from those holders will not reach it. The use and audition buttons
     * read this field at tap time instead, so they see later changes.
     */
    private OnItemListener mItemClickListener;

    public NewAnchorAdapter(Context context, List<AnchorResp.DataBean> anchorList) {
        super();
        this.context = context;
        this.anchorList = anchorList;
    }

    /**
     * Swaps the list reference and redraws every row; null is allowed and yields zero rows.
     */
    public void setDate(List<AnchorResp.DataBean> anchorList) {
        this.anchorList = anchorList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_anchor, parent, false);
        return new MyViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        AnchorResp.DataBean anchor = anchorList.get(position);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.man);
        // The head image is cropped to a circle and falls back to the man image when loading
        // fails.
        RequestOptions options = RequestOptions.circleCropTransform().error(R.mipmap.man);
        Glide.with(context).load(anchor.getImgurl()).apply(options).into(holder.mImageView);
        holder.mTvName.setText(anchorList.get(position).getNickname());
        // The second text line shows the entry's voice id.
        holder.mTvIntro.setText(anchorList.get(position).getVoiceID());
        holder.mTvUse.setOnClickListener(view -> mItemClickListener.onUseClick(view, position));
        holder.mTvAudition.setOnClickListener(view -> mItemClickListener.onAuditionClick(view, position));
        // Status 1 shows the pause label, status 3 the audition label and status 4 the loading
        // label.
        if (anchor.getPlayStatus() == 1) {
            holder.mTvAudition.setText("暂停");
        } else if (anchor.getPlayStatus() == 3) {
            holder.mTvAudition.setText("试听");
        } else if (anchor.getPlayStatus() == 4) {
            holder.mTvAudition.setText("加载中");
        }
    }

    @Override
    public int getItemCount() {
        return anchorList == null ? 0 : anchorList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mImageView;
        private TextView mTvName;
        private TextView mTvIntro;
        private TextView mTvUse;
        private TextView mTvAudition;
        private OnItemListener mListener;

        public MyViewHolder(View itemView, OnItemListener listener) {
            super(itemView);
            this.mListener = listener;
            mImageView = itemView.findViewById(R.id.imageView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvIntro = itemView.findViewById(R.id.tv_intro);
            mTvUse = (TextView) itemView.findViewById(R.id.tv_use);
            mTvAudition = (TextView) itemView.findViewById(R.id.tv_audition);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    public void setItemClickListener(OnItemListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemListener {
        void onItemClick(View view, int position);

        void onUseClick(View view, int position);

        void onAuditionClick(View view, int position);
    }
}
