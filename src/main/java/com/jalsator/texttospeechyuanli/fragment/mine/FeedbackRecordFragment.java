/*
 * Lists the user's past feedback in a vertical RecyclerView. initData reads the stored username
 * and fetches that user's feedback records. A non-empty reply is wrapped in a
 * FeedbackRecordAdapter and set on the list; otherwise the list stays without an adapter. The back
 * row and the feedback button both pop the back stack, which returns to the screen that added this
 * one. The pending call is kept so onDestroy can cancel it before the views are unbound.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.FeedbackRecordAdapter;
import com.jalsator.texttospeechyuanli.entry.LoginResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackRecordFragment extends BaseFragment {
    @BindView(R.id.record_rv)
    RecyclerView recordRv;
    @BindView(R.id.feedback_btn)
    Button feedbackBtn;
    private Unbinder unbinder;
    private String TAG = FeedbackRecordFragment.class.getSimpleName();
    private List<LoginResp> feedbackContentResp;
    private Call<List<LoginResp>> feedbackResultCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_record, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("反馈记录");
    }


    @Override
    public void initViews() {
        super.initViews();
        // The vertical layout manager is set before any adapter arrives; until the request
        // succeeds, RecyclerView shows nothing.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recordRv.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        super.initData();
        // The request starts from initData, and the username is read at that moment rather than
        // kept in a field.
        requestFeedbackResult();
    }

    @OnClick({R.id.ll_back, R.id.feedback_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            // Both cases fall through to the same pop, so the feedback button returns to the
            // feedback form that hid itself before adding this screen.
            case R.id.feedback_btn:
                getFragmentManager().popBackStack();
                break;
        }
    }

    private void requestFeedbackResult() {
        // Same preference file and key as FeedbackFragment; the default is an empty string when
        // nothing is stored.
        BaseSharedPreference bSp = new BaseSharedPreference(getContext(), "username");
        String username = bSp.getString("username", "");
        feedbackResultCall = NetUtils.createService(ApiService.class, "http://api.service.example:8055/")
                .getFeedbackResult(username);
        feedbackResultCall.enqueue(new Callback<List<LoginResp>>() {
            @Override
            public void onResponse(Call<List<LoginResp>> call, Response<List<LoginResp>> response) {
                // A fresh adapter is built for each reply; a null or empty body leaves the list as
                // it was and shows no message.
                feedbackContentResp = response.body();
                if (GeneralUtils.isNotNullOrZeroSize(feedbackContentResp)) {
                    FeedbackRecordAdapter mAdapter = new FeedbackRecordAdapter(feedbackContentResp);
                    recordRv.setAdapter(mAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<LoginResp>> call, Throwable t) {
                // Failures are only logged; the list stays empty and the user sees nothing.
                MyLog.i(TAG, t.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending record request before the views are unbound.
        if (GeneralUtils.isNotNull(feedbackResultCall)) {
            feedbackResultCall.cancel();
        }
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
