/*
 * Runs a payment page for video membership. On start it fetches the price list from the server and
 * shows it through a MultiStateView, writing each tier's price onto its button text and tag.
 * Tapping a tier opens a bottom sheet where the user picks Alipay (payType 101) or WeChat (102).
 * Paying creates an order on the server and hands the returned data to PayUtil; PayUtil's listener
 * or the main-thread handler then closes the loading dialog and reports the result. The video
 * being unlocked arrives earlier as a sticky PayEvent, so onPayEvent must run before a successful
 * payment, because paySuc copies that video and opens WorkActivity.
 */
package com.jalsator.texttospeechyuanli.fragment.home;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import com.kennyc.view.MultiStateView;
import com.tsy.sdk.pay.utils.PayListener;
import com.tsy.sdk.pay.utils.PayUtil;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.CodeBean;
import com.jalsator.texttospeechyuanli.entry.PayEvent;
import com.jalsator.texttospeechyuanli.entry.PayNewResp;
import com.jalsator.texttospeechyuanli.entry.PayResp;
import com.jalsator.texttospeechyuanli.entry.VideoVipPriceResp;
import com.jalsator.texttospeechyuanli.entry.WorkEntry;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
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

//视频vip支付页面
public class VipPayVideoFragment extends BaseFragment {
    /**
     * Log tag, taken from the simple class name.
     */
    private static final String TAG = VipPayVideoFragment.class.getSimpleName();

