/*
 * Connects AnchorActivity's title, state view, tab layout and pager fields to views found under
 * the source root. It also sends debounced clicks on again_load and toolbar_back to
 * onAgainLoadClick and onBackClick. Neither clickable view has a field in the activity, so the
 * binding holds them itself for unbind to detach.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class AnchorActivity_ViewBinding implements Unbinder {
  private AnchorActivity target;

  /**
   * The retry view, held so that unbind can remove its listener.
   */
  private View view2131296342;

  /**
   * The back view, held for the same reason.
   */
  private View view2131297322;

  public AnchorActivity_ViewBinding(AnchorActivity target) {
    // Searches the whole decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public AnchorActivity_ViewBinding(final AnchorActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // Looked up only for its click handler; if the layout lacks it, the lookup throws with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onAgainLoadClick'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainLoadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    view2131297322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    AnchorActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mMultiStateView = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131297322.setOnClickListener(null);
    view2131297322 = null;
  }
}
