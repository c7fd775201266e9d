/*
 * Connects HumanDubPayActivity to its layout. The constructor looks up each required view under a
 * root view, assigns the annotated fields and attaches click listeners that call the activity's
 * handler methods. unbind reverses every step and may run only once. The activity's
 * ButterKnife.bind call creates this object, and its onDestroy calls unbind.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class HumanDubPayActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which marks the bindings as cleared.
     */
    private HumanDubPayActivity target;

    /**
     * Views kept only so unbind can detach their click listeners.
     */
    private View rbWxPayView;
    private View rbAliPayView;
    private View toolbarBackView;
    private View rlAliPayView;
    private View rlWxPayView;
    private View btnPayView;

    public HumanDubPayActivity_ViewBinding(HumanDubPayActivity target) {
        // Binds using the window's decor view as the root, so every id is looked up in the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public HumanDubPayActivity_ViewBinding(final HumanDubPayActivity target, View source) {
        this.target = target;

        // A required lookup throws at bind time if the id is missing or the view has another type,
        // instead of leaving a null field.
        target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
        target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'mTvOrderNo'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvSumPay = Utils.findRequiredViewAsType(source, R.id.tv_sumPay, "field 'mTvSumPay'", TextView.class);
        // The radio button is looked up once as a plain View so the same instance serves as both
        // the field and the click target.
        rbWxPayView = Utils.findRequiredView(source, R.id.rb_wxPay, "field 'mRbWxPay' and method 'onWxPayClick'");
        target.mRbWxPay = Utils.castView(rbWxPayView, R.id.rb_wxPay, "field 'mRbWxPay'", RadioButton.class);
        // The debouncing listener drops repeat clicks that come in quick succession, so one tap on
        // pay opens a single dialog and order.
        rbWxPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWxPayClick();
            }
        });
        rbAliPayView = Utils.findRequiredView(source, R.id.rb_aliPay, "field 'mRbAliPay' and method 'onAliPayClick'");
        target.mRbAliPay = Utils.castView(rbAliPayView, R.id.rb_aliPay, "field 'mRbAliPay'", RadioButton.class);
        rbAliPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAliPayClick();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
        toolbarBackView = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
        toolbarBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // The row and its radio button both call the same handler, so a tap anywhere on the row
        // selects that payment method.
        rlAliPayView = Utils.findRequiredView(source, R.id.rl_aliPay, "method 'onAliPayClick'");
        rlAliPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAliPayClick();
            }
        });
        rlWxPayView = Utils.findRequiredView(source, R.id.rl_wxPay, "method 'onWxPayClick'");
        rlWxPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWxPayClick();
            }
        });
        // The pay button has no field; only its click is bound.
        btnPayView = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPayClick'");
        btnPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayClick();
            }
        });
    }

    @Override
    public void unbind() {
        HumanDubPayActivity target = this.target;
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means any later use of these views in the activity throws
        // NullPointerException.
        target.mMultiStateView = null;
        target.mTvOrderNo = null;
        target.mTvNum = null;
        target.mTvPrice = null;
        target.mTvSumPay = null;
        target.mRbWxPay = null;
        target.mRbAliPay = null;
        target.mTvTitle = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // click handlers.
        rbWxPayView.setOnClickListener(null);
        rbWxPayView = null;
        rbAliPayView.setOnClickListener(null);
        rbAliPayView = null;
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        rlAliPayView.setOnClickListener(null);
        rlAliPayView = null;
        rlWxPayView.setOnClickListener(null);
        rlWxPayView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
