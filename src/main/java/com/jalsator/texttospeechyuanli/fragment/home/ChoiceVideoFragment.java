/*
 * Lets the user pick up to five videos, shows them in a list, and turns them into one 1280x720
 * file that is handed to VideoEditFragment. Picker results arrive through onActivityResult or a
 * sticky SelectVideoEntry and are appended to videoList, which the adapter shares, while count
 * tracks the free slots and drives the placeholder, the list and the next-step button. Editing a
 * row opens VideoCupActivity, and the returned FilePathEvent replaces the row at editIndex. On
 * next step, videoSizeToEqual either skips or merges clips that are already 1280x720, or runs
 * videoScale, runScaleCmd, addBgToVideo and then compVideo, with pageSkip as the end. The scale
 * and pad steps share the scaleIndex field and start each next clip only from the editor's success
 * callback, so clips are processed strictly one after another.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.FileUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecoration;
import com.jalsator.texttospeechyuanli.adapter.ChoiceVideoAdapter;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.Event;
import com.jalsator.texttospeechyuanli.entry.FilePathEvent;
import com.jalsator.texttospeechyuanli.entry.SelectVideoEntry;
import com.jalsator.texttospeechyuanli.entry.UCropEvent;
import com.jalsator.texttospeechyuanli.entry.VideoInfo;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *选择要音频的视频fragment
 */
public class ChoiceVideoFragment extends BaseFragment {

    private static final String TAG = ChoiceVideoFragment.class.getSimpleName();

    /**
     * Holds the binding made in onCreateView so onDestroy can release it.
     */
    private Unbinder unbinder;

    @BindView(R.id.addImg_ll)
    LinearLayout addImgLl;

    @BindView(R.id.list_rl)
    RelativeLayout listRl;

    //时间选择LinearLayout
    @BindView(R.id.time_ll)
    LinearLayout timeLl;

    @BindView(R.id.next_step_btn)
    Button nextStepBtn;

    @BindView(R.id.imgOrVideo_rv)
    RecyclerView videoRv;

    //图片或视频集合
    private ArrayList<LocalMedia> videoList;
    //图片或视频adapter
    private ChoiceVideoAdapter mChoiceAdapter;

    private Dialog dialog;

    /**
     * Free slots out of five, recomputed as 5 minus videoList.size() after every add or delete. A
     * value of 5 means the list is empty and 0 means it is full. It gates the add buttons, the
     * next-step check and the picker's maxSelectNum.
     */
    private int count = 5;

    /**
     * 编辑下标
     */
    private int editIndex = -1;
    /**
     * 缩放循环下标
     */
    private int scaleIndex = 0;

    /**
     * 视频适配尺寸
     */
    int scaleWidth = 480;
    /**
     * Target size from the latest runScaleCmd calculation. These are fields rather than locals so
     * the asynchronous success callback can copy them onto the VideoInfo. The 480x720 start values
     * are always overwritten before they are read.
     */
    int scaleHeight = 720;

