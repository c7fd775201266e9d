/*
 * Binds a SettingFragment's views to its fields and sends clicks on six of them to the fragment's
 * single onClick handler, then undoes both in unbind. The constructor first runs the base
 * binding's constructor. It then looks each view up by id in the source view and throws if a
 * required view is missing or has the wrong type. Every clicked view is also kept in a field here,
 * so its listener can be removed later. unbind may run once: it clears the fragment's fields and
 * the listeners, then unbinds the base.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SettingFragment target;

  /**
   * These six view fields hold the views that got click listeners, so unbind can still detach them
   * after the fragment's own fields are nulled.
   */
  private View view7f080144;

  private View view7f08018d;

  private View view7f080151;

  private View view7f080152;

  private View view7f080147;

  private View view7f080145;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each clickable view is looked up once and used twice: it is cast into the fragment field and
    // given a listener. DebouncingOnClickListener suppresses rapid repeated clicks, so a burst of
    // taps reaches onClick once.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.ll_back, "field 'back'", LinearLayout.class);
    view7f080144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightText' and method 'onClick'");
    target.rightText = Utils.castView(view, R.id.tv_right, "field 'rightText'", TextView.class);
    view7f08018d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.compound_btn, "field 'compoundBtn' and method 'onClick'");
    target.compoundBtn = Utils.castView(view, R.id.compound_btn, "field 'compoundBtn'", Button.class);
    view7f080151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circNum_ll, "field 'circNumLl' and method 'onClick'");
    target.circNumLl = Utils.castView(view, R.id.circNum_ll, "field 'circNumLl'", LinearLayout.class);
    view7f080152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views only display state; they are bound to fields without listeners, so unbind
    // only has to null them.
    target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.music_name_tv, "field 'musicNameTv'", TextView.class);
    target.circNumIv = Utils.findRequiredViewAsType(source, R.id.circNum_iv, "field 'circNumIv'", ImageView.class);
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'playSeekBar'", SeekBar.class);
    target.playTv = Utils.findRequiredViewAsType(source, R.id.play_tv, "field 'playTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.playOrStop_iv, "field 'playIv' and method 'onClick'");
    target.playIv = Utils.castView(view, R.id.playOrStop_iv, "field 'playIv'", ImageView.class);
    view7f080147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The music-choice row is clickable but has no field in the fragment; the reference kept here
    // is the only one unbind can use to detach its listener.
    view = Utils.findRequiredView(source, R.id.choiceMusic_ll, "method 'onClick'");
    view7f080145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A null target means unbind already ran; throwing here stops the code below from calling
    // methods on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps the fragment from holding its old view hierarchy
    // after unbinding.
    target.back = null;
    target.rightText = null;
    target.compoundBtn = null;
    target.circNumLl = null;
    target.musicNameTv = null;
    target.circNumIv = null;
    target.playSeekBar = null;
    target.playTv = null;
    target.timeTv = null;
    target.playIv = null;

    view7f080144.setOnClickListener(null);
    view7f080144 = null;
    view7f08018d.setOnClickListener(null);
    view7f08018d = null;
    view7f080151.setOnClickListener(null);
    view7f080151 = null;
    view7f080152.setOnClickListener(null);
    view7f080152 = null;
    view7f080147.setOnClickListener(null);
    view7f080147 = null;
    view7f080145.setOnClickListener(null);
    view7f080145 = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
