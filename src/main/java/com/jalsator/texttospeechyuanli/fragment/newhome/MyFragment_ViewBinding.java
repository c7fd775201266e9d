/*
 * Wires MyFragment's fields and click handlers to its layout. The constructor looks up each
 * required view by id and casts it to its field's type. For the ten clickable views, it also
 * installs a debouncing listener that calls the matching fragment method and keeps the view in a
 * field, so unbind can later detach its listener. MyFragment keeps this object as its Unbinder and
 * calls unbind in onDestroyView. That call nulls every bound field and may run only once per
 * instance.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.jalsator.texttospeechyuanli.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; unbind sets this to null to mark the binding as cleared.
   */
  private MyFragment target;

  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  private View ivHeadView;

  private View tvNameView;

  private View linToVipView;

  private View myWorkView;

  private View linShareAppView;

  private View tvCopyView;

  private View linFeedBackView;

  private View linAboutView;

  private View linClearCacheView;

  private View linLogOutView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view in turn.
    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is missing from
    // the layout. A layout change therefore fails here, not later with a null field.
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // reset, so a rapid double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // iv_head and tv_name both call onViewClicked with the clicked view, and that method
        // switches on the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_to_vip, "field 'linToVip' and method 'onLinToVipClicked'");
    target.linToVip = Utils.castView(view, R.id.lin_to_vip, "field 'linToVip'", LinearLayout.class);
    linToVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinToVipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_work, "field 'myWork' and method 'onMyWorkClicked'");
    target.myWork = Utils.castView(view, R.id.my_work, "field 'myWork'", ShapeLinearLayout.class);
    myWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyWorkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_share_app, "field 'linShareApp' and method 'onLinShareAppClicked'");
    target.linShareApp = Utils.castView(view, R.id.lin_share_app, "field 'linShareApp'", LinearLayout.class);
    linShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinShareAppClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onTvCopyClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvCopyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_feed_back, "field 'linFeedBack' and method 'onLinFeedBackClicked'");
    target.linFeedBack = Utils.castView(view, R.id.lin_feed_back, "field 'linFeedBack'", LinearLayout.class);
    linFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinFeedBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_about, "field 'linAbout' and method 'onLinAboutClicked'");
    target.linAbout = Utils.castView(view, R.id.lin_about, "field 'linAbout'", LinearLayout.class);
    linAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_clear_cache, "field 'linClearCache' and method 'onLinClearCacheClicked'");
    target.linClearCache = Utils.castView(view, R.id.lin_clear_cache, "field 'linClearCache'", LinearLayout.class);
    linClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinClearCacheClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_log_out, "field 'linLogOut' and method 'onLinLogOutClicked'");
    target.linLogOut = Utils.castView(view, R.id.lin_log_out, "field 'linLogOut'", LinearLayout.class);
    linLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinLogOutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets below, so any later unbind call reaches the throw above.
    this.target = null;

    // Once these are nulled, the fragment's bound fields no longer reference the destroyed view
    // tree.
    target.linearLayout2 = null;
    target.view = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvVipTips = null;
    target.linToVip = null;
    target.myWork = null;
    target.linShareApp = null;
    target.tvCopy = null;
    target.linFeedBack = null;
    target.linAbout = null;
    target.linClearCache = null;
    target.linLogOut = null;

    // Removing each listener drops the view's path back to the fragment through target, and then
    // the view field itself is cleared.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    linToVipView.setOnClickListener(null);
    linToVipView = null;
    myWorkView.setOnClickListener(null);
    myWorkView = null;
    linShareAppView.setOnClickListener(null);
    linShareAppView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    linFeedBackView.setOnClickListener(null);
    linFeedBackView = null;
    linAboutView.setOnClickListener(null);
    linAboutView = null;
    linClearCacheView.setOnClickListener(null);
    linClearCacheView = null;
    linLogOutView.setOnClickListener(null);
    linLogOutView = null;
  }
}
