/*
 * Shows sample audio and video cases in a two-group expandable list and plays the audio samples
 * through one shared MediaPlayer. requestData fetches the cases, stores audio then video in
 * caseList and expands both groups. The adapter's play listeners toggle an audio item, remember it
 * in lastPlayPosition and set the play status the adapter shows, while playerMusic's prepare and
 * completion callbacks move that status on. Starting a video, pausing the page or destroying it
 * releases the player.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kennyc.view.MultiStateView;
import com.umeng.analytics.MobclickAgent;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.CaseExpandableAdapter;
import com.jalsator.texttospeechyuanli.entry.CaseResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaseFragment extends BaseFragment {
    @BindView(R.id.ll_back)
    LinearLayout backLayout;
    @BindView(R.id.case_elv)
    ExpandableListView caseElv;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    private Unbinder unbinder;
    private CaseExpandableAdapter mCaseExpandableAdapter;
    private String TAG = CaseFragment.class.getSimpleName();
    private Call<CaseResp> mCaseCallback;
    /**
     * Group 0 is the audio list and group 1 the video list, in the order of the two group titles
     * given to the adapter; every play handler here indexes group 0 only.
     */
    private List<List<CaseResp.AudioAndVideoBean>> caseList;
    /**
     * Shared by every audio item; it is null after releaseMediaPlay and is recreated by
     * playerMusic when needed.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Position in the audio group of the item last started, or -1 for none; that item is set back
     * to status 3 when another item starts or playback ends.
     */
    private int lastPlayPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_case, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        backLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        requestData();
        // Created once and later refilled in place, so it stays the same object that the adapter
        // receives on the next line.
        caseList = new ArrayList<>();
        mCaseExpandableAdapter = new CaseExpandableAdapter(getContext(), new String[]{"音频案例", "视频案例"}, caseList);
    }

    @OnClick({R.id.again_load})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.again_load) {
            // Retry taps during loading are ignored so requests do not pile up.
            if (multiStateView.getViewState() == MultiStateView.VIEW_STATE_LOADING)
                return;
            requestData();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mCaseExpandableAdapter.setOnItemVideoPlayListener(new CaseExpandableAdapter.OnItemVideoPlayListener() {
            @Override
            public void onItemVideoPlayListener(View view, int position) {
                // Starting a video puts the remembered audio item back to status 3 and releases
                // the player, so the audio stops under the video.
                if (lastPlayPosition != -1) {
                    if (GeneralUtils.isNotNull(mMediaPlayer)) {
                        caseList.get(0).get(lastPlayPosition).setPlayStatus(3);
                        mCaseExpandableAdapter.setNotifyDataChanged();
                    }
                }
                lastPlayPosition = -1;
                if (GeneralUtils.isNotNull(mMediaPlayer)) {
                    mMediaPlayer.release();
                }
                MyLog.i(TAG, "onItemVideoPlayListener");
            }
        });
        mCaseExpandableAdapter.setOnItemPlayListener(new CaseExpandableAdapter.OnItemPlayListener() {
            @Override
            public void onItemPlayListener(View view, int position) {
                // Without a network, the tap only shows a toast and no state changes.
                if (!NetworkUtils.isNetworkEnabled(getActivity())) {
                    ToastUtil.makeText(getContext(), "网络不畅通~");
                    return;
                }
                try {
                    MyLog.i(TAG, "onItemPlayListener");
                    // Any video and the current audio stop before the item is checked, so both
                    // branches below end the previous sound. Since the player is now null,
                    // playerMusic builds a new one.
                    JCVideoPlayer.releaseAllVideos();
                    releaseMediaPlay();
                    CaseResp.AudioAndVideoBean audioBean = caseList.get(0).get(position);
                    String musicURL = audioBean.getMusicURL();
                    // Status 0 or 3 starts this item. For example, with item 0 playing (status 1,
                    // lastPlayPosition 0), tapping item 2 sets item 0 to 3, lastPlayPosition to 2
                    // and item 2 to 4 until preparation finishes.
                    if (audioBean.getPlayStatus() == 0 || audioBean.getPlayStatus() == 3) {
                        if (lastPlayPosition != -1) {
                            caseList.get(0).get(lastPlayPosition).setPlayStatus(3);
                        }
                        lastPlayPosition = position;
                        audioBean.setPlayStatus(4);
                        playerMusic(musicURL, position);
                    } else {
                        // Any other status, such as the 1 or 4 given to the current item, only
                        // marks it 3, since its sound was already released above.
                        audioBean.setPlayStatus(3);
                    }
                    mCaseExpandableAdapter.setNotifyDataChanged();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Resets the existing player or creates one, then prepares the URL asynchronously so loading
     * it does not block the calling thread.
     */
    private void playerMusic(String musicURL, int position) {
        if (GeneralUtils.isNull(mMediaPlayer)) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setDataSource(musicURL);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    MyLog.i(TAG, "onPrepared");
                    // The status moves from 4 to 1, and the sound starts only once preparation
                    // completes.
                    caseList.get(0).get(position).setPlayStatus(1);
                    lastPlayPosition = position;
                    mCaseExpandableAdapter.setNotifyDataChanged();
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end, the player is reset for reuse and the remembered item returns to
                    // status 3 with lastPlayPosition cleared.
                    mMediaPlayer.reset();
                    if (lastPlayPosition != -1) {
                        caseList.get(0).get(lastPlayPosition).setPlayStatus(3);
                        lastPlayPosition = -1;
                        mCaseExpandableAdapter.setNotifyDataChanged();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求配音案例
     */
    public void requestData() {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            // error
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }
        // loading
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mCaseCallback = NetUtils.createService(ApiService.class, "http://api.tts-service.example:8055/")
                .getCaseList("配音师", "1.1");
        mCaseCallback.enqueue(new Callback<CaseResp>() {
            @Override
            public void onResponse(Call<CaseResp> call, Response<CaseResp> response) {
                CaseResp caseResp = response.body();
                // A null body, which Retrofit returns for an unsuccessful HTTP response, shows the
                // empty state.
                if (GeneralUtils.isNotNull(caseResp)) {
                    List<List<CaseResp.AudioAndVideoBean>> mTempCaseList = new ArrayList<>();
                    mTempCaseList.add(caseResp.getAudioList());
                    mTempCaseList.add(caseResp.getVideoList());
                    caseList.clear();
                    caseList.addAll(mTempCaseList);
                    mCaseExpandableAdapter.setNotifyDataChanged();
                    caseElv.setAdapter(mCaseExpandableAdapter);
                    // Read right after setAdapter, while every group is still collapsed, getCount
                    // equals the number of groups (here 2), so the loop expands both audio and
                    // video.
                    int groupCount = caseElv.getCount();
                    for (int count = 0; count < groupCount; count++) {
                        caseElv.expandGroup(count);
                    }
                    // content
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    // empty
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }

            @Override
            public void onFailure(Call<CaseResp> call, Throwable t) {
                // The null check covers a cancel from onDestroy, which can report here after
                // unbind has set multiStateView to null.
                if (multiStateView != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }
        });
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("案例");
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(MyApplication.mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on pause stops the audio when the page leaves the screen; the next tap builds
        // a new player.
        releaseMediaPlay();
    }

    /**
     * 释放音频播放资源
     */
    private void releaseMediaPlay() {
        if (GeneralUtils.isNotNull(mMediaPlayer)) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops videos and audio, clears the bindings, then cancels any case request still
        // running.
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        releaseMediaPlay();
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
        if (GeneralUtils.isNotNull(mCaseCallback)) {
            mCaseCallback.cancel();
        }
    }
}
