/*
 * Binds the performer detail screen's header, list and state views into HumanDubDetailActivity's
 * fields, and wires the retry and back views to onAgainLoadClick and onBackClick. unbind reverses
 * this by clearing the fields and removing both listeners, and it may run only once.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class HumanDubDetailActivity_ViewBinding implements Unbinder {
  private HumanDubDetailActivity target;

  private View againLoadView;

  private View toolbarBackView;

  @UiThread
  public HumanDubDetailActivity_ViewBinding(HumanDubDetailActivity target) {
    // With no root given, views are looked up from the activity window's decor view, so the
    // content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HumanDubDetailActivity_ViewBinding(final HumanDubDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvAnchorHead = Utils.findRequiredViewAsType(source, R.id.iv_anchorHead, "field 'mIvAnchorHead'", ImageView.class);
    target.mTvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchorName, "field 'mTvAnchorName'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    // The retry and back views are kept only here so that unbind can detach their listeners; each
    // tap passes through the debouncing listener first.
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onAgainLoadClick'");
    againLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainLoadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    toolbarBackView = view;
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
    HumanDubDetailActivity target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.mIvAnchorHead = null;
    target.mTvAnchorName = null;
    target.mTvInfo = null;

    againLoadView.setOnClickListener(null);
    againLoadView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
