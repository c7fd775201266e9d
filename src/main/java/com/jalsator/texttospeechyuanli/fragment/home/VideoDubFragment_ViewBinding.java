/*
 * Links VideoDubFragment's view fields to views under the given root and sends clicks from up to
 * eleven views to the fragment's onClick. The base binding runs first and binds whatever the base
 * fragment declares. Three clickable views and the other stored fields are required, so
 * findRequiredView throws if they are missing. The eight extra click targets are looked up with
 * plain findViewById and wired only if they exist. unbind nulls the fragment's fields and detaches
 * the listeners, checks each optional view before touching it, and hands off to the base unbind
 * last.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.view.BaseFragment_ViewBinding;

public class VideoDubFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept so unbind can clear the fragment's fields; it is set to null there to block a second
   * unbind.
   */
  private VideoDubFragment target;

  /**
   * Views with click listeners are kept so unbind can detach them; the optional ones stay null if
   * absent.
   */
  private View rightView;

  private View playOrStopView;

  private View backView;

  private View ivRightView;

  private View pauseView;

  private View volumeView;

  private View speedView;

  private View pauseHalfView;

  private View pause1sView;

  private View pause2sView;

  private View speakersLayoutView;

  public VideoDubFragment_ViewBinding(final VideoDubFragment target, View source) {
    // The superclass constructor binds the base fragment's views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // tv_right is required: it is stored as rightTv and also wired for clicks.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv'");
    target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // seekBar is bound without a click listener; any handling for it lives in the fragment.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    // play_or_stop is required, stored as playOrStop and wired for clicks.
    view = Utils.findRequiredView(source, R.id.play_or_stop, "field 'playOrStop'");
    target.playOrStop = Utils.castView(view, R.id.play_or_stop, "field 'playOrStop'", ImageView.class);
    playOrStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These fields are required but not clickable, so a layout missing any of them makes binding
    // throw.
    target.characterEdit = Utils.findRequiredViewAsType(source, R.id.edit_character, "field 'characterEdit'", EditText.class);
    target.speakersText = Utils.findRequiredViewAsType(source, R.id.speakers, "field 'speakersText'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.popupLayout = Utils.findRequiredViewAsType(source, R.id.popup_layout, "field 'popupLayout'", LinearLayout.class);
    // ll_back is stored as backLayout and also sends its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'backLayout'");
    target.backLayout = Utils.castView(view, R.id.ll_back, "field 'backLayout'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.charNumText = Utils.findRequiredViewAsType(source, R.id.char_num, "field 'charNumText'", TextView.class);
    // iv_right is optional: findViewById returns null when it is absent, and then no listener is
    // set and ivRightView stays null.
    view = source.findViewById(R.id.iv_right);
    if (view != null) {
      ivRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The pause, volume, speed, three pause-length and speakers_layout views all follow the same
    // optional pattern, so a layout can include any subset of them.
    view = source.findViewById(R.id.pause);
    if (view != null) {
      pauseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.volume);
    if (view != null) {
      volumeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.speed);
    if (view != null) {
      speedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.pause_half);
    if (view != null) {
      pauseHalfView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.pause_1s);
    if (view != null) {
      pause1sView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.pause_2s);
    if (view != null) {
      pause2sView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // speakers_layout is the last optional click target; speakersText is bound separately as a
    // required TextView.
    view = source.findViewById(R.id.speakers_layout);
    if (view != null) {
      speakersLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Clears this class's bindings before calling super.unbind, so the base binding is released
   * last.
   */
  @Override
  public void unbind() {
    VideoDubFragment target = this.target;
    // A second call throws because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.seekBar = null;
    target.playOrStop = null;
    target.characterEdit = null;
    target.speakersText = null;
    target.headIv = null;
    target.popupLayout = null;
    target.backLayout = null;
    target.charNumText = null;

    // The three required click views are always set by the constructor, so their listeners are
    // removed without null checks.
    rightView.setOnClickListener(null);
    rightView = null;
    playOrStopView.setOnClickListener(null);
    playOrStopView = null;
    backView.setOnClickListener(null);
    backView = null;
    // Optional views are checked first, because their fields were never set if the view was not in
    // the layout.
    if (ivRightView != null) {
      ivRightView.setOnClickListener(null);
      ivRightView = null;
    }
    if (pauseView != null) {
      pauseView.setOnClickListener(null);
      pauseView = null;
    }
    if (volumeView != null) {
      volumeView.setOnClickListener(null);
      volumeView = null;
    }
    if (speedView != null) {
      speedView.setOnClickListener(null);
      speedView = null;
    }
    if (pauseHalfView != null) {
      pauseHalfView.setOnClickListener(null);
      pauseHalfView = null;
    }
    if (pause1sView != null) {
      pause1sView.setOnClickListener(null);
      pause1sView = null;
    }
    if (pause2sView != null) {
      pause2sView.setOnClickListener(null);
      pause2sView = null;
    }
    if (speakersLayoutView != null) {
      speakersLayoutView.setOnClickListener(null);
      speakersLayoutView = null;
    }

    // Lets the base binding clear the fields it bound in its own constructor.
    super.unbind();
  }
}
