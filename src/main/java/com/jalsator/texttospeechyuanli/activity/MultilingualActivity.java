/*
 * Screen for producing speech in a foreign-language voice. At start it loads anchors of a fixed
 * classification and shows the first one; the user then types text, adds pause tags, sets volumes,
 * speed and background music, and taps generate. Generation passes a text check, then the
 * RetrofitClient.getProcess gate, then a VIP/free-use check, and finally the engine chosen by the
 * anchor's type. The anchor field is shared state: setAnchor, onActivityResult and handlerToVoice
 * all read or rewrite it, and generate assumes one has already been loaded. Results are saved as
 * MyVoiceEntity rows before MyVoiceOverActivity opens.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.entry.AppPageResponse;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;
import com.jalsator.texttospeechyuanli.entry.texttovoice.RetrofitClient;
import com.jalsator.texttospeechyuanli.greenDao.DbUtils;
import com.jalsator.texttospeechyuanli.greenDao.MyVoiceEntity;
import com.jalsator.texttospeechyuanli.popup.AnchorSetPopup;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.ErrorHandleSubscriber;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tts.MicrosoftEngineTextToSpeech;
import com.jalsator.texttospeechyuanli.tts.TextToSpeech;
import com.jalsator.texttospeechyuanli.tts.VolcanoEngineTextToSpeech;
import com.jalsator.texttospeechyuanli.util.AnchorTextUtils;
import com.jalsator.texttospeechyuanli.util.AnchorUtils;
import com.jalsator.texttospeechyuanli.util.DialogUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.RxUtils;
import com.jalsator.texttospeechyuanli.util.SubmitVoiceWorkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.raphets.roundimageview.RoundImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultilingualActivity extends NewBaseActivity {
    @BindView(R.id.view)
    View view;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.include_frame_layout)
    FrameLayout includeFrameLayout;
    @BindView(R.id.roundImageView)
    RoundImageView roundImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_emo_num)
    ShapeTextView tvEmoNum;
    @BindView(R.id.tv_role_num)
    ShapeTextView tvRoleNum;
    @BindView(R.id.tv_change)
    ShapeTextView tvChange;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_clear_text)
    ShapeTextView tvClearText;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.rcRole)
    ShapeRecyclerView rcRole;
    @BindView(R.id.lin_anchor_pause)
    ShapeLinearLayout linAnchorPause;
    @BindView(R.id.lin_anchor_set)
    ShapeLinearLayout linAnchorSet;
    @BindView(R.id.tvMusicName)
    ShapeTextView tvMusicName;
    @BindView(R.id.lin_anchor_back_music)
    ShapeLinearLayout linAnchorBackMusic;
    @BindView(R.id.generate)
    ShapeTextView generate;
    private Anchor anchor;
    /**
     * Synthesis engines keyed by Anchor type, filled in initView. Only types 1 and 2 are present,
     * so handlerToVoice throws NullPointerException through requireNonNull for any other type.
     */
    private final Map<Integer, TextToSpeech> textToSpeechMap = new HashMap<>();
    /**
     * Set to true only when TtsMusicActivity returns a non-empty url and a name. Together with
     * musicUrl it decides whether background music is attached to the anchor.
     */
    private boolean isHandlerBackMusic = false;
    private String musicUrl;
    /**
     * Volume and speed settings start at 50. The settings popup overwrites them, and
     * handlerToVoice copies them onto the anchor just before synthesis.
     */
    private int musicVolume = 50;
    private int anchorVolume = 50;
    private int speed = 50;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multilingual;
    }

    @Override
    protected void setHeader() {
        ImmersionBar
                .with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
        // Sizes the placeholder view to the status bar height, so the content below keeps that
        // offset even though the status bar is hidden.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.multilingual);
        textToSpeechMap.put(1, new VolcanoEngineTextToSpeech());
        textToSpeechMap.put(2, new MicrosoftEngineTextToSpeech());
        // Gives initial focus to the music label rather than the text box.
        tvMusicName.requestFocus();
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the text length against the anchor's limit: 300 for type 1 and
                // 2500 otherwise. For example, 12 characters with a type 1 anchor shows 12/300.
                // Until an anchor loads, the counter is not updated.
                if (anchor != null) {
                    if (anchor.getType() == 1) {
                        tvTextNum.setText(s.length() + "/300");
                    } else {
                        tvTextNum.setText(s.length() + "/2500");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {
        requestAnchor();
    }

    /**
     * Requests page 1 of up to 10 anchors with type 0 and a fixed classify value, and shows only
     * the first one. An unsuccessful or empty response leaves anchor null.
     */
    private void requestAnchor() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        map.put("classify", "外语主播");
        map.put("pageindex", "1");
        map.put("pagesize", "10");
        NetUtils.AnchorApiService.anchorList(NetUtils.mapToResponseUtils.getRequestBody(map))
                .compose(RxUtils.applySchedulers(this))
                .subscribe(new ErrorHandleSubscriber<AppPageResponse<List<Anchor>>>() {
                    @Override
                    public void onNext(AppPageResponse<List<Anchor>> response) {
                        if (response.isSucces()) {
                            if (response.getResponseData() != null && response.getResponseData().size() > 0) {
                                setAnchor(response.getResponseData().get(0));
                            }
                        }
                    }
                });
    }

    /**
     * Stores the anchor and refreshes the avatar, name, introduction and the hint naming its
     * language. It also redraws the counter, because switching anchors changes the limit without
     * any new text input.
     */
    private void setAnchor(Anchor a) {
        this.anchor = a;
        AnchorUtils.setHeadImg(roundImageView, a);
        LanguageChangeUtils.setAnchorName(tvName, a);
        LanguageChangeUtils.setAnchorIntroduce(tvIntroduce, a);
        String content = getString(R.string.emo_anchor_tip)
                + " " + LanguageChangeUtils.getAnchorLanguage(a) + " " + getString(R.string.dubbing);
        edContent.setHint(content);
        if (a.getType() == 1) {
            tvTextNum.setText(edContent.getText().toString().length() + "/300");
        } else {
            tvTextNum.setText(edContent.getText().toString().length() + "/2500");
        }
    }

    @OnClick({R.id.tv_change, R.id.tv_clear_text, R.id.lin_anchor_pause, R.id.lin_anchor_set, R.id.lin_anchor_back_music, R.id.generate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                Intent intent = new Intent(this, MultilingualSelectAnchorActivity.class);
                // Request code 1000 is shared with the music picker. onActivityResult tells the
                // two apart by result code: 1001 for the anchor and 200 for the music.
                startActivityForResult(intent, 1000);
                break;
            case R.id.tv_clear_text:
                edContent.setText("");
                break;
            case R.id.lin_anchor_pause:
                // insert a pause tag at the cursor position
                AnchorSetPopup.showPopup(this, f -> {
                    int selectionStart = edContent.getSelectionStart();
                    edContent.getText().insert(selectionStart, "<" + f + "s>");
                });
                break;
            case R.id.lin_anchor_set:
                // The popup opens with the current values and writes all three back when
                // confirmed. The lambda parameter speed shadows the field, which is why this.speed
                // is used.
                AnchorSetPopup.showSetVoicePopup(this, musicVolume, anchorVolume, speed, (bgmVolume, mainVolume, speed) -> {
                    this.musicVolume = bgmVolume;
                    this.anchorVolume = mainVolume;
                    this.speed = speed;
                });
                break;
            case R.id.lin_anchor_back_music:
                Intent intent1 = new Intent(this, TtsMusicActivity.class);
                startActivityForResult(intent1, 1000);
                break;
            case R.id.generate:
                String text = edContent.getText().toString();
                // The text goes through AnchorTextUtils.getText for the current anchor before the
                // empty and length checks, so the limits apply to the processed text, not the raw
                // input.
                text = AnchorTextUtils.getText(anchor,text);
                if (text.length() == 0) {
                    ToastUtils.showLong(R.string.please_input);
                    return;
                }
                // Type 1 is capped at 300 characters and type 2 at 2500. For example, 301
                // processed characters with a type 1 anchor stops here with a toast.
                if (anchor.getType() == 1 && text.length() > 300) {
                    ToastUtils.showLong("您输入的字符过多");
                    return;
                }
                if (anchor.getType() == 2 && text.length() > 2500) {
                    ToastUtils.showLong("您输入的字符过多");
                    return;
                }

                // Copied into an effectively final local so the lambda can capture it.
                // requestWhetherVip runs only when RetrofitClient.getProcess invokes that
                // callback.
                String finalText = text;
                RetrofitClient.getProcess(this, finalText, () -> requestWhetherVip(finalText));
                break;
        }
    }

    /**
     * Checks the network, shows a loading dialog, then posts a JSON body with the API version, app
     * name and user name to getWhetherVip.
     */
    private void requestWhetherVip(String text) {
        if (!NetworkUtils.isNetworkEnabled(this)) {
            ToastUtil.makeText(this, "网络异常~");
            return;
        }
        Dialog loadingDialog = DialogUIUtils.showLoading(this, "正在加载", true, false, false, false).show();
        String user = GeneralUtils.getUserName(this);
        String apiJson = GeneralUtils.getJson(new String[]{"Apiversion", "APP_Name", "User_Phone"},
                new String[]{"1.1", "配音师", user});
        RequestBody requestJson = RequestBody.create(MediaType.parse("application/json"), apiJson);
        // Uses a service built on its own base url rather than NetUtils.AnchorApiService.
        NetUtils.createService(ApiService.class, "http://api.voiceapp.example:8055/")
                .getWhetherVip(requestJson).enqueue(new Callback<WhetherVipResp>() {
            @Override
            public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                // The dialog is dismissed in both callbacks, so it closes however the call ends.
                loadingDialog.dismiss();
                WhetherVipResp resp = response.body();
                // Nothing happens unless a body exists and its apiState is SUCCESS. While
                // getFreeNum is above 0, the text is synthesized and then GeneralUtils.opeation is
                // called. Otherwise an svipId of "0" opens MemberActivity, and any other svipId
                // synthesizes the text.
                if (resp != null && "SUCCESS".equals(resp.getApiState())) {
                    if (GeneralUtils.getFreeNum() > 0) {
                        handlerToVoice(text);
                        GeneralUtils.opeation();
                    } else {
                        if ("0".equals(resp.getVipPrice().getSvipId())) {
                            startActivity(new Intent(MultilingualActivity.this, MemberActivity.class));
                        } else {
                            handlerToVoice(text);
                        }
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
     * Copies the current volume, speed and music choice onto the shared anchor, then runs the
     * engine for the anchor's type. The listener serializes that same anchor to JSON when it saves
     * the result.
     */
    private void handlerToVoice(String text) {
        anchor.setAnchorVolume(anchorVolume);
        anchor.setMusicVolume(musicVolume);
        anchor.setSpeed(speed);
        // Music is attached only when a pick was made and the url is non-empty. Otherwise the url
        // is reset to empty, so an earlier choice stored on this anchor object is overwritten.
        if (isHandlerBackMusic && musicUrl != null && musicUrl.length() > 0) {
            anchor.setHaveBackMusic(true);
            anchor.setBackMusicUrl(musicUrl);
        } else {
            anchor.setHaveBackMusic(false);
            anchor.setBackMusicUrl("");
        }
        Objects.requireNonNull(textToSpeechMap.get(anchor.getType()))
                .synthesize(text, anchor, new TextToSpeech.TextToSpeechListener() {
                    @Override
                    public void start() {
                        DialogUtils.showLoading(MultilingualActivity.this);
                    }

                    @Override
                    public void successPath(String path) {
                        DialogUtils.stopLoading();
                        MyVoiceEntity myVoiceEntity = new MyVoiceEntity();
                        myVoiceEntity.setAnchor(GsonUtils.toJson(MultilingualActivity.this.anchor));
                        myVoiceEntity.setAudioPath(path);
                        myVoiceEntity.setDate(TimeUtils.date2String(new Date()));
                        myVoiceEntity.setEdText(edContent.getText().toString());
                        myVoiceEntity.setText(text);
                        myVoiceEntity.setType(1);
                        SubmitVoiceWorkUtils.submit(myVoiceEntity, anchor, "2", text);
                        // Without background music, the audio is copied to NEW_WORK_PATH under a
                        // millisecond-timestamp name, and the entity is pointed at the copy and
                        // marked handled. With music, the entity keeps the engine's path.
                        if (!anchor.isHaveBackMusic()) {
                            String newPath = Constants.NEW_WORK_PATH + File.separator + System.currentTimeMillis() + ".mp3";
                            FileUtils.createOrExistsFile(newPath);
                            FileUtils.copy(path, newPath);
                            myVoiceEntity.setAudioPath(newPath);
                            myVoiceEntity.setIsHandler(true);
                        }
                        // Saved after the possible path change, so the row stores the copied file
                        // when one was made.
                        DbUtils.save(myVoiceEntity);
                        startActivity(new Intent(MultilingualActivity.this, MyVoiceOverActivity.class));
                    }

                    @Override
                    public void error(Exception e) {
                        DialogUtils.stopLoading();
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void responseMicrosoftId(String requestId) {
                        DialogUtils.stopLoading();
                        MyVoiceEntity myVoiceEntity = new MyVoiceEntity();
                        myVoiceEntity.setAnchor(GsonUtils.toJson(MultilingualActivity.this.anchor));
                        myVoiceEntity.setDate(TimeUtils.date2String(new Date()));
                        myVoiceEntity.setEdText(edContent.getText().toString());
                        myVoiceEntity.setText(text);
                        myVoiceEntity.setType(2);
                        myVoiceEntity.setAudioId(requestId);
                        SubmitVoiceWorkUtils.submit(myVoiceEntity, anchor, "2", text);
                        DbUtils.save(myVoiceEntity);
                        startActivity(new Intent(MultilingualActivity.this, MyVoiceOverActivity.class));
                    }
                });
        // Called once synthesize returns rather than from a listener method, so it does not depend
        // on whether synthesis succeeds.
        RetrofitClient.consume(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The anchor field is assigned before the null check, so a missing anchor extra leaves the
        // field null and the views keep showing the old anchor.
        if (requestCode == 1000 && resultCode == 1001 && data != null) {
            anchor = (Anchor) data.getSerializableExtra("anchor");
            if (anchor == null) {
                return;
            }
            setAnchor(anchor);
        } else if (requestCode == 1000 && resultCode == 200 && data != null) {
            // musicUrl keeps whatever came back. A missing url or name resets the label to the
            // default text and turns background music off.
            musicUrl = data.getStringExtra("musicUrl");
            String name = data.getStringExtra("name");
            if (musicUrl == null || musicUrl.length() <= 0 || name == null) {
                tvMusicName.setText(R.string.back_music);
                isHandlerBackMusic = false;
            } else {
                tvMusicName.setText(name);
                isHandlerBackMusic = true;
            }
        }
    }
}
