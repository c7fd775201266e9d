/*
 * Loads text templates from the server into a vertical list and returns the chosen one to the
 * caller. onCreate binds the views, sets up the list and adapter, and then starts the request. The
 * MultiStateView shows loading, content, empty or error depending on the outcome. Tapping an
 * item's use button sets result code 20 with the template text under "text" and closes the screen.
 * The pending call is kept so onDestroy can cancel it before the views are unbound.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecoration;
import com.jalsator.texttospeechyuanli.adapter.TextTemplateAdapter;
import com.jalsator.texttospeechyuanli.entry.TextTemplateResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 文字模版
 */
public class TextTemplateActivity extends AppCompatActivity {

    private TextTemplateAdapter mAdapter;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;

    /**
     * Kept so onDestroy can cancel a request that is still in flight.
     */
    private Call<TextTemplateResp> mCallback;
    /**
     * Backing list shared with the adapter. Item clicks index into it by position.
     */
    private List<TextTemplateResp.ContentBean> textTemplateList;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_template);
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText("文字模版");
        initRecyclerView();
        initAdapter();
        getTextTemplateList();
    }

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Puts a 6dp gap between items, converted to pixels for the screen density.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(this, 6)));
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void initAdapter() {
        textTemplateList = new ArrayList<>();
        mAdapter = new TextTemplateAdapter(getActivity(), textTemplateList);
        mAdapter.setOnItemClickListener(new TextTemplateAdapter.OnItemClickListener() {
            @Override
            public void onUseClick(View view, int position) {
                // UpRingActivity handles result code 20 under its request code 100 and copies the
                // "text" extra into its editor.
                Intent intent = new Intent(getActivity(), UpRingActivity.class);
                intent.putExtra("text", textTemplateList.get(position).getTxt());
                getActivity().setResult(20, intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    public void getTextTemplateList() {
        // With no network the error state shows and no request is sent.
        if (!NetworkUtils.isNetworkEnabled(this)) {
            failLoading();
            return;
        }
        showLoading();

        ApiService mApiService = NetUtils.createService(ApiService.class, "http://api.tts-service.example:8055/");
        mCallback = mApiService.getTextTemplate();
        // On Android, Retrofit delivers these callbacks on the main thread, so the views are
        // updated directly.
        mCallback.enqueue(new retrofit2.Callback<TextTemplateResp>() {
            @Override
            public void onResponse(Call<TextTemplateResp> call, Response<TextTemplateResp> response) {
                TextTemplateResp textTemplateResp = response.body();
                // Retrofit gives a null body for non-2xx replies. That case, like an empty content
                // list, shows the empty state.
                if (GeneralUtils.isNull(textTemplateResp) || GeneralUtils.isNullOrZeroSize(textTemplateResp.getContent())) {
                    emptyLoading();
                    return;
                }
                hideLoading();
                // A new list and adapter are built before filling, so the list the click listener
                // indexes is the one just loaded.
                initAdapter();
                textTemplateList.clear();
                textTemplateList.addAll(textTemplateResp.getContent());
                MyLog.i("TextTemplate", "onNext: " + textTemplateList.toString());
                mAdapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onFailure(Call<TextTemplateResp> call, Throwable t) {
                // onDestroy cancels the call. Returning here keeps a cancelled request from
                // touching views that have already been unbound.
                if (call.isCanceled()) {
                    return;
                }
                failLoading();
            }
        });
    }


    private void showLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void hideLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    private void failLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    private void emptyLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling before unbinding means a late callback takes the cancelled branch instead of
        // reaching cleared view fields.
        if (GeneralUtils.isNotNull(mCallback)) {
            mCallback.cancel();
        }
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    /**
     * Returns this for use inside anonymous listeners, where this would name the listener.
     */
    private Activity getActivity() {
        return this;
    }
}