    /**
     * Switches between loading, error and content while prices load; the again_load view retries
     * from the error state.
     */
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.once_pay_btn)
    Button oncePayBtn;
    @BindView(R.id.a_month_pay_btn)
    Button aMonthPayBtn;
    @BindView(R.id.hay_pay_btn)
    Button hayPayBtn;
    @BindView(R.id.lifelong_pay_btn)
    Button lifelongPayBtn;
    @BindView(R.id.a_year_pay_btn)
    Button aYearPayBtn;
    @BindView(R.id.once_price_tv)
    TextView oncePriceTv;
    @BindView(R.id.om_price_tv)
    TextView omPriceTv;
    @BindView(R.id.hp_tv)
    TextView hpTv;
    /**
     * Holds the six-month original price, which initViews draws struck through; ayCastPriceTv does
     * the same for one year.
     */
    @BindView(R.id.hcp_tv)
    TextView hayCastPriceTv;
    @BindView(R.id.ay_price_tv)
    TextView ayPriceTv;
    @BindView(R.id.ay_cast_tv)
    TextView ayCastPriceTv;
    @BindView(R.id.lifelong_cast_tv)
    TextView lifelongCastTv;
    /**
     * The single-purchase row and its divider are always made visible in initViews.
     */
    @BindView(R.id.once_rl)
    RelativeLayout onceRl;
    @BindView(R.id.once_line)
    View onceLineView;

    @BindView(R.id.monthly_hint_tv)
    TextView monthlyHintTv;


    /**
     * Released in onDestroy so the bound views are not held after the fragment is destroyed.
     */
    private Unbinder unbinder;
    private View view;
    /**
     * Read from preferences in initViews; the order methods read the preference again rather than
     * using this field.
     */
    private String username;
    /**
     * Set by onPayEvent and read by paySuc as the source file to copy.
     */
    private String videoPath;
    /**
     * Becomes the file name of the copied video in paySuc.
     */
    private String titleStr;
    /**
     * Compared with PayEvent.IMAGE_TO_VIDEO to choose the destination folder.
     */
    private int videoType;
    /**
     * Kept so onPause can cancel a price request still in flight.
     */
    private Call<VideoVipPriceResp> vipPriceCall;
    /**
     * Reassigned each time openPayDialog runs; the close icon and the pay button both dismiss it.
     */
    private Dialog vipPayDialog;
    /**
     * Shown when the pay button is tapped and dismissed by the PayListener callbacks or by handler
     * messages 1 to 3.
     */
    private Dialog payLoadingDialog;
    private Call<PayResp> payOrderInfoCall;
    //微信支付和支付宝支付的接口
    private Call<PayNewResp> createAliPayVipOrderCall;
    private Call<PayNewResp> createWxPayVipOrderCall;

    private String outTradeNo;
    /**
     * Parsed from the chosen price string and used only to show the amount in the sheet.
     */
    private double payPrice;


    private Dialog loadingDialog;
    /**
     * 101 selects Alipay and any other value selects WeChat; the sheet's rows and radio buttons
     * write 102 for WeChat.
     */
    public int payType = 101;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes before the superclass call, so the annotated fields are already filled
        // when it runs.
        view = inflater.inflate(R.layout.fragment_video_pay, container, false);
        unbinder = ButterKnife.bind( this,view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The title view is inherited from BaseFragment.
        title.setText("支付");
        onceRl.setVisibility(View.VISIBLE);
        onceLineView.setVisibility(View.VISIBLE);
        // Stays null if no login is stored; only the Alipay path checks for that before ordering.
        username = new BaseSharedPreference(getContext(),
                "username").getString("username", null);
        String nickname = new BaseSharedPreference(getContext(),
                "nickname").getString("nickname", null);
        usernameTv.setText(nickname);
        // setFlags replaces every paint flag with strike-through, so any other flag on that paint,
        // such as anti-aliasing, is cleared.
        hayCastPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ayCastPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // PayUtil calls this after AiPay or doWeChatPay finishes; the success branch matches what
        // handler message 1 does.
        payUtil.setPayListener(new PayListener() {
            @Override
            public void onSuccess(boolean b, String s) {
                if (payLoadingDialog != null) {
                    payLoadingDialog.dismiss();
                }

                // The video is copied before the toast appears, and paySuc also opens
                // WorkActivity.
                paySuc();
                MyLog.i(TAG, "onFail: 支付完成");
                ToastUtil.makeText(getContext(), "支付完成");
            }

            @Override
            public void onError(boolean b, String s) {
                if (payLoadingDialog != null) {
                    payLoadingDialog.dismiss();
                }
                MyLog.i(TAG, "onFail: 支付失败");
                ToastUtil.makeText(getContext(), "支付失败,请重试~");
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Prices are requested each time initData runs, so the tier buttons get their tags only
        // after a successful response.
        requestVipPrice();
    }

    @Override
    @OnClick({R.id.ll_back, R.id.once_pay_btn, R.id.again_load, R.id.a_month_pay_btn, R.id.hay_pay_btn, R.id.lifelong_pay_btn, R.id.a_year_pay_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.getFragmentManager().popBackStack();
                break;
            case R.id.again_load:
                //重新加载
                if (multiStateView.getViewState() == MultiStateView.VIEW_STATE_LOADING) break;
                requestVipPrice();
                break;
            case R.id.once_pay_btn:
                // The single-purchase button passes a literal price string rather than its tag.
                openPayDialog("单次", "8.8");
                break;
            case R.id.a_month_pay_btn:
                // The tag is the price string stored by setVipPriceVisible; it exists only if the
                // loaded list contained a matching tier label.
                openPayDialog("一个月会员", aMonthPayBtn.getTag().toString());
                break;
            case R.id.hay_pay_btn:
                openPayDialog("半年会员", hayPayBtn.getTag().toString());
                break;
            case R.id.lifelong_pay_btn:
                openPayDialog("永久会员", lifelongPayBtn.getTag().toString());
                break;
            case R.id.a_year_pay_btn:
                openPayDialog("一年会员", aYearPayBtn.getTag().toString());
                break;
            default:
                break;
        }
    }

    //支付弹框
    private void openPayDialog(String name, final String payPriceStr) {
        // Reset on every open so a new sheet starts with Alipay selected, whatever was picked last
        // time.
        payType = 101;
        View payDialog = View.inflate(getContext(),
                R.layout.dialog_pay_vip, null);
        vipPayDialog = DialogUIUtils.showCustomBottomAlert(getContext(), payDialog).show();

        // Throws NumberFormatException on a non-numeric string; "30" parses to 30.0 and is shown
        // as "30.0元", and "8.8" is shown as "8.8元".
        payPrice = Double.parseDouble(payPriceStr);
        TextView orderMoneyTv = (TextView) payDialog.findViewById(R.id.order_money_tv);
        final RadioButton aliPay = (RadioButton) payDialog.findViewById(R.id.ali_pay);
        RelativeLayout aliPayRl = (RelativeLayout) payDialog.findViewById(R.id.ali_pay_layout);
        RelativeLayout wxPayRl = (RelativeLayout) payDialog.findViewById(R.id.wx_pay_layout);
        final RadioButton wxPay = (RadioButton) payDialog.findViewById(R.id.wx_pay);

        TextView payTv = (TextView) payDialog.findViewById(R.id.pay_tv);
        ImageView closeImv = (ImageView) payDialog.findViewById(R.id.dialog_close_iv);

        String moneyStr = payPrice + "元";
        orderMoneyTv.setText(moneyStr);

        closeImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipPayDialog.dismiss();
            }
        });

        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the network check, so if there is no network the user
                // must reopen it.
                vipPayDialog.dismiss();
                if (!NetworkUtils.isNetworkEnabled(getActivity())) {
                    ToastUtil.makeText(getContext(), "网络不顺畅~");
                    return;
                }
                View loadingView = View.inflate(getContext(), R.layout.custom_dialog_layout, null);
                // Stays up until a PayListener callback or a handler message dismisses it.
                payLoadingDialog = DialogUIUtils.showCustomAlert(getActivity(), loadingView, Gravity.CENTER, false, false).show();

                // payType is read when pay is tapped, so it reflects the last row or radio button
                // the user touched.
                if (payType == 101) {
                    //跳转到支付宝支付
                    createAliPayVipOrder(payPriceStr);

                } else {
                    //跳转到微信支付
                    createWxPayVipOrder(payPriceStr);

                }
            }
        });
        // The row and its radio button set the same state; the two radio buttons are checked and
        // unchecked by hand here to keep them exclusive.
        aliPayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 101;
                aliPay.setChecked(true);
                wxPay.setChecked(false);
            }
        });
        wxPayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 102;
                aliPay.setChecked(false);
                wxPay.setChecked(true);
            }
        });
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 101;

                aliPay.setChecked(true);
                wxPay.setChecked(false);
            }
        });
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 102;

                aliPay.setChecked(false);
                wxPay.setChecked(true);
            }
        });
    }

    //接收待支付视频的信息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        videoPath = payEvent.getVideoPath();
        titleStr = payEvent.getTitle();//支付成功后保存的视频名称
        videoType = payEvent.getVideoType();
        MyLog.i(TAG, "onPayEvent: " + videoPath + "," + titleStr);
        //移除PayEvent的粘性事件
        PayEvent stickyPayEvent = EventBus.getDefault().getStickyEvent(PayEvent.class);
        if (stickyPayEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyPayEvent);
        }
    }



    /**
     * 创建支付宝支付订单
     */
    private void createAliPayVipOrder(String payPriceStr) {
        View.inflate(getContext(), R.layout.custom_dialog_layout, null);

        String username = new BaseSharedPreference(getContext(), "username").getString("username", null);
        String appName = GeneralUtils.getAppName();

        // With no stored username, no order is created and a login prompt is shown.
        if (TextUtils.isEmpty(username)) {
            ToastUtil.makeText(getContext(), getResources().getString(R.string.please_login_first));
            return;
        }
        // Keys and values pair up by position, so price goes with payPriceStr and UserName with
        // username; pid, client_id, apiversion and sign are sent as fixed "1".
        String data = GeneralUtils.getJson(new String[]{"price", "pid", "client_id", "UserName", "APPName", "apiversion", "sign"}, new String[]{payPriceStr, "1", "1", username, appName, "1", "1"});
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        createAliPayVipOrderCall = NetUtils.createService(ApiService.class, "http://api.tts-service.example:8055/").createAliPayVipOrder(body);
        MyLog.i(TAG, "requestVipPay: " + data.toString());
        createAliPayVipOrderCall.enqueue(new Callback<PayNewResp>() {
            @Override
            public void onResponse(Call<PayNewResp> call, Response<PayNewResp> response) {
                PayNewResp payResp = response.body();
                // A null body, as from an error status or empty response, sends message 2, which
                // closes the loading dialog and shows the failure toast.
                if (payResp == null) {
                    handler.sendEmptyMessage(2);
                    return;
                }
                Log.i(TAG, "onResponse: " + payResp.getCode() + ", " + payResp.getBody());

                // Code 1 means the order was created; the returned body goes to PayUtil.AiPay, and
                // the result comes back through the PayListener.
                if (payResp.getCode() == 1) {
                    payUtil.AiPay(payResp.getBody(), getActivity());

                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Call<PayNewResp> call, Throwable t) {
                MyLog.i(TAG, t.getMessage());
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Sends the same request as the Alipay path without the username check and passes the prepay
     * id to PayUtil.doWeChatPay.
     */
    private void createWxPayVipOrder(String payPriceStr) {
        View.inflate(getContext(), R.layout.custom_dialog_layout, null);

        String username = new BaseSharedPreference(getContext(), "username").getString("username", null);
        String appName = GeneralUtils.getAppName();
        String data = GeneralUtils.getJson(new String[]{"price", "pid", "client_id", "UserName", "APPName", "apiversion", "sign"}, new String[]{payPriceStr, "1", "1", username, appName, "1", "1"});
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        createWxPayVipOrderCall = NetUtils.createService(ApiService.class, "http://api.tts-service.example:8055/").createWxPayVipOrder(body);
        MyLog.i(TAG, "requestVipPay: " + data.toString());
        createWxPayVipOrderCall.enqueue(new Callback<PayNewResp>() {
            @Override
            public void onResponse(Call<PayNewResp> call, Response<PayNewResp> response) {
                PayNewResp payResp = response.body();
                if (payResp == null) {
                    handler.sendEmptyMessage(2);
                    return;
                }
                Log.i(TAG, "onResponse: " + payResp.getCode() + ", " + payResp.getBody());

                if (payResp.getCode() == 1) {
                    // WeChat uses the response's prepay id, whereas Alipay uses its body.
                    payUtil.doWeChatPay(payResp.getPrepayId(), getActivity());

                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Call<PayNewResp> call, Throwable t) {
                MyLog.i(TAG, t.getMessage());
                handler.sendEmptyMessage(2);
            }
        });
    }
    /**
     * With no network it shows the error state right away; otherwise it shows loading and requests
     * prices with fixed arguments.
     */
    private void requestVipPrice() {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        vipPriceCall = NetUtils.createService(ApiService.class, "http://api.tts-service.example:8055/").getVipPrice("1.1", "配音师", "视频合成");
        vipPriceCall.enqueue(new Callback<VideoVipPriceResp>() {
                                 @Override
                                 public void onResponse(Call<VideoVipPriceResp> call, Response<VideoVipPriceResp> response) {
                                     VideoVipPriceResp priceResp = response.body();
                                     if (priceResp == null) {
                                         multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                                         return;
                                     }
                                     MyLog.i(TAG, priceResp.toString());
                                     String status = priceResp.getApiState();

                                     // Only an apiState of exactly "SUCCESS" fills the price
                                     // views; any other value shows the error state.
                                     if ("SUCCESS".equals(status)) {
                                         multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                                         List<CodeBean> priceList = priceResp.getVipPriceList();
                                         setVipPriceVisible(priceList);

                                     } else {
                                         multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                                     }

                                 }

                                 @Override
                                 public void onFailure(Call<VideoVipPriceResp> call, Throwable t) {
                                     multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                                 }
                             }
        );
    }

    //显示VIP价格列表
    private void setVipPriceVisible(List<CodeBean> priceListBeen) {
        // Each entry is matched by its timer label; unknown labels are ignored, a repeated label
        // lets the later entry win, and a tier missing from the list keeps no tag.
        for (int i = 0; i < priceListBeen.size(); i++) {
            String price = priceListBeen.get(i).getPrice();
            String timer = priceListBeen.get(i).getTimer();
            String rePrice = priceListBeen.get(i).getRePrice();
            if("单次制作".equals(timer)){
                oncePriceTv.setText(price + "元");
                oncePayBtn.setText("￥" + price);
                oncePayBtn.setTag(price);
            }else if("1个月".equals(timer)){
                omPriceTv.setText(price + "元");
                aMonthPayBtn.setText("￥" + price);
                aMonthPayBtn.setTag(price);
            }else if("6个月".equals(timer)){
                hpTv.setText(price + "元");
                hayPayBtn.setText("￥" + price);
                hayPayBtn.setTag(price);
                // Only the six-month and one-year tiers show rePrice, as the struck-through
                // original price.
                hayCastPriceTv.setText(rePrice + "元");
            }else if("1年".equals(timer)){
                ayPriceTv.setText(price + "元");
                aYearPayBtn.setText("￥" + price);
                aYearPayBtn.setTag(price);
                ayCastPriceTv.setText(rePrice + "元");
            }else if("终生".equals(timer)){
                // The lifelong price is written into lifelongCastTv, the only price view for that
                // tier.
                lifelongCastTv.setText(price + "元");
                lifelongPayBtn.setText("￥" + price);
                lifelongPayBtn.setTag(price);
            }
        }
    }

    //支付成功
    private void paySuc() {
        String videoDest;
        // Image-to-video work goes under WORK_VIDEO_PATH2 and everything else under
        // WORK_VIDEO_PATH1; a title of "demo" becomes demo.mp4 in that folder.
        if (videoType == PayEvent.IMAGE_TO_VIDEO) {
            videoDest = Constants.WORK_VIDEO_PATH2 + File.separator + titleStr + ".mp4";

        } else {
            videoDest = Constants.WORK_VIDEO_PATH1 + File.separator + titleStr + ".mp4";
        }

        //复制失败时重试一次
        boolean copyResult = FileUtil.copyFile(videoPath, videoDest);
        if (!copyResult) {
            copyResult = FileUtil.copyFile(videoPath, videoDest);
        }
        // Posted sticky, so the event stays available to subscribers that register after this
        // call.
        EventBus.getDefault().postSticky(new WorkEntry("图片转视频"));
        WorkActivity.start(getActivity(), "VipPayVideoFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the price request is cancelled here; order requests already enqueued keep running.
        if (GeneralUtils.isNotNull(vipPriceCall)) {
            vipPriceCall.cancel();
        }

    }

    /**
     * Created when the fragment is constructed, so it exists before initViews attaches the
     * listener.
     */
    private PayUtil payUtil = new PayUtil();
    /**
     * Processes messages on the main thread: 1 reports success and runs paySuc, 2 reports failure,
     * and 3 only closes the loading dialog.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (payLoadingDialog != null) {
                        payLoadingDialog.dismiss();
                    }
                    paySuc();
                    MyLog.i(TAG, "onFail: 支付完成");
                    ToastUtil.makeText(getContext(), "支付完成");

                    break;
                case 2:
                    if (payLoadingDialog != null) {
                        payLoadingDialog.dismiss();
                    }
                    MyLog.i(TAG, "onFail: 支付失败");
                    ToastUtil.makeText(getContext(), "支付失败,请重试~");

                    break;
                case 3:
                    if (payLoadingDialog != null) {
                        payLoadingDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding releases the views bound in onCreateView.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
