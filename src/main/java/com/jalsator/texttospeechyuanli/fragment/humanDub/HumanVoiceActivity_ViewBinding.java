/*
 * Connects HumanVoiceActivity to its layout. The constructor looks up the help image and toolbar
 * title and assigns them to the activity. It then attaches debounced click listeners to the back
 * button and six tiles, each forwarding to the handler of the same name. unbind() clears the two
 * fields and detaches all seven listeners, and a second call throws.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsator.texttospeechyuanli.R;

public class HumanVoiceActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private HumanVoiceActivity target;

    /**
     * There is one stored view per click target, seven in all, so that unbind can detach every
     * listener.
     */
    private View toolbarBackView;
    private View ringTonesView;
    private View advertisementView;
    private View specialTopicView;
    private View narrationView;
    private View commentaryView;
    private View realSpeakView;

    public HumanVoiceActivity_ViewBinding(HumanVoiceActivity target) {
        // Searches from the window's decor view, so setContentView must have run first, as it does
        // in onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public HumanVoiceActivity_ViewBinding(final HumanVoiceActivity target, View source) {
        this.target = target;

        // Throws when the id is missing or the view's type differs; the quoted text names the
        // field in the error.
        target.mIvUseHelp = Utils.findRequiredViewAsType(source, R.id.iv_useHelp, "field 'mIvUseHelp'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);

        // Views that have only a click handler are not stored in the activity, only in this
        // binding.
        View view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
        toolbarBackView = view;
        // The debouncing listener drops a click that arrives while the previous one is still being
        // handled, so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ringTones, "method 'onRingToneClick'");
        ringTonesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRingToneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_advertisement, "method 'onAdvertisementClick'");
        advertisementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdvertisementClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_specialTopic, "method 'onSpecialTopicClick'");
        specialTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSpecialTopicClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_narration, "method 'onNarrationClick'");
        narrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNarrationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_commentary, "method 'onCommentaryClick'");
        commentaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentaryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_realSpeak, "method 'onRealSpeakClick'");
        realSpeakView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRealSpeakClick();
            }
        });
    }

    @Override
    public void unbind() {
        HumanVoiceActivity target = this.target;
        // The first unbind nulls target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only these two views are fields on the activity; clearing them means a use after
        // unbinding fails at once instead of touching a stale view.
        target.mIvUseHelp = null;
        target.mTvTitle = null;

        // Detaching the listeners removes the anonymous classes that capture the activity, so the
        // views stop referencing it.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        ringTonesView.setOnClickListener(null);
        ringTonesView = null;
        advertisementView.setOnClickListener(null);
        advertisementView = null;
        specialTopicView.setOnClickListener(null);
        specialTopicView = null;
        narrationView.setOnClickListener(null);
        narrationView = null;
        commentaryView.setOnClickListener(null);
        commentaryView = null;
        realSpeakView.setOnClickListener(null);
        realSpeakView = null;
    }
}
