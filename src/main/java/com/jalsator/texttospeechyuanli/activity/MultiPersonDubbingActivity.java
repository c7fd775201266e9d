/*
 * Lets the user build a script spoken by several voices. Anchors loaded from the server fill a
 * horizontal picker. Tapping an anchor makes it current and plays a sample. Each confirmed
 * text-box entry becomes a MultiPersonDubbingBean tied to the current anchor and is appended to
 * the dialogue list. Generate runs a membership check first, then rewrites every entry's text
 * through AnchorTextUtils, copies the volume, speed and background-music choices onto the current
 * anchor, and passes the list to MicrosoftEngineTextToSpeech. When an audio id comes back, the
 * work is saved and submitted, and the user moves to MyVoiceOverActivity. The anchor field is
 * shared by the picker, the add step and generation, so the anchor picked last carries the
 * settings.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.MultiPersonDubbingAdapter;
import com.jalsator.texttospeechyuanli.adapter.MultiPersonDubbingAnchorAdapter;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.entry.AppPageResponse;
import com.jalsator.texttospeechyuanli.entry.MultiPersonDubbingBean;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;
import com.jalsator.texttospeechyuanli.greenDao.DbUtils;
import com.jalsator.texttospeechyuanli.greenDao.MyVoiceEntity;
import com.jalsator.texttospeechyuanli.media.MediaManager;
import com.jalsator.texttospeechyuanli.popup.AnchorSetPopup;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.ErrorHandleSubscriber;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tts.MicrosoftEngineTextToSpeech;
import com.jalsator.texttospeechyuanli.tts.TextToSpeech;
import com.jalsator.texttospeechyuanli.util.AnchorTextUtils;
import com.jalsator.texttospeechyuanli.util.DialogUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.RxUtils;
import com.jalsator.texttospeechyuanli.util.SubmitVoiceWorkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiPersonDubbingActivity extends NewBaseActivity {
    /**
     * Prefixes for anchor sample files. player appends the anchor code and a suffix chosen by
     * anchor type, so HUO_SHAN is used only for type 1 and WEI_RUAN for every other type.
     */
    private static final String HUO_SHAN = "http://res.dubbing.example/DubMaster/huoshan/other_";
    private static final String WEI_RUAN = "http://res.dubbing.example/DubMaster/weiruan/";

    @BindView(R.id.linearLayout7)
    LinearLayout linearLayout7;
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
    @BindView(R.id.rcDialogue)
    RecyclerView rcDialogue;
    @BindView(R.id.tv_clear_text_dialogue)
    ShapeTextView tvClearTextDialogue;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.rcEmo)
    ShapeRecyclerView rcEmo;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_clear_text)
    ShapeTextView tvClearText;
    @BindView(R.id.lin_anchor_pause)
    ShapeLinearLayout linAnchorPause;
    @BindView(R.id.lin_anchor_set)
    ShapeLinearLayout linAnchorSet;
    @BindView(R.id.lin_anchor_back_music)
    ShapeLinearLayout linAnchorBackMusic;
    @BindView(R.id.generate)
    ShapeTextView generate;
    @BindView(R.id.tvDetermine)
    ShapeTextView tvDetermine;
    @BindView(R.id.tv_back_music_name)
    ShapeTextView tvBackMusicName;

    /**
     * The first adapter holds the anchor choices. The second holds the script entries; its list is
     * changed in place through getData() and redrawn by refresh().
     */
    private final MultiPersonDubbingAnchorAdapter multiPersonDubbingAnchorAdapter = new MultiPersonDubbingAnchorAdapter();
    private final MultiPersonDubbingAdapter multiPersonDubbingAdapter = new MultiPersonDubbingAdapter();
    private final MediaManager mediaManager = new MediaManager();

    /**
     * Start at 50 and carry over between set-voice popups. They reach synthesis only when
     * handlerToVoice copies them onto the current anchor.
     */
    private int musicVolume = 50;
    private int anchorVolume = 50;
    private int speed = 50;
    /**
     * Null until the anchor list arrives, then its first item, then whichever item the user taps.
     * The add step refuses to run while it is null.
     */
    private Anchor anchor;

    /**
     * Set from TtsMusicActivity's result together with isHandlerBackMusic. Music is applied only
     * if the flag is true and this URL is non-empty.
     */
    private String musicUrl;

    private boolean isHandlerBackMusic = false;

    @Override
    protected void setHeader() {
        // Hides the status bar, then stretches the placeholder view to the status bar height,
        // which pushes the content below it down by that amount.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = BarUtils.getStatusBarHeight();
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_person_dubbing;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.muilt_person_dubbing);

        rcDialogue.setAdapter(multiPersonDubbingAdapter);
        rcDialogue.setLayoutManager(new LinearLayoutManager(this));

        rcEmo.setAdapter(multiPersonDubbingAnchorAdapter);
        rcEmo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // A tap makes the item current, updates the input hint with its languages, stores its
        // position in the adapter, redraws every item and plays its sample.
        multiPersonDubbingAnchorAdapter.setOnItemClickListener((adapter, view, position) -> {
            anchor = multiPersonDubbingAnchorAdapter.getItem(position);
            showAnchor(anchor);
            multiPersonDubbingAnchorAdapter.positionIndex = position;
            multiPersonDubbingAnchorAdapter.notifyDataSetChanged();
            player(anchor);
        });
        tvBackMusicName.requestFocus();
    }

    /**
     * Stops any sample that is playing, so previews never overlap. Example: a type 1 anchor with
     * code "abc" plays HUO_SHAN + "abc_neutral.wav", and any other type plays WEI_RUAN +
     * "abc_def.wav".
     */
    private void player(Anchor anchor) {
        mediaManager.stopPlayer();
        String voiceName;
        if (anchor.getType() == 1) {
            voiceName = HUO_SHAN + anchor.getCode() + "_neutral.wav";
        } else {
            voiceName = WEI_RUAN + anchor.getCode() + "_def.wav";
        }
        mediaManager.player(voiceName, null);
    }

    private void showAnchor(Anchor anchor) {
        // The hint names the languages of the current anchor above the input prompt, so it changes
        // with each pick.
        String anchorStr = LanguageChangeUtils.getAnchorLanguage(anchor);
        edContent.setHint(getString(R.string.anchor_supper_language) + anchorStr + "\n" + getString(R.string.please_input));
    }

    @Override
    protected void initData() {
        getAnchor();
    }

    /**
     * Asks for anchors of type "2" as a single page of up to 500 items. Only a successful,
     * non-empty reply sets the current anchor, which is the first item, and fills the picker. Any
     * other reply leaves anchor null and the picker empty, and errors go to ErrorHandleSubscriber.
     */
    private void getAnchor() {
        Map<String, String> anchorMap = new HashMap<>();
        anchorMap.put("type", "2");
        anchorMap.put("pageindex", "1");
        anchorMap.put("pagesize", "500");
        NetUtils.AnchorApiService.anchorList(NetUtils.mapToResponseUtils.getRequestBody(anchorMap))
                .compose(RxUtils.applySchedulers(this))
                .subscribe(new ErrorHandleSubscriber<AppPageResponse<List<Anchor>>>() {
                    @Override
                    public void onNext(@NonNull AppPageResponse<List<Anchor>> anchorTypeResponseUtils) {
                        if (anchorTypeResponseUtils.isSucces() && anchorTypeResponseUtils.getResponseData() != null && anchorTypeResponseUtils.getResponseData().size() > 0) {
                            anchor = anchorTypeResponseUtils.getResponseData().get(0);
                            showAnchor(anchor);
                            multiPersonDubbingAnchorAdapter.setNewData(anchorTypeResponseUtils.getResponseData());
                        }
                    }
                });
    }

    @OnClick({R.id.lin_anchor_back_music, R.id.lin_anchor_pause, R.id.lin_anchor_set, R.id.generate, R.id.tv_clear_text_dialogue, R.id.tvDetermine, R.id.tv_clear_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.generate:
                // An empty script stops here with a toast. Otherwise the membership check decides
                // whether synthesis runs.
                if (multiPersonDubbingAdapter.getData().isEmpty()) {
                    ToastUtils.showLong(R.string.input_content_is_null);
                    return;
                }
                requestWhetherVip();
                break;
            case R.id.lin_anchor_back_music:
                // The music choice returns through onActivityResult with request code 1000.
                Intent backMusicIntent = new Intent(this, TtsMusicActivity.class);
                startActivityForResult(backMusicIntent, 1000);
                break;
            case R.id.lin_anchor_pause:
                // Inserts the chosen pause at the cursor as a tag such as "<2s>" for a time of 2.
                // The tag stays in the text box until the entry is confirmed.
                AnchorSetPopup.showPopup(MultiPersonDubbingActivity.this, time -> {
                    int index = edContent.getSelectionStart();
                    Editable editable = edContent.getText();
                    editable.insert(index, "<" + time + "s>");
                });
                break;
            case R.id.lin_anchor_set:
                // The popup opens with the current values and writes all three back at once. The
                // lambda parameters shadow the fields, which is why the assignments use this.
                AnchorSetPopup.showSetVoicePopup(MultiPersonDubbingActivity.this, musicVolume, anchorVolume, speed, (musicVolume, anchorVolume, speed) -> {
                    this.musicVolume = musicVolume;
                    this.anchorVolume = anchorVolume;
                    this.speed = speed;
                });
                break;
            case R.id.tv_clear_text_dialogue:
                // Empties the adapter's own list, then refresh() resets the counter to 0 and
                // redraws.
                multiPersonDubbingAdapter.getData().clear();
                refresh();
                break;
            case R.id.tvDetermine:
                // The add step needs both non-empty text and a non-null anchor. The entry records
                // the anchor that is current at this moment, so one script can mix voices.
                String contentStr = edContent.getText().toString();
                if (contentStr.length() == 0) {
                    ToastUtils.showLong(R.string.input_content_is_null);
                    return;
                }

                if (anchor == null) {
                    ToastUtils.showLong(R.string.input_anchor_is_null);
                    return;
                }

                MultiPersonDubbingBean bean = new MultiPersonDubbingBean();
                bean.setAnchor(anchor);
                bean.setText(edContent.getText().toString());

                // Clears the box for the next line, then refresh() adds the new text's length to
                // the counter.
                edContent.setText("");
                multiPersonDubbingAdapter.getData().add(bean);
                refresh();
                break;
            case R.id.tv_clear_text:
                edContent.setText("");
                break;
        }
    }

    private void requestWhetherVip() {
        // When offline, a toast is shown and the method returns before the loading dialog appears.
        if (!NetworkUtils.isNetworkEnabled(this)) {
            ToastUtil.makeText(this, "网络异常~");
            return;
        }

        // The dialog is dismissed in both callbacks. A missing body or an api state other than
        // SUCCESS ends with nothing more than that.
        Dialog dialog = DialogUIUtils.showLoading(this, "正在加载", true, false, false, false).show();

        String phone = GeneralUtils.getUserName(this);

        // The JSON pairs each key with the value in the same position, and the stored user name is
        // sent as User_Phone.
        String json = GeneralUtils.getJson(new String[]{
                        "Apiversion",
                        "APP_Name",
                        "User_Phone"
                },
                new String[]{
                        "1.1",
                        "配音师",
                        phone
                });
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        NetUtils.createService(ApiService.class, "http://api.membership.example:8055/")
                .getWhetherVip(body)
                .enqueue(new Callback<WhetherVipResp>() {
                    @Override
                    public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                        dialog.dismiss();

                        WhetherVipResp resp = response.body();
                        if (resp != null && "SUCCESS".equals(resp.getApiState())) {
                            // Free uses come first; without them, a "0" svip id sends the user to the member page
                            if (GeneralUtils.getFreeNum() > 0) {
                                handlerToVoice();
                                // Called only on the free-use branch, right after synthesis
                                // starts.
                                GeneralUtils.opeation();
                            } else if ("0".equals(resp.getVipPrice().getSvipId())) {
                                MultiPersonDubbingActivity.this.startActivity(new Intent(MultiPersonDubbingActivity.this, MemberActivity.class));
                            } else {
                                // Any svip id other than "0" goes straight to synthesis without
                                // the GeneralUtils.opeation call.
                                handlerToVoice();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WhetherVipResp> call, Throwable t) {
                        dialog.dismiss();
                    }
                });

    }

    /**
     * setText runs first, so the entries hold converted text when synthesis starts, and that text
     * stays in the list afterwards. Music is either set from musicUrl or reset to false with an
     * empty URL, so an earlier choice on the same anchor object is not reused.
     */
    private void handlerToVoice() {
        setText();
        anchor.setAnchorVolume(anchorVolume);
        anchor.setMusicVolume(musicVolume);
        anchor.setSpeed(speed);
        if (isHandlerBackMusic && musicUrl != null && musicUrl.length() > 0) {
            anchor.setHaveBackMusic(true);
            anchor.setBackMusicUrl(musicUrl);
        } else {
            anchor.setHaveBackMusic(false);
            anchor.setBackMusicUrl("");
        }
        new MicrosoftEngineTextToSpeech().synthesizeMultiPerson(anchor, multiPersonDubbingAdapter.getData(), new TextToSpeech.TextToSpeechListener() {
            @Override
            public void start() {
                // Loading is shown only once the engine reports start, and stopped on error or on
                // a returned id.
                DialogUtils.showLoading(MultiPersonDubbingActivity.this);
            }

            @Override
            public void error(Exception e) {
                DialogUtils.stopLoading();
                ToastUtils.showLong(e.getMessage());
            }

            @Override
            public void responseMicrosoftId(String audioId) {
                DialogUtils.stopLoading();
                MyVoiceEntity myVoiceEntity = new MyVoiceEntity();
                myVoiceEntity.setAnchor(GsonUtils.toJson(anchor));
                myVoiceEntity.setDate(TimeUtils.date2String(new Date()));
                myVoiceEntity.setType(2);
                myVoiceEntity.setAudioId(audioId);
                SubmitVoiceWorkUtils.submit(myVoiceEntity, anchor, "3", multiPersonDubbingAdapter.getData());
                DbUtils.save(myVoiceEntity);
                MultiPersonDubbingActivity.this.startActivity(new Intent(MultiPersonDubbingActivity.this, MyVoiceOverActivity.class));
                finish();
            }
        });
    }

    /**
     * Each entry is converted with its own anchor, not the current one, and its text is replaced
     * in place.
     */
    private void setText() {
        for (MultiPersonDubbingBean bean : multiPersonDubbingAdapter.getData()) {
            bean.setText(AnchorTextUtils.getText(bean.getAnchor(), bean.getText()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with result code 200 is handled. The URL is stored even when empty. A
        // non-empty URL with a non-null name shows the name and turns music on, and anything else
        // restores the default label and turns it off. A null Intent keeps the previous choice.
        if (requestCode == 1000 && resultCode == 200) {
            if (data != null) {
                musicUrl = data.getStringExtra("musicUrl");
                String name = data.getStringExtra("name");
                if (musicUrl != null && musicUrl.length() > 0 && name != null) {
                    tvBackMusicName.setText(name);
                    isHandlerBackMusic = true;
                } else {
                    tvBackMusicName.setText(R.string.back_music);
                    isHandlerBackMusic = false;
                }

            }
        }
    }

    /**
     * Sums the text lengths of all entries. Example: entries of 10 and 25 characters show
     * "35/2500". The limit is only displayed, and nothing in this class stops a script from going
     * past it.
     */
    private void refresh() {
        int textCount = 0;
        for (MultiPersonDubbingBean bean : multiPersonDubbingAdapter.getData()) {
            textCount += bean.getText().length();
        }
        tvTextNum.setText(textCount + "/2500");
        multiPersonDubbingAdapter.notifyDataSetChanged();
    }
}
