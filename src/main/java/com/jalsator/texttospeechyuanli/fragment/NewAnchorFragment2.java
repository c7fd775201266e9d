/*
 * Lists voice anchors fetched from a remote service in a two-column grid, plays each anchor's demo
 * clip on request, and opens TtsActivity with the chosen anchor's details. initData calls
 * initLoad, whose callback keeps only entries whose plat is "tx" in anchorList and passes that
 * list to initAdapter, which wires the grid's callbacks. Audition taps, the MediaPlayer listeners
 * and the adapter share the play statuses stored on anchorList's items and lastPlayPosition, and
 * each status change is followed by an adapter notify so the grid redraws. onDestroyView cancels
 * the pending request, releases the player and unbinds the views, and the callbacks check for
 * those nulled views.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.TtsActivity;
import com.jalsator.texttospeechyuanli.adapter.NewAnchorAdapter;
import com.jalsator.texttospeechyuanli.entry.AnchorResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAnchorFragment2 extends BaseFragment {

    @BindView(R.id.back_iv)
    ImageView backIv;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    private MediaPlayer mMediaPlayer;
    /**
     * Index into anchorList of the item last started, or -1 for none; audition taps use it to set
     * the earlier item back to 3, and the completion listener uses it to find which item to reset.
     */
    private int lastPlayPosition = -1;
    /**
     * Holds only the "tx" entries from the last successful response; the adapter and every click
     * and player callback index into this same list, so grid positions map directly to it.
     */
    private ArrayList<AnchorResp.DataBean> anchorList;
    private NewAnchorAdapter mAdapter;

    /**
     * Kept so onDestroyView can cancel a request still in flight; each load replaces it, so only
     * the latest request is cancelled.
     */
    Call<AnchorResp> mCallback;

    Unbinder bind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_anchor2, container, false);
        // Views are bound before the base class's onCreateView runs, so the bound fields are
        // already assigned whatever that call does with them.
        bind = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }


    @Override
    @OnClick({R.id.again_load})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.again_load:
                // A retry tap while a load is still running is ignored, so repeated taps cannot
                // queue overlapping requests that would each rebuild the grid.
                if (multiStateView.getViewState() != MultiStateView.VIEW_STATE_LOADING){
                    initLoad();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void setHeader() {
        super.setHeader();
        // The back arrow is hidden and the title is set through the inherited title view, not the
        // bound tvTitle.
        backIv.setVisibility(View.GONE);
        title.setText("配音师");
    }

    @Override
    public void initData() {
        super.initData();
        initLoad();
    }

    private void initLoad() {
        // This loading state is what the retry handler checks before it starts another load.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ApiService service = NetUtils.createService(ApiService.class, "http://res.anchor.example/");
        mCallback = service.getAnchorListData(3, GeneralUtils.getAppName());
        mCallback.enqueue(new Callback<AnchorResp>() {
            @Override
            public void onResponse(Call<AnchorResp> call, Response<AnchorResp> response) {
                AnchorResp body = response.body();
                // The binding nulls multiStateView on unbind, so a response that arrives after the
                // view is destroyed stops here before it touches any view.
                if (multiStateView == null) {
                    return;
                }
                // A null body, which Retrofit gives for an unsuccessful HTTP status, shows the
                // empty state rather than an error state.
                if (body == null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    return;
                }
                List<AnchorResp.DataBean> data = body.getData();
                if (GeneralUtils.isNullOrZeroSize(data)) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    return;
                }

                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // A fresh list replaces the old one on each successful load. For example, with
                // three entries whose plat values are "tx", something else, and "tx", the first
                // and third end up at grid positions 0 and 1.
                anchorList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if ("tx".equals(data.get(i).getPlat())) {
                        anchorList.add(data.get(i));
                    }
                }

                MyLog.i("NewAnchor","onResponse: "+body.toString());
                initAdapter(anchorList);
            }

            @Override
            public void onFailure(Call<AnchorResp> call, Throwable t) {
                // Also reached when onDestroyView cancels the call, because Retrofit reports a
                // cancel as a failure; by then the views are unbound and this returns.
                if (multiStateView == null) {
                    return;
                }
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                MyLog.i("NewAnchor","onFailure: ");
            }
        });

    }


    private void initAdapter(List<AnchorResp.DataBean> anchorList) {

        Log.d("TAG", "initAdapter: " + new Gson().toJson(anchorList));

        // A new adapter and two-column layout manager are set on each successful load; the
        // anchorList parameter shadows the field, but from onResponse both refer to the same list.
        mAdapter
                = new NewAnchorAdapter(requireContext(),anchorList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(),2));
        mAdapter.setItemClickListener(new NewAnchorAdapter.OnItemListener() {
            @Override
            public void onUseClick(View view, int position) {

                //点击我来配音以后跳转到TTSActivity
                Intent speechIntent = new Intent(getActivity(), TtsActivity.class);
                speechIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                speechIntent.putExtra("voiceType", "首页配音师");
                // Extras come from the tapped item in the filtered list, and the platform extra is
                // the same fixed value for every anchor.
                speechIntent.putExtra("nickname", anchorList.get(position).getNickname());
                speechIntent.putExtra("tts_name", anchorList.get(position).getUname());
                speechIntent.putExtra("platform","tencentts");
                speechIntent.putExtra("avatar",anchorList.get(position).getImgurl());
                requireActivity().startActivity(speechIntent);
            }

            @Override
            public void onAuditionClick(View view, int position) {

                //点击试听
                String demourl = anchorList.get(position).getDemourl();

                Log.d("TAG", "onAuditionClick: "+anchorList.get(position).toString());

                if (GeneralUtils.isNotNullOrZeroLenght(demourl)) {
                    // release stops the player only if it is actually playing. For example, with
                    // item 0 playing and lastPlayPosition 0, a tap on item 2 at status 3 sets item
                    // 0 back to 3, item 2 to 4 and lastPlayPosition to 2, then playerMusic starts
                    // loading item 2's clip.
                    release();
                    // 试听状态：3 停止，4 开始播放
                    if (anchorList.get(position).getPlayStatus() == 3) {
                        if (lastPlayPosition != -1) {
                            anchorList.get(lastPlayPosition).setPlayStatus(3);
                        }
                        lastPlayPosition = position;
                        anchorList.get(position).setPlayStatus(4);
                        playerMusic(demourl, position);
                    } else {
                        // A tap on an item that is not at 3 stops it. The release above has
                        // already silenced the sound if it was playing; a player still preparing
                        // is reset here so it never starts.
                        if (GeneralUtils.isNotNull(mMediaPlayer)) {
                            mMediaPlayer.reset();
                        }
                        anchorList.get(position).setPlayStatus(3);
                    }
                    // One full redraw covers both the tapped item and the earlier item whose
                    // status also changed.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An item without a demo URL only gets a toast; no status or player state
                    // changes.
                    Toast.makeText(getActivity(), "暂无试听案例", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                //点击Item的回调，不用进行处理
            }
        });
    }

    private void playerMusic(String url, int position) {

        // One player is reused: it is created when absent, including after release has set it to
        // null, and otherwise reset so it accepts a new data source.
        if (GeneralUtils.isNull(mMediaPlayer)) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }

        try {
            mMediaPlayer.setDataSource(url);
            // Preparation runs in the background and playback begins only in the prepared
            // listener, which sets the item to 1, so an item shows 4 while loading and 1 once
            // sound starts.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(player -> {
                anchorList.get(position).setPlayStatus(1);
                lastPlayPosition = position;
                mAdapter.notifyDataSetChanged();
                mMediaPlayer.start();
            });
            // When a clip ends, the player is reset for reuse, the finished item goes back to 3
            // with lastPlayPosition cleared, and only that row is redrawn.
            mMediaPlayer.setOnCompletionListener(player -> {
                mMediaPlayer.reset();
                if (lastPlayPosition != -1) {
                    int finishedPosition = lastPlayPosition;
                    anchorList.get(finishedPosition).setPlayStatus(3);
                    lastPlayPosition = -1;
                    mAdapter.notifyItemChanged(finishedPosition);
                }
            });
        } catch (IOException e) {
            // If setDataSource throws, the error is only logged and the item keeps the status 4
            // that the caller set.
            e.printStackTrace();
        }
    }

    private void release() {
        // Only a playing player is released and dropped; a player that is preparing or idle is
        // kept, so the stop branch resets it and playerMusic reuses it.
        if (GeneralUtils.isNotNull(mMediaPlayer) && mMediaPlayer.isPlaying()) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled and the player released before unbinding; unbind then nulls the
        // views that the request callbacks check.
        if (mCallback != null) {
            mCallback.cancel();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        bind.unbind();
    }
}
