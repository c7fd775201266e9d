/*
 * Lists anchors in item_anchor_change rows, each with a head image, a localized name and
 * introduction, a use button and a play button. The use button needs a logged-in user and hands
 * the anchor back to whichever of three host activities owns the view's context. The play button
 * drives an AnchorAudioListener and uses the shared imageView field to remember the playing
 * button. A second click on that button stops playback, a click on another button stops the old
 * one first, and complete() resets the field.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.ChangeAnchorActivity;
import com.jalsator.texttospeechyuanli.activity.DialectAllTypeActivity;
import com.jalsator.texttospeechyuanli.activity.MultilingualSelectAnchorActivity;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.util.AnchorUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;
import com.blankj.utilcode.util.ToastUtils;

public class DialectChangeSelectAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {

    public DialectChangeSelectAdapter() {
        super(R.layout.item_anchor_change);
    }

    private AnchorAudioListener anchorAudioListener;

    @Override
    protected void convert(BaseViewHolder holder, Anchor anchor) {
        ImageView iv_head = holder.getView(R.id.imageView3);
        AnchorUtils.setHeadImg(iv_head, anchor);
        TextView tv_title = (TextView) holder.getView(R.id.textView3);
        LanguageChangeUtils.setAnchorName(tv_title, anchor);
        TextView tv_context = (TextView) holder.getView(R.id.textView4);
        LanguageChangeUtils.setAnchorIntroduce(tv_context, anchor);

        TextView tv_emo_count = (TextView) holder.getView(R.id.tv_emo_count);
        // The emotion count is always hidden in this list.
        tv_emo_count.setVisibility(View.GONE);
        ShapeTextView tv_use = (ShapeTextView) holder.getView(R.id.tv_use);
        tv_use.setOnClickListener(v -> {
            if (!GeneralUtils.isLogin(v.getContext())) {
                ToastUtils.showLong(v.getContext().getResources().getString(R.string.please_login_first));
                return;
            }
            // If the context is none of these three activities, the button does nothing after the
            // login check.
            if (v.getContext() instanceof ChangeAnchorActivity) {
                ((ChangeAnchorActivity) v.getContext()).resultAnchor(anchor);
            } else if (v.getContext() instanceof DialectAllTypeActivity) {
                ((DialectAllTypeActivity) v.getContext()).resultAnchor(anchor);
            } else if (v.getContext() instanceof MultilingualSelectAnchorActivity) {
                ((MultilingualSelectAnchorActivity) v.getContext()).resultAnchor(anchor);
            }
        });

        View iv_play = holder.getView(R.id.iv_play);
        iv_play.setOnClickListener(v -> {
            if (anchorAudioListener != null) {
                // Any previously playing button is deselected and stopped first. If it is the
                // button just clicked, the click only stops, so tapping twice toggles playback
                // off.
                if (imageView != null) {
                    imageView.setSelected(false);
                    anchorAudioListener.stopAudio(imageView);
                    if (iv_play == imageView) {
                        imageView = null;
                        return;
                    } else {
                        imageView = null;
                    }
                }
                anchorAudioListener.playAudio(iv_play, anchor);
            }
        });
    }

    /**
     * The currently playing play button, or null. This class only reads and clears the field, so
     * the stop-and-toggle step runs only when the playing view has been stored here from outside.
     */
    public View imageView;

    public void setAnchorAudioListener(AnchorAudioListener anchorAudioListener) {
        this.anchorAudioListener = anchorAudioListener;
    }

    public interface AnchorAudioListener {
        void playAudio(View v, Anchor anchor);

        void stopAudio(View v);
    }


    /**
     * Deselects and forgets the playing button, for example when its audio finishes, so the next
     * click starts playback instead of stopping it.
     */
    public void complete() {
        if (imageView != null) {
            imageView.setSelected(false);
            imageView = null;
        }
    }
}
