/*
 * Payment screen for a human-voice video dub order: it shows the count, price range and total from
 * the launching intent, then places an order and hands the server's reply to Alipay or WeChat Pay
 * through PayUtil. When background music or a video is included, that media is uploaded first and
 * the returned upload number goes with the order; otherwise the order carries an empty upload
 * number. The loading dialog opened on pay is shared: the PayUtil listener and the main-thread
 * handler dismiss it on success or failure.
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

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import com.tsy.sdk.pay.utils.PayListener;
import com.tsy.sdk.pay.utils.PayUtil;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.PayResp;
import com.jalsator.texttospeechyuanli.entry.UpCailingResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class HumanVideoDubPayActivity extends AppCompatActivity {

    @BindView(R.id.rb_aliPay)
    RadioButton mRbAliPay;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.rb_wxPay)
    RadioButton mRbWxPay;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_sumPay)
    TextView mTvSumPay;
    private Unbinder unbinder;
    private String TAG = "HumanVideoDubPayActivity";

    @BindView(R.id.tv_orderNo)
    TextView mTvOrderNo;

    private Call<PayResp> mAliOrderCallback;
    private Call<PayResp> mWxOrderCallback;
    /**
     * Created by onPayClick and dismissed by the PayUtil listener or the handler; it stays null
     * until the first pay tap, hence the null checks.
     */
    private Dialog payLoadingDialog;
    private int dubId;
    private Call<PayResp> mPriceCallback;
    //1:有背景音乐  0:没有背景音乐
    private int addMusicState = 0;
    //true:有视频  false:没有视频
    private boolean hasVideo;
    /**
     * 支付工具类
     */
    private final PayUtil payUtil = new PayUtil();

    /**
     * 返回
     */
    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    /**
     * 支付宝点击
     */
    @OnClick({R.id.tv_payAli, R.id.rb_aliPay})
    void onAliPayClick() {
        // Both radio buttons are set here, so only one is checked and onPayClick can branch on
        // mRbAliPay alone.
        mRbAliPay.setChecked(true);
        mRbWxPay.setChecked(false);
    }

    /**
     * 微信点击事件
     */
    @OnClick({R.id.tv_payWx, R.id.rb_wxPay})
    void onWxPayClick() {
        mRbWxPay.setChecked(true);
        mRbAliPay.setChecked(false);
    }

    /**
     * 支付事件
     */
    @OnClick(R.id.btn_pay)
    void onPayClick() {
        // The dialog is shown before any network work and stays up until a listener or a handler
        // message dismisses it.
        final View dialogView = View.inflate(getActivity(), R.layout.custom_dialog_layout, null);
        payLoadingDialog = DialogUIUtils.showCustomAlert(getActivity(), dialogView, Gravity.CENTER, false, false).show();

        // Example: Alipay checked, addMusicState 0, hasVideo true → uploadRing(101), whose success
        // calls setAliPayParam with the upload number. With neither media, the order goes straight
        // out with an empty upload number.
        if (mRbAliPay.isChecked()) {
            if (addMusicState == 1 || hasVideo) {
                uploadRing(101);
            } else {
                setAliPayParam("");
            }
        } else {
            // 102 selects WeChat; uploadRing treats every code other than 101 as WeChat.
            if (addMusicState == 1 || hasVideo) {
                uploadRing(102);
            } else {
                setWxPayParam("");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_human_video_dub_pay);
        unbinder = ButterKnife.bind(this);
        mTvTitle.setText("支付");
        // Fills dubId, addMusicState and hasVideo from the intent before any click can read them.
        setView();
        //设置支付监听器
        payUtil.setPayListener(new PayListener() {
            @Override
            public void onSuccess(boolean isAliPay, String resCode) {
                if (payLoadingDialog != null) {
                    payLoadingDialog.dismiss();
                }
                ToastUtil.makeText(getActivity(), "支付完成");
                final Intent intent = new Intent(getActivity(), HumanDubWorkActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(boolean isAliPay, String error) {
                if (payLoadingDialog != null) {
                    payLoadingDialog.dismiss();
                }
                MyLog.i(TAG, "onFail: 支付失败");
                ToastUtil.makeText(getActivity(), "支付失败,请重试~");
            }
        });
    }

    /**
     * 初始化页面数据
     */
    public void setView() {
        // The inner lookup of "dubId", defaulting to 0, supplies the fallback for the outer
        // lookup. The result is sent as Dubbing_Id in both order requests.
        int tempDubId = getIntent().getIntExtra("", getIntent().getIntExtra("dubId", 0));
        dubId = tempDubId;
        double mPrice = getIntent().getDoubleExtra("price", 0);
        addMusicState = getIntent().getIntExtra("addMusicState", 0);
        hasVideo = getIntent().getBooleanExtra("hasVideo", false);
        // Appending "" turns the int into text; a missing charNum shows 0.
        mTvNum.setText(getIntent().getIntExtra("charNum", 0) + "");
        mTvPrice.setText(getIntent().getStringExtra("priceArea"));
        // A double prints with a decimal, so a price of 12 shows as "12.0元" and a missing price
        // shows "0.0元".
        mTvSumPay.setText(mPrice + "元");
    }

    /**
     * 上传铃声录音
     */
    public void uploadRing(final int payType) {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "网络不顺畅~");
            return;
        }
        String bgmPath = getIntent().getStringExtra("bgmPath");
        String videoPath = getIntent().getStringExtra("videoPath");
        String mUserName = GeneralUtils.getUserName(getActivity());
        boolean touchChecked = getIntent().getBooleanExtra("isSoundClose", false);
        // The switch state is sent as a flag: isSoundClose true → 1, and false or missing → 0.
        int isLoseSound = touchChecked ? 1 : 0;
        String content = getIntent().getStringExtra("content");
        String resourceKind = getIntent().getStringExtra("type");
        // Re-read with the same key and default as setView, so it equals the field.
        int addMusicState = getIntent().getIntExtra("addMusicState", 0);
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "当前网络不可用");
            return;
        }
        // Each text value becomes its own multipart part; the int and boolean values are turned
        // into "0"/"1" strings first.
        RequestBody UserName = RequestBody.create(MediaType.parse("multipart/form-data"), mUserName);
        //文本内容 content
        RequestBody Contents = RequestBody.create(MediaType.parse("multipart/form-data"), content);
        //资源类别  type
        RequestBody kind = RequestBody.create(MediaType.parse("multipart/form-data"), resourceKind);
        RequestBody addMusic = RequestBody.create(MediaType.parse("multipart/form-data"), "" + addMusicState);
        RequestBody hasVideoState = RequestBody.create(MediaType.parse("multipart/form-data"), "" + (hasVideo ? 1 : 0));
        RequestBody isOpenBgmSound = RequestBody.create(MediaType.parse("multipart/form-data"), "" + isLoseSound);
        MyLog.i(TAG, "uploadRing:  addMusicState=" + addMusicState + " , hasVideo=" + hasVideo + ", isSoundClose=" + (isLoseSound == 0 ? false : true));

        MultipartBody.Part audioPart = null;
        // The part's file name is the name up to its last dot, e.g. "theme.mp3" → "theme". A name
        // without a dot makes lastIndexOf return -1, and substring then throws.
        if (addMusicState == 1) {
            File file = new File(bgmPath);
            audioPart = MultipartBody.Part.createFormData("upload_Music",
                    file.getName().substring(0, file.getName().lastIndexOf(".")),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
            MyLog.i(TAG, "uploadRing: 背景音乐路径是否存在" + FileUtil.isFileExist(file) + " , " + bgmPath);
        }

        MultipartBody.Part videoPart = null;
        // The video uses the same naming rule; videoPath is read into a File only when hasVideo is
        // true.
        if (hasVideo) {
            File videoFile = new File(videoPath);
            videoPart = MultipartBody.Part.createFormData("upload_Video",
                    videoFile.getName().substring(0, videoFile.getName().lastIndexOf(".")),
                    RequestBody.create(MediaType.parse("multipart/form-data"), videoFile));
            MyLog.i(TAG, "uploadRing: 视频路径是否存在" + FileUtil.isFileExist(videoFile));
        }
        retrofit2.Callback<UpCailingResp> mUploadRingCallback = new retrofit2.Callback<UpCailingResp>() {
            @Override
            public void onResponse(Call<UpCailingResp> call, Response<UpCailingResp> response) {
                UpCailingResp mBody = response.body();
                // Success needs a body and an upload state of exactly "SUCCESS". The upload number
                // then becomes upload_no on the order, and payType picks which order call runs.
                if (GeneralUtils.isNotNull(mBody) && "SUCCESS".equals(mBody.getUploadState())) {
                    MyLog.i(TAG, "彩铃上传成功 --> " + mBody.toString());
                    String mUploadId;
                    mUploadId = mBody.getUpload_no();
                    if (payType == 101) {
                        setAliPayParam(mUploadId);
                    } else {
                        setWxPayParam(mUploadId);
                    }
                    MyLog.i(TAG, "onResponse: 订单号 " + mUploadId);
                } else {
                    // Message 2 dismisses the dialog and shows the payment-failed toast.
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Call<UpCailingResp> call, Throwable t) {
                ToastUtil.makeText(getActivity(), "上传数据出错,请重试");
                MyLog.i(TAG, "onFailure: " + t.getMessage());
                // Message 3 only dismisses the dialog, because this callback already showed its
                // own upload-error toast.
                handler.sendEmptyMessage(3);
            }
        };
        // The upload runs asynchronously: onPayClick returns at once, and the order is placed only
        // from onResponse.
        NetUtils.createService(ApiService.class, "http://api.dubbing.example:8055/")
                .uploadVideoDub(UserName, Contents, kind, isOpenBgmSound, addMusic, hasVideoState, audioPart, videoPart)
                .enqueue(mUploadRingCallback);
    }

    /**
     * 支付宝支付
     */
    private void setAliPayParam(String uploadId) {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "网络不顺畅~");
            return;
        }
        String mOderNo = GeneralUtils.getOrderNo();
        String Content = getActivity().getIntent().getStringExtra("content");
        String UserName = GeneralUtils.getUserName(getActivity());
        String DeviceId = GeneralUtils.getDeviceId(getActivity());
        // The price is resent as text from the same extra shown on screen, e.g. 12.5 → "12.5".
        String price = getIntent().getDoubleExtra("price", 0) + "";
        String APPName = "配音师";
        String Dubbing_Id = dubId + "";
        String type = "真人配音-视频彩铃";
        String TaskName = "真人配音-视频彩铃";

        // The key and value arrays line up by index, so both must keep twelve entries in the same
        // order. "UserName" gets "", "UserId" gets the user name, "Client_Id" the device id and
        // "pid" "".
        String json = GeneralUtils.getJson(
                new String[]{"upload_no", "order_no", "Contents", "UserName", "price", "APPName"
                        , "Dubbing_Id", "type", "TaskName", "UserId", "Client_Id", "pid"},
                new String[]{uploadId, mOderNo, Content, "", price, APPName, Dubbing_Id, type, TaskName, UserName, DeviceId, ""});
        MyLog.i(TAG, "setAliPayParam: " + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        mAliOrderCallback = NetUtils.createService(ApiService.class, "http://api.dubbing.example:8055/")
                .setPayHumanDubParam(body);
        mAliOrderCallback.enqueue(new retrofit2.Callback<PayResp>() {
            @Override
            public void onResponse(Call<PayResp> call, Response<PayResp> response) {
                PayResp mBody = response.body();
                // Code 1 means the order was accepted, and Alipay is started with the body string.
                // A missing body or any other code goes to failure message 2.
                if (GeneralUtils.isNotNull(mBody)
                        && mBody.getCode() == 1) {
                    payUtil.AiPay(mBody.getBody(), getActivity());
                } else {
                    handler.sendEmptyMessage(2);
                }
                // Logged on its own, so a reply with a code other than 1 still shows its message.
                if (GeneralUtils.isNotNull(mBody)) {
                    MyLog.i(TAG, "onResponse: msg= " + mBody.getMsg() + ", body= " + mBody.getBody());
                }
            }

            @Override
            public void onFailure(Call<PayResp> call, Throwable t) {
                // A network failure takes the same path as a rejected order.
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * 微信支付
     */
    private void setWxPayParam(String uploadId) {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getActivity(), "网络不顺畅~");
            return;
        }
        String mOderNo = GeneralUtils.getOrderNo();
        String Content = getActivity().getIntent().getStringExtra("content");
        String UserName = GeneralUtils.getUserName(getActivity());
        String DeviceId = GeneralUtils.getDeviceId(getActivity());
        String price = getIntent().getDoubleExtra("price", 0) + "";
        String APPName = "配音师";
        String Dubbing_Id = dubId + "";
        String type = "真人配音-视频彩铃";
        String TaskName = "真人配音-视频彩铃";

        // Same key and value layout as the Alipay request; only the endpoint and the field read
        // from the reply differ.
        String json = GeneralUtils.getJson(
                new String[]{"upload_no", "order_no", "Contents", "UserName", "price", "APPName"
                        , "Dubbing_Id", "type", "TaskName", "UserId", "Client_Id", "pid"},
                new String[]{uploadId, mOderNo, Content, "", price, APPName, Dubbing_Id, type, TaskName, UserName, DeviceId, ""});
        MyLog.i(TAG, "setWxPayParam: " + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        mWxOrderCallback = NetUtils.createService(ApiService.class, "http://api.dubbing.example:8055/")
                .setWxPayHumanDubParam(body);
        mWxOrderCallback.enqueue(new retrofit2.Callback<PayResp>() {
            @Override
            public void onResponse(Call<PayResp> call, Response<PayResp> response) {
                PayResp mBody = response.body();
                if (GeneralUtils.isNotNull(mBody)
                        && mBody.getCode() == 1) {
                    // WeChat Pay starts from the prepay id, not the body string that Alipay uses.
                    payUtil.doWeChatPay(mBody.getPrepayid(), getActivity());
                } else {
                    handler.sendEmptyMessage(2);
                }
                if (GeneralUtils.isNotNull(mBody)) {
                    MyLog.i(TAG, "onResponse: msg= " + mBody.getMsg() + ", body= " + mBody.getBody());
                }
            }

            @Override
            public void onFailure(Call<PayResp> call, Throwable t) {
                handler.sendEmptyMessage(2);
                MyLog.i(TAG, "onFailure: setWxPayParam 真人配音");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after unbinding makes a later call skip unbind instead of unbinding
        // twice.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Returns this activity, the Context for every toast, dialog, intent and PayUtil call here.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Bound to the main looper, so dismissals and toasts sent from network callbacks run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Mirrors the PayUtil success path: dismiss, toast, open HumanDubWorkActivity,
                // then finish.
                case 1:
                    if (payLoadingDialog != null) {
                        payLoadingDialog.dismiss();
                    }
                    ToastUtil.makeText(getActivity(), "支付完成");
                    final Intent intent = new Intent(getActivity(), HumanDubWorkActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    if (payLoadingDialog != null) {
                        payLoadingDialog.dismiss();
                    }
                    MyLog.i(TAG, "onFail: 支付失败");
                    ToastUtil.makeText(getActivity(), "支付失败,请重试~");
                    break;
                case 3:
                    if (payLoadingDialog != null) {
                        payLoadingDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
