/*
 * Binds HumanDubList2Activity's views and clicks for ButterKnife.bind(this) in its onCreate. The
 * constructor looks up five views by id and stores them into the activity's fields, then attaches
 * debounced click listeners that call four of the activity's methods. It keeps each clicked view
 * so that unbind can later detach the listeners and null the fields, and it allows only one
 * unbind.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class HumanDubList2Activity_ViewBinding implements Unbinder {
  private HumanDubList2Activity target;

  /**
   * The four clicked views are held only so that unbind can remove their listeners.
   */
  private View view7f090056;

  private View view7f090316;

  private View view7f090319;

  private View view7f09042a;

  @UiThread
  public HumanDubList2Activity_ViewBinding(HumanDubList2Activity target) {
    // Searches the whole window, starting at the decor view, for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HumanDubList2Activity_ViewBinding(final HumanDubList2Activity target, View source) {
    this.target = target;

    View view;
    // A missing view fails immediately with an exception that names the field, rather than leaving
    // a null field.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mRvMen = Utils.findRequiredViewAsType(source, R.id.rv_men, "field 'mRvMen'", RecyclerView.class);
    target.mRvWomen = Utils.findRequiredViewAsType(source, R.id.rv_women, "field 'mRvWomen'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onAgainLoadClick'");
    view7f090056 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double-tap on retry starts
    // only one request chain.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainLoadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_generalAnchor, "method 'onGeneralAnchorClick'");
    view7f090316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralAnchorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_highAnchor, "method 'onHighAnchorClick'");
    view7f090319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHighAnchorClick();
      }
    });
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
  @CallSuper
  public void unbind() {
    HumanDubList2Activity target = this.target;
    // A second unbind throws, which is why the activity calls it once and then nulls its Unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.mTvTitle = null;
    target.mRvMen = null;
    target.mRvWomen = null;
    target.mScrollView = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // at the activity.
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
    view7f090316.setOnClickListener(null);
    view7f090316 = null;
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
    view7f09042a.setOnClickListener(null);
    view7f09042a = null;
  }
}
