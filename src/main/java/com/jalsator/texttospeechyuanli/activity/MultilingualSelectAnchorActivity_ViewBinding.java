/*
 * Looks up the select-anchor activity's view fields by id and assigns them, and sends back-button
 * clicks to onViewClicked. unbind later clears those fields and the listener.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.MyViewPager;

public class MultilingualSelectAnchorActivity_ViewBinding implements Unbinder {
  private MultilingualSelectAnchorActivity target;

  /**
   * The back view is kept so that unbind can detach its click listener.
   */
  private View toolbarBackView;

  @UiThread
  public MultilingualSelectAnchorActivity_ViewBinding(MultilingualSelectAnchorActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultilingualSelectAnchorActivity_ViewBinding(final MultilingualSelectAnchorActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The message names both the field and the click
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps call finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.includeFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_frame_layout, "field 'includeFrameLayout'", FrameLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultilingualSelectAnchorActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.rightTv = null;
    target.includeFrameLayout = null;
    target.tab = null;
    target.viewpage = null;

    // Removing the listener stops the view from holding a reference to the activity after unbind.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
