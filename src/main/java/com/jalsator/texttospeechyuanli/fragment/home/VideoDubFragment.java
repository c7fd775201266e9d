/*
 * Screen where the user types text, inserts pause markers, picks a voice, previews the speech and
 * synthesizes a dub audio file. charsEdit turns the editor text into two forms: chars, with
 * markers rewritten as [pNNN] tags for the 讯飞 path, and textContent, with markers removed for the
 * 百度 path. ttsType, set by a sticky SpeechInfoEvent, chooses which engine helper is used. The
 * engine helpers post progress and results to the static mainHandler, and handlerMsg turns those
 * into seek bar, play icon and synthesis popup updates. A finished file leads to pagerTurn, which
 * either returns to the caller or opens ImgToVideoEditFragment, depending on the className from a
 * sticky PageSkipEvent.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.iflytek.sunflower.FlowerCollector;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.Event;
import com.jalsator.texttospeechyuanli.entry.ImageAndSubtitleEntry;
import com.jalsator.texttospeechyuanli.entry.ImagePathEvent;
import com.jalsator.texttospeechyuanli.entry.ImagePathsEvent;
import com.jalsator.texttospeechyuanli.entry.MusicEvent;
import com.jalsator.texttospeechyuanli.entry.PageSkipEvent;
import com.jalsator.texttospeechyuanli.entry.SpeechInfoEvent;
import com.jalsator.texttospeechyuanli.entry.VoiceInfoResp;
import com.jalsator.texttospeechyuanli.media.MediaManager;
import com.jalsator.texttospeechyuanli.tool.cmd.FFmpegCommand;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.tts.BaiduTtsSpeakerUtils;
import com.jalsator.texttospeechyuanli.tts.IflyTtsSpeakerUtils;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDubFragment extends BaseFragment {
    /**
     * Used both as the log tag and as the page name passed to FlowerCollector and to the Event
     * posted in pagerTurn.
     */
    public String TAG = VideoDubFragment.class.getSimpleName();
    @BindView(R.id.ll_back)
    LinearLayout backLayout;
    @BindView(R.id.speakers)
    TextView speakersText;

    @BindView(R.id.tv_right)
    TextView rightTv;
    @BindView(R.id.char_num)
    TextView charNumText;
    @BindView(R.id.edit_character)
    EditText characterEdit;
    @BindView(R.id.play_or_stop)
    ImageView playOrStop;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.popup_layout)
    LinearLayout popupLayout;
    @BindView(R.id.head_iv)
    ImageView headIv;

    private IflyTtsSpeakerUtils mIflyTtsSpeakUtils; //语音合成对象
    private BaiduTtsSpeakerUtils mBaiduTtsSpeakerUtils;
    private MediaManager manager;
    private View view;
    private Unbinder unbinder;
    /**
     * Editor text with pause markers rewritten as [p500], [p1000] and [p2000]; charsEdit refreshes
     * it before every 讯飞 synthesis or preview.
     */
    String chars;
    private int ttsPlayStatus = 3; // 1 播放、2 暂停、3 停止
    private String speakerName = "小萍";
    /**
     * Hold the progress values picked in the bottom dialog from show(). The 讯飞 helper receives
     * them as they are, while the 百度 helper receives them divided by ten.
     */
    private int speedValue = 50, volumeValue = 100;
    private int charNum;
    /**
     * compoundPopup is created by showCompoundPopup and dismissed by handlerMsg or by its cancel
     * button; audioFormatTranDialog only spans the FFmpeg run in runPcmToWavCmd.
     */
    private Dialog compoundPopup, audioFormatTranDialog;
    /**
     * These two views belong to the current synthesis popup and are replaced each time
     * showCompoundPopup runs, so handlerMsg cases 201, 300, 302 and 400 need that popup to have
     * been shown first.
     */
    private SeekBar compoundProgress;
    private TextView percentText;
    /**
     * Static, so it is shared by every instance; it is created in initData, handed to both engine
     * helpers, and set to null in onDestroy.
     */
    private static Handler mainHandler;
    Editable editable;
    /**
     * editable and index are scratch fields written only by textEdit.
     */
    int index;
    /**
     * Voice code passed to whichever engine runs; it starts as "0" in initViews and is replaced by
     * each SpeechInfoEvent.
     */
    private String voiceParameter;
    /**
     * Engine selector compared with "讯飞" and "百度"; any other value makes compSpeechFile and
     * controlPlay do nothing.
     */
    private String ttsType = "讯飞";
    /**
     * Name of the screen that opened this one, taken from PageSkipEvent; "VideoEditFragment" makes
     * pagerTurn go back instead of forward.
     */
    private String className;
    private List<ImageAndSubtitleEntry> imageAndSubtitleList;
    /**
     * Editor text with all pause markers removed, used by the 百度 engine, which gets no pause
     * support here.
     */
    private String textContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_make_dub, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        backLayout.setVisibility(View.VISIBLE);
        // The bar only shows playback progress from message 301; the user cannot drag it.
        seekBar.setEnabled(false);
        speakersText.setText("小梅");
        voiceParameter = "0";
    }

    @Override
    public void initData() {
        // Starts in the stopped state, so the first tap on play creates a fresh speaker in
        // speakIfly or speakBaidu.
        ttsPlayStatus = 3;
        manager = MediaManager.getInstance();
        mainHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages without obj are dropped, so the engine helpers must attach an obj even
                // to completion and failure codes.
                if (msg.obj == null){
                    return;
                }
                handlerMsg(msg);
            }
        };
    }

    // 语音合成与播放状态
    private void handlerMsg(Message msg) {
        // Codes handled: 201 synthesis percent, 300 讯飞 file done, 302 百度 file done, 400 synthesis
        // failed, 301 playback position, 202 playback done, 203 playback failed. Any other code is
        // ignored.
        switch (msg.what){
            case 201: // 合成进度
                // obj is unboxed to int and used as a 0 to 100 percentage, both on the popup bar
                // and as text such as "42%".
                int nowProgress = (int)msg.obj;
                compoundProgress.setProgress(nowProgress);
                percentText.setText(nowProgress + "%");
                break;
            case 300: // 合成完成
                compoundProgress.setProgress(100);
                percentText.setText("100%");
                rightTv.setEnabled(true);
                compoundPopup.dismiss();
                // On the 讯飞 path the file was written straight to VOICE_DUB_TEMP, so the flow can
                // move on at once.
                pagerTurn();
                break;
            case 302: // 百度合成完成
                compoundProgress.setProgress(100);
                percentText.setText("100%");
                rightTv.setEnabled(true);
                compoundPopup.dismiss();
                // On the 百度 path the output at DEST_BAIDU_TTS still has to pass through the FFmpeg
                // command before the flow moves on.
                runPcmToWavCmd(Constants.DEST_BAIDU_TTS);
                break;
            case 400: // 合成失败
                MyLog.i(TAG, "handlerMsg: UI_CHANGE_COMP_FAILD");
                // Wrapped in try because the popup views or the context may already be gone when a
                // late failure arrives.
                try {
                    Toast.makeText(getContext(), "合成出错了，请重试", Toast.LENGTH_SHORT).show();
                    compoundProgress.setProgress(100);
                    percentText.setText("100%");
                    rightTv.setEnabled(true);
                    compoundPopup.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 301: // 播放进度
                int nowPosition = (int) msg.obj;
                seekBar.setProgress(nowPosition);
                break;
            case 202: // 播放完成
                seekBar.setProgress(0);
                // Returning to state 3 means the next play tap starts over from the beginning
                // instead of resuming.
                ttsPlayStatus = 3;
                playOrStop.setImageResource(R.mipmap.play);
                manager.stopPlayer();
                break;
            case 203: // 播放失败
                MyLog.i(TAG, "handlerMsg: UI_CHANGE_PALY_FAILD");
                try {
                    seekBar.setProgress(0);
                    ttsPlayStatus = 3;
                    playOrStop.setImageResource(R.mipmap.play);
                    manager.stopPlayer();
                    Toast.makeText(getContext(), "网络不顺畅~", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Called once a dub file exists in VOICE_DUB_TEMP. The sticky events are posted before the
     * next fragment is added, so that fragment finds them when it subscribes.
     */
    private void pagerTurn() {
        if ("VideoEditFragment".equals(className)){
            getFragmentManager().popBackStack();
            // Tells the video editor screen that a dub was added; the empty strings and zero are
            // passed exactly as shown.
            EventBus.getDefault().postSticky(new MusicEvent("","",0, "",Constants.VIDEO_ADD_DUB_TYPE));
        }else{
            EventBus.getDefault().postSticky(new ImagePathsEvent(imageAndSubtitleList));
            EventBus.getDefault().postSticky(new Event(TAG));
            MyLog.i(TAG, imageAndSubtitleList + ", " + charNum);
            if (getFragmentManager() != null) {
                // The null check covers a fragment that is already detached when this runs, for
                // example after the FFmpeg callback.
                getFragmentManager().beginTransaction().hide(VideoDubFragment.this)
                        .add(R.id.main_fragment_layout, new ImgToVideoEditFragment())
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    // 接收图片与字幕列表
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImgPathsEvent(ImagePathEvent imagePathEvent) {
        // Stores the image and subtitle list that pagerTurn forwards later as an ImagePathsEvent.
        MyLog.i(TAG, "onImgPathsEvent: ");
        imageAndSubtitleList = imagePathEvent.getImageAndSubtitleList();
        // Removing the sticky event after use stops EventBus from delivering it again on a later
        // registration.
        ImagePathEvent event = EventBus.getDefault().getStickyEvent(ImagePathEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }


    private void runPcmToWavCmd(String path) {
        // Loading dialog shown for the whole conversion; both onFinish and onError dismiss it.
        audioFormatTranDialog = DialogUIUtils.showLoading(getContext(), "加载中...", true, false, false, false).show();
        // Builds an FFmpeg command that reads the given path and writes to VOICE_DUB_TEMP, the
        // same target the 讯飞 path uses, so pagerTurn sees one location either way.
        String[] command = FFmpegCommand.getPcmToWav2(path, Constants.VOICE_DUB_TEMP);
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                audioFormatTranDialog.dismiss();
                // The next screen opens only after a successful conversion; onError shows a toast
                // and stays here.
                pagerTurn();
            }

            @Override
            public void onProgress(int progress, long progressTime) {

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String message) {
                audioFormatTranDialog.dismiss();
                MyLog.i(TAG, "onFailed: pcm to wav");
                Toast.makeText(getActivity(), "合成失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // 文本改变
        characterEdit.addTextChangedListener(new TextWatcher() {

            // State carried from beforeTextChanged to afterTextChanged for the same edit: the old
            // text, where the edit began, and whether exactly one old character was removed or
            // replaced.
            private boolean isDel;
            private String temp;
            private int delStart;

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s.toString();
                delStart = start;
                // 对删除键进行判断
                if (count == 1) {
                    // A count of 1 marks a single-character removal such as one backspace, which
                    // is the only case that may expand into deleting a whole marker.
                    isDel = true;
                } else {
                    isDel = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 删除停顿标记时整体删除
                if (isDel && temp.length() > 0) {
                    // Backspace on the closing '>' of a pause marker removes the rest of the
                    // marker as well. The old text up to and including the deleted character is
                    // checked, so the marker may be anywhere in the text.
                    String head = temp.substring(0, delStart + 1);
                    // Example: old text "ab<1秒>" with backspace at the end gives start 5, so head
                    // is "ab<1秒>" with length 6.
                    if (head.charAt(head.length() - 1) == '>') {
                        // The two equals checks are covered by the endsWith checks as well; the
                        // ".5" branch is tested only when the head does not end in a whole-second
                        // marker.
                        if (!head.equals("<1秒>") && !head.equals("<2秒>") &&
                                !head.endsWith("<1秒>") &&
                                !head.endsWith("<2秒>")) {
                            if (head.equals("<0.5秒>") || head.endsWith("<0.5秒>")) {
                                // "<0.5秒>" is six characters. After the '>' is gone, the five
                                // remaining marker characters lie from length-6 up to length-1
                                // (end exclusive).
                                s.delete(head.length() - 6, head.length() - 1);
                            }
                        } else {
                            // For the example head of length 6, delete(2, 5) removes "<1秒" and
                            // leaves "ab". Deleting here fires the watcher again, but that nested
                            // edit removes three characters, so isDel is false and nothing more is
                            // deleted.
                            s.delete(head.length() - 4, head.length() - 1);
                        }
                    }
                }
                // Recounting goes through the handler; it runs after every edit, marker insertions
                // included.
                handler.sendEmptyMessage(1);
            }

        });

        // 键盘弹出
        addOnSoftKeyBoardVisibleListener(getActivity(), new IKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean visible, int windowBottom) {
                try {
                    // The pause popup appears only when the keyboard opens and the engine is not
                    // 百度, which has no pause support.
                    if (visible && !"百度".equals(ttsType)) {
                        popupLayout.setVisibility(View.VISIBLE);
                        // windowBottom is the visible frame height, so the popup's top margin puts
                        // it 31dp above the keyboard's edge.
                        int upHeight = windowBottom - DensityUtil.dip2px(getContext(), 31.0F);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, upHeight, 0, 0);
                        popupLayout.setLayoutParams(layoutParams);
                    } else {
                        popupLayout.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * isVisibleForLast stores the last keyboard state seen by the layout listener; isShowKeyBoard
     * tells hideKeyboard whether one tap should be spent only on closing the keyboard.
     */
    boolean isVisibleForLast = false;
    boolean isShowKeyBoard = false;
    private View keyboardDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Called by addOnSoftKeyBoardVisibleListener only when the keyboard state changes, with the
     * current visible frame height.
     */
    interface IKeyBoardVisibleListener {
        void onSoftKeyBoardVisible(boolean visible, int windowBottom);
    }


    @Override
    public void setHeader() {
        title.setText("制作配音");

    }

    @OnClick({R.id.ll_back,
            R.id.volume, R.id.speed, R.id.pause_half, R.id.pause_1s,
            R.id.pause_2s, R.id.play_or_stop, R.id.tv_right, R.id.speakers_layout, R.id.pause})
    @Optional
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.volume:
                show(2);
                break;
            case R.id.speed:
                show(1);
                break;
            case R.id.pause_half:
                textEdit("<0.5秒>");
                break;
            case R.id.pause_1s:
                textEdit("<1秒>");
                break;
            case R.id.pause_2s:
                textEdit("<2秒>");
                break;
            case R.id.play_or_stop:
                // Preview plays only when the editor has text, and charsEdit refreshes chars and
                // textContent first, so the preview matches the current text.
                if (!charsEdit()) break;
                controlPlay();
                break;
            case R.id.speakers_layout: // 音色选择
                // Playback stops before the voice list opens, since a new voice would not match
                // sound that is already playing.
                stopPlay();
                getFragmentManager().beginTransaction().hide(VideoDubFragment.this)
                        .add(R.id.main_fragment_layout, SpeakersFragment.getInstance())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.tv_right:     // 合成配音
                // Order matters: texts are prepared, a keyboard that is still open is closed on
                // this tap only (synthesis needs another tap), playback stops, the network is
                // checked, the popup whose views handlerMsg updates is created, and only then does
                // synthesis start.
                if (charsEdit()) {
                    if (!hideKeyboard()) {
                        stopPlay();
                        if (!NetworkUtils.isNetworkEnabled(getActivity())){
                            ToastUtil.makeText(getContext(), "网络连接异常~");
                            return;
                        }
                        showCompoundPopup(R.layout.make_compounding);

                        compSpeechFile();
                        // Disabled until handlerMsg reports success or failure or the popup is
                        // cancelled, so one synthesis cannot overlap another.
                        rightTv.setEnabled(false);
                    }
                }
                break;
            case R.id.pause:
                if ("百度".equals(ttsType)) {
                    ToastUtil.makeText(getContext(), "该主播暂不支持语句停顿功能");
                } else {
                    // Focusing the editor and showing the keyboard triggers the layout listener,
                    // which brings up the pause popup.
                    characterEdit.requestFocus();
                    ((InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(characterEdit, 2);
                }
                break;
        }
    }

    /**
     * Each helper is created lazily on first use and kept. Only this path writes a file; the play
     * path uses speak instead.
     */
    private void compSpeechFile() {
        switch (ttsType) {
            case "百度":
                if (mBaiduTtsSpeakerUtils == null) {
                    mBaiduTtsSpeakerUtils = BaiduTtsSpeakerUtils.getBaiduTtsSpeakerUtils(getContext(), mainHandler);
                }
                // 百度 values are tenths truncated, with 10 and above mapped to 9: volume 100 gives
                // 10 and then 9, speed 50 gives 5, and 0 stays 0, so both arguments fall between 0
                // and 9.
                int vol = (int) (volumeValue / 10.0);
                int spd = (int) (speedValue / 10.0);
                if (vol > 9) {
                    vol = vol - 1;
                }
                if (spd > 9) {
                    spd = spd - 1;
                }
                mBaiduTtsSpeakerUtils.setParams(voiceParameter, vol + "", spd + "");
                mBaiduTtsSpeakerUtils.synthesize(textContent);
                break;
            case "讯飞":
                if (mIflyTtsSpeakUtils == null) {
                    mIflyTtsSpeakUtils = IflyTtsSpeakerUtils.getIflyTtsSpeak(getContext(), mainHandler);
                }
                mIflyTtsSpeakUtils.setParams(voiceParameter, volumeValue + "", speedValue + "");
                mIflyTtsSpeakUtils.synthesize(chars, Constants.VOICE_DUB_TEMP);
                break;
        }
    }

    /**
     * Skips everything, the play icon included, when manager is null, which after onDestroy is
     * always true.
     */
    private void stopPlay() {
        if (GeneralUtils.isNotNull(manager)) {
            ttsPlayStatus = 3;
            manager.stopPlayer();
            ttsStop();
            playOrStop.setImageResource(R.mipmap.play);
            seekBar.setProgress(0);
        }
    }

    /**
     * Stops only the helper that belongs to the current ttsType; a helper that has not been
     * created yet is skipped.
     */
    private void ttsStop() {
        if ("讯飞".equals(ttsType)) {
            if (mIflyTtsSpeakUtils != null) {
                mIflyTtsSpeakUtils.stop();
            }
        } else if ("百度".equals(ttsType)) {
            if (mBaiduTtsSpeakerUtils != null) {
                mBaiduTtsSpeakerUtils.stop();
            }
        }
    }

    /**
     * A cursor of -1 or at the end appends; otherwise the marker goes in at the cursor, so "你好"
     * with the cursor at 1 becomes "你<1秒>好".
     */
    private void textEdit(String symbol) {
        index = characterEdit.getSelectionStart();
        editable = characterEdit.getText();
        if (index < 0 || index >= editable.length()) {
            editable.append(symbol);
        } else {
            editable.insert(index, symbol);
        }
    }

    /**
     * Returns false and shows a toast for empty text. Otherwise it rebuilds both texts from the
     * editor, e.g. "好<1秒>的" gives chars "好[p1000]的" and textContent "好的".
     */
    private boolean charsEdit() {
        if (GeneralUtils.isNullOrZeroLenght(characterEdit.getText().toString())) {
            ToastUtil.makeText(getContext(), "请输入文字");
            return false;
        }
        chars = characterEdit.getText().toString();
        chars = chars.replaceAll("<0.5秒>", "[p500]");
        chars = chars.replaceAll("<1秒>", "[p1000]");
        chars = chars.replaceAll("<2秒>", "[p2000]");

        textContent = characterEdit.getText().toString();
        textContent = textContent.replaceAll("<0.5秒>", "");
        textContent = textContent.replaceAll("<1秒>", "");
        textContent = textContent.replaceAll("<2秒>", "");
        return true;
    }

    private void controlPlay() {
        switch (ttsType) {
            case "讯飞":
                speakIfly();
                break;
            case "百度":
                speakBaidu();
                break;
        }
    }

    /**
     * State 1 pauses, state 2 resumes, and state 3 builds a speaker with the current voice, volume
     * and speed and speaks chars. Pause and resume use the helper that state 3 assigned.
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
            mIflyTtsSpeakUtils.resume();
        } else if (ttsPlayStatus == 3) {
            ttsPlayStatus = 1;
            playOrStop.setImageResource(R.mipmap.play_pause);
            // A fresh helper is fetched on every start, so a new voice, volume or speed takes
            // effect.
            mIflyTtsSpeakUtils = IflyTtsSpeakerUtils.getIflyTtsSpeak(getContext(), mainHandler);
            mIflyTtsSpeakUtils.setParams(voiceParameter, volumeValue + "", speedValue + "");
            mIflyTtsSpeakUtils.speak(chars);
        }
    }


    /**
     * Same state machine as speakIfly, but the 百度 helper gets the tenths scaling and textContent
     * without markers.
     */
    private void speakBaidu() {
        MyLog.i(TAG, "speakBaidu: " + ttsPlayStatus + ", 3");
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
            mBaiduTtsSpeakerUtils.resume();
        } else if (ttsPlayStatus == 3) {
            ttsPlayStatus = 1;
            playOrStop.setImageResource(R.mipmap.play_pause);
            mBaiduTtsSpeakerUtils = BaiduTtsSpeakerUtils.getBaiduTtsSpeakerUtils(getContext(), mainHandler);
            int vol = (int) (volumeValue / 10.0);
            int spd = (int) (speedValue / 10.0);
            if (vol > 9) {
                vol = vol - 1;
            }
            if (spd > 9) {
                spd = spd - 1;
            }
            mBaiduTtsSpeakerUtils.setParams(voiceParameter, vol + "", spd + "");
            mBaiduTtsSpeakerUtils.speak(textContent);
        }
    }


    /**
     * 用EventBus订阅发音人事件
     *
     * @param speechInfoEvent 语音合成事件Event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSpeechEvent(SpeechInfoEvent speechInfoEvent) {
        // Applies the voice picked in the voice list: name, voice code, engine type and avatar.
        MyLog.i(TAG, "onSpeechEvent ");
        VoiceInfoResp voiceInfoResp = speechInfoEvent.getVoiceInfoResp();
        // An empty voice name keeps the previous speaker name and label, while the voice code and
        // engine type are always overwritten.
        if (GeneralUtils.isNotNullOrZeroLenght(voiceInfoResp.getVoiceName())) {
            speakerName = voiceInfoResp.getVoiceName();
            speakersText.setText(speakerName);
        }
        voiceParameter = voiceInfoResp.getVoiceShort();
        ttsType = voiceInfoResp.getType();

        // 设置头像
        String url = "http://api.voicestudio.example:8054/" + voiceInfoResp.getVoiceImages();
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.man);
        RequestOptions apply = RequestOptions.circleCropTransform().error(R.mipmap.man);
        // The avatar is loaded with a circle crop; R.mipmap.man shows when loading fails.
        Glide.with(getContext()).load(url).apply(apply).into(headIv);

        SpeechInfoEvent event = EventBus.getDefault().getStickyEvent(SpeechInfoEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPageSkipEvent(PageSkipEvent pageSkipEvent) {
        // Also relabels the confirm button: "保存" when returning to the video editor, "下一步"
        // otherwise.
        className = pageSkipEvent.getClassName();
        if ("VideoEditFragment".equals(className)){
            rightTv.setText("保存");
        }else{
            rightTv.setText("下一步");
        }
        PageSkipEvent event = EventBus.getDefault().getStickyEvent(PageSkipEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Flag 1 edits speed and flag 2 edits volume; the dialog bar starts at the stored value.
     */
    public void show(int flag) {
        View view = View.inflate(getContext(), R.layout.make_dialog, null);
        Dialog dialog = DialogUIUtils.showCustomBottomAlert(getActivity(), view).show();
        SeekBar seekBar = view.findViewById(R.id.seek_bar);
        TextView title = view.findViewById(R.id.title);
        TextView text01 = view.findViewById(R.id.text01);
        TextView text02 = view.findViewById(R.id.text02);
        TextView text03 = view.findViewById(R.id.text03);
        if (flag == 1) {
            title.setText("朗读语速");
            text01.setText("慢速");
            text02.setText("常速");
            text03.setText("快速");
            seekBar.setProgress(speedValue);
        } else if (flag == 2) {
            title.setText("朗读音量");
            text01.setText("0");
            text02.setText("50");
            text03.setText("100");
            seekBar.setProgress(volumeValue);
        }
        TextView confrim = view.findViewById(R.id.confirm);
        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming stores the new value and, when there is text, forces state 3 so the
                // preview restarts from the beginning with the new setting.
                if (flag == 1) {
                    speedValue = seekBar.getProgress();
                    if (charsEdit()) {
                        ttsPlayStatus = 3;
                        controlPlay();
                    }
                } else if (flag == 2) {
                    volumeValue = seekBar.getProgress();
                    if (charsEdit()) {
                        ttsPlayStatus = 3;
                        controlPlay();
                    }
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Creates a new popup on each call and replaces compoundPopup, percentText and
     * compoundProgress. Cancel stops the engine and enables the button again.
     */
    public void showCompoundPopup(int addCompoundPopup) {
        View view = View.inflate(getContext(), addCompoundPopup, null);
        compoundPopup = DialogUIUtils.showCustomAlert(getActivity(), view, Gravity.CENTER, false, false).show();

        TextView cancelTv = view.findViewById(R.id.cancel);
        percentText = view.findViewById(R.id.tv_percent);
        compoundProgress = view.findViewById(R.id.compound_progress);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ttsStop();
                rightTv.setEnabled(true);
                compoundPopup.dismiss();
            }
        });
    }


    /**
     * The global layout listener runs on every layout pass of the decor view; onDestroy removes it
     * through the two fields stored here.
     */
    public void addOnSoftKeyBoardVisibleListener(Activity activity, final IKeyBoardVisibleListener iKeyBoardVisibleListener) {
        final View decorView = activity.getWindow().getDecorView();
        keyboardDecorView = decorView;
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int windowHeight = rect.bottom - rect.top;
                    int contentViewTop = decorView.getHeight();
                    // 可见区域小于80%时视为键盘弹出
                    boolean visible = ((double) windowHeight) / contentViewTop < 0.8;
                    if (visible != isVisibleForLast) {
                        iKeyBoardVisibleListener.onSoftKeyBoardVisible(visible, windowHeight);
                        // Set on every state change, even a change to closed, and cleared on the
                        // next pass whenever the editor is not focused.
                        isShowKeyBoard = true;
                    }
                    if (!characterEdit.isFocused()) {
                        isShowKeyBoard = false;
                    }
                    isVisibleForLast = visible;
                } catch (NullPointerException e) {
                }

            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Instance handler for local work: message 1 recounts the characters, message 2 runs
     * controlPlay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (GeneralUtils.isNotNull(characterEdit)) {
                        String text = characterEdit.getText().toString();
                        if (GeneralUtils.isNotNullOrZeroLenght(text)){
                            // Markers do not count toward the total, so "你<1秒>好" counts as 2
                            // characters. Empty text leaves the old count as it was.
                            charNum = text.replaceAll("<0.5秒>|<1秒>|<2秒>", "").length();
                            charNumText.setText(charNum + "字");
                        }
                    }
                    break;
                case 2: // 控制播放
                    controlPlay();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        //移动数据统计分析
        FlowerCollector.onPageStart(TAG);
        FlowerCollector.onResume(getContext());
        super.onResume();
    }

    @Override
    public void onPause() {
        //移动数据统计分析
        FlowerCollector.onPageEnd(TAG);
        FlowerCollector.onPause(getContext());
        super.onPause();
        // Pending engine messages are dropped and playback stops whenever the screen is paused.
        mainHandler.removeCallbacksAndMessages(null);
        stopPlay();
    }

    /**
     * Returns true only when it closed the keyboard; the tv_right handler then stops for this tap.
     */
    private boolean hideKeyboard() {
        WindowManager.LayoutParams windowAttributes = getActivity().getWindow().getAttributes();
        MyLog.i(TAG, "hideKeyboard:  " + isShowKeyBoard);
        if (isShowKeyBoard) {
            isShowKeyBoard = false;
            // Hides the shown keyboard, sets the hidden mode on the window and on its attributes,
            // and clears the flag so the next tap goes on to synthesis.
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(characterEdit.getWindowToken(), 0);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            windowAttributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and both engine helpers, removes the keyboard layout listener,
        // clears pending messages on both handlers, then unbinds the views.
        if (GeneralUtils.isNotNull(manager)) {
            manager.release();
            manager = null;
        }
        if (mBaiduTtsSpeakerUtils != null) {
            mBaiduTtsSpeakerUtils.release();
        }
        if (mIflyTtsSpeakUtils != null) {
            mIflyTtsSpeakUtils.release();
        }
        if (keyboardDecorView != null && keyboardLayoutListener != null) {
            keyboardDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
            keyboardDecorView = null;
        }
        handler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
