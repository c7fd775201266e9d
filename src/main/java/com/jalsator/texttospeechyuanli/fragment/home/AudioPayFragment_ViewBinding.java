/*
 * Wires AudioPayFragment to its inflated layout: it finds each required view by id, stores it in
 * the fragment's fields, and routes clicks from eight views to the fragment's one onClick(View)
 * method. The constructor does all lookups and listener setup at once and keeps a private
 * reference to each clicked view, because unbind needs those references to detach the listeners
 * later. unbind clears the fragment fields, removes every listener and then hands off to the base
 * binding. The constructor must run before unbind, and unbind may run only once.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class AudioPayFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
   */
  private AudioPayFragment target;

  /**
   * The view7f fields each hold one view that got a click listener, kept only so unbind can reach
   * it after the fragment's own field is nulled or when no field exists.
   */
  private View view7f090242;

  private View view7f0904d5;

  private View view7f090059;

  private View view7f090565;

  private View view7f090056;

  private View view7f0902d0;

  private View view7f09005a;

  private View view7f090566;

  public AudioPayFragment_ViewBinding(final AudioPayFragment target, View source) {
    // The base binding runs first, so it binds the views it manages before this class adds its
    // own.
    super(target, source);
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view is not of the
    // given class; the quoted text appears in that error message.
    target.orderIdLayout = Utils.findRequiredViewAsType(source, R.id.order_id_layout, "field 'orderIdLayout'", LinearLayout.class);
    target.speakerLayout = Utils.findRequiredViewAsType(source, R.id.speaker_layout, "field 'speakerLayout'", LinearLayout.class);
    target.orderOnlyMoneyLayout = Utils.findRequiredViewAsType(source, R.id.order_only_money_layout, "field 'orderOnlyMoneyLayout'", LinearLayout.class);
    target.orderMoneyLayout = Utils.findRequiredViewAsType(source, R.id.order_money_layout, "field 'orderMoneyLayout'", LinearLayout.class);
    target.spearkerTv = Utils.findRequiredViewAsType(source, R.id.speaker_tv, "field 'spearkerTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'moneyTv'", TextView.class);
    // A single lookup feeds both the fragment field and the click listener, so both refer to the
    // same view instance.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.ll_back, "field 'back'", LinearLayout.class);
    view7f090242 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
    view7f0904d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPay' and method 'onClick'");
    target.aliPay = Utils.castView(view, R.id.ali_pay, "field 'aliPay'", RadioButton.class);
    view7f090059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'onClick'");
    target.wxPay = Utils.castView(view, R.id.wx_pay, "field 'wxPay'", RadioButton.class);
    view7f090565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the only optional lookup, so multiStateView may stay null when the layout lacks that
    // id.
    target.multiStateView = Utils.findOptionalViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.unitPriceTv = Utils.findRequiredViewAsType(source, R.id.hint_money_tv, "field 'unitPriceTv'", TextView.class);
    // again_load, pay_btn, ali_pay_layout and wx_pay_layout get click handling only and have no
    // field in the fragment.
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onClick'");
    view7f090056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onClick'");
    view7f0902d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay_layout, "method 'onClick'");
    view7f09005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_layout, "method 'onClick'");
    view7f090566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioPayFragment target = this.target;
    // Calling unbind a second time throws here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderIdLayout = null;
    target.speakerLayout = null;
    target.orderOnlyMoneyLayout = null;
    target.orderMoneyLayout = null;
    target.spearkerTv = null;
    target.moneyTv = null;
    target.back = null;
    target.rightTv = null;
    target.aliPay = null;
    target.wxPay = null;
    target.multiStateView = null;
    target.unitPriceTv = null;

    // Listeners are removed so the views no longer hold a reference to the fragment through the
    // anonymous listener classes.
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    view7f0904d5.setOnClickListener(null);
    view7f0904d5 = null;
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
    view7f090565.setOnClickListener(null);
    view7f090565 = null;
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;
    view7f09005a.setOnClickListener(null);
    view7f09005a = null;
    view7f090566.setOnClickListener(null);
    view7f090566 = null;

    // The base class is unbound last, after this class has released its own views.
    super.unbind();
  }
}