    /**
     * 视频详细信息
     */
    ArrayList<VideoInfo> videoInfoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,   Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.choice_imgorvideo, container, false);
        unbinder= ButterKnife.bind(this,view);
        super.onCreateView(inflater,container,savedInstanceState);

        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("选择视频");
    }

    @Override
    public void initViews() {
        super.initViews();
        //时间选择隐藏
        timeLl.setVisibility(View.GONE);

        //图片或视频集合初始化
        videoList = new ArrayList<>();

        //视频展示
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        videoRv.setLayoutManager(layoutManager);
        videoRv.setHasFixedSize(true);
        videoRv.addItemDecoration(new SpacesItemDecoration(6));
        //图片或视频集合adapter初始化
        mChoiceAdapter = new ChoiceVideoAdapter(getActivity(), videoList);
        videoRv.setAdapter(mChoiceAdapter);

        // Runs on every initViews, so the asset copies are repeated each time the views are set
        // up.
        fileAssetToSd();

    }

    /**
     * Copies a font, a watermark image and four sample clips from the APK assets into PROJECT_PATH
     * and TEMP_PATH, so they exist there as ordinary files.
     */
    private void fileAssetToSd(){

        FileUtil.assetToSD(getContext(),"fonts/Alibaba_PuHuiTi_Regular.otf",Constants.PROJECT_PATH+"Alibaba_PuHuiTi_Regular.otf");
        FileUtil.assetToSD(getContext(),"img/watermark.png",Constants.TEMP_PATH+"watermark.png");
        FileUtil.assetToSD(getContext(),"video/1-1280-720.mp4",Constants.TEMP_PATH+"1-1280-720.mp4");
        FileUtil.assetToSD(getContext(),"video/e1-1280-720.mp4",Constants.TEMP_PATH+"e1-1280-720.mp4");
        FileUtil.assetToSD(getContext(),"video/2-1280-720.mp4",Constants.TEMP_PATH+"2-1280-720.mp4");
        FileUtil.assetToSD(getContext(),"video/e2-1280-720.mp4",Constants.TEMP_PATH+"e2-1280-720.mp4");

    }

    @Override
    public void initListeners() {
        super.initListeners();

        mChoiceAdapter.setOnItemEditListener(new ChoiceVideoAdapter.OnItemEditListener() {
            @Override
            public void onItemEditListener(int position) {

                // Remembered so that onFilePathEvent knows which entry to replace when the edited
                // clip comes back.
                editIndex = position;


                try{
                    // Any exception here is only printed, and editIndex stays set to this row.
                    VideoCupActivity.start(getActivity(),videoList.get(position).getPath());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        mChoiceAdapter.setOnItemDelListener(new ChoiceVideoAdapter.OnItemDelListener() {
            @Override
            public void onItemDelListener(int position) {

                videoList.remove(position - 1);

                // When free slots reach 5 again the list is empty, so the add placeholder returns,
                // the list hides, and next step is disabled with the inactive background.
                count = 5 - videoList.size();
                if (count == 5) {
                    addImgLl.setVisibility(View.VISIBLE);
                    listRl.setVisibility(View.GONE);
                    nextStepBtn.setBackgroundResource(R.drawable.btn_bg2);
                    nextStepBtn.setEnabled(false);
                }

                mChoiceAdapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Receives the edited clip's path on the main thread. It copies videoList, swaps in a
     * LocalMedia built only from that path at editIndex, and refills videoList in place, so the
     * adapter's shared list keeps its identity and the row's position is unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFilePathEvent(FilePathEvent filePathEvent){

        MyLog.i(TAG,"onFilePathEvent: "+filePathEvent.getPath());

        ArrayList<LocalMedia> groups = new ArrayList<>();
        groups.addAll(0,videoList);

        groups.remove(editIndex);
        groups.add(editIndex,new LocalMedia(filePathEvent.getPath(),0,0,""));

        videoList.clear();
        videoList.addAll(groups);

        mChoiceAdapter.notifyDataSetChanged();

        /**防止FilePathEvent残留*/
        FilePathEvent filePathEvent1 = EventBus.getDefault().getStickyEvent(FilePathEvent.class);
        if (filePathEvent1 != null) {
            EventBus.getDefault().removeStickyEvent(filePathEvent1);
        }

    }

    /**
     * Both add controls follow one rule: they open the picker while slots remain, and otherwise
     * show the five-video limit toast.
     */
    @Override
    @OnClick({R.id.ll_back,R.id.addImgOrVideo_iv,R.id.addMore_ll, R.id.next_step_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                getFragmentManager().popBackStack();
                break;
            case R.id.addImgOrVideo_iv://视频选择按钮
                if (count > 0) {
                    selectVideo();
                } else {
                    ToastUtil.makeText(getContext(), "最多选择5个视频");
                }
                break;
            case R.id.addMore_ll:
                if (count > 0) {
                    selectVideo();
                } else {
                    ToastUtil.makeText(getContext(), "最多选择5个视频");
                }
                break;
            case R.id.next_step_btn://去编辑视频

                // A count of 5 means nothing is selected. Otherwise old VideoInfo entries are
                // cleared first, because videoScale appends to that list and the later steps walk
                // it by index.
                if (5 == count){
                    ToastUtil.makeText(getContext(),"请选择视频");
                }else {
                    videoInfoList.clear();
                    videoSizeToEqual();
                }

                break;

        }
    }

    /**
     * Common end of every successful path. It closes the loading dialog, adds VideoEditFragment on
     * top of this now-hidden fragment with a back-stack entry, and posts the result path as a
     * sticky Event so a subscriber that registers later still receives it.
     */
    private void pageSkip(String path){

        // 关闭 Loading
        if (GeneralUtils.isNotNull(dialog)){
            dialog.dismiss();
        }

        MyLog.i(TAG,"pageSkip: "+path);

        // When the fragment manager is null no transaction happens, but the Event is still posted.
        if (getFragmentManager() != null){
            getFragmentManager().beginTransaction()
                    .hide(ChoiceVideoFragment.this)
                    .add(R.id.main_fragment_layout,new VideoEditFragment())
                    .addToBackStack(null)
                    .commit();
        }

        EventBus.getDefault().postSticky(new Event(path));

    }

    /**
     * Reads each clip's display size and collects the distinct widths and heights in two sets. For
     * example, a clip stored as 1920x1080 with rotation 90 counts as 1080x1920.
     */
    private void videoSizeToEqual(){

        Set<Integer> widthSet = new HashSet<Integer>();
        Set<Integer> heightSet = new HashSet<Integer>();

        int width = 0;
        int height = 0;

        for (int i = 0; i < videoList.size(); i++){
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            try{
                FileInputStream inputStream = new FileInputStream(videoList.get(i).getPath());

                // Metadata is read through the file descriptor of a stream opened on the clip's
                // path.
                metadataRetriever.setDataSource(inputStream.getFD());

                int thumbRotation = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                // Only a rotation value of exactly 90 swaps the axes.
                if (thumbRotation == 90) {
                    // 高度多少才是真正的高度
                    width = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    height = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                } else {
                    width = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                }

                metadataRetriever.release();

                widthSet.add(width);
                heightSet.add(height);

            }catch (IOException e){
                // One unreadable file stops the whole step with an unchecked exception.
                throw new RuntimeException(e);
            }

        }

        // Takes one element from each set. These values are the common size only when every clip
        // shares one width and one height, and the merge branch checks this before relying on
        // them.
        height = heightSet.iterator().next();
        width = widthSet.iterator().next();

        // The loading dialog opens before any branch runs. pageSkip or the failure callbacks close
        // it.
        dialog = DialogUIUtils.showLoading(getContext(),"视频处理中",true,false,false,false).show();
        // A single clip that is already 1280x720 needs no processing and goes straight to the
        // editor.
        if (videoList.size() == 1 && height == 720 && width == 1280){
            pageSkip(videoList.get(0).getPath());
        }else if (widthSet.size() == 1 && heightSet.size() == 1 && height == 720 && width == 1280) {
            //合成
            ArrayList<EpVideo> epVideos = new ArrayList<>();
            for (int i = 0; i < videoList.size(); i++) {
                EpVideo epVideo = new EpVideo(videoList.get(i).getPath());
                epVideos.add(epVideo);
            }

            MyLog.i(TAG, "combVideo: width:" + width + ", height:" + height);

            // This branch merges without scaling or padding, because every video shares one size
            // of 1280x720.
            compVideo(epVideos);
        }else {
            //需要缩放 ---
            videoScale();
        }
    }

    /**
     * 1-获取视频信息：source-path 宽 高
     */
    private void videoScale(){

        // Only distinct sizes were kept by videoSizeToEqual, so each clip's rotated size is read
        // again here and stored with its source path as a VideoInfo, in list order.
        for (int i = 0; i < videoList.size(); i++) {

            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

            try {
                FileInputStream inputStream = new FileInputStream(videoList.get(i).getPath());

                metadataRetriever.setDataSource(inputStream.getFD());

                int width;
                int height;

                int thumbRotation = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                if (thumbRotation == 90) {
                    // 高度多少才是真正的高度
                    width = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    height = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                } else {
                    width = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                }

                VideoInfo videoInfo = new VideoInfo(width, height, videoList.get(i).getPath());
                videoInfoList.add(videoInfo);

            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }

        /**循环下标*/
        scaleIndex = 0;
        // Starts the chain of scale commands at the first entry.
        runScaleCmd();

    }

    /**
     * 2-执行缩放命令
     */
    private void runScaleCmd(){

        // The recursion ends once every entry has been visited. The index is reset to 0 because
        // addBgToVideo walks the same list using the same field.
        if (scaleIndex == videoInfoList.size()){
            Log.i(TAG, "addBgToVideo: 执行缩放命令----成功");
            scaleIndex = 0;
            addBgToVideo();
        }else {

            VideoInfo videoInfo = videoInfoList.get(scaleIndex);

            Log.i(TAG, "runScaleCmd: i=" + scaleIndex + ", " + videoInfo.getVideoPath());
            int width = videoInfo.getWidth();
            int height = videoInfo.getHeight();

            // Only videos larger than 1280x720 in either dimension are scaled. Smaller ones are
            // padded later. The side that reaches its limit first is fixed and the other keeps the
            // aspect ratio before make16Closest rounding, e.g. 1920x1080 gives 1280 x (1080*1280/1920 = 720).
            if (width > 1280 || height > 720){
                //宽>1280 或 高>720

                if ((long) width * 720 >= (long) height * 1280) {
                    // Comparing width*720 with height*1280 compares aspect ratios without
                    // division, and the long casts keep large frames from overflowing int. Clips
                    // that are wider, or equally wide, have their width fixed at 1280.
                    scaleWidth = 1280;
                    scaleHeight = GeneralUtils.make16Closest((int) (height * (1280.0 / width)));
                } else {
                    // For a 1080x1920 portrait clip, 1080*720 is less than 1920*1280, so the
                    // height is fixed at 720 and the width becomes 1080*720/1920 = 405 before
                    // make16Closest.
                    scaleHeight = 720;
                    scaleWidth = GeneralUtils.make16Closest((int) (width * (720.0 / height)));
                }

                // The output file name comes from GeneralUtils.getTime(), and the directory is
                // ensured before the command runs.
                String videoOutPath = Constants.VIDEO_EDIT_PATH+GeneralUtils.getTime() + ".mp4";
                FileUtils.createOrExistsDir(Constants.VIDEO_EDIT_PATH);

                //视频参数 宽 高 输出地址
                String videoScale = "-i " + videoInfoList.get(scaleIndex).getVideoPath() + " -s " + scaleWidth + "x" + scaleHeight + " " + videoOutPath;

                MyLog.i(TAG, "videoScale: " + videoScale + ", width=" + width + ", height=" + height + ", scaleWidth=" + scaleWidth + ", scaleHeight=" + scaleHeight);
                //缩放
                new EpEditor(getContext()).execCmd(videoScale,0L,new OnEditorListener() {
                    @Override
                    public void onSuccess() {

                        // Records the scaled file and its size on the current entry, then moves
                        // on. scaleWidth and scaleHeight still hold this clip's values because the
                        // next clip is only started from here.
                        Log.i(TAG, "onSuccess: 视频缩放 ");
                        //并集：outPath + scaleWidth + scaleHeight

                        videoInfoList.get(scaleIndex).setScalePath(videoOutPath);
                        videoInfoList.get(scaleIndex).setScaleWidth(scaleWidth);
                        videoInfoList.get(scaleIndex).setScaleHeight(scaleHeight);
                        //运行下个
                        scaleIndex++;
                        runScaleCmd();

                    }

                    @Override
                    public void onFailure() {

                        // On failure the chain stops. No further clips are processed, the dialog
                        // closes, and the unsupported-format toast appears.
                        dialog.dismiss();
                        ToastUtil.makeText(getContext(),"抱歉，暂不支持该格式视频。请重新选择其他视频处理");

                        MyLog.i(TAG, "onFailure: 视频缩放");

                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                });

            }else {
                //不需要缩放
                //运行下个
                scaleIndex++;
                // Clips already within 1280x720 get no scale path, so addBgToVideo later uses
                // their original file and size.
                runScaleCmd();

            }

        }

    }

    /**
     * 3-执行添加视频填充命令
     */
    private void addBgToVideo(){

        // Reached after every entry has been padded or skipped. The chosen files are then either
        // passed on alone or merged.
        if (scaleIndex == videoInfoList.size()) {

            MyLog.i(TAG, "addBgToVideo: 执行视频添加黑色背景----成功");

            scaleIndex = 0;

            // A single video goes straight to the editor using its most processed file.
            if (videoInfoList.size() == 1){
                String singlePath = videoInfoList.get(0).getVideoPath();
                if (GeneralUtils.isNotNullOrZeroLenght(videoInfoList.get(0).getAddBlackBgPath())){
                    singlePath = videoInfoList.get(0).getAddBlackBgPath();
                }else if (GeneralUtils.isNotNullOrZeroLenght(videoInfoList.get(0).getScalePath())){
                    singlePath = videoInfoList.get(0).getScalePath();
                }
                //跳转
                pageSkip(singlePath);
            }else {

                ArrayList<EpVideo> epVideos = new ArrayList<>();
                for (int i = 0; i < videoInfoList.size(); i++) {

                    // Each clip contributes its most processed file: the padded one, otherwise the
                    // scaled one, otherwise the original.
                    String path = videoInfoList.get(i).getVideoPath();

                    if (GeneralUtils.isNotNullOrZeroLenght(videoInfoList.get(i).getAddBlackBgPath())){
                        path = videoInfoList.get(i).getAddBlackBgPath();
                    }else if (GeneralUtils.isNotNullOrZeroLenght(videoInfoList.get(i).getScalePath())){
                        path = videoInfoList.get(i).getScalePath();
                    }

                    EpVideo epVideo = new EpVideo(path);
                    epVideos.add(epVideo);

                }

                compVideo(epVideos);

            }

        }else {

            VideoInfo videoInfo = videoInfoList.get(scaleIndex);

            int width = 0;
            int height = 0;
            String path = "";

            // When scaling ran, padding is applied to the scaled output using the scaled size.
            if (GeneralUtils.isNotNullOrZeroLenght(videoInfo.getScalePath())){
                //已经缩放
                width = videoInfo.getScaleWidth();
                height = videoInfo.getScaleHeight();
                path = videoInfo.getScalePath();
            }else {
                //从来没有缩放
                width = videoInfo.getWidth();
                height = videoInfo.getHeight();
                path = videoInfo.getVideoPath();
            }

            MyLog.i(TAG, "addBgToVideo: width = " + width + ", height = " + height);

            // A clip that is exactly 1280x720 needs no padding, so the recursion moves on without
            // running a command.
            if (width == 1280 && height == 720){
                //执行下一个
                scaleIndex++;
                addBgToVideo();
                return;
            }

            // Centres the clip on the black canvas. For example, a 960x720 clip gets x =
            // (1280-960)/2 = 160 and y = 0, leaving 160 black pixels on each side.
            int x = (1280 - width) / 2;
            int y = (720 - height) / 2;

            //输出路径
            String filePath = Constants.VIDEO_EDIT_PATH + GeneralUtils.getTime() + ".mp4";
            // The pad output gets its own time-based name in VIDEO_EDIT_PATH.
            FileUtils.createOrExistsDir(Constants.VIDEO_EDIT_PATH);
            //执行命令
            String highVideo = "-i " + path + " -vf pad=1280:720:" + x + ":" + y +":black "
                    + filePath + " -y";

            //执行命令
            MyLog.i(TAG, "addBgToVideo: 添加黑色背景命令"+ highVideo + "---");

            // The trailing -y lets the command overwrite an existing output file. On success the
            // padded path is stored on the current entry and the recursion continues with the next
            // one.
            new EpEditor(getContext()).execCmd(highVideo, 0L, new OnEditorListener() {
                @Override
                public void onSuccess() {

                    MyLog.i(TAG, "onSuccess: 添加黑色背景");
                    videoInfoList.get(scaleIndex).setAddBlackBgPath(filePath);

                    //执行下一个
                    scaleIndex++;
                    addBgToVideo();

                }

                @Override
                public void onFailure() {

                    // A pad failure ends the chain the same way a scale failure does.
                    dialog.dismiss();
                    ToastUtil.makeText(getContext(),"抱歉，暂不支持该格式视频。请重新选择其他视频处理");

                    MyLog.i(TAG, "onFailure: 添加黑色背景");

                }

                @Override
                public void onProgress(float progress) {

                }
            });

        }

    }

    /**
     * 4-合并
     */
    private void compVideo(ArrayList<EpVideo> epVideos){

        //合成
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(Constants.VIDEO_COM_PATH);
        // The merge output is fixed at 1280x720 and always goes to VIDEO_COM_PATH, which is also
        // the path handed to pageSkip.
        outputOption.setWidth(1280);
        outputOption.setHeight(720);

        new EpEditor(getActivity()).merge(epVideos, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                MyLog.i(TAG, "onSuccess: 视频合并");
                pageSkip(Constants.VIDEO_COM_PATH);
            }

            @Override
            public void onFailure() {
                // Merge failure only closes the dialog and logs. Unlike the scale and pad steps,
                // no toast is shown.
                dialog.dismiss();
                MyLog.i(TAG, "onFailure: 视频合并");
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    /***视频选择*/
    private void selectVideo() {

        // maxSelectNum uses the remaining slots, so picker results cannot push the list past 5.
        // Request code PictureConfig.CHOOSE_REQUEST must match the case in onActivityResult.
        RxPermissionsUtils.fileStorage(getActivity(), () -> PictureSelector.create(ChoiceVideoFragment.this)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(count)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewVideo(true)// 是否可播放视频
                .isCamera(false)// 是否显示拍照按钮
                .videoQuality(1)// 视频录制质量 0 or 1
                .videoMaxSecond(600)// 显示多少秒以内的视频or音频，最长10分钟
                .videoMinSecond(3)// 显示多少秒以上的视频or音频
                .forResult(PictureConfig.CHOOSE_REQUEST));//结果回调onActivityResult code
    }

    /**
     * Handles the gallery result for PictureConfig.CHOOSE_REQUEST only when the result is OK. New
     * picks are placed after the existing clips, because videoList is inserted at index 0 of the
     * combined list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (GeneralUtils.isNotNullOrZeroSize(selectList)) {

                        List<LocalMedia> groups = new ArrayList<>();
                        groups.addAll(selectList);
                        groups.addAll(0,videoList);

                        videoList.clear();
                        videoList.addAll(groups);

                        // Any non-empty result leaves count below 5, so the list is shown and next
                        // step is enabled with the active background.
                        count = 5 - videoList.size();

                        if (count < 5) {
                            addImgLl.setVisibility(View.GONE);
                            listRl.setVisibility(View.VISIBLE);
                            nextStepBtn.setBackgroundResource(R.drawable.shape_bg);
                            nextStepBtn.setEnabled(true);
                        }

                        mChoiceAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

    }

    /**
     * Same append as onActivityResult, but for selections delivered as a sticky event. The
     * incoming list is cut to the free slots, and Math.max keeps a negative count from producing
     * an invalid sublist. Example: with 3 clips held and 4 arriving, count is 2, only the first 2
     * are kept, and count becomes 0.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSelectVideoEntry(SelectVideoEntry selectVideoEntry){

        List<LocalMedia> selectList = selectVideoEntry.getSelectList();
        MyLog.i(TAG, "onSelectVideoEntry: " + selectList);

        ArrayList<LocalMedia> groups = new ArrayList<>();
        groups.addAll(selectList.subList(0, Math.min(selectList.size(), Math.max(count, 0))));
        groups.addAll(0,videoList);

        videoList.clear();
        videoList.addAll(groups);

        count = 5 - videoList.size();
        if (count < 5) {
            addImgLl.setVisibility(View.GONE);
            listRl.setVisibility(View.VISIBLE);
            nextStepBtn.setBackgroundResource(R.drawable.shape_bg);
            nextStepBtn.setEnabled(true);
        }

        mChoiceAdapter.notifyDataSetChanged();

        /**防止UCropEvent残留*/
        UCropEvent uCropEvent = EventBus.getDefault().getStickyEvent(UCropEvent.class);
        if (uCropEvent != null) {
            EventBus.getDefault().removeStickyEvent(uCropEvent);
        }
        // Both this event and any leftover UCropEvent are removed, so re-registration does not
        // append the same selection again.
        EventBus.getDefault().removeStickyEvent(selectVideoEntry);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**解绑*/
        if (unbinder != null){
            unbinder.unbind();
        }
    }
}
