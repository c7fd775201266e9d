/*
 * Connects RechargeRecordsActivity's title, state view and list by resource id, and wires the back
 * button to onBackClick through a debouncing listener. unbind clears those fields and the back
 * button's listener, and may be called only once.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class RechargeRecordsActivity_ViewBinding implements Unbinder {
  private RechargeRecordsActivity target;

  private View view7f09042a;

  public RechargeRecordsActivity_ViewBinding(RechargeRecordsActivity target) {
    // Uses the decor view as the root, so it must run after the content view is set, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeRecordsActivity_ViewBinding(final RechargeRecordsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The back button is a click target only, not a field, so its view is kept here just so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    view7f09042a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeRecordsActivity target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;

    view7f09042a.setOnClickListener(null);
    view7f09042a = null;
  }
}
