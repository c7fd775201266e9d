/*
 * Connects MakeFragment to its view: required views are looked up and cast into the fragment's
 * fields, and the clickable ones get a debounced listener that calls target.onClick with the
 * clicked view. Six buttons are looked up with plain findViewById and wired only when found, so
 * one binding serves layouts with or without them. unbind undoes this once: it nulls the twelve
 * fields, detaches the listeners, checking the optional ones for null, and clears the base class
 * last.
 */
package com.jalsator.texttospeechyuanli.fragment;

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

/**
 * Wires the MakeFragment views into its fields. onClick is @Optional: its ids that are also fields
 * are required, the pause, speed and volume buttons are bound only when the layout has them.
 */
public class MakeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; its null state is what makes a second unbind throw.
   */
  private MakeFragment target;

  private View backLayoutView;

  private View rightTvView;

  private View playOrStopView;

  private View musicTextView;

  private View speakersLayoutView;

  /**
   * The six optional view fields stay null when the layout lacks the id, and unbind relies on
   * that.
   */
  private View pauseHalfView;

  private View pause1sView;

  private View pause2sView;

  private View speedView;

  private View volumeView;

  private View pauseView;

  public MakeFragment_ViewBinding(final MakeFragment target, View source) {
    // Base fields are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when ll_back is missing, and castView throws when it is not a
    // LinearLayout; the text names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.ll_back, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // The listener captures target, so it keeps the fragment reachable from the view until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleTv, characterEdit, charNumText, seekBar, popupLayout, speakersText and headIv are
    // fields only and get no listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.characterEdit = Utils.findRequiredViewAsType(source, R.id.edit_character, "field 'characterEdit'", EditText.class);
    target.charNumText = Utils.findRequiredViewAsType(source, R.id.char_num, "field 'charNumText'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.play_or_stop, "field 'playOrStop' and method 'onClick'");
    target.playOrStop = Utils.castView(view, R.id.play_or_stop, "field 'playOrStop'", ImageView.class);
    playOrStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music, "field 'musicText' and method 'onClick'");
    target.musicText = Utils.castView(view, R.id.music, "field 'musicText'", TextView.class);
    musicTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.popupLayout = Utils.findRequiredViewAsType(source, R.id.popup_layout, "field 'popupLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.speakers_layout, "field 'speakersLayout' and method 'onClick'");
    target.speakersLayout = Utils.castView(view, R.id.speakers_layout, "field 'speakersLayout'", LinearLayout.class);
    speakersLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.speakersText = Utils.findRequiredViewAsType(source, R.id.speakers, "field 'speakersText'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    // Plain findViewById returns null instead of throwing, so a layout without pause_half simply
    // gets no listener here.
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
    // Same optional pattern: each id is looked up, and only a found view is stored and given a
    // listener.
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
  }

  @Override
  public void unbind() {
    MakeFragment target = this.target;
    // Guards against a second call; target is nulled at once, so later calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields are cleared without checks, since the constructor required each of them.
    target.backLayout = null;
    target.titleTv = null;
    target.rightTv = null;
    target.characterEdit = null;
    target.charNumText = null;
    target.seekBar = null;
    target.playOrStop = null;
    target.musicText = null;
    target.popupLayout = null;
    target.speakersLayout = null;
    target.speakersText = null;
    target.headIv = null;

    // The five required clickable views were always stored, so their listeners are removed without
    // a null check.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    playOrStopView.setOnClickListener(null);
    playOrStopView = null;
    musicTextView.setOnClickListener(null);
    musicTextView = null;
    speakersLayoutView.setOnClickListener(null);
    speakersLayoutView = null;
    // Optional views are checked first: a view absent from the layout left its field null, and
    // calling setOnClickListener on it would throw.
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
    if (speedView != null) {
      speedView.setOnClickListener(null);
      speedView = null;
    }
    if (volumeView != null) {
      volumeView.setOnClickListener(null);
      volumeView = null;
    }
    if (pauseView != null) {
      pauseView.setOnClickListener(null);
      pauseView = null;
    }

    // The base binding is cleared last, the reverse of the constructor.
    super.unbind();
  }
}
