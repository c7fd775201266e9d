/*
 * Links UploadTextActivity's annotated fields and click handlers to views under a root view. It
 * throws at once if a required view is missing or has the wrong type. Each clickable view is kept
 * in a field so that unbind can detach its listener and break the link back to the activity.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class UploadTextActivity_ViewBinding implements Unbinder {
  private UploadTextActivity target;

  /**
   * Holds the toolbar_back view so its listener can be removed in unbind.
   */
  private View view7f09042a;

  private View view7f0904e5;

  private View view7f0900a5;

  @UiThread
  public UploadTextActivity_ViewBinding(UploadTextActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadTextActivity_ViewBinding(final UploadTextActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if the id is not in the layout or the view is not an
    // EditText.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    // tv_template is both a bound field and a click target, so it is looked up once and then cast
    // and stored.
    view = Utils.findRequiredView(source, R.id.tv_template, "field 'mTvTemplate' and method 'onTemplateClick'");
    target.mTvTemplate = Utils.castView(view, R.id.tv_template, "field 'mTvTemplate'", TextView.class);
    view7f0904e5 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot open the template
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemplateClick();
      }
    });
    target.mTvCharNum = Utils.findRequiredViewAsType(source, R.id.tv_charNum, "field 'mTvCharNum'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    view7f09042a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onSubmitClick'");
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    UploadTextActivity target = this.target;
    // The target is cleared straight after this check, so a second unbind call always fails here
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mTvTemplate = null;
    target.mTvCharNum = null;
    target.mTvTitle = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbind.
    view7f0904e5.setOnClickListener(null);
    view7f0904e5 = null;
    view7f09042a.setOnClickListener(null);
    view7f09042a = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
  }
}
