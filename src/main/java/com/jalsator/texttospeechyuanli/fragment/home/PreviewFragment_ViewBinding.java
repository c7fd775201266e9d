/*
 * Connects PreviewFragment's views and clicks: the constructor looks up the title text and video
 * player, and sends clicks on the save, back and right views to the fragment's onClick. unbind
 * reverses all of it.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PreviewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PreviewFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view7f08059f;

  private View view7f08051a;

  private View view7f080043;

  public PreviewFragment_ViewBinding(final PreviewFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both lookups are required, so a layout missing either id fails here at binding time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.jcVideoPlayer = Utils.findRequiredViewAsType(source, R.id.jc_video, "field 'jcVideoPlayer'", JCVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view7f08059f = view;
    // The debouncing listener drops a click that arrives too soon after the last one, which stops
    // a double tap from starting two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f08051a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    view7f080043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.jcVideoPlayer = null;

    view7f08059f.setOnClickListener(null);
    view7f08059f = null;
    view7f08051a.setOnClickListener(null);
    view7f08051a = null;
    view7f080043.setOnClickListener(null);
    view7f080043 = null;

    super.unbind();
  }
}
