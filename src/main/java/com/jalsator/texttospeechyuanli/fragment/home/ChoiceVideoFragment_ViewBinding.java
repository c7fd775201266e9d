/*
 * Binds the views and click handlers of ChoiceVideoFragment from an inflated layout, in the
 * ButterKnife pattern. The constructor looks up each view by id. It stores each one either in a
 * field of the fragment or in a field here, and attaches debouncing click listeners that forward
 * to target.onClick. unbind reverses that work: it nulls the fragment's view fields, detaches
 * every listener, then lets the base binding clear its own views. Bind once per view and unbind
 * once, because a second unbind throws.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class ChoiceVideoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChoiceVideoFragment target;

  /**
   * Each clickable view is held here only so unbind can remove its listener later.
   */
  private View view7f09029e;

  private View view7f09004c;

  private View view7f09004e;

  private View view7f090242;

  public ChoiceVideoFragment_ViewBinding(final ChoiceVideoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Optional lookups return null when the layout lacks the id, so timeLl, listRl and addImgLl
    // may be null in the fragment and need null checks there.
    target.timeLl = Utils.findOptionalViewAsType(source, R.id.time_ll, "field 'timeLl'", LinearLayout.class);
    target.listRl = Utils.findOptionalViewAsType(source, R.id.list_rl, "field 'listRl'", RelativeLayout.class);
    // A required lookup throws if the id is missing. The same view serves both as the nextStepBtn
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.next_step_btn, "method 'onClick'");
    target.nextStepBtn = Utils.castView(view, R.id.next_step_btn, "field 'nextStepBtn'", Button.class);
    view7f09029e = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled. This keeps double taps from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addImgLl = Utils.findOptionalViewAsType(source, R.id.addImg_ll, "field 'addImgLl'", LinearLayout.class);
    target.videoRv = Utils.findRequiredViewAsType(source, R.id.imgOrVideo_rv, "field 'videoRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addImgOrVideo_iv, "method 'onClick'");
    view7f09004c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addMore_ll, "method 'onClick'");
    view7f09004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChoiceVideoFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails fast instead of dereferencing
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLl = null;
    target.listRl = null;
    target.nextStepBtn = null;
    target.addImgLl = null;
    target.videoRv = null;

    view7f09029e.setOnClickListener(null);
    view7f09029e = null;
    view7f09004c.setOnClickListener(null);
    view7f09004c = null;
    view7f09004e.setOnClickListener(null);
    view7f09004e = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;

    // The base binding is cleared last, after this subclass has released its own views and
    // listeners.
    super.unbind();
  }
}
