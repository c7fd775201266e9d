/*
 * Connects TextTemplateActivity to its layout. The constructor finds the state view, the list and
 * the title under a root view and assigns them to the activity's fields. It also routes clicks on
 * the toolbar back button to onBackClick. unbind clears those fields and the click listener, and
 * it can run once per binding.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class TextTemplateActivity_ViewBinding implements Unbinder {
  private TextTemplateActivity target;

  private View toolbarBackView;

  @UiThread
  public TextTemplateActivity_ViewBinding(TextTemplateActivity target) {
    // Uses the window's decor view as the search root, so it covers the whole content the activity
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextTemplateActivity_ViewBinding(final TextTemplateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has another type. The quoted
    // text names the field in the error.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    toolbarBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
    // onBackClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TextTemplateActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.mTvTitle = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
