/*
 * Binds NewAnchorFragment's state view, its grid and its reload button from the inflated layout,
 * and undoes that in unbind. The constructor looks up each id as a required view and fails if it
 * is missing. Clicks on again_load reach onAgainLoadClick through a debouncing listener.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class NewAnchorFragment_ViewBinding implements Unbinder {
  private NewAnchorFragment target;

  /**
   * Keeps the again_load view so unbind can remove its click listener.
   */
  private View view7f090056;

  @UiThread
  public NewAnchorFragment_ViewBinding(final NewAnchorFragment target, View source) {
    this.target = target;

    View view;
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onAgainLoadClick'");
    view7f090056 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainLoadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAnchorFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.mRecyclerView = null;

    view7f090056.setOnClickListener(null);
    view7f090056 = null;
  }
}
