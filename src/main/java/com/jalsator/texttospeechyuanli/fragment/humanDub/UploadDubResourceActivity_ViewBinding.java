/*
 * Connects UploadDubResourceActivity to its layout through ButterKnife. The constructor finds each
 * required view by id under a source view and assigns the typed views to the activity's annotated
 * fields. It then attaches debouncing click listeners that forward to the activity's click methods
 * and drop a repeat click that arrives right after another. The eight clickable views are also
 * kept in this object's fields, so that unbind can detach their listeners after clearing the
 * activity's ten view fields. unbind may run only once; the activity calls it from onDestroy.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class UploadDubResourceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the binding was already
   * released.
   */
  private UploadDubResourceActivity target;

  /**
   * Each clickable view is held here so unbind can remove its listener even when the activity has
   * no field for it, as with the retry, back, upload-music and submit views.
   */
  private View rbAddMusicView;

  private View rbOriginalSoundView;

  private View ivAddVideoView;

  private View ivDelView;

  private View againLoadView;

  private View toolbarBackView;

  private View tvUploadMusicView;

  private View btnSubmitView;

  public UploadDubResourceActivity_ViewBinding(UploadDubResourceActivity target) {
    // Searches the window's decor view, so every bound id must already be in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public UploadDubResourceActivity_ViewBinding(final UploadDubResourceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    // A click here goes to onAddMusicClick, which then sets the button's checked state from the
    // activity's own flag instead of leaving the radio button's default behavior.
    view = Utils.findRequiredView(source, R.id.rb_addMusic, "field 'mRbAddMusic' and method 'onAddMusicClick'");
    target.mRbAddMusic = Utils.castView(view, R.id.rb_addMusic, "field 'mRbAddMusic'", RadioButton.class);
    rbAddMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusicClick();
      }
    });
    // Same routing as the music button: onOriginalSoundClick decides the checked state from
    // isSoundClose.
    view = Utils.findRequiredView(source, R.id.rb_OriginalSound, "field 'mRbOriginalSound' and method 'onOriginalSoundClick'");
    target.mRbOriginalSound = Utils.castView(view, R.id.rb_OriginalSound, "field 'mRbOriginalSound'", RadioButton.class);
    rbOriginalSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOriginalSoundClick();
      }
    });
    target.mLlAddMusic = Utils.findRequiredViewAsType(source, R.id.ll_addMusic, "field 'mLlAddMusic'", LinearLayout.class);
    target.mTvBgmName = Utils.findRequiredViewAsType(source, R.id.tv_bgmName, "field 'mTvBgmName'", TextView.class);
    target.mRvAddBgm = Utils.findRequiredViewAsType(source, R.id.rv_addBgm, "field 'mRvAddBgm'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    // onAddVideoClick opens the picker only while no video is attached, and the delete icon below
    // resets that state.
    view = Utils.findRequiredView(source, R.id.iv_addVideo, "field 'mIvAddVideo' and method 'onAddVideoClick'");
    target.mIvAddVideo = Utils.castView(view, R.id.iv_addVideo, "field 'mIvAddVideo'", ImageView.class);
    ivAddVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'mIvDelVideo' and method 'onDelVideoClick'");
    target.mIvDelVideo = Utils.castView(view, R.id.iv_del, "field 'mIvDelVideo'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelVideoClick();
      }
    });
    target.mTvHintAddVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_hintAddVideoPrice, "field 'mTvHintAddVideoPrice'", TextView.class);
    // These four views carry only click handlers, so they are found and stored here but never cast
    // or assigned to the activity.
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onAgainLoadClick'");
    againLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainLoadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_uploadMusic, "method 'onUploadMusicClick'");
    tvUploadMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadMusicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    UploadDubResourceActivity target = this.target;
    // A second unbind fails here instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so the activity no longer points at views from its
    // layout once unbound.
    target.mMultiStateView = null;
    target.mRbAddMusic = null;
    target.mRbOriginalSound = null;
    target.mLlAddMusic = null;
    target.mTvBgmName = null;
    target.mRvAddBgm = null;
    target.mTvTitle = null;
    target.mIvAddVideo = null;
    target.mIvDelVideo = null;
    target.mTvHintAddVideoPrice = null;

    // Listeners are removed because each anonymous listener captures the activity, and the views
    // would otherwise keep holding it.
    rbAddMusicView.setOnClickListener(null);
    rbAddMusicView = null;
    rbOriginalSoundView.setOnClickListener(null);
    rbOriginalSoundView = null;
    ivAddVideoView.setOnClickListener(null);
    ivAddVideoView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    againLoadView.setOnClickListener(null);
    againLoadView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvUploadMusicView.setOnClickListener(null);
    tvUploadMusicView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
