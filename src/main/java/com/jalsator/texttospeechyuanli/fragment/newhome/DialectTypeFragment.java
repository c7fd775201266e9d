/*
 * Lists the anchors of one dialect and plays a preview clip for the anchor the user taps. The host
 * calls setDialect first, then setAnchorList, which picks that dialect's list from a map keyed by
 * dialect; initData later hands the list to the adapter. Preview taps build a URL from the
 * anchor's type and code and play it through one MediaManager, which visibility changes and
 * onDestroy stop.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.DialectChangeSelectAdapter;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.media.MediaManager;
import com.jalsator.texttospeechyuanli.util.DialogUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jalsator.texttospeechyuanli.view.NewBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DialectTypeFragment extends NewBaseFragment {

    @BindView(R.id.rc_type)
    RecyclerView rcType;
    private String dialect;
    private final DialectChangeSelectAdapter dialectChangeAdapter = new DialectChangeSelectAdapter();
    private List<Anchor> anchorList;
    private final MediaManager mediaManager = new MediaManager();
    private static final String WEI_RUAN = "http://res.voice-cdn.example/DubMaster/weiruan/";
    private static final String HUO_SHAN = "http://res.voice-cdn.example/DubMaster/huoshan/other_";

    public String getDialect() {
        return dialect;
    }

    public void setDialect(String dialect) {
        this.dialect = dialect;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialect_type;
    }

    /**
     * Needs setDialect first; with a null dialect the list keeps its previous value, and a dialect
     * missing from the map yields null.
     */
    public void setAnchorList(Map<String, ArrayList<Anchor>> anchorList) {
        if (dialect != null) this.anchorList = anchorList.get(dialect);
    }

    /**
     * Runs on every visibility change, shown or hidden, and always stops the preview.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.dTag("viewpage", "onHiddenChanged:" + isVisibleToUser);
        mediaManager.release();
        mediaManager.stopPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaManager.release();
        mediaManager.stopPlayer();
    }

    @Override
    public void initViews() {
        rcType.setAdapter(dialectChangeAdapter);
        rcType.setLayoutManager(new LinearLayoutManager(requireActivity()));
        dialectChangeAdapter.setAnchorAudioListener(new DialectChangeSelectAdapter.AnchorAudioListener() {
            @Override
            public void playAudio(View view, Anchor anchor) {
                String url;
                if (anchor.getType() == 1)
                    url = HUO_SHAN + anchor.getCode() + "_neutral.wav";
                else
                    url = WEI_RUAN + anchor.getCode() + "_def.wav";
                Log.d("DialectTypeFragment", "playAudio: " + url);
                playAudioFromAnchor(view, url);
            }

            @Override
            public void stopAudio(View view) {
                mediaManager.stopPlayer();
                // Also clears the adapter's reference to the playing view, so no stale view stays
                // marked after a manual stop.
                dialectChangeAdapter.imageView = null;
            }
        });
    }

    @Override
    public void initData() {
        // Passes on whatever setAnchorList chose; if it was never called, or the dialect was not
        // in the map, this is null.
        dialectChangeAdapter.setNewData(anchorList);
    }

    /**
     * Same callback wiring as the anchor list, except that complete also hides the loading dialog.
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
                dialectChangeAdapter.imageView = imageView;
                imageView.setSelected(true);
            }

            @Override
            public void complete() {
                DialogUtils.stopLoading();
                dialectChangeAdapter.complete();
                imageView.setSelected(false);
            }

            @Override
            public void error() {
                DialogUtils.stopLoading();
            }
        });
        mediaManager.player(url, null);
    }
}
