/*
 * Fills the fragment's multiStateView and rcContent fields from the inflated layout by id, and
 * fails if either view is missing or has the wrong type. unbind nulls both fields.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class ChangeAnchorChildFragment_ViewBinding implements Unbinder {
  private ChangeAnchorChildFragment target;

  public ChangeAnchorChildFragment_ViewBinding(ChangeAnchorChildFragment target, View source) {
    this.target = target;

    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rcContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeAnchorChildFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.rcContent = null;
  }
}
