/*
 * Links VideoCupActivity's view fields to the views under a root view and sends clicks from four
 * views to the activity's onClick. Every view is looked up by resource id. Missing required views
 * throw, while optional ones are left as null. unbind reverses the linking: it nulls the
 * activity's fields and removes the listeners, and it refuses to run a second time.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoCupActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value here marks the binding as already released.
   */
  private VideoCupActivity target;

  /**
   * Each view with a click listener is kept so that unbind can detach its listener.
   */
  private View playIvView;

  private View rightTvView;

  private View backView;

  private View videoCutView;

  public VideoCupActivity_ViewBinding(VideoCupActivity target) {
    // With no root given, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public VideoCupActivity_ViewBinding(final VideoCupActivity target, View source) {
    this.target = target;

    View view;
    // timeLine is optional and may come back null, which is why initKVideoTrimmer checks cupVt.
    target.cupVt = Utils.findOptionalViewAsType(source, R.id.timeLine, "field 'cupVt'", K4LVideoTrimmer.class);
    // play_iv is required, so findRequiredView throws if it is missing. It is also cast and stored
    // as playIv.
    view = Utils.findRequiredView(source, R.id.play_iv, "method 'onClick'");
    target.playIv = Utils.castView(view, R.id.play_iv, "field 'playIv'", ImageView.class);
    playIvView = view;
    // Click listeners filter rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.playTimeTv = Utils.findOptionalViewAsType(source, R.id.play_time_tv, "field 'playTimeTv'", TextView.class);
    target.endTimeTv = Utils.findOptionalViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.videoView = Utils.findOptionalViewAsType(source, R.id.vv_video, "field 'videoView'", VideoView.class);
    target.playSb = Utils.findOptionalViewAsType(source, R.id.play_bar, "field 'playSb'", SeekBar.class);
    target.videoIv = Utils.findOptionalViewAsType(source, R.id.video_iv, "field 'videoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    // ll_back and tv_video_cut are only wired for clicks and are not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_cut, "method 'onClick'");
    videoCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCupActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cupVt = null;
    target.playIv = null;
    target.playTimeTv = null;
    target.endTimeTv = null;
    target.videoView = null;
    target.playSb = null;
    target.videoIv = null;
    target.rightTv = null;
    target.titleTv = null;

    // Removing the listeners stops the views from keeping the released activity reachable.
    playIvView.setOnClickListener(null);
    playIvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    backView.setOnClickListener(null);
    backView = null;
    videoCutView.setOnClickListener(null);
    videoCutView = null;
  }
}
