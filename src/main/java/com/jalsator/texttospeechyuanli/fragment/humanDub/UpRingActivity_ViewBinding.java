/*
 * Connects UpRingActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id under a source view and stores the typed views in the activity's fields. It
 * also wires five views to click methods on the activity through debouncing listeners, which drop
 * a repeat click that arrives right after another. The clickable views are kept in this object's
 * own fields so that unbind can later detach their listeners. unbind clears the activity's fields,
 * drops the target and may run only once.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class UpRingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private UpRingActivity target;

  /**
   * Clickable views are held here because unbind must remove their listeners after the activity's
   * fields are cleared, and the back and add-contact views have no field on the activity at all.
   */
  private View tvTemplateView;

  private View tvLinkmanView;

  private View btnSubmitView;

  private View toolbarBackView;

  private View tvAddContactView;

  public UpRingActivity_ViewBinding(UpRingActivity target) {
    // Uses the window's decor view as the search root, so each bound id must already be in the
    // activity's content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpRingActivity_ViewBinding(final UpRingActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    // A view that is both a field and a click target is looked up once, cast for the field and
    // reused for the listener; the description names both, so a missing id fails with that text.
    view = Utils.findRequiredView(source, R.id.tv_template, "field 'mTvTemplate' and method 'onTemplateClick'");
    target.mTvTemplate = Utils.castView(view, R.id.tv_template, "field 'mTvTemplate'", TextView.class);
    tvTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemplateClick();
      }
    });
    target.mTvCharNum = Utils.findRequiredViewAsType(source, R.id.tv_charNum, "field 'mTvCharNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_linkman, "field 'mTvLinkman' and method 'onLinkmanClick'");
    target.mTvLinkman = Utils.castView(view, R.id.tv_linkman, "field 'mTvLinkman'", TextView.class);
    tvLinkmanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkmanClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onSubmitClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    // The back and add-contact views are only click targets, so they are found but never cast or
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addContact, "method 'onAddContactClick'");
    tvAddContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddContactClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpRingActivity target = this.target;
    // A second unbind fails here instead of running the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mTvTemplate = null;
    target.mTvCharNum = null;
    target.mTvLinkman = null;
    target.mRecyclerView = null;
    target.mBtnSubmit = null;
    target.mTvTitle = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    tvTemplateView.setOnClickListener(null);
    tvTemplateView = null;
    tvLinkmanView.setOnClickListener(null);
    tvLinkmanView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvAddContactView.setOnClickListener(null);
    tvAddContactView = null;
  }
}
