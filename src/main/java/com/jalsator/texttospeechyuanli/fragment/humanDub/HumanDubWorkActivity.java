/*
 * Shows the logged-in user's dubbing orders in one list, split across two tabs that are filled by
 * two server requests. onCreate builds the list and starts the first request. Any reply that
 * reaches its onResponse starts the second request and passes along whether the first list was
 * empty. The second reply then sets the final view state and, when the first list was empty,
 * switches the visible tab to its own rows. Each tab keeps its own list, and orderList is the one
 * list given to the adapter; it is refilled from whichever tab is chosen, and tapping a row opens
 * the detail screen for that order.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.jalsator.texttospeechyuanli.adapter.HumanDubWorkAdapter;
import com.jalsator.texttospeechyuanli.entry.HumanDubWorkBean;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HumanDubWorkActivity extends AppCompatActivity {
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_otherRing)
    RadioButton mRbOtherRing;

    private static String TAG = "HumanDubWorkActivity";
    private Unbinder unbinder;
    private HumanDubWorkAdapter mAdapter;
    /**
     * Holds the first request so that onDestroy can cancel it.
     */
    private Call<HumanDubWorkBean> mCallback;
    /**
     * Replaced on each call to getDubWorkRingOtherList.
     */
    private Call<HumanDubWorkBean> mOtherRingCallback;
    private List<HumanDubWorkBean.ListBean> orderList;//收到的订单
    private List<HumanDubWorkBean.ListBean> orderRingList;//收到的订单主准圈
    private List<HumanDubWorkBean.ListBean> orderOtherRingList;//外圈收到的订单
    @OnClick(R.id.toolbar_back)
    void onBackClick(){
        finish();
    }
    /**
     * Puts the view back into the loading state before both requests restart, so their reply
     * handlers decide the next state.
     */
    @OnClick(R.id.again_load)
    public void onAgainLoadClick() {
        showLoading();
        getDubWorkList();
        getDubWorkRingOtherList(false);
    }
    @OnClick(R.id.rb_ring)
    void onRingClick(){
        // An empty tab shows the empty state and returns without touching orderList.
        if(GeneralUtils.isNullOrZeroSize(orderRingList)){
            emptyLoading();
            return;
        }
        hideLoading();
        // Refills orderList in place instead of assigning a new list, because that same object was
        // passed to the adapter when it was created.
        orderList.clear();
        orderList.addAll(orderRingList);
        mAdapter.notifyDataSetChanged();
    }
    @OnClick(R.id.rb_otherRing)
    void onOtherRingClick(){
        // Mirrors onRingClick for the outer-ring tab.
        if(GeneralUtils.isNullOrZeroSize(orderOtherRingList)){
            emptyLoading();
            return;
        }
        hideLoading();
        orderList.clear();
        orderList.addAll(orderOtherRingList);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_human_dub_work);
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText("真人配音订单");
        // Must run before getDubWorkList, because the reply handlers write into the lists and the
        // adapter that initAdapter creates.
        initRecyclerView();
        getDubWorkList();
    }
    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // The 15dp item gap is converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(getActivity(),15)));
        mRecyclerView.setLayoutManager(mLayoutManager);
        initAdapter();
    }
    private void initAdapter() {
        // The three lists are created once here and afterwards only cleared and refilled, so the
        // handlers never find them null.
        orderList = new ArrayList<>();
        orderRingList = new ArrayList<>();
        orderOtherRingList = new ArrayList<>();
        mAdapter = new HumanDubWorkAdapter(getActivity(),orderList);
        mAdapter.setOnItemClickListener(new HumanDubWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(),HumanDubWorkDetailActivity.class);
                // The position indexes orderList, so the order sent is from the tab currently
                // shown. The key must match the one HumanDubWorkDetailActivity reads.
                intent.putExtra("orderInfoBean",(Parcelable) orderList.get(position));
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
    public void getDubWorkList(){
        String userName = GeneralUtils.getUserName(getActivity());
        // Asks for the orders of the stored user name.
        mCallback = NetUtils.createService(ApiService.class,"http://api.voiceorders.example:8055/").getHumanDubOrderList(userName);
        mCallback.enqueue(new Callback<HumanDubWorkBean>() {
            @Override
            public void onResponse(Call<HumanDubWorkBean> call, Response<HumanDubWorkBean> response) {
                HumanDubWorkBean bean = response.body();
                // A null body, which Retrofit gives for non-2xx replies, is treated like an empty
                // list: the second request runs with isRingEmpty set to true.
                if(GeneralUtils.isNull(bean)||GeneralUtils.isNullOrZeroSize(bean.getOrderList())){
                    getDubWorkRingOtherList(true);
                }else{
                    orderRingList.clear();
                    orderRingList.addAll(bean.getOrderList());
                    // The tab bar becomes visible only once a list has rows.
                    mRadioGroup.setVisibility(View.VISIBLE);
                    orderList.clear();
                    orderList.addAll(orderRingList);
                    mAdapter.notifyDataSetChanged();
                    // The content state is set by the outer ring response that follows, not here.
                    getDubWorkRingOtherList(false);
                }
            }
            @Override
            public void onFailure(Call<HumanDubWorkBean> call, Throwable t) {
                // A cancelled call returns early, so cancelling in onDestroy does not switch to
                // the error state.
                if (call.isCanceled()) return;
                failLoading();
                MyLog.i(TAG, "onFailure: setAliPayParam 真人配音");
            }
        });
    }
    public void getDubWorkRingOtherList(boolean isRingEmpty){
        String userName = GeneralUtils.getUserName(getActivity());
        // Retry and getDubWorkList's reply both start this request; only the newest is kept.
        if (GeneralUtils.isNotNull(mOtherRingCallback)) mOtherRingCallback.cancel();
        mOtherRingCallback = NetUtils.createService(ApiService.class,"http://api.voiceorders.example:8055/").getHumanDubOrderOtherRingList(userName);
        mOtherRingCallback.enqueue(new Callback<HumanDubWorkBean>() {
            @Override
            public void onResponse(Call<HumanDubWorkBean> call, Response<HumanDubWorkBean> response) {
                HumanDubWorkBean bean = response.body();
                // With no outer orders the state follows the first reply: empty when both lists
                // are empty, and content when the first list is already on screen.
                if(GeneralUtils.isNull(bean)||GeneralUtils.isNullOrZeroSize(bean.getOrderList())){
                    if(isRingEmpty) emptyLoading(); else hideLoading();
                }else{
                    hideLoading();
                    orderOtherRingList.clear();
                    orderOtherRingList.addAll(bean.getOrderList());
                    // This reply takes over the display only when the first list was empty;
                    // otherwise it just stores its rows for a later tab switch.
                    if(isRingEmpty){
                        mRadioGroup.setVisibility(View.VISIBLE);
                        orderList.clear();
                        // Checks the outer-ring button so the selected tab matches the rows shown.
                        mRbOtherRing.setChecked(true);
                        orderList.addAll(orderOtherRingList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(Call<HumanDubWorkBean> call, Throwable t) {
                if (call.isCanceled()) return;
                MyLog.i(TAG, "onFailure: setAliPayParam 真人配音");
                failLoading();
            }
        });
    }
    /**
     * These four methods are the only places that set the MultiStateView state.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests before the views are unbound.
        if (GeneralUtils.isNotNull(mCallback)) mCallback.cancel();
        if (GeneralUtils.isNotNull(mOtherRingCallback)) mOtherRingCallback.cancel();
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
            unbinder = null;
        }
    }
    /**
     * Returns this activity itself, for the calls that need an Activity or a Context.
     */
    public Activity getActivity(){
        return this;
    }
}
