/*
 * Lists audio files found on the device, keeps the mp3 files longer than ten seconds, and lets the
 * user preview them with one shared MediaPlayer. Choosing a row, or the default option, returns
 * bgmName and bgmPath to the caller through setResult(11) and closes the screen. onCreate must
 * call initAdapter before getLocalMusicData, because the loader fills audioList and notifies
 * mAdapter. lastPlayPosition records which row was last started, and the code writes play status 1
 * or 3 into the entries for the adapter to display. onDestroy releases the player before the views
 * are unbound.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecoration;
import com.jalsator.texttospeechyuanli.adapter.HamanDubMusicAdapter;
import com.jalsator.texttospeechyuanli.entry.AudioEntry;
import com.jalsator.texttospeechyuanli.tool.cache.MusicUtil;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;

public class LocalMusicActivity extends AppCompatActivity {
    private static String TAG = "LocalMusicActivity";
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    private Unbinder unbinder;
    private HamanDubMusicAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so the list is updated by clearing and
     * refilling it and then calling notifyDataSetChanged; assigning a new list would leave the
     * adapter showing the old one.
     */
    private ArrayList<AudioEntry> audioList;
    /**
     * Created lazily in playMusic and reused across rows; it is set to null whenever it is
     * released.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * -1 means that no row has been played yet, so there is no earlier row whose status needs
     * resetting.
     */
    private int lastPlayPosition = -1;

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    /**
     * The default option returns an empty name and path with the same result code that a chosen
     * row uses.
     */
    @OnClick(R.id.tv_setDefaultBgm)//设为默认背景音乐
    void onRightClick() {
        Intent intent = new Intent(getActivity(), UploadDubResourceActivity.class);
        intent.putExtra("bgmName", "");
        intent.putExtra("bgmPath", "");
        setResult(11, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music);
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText("本地音乐");

        initRecyclerView();
        initAdapter();

        getLocalMusicData();
    }

    private void initAdapter() {
        audioList = new ArrayList<>();
        mAdapter = new HamanDubMusicAdapter(getActivity(), audioList);
        mAdapter.setOnItemClickListener(new HamanDubMusicAdapter.OnItemClickListener() {
            @Override
            public void onChoiceClick(View view, int position) {
                MyLog.i(TAG, "onChoiceClick: fileName=" + audioList.get(position).fileName + ", fileUrl=" + audioList.get(position).fileUrl);
                Intent intent = new Intent(getActivity(), UploadDubResourceActivity.class);
                // The name sent back drops the extension: "song.mp3" becomes "song".
                intent.putExtra("bgmName", audioList.get(position).fileName.substring(0, audioList.get(position).fileName.lastIndexOf(".")));
                intent.putExtra("bgmPath", audioList.get(position).fileUrl);
                setResult(11, intent);
                finish();
            }

            @Override
            public void onPlayClick(View view, int position) {
                // Read before release(), which nulls the player while it is playing, so this still
                // shows whether a sound was playing.
                boolean wasPlaying = GeneralUtils.isNotNull(mMediaPlayer) && mMediaPlayer.isPlaying();
                release();

                // Tapping the row that is playing stops it and gives it status 3. Otherwise the row
                // is played again.
                if (lastPlayPosition == position && wasPlaying) {
                    audioList.get(lastPlayPosition).setPlayStatus(3);
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                // The row played before is set back to status 3 before switching. For example,
                // with row 2 playing and row 5 tapped, row 2 becomes 3 and then row 5 starts.
                if (lastPlayPosition != -1) {
                    audioList.get(lastPlayPosition).setPlayStatus(3);
                    mAdapter.notifyDataSetChanged();
                }

                lastPlayPosition = position;
                playMusic(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRecyclerView() {
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置每个Item的间距
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 6)));
        //设置RecyclerView不获取焦点
        mRecyclerView.setFocusable(false);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
    }

    //加载本地音乐文件
    public void getLocalMusicData() {
        ArrayList<AudioEntry> audios = MusicUtil.getLocalAudios(getActivity());

        ArrayList<AudioEntry> voiceList = new ArrayList<>();
        if (!GeneralUtils.isNullOrZeroSize(audios)) {
            // Logs the first entry only, when one exists.
            MyLog.i(TAG, "getLocalMusicData: " + audios.get(0).fileName + ", " + audios.get(0).fileUrl + ", " + audios.get(0).duration + ", " + audios.get(0).mime);
        }
        for (int i = 0; i < audios.size(); i++) {
            //只加载时长超过10秒的mp3文件
            if (audios.get(i).fileName.endsWith("mp3") && audios.get(i).duration > 10000) {
                voiceList.add(audios.get(i));
            }
        }

        // The empty state also shows when the device has audio files but none of them passes the
        // filter.
        if (GeneralUtils.isNullOrZeroSize(voiceList)) {
            //空页面
            emptyLoading();
        } else {
            //加载成功
            hideLoading();
            // The list is cleared and then refilled so the adapter keeps the same list instance.
            audioList.clear();
            audioList.addAll(voiceList);
            mAdapter.notifyDataSetChanged();
        }
    }

    //播放音乐
    private void playMusic(final int position) {
        // Only paths starting with "http" need the network; local files play while offline.
        if (audioList.get(position).fileUrl.startsWith("http") && !NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "网络异常~");
            return;
        }

        String musicPath = audioList.get(position).fileUrl;
        if (GeneralUtils.isNull(mMediaPlayer)) {
            mMediaPlayer = new MediaPlayer();
        }
        // reset() returns a reused player to its idle state, so setDataSource can be called again
        // after earlier playback.
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(musicPath);
            // prepareAsync returns at once. Playback starts in onPrepared, which is also where the
            // row gets status 1, so the row shows status 1 only once the audio is ready.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    audioList.get(position).setPlayStatus(1);
                    mAdapter.notifyDataSetChanged();

                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the row returns to status 3 and the player is reset but kept.
                    // The next tap on the same row therefore sees nothing playing and plays the
                    // row again.
                    audioList.get(position).setPlayStatus(3);
                    mAdapter.notifyDataSetChanged();

                    mMediaPlayer.reset();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 正在加载
     */
    public void showLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    /**
     * 加载成功
     */
    public void hideLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    /**
     * 加载失败
     */
    public void failLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * 加载数据为空
     */
    public void emptyLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    /**
     * Frees the player only while it is playing; otherwise the player is kept, and playMusic
     * resets it before reuse.
     */
    private void release() {
        if (GeneralUtils.isNotNull(mMediaPlayer)) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player in any state (playing, preparing or idle) before the views are unbound.
        if (GeneralUtils.isNotNull(mMediaPlayer)) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Lets the anonymous adapter and player listeners refer to the activity.
     */
    public Activity getActivity() {
        return this;
    }
}
