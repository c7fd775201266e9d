/*
 * Fetches the current user's long-speech audio entries from a remote service and shows them in a
 * list, where each entry can be downloaded to local storage or shared once it has been downloaded.
 * onCreate binds the views, sets up the RecyclerView and starts the fetch. A non-empty response
 * builds a new list and adapter, fills them and switches the MultiStateView to content. An empty
 * or failed response switches it to the empty or error state instead. Download and share both
 * build the local path from the last segment of an entry's filepath under Constants.PROJECT_PATH3,
 * so share finds a file that download saved.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecoration;
import com.jalsator.texttospeechyuanli.adapter.LongSpeechListAdapter;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.LongSpeechListResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LongSpeechListActivity extends AppCompatActivity {
    private List<LongSpeechListResp.DataBean> mLongSpeechList;
    private LongSpeechListAdapter mAdapter;
    /**
     * Holds the most recent list request and is replaced on every fetch.
     */
    private Call<LongSpeechListResp> mCallback;



    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.tv_checkRefresh)
    TextView mTvCheckRefresh;


    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    /**
     * Both retry views first show the loading state, then refetch; the response callback sets the
     * final state.
     */
    @OnClick({R.id.again_load, R.id.tv_checkRefresh})
    public void onAgainLoadClick() {
        showLoading();
        getLongSpeechListData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_speech_list);

        ButterKnife.bind(this);
        // The title is set after bind, because the bound fields are null until ButterKnife.bind
        // runs.
        mTvTitle.setText("长语音");

        // Only the layout and spacing are set here; the adapter is attached later, once data
        // arrives.
        initRecyclerView();
        getLongSpeechListData();

    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(this, 6f)));
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void getLongSpeechListData() {
        MyLog.i("LongSpeechListActivity", GeneralUtils.getUserName(this) + ", " + GeneralUtils.getAppName());
        ApiService service = NetUtils.createService(ApiService.class, "http://res.ttsapp.example/");
        // The user name and app name are sent as request parameters, so the list returned belongs
        // to that user and app.
        mCallback = service.getLongSpeechListData(GeneralUtils.getUserName(this), GeneralUtils.getAppName());
        mCallback.enqueue(new Callback<LongSpeechListResp>() {

            @Override
            public void onResponse(Call<LongSpeechListResp> call, Response<LongSpeechListResp> response) {
                LongSpeechListResp resp = response.body();
                // A missing body and an empty data list both end in the empty state; Retrofit
                // leaves the body null for non-2xx responses.
                if (!GeneralUtils.isNull(resp) && !GeneralUtils.isNullOrZeroSize(resp.getData())) {
                    MyLog.i("LongSpeech", "onResponse: " + resp.toString());
                    hideLoading();
                    // Must run before clear(), since mLongSpeechList stays null until initAdapter
                    // creates it; each successful response replaces the list and adapter.
                    initAdapter();
                    mLongSpeechList.clear();
                    mLongSpeechList.addAll(resp.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    emptyLoading();
                }
            }

            @Override
            public void onFailure(Call<LongSpeechListResp> call, Throwable t) {
                Log.i("NewAnchor", "onFailure: ");

                // Transport or parsing failures show the error state, from which onAgainLoadClick
                // can retry.
                failLoading();
            }
        });
    }


    //初始化适配器
    private void initAdapter() {
        mLongSpeechList = new ArrayList<>();
        mAdapter = new LongSpeechListAdapter(getActivity(), mLongSpeechList);
        mAdapter.setOnItemClickListener(new LongSpeechListAdapter.OnItemClickListener() {
            @Override
            public void onShareClick(View view, int position) {
                String filepath = mLongSpeechList.get(position).getFilepath();
                String name = filepath.substring(filepath.lastIndexOf("/") + 1);
                String path = Constants.PROJECT_PATH3 + name;
                File file = new File(path);
                // A zero-length file counts as not downloaded, because the download flow creates
                // the empty target file before any bytes are written.
                if (FileUtil.isExists(path) && file.length() > 0) {
                    share(path);
                } else {
                    Toast.makeText(getActivity(), "请先下载", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownLoadClick(View view, int position) {
                String filepath = mLongSpeechList.get(position).getFilepath();
                String name = filepath.substring(filepath.lastIndexOf("/") + 1);
                String path = Constants.PROJECT_PATH3 + name;
                File file = new File(path);
                if (FileUtil.isExists(path) && file.length() > 0) {
                    ToastUtil.makeText(getActivity(), "已下载");
                } else {
                    // The empty file is created before downloadFile runs, so an aborted download
                    // leaves length 0 and later checks still treat the entry as not downloaded.
                    FileUtils.createOrExistsFile(path);
                    downloadFile(filepath, path);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }


    private void share(String filePath) {
        // The authority must match a FileProvider the app declares, and the path must lie under
        // one of its configured roots, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, "com.jalsator.texttospeechyuanli.fileprovider", new File(filePath));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "share"));
    }

    public void downloadFile(String url, String path) {
        Log.d("TAG", "downloadFile: " + url);
        // Returns before any request is made, leaving the empty file the caller created, which the
        // length check treats as not downloaded.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "请检查网络~");
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        final okhttp3.Call call = client.newCall(request);
        // The dialog can be cancelled by the user; both cancel and dismiss cancel the request,
        // which stops an in-progress download.
        Dialog dialog = DialogUIUtils.showLoading(getActivity(), "下载中", true, true, true, false).show();
        dialog.setOnCancelListener((DialogInterface di) -> {
            call.cancel();
        });
        dialog.setOnDismissListener((DialogInterface di) -> {
            call.cancel();
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                //下载失败
                dialog.dismiss();
                ToastUtil.makeText(getActivity(), "网络异常~");
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    // Non-2xx replies go through the same failure path, so a 404 becomes
                    // IOException("HTTP 404"), which dismisses the dialog and shows the network
                    // toast.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream is = response.body().byteStream();
                try {
                    FileUtil.saveFile(is, path);
                    dialog.dismiss();
                    ToastUtil.makeText(getActivity(), "下载成功");
                    MyLog.i("LongSpeech", "onResponse: ");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Deletes the partly written file, so a truncated file with a nonzero length
                    // is not later taken as a finished download.
                    new File(path).delete();
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    /**
     * These four methods each map one screen state onto the MultiStateView, and the fetch
     * callbacks choose among them.
     */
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

    /**
     * Returns this so that the anonymous listeners and callbacks can get the Activity without
     * writing the outer-class reference.
     */
    public Activity getActivity() {
        return this;
    }

}
