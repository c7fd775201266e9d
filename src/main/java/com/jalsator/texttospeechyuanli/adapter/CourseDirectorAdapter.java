/*
 * Lists a course's chapters as numbered rows, each with a play button whose label, colors and
 * enabled state depend on whether the user owns the course and whether the chapter is free. Taps
 * on the button go to the listener given to setOnItemClickListener, with the position that was
 * bound; a disabled button sends no clicks. The holder also stores the listener it was given at
 * creation.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.CourseDetailResp;

import java.util.List;

public class CourseDirectorAdapter extends RecyclerView.Adapter<CourseDirectorAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference from the caller; null gives no rows.
     */
    private List<CourseDetailResp.DataBean.DirectorylistBean> mCourseList;

    public CourseDirectorAdapter(Context context, List<CourseDetailResp.DataBean.DirectorylistBean> courseList) {
        this.context = context;
        this.mCourseList = courseList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_director,
                parent, false);
        return new MyViewHolder(view, mOnItemClickListener);
    }

    private OnItemListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final CourseDetailResp.DataBean.DirectorylistBean directorylistBean = mCourseList.get(position);
        // Evaluated left to right, position + 1 is added as ints before the empty string converts
        // it, so position 0 shows "1" and not "01".
        holder.mTvNum.setText(position + 1 + "");
        holder.mTvTitle.setText(directorylistBean.getDirectory());
        // Set again on every bind so a recycled row reports its current position; the adapter's
        // field is read at tap time, so a listener must be set first.
        holder.mTvPlay.setOnClickListener(view -> {
            mOnItemClickListener.onItemClick(view, position);
        });
        // Every branch below sets enabled state, text, text color and background, so a recycled
        // row keeps nothing from its previous chapter.
        if (directorylistBean.isMyCourse()) {
            holder.mTvPlay.setEnabled(true);
            holder.mTvPlay.setText(context.getResources().getString(R.string.audition));
            holder.mTvPlay.setTextColor(context.getResources().getColor(R.color.white));
            holder.mTvPlay.setBackgroundResource(R.drawable.rect_8846c8_20);
            // This second setText replaces the audition text set above, so owned chapters show the
            // play label.
            holder.mTvPlay.setText(R.string.play);
        } else {
            // For courses the user does not own, an isPrice of 0 marks a chapter that can be
            // auditioned; any other value disables the button and turns it grey with fixed prompt
            // text.
            if (directorylistBean.getIsPrice() == 0) {
                holder.mTvPlay.setEnabled(true);
                holder.mTvPlay.setText(context.getResources().getString(R.string.audition));
                holder.mTvPlay.setTextColor(context.getResources().getColor(R.color.white));
                holder.mTvPlay.setBackgroundResource(R.drawable.rect_8846c8_20);
            } else {
                holder.mTvPlay.setEnabled(false);
                holder.mTvPlay.setText("报名解锁");
                holder.mTvPlay.setTextColor(context.getResources().getColor(R.color.white));
                holder.mTvPlay.setBackgroundResource(R.drawable.rect_999999_20);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCourseList == null ? 0 : mCourseList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemListener mListener;
        private TextView mTvNum;
        private TextView mTvTitle;
        private TextView mTvPlay;

        public MyViewHolder(View view, OnItemListener listener) {
            super(view);
            this.mListener = listener;
            mTvNum = view.findViewById(R.id.tv_num);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvPlay = view.findViewById(R.id.tv_play);
        }

        @Override
        public void onClick(View view) {
            // Calls the listener only when one was passed in when this holder was created.
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }

    }

    /**
     * Recycler点击事件
     */
    public interface OnItemListener {
        void onItemClick(View view, int position);

    }
}
