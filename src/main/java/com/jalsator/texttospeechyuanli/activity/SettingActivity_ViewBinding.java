/*
 * Wires SettingActivity's views to its fields and click handlers, and tears the wiring down again.
 * The constructor looks up each required view by id under a root view, stores ten of them in the
 * activity's fields, and attaches a debounced click listener to six of them. All six listeners
 * call the single target.onClick(View), so one handler serves every clickable view. Each clickable
 * view is also kept in a view7f… field here, so unbind can detach its listener after clearing the
 * activity's fields. Call unbind only once per binding.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bindings; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private SettingActivity target;

    /**
     * Keeps the tv_right view so unbind can remove its listener; each view7f… field below does the
     * same for one clickable view.
     */
    private View view7f0904d5;

    private View view7f0900ef;

    private View view7f0900d7;

    private View view7f0902e8;

    private View view7f090242;

    private View view7f0900d2;

    /**
     * Binds against the window's decor view, so it must run after the activity's content view is
     * set, or the required lookups fail.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source, and castView throws if the
        // view is not the stated type, so a layout mismatch fails here rather than leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightText' and method 'onClick'");
        target.rightText = Utils.castView(view, R.id.tv_right, "field 'rightText'", TextView.class);
        view7f0904d5 = view;
        // The listener captures target and passes on the clicked view, so onClick must tell the
        // six clickable views apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.compound_btn, "field 'compoundBtn' and method 'onClick'");
        target.compoundBtn = Utils.castView(view, R.id.compound_btn, "field 'compoundBtn'", Button.class);
        view7f0900ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.circNum_ll, "field 'circNumLl' and method 'onClick'");
        target.circNumLl = Utils.castView(view, R.id.circNum_ll, "field 'circNumLl'", LinearLayout.class);
        view7f0900d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are display-only: they get a field but no listener, so unbind only has to
        // null them.
        target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.music_name_tv, "field 'musicNameTv'", TextView.class);
        target.circNumIv = Utils.findRequiredViewAsType(source, R.id.circNum_iv, "field 'circNumIv'", ImageView.class);
        target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'playSeekBar'", SeekBar.class);
        target.playTv = Utils.findRequiredViewAsType(source, R.id.play_tv, "field 'playTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.playOrStop_iv, "field 'playIv' and method 'onClick'");
        target.playIv = Utils.castView(view, R.id.playOrStop_iv, "field 'playIv'", ImageView.class);
        view7f0902e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // ll_back and choiceMusic_ll get a listener but no field, so the stored view is the only
        // handle unbind has on them.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        view7f090242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choiceMusic_ll, "method 'onClick'");
        view7f0900d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call finds target already null and throws instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightText = null;
        target.compoundBtn = null;
        target.circNumLl = null;
        target.musicNameTv = null;
        target.circNumIv = null;
        target.playSeekBar = null;
        target.playTv = null;
        target.timeTv = null;
        target.playIv = null;
        target.mTvTitle = null;

        // Removing each listener drops the anonymous listener that holds target, so the views no
        // longer keep the activity reachable after unbind.
        view7f0904d5.setOnClickListener(null);
        view7f0904d5 = null;
        view7f0900ef.setOnClickListener(null);
        view7f0900ef = null;
        view7f0900d7.setOnClickListener(null);
        view7f0900d7 = null;
        view7f0902e8.setOnClickListener(null);
        view7f0902e8 = null;
        view7f090242.setOnClickListener(null);
        view7f090242 = null;
        view7f0900d2.setOnClickListener(null);
        view7f0900d2 = null;
    }
}
