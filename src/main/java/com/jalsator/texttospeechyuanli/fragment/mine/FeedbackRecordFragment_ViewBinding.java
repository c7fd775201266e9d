/*
 * Wires FeedbackRecordFragment's views: it assigns recordRv and feedbackBtn from the inflated
 * layout and routes clicks on feedback_btn and ll_back through debouncing listeners to the
 * fragment's onClick. ll_back has no field on the fragment, so its view is kept only here so
 * unbind can detach its listener.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class FeedbackRecordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FeedbackRecordFragment target;

  private View feedbackBtnView;

  private View llBackView;

  public FeedbackRecordFragment_ViewBinding(final FeedbackRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type.
    target.recordRv = Utils.findRequiredViewAsType(source, R.id.record_rv, "field 'recordRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.feedback_btn, "field 'feedbackBtn' and method 'onClick'");
    target.feedbackBtn = Utils.castView(view, R.id.feedback_btn, "field 'feedbackBtn'", Button.class);
    feedbackBtnView = view;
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
    FeedbackRecordFragment target = this.target;
    // unbind may run once; a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordRv = null;
    target.feedbackBtn = null;

    // The listeners are detached and the views dropped before the base class unbinds.
    feedbackBtnView.setOnClickListener(null);
    feedbackBtnView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    super.unbind();
  }
}
