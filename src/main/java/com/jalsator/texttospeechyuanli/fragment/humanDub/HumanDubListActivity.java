/*
 * Shows a pager of dub entries fetched from the network, sorts them into three groups by category
 * name, lets the user preview each entry's audio, and passes the chosen entry to another screen.
 * onCreate binds the views, builds the adapter over humanDubList, wires the radio group and then
 * requests the list. The response fills type1List, type2List and type3List and copies the second
 * group into humanDubList, which is the list the adapter shows. Radio changes swap a group into
 * that same list, play taps run playMusic, and the use button hands the current page to useDub.
 * These paths share lastPlayPosition and mMediaPlayer, and each of them calls release() before
 * starting playback, swapping the list or navigating.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.HumanDubListAdapter;
import com.jalsator.texttospeechyuanli.entry.HumenDubResp;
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
 * Description: 配乐列表
 */

public class HumanDubListActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills the bound views, and unbind sets them back to null, which
     * is why the loading-state helpers check mMultiStateView first.
     */
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_type1)
    RadioButton mRbType1;
    @BindView(R.id.rb_type2)
    RadioButton mRbType2;
    @BindView(R.id.rb_type3)
    RadioButton mRbType3;
    private Unbinder unbinder;
    /**
     * Holds the list request built in getHumanDubList.
     */
    private Call<HumenDubResp> mCallback;
    private HumanDubListAdapter mAdapter;

    /**
     * Retry button for the error state, which runs the list request again.
     */
    @OnClick(R.id.again_load)
    void inAgainLoad() {
        getHumanDubList();
    }

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    /**
     * Clears the playing marker because useDub releases the player. It then forwards the page the
     * ViewPager is showing, not the item last tapped.
     */
    @OnClick(R.id.btn_use)
    void onUseClick() {
        MyLog.i("HumanDub", "onUseClick: ");
        if (lastPlayPosition != -1) {
            humanDubList.get(lastPlayPosition).setStatus(0);
            mAdapter.notifyDataSetChanged();
        }
        lastPlayPosition = -1;
        useDub(mViewPager.getCurrentItem());
    }

    /**
     * The list the adapter renders. It is changed in place with clear() and addAll(), so the
     * adapter keeps the same reference.
     */
    private List<HumenDubResp.ListBean> humanDubList;
    private MediaPlayer mMediaPlayer;
    /**
     * Index into humanDubList of the item marked as loading or playing, or -1 when there is none.
     * Status 1 marks playing and 0 marks idle.
     */
    private int lastPlayPosition = -1;
    /**
     * One list per category, filled on each response. humanDubList gets the elements of one of
     * these lists, not the list itself.
     */
    private List<HumenDubResp.ListBean> type1List;
    private List<HumenDubResp.ListBean> type2List;
    private List<HumenDubResp.ListBean> type3List;
    /**
     * Dialog for the current preparation, kept so release() can close it.
     */
    private Dialog loadingDialog;
    private String TAG = "HumanDubListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView and initAdapter, which use the bound views. The
        // request comes last so the lists and adapter exist when its callback fills them.
        setContentView(R.layout.activity_human_dub_list);
        unbinder = ButterKnife.bind(this);
        initView();
        initAdapter();
        initListener();
        getHumanDubList();
    }

    private void initView() {
        // Gives the second button the checked style the listener uses (13sp, bold), since the
        // second group is shown first.
        mRbType2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mRbType2.getPaint().setFakeBoldText(true);
    }

    private void initListener() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button gets 13sp bold text and every other button gets 12sp regular
                // text.
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.isChecked()) {
                        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        rb.getPaint().setFakeBoldText(true);
                    } else {
                        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        rb.getPaint().setFakeBoldText(false);
                    }
                }
                // The marker is reset before the list is replaced, because lastPlayPosition points
                // into the old contents.
                if (lastPlayPosition != -1) {
                    humanDubList.get(lastPlayPosition).setStatus(0);
                    mAdapter.notifyDataSetChanged();
                }
                lastPlayPosition = -1;
                // Any other id leaves the player and the list as they are, but the adapter is
                // still notified.
                switch (checkedId) {
                    case R.id.rb_type1:
                        release();
                        humanDubList.clear();
                        humanDubList.addAll(type1List);
                        break;
                    case R.id.rb_type2:
                        release();
                        humanDubList.clear();
                        humanDubList.addAll(type2List);
                        break;
                    case R.id.rb_type3:
                        release();
                        humanDubList.clear();
                        humanDubList.addAll(type3List);
                        break;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    private void initAdapter() {
        humanDubList = new ArrayList<>();
        type1List = new ArrayList<>();
        type2List = new ArrayList<>();
        type3List = new ArrayList<>();
        // The adapter gets the humanDubList reference itself, so later in-place changes plus
        // notifyDataSetChanged update the pages.
        mAdapter = new HumanDubListAdapter(this, humanDubList);
        mAdapter.setOnItemClickListener(new HumanDubListAdapter.OnItemClickListener() {
            @Override
            public void onPlayClick(View view, final int position) {
                // Any playback stops first. Tapping the playing item again only stops it and
                // clears the marker. Otherwise the old marker is cleared and the tapped item
                // starts loading.
                release();
                if (lastPlayPosition == position) {
                    humanDubList.get(lastPlayPosition).setStatus(0);
                    mAdapter.notifyDataSetChanged();
                    lastPlayPosition = -1;
                    return;
                }
                if (lastPlayPosition != -1) {
                    humanDubList.get(lastPlayPosition).setStatus(0);
                    mAdapter.notifyDataSetChanged();
                }
                lastPlayPosition = position;
                playMusic(position);

            }
        });
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * 使用该配乐
     */
    private void useDub(int currentItem) {
        // Stops the preview before leaving. A currentItem past the end, such as page 0 while the
        // list is empty, returns without navigating.
        release();
        MyLog.i("Human", "useDub: currentItem" + currentItem);
        if (currentItem >= humanDubList.size()) {
            return;
        }
        // The isUpRing extra picks UpRingActivity instead of UploadTextActivity. Both get the
        // item's message as "text" and its id as "dubId".
        if (getIntent().getBooleanExtra("isUpRing", false)) {
            Intent intent = new Intent(this, UpRingActivity.class);
            intent.putExtra("text", humanDubList.get(currentItem).getMessage());
            intent.putExtra("dubId", humanDubList.get(currentItem).getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, UploadTextActivity.class);
            intent.putExtra("text", humanDubList.get(currentItem).getMessage());
            intent.putExtra("dubId", humanDubList.get(currentItem).getId());
            startActivity(intent);
        }
    }

    /**
     * 播放音乐
     *
     * @param position
     */
    private void playMusic(final int position) {
        // When offline, it shows a toast and clears lastPlayPosition. No status was set, so
        // nothing needs redrawing.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "网络异常~");
            lastPlayPosition = -1;
            return;
        }
        String contentUrl = humanDubList.get(position).getContentUrl();
        // release() sets the player to null, so a new one is created after any release. An
        // existing player is reused, and reset() returns it to the idle state that setDataSource
        // needs.
        if (GeneralUtils.isNull(mMediaPlayer)) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.reset();// 重置音频文件，重新设置参数，设置音频文件

        // The loading dialog can be cancelled. Its negative callback releases the player and
        // clears the playing index.
        loadingDialog = DialogUIUtils.showLoading(getActivity(), "正在加载", true, true, true, false).setListener(new DialogUIListener() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
                MyLog.i(TAG, "onNegative");
                mMediaPlayer.release();
                mMediaPlayer = null;
                lastPlayPosition = -1;
            }
        }).show();
        try {
            // prepareAsync returns at once. Later, onPrepared closes the dialog, marks the item
            // with status 1 and starts playback.
            mMediaPlayer.setDataSource(contentUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    loadingDialog.dismiss();
                    humanDubList.get(position).setStatus(1);
                    mAdapter.notifyDataSetChanged();
                    mMediaPlayer.start();
                }
            });
            // When playback ends, the item goes back to status 0 and the player is reset rather
            // than released, so the next play reuses it.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    lastPlayPosition = -1;
                    humanDubList.get(position).setStatus(0);
                    mAdapter.notifyDataSetChanged();
                    mMediaPlayer.reset();
                }
            });

        } catch (IOException e) {
            // An IOException from setDataSource is only printed.
            e.printStackTrace();
        }
    }

    private void getHumanDubList() {
        if (!NetworkUtils.isNetworkEnabled(this)) {
            failLoading();
            return;
        }
        showLoading();
        // Category id from the intent, 1 by default, sent as a decimal string.
        int anInt = getIntent().getIntExtra("id",1);
        mCallback = NetUtils.createService(ApiService.class, "http://api.example:8055/").getHumanDubList("" + anInt);
        mCallback.enqueue(new Callback<HumenDubResp>() {
            @Override
            public void onResponse(Call<HumenDubResp> call, Response<HumenDubResp> response) {
                HumenDubResp body = response.body();
                // A null body shows the empty state.
                if (GeneralUtils.isNull(body)) {
                    emptyLoading();
                    return;
                }
                hideLoading();
                List<HumenDubResp.ListBean> list = body.getList();
                // Items whose custombellname equals the first fixed name go to type1List and the
                // second name to type2List. Anything else, including a null name, goes to
                // type3List.
                for (HumenDubResp.ListBean item : list) {
                    if ("醇厚磁性".equals(item.getCustombellname())) {
                        type1List.add(item);
                    } else if ("活力阳光".equals(item.getCustombellname())) {
                        type2List.add(item);
                    } else {
                        type3List.add(item);
                    }
                }
                MyLog.i("Human", "onNext: " + list.toString());
                // The second group is the initial content, matching the button styled in initView.
                humanDubList.clear();
                humanDubList.addAll(type2List);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<HumenDubResp> call, Throwable t) {
                // A network or parsing failure shows the error state, whose retry button calls
                // this method again.
                failLoading();
            }
        });
    }

    private void release() {
        // Releases the player in any state, including while preparing, and closes the loading
        // dialog of a preparation that will now never finish. playMusic creates a new one.
        if (GeneralUtils.isNotNull(loadingDialog) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (GeneralUtils.isNotNull(mMediaPlayer)) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * The four state helpers switch MultiStateView between loading, content, error and empty. Each
     * does nothing once unbind has set the view to null.
     */
    private void showLoading() {
        if (GeneralUtils.isNull(mMultiStateView)) {
            return;
        }
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void hideLoading() {
        if (GeneralUtils.isNull(mMultiStateView)) {
            return;
        }
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    private void failLoading() {
        if (GeneralUtils.isNull(mMultiStateView)) {
            return;
        }
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    private void emptyLoading() {
        if (GeneralUtils.isNull(mMultiStateView)) {
            return;
        }
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback and closes any dialog before the bindings are cleared.
        this.release();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Returns this activity for helpers that take a Context.
     */
    private Activity getActivity() {
        return this;
    }
}
