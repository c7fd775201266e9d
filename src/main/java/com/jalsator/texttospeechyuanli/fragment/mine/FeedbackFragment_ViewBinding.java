/*
 * Connects FeedbackFragment's fields and click handler to the inflated layout. The constructor
 * finds each required view, casts it and assigns it to the fragment. For the record text, the back
 * row and the submit button it installs a debouncing listener that forwards to the fragment's
 * onClick. Clickable views are also kept in fields here so unbind can detach their listeners;
 * unbind then nulls the fragment's view fields and hands off to the base binding.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class FeedbackFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FeedbackFragment target;

  private View feedbackRecordTvView;

  private View llBackView;

  private View submitBtnView;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout without any of
    // these views fails at bind time, not on click.
    view = Utils.findRequiredView(source, R.id.feedback_record_tv, "field 'recordTv' and method 'onClick'");
    target.recordTv = Utils.castView(view, R.id.feedback_record_tv, "field 'recordTv'", TextView.class);
    feedbackRecordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.feedbackEdit = Utils.findRequiredViewAsType(source, R.id.input_feedback, "field 'feedbackEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.ll_back, "field 'backLayout'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.feedbackResultTv = Utils.findRequiredViewAsType(source, R.id.feedback_result_tv, "field 'feedbackResultTv'", TextView.class);
    // submit_btn has no field on the fragment, so only its listener is bound and its view is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordTv = null;
    target.feedbackEdit = null;
    target.backLayout = null;
    // Nulling feedbackResultTv is what lets the fragment's result callbacks detect that the view
    // is gone.
    target.feedbackResultTv = null;

    feedbackRecordTvView.setOnClickListener(null);
    feedbackRecordTvView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    super.unbind();
  }
}
