/*
 * Shows a two-column grid of anchors fetched for one list id, with a multi-state view that
 * switches among loading, content, empty and error, and plays one item's demo clip at a time.
 * newInstance stores id and voiceType as arguments. onCreateView binds the views, then initData
 * reads the arguments, sets up the grid and enqueues the request. On success the callback builds a
 * fresh adapter and list. The audition callback, the shared MediaPlayer and lastPlayPosition move
 * each item's play status among 3, 4 and 1. Pausing releases a player that is playing, and
 * destroying releases any player, cancels the last request and unbinds the views.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kennyc.view.MultiStateView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.TtsActivity;
import com.jalsator.texttospeechyuanli.adapter.NewAnchorAdapter;
import com.jalsator.texttospeechyuanli.entry.AnchorResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAnchorFragment extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView and used and cleared in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * List id sent with the request, read from the arguments in initData; it stays 0 when the
     * fragment has no arguments.
     */
    private int id;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    private static final String TAG = "NewAnchor";
    /**
     * Backing list shared with the current adapter and indexed by adapter position in the click
     * callbacks; initAdapter replaces it with a new list each time it runs.
     */
    private List<AnchorResp.DataBean> anchorList;
    private NewAnchorAdapter mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds only the most recently enqueued call, because every request overwrites it, so
     * onDestroy cancels just that one.
     */
    private Call<AnchorResp> mCallback;
    //播放音乐的类
    private MediaPlayer mMediaPlayer;
    //记录上一次播放的位置
    private int lastPlayPosition = -1;
    /**
     * Copied onto every item of a loaded list; null when no arguments were given.
     */
    private String voiceType;

    /**
     * The keys "id" and "voiceType" must match the ones initData reads back.
     */
    public static NewAnchorFragment newInstance(int id, String type) {
        NewAnchorFragment newAnchorFragment = new NewAnchorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("voiceType", type);
        newAnchorFragment.setArguments(bundle);
        return newAnchorFragment;
    }

    /**
     * Shows the loading state again before re-requesting; the callback then replaces it with the
     * content, error or empty state.
     */
    @OnClick(R.id.again_load)
    void onAgainLoadClick() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        getAnchorListData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_anchor, container, false);
        // Binding comes before initData because the grid setup and the state changes use the bound
        // mRecyclerView and mMultiStateView.
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        // The request starts as soon as the view is created, so its callback can arrive after
        // onDestroy has unbound the views; that is why the callbacks check mMultiStateView for
        // null.
        initData();
        return view;
    }

    /**
     * Without arguments, id stays 0 and voiceType null, and the request is still sent.
     */
    public void initData() {
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            voiceType = getArguments().getString("voiceType");
        }
        initRecyclerView();
        getAnchorListData();
    }

    private void initRecyclerView() {
        // Two columns with 6 dp spacing, converted to pixels for the device density by
        // DensityUtil.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(getActivity(), 6), true));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * A null or empty list shows the empty state and leaves the grid as it was. A failure shows the
     * error state. Otherwise every item gets voiceType, the view shows the content state, and a new
     * adapter replaces the old one.
     */
    public void getAnchorListData() {
        // Logs the same two values, id and app name, that are sent as the request parameters.
        Log.i(TAG, "getAnchorListData: " + id + ", " + GeneralUtils.getAppName());
        mCallback = NetUtils.createService(ApiService.class, "http://voice-data.example/")
                .getAnchorListData(id, GeneralUtils.getAppName());
        mCallback.enqueue(new Callback<AnchorResp>() {
            @Override
            public void onResponse(Call<AnchorResp> call, Response<AnchorResp> response) {
                AnchorResp resp = response.body();
                // Retrofit's body() is null for a non-2xx response, so that case shows the error
                // state, not the empty one.
                if (resp == null) {
                    if (mMultiStateView != null) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                    return;
                }
                List<AnchorResp.DataBean> data = resp.getData();
                // An empty list returns before any adapter is built, so the grid keeps its
                // previous adapter and items.
                if (GeneralUtils.isNullOrZeroSize(data) && mMultiStateView != null) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    return;
                }
                // Each item is given this fragment's voiceType before it is shown.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setType(voiceType);
                }
                MyLog.i(TAG, "onResponse: " + resp.toString());
                if (mMultiStateView != null) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }

                // initAdapter attaches a new adapter over a new empty list, so the old items,
                // their play statuses and the old listener are dropped; clear() then acts on the
                // new list.
                initAdapter();
                anchorList.clear();
                anchorList.addAll(data);
                // The whole set is refreshed because the items were added straight into the list
                // the adapter holds.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<AnchorResp> call, Throwable t) {
                MyLog.i(TAG, "onFailure: ");
                if (mMultiStateView != null) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }

            }
        });
    }

    /**
     * Requests list 3 and appends only the items whose plat is "tx" to anchorList, then passes the
     * list to the adapter with setDate; anchorList and mAdapter must already exist from
     * initAdapter.
     */
    private void initLoad() {
        mCallback = NetUtils.createService(ApiService.class, "http://voice-data.example/")
                .getAnchorListData(3, GeneralUtils.getAppName());
        mCallback.enqueue(new Callback<AnchorResp>() {
            @Override
            public void onResponse(Call<AnchorResp> call, Response<AnchorResp> response) {
                AnchorResp resp = response.body();
                List<AnchorResp.DataBean> data = resp.getData();
                if (GeneralUtils.isNullOrZeroSize(data)) {
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    if ("tx".equals(data.get(i).getPlat())) {
                        anchorList.add(data.get(i));
                    }
                }
                mAdapter.setDate(anchorList);
                MyLog.i(TAG, "onResponse: " + resp.toString());
            }

            @Override
            public void onFailure(Call<AnchorResp> call, Throwable t) {
                MyLog.i(TAG, "onFailure: ");
            }
        });
    }

    /**
     * Same as initLoad but for list 4: items whose plat is "tx" are appended to the existing
     * anchorList and passed to setDate.
     */
    private void initLoad2() {
        mCallback = NetUtils.createService(ApiService.class, "http://voice-data.example/")
                .getAnchorListData(4, GeneralUtils.getAppName());
        mCallback.enqueue(new Callback<AnchorResp>() {
            @Override
            public void onResponse(Call<AnchorResp> call, Response<AnchorResp> response) {
                AnchorResp resp = response.body();
                List<AnchorResp.DataBean> data = resp.getData();
                if (GeneralUtils.isNullOrZeroSize(data)) {
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    if ("tx".equals(data.get(i).getPlat())) {
                        anchorList.add(data.get(i));
                    }
                }
                mAdapter.setDate(anchorList);
                MyLog.i(TAG, "onResponse: " + resp.toString());
            }

            @Override
            public void onFailure(Call<AnchorResp> call, Throwable t) {
                MyLog.i(TAG, "onFailure: ");
            }
        });
    }

    /**
     * Each call creates a new anchorList and adapter and sets it on the grid, so any reference to
     * the earlier list is left pointing at stale data.
     */
    private void initAdapter() {
        anchorList = new ArrayList<>();
        mAdapter = new NewAnchorAdapter(getActivity(), anchorList);
        mAdapter.setItemClickListener(new NewAnchorAdapter.OnItemListener() {
            // Taps on an item body do nothing; only the audition and use buttons act.
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onAuditionClick(View view, int position) {
                String demourl = anchorList.get(position).getDemourl();
                Log.d("TAG", "onAuditionClick: " + demourl);
                Log.d("TAG", "onAuditionClick: " + anchorList.get(position).toString());
                // With no demo URL, only a toast is shown and neither the player nor any status
                // changes.
                if (GeneralUtils.isNotNullOrZeroLenght(demourl)) {
                    // release() frees the player only while it is playing; a preparing or stopped
                    // player is kept and is reset below or in playerMusic.
                    release();
                    // Example: item 0 is playing with status 1 and item 2 with status 3 is tapped;
                    // release frees the player, item 0 goes back to 3, lastPlayPosition becomes 2,
                    // item 2 becomes 4 and its clip starts preparing. Tapping an item in any
                    // status other than 3 sets it back to 3.
                    if (anchorList.get(position).getPlayStatus() == 3) {
                        if (lastPlayPosition != -1) {
                            anchorList.get(lastPlayPosition).setPlayStatus(3);
                        }
                        // Recorded before preparation finishes, so a later tap elsewhere can still
                        // return this item to 3.
                        lastPlayPosition = position;
                        anchorList.get(position).setPlayStatus(4);
                        playerMusic(demourl, position);
                    } else {
                        // A player still preparing is reset so it never starts.
                        if (GeneralUtils.isNotNull(mMediaPlayer)) {
                            mMediaPlayer.reset();
                        }
                        anchorList.get(position).setPlayStatus(3);
                    }
                    // The whole grid is refreshed because up to two items changed status.
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), "暂无试听案例", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUseClick(View view, int position) {
                // Opens TtsActivity with the item's nickname, uname, plat and imgurl as extras;
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and clears the
                // activities above it.
                Intent intent = new Intent(getActivity(), TtsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("nickname", anchorList.get(position).getNickname());
                intent.putExtra("tts_name", anchorList.get(position).getUname());
                intent.putExtra("platform", anchorList.get(position).getPlat());
                intent.putExtra("avatar", anchorList.get(position).getImgurl());
                getActivity().startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    //播放音乐
    private void playerMusic(String url, int position) {
        // Reuses the surviving shared player after reset() to bring it back to idle, and creates
        // one only when none exists.
        if (GeneralUtils.isNull(mMediaPlayer)) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            //准备监听
            mMediaPlayer.setOnPreparedListener(mp -> {
                // When preparation ends, the item goes from 4 to 1, it is recorded as the last one
                // played, and playback starts.
                anchorList.get(position).setPlayStatus(1);
                lastPlayPosition = position;
                mAdapter.notifyDataSetChanged();
                mMediaPlayer.start();
            });
            //播放完成监听
            mMediaPlayer.setOnCompletionListener(mp -> {
                // On completion the player is reset for reuse, and the finished item returns to 3,
                // with only its row updated; lastPlayPosition goes back to -1.
                mMediaPlayer.reset();
                if (lastPlayPosition != -1) {
                    anchorList.get(lastPlayPosition).setPlayStatus(3);
                    mAdapter.notifyItemChanged(lastPlayPosition);
                    lastPlayPosition = -1;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //销毁
    private void release() {
        if (GeneralUtils.isNotNull(mMediaPlayer)) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A clip that is playing stops when the page leaves the foreground, and the rows keep the
        // statuses they had.
        release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A player in any state, preparing included, is released with the page.
        if (GeneralUtils.isNotNull(mMediaPlayer)) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Only the latest request is cancelled, since each request overwrites mCallback.
        if (GeneralUtils.isNotNull(mCallback)) {
            mCallback.cancel();
        }
        // Unbinding nulls the bound view fields; the null checks on mMultiStateView in the
        // callbacks cover responses that arrive after this.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
