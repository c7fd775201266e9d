/*
 * Binds AnchorDetailFragment's views on top of the bindings set up by the parent
 * BaseFragment_ViewBinding. The superclass constructor runs first, then each required view is
 * looked up and assigned to the fragment's fields. The back, play and make views all send clicks
 * to the single onClick(View), which chooses its action by view id. Their references are kept here
 * so the listeners can be removed. unbind clears this class's fields and listeners before calling
 * the parent's unbind, and throws if it is called a second time.
 */
package com.jalsator.texttospeechyuanli.fragment.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class AnchorDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AnchorDetailFragment target;

  private View view7f090242;

  private View view7f090061;

  private View view7f090275;

  public AnchorDetailFragment_ViewBinding(final AnchorDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so every view listed here must exist in the
    // fragment_anchor_detail layout the fragment inflates.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'backLl'");
    target.backLl = Utils.castView(view, R.id.ll_back, "field 'backLl'", LinearLayout.class);
    view7f090242 = view;
    // The debouncing listener drops a repeat tap that comes right after the first, so a quick
    // double tap on play does not toggle it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    target.cardRl = Utils.findRequiredViewAsType(source, R.id.card_rl, "field 'cardRl'", RelativeLayout.class);
    target.anchorIv = Utils.findRequiredViewAsType(source, R.id.anchor_iv, "field 'anchorIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.introHintTv = Utils.findRequiredViewAsType(source, R.id.intro_hint_tv, "field 'introHintTv'", TextView.class);
    target.introTv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'introTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.anchor_play_iv, "field 'playIv'");
    target.playIv = Utils.castView(view, R.id.anchor_play_iv, "field 'playIv'", ImageView.class);
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_tv, "field 'makeTv'");
    target.makeTv = Utils.castView(view, R.id.make_tv, "field 'makeTv'", TextView.class);
    view7f090275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.typeLl = Utils.findRequiredViewAsType(source, R.id.type_ll, "field 'typeLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnchorDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above instead of nulling
    // the fields again.
    this.target = null;

    target.backLl = null;
    target.titleTv = null;
    target.bgIv = null;
    target.cardRl = null;
    target.anchorIv = null;
    target.nameTv = null;
    target.introHintTv = null;
    target.introTv = null;
    target.playIv = null;
    target.makeTv = null;
    target.typeLl = null;

    view7f090242.setOnClickListener(null);
    view7f090242 = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f090275.setOnClickListener(null);
    view7f090275 = null;

    // The parent's bindings are cleared last, the reverse of the constructor, where super ran
    // first.
    super.unbind();
  }
}
