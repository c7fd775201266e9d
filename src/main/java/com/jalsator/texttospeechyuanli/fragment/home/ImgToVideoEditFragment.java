/*
 * Builds a video from a list of pictures with FFmpeg, lets the user lay a background track and a
 * dub track over it, plays the result, and saves it under a chosen name. Sticky EventBus events
 * drive the work: one gives the page that opened the editor, one gives the image list that starts
 * the picture-to-video command, and one gives the chosen music that starts the mixing. Each FFmpeg
 * step finishes by posting a code to a main-thread handler, which starts the next step or shows
 * the finished file. The steps share state through fields: musicUrl, musicTime, videoTime,
 * dubEndPath, className and the loading dialog. The picture video must be finished first, because
 * that step sets the videoTime the music branches compare against. Saving checks login, then asks
 * the server about membership, then either copies the shown file into the works folder or opens
 * the purchase page.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import Jni.TrackUtils;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.umeng.analytics.MobclickAgent;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.MemberActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.ClassEvent;
import com.jalsator.texttospeechyuanli.entry.Event;
import com.jalsator.texttospeechyuanli.entry.ImageAndSubtitleEntry;
import com.jalsator.texttospeechyuanli.entry.ImagePathsEvent;
import com.jalsator.texttospeechyuanli.entry.MusicEvent;
import com.jalsator.texttospeechyuanli.entry.PayEvent;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;
import com.jalsator.texttospeechyuanli.entry.WorkEntry;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.cmd.FFmpegCommand;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class ImgToVideoEditFragment extends BaseFragment{
    private static final String TAG = ImgToVideoEditFragment.class.getSimpleName();
    /**
     * Message codes for the handler. Each FFmpeg step sends one of these when it succeeds, and the
     * handler's case for that code starts the next step or shows the result. The literal 555 is
     * used the same way between MUSIC_CUP_SUC and the final music mix.
     */
    private static final int IMG_TO_VIDEO = 101;
    private static final int AUDIO_RASAMPLE_SUC = 2;
    private static final int VIDEO_ADD_AUDIO = 301;
    private static final int VIDEO_ADD_AUDIO_FAIL = 300;
    private static final int WAV_TO_MP3_SUC = 102;
    private static final int IMG_TO_VIDEO_FAIL = 100;
    private static final int MUSIC_RESAMPLE_SUC = 400;
    private static final int MUSIC_CUP_SUC = 401;
    private static final int VIDEO_ADD_MUSIC = 402;
    private static final int MUSIC_DUB = 403;
    private static final int VIDEO_ADD_MUSIC_DUB = 404;

    private Unbinder unbinder;
    /**
     * Name of the page that opened this editor, taken from a sticky Event. The value
     * "VideoDubFragment" switches the handler and compoundVideoAddAudio to branches that also mix
     * in the dub track.
     */
    private String className;

    @BindView(R.id.jc_video)
    JCVideoPlayerStandard jcVideoPlayer;
    @BindView(R.id.bg_music_layout)
    LinearLayout bgMusicLayout;
    @BindView(R.id.bg_music_tv)
    TextView bgMusicTv;
    @BindView(R.id.add_char_layout)
    LinearLayout addCharLayout;
    @BindView(R.id.switch_btn)
    Switch switchBtn;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.music_volume_bar)
    SeekBar musicVolumeBar;

    /**
     * True only while a background track is chosen and its file was found. The volume bar starts a
     * command only while this is set.
     */
    private boolean isHasBgMsc = false;
    private ArrayList<String> imgPathList;
    /**
     * Local path of the chosen background track. The cut, loop and mix commands all read it when
     * they are built.
     */
    private String musicUrl;
    /**
     * Loading dialog shown while an FFmpeg chain runs. The last success step of a chain or any
     * error callback dismisses it.
     */
    private Dialog makeingDialog;
    private String videoPath = Constants.IMG_TO_VIDEO_PATH;
    /**
     * Starts at the dub recording path. The WAV_TO_MP3_SUC case points it at the converted MP3,
     * and later dub mixes read whatever it holds.
     */
    private String dubEndPath = Constants.VOICE_DUB;
    /**
     * Path of the file now loaded in the player, set only by setVideoPlay. Saving copies this
     * file, and the purchase event carries it.
     */
    private String videoEndPath;
    private String videoName;
    private Call<WhetherVipResp> whetherVipCall;
    private int musicVolumeSize = 50;//设置歌曲音量大小
    /**
     * The three durations come from the same measuring helper or the music event.
     * compoundVideoAddAudio compares them to decide whether the music is looped, cut or used as
     * is.
     */
    private int musicTime;
    private long dubTime;
    private long videoTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_img_to_vidoe_edit, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("编辑视频");
        tvRight.setText("保存");
        // Starts on the plain picture video; later mixes swap in their own output through
        // setVideoPlay.
        setVideoPlay(Constants.IMG_TO_VIDEO_PATH);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Player height is two thirds of the full screen width. For example, 1080 px wide gives
        // 720 px high.
        int screenHeight = screenWidth * 2 / 3;
        MyLog.i(TAG, "initView: "+screenWidth+", "+screenHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth,screenHeight);
        jcVideoPlayer.setLayoutParams(params);

    }

    @Override
    public void initData() {
        super.initData();
        FileUtil.createNewFile(Constants.WORK_VIDEO_PATH2);

    }

    @Override
    public void initListeners() {
        super.initListeners();
        musicVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override//滑动的过程
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                MyLog.i(TAG, "onProgressChanged: "+progress);

            }

            @Override//开始滑动
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override//停止滑动
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A command runs only when the drag ends on a new value and a track is chosen. A
                // touch that leaves the value unchanged starts nothing.
                int progress = seekBar.getProgress();
                MyLog.i(TAG, "onStopTrackingTouch: ");
                if (musicVolumeSize != progress && isHasBgMsc){
                    musicVolumeSize = progress;
                    String valumeStr = null;
                    if (progress >= 50){
                        // Offset from the midpoint 50, times 4, passed on as a string. For
                        // example, progress 75 gives "100", progress 50 gives "0" and progress 20
                        // gives "-120".
                        valumeStr = String.valueOf((musicVolumeSize-50)*4);
                    }else if (progress < 50){
                        valumeStr = String.valueOf((musicVolumeSize-50)*4);
                    }
                    // Builds the adjusted track and then rebuilds the whole mix from it.
                    runMusicVolumeCmd(valumeStr);
                }
            }
        });
    }

    /**
     * Writes a volume-adjusted copy of the chosen track to Constants.MUSIC_PATH and shows the
     * loading dialog. On success it rebuilds the mix from that copy; the step that ends the chain,
     * or any error, closes the dialog.
     */
    private void runMusicVolumeCmd(String valumeStr) {

        makeingDialog = DialogUIUtils.showLoading(getActivity(),"正在制作视频",true,false,false,false).show();
        String[] musicVolumeCmd = FFmpegCommand.setMusicVolume(valumeStr, musicUrl, Constants.MUSIC_PATH);
        RxFFmpegInvoke.getInstance().runCommandRxJava(musicVolumeCmd)
                .subscribe(new RxFFmpegSubscriber() {
                    // After the volume command, the music mix is rebuilt by the same path as a
                    // fresh selection, from the adjusted track; the picked track stays the source
                    // of the next adjustment.
                    @Override
                    public void onFinish() {
                        // musicUrl is swapped only for the call to compoundVideoAddAudio, which
                        // reads it at once while it builds its cut, loop or mix command. Restoring
                        // it afterwards means the next volume change starts again from the picked
                        // file, not from a copy that was already adjusted.
                        String picked = musicUrl;
                        musicUrl = Constants.MUSIC_PATH;
                        compoundVideoAddAudio();
                        musicUrl = picked;
                        MyLog.i(TAG,"onSuccessfully: 音乐音量设置");
                    }
                    @Override
                    public void onError(String message) {
                        // On failure only the dialog and a toast change; the player keeps the file
                        // it had.
                        makeingDialog.dismiss();
                        MyLog.i(TAG,"onFailed："+"音乐音量设置");
                        Toast.makeText(getActivity(), "制作视频失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Loads a file into the player and records it as videoEndPath, so the file on screen is the
     * one that saving copies. Glide loads the same file into the thumbnail view, scaled to fit.
     */
    private void setVideoPlay(String path) {
        videoEndPath = path;
        MyLog.i(TAG, "setVideoPlay: "+path);
        jcVideoPlayer.resetProgressAndTime();
        jcVideoPlayer.setUp(path,0, "");
        jcVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(getContext()).load(Uri.fromFile(new File(path))).into(jcVideoPlayer.thumbImageView);
    }

    @OnClick({R.id.tv_right, R.id.ll_back, R.id.bg_music_layout, R.id.add_char_layout})
    public void 在onClick(View v) {
        switch (v.getId()) {
            case R.id.bg_music_layout:
                // Playback stops before leaving, and a sticky ClassEvent tells the picker which
                // page opened it.
                jcVideoPlayer.resetProgressAndTime();
                JCVideoPlayer.releaseAllVideos();
                EventBus.getDefault().postSticky(new ClassEvent("ImgToVideoEditFragment"));
                // This page is hidden, not replaced, so the built video and fields are still there
                // when the picker posts a MusicEvent back.
                getActivity().getSupportFragmentManager().beginTransaction().hide(this).add
                        (R.id.main_fragment_layout,new VideoMusicFragment()).addToBackStack(null).commit();
                break;
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_right://保存视频
                // Login state is a boolean in the "isLogin" preference. A missing value counts as
                // not logged in.
                BaseSharedPreference isLoginPreference = new BaseSharedPreference(getActivity(), "isLogin");
                boolean isLogin = isLoginPreference.getBoolean("isLogin",false);
                if (isLogin){
                    showPop();//设置视频名称
                }else {
                    jcVideoPlayer.release();
                    getActivity().getSupportFragmentManager().beginTransaction().hide(this)
                            .add(R.id.main_fragment_layout,LoginFragment.getInstance()).addToBackStack(null).commit();
                }
                break;
        }
    }
    /**
     * 设置视频名称
     */
    public void showPop(){
        View view = View.inflate(getActivity(), R.layout.popup_menu, null);
        final Dialog saveDialog = DialogUIUtils.showCustomAlert(getActivity(),view).show();
        TextView ok = view.findViewById(R.id.ok);
        TextView cancel = view.findViewById(R.id.cancel);
        ImageView clearImage = view.findViewById(R.id.clear_image);
        EditText nameEt = view.findViewById(R.id.name_et);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG, "onClick: "+nameEt.getText().toString());
                if (GeneralUtils.isNullOrZeroLenght(nameEt.getText().toString())){
                    ToastUtil.makeText(getActivity(),"命名不能为空");
                }else {
                    // All spaces are removed, so "my trip" becomes "mytrip"; the duplicate check
                    // and the saved file both use that form.
                    videoName = nameEt.getText().toString().replaceAll(" ","");
                    ArrayList<String> fileNameList = FileUtil.getVoiceFilesName(Constants
                            .WORK_VIDEO_PATH2,".mp4");
                    if (GeneralUtils.isNotNullOrZeroSize(fileNameList)){
                        for (int i=0;i<fileNameList.size();i++){
                            // Compares names without the extension. For example, "trip.mp4" is
                            // checked as "trip".
                            String substring = fileNameList.get(i).substring(0, fileNameList.get(i)
                                    .lastIndexOf('.'));
                            if (substring.equals(videoName)){
                                ToastUtil.makeText(getActivity(),"命名重复，请重命名~");
                                return;
                            }
                        }
                    }
                    saveDialog.dismiss();
                    jcVideoPlayer.release();
                    requestWhetherVip();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEt.setText(null);
            }
        });
    }

    /**
     * Asks the server whether the logged-in user is a member. Without a network it shows a toast
     * and stops. On a SUCCESS reply, an svip id of "0" opens the purchase page and any other id
     * saves the video; any other state or a failed call just closes the loading dialog.
     */
    private void requestWhetherVip() {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getContext(),"网络异常~");
            return;
        }
        final Dialog loadingDialog = DialogUIUtils.showLoading(getContext(),"正在加载",true,false,false,false).show();
        // The JSON body is built from three key/value pairs. The phone value comes from the
        // "username" preference and is null if none is stored.
        String username = new BaseSharedPreference(getContext(),"username").getString("username",null);
        String[] keys = new String[]{"Apiversion", "APP_Name", "User_Phone"};
        String[] params = new String[]{"1.1", "配音师",username};
        String json = GeneralUtils.getJson(keys, params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiService service = NetUtils.createService(ApiService.class,
                "http://api.dubbing.example:8055/");
        whetherVipCall = service.getWhetherVip(body);
        whetherVipCall.enqueue(new retrofit2.Callback<WhetherVipResp>() {
            @Override
            public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                WhetherVipResp body = response.body();
                MyLog.i(TAG,body.toString());
                if ("SUCCESS".equals(body.getApiState())){
                    if ("0".equals(body.getVipPrice().getSvipId())){
                        pageTurns();//前往购买会员界面
                    }else {
                        moveVideo();
                    }
                }
                // The dialog closes after the branch runs, so it stays up while pageTurns or
                // moveVideo opens its page.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<WhetherVipResp> call, Throwable t) {
                loadingDialog.dismiss();
                MyLog.i(TAG, t.getMessage());
            }
        });
    }

    /**
     * 将制作的视频保存在路径
     * 前往作品界面
     */
    private void moveVideo(){
        String destVideoPath = Constants.WORK_VIDEO_PATH2 + File.separator + videoName + ".mp4";
        boolean b = FileUtil.copyFile(videoEndPath, destVideoPath);
        MyLog.i(TAG, "moveVideo: "+videoName+", "+videoEndPath);
        if (!b){
            FileUtil.copyFile(videoEndPath, destVideoPath);
        }
        EventBus.getDefault().postSticky(new WorkEntry("图片转视频"));
        WorkActivity.start(getActivity(),"ImgToVideoEditFragment");
    }
    /**
     * 前往购买界面
     */
    private void pageTurns() {
        EventBus.getDefault().postSticky(new PayEvent(videoName, videoEndPath, PayEvent.IMAGE_TO_VIDEO));
        JCVideoPlayer.releaseAllVideos();
        Intent i = new Intent(requireActivity(), MemberActivity.class);
        startActivity(i);
    }
    /**
     * EventBus通信
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(Event event) {
        className = event.getMsg();
        MyLog.i(TAG, "onPageSkipEvent: "+className);
        Event stickyEvent = EventBus.getDefault().getStickyEvent(Event.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * 接收传过来的图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onImgPathsEvent(ImagePathsEvent event) {
        List<ImageAndSubtitleEntry> imageAndSubtitleList = event.getImageAndSubtitleList();
        MyLog.i(TAG, "onImgPathsEvent: "+imageAndSubtitleList.toString());
        imgPathList = new ArrayList<>();
        for (int i=0;i< imageAndSubtitleList.size();i++){
            imgPathList.add(imageAndSubtitleList.get(i).getImgPath());
        }
        compoundImgToVideo();
        makeingDialog = DialogUIUtils.showLoading
                (getActivity(),"正在制作视频",true,false,false,false).show();
        ImagePathsEvent stickyEvent = EventBus.getDefault().getStickyEvent(ImagePathsEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * An empty name or the "无音乐" entry turns music off and shows the plain picture video again.
     * Any other name resets the volume to the middle and resolves a local path for the track. The
     * mix starts only if a file exists at that path; otherwise music stays off and the user is
     * asked to pick again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMusicEvent(MusicEvent event) {
        String fileUrl = event.getFileUrl();
        String musicUrl = event.getMusicUrl();
        String musicName = event.getMusicName();
        if (GeneralUtils.isNullOrZeroLenght(musicName)||musicName.equals("无音乐")){
            bgMusicTv.setText("选择背景音乐");
            setVideoPlay(Constants.IMG_TO_VIDEO_PATH);
            isHasBgMsc = false;
        }else {
            musicVolumeSize = 50;
            musicVolumeBar.setProgress(50);
            isHasBgMsc = true;
            bgMusicTv.setText(musicName);
            // A track with a local file uses that path and the duration carried by the event.
            if (GeneralUtils.isNotNullOrZeroLenght(fileUrl)) {//音乐是否在本地
                this.musicUrl = fileUrl;
                musicTime = event.getDuration();
            }else {//是否需要下载
                // A track without a local file is looked up under BG_MUSIC_PATH by the last URL
                // segment. For example, a URL ending in "/songs/a.mp3" gives BG_MUSIC_PATH/a.mp3,
                // and its length is measured from that file.
                String mscName = musicUrl.substring(musicUrl.lastIndexOf("/")+1);
                this.musicUrl = Constants.BG_MUSIC_PATH+File.separator+mscName;
                musicTime = GeneralUtils.getAudioSumTime(this.musicUrl);
            }
            if (FileUtil.isExists(this.musicUrl)){
                makeingDialog = DialogUIUtils.showLoading(getActivity(),
                        "视频配音中...", true,false,false,false).show();
                // Sends MUSIC_RESAMPLE_SUC, whose case only calls compoundVideoAddAudio, so the
                // mix starts from the main-thread handler like every other step.
                handler.sendEmptyMessage(MUSIC_RESAMPLE_SUC);
            }else {
                isHasBgMsc = false;
                ToastUtil.makeText(getContext(),"请重新选择音乐");
            }
            MyLog.i(TAG, "onMusicEvent: fileUrl: "+fileUrl +", musicUrl: "+this.musicUrl+
                    ", mscUrl: "+musicUrl +", "+musicName);
            MusicEvent stickyEvent = EventBus.getDefault().getStickyEvent(MusicEvent.class);
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    /**
     * Main-looper handler that drives the FFmpeg chains. Each finished command posts its code
     * here, so every UI change and every next command starts on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // The picture video is done. Its length is stored in videoTime, which every later
                // music branch compares against.
                case IMG_TO_VIDEO:
                    MyLog.i(TAG,"handleMessage: 图片转视频成功。 className="+className);
                    jcVideoPlayer.resetProgressAndTime();
                    videoTime = GeneralUtils.getAudioSumTime(Constants.IMG_TO_VIDEO_PATH);
                    // When the dub page opened the editor, the dub track is added at once;
                    // otherwise the plain video is shown and the chain ends.
                    if ("VideoDubFragment".equals(className)){
                        Log.d(TAG, "handleMessage: 111111");
                        Log.d(TAG, "handleMessage: 111111" + Constants.IMG_TO_VIDEO_PATH);
                        Log.d(TAG, "handleMessage: 111111" + Constants.VOICE_DUB_TEMP);
                        Log.d(TAG, "handleMessage: 111111" + Constants.VIDEO_ADD_DUB_PATH);
                        // addMusic checks the video for an audio track and builds the arguments.
                        // Volumes 1 and 1 leave both levels unchanged.
                        String[] strings = addMusic(Constants.IMG_TO_VIDEO_PATH, Constants.VOICE_DUB_TEMP, Constants.VIDEO_ADD_DUB_PATH, 1, 1);
                        execFFmpeg(strings,VIDEO_ADD_AUDIO);
                    }else {//图片转视频
                        setVideoPlay(Constants.IMG_TO_VIDEO_PATH);
                        makeingDialog.dismiss();
                    }
                    break;
                // Dub chain: this step converts dubEndPath to MP3 at DUB_TO_MP3_TEMP.
                // WAV_TO_MP3_SUC then puts that MP3 onto the picture video, and VIDEO_ADD_AUDIO
                // shows the result.
                case AUDIO_RASAMPLE_SUC://视频添加配音
                    String mp3Cmd = "-i " + dubEndPath +
                            " -f mp3 -acodec libmp3lame -y " + Constants.DUB_TO_MP3_TEMP;
                    execFFmpeg(mp3Cmd.split(" "),WAV_TO_MP3_SUC);
                    MyLog.i(TAG, "handleMessage: 音频重采样");
                    break;
                case WAV_TO_MP3_SUC://视频添加配音
                    // From here on, dub mixes read the MP3 path.
                    dubEndPath = Constants.DUB_TO_MP3_TEMP;
                    execFFmpeg(FFmpegCommand.getVideoAddMusicCmd2(
                            Constants.IMG_TO_VIDEO_PATH,dubEndPath,
                            Constants.VIDEO_ADD_DUB_PATH),VIDEO_ADD_AUDIO);
                    break;
                case VIDEO_ADD_AUDIO://视频添加配音,
                    // End of a dub chain: shows the dubbed video and closes the dialog.
                    setVideoPlay(Constants.VIDEO_ADD_DUB_PATH);
                    MyLog.i(TAG,"handleMessage: 视频添加配音");
                    makeingDialog.dismiss();
                    break;
                case MUSIC_RESAMPLE_SUC:
                    MyLog.i(TAG, "handleMessage: 音乐重采样完成");
                    compoundVideoAddAudio();
                    break;
                // The music was cut to length. Next, the getVideoAn2 command runs on the picture
                // video into VIDEO_AN_PATH and answers with code 555.
                case MUSIC_CUP_SUC:
                    String[] videoAn2 = FFmpegCommand.getVideoAn2(Constants.IMG_TO_VIDEO_PATH,
                            Constants.VIDEO_AN_PATH);
                    execFFmpeg(videoAn2,555);
                    break;
                case 555:
                    MyLog.i(TAG,"handleMessage: 音乐剪切");
                    String[] musicVolumeCmd;
                    // On the dub page, the cut music and the dub are combined into AUDIO_COMP_PATH
                    // and continue as MUSIC_DUB. Otherwise the cut music goes onto the
                    // VIDEO_AN_PATH file as VIDEO_ADD_MUSIC_PATH.
                    if ("VideoDubFragment".equals(className)){
                        musicVolumeCmd = FFmpegCommand.getCompoundAudioCmd2(Constants.MUSIC_CUP,
                                dubEndPath, Constants.AUDIO_COMP_PATH);
                        execFFmpeg(musicVolumeCmd,MUSIC_DUB);
                        Log.i(TAG, "handleMessage: 合成音频");
                    }else {
                        MyLog.i(TAG,"handleMessage: ");
                        musicVolumeCmd = FFmpegCommand.getVideoAddMusicCmd2(Constants
                                        .VIDEO_AN_PATH,
                                Constants.MUSIC_CUP, Constants.VIDEO_ADD_MUSIC_PATH);
                        execFFmpeg(musicVolumeCmd,VIDEO_ADD_MUSIC);
                    }
                    break;
                case VIDEO_ADD_MUSIC:
                    MyLog.i(TAG,"handleMessage: video add music");
                    // End of the music-only chain: shows the result and closes the dialog.
                    setVideoPlay(Constants.VIDEO_ADD_MUSIC_PATH);
                    makeingDialog.dismiss();
                    break;
                case MUSIC_DUB:
                    // Puts the combined music and dub audio onto the picture video;
                    // VIDEO_ADD_MUSIC_DUB then shows it.
                    String[] prepareMusicDub = FFmpegCommand.getVideoAddMusicCmd2(Constants
                            .IMG_TO_VIDEO_PATH, Constants.AUDIO_COMP_PATH, Constants
                            .VIDEO_ADD_MUSIC_DUB_PATH);
                    execFFmpeg(prepareMusicDub,VIDEO_ADD_MUSIC_DUB);
                    break;
                case VIDEO_ADD_MUSIC_DUB:
                    MyLog.i(TAG,"handleMessage: video add music dub");
                    // End of the music-and-dub chain.
                    setVideoPlay(Constants.VIDEO_ADD_MUSIC_DUB_PATH);
                    makeingDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Builds FFmpeg arguments that add audioPath to videoPath and write outPath. A video with no
     * audio track gets the audio limited to the video's length, with both streams copied. A video
     * with a track gets both audio streams set to 44.1 kHz stereo float, scaled by volume1 and
     * volumu2, and mixed, while the video stream is copied. Returns null if the video cannot be
     * opened.
     */
    public static String[] addMusic(String videoPath, String audioPath, String outPath, float volume1, float volumu2) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        //视频中没有音频时,直接把音频添加进去,混合声音只适用于有音轨的视频
        int audioIndex = TrackUtils.selectAudioTrack(extractor);
        StringBuilder sb = new StringBuilder();
        sb.append("ffmpeg ");
        // 覆盖生成文件
        sb.append("-y ");
        sb.append("-i ");
        sb.append(videoPath);
        if (audioIndex == -1) {
            MediaFormat videoFormat = extractor.getTrackFormat(TrackUtils.selectVideoTrack(extractor));
            // KEY_DURATION is in microseconds, so dividing by 1,000,000 gives seconds. For
            // example, 8,000,000 gives 8.0 for -t.
            long duration = videoFormat.getLong(MediaFormat.KEY_DURATION);
            float videoTime = (float) duration / 1000 / 1000;

            // -ss 0 and -t come before the second -i, so they apply to the audio input: it is read
            // from its start for the video's length.
            sb.append(" -ss");
            sb.append(" 0");
            sb.append(" -t ");
            sb.append(videoTime);
            sb.append(" -i ");
            sb.append(audioPath);
            sb.append(" -acodec");
            sb.append(" copy");
            sb.append(" -vcodec");
            sb.append(" copy ");
        } else {
            sb.append(" -i ");
            sb.append(audioPath);
            sb.append(" -filter_complex");
            // duration=first makes the mix last as long as the first input, the video's own audio.
            sb.append(" [0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + volume1 + "[a0];" +
                    "[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo," +
                    "volume=" + volumu2 + "[a1];" +
                    "[a0][a1]amix=inputs=2:duration=first[aout]");

            sb.append(" -map");
            sb.append(" [aout]");
            sb.append(" -ac");
            sb.append(" 2");
            sb.append(" -c:v");
            sb.append(" copy");
            sb.append(" -map");
            sb.append(" 0:v:0 ");
        }
        sb.append(outPath);
        // The extractor is only needed for the track checks and the duration, so it is released
        // before the arguments are returned.
        extractor.release();
        // The string is split on single spaces. The filter graph contains no spaces, so it stays
        // one argument.
        return sb.toString().split(" ");
    }

    private void newAddMusic(String mscPath,int tag) {
    }

    //首先合成视频
    private void compoundImgToVideo() {
        BaseSharedPreference imgStayTime = new BaseSharedPreference(getActivity(),
                "imgStayTime");
        int time = imgStayTime.getInt("imgStayTime",2);
        FileUtil.writeFileToSd(imgPathList, time);
        String[] cmd = FFmpegCommand.getImgToVideoCmd(Constants.IMG_FILE_PATH, Constants
                .IMG_TO_VIDEO_PATH);
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        handler.sendEmptyMessage(IMG_TO_VIDEO);
                    }
                    @Override
                    public void onError(String message) {
                        makeingDialog.dismiss();
                        Log.d(TAG, "onError: "+message);
                        Toast.makeText(getActivity(), "制作视频失败", Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onProgress(int progress, long progressTime) {

                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }
    /**
     * ffmpeg -y -i /sdcard/kuqu.mp4 -acodec pcm_s16le -ar 44100 out2.wav
     */
    private void runAudioResampleCmd(String audioPath, String outfile, int tag) {
        FileUtil.isDel(outfile);
        String cmdStr = "ffmpeg -y -i " + audioPath + " -acodec pcm_s16le -ar 44100 " + outfile;
        String[] strings = GeneralUtils.convertToComplex(cmdStr);
        RxFFmpegInvoke.getInstance().runCommandRxJava(strings).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                MyLog.i(TAG,"onSuccessfully: "+"音频重采样成功");
                handler.sendEmptyMessage(tag);
            }
            @Override
            public void onError(String message) {
                makeingDialog.dismiss();
                MyLog.i(TAG,"音频重采样失败");
                setVideoPlay(Constants.IMG_TO_VIDEO_PATH);
                Toast.makeText(getActivity(), "制作视频失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Runs one FFmpeg command and posts tag to the handler on success; this is how every chain
     * step hands on to the next. On error it closes the dialog and shows a matching toast for
     * IMG_TO_VIDEO, VIDEO_ADD_AUDIO or VIDEO_ADD_MUSIC; any other code only logs.
     */
    private void execFFmpeg(String[] cmd,int tag) {
        // The joined string is used only for the log line; the array itself is what runs.
        StringBuilder builder = new StringBuilder();
        for (String s : cmd) {
            builder.append(s);
            builder.append(" ");
        }
        Log.d(TAG, "execFFmpeg: ssss" + tag);
        Log.d(TAG, "execFFmpeg: " + builder.toString());
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        handler.sendEmptyMessage(tag);
                    }
                    @Override
                    public void onError(String message) {
                        makeingDialog.dismiss();
                        Log.d(TAG, "onError: "+message);
                        if (tag == IMG_TO_VIDEO){
                            ToastUtil.makeText(getContext(),"制作视频失败，请重试");
                        }else if (tag == VIDEO_ADD_AUDIO){
                            ToastUtil.makeText(getContext(),"视频配音失败，请重试");
                        }else if (tag == VIDEO_ADD_MUSIC){
                            ToastUtil.makeText(getContext(),"视频添加音乐失败，请重试");
                        }
                    }
                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 将音频配音合成视频
     */
    private void compoundVideoAddAudio() {
        MyLog.i(TAG,"compoundVideoAddAudio: videoTime: "+videoTime+
                "musicTime: "+musicTime+", videoPath: "+videoPath+", "+dubEndPath);
        // On the dub page the dub's length decides. A dub longer than the music loops the music to
        // cover the dub plus 1000. A shorter dub cuts the music to the longer of video and dub;
        // for example, dub 5000, music 12000 and video 8000 cut at 8000. A dub exactly as long as
        // the music is combined with it directly.
        if ("VideoDubFragment".equals(className)){
            dubTime = GeneralUtils.getAudioSumTime(Constants.VOICE_DUB);
            MyLog.i(TAG, "compoundVideoAddAudio: dubTime="+dubTime+", videoTime="+videoTime+", musicTime="+musicTime);
            if (dubTime > musicTime){
                runMusicCircCmd(dubTime+1000);
            }else if (dubTime < musicTime && dubTime < videoTime){
                runMusicCupCmd(videoTime);
            }else if (dubTime < musicTime && dubTime >= videoTime){
                runMusicCupCmd(dubTime);
            }else {
                execFFmpeg(FFmpegCommand.getCompoundAudioCmd(Constants
                        .VOICE_DUB,musicUrl,Constants.AUDIO_COMP_PATH),MUSIC_DUB);
            }
            return;
        }
        // Without a dub, music shorter than the video is looped to the video's length, longer
        // music is cut to it, and music of equal length goes straight onto the picture video. For
        // example, video 8000 with music 3000 loops, and with music 20000 cuts at 8000.
        if (videoTime > musicTime){
            runMusicCircCmd(videoTime);
        }else if (videoTime < musicTime){
            runMusicCupCmd(videoTime);
        }else {
            String[] compoundCmd = FFmpegCommand.getVideoAddMusicCmd2(Constants
                    .IMG_TO_VIDEO_PATH,musicUrl,Constants.VIDEO_ADD_MUSIC_PATH);
            execFFmpeg(compoundCmd,VIDEO_ADD_MUSIC);
        }
    }
    /**
     * 背景音乐时长不足时，循环拼接背景音乐
     */
    private void runMusicCircCmd(long dubTime) {
        // The list names musicUrl (argument / musicTime) + 1 times, so the loop covers the
        // argument's length. For example, 10000 / 4000 = 2, plus 1 gives 3 entries.
        FileUtil.writeFileToSd((int) (dubTime / Math.max(musicTime, 1)) + 1, musicUrl, Constants.CONCAT_MUSIC_FILE_PATH);
        String[] mscCirc = FFmpegCommand.getVideoConcat2(Constants.CONCAT_MUSIC_FILE_PATH, Constants
                .MUSCI_CIRC_TEMP);
        RxFFmpegInvoke.getInstance().runCommandRxJava(mscCirc)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        if ("VideoDubFragment".equals(className)){
                            MyLog.i(TAG,"onSuccessfully: "+"音乐循环 "+dubEndPath+", "+Constants
                                    .MUSCI_CIRC_TEMP+", "+Constants.AUDIO_COMP_PATH);
                            execFFmpeg(FFmpegCommand.getCompoundAudioCmd(dubEndPath,Constants
                                    .MUSCI_CIRC_TEMP,Constants.AUDIO_COMP_PATH) ,MUSIC_DUB);
                            return;
                        }
                        String[] destCmd = FFmpegCommand.getVideoAddMusicCmd2(Constants
                                        .IMG_TO_VIDEO_PATH,
                                Constants.MUSCI_CIRC_TEMP, Constants.VIDEO_ADD_MUSIC_PATH);
                        execFFmpeg(destCmd,VIDEO_ADD_MUSIC);
                    }
                    @Override
                    public void onError(String message) {
                        makeingDialog.dismiss();
                        MyLog.i(TAG,"onFailed: "+ "视频添加音乐");
                        Toast.makeText(getActivity(), "视频添加背景音的失败", Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }
    /**
     * 背景音乐过长时，剪裁背景音乐
     */
    private void runMusicCupCmd(long time) {
        String startTime = "00:00:00";
        String endTime = GeneralUtils.stampToDate(time);
        String[] cutCmd = FFmpegCommand.getMusicCutCmd(startTime,endTime, musicUrl, Constants.MUSIC_CUP);
        execFFmpeg(cutCmd,MUSIC_CUP_SUC);
    }

    private void  compoundAudioCmd(String audioPath1, String audioPath2, String outfile) {
        String[] audioCmd = FFmpegCommand.getCompoundAudioCmd(audioPath1, audioPath2, outfile);
        RxFFmpegInvoke.getInstance().runCommandRxJava(audioCmd)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        MyLog.i(TAG,"onSuccessfully: "+"两个音频合成");
                        compVideo(Constants.IMG_TO_VIDEO_PATH, Constants.AUDIO_COMP_PATH,
                                Constants.VIDEO_ADD_MUSIC_DUB_PATH);
                    }
                    @Override
                    public void onError(String message) {
                        makeingDialog.dismiss();
                        MyLog.i(TAG,"onFailed: "+"两个音频合成");
                        Toast.makeText(getActivity(), "视频添加背景音的失败", Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }
    /**
     * 视频添加音频
     */
    private void compVideo(String videoPath,String audioPath,String enVideoPath) {
        String[] strCmdOne = FFmpegCommand.getVideoAddMusicCmd(videoPath,audioPath,enVideoPath);
        RxFFmpegInvoke.getInstance().runCommandRxJava(strCmdOne)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        setVideoPlay(enVideoPath);
                        MyLog.i(TAG,"onSuccessfully: 视频添加音频");
                        makeingDialog.dismiss();
                    }
                    @Override
                    public void onError(String message) {
                        makeingDialog.dismiss();
                        MyLog.i(TAG,"onFailed: 视频添加音频");
                        setVideoPlay(videoPath);
                        Toast.makeText(getActivity(), "视频添加背景音的失败", Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases this player and every other player when the page pauses, and closes the
        // analytics page record opened in onResume.
        jcVideoPlayer.release();
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(MyApplication.mContext);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the analytics page record that onPause closes.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(MyApplication.mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when binding took place, then releases all players.
        if (unbinder != null) {
            unbinder.unbind();
        }
        JCVideoPlayer.releaseAllVideos();
    }
}
