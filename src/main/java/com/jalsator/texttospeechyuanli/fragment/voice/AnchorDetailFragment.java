/*
 * Shows one voice anchor's detail page: an image, a name, an introduction and a row of tag labels,
 * plus controls to play a voice sample, go back, or go on to make audio with that voice. The data
 * arrives as a sticky AnchorEntry event, which fills mVoiceInfoResp and then drives initView and
 * addAnchorRelevant. The play handler depends on that field being set first. One MediaPlayer is
 * created on the first play tap and reused across taps. It is released and nulled when the page
 * pauses or is destroyed, or when the user goes on to the make step, so the next tap builds a
 * fresh player.
 */
package com.jalsator.texttospeechyuanli.fragment.voice;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.AnchorEntry;
import com.jalsator.texttospeechyuanli.entry.VoiceInfoResp;
import com.jalsator.texttospeechyuanli.fragment.MakeFragment;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:配音详情
 */
public class AnchorDetailFragment extends BaseFragment {

    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.anchor_iv)
    ImageView anchorIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.intro_tv)
    TextView introTv;
    @BindView(R.id.card_rl)
    RelativeLayout cardRl;
    @BindView(R.id.anchor_play_iv)
    ImageView playIv;
    @BindView(R.id.ll_back)
    LinearLayout backLl;
    @BindView(R.id.type_ll)
    LinearLayout typeLl;
    @BindView(R.id.make_tv)
    TextView makeTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.intro_hint_tv)
    TextView introHintTv;

    private Unbinder unbinder;

    /**
     * Set only by onEvent and null until the sticky event has been delivered, which the play
     * branch checks before reading it.
     */
    private VoiceInfoResp mVoiceInfoResp;

    /**
     * Created on first use and null again after playerRelease, so the next play tap recreates it.
     */
    private MediaPlayer mMediaPlayer;
    private String introUrl;

    @Override
    @OnClick({R.id.anchor_play_iv, R.id.ll_back, R.id.make_tv})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.anchor_play_iv:
                // Guards against a tap that comes before onEvent has supplied data; a short error
                // toast is shown instead.
                if (mVoiceInfoResp == null) {
                    ToastUtils.showShort("出现错误.请推出当前页面重试");
                    return;
                }
                MyLog.i("Anchor", "1onClick: " + (mMediaPlayer == null));
                if (GeneralUtils.isNull(mMediaPlayer))
                    mMediaPlayer = new MediaPlayer();
                MyLog.i("Anchor", "2onClick: " + (mMediaPlayer == null));
                // The button toggles: a playing sample is stopped and the icon is set back to
                // play; otherwise the intro URL is read again and playback starts with the pause
                // icon showing.
                if (mMediaPlayer.isPlaying()) {
                    playIv.setImageResource(R.mipmap.anchor_card_play);
                    mMediaPlayer.stop();
                } else {
                    introUrl = mVoiceInfoResp.getIntroduceURL();
                    MyLog.i("Anchor", "onClick: " + introUrl);
                    playIv.setImageResource(R.mipmap.anchor_card_pause);
                    playerMusic();
                }

                break;
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.make_tv:
                // The player is released before leaving, so the sample does not keep playing under
                // the next screen.
                playerRelease();
                // The next screen is added only from the Accept callback of the file permission
                // request. The voice is posted sticky so it stays available to a subscriber that
                // registers later.
                RxPermissionsUtils.file(getActivity(), (RxPermissionsUtils.Accept) () -> {
                    if (mVoiceInfoResp != null) {
                        EventBus.getDefault().postSticky(mVoiceInfoResp);
                        if (getFragmentManager() != null)
                            getFragmentManager().beginTransaction()
                                    .add(R.id.main_fragment_layout, new MakeFragment())
                                    .addToBackStack(null).commit();
                    }
                });
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_anchor_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Because the subscription is sticky, it also receives an AnchorEntry posted before this
     * fragment subscribed, as SubAnchorFragment does just before adding it. The event is removed
     * afterwards so it is not delivered again to a later subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AnchorEntry entry) {
        mVoiceInfoResp = null;
        mVoiceInfoResp = entry.getVoiceInfo();
        MyLog.i("Anchor", "onEvent: " + entry.getVoiceInfo());
        initView();
        addAnchorRelevant();
        AnchorEntry stickyEvent = EventBus.getDefault().getStickyEvent(AnchorEntry.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }


    private void initView() {
        titleTv.setText("配音师详情");
        String headUrl = "http://api.voiceapp.example:8054/" + mVoiceInfoResp.getVoiceImages();
        RequestOptions headRo = new RequestOptions().placeholder(R.mipmap.man);
        RequestOptions headIv = RequestOptions.circleCropTransform().error(R.mipmap.man);
        Glide.with(getActivity()).load(headUrl).apply(headIv).into(anchorIv);
        nameTv.setText("配音员：" + mVoiceInfoResp.getVoiceName());
        introTv.setText(mVoiceInfoResp.getIntroduce());
    }

    private void addAnchorRelevant() {
        // A non-null unbinder means onCreateView bound the views, so typeLl exists. For example, a
        // relevant value of "warm,deep" gives two labels, each 35dp wide and 30dp high with 10px
        // side margins. Calling removeAllViews first stops a repeated event from adding duplicate
        // labels.
        if (GeneralUtils.isNotNull(unbinder)) {
            typeLl.setOrientation(LinearLayout.HORIZONTAL);
            String[] relevant = mVoiceInfoResp.getRelevant().split(",");
            typeLl.removeAllViews();
            for (int i = 0; i < relevant.length; i++) {
                TextView tv = new TextView(getActivity());
                tv.setText(relevant[i]);
                tv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params;
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 10, 0);//4个参数按顺序分别是左上右下
                tv.setLayoutParams(params);
                tv.setHeight(DensityUtil.dip2px(getActivity(), 30.0F));
                tv.setWidth(DensityUtil.dip2px(getActivity(), 35.0F));
                tv.setBackgroundResource(R.mipmap.anchor_type_bg);
                typeLl.addView(tv);
            }
        }
    }

    private void playerMusic() {
        // reset returns the player to its idle state, so setDataSource is accepted even after an
        // earlier stop or a finished playback.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(introUrl);
            // Preparation runs asynchronously, so playback is started in the prepared callback
            // rather than here.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playIv.setImageResource(R.mipmap.anchor_card_play);
                    // On completion the icon goes back to play and the player is reset, so the
                    // next tap runs the full reset, set-source and prepare cycle.
                    mMediaPlayer.reset();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void playerRelease() {
        try {
            if (GeneralUtils.isNotNull(mMediaPlayer)) {
                mMediaPlayer.release();
                mMediaPlayer = null;
                playIv.setImageResource(R.mipmap.anchor_card_play);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page, even for a moment, releases the player, so the next play tap starts
        // from a new instance.
        playerRelease();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerRelease();
        // Skips unbinding when onCreateView never bound the views.
        if (GeneralUtils.isNotNull(unbinder))
            unbinder.unbind();
    }
}
