/*
 * Binds CaseFragment's list, back bar and state view for ButterKnife, and routes clicks on the
 * retry button through a debouncing listener to onClick. unbind clears those fields and the
 * listener once, then hands off to the base binding.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class CaseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CaseFragment target;

  private View viewAgainLoad;

  public CaseFragment_ViewBinding(final CaseFragment target, View source) {
    super(target, source);

    this.target = target;

    // Lookups throw at bind time if an id is missing or its view has the wrong type.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'backLayout'", LinearLayout.class);
    target.caseElv = Utils.findRequiredViewAsType(source, R.id.case_elv, "field 'caseElv'", ExpandableListView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onClick'");
    viewAgainLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CaseFragment target = this.target;
    // A cleared target marks the binding as already undone, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.caseElv = null;
    target.multiStateView = null;

    // Removing the listener drops the retry button's reference to the fragment through that
    // listener.
    viewAgainLoad.setOnClickListener(null);
    viewAgainLoad = null;

    super.unbind();
  }
}
