/*
 * Shows a two-column grid of anchors and plays their demo clips. initLoad requests the anchor
 * list, keeps only items whose plat is "tx" and hands them to NewAnchorAdapter. The item listener
 * then either toggles playback of an item's demo URL through one shared MediaPlayer or opens
 * TtsActivity with that anchor's names and avatar. Each item's playStatus and lastPlayPosition
 * track which item is loading or playing, and the adapter is refreshed after changes so the rows
 * show those states.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.NewAnchorAdapter;
import com.jalsator.texttospeechyuanli.entry.AnchorResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnchorListActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    private NewAnchorAdapter mAdapter;
    /**
     * Created lazily by playerMusic and reused across items. It is set back to null whenever it is
     * released.
     */
    private MediaPlayer mMediaPlayer;
    private Call<AnchorResp> mCallback;
    private List<AnchorResp.DataBean> anchorList;
    /**
     * Index in anchorList of the item last started, or -1 when none. It is used to put that item
     * back to state 3 when another item starts or when playback completes.
     */
    private int lastPlayPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_list);
        ButterKnife.bind(this);
        initView();
        initLoad();
    }

    private void initView() {
        tvTitle.setText("主播");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void initLoad() {
        ApiService apiService = NetUtils.createService(ApiService.class, "http://res.voice-res.example/");
        mCallback = apiService.getAnchorListData(3, GeneralUtils.getAppName());
        mCallback.enqueue(new Callback<AnchorResp>() {
            @Override
            public void onResponse(Call<AnchorResp> call, Response<AnchorResp> response) {
                AnchorResp anchorResp = response.body();
                List<AnchorResp.DataBean> dataList = anchorResp == null ? null : anchorResp.getData();
                // A null body or an empty list leaves the grid with no adapter, and no error is
                // shown.
                if (GeneralUtils.isNullOrZeroSize(dataList)) {
                    return;
                }
                // Rebuilt on each reply. The match is exact and works even when plat is null. For
                // example, a reply of five items of which two have plat "tx" gives a two-item
                // grid.
                anchorList = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    if ("tx".equals(dataList.get(i).getPlat())) {
                        anchorList.add(dataList.get(i));
                    }
                }
                MyLog.i("NewAnchor", "onResponse: " + anchorResp.toString());
                initAdapter(anchorList);
            }

            @Override
            public void onFailure(Call<AnchorResp> call, Throwable t) {
                MyLog.i("NewAnchor", "onFailure: ");
            }
        });
    }

    /**
     * The parameter shadows the field of the same name. Both refer to the same filtered list, so
     * status changes made through either one reach the adapter.
     */
    private void initAdapter(final List<AnchorResp.DataBean> anchorList) {
        Log.d("TAG", "initAdapter: "+new Gson().toJson(anchorList));
        mAdapter = new NewAnchorAdapter(this, anchorList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new NewAnchorAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onAuditionClick(View view, int position) {
                String demoUrl = anchorList.get(position).getDemourl();
                Log.d("TAG", "onAuditionClick: "+anchorList.get(position).toString());
                if (GeneralUtils.isNotNullOrZeroLenght(demoUrl)) {
                    // Releases the current player only while it is playing. A paused or idle
                    // player survives and is reset later in playerMusic.
                    release();
                    int playStatus = anchorList.get(position).getPlayStatus();
                    //0为初始状态，1为播放状态，2为暂停状态,3为主动暂停状态,4为准备播放状态
                    if (playStatus == 3) {
                        if (lastPlayPosition != -1) {
                            anchorList.get(lastPlayPosition).setPlayStatus(3);
                        }
                        lastPlayPosition = position;
                        anchorList.get(position).setPlayStatus(4);
                        playerMusic(demoUrl, position);
                    } else {
                        if (playStatus == 4 && GeneralUtils.isNotNull(mMediaPlayer)) {
                            mMediaPlayer.reset();
                        }
                        anchorList.get(position).setPlayStatus(3);
                    }
                    // Refreshes every row because two items may have changed state.
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "暂无试听案例", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUseClick(View view, int position) {
                Intent intent = new Intent(getActivity(), TtsActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing TtsActivity in the task is reused and
                // gets these extras through onNewIntent instead of a new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("nickname", anchorList.get(position).getNickname());
                intent.putExtra("tts_name", anchorList.get(position).getUname());
                intent.putExtra("platform", "tencentts");
                intent.putExtra("avatar", anchorList.get(position).getImgurl());
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Gives the anonymous listener a way to reach this activity as a Context.
     */
    public Activity getActivity(){
        return this;
    }
    private void playerMusic(String musicUrl, int position) {
        // A new player is made only the first time or after a release. Otherwise reset returns it
        // to the idle state that setDataSource requires.
        if (GeneralUtils.isNull(mMediaPlayer)) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setDataSource(musicUrl);
            mMediaPlayer.prepareAsync();
            // Runs when preparation finishes: the item moves from state 4 to 1, becomes
            // lastPlayPosition and playback starts.
            mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                anchorList.get(position).setPlayStatus(1);
                lastPlayPosition = position;
                mAdapter.notifyDataSetChanged();
                mMediaPlayer.start();
            });
            // On completion the player is reset for reuse and the finished item goes back to state
            // 3. Only that row is refreshed.
            mMediaPlayer.setOnCompletionListener(mediaPlayer -> {
                mMediaPlayer.reset();
                int completedPosition = lastPlayPosition;
                if (completedPosition != -1) {
                    anchorList.get(completedPosition).setPlayStatus(3);
                    lastPlayPosition = -1;
                    mAdapter.notifyItemChanged(completedPosition);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void release() {
        if (GeneralUtils.isNotNull(mMediaPlayer) && mMediaPlayer.isPlaying()) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
    @Override
    protected void onDestroy() {
        // Released whether or not it is playing, unlike release(), so no player outlives the
        // activity.
        if (GeneralUtils.isNotNull(mMediaPlayer)) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        onBackPressed();
    }
}
