/*
 * Connects NewCourseFragment's annotated fields to the views in its layout and sends taps on
 * tv_right to onRightClick. tv_right is looked up once and serves both as the mTvRight field and
 * as the click target kept in view7f0904d5, so unbind can remove that listener after clearing
 * every field. A second call to unbind throws.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.youth.banner.Banner;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class NewCourseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NewCourseFragment target;

  private View view7f0904d5;

  public NewCourseFragment_ViewBinding(final NewCourseFragment target, View source) {
    // The base binding runs first, so inherited fields are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the field and the click method, and its description names both uses
    // so a missing view reports each of them; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onRightClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view7f0904d5 = view;
    // Debounced taps call onRightClick with no arguments, since that method takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewCourseFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.mBanner = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLlBack = null;

    view7f0904d5.setOnClickListener(null);
    view7f0904d5 = null;

    // The base bindings are cleared last, after this class's fields and listener.
    super.unbind();
  }
}
