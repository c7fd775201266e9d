/*
 * Wires DialectActivity's annotated fields to the views of its layout and routes six clickable
 * views to onViewClicked. The constructor looks up each view by id under the given root and fails
 * with the quoted field description when a required view is absent or of the wrong type. The
 * clickable views are also kept in private fields so unbind can detach their listeners after the
 * activity's fields are cleared. unbind clears every injected field and listener and may be called
 * only once.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.jalsator.texttospeechyuanli.R;

import org.raphets.roundimageview.RoundImageView;

public class DialectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DialectActivity target;

  /**
   * Kept references to the clickable views, needed by unbind to remove their listeners once the
   * activity's own fields have been nulled.
   */
  private View view7f090461;

  private View view7f090464;

  private View view7f09021a;

  private View view7f09021b;

  private View view7f090219;

  private View view7f090174;

  @UiThread
  public DialectActivity_ViewBinding(DialectActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialectActivity_ViewBinding(final DialectActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, stored in
    // its private field and given a listener.
    View view;
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.includeFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_frame_layout, "field 'includeFrameLayout'", FrameLayout.class);
    target.roundImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView, "field 'roundImageView'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvEmoNum = Utils.findRequiredViewAsType(source, R.id.tv_emo_num, "field 'tvEmoNum'", ShapeTextView.class);
    target.tvRoleNum = Utils.findRequiredViewAsType(source, R.id.tv_role_num, "field 'tvRoleNum'", ShapeTextView.class);
    // The description names both the field and the method, so a missing view reports both bindings
    // in the failure message.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", ShapeTextView.class);
    view7f090461 = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, which hands the
    // view to onViewClicked to switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are only looked up and cast by type.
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
    target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
    target.rcRole = Utils.findRequiredViewAsType(source, R.id.rcRole, "field 'rcRole'", ShapeRecyclerView.class);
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
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", ShapeTextView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DialectActivity target = this.target;
    // A second call throws here because the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so none of them is reached
    // through the activity after unbind.
    target.view = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.rightTv = null;
    target.includeFrameLayout = null;
    target.roundImageView = null;
    target.tvName = null;
    target.tvIntroduce = null;
    target.tvEmoNum = null;
    target.tvRoleNum = null;
    target.tvChange = null;
    target.edContent = null;
    target.tvClearText = null;
    target.tvTextNum = null;
    target.rcRole = null;
    target.linAnchorPause = null;
    target.linAnchorSet = null;
    target.tvMusicName = null;
    target.linAnchorBackMusic = null;
    target.generate = null;

    // Listeners are removed through the kept references, since the activity's fields are already
    // null; this drops each listener's link back to the activity.
    view7f090461.setOnClickListener(null);
    view7f090461 = null;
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
  }
}
