/*
 * Lets the user pick a time range on a trimmer widget, preview the video with play/pause and a
 * progress bar, and cut that range into a new file. start() launches it with a "file_path" extra;
 * initData reads that path and initKVideoTrimmer loads its duration and records the chosen range
 * in startTime/endTime. cupVideo validates the range and clips it with EpEditor. On success,
 * videoPath is switched to the cut file, the views reload and isCup is set. Leaving by back, save
 * or the back key then posts the new path as a sticky FilePathEvent.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.Event;
import com.jalsator.texttospeechyuanli.entry.FilePathEvent;
import com.jalsator.texttospeechyuanli.media.RecordManager;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSubtitleActivity extends AppCompatActivity {
    private static final String TAG = VideoSubtitleActivity.class.getSimpleName();
    /**
     * True only after a successful cut and reset to false when a cut fails; it decides whether the
     * new path is posted on exit.
     */
    private boolean isCup;//是否已经被裁剪

    private Unbinder unbinder;
    private String videoPath;//视频路径
    /**
     * Built in cupVideo from the temp directory, "cup", a millisecond timestamp and the source
     * extension; on success it replaces videoPath.
     */
    private String videoCupPath;//视频裁剪后保存路径
    private Dialog dialog;

    @BindView(R.id.play_iv)
    ImageView playIv;
    @BindView(R.id.play_bar)
    SeekBar playSb;
    @BindView(R.id.play_time_tv)
    TextView playTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.vv_video)
    VideoView videoView;

    @BindView(R.id.video_iv)
    ImageView videoIv;
    @BindView(R.id.timeLine)
    K4LVideoTrimmer cupVt;

    @BindView(R.id.tv_right)
    TextView rightTv;
    @BindView(R.id.tv_title)
    TextView titleTv;

    private RecordManager mAudioManager;//音频管理器

    /**
     * Both values are milliseconds from the trimmer's getDuration callback and stay 0 until the
     * user moves the trimmer, so cupVideo rejects a cut before that because startTime equals
     * endTime.
     */
    private int startTime = 0;    //裁剪视频起始时间
    private int endTime = 0;      //裁剪视频结束时间
    /**
     * Full length in milliseconds from the file's metadata, used as the divisor in
     * updateVideoProgress.
     */
    private int videoSumTime;

    /**
     * Main-thread handler: message 1 swaps to the cut file and reloads the preview as the cut's
     * onSuccess does; message 2 runs one progress update that reschedules itself, so removing
     * message 2 stops the loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MyLog.i(TAG, " 视频裁切成功");
                    videoPath = videoCupPath;
                    initKVideoTrimmer();
                    initImg();
                    break;

                case 2:
                    updateVideoProgress();
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_subtitle);
        // Views must be bound before setHeader and initData touch them, and initData must run
        // before initListeners because the listeners use mAudioManager assigned there.
        unbinder = ButterKnife.bind(this);

        setHeader();
        initViews();
        initData();
        initListeners();
    }

    public void initViews() {

    }

    /**
     * 设置头部
     */
    public void setHeader() {
        titleTv.setText("视频截取");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("保存");
    }


    public void initData() {
        mAudioManager = RecordManager.getInstance();
        // The path is opened with FileInputStream below, so it must name a local file.
        videoPath = getIntent().getStringExtra("file_path");
        MyLog.i(TAG, "initData: " + videoPath);
        isCup = false;

        initKVideoTrimmer();

        initImg();

    }

    /**
     * 初始化K4LVideoTrimmer控件
     */
    private void initKVideoTrimmer() {
        // Runs on first load and after each cut, reloading both the VideoView and the trimmer from
        // the current videoPath; everything is skipped when the optional trimmer view is absent
        // from the layout.
        Log.i(TAG, "initKVideoTrimmer: " + videoPath);

        if (null != cupVt) {
            Uri uri = Uri.parse(videoPath);
            videoView.setVideoURI(uri);
            //获取到视频文件的时间
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(new FileInputStream(videoPath).getFD());//本地文件
            } catch (IOException e) {
                // An unreadable file turns into a RuntimeException and ends the activity.
                throw new RuntimeException(e);
            }
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a millisecond string; parseInt throws if it is missing.
            videoSumTime = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            endTimeTv.setText(GeneralUtils.getDateString(videoSumTime));

            int timeInMs = Integer.parseInt(time);
            // The trimmer may select up to the whole video.
            cupVt.setMaxDuration(timeInMs);

            try {
                retriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            cupVt.setOnTrimVideoListener(new OnTrimVideoListener() {

                @Override
                public void getDuration(int startDuration, int endDuration, float leftProgressBarPos, float rightProgressBarPos) {
                    startTime = startDuration;
                    endTime = endDuration;
                    // Seeking the preview to the new start keeps the shown frame in step with the
                    // selection.
                    videoView.seekTo(startTime);
                }

                @Override
                public void onTrimStarted() {
                    MyLog.i(TAG, "onTrimStarted: ");
                }

                @Override
                public void getResult(Uri uri) {
                    MyLog.i(TAG, "getResult: " + uri.getPath());
                }

                @Override
                public void cancelAction() {
                    MyLog.i(TAG, "cancelAction: ");
                }

                @Override
                public void onError(String message) {
                    MyLog.i(TAG, "onError: " + message.toString());
                }
            });

            cupVt.setOnK4LVideoListener(new OnK4LVideoListener() {
                @Override
                public void onVideoPrepared() {

                }
            });

            cupVt.setVideoURI(uri);

            cupVt.setVideoInformationVisibility(true);
        }
    }

    /**
     * Grabs a representative frame with getFrameAtTime and shows it as the poster while the video
     * is not playing; it is called again after a cut so the poster matches the new file.
     */
    private void initImg() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(new FileInputStream(videoPath).getFD());//本地文件
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Bitmap bitmap = retriever.getFrameAtTime();
        videoIv.setImageBitmap(bitmap);
        try {
            retriever.release();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void initListeners() {

        mAudioManager.setOnAudioStageListener(new RecordManager.AudioStageListener() {

            @Override
            public void wellPrepared() {
            }
        });


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                onVideoCompleted();
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {

    }

    public static void start(Activity context, String filePath) {
        // A null or empty path shows a toast and launches nothing.
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(context, R.string.no_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, VideoSubtitleActivity.class);
        intent.putExtra("file_path", filePath);
        context.startActivity(intent);
    }

    @OnClick({R.id.play_iv, R.id.tv_right, R.id.ll_back, R.id.tv_video_cut})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and save behave the same: post the cut path only if a cut succeeded, then
            // finish; the event is sticky so a subscriber that registers later still receives it.
            case R.id.ll_back:
                MyLog.i(TAG, "onClick: " + isCup);
                if (isCup) {
                    EventBus.getDefault().postSticky(new FilePathEvent(videoPath));
                }
                finish();
                break;
            case R.id.play_iv:
                onClickVideoPlayPause();
                break;
            case R.id.tv_video_cut:
                cupVideo();
                break;
            case R.id.tv_right:
                if (isCup) {
                    EventBus.getDefault().postSticky(new FilePathEvent(videoPath));
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The hardware back key posts the same event, then default handling proceeds, since the
        // event is not consumed here.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isCup) {
                EventBus.getDefault().postSticky(new FilePathEvent(videoPath));
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * 裁剪视频
     */
    private void cupVideo() {

        // The end must lie after the start; the untouched 0/0 selection fails here.
        if (startTime == endTime || startTime > endTime) {
            ToastUtil.makeText(this, "请重新选择视频剪切的长度");
            return;
        }

        // Cuts shorter than 1000 ms are refused.
        if ((endTime - startTime) < 1000) {
            ToastUtil.makeText(this, "视频剪切长度不能小于1秒");
            return;
        }
        dialog = DialogUIUtils.showLoading(this, "视频裁剪中", true, false, false, false).show();

        // Times become whole seconds and the second argument is passed as a length: startTime 2500
        // and endTime 7800 give startVideo 2, endVideo 7, then a length of 5, so sub-second parts
        // are dropped.
        int startVideo = startTime / 1000;
        int endVideo = endTime / 1000;

        endVideo = endVideo - startVideo;

        Long timeStamp = new Date().getTime();
        videoCupPath = Constants.TEMP_VIDEO_CUP_PATH + "cup" + timeStamp + FileUtil.getExtensionName(videoPath);
        FileUtil.createNewDir(Constants.TEMP_VIDEO_CUP_PATH);
        FileUtil.createNewFile(videoPath);

        EpVideo epVideo = new EpVideo(videoPath);
        epVideo.clip(startVideo, endVideo);

        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(videoCupPath);
        // The edit runs asynchronously; every outcome dismisses the loading dialog.
        new EpEditor(this).exec(epVideo, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {

                dialog.dismiss();
                MyLog.i(TAG, "onSuccess: ");
                // The cut file becomes the source, so a further cut applies to it rather than to
                // the original.
                videoPath = videoCupPath;
                isCup = true;

                initKVideoTrimmer();
                initImg();
            }

            @Override
            public void onFailure() {
                dialog.dismiss();

                // The previous videoPath is left unchanged, so the user can retry with another
                // range.
                isCup = false;
                ToastUtil.makeText(getApplicationContext(), "抱歉，暂不支持该格式视频。请重新选择其他视频处理");
                MyLog.i(TAG, "onFailure: ");

            }

            @Override
            public void onProgress(float progress) {
                MyLog.i(TAG, "onProgress: " + progress);
            }
        });

    }

    private void onClickVideoPlayPause() {
        // Pausing removes pending progress updates; playing hides the poster and starts the update
        // loop.
        if (videoView.isPlaying()) {
            handler.removeMessages(2);
            playIv.setImageResource(R.mipmap.play);
            videoView.pause();
        } else {
            videoIv.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.start();
            handler.sendEmptyMessage(2);
            playIv.setImageResource(R.mipmap.play_pause);
        }
    }

    private void updateVideoProgress() {
        // videoView is cleared to null by unbind, so a late update stops here instead of
        // rescheduling.
        if (null == videoView) {
            return;
        }
        int currentPosition = videoView.getCurrentPosition();
        // Scales the position to 0..100 of the full length: at 15000 ms of 60000 ms, position is
        // 25.
        int position = (100 * currentPosition) / videoSumTime;

        playSb.setProgress(position);
        playTimeTv.setText(GeneralUtils.getDateString(currentPosition));
        // Repeats every 500 ms until message 2 is removed.
        handler.sendEmptyMessageDelayed(2, 500);
    }

    private void onVideoCompleted() {
        // Stops the loop and resets the bar, time text, icon and poster to the not-started state.
        handler.removeMessages(2);
        playSb.setProgress(0);
        videoView.seekTo(0);
        playTimeTv.setText("00:00");
        playIv.setImageResource(R.mipmap.play);
        videoIv.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration in onResume pairs with unregistration in onPause; the sticky subscriber
        // receives the last sticky Event when it registers.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields and click listeners set by the binding.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
