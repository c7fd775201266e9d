/*
 * Plays one video whose address and thumbnail come from the launching intent's "videoPath" and
 * "imgPath" extras, under a toolbar with a title and a back button. onCreate binds the views, sets
 * up the player and loads the thumbnail with Glide. Back presses go to the player first, and
 * leaving the screen releases all playback.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoCaseActivity extends AppCompatActivity {
    @BindView(R.id.jc_video)
    JCVideoPlayerStandard mJcVideo;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;

    private Unbinder unbinder;

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_case);
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText("视频案例");
        // getStringExtra returns null for a missing extra, and that null is passed on to the
        // player and to Glide.
        final String imgUrl = getIntent().getStringExtra("imgPath");
        final String videoUrl = getIntent().getStringExtra("videoPath");
        Log.i("VideoCaseActivity", "onCreate: videoUrl= " + videoUrl);
        Log.i("VideoCaseActivity", "onCreate: imgUrl= " + imgUrl);
        mJcVideo.setUp(videoUrl, 0, " ");
        // Center crop fills the thumbnail area and trims its edges rather than leaving empty
        // bands.
        mJcVideo.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(imgUrl).into(mJcVideo.thumbImageView);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, and the activity then
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops playback whenever the screen is left, not only when it
        // finishes.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
