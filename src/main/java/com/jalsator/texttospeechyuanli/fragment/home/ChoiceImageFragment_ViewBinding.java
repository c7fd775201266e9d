/*
 * Binds views from a fragment layout to the fields of a ChoiceImageFragment and sends clicks on
 * six of them to its single onClick method. The constructor finds each view in the source
 * hierarchy, assigns it to the target, and keeps its own reference to each clickable view so the
 * listener can be removed later. unbind must follow construction and may run only once: it clears
 * the target's fields, detaches the listeners, and then lets the base class release its own
 * bindings.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class ChoiceImageFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held so unbind can null the target's fields; once it is set to null, the binding counts as
   * cleared.
   */
  private ChoiceImageFragment target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can detach its listener, and it
   * stays null when the layout lacks that view.
   */
  private View view7f09041a;

  private View view7f09029e;

  private View view7f090242;

  private View view7f0904d5;

  private View view7f09004e;

  private View view7f09004c;

  public ChoiceImageFragment_ViewBinding(final ChoiceImageFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is found with plain findViewById, so a missing time_ll leaves the field null and
    // attaches no listener.
    view = source.findViewById(R.id.time_ll);
    target.timeLl = Utils.castView(view, R.id.time_ll, "field 'timeLl'", LinearLayout.class);
    if (view != null) {
      view7f09041a = view;
      // Every listener forwards to the same target.onClick, which has to tell the views apart by
      // the view it receives; the debouncing listener ignores clicks that come too soon after an
      // earlier one.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // These optional lookups leave the field null when the id is absent, so the fragment must
    // null-check them before use.
    target.listRl = Utils.findOptionalViewAsType(source, R.id.list_rl, "field 'listRl'", RelativeLayout.class);
    target.imgRv = Utils.findOptionalViewAsType(source, R.id.imgOrVideo_rv, "field 'imgRv'", RecyclerView.class);
    target.addImgLl = Utils.findOptionalViewAsType(source, R.id.addImg_ll, "field 'addImgLl'", LinearLayout.class);
    view = source.findViewById(R.id.next_step_btn);
    target.nextStepBtn = Utils.castView(view, R.id.next_step_btn, "field 'nextStepBtn'", Button.class);
    if (view != null) {
      view7f09029e = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.ll_back);
    target.backLayout = Utils.castView(view, R.id.ll_back, "field 'backLayout'", LinearLayout.class);
    if (view != null) {
      view7f090242 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_right);
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    if (view != null) {
      view7f0904d5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // Unlike the other lookups, this required lookup throws when showTime_iv is missing, so the
    // layout must contain that view.
    target.showTimeIv = Utils.findRequiredViewAsType(source, R.id.showTime_iv, "field 'showTimeIv'", ImageView.class);
    // These last two views get click listeners but are not stored in any field on the target.
    view = source.findViewById(R.id.addMore_ll);
    if (view != null) {
      view7f09004e = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.addImgOrVideo_iv);
    if (view != null) {
      view7f09004c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    ChoiceImageFragment target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLl = null;
    target.listRl = null;
    target.imgRv = null;
    target.addImgLl = null;
    target.nextStepBtn = null;
    target.backLayout = null;
    target.tvRight = null;
    target.showTimeIv = null;

    // The listener is removed before the reference is dropped, so the view no longer holds a
    // listener that points back at the fragment.
    if (view7f09041a != null) {
      view7f09041a.setOnClickListener(null);
      view7f09041a = null;
    }
    if (view7f09029e != null) {
      view7f09029e.setOnClickListener(null);
      view7f09029e = null;
    }
    if (view7f090242 != null) {
      view7f090242.setOnClickListener(null);
      view7f090242 = null;
    }
    if (view7f0904d5 != null) {
      view7f0904d5.setOnClickListener(null);
      view7f0904d5 = null;
    }
    if (view7f09004e != null) {
      view7f09004e.setOnClickListener(null);
      view7f09004e = null;
    }
    if (view7f09004c != null) {
      view7f09004c.setOnClickListener(null);
      view7f09004c = null;
    }

    // The base class is unbound last, after this class has cleared everything it set up.
    super.unbind();
  }
}
