/*
 * Shows the payment screen for an uploaded dub order: it loads a unit price from the server,
 * multiplies it by the count passed in the launching intent, and lets the user pay the total by
 * Alipay or WeChat. onCreate binds the views, starts the price request and registers the
 * PayListener. The price callback parses the price, then calls setView, which fills the count,
 * unit price and total. The pay button opens a blocking dialog and posts the order to the server
 * for the checked method. Failures go through the main-thread handler, and payment results go
 * through the listener; both dismiss that dialog.
 */
package com.jalsator.texttospeechyuanli.fragment.humanDub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import com.kennyc.view.MultiStateView;
import com.tsy.sdk.pay.utils.PayListener;
import com.tsy.sdk.pay.utils.PayUtil;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.PayResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class HumanDubPayActivity extends AppCompatActivity {
    private String TAG = "HumanDubPayActivity";
    private Unbinder unbinder;
    /**
     * Unit price parsed from the server's price list; it stays 0.0 until the price request
     * succeeds.
     */
    private double price;
    /**
     * Total charged, equal to count × price; it is sent as the order's price string.
     */
    private double sumPrice;
    private Call<PayResp> mPriceCallback;
    private Call<PayResp> mAliOrderCallback;
    private Call<PayResp> mWxOrderCallback;
    /**
     * Modal dialog shown while an order is placed; the handler and the pay listener both
     * null-check it before dismissing.
     */
    private Dialog payLoadingDialog;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;//加载等待界面
    @BindView(R.id.tv_orderNo)
    TextView mTvOrderNo;//单号
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_price)
    TextView mTvPrice;//单价
    @BindView(R.id.tv_sumPay)
    TextView mTvSumPay;//合计金额
    @BindView(R.id.rb_wxPay)
    RadioButton mRbWxPay;//微信支付复选框
    @BindView(R.id.rb_aliPay)
    RadioButton mRbAliPay;//支付宝支付复选框
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;

    /**
     * Receives the server's order data and reports the outcome through the listener set in
     * onCreate.
     */
    private final PayUtil payUtil = new PayUtil();

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    /**
     * Keeps the two radio buttons exclusive by hand, so tapping either the row or the button
     * selects Alipay and clears WeChat.
     */
    @OnClick({R.id.rl_aliPay, R.id.rb_aliPay})//点击支付宝支付Listener
    void onAliPayClick() {
        mRbAliPay.setChecked(true);
        mRbWxPay.setChecked(false);
    }

    @OnClick({R.id.rl_wxPay, R.id.rb_wxPay})//点击微信支付Listener
    void onWxPayClick() {
        mRbWxPay.setChecked(true);
        mRbAliPay.setChecked(false);
    }

    /**
     * Checks connectivity first so no dialog is left open when there is no network.
     */
    @OnClick(R.id.btn_pay)//点击支付按钮Listener
    void onPayClick() {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "网络不顺畅~");
            return;
        }
        View inflate = View.inflate(getActivity(), R.layout.custom_dialog_layout, null);
        // The dialog is neither cancelable nor dismissed on outside touch, so only a failure or
        // payment result closes it.
        payLoadingDialog = DialogUIUtils.showCustomAlert(getActivity(), inflate, Gravity.CENTER, false, false).show();
        // Anything other than a checked Alipay button, including neither being checked, takes the
        // WeChat path.
        if (mRbAliPay.isChecked()) setAliPayParam();
        else setWxPayParam();
    }

    /**
     * 设置从上个页面传来的数据
     */
    public void setView() {
        // A missing extra gives 0, which makes the total 0.0.
        int phoneNum = getIntent().getIntExtra("phoneNum", 0);
        mTvNum.setText(phoneNum + "");
        // Must run after price is set; with 3 items at 2.5 the total is 7.5 and shows as "7.5元".
        setSumPrice(phoneNum);
        mTvPrice.setText(getPrice() + "元");
        mTvSumPay.setText(getSumPrice() + "元");
    }

    /**
     * 获取配音价格
     */
    public void getPriceList() {
        // With no network the screen goes straight to the error state and no request is made.
        if (!NetworkUtils.isNetworkEnabled(this)) {
            failLoading();
            return;
        }
        showLoading();
        ApiService iService = NetUtils.createService(ApiService.class, "http://api.dubbing.example:8055/");
        mPriceCallback = iService.getHumanDubPriceList();
        mPriceCallback.enqueue(new retrofit2.Callback<PayResp>() {
            @Override
            public void onResponse(Call<PayResp> call, Response<PayResp> response) {
                PayResp payResp = response.body();
                // A null body or an empty price list both count as a failure, so setView never
                // runs with price still 0.0.
                if (GeneralUtils.isNull(payResp) || GeneralUtils.isNullOrZeroSize(payResp.getPriceList())) {
                    failLoading();
                    return;
                }
                List<PayResp.ListBean> priceList = payResp.getPriceList();
                for (PayResp.ListBean listBean : priceList) {
                    // Only the entry whose type equals this fixed label sets the price; if none
                    // matches, the screen stays in the loading state.
                    if ("上传彩铃单价".equals(listBean.getType())) {
                        // Double.parseDouble throws on a non-numeric price string.
                        HumanDubPayActivity.this.price = Double.parseDouble(listBean.getPrice());
                        setView();//接口回调设置界面
                        hideLoading();
                    }
                }
            }

            @Override
            public void onFailure(Call<PayResp> call, Throwable t) {
                failLoading();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_human_dub_pay);
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText("支付");
        getPriceList();//获取价格
        // The listener is registered after getPriceList starts, but a payment can only begin once
        // the user presses pay.
        payUtil.setPayListener(new PayListener() {
            @Override
            public void onSuccess(boolean b, String s) {
                // On success the dialog closes, the work screen opens and this screen finishes, so
                // Back does not return to payment.
                if (payLoadingDialog != null) {
                    payLoadingDialog.dismiss();
                }
                ToastUtil.makeText(getActivity(), "支付完成");
                Intent intent = new Intent(getActivity(), HumanDubWorkActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(boolean b, String s) {
                if (payLoadingDialog != null) {
                    payLoadingDialog.dismiss();
                }
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置支付宝订单参数
     */
    private void setAliPayParam() {
        // A new order number is made on every press, so retrying creates a separate order.
        String order_no = GeneralUtils.getOrderNo();//订单号
        String content = getActivity().getIntent().getStringExtra("content");
        String contacts = getActivity().getIntent().getStringExtra("contacts");
        // String concatenation of the double, for example 7.5 becomes "7.5".
        String price = "" + sumPrice;
        String APPName = "配音师";
        String username = GeneralUtils.getUserName(getActivity());
        String clientId = GeneralUtils.getDeviceId(getActivity());
        // Defaults to 0 when the launching intent carries no dubId.
        int dubbing_id = getActivity().getIntent().getIntExtra("dubId", 0);
        // The keys and values are matched by index; both arrays must keep the same length and
        // order.
        String[] keys = new String[]{"order_no", "Contents", "UserName", "price", "APPName", "Dubbing_Id", "type", "TaskName", "UserId", "Client_Id", "pid"};
        String[] values = new String[]{order_no, content, contacts, price, APPName, dubbing_id + "", "真人配音-上传彩铃", "真人配音-上传彩铃", username, clientId, ""};
        String json = GeneralUtils.getJson(keys, values);
        MyLog.i(TAG, "setAliPayParam: " + json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ApiService iAgent = NetUtils.createService(ApiService.class, "http://api.dubbing.example:8055/");
        mAliOrderCallback = iAgent.setPayHumanDubParam(requestBody);
        mAliOrderCallback.enqueue(new retrofit2.Callback<PayResp>() {
            @Override
            public void onResponse(Call<PayResp> call, Response<PayResp> response) {
                PayResp payResp = response.body();
                // Only code 1 counts as an accepted order; the body then carries the Alipay order
                // string.
                if (GeneralUtils.isNotNull(payResp) && payResp.getCode() == 1) {
                    payUtil.AiPay(payResp.getBody(), HumanDubPayActivity.this);
                } else {
                    // Message 2 closes the dialog and shows the retry toast on the main thread.
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Call<PayResp> call, Throwable t) {
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * 设置微信订单参数
     */
    private void setWxPayParam() {
        // Builds the same JSON order as the Alipay path, but posts it to the WeChat order call.
        String order_no = GeneralUtils.getOrderNo();//订单号
        String content = getActivity().getIntent().getStringExtra("content");
        String contacts = getActivity().getIntent().getStringExtra("contacts");
        String price = "" + sumPrice;
        String APPName = "配音师";
        String username = GeneralUtils.getUserName(getActivity());
        String clientId = GeneralUtils.getDeviceId(getActivity());
        int dubbing_id = getActivity().getIntent().getIntExtra("dubId", 0);
        String[] keys = new String[]{"order_no", "Contents", "UserName", "price", "APPName", "Dubbing_Id", "type", "TaskName", "UserId", "Client_Id", "pid"};
        String[] values = new String[]{order_no, content, contacts, price, APPName, dubbing_id + "", "真人配音-上传彩铃", "真人配音-上传彩铃", username, clientId, ""};
        String json = GeneralUtils.getJson(keys, values);
        MyLog.i(TAG, "setWxPayParam: " + json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ApiService iAgent = NetUtils.createService(ApiService.class, "http://api.dubbing.example:8055/");
        mWxOrderCallback = iAgent.setWxPayHumanDubParam(requestBody);
        mWxOrderCallback.enqueue(new retrofit2.Callback<PayResp>() {
            @Override
            public void onResponse(Call<PayResp> call, Response<PayResp> response) {
                PayResp payResp = response.body();
                // On code 1 the prepay id from the response is handed to the WeChat payment flow.
                if (GeneralUtils.isNotNull(payResp) && payResp.getCode() == 1) {
                    payUtil.doWeChatPay(payResp.getPrepayid(), HumanDubPayActivity.this);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Call<PayResp> call, Throwable t) {
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Bound to the main looper, so the dialog dismissal and toasts run on the UI thread whichever
     * thread posts the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Case 1 does the same as the pay listener's success branch: close the dialog,
                // open the work screen and finish.
                case 1:
                    if (payLoadingDialog != null) payLoadingDialog.dismiss();
                    ToastUtil.makeText(getActivity(), "支付完成");
                    Intent intent = new Intent(getActivity(), HumanDubWorkActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    if (payLoadingDialog != null) payLoadingDialog.dismiss();
                    MyLog.i(TAG, "onFail: 支付失败");
                    ToastUtil.makeText(getActivity(), "支付失败,请重试~");
                    break;
                // Case 3 only closes the dialog.
                case 3:
                    if (payLoadingDialog != null) payLoadingDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 显示等待框
     */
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Reads the price field, so it gives 0.0 if called before the price request sets it.
     */
    public void setSumPrice(int num) {
        sumPrice = num * price;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is cleared after the first unbind because unbinding twice throws.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Returns this activity for the helpers and anonymous callbacks that take an Activity.
     */
    public Activity getActivity() {
        return HumanDubPayActivity.this;
    }
}
