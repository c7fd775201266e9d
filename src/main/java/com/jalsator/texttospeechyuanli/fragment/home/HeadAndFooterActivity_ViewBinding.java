/*
 * Wires the views of a head-and-footer screen to fields on a HeadAndFooterActivity and sends their
 * clicks to its single onClick method. The constructor looks up each view by id in a root view,
 * stores it on the target, and for clickable ones attaches a debouncing listener while keeping the
 * view in a private field. unbind later reverses this by nulling the target's fields and detaching
 * every listener it attached. It must run at most once, after construction, and a second call
 * throws.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class HeadAndFooterActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind treats null here as "already cleared" and
   * uses it to reject a repeat call.
   */
  private HeadAndFooterActivity target;

  /**
   * Each ...Click field keeps a view that got a listener, so unbind can detach it later, including
   * views the target has no field for, such as head_rb or back_iv.
   */
  private View tvRightClick;

  private View playIvClick;

  private View addHeadIvClick;

  private View addFooterIvClick;

  private View headIvClick;

  private View footIvClick;

  private View headRbClick;

  private View footerRbClick;

  private View backIvClick;

  private View head1IvClick;

  private View footer1IvClick;

  private View head2IvClick;

  private View footer2IvClick;

  public HeadAndFooterActivity_ViewBinding(HeadAndFooterActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's window
    // are found; the window must already hold the inflated layout, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Bindings happen in a fixed order, and the first id that is missing or of the wrong type
   * throws, leaving the target partly bound and no binding object to unbind.
   */
  public HeadAndFooterActivity_ViewBinding(final HeadAndFooterActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the exception ButterKnife raises when the id is
    // absent or the view is not a RelativeLayout.
    target.addHeadLocalRl = Utils.findRequiredViewAsType(source, R.id.addHeadLocal_rl, "field 'addHeadLocalRl'", RelativeLayout.class);
    target.addFootLocalRl = Utils.findRequiredViewAsType(source, R.id.addFootLocal_rl, "field 'addFootLocalRl'", RelativeLayout.class);
    // The lookup and the cast are done separately because the untyped view is needed both for the
    // typed field and, below, as the listener holder.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
    tvRightClick = view;
    // Every listener in this constructor forwards to the same target.onClick, which therefore has
    // to tell the views apart by p0, for example by its id; the debouncing base drops a repeat
    // click that arrives before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.play_iv, "field 'playIv' and method 'onClick'");
    target.playIv = Utils.castView(view, R.id.play_iv, "field 'playIv'", ImageView.class);
    playIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'videoIv'", ImageView.class);
    // playSb is bound as a plain SeekBar with no listener here; any progress handling is left to
    // the activity.
    target.playSb = Utils.findRequiredViewAsType(source, R.id.play_sb, "field 'playSb'", SeekBar.class);
    target.footerLl = Utils.findRequiredViewAsType(source, R.id.footer_ll, "field 'footerLl'", LinearLayout.class);
    target.headLl = Utils.findRequiredViewAsType(source, R.id.head_ll, "field 'headLl'", LinearLayout.class);
    target.choiceHead1Iv = Utils.findRequiredViewAsType(source, R.id.choiceHead1_iv, "field 'choiceHead1Iv'", ImageView.class);
    target.choiceFooter1Iv = Utils.findRequiredViewAsType(source, R.id.choiceFooter1_iv, "field 'choiceFooter1Iv'", ImageView.class);
    target.choiceHead2Iv = Utils.findRequiredViewAsType(source, R.id.choiceHead2_iv, "field 'choiceHead2Iv'", ImageView.class);
    target.choiceFooter2Iv = Utils.findRequiredViewAsType(source, R.id.choiceFooter2_iv, "field 'choiceFooter2Iv'", ImageView.class);
    target.choiceHeadIv = Utils.findRequiredViewAsType(source, R.id.choiceHead_iv, "field 'choiceHeadIv'", ImageView.class);
    target.choiceFootIv = Utils.findRequiredViewAsType(source, R.id.choiceFoot_iv, "field 'choiceFootIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.addHead_iv, "field 'addHeadIv' and method 'onClick'");
    target.addHeadIv = Utils.castView(view, R.id.addHead_iv, "field 'addHeadIv'", ImageView.class);
    addHeadIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addFooter_iv, "field 'addFooterIv' and method 'onClick'");
    target.addFooterIv = Utils.castView(view, R.id.addFooter_iv, "field 'addFooterIv'", ImageView.class);
    addFooterIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'headIv' and method 'onClick'");
    target.headIv = Utils.castView(view, R.id.head_iv, "field 'headIv'", ImageView.class);
    headIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.foot_iv, "field 'footIv' and method 'onClick'");
    target.footIv = Utils.castView(view, R.id.foot_iv, "field 'footIv'", ImageView.class);
    footIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // head_rb gets only a click listener and no target field, so headRbClick is the sole reference
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.head_rb, "method 'onClick'");
    headRbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.footer_rb, "method 'onClick'");
    footerRbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four numbered head/footer icons are bound the same way: click only, routed to onClick,
    // with the view kept for unbind.
    view = Utils.findRequiredView(source, R.id.head1_iv, "method 'onClick'");
    head1IvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.footer1_iv, "method 'onClick'");
    footer1IvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head2_iv, "method 'onClick'");
    head2IvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.footer2_iv, "method 'onClick'");
    footer2IvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying into a local lets the method clear this.target early and still null the activity's
    // fields.
    HeadAndFooterActivity target = this.target;
    // A second unbind, or an unbind after clearing, fails here instead of hitting a
    // NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field stops the activity from holding views once its layout is gone; the
    // list matches the fields the constructor set.
    target.addHeadLocalRl = null;
    target.addFootLocalRl = null;
    target.rightTv = null;
    target.titleTv = null;
    target.videoView = null;
    target.playIv = null;
    target.videoIv = null;
    target.playSb = null;
    target.footerLl = null;
    target.headLl = null;
    target.choiceHead1Iv = null;
    target.choiceFooter1Iv = null;
    target.choiceHead2Iv = null;
    target.choiceFooter2Iv = null;
    target.choiceHeadIv = null;
    target.choiceFootIv = null;
    target.addHeadIv = null;
    target.addFooterIv = null;
    target.headIv = null;
    target.footIv = null;

    // Each Click field was set by a completed constructor, so none is null on the first unbind;
    // removing the listener drops the anonymous class's reference to the target.
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
    playIvClick.setOnClickListener(null);
    playIvClick = null;
    addHeadIvClick.setOnClickListener(null);
    addHeadIvClick = null;
    addFooterIvClick.setOnClickListener(null);
    addFooterIvClick = null;
    headIvClick.setOnClickListener(null);
    headIvClick = null;
    footIvClick.setOnClickListener(null);
    footIvClick = null;
    headRbClick.setOnClickListener(null);
    headRbClick = null;
    footerRbClick.setOnClickListener(null);
    footerRbClick = null;
    backIvClick.setOnClickListener(null);
    backIvClick = null;
    head1IvClick.setOnClickListener(null);
    head1IvClick = null;
    footer1IvClick.setOnClickListener(null);
    footer1IvClick = null;
    head2IvClick.setOnClickListener(null);
    head2IvClick = null;
    footer2IvClick.setOnClickListener(null);
    footer2IvClick = null;
  }
}
