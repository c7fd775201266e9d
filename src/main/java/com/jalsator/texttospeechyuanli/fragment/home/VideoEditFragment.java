/*
 * Edits a chosen video before preview: it plays the video with optional background music, lets the
 * user pick a time range on a trimmer, adds timed subtitles with a colour and size, and attaches a
 * dub or a recording. Paths arrive through sticky EventBus events, and each handler reloads the
 * trimmer and thumbnail from the working path. videoSourcePath holds the video without dub or
 * recording, and videoPath holds the working one. Playback runs the VideoView and the MediaManager
 * music together, and a Handler loop refreshes the seek bar and subtitle every 500 ms. Dub audio
 * is converted with RxFFmpeg and then merged by EpEditor. "Next" requires login, merges music if
 * any is set, then asks for a unique name and posts a PreviewEvent.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import VideoHandle.EpEditor;
import VideoHandle.EpText;
import VideoHandle.OnEditorListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.RecycleViewDivider;
import com.jalsator.texttospeechyuanli.adapter.ChoiceTextColorAdapter;
import com.jalsator.texttospeechyuanli.adapter.ChoiceTextSizeAdapter;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.ClassEvent;
import com.jalsator.texttospeechyuanli.entry.Event;
import com.jalsator.texttospeechyuanli.entry.FilePathEvent;
import com.jalsator.texttospeechyuanli.entry.HeadFooterEvent;
import com.jalsator.texttospeechyuanli.entry.MusicEvent;
import com.jalsator.texttospeechyuanli.entry.PageSkipEvent;
import com.jalsator.texttospeechyuanli.entry.PreviewEvent;
import com.jalsator.texttospeechyuanli.entry.SubtitleColor;
import com.jalsator.texttospeechyuanli.entry.SubtitleModel;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginFragment;
import com.jalsator.texttospeechyuanli.media.MediaManager;
import com.jalsator.texttospeechyuanli.subtitle.SubtitleView;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The working state lives in fields, not in arguments. Event handlers, click handlers and
 * asynchronous merge callbacks all read and replace videoPath, musicPath and the subtitle list, so
 * the order in which they run decides what the preview receives.
 */
public class VideoEditFragment extends BaseFragment {

    private static final String TAG = VideoEditFragment.class.getSimpleName();
    @BindView(R.id.videoAddAudio_ll)
    LinearLayout videoAddAudioLl;
    @BindView(R.id.video_iv)
    ImageView videoIv;
    @BindView(R.id.recordForbid_iv)
    ImageView recordForbidIv;
    @BindView(R.id.dubForbid_iv)
    ImageView dubForbidIv;
    @BindView(R.id.dub_tv)
    TextView dubTv;
    @BindView(R.id.record_tv)
    TextView recordTv;
    @BindView(R.id.delRecord_iv)
    ImageView recordDelIv;
    @BindView(R.id.delDub_iv)
    ImageView dubDelIv;
    @BindView(R.id.vv_video)
    VideoView videoView;
    @BindView(R.id.delMusic_iv)
    ImageView musicDelIv;
    @BindView(R.id.musicName_tv)
    TextView musicNameTv;
    @BindView(R.id.recordName_tv)
    TextView recordNameTv;
    @BindView(R.id.dubName_tv)
    TextView dubNameTv;
    @BindView(R.id.play_iv)
    ImageView playIv;
    @BindView(R.id.play_bar)
    SeekBar playSb;
    @BindView(R.id.bgm_tv)
    TextView bgmTv;
    @BindView(R.id.timeLine)
    K4LVideoTrimmer choiceVideoTimeVt;
    @BindView(R.id.tv_right)
    TextView rightTv;
    @BindView(R.id.videoAddSubtitle_rl)
    RelativeLayout videoAddSubtitleRl;
    @BindView(R.id.textSize_rv)
    RecyclerView textSizeRv;
    @BindView(R.id.textColor_rv)
    RecyclerView textColorRv;
    @BindView(R.id.over_rl)
    RelativeLayout overRl;
    @BindView(R.id.subtitle_view)
    SubtitleView subtitleView;
    @BindView(R.id.subtitle_et)
    EditText subtitleEt;
    @BindView(R.id.popup_ll)
    LinearLayout popupLl;
    @BindView(R.id.rb_group)
    RadioGroup groupRb;
    @BindView(R.id.rb_music_video)
    RadioButton musicVideoRb;
    @BindView(R.id.rb_subtitle_video)
    RadioButton subtitleVideoRb;
    @BindView(R.id.musicVolume_sb)
    SeekBar musicVolumeSb;
    @BindView(R.id.videoVolume_sb)
    SeekBar videoVolumeSb;

