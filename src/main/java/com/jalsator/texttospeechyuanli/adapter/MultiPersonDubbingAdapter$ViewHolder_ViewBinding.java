/*
 * Binds the three views of a MultiPersonDubbingAdapter.ViewHolder from its item layout, and unbind
 * releases them again.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.jalsator.texttospeechyuanli.R;

import org.raphets.roundimageview.RoundImageView;

public class MultiPersonDubbingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MultiPersonDubbingAdapter.ViewHolder target;

  /**
   * Each lookup is required and checked by type, so a layout that lacks one of the three ids, or
   * holds a view of another type there, fails here at creation rather than later during binding.
   */
  public MultiPersonDubbingAdapter$ViewHolder_ViewBinding(MultiPersonDubbingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.roundImageView2 = Utils.findRequiredViewAsType(source, R.id.roundImageView2, "field 'roundImageView2'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", ShapeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiPersonDubbingAdapter.ViewHolder target = this.target;
    // unbind may run only once per binding; a second call throws because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundImageView2 = null;
    target.tvName = null;
    target.tvText = null;
  }
}
