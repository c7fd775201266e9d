/*
 * Lets the user pick a time range of a local video with a K4LVideoTrimmer, cut that range into a
 * new file with EpEditor, and preview playback in a VideoView. start() passes the source path as
 * the "file_path" extra, and initData reads it back. The trimmer's getDuration callback stores the
 * chosen range in startTime and endTime, and cupVideo later reads those values. A successful cut
 * replaces videoPath with the new file, sets isCup and rebuilds the trimmer and thumbnail from it.
 * Leaving through back, save or the back key posts a sticky FilePathEvent with videoPath, but only
 * when isCup is true.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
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

/**
 * Description:
 *      视频裁剪页面
 */
public class VideoCupActivity extends AppCompatActivity {
    private static final String TAG = VideoCupActivity.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_right)
    TextView rightTv;
    @BindView(R.id.play_iv)
    ImageView playIv;
    @BindView(R.id.play_time_tv)
    TextView playTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.vv_video)
    VideoView videoView;
    @BindView(R.id.play_bar)
    SeekBar playSb;
    @BindView(R.id.video_iv)
    ImageView videoIv;
    @BindView(R.id.timeLine)
    K4LVideoTrimmer cupVt;

    /**
     * Filled by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    //video视频截取开始时间
    private int startTime = 0;
    //video视频截取结束时间
    private int endTime = 0;
    // 视频路径
    private String videoPath;
    /**
     * Output file of the most recent cut, built in cupVideo; on success it is copied into
     * videoPath.
     */
    private String videoCupPath;
    private RecordManager mAudioManager;
    /**
     * Total duration in milliseconds, set in initKVideoTrimmer; updateVideoProgress divides by it
     * to get a percentage.
     */
    private int videoSumTime;
    /**
     * Becomes true only in the cut's onSuccess and false in onFailure; it decides whether leaving
     * the page posts a FilePathEvent.
     */
    private boolean isCup;// 是否已有截取视频

    /**
     * Loading dialog shown while a cut runs; both onSuccess and onFailure dismiss it.
     */
    private Dialog dialog;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * updateVideoProgress runs there. A message with what 2 redraws progress once, and
     * updateVideoProgress queues the next one itself.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // 刷新一次播放进度
                    updateVideoProgress();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before the init calls because they use the bound views.
        // initData must run before initListeners because initListeners uses the mAudioManager that
        // initData sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_cup);
        unbinder = ButterKnife.bind(this);
        setHeader();
        initViews();
        initData();
        initListeners();
    }

    /**
     * Description: 参数配置UI
     */
    public void setHeader() {
        titleTv.setText("视频截取");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("保存");
    }

    public void initViews() {
    }

    public void initData() {
        mAudioManager = RecordManager.getInstance();
        // The key must match the one written by start(); a missing extra gives null, which reaches
        // Uri.parse and FileInputStream.
        videoPath = getIntent().getStringExtra("file_path");
        MyLog.i(TAG, "initData: " + videoPath);
        isCup = false;// 默认当前不存在截取视频
        initKVideoTrimmer(videoPath);
        initImg();
    }

    /**
     * Description: K4LVideoTrimmer初始化
     */
    private void initKVideoTrimmer(String videoPath) {
        // The binding looks up timeLine as optional, so cupVt can be null. In that case none of
        // this runs: no video URI, no duration and no trimmer listeners.
        if (cupVt != null) {
            final Uri videoUri = Uri.parse(videoPath);
            videoView.setVideoURI(videoUri);
            // 获取视频的播放总时长，单位为毫秒 ms
            videoSumTime = GeneralUtils.getVideoSumTime(videoPath);// 当前视频播放总时长
            MyLog.i(TAG, "initKVideoTrimmer: " + videoSumTime);
            endTimeTv.setText(GeneralUtils.getDateString(videoSumTime));
            // 最大的裁剪长度为视频总时长
            int maxVideoDuration = videoSumTime;
            cupVt.setMaxDuration(maxVideoDuration);
            // 监听Video修剪，会返回给调用者开始时间和结束时间
            cupVt.setOnTrimVideoListener(new OnTrimVideoListener() {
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
                public void getDuration(int startTime, int endTime, float startTimeP, float endTimeP) {
                    // The trimmer reports the range in milliseconds (cupVideo divides by 1000).
                    // Seeking to the new start lets the preview show where the range begins.
                    VideoCupActivity.this.startTime = startTime;
                    VideoCupActivity.this.endTime = endTime;
                    videoView.seekTo(startTime);
                    MyLog.i(TAG, "getDuration: startTime=" + startTime + ", endTime=" + endTime);
                }

                @Override
                public void onError(String message) {
                    MyLog.i(TAG, "onError: " + message.toString());
                }
            });

            // 视频准备完成监听
            cupVt.setOnK4LVideoListener(new OnK4LVideoListener() {
                @Override
                public void onVideoPrepared() {
                }
            });

            // 设置要裁剪的本地视频
            cupVt.setVideoURI(videoUri);

            // 显示视频信息
            cupVt.setVideoInformationVisibility(true);
        }
    }

    /**
     * Reads a frame with MediaMetadataRetriever and shows it as the still thumbnail that covers
     * the VideoView until playback starts. An IOException from opening the file or releasing the
     * retriever is rethrown unchecked and stops the activity. It is called again after every
     * successful cut so the thumbnail matches the new videoPath.
     */
    private void initImg() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();//实例化MediaMetadataRetriever对象
        try {
            mmr.setDataSource(new FileInputStream(videoPath).getFD());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Bitmap bitmap = mmr.getFrameAtTime();
        videoIv.setImageBitmap(bitmap);
        try {
            mmr.release();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The audio-stage and prepared listeners are empty; only the completion listener has effect,
     * resetting the player UI through onVideoCompleted.
     */
    public void initListeners() {
        // 录音管理器录音状态监听事件
        mAudioManager.setOnAudioStageListener(new RecordManager.AudioStageListener() {
            @Override
            public void wellPrepared() {
            }
        });
        // 准备播放视频监听
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        // 播放完视频
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoCompleted();
            }
        });
    }

    /**
     * 启动视频截取页面，带参数 filePath
     *
     * @param context 页面
     * @param filePath 路径
     */
    public static void start(Activity context, String filePath) {
        // Writes the path under "file_path", the key that initData reads.
        Intent intent = new Intent(context, VideoCupActivity.class);
        intent.putExtra("file_path", filePath);
        context.startActivity(intent);
    }

    @OnClick({R.id.ll_back, R.id.tv_right, R.id.play_iv, R.id.tv_video_cut})
    public void onClick(View view) {
        // Back and save behave the same way: each posts the event only after a successful cut,
        // then closes the page.
        switch (view.getId()) {
            // 返回键
            case R.id.ll_back:
                // 判断是否经历过视频截取操作
                MyLog.i(TAG, "onClick: " + isCup);
                if (isCup) {
                    // After a cut, videoPath holds the new file's path. Because the event is
                    // sticky, a subscriber that registers later still receives it.
                    EventBus.getDefault().postSticky(new FilePathEvent(videoPath));
                }
                finish();
                break;
            // 保存
            case R.id.tv_right:
                if (isCup) {
                    EventBus.getDefault().postSticky(new FilePathEvent(videoPath));
                }
                finish();
                break;
            // 视频截取
            case R.id.tv_video_cut:
                cupVideo();
                break;
            // 视频播放暂停
            case R.id.play_iv:
                onClickVideoPlayPause();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the key-down and key-up of one back press pass through here, so the event can be
        // posted twice. The sticky store keeps only the latest event per class. super then carries
        // out the normal back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isCup) {
                EventBus.getDefault().postSticky(new FilePathEvent(videoPath));
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Description: 裁剪视频
     */
    private void cupVideo() {
        // Rejects an empty or reversed range before any work is done. For example, start 4000 and
        // end 4000 is rejected here.
        if (startTime == endTime || startTime > endTime) {
            ToastUtil.makeText(this, "请重新选择视频剪切的长度");
            return;
        }
        int cupTime = endTime - startTime;
        // For example, start 2500 and end 3200 give 700 ms, which is rejected as shorter than one
        // second.
        if (cupTime < 1000) {
            ToastUtil.makeText(this, "视频剪切长度不能小于1秒");
            return;
        }
        // 视频裁剪中
        dialog = DialogUIUtils.showLoading(this, "视频裁剪中", true, false, false, false).show();
        // 视频裁剪逻辑
        int start = startTime / 1000;// 将 startTime 裁剪起始位置
        int duration = endTime / 1000 - start;// 将 endTime 裁剪时间长度
        Long time = new Date().getTime();// 当前时间戳
        // The name joins the temp directory, "cup", the current epoch milliseconds and the source
        // file's extension, so each cut writes a different file.
        videoCupPath = Constants.TEMP_VIDEO_CUP_PATH + "cup" + time + FileUtil.getExtensionName(videoPath);
        // Makes sure the output directory exists before EpEditor writes into it.
        FileUtil.createNewDir(Constants.TEMP_VIDEO_CUP_PATH);// 创建
        FileUtil.createNewFile(videoPath);// 创建
        MyLog.i(TAG, "cupVideo: start=" + start + ", duration=" + duration);
        MyLog.i(TAG, "cupVideo: start=" + videoPath + ", videoCupPath=" + videoCupPath);
        // 根据视频路径创建 EpVideo
        EpVideo epVideo = new EpVideo(videoPath);
        // 开始结束裁剪
        epVideo.clip(start, duration);
        // 设定输出的路径
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(videoCupPath);
        // 执行裁剪
        EpEditor epEditor = new EpEditor(this);
        // Runs the clip asynchronously and reports back through the callbacks; the dialog stays up
        // until one of them runs.
        epEditor.exec(epVideo, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                // 视频裁剪完成
                dialog.dismiss();
                MyLog.i(TAG, "onSuccess: " + videoCupPath);
                // Switching videoPath first makes the rebuilt trimmer, the thumbnail and any later
                // FilePathEvent all use the new file. Rebuilding also updates videoSumTime to the
                // new duration.
                videoPath = videoCupPath;
                isCup = true;
                initKVideoTrimmer(videoCupPath);
                initImg();
            }

            @Override
            public void onFailure() {
                dialog.dismiss();
                // Resetting the flag means leaving the page after a failed cut posts no event.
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

    /**
     * Toggles playback. Pausing removes the queued progress message so the polling loop stops.
     * Starting hides the thumbnail, shows the VideoView and sends an immediate message to start
     * the loop again.
     */
    private void onClickVideoPlayPause() {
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

    /**
     * Works out progress as a whole-number percentage of the total duration. For example, position
     * 15000 of 60000 ms gives 15000 * 100 / 60000 = 25. It then reschedules itself every 500 ms
     * until removeMessages(2) is called.
     */
    private void updateVideoProgress() {
        if (videoView == null) {
            return;
        }
        int currentPosition = videoView.getCurrentPosition();// 当前视频播放时长
        int progress = currentPosition * 100 / videoSumTime;// videoSumTime：视频总时长，毫秒
        playSb.setProgress(progress);// 当前进度
        playTimeTv.setText(GeneralUtils.getDateString(currentPosition));
        // 发送延迟消息500ms
        handler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * Stops the polling loop, rewinds to zero and brings back the thumbnail, so the next tap on
     * play starts from the beginning.
     */
    private void onVideoCompleted() {
        handler.removeMessages(2);
        playSb.setProgress(0);
        videoView.seekTo(0);
        playTimeTv.setText("00:00");
        playIv.setImageResource(R.mipmap.play);
        videoIv.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with onPause, so the activity only receives events while it is in
        // the foreground.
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
        // Clears the bound views and click listeners after the activity is gone.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