    /**
     * Shared MediaManager singleton that plays background music. It is fetched again before
     * playback and before preparing music, and it is released when the music is deleted and when
     * the fragment is destroyed.
     */
    private MediaManager manager;
    /**
     * Start and end of the trimmer selection in milliseconds, written by the trimmer's getDuration
     * callback and read by subtitle validation.
     */
    private int startTime = 0;
    /**
     * Stays 0 until the first load sets it to the full duration. After that, only the trimmer
     * replaces it, so a reload keeps the user's selection.
     */
    private int endTime = 0;
    /**
     * Pixel edges of the trimmer selection, copied into each SubtitleModel to draw its overlay
     * bar. A rectRight of 0 means no range was picked yet, and addSubtitle refuses it.
     */
    public float rectLeft;
    public float rectRight;
    private Unbinder unbinder;
    private boolean isVisibleEtDialog = false;
    /**
     * Indices into subtitleList that overlap the new range, in ascending order. isOverrideSubtitle
     * rebuilds it on each call.
     */
    private ArrayList<Integer> indexList = new ArrayList<>();
    private ChoiceTextColorAdapter choiceTextColorAdapter;
    private ChoiceTextSizeAdapter choiceTextSizeAdapter;
    private Dialog dialog;
    private ArrayList<SubtitleModel> subtitleList;
    private ArrayList<SubtitleColor> subtitleColorList;
    private Dialog addSubtitleDialog;
    /**
     * Colour handed to the preview for rendering. It is kept apart from the resource colour that
     * only tints the on-screen preview.
     */
    private EpText.Color colorValue = EpText.Color.Red;
    /**
     * Size passed on in the PreviewEvent. The on-screen preview uses a scaled value instead.
     */
    private int textSize = 18;
    /**
     * Working video: the source, or the file produced by a recording or a dub merge. Playback, the
     * thumbnail and the music merge read it.
     */
    private String videoPath;
    private boolean isVisibale;
    /**
     * Music volume in the range 0 to 1 (seek bar progress / 100). It is applied live to the
     * MediaManager and also used for the merge.
     */
    private float musicVolumeValue = 0.2f;
    private boolean isMusicCompSuc;
    /**
     * Video without recording or dub. Recording, head/footer and the dub merge start from it, and
     * setStatus restores videoPath to it.
     */
    private String videoSourcePath;
    /**
     * Duration in milliseconds. The starting value of 1 keeps the percentage division in
     * updateVideoProgress from dividing by zero before a video loads.
     */
    private int videoSumTime = 1;
    private int musicTime;
    private String musicPath;
    /**
     * Remembers whether the music tab or the subtitle tab was showing, so the radio group can be
     * switched back after it launches an activity.
     */
    private boolean isClickMusic = true;
    private String dubPath;
    /**
     * Video track volume for merges, in the range 0 to 1. It is read only by videoAddMusic and
     * never applied to live playback.
     */
    private float videoVolumeValue = 1.0f;
    private String headVideoPath;
    private String footVideoPath;
    /**
     * True only after a chosen music file was found on disk. It gates every MediaManager call and
     * decides whether "next" merges music first.
     */
    private boolean isHasBgMsc;
    private String subtitleName;
    /**
     * Mirrors the focus of subtitleEt, so the keyboard listener shows the subtitle popup only
     * while that field is being edited.
     */
    private boolean hasFocus = false;
    private boolean hasSubtitle;
    /**
     * The decor view and its layout listener are kept so onDestroy can detach the listener from
     * the activity window, which outlives this fragment.
     */
    private View keyboardDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from this view. The Unbinder is kept so onDestroy
        // can release those references.
        View view = inflater.inflate(R.layout.fragment_video_edit, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }


    @Override
    public void setHeader() {
        super.setHeader();
        title.setText(R.string.video_edit);
        rightTv.setText(R.string.next);

    }

    @Override
    public void initData() {
        super.initData();
        manager = MediaManager.getInstance();
        initDataSubtitle();
        isMusicCompSuc = false;
        subtitleView.setTypeface();
    }

