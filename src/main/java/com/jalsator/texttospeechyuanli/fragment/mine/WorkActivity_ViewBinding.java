/*
 * Fills WorkActivity's annotated view fields from its layout and sends clicks on cloud_iv,
 * iv_right and ll_back to target.onClick through debouncing listeners. Each clickable view is also
 * kept in a field so unbind can detach its listener; unbind works once and throws
 * IllegalStateException on a second call.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class WorkActivity_ViewBinding implements Unbinder {
  private WorkActivity target;

  private View view7f0900e1;

  private View view7f0901fa;

  private View view7f090242;

  public WorkActivity_ViewBinding(WorkActivity target) {
    // The one-argument form searches the activity window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public WorkActivity_ViewBinding(final WorkActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has a different type, so a
    // layout change shows up when the activity binds.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.audioLv = Utils.findRequiredViewAsType(source, R.id.audio_lv, "field 'audioLv'", ListView.class);
    target.videoLv = Utils.findRequiredViewAsType(source, R.id.video_lv, "field 'videoLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cloud_iv, "field 'cloudIv' and method 'onClick'");
    target.cloudIv = Utils.castView(view, R.id.cloud_iv, "field 'cloudIv'", ImageView.class);
    view7f0900e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'rightIv' and method 'onClick'");
    target.rightIv = Utils.castView(view, R.id.iv_right, "field 'rightIv'", ImageView.class);
    view7f0901fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_back has no field and only gets a click handler.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkActivity target = this.target;
    // target is nulled before the fields are cleared, so any repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.audioLv = null;
    target.videoLv = null;
    target.cloudIv = null;
    target.rightIv = null;

    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    view7f0901fa.setOnClickListener(null);
    view7f0901fa = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
  }
}
