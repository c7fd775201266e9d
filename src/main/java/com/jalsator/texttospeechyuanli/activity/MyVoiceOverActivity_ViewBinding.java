/*
 * Fills MyVoiceOverActivity's annotated view fields from a source view and attaches the back
 * button's click handler; unbind undoes all of it. The one-argument constructor uses the activity
 * window's decor view as the source. Each required lookup throws if its id is missing or the view
 * has the wrong type, so the layout must contain every bound id.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class MyVoiceOverActivity_ViewBinding implements Unbinder {
  private MyVoiceOverActivity target;

  /**
   * The back button is kept here so that unbind can detach its listener after the target's fields
   * are cleared.
   */
  private View toolbarBackView;

  @UiThread
  public MyVoiceOverActivity_ViewBinding(MyVoiceOverActivity target) {
    // Searches the whole window view tree, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVoiceOverActivity_ViewBinding(final MyVoiceOverActivity target, View source) {
    this.target = target;

    View view;
    target.linearLayout8 = Utils.findRequiredViewAsType(source, R.id.linearLayout8, "field 'linearLayout8'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    // A debouncing listener drops clicks that arrive before its posted reset runs, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.includeFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_frame_layout, "field 'includeFrameLayout'", FrameLayout.class);
    target.rcVoice = Utils.findRequiredViewAsType(source, R.id.rc_voice, "field 'rcVoice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVoiceOverActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout8 = null;
    target.view = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.rightTv = null;
    target.includeFrameLayout = null;
    target.rcVoice = null;

    // Removing the listener stops the view from holding a reference to the activity through the
    // anonymous class.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
