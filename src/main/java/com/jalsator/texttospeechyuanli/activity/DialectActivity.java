/*
 * Screen for dialect dubbing: it loads the dialect voice list, lets the user pick a voice, type
 * text with pause markers, set volumes and speed and choose background music, then turns the text
 * into audio. requestAnchor fills the horizontal list and makes the first entry current through
 * setAnchor, the one place that stores the current anchor and refreshes the header, hint and
 * character counter. The generate click checks the text length against the limit for the anchor's
 * type, then either spends a free use or checks membership before handlerToVoice runs the engine
 * registered for that type. Both child screens are started with request code 1000 and told apart
 * in onActivityResult by result code 1001 (voice) or 200 (music). A finished result is submitted,
 * saved locally, and the user is sent to MyVoiceOverActivity.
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

import androidx.annotation.Nullable;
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
import com.jalsator.texttospeechyuanli.adapter.DialectChangeAdapter;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.raphets.roundimageview.RoundImageView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 方言
 * Description: <方言><br>
 */
public class DialectActivity extends NewBaseActivity {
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
    /**
     * Currently selected voice; null until the first list load or a returned pick, and read by the
     * text watcher, the generate click and handlerToVoice.
     */
    private Anchor anchor;
    /**
     * Engines keyed by Anchor.getType(): only 1 and 2 are registered in initView, so an anchor of
     * any other type makes handlerToVoice fail at requireNonNull.
     */
    private final Map<Integer, TextToSpeech> textToSpeechMap = new HashMap<>();
    /**
     * musicUrl and isHandlerBackMusic are set together in onActivityResult; background music is
     * applied only when the flag is true and the URL is non-empty.
     */
    private String musicUrl;
    private boolean isHandlerBackMusic = false;
    //背景音乐音量
    private int musicVolume = 50;
    //主播音量
    private int anchorVolume = 50;
    //语速
    private int speed = 50;
    /**
     * Adapter holding the filtered voice list; its positionIndex marks the highlighted item and is
     * changed both by item clicks and by onActivityResult.
     */
    private final DialectChangeAdapter dialectChangeAdapter = new DialectChangeAdapter();

