/*
 * Lets the user pick an intro clip and an outro clip for a video, either from two bundled preset
 * pairs or built from one picked image, then hands the choice back and closes. A picked image goes
 * through selectImage, onActivityResult, compoundImgToVideo (FFmpeg turns the image into a clip)
 * and videoAddMusic (EpEditor lays the noVoice track over it). The result path then lands in
 * localHeadPath or localFootPath. Click handlers and async callbacks share isHead, the two path
 * fields, videoPath and the loading dialog. Confirming posts a sticky HeadFooterEvent carrying
 * both paths.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.HeaderAdapter;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.HeadFooterEvent;
import com.jalsator.texttospeechyuanli.entry.ImageAndSubtitleEntry;
import com.jalsator.texttospeechyuanli.tool.cmd.FFmpegCommand;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HeadAndFooterActivity extends AppCompatActivity {

    private static final String TAG = HeadAndFooterActivity.class.getSimpleName();
    @BindView(R.id.vv_video)
    VideoView videoView;
    @BindView(R.id.play_iv)
    ImageView playIv;
    @BindView(R.id.play_sb)
    SeekBar playSb;
    @BindView(R.id.video_iv)
    ImageView videoIv;
    /**
     * Starts as the "file_path" extra; the preset taps later overwrite it with the clip being
     * previewed. sourceVideoPath keeps the original extra.
     */
    private String videoPath;
    private String sourceVideoPath;

    /**
     * When true, the prepared listener mutes the player and starts it at once; at false, a newly
     * loaded clip waits for the play button.
     */
    private boolean isRecord = false;

    private Unbinder unbinder;
    @BindView(R.id.tv_right)
    TextView rightTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.addFooter_iv)
    ImageView addFooterIv;
    @BindView(R.id.foot_iv)
    ImageView footIv;
    @BindView(R.id.choiceFooter1_iv)
    ImageView choiceFooter1Iv;
    @BindView(R.id.choiceHead1_iv)
    ImageView choiceHead1Iv;
    @BindView(R.id.choiceFooter2_iv)
    ImageView choiceFooter2Iv;
    @BindView(R.id.choiceHead2_iv)
    ImageView choiceHead2Iv;
    @BindView(R.id.choiceFoot_iv)
    ImageView choiceFootIv;
    @BindView(R.id.addHead_iv)
    ImageView addHeadIv;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.choiceHead_iv)
    ImageView choiceHeadIv;
    /**
     * Type codes passed from onActivityResult through compoundImgToVideo into videoAddMusic. They
     * choose the output file (HEAD2_PATH or FOOT_PATH) and which path field gets the result.
     */
    private static final int HEAD = 1;
    private static final int FOOT = 2;
    @BindView(R.id.head_ll)
    LinearLayout headLl;
    @BindView(R.id.footer_ll)
    LinearLayout footerLl;
    /**
     * Shown in onActivityResult before generation starts. Either FFmpeg onError or the EpEditor
     * callbacks dismiss it, so it stays up across both steps.
     */
    private Dialog makeingDialog;
    /**
     * Set by the add buttons before the picker opens, because the picker result itself does not
     * say which side it was for.
     */
    private boolean isHead = false;
    @BindView(R.id.addHeadLocal_rl)
    RelativeLayout addHeadLocalRl;
    @BindView(R.id.addFootLocal_rl)
    RelativeLayout addFootLocalRl;
    /**
     * The values posted on confirm: null when nothing is chosen or a preset was unticked, "" after
     * a failed generation, otherwise a clip path.
     */
    private String localHeadPath, localFootPath;
    private HeaderAdapter mHeaderAdapter;
    private ArrayList<HeadFooterEvent> headFooterBeenList;
    /**
     * Kept so onDestroy can dispose an FFmpeg command that is still running.
     */
    private RxFFmpegSubscriber mFFmpegSubscriber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headfooter);
        // Binding must come before initViews and initListeners, which use the bound views.
        unbinder = ButterKnife.bind(this);
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        titleTv.setText("片头片尾");
        rightTv.setText("完成");
        // The seek bar only displays progress; onVideoCompleted resets it to 0.
        playSb.setEnabled(false);
    }

    private void initData() {
        videoPath = getIntent().getStringExtra("file_path");
        sourceVideoPath = videoPath;
        // Copies the bundled clips and the silent track to storage, so the preset taps and
        // videoAddMusic can find their files.
        fileAssetToSd();
    }

    private void initListeners() {
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoCompleted();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Setting both channel volumes to 0 mutes the preview.
                if (isRecord) {
                    mp.setVolume(0f, 0f);
                    mp.start();
                }
            }
        });
    }

    private void initImg(String headImg) {
        RequestOptions requestOptions = new RequestOptions();
        // Generated clips are always written to the same fixed paths. Skipping both caches makes
        // Glide read the file again, so it does not show a thumbnail from an earlier image.
        RequestOptions options = requestOptions.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(Uri.fromFile(new File(headImg))).apply(options).into(videoIv);
    }

    @OnClick({R.id.back_iv, R.id.play_iv, R.id.tv_right, R.id.addHead_iv, R.id.addFooter_iv, R.id.footer_rb, R.id.head_rb,
            R.id.foot_iv, R.id.head_iv, R.id.head1_iv, R.id.footer1_iv, R.id.head2_iv, R.id.footer2_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.play_iv:
                onClickVideoPlayPause();
                break;
            case R.id.tv_right:   //确定
                // Sticky, so a subscriber that registers after this screen closes still receives
                // the choice. Either path may be null or "".
                EventBus.getDefault().postSticky(new HeadFooterEvent(localHeadPath, localFootPath));
                finish();
                break;
            // Records which side the picked image is for (onActivityResult reads isHead to route
            // it) and opens the picker for one picture.
            case R.id.addHead_iv:    //添加本地片头
                isHead = true;
                selectImage();
                break;
            case R.id.addFooter_iv:    //添加本地片尾
                isHead = false;
                selectImage();
                break;
            case R.id.head_rb:    //显示片头列表
                footerLl.setVisibility(View.GONE);
                headLl.setVisibility(View.VISIBLE);
                break;
            case R.id.footer_rb:    //显示片尾列表
                footerLl.setVisibility(View.VISIBLE);
                headLl.setVisibility(View.GONE);
                break;
            case R.id.head_iv:   //本地片头item打钩
                // Unticking clears localHeadPath only while it still points at the generated head
                // clip, so a preset path set later is left alone. Ticking hides the set 1 marks
                // and takes the generated clip as the head; localFootPath keeps its value.
                if (choiceHeadIv.getVisibility() == View.VISIBLE) {
                    choiceHeadIv.setVisibility(View.GONE);
                    if (Constants.HEAD2_PATH.equals(localHeadPath)) {
                        localHeadPath = null;
                    }
                } else {
                    choiceFooter1Iv.setVisibility(View.GONE);
                    choiceHead1Iv.setVisibility(View.GONE);
                    choiceHeadIv.setVisibility(View.VISIBLE);
                    localHeadPath = Constants.HEAD2_PATH;
                }
                break;
            case R.id.foot_iv: //本地片尾item打钩
                // Same toggle as the local head, for the generated outro and localFootPath.
                if (choiceFootIv.getVisibility() == View.VISIBLE) {
                    choiceFootIv.setVisibility(View.GONE);
                    if (Constants.FOOT_PATH.equals(localFootPath)) {
                        localFootPath = null;
                    }
                } else {
                    choiceFooter1Iv.setVisibility(View.GONE);
                    choiceHead1Iv.setVisibility(View.GONE);
                    choiceFootIv.setVisibility(View.VISIBLE);
                    localFootPath = Constants.FOOT_PATH;
                }
                break;
            case R.id.head1_iv:   //系统片头
                // Set 1 fills both paths together, then previews its intro. The paths are assigned
                // before choiceHeadFooterOne, which nulls them again if set 1 was already ticked.
                // So tapping head1_iv and then footer1_iv leaves both paths null.
                localHeadPath = Constants.TEMP_PATH + "1-1280-720.mp4";
                localFootPath = Constants.TEMP_PATH + "e1-1280-720.mp4";
                videoPath = localHeadPath;
                choiceHeadFooterOne(videoPath);
                break;
            case R.id.footer1_iv:  //系统片尾
                localHeadPath = Constants.TEMP_PATH + "1-1280-720.mp4";
                localFootPath = Constants.TEMP_PATH + "e1-1280-720.mp4";
                videoPath = localFootPath;
                choiceHeadFooterOne(videoPath);
                break;
            case R.id.head2_iv:
                // Set 2 works like set 1, with choiceHeadFooterTwo doing the toggle.
                localHeadPath = Constants.TEMP_PATH + "2-1280-720.mp4";
                localFootPath = Constants.TEMP_PATH + "e2-1280-720.mp4";
                videoPath = localHeadPath;
                choiceHeadFooterTwo(videoPath);
                break;
            case R.id.footer2_iv:
                localHeadPath = Constants.TEMP_PATH + "2-1280-720.mp4";
                localFootPath = Constants.TEMP_PATH + "e2-1280-720.mp4";
                videoPath = localFootPath;
                choiceHeadFooterTwo(videoPath);
                break;
        }
    }

    private void selectImage() {
        // The gallery opens only once storage permission is granted. maxSelectNum(1) is why
        // onActivityResult reads just the first item.
        RxPermissionsUtils.fileStorage(this, (RxPermissionsUtils.Accept) () -> {
            PictureSelector.create(HeadAndFooterActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)// 最大图片选择数量
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        });
    }

    //给视频合成音乐
    private void videoAddMusic(String videoPath, int type) {
        // The input is the silent clip that compoundImgToVideo wrote to IMG_TO_VIDEO_PATH. The
        // output is deleted first, so the editor always writes a fresh file at the fixed path.
        String mModelVideoCacheFile = Constants.IMG_TO_VIDEO_PATH;
        String music = Constants.PROJECT_PATH + "noVoice.mp3";
        FileUtil.isDel(videoPath); //如果存在删除
        new EpEditor(this).music(mModelVideoCacheFile, music, videoPath, 1f, 0.1f, new OnEditorListener() {
            @Override
            public void onSuccess() {
                // A clip that ends after the screen closed touches none of its views.
                if (isDestroyed()) {
                    return;
                }
                makeingDialog.dismiss();
                // On success, the fixed output path becomes the chosen side. Glide shows its frame
                // in videoIv, the clip is loaded for preview, and the local item is ticked.
                if (type == HEAD) {
                    localHeadPath = Constants.HEAD2_PATH;
                    initImg(localHeadPath);
                    Uri uri = Uri.parse(localHeadPath);
                    videoView.setVideoURI(uri);
                    videoView.setVideoPath(localHeadPath);
                    choiceHeadIv.setVisibility(View.VISIBLE);
                } else {
                    localFootPath = Constants.FOOT_PATH;
                    initImg(localFootPath);
                    Uri uri = Uri.parse(localFootPath);
                    videoView.setVideoURI(uri);
                    videoView.setVideoPath(localFootPath);
                    choiceFootIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure() {
                if (isDestroyed()) {
                    return;
                }
                makeingDialog.dismiss();
                if (type == HEAD) {
                    // A failure stores "" rather than null, and that value is posted as-is on
                    // confirm.
                    localHeadPath = "";
                } else {
                    localFootPath = "";
                }
            }

            @Override
            public void onProgress(float progress) {
                // Progress is only logged; the loading dialog shows no percentage.
                MyLog.i(TAG, "onProgress: " + progress);
            }
        });
    }

    //将图片合成一个视频
    private void compoundImgToVideo(String path, int type) {

        // The image path is added twice and the list is written out with a count of 2. The command
        // built next reads Constants.IMG_FILE_PATH as its input list.
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(path);
        pathList.add(path);
        FileUtil.writeFileToSd(pathList, 2);
        // This local shadows the field. It names the final output for videoAddMusic, not the
        // silent intermediate clip.
        String videoPath = (type == HEAD) ? Constants.HEAD2_PATH : Constants.FOOT_PATH;
        String[] endCommand = FFmpegCommand.getImgToVideoCmd(Constants.IMG_FILE_PATH, Constants.IMG_TO_VIDEO_PATH);
        // The command runs through RxJava. onFinish chains straight into the music step, so both
        // stages run before the dialog closes.
        mFFmpegSubscriber = RxFFmpegInvoke.getInstance()
                .runCommandRxJava(endCommand)
                .subscribeWith(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        videoAddMusic(videoPath, type);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    // Cancel does nothing, so a disposed command leaves the dialog and paths as
                    // they were. This happens only from onDestroy.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(String message) {
                        Log.d(TAG, "onError: " + message);
                        // On error the music step never runs. The dialog is closed here and the
                        // side is marked failed with "".
                        makeingDialog.dismiss();

                        if (type == HEAD) {
                            localHeadPath = "";
                        } else {
                            localFootPath = "";
                        }
                    }
                });
    }

    /**
     * Previews the clip, then toggles set 2. A second tap on an already ticked set clears both
     * marks and both paths. Ticking set 2 hides the set 1 marks.
     */
    private void choiceHeadFooterTwo(String videoPath) {//展示选中系统效果
        Uri uri = Uri.parse(videoPath);
        videoView.setVideoURI(uri);
        videoView.setVideoPath(videoPath);
        if (choiceHead2Iv.getVisibility() == View.VISIBLE) {
            choiceFooter2Iv.setVisibility(View.GONE);
            choiceHead2Iv.setVisibility(View.GONE);
            localHeadPath = null;
            localFootPath = null;
        } else {
            choiceFooter2Iv.setVisibility(View.VISIBLE);
            choiceHead2Iv.setVisibility(View.VISIBLE);
            choiceHead1Iv.setVisibility(View.GONE);
            choiceFooter1Iv.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping a set that is already ticked unticks both marks and clears localHeadPath and
     * localFootPath. Ticking set 1 clears the marks of set 2.
     */
    private void choiceHeadFooterOne(String videoPath) {//展示选中系统效果
        Uri uri = Uri.parse(videoPath);
        videoView.setVideoURI(uri);
        videoView.setVideoPath(videoPath);
        if (choiceHead1Iv.getVisibility() == View.VISIBLE) {
            choiceFooter1Iv.setVisibility(View.GONE);
            choiceHead1Iv.setVisibility(View.GONE);
            localHeadPath = null;
            localFootPath = null;
        } else {
            choiceFooter1Iv.setVisibility(View.VISIBLE);
            choiceHead1Iv.setVisibility(View.VISIBLE);
            choiceHead2Iv.setVisibility(View.GONE);
            choiceFooter2Iv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code PictureConfig.CHOOSE_REQUEST is handled. A
        // cancel or any other code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (GeneralUtils.isNotNullOrZeroSize(selectList)) {
                        ArrayList<ImageAndSubtitleEntry> list = new ArrayList<>();
                        // A cropped image is used through its cut path; otherwise the original
                        // path is used.
                        LocalMedia media = selectList.get(0);
                        if (media.isCut()) {
                            list.add(new ImageAndSubtitleEntry(media.getCutPath()));
                        } else {
                            list.add(new ImageAndSubtitleEntry(media.getPath()));
                        }
                        // The dialog is created before generation, since both the FFmpeg and
                        // EpEditor callbacks dismiss this field.
                        makeingDialog = DialogUIUtils.showLoading(this, "正在生成视频...", true, false, false, false).show();
                        if (isHead) {   //生成头部视频
                            compoundImgToVideo(list.get(0).getImgPath(), HEAD);
                            // The local item row and its thumbnail appear at once from the picked
                            // image, before the clip exists. Its tick is set only when
                            // videoAddMusic succeeds.
                            addHeadLocalRl.setVisibility(View.VISIBLE);
                            Glide.with(this).load(list.get(0).getImgPath()).into(headIv);
                        } else {  //生成尾部视频
                            compoundImgToVideo(list.get(0).getImgPath(), FOOT);
                            addFootLocalRl.setVisibility(View.VISIBLE);
                            Glide.with(this).load(list.get(0).getImgPath()).into(footIv);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Messages with what 2 are sent on play and removed on pause and completion, but handleMessage
     * acts on none of them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };


    /**
     * Rewinds to 0 and swaps the player back for the thumbnail, so the next play press starts from
     * the beginning.
     */
    private void onVideoCompleted() {
        handler.removeMessages(2);
        playSb.setProgress(0);
        videoView.seekTo(0);
        playIv.setImageResource(R.mipmap.play);
        videoIv.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless a clip is playing, so a press on a stopped player never reaches pause.
     */
    private void videoPause() {
        if (videoView.isPlaying()) {
            handler.removeMessages(2);
            playIv.setImageResource(R.mipmap.play);
            videoView.pause();
        }
    }

    /**
     * Play shows the VideoView in place of the thumbnail before start(). Pause leaves the view as
     * it is.
     */
    private void onClickVideoPlayPause() {
        if (videoView.isPlaying()) {
            videoPause();
        } else {
            videoIv.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);

                videoView.start();

            handler.sendEmptyMessage(2);
            playIv.setImageResource(R.mipmap.play_pause);

        }
    }

    /**
     * Static launcher that passes the path as the "file_path" extra. An empty or null path shows a
     * toast and opens nothing.
     */
    public static void start(Activity context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(context, R.string.no_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, HeadAndFooterActivity.class);
        intent.putExtra("file_path", filePath);
        context.startActivity(intent);
    }

    /**
     * Each asset is copied only when its target is missing, so later launches reuse the files
     * already on storage.
     */
    private void fileAssetToSd() {
        //拷贝水印到sd卡
        String localMemoryPath = Constants.PROJECT_PATH + "watermark.png";
        String path = Constants.PROJECT_PATH + "Alibaba_PuHuiTi_Regular.otf";

        if (FileUtil.isNotExists(localMemoryPath)) {
            FileUtil.assetToSD(HeadAndFooterActivity.this, "img/watermark.png", localMemoryPath);
        }
        if (FileUtil.isNotExists(path)) {
            FileUtil.assetToSD(HeadAndFooterActivity.this, "fonts/Alibaba_PuHuiTi_Regular.otf", path);
        }
        if (FileUtil.isNotExists(Constants.PROJECT_PATH + "noVoice.mp3")) {
            FileUtil.assetToSD(HeadAndFooterActivity.this, "music/noVoice.mp3", Constants.PROJECT_PATH + "noVoice.mp3");
        }
        // The four 1280x720 preset clips go to TEMP_PATH, the same paths the set 1 and set 2 taps
        // assign.
        if (FileUtil.isNotExists(Constants.TEMP_PATH + "1-1280-720.mp4")) {
            FileUtil.assetToSD(HeadAndFooterActivity.this, "video/1-1280-720.mp4", Constants.TEMP_PATH + "1-1280-720.mp4");
        }
        if (FileUtil.isNotExists(Constants.TEMP_PATH + "e1-1280-720.mp4")) {
            FileUtil.assetToSD(HeadAndFooterActivity.this, "video/e1-1280-720.mp4", Constants.TEMP_PATH + "e1-1280-720.mp4");
        }
        if (FileUtil.isNotExists(Constants.TEMP_PATH + "2-1280-720.mp4")) {
            FileUtil.assetToSD(HeadAndFooterActivity.this, "video/2-1280-720.mp4", Constants.TEMP_PATH + "2-1280-720.mp4");
        }
        if (FileUtil.isNotExists(Constants.TEMP_PATH + "e2-1280-720.mp4")) {
            FileUtil.assetToSD(HeadAndFooterActivity.this, "video/e2-1280-720.mp4", Constants.TEMP_PATH + "e2-1280-720.mp4");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running FFmpeg command so its callbacks do not run after the screen is gone.
        // EpEditor work is not cancelled here; its callbacks check isDestroyed instead.
        if (mFFmpegSubscriber != null) {
            mFFmpegSubscriber.dispose();
        }
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
