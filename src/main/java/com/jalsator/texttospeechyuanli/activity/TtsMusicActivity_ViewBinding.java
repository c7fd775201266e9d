/*
 * Connects TtsMusicActivity's view fields and click handlers to views looked up under a root view,
 * and undoes this in unbind. Each lookup requires its id to exist under the root and fails
 * otherwise. The clicks on tv_right, again_load and ll_back go through DebouncingOnClickListener
 * to onViewClicked or onClick. Those three views are kept so unbind can remove their listeners.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class TtsMusicActivity_ViewBinding implements Unbinder {
  private TtsMusicActivity target;

  /**
   * The three view fields exist only so that unbind can detach the listeners it set on tv_right,
   * again_load and ll_back.
   */
  private View view7f0904d5;

  private View view7f090056;

  private View view7f090242;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public TtsMusicActivity_ViewBinding(TtsMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TtsMusicActivity_ViewBinding(final TtsMusicActivity target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    // tv_right both fills a field and gets a click handler, so it is looked up once as a plain
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f0904d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.typeRv = Utils.findRequiredViewAsType(source, R.id.type_rv, "field 'typeRv'", RecyclerView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'moreRv'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // again_load and ll_back only get click handlers. No activity field receives them, and both
    // route to onClick with the clicked view.
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onClick'");
    view7f090056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the target before anything else, so a second call throws IllegalStateException instead
   * of clearing twice. It then nulls every view field in the activity and removes the three click
   * listeners.
   */
  @Override
  public void unbind() {
    TtsMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.tvRight = null;
    target.typeRv = null;
    target.moreRv = null;
    target.multiStateView = null;
    target.mTvTitle = null;

    view7f0904d5.setOnClickListener(null);
    view7f0904d5 = null;
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
  }
}
