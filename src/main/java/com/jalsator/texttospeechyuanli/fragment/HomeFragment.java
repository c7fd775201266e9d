/*
 * Builds the home screen: an image banner and a vertical notice line filled from two HTTP
 * requests, a fixed list of six audio categories, three video case thumbnails, and buttons that
 * open creation screens. initData enqueues the banner, message and case requests and configures
 * the views. Each Retrofit callback later fills its view and stores the data (bannerList,
 * titleList, videoList) that the click handlers read. Navigation either hides this fragment and
 * adds another fragment to main_fragment_layout on the back stack, or starts an activity. onResume
 * and onPause start and stop the notice scrolling, and onDestroy cancels the banner request and
 * unbinds the views.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.jalsator.texttospeechyuanli.JoinUsActivity;
import com.jalsator.texttospeechyuanli.MainActivity;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecoration;
import com.jalsator.texttospeechyuanli.activity.BannerDetailsActivity;
import com.jalsator.texttospeechyuanli.activity.TtsActivity;
import com.jalsator.texttospeechyuanli.adapter.HomeAudioCaseAdapter;
import com.jalsator.texttospeechyuanli.entry.AudioCaseEntry;
import com.jalsator.texttospeechyuanli.entry.CaseResp;
import com.jalsator.texttospeechyuanli.entry.Event;
import com.jalsator.texttospeechyuanli.entry.MsgResp;
import com.jalsator.texttospeechyuanli.entry.NewBannerResp;
import com.jalsator.texttospeechyuanli.fragment.home.ChoiceImageFragment;
import com.jalsator.texttospeechyuanli.fragment.home.ChoiceVideoFragment;
import com.jalsator.texttospeechyuanli.fragment.home.ClassFragment;
import com.jalsator.texttospeechyuanli.fragment.home.VideoCaseActivity;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanVoiceActivity;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;
import com.jalsator.texttospeechyuanli.view.GlideImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述:主页界面
 */
