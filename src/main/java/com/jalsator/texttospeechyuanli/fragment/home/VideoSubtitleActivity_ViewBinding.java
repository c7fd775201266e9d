/*
 * Connects the activity's annotated fields and onClick method to views in its layout. Views for
 * plain fields are looked up as optional and may stay null. The four clickable views are required
 * and fail on binding if missing, and each routes its clicks through a debouncing listener to the
 * activity's onClick. unbind reverses this once, nulling the fields and removing the listeners.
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

public class VideoSubtitleActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private VideoSubtitleActivity target;

  private View playIvClickView;
  private View tvRightClickView;
  private View llBackClickView;
  private View tvVideoCutClickView;

  public VideoSubtitleActivity_ViewBinding(VideoSubtitleActivity target) {
    // For an activity, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSubtitleActivity_ViewBinding(final VideoSubtitleActivity target, View source) {
    this.target = target;

    View view;
    // An optional lookup leaves the field null when the id is absent, which is why the activity
    // checks cupVt and videoView for null.
    target.cupVt = Utils.findOptionalViewAsType(source, R.id.timeLine, "field 'cupVt'", K4LVideoTrimmer.class);
    // Required because the view carries a click binding; a missing id throws here.
    view = Utils.findRequiredView(source, R.id.play_iv, "method 'onClick'");
    target.playIv = Utils.castView(view, R.id.play_iv, "field 'playIv'", ImageView.class);
    playIvClickView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession before calling
    // onClick.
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
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_cut, "method 'onClick'");
    tvVideoCutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoSubtitleActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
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

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    playIvClickView.setOnClickListener(null);
    playIvClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    tvVideoCutClickView.setOnClickListener(null);
    tvVideoCutClickView = null;
  }
}
