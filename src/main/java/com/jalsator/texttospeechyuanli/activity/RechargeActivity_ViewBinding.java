/*
 * Connects RechargeActivity's views and click handlers by resource id, and disconnects them on
 * unbind. The constructor finds each required view under the given root, stores it in the
 * activity's package-visible fields, and wraps the three click methods in debouncing listeners. It
 * keeps the three clicked views so unbind can detach their listeners. unbind may run only once,
 * after which the activity's bound fields are null.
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

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View view7f0904d5;

  private View view7f09042a;

  private View view7f09009b;

  /**
   * Uses the window's decor view as the root, so it only finds views after setContentView, which
   * is why onCreate binds right after it.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // tv_right is both a bound field and a click target, so it is found once, cast to TextView,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onRightClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view7f0904d5 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // runs onRightClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarBack'");
    view7f09042a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onBuyClick'");
    view7f09009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClick();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.mTvRight = null;
    target.mTvPrice = null;
    target.mTvBalance = null;

    view7f0904d5.setOnClickListener(null);
    view7f0904d5 = null;
    view7f09042a.setOnClickListener(null);
    view7f09042a = null;
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
  }
}
