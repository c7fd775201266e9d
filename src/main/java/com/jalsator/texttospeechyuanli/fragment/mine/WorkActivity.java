/*
 * Lists saved audio files (.mp3 under Constants.WORK_PATH) and video files (.mp4 under one of two
 * video paths) in two ListViews, and switches between them with a three-entry spinner or with a
 * sticky WorkEntry event handled on the main thread. The adapters call back through
 * ItemClickListener to drive one shared MediaPlayer, and lastPlayPosition records which audio row
 * is marked playing so that row can be cleared when another row starts or playback completes. The
 * right icon flips a delete flag on every entry of whichever list typeName selects. Leaving the
 * screen returns to MainActivity for certain source class names and otherwise just finishes.
 * onCreate must run initData before initListeners and before EventBus registration, because both
 * need the adapters and views that initData sets up.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalsator.texttospeechyuanli.MainActivity;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.AudioWorkAdapter;
import com.jalsator.texttospeechyuanli.adapter.VideoWorkAdapter;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.MainEvent;
import com.jalsator.texttospeechyuanli.entry.MyWorkEntry;
import com.jalsator.texttospeechyuanli.entry.WorkEntry;
import com.jalsator.texttospeechyuanli.listener.ItemClickListener;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkActivity extends AppCompatActivity implements ItemClickListener {

    private static final String TAG = WorkActivity.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.audio_lv)
    ListView audioLv;
    @BindView(R.id.video_lv)
    ListView videoLv;
    private AudioWorkAdapter mAudioWorkAdapter;
    private VideoWorkAdapter mVideoWorkAdapter;
    private ArrayList<MyWorkEntry> audioFilesList;
    private ArrayList<MyWorkEntry> voiceFilesList;
    public static WorkActivity workActivity;
    private MediaPlayer mMediaPlayer;
    /**
     * Any value other than -1 must be a valid index into audioFilesList, because the completion
     * and item callbacks call get() with it.
     */
    private int lastPlayPosition = -1;//上一次播放音频的Position，用于记录状态
    @BindView(R.id.cloud_iv)
    ImageView cloudIv;
    @BindView(R.id.iv_right)
    ImageView rightIv;

    private ArrayList<String> dataList;

    private ArrayAdapter<String> spinnerAdapter;

    public static final String CLASS_NAME = "class_name";
    private String className = "";
    private boolean isVisibleDel = false;

    public static final String TYPE_NAME = "type_name";
    /**
     * Holds the spinner label currently shown; the iv_right click compares it with the first label
     * to decide which list's entries to toggle.
     */
    private String typeName = "音频作品";
    private int workType = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        unbinder = ButterKnife.bind(this);
        initData();
        initListeners();
        // Registration comes after initData because EventBus delivers a pending sticky WorkEntry
        // during register, and its handler needs the adapters and views to exist.
        workActivity = this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 接收粘性事件切换作品类型，处理后移除该粘性事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onWorkEntry(WorkEntry event) {
        typeName = event.getTypeName();
        setSpinnerSelect(typeName);
        MyLog.i(TAG, "onWorkEntry typeName: " + typeName);
        // Removing the sticky event stops a later registration, such as a new instance of this
        // screen, from applying the same switch again.
        WorkEntry stickyEvent = EventBus.getDefault().getStickyEvent(WorkEntry.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    public static void start(Activity activity, String className) {
        Intent intent = new Intent(activity, WorkActivity.class);
        // 记录来源页面，返回时据此决定去向
        intent.putExtra(WorkActivity.CLASS_NAME, className);
        activity.startActivity(intent);
        MyLog.i(TAG, "start " + className);
    }

    private void getData() {
        try {
            Intent intent = getIntent();
            className = intent.getStringExtra(WorkActivity.CLASS_NAME);
            // The TYPE_NAME extra is read as an int and defaults to 1; start() only supplies
            // CLASS_NAME.
            workType = intent.getIntExtra(WorkActivity.TYPE_NAME, 1);
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same branching as the spinner listener and also moves the spinner to the matching
     * dataList index: 0 for the first label, 2 for the third, and 1 for any other string.
     */
    private void setSpinnerSelect(String typeName) {
        MyLog.i(TAG, "setSpinnerSelect: " + workType);
        if (typeName.equals("音频作品")) {
            videoLv.setVisibility(View.GONE);
            audioLv.setVisibility(View.VISIBLE);
            cloudIv.setVisibility(View.GONE);
            spinner.setSelection(0);
        } else if (typeName.equals("视频作品")) {
            // The video type passed to the adapter and the scanned directory always change
            // together: type 2 with WORK_VIDEO_PATH1, type 1 with WORK_VIDEO_PATH2.
            mVideoWorkAdapter.setVideoType(2);
            notifyVideoData(Constants.WORK_VIDEO_PATH1);
            spinner.setSelection(2);
        } else {
            mVideoWorkAdapter.setVideoType(1);
            notifyVideoData(Constants.WORK_VIDEO_PATH2);
            spinner.setSelection(1);
        }

    }

    public void initData() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // The order of these labels fixes the spinner positions 0, 1 and 2 that setSpinnerSelect
        // passes to setSelection.
        dataList = new ArrayList<>();
        dataList.add("音频作品");
        dataList.add("图片转视频");
        dataList.add("视频作品");

        getData();

        lastPlayPosition = -1; //标识没有播放任何音频
        audioFilesList = new ArrayList<>();
        voiceFilesList = new ArrayList<>();
        // A null listing leaves the audio list empty. Each file name becomes an entry with both
        // boolean flags false.
        List<String> filesName = FileUtil.getVoiceFilesName(Constants.WORK_PATH, ".mp3");
        List<MyWorkEntry> tempList = new ArrayList<>();

        if (filesName != null) {
            for (String fileName : filesName) {
                tempList.add(new MyWorkEntry(fileName, false, false));
            }
        }
        audioFilesList.clear();
        audioFilesList.addAll(tempList);

        // Each adapter keeps the same list instance it is given here, so later updates clear and
        // refill these lists in place rather than replacing them, which keeps the adapters on
        // current data.
        mAudioWorkAdapter = new AudioWorkAdapter(this, this, audioFilesList, this);
        audioLv.setAdapter(mAudioWorkAdapter);

        mVideoWorkAdapter = new VideoWorkAdapter(this, this, voiceFilesList, this);
        videoLv.setAdapter(mVideoWorkAdapter);

        // The audio list is always shown first; a sticky WorkEntry can switch the view afterwards.
        setSpinnerSelect("音频作品");

    }

    public void initListeners() {
        // The closed spinner uses adapter_topbar_spinner, while dropdown rows are inflated from
        // spinner_dropdown_style and reuse convertView when one is passed in.
        spinnerAdapter = new ArrayAdapter<String>(WorkActivity.this, R.layout.adapter_topbar_spinner, dataList) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.spinner_dropdown_style, parent, false);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.spinner_item_tv);
                tv.setText(getItem(position));
                return convertView;
            }
        };

        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String typeShow = spinnerAdapter.getItem(position);
                // Keeping typeName in step with the selection makes the delete toggle act on the
                // list that is actually visible.
                typeName = typeShow;
                if (typeShow.equals("音频作品")) {
                    videoLv.setVisibility(View.GONE);
                    audioLv.setVisibility(View.VISIBLE);
                    cloudIv.setVisibility(View.GONE);
                } else if (typeShow.equals("视频作品")) {
                    mVideoWorkAdapter.setVideoType(2);
                    notifyVideoData(Constants.WORK_VIDEO_PATH1);
                } else {
                    mVideoWorkAdapter.setVideoType(1);
                    notifyVideoData(Constants.WORK_VIDEO_PATH2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Rescans the directory on every call, shows the video list and the cloud icon, and hides the
     * audio list.
     */
    private void notifyVideoData(String path) {
        videoLv.setVisibility(View.VISIBLE);
        audioLv.setVisibility(View.GONE);
        cloudIv.setVisibility(View.VISIBLE);
        List<String> filesName = FileUtil.getVoiceFilesName(path, ".mp4");
        List<MyWorkEntry> tempList = new ArrayList<>();
        if (filesName != null) {
            for (String fileName : filesName) {
                tempList.add(new MyWorkEntry(fileName, false, false));
            }
            MyLog.i(TAG, filesName.toString());
        }
        // The list is refilled in place so that mVideoWorkAdapter, which holds this same instance,
        // sees the new entries before notifyDataSetChanged.
        voiceFilesList.clear();
        voiceFilesList.addAll(tempList);
        mVideoWorkAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_right, R.id.ll_back, R.id.cloud_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // Each press flips the flag, and every entry of the visible list then receives the
                // same value.
                if (isVisibleDel) {
                    isVisibleDel = false;
                } else {
                    isVisibleDel = true;
                }
                try {
                    if ("音频作品".equals(typeName)) {//音频作品
                        // The same entry objects are copied out and back into the original list,
                        // so the list instance the adapter holds is kept.
                        List<MyWorkEntry> tempList = new ArrayList<>();
                        for (MyWorkEntry workEntry : audioFilesList) {
                            workEntry.setDel(isVisibleDel);
                            tempList.add(workEntry);
                        }
                        audioFilesList.clear();
                        audioFilesList.addAll(tempList);
                        mAudioWorkAdapter.notifyDataSetChanged();

                    } else {//图片转视频、视频作品
                        List<MyWorkEntry> tempList = new ArrayList<>();
                        for (MyWorkEntry workEntry : voiceFilesList) {
                            workEntry.setDel(isVisibleDel);
                            tempList.add(workEntry);
                        }
                        voiceFilesList.clear();
                        voiceFilesList.addAll(tempList);
                        mVideoWorkAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_back:
                backActivity();
                break;
            case R.id.cloud_iv:
                // The cloud icon is visible only in the two video modes; notifyVideoData shows it
                // and the audio branches hide it.
                Intent intent = new Intent(this, UploadedWorkActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    private void backActivity() {
        // For the four listed source names, a sticky MainEvent is posted before MainActivity
        // starts, so it can be picked up on registration even after this activity has finished.
        // Any other source only finishes.
        if (GeneralUtils.isNotNullOrZeroLenght(className)) {
            if ("AudioPayFragment".equals(className)
                    || "VipPayVideoFragment".equals(className)
                    || "PreviewFragment".equals(className)
                    || "ImgToVideoEditFragment".equals(className)) {
                EventBus.getDefault().postSticky(new MainEvent("WorkActivity"));

                MainActivity.start(WorkActivity.this);
                finish();
                MyLog.i(TAG, "backActivity: " + getSupportFragmentManager().getBackStackEntryCount() + ", "
                        + getFragmentManager().getBackStackEntryCount());
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Reuses the existing player after reset(), or creates one when playerRelease has nulled it.
     * Playback starts only when asynchronous preparation reports ready. On completion the player
     * is reset and the marked row is cleared.
     */
    private void playerMusic(String path) {
        if (GeneralUtils.isNull(mMediaPlayer)) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setDataSource(path);

            // 异步准备
            mMediaPlayer.prepareAsync();
            // 设置一个准备的监听
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    mMediaPlayer.reset();
                    MyLog.i(TAG, "onCompletion: ");
                    if (lastPlayPosition != -1) {
                        audioFilesList.get(lastPlayPosition).setPlaying(false);
                        lastPlayPosition = -1;
                        mAudioWorkAdapter.notifyDataSetChanged();
                    }

                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放或停止音频，1 播放，其他停止
     */
    @Override
    public void onItemPlayClickListener(int position, int flag) {
        // The file path is WORK_PATH, a separator and the row's name; for example, a row named
        // x.mp3 gives WORK_PATH/x.mp3.
        String path = Constants.WORK_PATH + File.separator + audioFilesList.get(position).getWorkName();
        MyLog.i(TAG, "MyWorkAdapter: onItemPlayClickListener, " + path + ", " + flag);
        // When flag is 1, the previous row is cleared before the new one is marked, so at most one
        // row shows as playing. Example: row 2 is playing and row 5 is tapped, so row 2 becomes
        // false, row 5 becomes true and lastPlayPosition is 5.
        if (flag == 1) {
            if (lastPlayPosition != -1) {
                audioFilesList.get(lastPlayPosition).setPlaying(false);
            }
            audioFilesList.get(position).setPlaying(true);
            lastPlayPosition = position;
            playerMusic(path);

        } else {
            audioFilesList.get(position).setPlaying(false);
            mMediaPlayer.stop();
        }
        mAudioWorkAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLoadClickListener(int position) {

    }

    /**
     * 设置音频 彩铃
     */
    @Override
    public void onItemReturnClickListener(String path) {
        // Integer division truncates the duration in milliseconds. For example, 47999 ms gives 47
        // and passes, while 48000 ms gives 48 and is rejected; 3999 ms gives 3 and is rejected,
        // while 4000 ms gives 4 and passes.
        int sumTime = GeneralUtils.getAudioSumTime(path) / 1000;
        MyLog.i(TAG, "onItemReturnClickListener: " + sumTime);
        if (sumTime > 47) {
            ToastUtil.makeText(this, "设置彩铃音频时长不能超过48秒");
            return;
        }
        if (sumTime < 4) {
            ToastUtil.makeText(this, "设置彩铃音频时长不能少于5秒");

            return;
        }
        // Clears the playing row and releases the player before SetCailingActivity opens, so no
        // audio keeps playing behind it.
        if (lastPlayPosition != -1) {
            audioFilesList.get(lastPlayPosition).setPlaying(false);
            mAudioWorkAdapter.notifyDataSetChanged();
            lastPlayPosition = -1;
        }
        playerRelease();
        SetCailingActivity.start(this, path);
    }

    @Override
    public void onItemPlayClickListener(int position) {

    }

    /**
     * Setting the field to null makes the next playerMusic call create a fresh player.
     */
    private void playerRelease() {
        try {
            if (GeneralUtils.isNotNull(mMediaPlayer)) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            lastPlayPosition = -1;
        } catch (Exception e) {

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The back key goes through backActivity and is consumed, so the navigation that depends on
     * the source screen applies instead of the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the audio player and all video players, then clears the view bindings and the
        // EventBus registration that onCreate set up.
        playerRelease();
        JCVideoPlayer.releaseAllVideos();
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
