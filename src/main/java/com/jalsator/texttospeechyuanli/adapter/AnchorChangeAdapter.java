/*
 * Renders Anchor entries through BaseQuickAdapter using item_anchor_change: name, head image and
 * introduction are filled by utility classes, and the emotion and role counts are shown only when
 * nonzero. The use button acts only for logged-in users and branches on the hosting Context.
 * ChangeAnchorActivity and DialectAllTypeActivity receive the anchor through resultAnchor, while
 * MainActivity opens EmotionalAnchorActivity with it. All play buttons share the imageView field,
 * which marks the active button; a tap stops that button's audio and then either stops there or
 * starts the tapped anchor through AnchorAudioListener.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.jalsator.texttospeechyuanli.MainActivity;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.ChangeAnchorActivity;
import com.jalsator.texttospeechyuanli.activity.DialectAllTypeActivity;
import com.jalsator.texttospeechyuanli.activity.EmotionalAnchorActivity;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.util.AnchorUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;

public class AnchorChangeAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {

    /**
     * While null, play taps do nothing at all, including stopping current audio.
     */
    private AnchorAudioListener anchorAudioListener;

    /**
     * One field shared by every row; null means no play button is marked active.
     */
    public View imageView;

    public AnchorChangeAdapter() {
        super(R.layout.item_anchor_change);
    }

    @Override
    protected void convert(BaseViewHolder holder, Anchor anchor) {
        // 主播名字
        TextView textView3 = holder.getView(R.id.textView3);
        LanguageChangeUtils.setAnchorName(textView3, anchor);
        // 主播头像
        ImageView imageView3 = holder.getView(R.id.imageView3);
        AnchorUtils.setHeadImg(imageView3, anchor);
        Log.d(TAG, "convert: " + GsonUtils.toJson(anchor));
        // 主播标签
        TextView textView4 = holder.getView(R.id.textView4);
        LanguageChangeUtils.setAnchorIntroduce(textView4, anchor);
        // 情感数量
        TextView tv_emo_count = holder.getView(R.id.tv_emo_count);
        // A zero count hides the label entirely; a count of 3 shows "3" followed by the emotions
        // string.
        if (anchor.getEmotioncount() == 0) {
            tv_emo_count.setVisibility(View.GONE);
        } else {
            tv_emo_count.setVisibility(View.VISIBLE);
            tv_emo_count.setText(anchor.getEmotioncount() + mContext.getString(R.string.emotions));
        }
        // 角色数量
        TextView tv_role_count = holder.getView(R.id.tv_role_count);
        if (anchor.getRolecount() == 0) {
            tv_role_count.setVisibility(View.GONE);
        } else {
            tv_role_count.setVisibility(View.VISIBLE);
            tv_role_count.setText(anchor.getRolecount() + mContext.getString(R.string.roles));
        }
        // 使用按钮
        ShapeTextView tv_use = holder.getView(R.id.tv_use);
        tv_use.setOnClickListener((view) -> {
            // Login is checked when the button is tapped, not when the row is bound, so logging in
            // later takes effect without rebinding.
            if (GeneralUtils.isLogin(view.getContext())) {
                // The first matching host wins, in this order; a logged-in tap in any other host
                // Context does nothing.
                if (view.getContext() instanceof ChangeAnchorActivity) {
                    ((ChangeAnchorActivity) view.getContext()).resultAnchor(anchor);
                } else {
                    if (view.getContext() instanceof DialectAllTypeActivity) {
                        ((DialectAllTypeActivity) view.getContext()).resultAnchor(anchor);
                    } else if (view.getContext() instanceof MainActivity) {
                        // The Anchor object travels as an Intent extra under the key "anchor", so
                        // the receiving activity must read it with that key.
                        view.getContext().startActivity(new Intent(view.getContext(), EmotionalAnchorActivity.class).putExtra("anchor", anchor));
                    }
                }
            } else {
                ToastUtils.showLong(view.getContext().getResources().getString(R.string.please_login_first));
            }
        });
        // 播放按钮
        View iv_play = holder.getView(R.id.iv_play);
        // Trace: if button A is active and A is tapped, A is deselected and stopped and the method
        // returns, acting as a stop toggle. If B is tapped instead, A is stopped and cleared, then
        // B's anchor is played.
        iv_play.setOnClickListener((view) -> {
            if (anchorAudioListener != null) {
                if (imageView != null) {
                    imageView.setSelected(false);
                    anchorAudioListener.stopAudio(imageView);
                    // This is a reference comparison: only the very same view instance counts as
                    // tapping the active button.
                    if (iv_play == imageView) {
                        imageView = null;
                        return;
                    } else {
                        imageView = null;
                    }
                }
                // This method only reads and clears imageView and never assigns the tapped button
                // to it.
                anchorAudioListener.playAudio(iv_play, anchor);
            }
        });
    }

    public void setAnchorAudioListener(AnchorAudioListener anchorAudioListener) {
        this.anchorAudioListener = anchorAudioListener;
    }

    public interface AnchorAudioListener {
        void playAudio(View view, Anchor anchor);

        void stopAudio(View view);
    }

    /**
     * Unmarks the active button and forgets it without calling stopAudio, so it resets only the
     * view state.
     */
    public void complete() {
        if (imageView != null) {
            imageView.setSelected(false);
            imageView = null;
        }
    }
}
