/*
 * Connects MusicFragment's four annotated view fields to views in the inflated layout and sends
 * clicks on the retry button and the back view to the fragment's onClick. Each click goes through
 * a DebouncingOnClickListener. The two clicked views are kept in fields so unbind can detach their
 * listeners. unbind clears every field and may run only once.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class MusicFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MusicFragment target;

  private View view7f090056;

  private View view7f090242;

  public MusicFragment_ViewBinding(final MusicFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.typeRv = Utils.findRequiredViewAsType(source, R.id.type_rv, "field 'typeRv'", RecyclerView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'moreRv'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    // again_load is looked up once and serves both as the againLoadBtn field and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.again_load, "field 'againLoadBtn' and method 'onClick'");
    target.againLoadBtn = Utils.castView(view, R.id.again_load, "field 'againLoadBtn'", Button.class);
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

  @Override
  public void unbind() {
    MusicFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeRv = null;
    target.moreRv = null;
    target.multiStateView = null;
    target.againLoadBtn = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;

    super.unbind();
  }
}
