/*
 * Shows the signed-in user's payment records, grouped by month, in an expandable list that opens
 * with every group expanded. initData creates the month set and the month-to-records map and then
 * calls requestData. requestData checks the network, reads the stored username and fetches that
 * user's orders asynchronously. The callback switches the multi-state view between content, empty
 * and error, and setData builds the groups. onDestroy releases the view bindings and cancels any
 * request still in flight.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.PayRecordExpandableAdapter;
import com.jalsator.texttospeechyuanli.entry.PayResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayRecordFragment extends BaseFragment {

    @BindView(R.id.order_elv)
    ExpandableListView ordcerElv;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    private Unbinder unbinder;

    /**
     * Tag used when logging request failures.
     */
    private String TAG = PayRecordFragment.class.getSimpleName();


    /**
     * Sorted set of month prefixes, one per group; setData adds to it and never clears it.
     */
    private TreeSet<String> dateSet;
    /**
     * Maps each month prefix to the records that start with it; iterating this TreeMap gives the
     * months in ascending string order.
     */
    private TreeMap<String, List<PayResp>> payRecordMap;
    /**
     * Kept so onDestroy can cancel the request if it has not finished.
     */
    private Call<List<PayResp>> payOrderListCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pay_record, container, false);
        // Binding happens before the base class's onCreateView, so the annotated fields are
        // already set when that method runs.
        unbinder = ButterKnife.bind(this, v);
        super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // The title is a hard-coded literal, not a string resource.
        title.setText("消费记录");
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        // Both containers must exist before requestData, because its callback passes records to
        // setData, which fills them.
        dateSet = new TreeSet<>();
        payRecordMap = new TreeMap<>();
        requestData();
    }

    public void requestData() {
        // With no network, no request is made and the error view is shown straight away.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }

        // The stored username, or an empty string if none is saved, is the only parameter of the
        // order query.
        String username = new BaseSharedPreference(getContext(), "username").getString("username", "");
        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.api-host.example:8055/");
        payOrderListCall = apiService.getUserPayOrder(username);
        // The callbacks run asynchronously on the main thread and may arrive after the fragment is
        // gone.
        payOrderListCall.enqueue(new Callback<List<PayResp>>() {
            @Override
            public void onResponse(Call<List<PayResp>> call, Response<List<PayResp>> response) {
                List<PayResp> payOrderList = response.body();
                if (GeneralUtils.isNotNullOrZeroSize(payOrderList)) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    setData(payOrderList);
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }

            }

            @Override
            public void onFailure(Call<List<PayResp>> call, Throwable t) {
                // A call cancelled in onDestroy also arrives here, after unbind has cleared
                // multiStateView. The try block then swallows the exception from calling it on
                // null.
                MyLog.i(TAG, t.getMessage());
                try {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * A record created at a time beginning "yyyy-MM" is keyed by those first seven characters.
     * Every creation time must be at least seven characters long, or substring throws.
     */
    private void setData(List<PayResp> payOrderList) {
        // Collect the distinct "yyyy-MM" prefixes, then group the records by them
        for (int i = payOrderList.size() - 1; i >= 0; i--) {
            PayResp payOrderResp = payOrderList.get(i);
            String restr = payOrderResp.getCreDatetime();
            // The TreeSet drops duplicate months and sorts them, so walking the list backwards
            // does not change the group order.
            dateSet.add(restr.substring(0, 7));
        }
        for (String time : dateSet) {
            List<PayResp> payResps = new ArrayList<>();
            for (PayResp payOrderResp : payOrderList) {
                // Every record lands in exactly one group, because its own prefix is in dateSet.
                // Within a group, records keep their order from the server list.
                if (payOrderResp.getCreDatetime().startsWith(time)) {
                    payResps.add(payOrderResp);
                }
            }
            payRecordMap.put(time, payResps);
        }
        PayRecordExpandableAdapter adapter = new PayRecordExpandableAdapter(getContext(), dateSet, payRecordMap);
        ordcerElv.setAdapter(adapter);
        // The count is read right after the adapter is set, while every group is collapsed, so
        // each position is taken as a group index and expanded.
        int count = ordcerElv.getCount();
        for (int i = 0; i < count; i++) {
            ordcerElv.expandGroup(i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind clears the bound views; the null check covers a fragment destroyed before
        // onCreateView ran.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
        if (GeneralUtils.isNotNull(payOrderListCall)) {
            payOrderListCall.cancel();
        }
    }
}
