/*
 * Lets the user pick a speech anchor and one of its emotions and roles, enter text, and turn that
 * text into a saved voice recording. The anchor comes from the launching intent. If the intent has
 * none, a chain of requests supplies it: classifications, then the first classification's anchor
 * list, then the chosen anchor's details, which fill the emotion and role lists. Selections,
 * popups and returned screens all write into the shared anchor object and into the volume, speed
 * and music fields. Generating checks the text length for the anchor's type, then checks
 * membership, then passes the text to the engine mapped to that type. Each result is stored
 * locally and also submitted, and the user is taken to the works list.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.annotation.SuppressLint;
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

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.EmotionalAdapter;
import com.jalsator.texttospeechyuanli.adapter.EmotionalAnchorRoleAdapter;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.entry.AnchorClassification;
import com.jalsator.texttospeechyuanli.entry.AnchorDetails;
import com.jalsator.texttospeechyuanli.entry.AppPageResponse;
import com.jalsator.texttospeechyuanli.entry.AppResponse;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;
import com.jalsator.texttospeechyuanli.entry.texttovoice.RetrofitClient;
import com.jalsator.texttospeechyuanli.greenDao.DbUtils;
import com.jalsator.texttospeechyuanli.greenDao.MyVoiceEntity;
import com.jalsator.texttospeechyuanli.media.MediaManager;
import com.jalsator.texttospeechyuanli.popup.AnchorSetPopup;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.ErrorHandleSubscriber;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.sms.BindingPhoneActivity;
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

public class EmotionalAnchorActivity extends NewBaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.roundImageView)
    RoundImageView roundImageView;
    @BindView(R.id.tv_emo_num)
    ShapeTextView tvEmoNum;
    @BindView(R.id.tv_role_num)
    ShapeTextView tvRoleNum;
    @BindView(R.id.rcEmo)
    ShapeRecyclerView rcEmo;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.generate)
    ShapeTextView generate;
    @BindView(R.id.rcRole)
    ShapeRecyclerView rcRole;
    @BindView(R.id.tvMusicName)
    ShapeTextView tvMusicName;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.lin_anchor_back_music)
    ShapeLinearLayout linAnchorBackMusic;
    @BindView(R.id.lin_anchor_set)
    ShapeLinearLayout linAnchorSet;
    @BindView(R.id.lin_anchor_pause)
    ShapeLinearLayout linAnchorPause;
    @BindView(R.id.tv_change)
    ShapeTextView tvChange;
    @BindView(R.id.tv_clear_text)
    ShapeTextView tvClearText;
    @BindView(R.id.include_frame_layout)
    FrameLayout includeFrameLayout;
    /**
     * Holds the emotions of the current anchor; its positionSelect marks the highlighted item, and
     * a click writes that emotion's code into the anchor's style.
     */
    private final EmotionalAdapter emotionalAdapter = new EmotionalAdapter();
    /**
     * Holds the roles of the current anchor; positionIndex marks the highlighted role, and a click
     * writes its rolecode into the anchor's voice.
     */
    private final EmotionalAnchorRoleAdapter emotionalAnchorRoleAdapter = new EmotionalAnchorRoleAdapter();
    /**
     * Shared by every handler in the screen and replaced whenever a new anchor is shown, so the
     * voice and style choices always apply to the anchor currently displayed.
     */
    private Anchor anchor;
    /**
     * Maps an anchor type to its synthesis engine: key 1 and key 2 are filled in initView, and
     * handlerToVoice looks up anchor.getType() here.
     */
    private final Map<Integer, TextToSpeech> textToSpeechMap = new HashMap<>();
    /**
     * Plays the short emotion previews when an emotion is tapped.
     */
    private final MediaManager mediaManager = new MediaManager();
    /**
     * Set only from the background music screen's result; handlerToVoice copies it into the anchor
     * when isHandlerBackMusic is true.
     */
    private String musicUrl;
    private String musicName;
    private boolean isHandlerBackMusic = false;
    /**
     * Volume, anchor volume and speed all start at 50, are shown as the initial values in the
     * settings popup, and are written onto the anchor only when synthesis starts.
     */
    private int musicVolume = 50;
    private int anchorVolume = 50;
    private int speed = 50;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emotional_anthor;
    }

    @Override
    protected void setHeader() {
        // Hides the status bar, then sizes the placeholder view to the status bar height so the
        // layout keeps the same top spacing it would have with the bar visible.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        //将占位视图的高度设为状态栏高度
        ViewGroup.LayoutParams linearParams = view.getLayoutParams();
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        view.setLayoutParams(linearParams);
    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.emotional_anchor);
        // May be null when the caller passes no anchor; initData then loads one from the server.
        anchor = (Anchor) getIntent().getSerializableExtra("anchor");
        String text = getIntent().getStringExtra("text");
        edContent.setText(text);
        // The keys must match the values anchor.getType() returns, or the Objects.requireNonNull
        // lookup in handlerToVoice throws.
        textToSpeechMap.put(1, new VolcanoEngineTextToSpeech());
        textToSpeechMap.put(2, new MicrosoftEngineTextToSpeech());

        rcRole.setAdapter(emotionalAnchorRoleAdapter);
        rcRole.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //设置音色点击事件
        emotionalAnchorRoleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The selected index is stored before the redraw so the adapter highlights the new
            // role; the anchor's voice is updated so the next synthesis uses it.
            emotionalAnchorRoleAdapter.positionIndex = position;
            emotionalAnchorRoleAdapter.notifyDataSetChanged();
            anchor.setVoice(emotionalAnchorRoleAdapter.getData().get(position).getRolecode());
        });
        rcEmo.setAdapter(emotionalAdapter);
        rcEmo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //设置情感选择事件
        emotionalAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The style is set from the tapped emotion and a preview is played at once; the
            // preview URL depends only on anchor type, code and emotion code.
            emotionalAdapter.positionSelect = position;
            emotionalAdapter.notifyDataSetChanged();
            anchor.setStyle_name(emotionalAdapter.getData().get(position).getEmotioncode());
            AnchorDetails.Emotion emotion = emotionalAdapter.getData().get(position);
            //在线播放音频
            String url;
            // Example: a type 1 anchor with code "abc" and emotion "happy" gives HUO_SHAN +
            // "other_abc_happy.wav", while any other type gives WEI_RUAN + "abc_happy.wav".
            if (anchor.getType() == 1) {
                url = HUO_SHAN + "other_" + anchor.getCode() + "_" + emotion.getEmotioncode() + ".wav";
            } else {
                url = WEI_RUAN + anchor.getCode() + "_" + emotion.getEmotioncode() + ".wav";
            }
            mediaManager.player(url, null);
        });
        //更新字数统计
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit shown depends on the type: a type 1 anchor with 120 characters shows
                // "120/300", and other types show "120/2500". Nothing is shown until an anchor is
                // loaded.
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
        tvMusicName.requestFocus();
    }

    @Override
    protected void initData() {
        // With no anchor passed in, the fallback chain is getAnchorTypeData, then getAnchorList,
        // then showAnchor, then getAnchorDetails.
        if (anchor != null) {
            showAnchor(anchor);
        } else {
            getAnchorTypeData();
        }
    }

    /***
     * 请求主播类型数据
     */
    private void getAnchorTypeData() {
        // The request body is built from an empty map; only the first classification returned is
        // used. A failed or empty response leaves the screen with no anchor.
        HashMap<String, String> map = new HashMap<>();
        NetUtils.AnchorApiService.classify(NetUtils.mapToResponseUtils.getRequestBody(map))
                .compose(RxUtils.applySchedulers(this))
                .subscribe(new ErrorHandleSubscriber<AppResponse<List<AnchorClassification>>>() {
                    @Override
                    public void onNext(AppResponse<List<AnchorClassification>> response) {
                        if (response.isSucces()) {
                            if (response.getResponseData() != null && response.getResponseData().size() > 0) {
                                AnchorClassification anchorClassification = response.getResponseData().get(0);
                                getAnchorList(anchorClassification);
                            }
                        }
                    }
                });
    }

    /***
     * 获取主播列表
     * @param anchorClassification
     */
    private void getAnchorList(AnchorClassification anchorClassification) {
        // Requests the first page of 10 anchors of type "0" in the given classification and shows
        // only the first one. An empty page leaves the screen unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        map.put("classify", anchorClassification.getClassify());
        map.put("pageindex", "1");
        map.put("pagesize", "10");
        NetUtils.AnchorApiService.anchorList(NetUtils.mapToResponseUtils.getRequestBody(map))
                .compose(RxUtils.applySchedulers(this))
                .subscribe(new ErrorHandleSubscriber<AppPageResponse<List<Anchor>>>() {
                    @Override
                    public void onNext(AppPageResponse<List<Anchor>> response) {
                        if (response.isSucces()) {
                            if (response.getResponseData() != null && response.getResponseData().size() > 0) {
                                showAnchor(response.getResponseData().get(0));
                            }
                        }
                    }
                });
    }

    /***
     * 获取主播详情
     * @param anchor
     */
    private void getAnchorDetails(Anchor anchor) {
        // The anchor is stored before the request so the field already points at it while the
        // details are loading.
        this.anchor = anchor;
        Map<String, String> map = new HashMap<>();
        map.put("code", anchor.getCode());
        NetUtils.AnchorApiService.anchorDetails(NetUtils.mapToResponseUtils.getRequestBody(map))
                .compose(RxUtils.applySchedulers(this))
                .subscribe(new ErrorHandleSubscriber<AppResponse<AnchorDetails>>() {
                    @Override
                    public void onNext(AppResponse<AnchorDetails> response) {
                        if (response.isSucces()) {
                            if (response.getResponseData() != null) {
                                showAnchorDetails(response.getResponseData());
                            }
                        }
                    }
                });
    }

    /***
     * 展示主播详情
     * @param anchorDetails
     */
    private void showAnchorDetails(AnchorDetails anchorDetails) {
        // Both selections are reset to the first item and the anchor's voice and style return to
        // their defaults, so choices made for the previous anchor do not carry over to the new
        // lists.
        emotionalAdapter.positionSelect = 0;
        emotionalAnchorRoleAdapter.positionIndex = 0;
        emotionalAnchorRoleAdapter.notifyDataSetChanged();
        anchor.setDefaultVoice();
        anchor.setDefaultStyle();
        emotionalAdapter.setNewData(anchorDetails.getEmotionList());
        // The role list is hidden when the anchor has no roles, so the role adapter keeps its
        // previous data but is not visible.
        if (anchorDetails.getRoleList().size() > 0) {
            rcRole.setVisibility(View.VISIBLE);
            emotionalAnchorRoleAdapter.setNewData(anchorDetails.getRoleList());
        } else {
            rcRole.setVisibility(View.GONE);
        }
    }

    /***
     * 展示主播信息
     * @param firstAnchor
     */
    @SuppressLint("SetTextI18n")
    private void showAnchor(Anchor firstAnchor) {
        // Any anchor shown passes through here, whether from the intent, the server chain or the
        // change screen, and then its details are always requested.
        this.anchor = firstAnchor;
        AnchorUtils.setHeadImg(roundImageView, anchor);
        if (anchor.getType() == 1) {
            tvTextNum.setText(edContent.getText().toString().length() + "/300");
        } else {
            tvTextNum.setText(edContent.getText().toString().length() + "/2500");
        }
        // The hint is built from the string resource, the anchor's language from
        // LanguageChangeUtils, and the dubbing string.
        String hint = getString(R.string.emo_anchor_tip) + LanguageChangeUtils.getAnchorLanguage(firstAnchor) + getString(R.string.dubbing);
        edContent.setHint(hint);
        //设置名称语言
        LanguageChangeUtils.setAnchorName(tvName, anchor);
        //设置描述语言
        LanguageChangeUtils.setAnchorIntroduce(tvIntroduce, anchor);
        // The counts come from the anchor summary, not the details, so a badge is hidden when its
        // count is zero.
        if (anchor.getRolecount() > 0) {
            tvRoleNum.setVisibility(View.VISIBLE);
            tvRoleNum.setText(anchor.getRolecount() + getString(R.string.roles));
        } else {
            tvRoleNum.setVisibility(View.GONE);
        }
        if (anchor.getEmotioncount() > 0) {
            tvEmoNum.setVisibility(View.VISIBLE);
            tvEmoNum.setText(anchor.getEmotioncount() + getString(R.string.emotions));
        } else {
            tvEmoNum.setVisibility(View.GONE);
        }
        getAnchorDetails(firstAnchor);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10000 comes from tv_change, and the anchor picker answers with 10001 and an
        // "anchor" extra. Request code 1000 comes from the music button, and that screen answers
        // with 200.
        if (requestCode == 10000 && resultCode == 10001) {
            if (data != null) {
                Anchor anchor = (Anchor) data.getSerializableExtra("anchor");
                showAnchor(anchor);
            }
        } else if (requestCode == 1000 && resultCode == 200) {
            if (data != null) {
                musicUrl = data.getStringExtra("musicUrl");
                musicName = data.getStringExtra("name");
                // An empty or missing URL or name switches background music off and restores the
                // default label, so an old URL is never used without the flag.
                if (musicUrl != null && musicUrl.length() > 0 && musicName != null) {
                    tvMusicName.setText(musicName);
                    isHandlerBackMusic = true;
                } else {
                    tvMusicName.setText(R.string.back_music);
                    isHandlerBackMusic = false;
                }
            }
        }
    }


    @OnClick(R.id.toolbar_back)
    public void onToolbarBackClicked() {
        finish();
    }

    @OnClick(R.id.generate)
    public void onGenerateClicked() {
        // Length limits apply to the text after AnchorTextUtils.getText processes it, which need
        // not equal the raw length shown in the counter.
        String content = AnchorTextUtils.getText(anchor, edContent.getText().toString());
        if (content.length() == 0) {
            ToastUtils.showLong(R.string.please_input);
            return;
        }
        // Type 1 allows 300 characters and type 2 allows 2500; any other type skips the check
        // here.
        if (anchor.getType() == 1) {
            if (content.length() > 300) {
                ToastUtils.showLong(R.string.characters_more);
                return;
            }
        } else if (anchor.getType() == 2) {
            if (content.length() > 2500) {
                ToastUtils.showLong(R.string.characters_more);
                return;
            }
        }
        // The membership check runs only if getProcess invokes this callback.
        RetrofitClient.getProcess(EmotionalAnchorActivity.this, content, () -> {
            requestWhetherVip(content);
        });
    }

    /***
     * 查看是否为会员
     * @param content
     */
    private void requestWhetherVip(String content) {
        // Without network the method stops before any dialog is shown, so there is nothing to
        // dismiss.
        if (!NetworkUtils.isNetworkEnabled(this)) {
            ToastUtil.makeText(this, R.string.network_error);
            return;
        }
        // The loading dialog is dismissed on both response and failure, so every path out of the
        // request closes it.
        Dialog dialog = DialogUIUtils.showLoading(this, getString(R.string.loading), true, false, false, false).show();
        String userName = GeneralUtils.getUserName(this);
        // The JSON carries a fixed API version, a fixed app name, and the stored user name as the
        // phone.
        String json = GeneralUtils.getJson(new String[]{"Apiversion", "APP_Name", "User_Phone"}, new String[]{"1.1", "配音师", userName});
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiService vipApi = NetUtils.createService(ApiService.class, "http://api.example:8055/");
        vipApi.getWhetherVip(body).enqueue(new Callback<WhetherVipResp>() {
            @Override
            public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                dialog.dismiss();
                // The result is handled only inside BindingPhoneActivity.check's callback. A body
                // that is null or not "SUCCESS" produces no message and does nothing.
                BindingPhoneActivity.check(EmotionalAnchorActivity.this, () -> {
                    WhetherVipResp body1 = response.body();
                    if (body1 != null && "SUCCESS".equals(body1.getApiState())) {
                        // While free uses remain, synthesis runs and GeneralUtils.opeation is
                        // called afterwards. With none left, an svip id of "0" opens
                        // MemberActivity, and any other id goes on to synthesize.
                        if (GeneralUtils.getFreeNum() > 0) {
                            handlerToVoice(content);
                            GeneralUtils.opeation();
                        } else {
                            if ("0".equals(body1.getVipPrice().getSvipId())) {
                                startActivity(new Intent(EmotionalAnchorActivity.this, MemberActivity.class));
                            } else {
                                handlerToVoice(content);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<WhetherVipResp> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /***
     * 进行合成操作
     * @param content
     */
    private void handlerToVoice(String content) {
        //设置音量
        anchor.setAnchorVolume(anchorVolume);
        //设置背景音量
        anchor.setMusicVolume(musicVolume);
        //设置语速
        anchor.setSpeed(speed);
        // Music is attached only if the user picked it and the URL is still non-empty. Otherwise
        // the URL and name are blanked, which also clears values left over from an earlier run.
        if (isHandlerBackMusic && musicUrl != null && musicUrl.length() > 0) {
            //设置背景音乐
            anchor.setHaveBackMusic(true);
            anchor.setBackMusicUrl(musicUrl);
            anchor.setBackName(musicName);
        } else {
            anchor.setHaveBackMusic(false);
            anchor.setBackMusicUrl("");
            anchor.setBackName("");
        }
        // Objects.requireNonNull throws NullPointerException when the anchor type has no engine in
        // the map.
        Objects.requireNonNull(textToSpeechMap.get(anchor.getType()))
                .synthesize(content, anchor, new TextToSpeech.TextToSpeechListener() {
                    @Override
                    public void start() {
                        DialogUtils.showLoading(EmotionalAnchorActivity.this);
                    }

                    @Override
                    public void successPath(String path) {
                        DialogUtils.stopLoading();
                        // The type 1 entity records the anchor as JSON, the text as typed, the
                        // processed text, and the local audio path.
                        MyVoiceEntity entity = new MyVoiceEntity();
                        entity.setAnchor(GsonUtils.toJson(anchor));
                        entity.setAudioPath(path);
                        entity.setDate(TimeUtils.date2String(new Date()));
                        entity.setEdText(edContent.getText().toString());
                        entity.setText(content);
                        entity.setType(1);
                        //提交信息到服务器
                        SubmitVoiceWorkUtils.submit(entity, anchor, "0", content);
                        // Without background music, the output is copied to NEW_WORK_PATH under a
                        // millisecond timestamp name ending in .mp3. The entity then points at
                        // that copy and is flagged as handled before it is saved.
                        if (!anchor.isHaveBackMusic()) {
                            String newFile = Constants.NEW_WORK_PATH + File.separator + System.currentTimeMillis() + ".mp3";
                            FileUtils.createOrExistsFile(newFile);
                            FileUtils.copy(path, newFile);
                            entity.setAudioPath(newFile);
                            entity.setIsHandler(true);
                        }
                        //保存到本地
                        DbUtils.save(entity);
                        Intent intent = new Intent(EmotionalAnchorActivity.this, MyVoiceOverActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void error(Exception e) {
                        DialogUtils.stopLoading();
                        // Shows the exception message; an exception without a message shows
                        // nothing useful.
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void responseMicrosoftId(String audioId) {
                        // The type 2 result arrives as an audio id instead of a file, so the
                        // entity stores audioId and no audio path, and is saved with type 2.
                        DialogUtils.stopLoading();
                        MyVoiceEntity entity = new MyVoiceEntity();
                        entity.setAnchor(GsonUtils.toJson(anchor));
                        entity.setDate(TimeUtils.date2String(new Date()));
                        entity.setEdText(edContent.getText().toString());
                        entity.setText(content);
                        entity.setType(2);
                        entity.setAudioId(audioId);
                        //提交信息到服务器
                        SubmitVoiceWorkUtils.submit(entity, anchor, "0", content);
                        DbUtils.save(entity);
                        Intent intent = new Intent(EmotionalAnchorActivity.this, MyVoiceOverActivity.class);
                        startActivity(intent);
                    }
                });
        // Runs once synthesize returns, not from a listener callback, so it does not wait for
        // success or error.
        RetrofitClient.consume(content);
    }

    @OnClick(R.id.tv_change)
    public void onViewClicked() {
        Intent intent = new Intent(this, ChangeAnchorActivity.class);
        // The picker's result comes back through onActivityResult with request code 10000.
        startActivityForResult(intent, 10000);
    }

    /***
     * 设置停顿event
     */
    @OnClick(R.id.lin_anchor_pause)
    public void onLinAnchorPauseClicked() {
        // Example: choosing 2 seconds inserts "<2s>" at the cursor's selection start, leaving the
        // rest of the text intact.
        AnchorSetPopup.showPopup(this, seconds -> {
            int start = edContent.getSelectionStart();
            edContent.getText().insert(start, "<" + seconds + "s>");
        });
    }

    /***
     * 设置音量event
     */
    @OnClick(R.id.lin_anchor_set)
    public void onLinAnchorSetClicked() {
        // The popup starts from the current values; the callback parameters shadow the fields, so
        // this. is needed to store them.
        AnchorSetPopup.showSetVoicePopup(this, musicVolume, anchorVolume, speed, (musicVolume, anchorVolume, speed) -> {
            this.musicVolume = musicVolume;
            this.anchorVolume = anchorVolume;
            this.speed = speed;
        });
    }

    /***
     * 设置背景音乐event
     */
    @OnClick(R.id.lin_anchor_back_music)
    public void onLinAnchorBackMusicClicked() {
        Intent intent = new Intent(this, TtsMusicActivity.class);
        // The chosen track comes back through onActivityResult with request code 1000.
        startActivityForResult(intent, 1000);
    }

    @OnClick(R.id.tv_clear_text)
    public void onTvClearText() {
        // Clearing the text also fires the text watcher, which resets the counter to 0.
        edContent.setText("");
    }

    /**
     * Base for type 1 emotion preview files; WEI_RUAN is the base for all other types.
     */
    private static final String HUO_SHAN = "http://res.example/DubMaster/huoshan/";
    private static final String WEI_RUAN = "http://res.example/DubMaster/weiruan/";
}
