/*
 * A dubbing settings screen that previews a synthesized speech file, optionally loops it three
 * times and mixes in background music with FFmpeg, and then hands the result on for naming and
 * payment. A sticky SettingEvent fills in the speech path, text, speaker, title and music choice.
 * compoundVoice then runs FFmpeg jobs whose completions are posted to a main-looper Handler, which
 * chooses the preview file and starts MediaPlayer playback. A one-second Timer sends progress
 * ticks through the same Handler. The 完成 action converts the preview to MP3 and then shows either
 * a naming dialog or the login page; the dialog posts a sticky PayAudioEvent.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.ClassEvent;
import com.jalsator.texttospeechyuanli.entry.PayAudioEvent;
import com.jalsator.texttospeechyuanli.entry.SettingEvent;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginFragment;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.cmd.FFmpegCommand;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment implements MediaPlayer.OnBufferingUpdateListener {
    private static final String TAG = SettingFragment.class.getSimpleName();
    private static final int MUSIC_COMP = 101;   //合成完成
    private static final int WAV_TO_MP3 = 102;   //wav转为mp3


    @BindView(R.id.ll_back)
    LinearLayout back;
    @BindView(R.id.tv_right)
    TextView rightText;
    @BindView(R.id.playOrStop_iv)
    ImageView playIv;   //播放或者暂停图片
    @BindView(R.id.seek_bar)
    SeekBar playSeekBar;   //播放进度指示条
    @BindView(R.id.music_name_tv)
    TextView musicNameTv;  //已选音乐的名称
    @BindView(R.id.circNum_iv)
    ImageView circNumIv;   //背景循环图标
    @BindView(R.id.time_tv)
    TextView timeTv;   //试听音频的时长
    @BindView(R.id.play_tv)
    TextView playTv;   //试听音频的进度
    @BindView(R.id.compound_btn)
    Button compoundBtn;
    @BindView(R.id.circNum_ll)
    LinearLayout circNumLl;   //循环播放逻辑

    /**
     * Playback state: 1 means playing, 2 means paused and resumable in place, and 3 means idle, so
     * the next tap prepares a fresh player from the start of audioDestPath.
     */
    private int voicePlayStatus = 3;
    private boolean havBgm = false;    //是否含有背景音乐


    private View view;
    private Unbinder unbinder;

    private String titleStr;  //用户保存的名字
    private int charNum;    //保存字符数
    /**
     * Set to 3 for a single pass with background music and to 2 for the three-times loop, then
     * forwarded in PayAudioEvent; other paths leave it unchanged.
     */
    private int targetWork;   //作品类型
    private String fileUrl;  //美言文件路径
    private String musicUrl; //选择的背景音乐路径
    private String audioDestPath; //列表的试听和保存的音频路径
    /**
     * Path of the plain speech. compoundVoice restores audioDestPath from it, so every mix starts
     * from the speech and not from the previous mix output.
     */
    private String speechPath; // the speech the event brought
    private String content;   //文案内容
    private String speakerName;  //发音人名称

    /**
     * Only ever 1 or 3, because the circNum_ll click toggles between these two values.
     */
    private int circNum = 1;    //背景循环次数
    /**
     * The unbinder created here is released in onDestroy, after the player is released.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // This first player has no data source. The first play tap releases it and builds a fresh
        // one in controlPlay.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                MyLog.i(TAG, "mediaPlayer - onCompletion");
                mediaPlayerReset();
            }
        });
        // A TimerTask can be scheduled only once, so when a timer already exists the task is run a
        // single time instead of being scheduled again.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 1000);
        } else mTimerTask.run();
        df = new SimpleDateFormat("mm:ss");
    }

    /**
     * Puts the player back into the idle state so it needs a new data source. It also shows the
     * last prepared duration, or 00:00 if nothing has played, and sets the state to 3 so the next
     * tap starts from the beginning.
     */
    private void mediaPlayerReset(){
        playSeekBar.setProgress(0);
        playIv.setImageResource(R.mipmap.play_white);
        voicePlayStatus = 3;
        if (GeneralUtils.isNotNullOrZeroLenght(playTime)){
            playTv.setText(playTime);
        } else{
            playTv.setText("00:00");
        }
        mediaPlayer.reset();
    }

    /**
     * Shows the back button and the 完成 action that starts the MP3 conversion.
     */
    @Override
    public void initViews(){
        super.initViews();
        back.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        playSeekBar.setSecondaryProgress(i);
    }

    /**
     * Handles every click through one switch on the view id. Any change of loop count or music
     * hides the play icon and shows the 试听 button again, which marks the preview as out of date.
     */
    @Override
    @OnClick({R.id.ll_back, R.id.playOrStop_iv, R.id.compound_btn, R.id.choiceMusic_ll,R.id.tv_right,R.id.circNum_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.playOrStop_iv://播放或者暂停
                controlPlay();
                break;
            case R.id.compound_btn://试听
                compoundVoice();
                break;
            case R.id.choiceMusic_ll://选择背景音乐
                pauseMediaPlayer();
                // The sticky ClassEvent carries this class's simple name and is posted before
                // MusicFragment is added, so the new fragment can read it whenever it subscribes.
                EventBus.getDefault().postSticky(new ClassEvent(TAG));
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction()
                            .hide(this)
                            .add(R.id.main_fragment_layout, new MusicFragment())
                            .addToBackStack(null)
                            .commit();
                }
                break;
            case R.id.circNum_ll:
                // Toggles between 1 and 3. For example, one tap from 1 gives 3, so compoundVoice
                // takes the concat path; a second tap returns to 1.
                if (circNum == 1) {
                    circNum = 3;
                    circNumIv.setImageResource(R.mipmap.circ3);
                } else if (circNum == 3) {
                    circNum = 1;
                    circNumIv.setImageResource(R.mipmap.circ1);
                }
                //清除上一次的操作
                compoundBtn.setVisibility(View.VISIBLE);//显示试听按钮
                playIv.setVisibility(View.GONE);
                pauseMediaPlayer();
                break;
            case R.id.tv_right:   //完成
                // A visible 试听 button means the current settings have not been synthesized and
                // previewed yet, so finishing is refused.
                if (compoundBtn.getVisibility()==View.VISIBLE){
                    ToastUtil.makeText(getContext(), "请先制作并试听~");
                    return;
                }
                pauseMediaPlayer();
                runWavToMp3Cmd();
                break;
        }
    }
    //完成
    private void changePage() {
        // Runs after the WAV_TO_MP3 message. Logged-in users get the naming dialog; everyone else
        // gets LoginFragment on top of this hidden fragment, and the back stack returns here.
        if (GeneralUtils.isNotNull(mediaPlayer) && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (new BaseSharedPreference(this.getContext(), "isLogin").getBoolean("isLogin", false)){
            MyLog.i(TAG, titleStr+"");
            showPop(R.layout.popup_menu);
        }else {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .hide(this)
                        .add(R.id.main_fragment_layout, LoginFragment.getInstance())
                        .addToBackStack(null)
                        .commit();
            }
        }
    }
    //转换成MP3耗时
    private void runWavToMp3Cmd(){
        // The loading dialog stays open until the WAV_TO_MP3 message or an FFmpeg cancel or error
        // closes it.
        dialog=DialogUIUtils.showLoading(getContext(), "加载中...", true, false, false, false).show();
        FileUtil.isDel(Constants.TTS_DUB_TO_MP3_TEMP);//先删除
        // The command string is split on single spaces, so audioDestPath must not contain a space.
        // The -y flag overwrites the temporary MP3 output.
        final String cmd="ffmpeg -i "+audioDestPath+" -f mp3 -acodec libmp3lame -y "+Constants.TTS_DUB_TO_MP3_TEMP;
        String[] cmds = cmd.split(" ");
        execFFmpeg(cmds,WAV_TO_MP3);
    }
    //暂停mediaPlayer
    private void pauseMediaPlayer(){
        // The state is set to 3, not 2, so a pause from the music picker, the loop toggle or the
        // 完成 action makes the next play start from the beginning. controlPlay overrides this with
        // 2 for its own pause.
        if (voicePlayStatus == 1 || voicePlayStatus == 2) {  //正在播放或已暂停：下次从头播放
            voicePlayStatus = 3;
            playIv.setImageResource(R.mipmap.play_white);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }
    //播放
    private void controlPlay(){
        // State 3 releases the old player and prepares a new one synchronously on audioDestPath.
        // The seek bar maximum is set to the duration in milliseconds, so progress ticks are in
        // the same unit.
        if (voicePlayStatus == 3) { //暂停
            voicePlayStatus = 1;
            playIv.setImageResource(R.mipmap.play_pause_white);
            MediaPlayer oldPlayer = mediaPlayer;
            mediaPlayer=null;//控制播放暂停和重新播放
            if (oldPlayer != null) {
                oldPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    MyLog.i(TAG,"mediaPlayer - onCompletion");
                    mediaPlayerReset();
                }
            });
            try {
                mediaPlayer.setDataSource(audioDestPath);
                mediaPlayer.prepare();
                // The full duration, for example 95000 ms, is formatted as 01:35 and kept in
                // playTime, so mediaPlayerReset can show it after playback ends.
                playTime = df.format(new Date(mediaPlayer.getDuration()));
                mediaPlayer.start();
                playSeekBar.setMax(mediaPlayer.getDuration());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (voicePlayStatus == 1) {              //正在播放
            // pauseMediaPlayer sets the state to 3 and pauses the player, and the next line
            // changes it to 2, so the next tap resumes in place instead of restarting.
            pauseMediaPlayer();
            voicePlayStatus = 2;
        } else if (voicePlayStatus == 2) {   //暂停恢复
            voicePlayStatus = 1;
            playIv.setImageResource(R.mipmap.play_pause_white);
            mediaPlayer.start();
        }
    }
    /**
     * 展示POP
     */
    public void showPop(int layoutId) {
        // The dialog starts with titleStr, the last non-empty title from a SettingEvent, as its
        // suggested name.
        final View dialogview = View.inflate(getContext(), layoutId, null);//填充进来
        final Dialog renameDialog = DialogUIUtils.showCustomAlert(getActivity(), dialogview, Gravity.CENTER).show();
        TextView ok = (TextView) dialogview.findViewById(R.id.ok);
        TextView cancel = (TextView) dialogview.findViewById(R.id.cancel);
        ImageView clearImage = (ImageView) dialogview.findViewById(R.id.clear_image);
        final EditText nameEt = (EditText) dialogview.findViewById(R.id.name_et);

        nameEt.setFocusable(true);
        nameEt.setFocusableInTouchMode(true);

        nameEt.setText(titleStr);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check runs on the raw text, before spaces are removed.
                if (GeneralUtils.isNullOrZeroLenght(nameEt.getText().toString())) {
                    ToastUtil.makeText(getContext(), "命名不能为空");
                    return;
                }
                String reName = nameEt.getText().toString().replaceAll(" ", "");
                // Each .mp3 name in WORK_PATH is compared without its extension. For example, with
                // mysong.mp3 already present, the name mysong is rejected.
                ArrayList<String> files2Name1 = FileUtil.getVoiceFilesName(Constants.WORK_PATH, ".mp3");
                if (files2Name1 != null) {
                    for (int i = 0; i < files2Name1.size(); i++) {
                        String path1 = files2Name1.get(i);
                        String fileName = path1.substring(0, path1.lastIndexOf('.'));
                        if (fileName.equals(reName)) {
                            ToastUtil.makeText(getContext(), "命名重复，请重命名~");
                            return;
                        }

                    }
                }
                renameDialog.dismiss();
                hideSoftKeyBoard(nameEt);
                nameEt.requestFocus();
                // commitAllowingStateLoss lets the transaction go ahead even if the activity state
                // has already been saved while the dialog was open.
                if (getFragmentManager()!=null){
                    getFragmentManager().beginTransaction()
                            .hide(SettingFragment.this)
                            .add(R.id.main_fragment_layout, new AudioPayFragment())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                // The event is sticky, so AudioPayFragment receives the name, work type, speaker,
                // character count and text whenever it subscribes, even though the transaction
                // above is committed asynchronously.
                EventBus.getDefault().postSticky(new PayAudioEvent(reName,targetWork,speakerName,charNum,content));//target 制作类型
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {//取消对话框
            @Override
            public void onClick(View view) {
                renameDialog.dismiss();
                hideSoftKeyBoard(nameEt);
                nameEt.requestFocus();
            }
        });

        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEt.setText(null);
            }
        });
    }

    /***
     * 关闭软件盘
     */
    public void hideSoftKeyBoard(EditText et) {

        // The keyboard is hidden only when the input method is currently active for this field.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        MyLog.i(TAG, "hideKeyboard: " + imm.isActive(et));
        if (imm.isActive(et)) {
            imm.hideSoftInputFromWindow(et.getApplicationWindowToken(), 0);
        }
    }


    private SimpleDateFormat df;
    /**
     * Holds the formatted duration of the last prepared audio; null until the first playback is
     * prepared.
     */
    private String playTime;

    //进度条处理
    private Timer mTimer;

    /**
     * Runs on the Timer thread each second. It reads mediaPlayer into a local variable because
     * controlPlay and onDestroy can replace the field at any time.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            MediaPlayer player = mediaPlayer;
            if (player == null)
                return;
            try {
                // No tick is sent while the user holds the seek bar, so a drag is not overwritten
                // by playback progress.
                if (player.isPlaying() && playSeekBar.isPressed() == false) {
                    handler.sendEmptyMessage(0); // 发送消息
                }
            } catch (IllegalStateException e) {
                // The player was released while this tick was running.
            }
        }
    };

    /**
     * Runs on the main looper, so the timer thread and FFmpeg callbacks can post here and the
     * views are only touched on the UI thread. The message codes are 0 for a progress tick, 1 for
     * loop concatenation done, MUSIC_COMP for synthesis done and WAV_TO_MP3 for conversion done.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Ticks are sent only while the player is playing, so these reads are normally
                    // made on a prepared player.
                    int position = mediaPlayer.getCurrentPosition();
                    int duration = mediaPlayer.getDuration();
                    // The long arithmetic avoids int overflow. For example, a max of 300000 times
                    // a position of 250000 is 7.5e10. Because controlPlay sets the max to the
                    // duration, the result equals the position: max 30000, position 12000 and
                    // duration 30000 give 12000.
                    if (duration > 0) {
                        // 计算进度（获取进度条最大刻度*当前音频位置／当前音频长度）
                        long progress = (long) playSeekBar.getMax() * position / duration;
                        playSeekBar.setProgress((int) progress);
                    }
                    timeTv.setText(""+df.format(new Date(duration)));//总时长
                    // The expression duration − (duration − position) equals position, so this
                    // shows the elapsed time, for example 00:12 for 12000 ms.
                    playTv.setText(""+df.format(new Date(duration - (duration - position))));//已播放时长
                    break;
                case 1:
                    //拼接完成准备转换
                    execFFmpeg(getCompoundVoiceCmd(Constants.TTS_DUB_WAV_CIRC_TEMP), MUSIC_COMP);
                    break;
                case MUSIC_COMP:
                    // With music the mix writes TTS_DUB_BGM_TEMP. Without music this message comes
                    // only from setDubCirc, whose output is the loop file.
                    if (havBgm){
                        audioDestPath = Constants.TTS_DUB_BGM_TEMP;
                    }else {
                        audioDestPath = Constants.TTS_DUB_WAV_CIRC_TEMP;
                    }
                    MyLog.i(TAG,"handler 音频合并完成" + audioDestPath);
                    dialog.dismiss();
                    compoundBtn.setVisibility(View.GONE);
                    playIv.setVisibility(View.VISIBLE);
                    //合成完成播放
                    controlPlay();
                    break;
                case WAV_TO_MP3:
                    dialog.dismiss();
                    changePage();
                    break;
            }
        }
    };
    /**
     * One loading dialog shared by compoundVoice and runWavToMp3Cmd. It is closed by the handler
     * or by FFmpeg cancel and error callbacks.
     */
    private Dialog dialog;


    private MediaPlayer mediaPlayer;
    //订阅,Subscribe注解。其获取到的参数是SettingEvent
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SettingEvent event) {
        // Each field below is replaced only by a non-empty or non-zero value, so a later event
        // that only changes the music keeps the earlier text, speaker, count and title.
        MyLog.i(TAG, "onSettingEvent " + event.getMusicUrl() + ", " + event.getMusicName() + ", " + event.getFileUrl()+", "+event.getSpeaker()+", "+event.getContent());
        if (GeneralUtils.isNotNullOrZeroLenght(event.getContent())){
            content = event.getContent();
        }
        if (GeneralUtils.isNotNullOrZeroLenght(event.getSpeaker())){
            speakerName = event.getSpeaker();
        }
        if (event.getCharNum() != 0) {
            charNum = event.getCharNum();
        }
        if (GeneralUtils.isNotNullOrZeroLenght(event.getTitle())) {
            titleStr = event.getTitle();
        }


        // BGM counts as cleared when the event's music URL and file URL are each empty or equal to
        // the current musicUrl. Choosing the same music again therefore turns it off and forgets
        // it, so choosing it once more turns it back on; the existing audio can be played without
        // a new synthesis.
        if ((!GeneralUtils.isNotNullOrZeroLenght(event.getMusicUrl()) || (musicUrl != null && musicUrl.equals(event.getMusicUrl()))) &&
                (!GeneralUtils.isNotNullOrZeroLenght(event.getFileUrl()) || (musicUrl != null && musicUrl.equals(event.getFileUrl())))) {
            MyLog.i(TAG, "onSettingEvent: 2");
            //取消背景音乐
            musicNameTv.setText(null);
            // With no music, the existing speech or loop output can be played straight away, so
            // the 试听 step is skipped.
            havBgm = false;
            musicUrl = null;
            //再次点击，显示播放
            compoundBtn.setVisibility(View.GONE);
            playIv.setVisibility(View.VISIBLE);

        } else {
            Log.i(TAG, "onSettingEvent: 1");
            musicNameTv.setText(event.getMusicName());
            // New music makes any earlier preview out of date, so the player is reset and a new
            // synthesis is required.
            havBgm = true;
            //再次点击，显示播放
            compoundBtn.setVisibility(View.VISIBLE);
            playIv.setVisibility(View.GONE);
            //重置上次的播放
            mediaPlayerReset();

            musicUrl = event.getMusicUrl();
        }
        if (circNum > 1) {
            audioDestPath = Constants.TTS_DUB_WAV_CIRC_TEMP;
        } else {
            audioDestPath = Constants.TTS_AUDIO_TEMP;
        }
        fileUrl = event.getFileUrl();
        // A non-empty audio path from the event is the speech just made, else the plain TTS temp file; an event
        // without one after that (a music change) keeps it.
        if (GeneralUtils.isNotNullOrZeroLenght(event.getAudioPath())){
            audioDestPath = event.getAudioPath();
        }else{
            audioDestPath = speechPath != null ? speechPath : Constants.TTS_AUDIO_TEMP;
        }
        // Remembered so that compoundVoice and later music-only events start again from this
        // speech file.
        speechPath = audioDestPath;
        // The sticky event is removed after handling, so it is not delivered again when this
        // subscriber registers again.
        SettingEvent stickyEvent = EventBus.getDefault().getStickyEvent(SettingEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    //试听
    private String input2;
    /**
     * Chooses between three routes: play the speech directly, mix it once with music, or loop it
     * three times and then, if music is set, mix. Every FFmpeg route ends in the MUSIC_COMP
     * handler message.
     */
    private void compoundVoice() {
        mediaPlayerReset();//合成之前应该先清空控件里的播放时间
        audioDestPath = speechPath; // each mix starts from the speech, not from the last mix's output
        if (havBgm) {
            //先处理背景音乐的路径
            if (GeneralUtils.isNotNullOrZeroLenght(musicUrl)) {   //选择了其他BGM
                // The file name is taken from the music URL and looked up in the local music
                // folder. For example, a/b/rain.mp3 becomes BG_MUSIC_PATH/rain.mp3.
                String substring = musicUrl.substring(musicUrl.lastIndexOf("/") + 1);
                input2 = Constants.BG_MUSIC_PATH + File.separator + substring; //拼成本地路径
            } else if (GeneralUtils.isNotNullOrZeroLenght(fileUrl)) {//原音音频
                input2 = fileUrl;
            }
        }
        //记录参数，然后根据不同的参数调用合成命令
        MyLog.i(TAG, "compoundVoice: mediaPlayerReset() circNum="+circNum);
        // With no loop and no music, no FFmpeg run is needed, so the speech file is played
        // directly and targetWork is left as it is.
        if (circNum == 1 && !havBgm) {  //文本没有循环且没有背景音乐, 跳过合成歌步骤直接播放
            compoundBtn.setVisibility(View.GONE);
            playIv.setVisibility(View.VISIBLE);
            controlPlay();
        } else if (circNum == 1 && havBgm) {//文本没有循环且有背景音乐
            Log.i(TAG, "compoundVoice: 文本没有循环且有背景音乐, 直接合成音频"+audioDestPath);
            targetWork = 3;
            dialog = DialogUIUtils.showLoading(getContext(), "正在制作", true, false, false, false).show();
            execFFmpeg(getCompoundVoiceCmd(audioDestPath), MUSIC_COMP);
        } else if (circNum == 3) {  //文本循环拼接，耗时
            targetWork = 2;
            dialog = DialogUIUtils.showLoading(getContext(), "正在制作", true, false, false, false).show();
            setDubCirc(circNum,Constants.TTS_CONCAT_DUB_FILE_PATH);
        }
    }
    /**
     * 实现单循环
     */
    private void setDubCirc(int i,String concatPath ) {
        // The concat output is always TTS_DUB_WAV_CIRC_TEMP, which handler case 1 and MUSIC_COMP
        // both expect.
        String outFilePath = Constants.TTS_DUB_WAV_CIRC_TEMP;
        String[] strings;
        Log.i(TAG, "setDubCirc: "+FileUtil.isExists(outFilePath));
        //打成txt
        FileUtil.writeFileToSd(i, audioDestPath, concatPath);
        strings= FFmpegCommand.getDubConcat2(concatPath, outFilePath);
        RxFFmpegInvoke.getInstance().runCommandRxJava(strings).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // With music the loop output must still be mixed, so message 1 starts the mix.
                // Otherwise MUSIC_COMP plays the loop file directly.
                if (havBgm) {
                    //转换背景音乐
                    handler.sendEmptyMessage(1);
                } else {
                    //播放音频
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
                ToastUtil.makeText(getContext(), "制件失败，请重试");
                dialog.dismiss();
            }
        });
    }
    //拼接MP3 \wav
    private void execFFmpeg(String[] cmd, final int type) {
        // Only the type code is posted from onFinish, so all follow-up work and view updates run
        // in the main-looper handler. Cancel and error close the shared loading dialog instead.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        handler.sendEmptyMessage(type);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        ToastUtil.makeText(getContext(), "合成取消");
                    }

                    @Override
                    public void onError(String message) {
                        dialog.dismiss();
                        ToastUtil.makeText(getContext(), "合成失败，请重试");
                    }
                });
    }

    /**
     * Requires input2, which compoundVoice sets when music is chosen. The previous mix output is
     * deleted first. In amix, duration=first ends the output with the first input, the speech, and
     * dropout_transition=2 smooths the volume over 2 seconds when an input ends. The output is
     * written as MP3 to TTS_DUB_BGM_TEMP.
     */
    public String[] getCompoundVoiceCmd(String audioPath) {
        FileUtil.isDel(Constants.TTS_DUB_BGM_TEMP);
        String[] cmd = new String[10];
        cmd[0] = "ffmpeg";
        cmd[1] = "-i";
        cmd[2] = audioPath;
        cmd[3] = "-i";
        cmd[4] = input2;
        cmd[5] = "-filter_complex";
        cmd[6] = "amix=inputs=2:duration=first:dropout_transition=2";
        cmd[7] = "-f";
        cmd[8] = "mp3";
        cmd[9] = Constants.TTS_DUB_BGM_TEMP;

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < cmd.length; i++) {
            stringBuffer.append(cmd[i] + " ");
        }
        return cmd;
    }
    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void setHeader(){
        super.setHeader();
        title.setText("配音设置");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The task is cancelled so later ticks do nothing, and the player is released and set to null,
     * which the timer task checks before any tick.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimerTask.cancel();
        if (GeneralUtils.isNotNull(mediaPlayer)) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
