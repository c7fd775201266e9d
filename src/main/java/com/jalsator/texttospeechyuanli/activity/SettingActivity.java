/*
 * Previews a synthesized speech clip, optionally loops it three times and/or mixes in background
 * music with FFmpeg, then converts the result to MP3 and hands it to naming and fee deduction.
 * Clicks on the make button go to compoundVoice, which either plays the original file or starts
 * FFmpeg jobs through setDubCirc and execFFmpeg. Each job's completion posts a message code to the
 * handler, which chains the next step on the handler's thread. The shared fields audioDestPath,
 * havBgm, circNum and dialog carry state between these steps. The timer task only posts message 0,
 * which refreshes the seek bar and time labels while audio plays.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.PayAudioEvent;
import com.jalsator.texttospeechyuanli.entry.SettingEvent;
import com.jalsator.texttospeechyuanli.fragment.home.SettingFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.cmd.FFmpegCommand;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SettingActivity extends AppCompatActivity {
    private static final String TAG = SettingFragment.class.getSimpleName();

    /*播放暂停*/
    @BindView(R.id.play_tv)
    TextView playTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.seek_bar)
    SeekBar playSeekBar;
    @BindView(R.id.music_name_tv)
    TextView musicNameTv;
    @BindView(R.id.circNum_iv)
    ImageView circNumIv;
    @BindView(R.id.circNum_ll)
    LinearLayout circNumLl;
    @BindView(R.id.playOrStop_iv)
    ImageView playIv;
    /**
     * Formats millisecond positions as minutes and seconds; hours are not shown, so clips longer
     * than an hour wrap.
     */
    private SimpleDateFormat df;
    @BindView(R.id.compound_btn)
    Button compoundBtn;
    /**
     * Handler message codes: MUSIC_COMP plays the finished mix or loop, and WAV_TO_MP3 moves on
     * after conversion. The handler also uses code 0 for a progress tick and code 1 to mix a
     * looped file with music.
     */
    private static final int MUSIC_COMP = 101;
    private static final int WAV_TO_MP3 = 102;
    //标题bar
    @BindView(R.id.tv_right)
    TextView rightText;
    private MediaPlayer mediaPlayer;
    /**
     * Name typed in the naming popup with spaces removed; it is passed on to the fee deduction
     * page.
     */
    String lastTitle;
    private String musicUrl;
    /**
     * Path of the background music file used as the second FFmpeg input when mixing.
     */
    private String input2;
    /**
     * Loop count of the speech; the circNum_ll toggle only ever sets it to 1 or 3.
     */
    private int circNum = 1;
    /**
     * File that play and the MP3 conversion act on; it is switched between the original speech and
     * the temp outputs of the mix and loop jobs.
     */
    private String audioDestPath;
    private int charNum;
    private String speakerName;
    private String fileUrl;
    /**
     * Unmixed speech file from the starting intent; each loop or mix starts from it, so repeated
     * makes never stack effects.
     */
    private String originalAudioPath;
    private String titleStr;
    private String content;
    /**
     * Work type passed to PayAudioEvent: 3 for a single clip with music and 2 for a looped clip.
     * It is not changed when plain speech is played.
     */
    private int targetWork;
    /**
     * Loading dialog shared by the FFmpeg steps; in the loop-plus-music path one dialog stays open
     * across both jobs and is dismissed by MUSIC_COMP.
     */
    private Dialog dialog;
    /**
     * Formatted duration of the last prepared clip, shown by mediaPlayerReset in place of 00:00.
     */
    private String playTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private View view;

    //播放状态：1 播放中，3 未播放
    private int voicePlayStatus = 3;

    private Timer mTimer;
    /**
     * True while a background track is chosen; it decides whether a make mixes music and which
     * temp file MUSIC_COMP plays.
     */
    private boolean havBgm = false;

    private Unbinder unbinder;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Views must be bound before initData, because initViewData writes to text views and
        // buttons.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    /**
     * The player is created before initViewData, because choosing music there calls
     * mediaPlayerReset, which calls mediaPlayer.reset().
     */
    public void initData() {
        //设置播放器
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //播放完重置播放器状态
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                MyLog.i(TAG, "mediaPlayer - onCompletion");
                mediaPlayerReset();
            }
        });
        // The first tick runs at once and later ticks run every 1000 ms on the Timer's own thread;
        // UI work is passed to the handler.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        } else {
            mTimerTask.run();
        }
        df = new SimpleDateFormat("mm:ss");
        initViewData((SettingEvent) getIntent().getSerializableExtra("bean"));

    }

    /**
     * Copies only non-empty values from the event, so a music-picker result that carries only
     * music fields keeps the content, speaker, character count and title from the first intent.
     */
    private void initViewData(SettingEvent event) {
        if (GeneralUtils.isNotNullOrZeroLenght(event.getContent())) {
            content = event.getContent();
        }

        if (GeneralUtils.isNotNullOrZeroLenght(event.getSpeaker())) {
            speakerName = event.getSpeaker();
        }

        if (event.getCharNum() != 0) {
            charNum = event.getCharNum();
        }

        if (GeneralUtils.isNotNullOrZeroLenght(event.getTitle())) {
            titleStr = event.getTitle();
        }

        // Background music counts as chosen whenever the URL is non-empty. An empty URL goes to
        // the else branch and turns background music off.
        if (GeneralUtils.isNotNullOrZeroLenght(event.getMusicUrl())) {
            MyLog.i(TAG, "onSettingEvent: 1");
            musicNameTv.setText(event.getMusicName());
            havBgm = true;
            compoundBtn.setVisibility(View.VISIBLE);
            playIv.setVisibility(View.GONE);
            mediaPlayerReset();
            musicUrl = event.getMusicUrl();
        } else {
            MyLog.i(TAG, "onSettingEvent: 2");
            musicNameTv.setText(null);
            havBgm = false;
            // An earlier mix holds the old music: play the speech itself, or loop it again without music.
            audioDestPath = originalAudioPath;
            compoundBtn.setVisibility(circNum == 1 ? View.GONE : View.VISIBLE);
            playIv.setVisibility(circNum == 1 ? View.VISIBLE : View.GONE);
        }

        // Always overwritten, so a null fileUrl from the picker clears an earlier one.
        fileUrl = event.getFileUrl();

        // On the first call the else branch above copies a null originalAudioPath, and this block
        // then sets both paths; picker results carry no audio path, so they leave both unchanged.
        if (GeneralUtils.isNotNullOrZeroLenght(event.getAudioPath())) {
            audioDestPath = event.getAudioPath();
            originalAudioPath = event.getAudioPath();
        }
    }

    /**
     * Returns the UI and player to "not playing". After reset() the player is idle and needs a new
     * data source, which controlPlay provides by building a fresh player.
     */
    private void mediaPlayerReset() {
        playSeekBar.setProgress(0);
        playIv.setImageResource(R.mipmap.play_white);
        voicePlayStatus = 3;
        if (GeneralUtils.isNotNullOrZeroLenght(playTime)) {
            playTv.setText(playTime);
        } else {
            playTv.setText("00:00");
        }
        mediaPlayer.reset();
    }

    public void initViews() {
        //标题
        mTvTitle.setText("配音设置");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");
    }


    /**
     * One ButterKnife handler routes all the listed views by id.
     */
    @OnClick({R.id.ll_back, R.id.compound_btn, R.id.playOrStop_iv, R.id.tv_right, R.id.choiceMusic_ll, R.id.circNum_ll})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                //尚未制作则提示先制作并试听
                if (compoundBtn.getVisibility() == View.VISIBLE) {
                    ToastUtil.makeText(getActivity(), "请先制作并试听~");
                    return;
                }
                // Playback is paused before the FFmpeg conversion; the WAV_TO_MP3 message then
                // continues through changePage.
                pauseMediaPlayer();
                runWavToMp3Cmd();
                break;
            case R.id.choiceMusic_ll:  //选择背景音乐
                pauseMediaPlayer();
                startActivityForResult(new Intent(SettingActivity.this, TtsMusicActivity.class), 100);
                break;

            /*播放暂停*/
            case R.id.playOrStop_iv:
                controlPlay();
                break;

            case R.id.compound_btn:
                compoundVoice();

                break;

            case R.id.circNum_ll:
                // Toggles between one and three loops, e.g. 1 → 3 and 3 → 1.
                if (circNum == 1) {
                    circNum = 3;
                    circNumIv.setImageResource(R.mipmap.circ3);
                } else if (circNum == 3) {
                    circNum = 1;
                    circNumIv.setImageResource(R.mipmap.circ1);
                }
                // Any change of loop count invalidates the last result, so the make button returns
                // and the play icon hides until compoundVoice runs again.
                compoundBtn.setVisibility(View.VISIBLE);
                playIv.setVisibility(View.GONE);
                pauseMediaPlayer();
                break;
        }

    }

    /**
     * 下一步：已登录则弹出命名框，否则跳转登录页面
     */
    private void changePage() {
        // Stops any playback, then reads the boolean "isLogin" from the preference file of the
        // same name. When logged in, the naming popup opens. Otherwise the login page starts, and
        // the user must tap the finish button again, which converts the audio again.
        if (GeneralUtils.isNotNull(mediaPlayer) && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        String isLogin = "isLogin";
        BaseSharedPreference sharedUtils = new BaseSharedPreference(getActivity(), isLogin);
        boolean registered = sharedUtils.getBoolean("isLogin", false);
        if (registered) {
            MyLog.i(TAG, "" + titleStr);
            showPop(R.layout.popup_menu);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }

    }

    private void runWavToMp3Cmd() { //配音设置转mp3  转成mp3后才进入下一页
        dialog = DialogUIUtils.showLoading(getActivity(), "加载中...", true, false, false, false).show();
        // The old temp MP3 is deleted first, so the conversion writes a new file rather than
        // meeting an existing one.
        FileUtil.isDel(Constants.TTS_DUB_TO_MP3_TEMP);
        String[] cmdArray = FFmpegCommand.getWavToMp3(audioDestPath, Constants.TTS_DUB_TO_MP3_TEMP);
        execFFmpeg(cmdArray, WAV_TO_MP3);
    }

    /**
     * 播放暂停
     */
    private void pauseMediaPlayer() {
        // Acts only while status is 1, so calling it when already paused or idle is a no-op.
        // Status becomes 3, so the next play tap rebuilds the player and starts from the
        // beginning.
        if (voicePlayStatus == 1) {
            voicePlayStatus = 3;
            playIv.setImageResource(R.mipmap.play_white);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * 播放暂停
     */
    private void controlPlay() {
        // With status 3, a new player is built for audioDestPath and started; with status 1,
        // playback pauses; the status-2 branch only resumes the current player.
        if (voicePlayStatus == 3) {
            voicePlayStatus = 1;
            playIv.setImageResource(R.mipmap.play_pause_white);
            // The field is nulled before release so the timer task, which copies the field, sees
            // null rather than a released player; its IllegalStateException catch covers the
            // remaining race.
            MediaPlayer oldPlayer = mediaPlayer;
            mediaPlayer = null;
            if (oldPlayer != null) {
                oldPlayer.release();
            }

            //设置播放器
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //播放完重置播放器状态
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    MyLog.i(TAG, "mediaPlayer - onCompletion");
                    mediaPlayerReset();
                }
            });
            try {
                // prepare() is synchronous, so the duration is known right after it and can set
                // playTime and the seek bar maximum.
                mediaPlayer.setDataSource(audioDestPath);
                mediaPlayer.prepare();
                playTime = df.format(new Date(mediaPlayer.getDuration()));
                mediaPlayer.start();
                playSeekBar.setMax(mediaPlayer.getDuration());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (voicePlayStatus == 1) {
            pauseMediaPlayer();
        } else if (voicePlayStatus == 2) {
            voicePlayStatus = 1;
            playIv.setImageResource(R.mipmap.play_pause_white);
            mediaPlayer.start();
        }
    }

    /**
     * 合成
     */
    private void compoundVoice() {
        // Resets playback first, so a running clip never plays over a new result. Three paths
        // follow: plain speech plays at once, one loop with music starts a single mix, and three
        // loops start a concat whose callback may chain a mix.
        mediaPlayerReset();
        if (havBgm) {
            if (GeneralUtils.isNotNullOrZeroLenght(musicUrl)) {
                // The music file is found locally by the URL's last segment, e.g. a URL ending in
                // "/songs/rain.mp3" gives BG_MUSIC_PATH/rain.mp3. A URL without a slash keeps its
                // whole text, since lastIndexOf gives -1 and adding 1 gives 0.
                String musicName = musicUrl.substring(musicUrl.lastIndexOf("/") + 1);
                input2 = Constants.BG_MUSIC_PATH + File.separator + musicName;
            } else if (GeneralUtils.isNotNullOrZeroLenght(fileUrl)) {
                input2 = fileUrl;
            }
        }
        MyLog.i(TAG, "compoundVoice: mediaPlayerReset() circNum=" + circNum);
        if (circNum == 1 && !havBgm) { //文本没有循环且没有背景音乐
            audioDestPath = originalAudioPath;
            compoundBtn.setVisibility(View.GONE);
            playIv.setVisibility(View.VISIBLE);
            controlPlay();

        } else if (circNum == 1 && havBgm) { //文本没有循环且有背景音乐, 直接合成音频
            Log.i(TAG, "compoundVoice: 文本没有循环且有背景音乐, 直接合成音频" + originalAudioPath);
            // The single-clip mix writes TTS_DUB_BGM_TEMP, which MUSIC_COMP then plays because
            // havBgm is true.
            targetWork = 3;
            dialog = DialogUIUtils.showLoading(getActivity(), "正在制作", true, false, false, false).show();
            execFFmpeg(getCompoundVoiceCmd(originalAudioPath), MUSIC_COMP);
        } else if (circNum == 3) {  //文本循环
            targetWork = 2;
            dialog = DialogUIUtils.showLoading(getActivity(), "正在制作", true, false, false, false).show();
            // The loop count is passed along so the concat list repeats the original speech that
            // many times.
            setDubCirc(circNum, Constants.TTS_CONCAT_DUB_FILE_PATH);
        }
    }

    /**
     * Writes a concat list for the original speech to path, then runs a concat command into
     * TTS_DUB_WAV_CIRC_TEMP; the looped file is mixed or played through handler messages.
     */
    private void setDubCirc(int circNum, String path) { //追加音频
        String touch = Constants.TTS_DUB_WAV_CIRC_TEMP;
        FileUtil.writeFileToSd(circNum, originalAudioPath, path);
        String[] cmdArray = FFmpegCommand.getDubConcat2(path, touch);

        //打印ffmpeg命令
        StringBuilder cmd = new StringBuilder();
        for (String item : cmdArray) {
            cmd.append(item).append(" ");
        }

        Log.d(TAG, "execFFmpeg222: " + cmd);

        // Runs the command through RxFFmpeg and goes on only in onFinish; onError dismisses the
        // shared dialog and shows a failure toast.
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmdArray).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                if (havBgm) { //将循环后的音频和背景音乐合成
                    // Message 1 mixes the looped file with background music. MUSIC_COMP plays
                    // the looped file directly.
                    handler.sendEmptyMessage(1);
                } else { //直接播放循环后的音频
                    handler.sendEmptyMessage(MUSIC_COMP);
                }
            }


            @Override
            public void onProgress(int progress, long progressTime) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String message) {
                Log.i(TAG, "onFailed: 文本循环");
                ToastUtil.makeText(getActivity(), "制件失败，请重试");
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs one FFmpeg command and, on success, posts type to the handler, so the next step runs
     * there. Cancel and error both dismiss the shared dialog.
     */
    private void execFFmpeg(String[] cmdArray, int type) {
        //打印ffmpeg命令
        StringBuilder cmd = new StringBuilder();
        for (String item : cmdArray) {
            cmd.append(item).append(" ");
        }
        Log.d(TAG, "execFFmpeg: " + cmd);

        RxFFmpegInvoke.getInstance().runCommandRxJava(cmdArray).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // type is effectively final and captured, e.g. MUSIC_COMP after a mix or
                // WAV_TO_MP3 after conversion.
                handler.sendEmptyMessage(type);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                ToastUtil.makeText(getActivity(), "合成取消");
            }

            @Override
            public void onError(String message) {
                dialog.dismiss();
                Log.d(TAG, "onError: " + message);
                ToastUtil.makeText(getActivity(), "合成失败，请重试");
            }
        });
    }

    /**
     * Builds a command mixing input (speech) with input2 (music) into TTS_DUB_BGM_TEMP as MP3. The
     * program name comes first, followed by its arguments, in the form runCommandRxJava receives.
     * The old output is deleted first.
     */
    public String[] getCompoundVoiceCmd(String input) {
        FileUtil.isDel(Constants.TTS_DUB_BGM_TEMP);
        String[] cmdline = new String[10];
        cmdline[0] = "ffmpeg";
        cmdline[1] = "-i";
        cmdline[2] = input;
        cmdline[3] = "-i";
        cmdline[4] = input2;
        cmdline[5] = "-filter_complex";
        // Both inputs keep volume 1. duration=first makes the output as long as the speech, so a
        // longer music track is cut off and a shorter one leaves the rest silent.
        cmdline[6] = "[0:a]volume=1[a1];[1:a]volume=1[a2];[a1][a2]amix=inputs=2:duration=first:dropout_transition=2";
        cmdline[7] = "-f";
        cmdline[8] = "mp3";
        cmdline[9] = Constants.TTS_DUB_BGM_TEMP;

        StringBuffer name = new StringBuffer();
        for (int i = 0; i < cmdline.length; i++) {
            name.append(cmdline[i] + " ");
        }
        return cmdline;
    }

    /*显示弹窗*/
    public void showPop(int resources) {
        // Shows a centered naming dialog prefilled with the title. Confirming with a non-empty,
        // non-duplicate name closes it, hides the keyboard and opens the fee deduction page.
        View view = View.inflate(getActivity(), resources, null);
        final Dialog dialog = DialogUIUtils.showCustomAlert(getActivity(), view, Gravity.CENTER).show();
        TextView tvSure = view.findViewById(R.id.ok);
        TextView tvCancel = view.findViewById(R.id.cancel);
        ImageView clear = view.findViewById(R.id.clear_image);
        final EditText name_et = view.findViewById(R.id.name_et);
        name_et.setFocusable(true);
        name_et.setFocusableInTouchMode(true);
        name_et.setText(titleStr);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                if (GeneralUtils.isNullOrZeroLenght(name_et.getText().toString())) {
                    ToastUtil.makeText(getActivity(), "命名不能为空");
                } else {
                    // Spaces are removed before the duplicate check, e.g. "My Clip" becomes
                    // "MyClip" and clashes with an existing MyClip.mp3 in WORK_PATH.
                    lastTitle = name_et.getText().toString().replaceAll(" ", "");
                    ArrayList<String> namesList = FileUtil.getVoiceFilesName(Constants.WORK_PATH, ".mp3");
                    if (namesList != null) {
                        for (String name : namesList) {
                            // Existing file names are compared without their extension, so only
                            // the base name must be unique.
                            String excNameWithoutSuffix = name.substring(0, name.lastIndexOf('.'));
                            if (excNameWithoutSuffix.equals(lastTitle)) { //用户起的名字和现有音频名相同
                                ToastUtil.makeText(getActivity(), "命名重复，请重命名~");
                                return;
                            }
                        }
                    }
                    dialog.dismiss();
                    hideSoftKeyBoard(name_et);
                    name_et.requestFocus();
                    turnToRecharge();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                hideSoftKeyBoard(name_et);
                name_et.requestFocus();
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name_et.setText(null);
            }
        });
    }

    private void turnToRecharge() {
        // Bundles the name, work type, speaker, character count and text into a serializable event
        // for the fee deduction page.
        PayAudioEvent payBean = new PayAudioEvent(lastTitle, targetWork, speakerName, charNum, content);
        Intent intent = new Intent(this, FeeDeductionActivity.class);
        intent.putExtra("bean", payBean);
        intent.putExtra("voiceType", "短语音");
        startActivity(intent);
    }

    /**
     * 隐藏软键盘
     *
     * @param editText 输入框
     */
    public void hideSoftKeyBoard(EditText editText) {
        // Hides the keyboard only when the input method reports the field as active.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        Boolean isOpen = imm.isActive(editText);
        MyLog.i(TAG, "hideKeyboard: " + isOpen);
        if (isOpen) {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);//强制隐藏键盘
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Posts a progress tick only while audio plays and the seek bar is not pressed, so the bar is
     * not moved under the user's finger.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            MediaPlayer player = mediaPlayer;
            if (player == null)
                return;
            try {
                if (player.isPlaying() && playSeekBar.isPressed() == false) {
                    handler.sendEmptyMessage(0); // 发送消息
                }
            } catch (IllegalStateException e) {
                // The player was released while this tick was running.
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) { // handle message
            int currentTime;
            int duration;
            switch (msg.what) {
                case 0:
                    if (mediaPlayer == null) {
                        break;
                    }
                    currentTime = mediaPlayer.getCurrentPosition();
                    duration = mediaPlayer.getDuration();

                    if (duration > 0) {
                        // The seek bar maximum is set to the duration in ms, so this maps position
                        // to progress one to one. The long cast keeps the product from overflowing
                        // int, e.g. 300000 × 300000 = 9e10.
                        long pos = (long) playSeekBar.getMax() * currentTime / duration;
                        playSeekBar.setProgress((int) pos);
                    }
                    timeTv.setText(df.format(new Date(duration)) + "");
                    // duration - (duration - currentTime) equals currentTime, so this label shows
                    // the elapsed position.
                    playTv.setText(df.format(new Date(duration - (duration - currentTime))) + "");
                    break;

                // A looped file is ready and background music is chosen: it is mixed, and the
                // mix's completion posts MUSIC_COMP.
                case 1:
                    execFFmpeg(getCompoundVoiceCmd(Constants.TTS_DUB_WAV_CIRC_TEMP), MUSIC_COMP);
                    break;
                case MUSIC_COMP:
                    // havBgm picks the output of the last job, either the mix or the plain loop.
                    if (havBgm) {
                        audioDestPath = Constants.TTS_DUB_BGM_TEMP;
                    } else {
                        audioDestPath = Constants.TTS_DUB_WAV_CIRC_TEMP;
                    }
                    MyLog.i(TAG, "handler 音频合并完成" + audioDestPath);
                    dialog.dismiss();
                    compoundBtn.setVisibility(View.GONE);
                    playIv.setVisibility(View.VISIBLE);
                    controlPlay();
                    break;
                // The MP3 conversion has finished, so the loading dialog closes and changePage
                // checks login.
                case WAV_TO_MP3:
                    dialog.dismiss();
                    changePage();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("LongLogTag")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the task is cancelled; the player is released and nulled so later handler ticks
        // skip it.
        mTimerTask.cancel();
        if (GeneralUtils.isNotNull(mediaPlayer)) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }

    // 从选择音乐页面跳转回来的回调函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by choiceMusic_ll, and 200 is the picker's "chosen" result.
        if (requestCode == 100 && resultCode == 200) {
            SettingEvent event = new SettingEvent( );
            event.setMusicUrl(data.getStringExtra("musicUrl"));
            event.setMusicName(data.getStringExtra("name"));
            event.setFileUrl(data.getStringExtra("fileUrl"));
            event.setDuration(data.getIntExtra("duration", 0));
            // Reuses initViewData; the empty fields of this event leave the speech and text
            // settings as they were.
            initViewData(event);
        }
    }


    private Activity getActivity() {
        return SettingActivity.this;
    }
}
