package com.jalsator.texttospeechyuanli.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.entry.NewTtsResp;
import com.jalsator.texttospeechyuanli.entry.PayAudioEvent;
import com.jalsator.texttospeechyuanli.entry.RechargePriceResp;
import com.jalsator.texttospeechyuanli.entry.RechargeRecordsResp;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;
import com.jalsator.texttospeechyuanli.entry.WorkEntry;
import com.jalsator.texttospeechyuanli.entry.texttovoice.RetrofitClient;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeDeductionActivity extends NewBaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.order_money)
    TextView mTvMoney;
    @BindView(R.id.speaker_tv)
    TextView mTvSpeakers;
    @BindView(R.id.btn_pay)
    Button mBtnPay;

    @BindView(R.id.hint_money_tv)
    TextView mTvSimplePrice;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    private Call<RechargeRecordsResp> mCallback;

    private PayAudioEvent bean;
    private double curPrice;
    private double balance = 0.0;
    private Call<NewTtsResp> mDeductExpensesCallback;
    private Call<RechargePriceResp> mLongSpeechCompoundCallback;
    private String savePath;
    private boolean isNeedRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_deduction;
    }

    @Override
    protected void setHeader() {

    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.multiStateView)
    void onAgainLoadClick() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        isNeedRefresh = true;
        getRechargeRecordsData();
        initUserVipDetails();
    }

    @OnClick(R.id.ll_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_pay)
    void onPayClick() {
        requestWhetherVip();
    }

    private void requestWhetherVip(){
        if (!NetworkUtils.isNetworkEnabled(this)) {
            ToastUtil.makeText(this, "网络异常~");
            return;
        }

        String url = "http://api.vip-service.example:8055/";
        Dialog loadingDialog = DialogUIUtils.showLoading(this, "正在加载", true, false, false, false).show();

        String us = GeneralUtils.getUserName(this);
        String jsonObject = GeneralUtils.getJson(new String[]{"Apiversion","APP_Name","User_Phone"}
                ,new String[]{"1.1","配音师",us});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject);
        Call<WhetherVipResp> callback = NetUtils.createService(ApiService.class, url).getWhetherVip(requestBody);
        callback.enqueue(new Callback<WhetherVipResp>() {
            @Override
            public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                loadingDialog.dismiss();
                WhetherVipResp responseBean = response.body();
                if ("SUCCESS".equals(responseBean.getApiState())){
                    if ("0".equals(responseBean.getVipPrice().getSvipId())){ // 非vip用户，直接扣费
                        if (balance >= curPrice){
                            deductExpensesData(curPrice);
                        }else {
                            Toast.makeText(getActivity(),"请开通会员",Toast.LENGTH_LONG).show();
                            Intent memberIntent = new Intent(getActivity(),MemberActivity.class);
                            startActivity(memberIntent);
                        }
                    }else {
                        toMake();
                    }
                }
            }

            @Override
            public void onFailure(Call<WhetherVipResp> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });

    }

    private void toMake(){
        if ("长语音".equals(getIntent().getStringExtra("voiceType"))) {
            paySuc();
        }else{
            FileUtils.createOrExistsFile(savePath);
            FileUtils.copy(Constants.TTS_DUB_TO_MP3_TEMP, savePath);
            File downFile = new File(savePath);
            if (downFile.exists() && downFile.isFile() && downFile.length() > 0) {
                paySuc();
                ToastUtils.showShort("保存成功");
            }
        }
    }

    @OnClick(R.id.tv_right)
    void onRightClick() {
        Intent intent = new Intent(FeeDeductionActivity.this, RechargeActivity.class);
        intent.putExtra("balance", balance);
        startActivity(intent);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("支付");
        mTvRight.setText("充值");

        getRechargeRecordsData();
        initUserVipDetails();

        bean = (PayAudioEvent) getIntent().getSerializableExtra("bean");
        mTvSpeakers.setText(bean.getSpeaker() + "|" + bean.getCharNum() + "个字");

        savePath = Constants.WORK_PATH + File.separator + bean.getTitle() + ".mp3";
    }

    private void initUserVipDetails(){
        if (!NetworkUtils.isNetworkEnabled(this)) {
            ToastUtil.makeText(this, "网络异常~");
            return;
        }

        String url = "http://api.vip-service.example:8055/";

        String us = GeneralUtils.getUserName(this);
        String jsonObject = GeneralUtils.getJson(new String[]{"Apiversion","APP_Name","User_Phone"}
                ,new String[]{"1.1","配音师",us});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject);
        Call<WhetherVipResp> callback = NetUtils.createService(ApiService.class, url).getWhetherVip(requestBody);
        callback.enqueue(new Callback<WhetherVipResp>() {
            @Override
            public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {
                WhetherVipResp responseBean = response.body();
                if ("SUCCESS".equals(responseBean.getApiState())){
                    if ("0".equals(responseBean.getVipPrice().getSvipId())){
                        mBtnPay.setText("开通会员");
                    }else {
                        mBtnPay.setText("保存");
                    }
                }
            }

            @Override
            public void onFailure(Call<WhetherVipResp> call, Throwable t) {

            }
        });
    }

    /**
     * 获取充值记录
     */
    public void getRechargeRecordsData() {
        mCallback = NetUtils
                .createService(ApiService.class,"http://res.pay-service.example/")
                .getRechargeRecordsData(GeneralUtils.getUserName(getActivity()), GeneralUtils.getAppName());
        MyLog.i("FeeDeduction", "getRechargeRecordsData: " + GeneralUtils.getUserName(getActivity()) + "," + GeneralUtils.getAppName());

        mCallback.enqueue(new Callback<RechargeRecordsResp>() {

            @Override
            public void onResponse(Call<RechargeRecordsResp> call, Response<RechargeRecordsResp> response) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                RechargeRecordsResp resp = response.body();
                MyLog.i("FeeDeduction", "onResponse: " + resp.toString());
                List<RechargeRecordsResp.DataBean> data = resp.getData();
                if (GeneralUtils.isNullOrZeroSize(data)) {
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                } else {
                    balance = Float.parseFloat(data.get(0).getAmount());
                    int charLength = bean.getCharNum();
                    curPrice = ((charLength / 101) + 1) * data.get(0).getCale();
                    mTvMoney.setText(curPrice + "元");
                    mTvSimplePrice.setText(data.get(0).getCale()+"/百字");

                    DecimalFormat df = new DecimalFormat("0.0");
                    mTvBalance.setText(df.format(balance) + "元");
                }
            }

            @Override
            public void onFailure(Call<RechargeRecordsResp> call, Throwable t) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * 扣费接口
     */
    public void deductExpensesData(double amount) {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "请检查网络~");
            return;
        }
        Dialog dialog = DialogUIUtils.showLoading(getActivity(), "处理中", true, true, true, false).show();
        dialog.setOnCancelListener(v -> mDeductExpensesCallback.cancel());
        dialog.setOnDismissListener(v -> mDeductExpensesCallback.cancel());

        String jsonObject = GeneralUtils.getJson(new String[]{"userid", "appname", "amount"}
                , new String[]{GeneralUtils.getUserName(getActivity()), GeneralUtils.getAppName(), amount + ""});

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject);
        mDeductExpensesCallback = NetUtils
                .createService(ApiService.class,"http://res.pay-service.example/")
                .deductExpensesData(requestBody);
        mDeductExpensesCallback.enqueue(new Callback<NewTtsResp>() {

            @Override
            public void onResponse(Call<NewTtsResp> call, Response<NewTtsResp> response) {
                dialog.dismiss();
                paySuc();
            }

            @Override
            public void onFailure(Call<NewTtsResp> call, Throwable t) {
                dialog.dismiss();
                FileUtil.delFile(savePath);
                Toast.makeText(MyApplication.getContext(), "扣费失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 支付成功：扣减余额，长语音提交合成，否则保存作品并进入作品页
     */
    private void paySuc() {

        balance = balance - curPrice;
        mTvBalance.setText(balance + "元");
        String voiceType=getIntent().getStringExtra("voiceType");
        MyLog.i("FeeDeduction", "paySuc: "+voiceType);
        if ("长语音".equals(voiceType)) {
            longSpeechCompound();
            RetrofitClient.consume(bean.getContent());
        } else {
            EventBus.getDefault().postSticky(new WorkEntry("音频作品"));
            String savePath = this.savePath;
            BaseSharedPreference messageSave = new BaseSharedPreference(MyApplication.getContext(), bean.getTitle());
            messageSave.saveString(bean.getTitle(),bean.getContent());
            FileUtil.copyFile(Constants.TTS_DUB_TO_MP3_TEMP,savePath);
            startActivity(new Intent(getActivity(), WorkActivity.class));
            finish();
        }
    }

    /**
     * 长语音合成
     */
    public void longSpeechCompound() {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "请检查网络~");
            return;
        }

        String ttsName = getIntent().getStringExtra("ttsName");
        int speedValue = getIntent().getIntExtra("speedValue", 0);
        int volumeValue = getIntent().getIntExtra("volumeValue", 0);

        String jsonObject = GeneralUtils.getJson(new String[]{"text", "format", "voice",
                        "speech_rate", "volume", "account", "appname"},
                new String[]{bean.getContent().replaceAll("\"", "")//输入文本，去除双引号
                        , "mp3"//mp3格式
                        , ttsName//播音员编号
                        , speedValue + "", volumeValue + ""
                        , GeneralUtils.getUserName(getActivity())//用户名
                        , GeneralUtils.getAppName()//应用名
                });
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject);
        mLongSpeechCompoundCallback = NetUtils
                .createService(ApiService.class,"http://res.pay-service.example/")
                .longSpeechCompound(requestBody);
        mLongSpeechCompoundCallback.enqueue(new Callback<RechargePriceResp>() {


            @Override
            public void onResponse(Call<RechargePriceResp> call, Response<RechargePriceResp> response) {
            }

            @Override
            public void onFailure(Call<RechargePriceResp> call, Throwable t) {
                Toast.makeText(getActivity(), "合成长语音失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });

        startActivity(new Intent(getActivity(),LongSpeechListActivity.class));
        finish();

        //显示toast在屏幕中央
        Toast toast = Toast.makeText(getActivity(), "请在我的页面-长语音查看文件", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            getRechargeRecordsData();
            initUserVipDetails();
            isNeedRefresh = false;
        }
    }

    private Activity getActivity(){
        return this;
    }
}
