/*
 * Connects LoginActivity's fields and click methods to its inflated layout, and undoes that on
 * unbind. The constructor finds each required view by id and assigns the typed field where one
 * exists. It attaches debounced listeners that call onClick, onQQLoginClick or onWxLoginClick. The
 * clickable views are kept here so unbind can detach them after clearing the activity's fields.
 * unbind may run only once.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind. A null value marks the bindings as already cleared.
   */
  private LoginActivity target;

  private View forgetPsdClickView;

  private View rightClickView;

  private View loginClickView;

  private View qqLoginClickView;

  private View wxLoginClickView;

  private View llBackClickView;

  private View userAgreementClickView;

  private View privacyPolicyClickView;

  /**
   * Binds against the window's decor view, which holds the whole content view set in onCreate, so
   * the layout must already be inflated.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.psdEdit = Utils.findRequiredViewAsType(source, R.id.psd_edit, "field 'psdEdit'", EditText.class);
    // Views that are both a field and a click target are found once. The same View is then cast
    // for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPsdTv' and method 'onClick'");
    target.forgetPsdTv = Utils.castView(view, R.id.forget_pwd, "field 'forgetPsdTv'", TextView.class);
    forgetPsdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon is only assigned as a field. Clicks on the back area come from ll_back, bound
    // further down.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // The third-party icons call no-argument methods, so the clicked view is never passed on.
    view = Utils.findRequiredView(source, R.id.iv_qqLogin, "method 'onQQLoginClick'");
    qqLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wxLogin, "method 'onWxLoginClick'");
    wxLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWxLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userAgreementTv, "method 'onClick'");
    userAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicyTv, "method 'onClick'");
    privacyPolicyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of dereferencing the listener views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields first means any later access by the activity fails fast instead of
    // touching a detached view.
    target.phoneEdit = null;
    target.psdEdit = null;
    target.forgetPsdTv = null;
    target.rightTv = null;
    target.backIv = null;
    target.loginBtn = null;
    target.mTvTitle = null;
    target.checkBox = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    forgetPsdClickView.setOnClickListener(null);
    forgetPsdClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    qqLoginClickView.setOnClickListener(null);
    qqLoginClickView = null;
    wxLoginClickView.setOnClickListener(null);
    wxLoginClickView = null;
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    userAgreementClickView.setOnClickListener(null);
    userAgreementClickView = null;
    privacyPolicyClickView.setOnClickListener(null);
    privacyPolicyClickView = null;
  }
}
