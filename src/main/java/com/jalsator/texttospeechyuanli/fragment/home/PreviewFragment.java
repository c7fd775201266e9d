/*
 * Builds a preview of a generated video and copies it into the works folder on save. A sticky
 * PreviewEvent supplies the source path, title, subtitles, text style and optional head and footer
 * clips. Processing then runs as a chain of asynchronous EpEditor jobs: subtitles first, then the
 * watermark, then merging with the head and footer. Each job writes to a fixed Constants path and
 * replaces videoPath before the next job or playback starts. Saving either copies the result
 * directly or first asks the server whether the user is a member, opening the payment screen for
 * non-members. loadingDialog is shared by every step and is dismissed by whichever step ends the
 * chain.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import VideoHandle.EpDraw;
import VideoHandle.EpEditor;
import VideoHandle.EpText;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.MemberActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.PayEvent;
import com.jalsator.texttospeechyuanli.entry.PreviewEvent;
import com.jalsator.texttospeechyuanli.entry.SubtitleModel;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;
import com.jalsator.texttospeechyuanli.entry.WorkEntry;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps processing state in instance fields so the editor callbacks can read and advance it; after
 * each finished stage videoPath names that stage's output file.
 */
public class PreviewFragment extends BaseFragment {

    private static final String TAG = PreviewFragment.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.jc_video)
    JCVideoPlayerStandard jcVideoPlayer;
    private View view;
    private Unbinder unbinder;
    private String videoPath;
    private String titleStr;
    private ArrayList<SubtitleModel> subtitleList;
    /**
     * Image drawn onto the video by addWatermark; nothing here creates it, so it must already
     * exist under PROJECT_PATH.
     */
    String watermarkPath = Constants.PROJECT_PATH + "watermark.png";
    private Call<WhetherVipResp> whetherVipCall;
    /**
     * loadingDialog is reassigned by both the membership request and the processing chain, so only
     * the most recently shown dialog is referenced.
     */
    private Dialog loadingDialog, saveDialog;
    /**
     * Filled by videoAddSubtitle from the video metadata, corrected for rotation, and used only to
     * place subtitle text.
     */
    private int width, height;
    private EpText.Color colorValue;
    private int textSize;
    private String headVideoPath, footVideoPath;
    /**
     * Set in onPayEvent when either the head or the footer path is non-empty and never cleared in
     * this class; it selects the watermark and merge stages and lets saving skip the membership
     * check.
     */
    private boolean hasHeadFooter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_preview, container, false);
        // Views are bound before super.onCreateView, so titleTv and jcVideoPlayer are already set
        // if the base implementation uses them.
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setHeader() {
        titleTv.setText("预览视频");
    }

    @Override
    public void initData() {
        super.initData();
        // Prepares WORK_VIDEO_PATH1, the folder that moveVideo copies finished videos into.
        FileUtil.createNewFile(Constants.WORK_VIDEO_PATH1);
    }

    @Override
    @OnClick({R.id.save_btn, R.id.ll_back, R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // A video with a head or footer is copied at once without a membership check; any
            // other video is checked first.
            case R.id.save_btn:
                //保存作品
                if (hasHeadFooter)
                    moveVideo(videoPath);
                else
                    requestWhetherVip();
                break;
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            // Bound in the view binding, but a click here does nothing.
            case R.id.iv_right:
                break;
        }
    }

    /**
     * 请求是否是会员
     */
    private void requestWhetherVip() {
        // The network is checked before the dialog is shown, so an early return never leaves a
        // loading dialog open.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getContext(), "网络异常~");
            return;
        }
        loadingDialog = DialogUIUtils.showLoading(getContext(), "正在加载", true, false,
                false, false).show();
        // The phone number comes from the preference file "username" under the key "username"; if
        // it was never stored, null is passed into the JSON as is.
        String phoneNumer = new BaseSharedPreference(getContext(), "username").getString("username",
                null);
        String jsonStr = GeneralUtils.getJson(new String[]{"Apiversion", "APP_Name", "User_Phone"},
                new String[]{"1.1", "配音师", phoneNumer});
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        // A new service is created for every request, and the pending call is kept in
        // whetherVipCall.
        whetherVipCall = NetUtils.createService(ApiService.class, "http://api.service.example:8055/").getWhetherVip(reqBody);
        whetherVipCall.enqueue(new Callback<WhetherVipResp>() {
            @Override
            public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                WhetherVipResp whetherVipResp = response.body();
                MyLog.i(TAG, whetherVipResp.toString());
                // Only a "SUCCESS" state acts. An SvipId of "0" opens payment and any other id
                // saves at once; every other state just closes the dialog.
                if ("SUCCESS".equals(whetherVipResp.getApiState())) {
                    if ("0".equals(whetherVipResp.getVipPrice().getSvipId())) {//不是VIP,跳转支付
                        pageTurns();
                    } else {//是VIP直接保存作品
                        moveVideo(videoPath);
                    }
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<WhetherVipResp> call, Throwable t) {
                // A failed request only closes the dialog and logs the message, with nothing shown
                // to the user.
                loadingDialog.dismiss();
                MyLog.i(TAG, t.getMessage());
            }
        });
    }

    /**
     * 将制作好的视频 移动到 作品文件夹下
     */
    private void moveVideo(String videoPath) {
        // The title becomes the file name, so it must be usable as one on the file system.
        String videoName = titleStr + ".mp4";
        String outPutPath = Constants.WORK_VIDEO_PATH1 + File.separator + videoName;
        boolean success = FileUtil.copyFile(videoPath, outPutPath);
        MyLog.i(TAG, "moveVideo: " + videoPath + ", " + outPutPath);
        // If the first copy reports failure it is tried once more. The second result is not
        // checked, and the event is posted and the works screen opened either way.
        if (!success)
            FileUtil.copyFile(videoPath, outPutPath);
        // The event is sticky, so WorkActivity still receives it when it subscribes after
        // starting.
        EventBus.getDefault().postSticky(new WorkEntry("视频作品"));
        WorkActivity.start(getActivity(), "PreviewFragment");
    }

    /**
     * 跳转到会员支付页面
     */
    private void pageTurns() {
        // The sticky PayEvent carries the title and current path so the payment screen can finish
        // the save after it starts.
        EventBus.getDefault().postSticky(new PayEvent(titleStr, videoPath, PayEvent.VIDEO_EDIT));
        MyLog.i(TAG, "pageTurns: "+ titleStr+", " + videoPath);
        // Playback is stopped and released before leaving for the payment screen.
        jcVideoPlayer.resetProgressAndTime();
        JCVideoPlayer.releaseAllVideos();
        Intent intent = new Intent(requireActivity(), MemberActivity.class);
        startActivity(intent);
    }

    /**
     * 添加水印
     */
    private void addWatermark() {
        // The watermark is drawn over the current videoPath, which is either the subtitled output
        // or the original video.
        EpVideo epVideo = new EpVideo(videoPath);
        epVideo.addDraw(new EpDraw(watermarkPath, 1030, 30,
                233, 64, false));
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(Constants.VIDEO_ADD_WATER);
        EpEditor epEditor = new EpEditor(getActivity());
        epEditor.exec(epVideo, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                // videoPath must point to the new file before combVideo or setVideoPlay reads it.
                videoPath = Constants.VIDEO_ADD_WATER;
                MyLog.i(TAG, "onSuccess: 添加水印 ");
                if (hasHeadFooter)
                    combVideo();
                else {
                    setVideoPlay();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure() {
                // On failure the chain stops with no preview set up; only the dialog is closed.
                loadingDialog.dismiss();
            }

            @Override
            public void onProgress(float progress) {
                MyLog.i(TAG, "onProgress: " + progress);
            }
        });
    }

    private void combVideo() {
        // Clip order is head, main, footer, and empty paths are skipped. For example, with only a
        // footer the list is [main, footer].
        ArrayList<EpVideo> videoArrayList = new ArrayList<>();
        if (GeneralUtils.isNotNullOrZeroLenght(headVideoPath))
            videoArrayList.add(new EpVideo(headVideoPath));
        videoArrayList.add(new EpVideo(videoPath));
        if (GeneralUtils.isNotNullOrZeroLenght(footVideoPath))
            videoArrayList.add(new EpVideo(footVideoPath));
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(Constants.VIDEO_ADD_HEAD);
        // The merged output is set to 1280x720.
        outputOption.setWidth(1280);
        outputOption.setHeight(720);
        EpEditor epEditor = new EpEditor(getActivity());
        epEditor.merge(videoArrayList, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                MyLog.i(TAG, "onSuccess: 视频合并");
                videoPath = Constants.VIDEO_ADD_HEAD;
                setVideoPlay();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure() {
                // On failure videoPath still names the watermarked file, but no preview is set up.
                loadingDialog.dismiss();
                MyLog.i(TAG, "onFailure: 视频合并");
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    /**
     * Entry point of the preview. Because the subscription is sticky, an event posted before this
     * fragment registered is still delivered. The first stage is chosen here: subtitles if there
     * are any, otherwise the watermark if a head or footer is set, otherwise plain playback.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPayEvent(PreviewEvent event) {
        videoPath = event.getVideoPath();
        titleStr = event.getTitle();
        subtitleList = event.getSubtitleList();
        colorValue = event.getColorValue();
        textSize = event.getTextSize();
        headVideoPath = event.getHeadVideoPath();
        footVideoPath = event.getFooterVideoPath();
        MyLog.i(TAG, "onPayEvent: " + videoPath + ", " + titleStr + "," + subtitleList);
        if (GeneralUtils.isNotNullOrZeroLenght(headVideoPath) || GeneralUtils.isNotNullOrZeroLenght(footVideoPath))
            hasHeadFooter = true;
        //添加字幕水印
        if (GeneralUtils.isNotNullOrZeroSize(subtitleList)) {
            loadingDialog = DialogUIUtils.showLoading(getContext(), "正在加载...", true,
                    false, false, false).show();
            videoAddSubtitle();
        } else if (hasHeadFooter) {
            loadingDialog = DialogUIUtils.showLoading(getContext(), "正在加载...", true,
                    false, false, false).show();
            addWatermark();
        }
        //设置视频播放
        else
            setVideoPlay();
        // The sticky event is removed once handled, so a later registration does not rerun the
        // whole chain.
        PreviewEvent stickyEvent = EventBus.getDefault().getStickyEvent(PreviewEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * 视频添加字幕
     */
    private void videoAddSubtitle() {
        // Metadata is read through a file descriptor on videoPath. An IOException is rethrown
        // unchecked, which ends this method before any editing starts.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            FileInputStream inputStream = new FileInputStream(videoPath);
            mmr.setDataSource(inputStream.getFD());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        //获取视频旋转方向
        int degree = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        if (degree == 90) {
            width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        } else {
            height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        }
        EpVideo epVideo = new EpVideo(videoPath);
        for (int i = 0; i < subtitleList.size(); i++) {
            SubtitleModel subtitleModel = subtitleList.get(i);
            // Milliseconds are turned into whole seconds by truncation: 2500 to 3700 becomes 2 to
            // 3.
            int start = subtitleModel.getStart() / 1000;
            int end = subtitleModel.getEnd() / 1000;
            // The width is measured with a default TextView paint rather than textSize, and the
            // block below scales it toward the chosen size.
            float textViewWidth = getTextViewWidth(new TextView(getActivity()),
                    subtitleModel.getContext());
            MyLog.i(TAG, "videoAddSubtitle: " + textViewWidth);
            // Growth uses integer division. textSize 27 gives 9/9 = 1, so the width doubles;
            // textSize 24 gives 6/9 = 0, so it stays the same.
            if (textSize > 18) {
                int newTextSize = textSize - 18;
                textViewWidth = textViewWidth + (newTextSize / 9 * textViewWidth);
            }
            MyLog.i(TAG, "videoAddSubtitle: " + textViewWidth + ", ");
            // Centers the text horizontally. Width 1080 with text 400 gives x 340; text wider than
            // the video gives a negative x.
            float x = (width - textViewWidth) / 2;

            // Each line sits 80 pixels above the bottom edge and uses the font file under
            // PROJECT_PATH, at dip2px(textSize) minus 25.
            epVideo.addText(new EpText(((int) x), height - 80, DensityUtil.dip2px(getContext(),
                    textSize) - 25, colorValue, Constants.PROJECT_PATH + "Alibaba_PuHuiTi_Regular.otf",
                    subtitleModel.getContext(), new EpText.Time(start, end)));
        }
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(Constants.VIDEO_ADD_SUBTITLE);
        EpEditor epEditor = new EpEditor(getActivity());
        epEditor.exec(epVideo, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                MyLog.i(TAG, "onSuccess: 添加字幕");
                videoPath = Constants.VIDEO_ADD_SUBTITLE;
                // This is the same test that set hasHeadFooter, so the watermark and merge stages
                // follow only when a head or footer exists.
                if (GeneralUtils.isNotNullOrZeroLenght(headVideoPath) || GeneralUtils.isNotNullOrZeroLenght(footVideoPath)) {
                    addWatermark();
                } else {
                    setVideoPlay();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure() {
                loadingDialog.dismiss();
                MyLog.i(TAG, "onFailure: 添加字幕");
            }

            @Override
            public void onProgress(float progress) {
                MyLog.i(TAG, "onProgress: " + progress);
            }
        });
    }


    /**
     * Returns the width of the tight pixel bounds of content drawn with the view's paint; content
     * must not be null.
     */
    public static float getTextViewWidth(TextView textView, String content) {
        Rect bounds = new Rect();
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(content, 0, content.length(), bounds);
        return bounds.width();
    }

    /**
     * 视频播放
     */
    private void setVideoPlay() {
        jcVideoPlayer.resetProgressAndTime();
        initImg(videoPath);
        // Plays whatever file videoPath names when called, with an empty title.
        jcVideoPlayer.setUp(videoPath, 0, "");
    }

    /**
     * 初始化封面
     */
    private void initImg(String url) {
        jcVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Caches are skipped because each stage overwrites a fixed output path, and a cached image
        // of an earlier file at that path would otherwise be shown.
        RequestOptions options = new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(getContext()).load(Uri.fromFile(new File(url)))
                .apply(options).into(jcVideoPlayer.thumbImageView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Players are released on pause, so the preview does not keep playing in the background.
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止播放视频，释放资源
        JCVideoPlayer.releaseAllVideos();
        // The null check covers a view that was never created; calling unbind on an already
        // unbound binding throws.
        if (GeneralUtils.isNotNull(unbinder)) unbinder.unbind();
    }
}
