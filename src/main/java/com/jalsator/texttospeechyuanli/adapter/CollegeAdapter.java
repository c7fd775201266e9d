/*
 * Lists course entries as RecyclerView cards, each with a rounded cover image, a title, a sign-up
 * count, an optional struck-through original price, an optional teacher and a price shown as free
 * when it parses to zero. Taps on a card go to the listener given to setOnItemClickListener, with
 * the position that was bound. The holder also receives that listener when it is created, but the
 * card's click handler is set in onBindViewHolder, not through the holder.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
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

public class CollegeAdapter extends RecyclerView.Adapter<CollegeAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference from the caller; null gives an empty list.
     */
    private List<CourseResp.DataBean> mCourseList;

    public CollegeAdapter(Context context, List<CourseResp.DataBean> courseList) {
        this.context = context;
        this.mCourseList = courseList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college,
                parent, false);
        // Passes whatever listener is set at creation time, so holders created before
        // setOnItemClickListener store null.
        return new MyViewHolder(view, mItemClickListener);
    }

    private OnItemListener mItemClickListener;

    public void setOnItemClickListener(OnItemListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final CourseResp.DataBean dataBean = mCourseList.get(position);
        // Set again on every bind so a recycled card reports its current position; the adapter's
        // field is read at tap time, so a listener must be set before any card is tapped.
        holder.mConstraintLayout.setOnClickListener(view -> {
            Log.i("College", "onBindViewHolder: ");
            mItemClickListener.onItemClick(view, position);
        });
        // With a blank image URL no load is started, and the ImageView is cleared.
        if (GeneralUtils.isNotNullOrZeroLenght(dataBean.getImgurl())) {
            // An 8 dp corner radius, converted to pixels by dip2px, applied after centerCrop.
            RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                    new RoundedCorners(DensityUtil.dip2px(context, 8F))));
            Glide.with(context).load(dataBean.getImgurl()).apply(options).into(holder.mImageView);
        } else {
            // clear also cancels any pending Glide load into this recycled view, so an image from
            // an earlier row cannot land later.
            Glide.with(context).clear(holder.mImageView);
            holder.mImageView.setImageDrawable(null);
        }
        holder.mTvTitle.setText(dataBean.getTitle());
        holder.mTvNumberOfApplicants.setText(dataBean.getSignUpNum() + "人已报名");
        // Visibility is set in both branches because recycled holders keep the last value they
        // were given.
        if (GeneralUtils.isNullOrZeroLenght(dataBean.getOriginalPrice())) {
            holder.mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
            holder.mTvOriginalPrice.setText("原价：￥" + dataBean.getOriginalPrice());
        }
        if (GeneralUtils.isNullOrZeroLenght(dataBean.getTeacherNickname())) {
            holder.mTvTeacher.setVisibility(View.GONE);
        } else {
            holder.mTvTeacher.setVisibility(View.VISIBLE);
            holder.mTvTeacher.setText("老师：" + dataBean.getTeacherNickname());
        }
        // setFlags replaces the paint's whole flag set with strike-through alone, and this runs on
        // every bind.
        holder.mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The price string is parsed as a float, e.g. "0" or "0.00" shows the free-course text and
        // "99" shows ￥99.
        if (0F == Float.parseFloat(dataBean.getPrice())) {
            holder.mTvPrice.setText(R.string.free_course);
        } else {
            holder.mTvPrice.setText("￥" + dataBean.getPrice());
        }
    }

    @Override
    public int getItemCount() {
        return mCourseList == null ? 0 : mCourseList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemListener mListener;
        ConstraintLayout mConstraintLayout;
        ImageView mImageView;
        TextView mTvTitle;
        TextView mTvPrice;
        TextView mTvNumberOfApplicants;
        TextView mTvOriginalPrice;
        TextView mTvTeacher;

        public MyViewHolder(View view, OnItemListener listener) {
            super(view);
            this.mListener = listener;
            mConstraintLayout = view.findViewById(R.id.constraintLayout);
            mImageView = view.findViewById(R.id.imageView);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvNumberOfApplicants = view.findViewById(R.id.tv_numberOfApplicants);
            mTvOriginalPrice = view.findViewById(R.id.tv_originalPrice);
            mTvTeacher = view.findViewById(R.id.tv_teacher);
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
