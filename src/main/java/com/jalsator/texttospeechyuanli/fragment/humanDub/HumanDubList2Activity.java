/*
 * Shows a list of dubbing voice hosts, split into male and female RecyclerViews, with a switch
 * between a general tier and a high tier. onCreate builds both lists and adapters, then
 * getAnchorListData fetches tier "1" and, only on success, chains getHighAnchorListData for tier
 * "2". The general rows are shown at once and the high rows are cached until the high tab is
 * chosen. Both list listeners share lastPlayPosition and lastPlayWomen to track one selected row
 * across the two lists, and onPause stops playback and cancels the in-flight request.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecorationBottom;
import com.jalsator.texttospeechyuanli.adapter.HumanDubList2Adapter;
import com.jalsator.texttospeechyuanli.entry.HumanDub2Resp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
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
 * 配音主播列表
 */

public class HumanDubList2Activity extends AppCompatActivity {
    private String TAG = "HumanDubList2";

    /*RecyclerView*/
    @BindView(R.id.rv_men)
    RecyclerView mRvMen;
    @BindView(R.id.rv_women)
    RecyclerView mRvWomen;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    @BindView(R.id.toolbar_title)
    TextView mTvTitle;

    /*自定义布局*/
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /*适配器*/
    private HumanDubList2Adapter mMenAdapter;
    private HumanDubList2Adapter mWomenAdapter;

    /*数据源*/
    private List<HumanDub2Resp.ListBean> dubMenList;
    /**
     * dubMenList and dubWomenList are the same list objects handed to the adapters, so they are
     * only cleared and refilled, never reassigned. The High/General lists cache each tier's rows
     * per sex, and the tab handlers and the general response copy them in.
     */
    private List<HumanDub2Resp.ListBean> dubHighMenList;
    private List<HumanDub2Resp.ListBean> dubGeneralMenList;
    private List<HumanDub2Resp.ListBean> dubWomenList;
    private List<HumanDub2Resp.ListBean> dubHighWomenList;
    private List<HumanDub2Resp.ListBean> dubGeneralWomenList;

    /*播放*/
    private MediaPlayer mMediaPlayer;
    /**
     * A value of -1 means no row is selected. It is reset whenever the list contents are replaced,
     * because an old index would point at a different host.
     */
    private int lastPlayPosition = -1;// 上次播放的条目下标
    /**
     * True when lastPlayPosition belongs to the women list, false when it belongs to the men list.
     */
    private boolean lastPlayWomen;

    /*加载框*/
    private Dialog loadingDialog;

    private Unbinder unbinder;

    //网络请求接口回调
    private Call<HumanDub2Resp> mCallback;

    @OnClick({R.id.again_load})
    public void onAgainLoadClick() {
        // Retry entry from the error or empty view: it returns to the loading state and reruns the
        // whole general-then-high chain.
        showLoading();
        //请求数据
        getAnchorListData();
    }

