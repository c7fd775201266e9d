/*
 * Shows the price for turning a text into audio and, on pay, checks the user's membership before
 * saving the generated audio as a work. A sticky PayAudioEvent supplies the text, character count,
 * title and speaker, and it triggers a price request. The first entry of that response sets the
 * unit price, from which setAudioPrice derives the total. The pay button checks the network and
 * asks the server whether the user is a VIP. It then either opens MemberActivity or posts messages
 * to the main-thread handler, which runs paySuc and dismisses any pay dialog. The Alipay and
 * WeChat order methods send the total to the server and hand the result to PayUtil, whose
 * listener, set in initData, reports back the same way.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.kennyc.view.MultiStateView;
import com.tsy.sdk.pay.utils.PayListener;
import com.tsy.sdk.pay.utils.PayUtil;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.MemberActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.PayAudioEvent;
import com.jalsator.texttospeechyuanli.entry.PayNewResp;
import com.jalsator.texttospeechyuanli.entry.PayResp;
import com.jalsator.texttospeechyuanli.entry.PriceResp;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;
import com.jalsator.texttospeechyuanli.entry.WorkEntry;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.DialogUtil;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信和阿里分别去购买
 */
public class AudioPayFragment extends BaseFragment {
    private static final String TAG = AudioPayFragment.class.getSimpleName();
    /**
     * Message codes read by the handler's switch; a code with no case there passes through without
     * effect.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_DISMISS = 3;
    @BindView(R.id.wx_pay)
    RadioButton wxPay;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.speaker_tv)
    TextView spearkerTv;
    @BindView(R.id.hint_money_tv)
    TextView unitPriceTv;
    @BindView(R.id.order_money)
    TextView moneyTv;
    @BindView(R.id.order_only_money_layout)
    LinearLayout orderOnlyMoneyLayout;
    @BindView(R.id.order_id_layout)
    LinearLayout orderIdLayout;
    @BindView(R.id.order_money_layout)
    LinearLayout orderMoneyLayout;
    @BindView(R.id.ali_pay)
    RadioButton aliPay;
    @BindView(R.id.ll_back)
    LinearLayout back;
    @BindView(R.id.speaker_layout)
    LinearLayout speakerLayout;
    @BindView(R.id.tv_right)
    TextView rightTv;
    private Unbinder unbinder;
    private View view;
    private Dialog dialog;
    private Dialog payLoadingDialog;
    private String titleStr;
    private String speakerName;
    private int charNum;
    /**
     * 101 marks the Alipay option and 102 the WeChat option; choiceAli and choiceWx switch it
     * together with the two radio buttons.
     */
    private int payType = 101;
    private double yuanMoney;
    private String outTradeNo;
    /**
     * Total in hundredths of a yuan; setAudioPrice overwrites this default with the computed yuan
     * total times 100.
     */
    private int pointMoney = 1000;//积分价格
    /**
     * Unit price in use until the price request succeeds and replaces it with the server's value.
     */
    private double propsPrice = 10;//音频单价,元/字
    /**
     * Source text from the PayAudioEvent, saved under the title by paySuc.
     */
    private String content;

    private Call<PayNewResp> createAliPayVipOrderCall;
    private Call<PayNewResp> createWxPayVipOrderCall;
    private Call<PayResp> payOrderInfoCall;
    private Call<List<PriceResp>> priceCallback;

    private final PayUtil payUtil = new PayUtil();

