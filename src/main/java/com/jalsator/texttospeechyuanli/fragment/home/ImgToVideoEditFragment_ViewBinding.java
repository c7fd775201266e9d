/*
 * Binds an image-to-video editing fragment's player, music, caption and title-bar views onto its
 * fields and routes four clicks to its 在onClick method. It extends a base fragment binding: the
 * base constructor runs first, then this class's lookups. unbind clears this class's fields and
 * listeners before delegating to the base unbind.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ImgToVideoEditFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Typed as ImgToVideoEditFragment so this class can reach the fragment's own fields; it is
   * cleared here in unbind, apart from whatever the base binding keeps.
   */
  private ImgToVideoEditFragment target;

  private View bgMusicLayoutClick;

  private View addCharLayoutClick;

  private View tvRightClick;

  private View llBackClick;

  public ImgToVideoEditFragment_ViewBinding(final ImgToVideoEditFragment target, View source) {
    // The base bindings are set up first, so a missing base view throws before any lookup in this
    // class runs.
    super(target, source);

    this.target = target;

    View view;
    // jc_video must resolve to a JCVideoPlayerStandard or ButterKnife throws with the quoted field
    // name.
    target.jcVideoPlayer = Utils.findRequiredViewAsType(source, R.id.jc_video, "field 'jcVideoPlayer'", JCVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.bg_music_layout, "field 'bgMusicLayout' and method '在onClick'");
    target.bgMusicLayout = Utils.castView(view, R.id.bg_music_layout, "field 'bgMusicLayout'", LinearLayout.class);
    bgMusicLayoutClick = view;
    // All four listeners here forward to target.在onClick, so that method tells bg_music_layout,
    // add_char_layout, tv_right and ll_back apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.在onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_char_layout, "field 'addCharLayout' and method '在onClick'");
    target.addCharLayout = Utils.castView(view, R.id.add_char_layout, "field 'addCharLayout'", LinearLayout.class);
    addCharLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.在onClick(p0);
      }
    });
    target.bgMusicTv = Utils.findRequiredViewAsType(source, R.id.bg_music_tv, "field 'bgMusicTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method '在onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.在onClick(p0);
      }
    });
    // switchBtn and musicVolumeBar are bound without listeners; their change handling is up to the
    // fragment.
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", Switch.class);
    target.musicVolumeBar = Utils.findRequiredViewAsType(source, R.id.music_volume_bar, "field 'musicVolumeBar'", SeekBar.class);
    // ll_back has no target field; llBackClick alone keeps it so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.ll_back, "method '在onClick'");
    llBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.在onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImgToVideoEditFragment target = this.target;
    // A repeat unbind throws here, before touching the base binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jcVideoPlayer = null;
    target.bgMusicLayout = null;
    target.addCharLayout = null;
    target.bgMusicTv = null;
    target.titleTv = null;
    target.tvRight = null;
    target.switchBtn = null;
    target.musicVolumeBar = null;

    // All four Click fields were set by the constructor, so detaching needs no null checks on the
    // first unbind.
    bgMusicLayoutClick.setOnClickListener(null);
    bgMusicLayoutClick = null;
    addCharLayoutClick.setOnClickListener(null);
    addCharLayoutClick = null;
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
    llBackClick.setOnClickListener(null);
    llBackClick = null;

    // Runs last, so the base binding is cleared only after this class has released its own fields
    // and listeners.
    super.unbind();
  }
}