    @OnClick({R.id.rb_generalAnchor})
    void onGeneralAnchorClick() {
        // Playback and the selection are dropped before the swap because row positions change.
        // While the index is -1, lastPlayWomen has no effect, since both play handlers check the
        // index first.
        release();
        lastPlayPosition = -1;
        dubMenList.clear();
        dubMenList.addAll(dubGeneralMenList);
        mMenAdapter.notifyDataSetChanged();

        dubWomenList.clear();
        dubWomenList.addAll(dubGeneralWomenList);
        mWomenAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rb_highAnchor})
    void onHighAnchorClick() {
        // If the high request has not succeeded yet, the high caches are empty and both lists go
        // blank. If it returned nothing, they keep their earlier contents.
        release();
        lastPlayPosition = -1;
        dubMenList.clear();
        dubMenList.addAll(dubHighMenList);
        mMenAdapter.notifyDataSetChanged();

        dubWomenList.clear();
        dubWomenList.addAll(dubHighWomenList);
        mWomenAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.toolbar_back})
    void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_human_dub_list2);
        unbinder = ButterKnife.bind(this);

        mTvTitle.setText("配音主播");
        // Scrolls to the top of the page, so the title and tabs are visible at start.
        mScrollView.fullScroll(View.FOCUS_UP);
        //rv初始化
        initRecyclerView();
        //请求接口数据
        getAnchorListData();
    }

    /**
     * 获取主播数据 存入dubList数组显示
     */
    public void getAnchorListData() {
        // The host category comes from the launching intent. Tier "1" requests the general hosts,
        // and getHighAnchorListData sends the same category with "2".
        String dub_type = getIntent().getStringExtra("dubType");

        //根据 tag请求语音数据
        mCallback = NetUtils.createService(ApiService.class, "http://api.dubbing.example:8055/")
            .getGeneralHumanDubList(dub_type, "1");

        // Callbacks run asynchronously, so the lists must already exist, which is why
        // initRecyclerView runs before this call in onCreate.
        mCallback.enqueue(new Callback<HumanDub2Resp>() {
            @Override
            public void onResponse(Call<HumanDub2Resp> call, Response<HumanDub2Resp> response) {
                HumanDub2Resp dub = response.body();
                // A null body, such as from a non-2xx response, or an empty list shows the empty
                // view instead of the error view, and the high-tier request is then never made.
                if (GeneralUtils.isNull(dub) || GeneralUtils.isNullOrZeroSize(dub.getList())) {
                    emptyLoading();
                    return;
                }
                //分别添加男、女主播
                dubGeneralWomenList.clear();
                dubGeneralMenList.clear();
                for (int i = 0; i < dub.getList().size(); i++) {
                    // "女".equals tolerates a null sex, so rows with no sex or any other value go
                    // to the men list.
                    if ("女".equals(dub.getList().get(i).getSex()))
                        dubGeneralWomenList.add(dub.getList().get(i));
                    else
                        dubGeneralMenList.add(dub.getList().get(i));
                }
                Log.i(TAG, "onResponse: " + dub.getList().toString());
                lastPlayPosition = -1;
                dubMenList.clear();
                dubMenList.addAll(dubGeneralMenList);
                mMenAdapter.notifyDataSetChanged();
                dubWomenList.clear();
                dubWomenList.addAll(dubGeneralWomenList);
                mWomenAdapter.notifyDataSetChanged();

                //主播分等级，再次请求所有高端配音主播
                getHighAnchorListData();
            }

            @Override
            public void onFailure(Call<HumanDub2Resp> call, Throwable t) {
                // The error view holds the again_load button, which restarts from the general
                // request.
                failLoading();
                MyLog.i(TAG, "onFailure: 获取普通主播数据");
            }
        });
    }

    /**
     * 获取高端主播数据 存入高端主播数组
     */
    public void getHighAnchorListData() {
        String dub_type = getIntent().getStringExtra("dubType");

        //根据 tag请求语音数据
        mCallback = NetUtils.createService(ApiService.class, "http://api.dubbing.example:8055/")
            .getGeneralHumanDubList(dub_type, "2");

        mCallback.enqueue(new Callback<HumanDub2Resp>() {
            @Override
            public void onResponse(Call<HumanDub2Resp> call, Response<HumanDub2Resp> response) {
                HumanDub2Resp dub = response.body();
                if (GeneralUtils.isNull(dub) || GeneralUtils.isNullOrZeroSize(dub.getList())) {
                    hideLoading();
                    return;
                }
                // The loading state ends here, or above when the high-tier response is empty, so
                // the general lists stay displayed.
                hideLoading();

                //分别添加男、女主播
                dubHighWomenList.clear();
                dubHighMenList.clear();
                for (int i = 0; i < dub.getList().size(); i++) {
                    if ("女".equals(dub.getList().get(i).getSex()))
                        dubHighWomenList.add(dub.getList().get(i));
                    else
                        dubHighMenList.add(dub.getList().get(i));
                }
            }

            @Override
            public void onFailure(Call<HumanDub2Resp> call, Throwable t) {
                // A failed high request shows the error view even though the general lists were
                // already filled.
                failLoading();
                MyLog.i(TAG, "onFailure: 获取高端主播数据");
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager mel = new LinearLayoutManager(getActivity());
        // The 10 dp gap is converted to pixels for the decoration, one per RecyclerView.
        mRvMen.addItemDecoration(new SpacesItemDecorationBottom(DensityUtil.dip2px(getActivity(), 10)));
        mRvMen.setLayoutManager(mel);
        //初始化适配器
        initMenAdapter();

        LinearLayoutManager wel = new LinearLayoutManager(getActivity());
        mRvWomen.addItemDecoration(new SpacesItemDecorationBottom(DensityUtil.dip2px(getActivity(), 10)));
        mRvWomen.setLayoutManager(wel);
        //初始化适配器
        initWomenAdapter();
    }

    /**
     * 初始化男主播适配器
     */
    private void initMenAdapter() {
        // The backing lists are created here, before the adapter that wraps dubMenList, so that
        // every later clear/addAll reaches the adapter.
        dubMenList = new ArrayList<>();
        dubHighMenList = new ArrayList<>();
        dubGeneralMenList = new ArrayList<>();

        if (mMenAdapter == null) {
            mMenAdapter = new HumanDubList2Adapter(getActivity(), dubMenList);
            mMenAdapter.setOnItemClickListener(new HumanDubList2Adapter.OnItemClickListener() {
                @Override
                public void onPlayClick(View view, int position) {
                    // release only tears the player down when it is playing, so a paused or idle
                    // player survives.
                    release();

                    // Tapping the selected row of this list again clears its status and keeps
                    // the index unchanged.
                    if (lastPlayPosition == position && !lastPlayWomen) {
                        dubMenList.get(lastPlayPosition).setStatus(0);
                        mMenAdapter.notifyDataSetChanged();
                        return;
                    }

                    // A previous selection is cleared only when it belongs to this list. For
                    // example, with women row 2 selected, tapping men row 2 skips both branches
                    // and sets index 2 with lastPlayWomen false.
                    if (lastPlayPosition != -1 && !lastPlayWomen) {
                        dubMenList.get(lastPlayPosition).setStatus(0);
                        mMenAdapter.notifyDataSetChanged();
                    }
                    lastPlayPosition = position;
                    lastPlayWomen = false;
                }

                @Override
                public void onItemClick(View view, int position) {
                    MyLog.i("HumanDub", "onUseClick: ");

                    Intent intent = new Intent(getActivity(), HumanDubDetailActivity.class);
                    // The cast requires ListBean to be Parcelable, otherwise it throws
                    // ClassCastException. The detail screen reads the host under
                    // "humanDubDetailBean".
                    intent.putExtra("humanDubDetailBean", (Parcelable) dubMenList.get(position));
                    // The category is forwarded unchanged so the detail screen works on the same
                    // dubbing type.
                    intent.putExtra("dubType", getIntent().getStringExtra("dubType"));
                    startActivity(intent);
                }
            });
        }
        mRvMen.setAdapter(mMenAdapter);
    }

    /**
     * 初始化女主播适配器
     */
    private void initWomenAdapter() {
        dubWomenList = new ArrayList<>();
        dubHighWomenList = new ArrayList<>();
        dubGeneralWomenList = new ArrayList<>();

        if (mWomenAdapter == null) {
            mWomenAdapter = new HumanDubList2Adapter(getActivity(), dubWomenList);
            mWomenAdapter.setOnItemClickListener(new HumanDubList2Adapter.OnItemClickListener() {
                @Override
                public void onPlayClick(View view, int position) {
                    release();

                    // Mirrors the men listener, with lastPlayWomen true marking the selection as
                    // belonging to this list.
                    if (lastPlayPosition == position && lastPlayWomen) {
                        dubWomenList.get(lastPlayPosition).setStatus(0);
                        mWomenAdapter.notifyDataSetChanged();
                        return;
                    }

                    if (lastPlayPosition != -1 && lastPlayWomen) {
                        dubWomenList.get(lastPlayPosition).setStatus(0);
                        mWomenAdapter.notifyDataSetChanged();
                    }
                    lastPlayPosition = position;
                    lastPlayWomen = true;
                }

                @Override
                public void onItemClick(View view, int position) {
                    MyLog.i("HumanDub", "onUseClick: ");

                    Intent intent = new Intent(getActivity(), HumanDubDetailActivity.class);
                    intent.putExtra("humanDubDetailBean", (Parcelable) dubWomenList.get(position));
                    intent.putExtra("dubType", getIntent().getStringExtra("dubType"));
                    startActivity(intent);
                }
            });
        }
        mRvWomen.setAdapter(mWomenAdapter);
    }

    /**
     * 播放
     */
    private void playMusic(int position, String musicUrl) {
        // Without a network connection, only a toast is shown and the player is left untouched.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "网络异常~");
            return;
        }

        // The player is created only when missing, because release() nulls it. reset returns an
        // existing one to the idle state, which setDataSource requires.
        if (GeneralUtils.isNull(mMediaPlayer))
            mMediaPlayer = new MediaPlayer();
        mMediaPlayer.reset();

        // Cancelling the loading dialog takes the negative branch, which releases the player while
        // it is still preparing.
        loadingDialog = DialogUIUtils.showLoading(getActivity(), "正在加载",
            true, true, true, false).setListener(new DialogUIListener() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
                MyLog.i(TAG, "onNegative");
                mMediaPlayer.release();
            }
        }).show();

        try {
            mMediaPlayer.setDataSource(musicUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only after asynchronous preparation completes, and the
                    // loading dialog closes at the same moment.
                    loadingDialog.dismiss();
                    mMediaPlayer.start();
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the selection is cleared and the player reset to idle, so the
                    // next playMusic can reuse it.
                    lastPlayPosition = -1;
                    mMediaPlayer.reset();
                }
            });
        } catch (IOException e) {
            // A failed setDataSource is only logged, and the loading dialog shown above stays
            // open.
            e.printStackTrace();
        }
    }

    /**
     * 释放媒体播放器
     */
    private void release() {
        // Nulling the field makes the next playMusic build a fresh MediaPlayer, since a released
        // one cannot be reused.
        if (GeneralUtils.isNotNull(mMediaPlayer) && mMediaPlayer.isPlaying()) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    //设置显示加载中
    public void showLoading() {
        // The four methods below switch the same MultiStateView between its loading, content,
        // error and empty layouts.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    //设置显示正常
    public void hideLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    //设置显示错误
    public void failLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    //设置显示空白
    public void emptyLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    /**
     * 生命周期 - 暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled Retrofit call reports through onFailure, so pausing mid-request leaves the
        // error view showing for a retry.
        release();
        if (GeneralUtils.isNotNull(mCallback)) {
            mCallback.cancel();
            mCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views and detaches the click listeners, and the null check
        // plus reset keeps it to one call.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Lets the adapter, dialog and intent code use the activity as its Context the way a fragment
     * would.
     */
    public Activity getActivity() {
        return this;
    }
}
