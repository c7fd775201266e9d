/*
 * Binds five views of NewCaseFragment from the inflated layout by id and sets those fields back to
 * null in unbind. Each lookup is for a required view and fails if the id is missing. No click
 * handlers are bound.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class NewCaseFragment_ViewBinding implements Unbinder {
  private NewCaseFragment target;

  @UiThread
  public NewCaseFragment_ViewBinding(NewCaseFragment target, View source) {
    this.target = target;

    target.linearLayout5 = Utils.findRequiredViewAsType(source, R.id.linearLayout5, "field 'linearLayout5'", LinearLayout.class);
    // Bound as a plain View with no type check, because the field's type is View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.linearLayout6 = Utils.findRequiredViewAsType(source, R.id.linearLayout6, "field 'linearLayout6'", LinearLayout.class);
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rcContent'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.view_state, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCaseFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout5 = null;
    target.view = null;
    target.linearLayout6 = null;
    target.rcContent = null;
    target.multiStateView = null;
  }
}
