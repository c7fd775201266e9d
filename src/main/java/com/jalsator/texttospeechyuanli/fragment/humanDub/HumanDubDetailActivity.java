/*
 * Shows one voice performer's profile and a list of their sample recordings, plays one sample at a
 * time, and opens UploadTextActivity for a chosen sample. onCreate binds the views, fills the
 * header from the Parcelable in the launching intent, builds the list and then requests the
 * performer's samples. The Retrofit callback switches the MultiStateView between empty, content
 * and error. Playback shares one MediaPlayer and lastPlayPosition across the item-click handler,
 * playMusic and the prepare and completion listeners, and each item's status (1 once started, 0
 * when stopped) drives what the adapter shows; onPause and onDestroy release the player.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.HumanDubDetailAdapter;
import com.jalsator.texttospeechyuanli.entry.HumanDub2Resp;
import com.jalsator.texttospeechyuanli.entry.HumanDubInfoResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 配音员详情页面
 */
public class HumanDubDetailActivity extends AppCompatActivity {

    private String TAG = "HumanDubDetail";

    //请求体
    private Call<HumanDubInfoResp> mCallback;
    //加载动画
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_anchorHead)
    ImageView mIvAnchorHead;

    @BindView(R.id.tv_anchorName)
    TextView mTvAnchorName;

    @BindView(R.id.tv_info)
    TextView mTvInfo;

    /**
     * Shared with the adapter by reference, so the response handler refreshes rows by clearing and
     * refilling this same object instead of replacing it.
     */
    private List<HumanDubInfoResp.ListBean.VideoInfosBean> mList;
    private HumanDubDetailAdapter mAdapter;

    /**
     * Row whose sample is playing, or -1 when none; it is set only once a sample is prepared, so
     * it stays -1 while one is still loading.
     */
    private int lastPlayPosition = -1;
    /**
     * Performer id taken from the intent and sent as text in the detail request.
     */
    private int dubId;

    private MediaPlayer mMediaPlayer;

    private Dialog loadingDialog;

    private int level = 2;   //配音员等级 -- 只用在提交配音文章使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_human_dub_detail);
        // Views must be bound before initView and initRecyclerView touch them, and the list and
        // adapter must exist before the request's callback fills them.
        unbinder = ButterKnife.bind(this);
        initView();
        // 初始化RecyclerView;
        initRecyclerView();
        getAnchorInfoData();
    }

    private void initView() {
        // The launching intent must carry this Parcelable; without it the toString call below
        // throws and the screen never opens.
        HumanDub2Resp.ListBean humanDubDetailBean = getIntent().getParcelableExtra("humanDubDetailBean");
        Log.i(TAG, "initView: " + humanDubDetailBean.toString());
        dubId = humanDubDetailBean.getPlayerId();
        level = humanDubDetailBean.getPlayerLevel();
        mTvAnchorName.setText(humanDubDetailBean.getName());
        mTvInfo.setText(humanDubDetailBean.getText());
        String imgUrl = humanDubDetailBean.getImgUrl();

        RequestOptions options = new RequestOptions()
                .circleCrop();

        Glide.with(getActivity()).load(imgUrl).apply(options) //设置圆形裁剪效果
                .into(mIvAnchorHead);
    }

    @OnClick(R.id.again_load)
    public void onAgainLoadClick() {
        showLoading();
        getAnchorInfoData();
    }

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    public void getAnchorInfoData() {
        String basestr = "http://api.voice-service.example:8055/";

        // Appending an empty string turns dubId into the text the request takes; the call is kept
        // in mCallback.
        mCallback = NetUtils.createService(ApiService.class, basestr).getHumanDubDetail(dubId + "");
        // Retrofit runs enqueue callbacks on the Android main thread, so they can change views and
        // the adapter directly.
        mCallback.enqueue(new Callback<HumanDubInfoResp>() {
            @Override
            public void onResponse(Call<HumanDubInfoResp> call, Response<HumanDubInfoResp> response) {
                HumanDubInfoResp body = response.body();

                // A null body, or a sample list the helper reports as empty, shows the empty
                // state; otherwise the old rows are replaced with the new ones.
                if (GeneralUtils.isNull(body) || GeneralUtils.isNullOrZeroSize(body.getList().getVideoInfos())) {
                    emptyLoading();
                } else {
                    hideLoading();
                    mList.clear();
                    mList.addAll(body.getList().getVideoInfos());
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<HumanDubInfoResp> call, Throwable t) {
                // A network or parsing failure shows the error state, where the retry view bound
                // to onAgainLoadClick sends the request again.
                failLoading();
                MyLog.i(TAG, "onFailure: 配音员信息");
            }
        });
    }

    //加载动画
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


    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        initAdapter();
    }

    private void initAdapter() {
        // The list is created here before the adapter receives it, so the adapter and the response
        // handler work on the same object.
        mList = new ArrayList<>();
        if (mAdapter == null) {
            mAdapter = new HumanDubDetailAdapter(getActivity(), mList);
            mAdapter.setOnItemClickListener(new HumanDubDetailAdapter.OnItemClickListener() {
                @Override
                public void onPlayClick(View view, int position) {
                    // Stops a sample that is currently playing before deciding what to do; a
                    // player that is paused or still preparing is left alone.
                    release();
                    // Example: with row 2 playing, tapping row 2 only marks it stopped; tapping
                    // row 5 marks row 2 stopped and starts loading row 5, and lastPlayPosition
                    // becomes 5 once that sample is prepared.
                    if (lastPlayPosition == position) {       //当前暂停位置与上次播放位置相同 --  停止播放，并状态
                        mList.get(lastPlayPosition).setStatus(0);
                        mAdapter.notifyDataSetChanged();
                        lastPlayPosition = -1;
                    } else if (lastPlayPosition != -1) {      //当前暂停位置与上次播放位置不同 --  上次状态修改为停止，本次状态修改为播放
                        mList.get(lastPlayPosition).setStatus(0);
                        mAdapter.notifyDataSetChanged();
                        lastPlayPosition = -1;
                        playMusic(position, mList.get(position).getContentUrl());
                    } else {     //当前暂停位置与上次播放位置不同 --  修改当前状态
                        playMusic(position, mList.get(position).getContentUrl());
                    }
                }

                @Override
                public void onUseClick(View view, int position) {
                    // Any playing row is shown as stopped before leaving for the order screen.
                    if (lastPlayPosition != -1) {
                        mList.get(lastPlayPosition).setStatus(0);
                        mAdapter.notifyDataSetChanged();
                        lastPlayPosition = -1;
                    }

                    // The chosen sample's video id is passed on under the key dubId, together with
                    // the performer level and the dubType string forwarded unchanged from this
                    // screen's intent.
                    int dubId = mList.get(position).getVideoId();

                    Intent intent = new Intent(getActivity(), UploadTextActivity.class);
                    intent.putExtra("dubId", dubId);
                    intent.putExtra("level", level);
                    intent.putExtra("dubType", getIntent().getStringExtra("dubType"));
                    startActivity(intent);
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    private void playMusic(final int position, String url) {
        // Without a network nothing is loaded and a toast is shown; row states are left unchanged.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "网络异常~");
            return;
        }
        if (GeneralUtils.isNull(mMediaPlayer)) {
            mMediaPlayer = new MediaPlayer();
        }
        // reset returns a reused player to the idle state, the only state in which setDataSource
        // is allowed.
        mMediaPlayer.reset();

        // The loading dialog stays up until the sample is prepared; its negative callback releases
        // the player and clears the field, so the next tap builds a new one.
        loadingDialog = DialogUIUtils.showLoading(getActivity(), "正在加载", true,
                true, true, false).setListener(new DialogUIListener() {

            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {
                MyLog.i(TAG, "onNegative");
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }).show();
        try {
            mMediaPlayer.setDataSource(url);
            // Preparation runs in the background, and the listeners set below handle its result.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Only now is the row marked playing and lastPlayPosition recorded, so the
                    // list shows a row as playing only once its sample has actually started.
                    loadingDialog.dismiss();
                    lastPlayPosition = position;
                    mList.get(position).setStatus(1);
                    mAdapter.notifyDataSetChanged();
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After a sample ends the player is reset, not released, so playMusic can
                    // reuse it.
                    lastPlayPosition = -1;
                    mList.get(position).setStatus(0);
                    mAdapter.notifyDataSetChanged();
                    mMediaPlayer.reset();
                }
            });
        } catch (IOException e) {
            // A bad data source only logs the stack trace.
            e.printStackTrace();
        }
    }

    //释放播放器资源
    private void release() {
        // Releases the player only while it is playing; an idle, prepared or paused player
        // survives and is either reused or released in onDestroy.
        if (GeneralUtils.isNotNull(mMediaPlayer)) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    private Unbinder unbinder;

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A player that is still preparing, or was reset after a sample ended, is released too.
        if (GeneralUtils.isNotNull(mMediaPlayer)) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Lets code written in fragment style call getActivity() here; it returns the activity itself.
     */
    private Activity getActivity() {
        return this;
    }
}
