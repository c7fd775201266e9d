/*
 * Shows the current user's uploaded works, fetched from the server, in a list, switching a
 * MultiStateView between error, empty and content states. onCreate binds views, sets the title and
 * reaches requestData, which checks connectivity first and then enqueues a Retrofit call with the
 * username saved in preferences. The call and the view binder are kept in fields so onDestroy can
 * cancel the request and release the bindings, and video playback is released whenever the screen
 * pauses or is destroyed.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.UploadVideoWorkAdapter;
import com.jalsator.texttospeechyuanli.entry.UploadVideoResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadedWorkActivity extends AppCompatActivity{
    private String TAG = PayRecordFragment.class.getSimpleName();

    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Call<List<UploadVideoResp>> videoCall;
    private UploadVideoWorkAdapter mUploadVideoWorkAdapter;

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    /**
     * Returned by bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploaded_work);
        unbinder = ButterKnife.bind(this);
        setHeader();
        initViews();
        initData();
    }

    public void initViews() {

    }

    public void initData() {
        requestData();
    }

    @OnClick({R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    public void requestData() {
        // Without a network no request is made and the error state is shown at once.
        if (!NetworkUtils.isNetworkEnabled(this)) {
            ToastUtil.makeText(this, "网络连接异常~");
            // 错误状态
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }

        // Falls back to an empty username when none has been saved.
        String username = new BaseSharedPreference(this, "username").getString("username", "");
        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.tts-service.example:8055/");
        videoCall = apiService.getVideoWork(username);
        // enqueue runs the request asynchronously; on Android Retrofit delivers these callbacks on
        // the main thread, so they can update views directly.
        videoCall.enqueue(new Callback<List<UploadVideoResp>>() {
            @Override
            public void onResponse(Call<List<UploadVideoResp>> call, Response<List<UploadVideoResp>> response) {
                // body() is null for an unsuccessful HTTP response; that result and an empty list
                // both go to the check below.
                List<UploadVideoResp> payList = response.body();
                MyLog.i(TAG, "payList: " + payList);
                if (GeneralUtils.isNullOrZeroSize(payList)) {
                    // 空状态
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    return;
                }

                // 内容状态
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // A new adapter is built on each successful response rather than an existing one
                // being updated.
                mUploadVideoWorkAdapter = new UploadVideoWorkAdapter(UploadedWorkActivity.this, UploadedWorkActivity.this, payList);
                listView.setAdapter(mUploadVideoWorkAdapter);
            }

            @Override
            public void onFailure(Call<List<UploadVideoResp>> call, Throwable t) {
                // Reached on transport or conversion failures rather than HTTP error codes; these
                // show the error state.
                MyLog.i(TAG, t.getMessage());
                // 错误状态
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }


    public void setHeader() {
        title.setText("已上传作品");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        // videoCall stays null when requestData returned early for lack of network, hence the
        // check.
        if (GeneralUtils.isNotNull(videoCall)) {
            videoCall.cancel();
        }

        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }

}
