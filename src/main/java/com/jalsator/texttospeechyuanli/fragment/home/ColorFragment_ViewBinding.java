/*
 * Binds ColorFragment's back layout as a required view and nulls it again on unbind, before the
 * base binding clears its own views.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class ColorFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ColorFragment target;

  public ColorFragment_ViewBinding(ColorFragment target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws at bind time if the layout has no ll_back.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'backLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ColorFragment target = this.target;
    // A second unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;

    super.unbind();
  }
}
