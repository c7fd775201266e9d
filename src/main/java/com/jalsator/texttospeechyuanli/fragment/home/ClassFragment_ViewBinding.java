/*
 * Binds ClassFragment's five views and forwards clicks on the back layout and the reload button to
 * its onClick. This matches the ids in its @OnClick annotation. Every lookup is required, so a
 * layout missing any id throws at bind time. unbind clears the fragment fields, detaches both
 * listeners and then runs the base unbind.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class ClassFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ClassFragment target;

  /**
   * Held only so unbind can detach the listener set on this view.
   */
  private View view7f090242;

  private View view7f090056;

  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names both the field and the method, for the exception message thrown
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.ll_back, "field 'backLayout'", LinearLayout.class);
    view7f090242 = view;
    // Debouncing stops a fast double tap from popping the back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'rightBtn'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.again_load, "field 'againLoadBtn' and method 'onClick'");
    target.againLoadBtn = Utils.castView(view, R.id.again_load, "field 'againLoadBtn'", Button.class);
    view7f090056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassFragment target = this.target;
    // A null target means bindings were already released, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.rightBtn = null;
    target.listView = null;
    target.multiStateView = null;
    target.againLoadBtn = null;

    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    view7f090056.setOnClickListener(null);
    view7f090056 = null;

    super.unbind();
  }
}