public class HomeFragment extends BaseFragment {
    private final String TAG = HomeFragment.class.getSimpleName();
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.vertical_tv)
    VerticalTextview verticalTv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Items from the last banner response; click positions index it directly, because imgList is
     * built from it in the same order.
     */
    private List<NewBannerResp> bannerList;
    private ArrayList<String> imgList;
    /**
     * Notice texts for verticalTv. initData fills it with one fixed entry, and requestMsg's
     * callback later replaces the contents in place.
     */
    private ArrayList<String> titleList;

    @BindView(R.id.makeAudio_tv)
    TextView makeAudioTv;
    @BindView(R.id.imageToVideo_tv)
    TextView imageToVideoTv;
    @BindView(R.id.videoEdit_tv)
    TextView videoEditTv;
    @BindView(R.id.case_rv)
    RecyclerView caseRv;
    /**
     * The six fixed category entries behind caseRv; a tapped row's title is read back from here by
     * position.
     */
    private ArrayList<AudioCaseEntry> audioCaseEntries;
    private HomeAudioCaseAdapter mAudioCaseAdapter;
    private Unbinder unbinder;
    private Call<MsgResp> msgCall;

    @BindView(R.id.iv_videoCase1)
    ImageView mIvVideoCase1;
    @BindView(R.id.iv_videoCase2)
    ImageView mIvVideoCase2;
    @BindView(R.id.iv_videoCase3)
    ImageView mIvVideoCase3;

    /**
     * Case videos from the case response. It stays null until a SUCCESS reply arrives, and the
     * three thumbnail clicks check its size before reading indexes 0 to 2.
     */
    private List<CaseResp.AudioAndVideoBean> videoList;
    private Call<CaseResp> mCaseCallback;

    @Override
    public View onCreateView(LayoutInflater inflater1, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater1.inflate(R.layout.fragment_home2, container, false);
        unbinder = ButterKnife.bind(this, fragView);
        // The views are bound to this fragment before the base call. The method returns its own
        // inflated layout and ignores whatever the base call produces.
        super.onCreateView(inflater1, container, savedInstanceState);
        return fragView;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("首页");
    }

    @Override
    public void initViews() {
        super.initViews();
        // Scrolls the outer ScrollView to its top, so the page opens at the banner.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void initData() {
        // The three requests below are only enqueued. Their callbacks run later on the main
        // thread, after the rest of this method has created titleList and configured the banner
        // and list, which those callbacks then update.
        super.initData();
        //请求banner数据
        requestDate();
        //请求滚动消息数据
        requestMsg();
        //请求案例数据
        requestVideoCaseData();

        /**
         * 公告消息轮播
         */
        titleList = new ArrayList<>();
        // The single default notice is shown until the message callback replaces the list
        // contents.
        titleList.add("配音师配出好声音");
        verticalTv.setTextList(titleList);
        verticalTv.setText(14, 3, Color.GRAY);
        // Each notice stays still for 3000 and animates for 300, in the time units the
        // VerticalTextview library uses.
        verticalTv.setTextStillTime(3000);
        verticalTv.setAnimTime(300);
        // Notice clicks are only logged.
        verticalTv.setOnItemClickListener(position -> MyLog.i(TAG, "onItemClick: banner" + position));

        /**
         * banner轮播
         */
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Only the style, image loader and a 3500 auto-play delay are set here. The images and
        // start() come from the banner callback in requestDate.
        banner.setImageLoader(new GlideImageLoader());
        banner.isAutoPlay(true);
        banner.setDelayTime(3500);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        //设置管理器
        caseRv.setLayoutManager(manager);
        caseRv.setHasFixedSize(true);
        //设置分割线

        caseRv.addItemDecoration(new SpacesItemDecoration(6));
        //创建适配器，并且设置
        audioCaseEntries = new ArrayList<>();
        // Six fixed categories; the title of a tapped entry is the tag that changePage passes on
        // to ClassFragment.
        audioCaseEntries.add(new AudioCaseEntry("教育培训", "开班招生/机构宣传"));
        audioCaseEntries.add(new AudioCaseEntry("商场超市", "促销/热卖/节假日宣传"));
        audioCaseEntries.add(new AudioCaseEntry("美食餐厅", "美食上新/节假优惠/特色推荐"));
        audioCaseEntries.add(new AudioCaseEntry("服装卖场", "减价促销/换季甩卖"));
        audioCaseEntries.add(new AudioCaseEntry("手机通讯", "手机卖场/节假优惠/新机出售"));
        audioCaseEntries.add(new AudioCaseEntry("商务彩铃", "座机彩铃/活动宣传"));
        mAudioCaseAdapter = new HomeAudioCaseAdapter(getContext(), audioCaseEntries);
        caseRv.setAdapter(mAudioCaseAdapter);
        // The adapter reports the row position, which indexes audioCaseEntries in the same order
        // the entries were added.
        mAudioCaseAdapter.setItemClickListener((view, position) -> {
            String title = audioCaseEntries.get(position).getTitle();
            changePage(title);
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        //banner点击监听
        banner.setOnBannerListener(position -> {
            // A toapp value that matches none of the four branches does nothing.
            String toapp = bannerList.get(position).getToapp();
            if ("配音训练营".equals(toapp)) {
                //展示详情界面

                BannerDetailsActivity.actionStart(getActivity(), toapp, bannerList.get(position).getUrl());

            } else if ("声优学院招募".equals(toapp)) {
                String url = bannerList.get(position).getUrl();
                // A null or empty url ends the click without opening JoinUsActivity.
                if (GeneralUtils.isNullOrZeroLenght(url)) {
                    return;
                }
                Intent intent = new Intent(getContext(), JoinUsActivity.class);
                intent.putExtra("imgUrl", url);
                startActivity(intent);
            } else if ("配音达人声优学院".equals(toapp)) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("changeFragment", "NewCourseFragment");
                startActivity(intent);
            } else if ("梦音提词器".equals(toapp)) {
                GeneralUtils.launchAppDetail(getContext(), "com.velvovan.prompt", "");
            }
        });
        //禁止列表纵向滚动
        caseRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            // Returning false stops the RecyclerView from scrolling on its own, so its rows move
            // with the enclosing ScrollView.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * 变更 fragment 页面
     */
    public void changePage(String viewTag) {
        // The new ClassFragment is added over this hidden fragment and put on the back stack, so
        // Back removes it and shows the home page again. Nothing is added when no fragment manager
        // is available.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .hide(this)
                    .add(R.id.main_fragment_layout, new ClassFragment())
                    .addToBackStack(null).commit();
        }
        // The event is posted as sticky because commit() runs the transaction later. A sticky
        // event stays stored, so a subscriber that registers after this post still receives it.
        // The post happens even when no fragment was added.
        EventBus.getDefault().postSticky(new Event(viewTag));
    }

    /**
     * Created on the first makeAudio tap and reused on later taps, so its listeners are attached
     * only once.
     */
    private Dialog ttsHintDialog;

    //语音合成类型
    private String voiceType = "短语音";

    @Override
    @OnClick({R.id.iv_videoCase1, R.id.iv_videoCase2, R.id.iv_videoCase3, R.id.makeAudio_tv, R.id.imageToVideo_tv, R.id.videoEdit_tv,
            R.id.rl_title1, R.id.rl_title2, R.id.tv_humanVoice})
    public void onClick(View view) {
        switch (view.getId()) {
            //点击配音
            case R.id.makeAudio_tv:
                //点击一分钟制作音频
                RxPermissionsUtils.file(getActivity(), () -> {
                    //判断文件夹是否存在，创建文件夹
                    FileUtil.createFile();
                    showTtsHintPop();
                });
                break;
            //点击图片制视频
            case R.id.imageToVideo_tv:
                RxPermissionsUtils.file(getActivity(), () -> {
                    // Uses the same hide, add and back-stack pattern as changePage, but with
                    // ChoiceImageFragment, inside the callback given to RxPermissionsUtils.file.
                    if (getFragmentManager() != null) {
                        getFragmentManager()
                                .beginTransaction()
                                .hide(this)
                                .add(R.id.main_fragment_layout, new ChoiceImageFragment())
                                .addToBackStack(null).commit();
                    }
                });
                break;
            //点击视频编辑
            case R.id.videoEdit_tv:
                RxPermissionsUtils.file(getActivity(), () -> {
                    // Same pattern as the image button, with ChoiceVideoFragment.
                    if (getFragmentManager() != null) {
                        getFragmentManager()
                                .beginTransaction()
                                .hide(this)
                                .add(R.id.main_fragment_layout, new ChoiceVideoFragment())
                                .addToBackStack(null).commit();
                    }
                });
                break;
            case R.id.rl_title1:
                // Fixed category strings go through changePage just like a tapped list entry.
                changePage("企业宣传");
                break;
            case R.id.rl_title2:
                changePage("产品宣传");
                break;
            // Each thumbnail needs videoList to reach its own index: the first needs one item, the
            // second two and the third three. For example, a two-item reply makes only the third
            // thumbnail show the loading toast.
            case R.id.iv_videoCase1:
                //点击案例
                if (videoList == null || videoList.isEmpty()) {
                    ToastUtil.makeText(requireContext(), "数据加载中，请稍后");
                    return;
                }
                Intent intent1 = new Intent(getActivity(), VideoCaseActivity.class);
                // VideoCaseActivity gets the video URL and the cover image URL of the same list
                // item.
                intent1.putExtra("videoPath", videoList.get(0).getVideoURL());
                intent1.putExtra("imgPath", videoList.get(0).getVideoImgURL());
                startActivity(intent1);

                break;
            case R.id.iv_videoCase2:
                //点击案例
                if (videoList == null || videoList.size() < 2) {
                    ToastUtil.makeText(requireContext(), "数据加载中，请稍后");
                    return;
                }
                Intent intent2 = new Intent(getActivity(), VideoCaseActivity.class);
                intent2.putExtra("videoPath", videoList.get(1).getVideoURL());
                intent2.putExtra("imgPath", videoList.get(1).getVideoImgURL());
                startActivity(intent2);
                break;
            case R.id.iv_videoCase3:
                //点击案例
                if (videoList == null || videoList.size() < 3) {
                    ToastUtil.makeText(requireContext(), "数据加载中，请稍后");
                    return;
                }
                Intent intent3 = new Intent(getActivity(), VideoCaseActivity.class);
                intent3.putExtra("videoPath", videoList.get(2).getVideoURL());
                intent3.putExtra("imgPath", videoList.get(2).getVideoImgURL());
                startActivity(intent3);
                break;
            case R.id.tv_humanVoice:
                // HumanVoiceActivity is started inside the same permission callback wrapper used
                // by the other creation buttons.
                RxPermissionsUtils.file(getActivity(), () -> {
                    startActivity(new Intent(getActivity(), HumanVoiceActivity.class));
                });
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built once: its view is inflated, shown through DialogUIUtils, and its buttons
     * are wired. Later calls only show it again. voiceType is a field, so the last choice carries
     * over between showings, and confirm sends it to TtsActivity as the voiceType extra before
     * dismissing.
     */
    public void showTtsHintPop() {
        if (ttsHintDialog != null) {
            ttsHintDialog.show();
        } else {
            View view = View.inflate(getActivity(), R.layout.dialog_tts_hint, null);
            ttsHintDialog = DialogUIUtils.showCustomAlert(getActivity(), view, Gravity.CENTER).show();
            RadioButton rbShort = view.findViewById(R.id.rb_short);
            RadioButton rbLong = view.findViewById(R.id.rb_long);
            View btnConfirm = view.findViewById(R.id.btn_confirm);
            btnConfirm.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), TtsActivity.class);
                intent.putExtra("voiceType", voiceType);
                startActivity(intent);
                ttsHintDialog.dismiss();
            });
            // Each click sets both buttons explicitly, keeping exactly one of them checked in step
            // with the stored voiceType.
            rbShort.setOnClickListener(v -> {
                voiceType = "短语音";
                rbShort.setChecked(true);
                rbLong.setChecked(false);
            });
            rbLong.setOnClickListener(v -> {
                voiceType = "长语音";
                rbShort.setChecked(false);
                rbLong.setChecked(true);
            });
        }
    }

    /**
     * Kept so that onDestroy can cancel the banner request.
     */
    private Call<List<NewBannerResp>> bannerCall;

    /**
     * 请求banner数据
     */
    private void requestDate() {
        //请求之前，先判断网络状态，有网再去加载。没网直接提示没网
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getContext(), "网络不畅通~");
            return;
        }
        ApiService homeNewService = NetUtils.createService(ApiService.class, "http://admin.banner-host.example/");
        bannerCall = homeNewService.getBanner("配音师");
        bannerCall.enqueue(new Callback<List<NewBannerResp>>() {
            @Override
            public void onResponse(Call<List<NewBannerResp>> call, Response<List<NewBannerResp>> response) {
                // body() is null on an unsuccessful HTTP reply; a null or empty list then skips
                // the banner update.
                bannerList = response.body();
                if (GeneralUtils.isNotNullOrZeroSize(bannerList)) {
                    imgList = new ArrayList<>();
                    // The image URLs are copied in bannerList order. For example, three items give
                    // images 0, 1 and 2, which match click positions 0, 1 and 2.
                    for (int i = 0; i < bannerList.size(); i++) {
                        imgList.add(bannerList.get(i).getImgurl());
                    }
                    banner.setImages(imgList);
                    // start() runs only after setImages, so the banner never starts without images
                    // from this reply.
                    banner.start();
                }
            }

            @Override
            public void onFailure(Call<List<NewBannerResp>> call, Throwable t) {
                // A failed request only prints its trace, and the banner keeps whatever it showed
                // before.
                t.printStackTrace();
            }
        });
    }

    /**
     * 请求视频案例数据
     */
    public void requestVideoCaseData() {
        // Unlike the other two requests, this one is sent without a network check.
        ApiService homeNewService = NetUtils.createService(ApiService.class, "http://api.case-host.example:8055/");
        mCaseCallback = homeNewService.getCaseList("配音师", "1.1");
        mCaseCallback.enqueue(new Callback<CaseResp>() {
            @Override
            public void onResponse(Call<CaseResp> call, Response<CaseResp> response) {
                CaseResp body = response.body();
                try {
                    if (GeneralUtils.isNotNull(body)) {
                        // Only an apiState of SUCCESS stores videoList. A null body, any other
                        // state or a failure leaves it unchanged.
                        if ("SUCCESS".equals(body.getApiState())) {
                            videoList = body.getVideoList();
                            // Thumbnails load in the order 0, 1, 2. A list shorter than three
                            // throws on the first missing index, which is caught and logged, so
                            // the earlier thumbnails still load. For example, two items fill only
                            // the first two images. A null videoList is caught here too.
                            try {
                                Glide.with(HomeFragment.this).load(videoList.get(0).getVideoImgURL()).into(mIvVideoCase1);
                                Glide.with(HomeFragment.this).load(videoList.get(1).getVideoImgURL()).into(mIvVideoCase2);
                                Glide.with(HomeFragment.this).load(videoList.get(2).getVideoImgURL()).into(mIvVideoCase3);
                            } catch (Exception e) {
                                Log.d(TAG, "onResponse: " + e.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so on a first failure videoList stays null and the thumbnail
            // clicks show the loading toast.
            @Override
            public void onFailure(Call<CaseResp> call, Throwable t) {

            }
        });
    }

    /**
     * 请求消息
     */
    private void requestMsg() {
        //请求之前，先判断网络状态，有网再去加载。没网直接提示没网
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getContext(), "网络不畅通~");
            return;
        }
        // Uses the same host as the case request.
        ApiService homeNewService = NetUtils.createService(ApiService.class, "http://api.case-host.example:8055/");
        msgCall = homeNewService.getMsg();
        msgCall.enqueue(new Callback<MsgResp>() {
            @Override
            public void onResponse(Call<MsgResp> call, Response<MsgResp> response) {
                MsgResp body = response.body();
                if (GeneralUtils.isNotNull(body)) {
                    // Only a reply whose msg equals the fixed success text is used; any other
                    // reply keeps the current notices.
                    if ("请求成功".equals(body.getMsg())) {
                        //取出消息文本作为滚动列表
                        List<MsgResp.ContentBean> content = body.getContent();
                        ArrayList<String> strings = new ArrayList<>();
                        for (MsgResp.ContentBean contentBean : content) {
                            strings.add(contentBean.getMessage());
                        }
                        // The list is cleared and refilled rather than reassigned, so the object
                        // already given to verticalTv stays the same one and the default entry is
                        // dropped.
                        titleList.clear();
                        titleList.addAll(strings);
                        try {
                            verticalTv.setTextList(titleList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Failures leave the current notices in place.
            @Override
            public void onFailure(Call<MsgResp> call, Throwable t) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopAutoScroll in onPause.
        verticalTv.startAutoScroll();
        // Reads id from the host activity's intent, giving 0 when it is absent; only the value 1
        // opens MakeFragment over this one.
        int id = getActivity().getIntent().getIntExtra("id", 0);
        if (id == 1) {
            // The extra is removed first so that a later onResume, for example after returning
            // from MakeFragment, does not open it again.
            getActivity().getIntent().removeExtra("id");
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .hide(this)
                        .add(R.id.main_fragment_layout, new MakeFragment())
                        .addToBackStack(null).commit();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases any JCVideoPlayer playback when the home page leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        verticalTv.stopAutoScroll();
        MyLog.i(TAG, "onPause: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled Retrofit call no longer reaches onResponse, so the banner is not filled
        // after destruction; the cancellation arrives in onFailure, which only prints the trace.
        if (bannerCall != null) {
            bannerCall.cancel();
        }
        // Releases the ButterKnife bindings made in onCreateView.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
