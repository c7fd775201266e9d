/*
 * Binds VideoCaseActivity's player and title views and sends clicks on the toolbar back view to
 * onBackClick, then undoes both in unbind. The one-argument constructor searches the activity's
 * whole window decor view, and unbind may be called only once.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoCaseActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already released.
   */
  private VideoCaseActivity target;

  /**
   * Kept so unbind can remove the back view's listener, since the activity has no field for that
   * view.
   */
  private View view7f0802cd;

  public VideoCaseActivity_ViewBinding(VideoCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCaseActivity_ViewBinding(final VideoCaseActivity target, View source) {
    this.target = target;

    View view;
    target.mJcVideo = Utils.findRequiredViewAsType(source, R.id.jc_video, "field 'mJcVideo'", JCVideoPlayerStandard.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    view7f0802cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJcVideo = null;
    target.mTvTitle = null;

    view7f0802cd.setOnClickListener(null);
    view7f0802cd = null;
  }
}
