/*
 * Looks up the required anchor_rv RecyclerView in the inflated layout and assigns it to
 * SubAnchorFragment.anchorRv. unbind nulls that field and throws if it is called more than once.
 */
package com.jalsator.texttospeechyuanli.fragment.voice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class SubAnchorFragment_ViewBinding implements Unbinder {
  private SubAnchorFragment target;

  public SubAnchorFragment_ViewBinding(SubAnchorFragment target, View source) {
    this.target = target;

    target.anchorRv = Utils.findRequiredViewAsType(source, R.id.anchor_rv, "field 'anchorRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubAnchorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anchorRv = null;
  }
}