    /**
     * Bound to the main looper, so the dialog, toast and paySuc work runs on the UI thread
     * whichever thread sends the message. STATE_SUCCESS does the same work as the pay listener's
     * onSuccess.
     */
    private final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_SUCCESS:
                    paySuc();
                    if (null != payLoadingDialog)
                        payLoadingDialog.dismiss();
                    ToastUtil.makeText(getContext(), "支付完成");
                    break;
                case STATE_ERROR:
                    if (null != payLoadingDialog)
                        payLoadingDialog.dismiss();
                    ToastUtil.makeText(getContext(), "支付失败,请重试~");
                    break;
                case STATE_DISMISS:
                    if (null != payLoadingDialog)
                        payLoadingDialog.dismiss();
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        //初始化支付工具类,设置支付监听
        payUtil.setPayListener(new PayListener() {
            @Override
            public void onSuccess(boolean success, String message) {
                paySuc();
                if (null != payLoadingDialog)
                    payLoadingDialog.dismiss();
                ToastUtil.makeText(getContext(), "支付完成");
            }

            @Override
            public void onError(boolean success, String message) {
                if (null != payLoadingDialog)
                    payLoadingDialog.dismiss();
                ToastUtil.makeText(getContext(), message);
            }
        });
    }


    private void requestAudioPriceData() {
        // Without network the error state is shown at once and no request is made; the again_load
        // view can retry.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            ApiService apiService = NetUtils.createService(ApiService.class, "http://api.ttsapp.example:8055/");
            // Kept in a field so onPause can cancel it.
            priceCallback = apiService.getVideoPrice("Android", "1.1");

            priceCallback.enqueue(new Callback<List<PriceResp>>() {
                @Override
                public void onResponse(Call<List<PriceResp>> call, Response<List<PriceResp>> response) {
                    List<PriceResp> infos = response.body();
                    // Only the first entry is used; a null or empty list counts as a failure.
                    if (GeneralUtils.isNotNullOrZeroSize(infos)) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        PriceResp info = infos.get(0);
                        BaseSharedPreference baseSharedPreference = new BaseSharedPreference(getContext(), "price");
                        // The unit price is also cached as a string under the key price in the
                        // price preferences file.
                        baseSharedPreference.saveString("price", info.getPropsPrice() + "");
                        propsPrice = info.getPropsPrice();
                        // Recomputes the total now that the real unit price is known.
                        setAudioPrice();
                    } else {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                }

                @Override
                public void onFailure(Call<List<PriceResp>> call, Throwable t) {
                    t.printStackTrace();
                    // A call cancelled in onPause also ends here, leaving the error view with its
                    // retry button.
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            });
        }
    }

    private void setAudioPrice() {
        unitPriceTv.setText(propsPrice + "元/字");
        // Rounds to two decimals. With propsPrice 0.125 and charNum 3, the product is 0.375, times
        // 100 is 37.5, Math.round gives 38, and the total is 0.38 yuan. With 0.5 and 123 the total
        // is 61.5.
        yuanMoney = Math.round(charNum * propsPrice * 100) / 100.0;
        // The int cast truncates any fraction left after multiplying the yuan total by 100.
        pointMoney = (int) (yuanMoney * 100);
        String moneyStr = yuanMoney + "元";
        moneyTv.setText(moneyStr);
    }

    @Override
    @OnClick({R.id.ll_back, R.id.wx_pay, R.id.ali_pay, R.id.pay_btn, R.id.ali_pay_layout, R.id.wx_pay_layout, R.id.tv_right, R.id.again_load})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.wx_pay_layout:
            case R.id.wx_pay:
                choiceWx();
                break;
            case R.id.ali_pay_layout:
            case R.id.ali_pay:
                choiceAli();
                break;
            case R.id.pay_btn:
                // The network is checked here and again in requestWhetherVip; either check can
                // stop the flow with its own toast.
                if (!NetworkUtils.isNetworkEnabled(getActivity())) {
                    ToastUtil.makeText(getContext(), "网络不顺畅~");
                    return;
                }
                requestWhetherVip();
                break;
            case R.id.tv_right:
                DialogUtil.showPop(getActivity(), view, R.layout.popup_menu);
                break;
            case R.id.again_load:
                // Taps are ignored while a price request is running, so only one request is in
                // flight.
                if (multiStateView.getViewState() != MultiStateView.VIEW_STATE_LOADING) {
                    requestAudioPriceData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 购买之前，先看是否是vip
     */
    private void requestWhetherVip() {
        if (!NetworkUtils.isNetworkEnabled(requireActivity())) {
            ToastUtil.makeText(requireContext(), "网络异常~");
            return;
        }
        // The loading dialog is dismissed in both callbacks.
        Dialog loadingDialog = DialogUIUtils.showLoading(requireContext(), "正在加载", true, false, false, false).show();
        BaseSharedPreference baseSharedPreference = new BaseSharedPreference(requireContext(), "username");
        // The stored user name is sent as User_Phone; it is null when nothing has been stored.
        String userInfoStr = baseSharedPreference.getString("username", null);
        String json = GeneralUtils.getJson(new String[]{"Apiversion", "APP_Name", "User_Phone"},
                new String[]{"1.1", "配音师", userInfoStr});

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.ttsapp.example:8055/");
        apiService.getWhetherVip(body).enqueue(new Callback<WhetherVipResp>() {
            @Override
            public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                loadingDialog.dismiss();
                WhetherVipResp resp = response.body();
                // Any ApiState other than SUCCESS only closes the dialog.
                if ("SUCCESS".equals(resp.getApiState())) {
                    String vipId = resp.getVipPrice().getSvipId();
                    // An svip id of "0" means no membership, so the user is sent to MemberActivity
                    // instead of completing the purchase.
                    if ("0".equals(vipId)) {
                        ToastUtils.showShort("请先开通会员，");
                        Intent intent = new Intent(getActivity(), MemberActivity.class);
                        startActivity(intent);
                    } else {//已是vip,可以直接去购买
                        // For members the purchase completes at once: the STATE_SUCCESS message
                        // runs paySuc on the main thread, closes any pay dialog and shows a toast.
                        handler.sendEmptyMessage(STATE_LOADING);
                        handler.sendEmptyMessage(STATE_SUCCESS);
                    }
                }
            }

            @Override
            public void onFailure(Call<WhetherVipResp> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });
    }

    private void choiceWx() {
        // Acts only when the choice changes, keeping exactly one of the two radio buttons checked.
        if (payType != 102) {
            payType = 102;
            wxPay.setChecked(true);
            aliPay.setChecked(false);
        }
    }

    private void choiceAli() {
        if (payType != 101) {
            payType = 101;
            aliPay.setChecked(true);
            wxPay.setChecked(false);
        }
    }


    /**
     * Creates an Alipay order for the current yuanMoney total; the reply body is the order string
     * handed to PayUtil, whose listener reports the outcome.
     */
    private void createAliPayVipOrder() {
        BaseSharedPreference baseSharedPreference = new BaseSharedPreference(getContext(), "username");
        String userInfoStr = baseSharedPreference.getString("username", null);
        String appName = GeneralUtils.getAppName();
        //pid=1  是文字转语音
        String json = GeneralUtils.getJson(new String[]{"price", "UserId", "APPName", "TaskName", "pid", "client_id"},
                new String[]{yuanMoney + "", userInfoStr, appName, "文字转语音", "1", "1"});
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.ttsapp.example:8055/");
        createAliPayVipOrderCall = apiService.createAliPayTextOrder(body);

        MyLog.i(TAG, "requestVipPay: " + json.toString());
        createAliPayVipOrderCall.enqueue(new Callback<PayNewResp>() {
            @Override
            public void onResponse(Call<PayNewResp> call, Response<PayNewResp> response) {
                PayNewResp payNewResp = response.body();
                Log.i(TAG, "onResponse: " + payNewResp.getCode() + ", " + payNewResp.getBody());
                // Code 1 means the order was created; any other code, or a network failure, sends
                // STATE_ERROR, which shows the retry toast.
                if (payNewResp.getCode() == 1) {
                    payUtil.AiPay(payNewResp.getBody(), getActivity());
                } else {
                    handler.sendEmptyMessage(STATE_ERROR);
                }
            }

            @Override
            public void onFailure(Call<PayNewResp> call, Throwable t) {
                MyLog.i(TAG, t.getMessage());
                handler.sendEmptyMessage(STATE_ERROR);
            }
        });
    }

    /**
     * Sends the same request as the Alipay order to the WeChat endpoint; on success the prepay id,
     * not the body, starts the WeChat payment.
     */
    private void createWxPayVipOrder() {
        BaseSharedPreference baseSharedPreference = new BaseSharedPreference(getContext(), "username");
        String userInfoStr = baseSharedPreference.getString("username", null);
        String appName = GeneralUtils.getAppName();
        //pid=1  是文字转语音
        String json = GeneralUtils.getJson(new String[]{"price", "UserId", "APPName", "TaskName", "pid", "client_id"},
                new String[]{yuanMoney + "", userInfoStr, appName, "文字转语音", "1", "1"});
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.ttsapp.example:8055/");
        createWxPayVipOrderCall = apiService.createWxPayTextOrder(body);

        MyLog.i(TAG, "requestVipPay: " + json.toString());
        createWxPayVipOrderCall.enqueue(new Callback<PayNewResp>() {
            @Override
            public void onResponse(Call<PayNewResp> call, Response<PayNewResp> response) {
                PayNewResp payNewResp = response.body();
                Log.i(TAG, "onResponse: " + payNewResp.getCode() + ", " + payNewResp.getBody());
                if (payNewResp.getCode() == 1) {
                    payUtil.doWeChatPay(payNewResp.getPrepayId(), getActivity());
                } else {
                    handler.sendEmptyMessage(STATE_ERROR);
                }
            }

            @Override
            public void onFailure(Call<PayNewResp> call, Throwable t) {
                MyLog.i(TAG, t.getMessage());
                handler.sendEmptyMessage(STATE_ERROR);
            }
        });
    }


    /**
     * Being sticky, the event is received even if it was posted before this fragment subscribed.
     * Main thread mode lets the handler update views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PayAudioEvent event) {
        content = event.getContent();
        int num = event.getCharNum();
        // A count of 0 keeps the previous charNum, so an event without a count does not reset the
        // total to zero.
        if (num != 0) {
            charNum = event.getCharNum();
        }
        titleStr = event.getTitle().trim();
        speakerName = event.getSpeaker();
        String spearkerNumStr = speakerName + " | 朗读" + charNum + "字";
        spearkerTv.setText(spearkerNumStr);

        //获取音频单价
        requestAudioPriceData();
        // Removing the sticky event stops it from being delivered again to a later subscriber,
        // which would repeat the price request.
        PayAudioEvent stickyEvent = EventBus.getDefault().getStickyEvent(PayAudioEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    private void paySuc() {
        // Posted sticky so a subscriber registered later still receives it.
        EventBus.getDefault().postSticky(new WorkEntry("音频作品"));
        // Without a title, the current time in milliseconds names both the MP3 file and the
        // preference entry.
        if (TextUtils.isEmpty(titleStr))
            titleStr = System.currentTimeMillis() + "";
        String targetPath = Constants.WORK_PATH + File.separator + titleStr + ".mp3";
        // The text is saved in a preferences file named after the title, under the title as key,
        // matching the MP3 file of the same name.
        BaseSharedPreference baseSharedPreference = new BaseSharedPreference(getContext(), titleStr);
        baseSharedPreference.saveString(titleStr, content);
        // Copies the temporary MP3 into the works folder under the title; a work with the same
        // title maps to the same target path.
        FileUtil.copyFile(Constants.TTS_DUB_TO_MP3_TEMP, targetPath);
        WorkActivity.start(getActivity(), "AudioPayFragment");
    }

    @Override
    public void initViews() {
        super.initViews();
        back.setVisibility(View.VISIBLE);
    }


    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("支付");
    }


    @Override
    public void onPause() {
        super.onPause();
        MyLog.i(TAG, "onPause");
        // Cancels pending requests so their callbacks stop once the fragment is paused; a
        // cancelled call reports through onFailure.
        if (GeneralUtils.isNotNull(payOrderInfoCall)) {
            payOrderInfoCall.cancel();
        }
        if (GeneralUtils.isNotNull(priceCallback)) {
            priceCallback.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MyLog.i(TAG, "onDestroy");
        // Releases the ButterKnife bindings, clearing the bound view fields.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