    @Override
    protected void setHeader() {
        // The status bar is hidden, so the placeholder view below is given the status bar height
        // to keep the layout offset by the space the bar would take.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();//隐藏状态栏
        /*得到控件的LayoutParams对象*/
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        /*将控件的高设为状态栏高度*/
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        /*将layoutParams设置给控件*/
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialect;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.dialect_dubbing);
        // The keys must match the type values of returned anchors; the counters and limits in this
        // class treat type 1 as the 300-character case and other types as 2500.
        textToSpeechMap.put(1, new VolcanoEngineTextToSpeech());
        textToSpeechMap.put(2, new MicrosoftEngineTextToSpeech());
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Before any anchor is set the counter is not updated; setAnchor recomputes it
                // later. The count is of the raw field text, including any pause markers, e.g. 12
                // characters with a type 1 voice shows 12/300.
                if (anchor != null) {
                    if (anchor.getType() == 1) {
                        tvTextNum.setText(s.length() + "/300");
                    } else {
                        tvTextNum.setText(s.length() + "/2500");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        rcRole.setAdapter(dialectChangeAdapter);
        rcRole.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // An item click records the tapped position, redraws the whole list so the old highlight
        // clears, then makes that voice current.
        dialectChangeAdapter.setOnItemClickListener((adapter, view, position) -> {
            dialectChangeAdapter.positionIndex = position;
            dialectChangeAdapter.notifyDataSetChanged();
            setAnchor((Anchor) dialectChangeAdapter.getData().get(position));
        });
    }

    @Override
    protected void initData() {
        requestAnchor();
    }

    /**
     * Requests one page of up to 999 voices of type 0 in the dialect classify, sent as a request
     * body built from the map.
     */
    private void requestAnchor() {
        Map<String, String> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("type", "0");
        objectObjectHashMap.put("classify", "方言");
        objectObjectHashMap.put("pageindex", "1");
        objectObjectHashMap.put("pagesize", "999");
        // Threading comes from RxUtils.applySchedulers given this activity; onError is not
        // overridden here, so failures are left to ErrorHandleSubscriber and the list stays as it
        // was.
        NetUtils.AnchorApiService.anchorList(NetUtils.mapToResponseUtils.getRequestBody(objectObjectHashMap))
                .compose(RxUtils.applySchedulers(this))
                .subscribe(new ErrorHandleSubscriber<AppPageResponse<List<Anchor>>>() {
                    @Override
                    public void onNext(AppPageResponse<List<Anchor>> listAppPageResponse) {
                        // A failed, null or empty response leaves the list and current anchor
                        // untouched.
                        if (listAppPageResponse.isSucces()
                                && listAppPageResponse.getResponseData() != null
                                && listAppPageResponse.getResponseData().size() > 0) {
                            List<Anchor> list = new ArrayList<>();
                            // Voices with a null or empty introduction are dropped; e.g. 5
                            // returned with 2 lacking one give a 3-item list whose first item
                            // becomes current.
                            for (Anchor anchor : listAppPageResponse.getResponseData()) {
                                if (anchor.getIntroduce() != null
                                        && anchor.getIntroduce().length() != 0)
                                    list.add(anchor);
                            }
                            if (!list.isEmpty()) {
                                // The first kept voice becomes current before the list is shown;
                                // if every voice was filtered out the anchor stays null.
                                setAnchor(list.get(0));
                            }
                            dialectChangeAdapter.setNewData(list);

                        }
                    }
                });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_change, R.id.tv_clear_text, R.id.lin_anchor_pause, R.id.lin_anchor_set,
            R.id.lin_anchor_back_music, R.id.generate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                // This and the music screen both use request code 1000; onActivityResult separates
                // them by result code.
                Intent intent = new Intent(this, DialectAllTypeActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.tv_clear_text:
                edContent.setText("");
                break;
            case R.id.lin_anchor_pause:
                // The chosen pause is inserted at the cursor as a marker such as <2s> for 2
                // seconds; text after the cursor shifts right.
                AnchorSetPopup.showPopup(this, seconds -> {
                    int index = edContent.getSelectionStart();
                    edContent.getText().insert(index, "<" + seconds + "s>");
                });
                break;
            case R.id.lin_anchor_set:
                // The popup starts from the current settings and its callback overwrites all
                // three; they only take effect when handlerToVoice copies them onto the anchor.
                AnchorSetPopup.showSetVoicePopup(this, musicVolume, anchorVolume,
                        speed, (musicVolume, anchorVolume, speed) -> {
                            this.musicVolume = musicVolume;
                            this.anchorVolume = anchorVolume;
                            this.speed = speed;
                        });
                break;
            case R.id.lin_anchor_back_music:
                Intent intent1 = new Intent(this, TtsMusicActivity.class);
                startActivityForResult(intent1, 1000);
                break;
            case R.id.generate:
                // The limits are checked against the text AnchorTextUtils returns for this anchor,
                // not the raw field contents, so it can differ from the counter on screen.
                String text = AnchorTextUtils.getText(anchor, edContent.getText().toString());
                if (text.length() == 0) {
                    ToastUtils.showLong(R.string.please_input);
                    return;
                }
                // Type 1 allows 300 characters and type 2 allows 2500; e.g. 301 characters with a
                // type 1 voice stops here with a toast. Other types skip both checks.
                if (anchor.getType() == 1 && text.length() > 300) {
                    ToastUtils.showLong("您输入的字符过多");
                    return;
                }
                if (anchor.getType() == 2 && text.length() > 2500) {
                    ToastUtils.showLong("您输入的字符过多");
                    return;
                }
                // The callback runs once RetrofitClient.getProcess lets the request go on; free
                // uses are spent first, and membership is checked only when none remain.
                RetrofitClient.getProcess(this, text,
                        () -> {
                            // handlerToVoice starts before GeneralUtils.opeation records the free
                            // use.
                            if (GeneralUtils.getFreeNum() > 0) {
                                handlerToVoice(text);
                                //免费使用次数
                                GeneralUtils.opeation();
                            } else {
                                requestWhetherVip(text);
                            }

                        });

                break;
        }
    }

    /**
     * 是否是会员
     */
    private void requestWhetherVip(String synthesizeText) {
        // Without network nothing is requested and no synthesis happens.
        if (!NetworkUtils.isNetworkEnabled(this)) {
            ToastUtil.makeText(this, R.string.network_error);
            return;
        }
        Dialog dialog1 = DialogUIUtils.showLoading(this,
                "正在加载", true, false, false, false).show();
        String phone = GeneralUtils.getUserName(this);
        // Request fields are paired by position: each name in the first array takes the value at
        // the same index in the second.
        String json = GeneralUtils.getJson(new String[]{"Apiversion",
                        "APP_Name", "User_Phone"},
                new String[]{"1.1", "配音师", phone});
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        NetUtils.createService(ApiService.class, "http://api.example:8055/")
                .getWhetherVip(body)
                .enqueue(new retrofit2.Callback<WhetherVipResp>() {

                    @Override
                    public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                        // The loading dialog is dismissed on both the response and the failure
                        // path.
                        dialog1.dismiss();
                        WhetherVipResp resp = response.body();
                        // An svip id of "0" sends the user to the member screen instead of
                        // synthesizing; any other id goes on to synthesis. A state other than
                        // SUCCESS does nothing.
                        if ("SUCCESS".equals(resp.getApiState())) {
                            if ("0".equals(resp.getVipPrice().getSvipId())) {
                                startActivity(new Intent(DialectActivity.this, MemberActivity.class));
                            } else {
                                handlerToVoice(synthesizeText);
                            }
                        }
                    }

                    // A failed call only closes the dialog; no message is shown and nothing is
                    // synthesized.
                    @Override
                    public void onFailure(Call<WhetherVipResp> call, Throwable t) {
                        dialog1.dismiss();
                    }
                });
    }

