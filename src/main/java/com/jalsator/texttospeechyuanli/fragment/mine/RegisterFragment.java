/*
 * Runs a phone-number sign-up screen. Sending a code asks the server for an SMS code, keeps the
 * returned code and the number it went to, and starts a one-second countdown on the send button
 * through the handler. Register checks the inputs locally, including the typed code against the
 * kept code and number. Only then does it post a JSON account request, and on success it pops
 * itself and posts a LoginEvent carrying the new credentials. The two in-flight calls and the
 * countdown are kept in fields so onDestroy can stop them.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFragment extends BaseFragment {
    /**
     * Message codes for the handler: CODE_ING is one countdown tick and CODE_REPEAT restores the
     * send button.
     */
    private static final int CODE_ING = 1;
    private static final int CODE_REPEAT = 2;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.set_psd_edit)
    EditText setPsdEdit;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.send_code)
    TextView sendCodeText;

    @BindView(R.id.btn)
    Button registerBtn;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    private Unbinder unbinder;
    private String TAG = RegisterFragment.class.getSimpleName();
    /**
     * Seconds left in the countdown, decremented once per tick. Being static, the value is shared
     * by every instance of this fragment.
     */
    private static int tempSecond = 60;
    private String code;
    /**
     * Code returned by the server in findPsd. Register compares the typed code with this value.
     */
    private String getCode;
    /**
     * Number the code was sent to, so the code cannot be used after the phone field is edited to
     * another number.
     */
    private String codePhone;


    // 调用接口
    private Call<LoginResp> sendSmsRespCall;
    /**
     * Both calls are kept so onDestroy can cancel them.
     */
    private Call<Resp> registerCall;

    /**
     * 用户协议
     */
    @OnClick(R.id.tv_userPolicy)
    void onUserPolicyClick() {
        // Both policy links open the same activity and differ only in the boolean isUserPolicy
        // extra.
        Intent intent = new Intent(getActivity(), PrivateActivity.class);
        intent.putExtra("isUserPolicy", true);
        startActivity(intent);
    }

    /**
     * 隐私政策
     */
    @OnClick(R.id.tv_privatePolicy)
    void onPrivatePolicyClick() {
        Intent intent = new Intent(getActivity(), PrivateActivity.class);
        intent.putExtra("isUserPolicy", false);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before the base implementation runs. Its return value is ignored and
        // this inflated view is returned.
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("注册");

    }

    @Override
    public void initViews() {
        super.initViews();
        backIv.setImageResource(R.mipmap.back1);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Once the text is non-empty the background switches and is never switched back here.
        registerBtn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    registerBtn.setBackgroundResource(R.mipmap.login_in2);
                }
            }
        });
    }


    @OnClick({R.id.ll_back, R.id.send_code, R.id.btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.send_code:
                // 验证码
                String tel = phoneEdit.getText().toString();
                // An invalid number stops before the button is disabled, so it stays clickable.
                if (!GeneralUtils.isTel(tel)) {
                    ToastUtil.makeText(getContext(), "请重新输入手机号");
                    break;
                }
                // Disabled to block duplicate requests. It is re-enabled on failure or when the
                // countdown ends.
                sendCodeText.setClickable(false);
                sendSmsRespCall = NetUtils.createService(ApiService.class, "http://api.service.example:1011/").findPsdCode(tel);
                sendSmsRespCall.enqueue(new Callback<LoginResp>() {
                    @Override
                    public void onResponse(Call<LoginResp> call, Response<LoginResp> response) {
                        LoginResp resp = response.body();
                        // A missing body or an empty findPsd both count as failure.
                        if (resp == null || GeneralUtils.isNullOrZeroLenght(resp.getFindPsd())) {
                            sendCodeText.setClickable(true);
                            ToastUtil.makeText(getContext(), "验证码发送失败，请重试");
                        } else {
                            getCode = resp.getFindPsd();
                            codePhone = tel;
                            // The first tick runs at once, then each further tick is queued one
                            // second apart.
                            handler.sendEmptyMessage(CODE_ING);
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResp> call, Throwable t) {
                        // Calls cancelled in onDestroy skip the UI, since the views may already be
                        // gone.
                        if (!call.isCanceled()) {
                            sendCodeText.setClickable(true);
                            ToastUtil.makeText(getContext(), "服务器请求异常~");
                        }
                    }
                });
                break;

            case R.id.btn:
                // 用户协议
                if (checkBox.isChecked()) {
                    //发起注册
                    register();
                } else {
                    Toast.makeText(getContext(), "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                }
        }
    }

    private void register() {

        // Checked first, so nothing is read or sent while offline.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            ToastUtil.makeText(getContext(), "网络连接异常~");
            return;
        }

        final String codeText = codeEdit.getText().toString();
        final String phone = phoneEdit.getText().toString();
        final String password = setPsdEdit.getText().toString();
        MyLog.i(TAG, "onClick: " + codeText + ", " + getCode);

        // Only the first failing check shows a toast, and no request is made.
        if (!GeneralUtils.isTel(phone)) {
            ToastUtil.makeText(getContext(),"请重新输入手机号");
        } else if (GeneralUtils.isNullOrZeroLenght(codeText)) {
            ToastUtil.makeText(getContext(),"请输入验证码");
        } else if (!codeText.equals(getCode) || !phone.equals(codePhone)) {
            ToastUtil.makeText(getContext(), "验证码错误");
        } else if (!GeneralUtils.IsPasswordDigit(password)) {
            ToastUtil.makeText(getContext(), "请输入6位以上的密码");
        } else {
            // The phone number is sent both as the user name and as the phone.
            String Json = GeneralUtils.getJson(new String[]{"User_Name", "User_Phone", "User_Pwd"},
                    new String[]{phone, phone, password});
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), Json);
            registerCall = NetUtils.createService(ApiService.class, "http://api.service.example:1011/")
                    .registerAccount("配音师", body);
            registerCall.enqueue(new Callback<Resp>() {
                @Override
                public void onResponse(Call<Resp> call, Response<Resp> response) {
                    // Retrofit gives a null body for non-2xx or unparsed replies.
                    if (response.body() == null) {
                        ToastUtil.makeText(getContext(),"注册失败，请重试");
                        return;
                    }
                    String str = response.body().getCreateState();
                    MyLog.i(TAG, str);
                    // The constant goes first so a null state falls through to the generic failure
                    // toast.
                    if ("SUCCESS".equals(str)) {
                        // The fragment pops itself, then posts the phone and password to any
                        // subscriber of LoginEvent.
                        getFragmentManager().popBackStack();
                        EventBus.getDefault().post(new LoginEvent(phone, password));
                    } else if ("Account Exist".equals(str)) {
                        ToastUtil.makeText(getContext(),"手机号已注册");
                    } else {
                        ToastUtil.makeText(getContext(),"注册失败，请重试");
                    }
                }

                @Override
                public void onFailure(Call<Resp> call, Throwable t) {
                    // Cancellation only comes from onDestroy, so the toast is skipped.
                    if (call.isCanceled()) {
                        return;
                    }
                    t.printStackTrace();
                    ToastUtil.makeText(getContext(),"请求服务器出错啦~");
                }
            });


        }
    }

    /**
     * Created with no explicit Looper, so it runs on the looper of the thread that constructs the
     * fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_ING:
                    // The post-decrement shows the current value before lowering it. Starting at
                    // 60, the first tick shows 60s and leaves 59. The tick that shows 1s leaves 0
                    // and goes straight to CODE_REPEAT, giving 60 visible ticks.
                    sendCodeText.setText("重新发送" + "(" + tempSecond-- + "s)");
                    if (tempSecond > 0) {
                        handler.sendEmptyMessageDelayed(CODE_ING, 1000);
                    } else {
                        handler.sendEmptyMessage(CODE_REPEAT);
                    }

                    break;
                case CODE_REPEAT:
                    sendCodeText.setText("重新获取验证码 ");
                    sendCodeText.setTextColor(getResources().getColor(R.color.subColor));
                    sendCodeText.setClickable(true);
                    // The next countdown in any instance starts from 45.
                    tempSecond = 45;
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped so handleMessage cannot touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Cancelling makes each callback's onFailure see isCanceled and return without touching
        // the UI.
        if (GeneralUtils.isNotNull(sendSmsRespCall)) {
            sendSmsRespCall.cancel();
        }
        if (GeneralUtils.isNotNull(registerCall)) {
            registerCall.cancel();
        }
        // Unbinding comes last, after everything that could still reach the bound views has been
        // stopped.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }

    }


}
