/*
 * Lets the user type text with pause markers, pick a speaker and background music, preview the
 * text as speech, and then synthesize it to an audio file that is passed on to SettingFragment.
 * Speaker, engine type and music arrive as sticky EventBus events and are kept in fields.
 * charsEdit builds the two engine texts from the edit box, so the next, play and music buttons
 * call it before doing anything else. The engine helpers and the AliTtsUtils callbacks report back
 * through numbered messages on mainHandler, and handlerMsg turns these into UI changes.
 * ttsPlayStatus records whether preview is playing, paused or stopped.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.iflytek.sunflower.FlowerCollector;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.MemberActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.AdInfoResp;
import com.jalsator.texttospeechyuanli.entry.MusicEvent;
import com.jalsator.texttospeechyuanli.entry.SettingEvent;
import com.jalsator.texttospeechyuanli.entry.SpeechInfoEvent;
import com.jalsator.texttospeechyuanli.entry.VoiceInfoResp;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;
import com.jalsator.texttospeechyuanli.fragment.home.MusicFragment;
import com.jalsator.texttospeechyuanli.fragment.home.SettingFragment;
import com.jalsator.texttospeechyuanli.fragment.home.SpeakersFragment;
import com.jalsator.texttospeechyuanli.media.MediaManager;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cmd.FFmpegCommand;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.tool.sms.BindingPhoneActivity;
import com.jalsator.texttospeechyuanli.tts.AliTtsUtils;
import com.jalsator.texttospeechyuanli.tts.BaiduTtsSpeakerUtils;
import com.jalsator.texttospeechyuanli.tts.IflyTtsSpeakerUtils;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;
import com.jalsator.texttospeechyuanli.view.MyCustomPopupWindow;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Overrides the BaseFragment hooks initViews, initData and initListeners to set the default
 * speaker, create mainHandler, and attach the text watcher and the keyboard listener.
 */
public class MakeFragment extends BaseFragment {

    private String TAG = MakeFragment.class.getSimpleName();
    private View view;
    private Unbinder unbinder;
    //单例，避免重复实例化
    public static Fragment getInstance() {
        if (fragment == null) {
            synchronized (MakeFragment.class) {
                if (fragment == null){
                    fragment = new MakeFragment();
                }
            }
        }
        return fragment;
    }

    private static MakeFragment fragment;

    @BindView(R.id.ll_back)
    LinearLayout backLayout;

