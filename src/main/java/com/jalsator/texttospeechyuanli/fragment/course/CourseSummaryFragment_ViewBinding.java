/*
 * Binds the views of CourseSummaryFragment's layout to its fields and wires the retry view's click
 * to onAgainLoadClick, then undoes both on unbind. The constructor runs the
 * BaseFragment_ViewBinding constructor first, then looks up each required view by id and casts it.
 * It keeps the retry view so its listener can be removed later. unbind may run only once and
 * clears this class's fields before the superclass clears its own.
 */
package com.jalsator.texttospeechyuanli.fragment.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class CourseSummaryFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CourseSummaryFragment target;

  /**
   * Held only so unbind can remove the click listener it was given.
   */
  private View againLoadView;

  public CourseSummaryFragment_ViewBinding(final CourseSummaryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTeacherIntro = Utils.findRequiredViewAsType(source, R.id.tv_teacherIntro, "field 'mTvTeacherIntro'", TextView.class);
    target.mTvCourseDetailIntro = Utils.findRequiredViewAsType(source, R.id.tv_courseDetailIntro, "field 'mTvCourseDetailIntro'", TextView.class);
    target.mIvCourseDetail = Utils.findRequiredViewAsType(source, R.id.iv_courseDetail, "field 'mIvCourseDetail'", ImageView.class);
    target.mRvTeacherWorks = Utils.findRequiredViewAsType(source, R.id.rv_teacherWorks, "field 'mRvTeacherWorks'", RecyclerView.class);
    View view;
    // findRequiredView fails if the layout has no again_load view; the description names the
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onAgainLoadClick'");
    againLoadView = view;
    // The debouncing listener drops taps that arrive too close together, so a quick double tap
    // calls onAgainLoadClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainLoadClick();
      }
    });
  }

  @Override
  public void unbind() {
    CourseSummaryFragment target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.mImageView = null;
    target.mTvName = null;
    target.mTvTeacherIntro = null;
    target.mTvCourseDetailIntro = null;
    target.mIvCourseDetail = null;
    target.mRvTeacherWorks = null;

    againLoadView.setOnClickListener(null);
    againLoadView = null;

    // The superclass unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
