/*
 * Drives a password-reset screen that collects a phone number, an SMS verification code and a new
 * password. The send-code button asks the server for a code, keeps the returned code and the phone
 * it was sent to, and starts a countdown that the handler runs through self-posted messages. The
 * finish button checks the typed code and phone against those stored values, then posts the phone
 * and password as JSON; on success it leaves the screen and publishes a LoginEvent. onDestroy
 * stops the countdown, cancels a pending code request and releases the view bindings.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.LoginEvent;
import com.jalsator.texttospeechyuanli.entry.LoginResp;
import com.jalsator.texttospeechyuanli.entry.Resp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

//找回密码
public class FindPasswordFragment extends BaseFragment {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.set_psd_edit)
    EditText setPsdEdit;
    @BindView(R.id.btn)
    Button findBtn;
    @BindView(R.id.send_code)
    TextView sendCodeText;
    /**
     * Kept so onDestroy can release the ButterKnife bindings made in onCreateView.
     */
    private Unbinder unbinder;
    private String TAG = FindPasswordFragment.class.getSimpleName();
    /**
     * Code returned by the server and the phone it was sent to; both stay null until a send
     * succeeds, so submitting before that always fails the code check.
     */
    private String getCode;
    private String codePhone;
    private Call<LoginResp> sendSmsRespCall;
    private static final int CODE_ING = 1;
    private static final int CODE_REPEAT = 2;
    /**
     * Static, so one countdown value is shared by every instance of this fragment and outlives any
     * single one; it holds the seconds left before resending is allowed.
     */
    private static int tempSecond = 60;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_ING:
                    // The label shows the value before the post-decrement: from 60 it shows 60s
                    // and leaves 59, so the ticks run 60 down to 1 and the tick showing 1s leaves
                    // 0, which sends CODE_REPEAT at once.
                    sendCodeText.setText("重新发送(" + tempSecond-- + "s)");
                    if (tempSecond > 0) {
                        handler.sendEmptyMessageDelayed(CODE_ING, 1000);
                    } else {
                        handler.sendEmptyMessage(CODE_REPEAT);
                    }
                    break;

                case CODE_REPEAT:
                    // Re-enables the send button and resets the counter, so any later countdown
                    // starts at 45 rather than 60.
                    sendCodeText.setText("重新获取验证码 ");
                    sendCodeText.setTextColor(getResources().getColor(R.color.subColor));
                    sendCodeText.setClickable(true);
                    tempSecond = 45;
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the registration layout; setHeader relabels its title and button for this
        // screen.
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        backIv.setImageResource(R.mipmap.back1);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("找回密码");
        findBtn.setText("完成");
    }

    @OnClick({R.id.ll_back, R.id.btn, R.id.send_code})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.send_code:
                String tel = phoneEdit.getText().toString();
                if (!GeneralUtils.isTel(tel)) {
                    ToastUtil.makeText(getContext(), "请重新输入手机号");
                    break;
                }
                // Disabled so a second request can't be sent while one is in flight; it is
                // re-enabled on failure or when the countdown ends.
                sendCodeText.setClickable(false);
                sendSmsRespCall = NetUtils.createService(ApiService.class, "http://api.service.example:1011/").findPsdCode(tel);
                sendSmsRespCall.enqueue(new retrofit2.Callback<LoginResp>() {
                    @Override
                    public void onResponse(Call<LoginResp> call, Response<LoginResp> response) {
                        LoginResp resp = response.body();
                        // A missing body or an empty code counts as a failed send.
                        if (resp == null || GeneralUtils.isNullOrZeroLenght(resp.getFindPsd())) {
                            sendCodeText.setClickable(true);
                            ToastUtil.makeText(getContext(), "验证码发送失败，请重试");
                        } else {
                            getCode = resp.getFindPsd();
                            // Stores the number captured at click time, not whatever the field
                            // holds later, so editing the phone after sending makes the code check
                            // fail.
                            codePhone = tel;
                            // Starts the countdown; the button stays unclickable until
                            // CODE_REPEAT.
                            handler.sendEmptyMessage(CODE_ING);
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResp> call, Throwable t) {
                        // A call cancelled in onDestroy also arrives here; skipping it keeps the
                        // toast and the view from being touched after the fragment is gone.
                        if (!call.isCanceled()) {
                            sendCodeText.setClickable(true);
                            ToastUtil.makeText(getContext(), "服务器请求异常~");
                        }
                    }
                });
                break;
            case R.id.btn:
                // Connectivity is checked before any field is validated, so offline users see only
                // the network toast.
                if (!NetworkUtils.isNetworkEnabled(getActivity())) {
                    ToastUtil.makeText(getContext(), "网络连接异常~");
                } else {
                    String checkCode = codeEdit.getText().toString();
                    String phone = phoneEdit.getText().toString();
                    String password = setPsdEdit.getText().toString();
                    if (!GeneralUtils.isTel(phone)) {
                        ToastUtil.makeText(getContext(), "请重新输入手机号");
                    } else if (GeneralUtils.isNullOrZeroLenght(checkCode)) {
                        ToastUtil.makeText(getContext(), "请输入验证码");
                    } else if (!checkCode.equals(getCode) || !phone.equals(codePhone)) {
                        ToastUtil.makeText(getContext(), "验证码错误");
                    } else if (!GeneralUtils.IsPasswordDigit(password)) {
                        ToastUtil.makeText(getContext(), "请输入6位以上的密码");
                    } else {
                        // Builds the request body from parallel key and value arrays, pairing
                        // User_Phone with the phone and User_Pwd with the password.
                        String json = GeneralUtils.getJson(new String[]{"User_Phone", "User_Pwd"},
                                new String[]{phone, password});
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
                        NetUtils.createService(ApiService.class, "http://api.service.example:1011/").findPsd("配音师", requestBody).enqueue(new retrofit2.Callback<Resp>() {
                            @Override
                            public void onResponse(Call<Resp> call, Response<Resp> response) {
                                Resp resp = response.body();
                                if (GeneralUtils.isNull(resp)) {
                                    ToastUtil.makeText(getContext(), "服务器请求异常~");
                                } else {
                                    String createState = resp.getCreateState();
                                    MyLog.i(TAG, createState);
                                    // The server reports the result as a state string: SUCCESS, a
                                    // specific string for an unregistered number, or anything else
                                    // as a generic failure.
                                    if ("SUCCESS".equals(createState)) {
                                        // Returns to the previous screen, then publishes the phone
                                        // and new password so a subscriber can use them.
                                        getFragmentManager().popBackStack();//返回登陆
                                        LoginEvent loginEvent = new LoginEvent(phone, password);
                                        EventBus.getDefault().post(loginEvent);
                                    } else if ("Account does not exist".equals(createState)) {
                                        ToastUtil.makeText(getContext(), "该手机号未注册~");
                                    } else {
                                        ToastUtil.makeText(getContext(), "修改密码失败，请重试~");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<Resp> call, Throwable t) {
                                ToastUtil.makeText(getContext(), "服务器请求异常~");
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued countdown messages so handleMessage can't run on a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Cancelling routes the pending code request to onFailure, where isCanceled suppresses the
        // toast.
        if (GeneralUtils.isNotNull(sendSmsRespCall)) {
            sendSmsRespCall.cancel();
        }
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
