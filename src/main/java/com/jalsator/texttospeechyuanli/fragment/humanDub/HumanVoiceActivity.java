/*
 * Shows the human dubbing entry screen: a toolbar, a help image scaled to the screen width, and
 * tiles that each open another screen. The ringtone tile opens HumanDubListActivity with the
 * isUpRing and id extras. The advertisement, special topic, narration and commentary tiles open
 * HumanDubList2Activity and pass only a dubType string. The realSpeak tile passes a package name
 * to GeneralUtils.launchAppDetail. Views are bound in onCreate after setContentView and unbound in
 * onDestroy.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.tools.ScreenUtils;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

//人工配音
public class HumanVoiceActivity extends AppCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.iv_useHelp)
    ImageView mIvUseHelp;
    /**
     * Set in onCreate and cleared in onDestroy, so unbinding runs at most once.
     */
    private Unbinder unbinder;

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_human_voice);
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText(R.string.human_voice);

        loadImg();
    }

    //加载使用说明图，按屏幕宽度等比缩放
    private void loadImg() {
        // This first load only measures the image: the SimpleTarget receives the decoded drawable
        // without displaying it.
        Glide.with(this).load(R.mipmap.human_dub_use_help).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                int imgWidth = resource.getIntrinsicWidth();
                int imgHeight = resource.getIntrinsicHeight();
                // Screen width minus a 40 dp margin; for example, a 1080 px screen with a 120 px
                // margin gives 960.
                float availableWidth = ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 40);

                ViewGroup.LayoutParams layoutParams = mIvUseHelp.getLayoutParams();
                // Keeps the aspect ratio: a 750×1500 image on 960 px gives 960 / 750 × 1500 =
                // 1920. availableWidth is a float, so the division is not truncated before the
                // multiply.
                layoutParams.height = (int) (availableWidth / imgWidth * imgHeight);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                // The second load places the image into the view after its height has been set.
                Glide.with(getActivity()).load(R.mipmap.human_dub_use_help).into(mIvUseHelp);
            }
        });
    }

    @OnClick(R.id.iv_ringTones)
    void onRingToneClick() {
        Intent intent = new Intent(this, HumanDubListActivity.class);
        // The ringtone tile sends a boolean and a numeric id instead of a dubType, unlike the
        // other tiles.
        intent.putExtra("isUpRing", true);
        intent.putExtra("id", 1);
        startActivity(intent);
    }

    @OnClick(R.id.iv_advertisement)
    void onAdvertisementClick() {
        Intent intent = new Intent(this, HumanDubList2Activity.class);
        // Each category tile opens the same list screen and differs only in the dubType string.
        intent.putExtra("dubType", "广告");//广告
        startActivity(intent);
    }

    @OnClick(R.id.iv_specialTopic)
    void onSpecialTopicClick() {
        Intent intent = new Intent(this, HumanDubList2Activity.class);
        intent.putExtra("dubType", "专题");//专题
        startActivity(intent);
    }

    @OnClick(R.id.iv_narration)
    void onNarrationClick() {
        Intent intent = new Intent(this, HumanDubList2Activity.class);
        intent.putExtra("dubType", "旁白");//旁白
        startActivity(intent);
    }

    @OnClick(R.id.iv_commentary)
    void onCommentaryClick() {
        Intent intent = new Intent(this, HumanDubList2Activity.class);
        intent.putExtra("dubType", "飞碟说");
        startActivity(intent);
    }

    @OnClick(R.id.iv_realSpeak)
    void onRealSpeakClick() {
        GeneralUtils.launchAppDetail(MyApplication.getContext(), "com.velvovan.TheVoiceTalent1", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unbinding when it has already been done, since a second unbind throws.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Anonymous classes such as the Glide target use this method to reach the activity, because
     * `this` inside them refers to the anonymous object.
     */
    private Activity getActivity() {
        return this;
    }
}
