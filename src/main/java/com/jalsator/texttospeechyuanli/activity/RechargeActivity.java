/*
 * Shows a grid of recharge amounts, lets the user pick one, pays for it through Alipay or WeChat
 * Pay, and shows the current balance. onCreate binds the views, starts the price-list and
 * recharge-record requests side by side, and registers a PayListener on payUtil. The price
 * response fills the grid and sets the selected price. The records response overwrites the balance
 * label. Tapping buy opens a bottom dialog that records payType; the matching create-order method
 * then posts the price and user data and hands the server reply to payUtil, and the listener or
 * handler closes the loading dialog. The fields price, payType and payLoadingDialog carry state
 * between these steps.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dou361.dialogui.DialogUIUtils;
import com.kennyc.view.MultiStateView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.tsy.sdk.pay.utils.PayListener;
import com.tsy.sdk.pay.utils.PayUtil;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.RechargeAdapter;
import com.jalsator.texttospeechyuanli.entry.PayNewResp;
import com.jalsator.texttospeechyuanli.entry.RechargePriceResp;
import com.jalsator.texttospeechyuanli.entry.RechargeRecordsResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DensityUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeActivity extends AppCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    private Call<RechargePriceResp> mCallback;
    private Call<RechargeRecordsResp> mRecordsCallback;
    /**
     * Stays null until the first non-empty price response calls initAdapter. The item-click
     * handler indexes into it, which is only possible once the adapter that owns it exists.
     */
    private List<RechargePriceResp.DataBean> rechargePriceList;
    private RechargeAdapter mAdapter;
    /**
     * Price string of the selected item, sent as the price field of the order JSON. It is null
     * until a non-empty price list has loaded.
     */
    private String price;
    private int payType = 101;//支付方式：101:支付宝支付;102:微信支付
    /**
     * payDialog is the payment-method picker. payLoadingDialog is shown while an order is created
     * and paid, and every outcome path dismisses it when it is non-null.
     */
    private Dialog payDialog, payLoadingDialog;

    private Call<PayNewResp> createAliPayVipOrderCall;
    private Call<PayNewResp> createWxPayVipOrderCall;

    @OnClick(R.id.toolbar_back)
    void onToolbarBack() {
        finish();
    }

    @OnClick(R.id.tv_right)
    void onRightClick() {
        startActivity(new Intent(this, RechargeRecordsActivity.class));
    }

    @OnClick(R.id.btn_buy)
    void onBuyClick() {
        openPayDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        mTvTitle.setText("在线充值");
        // Shows the balance passed in the launching intent, or 0 when absent; for example an extra
        // of 12.5 puts 12.5 before the unit. getRechargeRecordsData later replaces it with the
        // first record's amount if any records come back.
        mTvBalance.setText("可用余额：" + getIntent().getDoubleExtra("balance", 0) + "元");
        initRecyclerView();
        getRechargePriceData();
        getRechargeRecordsData();
        // payUtil comes from a field initializer, so it already exists here even though it is
        // declared further down. Both outcomes call paySuc, which finishes this activity, and
        // dismiss the loading dialog. Success shows a fixed toast; error shows the key string
        // passed back.
        payUtil.setPayListener(new PayListener() {
            @Override
            public void onSuccess(boolean isNewKey, String key) {
                paySuc();
                if (payLoadingDialog != null)
                    payLoadingDialog.dismiss();
                ToastUtil.makeText(MyApplication.getContext(), "支付完成");
            }

            @Override
            public void onError(boolean isNewKey, String key) {
                paySuc();
                if (payLoadingDialog != null)
                    payLoadingDialog.dismiss();
                ToastUtil.makeText(MyApplication.getContext(), key);
            }
        });
    }

    private void initRecyclerView() {
        // Two columns, with 10dp converted to pixels for the current screen density as the gap
        // between cells.
        GridLayoutManager mLayoutManager = new GridLayoutManager(MyApplication.getContext(), 2);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(getActivity(), 10), true));
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    public void getRechargePriceData() {
        mCallback = NetUtils.createService(ApiService.class, "http://res.recharge.example/").getRechargePriceListData();
        mCallback.enqueue(new Callback<RechargePriceResp>() {
            @Override
            public void onResponse(Call<RechargePriceResp> call, Response<RechargePriceResp> response) {
                List<RechargePriceResp.DataBean> items = response.body().getData();
                // A null or empty list switches the state view to its empty layout and leaves the
                // grid, adapter and price untouched.
                if (GeneralUtils.isNullOrZeroSize(items)) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    return;
                }
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // initAdapter builds a fresh list and adapter on each call, so the list cleared
                // and filled below is always the new one.
                initAdapter();
                // The first item starts selected and its price is shown. For example, items priced
                // 10, 30 and 50 preselect 10, so price is set as soon as the list has loaded.
                items.get(0).setChoice(true);
                price = items.get(0).getPrice();
                mTvPrice.setText(price);
                rechargePriceList.clear();
                rechargePriceList.addAll(items);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<RechargePriceResp> call, Throwable t) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    public void getRechargeRecordsData() {
        // Queries by the stored user name and the app name. Only the first record's amount is
        // read, and it is used as the current balance.
        mRecordsCallback = NetUtils.createService(ApiService.class, "http://res.recharge.example/").getRechargeRecordsData(GeneralUtils.getUserName(getActivity()), GeneralUtils.getAppName());
        mRecordsCallback.enqueue(new Callback<RechargeRecordsResp>() {
            @Override
            public void onResponse(Call<RechargeRecordsResp> call, Response<RechargeRecordsResp> response) {
                List<RechargeRecordsResp.DataBean> records = response.body().getData();
                // With no records, the balance taken from the intent stays on screen.
                if (GeneralUtils.isNullOrZeroSize(records))
                    return;
                String balance = records.get(0).getAmount();
                mTvBalance.setText("可用余额：" + balance + "元");
            }

            @Override
            public void onFailure(Call<RechargeRecordsResp> call, Throwable t) {

            }
        });
    }

    private void initAdapter() {
        rechargePriceList = new ArrayList<>();
        mAdapter = new RechargeAdapter(this, rechargePriceList);
        mAdapter.setItemClickListener(new RechargeAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears every choice first so exactly one item stays selected. For example,
                // tapping position 2 of three deselects 0 and 1, selects 2, copies item 2's price
                // into price and the label, then redraws every row.
                for (int i = 0; i < rechargePriceList.size(); i++)
                    rechargePriceList.get(i).setChoice(false);
                rechargePriceList.get(position).setChoice(true);
                price = rechargePriceList.get(position).getPrice();
                mTvPrice.setText(price);
                mAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void openPayDialog() {
        // Reset to Alipay on every open, so a choice made in an earlier dialog is not carried
        // over.
        payType = 101;
        View view = View.inflate(this, R.layout.dialog_pay_vip, null);
        payDialog = DialogUIUtils.showCustomBottomAlert(this, view).show();
        RadioButton aliPayBtn = view.findViewById(R.id.ali_pay);
        RelativeLayout aliPayRl = view.findViewById(R.id.ali_pay_layout);
        RelativeLayout wxPayRl = view.findViewById(R.id.wx_pay_layout);
        RadioButton wxPayBtn = view.findViewById(R.id.wx_pay);
        TextView payTv = view.findViewById(R.id.pay_tv);
        ImageView iv_close = view.findViewById(R.id.dialog_close_iv);
        LinearLayout llPrice = view.findViewById(R.id.ll_price);
        llPrice.setVisibility(View.GONE);
        iv_close.setOnClickListener((view_) -> payDialog.dismiss());
        payTv.setOnClickListener((view_) -> {
            payDialog.dismiss();
            // The picker is dismissed before the network check, so with no network the user only
            // gets a toast and has to reopen the dialog.
            if (!NetworkUtils.isNetworkEnabled(getActivity())) {
                ToastUtil.makeText(getActivity(), "网络不顺畅~");
                return;
            }
            View view1 = View.inflate(MyApplication.getContext(), R.layout.custom_dialog_layout, null);
            // This loading dialog stays up until message 2 of handler, or the PayListener,
            // dismisses it.
            payLoadingDialog = DialogUIUtils.showCustomAlert(getActivity(), view1, Gravity.CENTER, false, false).show();
            // payType holds whatever the four selection handlers below last set, 101 unless WeChat
            // was picked.
            if (payType == 101) {
                createAliPayVipOrder();
            } else
                createWxPayVipOrder();
        });
        // Each button and its surrounding row set the same state. Every handler checks one button
        // and unchecks the other, so payType and the visible check always agree.
        aliPayBtn.setOnClickListener((view_) -> {
            payType = 101;
            aliPayBtn.setChecked(true);
            wxPayBtn.setChecked(false);
        });
        wxPayBtn.setOnClickListener((view_) -> {
            payType = 102;
            aliPayBtn.setChecked(false);
            wxPayBtn.setChecked(true);
        });
        aliPayRl.setOnClickListener((view_) -> {
            payType = 101;
            aliPayBtn.setChecked(true);
            wxPayBtn.setChecked(false);
        });
        wxPayRl.setOnClickListener((view_) -> {
            payType = 102;
            aliPayBtn.setChecked(false);
            wxPayBtn.setChecked(true);
        });
    }

    //支付宝支付创建订单
    private void createAliPayVipOrder() {
        // The user id comes from the preference file and key both named username, and is null if
        // nothing was stored there.
        BaseSharedPreference baseSharedPreference = new BaseSharedPreference(MyApplication.getContext(), "username");
        String userId = baseSharedPreference.getString("username", null);
        String appName = GeneralUtils.getAppName();
        // Keys and values are given as two parallel arrays, so each value must stay at the same
        // index as its key.
        String json = GeneralUtils.getJson(
                new String[]{"price", "UserId", "APPName", "TaskName", "pid", "client_id"},
                new String[]{price, userId, appName, "文字转语音-充值", "1", "1"});
        // Sends the JSON text as the request body, with a UTF-8 JSON content type.
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        createAliPayVipOrderCall = NetUtils.createService(ApiService.class, "http://api.payorder.example:8055/").createNewAliPayTextOrder(postBody);
        MyLog.i("RechargeActivity", "requestVipPay: " + json.toString());
        createAliPayVipOrderCall.enqueue(new Callback<PayNewResp>() {
            @Override
            public void onResponse(Call<PayNewResp> call, Response<PayNewResp> response) {
                PayNewResp res = response.body();
                Log.i("RechargeActivity", "onResponse: " + res.getCode() + ", " + res.getBody());
                // Code 1 hands the returned body to payUtil.AiPay with this activity, and the
                // payment result arrives later in the PayListener registered in onCreate. Any
                // other code, like a network failure, goes through handler message 2.
                if (res.getCode() == 1) {
                    payUtil.AiPay(res.getBody(), RechargeActivity.this);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Call<PayNewResp> call, Throwable t) {
                MyLog.i("RechargeActivity", t.getMessage());
                handler.sendEmptyMessage(2);
            }
        });
    }

    //微信支付创建订单
    private void createWxPayVipOrder() {
        // Builds the same request as the Alipay path and posts it to a different endpoint.
        BaseSharedPreference prePay = new BaseSharedPreference(MyApplication.getContext(), "username");
        String userId = prePay.getString("username", null);
        String appName = GeneralUtils.getAppName();
        String json = GeneralUtils.getJson(
                new String[]{"price", "UserId", "APPName", "TaskName", "pid", "client_id"},
                new String[]{price, userId, appName, "文字转语音-充值", "1", "1"});
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        createWxPayVipOrderCall = NetUtils.createService(ApiService.class, "http://api.payorder.example:8055/").createNewWxPayTextOrder(postBody);
        createWxPayVipOrderCall.enqueue(new Callback<PayNewResp>() {
            @Override
            public void onResponse(Call<PayNewResp> call, Response<PayNewResp> response) {
                PayNewResp res = response.body();
                MyLog.i("RechargeActivity", "onResponse: " + res.getCode() + ", " + res.getBody());
                if (res.getCode() == 1) {
                    // On code 1 the WeChat path passes the prepay id rather than the body to
                    // payUtil.doWeChatPay.
                    payUtil.doWeChatPay(res.getPrepayId(), RechargeActivity.this);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Call<PayNewResp> call, Throwable t) {
                MyLog.i("RechargeActivity", t.getMessage());
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Created with the activity instance. onCreate sets its listener, and both create-order
     * methods call into it with this activity.
     */
    private final PayUtil payUtil = new PayUtil();
    /**
     * Bound to the main looper, so its messages run on the UI thread, where dialogs are dismissed
     * and the activity is finished. What 1 finishes the activity with a success toast, 2 dismisses
     * the loading dialog with a failure toast, and 3 only dismisses it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    paySuc();
                    if (payLoadingDialog != null)
                        payLoadingDialog.dismiss();
                    ToastUtil.makeText(MyApplication.getContext(), "支付完成");
                }
                break;

                case 2: {
                    if (payLoadingDialog != null)
                        payLoadingDialog.dismiss();
                    ToastUtil.makeText(MyApplication.getContext(), "支付失败,请重试~");
                }
                break;

                case 3: {
                    if (payLoadingDialog != null)
                        payLoadingDialog.dismiss();
                }
                break;
            }
        }
    };

    /**
     * Ends the activity after a payment attempt, returning to the screen that opened it.
     */
    private void paySuc() {
        finish();
    }

    /**
     * Lets lambdas and callbacks get this activity as an Activity without writing
     * RechargeActivity.this.
     */
    private Activity getActivity() {
        return this;
    }
}
