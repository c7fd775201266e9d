/*
 * Shows a vertical list of audio cases fetched from a fixed service, with a multi-state view for
 * loading, content, empty and error, and plays a case's audio through one MediaManager. The layout
 * id, header sizing, view setup and data loading are hooks this class fills for NewBaseFragment.
 * initViews connects the adapter's play and stop callbacks to the manager. Each play installs a
 * new state listener that drives the loading dialog and the tapped image's selected state.
 * onDestroy releases the manager.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.NewCaseAdapter;
import com.jalsator.texttospeechyuanli.entry.CaseResp;
import com.jalsator.texttospeechyuanli.media.MediaManager;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.DialogUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.view.NewBaseFragment;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewCaseFragment extends NewBaseFragment {

    @BindView(R.id.view_state)
    MultiStateView multiStateView;
    @BindView(R.id.rc_content)
    RecyclerView rcContent;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.linearLayout5)
    LinearLayout linearLayout5;
    @BindView(R.id.linearLayout6)
    LinearLayout linearLayout6;
    /**
     * Created once with the fragment and reused for every data load through setNewData.
     */
    private final NewCaseAdapter newCaseAdapter = new NewCaseAdapter();
    /**
     * Created in initViews; onDestroy calls release on it, so initViews must have run first.
     */
    private MediaManager mediaManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_case;
    }

    @Override
    public void setHeader() {
        // The spacer view takes the status bar's height so the content below starts under the
        // status bar.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void initViews() {
        rcContent.setAdapter(newCaseAdapter);
        rcContent.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mediaManager = new MediaManager();
        newCaseAdapter.setCaseListener(new NewCaseAdapter.CaseListener() {
            @Override
            public void playAudio(ImageView view, String url) {
                NewCaseFragment.this.playAudio(view, url);
            }

            @Override
            public void stopAudio() {
                mediaManager.stopPlayer();
            }
        });
    }

    @Override
    public void initData() {
        requestData();
    }

    /**
     * With no network it shows the error state and sends no request. Otherwise it shows the loading
     * state while loading. A non-null body gives the content state, a null body the empty state,
     * and a failure the error state.
     */
    public void requestData() {
        // requireNonNull makes a detached fragment fail here with a NullPointerException before
        // the network check.
        if (!NetworkUtils.isNetworkEnabled(Objects.requireNonNull(getActivity()))) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        NetUtils.createService(ApiService.class, "http://case-data.example:8055/")
                .getCaseList("配音师", "1.1").enqueue(new Callback<CaseResp>() {
            @Override
            public void onResponse(Call<CaseResp> call, Response<CaseResp> response) {
                CaseResp body = response.body();
                // Any non-null body shows the content state, even when its audio list is empty;
                // only a missing body gives the empty state.
                if (GeneralUtils.isNotNull(body)) {
                    newCaseAdapter.setNewData(body.getAudioList());
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }

            @Override
            public void onFailure(Call<CaseResp> call, Throwable t) {
                if (multiStateView != null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }
        });
    }

    /**
     * Starts the clip and then replaces the manager's state listener, so the callbacks act on the
     * image from this tap.
     */
    private void playAudio(ImageView imageView, String audioUrl) {
        mediaManager.player(audioUrl, null);
        mediaManager.setMediaStateChangeListener(new MediaManager.MediaStateChangeListener() {
            @Override
            public void prepare() {
                DialogUtils.showLoading(requireActivity());
            }

            @Override
            public void start() {
                DialogUtils.stopLoading();
                // The adapter keeps a reference to the image that is playing; completion clears it
                // again.
                newCaseAdapter.imageView = imageView;
                imageView.setSelected(true);
            }

            @Override
            public void complete() {
                DialogUtils.stopLoading();
                newCaseAdapter.imageView = null;
                imageView.setSelected(false);
            }

            @Override
            public void error() {
                // On error only the loading dialog is hidden; the image's selected state and the
                // adapter's reference are left as they were.
                DialogUtils.stopLoading();
            }

        });
    }

    @Override
    public void onDestroy() {
        // The manager is released before the base class's onDestroy runs.
        mediaManager.release();
        super.onDestroy();
    }
}
