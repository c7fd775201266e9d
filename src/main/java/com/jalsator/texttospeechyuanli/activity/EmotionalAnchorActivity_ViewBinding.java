/*
 * Binds the views of EmotionalAnchorActivity's layout to the activity's fields and routes clicks
 * on seven of them to the activity's handler methods. The constructor looks up each id in the
 * source view, checks its type, stores it on the activity and, for clickable views, attaches a
 * debouncing listener that forwards to one handler. Those clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners after it has cleared the
 * activity's references. unbind may run only once.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.jalsator.texttospeechyuanli.R;

import org.raphets.roundimageview.RoundImageView;

public class EmotionalAnchorActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null and uses that null to detect a
   * second call.
   */
  private EmotionalAnchorActivity target;

  /**
   * Views that received click listeners are kept here, apart from the activity's fields, so unbind
   * can still reach them to remove the listeners after it has nulled the activity's references.
   */
  private View toolbarBackView;

  private View tvChangeView;

  private View tvClearTextView;

  private View linAnchorPauseView;

  private View linAnchorSetView;

  private View linAnchorBackMusicView;

  private View generateView;

  public EmotionalAnchorActivity_ViewBinding(EmotionalAnchorActivity target) {
    // Binds against the window's decor view, so every id below is looked up across the whole
    // activity layout. The activity's content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EmotionalAnchorActivity_ViewBinding(final EmotionalAnchorActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted description in its message, when the id is
    // absent from the layout. A layout that drops one of these ids therefore fails here, at bind
    // time, rather than later with a null field.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // For clickable views the plain lookup comes first and castView checks the type separately,
    // because the same View object is also stored in toolbarBackView for later listener removal.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onToolbarBackClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one, so a quick double tap reaches onToolbarBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.includeFrameLayout = Utils.findRequiredViewAsType(source, R.id.include_frame_layout, "field 'includeFrameLayout'", FrameLayout.class);
    target.roundImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView, "field 'roundImageView'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvEmoNum = Utils.findRequiredViewAsType(source, R.id.tv_emo_num, "field 'tvEmoNum'", ShapeTextView.class);
    target.tvRoleNum = Utils.findRequiredViewAsType(source, R.id.tv_role_num, "field 'tvRoleNum'", ShapeTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", ShapeTextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The clear-text, pause, settings, background-music and generate views below follow the same
    // find, cast, store and listen pattern; only the handler they forward to differs.
    view = Utils.findRequiredView(source, R.id.tv_clear_text, "field 'tvClearText' and method 'onTvClearText'");
    target.tvClearText = Utils.castView(view, R.id.tv_clear_text, "field 'tvClearText'", ShapeTextView.class);
    tvClearTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvClearText();
      }
    });
    target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
    target.rcRole = Utils.findRequiredViewAsType(source, R.id.rcRole, "field 'rcRole'", ShapeRecyclerView.class);
    target.rcEmo = Utils.findRequiredViewAsType(source, R.id.rcEmo, "field 'rcEmo'", ShapeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_anchor_pause, "field 'linAnchorPause' and method 'onLinAnchorPauseClicked'");
    target.linAnchorPause = Utils.castView(view, R.id.lin_anchor_pause, "field 'linAnchorPause'", ShapeLinearLayout.class);
    linAnchorPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinAnchorPauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_anchor_set, "field 'linAnchorSet' and method 'onLinAnchorSetClicked'");
    target.linAnchorSet = Utils.castView(view, R.id.lin_anchor_set, "field 'linAnchorSet'", ShapeLinearLayout.class);
    linAnchorSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinAnchorSetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_anchor_back_music, "field 'linAnchorBackMusic' and method 'onLinAnchorBackMusicClicked'");
    target.linAnchorBackMusic = Utils.castView(view, R.id.lin_anchor_back_music, "field 'linAnchorBackMusic'", ShapeLinearLayout.class);
    linAnchorBackMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinAnchorBackMusicClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.generate, "field 'generate' and method 'onGenerateClicked'");
    target.generate = Utils.castView(view, R.id.generate, "field 'generate'", ShapeTextView.class);
    generateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenerateClicked();
      }
    });
    // The last two lookups have no listener. Every field is assigned before the constructor
    // returns, so the activity can use all of them as soon as binding finishes.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tvMusicName, "field 'tvMusicName'", ShapeTextView.class);
  }

  @Override
  public void unbind() {
    EmotionalAnchorActivity target = this.target;
    // A second unbind throws instead of doing nothing. The target is copied to a local and the
    // field cleared first, so any later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the layout, so views are not reached
    // through it after unbinding.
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
    target.tvClearText = null;
    target.tvTextNum = null;
    target.rcRole = null;
    target.rcEmo = null;
    target.linAnchorPause = null;
    target.linAnchorSet = null;
    target.linAnchorBackMusic = null;
    target.generate = null;
    target.edContent = null;
    target.tvMusicName = null;

    // Listeners are removed through the stored views because each anonymous listener holds the
    // target; leaving them attached would keep the activity reachable from its views.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    tvClearTextView.setOnClickListener(null);
    tvClearTextView = null;
    linAnchorPauseView.setOnClickListener(null);
    linAnchorPauseView = null;
    linAnchorSetView.setOnClickListener(null);
    linAnchorSetView = null;
    linAnchorBackMusicView.setOnClickListener(null);
    linAnchorBackMusicView = null;
    generateView.setOnClickListener(null);
    generateView = null;
  }
}
