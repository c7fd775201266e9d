/*
 * Connects RegisterFragment to its layout. The constructor looks up each required view in source,
 * stores it in the fragment's fields, and installs debounced click listeners that forward to
 * onClick, onUserPolicyClick or onPrivatePolicyClick. The view1674-style fields keep each
 * clickable view so unbind can detach its listener. unbind clears the fragment's view fields,
 * removes the listeners, then lets the base binding do the same, and may be called only once.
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

public class RegisterFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RegisterFragment target;

  private View view1674;

  private View view1ae9;

  private View view1d8d;

  private View view13b8;

  private View view1726;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    // The base binding runs first, so the inherited fields are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    target.setPsdEdit = Utils.findRequiredViewAsType(source, R.id.set_psd_edit, "field 'setPsdEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    // findRequiredView throws if the id is missing from the layout, and castView checks the view's
    // type. A layout mismatch therefore fails here at bind time instead of later as a null or
    // wrongly typed field.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCodeText' and method 'onClick'");
    target.sendCodeText = Utils.castView(view, R.id.send_code, "field 'sendCodeText'", TextView.class);
    view1674 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = Utils.castView(view, R.id.btn, "field 'registerBtn'", Button.class);
    view1ae9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // The policy links and the back row get click listeners only; they have no fragment field.
    view = Utils.findRequiredView(source, R.id.tv_userPolicy, "method 'onUserPolicyClick'");
    view1d8d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privatePolicy, "method 'onPrivatePolicyClick'");
    view13b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivatePolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view1726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.codeEdit = null;
    target.setPsdEdit = null;
    target.phoneEdit = null;
    target.sendCodeText = null;
    target.registerBtn = null;
    target.checkBox = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the fragment through a listener.
    view1674.setOnClickListener(null);
    view1674 = null;
    view1ae9.setOnClickListener(null);
    view1ae9 = null;
    view1d8d.setOnClickListener(null);
    view1d8d = null;
    view13b8.setOnClickListener(null);
    view13b8 = null;
    view1726.setOnClickListener(null);
    view1726 = null;

    // The base-class bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
