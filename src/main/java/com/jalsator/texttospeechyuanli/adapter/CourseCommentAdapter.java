/*
 * Lists comments on a course, each row with a circular avatar loaded by Glide, a nickname and the
 * comment text. onBindViewHolder only fills these three views from the CommentBean at that
 * position. The listener given to setOnItemClickListener is passed to each holder when it is
 * created and stored there.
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
import com.jalsator.texttospeechyuanli.entry.CourseDetailResp;

import java.util.List;

public class CourseCommentAdapter extends RecyclerView.Adapter<CourseCommentAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference from the caller; a null list shows no rows.
     */
    private List<CourseDetailResp.DataBean.CommentBean> mCourseList;

    public CourseCommentAdapter(Context context, List<CourseDetailResp.DataBean.CommentBean> courseList) {
        this.context = context;
        this.mCourseList = courseList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_comment,
                parent, false);
        // Each holder keeps the listener that was current when it was created, so a listener set
        // later reaches only holders created after that.
        return new MyViewHolder(view, mItemClickListener);
    }

    private OnItemListener mItemClickListener;

    public void setOnItemClickListener(OnItemListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final CourseDetailResp.DataBean.CommentBean commentBean = mCourseList.get(position);
        // Built on each bind; circleCrop crops the avatar to a circle.
        RequestOptions options = new RequestOptions()
                .circleCrop();
        // Glide cancels any earlier request on this ImageView before starting this one, so a
        // recycled row does not end up with a stale avatar.
        Glide.with(context).load(commentBean.getImgurl()).apply(options).into(holder.mImageView);
        holder.mTvNickname.setText(commentBean.getNickname());
        holder.mTvContent.setText(commentBean.getComments());
    }

    @Override
    public int getItemCount() {
        return mCourseList == null ? 0 : mCourseList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemListener mListener;
        private ImageView mImageView;
        private TextView mTvNickname;
        private TextView mTvContent;

        public MyViewHolder(View view, OnItemListener listener) {
            super(view);
            this.mListener = listener;
            mImageView = view.findViewById(R.id.imageView);
            mTvNickname = view.findViewById(R.id.tv_nickname);
            mTvContent = view.findViewById(R.id.tv_content);
        }

        @Override
        public void onClick(View view) {

        }

    }

    /**
     * Recycler点击事件
     */
    public interface OnItemListener {
        void onItemClick(View view, int position);

    }
}
