/*
 * Connects MultiPersonDubbingActivity to its layout. Each annotated field is looked up in the
 * given root view and assigned. The seven clickable views get debouncing listeners that forward to
 * onViewClicked. Each clickable view is also kept in a field of its own so unbind can remove its
 * listener. Binding must happen after the activity's layout is in place, because a required lookup
 * throws when its id is absent. unbind may run only once.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.jalsator.texttospeechyuanli.R;

public class MultiPersonDubbingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private MultiPersonDubbingActivity target;

  /**
   * Each of these fields holds one clickable view, kept only so unbind can clear its listener.
   */
  private View view7f090174;

  private View view7f090219;

  private View view7f09021a;

  private View view7f09021b;

  private View view7f090446;

  private View view7f090464;

  private View view7f090465;

  @UiThread
  public MultiPersonDubbingActivity_ViewBinding(MultiPersonDubbingActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiPersonDubbingActivity_ViewBinding(final MultiPersonDubbingActivity target,
      View source) {
    this.target = target;

    // Reused for every clickable view: the view is found, cast to the field's type, remembered in
    // its own field and given a listener.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // description string names the field in that error.
    target.linearLayout7 = Utils.findRequiredViewAsType(source, R.id.linearLayout7, "field 'linearLayout7'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.includeFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_frame_layout, "field 'includeFrameLayout'", FrameLayout.class);
    target.rcDialogue = Utils.findRequiredViewAsType(source, R.id.rcDialogue, "field 'rcDialogue'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_text_dialogue, "field 'tvClearTextDialogue' and method 'onViewClicked'");
    target.tvClearTextDialogue = Utils.castView(view, R.id.tv_clear_text_dialogue, "field 'tvClearTextDialogue'", ShapeTextView.class);
    view7f090465 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once and, for example, does not start two membership checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
    target.rcEmo = Utils.findRequiredViewAsType(source, R.id.rcEmo, "field 'rcEmo'", ShapeRecyclerView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_text, "field 'tvClearText' and method 'onViewClicked'");
    target.tvClearText = Utils.castView(view, R.id.tv_clear_text, "field 'tvClearText'", ShapeTextView.class);
    view7f090464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_anchor_pause, "field 'linAnchorPause' and method 'onViewClicked'");
    target.linAnchorPause = Utils.castView(view, R.id.lin_anchor_pause, "field 'linAnchorPause'", ShapeLinearLayout.class);
    view7f09021a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_anchor_set, "field 'linAnchorSet' and method 'onViewClicked'");
    target.linAnchorSet = Utils.castView(view, R.id.lin_anchor_set, "field 'linAnchorSet'", ShapeLinearLayout.class);
    view7f09021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_anchor_back_music, "field 'linAnchorBackMusic' and method 'onViewClicked'");
    target.linAnchorBackMusic = Utils.castView(view, R.id.lin_anchor_back_music, "field 'linAnchorBackMusic'", ShapeLinearLayout.class);
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generate, "field 'generate' and method 'onViewClicked'");
    target.generate = Utils.castView(view, R.id.generate, "field 'generate'", ShapeTextView.class);
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDetermine, "field 'tvDetermine' and method 'onViewClicked'");
    target.tvDetermine = Utils.castView(view, R.id.tvDetermine, "field 'tvDetermine'", ShapeTextView.class);
    view7f090446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up without a listener. The activity only changes its text and gives it focus.
    target.tvBackMusicName = Utils.findRequiredViewAsType(source, R.id.tv_back_music_name, "field 'tvBackMusicName'", ShapeTextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before anything else, so a repeated call throws rather than nulling the
    // fields again.
    MultiPersonDubbingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the views be released after unbind.
    target.linearLayout7 = null;
    target.view = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.rightTv = null;
    target.includeFrameLayout = null;
    target.rcDialogue = null;
    target.tvClearTextDialogue = null;
    target.tvTextNum = null;
    target.rcEmo = null;
    target.edContent = null;
    target.tvClearText = null;
    target.linAnchorPause = null;
    target.linAnchorSet = null;
    target.linAnchorBackMusic = null;
    target.generate = null;
    target.tvDetermine = null;
    target.tvBackMusicName = null;

    // Each remembered view first loses its listener and then its reference. The order between
    // views does not matter.
    view7f090465.setOnClickListener(null);
    view7f090465 = null;
    view7f090464.setOnClickListener(null);
    view7f090464 = null;
    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
    view7f09021b.setOnClickListener(null);
    view7f09021b = null;
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
    view7f090446.setOnClickListener(null);
    view7f090446 = null;
  }
}
