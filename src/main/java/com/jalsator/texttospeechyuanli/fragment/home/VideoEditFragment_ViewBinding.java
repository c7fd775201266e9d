/*
 * Binds the views of the video edit screen to the fields of a VideoEditFragment and routes their
 * taps to its onClick method, in the manner of Butter Knife's generated bindings. The constructor
 * looks up each view by id in the inflated source view, casts it and stores it on the fragment.
 * For clickable views, it also attaches a debounced listener and keeps the view in a private
 * field. unbind is meant to run once, after construction: it clears the fragment's fields,
 * detaches every listener the constructor set and then lets the base binding release its own part.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.subtitle.SubtitleView;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

/**
 * Extends the base fragment binding so that views shared by all fragments are bound by the
 * superclass, and only this screen's views are handled here.
 */
public class VideoEditFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, it doubles as the "already unbound" marker
   * checked at the start of unbind.
   */
  private VideoEditFragment target;

  /**
   * Each of the View fields below holds a clicked view only so that unbind can remove its listener
   * later, including views that have no field on the fragment.
   */
  private View bgmTvView;

  private View dubTvView;

  private View recordTvView;

  private View recordDelIvView;

  private View dubDelIvView;

  private View musicDelIvView;

  private View playIvView;

  private View videoRightTvView;

  private View subtitleEditOkView;

  private View llBackView;

  private View addSubtitleView;

  /**
   * The source must already contain every id used here, because each lookup is a required one that
   * fails with an exception instead of leaving a field null.
   */
  public VideoEditFragment_ViewBinding(VideoEditFragment target, View source) {
    // The superclass binds its views from the same source before this class binds any of its own.
    super(target, source);

    this.target = target;

    // A single local is reused for every clickable view: it is found once, cast into the fragment
    // field and saved in the matching private field.
    View view;
    // Views that are only read or changed by the fragment get a plain typed lookup with no
    // listener; the quoted text only names the field in the failure message.
    target.musicVideoRb = Utils.findRequiredViewAsType(source, R.id.rb_music_video, "field 'musicVideoRb'", RadioButton.class);
    target.subtitleVideoRb = Utils.findRequiredViewAsType(source, R.id.rb_subtitle_video, "field 'subtitleVideoRb'", RadioButton.class);
    target.videoAddSubtitleRl = Utils.findRequiredViewAsType(source, R.id.videoAddSubtitle_rl, "field 'videoAddSubtitleRl'", RelativeLayout.class);
    target.popupLl = Utils.findRequiredViewAsType(source, R.id.popup_ll, "field 'popupLl'", LinearLayout.class);
    target.choiceVideoTimeVt = Utils.findRequiredViewAsType(source, R.id.timeLine, "field 'choiceVideoTimeVt'", K4LVideoTrimmer.class);
    target.textColorRv = Utils.findRequiredViewAsType(source, R.id.textColor_rv, "field 'textColorRv'", RecyclerView.class);
    target.textSizeRv = Utils.findRequiredViewAsType(source, R.id.textSize_rv, "field 'textSizeRv'", RecyclerView.class);
    target.subtitleEt = Utils.findRequiredViewAsType(source, R.id.subtitle_et, "field 'subtitleEt'", EditText.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle_view, "field 'subtitleView'", SubtitleView.class);
    target.overRl = Utils.findRequiredViewAsType(source, R.id.over_rl, "field 'overRl'", RelativeLayout.class);
    target.recordForbidIv = Utils.findRequiredViewAsType(source, R.id.recordForbid_iv, "field 'recordForbidIv'", ImageView.class);
    target.dubForbidIv = Utils.findRequiredViewAsType(source, R.id.dubForbid_iv, "field 'dubForbidIv'", ImageView.class);
    target.videoAddAudioLl = Utils.findRequiredViewAsType(source, R.id.videoAddAudio_ll, "field 'videoAddAudioLl'", LinearLayout.class);
    // Clickable views are found as plain View first so that the same object can be cast for the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.bgm_tv, "field 'bgmTv' and method 'onClick'");
    target.bgmTv = Utils.castView(view, R.id.bgm_tv, "field 'bgmTv'", TextView.class);
    bgmTvView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share one handler, so the fragment must tell them apart by the id of
        // the view passed in.
        target.onClick(v);
      }
    });
    target.recordNameTv = Utils.findRequiredViewAsType(source, R.id.recordName_tv, "field 'recordNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dub_tv, "field 'dubTv' and method 'onClick'");
    target.dubTv = Utils.castView(view, R.id.dub_tv, "field 'dubTv'", TextView.class);
    dubTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'recordTv' and method 'onClick'");
    target.recordTv = Utils.castView(view, R.id.record_tv, "field 'recordTv'", TextView.class);
    recordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dubNameTv = Utils.findRequiredViewAsType(source, R.id.dubName_tv, "field 'dubNameTv'", TextView.class);
    target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.musicName_tv, "field 'musicNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delRecord_iv, "field 'recordDelIv' and method 'onClick'");
    target.recordDelIv = Utils.castView(view, R.id.delRecord_iv, "field 'recordDelIv'", ImageView.class);
    recordDelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delDub_iv, "field 'dubDelIv' and method 'onClick'");
    target.dubDelIv = Utils.castView(view, R.id.delDub_iv, "field 'dubDelIv'", ImageView.class);
    dubDelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delMusic_iv, "field 'musicDelIv' and method 'onClick'");
    target.musicDelIv = Utils.castView(view, R.id.delMusic_iv, "field 'musicDelIv'", ImageView.class);
    musicDelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.musicVolumeSb = Utils.findRequiredViewAsType(source, R.id.musicVolume_sb, "field 'musicVolumeSb'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.play_iv, "field 'playIv' and method 'onClick'");
    target.playIv = Utils.castView(view, R.id.play_iv, "field 'playIv'", ImageView.class);
    playIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'videoView'", VideoView.class);
    target.playSb = Utils.findRequiredViewAsType(source, R.id.play_bar, "field 'playSb'", SeekBar.class);
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'videoIv'", ImageView.class);
    // The id tv_right is stored under the private name videoRightTvView, so the field names here
    // do not always follow the resource names.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
    videoRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.groupRb = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'groupRb'", RadioGroup.class);
    target.videoVolumeSb = Utils.findRequiredViewAsType(source, R.id.videoVolume_sb, "field 'videoVolumeSb'", SeekBar.class);
    // This view and the back and add-subtitle views below have no field on the fragment, so the
    // binding's own private fields are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.subtitleEditOk_tv, "method 'onClick'");
    subtitleEditOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addSubtitle_tv, "method 'onClick'");
    addSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken because this.target is nulled before the fragment's fields are
    // cleared.
    VideoEditFragment target = this.target;
    // A second call to unbind fails at this point instead of nulling fields on a fragment that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view tree, so the views can
    // be collected while the fragment object lives on.
    target.musicVideoRb = null;
    target.subtitleVideoRb = null;
    target.videoAddSubtitleRl = null;
    target.popupLl = null;
    target.choiceVideoTimeVt = null;
    target.textColorRv = null;
    target.textSizeRv = null;
    target.subtitleEt = null;
    target.subtitleView = null;
    target.overRl = null;
    target.recordForbidIv = null;
    target.dubForbidIv = null;
    target.videoAddAudioLl = null;
    target.bgmTv = null;
    target.recordNameTv = null;
    target.dubTv = null;
    target.recordTv = null;
    target.dubNameTv = null;
    target.musicNameTv = null;
    target.recordDelIv = null;
    target.dubDelIv = null;
    target.musicDelIv = null;
    target.musicVolumeSb = null;
    target.playIv = null;
    target.videoView = null;
    target.playSb = null;
    target.videoIv = null;
    target.rightTv = null;
    target.groupRb = null;
    target.videoVolumeSb = null;

    // Listeners are removed before each reference is dropped, because the anonymous listeners
    // capture the fragment and would otherwise keep it reachable from any view that outlives the
    // binding.
    bgmTvView.setOnClickListener(null);
    bgmTvView = null;
    dubTvView.setOnClickListener(null);
    dubTvView = null;
    recordTvView.setOnClickListener(null);
    recordTvView = null;
    recordDelIvView.setOnClickListener(null);
    recordDelIvView = null;
    dubDelIvView.setOnClickListener(null);
    dubDelIvView = null;
    musicDelIvView.setOnClickListener(null);
    musicDelIvView = null;
    playIvView.setOnClickListener(null);
    playIvView = null;
    videoRightTvView.setOnClickListener(null);
    videoRightTvView = null;
    subtitleEditOkView.setOnClickListener(null);
    subtitleEditOkView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    addSubtitleView.setOnClickListener(null);
    addSubtitleView = null;

    // The base binding is released last, in the reverse order of the constructor, which bound the
    // superclass views first.
    super.unbind();
  }
}
