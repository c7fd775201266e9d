/*
 * Connects DialectAllTypeActivity's views to its fields by resource id and sends debounced clicks
 * on the back button to onViewClicked. The constructor must run after the activity's layout is in
 * place, because lookups start from the given root view. unbind reverses the work: it nulls each
 * bound field, detaches the click listener, and throws if called a second time.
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

public class DialectAllTypeActivity_ViewBinding implements Unbinder {
  private DialectAllTypeActivity target;

  private View view7f09042a;

  @UiThread
  public DialectAllTypeActivity_ViewBinding(DialectAllTypeActivity target) {
    // Searching from the window's decor view only finds the views once the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialectAllTypeActivity_ViewBinding(final DialectAllTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description names both the field and
    // the click method.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    // The reference is kept so that unbind can remove the listener later.
    view7f09042a = view;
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
    DialectAllTypeActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.rightTv = null;
    target.includeFrameLayout = null;
    target.tab = null;
    target.viewpage = null;

    // Removing the listener stops further clicks from reaching the activity after its fields have
    // been cleared.
    view7f09042a.setOnClickListener(null);
    view7f09042a = null;
  }
}
