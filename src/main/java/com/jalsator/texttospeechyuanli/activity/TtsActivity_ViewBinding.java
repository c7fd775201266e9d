/*
 * Connects TtsActivity's layout to its fields and gives each control its own click handler. The
 * constructor finds each required view by id under a root view. It assigns ten views to the
 * activity's fields and attaches debounced click listeners to eleven views. Each listener calls a
 * different no-argument method on the activity: one for the title-bar right text, play, music, the
 * back control, the speaker picker, volume and speed, and one each for four pause buttons. Every
 * clickable view is also kept in a view7f… field so unbind can remove its listener after nulling
 * the activity's fields. Calling unbind a second time throws.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class TtsActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bindings; unbind sets it to null before clearing anything, so a
     * repeated unbind is caught at the first check.
     */
    private TtsActivity target;

    /**
     * Stored only so unbind can remove the listener from this view; the other view7f… fields work
     * the same way for their views.
     */
    private View view7f0904d5;

    private View view7f0901f2;

    private View view7f09028b;

    private View view7f0902ce;

    private View view7f0902cc;

    private View view7f0902cd;

    private View view7f09054c;

    private View view7f0903ae;

    private View view7f0902cb;

    private View view7f0903ad;

    private View view7f090242;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity's content
     * view is set.
     */
    public TtsActivity_ViewBinding(TtsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TtsActivity_ViewBinding(final TtsActivity target, View source) {
        this.target = target;

        View view;
        // Display-only views such as this one get a field but no listener; a missing id or wrong
        // type throws here rather than leaving the field null.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mIvHead'", ImageView.class);
        // tv_right is bound to a field and also gets a listener. Unlike the single-handler
        // pattern, each listener here calls its own method and passes no view, so renaming or
        // removing one of those methods breaks only its own control.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onRightClick'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        view7f0904d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightClick();
            }
        });
        target.mTvAnchor = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'mTvAnchor'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        // iv_play gets both a field, which the activity can use to change its image, and a
        // listener that calls onPlayClick.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onPlayClick'");
        target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        view7f0901f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayClick();
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.popupLayout = Utils.findRequiredViewAsType(source, R.id.popup_layout, "field 'popupLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.music, "field 'mTvMusic' and method 'onMusicClick'");
        target.mTvMusic = Utils.castView(view, R.id.music, "field 'mTvMusic'", TextView.class);
        view7f09028b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMusicClick();
            }
        });
        // The pause, volume, speed, speakers and back controls get a listener but no field, so the
        // activity can react to their clicks but has no reference to change them.
        view = Utils.findRequiredView(source, R.id.pause_half, "method 'onPauseHalfClick'");
        view7f0902ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPauseHalfClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pause_1s, "method 'onPauseOneSecondClick'");
        view7f0902cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPauseOneSecondClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pause_2s, "method 'onPauseTwoSecondClick'");
        view7f0902cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPauseTwoSecondClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.volume, "method 'onVolumeClick'");
        view7f09054c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVolumeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.speed, "method 'onSpeedClick'");
        view7f0903ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSpeedClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pause, "method 'onPauseClick'");
        view7f0902cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPauseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.speakers_layout, "method 'onSpeakersClick'");
        view7f0903ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSpeakersClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onBackClick'");
        view7f090242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        TtsActivity target = this.target;
        // Throws on a repeated unbind, because target was already nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field so the activity drops its references to views it no longer shows.
        target.mIvHead = null;
        target.mTvRight = null;
        target.mTvAnchor = null;
        target.mEditText = null;
        target.mTvNumber = null;
        target.mIvPlay = null;
        target.seekBar = null;
        target.mTvTitle = null;
        target.popupLayout = null;
        target.mTvMusic = null;

        // Removing each listener drops the anonymous listener that holds target; without this step
        // the views would keep the activity reachable.
        view7f0904d5.setOnClickListener(null);
        view7f0904d5 = null;
        view7f0901f2.setOnClickListener(null);
        view7f0901f2 = null;
        view7f09028b.setOnClickListener(null);
        view7f09028b = null;
        view7f0902ce.setOnClickListener(null);
        view7f0902ce = null;
        view7f0902cc.setOnClickListener(null);
        view7f0902cc = null;
        view7f0902cd.setOnClickListener(null);
        view7f0902cd = null;
        view7f09054c.setOnClickListener(null);
        view7f09054c = null;
        view7f0903ae.setOnClickListener(null);
        view7f0903ae = null;
        view7f0902cb.setOnClickListener(null);
        view7f0902cb = null;
        view7f0903ad.setOnClickListener(null);
        view7f0903ad = null;
        view7f090242.setOnClickListener(null);
        view7f090242 = null;
    }
}
