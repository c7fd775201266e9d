/*
 * Shows one saved dubbing record taken from the intent extra "data", decoding its anchor from
 * JSON, and either readies playback at once or first post-processes the audio. Records not yet
 * marked handled go through handler: type 1 mixes the anchor's background music into the voice
 * with FFmpeg, downloading the music first when absent, and type 2 fetches the audio through the
 * Microsoft engine. Each success path stores the new file path, sets the handled flag, updates the
 * record through the DAO session and calls setMyVoice again, which now reaches init to build the
 * MediaPlayer. While the activity lives, a polling thread sends message 0 to mHandler, which moves
 * the seek bar; isPrepared gates play, and onPause and onDestroy pause and release the player.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.greenDao.MyVoiceEntity;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.MusicUtil;
import com.jalsator.texttospeechyuanli.tts.MicrosoftEngineTextToSpeech;
import com.jalsator.texttospeechyuanli.tts.TextToSpeech;
import com.jalsator.texttospeechyuanli.util.AnchorUtils;
import com.jalsator.texttospeechyuanli.util.DialogUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class MyVoiceDetailsActivity extends NewBaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.include_frame_layout)
    FrameLayout includeFrameLayout;
    @BindView(R.id.linearLayout9)
    LinearLayout linearLayout9;
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.view_flag)
    ShapeView viewFlag;
    @BindView(R.id.view_start)
    ShapeView viewStart;
    @BindView(R.id.view_end)
    ShapeView viewEnd;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.anchor_name)
    TextView anchorName;
    @BindView(R.id.tv_change)
    ShapeTextView tvChange;
    @BindView(R.id.shapeLinearLayout3)
    ShapeLinearLayout shapeLinearLayout3;
    @BindView(R.id.shapeLinearLayout4)
    ShapeLinearLayout shapeLinearLayout4;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_share)
    ShapeTextView tvShare;
    @BindView(R.id.linearLayout8)
    LinearLayout linearLayout8;
    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.iv_complete)
    ImageView ivComplete;
    @BindView(R.id.shapeTextView2)
    ShapeTextView shapeTextView2;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    protected void setHeader() {
        // The bound `view` serves as the status bar placeholder, and dark status bar icons are
        // requested.
        ImmersionBar.with(this).statusBarView(view)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_voice_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.dub_detials);
        // The first progress step is always shown as reached; the second step's views are toggled
        // only by showView.
        viewStart.setSelected(true);
        tv1.setSelected(true);
        // When the extra is missing, the whole block is skipped, so no anchor is decoded and no
        // player is created.
        myVoiceEntity = (MyVoiceEntity) getIntent().getSerializableExtra("data");
        if (myVoiceEntity != null) {
            Log.d("TAG", "initView: " + GsonUtils.toJson(myVoiceEntity));
            // The anchor must be decoded before setMyVoice, because handler and synthesisBackMusic
            // read the anchor field.
            anchor = GsonUtils.fromJson(myVoiceEntity.getAnchor(), Anchor.class);
            setMyVoice(myVoiceEntity);
            setAnchor(anchor);
            AnchorUtils.setHeadImg(iv, anchor);

            // A record without edit text hides the text view rather than showing an empty one.
            if (myVoiceEntity.getEdText() != null) {
                shapeTextView2.setText(myVoiceEntity.getEdText());
            } else {
                shapeTextView2.setVisibility(View.GONE);
            }
        }

    }

    private void setAnchor(Anchor anchor) {
        anchorName.setText(anchor.getName());

    }

    /**
     * Runs twice for unprocessed records: first with the flag false to start processing, then from
     * a success callback with the flag true, which builds the player.
     */
    private void setMyVoice(MyVoiceEntity myVoiceEntity) {
        if (myVoiceEntity.getIsHandler()) {
            showView(true);
            init();
        } else {
            showView(false);
            handler(myVoiceEntity);
        }
    }

    /**
     * Decoded once in initView and read later by the processing methods, including from background
     * callbacks.
     */
    private Anchor anchor;

    private void showView(boolean visibility) {
        viewEnd.setSelected(visibility);
        tv2.setSelected(visibility);
        viewFlag.setSelected(visibility);
        ivComplete.setSelected(visibility);

    }

    /**
     * The same instance is changed in place by the processing callbacks and written back with the
     * DAO update.
     */
    private MyVoiceEntity myVoiceEntity;

    private void handler(MyVoiceEntity myVoiceEntity) {
        // Any type other than 1 or 2, or type 1 whose anchor has no background music, leaves the
        // record unhandled and creates no player, so pressing play only shows the buffering toast.
        if (myVoiceEntity.getType() == 1) {
            if (anchor.isHaveBackMusic()) {
                synthesisBackMusic(myVoiceEntity);
            }
        } else if (myVoiceEntity.getType() == 2) {
            //微软
            MicrosoftEngineTextToSpeech speech = new MicrosoftEngineTextToSpeech();
            handlerMicrosoft(speech, myVoiceEntity);
        }
    }

    /**
     * Shows loading, then requests audio by the record's audio id; start and error both clear the
     * loading dialog, and only success persists a result.
     */
    private void handlerMicrosoft(MicrosoftEngineTextToSpeech speech, MyVoiceEntity myVoiceEntity) {
        DialogUtils.showLoading(MyVoiceDetailsActivity.this);
        speech.request(myVoiceEntity.getAudioId(), new TextToSpeech.TextToSpeechListener() {
            @Override
            public void start() {
                DialogUtils.stopLoading();
            }

            @Override
            public void error(Exception error) {
                DialogUtils.stopLoading();
                ToastUtils.showLong(error.getMessage());
            }

            @Override
            public void successPath(String voiceUrl) {
                DialogUtils.stopLoading();
                // The copy is named by the current millisecond count, so each processing run
                // writes a fresh file and leaves the engine's returned file where it was.
                String newVoicePath = Constants.NEW_WORK_PATH + File.separator + System.currentTimeMillis() + ".mp3";
                FileUtils.createOrExistsFile(newVoicePath);
                FileUtils.copy(voiceUrl, newVoicePath);
                myVoiceEntity.setAudioPath(newVoicePath);
                myVoiceEntity.setIsHandler(true);
                MyApplication.getDaoSession().update(myVoiceEntity);
                setMyVoice(myVoiceEntity);
            }
        });
    }

    /**
     * Re-entered from OkHttp's response callback, so loading is shown through runOnUiThread. The
     * local music name comes from the URL: a URL ending in "/rain.mp3" maps to
     * BG_MUSIC_PATH/rain.mp3.
     */
    private void synthesisBackMusic(MyVoiceEntity myVoiceEntity) {
        String musicPath = Constants.BG_MUSIC_PATH + File.separator + FileUtils.getFileName(anchor.getBackMusicUrl());
        runOnUiThread(() -> DialogUtils.showLoading(MyVoiceDetailsActivity.this));

        //判断文件是不是存在
        if (FileUtils.isFileExists(musicPath)) {
            String newVoicePath = Constants.NEW_WORK_PATH + File.separator + System.currentTimeMillis() + ".mp3";
            FileUtils.createOrExistsFile(newVoicePath);
            // amix mixes the two inputs, and duration=first makes the output as long as the voice
            // track. The command is later split on single spaces, so neither path may contain a
            // space and still stay one argument.
            String command2 = "ffmpeg -y -i " + myVoiceEntity.getAudioPath() + " -i " + musicPath + " -filter_complex amix=inputs=2:duration=first:dropout_transition=2 -f mp3 " + newVoicePath;
            RxFFmpegInvoke.IFFmpegListener listener = new RxFFmpegInvoke.IFFmpegListener() {
                @Override
                public void onFinish() {
                    runOnUiThread(DialogUtils::stopLoading);
                    myVoiceEntity.setAudioPath(newVoicePath);
                    myVoiceEntity.setIsHandler(true);
                    MyApplication.getDaoSession().update(myVoiceEntity);
                    runOnUiThread(() -> setMyVoice(myVoiceEntity));
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                }

                @Override
                public void onCancel() {
                    runOnUiThread(DialogUtils::stopLoading);
                }

                @Override
                public void onError(String message) {
                    Log.d("synthesisBackMusic:", message);
                    runOnUiThread(DialogUtils::stopLoading);
                }
            };
            RxFFmpegInvoke.getInstance().runCommandAsync(command2.split(" "), listener);

        } else {
            // Download branch: a failed call just clears loading and leaves the record unhandled.
            Request request = new Request.Builder().url(anchor.getBackMusicUrl()).get().build();
            NetUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(DialogUtils::stopLoading);

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // After saving the stream, the recursive call re-checks musicPath and, once
                    // the file exists, takes the mixing branch, showing loading again.
                    runOnUiThread(DialogUtils::stopLoading);
                    MusicUtil musicUtil1 = new MusicUtil();
                    if (response.body() != null) {
                        musicUtil1.exists(anchor.getBackMusicUrl());
                        musicUtil1.saveFile(response.body().byteStream());
                        synthesisBackMusic(myVoiceEntity);
                    }
                }
            });
        }
    }

    /**
     * Created by init, so it is null for unhandled records and is set back to null in onDestroy.
     * isPrepared is set only by the prepared listener and is never reset.
     */
    MediaPlayer mediaPlayer;
    private boolean isPrepared;

    private void share(String url) {
        // FileProvider turns the local path into a content URI under this authority; a path
        // outside the provider's configured roots makes getUriForFile throw.
        Uri uri = FileProvider.getUriForFile(MyVoiceDetailsActivity.this, "com.jalsator.texttospeechyuanli.fileprovider", new File(url));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "share"));
    }

    @OnClick({R.id.iv_start, R.id.tv_change, R.id.tv_share, R.id.toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.iv_start:
                // The selected state of iv_start tracks playback: play sets it when it starts the
                // player, and pause always clears it.
                if (view.isSelected()) {
                    pause();
                } else {
                    play();
                }
                break;
            case R.id.tv_change:
                startActivity(new Intent(MyVoiceDetailsActivity.this, EmotionalAnchorActivity.class)
                        .putExtra("text", myVoiceEntity.getEdText()));
                break;
            case R.id.tv_share:
                share(myVoiceEntity.getAudioPath());
                break;
            default:
                break;
        }
    }

    void init() {
        // A mix that ends after the page closed opens no player that onDestroy could release.
        if (isDestroyed()) {
            return;
        }
        // prepareAsync keeps preparation off the main thread, so play has to check isPrepared.
        // Completion calls pause to reset the play button.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(myVoiceEntity.getAudioPath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(mp -> isPrepared = true);
            mediaPlayer.setOnCompletionListener(mp -> pause());
            mediaPlayer.prepareAsync();
            // Polls the playback position every 100 ms to update the seek bar
            new Thread() {
                @Override
                public void run() {
                    // The loop ends once the activity is destroyed. A message sent after onDestroy
                    // cleared the queue reaches handleMessage with mediaPlayer null, and the catch
                    // there absorbs the exception.
                    while (!MyVoiceDetailsActivity.this.isDestroyed()) {

                        try {
                            sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        MyVoiceDetailsActivity.this.mHandler.sendEmptyMessage(0);
                    }
                }
            }.start();
        } catch (Exception e) {
            // If setDataSource fails, the player exists but never prepares, so play keeps showing
            // the buffering toast.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio whenever the page leaves the foreground and resets the button.
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending progress messages are dropped before the player is released, so the handler does
        // not touch a released player.
        mHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void pause() {
        // Null-safe, so it also works for records that never reached init, as onPause needs.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        ivStart.setSelected(false);
    }

    private void play() {
        Log.d("TAG", "play: 1111111");
        if (isPrepared) {
            mediaPlayer.start();
            ivStart.setSelected(true);
        } else {
            ToastUtils.showLong("正在缓冲，请稍后");
        }
    }

    /**
     * Bound to the main looper so seek bar updates run on the UI thread. At 30000 ms of 120000
     * with max 100, the progress is 30000*100/120000 = 25. A zero duration throws in the division,
     * and the catch absorbs it; with max 100 the int product stays in range up to about 21,474,836
     * ms.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0) {
                    if (MyVoiceDetailsActivity.this.mediaPlayer.isPlaying()) {
                        int currentPos = MyVoiceDetailsActivity.this.mediaPlayer.getCurrentPosition();
                        int allTime = MyVoiceDetailsActivity.this.mediaPlayer.getDuration();
                        int allSeekBar = seekBar.getMax();
                        seekBar.setProgress(currentPos * allSeekBar / allTime);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    };

}
