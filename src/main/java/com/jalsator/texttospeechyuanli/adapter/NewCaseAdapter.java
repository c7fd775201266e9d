/*
 * Shows audio and video cases with a name line, voice and music lines and a cover image, and a tap
 * on the cover toggles playback through CaseListener. A tap while imageView holds a view with id
 * iv_start deselects that view, clears the field and calls stopAudio. Any other tap passes this
 * row's iv_start view and music URL to playAudio. Taps do nothing while no CaseListener is set.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.CaseResp;

import org.raphets.roundimageview.RoundImageView;

public class NewCaseAdapter extends BaseQuickAdapter<CaseResp.AudioAndVideoBean, BaseViewHolder> {
    private CaseListener caseListener;

    public NewCaseAdapter() {
        super(R.layout.item_new_case);
    }

    /**
     * A single field shared by all rows, so a tap on any row stops whichever view is recorded
     * here. It is assigned from outside, and this class only clears it.
     */
    public ImageView imageView;

    @Override
    protected void convert(BaseViewHolder helper, CaseResp.AudioAndVideoBean item) {

        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.getAudioName());
        TextView user = helper.getView(R.id.tv_user);
        user.setText("配音：" + item.getVoiceName());
        ((TextView) helper.getView(R.id.bgm_tv)).setText("音乐：" + item.getBgmName());

        RoundImageView iv = helper.getView(R.id.iv);
        String videoImages = item.getVoiceImages();
        // Loads the voice image URL into the cover, which also serves as the tap target for
        // playback.
        Glide.with(iv).load(videoImages).into(iv);
        ImageView start = helper.getView(R.id.iv_start);
        // 已有播放中的按钮时停止播放，否则开始播放
        iv.setOnClickListener(v -> {
            if (caseListener != null) {
                if (imageView != null && imageView.getId() == R.id.iv_start) {
                    imageView.setSelected(false);
                    imageView = null;
                    caseListener.stopAudio();
                } else {
                    caseListener.playAudio(start, item.getMusicURL());
                }
            }
        });
    }

    public void setCaseListener(CaseListener caseListener) {
        this.caseListener = caseListener;
    }

    public interface CaseListener {
        void playAudio(ImageView imageView, String path);

        void stopAudio();
    }
}
