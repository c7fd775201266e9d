/*
 * Connects MineFragment to the views of its inflated layout: it looks up each required view by id,
 * assigns the fragment's @BindView fields, and attaches click listeners that call onClick(View),
 * onHumanVideoClick, onLongSpeechClick or onRechargeClick. Each view that receives a listener is
 * also kept in a field of this class, so unbind can detach the listener later. The constructor
 * runs once per layout. unbind clears the fragment fields, then the listeners, then calls the
 * superclass unbind. A second unbind call throws.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses a null value to detect a repeat
   * call.
   */
  private MineFragment target;

  /**
   * References to the clickable views are held only so unbind can remove their listeners,
   * including views that have no field in the fragment.
   */
  private View clearCacheLayoutView;
  private View signTvView;
  private View payRecordLayoutView;
  private View feedbackLayoutView;
  private View humanVideoView;
  private View shareAppLayoutView;
  private View cardLayoutView;
  private View longSpeechView;
  private View rechargeView;
  private View audioWorkView;
  private View imageToVideoWorkView;
  private View videoWorkView;
  private View aboutLayoutView;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method for that error message. castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "field 'clearCacheLayout' and method 'onClick'");
    target.clearCacheLayout = Utils.castView(view, R.id.clear_cache_layout, "field 'clearCacheLayout'", LinearLayout.class);
    clearCacheLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run onClick
    // twice, for example by adding two fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_tv, "field 'signTv' and method 'onClick'");
    target.signTv = Utils.castView(view, R.id.sign_tv, "field 'signTv'", TextView.class);
    signTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_record_layout, "field 'payRecordLayout' and method 'onClick'");
    target.payRecordLayout = Utils.castView(view, R.id.pay_record_layout, "field 'payRecordLayout'", LinearLayout.class);
    payRecordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout' and method 'onClick'");
    target.feedbackLayout = Utils.castView(view, R.id.feedback_layout, "field 'feedbackLayout'", LinearLayout.class);
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These display-only views are bound to fields without any listener.
    target.audioNumTv = Utils.findRequiredViewAsType(source, R.id.audio_num_tv, "field 'audioNumTv'", TextView.class);
    target.imageToVideoNumTv = Utils.findRequiredViewAsType(source, R.id.imageToVideo_num_tv, "field 'imageToVideoNumTv'", TextView.class);
    target.videoNumTv = Utils.findRequiredViewAsType(source, R.id.video_num_tv, "field 'videoNumTv'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'backLayout'", LinearLayout.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_app_layout, "field 'shareAppLayout' and method 'onClick'");
    target.shareAppLayout = Utils.castView(view, R.id.share_app_layout, "field 'shareAppLayout'", LinearLayout.class);
    shareAppLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_layout, "field 'cardLayout' and method 'onClick'");
    target.cardLayout = Utils.castView(view, R.id.card_layout, "field 'cardLayout'", LinearLayout.class);
    cardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next three rows have no fragment field; each calls its own no-argument handler.
    view = Utils.findRequiredView(source, R.id.humanVideo_ll, "method 'onHumanVideoClick'");
    humanVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHumanVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_longSpeech, "method 'onLongSpeechClick'");
    longSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLongSpeechClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge, "method 'onRechargeClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeClick();
      }
    });
    // These rows forward the clicked view so onClick can branch on its id.
    view = Utils.findRequiredView(source, R.id.audioWork_ll, "method 'onClick'");
    audioWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageToVideoWork_ll, "method 'onClick'");
    imageToVideoWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoWork_ll, "method 'onClick'");
    videoWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'onClick'");
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a double unbind, which would otherwise hit null references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first, so the fragment holds no views after it is destroyed.
    target.clearCacheLayout = null;
    target.signTv = null;
    target.payRecordLayout = null;
    target.feedbackLayout = null;
    target.audioNumTv = null;
    target.imageToVideoNumTv = null;
    target.videoNumTv = null;
    target.backLayout = null;
    target.usernameTv = null;
    target.shareAppLayout = null;
    target.cardLayout = null;

    // Each listener is detached before the reference is dropped, so no view keeps a route back to
    // the fragment.
    clearCacheLayoutView.setOnClickListener(null);
    clearCacheLayoutView = null;
    signTvView.setOnClickListener(null);
    signTvView = null;
    payRecordLayoutView.setOnClickListener(null);
    payRecordLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    shareAppLayoutView.setOnClickListener(null);
    shareAppLayoutView = null;
    cardLayoutView.setOnClickListener(null);
    cardLayoutView = null;
    humanVideoView.setOnClickListener(null);
    humanVideoView = null;
    longSpeechView.setOnClickListener(null);
    longSpeechView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    audioWorkView.setOnClickListener(null);
    audioWorkView = null;
    imageToVideoWorkView.setOnClickListener(null);
    imageToVideoWorkView = null;
    videoWorkView.setOnClickListener(null);
    videoWorkView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;

    // The superclass releases whatever bindings it set up in its own constructor.
    super.unbind();
  }
}
