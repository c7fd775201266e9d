/*
 * Connects RingPayFragment's fields and click handler to its inflated layout: the constructor
 * looks up each view by id, casts it onto the target field and attaches a listener that forwards
 * clicks to target.onClick. The clickable views are also kept in fields of their own, so that
 * unbind can detach each listener and then clear every target field. The base binding is set up
 * first and torn down last, and the target reference stays non-null exactly while the binding is
 * active.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

/**
 * ViewBinding 适配器
 */
public class RingPayFragment_ViewBinding extends BaseFragment_ViewBinding {
	public RingPayFragment_ViewBinding(final RingPayFragment target, View source) {
		super(target, source);
		this.target = target;
		
		// findRequiredViewAsType throws if the id is absent or of another type; the quoted text
		// only names the field in that error.
		target.speakerLayout = Utils.findRequiredViewAsType(source, R.id.speaker_layout, "field 'speakerLayout'", LinearLayout.class);
		target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintTv'", TextView.class);
		target.ringHintTv = Utils.findRequiredViewAsType(source, R.id.ring_hint_tv, "field 'ringHintTv'", TextView.class);
		target.moneyTv = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'moneyTv'", TextView.class);
		View view;
		// Views with a click handler are fetched first as plain Views, then cast onto the field,
		// so the same reference can also be stored for unbind.
		view = Utils.findRequiredView(source, R.id.ll_back, "field 'back' and method 'onClick'");
		target.back = Utils.castView(view, R.id.ll_back, "field 'back'", LinearLayout.class);
		back_clickView = view;
		// DebouncingOnClickListener ignores a second click that arrives before the reset posted
		// after the previous click has run.
		back_clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onClick'");
		target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
		right_clickView = view;
		right_clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPay' and method 'onClick'");
		target.aliPay = Utils.castView(view, R.id.ali_pay, "field 'aliPay'", RadioButton.class);
		aliPay_clickView = view;
		aliPay_clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.wx_pay, "field 'wxPay' and method 'onClick'");
		target.wxPay = Utils.castView(view, R.id.wx_pay, "field 'wxPay'", RadioButton.class);
		wxPay_clickView = view;
		wxPay_clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderIdTv'", TextView.class);
		target.unitPriceTv = Utils.findRequiredViewAsType(source, R.id.hint_money_tv, "field 'unitPriceTv'", TextView.class);
		// Optional lookup: the field is left null when the layout has no such view, instead of
		// throwing.
		target.multiStateView = Utils.findOptionalViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
		// pay_btn has no field; only its click is bound.
		view = Utils.findRequiredView(source, R.id.pay_btn,"method 'onClick'");
		payBtn_clickView = view;
		payBtn_clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ali_pay_layout, "method 'onClick'");
		aliPayLayout_clickView = view;
		aliPayLayout_clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.wx_pay_layout, "method 'onClick'");
		wxPayLayout_clickView = view;
		wxPayLayout_clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}
	
	@Override
	public void unbind() {
		RingPayFragment target = this.target;
		// A second unbind call throws instead of clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.speakerLayout = null;
		target.hintTv = null;
		target.ringHintTv = null;
		target.moneyTv = null;
		target.back = null;
		target.rightTv = null;
		target.aliPay = null;
		target.wxPay = null;
		target.orderIdTv = null;
		target.unitPriceTv = null;
		target.multiStateView = null;
		
		// Each listener is detached so that the views no longer hold the fragment through the
		// forwarding listener.
		back_clickView.setOnClickListener(null);
		back_clickView = null;
		right_clickView.setOnClickListener(null);
		right_clickView = null;
		aliPay_clickView.setOnClickListener(null);
		aliPay_clickView = null;
		wxPay_clickView.setOnClickListener(null);
		wxPay_clickView = null;
		payBtn_clickView.setOnClickListener(null);
		payBtn_clickView = null;
		aliPayLayout_clickView.setOnClickListener(null);
		aliPayLayout_clickView = null;
		wxPayLayout_clickView.setOnClickListener(null);
		wxPayLayout_clickView = null;
		
		// The base bindings are cleared after this class's own bindings.
		super.unbind();
	}
	
	/**
	 * Non-null while bound; unbind sets it to null, and the next unbind call then throws.
	 */
	private RingPayFragment target;
	/**
	 * These hold the clickable views, so unbind can reach them after the target's fields are
	 * cleared.
	 */
	private View back_clickView;
	private View right_clickView;
	private View aliPay_clickView;
	private View wxPay_clickView;
	private View payBtn_clickView;
	private View aliPayLayout_clickView;
	private View wxPayLayout_clickView;
	
}
