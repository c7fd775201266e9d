/*
 * Connects HomeChildToolsFragment's annotated fields and click handlers to its inflated layout;
 * ButterKnife.bind finds this class by the target's class name plus _ViewBinding. The constructor
 * looks up each view by id, casts it to the field's type and stores it on the fragment. For each
 * clickable view it also keeps a reference and installs a DebouncingOnClickListener that calls the
 * matching handler. unbind reverses all of this: it nulls the fragment's fields, removes each
 * listener and drops the saved references, so it can succeed once per binding.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class HomeChildToolsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which also marks the binding as already
     * released.
     */
    private HomeChildToolsFragment target;

    /**
     * Each clickable view is kept apart from the fragment field so unbind can still remove its
     * listener after that field has been nulled.
     */
    private View shapeLinearLayoutClickView;
    private View shapeLinearLayout2ClickView;
    private View consVideoEditClickView;
    private View consPicToVideoClickView;
    private View consVoiceClickView;
    private View consLongVoiceClickView;
    private View consVideoNumClickView;
    private View consPicToVideoNumClickView;
    private View linearLayoutClickView;

    public HomeChildToolsFragment_ViewBinding(final HomeChildToolsFragment target, View source) {
        this.target = target;

        // Reused for every clickable lookup, so each result must be saved into its own field
        // before the next lookup overwrites it.
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing from the layout or the view has a different type.
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        // The description names both the field and the method, so a missing view reports every
        // binding that depends on it.
        view = Utils.findRequiredView(source, R.id.shapeLinearLayout, "field 'shapeLinearLayout' and method 'onShapeLinearLayoutClicked'");
        target.shapeLinearLayout = Utils.castView(view, R.id.shapeLinearLayout, "field 'shapeLinearLayout'", LinearLayout.class);
        shapeLinearLayoutClickView = view;
        // The debouncing listener ignores further clicks until its re-enable runs on the main
        // thread, so a quick double tap calls the handler once and does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShapeLinearLayoutClicked();
            }
        });
        target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
        view = Utils.findRequiredView(source, R.id.shapeLinearLayout2, "field 'shapeLinearLayout2' and method 'onShapeLinearLayout2Clicked'");
        target.shapeLinearLayout2 = Utils.castView(view, R.id.shapeLinearLayout2, "field 'shapeLinearLayout2'", ConstraintLayout.class);
        shapeLinearLayout2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShapeLinearLayout2Clicked();
            }
        });
        target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cons_video_edit, "field 'consVideoEdit' and method 'onTvVideoEditClicked'");
        target.consVideoEdit = Utils.castView(view, R.id.cons_video_edit, "field 'consVideoEdit'", ConstraintLayout.class);
        consVideoEditClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvVideoEditClicked();
            }
        });
        target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cons_pic_to_video, "field 'consPicToVideo' and method 'onConsPicToVideoClicked'");
        target.consPicToVideo = Utils.castView(view, R.id.cons_pic_to_video, "field 'consPicToVideo'", ConstraintLayout.class);
        consPicToVideoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConsPicToVideoClicked();
            }
        });
        // Views without a handler are only found and cast; no separate reference is kept for them.
        target.guideline2 = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guideline2'", Guideline.class);
        target.textView11 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'textView11'", TextView.class);
        target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
        target.tvVoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_voice_num, "field 'tvVoiceNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cons_voice, "field 'consVoice' and method 'onConsVoiceClicked'");
        target.consVoice = Utils.castView(view, R.id.cons_voice, "field 'consVoice'", ConstraintLayout.class);
        consVoiceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConsVoiceClicked();
            }
        });
        target.textView16 = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'textView16'", TextView.class);
        target.tvLongVoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_long_voice_num, "field 'tvLongVoiceNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cons_long_voice, "field 'consLongVoice' and method 'onConsLongVoiceClicked'");
        target.consLongVoice = Utils.castView(view, R.id.cons_long_voice, "field 'consLongVoice'", ConstraintLayout.class);
        consLongVoiceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConsLongVoiceClicked();
            }
        });
        target.textView15 = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'textView15'", TextView.class);
        target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cons_video_num, "field 'consVideoNum' and method 'onConsVideoNumClicked'");
        target.consVideoNum = Utils.castView(view, R.id.cons_video_num, "field 'consVideoNum'", ConstraintLayout.class);
        consVideoNumClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConsVideoNumClicked();
            }
        });
        target.textView17 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'textView17'", TextView.class);
        target.tvPicToVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_to_video_num, "field 'tvPicToVideoNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cons_pic_to_video_num, "field 'consPicToVideoNum' and method 'onConsPicToVideoNumClicked'");
        target.consPicToVideoNum = Utils.castView(view, R.id.cons_pic_to_video_num, "field 'consPicToVideoNum'", ConstraintLayout.class);
        consPicToVideoNumClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConsPicToVideoNumClicked();
            }
        });
        // The banner is bound last; its handler opens the same screen as the shapeLinearLayout
        // card.
        view = Utils.findRequiredView(source, R.id.linearLayout, "field 'linearLayout' and method 'onLinearLayoutClicked'");
        target.linearLayout = Utils.castView(view, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        linearLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLinearLayoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HomeChildToolsFragment target = this.target;
        // A second unbind fails fast instead of touching listeners that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest means the binding counts as released even if a later
        // step throws.
        this.target = null;

        // Nulling every field lets the fragment outlive its view without holding the old view
        // tree.
        target.textView2 = null;
        target.shapeLinearLayout = null;
        target.textView10 = null;
        target.shapeLinearLayout2 = null;
        target.textView13 = null;
        target.consVideoEdit = null;
        target.textView14 = null;
        target.consPicToVideo = null;
        target.guideline2 = null;
        target.textView11 = null;
        target.textView12 = null;
        target.tvVoiceNum = null;
        target.consVoice = null;
        target.textView16 = null;
        target.tvLongVoiceNum = null;
        target.consLongVoice = null;
        target.textView15 = null;
        target.tvVideoNum = null;
        target.consVideoNum = null;
        target.textView17 = null;
        target.tvPicToVideoNum = null;
        target.consPicToVideoNum = null;
        target.linearLayout = null;

        // Removing each listener cuts the anonymous listener's link back to the fragment, so the
        // old views no longer keep the fragment reachable.
        shapeLinearLayoutClickView.setOnClickListener(null);
        shapeLinearLayoutClickView = null;
        shapeLinearLayout2ClickView.setOnClickListener(null);
        shapeLinearLayout2ClickView = null;
        consVideoEditClickView.setOnClickListener(null);
        consVideoEditClickView = null;
        consPicToVideoClickView.setOnClickListener(null);
        consPicToVideoClickView = null;
        consVoiceClickView.setOnClickListener(null);
        consVoiceClickView = null;
        consLongVoiceClickView.setOnClickListener(null);
        consLongVoiceClickView = null;
        consVideoNumClickView.setOnClickListener(null);
        consVideoNumClickView = null;
        consPicToVideoNumClickView.setOnClickListener(null);
        consPicToVideoNumClickView = null;
        linearLayoutClickView.setOnClickListener(null);
        linearLayoutClickView = null;
    }
}
