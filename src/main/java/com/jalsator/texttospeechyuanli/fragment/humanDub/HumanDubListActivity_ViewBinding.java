/*
 * Connects HumanDubListActivity's annotated fields and click methods to views in its layout, and
 * undoes this on unbind. The constructor looks up each id, fails if a required view is absent, and
 * keeps the three clickable views so unbind can detach their listeners. unbind clears the target's
 * view fields and those listeners, and it may run only once.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class HumanDubListActivity_ViewBinding implements Unbinder {
  private HumanDubListActivity target;

  private View againLoadView;

  private View toolbarBackView;

  private View btnUseView;

  public HumanDubListActivity_ViewBinding(HumanDubListActivity target) {
    // Searches the window's decor view, so setContentView must run before binding, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  public HumanDubListActivity_ViewBinding(final HumanDubListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view has a
    // different type.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbType1 = Utils.findRequiredViewAsType(source, R.id.rb_type1, "field 'mRbType1'", RadioButton.class);
    target.mRbType2 = Utils.findRequiredViewAsType(source, R.id.rb_type2, "field 'mRbType2'", RadioButton.class);
    target.mRbType3 = Utils.findRequiredViewAsType(source, R.id.rb_type3, "field 'mRbType3'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.again_load, "method 'inAgainLoad'");
    againLoadView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inAgainLoad();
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
    view = Utils.findRequiredView(source, R.id.btn_use, "method 'onUseClick'");
    btnUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseClick();
      }
    });
  }

  @Override
  public void unbind() {
    HumanDubListActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.mViewPager = null;
    target.mRadioGroup = null;
    target.mRbType1 = null;
    target.mRbType2 = null;
    target.mRbType3 = null;

    // Removing the listeners and references means the views no longer point back at the activity.
    againLoadView.setOnClickListener(null);
    againLoadView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    btnUseView.setOnClickListener(null);
    btnUseView = null;
  }
}
