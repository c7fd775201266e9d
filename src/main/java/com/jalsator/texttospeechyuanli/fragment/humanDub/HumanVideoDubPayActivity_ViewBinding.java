/*
 * Connects HumanVideoDubPayActivity to its layout. The constructor looks up the order number,
 * count, price and total text views, two radio buttons and the toolbar title by id and assigns
 * them to the activity's fields. It also attaches click listeners that forward to the activity's
 * handlers: the rb_wxPay button and the rl_wxPay row both call onWxPayClick, and the aliPay pair
 * both call onAliPayClick. unbind() reverses all of this and may run only once per binding.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

//人工视频配音--提交支付
public class HumanVideoDubPayActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; it becomes null after unbind, which marks
     * these bindings as cleared.
     */
    private HumanVideoDubPayActivity target;

    /**
     * Only views that received a click listener are kept here, so that unbind can detach each
     * listener; the text views are bound to fields only.
     */
    private View rbWxPayView;
    private View rbAliPayView;
    private View toolbarBackView;
    private View rlAliPayView;
    private View rlWxPayView;
    private View btnPayView;

    public HumanVideoDubPayActivity_ViewBinding(HumanVideoDubPayActivity target) {
        // Uses the window's decor view as the search root, so the activity must already have
        // called setContentView, otherwise every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public HumanVideoDubPayActivity_ViewBinding(final HumanVideoDubPayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'mTvOrderNo'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvSumPay = Utils.findRequiredViewAsType(source, R.id.tv_sumPay, "field 'mTvSumPay'", TextView.class);
        // One lookup serves both the field and the click handler; castView then checks that the
        // view really is a RadioButton.
        View view = Utils.findRequiredView(source, R.id.rb_wxPay, "field 'mRbWxPay' and method 'onWxPayClick'");
        target.mRbWxPay = Utils.castView(view, R.id.rb_wxPay, "field 'mRbWxPay'", RadioButton.class);
        rbWxPayView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
        // handled, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWxPayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_aliPay, "field 'mRbAliPay' and method 'onAliPayClick'");
        target.mRbAliPay = Utils.castView(view, R.id.rb_aliPay, "field 'mRbAliPay'", RadioButton.class);
        rbAliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAliPayClick();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
        toolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // The row around the radio button routes to the same handler as the button itself, so
        // tapping either selects the same payment option.
        view = Utils.findRequiredView(source, R.id.rl_aliPay, "method 'onAliPayClick'");
        rlAliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAliPayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wxPay, "method 'onWxPayClick'");
        rlWxPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWxPayClick();
            }
        });
        // The pay button is also debounced, so a quick double tap does not call onPayClick twice.
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPayClick'");
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayClick();
            }
        });
    }

    @Override
    public void unbind() {
        HumanVideoDubPayActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOrderNo = null;
        target.mTvNum = null;
        target.mTvPrice = null;
        target.mTvSumPay = null;
        target.mRbWxPay = null;
        target.mRbAliPay = null;
        target.mTvTitle = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so these
        // views no longer reference it after unbinding.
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
