/*
 * Binds SpeakersFragment's list, state view, tab group and buttons to its fields. Clicks on the
 * retry button, the five tabs and the back row go to the fragment's onClick, which switches on the
 * view id. The constructor calls the base binding first, then looks each view up by id in the
 * source view and throws if one is missing or has the wrong type. Each clicked view is also kept
 * in a field here, so unbind can detach its listener. unbind is valid once: it nulls the
 * fragment's fields, removes the seven listeners, then unbinds the base.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class SpeakersFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * unbind clears this field, and a null value marks the binding as already released.
   */
  private SpeakersFragment target;

  /**
   * These seven fields hold the views that got listeners, so unbind can reach them after the
   * fragment's fields are nulled.
   */
  private View view7f0800f2;

  private View view7f0800b6;

  private View view7f0800b7;

  private View view7f0800b9;

  private View view7f0800ba;

  private View view7f0800bb;

  private View view7f080144;

  public SpeakersFragment_ViewBinding(final SpeakersFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The list, state view and radio group get no listeners; tab changes are handled through each
    // RadioButton's own click, not through the group.
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'moreRv'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.typeRg = Utils.findRequiredViewAsType(source, R.id.type_rg, "field 'typeRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.again_load, "field 'againLoadBtn' and method 'onClick'");
    target.againLoadBtn = Utils.castView(view, R.id.again_load, "field 'againLoadBtn'", Button.class);
    view7f0800f2 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a burst of taps on retry
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All five tabs share one handler; the fragment tells them apart by view id and reads each
    // button's text as the tone key.
    view = Utils.findRequiredView(source, R.id.type1_btn, "field 'type1Btn' and method 'onClick'");
    target.type1Btn = Utils.castView(view, R.id.type1_btn, "field 'type1Btn'", RadioButton.class);
    view7f0800b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type2_btn, "field 'type2Btn' and method 'onClick'");
    target.type2Btn = Utils.castView(view, R.id.type2_btn, "field 'type2Btn'", RadioButton.class);
    view7f0800b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type3_btn, "field 'type3Btn' and method 'onClick'");
    target.type3Btn = Utils.castView(view, R.id.type3_btn, "field 'type3Btn'", RadioButton.class);
    view7f0800b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type4_btn, "field 'type4Btn' and method 'onClick'");
    target.type4Btn = Utils.castView(view, R.id.type4_btn, "field 'type4Btn'", RadioButton.class);
    view7f0800ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type5_btn, "field 'type5Btn' and method 'onClick'");
    target.type5Btn = Utils.castView(view, R.id.type5_btn, "field 'type5Btn'", RadioButton.class);
    view7f0800bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back row has no field in the fragment, so the reference kept here is the only one unbind
    // can use to remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f080144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpeakersFragment target = this.target;
    // A second unbind throws here instead of failing later on the view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreRv = null;
    target.multiStateView = null;
    target.typeRg = null;
    target.againLoadBtn = null;
    target.type1Btn = null;
    target.type2Btn = null;
    target.type3Btn = null;
    target.type4Btn = null;
    target.type5Btn = null;

    view7f0800f2.setOnClickListener(null);
    view7f0800f2 = null;
    view7f0800b6.setOnClickListener(null);
    view7f0800b6 = null;
    view7f0800b7.setOnClickListener(null);
    view7f0800b7 = null;
    view7f0800b9.setOnClickListener(null);
    view7f0800b9 = null;
    view7f0800ba.setOnClickListener(null);
    view7f0800ba = null;
    view7f0800bb.setOnClickListener(null);
    view7f0800bb = null;
    view7f080144.setOnClickListener(null);
    view7f080144 = null;

    // The base binding is released after this class's own bindings.
    super.unbind();
  }
}
