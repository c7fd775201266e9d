/*
 * Plays a video whose file path comes from the intent, records the user's voice over it, and mixes
 * that recording into a new video. The record button goes through a permission helper to
 * recordStartStop, which either starts recording or ends it and runs the mix. While recording, the
 * video restarts from the beginning and the prepared listener mutes it, and two self-repeating 500
 * ms handler messages drive the progress bar (what 2) and the elapsed time and voice line (what
 * 3). Recording ends either on a second tap or when the video completes; both paths reach
 * runVideoAddRecordCmd. The shared flag isRecord decides which path is taken and whether playback
 * is muted.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import VideoHandle.EpEditor;
import java.io.IOException;
import VideoHandle.OnEditorListener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.Event;
import com.jalsator.texttospeechyuanli.media.RecordManager;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.util.BaseUtils;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频录音界面
 */
public class RecordActivity extends AppCompatActivity {

    private static final String TAG = RecordActivity.class.getSimpleName();
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.iv_record)
    ImageView recordIv;
    @BindView(R.id.recordTime_tv)
    TextView recordTimeTv;
    @BindView(R.id.vv_video)
    VideoView videoView;
    @BindView(R.id.play_iv)
    ImageView playIv;
    @BindView(R.id.record_hint_tv)
    TextView recordHintTv;
    @BindView(R.id.recordLine_view)
    VoiceLineView recordLineView;
    @BindView(R.id.video_iv)
    ImageView videoIv;
    @BindView(R.id.play_sb)
    SeekBar playSb;
    @BindView(R.id.videoVolume_sb)
    SeekBar videoVolumeSb;

    /**
     * File path from the intent extra "file_path"; used for the thumbnail, the VideoView URI and
     * the duration lookup.
     */
    private String videoPath;

    /**
     * 是否需要显示请求权限弹框
     */
    private boolean isShowPermissionDialog = false;

    private boolean isRecord = false;// 是否录音

    private RecordManager mAudioManager;
    /**
     * Duration in milliseconds read from the file's metadata; it is the divisor in
     * updateVideoProgress.
     */
    private int videoSumTime;
    /**
     * Elapsed recording time in milliseconds. Each what-3 tick adds 500, and setRecordStopView
     * resets it to 1, so the first tick shows 501 ms.
     */
    private int recordingTime = 1;

    /**
     * Each case re-posts its own message 500 ms later, so a tick keeps running until
     * removeMessages or onDestroy clears it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    updateVideoProgress();
                    break;
                case 3:
                    recordingTime += 500;
                    recordTimeTv.setText(GeneralUtils.getDateString(recordingTime));
                    handler.sendEmptyMessageDelayed(3, 500);
                    // Current amplitude from RecordManager, narrowed to int so VoiceLineView can
                    // draw it.
                    double volume = mAudioManager.getMaxAmplitude();
                    recordLineView.setVolume((int) volume);
                    break;
            }
        }
    };
    /**
     * Loading dialog created by runVideoAddRecordCmd; it is dismissed by the editor callbacks, or
     * at once when no recording file exists.
     */
    private Dialog dialog;
    /**
     * Unmixed input video that is passed to the mixer; it holds the same value as videoPath.
     */
    private String sourceVideoPath;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        // Views must be bound first, because initViews and initData write to the bound fields.
        unbinder = ButterKnife.bind(this);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        titleTv.setText("添加录音");
        mTvRight.setText("完成");
        mTvRight.setVisibility(View.GONE);
    }

    private void initData() {
        sourceVideoPath = videoPath = getIntent().getStringExtra("file_path");
        initImg();
        Uri uri = Uri.parse(videoPath);
        videoView.setVideoURI(uri);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoPath);
        // The duration arrives as a string of milliseconds; parseInt throws if it is missing or
        // not numeric.
        String videoDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        videoSumTime = Integer.parseInt(videoDuration);
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        mAudioManager = RecordManager.getInstance();
    }

    /**
     * On API 23 and later, if the record permission is missing, the request runs only once; the
     * saved "isReqRecord" flag makes later calls show a toast instead.
     */
    private void openPermissions() {
        isShowPermissionDialog = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "openPermissions: 没有录音权限");
                if (!new BaseSharedPreference(BaseUtils.getContext(), "isReqRecord").getBoolean("isReqRecord", false)) {
                    RxPermissionsUtils.record(this, () -> {
                    });

                    new BaseSharedPreference(this, "isReqRecord").saveBoolean("isReqRecord", true);
                } else {
                    ToastUtil.makeText(this, "您已拒绝该权限。如需使用本功能请手动到权限管理中允许录音权限");
                }
            }
        }
    }

    /**
     * Handles request code 301. When the permission is denied and a rationale may still be shown,
     * the screen closes. Otherwise, which includes the case where the user chose not to be asked
     * again, a dialog offers the app settings page; cancelling or dismissing it also closes the
     * screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 301:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        finish();
                    } else {
                        new AlertDialog.Builder(this)
                                .setMessage("获取麦克风权限失败，将导致录音无法正常使用，请到设置页面手动授权")
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                        // Set after the settings page opens, so it records that
                                        // the user was sent there to grant the permission.
                                        isShowPermissionDialog = true;
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                    }
                                })
                                .show();
                    }
                }
                break;
        }
    }

    private void initListeners() {
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                onVideoCompleted();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // 录音配音，则将视频静音
                if (isRecord) {
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.start();
                }
            }
        });
    }

    private void initImg() {
        // Memory and disk caching are both skipped, so the thumbnail is read from the video file
        // each time.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(Uri.fromFile(new File(videoPath))).apply(options).into(videoIv);
    }

    @OnClick({R.id.tv_right, R.id.back_iv, R.id.iv_record, R.id.play_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:// 返回
                finish();
                break;
            case R.id.iv_record:// 点击开始录音
                // recordStartStop runs from the callback given to the permission helper, not
                // directly from the click.
                RxPermissionsUtils.record(this, () -> recordStartStop());
                break;
            case R.id.play_iv:// 播放 / 暂停
                onClickVideoPlayPause();
                break;

        }
    }

    /**
     * The same button toggles between the two modes: while recording, a tap ends it and mixes;
     * otherwise a tap starts recording.
     */
    private void recordStartStop() {
        if (isRecord)
            runVideoAddRecordCmd();
        else
            startRecord();
    }

    private void startRecord() {
        // Audio focus is taken and other sound muted before recording; runVideoAddRecordCmd hands
        // it back.
        GeneralUtils.muteAudioFocus(this, true);
        // If the recorder cannot be prepared, none of the state changes; isRecord stays false.
        if (!mAudioManager.prepareAudio()) {
            Toast.makeText(this, "请在手机设置-权限管理中开启录音权限", Toast.LENGTH_LONG).show();
            return;
        }
        // The video is rewound before isRecord is set. At this point onVideoCompleted sees false
        // and does not start a mix.
        onVideoCompleted();
        onClickVideoPlayPause();
        isRecord = true;
        recordTimeTv.setText("00:00");
        recordHintTv.setVisibility(View.VISIBLE);
        recordIv.setImageResource(R.mipmap.recording);
        // Starts the recording tick; setRecordStopView removes it.
        handler.sendEmptyMessage(3);
    }

    /**
     * 视频播放完
     */
    private void onVideoCompleted() {
        // Stops the progress tick and rewinds. The view then returns to showing the thumbnail, not
        // the player.
        handler.removeMessages(2);
        playSb.setProgress(0);
        videoView.seekTo(0);
        playIv.setImageResource(R.mipmap.play);
        videoIv.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        // 如果还在录音就停止，并配音。
        if (isRecord) {
            runVideoAddRecordCmd();
        }
    }

    /**
     * 更改录音状态，停止录音，并且配音
     */
    private void runVideoAddRecordCmd() {
        // Cleared first, so the video's completion handler and the prepared listener no longer
        // treat playback as a recording.
        isRecord = false;
        setRecordStopView();
        GeneralUtils.muteAudioFocus(this, false);
        dialog = DialogUIUtils.showLoading(this, "配音中...", true, false, false, false).show();
        // The mix runs only if the temporary recording exists. The video is kept at volume 1 and
        // the recording is boosted to 25.
        if (FileUtil.isExists(Constants.TEMP_VIDEO_RECORD_PATH))
            videoAddMusic(sourceVideoPath, Constants.TEMP_VIDEO_RECORD_PATH, Constants.VIDEO_ADD_RECORD, 1f, 25f);
        else
            dialog.dismiss();
    }

    /**
     * 录音结束View改变
     */
    private void setRecordStopView() {
        // Pauses playback, stops the time tick, resets the counter and releases the recorder.
        // Afterwards mAudioManager must be prepared again before the next recording.
        videoPause();
        playIv.setEnabled(true);
        recordingTime = 1;
        handler.removeMessages(3);
        recordIv.setImageResource(R.mipmap.record);
        mAudioManager.release();
        recordHintTv.setVisibility(View.GONE);
    }

    private void videoPause() {
        // Does nothing when the video is not playing, so calling it twice is harmless.
        if (videoView.isPlaying()) {
            handler.removeMessages(2);
            playIv.setImageResource(R.mipmap.play);
            videoView.pause();
        }
    }

    private void onClickVideoPlayPause() {
        if (videoView.isPlaying()) {// 暂停播放
            videoPause();
        } else {// 播放
            videoIv.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.start();
            // Starts the progress tick, which re-posts itself until videoPause or onVideoCompleted
            // removes it.
            handler.sendEmptyMessage(2);
            playIv.setImageResource(R.mipmap.play_pause);
        }
    }

    /**
     * 更新视频播放进度
     */
    private void updateVideoProgress() {
        // Guards against the field having been cleared by unbind in onDestroy.
        if (videoView == null) return;
        // Multiplying before dividing keeps integer precision; for example, a position of 4500 ms
        // in a 9000 ms video gives 4500*100/9000 = 50.
        int p = videoView.getCurrentPosition() * 100 / videoSumTime;
        playSb.setProgress(p);
        handler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * Entry point for this screen. A null or empty path shows a toast and the screen does not
     * open.
     */
    public static void start(Activity activity, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(activity, R.string.no_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, RecordActivity.class);
        intent.putExtra("file_path", filePath);
        activity.startActivity(intent);
    }

    /**
     * 视频配音
     */
    private void videoAddMusic(String videoSourcePath, String musicPath, String destPath, float videoVolumeF, float musicVolumeF) {
        if (!FileUtil.isExists(musicPath)) {
            ToastUtil.makeText(this, "配音失败，请重试");
            return;
        }
        // Deletes any earlier output so the editor writes the file fresh.
        FileUtil.isDel(destPath);
        new EpEditor(this).music(videoSourcePath, musicPath, destPath, videoVolumeF, musicVolumeF, new OnEditorListener() {
            @Override
            public void onSuccess() {
                dialog.dismiss();
                // Posted as a sticky event, so a subscriber that registers later still gets the
                // mixed file's path and type.
                EventBus.getDefault().postSticky(new Event(destPath, Constants.VIDEO_ADD_RECORD_TYPE));
                RecordActivity.this.finish();
            }

            @Override
            public void onFailure() {
                dialog.dismiss();
                ToastUtil.makeText(RecordActivity.this,"配音失败，请重试");
            }

            @Override
            public void onProgress(float progress) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both ticks before any more can run against views that unbind is about to null.
        handler.removeCallbacksAndMessages(null);
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
        if (GeneralUtils.isNotNull(mAudioManager)) {
            mAudioManager.release();
        }
    }
}