    private void handlerToVoice(String text) {
        // Settings are copied onto the shared anchor object before synthesis, so the anchor saved
        // as JSON afterwards carries them.
        anchor.setAnchorVolume(anchorVolume);
        anchor.setMusicVolume(musicVolume);
        anchor.setSpeed(speed);
        // Music is attached only after a valid pick in the music screen; otherwise the URL is
        // cleared so an earlier choice left on this anchor is not reused.
        if (isHandlerBackMusic && musicUrl != null && musicUrl.length() > 0) {
            anchor.setHaveBackMusic(true);
            anchor.setBackMusicUrl(musicUrl);
        } else {
            anchor.setHaveBackMusic(false);
            anchor.setBackMusicUrl("");
        }
        TextToSpeech textToSpeech = Objects.requireNonNull(textToSpeechMap.get(anchor.getType()));
        // RetrofitClient.consume below runs right after synthesize returns, without waiting for
        // the listener to report success or error.
        textToSpeech.synthesize(text, anchor, new TextToSpeech.TextToSpeechListener() {
            @Override
            public void start() {
                DialogUtils.showLoading(DialectActivity.this);
            }

            // Called with a file path when the engine returns audio directly; the record is saved
            // as type 1.
            @Override
            public void successPath(String s) {
                DialogUtils.stopLoading();
                //保存本地
                MyVoiceEntity myVoiceEntity = new MyVoiceEntity();
                myVoiceEntity.setAnchor(GsonUtils.toJson(anchor));
                myVoiceEntity.setAudioPath(s);
                myVoiceEntity.setDate(TimeUtils.date2String(new Date()));
                myVoiceEntity.setEdText(edContent.getText().toString());
                myVoiceEntity.setText(text);
                myVoiceEntity.setType(1);
                // Without background music the result is copied to a .mp3 named by the current
                // time under NEW_WORK_PATH and marked handled, and the record points at the copy;
                // with music the returned path is kept.
                if (!anchor.isHaveBackMusic()) {
                    String newAudioPath = Constants.NEW_WORK_PATH + File.separator + System.currentTimeMillis() + ".mp3";
                    FileUtils.createOrExistsFile(newAudioPath);
                    FileUtils.copy(s, newAudioPath);
                    myVoiceEntity.setAudioPath(newAudioPath);
                    myVoiceEntity.setIsHandler(true);
                }
                // The work is submitted before the record is saved locally, and only then is the
                // list screen opened.
                SubmitVoiceWorkUtils.submit(myVoiceEntity, anchor, "3", text);
                DbUtils.save(myVoiceEntity);
                startActivity(new Intent(DialectActivity.this, MyVoiceOverActivity.class));
            }

            @Override
            public void error(Exception e) {
                DialogUtils.stopLoading();
                ToastUtils.showLong(e.getMessage());
            }

            // Called when the engine returns only an audio id instead of a file; the record is
            // type 2 with that id and no audio path.
            @Override
            public void responseMicrosoftId(String audioId) {
                DialogUtils.stopLoading();

                //保存本地
                MyVoiceEntity myVoiceEntity = new MyVoiceEntity();
                myVoiceEntity.setAnchor(GsonUtils.toJson(anchor));
                myVoiceEntity.setDate(TimeUtils.date2String(new Date()));
                myVoiceEntity.setEdText(edContent.getText().toString());
                myVoiceEntity.setText(text);
                myVoiceEntity.setType(2);
                myVoiceEntity.setAudioId(audioId);
                SubmitVoiceWorkUtils.submit(myVoiceEntity, anchor, "3", text);
                DbUtils.save(myVoiceEntity);
                startActivity(new Intent(DialectActivity.this, MyVoiceOverActivity.class));
            }
        });
        //增加请求次数
        RetrofitClient.consume(text);
    }

