/*
 * Binds the password-recovery fragment's views and click handlers to a layout, then releases them
 * again. The constructor first lets the parent binding do its work. It then looks up each required
 * view by id, stores it in the fragment's fields, and sends clicks on the submit button, the
 * send-code text and the back row to the fragment's single onClick. unbind must run once: it
 * clears the fragment's fields and listeners, then hands over to the parent, and a second call
 * throws.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class FindPasswordFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses this field to detect a repeated call.
   */
  private FindPasswordFragment target;

  /**
   * Each clickable view is kept so unbind can detach its listener even after the fragment's own
   * field has been cleared.
   */
  private View findBtnClickView;

  private View sendCodeClickView;

  /**
   * The back row is bound only for clicks, so it has no matching field in the fragment.
   */
  private View llBackClickView;

  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    // A required lookup fails at once when the layout lacks the id, rather than leaving the field
    // null for later code to trip over.
    view = Utils.findRequiredView(source, R.id.btn, "field 'findBtn' and method 'onClick'");
    target.findBtn = Utils.castView(view, R.id.btn, "field 'findBtn'", Button.class);
    findBtnClickView = view;
    // Debounced, so a quick double tap does not run the fragment's onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    target.setPsdEdit = Utils.findRequiredViewAsType(source, R.id.set_psd_edit, "field 'setPsdEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCodeText' and method 'onClick'");
    target.sendCodeText = Utils.castView(view, R.id.send_code, "field 'sendCodeText'", TextView.class);
    sendCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
  }

  @Override
  public void unbind() {
    FindPasswordFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.findBtn = null;
    target.codeEdit = null;
    target.setPsdEdit = null;
    target.phoneEdit = null;
    target.sendCodeText = null;

    findBtnClickView.setOnClickListener(null);
    findBtnClickView = null;
    sendCodeClickView.setOnClickListener(null);
    sendCodeClickView = null;
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;

    // The parent is unbound last, after this class has released everything it set up.
    super.unbind();
  }
}
