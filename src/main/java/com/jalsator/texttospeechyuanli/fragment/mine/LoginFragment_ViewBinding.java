/*
 * Connects LoginFragment's views and click handlers to its layout. The constructor finds each
 * required view by id, assigns it to the fragment's fields and attaches debouncing click listeners
 * that forward to onClick, onQQLoginClick or onWxLoginClick. Every clicked view is also kept in a
 * field of its own so that unbind can detach its listener. unbind works only once: it clears the
 * fields and listeners, then lets the base binding release its own.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private LoginFragment target;

  /**
   * This field and the seven below hold the views that got click listeners, kept only so that
   * unbind can remove them.
   */
  private View view7f09016e;

  private View view7f0904d5;

  private View view7f090265;

  private View view7f0901f7;

  private View view7f090204;

  private View view7f090242;

  private View view7f090513;

  private View view7f0902f9;

  /**
   * Runs the base binding first. Each findRequiredView call throws if the id is missing from the
   * layout, and the message names the field or method that needed the view.
   */
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.psdEdit = Utils.findRequiredViewAsType(source, R.id.psd_edit, "field 'psdEdit'", EditText.class);
    // forget_pwd, tv_right and login_btn each need both a field and a click handler, so the view
    // is looked up once and then cast with castView.
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPsdTv' and method 'onClick'");
    target.forgetPsdTv = Utils.castView(view, R.id.forget_pwd, "field 'forgetPsdTv'", TextView.class);
    view7f09016e = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
    view7f0904d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view7f090265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // The QQ, WeChat, back and policy views have no field in the fragment; only their listeners
    // are attached.
    view = Utils.findRequiredView(source, R.id.iv_qqLogin, "method 'onQQLoginClick'");
    view7f0901f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wxLogin, "method 'onWxLoginClick'");
    view7f090204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWxLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userAgreementTv, "method 'onClick'");
    view7f090513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicyTv, "method 'onClick'");
    view7f0902f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws if called a second time. It clears the fragment's view fields, then detaches and drops
   * each listener view, then calls the base unbind, which reverses the constructor's order.
   */
  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.psdEdit = null;
    target.forgetPsdTv = null;
    target.rightTv = null;
    target.backIv = null;
    target.loginBtn = null;
    target.checkBox = null;

    // Removing each listener stops a late click from reaching a fragment whose view fields are now
    // null.
    view7f09016e.setOnClickListener(null);
    view7f09016e = null;
    view7f0904d5.setOnClickListener(null);
    view7f0904d5 = null;
    view7f090265.setOnClickListener(null);
    view7f090265 = null;
    view7f0901f7.setOnClickListener(null);
    view7f0901f7 = null;
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    view7f090513.setOnClickListener(null);
    view7f090513 = null;
    view7f0902f9.setOnClickListener(null);
    view7f0902f9 = null;

    super.unbind();
  }
}
