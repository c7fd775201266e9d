/*
 * Guards actions behind a bound phone number. check either decides at once or parks the callback
 * in the static sPending and opens this screen. Here sendCode asks the server for a code and
 * remembers the number and the code. bind compares the typed values with them, stores the number
 * under the account name, closes the screen and runs the parked callback. A 60 s countdown keeps
 * the send button from firing again.
 */
package com.jalsator.texttospeechyuanli.tool.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.Resp;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone-binding gate and screen. A user who logged in with a phone number is bound already; any
 * other account binds a number here: the server texts a code (and answers it in "number"), the user
 * types it back, and the number is kept under the account name.
 */
public class BindingPhoneActivity extends AppCompatActivity {
    /**
     * Preferences file whose keys are account names and whose values are their bound numbers.
     */
    private static final String PREF = "bindPhone";
    /** What check was asked to run; it runs once the phone is bound. */
    private static Runnable sPending;

    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvSendCode;
    /**
     * The number the last code went to, and that code; both stay null until a send succeeds, and
     * bind needs both.
     */
    private String mSentPhone;
    private String mSentCode;
    private CountDownTimer mTimer;

    /**
     * Runs {@code callback} at once when the logged-in user's phone is bound. Otherwise opens the
     * binding screen, which runs it after binding; with nobody logged in, opens login instead.
     */
    public static void check(Activity activity, Runnable callback) {
        // Order matters: without a login there is no account name to look up a number for.
        if (!GeneralUtils.isLogin(activity)) {
            ToastUtil.makeText(activity, "请先登录");
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        if (GeneralUtils.isNotNullOrZeroLenght(boundPhone(activity))) {
            callback.run();
            return;
        }
        // Static so it outlives the calling screen; a second check before binding replaces the
        // first callback.
        sPending = callback;
        activity.startActivity(new Intent(activity, BindingPhoneActivity.class));
    }

    /** The account name when it is a phone number, else the number bound to it here, else "". */
    private static String boundPhone(Context context) {
        String userName = GeneralUtils.getUserName(context);
        if (GeneralUtils.isTel(userName)) {
            return userName;
        }
        // Binding is kept per account on this device, so another account starts unbound.
        return new BaseSharedPreference(context, PREF).getString(userName, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.binding_phone_title);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvSendCode = findViewById(R.id.tv_sendCode);
        mTvSendCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_bind).setOnClickListener(v -> bind());
    }

    private void sendCode() {
        String phone = mEtPhone.getText().toString();
        if (!GeneralUtils.isTel(phone)) {
            ToastUtil.makeText(this, "请重新输入手机号");
            return;
        }
        if (!NetworkUtils.isNetworkEnabled(this)) {
            ToastUtil.makeText(this, "网络连接异常~");
            return;
        }
        // Disabled while the request runs so taps cannot send twice; it comes back on failure or
        // when the countdown ends.
        mTvSendCode.setEnabled(false);
        // Seconds since the epoch; the signature is the MD5 of the phone followed by this same
        // string, so both must use one value.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        NetUtils.createService(ApiService.class, ApiService.BASE_URL)
                .sendCode(phone, GeneralUtils.toMd5(phone + timestamp), timestamp)
                .enqueue(new Callback<Resp>() {
                    @Override
                    public void onResponse(Call<Resp> call, Response<Resp> response) {
                        // Retrofit's Android callbacks arrive on the main thread, so views are
                        // touched directly.
                        Resp resp = response.body();
                        // A missing body, any state other than SUCCESS, or no number all count as
                        // a failed send.
                        if (resp == null || !"SUCCESS".equals(resp.getState()) || resp.getNumber() == null) {
                            mTvSendCode.setEnabled(true);
                            ToastUtil.makeText(BindingPhoneActivity.this, "验证码发送失败，请重试");
                            return;
                        }
                        // Remembering the phone ties the code to it: editing the number afterwards
                        // makes bind ask for a new code.
                        mSentPhone = phone;
                        mSentCode = resp.getNumber();
                        ToastUtil.makeText(BindingPhoneActivity.this, "验证码已发送");
                        startCountDown();
                    }

                    @Override
                    public void onFailure(Call<Resp> call, Throwable t) {
                        mTvSendCode.setEnabled(true);
                        ToastUtil.makeText(BindingPhoneActivity.this, "请求服务器出错啦~");
                    }
                });
    }

    /** The send button waits 60 s before it can send again. */
    private void startCountDown() {
        // Ticks each second for 60 s; the label shows whole seconds left, rounded down by the
        // division.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSendCode.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                mTvSendCode.setText("重新获取验证码");
                mTvSendCode.setEnabled(true);
            }
        }.start();
    }

    private void bind() {
        String phone = mEtPhone.getText().toString();
        // Either no code has been received yet, or the field no longer holds the number the code
        // was sent to.
        if (mSentCode == null || !phone.equals(mSentPhone)) {
            ToastUtil.makeText(this, "请先获取验证码");
            return;
        }
        if (!mSentCode.equals(mEtCode.getText().toString())) {
            ToastUtil.makeText(this, "验证码错误");
            return;
        }
        // Saved under the current account name, which boundPhone reads on the next check.
        new BaseSharedPreference(this, PREF).saveString(GeneralUtils.getUserName(this), phone);
        ToastUtil.makeText(this, "绑定成功");
        finish();
        // sPending is cleared before the run, so a callback that calls check again can park a new
        // one without it being wiped.
        Runnable pending = sPending;
        sPending = null;
        if (pending != null) {
            pending.run();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // Stops the ticks from writing to the label of a destroyed screen.
            mTimer.cancel();
        }
    }
}
