/*
 * Looks up each of the language screen's view fields by id in its layout, and unbind sets them all
 * back to null.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class MultilingualismActivity_ViewBinding implements Unbinder {
  private MultilingualismActivity target;

  @UiThread
  public MultilingualismActivity_ViewBinding(MultilingualismActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultilingualismActivity_ViewBinding(MultilingualismActivity target, View source) {
    this.target = target;

    // This field is a plain View, so it is looked up without a type cast. It still throws if the
    // id is missing.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.includeFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_frame_layout, "field 'includeFrameLayout'", FrameLayout.class);
    target.rcLanguage = Utils.findRequiredViewAsType(source, R.id.rc_language, "field 'rcLanguage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultilingualismActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released. Nothing else needs detaching here because no
    // click listeners were set.
    target.view = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.rightTv = null;
    target.includeFrameLayout = null;
    target.rcLanguage = null;
  }
}