    /**
     * Builds the colour and size pickers. Each colour entry pairs a colour resource for the
     * preview with the EpText colour used for rendering, and its list index is the adapter
     * position the click listener receives.
     */
    private void initDataSubtitle() {
        subtitleList = new ArrayList<>();
        subtitleColorList = new ArrayList<>();
        subtitleColorList.add(new SubtitleColor(R.color.RED, EpText.Color.Red));
        subtitleColorList.add(new SubtitleColor(R.color.BLUE, EpText.Color.Blue));
        subtitleColorList.add(new SubtitleColor(R.color.YELLOW, EpText.Color.Yellow));
        subtitleColorList.add(new SubtitleColor(R.color.WHITE, EpText.Color.White));
        subtitleColorList.add(new SubtitleColor(R.color.cyan, EpText.Color.Cyan));
        subtitleColorList.add(new SubtitleColor(R.color.BLACK, EpText.Color.Black));
        subtitleColorList.add(new SubtitleColor(R.color.GREEN, EpText.Color.Green));


        // The horizontal manager set two lines below replaces this one, so the pickers scroll
        // sideways. The same holds for the size list.
        LinearLayoutManager layoutColorManager = new LinearLayoutManager(getActivity());
        textColorRv.setLayoutManager(layoutColorManager);
        textColorRv.setHasFixedSize(true);
        textColorRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        textColorRv.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL));

        // The adapter is given the same list the click listener indexes, so positions match
        // entries.
        choiceTextColorAdapter = new ChoiceTextColorAdapter(getContext(), subtitleColorList);
        textColorRv.setAdapter(choiceTextColorAdapter);


        LinearLayoutManager layoutSizeManager = new LinearLayoutManager(getActivity());
        textSizeRv.setLayoutManager(layoutSizeManager);
        textSizeRv.setHasFixedSize(true);
        // 设置布局管理器
        textSizeRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        textSizeRv.addItemDecoration(new RecycleViewDivider(
                MyApplication.mContext, LinearLayoutManager.HORIZONTAL));

        choiceTextSizeAdapter = new ChoiceTextSizeAdapter(getContext());
        textSizeRv.setAdapter(choiceTextSizeAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // The keyboard listener reads the stored focus flag, so the subtitle popup only follows
        // the keyboard when the subtitle field opened it.
        subtitleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i(TAG, "onFocusChange: ");
                VideoEditFragment.this.hasFocus = hasFocus;
            }
        });
        // Progress is mapped to a fraction: 50 gives 0.5. The value only takes effect when a merge
        // runs.
        videoVolumeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                videoVolumeValue = (float) (i / 100.0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        choiceTextColorAdapter.setOnItemClickListener(new ChoiceTextColorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The same position picks both the EpText colour kept for rendering and the
                // resource colour shown in the preview.
                colorValue = subtitleColorList.get(position).getEpTextColor();
                subtitleView.setTextColor(getResources().getColor(subtitleColorList.get(position).getColorValue()));
            }
        });
        choiceTextSizeAdapter.setOnItemClickListener(new ChoiceTextSizeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                textSize = position;
                // The adapter hands in the size itself (18 to 30), not a row index. textSize keeps
                // it for the rendered subtitle; the small preview shows it at size / 2 + 9.
                subtitleView.setTextSize(position / 2 + 9);
            }
        });
        // The music and subtitle options swap the two panels. The edit and head/footer options
        // launch an activity and then check the previous tab again, so the group never stays on a
        // launcher option. If videoPath is empty, the edit option only shows a toast.
        groupRb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_music_video:
                        videoAddAudioLl.setVisibility(View.VISIBLE);
                        videoAddSubtitleRl.setVisibility(View.GONE);
                        isClickMusic = true;
                        break;
                    case R.id.rb_subtitle_video:
                        videoAddAudioLl.setVisibility(View.GONE);
                        videoAddSubtitleRl.setVisibility(View.VISIBLE);
                        isClickMusic = false;
                        break;
                    case R.id.rb_edit_video:
                        if (TextUtils.isEmpty(videoPath)) {
                            Toast.makeText(getContext(), R.string.error_accessing_video, Toast.LENGTH_SHORT).show();
                        } else {
                            // The trimming activity receives the working video, while head/footer
                            // below receives the source video.
                            VideoCupActivity.start(getActivity(), videoPath);
                            if (isClickMusic) {
                                musicVideoRb.setChecked(true);
                            } else {
                                subtitleVideoRb.setChecked(true);
                            }
                        }
                        break;
                    case R.id.rb_headAndFooterVideo:
                        HeadAndFooterActivity.start(getActivity(), videoSourcePath);
                        if (isClickMusic) {
                            musicVideoRb.setChecked(true);
                        } else {
                            subtitleVideoRb.setChecked(true);
                        }
                        break;
                }
            }
        });
        // Detects the soft keyboard from the height of the visible window frame. For example, a
        // 2000 px decor with a 1200 px visible frame gives a ratio of 0.6, which is under 0.8, so
        // the keyboard counts as shown.
        View decorView = requireActivity().getWindow().getDecorView();
        keyboardDecorView = decorView;
        keyboardLayoutListener = () -> {
            try {

                        /* 核心监听方法
                         通过可视区域的高度与根布局高度的比值判断软键盘是否弹出，
                         比值较小说明软键盘弹出了
                        */
                Rect rect = new Rect();
                //去获取界面可视区域
                decorView.getWindowVisibleDisplayFrame(rect);
                //可视区域的高度
                int dh = rect.bottom - rect.top;
                //计算比例
                double radio = (double) dh / decorView.getHeight();
                boolean isShow = radio < 0.8;

                if (isShow) {
                    //软件盘弹起后所占高度
                    if (hasFocus) {
                        // Places the popup with its top 50 dp above the bottom of the visible
                        // area, which puts it just above the keyboard. Example: with 1200 px
                        // visible and 50 dp equal to 150 px, the top margin is 1050.
                        int top = dh - DensityUtil.dip2px(requireContext(), 50);
                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0,
                                top,
                                0,
                                0);
                        popupLl.setLayoutParams(layoutParams);
                        popupLl.setVisibility(View.VISIBLE);
                    }
                } else {
                    //软件盘隐藏
                    popupLl.setVisibility(View.GONE);
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        };
        // Registered on the activity's decor view, which outlives this fragment, so onDestroy
        // removes it again.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        // Unlike the video volume, this value is pushed to the playing music at once, but only
        // when music is loaded. Exceptions from the player are swallowed.
        musicVolumeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                musicVolumeValue = (float) (i / 100.0);
                try {
                    if (GeneralUtils.isNotNull(manager) && isHasBgMsc) {
                        manager.setVolume(musicVolumeValue, musicVolumeValue);
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Resets the screen at the end of playback.
        videoView.setOnCompletionListener(mp -> onVideoCompleted());
    }

    /**
     * Stops the progress loop first so no queued update moves the bar after it is reset. It then
     * rewinds, pauses the music and shows the thumbnail in place of the video view.
     */
    private void onVideoCompleted() {
        handler.removeMessages(VIDEO_PROGRESS_UPDATE);
        playSb.setProgress(0);
        videoView.seekTo(0);
        pausePlay();
        videoIv.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
    }

    @OnClick({R.id.addSubtitle_tv, R.id.record_tv, R.id.dub_tv,
            R.id.delRecord_iv, R.id.delDub_iv, R.id.delMusic_iv,
            R.id.play_iv, R.id.bgm_tv, R.id.subtitleEditOk_tv, R.id.ll_back,
            R.id.tv_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addSubtitle_tv:
                showKeyboard();
                break;
            case R.id.record_tv:
                RecordActivity.start(getActivity(), videoSourcePath);
                break;
            case R.id.dub_tv:
                // Playback is paused before the dub screen covers this one. That screen is added
                // on top while this fragment is only hidden, so its fields survive until the back
                // stack returns here.
                videoPause();
                EventBus.getDefault().postSticky(new PageSkipEvent(TAG));
                getFragmentManager().beginTransaction()
                        .hide(this)
                        .add(R.id.main_fragment_layout, new VideoDubFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.delRecord_iv:
                recordNameTv.setText(R.string.none);
                // setStatus resets both buttons and points the working video back at the source,
                // which removes the recording from it.
                setStatus();
                break;
            case R.id.delDub_iv:
                dubNameTv.setText(R.string.none);
                setStatus();
                break;
            case R.id.delMusic_iv:
                musicNameTv.setText(R.string.none);
                musicDelIv.setVisibility(View.GONE);
                // Dropping the music keeps the working video, since the music is never merged
                // into it.
                musicPath = null;
                isHasBgMsc = false;
                // Releases the player so the music stops. Reloading the trimmer and thumbnail
                // shows the working video again.
                manager.release();
                initKVideoTrimmer();
                break;
            case R.id.play_iv:
                onClickVideoPlayPause();
                break;
            case R.id.bgm_tv:
                videoPause();
                // A sticky ClassEvent naming this class is posted before the music picker opens,
                // so it is waiting when that fragment subscribes.
                EventBus.getDefault().postSticky(new ClassEvent("VideoEditFragment"));
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().hide(this)
                            .add(R.id.main_fragment_layout, new VideoMusicFragment())
                            .addToBackStack(null)
                            .commit();
                }
                break;
            case R.id.subtitleEditOk_tv:
                goneEditAndAddSubtitleText();
                break;
            case R.id.tv_right:
                changePage();
                break;
            case R.id.ll_back:
                // Pops this fragment off the back stack.
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Undoes either a dub or a recording. It re-enables both buttons, hides both delete icons and
     * restores the working video to the source, then reloads the trimmer and thumbnail.
     */
    private void setStatus() {
        dubForbidIv.setVisibility(View.GONE);
        recordForbidIv.setVisibility(View.GONE);
        recordTv.setEnabled(true);
        dubTv.setEnabled(true);
        recordDelIv.setVisibility(View.GONE);
        dubDelIv.setVisibility(View.GONE);
        videoPath = videoSourcePath;
        initKVideoTrimmer();
    }

    /**
     * Only swaps the play icon and pauses the music. Callers that also need the video stopped
     * pause videoView themselves.
     */
    private void pausePlay() {
        try {
            playIv.setImageResource(R.mipmap.play);
            if (GeneralUtils.isNotNull(manager) && isHasBgMsc) {
                manager.pausePlayer();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Gate for "next". The login flag comes from shared preferences, and without it LoginFragment
     * is added on top. With music, the merge runs first, and its success callback opens the naming
     * popup. Without music, the popup opens at once.
     */
    private void changePage() {
        pausePlay();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        boolean isLogin = new BaseSharedPreference(getActivity(), "isLogin").getBoolean("isLogin", false);
        if (isLogin) {
            if (isHasBgMsc) {
                Log.d(TAG, "changePage: zoule");
                // The loading dialog is stored in the field so the asynchronous merge callbacks
                // can dismiss it.
                dialog = DialogUIUtils.showLoading(getContext(), getResources().getString(R.string.loading), true, true, false, false).show();
                // VIDEO_ADD_MUSIC_TYPE makes a successful merge open the naming popup.
                videoAddMusic(videoPath, musicPath, Constants.VIDEO_ADD_MUSIC, musicVolumeValue, Constants.VIDEO_ADD_MUSIC_TYPE);
                pausePlay();
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            } else {
                showPop();
            }

        } else {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .hide(this)
                    .add(R.id.main_fragment_layout, LoginFragment.getInstance())
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Asks for a name for the result and hands everything to the preview. The name is checked
     * against the existing .mp4 files, so a duplicate is refused. If music is set, the preview
     * gets the merged music output path; otherwise it gets the working video.
     */
    public void showPop() {
        @SuppressLint("InflateParams") View v = View.inflate(getActivity(), R.layout.popup_menu, null);
        // This local dialog is separate from the loading dialog field, so dismissing it leaves the
        // field alone.
        Dialog dialog = DialogUIUtils.showCustomAlert(getActivity(), v).show();
        TextView okTv = v.findViewById(R.id.ok);
        TextView cancelTv = v.findViewById(R.id.cancel);
        ImageView clearIv = v.findViewById(R.id.clear_image);
        EditText nameEt = v.findViewById(R.id.name_et);

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG, "onClick: " + nameEt.getText().toString());
                if (GeneralUtils.isNullOrZeroLenght(nameEt.getText().toString())) {
                    ToastUtil.makeText(getActivity(), getString(R.string.naming_cannot_be_empty));
                    return;
                }
                // All spaces are removed before the duplicate check. For example, "my clip"
                // becomes "myclip" and clashes with an existing "myclip.mp4".
                String name = nameEt.getText().toString().replaceAll(" ", "");
                //检查该名称是否存在
                ArrayList<String> fileNames = FileUtil.getVoiceFilesName(Constants.WORK_VIDEO_PATH1, ".mp4");
                if (GeneralUtils.isNotNullOrZeroSize(fileNames)) {
                    for (int i = 0; i < fileNames.size(); i++) {
                        // Strips the extension from each listed file name so that only base names
                        // are compared.
                        String fileName = fileNames.get(i).substring(0, fileNames.get(i).lastIndexOf('.'));
                        if (fileName.equals(name)) {
                            ToastUtil.makeText(getActivity(), getString(R.string.duplicate_naming));
                            return;
                        }
                    }
                }
                dialog.dismiss();
                Log.i(TAG, "onClick:  " + videoPath + ", " + headVideoPath + ", " + footVideoPath);
                // Sticky, so PreviewFragment receives it when it subscribes after being added
                // below.
                EventBus.getDefault().postSticky(new PreviewEvent(
                        name,
                        isHasBgMsc ? Constants.VIDEO_ADD_MUSIC : videoPath,
                        headVideoPath,
                        footVideoPath,
                        subtitleList,
                        colorValue,
                        textSize));
                getActivity().getSupportFragmentManager().beginTransaction()
                        .hide(VideoEditFragment.this)
                        .add(R.id.main_fragment_layout, new PreviewFragment())
                        .addToBackStack(null)
                        .commit();
            }
        });
        cancelTv.setOnClickListener(v12 -> dialog.dismiss());
        // Clears the name field.
        clearIv.setOnClickListener(v13 -> nameEt.setText(null));
    }

    /**
     * Shows a frame of the working video as a thumbnail. Memory and disk caches are skipped
     * because one path can be rewritten with new content, as with the dub target that
     * videoAddMusic deletes and writes again.
     */
    private void initImg() {
        RequestOptions options
                = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(getContext())
                .load(Uri.fromFile(new File(videoPath)))
                .apply(options)
                .into(videoIv);
    }

    /**
     * Points the preview and the trimmer at videoPath and reads its duration in milliseconds with
     * MediaMetadataRetriever to set the trimmer's maximum. An unreadable file turns into a
     * RuntimeException.
     */
    private void initKVideoTrimmer() {
        if (GeneralUtils.isNotNull(choiceVideoTimeVt)) {
            Uri videoUri = Uri.parse(videoPath);
            videoView.setVideoURI(videoUri);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The retriever reads through a file descriptor of the plain path.
                retriever.setDataSource(new FileInputStream(videoPath).getFD());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            String videoDuration1 = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is in milliseconds. parseInt throws if the metadata is missing.
            videoSumTime = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));//毫秒
            int videoDuration = Integer.parseInt(videoDuration1);
            choiceVideoTimeVt.setMaxDuration(videoDuration);
            // Only the first load, or a load while endTime is still 0, fills in the full duration.
            // An existing selection is kept.
            if (endTime == 0) {
                endTime = videoDuration;
            }

            try {
                retriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // The trimmer reports selection changes through getDuration. The other callbacks only
            // log.
            choiceVideoTimeVt.setOnTrimVideoListener(new OnTrimVideoListener() {
                @Override
                public void onTrimStarted() {
                    MyLog.i(TAG, "onTrimStarted: ");
                }

                @Override
                public void getResult(Uri uri) {
                    MyLog.i(TAG, "getResult: " + uri.getPath());
                }

                @Override
                public void cancelAction() {
                    MyLog.i(TAG, "cancelAction: ");
                }

                @Override
                public void getDuration(int startTime, int endTime, float rectLeft, float rectRight) {
                    VideoEditFragment.this.startTime = startTime;
                    VideoEditFragment.this.endTime = endTime;
                    VideoEditFragment.this.rectLeft = rectLeft;
                    VideoEditFragment.this.rectRight = rectRight;
                    MyLog.i(TAG, "getDuration: startTime: " + startTime + ", endTime:" + endTime + ", rectLeft:" + rectLeft + ", rectRight:" + rectRight);
                    // Seeks the preview to the start of the selection, so the frame shown matches
                    // the range the user is choosing.
                    videoView.seekTo(startTime);
                }

                @Override
                public void onError(String message) {
                    MyLog.i(TAG, "onError: " + message.toString());
                }
            });
            choiceVideoTimeVt.setOnK4LVideoListener(() -> {

            });
            // The URI is set after the listeners are registered, so the trimmer has its callbacks
            // in place when it loads.
            choiceVideoTimeVt.setVideoURI(videoUri);

            //Get information about the source video.
            choiceVideoTimeVt.setVideoInformationVisibility(true);
        }
    }

    /**
     * Toggles playback. When starting, the music is set to the current volume and positioned to
     * match the video before it starts, and the progress loop is kicked off.
     */
    private void onClickVideoPlayPause() {
        if (videoView.isPlaying()) {
            videoPause();

        } else {
            videoIv.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.start();
            playIv.setImageResource(R.mipmap.play_pause);
            try {
                if (isHasBgMsc) {
                    MyLog.i(TAG, "musicVolumeValue:" + musicVolumeValue);
                    // Fetched again because prepareMusic and the delete button release the player.
                    manager = MediaManager.getInstance();
                    manager.setVolume(musicVolumeValue, musicVolumeValue);
                    manager.seekToPlay(getMusicSeekTo());
                    manager.startPlayer();
                }
            } catch (Exception ignored) {

            }
            // Starts the 500 ms update loop, which keeps rescheduling itself until a pause,
            // completion or destroy removes its messages.
            handler.sendEmptyMessage(VIDEO_PROGRESS_UPDATE);

        }
    }

    /**
     * Does nothing when the video is already paused.
     */
    private void videoPause() {
        if (videoView.isPlaying()) {
            handler.removeMessages(VIDEO_PROGRESS_UPDATE);
            videoView.pause();
            pausePlay();
        }
    }

    /**
     * Message codes for the handler: the progress tick, and the step that merges the converted
     * dub.
     */
    private static final int VIDEO_PROGRESS_UPDATE = 2;
    private static final int DUB_ADD_MUSIC = 3;

    /**
     * Moves the seek bar and, once subtitles exist, the subtitle overlay to the video position.
     * Example: position 15000 in a 60000 ms video gives 1500000 / 60000 = 25 percent, and integer
     * division truncates partial percents. It then schedules the next tick 500 ms later.
     */
    private void updateVideoProgress() {
        if (videoView == null) {
            return;
        }
        int pos = videoView.getCurrentPosition();
        if (hasSubtitle) {
            subtitleView.seekTo(pos);
        }

        double temp = pos * 100 / videoSumTime;
        playSb.setProgress((int) temp);
        handler.sendEmptyMessageDelayed(VIDEO_PROGRESS_UPDATE, 500);
    }


    /**
     * Created with the fragment on the main thread, so both cases run there. The FFmpeg subscriber
     * posts DUB_ADD_MUSIC here, so the merge starts on this thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case VIDEO_PROGRESS_UPDATE:
                    updateVideoProgress();
                    break;
                case DUB_ADD_MUSIC:
                    // The dub is always merged onto the source video, never onto a video that
                    // already has music. VIDEO_ADD_DUB_TYPE routes success to the dub branch.
                    videoAddMusic(videoSourcePath, Constants.TTS_DUB_TO_MP3_TEMP, Constants.VIDEO_ADD_DUB, 1.0f, Constants.VIDEO_ADD_DUB_TYPE);
                    break;
            }
        }
    };

    /**
     * Sticky, so a path posted before this fragment subscribes is still delivered. Both the
     * working and the source path are set to the picked file.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFilePathEvent(FilePathEvent event) {
        MyLog.i(TAG, "onFilePathEvent: " + event.getPath());
        videoPath = event.getPath();
        videoSourcePath = event.getPath();
        initKVideoTrimmer();
        initImg();

        // Removing the sticky event keeps EventBus from handing the same path to a later
        // registration.
        FilePathEvent stickyEvent =
                EventBus.getDefault().getStickyEvent(FilePathEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * The head and footer paths are only stored here and passed on in the PreviewEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHeadFooterEvent(HeadFooterEvent event) {
        footVideoPath = event.getFootVideoPath();
        headVideoPath = event.getHeadVideoPath();

        HeadFooterEvent stickyEvent =
                EventBus.getDefault().getStickyEvent(HeadFooterEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // VIDEO_ADD_RECORD_TYPE is a recording. It replaces only the working video and keeps
        // videoSourcePath, so deleting the recording restores the original. Other types replace
        // both.
        if (event.getType() == Constants.VIDEO_ADD_RECORD_TYPE) {
            // A recording disables the dub button, and a dub disables the recording button, so
            // only one of them is attached at a time.
            recordForbidIv.setVisibility(View.GONE);
            recordTv.setEnabled(true);
            dubForbidIv.setVisibility(View.VISIBLE);
            dubTv.setEnabled(false);
            recordNameTv.setText("录音一");
            recordDelIv.setVisibility(View.VISIBLE);
            videoPath = event.getMsg();
            //重置一下，重新赋初始值
            initKVideoTrimmer();
            initImg();
        } else {
            videoPath = event.getMsg();
            videoSourcePath = event.getMsg();
        }
        // Both branches reload the trimmer and thumbnail from the new working video.
        initKVideoTrimmer();
        initImg();
        Event stickyEvent = EventBus.getDefault().getStickyEvent(com.jalsator.texttospeechyuanli.entry.Event.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Handles two kinds of results. A dub is converted to MP3 and then merged on finish through
     * the handler. A music choice resolves a local file and prepares it for playback. The loading
     * dialog opened for the dub stays up until the merge ends.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMusicEvent(MusicEvent event) {
        if (event.getVideoAddAudioType() == Constants.VIDEO_ADD_DUB_TYPE) {
            Log.d(TAG, "onMusicEvent: ceshizoule");
            dialog = DialogUIUtils.showLoading(getContext(), getResources().getString(R.string.loading), true, true, false, false).show();
            // The old MP3 is deleted before conversion, and -y also lets FFmpeg overwrite it.
            FileUtil.isDel(Constants.TTS_DUB_TO_MP3_TEMP);
            // The command is split on single spaces into arguments, so the constant paths have to
            // be single tokens.
            String cmd = "ffmpeg -i " + Constants.VOICE_DUB_TEMP + " -f mp3 -acodec libmp3lame -y " + Constants.TTS_DUB_TO_MP3_TEMP;
            execFFmpeg(cmd.split(" "));
        } else if (event.getVideoAddAudioType() == Constants.VIDEO_ADD_MUSIC_TYPE) {
            String fileUrl = event.getFileUrl();
            String musicUrl = event.getMusicUrl();
            String musicName = event.getMusicName();
            // An empty name, or the fixed placeholder name, clears the music and returns early.
            if (GeneralUtils.isNullOrZeroLenght(musicName) || musicName.equals("无音乐")) {
                //设置无音乐
                isHasBgMsc = false;
                musicNameTv.setText(R.string.none);
                musicDelIv.setVisibility(View.GONE);
                return;
            } else {

                // A local file URL is preferred. Otherwise the file name is the last segment of
                // the music URL, looked up under BG_MUSIC_PATH, so "a/b/song.mp3" becomes
                // BG_MUSIC_PATH/song.mp3.
                if (GeneralUtils.isNotNullOrZeroLenght(fileUrl)) {
                    musicPath = fileUrl;
                } else {
                    String name = musicUrl.substring(musicUrl.lastIndexOf("/") + 1);
                    musicPath = Constants.BG_MUSIC_PATH + File.separator + name;
                }
                // Music is enabled only if the resolved file exists. Otherwise it is cleared and
                // the user is asked to pick again.
                if (null != musicPath && FileUtil.isExists(musicPath)) {
                    musicDelIv.setVisibility(View.VISIBLE);
                    isHasBgMsc = true;
                    musicNameTv.setText(musicName);
                    prepareMusic();
                } else {
                    isHasBgMsc = false;
                    musicNameTv.setText(R.string.none);
                    musicDelIv.setVisibility(View.GONE);
                    ToastUtil.makeText(getContext(), "请重新选择音乐");
                }

            }

        }
        MusicEvent stickyEvent =
                EventBus.getDefault().getStickyEvent(MusicEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    /**
     * Releases any previous player before preparing the new file, then positions the music at the
     * point that matches the current video time.
     */
    private void prepareMusic() {
        manager.release();
        manager = MediaManager.getInstance();
        manager.prepareMusic(musicPath);
        manager.seekToPlay(getMusicSeekTo());
    }

    /**
     * Gives the music position that matches the video time, wrapping around when the video has run
     * past the music's length. Example: music 30000 ms, video at 45000 gives 45001 % 30000 =
     * 15001, and video at 20000 gives 20000. A duration of 0 returns 0, which also avoids a modulo
     * by zero.
     */
    private int getMusicSeekTo() {
        musicTime = GeneralUtils.getAudioSumTime(musicPath);
        if (musicTime == 0) {
            return 0;
        } else {
            int temp = videoView.getCurrentPosition();
            if (temp > musicTime) {
                return (temp + 1) % musicTime;
            } else {
                return temp;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the music and the play icon are paused here. The video view is not touched.
        pausePlay();
    }

    /**
     * Runs FFmpeg asynchronously. Only onFinish continues the chain, by posting DUB_ADD_MUSIC.
     * Cancel and error close the loading dialog and stop there.
     */
    private void execFFmpeg(String[] commands) {

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        handler.sendEmptyMessage(DUB_ADD_MUSIC);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        //可通过此方法获取当前处理的进度（时间）
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        ToastUtil.makeText(getContext(), R.string.cancel);
                    }

                    @Override
                    public void onError(String message) {
                        dialog.dismiss();
                        ToastUtil.makeText(getContext(), R.string.handler_error);
                    }
                });

    }

    /**
     * Merges an audio file into a video with EpEditor. The volume parameter shadows the music
     * volume field, so the dub call can pass a fixed 1.0, while the video volume always comes from
     * the field. The audio type picks what happens on success.
     */
    private void videoAddMusic(String sourceVideoPath, String musicPath, String targetPath, float musicVolumeValue, int videoAddAudioType) {
        Log.d(TAG, "videoAddMusic,source: " + sourceVideoPath);//原始视频地址
        Log.d(TAG, "videoAddMusic,audio: " + musicPath); //被添加的音频地址
        Log.d(TAG, "videoAddMusic,destpath: " + targetPath);//合成后的视频地址
        // Without an existing audio file nothing is merged and the loading dialog is closed.
        if (!FileUtil.isExists(musicPath)) {
            Log.d(TAG, "videoAddMusic: shibai");
            ToastUtil.makeText(getContext(), R.string.handler_error);
            if (dialog != null) dialog.dismiss();
            return;
        }
        // The old output is deleted so EpEditor writes a fresh file at the reused target path.
        FileUtil.isDel(targetPath);
        EpEditor epEditor = new EpEditor(getActivity());
        epEditor.music(sourceVideoPath, musicPath, targetPath, videoVolumeValue, musicVolumeValue, new OnEditorListener() {
            @Override
            public void onSuccess() {
                // Dismisses the loading dialog that changePage or the dub path opened before this
                // merge.
                dialog.dismiss();
                // VIDEO_ADD_DUB_TYPE is the dub merge: its file becomes the working video, so later
                // merges and previews start from it, and it updates the dub row. Any other type is
                // the music merge and goes on to naming the result, which the preview gets (the
                // working video stays without the music, for the next merge).
                if (videoAddAudioType == Constants.VIDEO_ADD_DUB_TYPE) {
                    videoPath = targetPath;
                    dubPath = Constants.VOICE_DUB_TEMP;
                    dubNameTv.setText("配音一");
                    recordForbidIv.setVisibility(View.VISIBLE);
                    recordTv.setEnabled(false);
                    dubForbidIv.setVisibility(View.GONE);
                    dubTv.setEnabled(true);
                    dubDelIv.setVisibility(View.VISIBLE);
                    initKVideoTrimmer();
                    initImg();
                } else {
                    // Marks the music merge as done before opening the naming popup.
                    isMusicCompSuc = true;
                    showPop();
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.makeText(getContext(), R.string.handler_error);
                dialog.dismiss();
            }

            @Override
            public void onProgress(float progress) {
                MyLog.i(TAG, "onProgress: " + progress);
            }
        });
    }

    /**
     * Hides the keyboard only when the input method reports that it is active.
     */
    private void hideSoftKeyBoard(View editText) {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);

        }

    }

    private void showKeyboard() {
        // The field gets focus first, so the focus listener sets hasFocus and the keyboard
        // listener can position the popup.
        subtitleEt.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(subtitleEt, 2);
        isVisibale = true;
    }

    /**
     * Validates and commits the typed subtitle. It rejects empty text, a zero-length range and
     * ranges under 1000 ms: 2000 to 2800 is refused, 2000 to 3000 is accepted. The first subtitle
     * is added directly. A range that overlaps existing subtitles asks whether to replace them.
     */
    private void goneEditAndAddSubtitleText() {
        hideSoftKeyBoard(subtitleEt);
        String subString = subtitleEt.getText().toString();
        if (GeneralUtils.isNullOrZeroLenght(subString)) {
            ToastUtil.makeText(getContext(), R.string.please_enter_subtitle_text);
            return;
        }
        if (startTime == endTime) {
            ToastUtil.makeText(getContext(), R.string.please_reselect_the_subtitle_display_time);
            return;
        }
        if (startTime + 1000 > endTime) {
            ToastUtil.makeText(getContext(), R.string.the_caption_display_time_should_not_be_less_than);
            return;
        }
        // Only the first subtitle turns on hasSubtitle and shows the view, which lets the progress
        // loop start moving the overlay.
        if (GeneralUtils.isNullOrZeroSize(subtitleList)) {
            addSubtitle(subString);
            hasSubtitle = true;
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            if (isOverrideSubtitle()) {
                @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.dialog_video_subtitle, null);
                addSubtitleDialog = DialogUIUtils.showCustomAlert(getActivity(), view, Gravity.CENTER).show();
                TextView confirmBtn = view.findViewById(R.id.confirm_btn);
                TextView cancelBtn = view.findViewById(R.id.cancel_btn);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes entries from the highest index down, so earlier indices in
                        // indexList still point at the right entries.
                        for (int i = indexList.size() - 1; i >= 0; i--) {
                            boolean remove = subtitleList.remove(subtitleList.get(indexList.get(i)));
                            MyLog.i(TAG, "onClick: " + indexList.get(i) + "," + remove + ", ");
                        }
                        addSubtitleDialog.dismiss();
                        addSubtitle(subString);
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addSubtitleDialog.dismiss();
                    }
                });

            } else {
                addSubtitle(subString);
            }
        }
    }

    /**
     * Needs a trimmer selection. The new entry is merged with the existing ones, sorted by
     * SubtitleModel's natural ordering and renumbered from 1 to n. The VTT file, the on-screen
     * subtitle and the overlay bars are then rebuilt from the list.
     */
    private void addSubtitle(String str) {
        if (rectRight == 0) {
            ToastUtil.makeText(getContext(), "请选择字幕添加时间");
            return;
        }
        SubtitleModel subtitleModel = new SubtitleModel(subtitleList.size() + 1, startTime, endTime, str, rectLeft, rectRight);
        MyLog.i(TAG, "addSubtitle: " + startTime + "," + endTime + "," + str + "," + rectLeft + "," + rectRight);
        ArrayList<SubtitleModel> models = new ArrayList<>();
        models.add(subtitleModel);
        // The existing entries go in front of the new one, but the sort decides the final order.
        models.addAll(0, subtitleList);
        Collections.sort(models);
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setNode(i + 1);
        }
        // The list is refilled in place, so the field keeps the same list object.
        subtitleList.clear();
        subtitleList.addAll(models);
        isVisibleEtDialog = false;
        subtitleEt.setText(null);
        String vttVideoPath = Constants.TEMP_VIDEO_VTT_PATH + subtitleName + ".vtt";
        FileUtil.createSubtitleFile(subtitleList, vttVideoPath);
        subtitleView.setData(subtitleList);
        // Syncs the overlay to the current video position so the new subtitle shows at once if it
        // covers that time.
        subtitleView.seekTo(videoView.getCurrentPosition());
        // All bars are cleared and redrawn, so removed subtitles lose their bars too.
        overRl.removeAllViews();
        addOverView();
    }

    /**
     * Marks existing subtitles that the selected range touches: the start falls inside one, the
     * end falls inside one, or the range covers one whole. The bounds are inclusive. Example:
     * against 5000 to 8000, a range of 8000 to 9000 overlaps, and 3000 to 10000 covers it.
     */
    private boolean isOverrideSubtitle() {
        boolean isOverride = false;
        indexList = new ArrayList<>();
        for (int i = 0; i < subtitleList.size(); i++) {
            if ((startTime >= subtitleList.get(i).getStart() && startTime <= subtitleList.get(i).getEnd())
                    || (endTime >= subtitleList.get(i).getStart() && endTime <= subtitleList.get(i).getEnd())
                    || (startTime < subtitleList.get(i).getStart() && endTime > subtitleList.get(i).getEnd())) {
                indexList.add(i);
                isOverride = true;
            }
        }
        return isOverride;
    }

    /**
     * Draws one bar per subtitle over the timeline, from its stored left pixel to its stored right
     * pixel. A left of 0 is drawn from 30 instead, and the width is right minus the adjusted left.
     */
    private void addOverView() {
        for (int i = 0; i < subtitleList.size(); i++) {
            MyLog.i(TAG, "addOverView: " + subtitleList.get(i));
            int left = (int) subtitleList.get(i).getLeft();
            if (left == 0) {
                left = 30;
            }
            int right = (int) subtitleList.get(i).getRight();
            int width = right - left;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(left, 0, 0, 0);
            View rectView = LayoutInflater.from(getActivity()).inflate(R.layout.item_helloworld, null);
            rectView.setLayoutParams(layoutParams);
            overRl.addView(rectView);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every queued message, which stops the progress loop and any pending dub merge from
        // touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        if (keyboardDecorView != null && keyboardLayoutListener != null) {
            // Detaches the keyboard listener from the activity's decor view, which would otherwise
            // keep a reference to this fragment.
            keyboardDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        if (GeneralUtils.isNotNull(manager)) {
            // Releases the shared music player before the bound views are unbound.
            manager.release();
        }
        if (GeneralUtils.isNotNull(unbinder)) unbinder.unbind();
    }
}
