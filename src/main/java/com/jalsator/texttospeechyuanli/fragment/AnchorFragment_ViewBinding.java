/*
 * Binds AnchorFragment's views for ButterKnife. The constructor looks up each required id in the
 * inflated layout, stores the views in the fragment's fields and routes clicks on the retry button
 * to the fragment's onClick. unbind undoes all of that once and then lets the base binding clear
 * its own views.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class AnchorFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AnchorFragment target;

  private View viewAgainLoad;

  public AnchorFragment_ViewBinding(final AnchorFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so a
    // layout change fails at bind time.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'backLayout'", LinearLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.mTitleTabLayout = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'mTitleTabLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.anchor_viewpager, "field 'mViewpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onClick'");
    viewAgainLoad = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnchorFragment target = this.target;
    // target doubles as the bound flag, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.multiStateView = null;
    target.mTitleTabLayout = null;
    target.mViewpager = null;

    viewAgainLoad.setOnClickListener(null);
    viewAgainLoad = null;

    super.unbind();
  }
}