    /**
     * 设置主播信息
     *
     * @param myAnchor anchor
     */
    private void setAnchor(Anchor myAnchor) {
        // The single place that switches voices: it stores the anchor and refreshes avatar, name,
        // intro, hint and counter, but does not change the list highlight.
        anchor = myAnchor;
        AnchorUtils.setHeadImg(roundImageView, myAnchor);
        LanguageChangeUtils.setAnchorName(tvName, myAnchor);
        LanguageChangeUtils.setAnchorIntroduce(tvIntroduce, myAnchor);
        String tip = getString(R.string.emo_anchor_tip)
                + LanguageChangeUtils.getAnchorLanguage(myAnchor)
                + getString(R.string.dubbing);
        edContent.setHint(tip);
        // Recomputes the counter for the new limit, e.g. 400 characters show 400/300 under a type
        // 1 voice; text over the limit is only rejected on generate.
        if (myAnchor.getType() == 1) {
            tvTextNum.setText(edContent.getText().toString().length() + "/300");
        } else {
            tvTextNum.setText(edContent.getText().toString().length() + "/2500");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 carries a voice from the full-list screen and 200 carries a music choice;
        // other combinations are ignored.
        if (requestCode == 1000 && resultCode == 1001) {
            if (data != null) {
                Anchor myAnchor = (Anchor) data.getSerializableExtra("anchor");
                anchor = myAnchor;
                if (anchor == null) return;
                setAnchor(anchor);
                // The returned voice is matched to the list by name; the first equal name is
                // highlighted, and if none matches the old highlight stays.
                for (int i = 0; i < dialectChangeAdapter.getData().size(); i++) {
                    if (anchor.getName().equals(((Anchor) dialectChangeAdapter.getData().get(i)).getName())) {
                        dialectChangeAdapter.positionIndex = i;
                        dialectChangeAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else if (requestCode == 1000 && resultCode == 200) {
            if (data != null) {
                musicUrl = data.getStringExtra("musicUrl");
                String name = data.getStringExtra("name");
                // An empty URL or missing name resets the label and turns background music off,
                // while musicUrl keeps whatever was returned.
                if (musicUrl != null && musicUrl.length() > 0 && name != null) {
                    tvMusicName.setText(name);
                    isHandlerBackMusic = true;
                } else {
                    tvMusicName.setText(R.string.back_music);
                    isHandlerBackMusic = false;
                }
            }
        }
    }
}
