/*
 * Connects LongSpeechListActivity's layout views to its fields and click handlers, and clears them
 * again in unbind. The constructors search a root view for each id, which is the window's decor
 * view by default. They fail if a required view is missing or has the wrong type, and store each
 * view on the activity. Views with listeners are also kept here so unbind can detach them; calling
 * unbind twice throws.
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

public class LongSpeechListActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null to mark the bindings as cleared.
   */
  private LongSpeechListActivity target;

  private View checkRefreshView;

  private View backView;

  private View againLoadView;

  public LongSpeechListActivity_ViewBinding(LongSpeechListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LongSpeechListActivity_ViewBinding(final LongSpeechListActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // tv_checkRefresh is both a field and a click source, and it shares onAgainLoadClick with
    // again_load, so either one reloads the list.
    view = Utils.findRequiredView(source, R.id.tv_checkRefresh, "field 'mTvCheckRefresh' and method 'onAgainLoadClick'");
    target.mTvCheckRefresh = Utils.castView(view, R.id.tv_checkRefresh, "field 'mTvCheckRefresh'", TextView.class);
    checkRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainLoadClick();
      }
    });
    // toolbar_back has no field on the activity, only a click handler.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onAgainLoadClick'");
    againLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainLoadClick();
      }
    });
  }

  @Override
  public void unbind() {
    LongSpeechListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.mTvCheckRefresh = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    checkRefreshView.setOnClickListener(null);
    checkRefreshView = null;
    backView.setOnClickListener(null);
    backView = null;
    againLoadView.setOnClickListener(null);
    againLoadView = null;
  }
}
