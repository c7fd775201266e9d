/*
 * Connects RecordActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id under the source view, casts it to the field's type and assigns it. It
 * also sets debouncing click listeners on tv_right, iv_record, play_iv and back_iv, and each
 * listener forwards to target.onClick. The clickable views are kept so that unbind can remove
 * their listeners. After that it nulls every bound field and drops the target.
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

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.jalsator.texttospeechyuanli.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  /**
   * Kept only so unbind can detach each listener.
   */
  private View tvRightView;
  private View recordIvView;
  private View playIvView;
  private View backIvView;

  public RecordActivity_ViewBinding(RecordActivity target) {
    // By default the lookup searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing from the layout; the description text names the
    // field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession before it calls
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'recordIv' and method 'onClick'");
    target.recordIv = Utils.castView(view, R.id.iv_record, "field 'recordIv'", ImageView.class);
    recordIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.recordTime_tv, "field 'recordTimeTv'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.play_iv, "field 'playIv' and method 'onClick'");
    target.playIv = Utils.castView(view, R.id.play_iv, "field 'playIv'", ImageView.class);
    playIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recordHintTv = Utils.findRequiredViewAsType(source, R.id.record_hint_tv, "field 'recordHintTv'", TextView.class);
    target.recordLineView = Utils.findRequiredViewAsType(source, R.id.recordLine_view, "field 'recordLineView'", VoiceLineView.class);
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'videoIv'", ImageView.class);
    target.playSb = Utils.findRequiredViewAsType(source, R.id.play_sb, "field 'playSb'", SeekBar.class);
    target.videoVolumeSb = Utils.findRequiredViewAsType(source, R.id.videoVolume_sb, "field 'videoVolumeSb'", SeekBar.class);
    // back_iv has a click handler but no field, so only its listener is wired.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    // A second call finds target already null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRight = null;
    target.titleTv = null;
    target.recordIv = null;
    target.recordTimeTv = null;
    target.videoView = null;
    target.playIv = null;
    target.recordHintTv = null;
    target.recordLineView = null;
    target.videoIv = null;
    target.playSb = null;
    target.videoVolumeSb = null;

    // Removing each listener releases its reference to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    recordIvView.setOnClickListener(null);
    recordIvView = null;
    playIvView.setOnClickListener(null);
    playIvView = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
