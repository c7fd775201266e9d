/*
 * Attaches a VideoPlayActivity's views and click handlers through Butter Knife. The constructor
 * finds each required view under the source root, stores it in the activity's field and puts
 * debounced listeners on the play and back controls. unbind reverses all of this. The two View
 * fields hold the clickable views so that unbind can detach their listeners without looking them
 * up again. unbind may run only once; a second call throws because target has already been
 * cleared.
 */
package com.jalsator.texttospeechyuanli;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * Kept from the constructor so that unbind can remove the play listener. The same view is also
   * stored in target.mIvPlay.
   */
  private View view2131296611;

  /**
   * The back container has no field in the activity, so this reference is unbind's only handle for
   * clearing its listener.
   */
  private View view2131296829;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout. The content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mLlPlayProgress = Utils.findRequiredViewAsType(source, R.id.ll_playProgress, "field 'mLlPlayProgress'", LinearLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
    target.mSbVideoPlay = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSbVideoPlay'", SeekBar.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
    // Looked up untyped first because this one view serves both a field and a click handler;
    // castView then checks that it is an ImageView. A missing view or a wrong type throws an
    // exception carrying the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onPlayClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    view2131296611 = view;
    // DebouncingOnClickListener filters out rapid repeated taps, so onPlayClick is not run several
    // times for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.mTvGoChat = Utils.findRequiredViewAsType(source, R.id.tv_goChat, "field 'mTvGoChat'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPlayProgress = null;
    target.mVideoView = null;
    target.mSbVideoPlay = null;
    target.mTvEndTime = null;
    target.mTvStartTime = null;
    target.mIvPlay = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvDescribe = null;
    target.mTvPrice = null;
    target.mTvFans = null;
    target.mTvGoChat = null;
    target.mProgressBar = null;

    // Each anonymous listener holds target, so clearing it drops that reference and stops later
    // clicks from calling into the activity.
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
  }
}
