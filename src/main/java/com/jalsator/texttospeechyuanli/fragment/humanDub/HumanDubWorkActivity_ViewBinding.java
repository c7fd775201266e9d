/*
 * Connects the activity's annotated view fields and click methods to the views of its layout, and
 * undoes those links in unbind. The one-argument constructor searches from the window's decor
 * view, so it can find the views only after setContentView. ButterKnife treats each lookup as
 * required and fails when an id is missing from the layout. The four clickable views are kept in
 * fields only so that unbind can clear their listeners.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class HumanDubWorkActivity_ViewBinding implements Unbinder {
  private HumanDubWorkActivity target;

  private View rbOtherRingView;
  private View toolbarBackView;
  private View againLoadView;
  private View rbRingView;

  public HumanDubWorkActivity_ViewBinding(HumanDubWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HumanDubWorkActivity_ViewBinding(final HumanDubWorkActivity target, View source) {
    this.target = target;

    // Find required view by id referenced from resource file
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    //setOnClickListener
    View view = Utils.findRequiredView(source, R.id.rb_otherRing, "field 'mRbOtherRing' and method 'onOtherRingClick'");
    // Find and cast field 'mRbOtherRing' and method 'onOtherRingClick'
    target.mRbOtherRing = Utils.castView(view, R.id.rb_otherRing, "field 'mRbOtherRing'", RadioButton.class);
    rbOtherRingView = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherRingClick();
      }
    });
    //setOnClickListener
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    //setOnClickListener
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onAgainLoadClick'");
    againLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainLoadClick();
      }
    });
    //setOnClickListener
    view = Utils.findRequiredView(source, R.id.rb_ring, "method 'onRingClick'");
    rbRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRingClick();
      }
    });
  }

  @Override
  public void unbind() {
    HumanDubWorkActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer refers to the views.
    target.mMultiStateView = null;
    target.mRadioGroup = null;
    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.mRbOtherRing = null;

    // Removes the listeners, whose anonymous classes capture target, so the views stop referring
    // to the activity.
    rbOtherRingView.setOnClickListener(null);
    rbOtherRingView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    againLoadView.setOnClickListener(null);
    againLoadView = null;
    rbRingView.setOnClickListener(null);
    rbRingView = null;
  }
}
