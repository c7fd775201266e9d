/*
 * Binds the views of the monthly payment fragment's layout to its fields and sends clicks on seven
 * views to the fragment's single onClick method. The constructor runs once with the fragment and
 * its root view, and the base binding fills the inherited fields first. Each clickable view is
 * also kept in a private field of this class, so unbind can remove its listener later. unbind must
 * be called exactly once: it clears the fragment's fields, then the listeners, then the base
 * binding.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.youth.banner.Banner;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

/**
 * Holds the fragment until unbind; a null target means the bindings were already released.
 */
public class MonthlyPaymentFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MonthlyPaymentFragment target;

  /**
   * Kept only so unbind can remove this button's click listener; the same holds for the other six
   * View fields below.
   */
  private View aMonthPayBtnView;

  private View hayPayBtnView;

  private View aYearPayBtnView;

  private View lifelongPayBtnView;

  private View usernameTvView;

  private View againLoadView;

  private View llBackView;

  /**
   * Each required lookup throws if the id is missing from source, and the quoted description names
   * the field or method in that error. Views bound as fields and click targets are looked up once
   * and reused for both.
   */
  public MonthlyPaymentFragment_ViewBinding(final MonthlyPaymentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleRl'", RelativeLayout.class);
    target.omPriceTv = Utils.findRequiredViewAsType(source, R.id.om_price_tv, "field 'omPriceTv'", TextView.class);
    // Looked up as a plain View first so the same instance can be cast for the field and also get
    // a listener.
    view = Utils.findRequiredView(source, R.id.a_month_pay_btn, "field 'aMonthPayBtn' and method 'onClick'");
    // castView fails if the view under this id is not a Button, rather than letting a wrong type
    // reach the fragment.
    target.aMonthPayBtn = Utils.castView(view, R.id.a_month_pay_btn, "field 'aMonthPayBtn'", Button.class);
    aMonthPayBtnView = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so one tap does not start two payment flows; every button forwards to the same
    // target.onClick, which tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.hpTv = Utils.findRequiredViewAsType(source, R.id.hp_tv, "field 'hpTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hay_pay_btn, "field 'hayPayBtn' and method 'onClick'");
    target.hayPayBtn = Utils.castView(view, R.id.hay_pay_btn, "field 'hayPayBtn'", Button.class);
    hayPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ayPriceTv = Utils.findRequiredViewAsType(source, R.id.ay_price_tv, "field 'ayPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.a_year_pay_btn, "field 'aYearPayBbtn' and method 'onClick'");
    target.aYearPayBbtn = Utils.castView(view, R.id.a_year_pay_btn, "field 'aYearPayBbtn'", Button.class);
    aYearPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.lifelongCastTv = Utils.findRequiredViewAsType(source, R.id.lifelong_cast_tv, "field 'lifelongCastTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lifelong_pay_btn, "field 'lifelongPayBtn' and method 'onClick'");
    target.lifelongPayBtn = Utils.castView(view, R.id.lifelong_pay_btn, "field 'lifelongPayBtn'", Button.class);
    lifelongPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.username_tv, "field 'usernameTv' and method 'onClick'");
    target.usernameTv = Utils.castView(view, R.id.username_tv, "field 'usernameTv'", TextView.class);
    usernameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.remainingDayTv = Utils.findRequiredViewAsType(source, R.id.remaining_day_tv, "field 'remainingDayTv'", TextView.class);
    target.hayCastPriceTv = Utils.findRequiredViewAsType(source, R.id.hcp_tv, "field 'hayCastPriceTv'", TextView.class);
    target.ayCastPriceTv = Utils.findRequiredViewAsType(source, R.id.ay_cast_tv, "field 'ayCastPriceTv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    // The only optional lookup: if the layout has no view with this id, multiStateView is left
    // null rather than throwing, so fragment code must allow for null.
    target.multiStateView = Utils.findOptionalViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    // again_load and ll_back are bound only for clicks and have no field on the fragment, so
    // unbind clears just their listeners.
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onClick'");
    againLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Calling this a second time throws IllegalStateException, because target is set to null on the
   * first call.
   */
  @Override
  public void unbind() {
    MonthlyPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a failure further down still leaves this binding marked as
    // used.
    this.target = null;

    target.titleRl = null;
    target.omPriceTv = null;
    target.aMonthPayBtn = null;
    target.hpTv = null;
    target.hayPayBtn = null;
    target.ayPriceTv = null;
    target.aYearPayBbtn = null;
    target.lifelongCastTv = null;
    target.lifelongPayBtn = null;
    target.usernameTv = null;
    target.remainingDayTv = null;
    target.hayCastPriceTv = null;
    target.ayCastPriceTv = null;
    target.banner = null;
    target.backIv = null;
    target.multiStateView = null;

    // Removing each listener drops the anonymous listener's hold on the fragment, which it
    // captured through target.
    aMonthPayBtnView.setOnClickListener(null);
    aMonthPayBtnView = null;
    hayPayBtnView.setOnClickListener(null);
    hayPayBtnView = null;
    aYearPayBtnView.setOnClickListener(null);
    aYearPayBtnView = null;
    lifelongPayBtnView.setOnClickListener(null);
    lifelongPayBtnView = null;
    usernameTvView.setOnClickListener(null);
    usernameTvView = null;
    againLoadView.setOnClickListener(null);
    againLoadView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    // The base binding is released last, after this class's own fields and listeners are gone.
    super.unbind();
  }
}
