/*
 * Plays one video from a URL extra with its own control bar. onCreate binds the views, fills the
 * author row, wires the seek-bar, prepared, completion and error listeners, then sets the URI
 * while a spinner shows. onPlayClick is the single play-pause toggle, and it also starts or stops
 * mProgressTask, which copies the position into the seek bar and the elapsed time every 500 ms.
 * Preparation starts playback through that toggle. Pause, completion and destroy all stop the
 * polling.
 */
package com.jalsator.texttospeechyuanli;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.util.Locale;

/**
 * Plays a course video: a teacher's work (CourseSummaryFragment) or a course chapter
 * (CourseDetailActivity). Extras videoUrl, nickname, title and headImgUrl fill the player and the
 * author row.
 */
public class VideoPlayActivity extends AppCompatActivity {
    @BindView(R.id.ll_playProgress)
    LinearLayout mLlPlayProgress;
    @BindView(R.id.videoView)
    VideoView mVideoView;
    @BindView(R.id.seekBar)
    SeekBar mSbVideoPlay;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_describe)
    TextView mTvDescribe;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.tv_goChat)
    TextView mTvGoChat;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private Unbinder unbinder;
    /**
     * Bound to the main looper, so mProgressTask reads the player and updates the views on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Moves the seek bar and the elapsed time along with playback, twice a second. */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            showPosition(mVideoView.getCurrentPosition());
            // The task reposts itself and runs until removeCallbacks, so every stop path must
            // remove it.
            mHandler.postDelayed(this, 500);
        }
    };

    @OnClick(R.id.iv_play)
    void onPlayClick() {
        // The button, onPrepared and onPause share this toggle, so the icon and the polling always
        // follow the player's state.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mHandler.removeCallbacks(mProgressTask);
            mIvPlay.setImageResource(android.R.drawable.ic_media_play);
        } else {
            mVideoView.start();
            // post rather than postDelayed updates the position at once, before the 500 ms cadence
            // begins.
            mHandler.post(mProgressTask);
            mIvPlay.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    @OnClick(R.id.ll_back)
    void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // Binding must happen before any view field is used; unbind in onDestroy releases the
        // views.
        unbinder = ButterKnife.bind(this);

        mTvName.setText(getIntent().getStringExtra("nickname"));
        mTvDescribe.setText(getIntent().getStringExtra("title"));
        // circleCrop draws the avatar as a circle.
        Glide.with(this).load(getIntent().getStringExtra("headImgUrl")).apply(new RequestOptions().circleCrop()).into(mIvHead);
        // No caller passes price or fan data, so the shop row stays hidden.
        mTvPrice.setVisibility(View.GONE);
        mTvFans.setVisibility(View.GONE);
        mTvGoChat.setVisibility(View.GONE);

        mSbVideoPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. showPosition's setProgress also fires this callback
                // with fromUser false, and seeking on it would loop.
                if (fromUser) {
                    // Progress is in milliseconds, because onPrepared sets the maximum to the
                    // duration.
                    mVideoView.seekTo(progress);
                    showPosition(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mVideoView.setOnPreparedListener(mp -> {
            mProgressBar.setVisibility(View.GONE);
            // The seek bar's range is the duration in ms, so progress and position share one unit.
            mSbVideoPlay.setMax(mVideoView.getDuration());
            mTvEndTime.setText(formatTime(mVideoView.getDuration()));
            // The player is not playing yet, so the toggle starts playback as soon as the video is
            // ready.
            onPlayClick();
        });
        mVideoView.setOnCompletionListener(mp -> {
            mHandler.removeCallbacks(mProgressTask);
            // Pins the bar and the time at the end, since the last poll may have stopped short.
            // For example, a 125000 ms video shows 02:05.
            showPosition(mVideoView.getDuration());
            mIvPlay.setImageResource(android.R.drawable.ic_media_play);
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            mProgressBar.setVisibility(View.GONE);
            ToastUtil.makeText(this, "视频播放失败");
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and the completion listener is not called.
            return true;
        });
        // The spinner stays until onPrepared or onError hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        // CourseDetailActivity checks for an empty URL before it opens this screen.
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
    }

    private void showPosition(int position) {
        mSbVideoPlay.setProgress(position);
        mTvStartTime.setText(formatTime(position));
    }

    private static String formatTime(int millis) {
        // Integer division drops partial seconds: 125900 ms becomes 125 s, shown as 02:05. Minutes
        // are not capped, so one hour shows as 60:00.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing through the toggle also stops the polling and resets the icon; playback does not
        // resume by itself when the screen returns.
        if (mVideoView.isPlaying()) {
            onPlayClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The polling stops before stopPlayback so it cannot read the player afterwards. unbind
        // comes last because the earlier steps use bound views.
        mHandler.removeCallbacks(mProgressTask);
        mVideoView.stopPlayback();
        unbinder.unbind();
    }
}
