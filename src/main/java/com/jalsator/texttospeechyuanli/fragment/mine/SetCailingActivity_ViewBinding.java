/*
 * Wires SetCailingActivity's bound fields and its click handler to the views under a given root,
 * and later undoes that wiring. The one-argument constructor uses the window's decor view as the
 * root. Each required view is looked up by id and cast, and iv_right, ll_back and comp_btn each
 * get a debouncing listener that forwards to target.onClick. Those three views are kept in fields
 * so unbind can detach their listeners, and unbind may run only once.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class SetCailingActivity_ViewBinding implements Unbinder {
  private SetCailingActivity target;

  private View view2131296834;

  private View view2131296762;

  private View view2131296493;

  @UiThread
  public SetCailingActivity_ViewBinding(SetCailingActivity target) {
    // Must be called after setContentView, since the decor view is searched for the required ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCailingActivity_ViewBinding(final SetCailingActivity target, View source) {
    this.target = target;

    View view;
    target.ringUserRv = Utils.findRequiredViewAsType(source, R.id.ring_user_rv, "field 'ringUserRv'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the rightIv field and the click listener, so a missing view is
    // reported with both uses in its message.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'rightIv' and method 'onClick'");
    target.rightIv = Utils.castView(view, R.id.iv_right, "field 'rightIv'", ImageView.class);
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comp_btn, "method 'onClick'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCailingActivity target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ringUserRv = null;
    target.tvTitle = null;
    target.rightIv = null;

    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
  }
}
