/*
 * Binds views under the given source view to HomeFragment fields and gives nine views a debounced
 * click listener that forwards the clicked view to target.onClick. The constructor looks up every
 * view at once, so it must run after the layout exists. unbind reverses it exactly once: it nulls
 * the fragment's fields, detaches the listeners it kept, then clears the base class. A second call
 * throws.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.youth.banner.Banner;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

/**
 * Wires the fragment_home2 views into HomeFragment fields and routes the nine clickable views to
 * onClick. Every view is required, and a missing id throws during binding.
 */
public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept so unbind can reach the fragment; null marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * Each clickable view is kept in its own field only so that unbind can remove its listener.
   */
  private View makeAudioTvView;

  private View imageToVideoTvView;

  private View videoEditTvView;

  private View ivVideoCase1View;

  private View ivVideoCase2View;

  private View ivVideoCase3View;

  private View rlTitle1View;

  private View rlTitle2View;

  private View tvHumanVoiceView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // The base binding runs first, so its fields are in place before these.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.verticalTv = Utils.findRequiredViewAsType(source, R.id.vertical_tv, "field 'verticalTv'", VerticalTextview.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Clickable fields take two steps, find and then cast, so one looked-up view serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.makeAudio_tv, "field 'makeAudioTv' and method 'onClick'");
    target.makeAudioTv = Utils.castView(view, R.id.makeAudio_tv, "field 'makeAudioTv'", TextView.class);
    makeAudioTvView = view;
    // ButterKnife's DebouncingOnClickListener ignores any click on any debounced view until a
    // re-enable posted by the last accepted click has run, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageToVideo_tv, "field 'imageToVideoTv' and method 'onClick'");
    target.imageToVideoTv = Utils.castView(view, R.id.imageToVideo_tv, "field 'imageToVideoTv'", TextView.class);
    imageToVideoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoEdit_tv, "field 'videoEditTv' and method 'onClick'");
    target.videoEditTv = Utils.castView(view, R.id.videoEdit_tv, "field 'videoEditTv'", TextView.class);
    videoEditTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // caseRv is a field only and gets no listener.
    target.caseRv = Utils.findRequiredViewAsType(source, R.id.case_rv, "field 'caseRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_videoCase1, "field 'mIvVideoCase1' and method 'onClick'");
    target.mIvVideoCase1 = Utils.castView(view, R.id.iv_videoCase1, "field 'mIvVideoCase1'", ImageView.class);
    ivVideoCase1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_videoCase2, "field 'mIvVideoCase2' and method 'onClick'");
    target.mIvVideoCase2 = Utils.castView(view, R.id.iv_videoCase2, "field 'mIvVideoCase2'", ImageView.class);
    ivVideoCase2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_videoCase3, "field 'mIvVideoCase3' and method 'onClick'");
    target.mIvVideoCase3 = Utils.castView(view, R.id.iv_videoCase3, "field 'mIvVideoCase3'", ImageView.class);
    ivVideoCase3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_title1, rl_title2 and tv_humanVoice get only a listener and no fragment field, yet they
    // are still required, so a missing id throws.
    view = Utils.findRequiredView(source, R.id.rl_title1, "method 'onClick'");
    rlTitle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_title2, "method 'onClick'");
    rlTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_humanVoice, "method 'onClick'");
    tvHumanVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second call: target is nulled right after this check, so the next call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to views of the old view tree.
    target.banner = null;
    target.verticalTv = null;
    target.scrollView = null;
    target.makeAudioTv = null;
    target.imageToVideoTv = null;
    target.videoEditTv = null;
    target.caseRv = null;
    target.mIvVideoCase1 = null;
    target.mIvVideoCase2 = null;
    target.mIvVideoCase3 = null;

    // Each listener captures the fragment, so removing it keeps the views from holding the
    // fragment after unbind.
    makeAudioTvView.setOnClickListener(null);
    makeAudioTvView = null;
    imageToVideoTvView.setOnClickListener(null);
    imageToVideoTvView = null;
    videoEditTvView.setOnClickListener(null);
    videoEditTvView = null;
    ivVideoCase1View.setOnClickListener(null);
    ivVideoCase1View = null;
    ivVideoCase2View.setOnClickListener(null);
    ivVideoCase2View = null;
    ivVideoCase3View.setOnClickListener(null);
    ivVideoCase3View = null;
    rlTitle1View.setOnClickListener(null);
    rlTitle1View = null;
    rlTitle2View.setOnClickListener(null);
    rlTitle2View = null;
    tvHumanVoiceView.setOnClickListener(null);
    tvHumanVoiceView = null;

    // The base class is cleared last, the reverse of the constructor, which bound it first.
    super.unbind();
  }
}
