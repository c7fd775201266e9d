/*
 * Connects MemberActivity to its layout: it looks up each required view by id, assigns it to the
 * activity's fields, and attaches click handlers that forward to the activity's @OnClick methods.
 * The clickable views are also kept in fields here so unbind can detach their listeners. unbind
 * clears both the activity's view fields and these references, and may run only once.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.jalsator.texttospeechyuanli.R;

import org.raphets.roundimageview.RoundImageView;

public class MemberActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value here means the bindings have
   * already been released.
   */
  private MemberActivity target;

  private View toolbarBackView;
  private View linWechatView;
  private View linAiView;
  private View payView;
  private View vipPrivacyView;

  public MemberActivity_ViewBinding(MemberActivity target) {
    // With only the activity given, views are searched from the window's decor view, which covers
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is missing, so a layout without a bound id
    // breaks on screen creation, not on first use.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onToolbarBackClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, which keeps a double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.roundImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView, "field 'roundImageView'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", TextView.class);
    target.rcPrice = Utils.findRequiredViewAsType(source, R.id.rc_price, "field 'rcPrice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_wechat, "field 'linWechat' and method 'onLinWechatClicked'");
    target.linWechat = Utils.castView(view, R.id.lin_wechat, "field 'linWechat'", LinearLayout.class);
    linWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinWechatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_ai, "field 'linAi' and method 'onLinAiClicked'");
    target.linAi = Utils.castView(view, R.id.lin_ai, "field 'linAi'", LinearLayout.class);
    linAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinAiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onPayClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", ShapeTextView.class);
    payView = view;
    // The pay button's handler is debounced too, so a rapid double tap does not send two order
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClicked();
      }
    });
    target.rcPermission = Utils.findRequiredViewAsType(source, R.id.rc_permission, "field 'rcPermission'", ShapeRecyclerView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // This view has a click handler but no activity field, so it is only kept locally for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.vipPrivacy, "method 'vipPrivacy'");
    vipPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipPrivacy();
      }
    });
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops them from holding on to the view tree after unbind.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.rightTv = null;
    target.roundImageView = null;
    target.tvName = null;
    target.tvVipTips = null;
    target.rcPrice = null;
    target.linWechat = null;
    target.linAi = null;
    target.pay = null;
    target.rcPermission = null;
    target.checkBox = null;

    // Each listener is detached before its reference is dropped, so a later click cannot reach the
    // released activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    linWechatView.setOnClickListener(null);
    linWechatView = null;
    linAiView.setOnClickListener(null);
    linAiView = null;
    payView.setOnClickListener(null);
    payView = null;
    vipPrivacyView.setOnClickListener(null);
    vipPrivacyView = null;
  }
}
