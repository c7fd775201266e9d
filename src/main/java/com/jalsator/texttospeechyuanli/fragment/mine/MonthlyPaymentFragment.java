/*
 * Shows the membership purchase screen and drives its payment flow. initData fetches the price
 * list. A successful reply fills the four plan rows, storing each price as the button's tag, and
 * then queries the user's current membership to show the remaining days. Tapping a plan opens a
 * bottom dialog whose amount comes from that button's tag. Pressing pay there shows a loading
 * dialog and creates a server order, whose reply goes to PayUtil. PayUtil's listener or the
 * handler closes the loading dialog, and after a success the membership query runs again. onPause
 * cancels every outstanding Retrofit call.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.CodeBean;
import com.jalsator.texttospeechyuanli.entry.PayNewResp;
import com.jalsator.texttospeechyuanli.entry.PayResp;
import com.jalsator.texttospeechyuanli.entry.VideoVipPriceResp;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;
import com.jalsator.texttospeechyuanli.view.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 包月页面
 */
public class MonthlyPaymentFragment extends BaseFragment {

    /**
     * Log tag for every MyLog and Log call in this fragment.
     */
    private static final String TAG = MonthlyPaymentFragment.class.getSimpleName();

    /**
     *  布局组件初始化定义
     */
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_layout)
    RelativeLayout titleRl;

    @BindView(R.id.om_price_tv)
    TextView omPriceTv;
    @BindView(R.id.hp_tv)
    TextView hpTv;
    @BindView(R.id.hcp_tv)
    TextView hayCastPriceTv;
    @BindView(R.id.ay_price_tv)
    TextView ayPriceTv;
    @BindView(R.id.ay_cast_tv)
    TextView ayCastPriceTv;
    @BindView(R.id.lifelong_cast_tv)
    TextView lifelongCastTv;
    @BindView(R.id.a_month_pay_btn)
    Button aMonthPayBtn;
    @BindView(R.id.hay_pay_btn)
    Button hayPayBtn;
    @BindView(R.id.a_year_pay_btn)
    Button aYearPayBbtn;
    @BindView(R.id.lifelong_pay_btn)
    Button lifelongPayBtn;
    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.remaining_day_tv)
    TextView remainingDayTv;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    Unbinder unbinder;

    /**
     * Overwritten from the chosen plan button's tag each time openPayDialog runs, and shown there
     * as the order amount.
     */
    private double payPrice = 8.8;//支付金额
    /**
     * 101 selects the createAliPayVipOrder path and 102 the createWxPayVipOrder path.
     * openPayDialog resets it to 101 each time, so every dialog starts with the first option.
     */
    private int payType = 101;//支付方式
    /**
     * The most recently opened method-selection dialog. Its close button and its pay button both
     * dismiss it.
     */
    private Dialog vipPayDialog;

    /**
     *  支付的异步请求
     */
    private Call<PayNewResp> createAliPayVipOrderCall;//支付宝下单
    /**
     * These calls are kept in fields so onPause can cancel them. Each new request overwrites its
     * field, so only the latest call of each kind is cancelled.
     */
    private Call<PayNewResp> createWxPayVipOrderCall;//微信下单
    private Call<PayResp> payOrderInfoCall;//支付结果查询
    private Call<WhetherVipResp> whetherVipCall;//视频包月类别
    private Call<VideoVipPriceResp> vipPriceCall;//视频包月价格

    /**
     * PayOrderInfo的值
     */
    private String outTradeNo;

    /**
     * A single PayUtil for the fragment's lifetime. initViews attaches its listener, and that
     * listener reports results of the AiPay path.
     */
    private final PayUtil payUtil = new PayUtil();
    /**
     * Created only when the pay button is pressed. The null checks in the listener and the handler
     * cover results that arrive before any payment was started.
     */
    private Dialog payLoadingDialog;
    private String username;//用户名

    /**
     * 界面初始化
     * @param inflater 布局填充器
     * @param container 父容器
     * @param savedInstanceState 状态
     * @return 布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_monthly_payment, container, false);

        // Binds the annotated fields and click handler to this layout; the binding is kept in
        // unbinder.
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * title的View设置
     */
    @Override
    public void setHeader() {
        super.setHeader();

        // Hides the base class's title text; this screen keeps only the back icon on a subColor
        // header.
        title.setVisibility(View.GONE);
        backIv.setImageResource(R.mipmap.back3);
        titleRl.setBackgroundColor(getResources().getColor(R.color.subColor));
    }

    //界面初始化
    @Override
    public void initViews() {
        super.initViews();

        // Strikes through the half-year and one-year original prices, which setVipPriceVisible
        // later fills from rePrice.
        hayCastPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//半年会员原价中间的横线
        ayCastPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//一年会员原价中间的横线

        // The login flag and the username live in separate preference files. The label text also
        // acts as state: onClick compares it with "点击登录" to decide whether to open the login
        // screen.
        boolean isLogin = new BaseSharedPreference(getContext(), "isLogin").getBoolean("isLogin", false);
        if (isLogin) {
            String loginName = new BaseSharedPreference(getContext(), "username")
                    .getString("username", null);
            usernameTv.setText(loginName);
        }else{
            usernameTv.setText("点击登录");
        }

        //设置轮播图
        List<Integer> images = new ArrayList<>();
        // Two local drawables, cycled every 2000 ms with a circle indicator.
        images.add(R.mipmap.card_banner);
        images.add(R.mipmap.card_banner2);

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);//显示圆形指示器
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        banner.isAutoPlay(true);//设置自动轮播
        banner.setDelayTime(2000);//设置轮播时间
        banner.setImages(images);//设置图片集合
        banner.start();//banner设置方法全部调用完毕时最后调用

        // Handles results reported by PayUtil. Success closes the loading dialog and re-queries
        // the membership so the remaining-days label reflects the purchase. Error only shows a
        // toast and closes the dialog. The handler's cases 1 and 2 do the same work.
        payUtil.setPayListener(new PayListener() {
            //支付成功的回调
            @Override
            public void onSuccess(boolean zhifubaos, String message) {
                if (payLoadingDialog != null)
                    payLoadingDialog.dismiss();
                requestWhetherVip();
                MyLog.i(TAG, "onFail: 支付完成");
                ToastUtil.makeText(getContext(), "支付完成");
            }

            //支付失败的回调
            @Override
            public void onError(boolean zhifubaos, String message) {
                MyLog.i(TAG, "onFail: 支付失败");
                ToastUtil.makeText(getContext(), "支付失败,请重试~");
                if (payLoadingDialog != null)
                    payLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // Only the price request starts here. The membership query is chained from a successful
        // price reply, so it never runs while the price list is unavailable.
        requestVipPrice();//获得价格
    }

    /**
     *  联网，获得视频包月的价格
     */
    private void requestVipPrice() {
        // With no network the page switches to the error state and sends no request. The
        // again_load button in that state calls this method again.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }else{
            // The loading state also acts as a guard: onClick ignores again_load while the view is
            // in it.
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        final String Apiversion = "1.1";
        final String APP_Name = "配音师";
        final String Package="视频合成";

        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.voiceapp.example:8055/");
        vipPriceCall = apiService.getVipPrice(Apiversion,APP_Name,Package);
        vipPriceCall.enqueue(new Callback<VideoVipPriceResp>() {
            @Override
            public void onResponse(Call<VideoVipPriceResp> call, Response<VideoVipPriceResp> response) {
                VideoVipPriceResp resp = response.body();
                MyLog.i(TAG, resp.toString());
                // Only an ApiState of "SUCCESS" counts; any other value shows the error state.
                // Even on success the view stays in loading until requestWhetherVip switches it to
                // content.
                if ("SUCCESS".equals(resp.getApiState())) {
                    //联网成功，再请求一次，看目前是什么包月
                    requestWhetherVip();

                    List<CodeBean> codeBeanList = resp.getVipPriceList();
                    // Writes each plan's price into its row and button tag. Without this step
                    // openPayDialog has no amount to read.
                    setVipPriceVisible(codeBeanList);
                }else{
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }

            @Override
            public void onFailure(Call<VideoVipPriceResp> call, Throwable t) {
                // Guards the view before changing its state, since the callback can run after
                // onPause has cancelled the call.
                if (GeneralUtils.isNotNull(multiStateView)) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }
        });
    }

    /**
     * 查询目前时视频包月的类别
     */
    private void requestWhetherVip() {
        final String APiversion = "1.1";
        final String APP_Name = "配音师";

        // Stored under "username" and sent as User_Phone. If nothing was saved, the value is null.
        String user_phone = new BaseSharedPreference(getContext(),  "username")
                .getString("username", null);

        // GeneralUtils.getJson pairs the two arrays by position, so keys and values must stay in
        // the same order.
        String json = GeneralUtils.getJson(new String[]{"Apiversion", "APP_Name",  "User_Phone"}
                , new String[]{APiversion, APP_Name, user_phone});

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.voiceapp.example:8055/");

        whetherVipCall = apiService.getWhetherVip(requestBody);
        whetherVipCall.enqueue(new Callback<WhetherVipResp>() {
            @Override
            public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                WhetherVipResp resp = response.body();
                MyLog.i(TAG, resp.toString());
                if ("SUCCESS".equals(resp.getApiState())) {
                    // A single object despite its name, holding the user's membership id and due
                    // date.
                    WhetherVipResp.CodeBean codeBeanList = resp.getVipPrice();
                    //设置剩余天数
                    if ("0".equals(codeBeanList.getSvipId())) {
                        remainingDayTv.setText("当前暂未开通会员");
                    }else{
                        String endDate = codeBeanList.getDueDatetime();
                        MyLog.i(TAG, "onResponse: "+ endDate + ", " + GeneralUtils.getRightNowDateTime());
                        // The day count comes from GeneralUtils.dateDiff on the due date and the
                        // current time. A result of 45 shows "服务剩余天数  45天". Anything above 1000,
                        // for example 3650, is treated as a permanent membership.
                        int remainingDay = GeneralUtils.dateDiff(endDate, GeneralUtils.getRightNowDateTime());
                        if (remainingDay > 1000) {
                            remainingDayTv.setText("您已开通永久会员");
                        }else{
                            remainingDayTv.setText("服务剩余天数  " + remainingDay + "天");
                        }
                    }
                    // This is the only place the page reaches the content state. A non-SUCCESS
                    // reply or a failure, which is only logged, leaves the view as it was.
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
            }

            @Override
            public void onFailure(Call<WhetherVipResp> call, Throwable t) {
                MyLog.i(TAG, t.getMessage());
            }
        });
    }

    /**
     * 点击事件
     * @param view view
     */
    @Override
    @OnClick({R.id.ll_back, R.id.username_tv, R.id.a_month_pay_btn, R.id.hay_pay_btn, R.id.lifelong_pay_btn,
        R.id.a_year_pay_btn, R.id.again_load})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                // Leaves this screen by popping the fragment back stack.
                getFragmentManager().popBackStack();
                break;
            case R.id.username_tv://登录
                // A login is opened only when the label still shows the logged-out text set in
                // initViews.
                if ("点击登录".equals(usernameTv.getText().toString())) {
                    if (getFragmentManager() != null) {
                        // Replaces the main container with LoginFragment. Adding to the back stack
                        // lets back return here.
                        getFragmentManager().beginTransaction()
                                .replace(R.id.main_fragment_layout, LoginFragment.getInstance())
                                .addToBackStack(null)
                                .commit();
                    }
                }
                break;
            case R.id.a_month_pay_btn://一个月会员
                // The tag is the price string stored by setVipPriceVisible. The same string is
                // later sent to the server unchanged.
                openPayDialog("一个月会员", aMonthPayBtn.getTag().toString());
                break;
            case R.id.hay_pay_btn://半年会员
                openPayDialog("半年会员", hayPayBtn.getTag().toString());
                break;
            case R.id.lifelong_pay_btn://永久会员
                openPayDialog("永久会员", lifelongPayBtn.getTag().toString());
                break;
            case R.id.a_year_pay_btn://一年会员
                openPayDialog("一年会员", aYearPayBbtn.getTag().toString());
                break;
            case R.id.again_load://重新加载
                // Ignores retries while a price request is already showing the loading state.
                if (multiStateView.getViewState() == MultiStateView.VIEW_STATE_LOADING) {
                    return;
                }
                // Restarts the full chain: prices first, then the membership query.
                requestVipPrice();
                break;
            default:
                break;
        }
    }

    /**
     * 开通视频包月的弹窗
     * @param vipType 包月类别
     */
    private void openPayDialog(String vipType, String payPriceStr) {
        // Resets the method so each dialog starts on the first option, matching however the layout
        // checks its RadioButtons initially.
        payType = 101;

        View view = View.inflate(getContext(), R.layout.dialog_pay_vip, null);
        vipPayDialog = DialogUIUtils.showCustomBottomAlert(getContext(), view).show();

        // Parsed only for display. A tag of "98" becomes 98.0 and is shown as "98.0元", while the
        // order request receives the original "98".
        payPrice = Double.parseDouble(payPriceStr);//支付金额

        final TextView orderMoneyTv = view.findViewById(R.id.order_money_tv);//订单价格
        final RadioButton aliPay = view.findViewById(R.id.ali_pay);//支付宝支付RadioButton
        final RelativeLayout aliPayRl = view.findViewById(R.id.ali_pay_layout);//支付宝支付布局
        final RelativeLayout wxPayRl = view.findViewById(R.id.wx_pay_layout);//微信支付布局
        final RadioButton wxPay = view.findViewById(R.id.wx_pay);//微信支付RadioButton
        final TextView payTv = view.findViewById(R.id.pay_tv);//立即支付
        final ImageView closeIv = view.findViewById(R.id.dialog_close_iv);//关闭

        orderMoneyTv.setText(payPrice + "元");

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vipPayDialog.dismiss();
            }
        });
        // Dismisses the selection dialog first, then checks the network. Only after that does it
        // show the loading dialog and create the order. On an order failure, handler message 2
        // closes that loading dialog.
        payTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vipPayDialog.dismiss();
                if (!NetworkUtils.isNetworkEnabled(getActivity())) {
                    ToastUtil.makeText(getActivity(), "网络不顺畅~");
                    return;
                }
                //创建加载框，再新建订单，最后进行支付
                View loadingView = View.inflate(getContext(), R.layout.custom_dialog_layout, null);
                payLoadingDialog = DialogUIUtils.showCustomAlert(getActivity(), loadingView, Gravity.CENTER, false, false).show();
                // Reads payType when the button is pressed, so the last method tapped decides the
                // order path.
                if (payType == 101) {
                    createAliPayVipOrder(payPriceStr);
                }else{
                    createWxPayVipOrder(payPriceStr);
                }
            }
        });

        // Each of the four listeners sets payType and both RadioButtons together. The checked
        // state and payType therefore stay in step whether the user taps a button or its row.
        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 101;
                aliPay.setChecked(true);
                wxPay.setChecked(false);
            }
        });

        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 102;
                aliPay.setChecked(false);
                wxPay.setChecked(true);
            }
        });

        aliPayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 101;
                aliPay.setChecked(true);
                wxPay.setChecked(false);
            }
        });

        wxPayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 102;
                aliPay.setChecked(false);
                wxPay.setChecked(true);
            }
        });
    }

    /**
     * 创建支付
     * @param money 钱
     */
    private void createAliPayVipOrder(String money) {
        // Fixed request values. This path sends the device id as pid, while the other path sends
        // "1".
        final String client_id = "1";
        final String User_Phone = new BaseSharedPreference(getContext(), "username")
                .getString("username", null);
        final String APP_Name = GeneralUtils.getAppName();
        final String apiversion = "1";
        final String sign = "1";

        // Keys and values are matched by position in getJson, giving a JSON object such as price
        // "98", UserName taken from the saved username, and sign "1".
        String json = GeneralUtils.getJson(new String[]{"price", "pid", "client_id",
                "UserName", "APPName", "apiversion", "sign"}
                , new String[]{money, GeneralUtils.getDeviceId(getContext()), client_id, User_Phone, APP_Name, apiversion, sign});

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.voiceapp.example:8055/");
        createAliPayVipOrderCall = apiService.createAliPayVipOrder(body);

        MyLog.i(TAG, "requestVipPay: " + json.toString());
        createAliPayVipOrderCall.enqueue(new Callback<PayNewResp>() {
            @Override
            public void onResponse(Call<PayNewResp> call, Response<PayNewResp> response) {
                final PayNewResp resp = response.body();
                Log.i(TAG, "onResponse: " + resp.getCode() + ", " + resp.getBody());
                // A code of 1 means the order was created, and its body is handed to
                // PayUtil.AiPay. PayUtil's listener then reports the payment outcome. Any other
                // code routes through handler message 2, which shows the failure toast and closes
                // the loading dialog.
                if (resp.getCode() == 1) {
                    payUtil.AiPay(resp.getBody(), getActivity());
                }else{
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Call<PayNewResp> call, Throwable t) {
                MyLog.i(TAG, t.getMessage());
                // Network failures and cancellations from onPause take the same failure path.
                handler.sendEmptyMessage(2);
            }
        });

    }

    /**
     * 创建支付
     * @param money 钱
     */
    private void createWxPayVipOrder(String money) {
        View view = View.inflate(getContext(), R.layout.custom_dialog_layout, null);

        String user_phone = new BaseSharedPreference(getContext(), "username")
                .getString("username", null);
        String APP_Name = GeneralUtils.getAppName();

        // This path sends "1" for pid, client_id, apiversion and sign, alongside the price and the
        // saved username.
        String json = GeneralUtils.getJson(new String[]{"price", "pid", "client_id",
                "UserName", "APPName", "apiversion", "sign"}
                , new String[]{money, "1", "1", user_phone, APP_Name, "1", "1"});

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.voiceapp.example:8055/");
        createWxPayVipOrderCall = apiService.createWxPayVipOrder(body);

        MyLog.i(TAG, "requestVipPay: " + json.toString());
        createWxPayVipOrderCall.enqueue(new Callback<PayNewResp>() {
            @Override
            public void onResponse(Call<PayNewResp> call, Response<PayNewResp> response) {
                final PayNewResp resp = response.body();
                Log.i(TAG, "onResponse: " + resp.getCode() + ", " + resp.getBody());
                if (resp.getCode() == 1) {
                    // This path uses the reply's prepay id rather than its body, passed to
                    // PayUtil.doWeChatPay.
                    payUtil.doWeChatPay(resp.getPrepayId(), getActivity());
                }else{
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
     * 为几个布局设置价格
     * @param codeBeanList 价格list
     */
    private void setVipPriceVisible(List<CodeBean> codeBeanList) {
        // Each price entry is matched on its timer label. Labels other than the four shown are
        // ignored, and a repeated label overwrites the row written earlier. Only the half-year and
        // one-year rows show rePrice, which initViews has already styled with a strike-through.
        for (int i = 0; i < codeBeanList.size(); i++) {
            String price = codeBeanList.get(i).getPrice();
            String timer = codeBeanList.get(i).getTimer();
            String rePrice = codeBeanList.get(i).getRePrice();
            if ("1个月".equals(timer)) {
                omPriceTv.setText(price + "元");
                aMonthPayBtn.setText("￥" + price);
                // The tag holds the raw price string that openPayDialog parses and sends in the
                // order request.
                aMonthPayBtn.setTag(price);

                MyLog.i(TAG, "setVipPriceVisible: " + price);
            }else if ("6个月".equals(timer)) {
                hpTv.setText(price + "元");
                hayPayBtn.setText("￥" + price);
                hayPayBtn.setTag(price);
                hayCastPriceTv.setText(rePrice + "元");
            }else if ("1年".equals(timer)) {
                ayPriceTv.setText(price + "元");
                aYearPayBbtn.setText("￥" + price);
                aYearPayBbtn.setTag(price);
                ayCastPriceTv.setText(rePrice + "元");
            }else if ("终生".equals(timer)) {
                lifelongCastTv.setText(price + "元");
                lifelongPayBtn.setText("￥" + price);
                lifelongPayBtn.setTag(price);
            }
        }
    }

    /**
     * Bound to the main looper, so dialogs and toasts are handled on the UI thread whichever
     * thread posts. Code 1 reports a payment success, 2 a failure, and 3 only closes the loading
     * dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (payLoadingDialog != null)
                        payLoadingDialog.dismiss();
                    // Refreshes the remaining-days label after a successful payment, just as the
                    // PayUtil listener does.
                    requestWhetherVip();
                    MyLog.i(TAG, "onFail: 支付完成");
                    ToastUtil.makeText(getContext(), "支付完成");
                    break;
                case 2:
                    MyLog.i(TAG, "onFail: 支付失败");
                    ToastUtil.makeText(getContext(), "支付失败,请重试~");
                    if (payLoadingDialog != null)
                        payLoadingDialog.dismiss();
                    break;
                case 3:
                    if (payLoadingDialog != null)
                        payLoadingDialog.dismiss();
                default:
                    break;
            }
        }
    };

    /**
     * Retrofit reports a cancelled enqueued call through onFailure. A price request cut off here
     * therefore leaves the error view, and a cut-off order request sends handler message 2,
     * showing the failure toast.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (GeneralUtils.isNotNull(createAliPayVipOrderCall)) {
            createAliPayVipOrderCall.cancel();
        }
        if (GeneralUtils.isNotNull(createWxPayVipOrderCall)) {
            createWxPayVipOrderCall.cancel();
        }
        if (GeneralUtils.isNotNull(vipPriceCall)) {
            vipPriceCall.cancel();
        }
        if (GeneralUtils.isNotNull(whetherVipCall)) {
            whetherVipCall.cancel();
        }
    }

}
