/*
 * Binds the VIP payment screen's views from an inflated layout into the fragment's fields. It
 * routes taps on the five pay buttons, the retry view and the back view to the fragment's single
 * onClick(View), which must tell them apart by view id. The constructor calls the base binding
 * first and then looks up each view; a required lookup throws an exception naming the field if the
 * id is missing from the layout. Each clickable view is kept in a field here so that unbind can
 * detach its listener, clear the fragment's fields and then hand over to the base unbind.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class VipPayVideoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which uses the null value to reject a second call.
   */
  private VipPayVideoFragment target;

  /**
   * Clickable views are held here, not only in the fragment, because the retry and back views have
   * no fragment field and unbind still has to remove their listeners.
   */
  private View oncePayBtnView;

  private View aMonthPayBtnView;

  private View hayPayBtnView;

  private View aYearPayBtnView;

  private View lifelongPayBtnView;

  private View againLoadView;

  private View llBackView;

  @UiThread
  public VipPayVideoFragment_ViewBinding(final VipPayVideoFragment target, View source) {
    // Runs first so the base class binds the views it owns before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Price labels and pay buttons are bound in pairs; a missing id or a view of another type
    // makes the lookup throw, and the quoted text goes into the exception message.
    target.oncePriceTv = Utils.findRequiredViewAsType(source, R.id.once_price_tv, "field 'oncePriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.once_pay_btn, "field 'oncePayBtn' and method 'onClick'");
    target.oncePayBtn = Utils.castView(view, R.id.once_pay_btn, "field 'oncePayBtn'", Button.class);
    oncePayBtnView = view;
    // The debouncing listener filters rapid repeat taps before doClick runs; every bound view
    // calls the same onClick and passes itself, so the fragment switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.omPriceTv = Utils.findRequiredViewAsType(source, R.id.om_price_tv, "field 'omPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.a_month_pay_btn, "field 'aMonthPayBtn' and method 'onClick'");
    target.aMonthPayBtn = Utils.castView(view, R.id.a_month_pay_btn, "field 'aMonthPayBtn'", Button.class);
    aMonthPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hpTv = Utils.findRequiredViewAsType(source, R.id.hp_tv, "field 'hpTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hay_pay_btn, "field 'hayPayBtn' and method 'onClick'");
    target.hayPayBtn = Utils.castView(view, R.id.hay_pay_btn, "field 'hayPayBtn'", Button.class);
    hayPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ayPriceTv = Utils.findRequiredViewAsType(source, R.id.ay_price_tv, "field 'ayPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.a_year_pay_btn, "field 'aYearPayBtn' and method 'onClick'");
    target.aYearPayBtn = Utils.castView(view, R.id.a_year_pay_btn, "field 'aYearPayBtn'", Button.class);
    aYearPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lifelongCastTv = Utils.findRequiredViewAsType(source, R.id.lifelong_cast_tv, "field 'lifelongCastTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lifelong_pay_btn, "field 'lifelongPayBtn' and method 'onClick'");
    target.lifelongPayBtn = Utils.castView(view, R.id.lifelong_pay_btn, "field 'lifelongPayBtn'", Button.class);
    lifelongPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hayCastPriceTv = Utils.findRequiredViewAsType(source, R.id.hcp_tv, "field 'hayCastPriceTv'", TextView.class);
    target.ayCastPriceTv = Utils.findRequiredViewAsType(source, R.id.ay_cast_tv, "field 'ayCastPriceTv'", TextView.class);
    target.onceRl = Utils.findRequiredViewAsType(source, R.id.once_rl, "field 'onceRl'", RelativeLayout.class);
    target.monthlyHintTv = Utils.findRequiredViewAsType(source, R.id.monthly_hint_tv, "field 'monthlyHintTv'", TextView.class);
    target.onceLineView = Utils.findRequiredView(source, R.id.once_line, "field 'onceLineView'");
    // This is the only optional lookup: if the layout lacks this id the field is left null, so
    // fragment code must check it before use.
    target.multiStateView = Utils.findOptionalViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    // Bound for its click only, so the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onClick'");
    againLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipPayVideoFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oncePriceTv = null;
    target.oncePayBtn = null;
    target.omPriceTv = null;
    target.aMonthPayBtn = null;
    target.hpTv = null;
    target.hayPayBtn = null;
    target.ayPriceTv = null;
    target.aYearPayBtn = null;
    target.lifelongCastTv = null;
    target.lifelongPayBtn = null;
    target.hayCastPriceTv = null;
    target.ayCastPriceTv = null;
    target.onceRl = null;
    target.monthlyHintTv = null;
    target.onceLineView = null;
    target.multiStateView = null;
    target.usernameTv = null;

    // Listeners are removed so these views no longer hold the anonymous listeners, which keep a
    // reference to the fragment.
    oncePayBtnView.setOnClickListener(null);
    oncePayBtnView = null;
    aMonthPayBtnView.setOnClickListener(null);
    aMonthPayBtnView = null;
    hayPayBtnView.setOnClickListener(null);
    hayPayBtnView = null;
    aYearPayBtnView.setOnClickListener(null);
    aYearPayBtnView = null;
    lifelongPayBtnView.setOnClickListener(null);
    lifelongPayBtnView = null;
    againLoadView.setOnClickListener(null);
    againLoadView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    // Called last, so base bindings are cleared after this class's own.
    super.unbind();
  }
}
