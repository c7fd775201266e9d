/*
 * Wires the views of FeeDeductionActivity's layout into the activity's fields and routes taps on
 * four views to its handler methods, then undoes all of it in unbind. Either constructor looks up
 * each view by id under a root view, which is the window's decor view by default. It casts each
 * view to its field's type and stores it on the target. Views that get click listeners are also
 * kept in private fields so unbind can detach those listeners. unbind may be called only once;
 * afterwards the activity's view fields are null.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;

public class FeeDeductionActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private FeeDeductionActivity target;

  /**
   * Views that carry click listeners are kept here only so unbind can clear those listeners later.
   */
  private View llBackView;

  private View tvRightView;

  private View payView;

  private View againLoadView;

  public FeeDeductionActivity_ViewBinding(FeeDeductionActivity target) {
    // The decor view is the search root, so the ids may be anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public FeeDeductionActivity_ViewBinding(final FeeDeductionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mTvSpeakers = Utils.findRequiredViewAsType(source, R.id.speaker_tv, "field 'mTvSpeakers'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'mTvMoney'", TextView.class);
    target.mTvSimplePrice = Utils.findRequiredViewAsType(source, R.id.hint_money_tv, "field 'mTvSimplePrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onBackClick'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onRightClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onPayClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    // again_load is looked up only to attach its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.again_load, "method 'onAgainLoadClick'");
    againLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainLoadClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeeDeductionActivity target = this.target;
    // A second unbind fails fast here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.mTvSpeakers = null;
    target.mTvMoney = null;
    target.mTvSimplePrice = null;
    target.mLlBack = null;
    target.mTvRight = null;
    target.mBtnPay = null;
    target.mTvTitle = null;
    target.mTvBalance = null;

    // Removing the listeners drops the anonymous classes' references back to the activity, so the
    // views no longer keep it reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    payView.setOnClickListener(null);
    payView = null;
    againLoadView.setOnClickListener(null);
    againLoadView = null;
  }
}
