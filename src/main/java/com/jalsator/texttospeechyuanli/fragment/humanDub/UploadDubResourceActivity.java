/*
 * Collects the options for a human dubbing order (background music, the original-sound choice and
 * an optional video), then computes the price and hands everything to HumanVideoDubPayActivity. On
 * creation it reads the dub id, level and type from its intent, shows the extra video fee and
 * requests a price list. The first entry of that list supplies the per-100-character price and the
 * minimum character count that turnPager uses later. Music and login results both return on
 * request code 100 and are told apart by result code, while the video picker returns on
 * CHOICE_VIDEO.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.kennyc.view.MultiStateView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.HumanDubPriceAdapter;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.MadeDubPriceResp;
import com.jalsator.texttospeechyuanli.entry.PayResp;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传配音资源：填写完素材信息后进入支付页面
 */
public class UploadDubResourceActivity extends AppCompatActivity {
    private String TAG = "UploadDubResourceActivity";
    private Unbinder unbinder;
    /**
     * Starts true and is flipped by each click on rb_OriginalSound, then passed to the pay page as
     * isSoundClose.
     */
    private boolean isSoundClose = true;
    /**
     * Toggled by rb_addMusic, which also shows or hides the music panel; turnPager combines it
     * with hasMusic to derive addMusicState.
     */
    private boolean isAddMusic = true;
    /**
     * True from a successful video pick until the delete icon is pressed; while true, clicks on
     * the add icon are ignored and turnPager adds the video fee.
     */
    private boolean hasVideo = false;
    /**
     * True only when the music screen returned a non-empty name; an empty name means the default
     * background music.
     */
    private boolean hasMusic = false;
    /**
     * Extra fee for a video, added directly to the text price; set by setDubVideoPrice and zeroed
     * by turnPager when no video is attached.
     */
    private int dubVoicePrice;
    /**
     * Sent to the price request as a string; 2 unless the intent's level extra says otherwise.
     */
    private int dubLevel = 2;
    private String bgmPath, videoPath, dubType;
    private int dubId;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.rb_addMusic)
    RadioButton mRbAddMusic;
    @BindView(R.id.rb_OriginalSound)
    RadioButton mRbOriginalSound;
    @BindView(R.id.ll_addMusic)
    LinearLayout mLlAddMusic;
    @BindView(R.id.tv_bgmName)
    TextView mTvBgmName;
    @BindView(R.id.rv_addBgm)
    RecyclerView mRvAddBgm;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.iv_addVideo)
    ImageView mIvAddVideo;
    @BindView(R.id.iv_del)
    ImageView mIvDelVideo;
    @BindView(R.id.tv_hintAddVideoPrice)
    TextView mTvHintAddVideoPrice;
    private List<PayResp.ListBean> addBgmPriceList;
    /**
     * Held so onDestroy can cancel a request that has not finished.
     */
    private Call<MadeDubPriceResp> mPriceCallback;
    private HumanDubPriceAdapter mAdapter1;

    @OnClick(R.id.tv_uploadMusic)
    void onUploadMusicClick() {
        // onActivityResult treats result code 11 on request 100 as a music pick.
        Intent intent = new Intent(this, LocalMusicActivity.class);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.iv_addVideo)
    void onAddVideoClick() {
        if (!hasVideo) {
            selectVideo();
        }
    }

    @OnClick(R.id.iv_del)
    void onDelVideoClick() {
        // Clearing the path and flag lets onAddVideoClick open the picker again and drops the
        // video fee from the next turnPager.
        videoPath = "";
        hasVideo = false;
        mIvAddVideo.setImageResource(R.mipmap.add_img2);
        mIvDelVideo.setVisibility(View.GONE);
    }

    @OnClick(R.id.rb_OriginalSound)
    void onOriginalSoundClick() {
        // The flag, not the button, decides the checked state. A RadioButton checks itself on
        // click and never unchecks, so resetting it from the flag after each toggle makes it
        // behave like a checkbox.
        isSoundClose = !isSoundClose;
        if (isSoundClose) {
            mRbOriginalSound.setChecked(true);
        } else {
            mRbOriginalSound.setChecked(false);
        }
        MyLog.i(TAG, "onOriginalSoundClick: "+isSoundClose);
    }

    @OnClick(R.id.rb_addMusic)
    void onAddMusicClick() {
        // Same toggle pattern as onOriginalSoundClick. Turning music off keeps bgmPath and
        // hasMusic, but turnPager then sends addMusicState 0.
        isAddMusic = !isAddMusic;
        MyLog.i(TAG, "1 onAddMusicClick: "+ mRbAddMusic.isChecked());
        if (isAddMusic) {
            mRbAddMusic.setChecked(true);
            mLlAddMusic.setVisibility(View.VISIBLE);
        } else {
            mRbAddMusic.setChecked(false);
            mLlAddMusic.setVisibility(View.GONE);
        }
        MyLog.i(TAG, "2 onAddMusicClick: "+ mRbAddMusic.isChecked());
    }

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    void onSubmitClick() {
        // Without a login, LoginActivity starts on request 100, and onActivityResult runs
        // turnPager when it returns result code 12.
        if (GeneralUtils.isLogin(getActivity())) {
            turnPager();
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("upHumanDubResource", true);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Price per 100 characters from the first price-list entry; it stays 0 until a price response
     * arrives, so a submit before then gives a text price of 0.
     */
    private double price;

    /**
     * 计算价格并进入支付页面
     */
    private void turnPager() {
        // Text is billed in blocks of 100 characters, rounded up. 250 characters give 249/100+1 =
        // 3 blocks, and an empty text gives -1/100+1 = 1, because integer division truncates
        // toward zero.
        int allTextCount = getIntent().getStringExtra("content").length();
        int allPriceCount = (allTextCount - 1) / 100 + 1;
        String type;

        // Minimum block count from the server's minimum character count; while that is 0, only the
        // text's own blocks count.
        int n = minWordsCount / 100;
        if (hasVideo) {
            // The fee must be set again here because the no-video branch zeroes it, and a later
            // submit with a video would otherwise add nothing.
            setDubVideoPrice();
            type = "添加配音视频";
        } else {
            dubVoicePrice = 0;
            type = "仅添加背景音乐";
        }
        // Billing uses the larger of the minimum and the text's blocks. With minWordsCount 500,
        // 250 characters, price 10 and a video for a type other than the 400 one, n = max(5, 3) =
        // 5, payPrice is 50.0 and allPrice is 150.0.
        n = n > allPriceCount ? n : allPriceCount;
        double payPrice = price * n;
        double allPrice = payPrice + dubVoicePrice;
        // For the example above the label reads 201-300字/50.0元; the range comes from
        // allPriceCount, while the amount uses n.
        String allText = (allPriceCount - 1) * 100 + 1 + "-" + allPriceCount * 100 + "字/" + payPrice + "元";
        int addMusicState;
        // 1 means music wanted and a track chosen, 2 means music wanted with none chosen (the
        // default music), and 0 means no music.
        if (isAddMusic && hasMusic) {
            addMusicState = 1;
        } else if (isAddMusic) {
            addMusicState = 2;
        } else {
            addMusicState = 0;
        }
        Intent intent = new Intent(UploadDubResourceActivity.this, HumanVideoDubPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("priceArea", allText);
        intent.putExtra("price", allPrice);
        intent.putExtra("addMusicState", addMusicState);
        intent.putExtra("bgmPath", bgmPath);
        intent.putExtra("isSoundClose", isSoundClose);
        intent.putExtra("hasVideo", hasVideo);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("dubId", getIntent().getIntExtra("dubId", 0));
        intent.putExtra("content", getIntent().getStringExtra("content"));
        // charNum is the raw character count, not the block count.
        intent.putExtra("charNum", allTextCount);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_dub_resource);
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText("上传配音资源");
        // These extras drive the price request and the video fee; a missing dubType gives the 100
        // fee and is passed to the request as null.
        dubId = getIntent().getIntExtra("dubId", 0);
        dubLevel = getIntent().getIntExtra("level", 2);
        dubType = getIntent().getStringExtra("dubType");
        // Run here so the hint can show the fee; turnPager sets it again at submit time.
        setDubVideoPrice();
        mTvHintAddVideoPrice.setText("提示：制作视频配音需额外支付" + dubVoicePrice + "元");
        initRecyclerView();
        getPriceList();
    }

    /**
     * 设置添加视频费用
     */
    private void setDubVideoPrice() {
        // equals is called on the literal, so a null dubType falls to the else branch: that one
        // type costs 400, and every other type costs 100.
        if ("飞碟说".equals(dubType)) {
            dubVoicePrice = 400;
        } else {
            dubVoicePrice = 100;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Keeps the price list from taking focus or running its own nested scrolling.
        mRvAddBgm.setFocusable(false);
        mRvAddBgm.setNestedScrollingEnabled(false);
        mRvAddBgm.setHasFixedSize(true);
        mRvAddBgm.setLayoutManager(linearLayoutManager);
    }

    /**
     * Minimum billed characters from the first price entry. turnPager divides it by 100, so a
     * value of 250 counts as 2 blocks.
     */
    int minWordsCount = 0;

    /**
     * 获取配音项目报价表
     */
    public void getPriceList() {
        // Without a network the method returns without sending a request or changing the state
        // view.
        if (!NetworkUtils.isNetworkEnabled(this)) {
            return;
        }
        Log.i(TAG, "getPriceList: dubType=" + dubType + ", dubId=" + dubLevel);
        mPriceCallback = NetUtils.createService(ApiService.class, "http://api.tts-service.example:8055/").getMadeDubPriceList(dubType, dubLevel + "");
        mPriceCallback.enqueue(new Callback<MadeDubPriceResp>() {
            @Override
            public void onResponse(Call<MadeDubPriceResp> call, Response<MadeDubPriceResp> response) {
                MadeDubPriceResp resp = response.body();
                // A missing body or an empty price list switches to the empty state and leaves
                // price and minWordsCount unchanged.
                if (GeneralUtils.isNull(resp) || GeneralUtils.isNullOrZeroSize(resp.getPriceList())) {
                    emptyLoading();
                    return;
                }
                hideLoading();
                Log.i(TAG, "onResponse: " + resp.getPriceList().toString());
                List<PayResp.ListBean> list = new ArrayList<>();
                // Only the first entry is read; any further entries are ignored.
                price = resp.getPriceList().get(0).getPrice();
                minWordsCount = Integer.parseInt(resp.getPriceList().get(0).getMinWordsCount());
                // With a minimum, one row covers 1 to the minimum, priced at price times whole
                // hundreds: 500 at price 10 gives 1-500字 and 50.0. Without one, three rows show 1,
                // 2 and 3 blocks.
                if (minWordsCount > 0) {
                    list.add(new PayResp.ListBean("1-" + minWordsCount + "字", String.valueOf(price * (minWordsCount / 100))));
                } else {
                    list.add(new PayResp.ListBean("1-100字", String.valueOf(price)));
                    list.add(new PayResp.ListBean("101-200字", String.valueOf(price * 2)));
                    list.add(new PayResp.ListBean("201-300字", String.valueOf(price * 3)));
                }
                // A new list and adapter are built on each response, so a retry replaces the
                // earlier rows instead of appending to them.
                initAdapter();
                addBgmPriceList.clear();
                addBgmPriceList.addAll(list);
                mAdapter1.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<MadeDubPriceResp> call, Throwable t) {
                MyLog.i(TAG, "onFailure getPriceList ");
                // The only cancel comes from onDestroy, and by the time this callback runs the
                // views may already be unbound, so the state view is left alone.
                if (call.isCanceled()) {
                    return;
                }
                failLoading();
            }
        });

    }

    @OnClick(R.id.again_load)
    public void onAgainLoadClick() {
        // The loading state is set first because getPriceList changes the view only when a
        // response or failure arrives; without a network it stays loading.
        showLoading();
        getPriceList();
    }

    private void initAdapter() {
        addBgmPriceList = new ArrayList<>();
        mAdapter1 = new HumanDubPriceAdapter(getActivity(), addBgmPriceList);
        mRvAddBgm.setAdapter(mAdapter1);
    }

    /**
     * 选择视频
     */
    private void selectVideo() {
        // Runs only after storage permission is granted. It picks exactly one video of 3 to 600
        // seconds, returned on request code CHOICE_VIDEO.
        RxPermissionsUtils.fileStorage(this, (RxPermissionsUtils.Accept) () ->
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(1)
                        .previewVideo(true)
                        .isCamera(false)
                        .videoQuality(1)
                        .videoMaxSecond(600)
                        .videoMinSecond(3)
                        .forResult(Constants.CHOICE_VIDEO));
    }

    public void showLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    public void hideLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    public void failLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    public void emptyLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is shared by the music screen and login, so the result code picks the
        // branch: 11 carries a music choice, 12 continues to the pay page, and any other code is
        // ignored.
        if (requestCode == 100 && resultCode == 11) {
            String name = data.getStringExtra("bgmName");
            bgmPath = data.getStringExtra("bgmPath");
            // bgmPath is stored even when the name is empty; only the name decides hasMusic.
            if (GeneralUtils.isNotNullOrZeroLenght(name)) {
                mTvBgmName.setText(name);
                hasMusic = true;
            } else {
                hasMusic = false;
                mTvBgmName.setText("默认背景音乐");
            }
        } else if (requestCode == 100 && resultCode == 12) {
            turnPager();
        } else if (requestCode == Constants.CHOICE_VIDEO && resultCode == RESULT_OK) {
            // Only the first selection is used; an empty result leaves the previous video state as
            // it was.
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (GeneralUtils.isNotNullOrZeroSize(list)) {
                videoPath = list.get(0).getPath();
                MyLog.i(TAG, "onActivityResult: " + videoPath);
                hasVideo = true;
                mIvDelVideo.setVisibility(View.VISIBLE);
                // Memory and disk caches are skipped, so the thumbnail is decoded from the picked
                // file each time.
                RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(getActivity()).load(Uri.fromFile(new File(videoPath))).apply(options).into(mIvAddVideo);
            }
        }

    }

    /**
     * Returns this activity wherever the code asks for getActivity() as a Context or Activity.
     */
    private Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The price call is canceled before unbinding, so its onFailure sees a canceled call and
        // leaves the views alone.
        if (mPriceCallback != null) {
            mPriceCallback.cancel();
        }
        if (GeneralUtils.isNotNull(unbinder)) {
            // Nulled after unbinding, since a second unbind on the same binding throws.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
