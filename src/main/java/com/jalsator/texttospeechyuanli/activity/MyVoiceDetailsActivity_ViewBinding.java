/*
 * ButterKnife binding for MyVoiceDetailsActivity. The constructor looks up every bound id in the
 * source view, casts each view and assigns it to the activity's field. For the four clickable ids
 * it also keeps the view and installs a debouncing listener that forwards to onViewClicked. unbind
 * undoes all of this: it clears the fields, detaches the four listeners and refuses to run a
 * second time.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.jalsator.texttospeechyuanli.R;

public class MyVoiceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which makes it the guard against unbinding twice.
   */
  private MyVoiceDetailsActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View toolbarBackClickView;

  private View tvChangeClickView;

  private View ivStartClickView;

  private View tvShareClickView;

  public MyVoiceDetailsActivity_ViewBinding(MyVoiceDetailsActivity target) {
    // Binds against the window's decor view, so it must run after the content view is set;
    // otherwise the required lookups find no view and throw.
    this(target, target.getWindow().getDecorView());
  }

  public MyVoiceDetailsActivity_ViewBinding(final MyVoiceDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup before the view is cast and stored in its field.
    View view;
    target.linearLayout8 = Utils.findRequiredViewAsType(source, R.id.linearLayout8, "field 'linearLayout8'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // The description names both the field and the click method, so a missing id is reported with
    // both uses.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackClickView = view;
    // The debouncing listener collapses rapid repeated taps into one call, so for example a double
    // tap on play does not start and pause at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four click views forward to the same onViewClicked, which switches on the view id.
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.includeFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_frame_layout, "field 'includeFrameLayout'", FrameLayout.class);
    target.linearLayout9 = Utils.findRequiredViewAsType(source, R.id.linearLayout9, "field 'linearLayout9'", LinearLayout.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.viewFlag = Utils.findRequiredViewAsType(source, R.id.view_flag, "field 'viewFlag'", ShapeView.class);
    target.viewStart = Utils.findRequiredViewAsType(source, R.id.view_start, "field 'viewStart'", ShapeView.class);
    target.viewEnd = Utils.findRequiredViewAsType(source, R.id.view_end, "field 'viewEnd'", ShapeView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.anchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'anchorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", ShapeTextView.class);
    tvChangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shapeLinearLayout3 = Utils.findRequiredViewAsType(source, R.id.shapeLinearLayout3, "field 'shapeLinearLayout3'", ShapeLinearLayout.class);
    target.shapeLinearLayout4 = Utils.findRequiredViewAsType(source, R.id.shapeLinearLayout4, "field 'shapeLinearLayout4'", ShapeLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    ivStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", ShapeTextView.class);
    tvShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    target.ivComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'ivComplete'", ImageView.class);
    target.shapeTextView2 = Utils.findRequiredViewAsType(source, R.id.shapeTextView2, "field 'shapeTextView2'", ShapeTextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyVoiceDetailsActivity target = this.target;
    // A second unbind throws instead of failing silently, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding on to views after unbinding.
    target.linearLayout8 = null;
    target.view = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.rightTv = null;
    target.includeFrameLayout = null;
    target.linearLayout9 = null;
    target.guideline = null;
    target.viewFlag = null;
    target.viewStart = null;
    target.viewEnd = null;
    target.tv1 = null;
    target.tv2 = null;
    target.anchorName = null;
    target.tvChange = null;
    target.shapeLinearLayout3 = null;
    target.shapeLinearLayout4 = null;
    target.ivStart = null;
    target.seekBar = null;
    target.tvShare = null;
    target.imageView5 = null;
    target.ivComplete = null;
    target.shapeTextView2 = null;
    target.iv = null;

    // Removing the listeners breaks the link from each view back to the target through its
    // anonymous listener.
    toolbarBackClickView.setOnClickListener(null);
    toolbarBackClickView = null;
    tvChangeClickView.setOnClickListener(null);
    tvChangeClickView = null;
    ivStartClickView.setOnClickListener(null);
    ivStartClickView = null;
    tvShareClickView.setOnClickListener(null);
    tvShareClickView = null;
  }
}
