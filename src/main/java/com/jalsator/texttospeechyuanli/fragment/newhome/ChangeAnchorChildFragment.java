/*
 * Shows the anchors of one classification as a list and plays a short preview clip for the anchor
 * the user taps. When initData runs, requestAnchorType posts the classification's classify value
 * with page 1 and size 500; a successful, non-empty result goes into the adapter and switches the
 * MultiStateView to content. Taps reach the adapter's AnchorAudioListener, which builds a sample
 * URL from the anchor's type and code and passes it to playAudioFromAnchor. A single MediaManager
 * serves every preview, and visibility changes, onDestroy, release and the "stopPlay" bus event
 * stop it. setAnchorClassification must be called before initData, otherwise no request is sent.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.AnchorChangeAdapter;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.entry.AnchorClassification;
import com.jalsator.texttospeechyuanli.entry.AppPageResponse;
import com.jalsator.texttospeechyuanli.media.MediaManager;
import com.jalsator.texttospeechyuanli.service.ErrorHandleSubscriber;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.DialogUtils;
import com.jalsator.texttospeechyuanli.util.RxUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jalsator.texttospeechyuanli.view.NewBaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeAnchorChildFragment extends NewBaseFragment {

    /**
     * One player for every preview in this list, so the stop paths below also cut off whatever
     * preview is playing.
     */
    private final MediaManager mediaManager = new MediaManager();
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    private AnchorClassification anchorClassification;
    @BindView(R.id.rc_content)
    RecyclerView rcContent;
    /**
     * Base URL for anchors whose type is not 1; playAudio adds the code and "_def.wav".
     */
    private static final String WEI_RUAN = "http://res.voice-cdn.example/DubMaster/weiruan/";
    /**
     * Base URL for type-1 anchors; with code "abc", playAudio builds
     * ".../huoshan/other_abc_neutral.wav".
     */
    private static final String HUO_SHAN = "http://res.voice-cdn.example/DubMaster/huoshan/other_";

    public void setAnchorClassification(AnchorClassification anchorClassification) {
        this.anchorClassification = anchorClassification;
    }

    private final AnchorChangeAdapter anchorChangeAdapter = new AnchorChangeAdapter();

    /**
     * Bus subscriber delivered on the main thread; any message other than "stopPlay" is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        Log.d("viewpage", "onEvent: " + msg);
        if ("stopPlay".equals(msg)) {
            mediaManager.stopPlayer();
        }
    }

    /**
     * Runs whenever the pager changes this page's visibility, shown or hidden, and releases and
     * stops the player either way, so a preview never keeps playing across a tab switch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag("viewpage", "onHiddenChanged:" + isVisibleToUser);
        mediaManager.release();
        mediaManager.stopPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dTag("ChangeAnchorChildFragment", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.dTag("ChangeAnchorChildFragment", "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaManager.release();
        mediaManager.stopPlayer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_anchor_child;
    }

    @Override
    public void initViews() {
        rcContent.setAdapter(anchorChangeAdapter);
        rcContent.setLayoutManager(new LinearLayoutManager(requireContext()));
        anchorChangeAdapter.setAnchorAudioListener(new AnchorChangeAdapter.AnchorAudioListener() {
            @Override
            public void playAudio(View view, Anchor anchor) {
                String url;
                // Type 1 picks the HUO_SHAN base and "_neutral.wav"; any other type falls back to
                // WEI_RUAN and "_def.wav".
                if (anchor.getType() == 1)
                    url = HUO_SHAN + anchor.getCode() + "_neutral.wav";
                else
                    url = WEI_RUAN + anchor.getCode() + "_def.wav";
                playAudioFromAnchor(view, url);
            }

            @Override
            public void stopAudio(View view) {
                mediaManager.stopPlayer();
            }
        });
    }

    @Override
    public void initData() {
        requestAnchorType();
    }

    private void requestAnchorType() {
        // Without a classification nothing is requested, and the view state stays as the layout
        // set it.
        if (anchorClassification == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        map.put("classify", anchorClassification.getClassify());
        map.put("pageindex", "1");
        // A single request for page 1 of up to 500 anchors; no further pages are fetched.
        map.put("pagesize", "500");
        NetUtils.AnchorApiService.anchorList(NetUtils.mapToResponseUtils.getRequestBody(map)).compose(RxUtils.applySchedulers(this)).subscribe(new ErrorHandleSubscriber<AppPageResponse<List<Anchor>>>() {
            @Override
            public void onNext(AppPageResponse<List<Anchor>> listAppPageResponse) {
                // A failed, null or empty response leaves the adapter and view state untouched, so
                // setViewState only runs once the adapter holds data.
                if (listAppPageResponse.isSucces() && listAppPageResponse.getResponseData() != null && listAppPageResponse.getResponseData().size() > 0) {
                    anchorChangeAdapter.setNewData(listAppPageResponse.getResponseData());
                    setViewState();
                }
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    /**
     * Chooses the state from the adapter's item count, so it must run after setNewData.
     */
    private void setViewState() {
        // 0 = content, 2 = empty
        multiStateView.setViewState(anchorChangeAdapter.getItemCount() > 0 ? 0 : 2);
    }

    /**
     * Installs the callbacks for this clip before starting it. prepare shows the loading dialog,
     * start hides it and marks the tapped view, complete resets the adapter and the view, and
     * error only hides the dialog, leaving the selection as it was.
     */
    private void playAudioFromAnchor(View imageView, String url) {
        mediaManager.setMediaStateChangeListener(new MediaManager.MediaStateChangeListener() {
            @Override
            public void prepare() {
                DialogUtils.showLoading(requireActivity());
            }

            @Override
            public void start() {
                DialogUtils.stopLoading();
                // Hands the playing view to the adapter so that adapter.complete can reset it
                // later.
                anchorChangeAdapter.imageView = imageView;
                imageView.setSelected(true);
            }

            @Override
            public void complete() {
                Log.d("TAG", "complete: 11111");
                anchorChangeAdapter.complete();
                imageView.setSelected(false);
            }

            @Override
            public void error() {
                DialogUtils.stopLoading();
            }
        });
        mediaManager.player(url, null);
    }

    /**
     * Lets the hosting screen stop this page's preview from outside, the same way onDestroy does.
     */
    public void release() {
        mediaManager.release();
        mediaManager.stopPlayer();
    }
}
