/*
 * Shows courses as rows with a cover image, a title and an author line, and reports a tap on a
 * row's RelativeLayout to an OnItemListener along with the row's position. The click handler is
 * attached in onBindViewHolder and reads mItemClickListener when the tap occurs.
 * setOnItemClickListener can therefore be called at any time before the first tap. Covers are
 * loaded through Glide with a center crop and rounded corners.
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
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.CourseResp;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import java.util.List;

public class TeacherWorkAdapter extends RecyclerView.Adapter<TeacherWorkAdapter.MyViewHolder> {
    private Context context;
    private List<CourseResp.DataBean> mCourseList;
    private OnItemListener mItemClickListener;

    public TeacherWorkAdapter(Context context, List<CourseResp.DataBean> courseList) {
        this.context = context;
        this.mCourseList = courseList;
    }

    public void setOnItemClickListener(OnItemListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_teacher_wrok, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CourseResp.DataBean data = mCourseList.get(position);
        // The lambda captures the position passed to this bind, so a row keeps reporting that
        // position until it is bound again.
        holder.mRelativeLayout.setOnClickListener(view -> mItemClickListener.onItemClick(view, position));
        holder.mTvTitle.setText(data.getTitle());
        holder.mTvAuthor.setText("作者：" + data.getUname());
        // A cover is loaded only when the URL is non-empty. For an empty URL any pending load is
        // cleared and the ImageView is emptied.
        if (GeneralUtils.isNotNullOrZeroLenght(data.getCovimg())) {
            // MultiTransformation applies its steps in order. CenterCrop first fills the view's
            // bounds, then RoundedCorners rounds the cropped bitmap with a 10dp radius converted
            // to pixels.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, 10.0F))));
            Glide.with(context).load(data.getCovimg()).apply(requestOptions).into(holder.mIvCover);
        } else {
            Glide.with(context).clear(holder.mIvCover);
            holder.mIvCover.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null course list gives an empty list instead of an exception.
        return mCourseList == null ? 0 : mCourseList.size();
    }

    /**
     * 监听事件
     */
    public interface OnItemListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the row's view lookups. Taps for the row go through the listener that
     * onBindViewHolder sets on mRelativeLayout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout mRelativeLayout;
        ImageView mIvCover;
        TextView mTvTitle;
        TextView mTvAuthor;
        private OnItemListener mListener;

        public MyViewHolder(View view, OnItemListener listener) {
            super(view);
            mListener = listener;
            mRelativeLayout = view.findViewById(R.id.relativeLayout);
            mIvCover = view.findViewById(R.id.iv_cover);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvAuthor = view.findViewById(R.id.tv_author);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
