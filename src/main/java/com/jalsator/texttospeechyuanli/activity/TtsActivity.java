/*
 * Lets the user type text with pause markers, pick a speaker, speed, volume and background music,
 * then either preview it through the speech engine chosen by platform or synthesize an audio file
 * and move on to SettingActivity, or to FeeDeductionActivity for the 长语音 voice type. Both the
 * preview and the export go through checkVip and then RetrofitClient.getProcess before listen() or
 * complete() runs. textEdit() must run before any engine call, because it rebuilds the shared text
 * and textWithoutPause fields from the editor. Engine callbacks post numeric codes to mainHandler,
 * and handlerMsg turns them into UI changes on the main thread. Those UI changes use the shared
 * ttsPlayStatus, the progress popup and the loading popup.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.PayAudioEvent;
import com.jalsator.texttospeechyuanli.entry.SettingEvent;
import com.jalsator.texttospeechyuanli.entry.TencentBean;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;
import com.jalsator.texttospeechyuanli.entry.texttovoice.RetrofitClient;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.media.MediaManager;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.tool.sms.BindingPhoneActivity;
import com.jalsator.texttospeechyuanli.tts.AliTtsUtils;
import com.jalsator.texttospeechyuanli.tts.IflyTtsSpeakerUtils;
import com.jalsator.texttospeechyuanli.tts.TencentSpUtils;
import com.jalsator.texttospeechyuanli.tts.TencentTTsListener;
import com.jalsator.texttospeechyuanli.tts.TencentTTsUtils;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.DialogUtils;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.MyCustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TtsActivity extends NewBaseActivity
{
    /**
     * Created in initView on the main looper, so engine callbacks on any thread can post codes
     * that handlerMsg handles. onPause drops every pending message.
     */
    private static Handler mainHandler;
    private String TAG = "TtsActivity";
    private boolean isShowKeyBoard = false;
    /**
     * stopPlay only acts when this is not 3. speakAliTts and speakTxTTS switch only between 1 and
     * 3, while speakIfly also uses 2 for pause and resume.
     */
    private int  ttsPlayStatus = 3;  //TTS播放的状态  1.播放   2.暂停   3.停止
    /**
     * charNumWithoutSecond is filled by setCharNumAndTile with the text length after pause markers
     * are stripped, and is sent on in SettingEvent.
     */
    private int charNum,charNumWithoutSecond;//字符数
    /**
     * speedValue and volumeValue use the 0–100 scale of the dialog seek bar. The "ali" engine gets
     * volumeValue - 100, so the default 100 becomes 0 and 60 becomes -40. musicDuration comes from
     * the music picker result.
     */
    private int speedValue =  50,volumeValue = 100,musicDuration;
    private MediaManager manager;
    private AliTtsUtils mAliTtsUtils;
    private IflyTtsSpeakerUtils mIflyTtsSpeakUtils;
    private Dialog compoundPopup;
    private List<String> pathList;
    /**
     * musicUrl, musicName and fileUrl are set by onActivityResult. audioPath is set by synthesis
     * callbacks, and title by setCharNumAndTile.
     */
    private String fileUrl,musicUrl,musicName,audioPath,title;
    /**
     * text holds the engine-ready markup built by textEdit. textWithoutPause is the same input
     * with pause markers removed and is used for charging and for the next screen.
     */
    private String text,textWithoutPause;
    /**
     * Default speaker used until AnchorActivity sends a choice back through onNewIntent. initView
     * overrides these for 长语音.
     */
    private String nickname="小云",ttsName="xiaoyun",avatar="http://media.example/peiyin/nv/1.png",voiceType,platform="ali";
    /**
     * True when the picker returned a music URL or file URL. Preview paths then start
     * manager.player(musicUrl, fileUrl) next to the speech.
     */
    private boolean havBgm = false;
    /**
     * percentText and compoundProgress exist only after showCompoundPopup has inflated the
     * progress dialog. Handler cases 201, 300 and 302 write to them.
     */
    private TextView percentText;
    private MyCustomPopupWindow mLoadingPopupWindow;
    private SeekBar compoundProgress;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.tv_anchor)
    TextView mTvAnchor;
    @BindView(R.id.music)
    TextView mTvMusic;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.popup_layout)
    LinearLayout popupLayout;
    @BindView(R.id.head_iv)
    ImageView mIvHead;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_number)
    TextView mTvNumber;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_tts;
    }

    @Override
    protected void setHeader()
    {
    }

    @OnClick(R.id.tv_right)
    void onRightClick()
    {
        // textEdit both checks for empty input (with a toast) and rebuilds text and
        // textWithoutPause, so it must pass before anything below uses them.
        if (!textEdit())
        {
            Log.d(TAG, "onRightClick: 1111");
            return;
        }
        // When the keyboard is open, the first tap only hides it and returns. The user has to tap
        // again to continue.
        if (hideKeyboard()){
            Log.d(TAG, "onRightClick: 2222");
            return;
        }
        // Stops any running preview so that the engine and media player are idle before synthesis
        // starts.
        stopPlay();
        if (!NetworkUtils.isNetworkEnabled(getActivity())){
            ToastUtil.makeText(getActivity(),"网络连接异常~");
            return;
        }
        // The "tx" engine data has not been loaded yet. This starts the download and returns, so
        // the user retries once it is stored.
        if (!TencentSpUtils.isIsSuccess()){
            ToastUtil.makeText(getActivity(),"正在加载数据中，请稍后~");
            postTencentData();
            return;
        }

        // Each stage runs the next only on success: VIP check, then phone binding check, then
        // RetrofitClient.getProcess with the converted text, then complete().
        checkVip(() -> {
            BindingPhoneActivity.check(this,() -> {
                RetrofitClient.getProcess(TtsActivity.this,text,()-> complete());
            });
        });
    }


    /**
     * For 长语音 (read from the launching intent), it requires a stored login flag and hands charging
     * to FeeDeductionActivity. Otherwise it synthesizes locally and calls consume right away,
     * without waiting for the synthesis result.
     */
    private void complete(){
        if ("长语音".equals(getIntent().getStringExtra("voiceType"))){
            //long表示长语音
            Log.d(TAG, "onRightClick: 走了");
            if (!new BaseSharedPreference(getActivity(),"isLogin").getBoolean("isLogin", false)){
                startActivity(new Intent(TtsActivity.this,LoginActivity.class));
                ToastUtil.makeText(TtsActivity.this,getResources().getString(R.string.please_login_first));
            }else {
                //跳转到下一个页面去扣费
                Intent intent = new Intent(TtsActivity.this, FeeDeductionActivity.class);
                Log.i(TAG, "onRightClick: "+textWithoutPause);
                // The charged length leaves out pause markers. For example, "你好<1秒>" charges 2
                // characters rather than 6.
                PayAudioEvent bean = new PayAudioEvent(nickname, textWithoutPause.length(),textWithoutPause);
                intent.putExtra("speedValue",speedValue);
                intent.putExtra("volumeValue",volumeValue);
                intent.putExtra("ttsName",ttsName);
                intent.putExtra("voiceType","长语音");
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        }else {
            // The progress dialog is skipped only for short-voice "tx" exports. There, the
            // returnPath callback in speakTxTTS opens SettingActivity itself, with no handler
            // message.
            if (!"tx".equals(platform) || "长语音".equals(voiceType)){
                showCompoundPopup(R.layout.make_compounding);
            }
            compSpeechFile();
            RetrofitClient.consume(mEditText.getText().toString());
        }
    }

    @OnClick(R.id.ll_pause_half)
    void onPauseHalfClick()
    {
        // Markers are inserted as literal editor text. textEdit later converts them to engine
        // syntax, and the text watcher deletes them as one unit.
        insertSecondToEditText("<0.5秒>");
    }

    @OnClick(R.id.ll_pause_one_second)
    void onPauseOneSecondClick()
    {
        insertSecondToEditText("<1秒>");
    }

    @OnClick(R.id.ll_pause_two_second)
    void onPauseTwoSecondClick()
    {
        insertSecondToEditText("<2秒>");
    }

    @OnClick(R.id.volume)
    void onVolumeClick()
    {
        // 2 opens the shared bottom dialog in volume mode, and 1 (below) opens it in speed mode.
        show(2);
    }

    @OnClick(R.id.speed)
    void onSpeedClick()
    {
        show(1);
    }

    @OnClick(R.id.ll_music)
    void onMusicClick()
    {
        // Background music is refused for 长语音 before any text check.
        if ("长语音".equals(voiceType)){
            Toast.makeText(getActivity(),"长语音不支持添加背景音乐",Toast.LENGTH_SHORT).show();
            return;
        }
        //先检查编辑框文字是否为空
        if (!textEdit()) {
            return;
        }
        stopPlay();
        if (GeneralUtils.isNotNull(manager) && manager.isPlaying()) {
            manager.stopPlayer();
        }
        // Request code 100 is matched in onActivityResult, which accepts only result code 200.
        startActivityForResult(new Intent(TtsActivity.this, TtsMusicActivity.class), 100);
    }

    @OnClick(R.id.ll_pause)
    void onPauseClick()
    {
        // Focusing the editor before showing the keyboard ties the input method to it. The
        // keyboard listener then shows the pause bar.
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, 0x02);
    }

    @OnClick(R.id.tv_anchor)
    void onSpeakersClick()
    {
        Intent intent = new Intent(TtsActivity.this, AnchorActivity.class);
        // AnchorActivity returns the chosen speaker through onNewIntent, not through an activity
        // result.
        intent.putExtra("voiceType",voiceType);
        startActivity(intent);
    }

    @OnClick(R.id.iv_play)
    void onPlayClick()
    {
        // Preview also needs VIP status and getProcess. Here getProcess gets the raw editor text,
        // not the converted text field.
        checkVip(() -> {
            RetrofitClient.getProcess(TtsActivity.this,mEditText.getText().toString(),()->listen());
        });
    }

    private void listen() {
        if ("长语音".equals(voiceType)){
            ToastUtil.makeText(TtsActivity.this,"长语音暂不支持试听");
        }else {
            // Same guard as in onRightClick: the "tx" engine data must be stored before any
            // preview.
            if (!TencentSpUtils.isIsSuccess()){
                ToastUtil.makeText(getActivity(),"正在加载数据中,请稍后~");
                postTencentData();
                return;
            }
            // controlPlay toggles between starting and stopping, and consume is called on every
            // tap in both cases.
            controlPlay();
            RetrofitClient.consume(mEditText.getText().toString());
        }
    }

    @OnClick(R.id.rl_back)
    void onBackClick()
    {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        //从主播界面回来，更新主播信息
        nickname = intent.getStringExtra("nickname");
        ttsName = intent.getStringExtra("tts_name");
        avatar = intent.getStringExtra("avatar");
        platform = intent.getStringExtra("platform");
        // Input for "tx" is capped at 150 characters. The existing text is cut first because a
        // newly set LengthFilter only limits later edits. Other short-voice platforms go back to
        // 300 and reset the seek bar maximum, which speakTxTTS changes to the text length. 长语音
        // keeps its limits.
        if ("tx".equals(platform) && !"长语音".equals(voiceType)){
            Log.d(TAG, "onNewIntent: tx");
            //腾讯限制字数为150
            String text = mEditText.getText().toString();
            if (text.length() > 150){
                mEditText.setText(text.substring(0,150));
            }
            setMaxLength(150);
        }else if (!"长语音".equals(voiceType)){
            Log.d(TAG, "onNewIntent: other");
            setMaxLength(300);
            seekBar.setMax(100);
        }
        MyLog.i(TAG,"onNewIntent: "+ttsName+platform);
        // Reloads the avatar and name label for the new speaker.
        initData();
    }

    /**
     * 设置EditText可输入的最大长度
     * maxLength 最大长度
     */
    public void setMaxLength(int maxLength){
        if(mEditText == null || maxLength <= 0){
            return;
        }
        // Replaces every existing filter on the editor with this single length filter.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        mEditText.setFilters(fArray);
    }

    @Override
    public void initView()
    {
        // voiceType is read once here. 长语音 pins the speaker to aiyuan on "ali" and never creates
        // tencentTTsUtils or the 300-character limit at this point.
        voiceType = getIntent().getStringExtra("voiceType");
        MyLog.i(TAG, "onCreate: "+mEditText.getText().toString().length());
        if ("长语音".equals(voiceType)){
            nickname = "艾媛";
            ttsName = "aiyuan";
            avatar = "http://media.example/peiyin/nv/13.png";
            platform = "ali";
        }else {
            tencentTTsUtils = new TencentTTsUtils();
            tencentTTsUtils.init(this);
            //限制编辑框文字长度300
            setMaxLength(300);
        }
        Log.d(TAG, "onCreate: "+voiceType+platform);
        initListeners();
        // Playback always starts from the stopped state. The seek bar is disabled because it only
        // shows progress.
        ttsPlayStatus = 3;
        manager = MediaManager.getInstance();
        mTvTitle.setText("自己制作");
        mTvRight.setText("下一步");
        seekBar.setEnabled(false);
        //创建音频临时文件
        FileUtil.createNewFile(Constants.TTS_AUDIO_TEMP);
        mainHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);

                // Any exception while handling a message is caught and printed, so one failing
                // case does not crash the screen.
                try
                {
                    handlerMsg(msg);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        pathList = new ArrayList<>();
    }

    @Override
    public void initData()
    {
        // The circleCrop option makes the speaker avatar render as a circle.
        RequestOptions options = new RequestOptions().circleCrop();
        Glide.with(this).load(avatar).apply(options).into(mIvHead);
        mTvAnchor.setText(nickname);
    }

    //监听编辑框输入，删除停顿标记时整体删除，并更新字数；监听软键盘显示停顿栏
    private void initListeners()
    {
        // Pause markers are deleted as a unit. Example: in "ab<1秒>", backspace on '>' gives start
        // 5 and count 1, so delEnd is 6. temp.substring(2, 6) equals "<1秒>", so s.delete(2, 5)
        // removes the rest and leaves "ab".
        mEditText.addTextChangedListener(new TextWatcher()
        {
            private String temp;
            private boolean isDel;
            private int delEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                temp = s.toString();
                // delEnd is one past the removed character in the old text. That character is at
                // delEnd - 1.
                delEnd = start + 1;
                // isDel is true whenever exactly one old character is being replaced, which covers
                // a single backspace.
                if (count == 1)
                {
                    isDel = true;
                }
                else
                {
                    isDel = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                try
                {
                    if (isDel && temp.length() > 0)
                    {
                        if (temp.charAt(delEnd - 1) == '>')
                        {
                            // A 4-character marker is removed from delEnd - 4. When delEnd is
                            // below 4, substring throws, and the catch below still refreshes the
                            // count.
                            if (temp.equals("<1秒>") || temp.equals("<2秒>") || temp.substring(delEnd - 4, delEnd).equals("<1秒>") || temp.substring(delEnd - 4, delEnd).equals("<2秒>"))
                            {
                                s.delete(delEnd - 4, delEnd - 1);
                            }
                            else if (temp.equals("<0.5秒>") || temp.substring(delEnd - 6, delEnd).equals("<0.5秒>"))
                            {
                                s.delete(delEnd - 6, delEnd - 1);
                            }
                        }
                    }
                    // The count includes marker characters, so "<1秒>" counts as 4. When the editor
                    // becomes empty, the label is not rewritten and keeps its last value.
                    getActivity().runOnUiThread(() -> {
                        String string = s.toString();
                        if (GeneralUtils.isNotNullOrZeroLenght(string))
                        {
                            mTvNumber.setText(string.length()+"个字");
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Same count refresh as the normal path, so the label still updates when the
                    // marker check throws.
                    getActivity().runOnUiThread(() -> {
                        String string = s.toString();
                        if (GeneralUtils.isNotNullOrZeroLenght(string))
                        {
                            mTvNumber.setText(string.length()+"个字");
                        }
                    });
                }
            }
        });

        // The pause bar is shown with the keyboard except for the "bd" and "tencentts" platforms.
        // The value passed in is the visible display height, so the top margin puts the bar 31dp
        // above the bottom of the visible area, right above the keyboard.
        addOnSoftKeyBoardVisibleListener(getActivity(), (isVisible, keyboardHeight) -> {
            try
            {
                    if (isVisible && !"bd".equals(platform) && !"tencentts".equals(platform))
                    {
                        popupLayout.setVisibility(View.VISIBLE);
                        int height = keyboardHeight - DensityUtil.dip2px(getActivity(),31);
                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, height, 0, 0);
                        popupLayout.setLayoutParams(layoutParams);
                    }
                    else
                    {
                            popupLayout.setVisibility(View.GONE);
                        }
            }
                catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        });
    }
    /**
     * Holds the keyboard visibility from the previous layout pass, so the listener fires only when
     * visibility changes.
     */
    private boolean isVisibleForLast = false;

    /**
     * Runs on every global layout pass of the window. The keyboard counts as shown when the
     * visible frame is under 80% of the decor height: for example, 1100 of 1920 gives 0.57, which
     * counts as visible.
     */
    public void addOnSoftKeyBoardVisibleListener(Activity activity, IKeyBoardVisibleListener listener)
    {
        View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() ->
        {
            try
            {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                double visibleRadio = (double) displayHeight / height;
                boolean isVisible = visibleRadio < 0.8;
                Log.d(TAG, "addOnSoftKeyBoardVisibleListener: "+isVisible);
                if (isVisible != isVisibleForLast)
                {
                    // The second argument is the visible frame height, not a measured keyboard
                    // height.
                    listener.onSoftKeyBoardVisible(isVisible, displayHeight);
                }
                isShowKeyBoard = isVisible;
                // isShowKeyBoard stays true only while the editor has focus. hideKeyboard uses it
                // to decide whether a tap only closes the keyboard.
                if (mEditText!=null && !mEditText.isFocused()){
                    isShowKeyBoard = false;
                }
                isVisibleForLast = isVisible;
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        });
    }

    /**
     * Callback for addOnSoftKeyBoardVisibleListener. It gets the new visibility and the visible
     * display height.
     */
    interface IKeyBoardVisibleListener
    {
        void onSoftKeyBoardVisible(boolean isVisible, int keyboardHeight);
    }

    /**
     * The same bottom dialog serves speed (type 1) and volume (type 2). The local seekBar shadows
     * the field. A value is stored only when confirm is tapped, and dismissing the dialog any
     * other way keeps the old value.
     */
    public void show(int type)
    {
        final View view = View.inflate(getActivity(), R.layout.make_dialog, null);
        final Dialog bottomAlert = DialogUIUtils.showCustomBottomAlert(getActivity(), view).show();
        final SeekBar seekBar = view.findViewById(R.id.seek_bar);
        TextView title = view.findViewById(R.id.title);
        TextView text01 = view.findViewById(R.id.text01);
        TextView text02 = view.findViewById(R.id.text02);
        TextView text03 = view.findViewById(R.id.text03);
        if (type == 1)
        {
            title.setText("朗读语速");
            text01.setText("慢速");
            text02.setText("常速");
            text03.setText("快速");
            seekBar.setProgress(speedValue);
        }
        else if (type == 2)
        {
            title.setText("朗读音量");
            text01.setText("0");
            text02.setText("50");
            text03.setText("100");
            seekBar.setProgress(volumeValue);
        }
        TextView confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //点击确认保存数值，然后dismiss掉弹窗
                if (type == 1)
                {
                    // A new speed marks playback as stopped, so the next play tap starts a fresh
                    // request with the new speed.
                    speedValue = seekBar.getProgress();
                    if (textEdit()){
                        ttsPlayStatus = 3;
                    }
                }
                else if (type == 2)
                {
                    // A new volume resets the status to stopped and calls controlPlay, which
                    // restarts preview right away with the new volume.
                    volumeValue = seekBar.getProgress();
                    if (textEdit()){
                        ttsPlayStatus = 3;
                        controlPlay();
                    }
                }
                bottomAlert.dismiss();
            }
        });
    }

    private void insertSecondToEditText(String pauseText)
    {
        // getSelectionStart returns -1 when there is no cursor. Both that case and a cursor at the
        // end go to append.
        final int index = mEditText.getSelectionStart();//获取光标所在位置
        final Editable editable = mEditText.getText();
        if (index >= 0 && index < editable.length())
        {
            editable.insert(index, pauseText);
        }
        else
        {
            editable.append(pauseText);
        }
    }

    /**
     * For example, "你好<1秒>再见" becomes "<speak>你好<break time=\"1000ms\"/>再见</speak>" for
     * short-voice "tx" and "你好[p1000]再见" for every other case. Backslashes and apostrophes are
     * then removed from either form.
     */
    private boolean textEdit()
    {
        text = mEditText.getText().toString();
        if (GeneralUtils.isNullOrZeroLenght(text))
        {
            ToastUtil.makeText(getActivity(),"请输入文字");
            return false;
        }
        if ("tx".equals(platform) && !"长语音".equals(voiceType)){
            text = text.replaceAll("<0.5秒>", "<break time=\"500ms\"/>");
            text = text.replaceAll("<1秒>", "<break time=\"1000ms\"/>");
            text = text.replaceAll("<2秒>", "<break time=\"2000ms\"/>");
            text = "<speak>"+text+"</speak>";
        }else {
            text = text.replaceAll("<0.5秒>", "[p500]");
            text = text.replaceAll("<1秒>", "[p1000]");
            text = text.replaceAll("<2秒>", "[p2000]");
        }
        // The regex "\\\\" matches one backslash character.
        text = text.replaceAll("\\\\","");//去掉\符号
        text = text.replaceAll("'","");//去掉'符号
        // Rebuilt from the editor instead of from text, so it never contains engine markup.
        textWithoutPause = mEditText.getText().toString();
        textWithoutPause = textWithoutPause.replaceAll("<0.5秒>", "");
        textWithoutPause = textWithoutPause.replaceAll("<1秒>", "");
        textWithoutPause = textWithoutPause.replaceAll("<2秒>", "");
        textWithoutPause = textWithoutPause.replace("\\\\","");
        textWithoutPause = textWithoutPause.replaceAll("'","");//去掉'符号
        return true;
    }

    /**
     * Toggles between stop (1 to 3) and start (3 to 1). Each start releases the previous
     * AliTtsUtils and builds a new one before requesting synthesis.
     */
    private void speakAliTts()
    {
        Log.i(TAG, "speakAliTts: " + ttsPlayStatus);
        if (ttsPlayStatus == 1)
        {
            ttsPlayStatus = 3;
            mIvPlay.setImageResource(R.mipmap.play);
            if (manager.isPlaying())
            {
                manager.stopPlayer();
            }
            mAliTtsUtils.cancelSynthesizer();
        }
        else if (ttsPlayStatus == 3)
        {
            ttsPlayStatus = 1;
            mIvPlay.setImageResource(R.mipmap.play_pause);

            // The background music is restarted from scratch with a fresh MediaManager so it
            // starts together with the speech.
            if (havBgm) {
                manager.release();
                manager = MediaManager.getInstance();
                manager.player(musicUrl, fileUrl);
            }
            if (mAliTtsUtils != null)
                mAliTtsUtils.release();
            mAliTtsUtils = new AliTtsUtils();
            mAliTtsUtils.init(getActivity());
            // Captures the current markup for the asynchronous request.
            final String text = this.text;
            Log.d(TAG, "speakAliTts: ssss+"+volumeValue);
            // This call passes true as the sixth argument, while compSpeechFile passes false and
            // gets the output file back through synthesisSuc.
            mAliTtsUtils.getTokenAndStartSynthesizer(getActivity(), text, ttsName, volumeValue - 100,speedValue,true, new AliTtsUtils.AliTtsCallBack()
            {
                @Override
                public void synthesisSuc(String path)
                {
                    Log.i(TAG, "synthesisSuc: ");
                }
                @Override
                public void started()
                {
                    Log.i(TAG, "started: ");
                }
                @Override
                public void finished()
                {
                    Log.i(TAG, "finished: 202");
                    // Posting 202 lets handlerMsg reset the icon, progress and status on the main
                    // thread.
                    mainHandler.sendEmptyMessage(202);
                }
                @Override
                public void failed()
                {
                    MyLog.i(TAG, "failed: 203");
                    // For 长语音, a failure only shows a toast and leaves the play state as it is.
                    // Other voice types post 203, which resets the state.
                    if ("长语音".equals(voiceType)){
                        getActivity().runOnUiThread(() -> {
                            Toast.makeText(getActivity(),"该主播暂不支持试听",Toast.LENGTH_SHORT).show();
                        });
                    }else {
                        mainHandler.sendEmptyMessage(203);
                    }
                }
            });

            // This path never creates the loading popup. It only dismisses one left over from
            // speakIfly.
            if (mLoadingPopupWindow != null)
            {
                mLoadingPopupWindow.dismiss();
            }
        }
    }

    /**
     * Three-state toggle: playing pauses, paused resumes, and stopped starts fresh. A fresh start
     * first shows the loading popup, which handler case 200 dismisses.
     */
    private void speakIfly(){
        if (ttsPlayStatus == 3)
        {
            setLoadingDialog();
        }
        if (ttsPlayStatus == 1)
        {
            ttsPlayStatus = 2;
            mIvPlay.setImageResource(R.mipmap.play);
            if (manager.isPlaying())
            {
                manager.pausePlayer();
            }
            mIflyTtsSpeakUtils.pause();
        }
        else if (ttsPlayStatus == 2)
        {
            ttsPlayStatus = 1;
            mIvPlay.setImageResource(R.mipmap.play_pause);
            mIflyTtsSpeakUtils.resume();
            if (havBgm)
            {
                manager.startPlayer();
            }
        }
        else if (ttsPlayStatus == 3)
        {
            ttsPlayStatus = 1;
            mIvPlay.setImageResource(R.mipmap.play_pause);
            if (havBgm)
            {
                manager.release();
                manager = MediaManager.getInstance();
                manager.player(musicUrl, fileUrl);
            }
            // The engine is handed mainHandler. The handlerMsg cases 200, 202, 203 and 301 cover
            // the loading popup, the end of playback, failure and progress.
            mIflyTtsSpeakUtils = IflyTtsSpeakerUtils.getIflyTtsSpeak(getActivity(),mainHandler);
            mIflyTtsSpeakUtils.setParams(ttsName,""+volumeValue,""+speedValue);
            mIflyTtsSpeakUtils.speak(text);
        }
    }

    /**
     * Shows a centered progress dialog and stores its percent label and progress bar in fields for
     * handlerMsg. Cancel stops the current engine and re-enables the next button.
     */
    public void showCompoundPopup(int layoutId)
    {
        final View view = View.inflate(getActivity(), layoutId, null);
        compoundPopup = DialogUIUtils.showCustomAlert(getActivity(), view, Gravity.CENTER, false, false).show();
        TextView cancel = view.findViewById(R.id.cancel);
        percentText = view.findViewById(R.id.tv_percent);
        compoundProgress = view.findViewById(R.id.compound_progress);
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ttsStop();
                mTvRight.setEnabled(true);
                compoundPopup.dismiss();
            }
        });
    }

    /**
     * Codes: 200 playback started, 201 synthesis percent, 202 playback finished, 203 playback
     * failed, 300 file ready (go to SettingActivity), 301 playback progress, 302 synthesis done
     * without navigation, 400 synthesis error.
     */
    private void handlerMsg(Message msg)
    {
        MyLog.i(TAG, "handlerMsg: "+msg.what);
        switch (msg.what)
        {
            case 302:
            {
                compoundProgress.setProgress(100);
                percentText.setText("100%");
                mTvRight.setEnabled(true);
                compoundPopup.dismiss();
                break;
            }
            case 201:
            {
                //合成进度
                int percent = (int) msg.obj;
                compoundProgress.setProgress(percent);
                percentText.setText(percent + "%");
                break;
            }
            case 202:
            {
                MyLog.i(TAG, "handlerMsg: 语音播放完成");
                seekBar.setProgress(0);
                //播放完成，改变状态和图标
                ttsPlayStatus = 3;
                mIvPlay.setImageResource(R.mipmap.play);
                if (manager != null){
                    manager.stopPlayer();
                }
                break;
            }
            case 203:
            {
                MyLog.i(TAG, "handlerMsg: UI_CHANGE_PALY_FAILD");
                try
                {
                    seekBar.setProgress(0);
                    ttsPlayStatus = 3;
                    mIvPlay.setImageResource(R.mipmap.play);
                    manager.stopPlayer();
                    Toast.makeText(getActivity(),"网络不顺畅~", Toast.LENGTH_LONG).show();
                    // mLoadingPopupWindow may be null, and the try block absorbs that.
                    mLoadingPopupWindow.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            break;
            case 200:
            {
                mLoadingPopupWindow.dismiss();
                MyLog.i(TAG, "handlerMsg: UI_CHANGE_PLAY_START");
            }
            break;
            case 301:
            {
                //播放进度
                int progress = (int) msg.obj;
                seekBar.setProgress(progress);
            }
            break;
            case 400:
            {
                stopPlay();
                try
                {
                    Toast.makeText(getActivity(), "合成出错，请检查网络是否异常~", Toast.LENGTH_SHORT).show();
                    mTvRight.setEnabled(true);
                    compoundPopup.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            }
            // setCharNumAndTile must run before the SettingEvent is built, because it fills title
            // and charNumWithoutSecond. audioPath was set by the synthesis callback before 300 was
            // posted.
            case 300:
            {
                if (manager != null){
                    manager.stopPlayer();
                }
                compoundProgress.setProgress(100);
                percentText.setText("100%");
                mTvRight.setEnabled(true);
                compoundPopup.dismiss();
                setCharNumAndTile();
                MyLog.i(TAG, "handlerMsg: "+audioPath);
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                SettingEvent bean = new SettingEvent(audioPath,
                        musicUrl, musicName, musicDuration,
                        fileUrl, title, nickname, charNumWithoutSecond,
                        textWithoutPause);
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Starts export synthesis for the current platform. "xf" writes to the temp file. "tx" stops
     * any speech and reuses speakTxTTS in export mode. "ali" reports through handler codes 300 and
     * 400. "bd" does nothing, and any other value only shows a toast.
     */
    private void compSpeechFile()
    {
        switch (platform)
        {
            case "xf":
                mIflyTtsSpeakUtils = IflyTtsSpeakerUtils.getIflyTtsSpeak(getActivity(), mainHandler);
                audioPath = Constants.TTS_AUDIO_TEMP;
                mIflyTtsSpeakUtils.setParams(ttsName,""+volumeValue,""+speedValue);
                mIflyTtsSpeakUtils.synthesize(text, Constants.TTS_AUDIO_TEMP);
                break;
            case "tx":
                tencentTTsUtils.getmTtsController().stop();
                speakTxTTS(true);
                break;
            case "ali":
                mAliTtsUtils = new AliTtsUtils();
                mAliTtsUtils.init(getActivity());
                mAliTtsUtils.getTokenAndStartSynthesizer(getActivity(), text, ttsName, volumeValue - 100, speedValue,false, new AliTtsUtils.AliTtsCallBack()
                {
                    @Override
                    public void synthesisSuc(String path)
                    {
                        // audioPath is assigned before posting 300, so the handler case reads the
                        // new path.
                        audioPath = path;
                        MyLog.i(TAG, "synthesisSuc: fileUrl="+fileUrl+", filePath=" + path);
                        mainHandler.sendEmptyMessage(300);
                    }
                    @Override
                    public void started()
                    {

                    }
                    @Override
                    public void finished()
                    {
                        Log.i(TAG, "finished: 300");
                    }
                    @Override
                    public void failed()
                    {
                        mainHandler.sendEmptyMessage(400);
                    }
                });
                break;
            case "bd":
                break;
            default:
                ToastUtil.makeText(getActivity(),"暂不支持试听");
        }
    }

    /**
     * Strips both editor markers and engine markup, counts what is left, and keeps at most 10
     * characters as the title. For example, "今天天气很好我们去公园散步吧<1秒>" gives 14 and "今天天气很好我们去公".
     */
    private void setCharNumAndTile(){
        title = mEditText.getText().toString();
        mTvNumber.getText().toString();
        title = title.replaceAll("<0.5秒>", "");
        title = title.replaceAll("<1秒>", "");
        title = title.replaceAll("<2秒>", "");
        title = title.replaceAll("<break time=\"500ms\"/>", "");
        title = title.replaceAll("<break time=\"1000ms\"/>", "");
        title = title.replaceAll("<break time=\"2000ms\"/>", "");
        title = title.replaceAll("</speak>", "");
        title = title.replaceAll("<speak>", "");
        charNumWithoutSecond = title.length();
        if (title.length()>10){
            title = title.substring(0, 10);
        }
    }

    /**
     * Only acts while something is playing or paused. It stops the media player and the engine,
     * then resets the icon and progress.
     */
    private void stopPlay()
    {
        if (GeneralUtils.isNotNull(manager) && ttsPlayStatus != 3)
        {
            ttsPlayStatus = 3;
            manager.stopPlayer();
            ttsStop();
            mIvPlay.setImageResource(R.mipmap.play);
            seekBar.setProgress(0);
        }
    }

    /**
     * Stops whichever engine the current platform uses. "ali" is released instead of paused.
     */
    private void ttsStop(){
        if ("xf".equals(platform))
        {
            if (mIflyTtsSpeakUtils != null)
                mIflyTtsSpeakUtils.stop();
        }
        else if ("ali".equals(platform))
        {
            if (mAliTtsUtils != null)
                mAliTtsUtils.release();
        }
        else if ("tx".equals(platform)){
            tencentTTsUtils.getmTtsController().stop();
        }
    }

    /**
     * textEdit refreshes text before each preview. Only "ali" and "tx" are previewed here, and
     * every other platform does nothing.
     */
    private void controlPlay()
    {
        Log.d(TAG, "controlPlay: "+platform);

        if (textEdit()){
            if ("ali".equals(platform))
            {
                speakAliTts();
            }
            else if (!"xf".equals(platform) && "tx".equals(platform))
            {
                speakTxTTS(false);
            }
        }
    }

    /**
     * Created in initView for short voice types, or created on demand in speakTxTTS.
     */
    private TencentTTsUtils tencentTTsUtils;

    /**
     * ttsName must parse as an integer voice id. A parse failure or any other exception shows a
     * toast. In export mode, start() pauses audible playback and returnPath opens SettingActivity.
     * In preview mode, a second tap stops playback.
     */
    private void speakTxTTS(boolean isExport)
    {
        try {
            int voiceIdInt = Integer.parseInt(ttsName);
            if (tencentTTsUtils == null)
            {
                tencentTTsUtils = new TencentTTsUtils();
                tencentTTsUtils.init(this);
            }
            // The maximum is the editor length, so returnProgress values fill the bar as
            // characters are reached.
            seekBar.setMax(mEditText.getText().toString().length());
            // When voiceType is the string "tx", only a toast is shown and nothing is spoken.
            if ("tx".equals(voiceType))
            {
                ToastUtil.makeText(this,"暂不支持试听");
            }
            else
            {
                if (ttsPlayStatus == 1)
                {
                    ttsPlayStatus = 3;
                    mIvPlay.setImageResource(R.mipmap.play);
                    if (manager.isPlaying())
                    {
                        manager.stopPlayer();
                    }
                    tencentTTsUtils.getmTtsController().stop();
                }else {
                    tencentTTsUtils.setVoiceType(voiceIdInt);
                    // Maps the 0–100 speed to the engine's five steps through
                    // calculateSpeechSpeed.
                    tencentTTsUtils.setVoiceSpeed(calculateSpeechSpeed(speedValue));
                    //开始播放
                    tencentTTsUtils.startTTs(text, new TencentTTsListener() {
                        @Override
                        public void returnProgress(int length) {
                            seekBar.setProgress(length+1);
                        }

                        @Override
                        public void returnPath(String filePath) {
                            audioPath = filePath;
                            if (isExport){
                                setCharNumAndTile();
                                Intent intent = new Intent(getActivity(), SettingActivity.class);
                                SettingEvent bean = new SettingEvent(audioPath,
                                        musicUrl, musicName, musicDuration,
                                        fileUrl, title, nickname, charNumWithoutSecond,
                                        textWithoutPause);
                                intent.putExtra("bean",bean);
                                startActivity(intent);
                            }else {
                                seekBar.setProgress(0);
                                // After a path is returned in preview mode, progress restarts at 0
                                // and the status is set to playing.
                                seekBar.setMax(text.length());
                                ttsPlayStatus = 1;
                                if (havBgm)
                                {
                                    // The existing player is released and a new one started with
                                    // the background track only in preview mode.
                                    manager.release();
                                    if (!isExport)
                                    {
                                        manager = MediaManager.getInstance();
                                        manager.player(musicUrl, fileUrl);
                                    }
                                }
                            }
                        }

                        @Override
                        public void stop() {
                            if (manager.isPlaying())
                            {
                                manager.stopPlayer();
                            }
                            mIvPlay.setImageResource(R.mipmap.play);
                        }

                        @Override
                        public void start() {
                            if (isExport){
                                tencentTTsUtils.getmTtsController().pause();
                            }else {
                                mIvPlay.setImageResource(R.mipmap.play_pause);
                            }
                        }
                    });
                }

            }
        } catch (Exception e) {
            ToastUtil.makeText(this,"该主播发生错误");
            e.printStackTrace();
        }
    }

    /**
     * Full-screen, transparent, non-focusable popup that blocks outside touches while synthesis
     * starts.
     */
    public void setLoadingDialog()
    {
        final View view = MyCustomPopupWindow.inflateView(getActivity(), R.layout.dialog_loading);
        mLoadingPopupWindow = MyCustomPopupWindow.builder().contentView(view).customListener(contentView ->
        {
            //内容里的控件事件监听
        }).activity(getActivity())
                .gravity(Gravity.CENTER)
                .isWrapHeight(false)
                .isWrapWidth(false)
                .isFocus(false)
                .isOutsideTouch(false)
                .build();
        mLoadingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoadingPopupWindow.show(1f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + requestCode + ", " + resultCode);
        // Only request 100 with result 200 is handled, and data is read without a null check.
        if (requestCode == 100 && (resultCode == 200))
        {
            musicUrl = data.getStringExtra("musicUrl");
            musicName = data.getStringExtra("name");
            fileUrl = data.getStringExtra("fileUrl");
            musicDuration = data.getIntExtra("duration", 0);
            Log.i(TAG, "onMusicEvent musicUrl: " + musicUrl + ", fileUrl: " + fileUrl+", musicName:"+musicName);
            // Either URL is enough to turn background music on. If both are empty, the label goes
            // back to the default text.
            if (GeneralUtils.isNotNullOrZeroLenght(musicUrl) || GeneralUtils.isNotNullOrZeroLenght(fileUrl))
            {
                mTvMusic.setText(musicName);
                havBgm = true;
            }
            else
            {
                havBgm = false;
                mTvMusic.setText("背景音乐");
            }
        }
    }

    /**
     * Returns true only when the tracked keyboard state was open. Callers then stop, so that tap
     * only hides the keyboard.
     */
    private boolean hideKeyboard()
    {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        MyLog.i(TAG, "hideKeyboard:  " + isShowKeyBoard + " , " + imm.isActive());
        if (isShowKeyBoard)
        {
            isShowKeyBoard = false;
            if (imm.isActive())
            {
                imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns this activity. Lambdas and inner classes use it instead of TtsActivity.this.
     */
    private Activity getActivity(){
        return TtsActivity.this;
    }

    @Override
    public void onPause()
    {
        MyLog.i(TAG, "onPause");
        super.onPause();
        // Pending handler messages are removed before stopping, so callbacks queued before the
        // pause do not change the UI afterwards.
        mainHandler.removeCallbacksAndMessages(null);
        stopPlay();
    }

    /**
     * Only the "ali" engine is released here.
     */
    private void ttsRelease(){
        if (mAliTtsUtils !=null){
            mAliTtsUtils.release();
        }
    }

    /**
     * 获取腾讯tts 数据
     */
    private void postTencentData(){
        // Downloads the "tx" engine data and stores it as JSON through TencentSpUtils.setData. On
        // failure it only dismisses the loading dialog, so the next guarded tap starts a new
        // download.
        DialogUtils.showLoading(this);
        ApiService apiService = NetUtils.createService(ApiService.class, "http://token.example/");
        Call<TencentBean> call = apiService.getPostTencentData();
        call.enqueue(new Callback<TencentBean>() {
            @Override
            public void onResponse(Call<TencentBean> call, Response<TencentBean> response) {
                DialogUtils.stopLoading();
                String data = new Gson().toJson(response.body());
                TencentSpUtils.setData(data);
                MyLog.i("GuideActivity","2 onResponse: ");
            }
            @Override
            public void onFailure(Call<TencentBean> call, Throwable t) {
                DialogUtils.stopLoading();
                MyLog.i("GuideActivity","2 onFailure: ");
            }
        });
    }

    /**
     * Runs runnable only when the network is up, apiState is "SUCCESS" and svipId is not "0". An
     * svipId of "0" opens MemberActivity. Any other state or a failed call just dismisses the
     * loading dialog without a message.
     */
    private void checkVip(Runnable runnable) {
        if (!NetworkUtils.isNetworkEnabled(this)) {
            ToastUtil.makeText(this, R.string.network_error);
            return;
        }
        Dialog loadingDialog = DialogUIUtils.showLoading(this, getString(R.string.loading), true, false, false, false).show();
        //检查会员权限
        String User_Phone = GeneralUtils.getUserName(this);
        String Version = "1.1";
        String APP_Name = "配音师";
        // The request body is a JSON object with the keys Apiversion, APP_Name and User_Phone,
        // built from the two arrays in matching order.
        String controlJson = GeneralUtils.getJson(new String[]{"Apiversion","APP_Name","User_Phone"},
                new String[]{Version,APP_Name,User_Phone});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),controlJson);
        ApiService service = NetUtils.createService(ApiService.class, "http://api.example:8055/");
        service.getWhetherVip(requestBody).enqueue(new Callback<WhetherVipResp>() {
            @Override
            public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                loadingDialog.dismiss();
                WhetherVipResp result = response.body();
                String apiState = result != null ? result.getApiState() : null;
                if ("SUCCESS".equals(apiState)) {
                    String svipId = result.getVipPrice().getSvipId();
                    if ("0".equals(svipId)) {//没开通
                            startActivity(new Intent(TtsActivity.this, MemberActivity.class));
                            ToastUtils.showShort("请先开通会员");
                    } else {//开通了会员
                        runOnUiThread(runnable);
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
     * 将0-100的语速值换算成腾讯语音的语速档位（-2到2）
     */
    public int calculateSpeechSpeed(int value){
        if (value > 80){
            return 2;
        }else if (value > 60){
            return 1;
        }else if (value > 40){
            return 0;
        }else if (value > 20){
            return -1;
        }else {
            return -2;
        }
    }

    @Override
    public void onDestroy()
    {
        // Releases the shared MediaManager and the "ali" engine when the screen is destroyed.
        super.onDestroy();
        MyLog.i(TAG, "onDestroy");
        if (GeneralUtils.isNotNull(manager))
        {
            manager.release();
            manager = null;
        }
        ttsRelease();
        mainHandler.removeCallbacks(null);
    }
}