    //加载动画弹出框
    private MyCustomPopupWindow mLoadingPopupWindow;

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.tv_right)
    TextView rightTv;

    @BindView(R.id.edit_character)
    EditText characterEdit;

    @BindView(R.id.char_num)
    TextView charNumText;

    //music 音频播放控件
    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    //播放/暂停按钮
    @BindView(R.id.play_or_stop)
    ImageView playOrStop;

    //音乐
    @BindView(R.id.music)
    TextView musicText;

    //停顿选项布局
    @BindView(R.id.popup_layout)
    LinearLayout popupLayout;

    /**
     * musicUrl and fileUrl are the two background music sources passed to MediaManager.player, and
     * either one being non-empty sets havBgm. voiceParameter is the voice id given to whichever
     * engine helper is active.
     */
    private String musicUrl,fileUrl,musicName,voiceParameter;
    /**
     * videoTitle is only set when the marker-free text is longer than 10 characters (see
     * setCharNumAndTile). speakerName is both shown on screen and passed on in SettingEvent.
     */
    private String speakerName,videoTitle;
    /**
     * Edit text with every pause marker removed. The BaiduTtsSpeakerUtils and AliTtsUtils paths
     * use it, while chars keeps the pauses as tags for the IflyTtsSpeakerUtils path.
     */
    private String textContent;

    //主播布局
    @BindView(R.id.speakers_layout)
    LinearLayout speakersLayout;

    //主播名称
    @BindView(R.id.speakers)
    TextView speakersText;

    //主播头像
    @BindView(R.id.head_iv)
    ImageView headIv;

    /**播放的音频类型,讯飞、百度或阿里云**/
    private String ttsType;
    /**1 播放中，2 暂停，3 停止**/
    private int ttsPlayStatus = 3;

    /**
     * Background music player. It is fetched in initData, fetched again after each release when
     * preview starts with music, and set to null in onDestroy.
     */
    private MediaManager manager;
    /**
     * Both values are copied unchanged into SettingEvent. charNum is parsed back from the count
     * label.
     */
    private int musicDuration;
    private int charNum;

    /**
     * compoundPopup, percentText and compoundProgress are assigned by showCompoundPopup and read
     * by handlerMsg for codes 201, 300, 302 and 400. The popup therefore has to be shown before
     * synthesis starts.
     */
    private Dialog compoundPopup;
    private TextView percentText;
    private SeekBar compoundProgress;

    /**
     * mBaiduTtsSpeakerUtils and mIflyTtsSpeakUtils are created on demand and released in
     * onDestroy. mAliTtsUtils is replaced with a new instance for each preview or synthesis.
     */
    private BaiduTtsSpeakerUtils mBaiduTtsSpeakerUtils;
    private IflyTtsSpeakerUtils mIflyTtsSpeakUtils;
    private AliTtsUtils mAliTtsUtils;
    /**
     * Loading dialog shown only while the PCM to WAV conversion runs.
     */
    private Dialog audioFormatTranDialog;
    /**语音合成或音频格式转换完成后的保存路径**/
    private String audioPath;
    /**默认二级页面语速**/
    private int speedValue = 50;
    /**默认二级页面音量**/
    private int volumeValue = 100;
    /**
     * Edit text with the pause markers turned into [p500], [p1000] and [p2000] tags, built by
     * charsEdit.
     */
    private String chars;
    /**
     * True when a background track was chosen. It decides whether preview starts MediaManager
     * alongside the speech.
     */
    private boolean havBgm = false;

    /**
     * UI handler for this fragment's own messages: code 1 refreshes the character count and code 2
     * toggles preview.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (GeneralUtils.isNotNull(characterEdit)) {
                        String string = characterEdit.getText().toString();
                        if (GeneralUtils.isNotNullOrZeroLenght(string)) {
                            // Markers are removed before counting so a pause adds nothing. For
                            // example, Hi<1秒>there becomes Hithere and the label shows 7字.
                            int num = string.replaceAll("<0.5秒>|<1秒>|<2秒>",
                                    "").length();
                            charNumText.setText(num + "字");
                        }
                    }
                    break;
                case 2:
                    // Toggles preview the same way the play button does, but without the member
                    // check.
                    controlPlay();
                    break;
            }
        }
    };

    /**
     * Cursor position and text buffer of the last insert. They are kept as fields but only read
     * inside textEdit.
     */
    private int index;
    private Editable editable;

    /**
     * Inserts str at the cursor. When the cursor sits at the end (index equals length) or there is
     * none (index -1), the text is appended instead. For example, Hello with the cursor at 2 plus
     * <1秒> gives He<1秒>llo.
     */
    private void textEdit(String str) {
        index = characterEdit.getSelectionStart();
        editable = characterEdit.getText();
        if (index >= 0 && index < editable.length()) {
            editable.insert(index, str);
        } else {
            editable.append(str);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen before any bound field such as characterEdit is read. The returned
        // unbinder is released in onDestroy.
        view = inflater.inflate(R.layout.fragment_make, container, false);
        unbinder = ButterKnife.bind(this,view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        //返回
        backLayout.setVisibility(View.VISIBLE);

        // Defaults to the engine type handled by IflyTtsSpeakerUtils with a fixed voice id. A
        // speaker or ad event replaces ttsType, speakerName and voiceParameter later.
        speakersText.setText("小萍");
        ttsType = "讯飞";
        speakerName = "小萍";
        voiceParameter = "aisxping";
    }

    @Override
    public void initData() {
        // Preview starts stopped, so the first play tap takes the start branch and shows the
        // loading popup.
        ttsPlayStatus = 3;

        manager = MediaManager.getInstance();

        titleTv.setText("自己制作");
        rightTv.setText("下一步");

        // The bar only displays playback progress from message 301 and cannot be dragged.
        seekBar.setEnabled(false);

        // Makes sure the temporary audio file exists. It is the output target of
        // IflyTtsSpeakerUtils synthesis and of the FFmpeg conversion.
        FileUtil.createNewFile(Constants.TTS_AUDIO_TEMP);

        // mainHandler is static and is handed to the engine helpers, so it must exist before any
        // preview or synthesis. Exceptions thrown in handlerMsg are caught and printed instead of
        // crashing the app.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.i(TAG, "handleMessage: "+(msg == null)+""+(msg.obj == null));
                try{
                    handlerMsg(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        };

    }

    private static Handler mainHandler;
    /**
     * Dispatches the status codes: 301 playback progress, 201 synthesis percent, 200 playback
     * started, 300 and 302 synthesis finished, 202 playback finished, 400 synthesis failed, and
     * 203 playback failed.
     */
    private void handlerMsg(Message msg) {
        Log.i(TAG, "handlerMsg: "+msg.what);
        switch (msg.what) {
            case 301:
                // Codes 301 and 201 expect an Integer in msg.obj. A missing value throws on
                // unboxing, and the mainHandler wrapper catches it.
                int incProgress = (Integer) msg.obj;
                seekBar.setProgress(incProgress);
                break;
            case 201:
                int middlProcess = (Integer) msg.obj;
                compoundProgress.setProgress(middlProcess);
                percentText.setText(middlProcess + "%");
                break;
            case 200:
                // Playback has begun, so the loading popup opened by controlPlay is closed.
                mLoadingPopupWindow.dismiss();
                MyLog.i(TAG, "handlerMsg: UI_CHANGE_PLAY_START");
                break;
            case 300://合成完成
                // Used when the engine has already produced the final file at audioPath. The
                // sticky SettingEvent here includes audioPath. SettingFragment is added over this
                // hidden fragment with a back stack entry, so pressing back returns here.
                compoundProgress.setProgress(100);
                percentText.setText("100%");
                rightTv.setEnabled(true);
                compoundPopup.dismiss();
                // charNum and videoTitle must be computed before the event is built, because the
                // event copies their values.
                setCharNumAndTile();
                //通知创作窗口更新数据
                MyLog.i(TAG, "handlerMsg: "+audioPath);
                EventBus.getDefault().postSticky(new SettingEvent(audioPath, musicUrl, musicName,
                        musicDuration, fileUrl, videoTitle, speakerName, charNum, textContent));
                //新建窗口
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().hide(this)
                            .add(R.id.main_fragment_layout, new SettingFragment())
                            .addToBackStack(null)
                            .commit();
                }
                break;
            case 302://合成完成
                // Path for raw PCM output: the popup closes, and runPcmToWavCmd converts the file
                // at Constants.DEST_BAIDU_TTS before moving on.
                compoundProgress.setProgress(100);
                percentText.setText("100%");
                rightTv.setEnabled(true);
                compoundPopup.dismiss();
                //合成完成，则开始转存格式
                runPcmToWavCmd(Constants.DEST_BAIDU_TTS);
                break;
            case 202:
                Log.i(TAG, "handlerMsg: 语音播放完成");
                // Resets preview to stopped and stops background music, so the next play tap
                // starts over from the beginning.
                seekBar.setProgress(0);
                ttsPlayStatus = 3;
                playOrStop.setImageResource(R.mipmap.play);
                //停止本地音频播放
                if (manager != null){
                    manager.stopPlayer();
                }
                break;
            case 400:
                // stopPlay runs first. The dialog handling is guarded because compoundPopup only
                // exists once showCompoundPopup has run.
                stopPlay();
                try{
                    Toast.makeText(getContext(),"合成出错，请检查网络是否异常~",Toast.LENGTH_SHORT).show();
                    rightTv.setEnabled(true);
                    compoundPopup.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 203:
                MyLog.i(TAG, "handlerMsg: UI_CHANGE_PALY_FAILD");
                try{
                    // Same reset as code 202, plus closing the loading popup that was opened when
                    // playback began.
                    seekBar.setProgress(0);
                    ttsPlayStatus = 3;
                    playOrStop.setImageResource(R.mipmap.play);
                    manager.stopPlayer();
                    Toast.makeText(getContext(), "网络不顺畅~", Toast.LENGTH_LONG).show();
                    mLoadingPopupWindow.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds a full-size, non-focusable, centred popup with a transparent background and shows it.
     * Each call builds a new popup and stores it in mLoadingPopupWindow.
     */
    public void setLoadingDialog() {
        View view = MyCustomPopupWindow.inflateView(getActivity(), R.layout.dialog_loading);
        mLoadingPopupWindow = MyCustomPopupWindow.builder()
                .contentView(view)
                .customListener(new MyCustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {
                    }
                })
                .activity(getActivity())
                .gravity(Gravity.CENTER)
                .isWrapHeight(false)
                .isWrapWidth(false)
                .isFocus(false)
                .isOutsideTouch(false)
                .build();

        mLoadingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoadingPopupWindow.show(1f);
    }

    /**
     * Reads charNum back from the count label by dropping its last character, so 12字 becomes 12.
     * The label must hold a number followed by one unit character, or parseInt throws. The title
     * is the first 10 characters of the marker-free text and stays unchanged when that text has 10
     * characters or fewer.
     */
    private void setCharNumAndTile() {
        //合成完成，统计字数、获取标题名
        String tempChars = characterEdit.getText().toString();
        String numString = charNumText.getText().toString();

        String replaceChars = tempChars.replaceAll("<0.5秒>", "")
                .replaceAll("<1秒>", "").replaceAll("<2秒>", "");

        MyLog.i(TAG, replaceChars);
        charNum = Integer.parseInt(numString.substring(0, numString.length() - 1));
        if (replaceChars.length() > 10) {
            videoTitle = replaceChars.substring(0, 10);
        }
    }

    /**
     * Converts the PCM file at pcmFilePath to WAV at Constants.TTS_AUDIO_TEMP with FFmpeg, showing
     * a loading dialog meanwhile. On finish it posts a SettingEvent without an audio path and
     * opens SettingFragment, like message 300. On error it only closes the dialog and shows a
     * toast, leaving this screen in place.
     */
    private void runPcmToWavCmd(final String pcmFilePath) {
        audioFormatTranDialog = DialogUIUtils.showLoading(getContext(), "加载中...", true, false, false, false).show();
        //转换具体格式
        final String[] wavCommand2 = FFmpegCommand.getPcmToWav2(
                pcmFilePath, Constants.TTS_AUDIO_TEMP);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(wavCommand2)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        MyLog.i(TAG, "onSuccessfully: pcm to wav");
                        MyLog.i(TAG, "onSuccessfully: " + FileUtil.isExists(Constants.TTS_AUDIO_TEMP));
                        audioFormatTranDialog.dismiss();
                        setCharNumAndTile();
                        //通知创作窗口更新数据
                        EventBus.getDefault().
                                postSticky(new SettingEvent(musicUrl, musicName, musicDuration, fileUrl, videoTitle,
                                        speakerName, charNum, textContent));
                        //新建窗口
                        if (getFragmentManager() != null) {
                            getFragmentManager().beginTransaction()
                                    .hide(MakeFragment.this)
                                    .add(R.id.main_fragment_layout, new SettingFragment())
                                    .addToBackStack(null)
                                    .commit();
                        }
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(String errorMessage) {
                        audioFormatTranDialog.dismiss();
                        MyLog.i(TAG, "onFailed: pcm to wav");
                        Toast.makeText(getActivity(), "合成失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Keeps pause markers whole: deleting the closing bracket of a marker removes the rest of
        // it too. Every change, deletion or not, queues a fresh character count on handler.
        characterEdit.addTextChangedListener(new TextWatcher() {
            private boolean isDel = false;
            private String temp;
            private int delStart;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A before-count of 1 means one character is about to be replaced, and this is
                // treated as a deletion. temp and delStart keep the old text and position for
                // afterTextChanged.
                temp = s.toString();
                delStart = start;
                if (count == 1) {
                    isDel = true;
                } else {
                    isDel = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isDel && temp.length() > 0) {
                    // The old text up to and including the deleted character is checked, so the
                    // marker may be anywhere in the text.
                    String head = temp.substring(0, delStart + 1);
                    if (head.charAt(head.length() - 1) == '>') {
                        if (head.equals("<1秒>") || head.equals("<2秒>") ||
                                head.endsWith("<1秒>") ||
                                head.endsWith("<2秒>")) {

                            // Example: deleting the bracket at index 5 of Ab<1秒> gives head Ab<1秒>
                            // of length 6 and s Ab<1秒, so delete(2, 5) removes the three marker
                            // characters left. That delete fires this watcher again with a
                            // before-count of 3, so isDel turns false and nothing more is removed.
                            s.delete(head.length() - 4, head.length() - 1);

                        } else if (head.equals("<0.5秒>") ||
                                head.endsWith("<0.5秒>")) {

                            // The half-second marker is six characters long, so the five
                            // characters left after the bracket start at head length minus 6.
                            s.delete(head.length() - 6, head.length() - 1);
                        }
                    }
                }
                // The count is posted rather than computed here, so it runs after this callback
                // and any nested delete have finished.
                handler.sendEmptyMessage(1);
            }
        });

        /**
         * 软键盘弹出addOnSoftKeyBoardVisibleListener
         */
        addOnSoftKeyBoardVisibleListener(getActivity(), new IKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean aboutKeyBoardShow, int visibleHeight) {
                try{
                    // The pause bar appears only while the keyboard is up and the engine type is
                    // not the one served by BaiduTtsSpeakerUtils. This matches the refusal in the
                    // pause button case.
                    if (aboutKeyBoardShow && !"百度".equals(ttsType)) {
                        popupLayout.setVisibility(View.VISIBLE);
                        //布局顶部
                        int layoutTop = visibleHeight - DensityUtil.dip2px(getContext(), 31);
                        RelativeLayout.LayoutParams params;
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, layoutTop, 0, 0);
                        popupLayout.setLayoutParams(params);
                    } else {
                        popupLayout.setVisibility(View.GONE);
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void setHeader() {
        title.setText("自己制作");
    }

    @Override
    @OnClick({R.id.ll_back, R.id.tv_right, R.id.pause_half, R.id.pause_1s, R.id.pause_2s,
            R.id.play_or_stop, R.id.music, R.id.speed, R.id.volume, R.id.speakers_layout,R.id.pause})
    @Optional
    public void onClick(View view) {
        // One handler serves all the bound buttons. @Optional lets binding succeed when some of
        // these ids are not in the layout.
        switch (view.getId()) {
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_right:
                // While the keyboard is showing, the first tap only hides it, because hideKeyboard
                // then returns true; a second tap starts the flow. Synthesis begins only after the
                // member check and the phone binding check pass. The next button stays disabled
                // until a result, an error or cancel re-enables it.
                if (charsEdit() && !hideKeyboard()) {
                    stopPlay();
                    if (!NetworkUtils.isNetworkEnabled(getActivity())) {
                        ToastUtil.makeText(getContext(), "网络连接异常~");
                        return;
                    }
                    checkVip(() ->
                        BindingPhoneActivity.check(getActivity(), () -> {
                            rightTv.setEnabled(false);
                            showCompoundPopup(R.layout.make_compounding);
                            compSpeechFile();
                        })
                    );
                }
                break;
            case R.id.speakers_layout:
                stopPlay();
                //已添加则直接显示
                if (SpeakersFragment.getInstance().isAdded()) {
                    if (getFragmentManager() != null) {
                        getFragmentManager().beginTransaction()
                                .show(SpeakersFragment.getInstance())
                                .commit();
                    }
                } else {
                    if (getFragmentManager() != null) {
                        getFragmentManager().beginTransaction().hide(this)
                                .add(R.id.main_fragment_layout, SpeakersFragment.getInstance())
                                .addToBackStack(null)
                                .commit();
                    }
                }
                break;
            // The three pause buttons insert markers at the cursor. charsEdit later turns these
            // markers into engine tags or strips them.
            case R.id.pause_half:
                textEdit("<0.5秒>");
                break;
            case R.id.pause_1s:
                //根据光标位置添加字符串
                textEdit("<1秒>");
                break;
            case R.id.pause_2s:
                textEdit("<2秒>");
                break;
            //开启、播放音频
            case R.id.play_or_stop:
                if (charsEdit()) {
                    // Preview also needs the member check. A non-member is sent to MemberActivity
                    // instead of hearing the preview.
                    checkVip(() -> this.controlPlay());
                }
                break;
            case R.id.pause:
                // The engine type used by BaiduTtsSpeakerUtils takes no pause markers, so the
                // keyboard and pause bar are not opened for it.
                if ("百度".equals(ttsType)) {
                    ToastUtil.makeText(getContext(), "该主播暂不支持语句停顿功能");
                    return;
                }
                //获取编辑框焦点
                characterEdit.requestFocus();
                //弹出软键盘
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forcing the keyboard up lets the global layout listener detect it and show the
                // pause bar.
                inputManager.showSoftInput(characterEdit, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.music: {
                // Preview and background music are stopped before MusicFragment opens. The chosen
                // track comes back through onMusicEvent.
                if (charsEdit()) {
                    stopPlay();
                    if (GeneralUtils.isNotNull(manager) && manager.isPlaying()) {
                        manager.stopPlayer();
                    }
                    if (getFragmentManager() != null) {
                        getFragmentManager().beginTransaction()
                                .hide(this)
                                .add(R.id.main_fragment_layout, new MusicFragment())
                                .addToBackStack(null)
                                .commit();
                    }
                }
                break;
            }
            case R.id.speed:
                // Type 1 opens the speed dialog and type 2 the volume dialog.
                show(1);
                break;
            case R.id.volume:
                show(2);
                break;
            default:
                break;
        }
    }
    private boolean isShowKeyBoard = false;
    /**
     * Returns true only when the layout listener last saw the keyboard up with the edit box
     * focused. In that case it hides the keyboard and clears the flag, so the next call returns
     * false.
     */
    private boolean hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        MyLog.i(TAG, "hideKeyboard: " + " "+isShowKeyBoard+" , "+inputManager.isActive());
        if (isShowKeyBoard){
            isShowKeyBoard = false;
            //关闭软键盘
            if (inputManager.isActive()){
                inputManager.hideSoftInputFromWindow(characterEdit.getApplicationWindowToken(),0);
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * Starts file synthesis for the current engine type. IflyTtsSpeakerUtils gets chars with pause
     * tags and writes to the temp file, which is set as audioPath beforehand. BaiduTtsSpeakerUtils
     * and AliTtsUtils get textContent without pauses. An unknown type starts nothing.
     */
    private void compSpeechFile() {
        switch (ttsType) {
            case "讯飞":
                if (mIflyTtsSpeakUtils == null){
                    mIflyTtsSpeakUtils = IflyTtsSpeakerUtils.getIflyTtsSpeak(getContext(), mainHandler);
                }
                audioPath = Constants.TTS_AUDIO_TEMP;
                MyLog.i(TAG, "compSpeechFile: " + (mIflyTtsSpeakUtils == null)
                        + " , voiceParameter=" + voiceParameter);
                mIflyTtsSpeakUtils.setParams(voiceParameter, "" + volumeValue ,
                        "" + speedValue);
                mIflyTtsSpeakUtils.synthesize(chars, Constants.TTS_AUDIO_TEMP);
                break;
            case "百度":
                if (mBaiduTtsSpeakerUtils == null){
                    mBaiduTtsSpeakerUtils = BaiduTtsSpeakerUtils.getBaiduTtsSpeakerUtils(getContext(), mainHandler);
                }
                // Values are scaled down by ten with integer division: the default speed 50
                // becomes 5, volume 100 becomes 10, and 57 would become 5.
                int bdVolumeValue = volumeValue / 10;
                int bdSpeedValue = speedValue / 10;
                mBaiduTtsSpeakerUtils.setParams(voiceParameter,bdVolumeValue +"",bdSpeedValue+"");
                mBaiduTtsSpeakerUtils.synthesize(textContent);
                break;
            case "阿里云":
                // A fresh AliTtsUtils is created per run. Volume is passed as an offset from 100,
                // so the default 100 becomes 0 and 50 becomes -50. The false flag is what
                // separates this call from the preview call in speakAliTts, which passes true.
                mAliTtsUtils = new AliTtsUtils();
                mAliTtsUtils.init(getContext());
                mAliTtsUtils.getTokenAndStartSynthesizer(getActivity(), textContent, voiceParameter,
                        volumeValue - 100, speedValue, false, new AliTtsUtils.AliTtsCallBack() {
                            @Override
                            public void started() {
                            }
                            @Override
                            public void finished() {
                                Log.i(TAG, "finished: 300");
                            }
                            @Override
                            public void failed() {
                                mainHandler.sendEmptyMessage(400);
                            }
                            @Override
                            public void synthesisSuc(String filePath) {
                                // Only this callback moves on to message 300, after recording the
                                // file path the engine produced. finished only logs.
                                audioPath = filePath;
                                Log.i(TAG, "synthesisSuc: fileUrl="+fileUrl+", filePath=" +filePath);
                                mainHandler.sendEmptyMessage(300);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when preview is already stopped or there is no MediaManager. Otherwise it stops
     * music and speech and resets the button and the bar.
     */
    private void stopPlay() {
        if (GeneralUtils.isNotNull(manager) &&
                ttsPlayStatus != 3) {
            ttsPlayStatus = 3;
            manager.stopPlayer();
            ttsStop();
            playOrStop.setImageResource(R.mipmap.play);
            seekBar.setProgress(0);
        }
    }

    /**
     * Stops only the helper matching ttsType. For AliTtsUtils, stopping means calling release.
     */
    private void ttsStop() {
        //语音播停止
        if ("讯飞".equals(ttsType)) {
            if (mIflyTtsSpeakUtils != null){
                mIflyTtsSpeakUtils.stop();
            }
        } else if ("百度".equals(ttsType)) {
            if (mBaiduTtsSpeakerUtils != null){
                mBaiduTtsSpeakerUtils.stop();
            }
        } else if ("阿里云".equals(ttsType)) {
            if (mAliTtsUtils != null){
                mAliTtsUtils.release();
            }
        }
    }

    /**
     * Rejects empty text with a toast. Otherwise it builds chars and textContent from the same
     * text. Example: Hi<1秒>there gives chars Hi[p1000]there and textContent Hithere.
     */
    private boolean charsEdit() {
        if (GeneralUtils.isNullOrZeroLenght(characterEdit.getText().toString())) {
            ToastUtil.makeText(getContext(), "请输入文字");
            return false;
        }
        chars = characterEdit.getText().toString();
        chars = chars.replaceAll("<0.5秒>","[p500]");
        chars = chars.replaceAll("<1秒>","[p1000]");
        chars = chars.replaceAll("<2秒>","[p2000]");
        textContent = characterEdit.getText().toString();
        textContent = textContent.replaceAll("<0.5秒>","");
        textContent = textContent.replaceAll("<1秒>","");
        textContent = textContent.replaceAll("<2秒>","");
        return true;
    }

    /**
     * The loading popup is shown only when starting from stopped. Pausing and resuming toggle
     * without it.
     */
    private void controlPlay() {
        if (ttsPlayStatus == 3) {
            setLoadingDialog();
        }
        Log.i(TAG, "controlPlay: " + ttsType);
        switch (ttsType) {
            case "讯飞":
                speakIfly();
                break;
            case "百度":
                speakBaidu();
                break;
            case "阿里云":
                speakAliTts();
                break;
            default:
                break;
        }
    }

    /**
     * Runs runnable on the UI thread only when the server answers SUCCESS and the svip id is not
     * the string 0. An id of 0 opens MemberActivity with a toast instead. A missing body, any
     * other state or a network failure only closes the loading dialog, and nothing further
     * happens.
     */
    private void checkVip(Runnable runnable) {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), R.string.network_error);
            return;
        }
        Dialog loadingDialog = DialogUIUtils.showLoading(getActivity(), getString(R.string.loading), true, false, false, false).show();
        String userName = GeneralUtils.getUserName(getActivity());
        // The JSON body is built from the paired key and value arrays, which must stay in the same
        // order and length.
        String[] value = new String[]{"1.1", "配音师", userName};
        String[] key = new String[]{"Apiversion", "APP_Name", "User_Phone"};
        String json = GeneralUtils.getJson(key, value);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.tts-service.example:8055/");
        Call<WhetherVipResp> call = apiService.getWhetherVip(body);
        call.enqueue(new Callback<WhetherVipResp>() {
            @Override
            public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                loadingDialog.dismiss();
                WhetherVipResp resp = response.body();
                String apiState = null;
                if (resp != null) apiState = resp.getApiState();
                if ("SUCCESS".equals(apiState)) {
                    if ("0".equals(resp.getVipPrice().getSvipId())){
                        startActivity(new Intent(getActivity(), MemberActivity.class));
                        ToastUtils.showShort("请先开通会员");
                    }else{
                        requireActivity().runOnUiThread(runnable);
                    }
                }
            }

            @Override
            public void onFailure(Call<WhetherVipResp> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * This engine has no paused state. A tap while playing cancels synthesis and returns to
     * stopped; a tap while stopped starts a new run with the true flag. The loading popup is
     * closed right after that call instead of waiting for message 200.
     */
    private void speakAliTts() {
        Log.i(TAG, "speakAliTts: " + ttsPlayStatus);
        if (ttsPlayStatus == 1) {
            ttsPlayStatus = 3;
            playOrStop.setImageResource(R.mipmap.play);
            if (manager.isPlaying()) {
                manager.stopPlayer();
            }
            mAliTtsUtils.cancelSynthesizer();
        } else if (ttsPlayStatus == 3) {
            ttsPlayStatus = 1;
            playOrStop.setImageResource(R.mipmap.play_pause);
            //如果加载了音频，则播放音频
            if (havBgm) {
                manager.release();
                manager = MediaManager.getInstance();
                manager.player(musicUrl, fileUrl);
            }
            mAliTtsUtils = new AliTtsUtils();
            mAliTtsUtils.init(getContext());
            mAliTtsUtils.getTokenAndStartSynthesizer(getActivity(), textContent, voiceParameter,
                    volumeValue - 100, speedValue, true, new AliTtsUtils.AliTtsCallBack() {
                @Override
                public void started() {
                    Log.i(TAG, "started: ");
                }

                @Override
                public void finished() {
                    Log.i(TAG, "finished: 202");
                    mainHandler.sendEmptyMessage(202);
                }

                @Override
                public void failed() {
                    Log.i(TAG, "failed: 203");
                    mainHandler.sendEmptyMessage(203);
                }

                @Override
                public void synthesisSuc(String filePath) {
                    Log.i(TAG, "synthesisSuc: ");
                }
            });
            if (mLoadingPopupWindow != null) {
                mLoadingPopupWindow.dismiss();
            }
        }
    }

    /**
     * Cycles through three states: playing pauses speech and music, paused resumes both, and
     * stopped fetches the helper, sets voice, volume and speed, and speaks chars. From stopped,
     * background music restarts from the beginning when one was chosen.
     */
    private void speakIfly() {
        if (ttsPlayStatus == 1) {
            ttsPlayStatus = 2;
            playOrStop.setImageResource(R.mipmap.play);
            if (manager.isPlaying()) {
                manager.pausePlayer();
            }
            mIflyTtsSpeakUtils.pause();
        } else if (ttsPlayStatus == 2) {
            ttsPlayStatus = 1;
            playOrStop.setImageResource(R.mipmap.play_pause);
            //合成暂停后，重新开始合成语音
            mIflyTtsSpeakUtils.resume();
            if (havBgm) {
                manager.startPlayer();
            }

        } else if (ttsPlayStatus == 3) {
            ttsPlayStatus = 1;
            playOrStop.setImageResource(R.mipmap.play_pause);
            //如果加载了音频，则播放音频
            if (havBgm) {
                manager.release();
                manager = MediaManager.getInstance();
                manager.player(musicUrl, fileUrl);
            }
            mIflyTtsSpeakUtils = IflyTtsSpeakerUtils.getIflyTtsSpeak(getContext(), mainHandler);
            mIflyTtsSpeakUtils.setParams(voiceParameter,"" + volumeValue,
                    "" + speedValue);
            mIflyTtsSpeakUtils.speak(chars);
        }
    }

    /**
     * Same cycle as speakIfly, but it speaks textContent, with volume and speed scaled by ten as
     * in compSpeechFile.
     */
    private void speakBaidu() {
        if (ttsPlayStatus == 1) {
            ttsPlayStatus = 2;
            playOrStop.setImageResource(R.mipmap.play);
            if (manager.isPlaying()) {
                manager.pausePlayer();
            }
            mBaiduTtsSpeakerUtils.pause();
        } else if (ttsPlayStatus == 2) {
            ttsPlayStatus = 1;
            playOrStop.setImageResource(R.mipmap.play_pause);
            //合成暂停后，重新开始合成语音
            mBaiduTtsSpeakerUtils.resume();
            if (havBgm) {
                manager.startPlayer();
            }
        } else if (ttsPlayStatus == 3) {
            ttsPlayStatus = 1;
            playOrStop.setImageResource(R.mipmap.play_pause);
            //如果加载了音频，则播放音频
            if (havBgm) {
                manager.release();
                manager = MediaManager.getInstance();
                manager.player(musicUrl, fileUrl);
            }
            mBaiduTtsSpeakerUtils = BaiduTtsSpeakerUtils.getBaiduTtsSpeakerUtils(getContext(), mainHandler);
            int bdVolumeValue = volumeValue / 10;
            int bdSpeedValue = speedValue / 10;
            MyLog.i(TAG, "speakBaidu: volume= " + bdVolumeValue + ", speed= " + bdSpeedValue);
            mBaiduTtsSpeakerUtils.setParams(voiceParameter,bdVolumeValue +"",bdSpeedValue+"");
            mBaiduTtsSpeakerUtils.speak(textContent);
        }
    }

    /**
     * Either source being non-empty counts as background music. With neither, havBgm is cleared
     * and the label goes back to its default. The sticky copy is removed afterwards so the same
     * choice is not delivered again to a later subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMusicEvent(MusicEvent musicEvent) {
        //音乐
        musicUrl = musicEvent.getMusicUrl();
        musicName = musicEvent.getMusicName();
        fileUrl = musicEvent.getFileUrl();
        musicDuration = musicEvent.getDuration();
        MyLog.i(TAG, "onMusicEvent musicUrl: " + musicUrl + ", fileUrl: " + fileUrl + ", musicName:" + musicName);
        if (GeneralUtils.isNotNullOrZeroLenght(musicUrl) ||
                GeneralUtils.isNotNullOrZeroLenght(fileUrl)) {
            musicText.setText(musicName);
            havBgm = true;
        } else {
            havBgm = false;
            musicText.setText("背景音乐");
        }

        MusicEvent stickyEvent = EventBus.getDefault().getStickyEvent(MusicEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSpeechEvent(SpeechInfoEvent speechInfoEvent) {
        MyLog.i(TAG, "onSpeechEvent");
        // The speaker name is kept when the new one is empty, but voiceParameter and ttsType are
        // always replaced, so preview and synthesis follow this event.
        VoiceInfoResp infoResp = speechInfoEvent.getVoiceInfoResp();
        // 主播名称
        if (GeneralUtils.isNotNullOrZeroLenght(infoResp.getVoiceName())) {
            speakerName = infoResp.getVoiceName();
            speakersText.setText(speakerName);
        }

        // 类型与发音人
        voiceParameter = infoResp.getVoiceShort();
        ttsType = infoResp.getType();

        // 主播头像
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.man);
        RequestOptions options02 = RequestOptions.circleCropTransform()
                .error(R.mipmap.man);

        // The avatar is circle-cropped and falls back to the default image on error.
        Glide.with(getContext())
                .load(infoResp.getVoiceImages_1())
                .apply(options02)
                .into(headIv);

        SpeechInfoEvent stickyEvent = EventBus.getDefault().getStickyEvent(SpeechInfoEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Same as onSpeechEvent for a bare VoiceInfoResp, except that the name is replaced even when
     * it is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(VoiceInfoResp infoResp) {
        MyLog.i(TAG, "onMessageEvent");
        speakerName = infoResp.getVoiceName();
        voiceParameter = infoResp.getVoiceShort();
        speakersText.setText(speakerName);
        ttsType = infoResp.getType();

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.man);
        RequestOptions options02 = RequestOptions.circleCropTransform()
                .error(R.mipmap.man);

        Glide.with(getContext())
                .load(infoResp.getVoiceImages_1())
                .apply(options02)
                .into(headIv);

        VoiceInfoResp stickyEvent = EventBus.getDefault().getStickyEvent(VoiceInfoResp.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Fills the screen from a template: text, speaker, engine type and music. The music and avatar
     * paths are relative and get the server base prepended. havBgm is set without checking the
     * music path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAdInfoEvent(AdInfoResp infoResp){

        String adValues = infoResp.getVoiceValues();
        // 主播名称
        speakerName = infoResp.getCompleteText();
        musicName = infoResp.getMusicName();
        voiceParameter = infoResp.getVoiceShort();
        ttsType = infoResp.getType();
        musicUrl = "http://api.tts-service.example:8054/"+infoResp.getBackMusicURL();
        havBgm = true;
        speakersText.setText(speakerName);
        musicText.setText(musicName);
        // Setting the text fires the watcher, which refreshes the character count.
        characterEdit.setText(adValues);
        MyLog.i(TAG, "onAdInfoEvent: "+"文本"+characterEdit.getText().toString());

        String headUrl = "http://api.tts-service.example:8054/"+infoResp.getVoiceImages();
        // 主播头像
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.man);
        RequestOptions options02 = RequestOptions.circleCropTransform()
                .error(R.mipmap.man);
        Glide.with(getContext())
                .load(headUrl)
                .apply(options02)
                .into(headIv);

        AdInfoResp stickyEvent = EventBus.getDefault().getStickyEvent(AdInfoResp.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }


    /**
     * Bottom dialog for speed (type 1) or volume (type 2), starting at the current value. The
     * local seekBar shadows the playback bar field. Confirming speed only stops preview, while
     * confirming volume stops it and restarts it at once through controlPlay with the new value.
     */
    public void show(final int type) {
        View localView = View.inflate(getContext(), R.layout.make_dialog, null);
        final Dialog bottomAlert = DialogUIUtils.showCustomBottomAlert(getActivity(), localView).show();

        SeekBar seekBar = localView.findViewById(R.id.seek_bar);
        TextView title = localView.findViewById(R.id.title);
        TextView text01 = localView.findViewById(R.id.text01);
        TextView text02 = localView.findViewById(R.id.text02);
        TextView text03 = localView.findViewById(R.id.text03);

        if (type == 1) {
            title.setText("朗读语速");
            text01.setText("慢速");
            text02.setText("常速");
            text03.setText("快速");
            seekBar.setProgress(speedValue);
        }else if (type == 2){
            title.setText("朗读音量");
            text01.setText("0");
            text02.setText("50");
            text03.setText("100");
            seekBar.setProgress(volumeValue);
        }

        TextView confirm = localView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1){
                    speedValue = seekBar.getProgress();
                    if (charsEdit()){
                        stopPlay();
                    }
                }else if (type == 2){
                    volumeValue = seekBar.getProgress();
                    if (charsEdit()){
                        stopPlay();
                        controlPlay();
                    }
                }
                bottomAlert.dismiss();
            }
        });
    }


    /**
     * Shows the synthesis progress dialog and stores its percent text and progress bar for
     * handlerMsg. Cancel stops the engine for ttsType and re-enables the next button.
     */
    public void showCompoundPopup(int layoutId) {
        View localView = View.inflate(getContext(), layoutId, null);
        compoundPopup = DialogUIUtils.showCustomAlert(getActivity(), localView, Gravity.CENTER, false, false).show();

        TextView cancel = localView.findViewById(R.id.cancel);
        percentText = localView.findViewById(R.id.tv_percent);
        compoundProgress = localView.findViewById(R.id.compound_progress);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttsStop();
                rightTv.setEnabled(true);
                compoundPopup.dismiss();
            }
        });
    }

    /**
     * Visibility seen on the previous layout pass. The callback fires only when this value
     * changes.
     */
    boolean isVisibleForLast = false;
    private View keyboardDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    /**
     * Watches global layout changes of the window's decor view to detect the keyboard. The view
     * and the listener are kept in fields so onDestroy can remove the listener.
     */
    public void addOnSoftKeyBoardVisibleListener(Activity act, final IKeyBoardVisibleListener listener) {
        final View decorView = act.getWindow().getDecorView();
        keyboardDecorView = decorView;
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try{
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.bottom - r.top;
                //可见高度不足窗口高度的 80% 时视为软键盘已弹出
                boolean isVisible = ((double) visibleHeight / decorView.getHeight()) < 0.8;
                if (isVisible != isVisibleForLast) {
                    listener.onSoftKeyBoardVisible(isVisible, visibleHeight);
                }
                // isShowKeyBoard, which hideKeyboard reads, stays true only while the keyboard is
                // up and the edit box has focus. For example, a decor height of 2000 and a visible
                // height of 1200 give 0.6, which is below 0.8, so the keyboard counts as shown.
                isShowKeyBoard = isVisible;
                if (characterEdit != null && !characterEdit.isFocused()){
                    isShowKeyBoard = false;
                }
                isVisibleForLast = isVisible;}catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    public void onResume() {
        //页面统计
        FlowerCollector.onPageStart(TAG);
        FlowerCollector.onResume(getContext());

        super.onResume();
    }

    @Override
    public void onPause() {
        MyLog.i(TAG, "onPause");
        //页面统计
        FlowerCollector.onPageEnd(TAG);
        FlowerCollector.onPause(getContext());

        super.onPause();
        // Pending status messages are dropped so that none is handled while the screen is paused.
        mainHandler.removeCallbacksAndMessages(null);

        // The chosen music stays while another screen covers this one; it goes when this screen is closed.
        if (isRemoving()) {
            fileUrl = null;
            havBgm = false;
            musicUrl = null;
            musicName = null;
        }
        // Preview is stopped on every pause, whether or not the screen is being removed.
        stopPlay();
    }

    /**
     * Releases the two helpers that are kept between runs. mAliTtsUtils is not handled here.
     */
    private void ttsRelease() {
        if (mBaiduTtsSpeakerUtils != null){
            mBaiduTtsSpeakerUtils.release();
        }

        if (mIflyTtsSpeakUtils != null){
            mIflyTtsSpeakUtils.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.i(TAG, "onDestroy");
        // Music, engines, handler messages and the keyboard listener are released before the views
        // are unbound.
        if (GeneralUtils.isNotNull(manager)) {
            manager.release();
            manager = null;
        }
        ttsRelease();

        handler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacks(null);
        if (keyboardDecorView != null && keyboardLayoutListener != null) {
            keyboardDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
            keyboardDecorView = null;
        }

        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Called by addOnSoftKeyBoardVisibleListener with the new keyboard state and the visible
     * window height in pixels.
     */
    interface IKeyBoardVisibleListener {
        void onSoftKeyBoardVisible(boolean aboutKeyBoardShow, int visibleHeight);
    }

}
