/*
 * Lists the user's recharge records in a vertical list. onCreate binds the views, sets up the list
 * with 6dp spacing, and requests the records for the stored user name and the app name. The
 * response picks the empty, content or error state of the MultiStateView. For content it fills a
 * freshly built adapter.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.SpacesItemDecoration;
import com.jalsator.texttospeechyuanli.adapter.RechargeRecordsAdapter;
import com.jalsator.texttospeechyuanli.entry.RechargeRecordsResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeRecordsActivity extends AppCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private Call<RechargeRecordsResp> mCallback;
    /**
     * Null until the first non-empty response, when initAdapter creates it together with the
     * adapter.
     */
    private List<RechargeRecordsResp.DataBean> rechargeRecordList;
    private RechargeRecordsAdapter mAdapter;

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_records);
        ButterKnife.bind(this);
        initRecyclerView();
        getRechargeRecordsData();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // 6dp converted to pixels for this screen's density, used as the gap between rows.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(this, 6)));
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    public void getRechargeRecordsData() {
        // Sends the same query RechargeActivity uses for its balance. Here every record is listed
        // rather than only the first.
        mCallback = NetUtils.createService(ApiService.class, "http://res.recharge.example/").getRechargeRecordsData(GeneralUtils.getUserName(getActivity()), GeneralUtils.getAppName());
        mCallback.enqueue(new Callback<RechargeRecordsResp>() {
            @Override
            public void onResponse(Call<RechargeRecordsResp> call, Response<RechargeRecordsResp> response) {
                List<RechargeRecordsResp.DataBean> items = response.body().getData();
                // Null or empty data shows the empty layout and attaches no adapter.
                if (GeneralUtils.isNullOrZeroSize(items)) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    return;
                }
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // A new list and adapter are built on each success, so filling starts from an
                // empty list and any earlier adapter is replaced.
                initAdapter();
                rechargeRecordList.clear();
                rechargeRecordList.addAll(items);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<RechargeRecordsResp> call, Throwable t) {
                // Any network or conversion failure shows the error layout, and nothing here
                // retries the request.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    private void initAdapter() {
        rechargeRecordList = new ArrayList<>();
        mAdapter = new RechargeRecordsAdapter(this, rechargeRecordList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns this typed as Context, which is all GeneralUtils.getUserName is given here.
     */
    private Context getActivity() {
        return this;
    }
}
