/*
 * Attaches the views of a ChangeAnchorActivity's layout to that activity's fields, and routes
 * clicks on the toolbar back image to its onViewClicked method. The constructor looks up and wires
 * everything; unbind reverses it and works only once.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.MyViewPager;

public class ChangeAnchorActivity_ViewBinding implements Unbinder {
  private ChangeAnchorActivity target;

  private View view2131230995;

  /**
   * With just the activity, the lookups search its window's decor view, which requires the content
   * view to be set first.
   */
  public ChangeAnchorActivity_ViewBinding(ChangeAnchorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeAnchorActivity_ViewBinding(final ChangeAnchorActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    // This reference exists only so unbind can detach the listener.
    view2131230995 = view;
    // Repeated taps are debounced, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.includeFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_frame_layout, "field 'includeFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChangeAnchorActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tab = null;
    target.viewpage = null;
    target.toolbarBack = null;
    target.rightTv = null;
    target.includeFrameLayout = null;

    // Detaching the listener stops the back view from referencing the activity.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
  }
}
