package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

/**
 * The list view is required, so a layout without rc_type fails when binding.
 */
public class DialectTypeFragment_ViewBinding implements Unbinder {
  private DialectTypeFragment target;

  public DialectTypeFragment_ViewBinding(DialectTypeFragment target, View source) {
    this.target = target;

    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rcType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DialectTypeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcType = null;
  }
}
