/*
 * Signs users in with a phone number and password, or through QQ or WeChat via ShareSDK, and
 * closes itself once the server accepts the credentials. Every entry point checks the agreement
 * checkbox first. A third-party sign-in saves the user's avatar, then calls register with the
 * platform's user id. register moves on to requestLogin both when the account is new and when it
 * already exists. requestLogin stores the login state, posts a sticky "login" Event and finishes
 * the activity. loginDialog is shared by both requests, so whichever one finishes or fails
 * dismisses it. A sticky LoginEvent arriving through EventBus fills the form and starts the same
 * login.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Event;
import com.jalsator.texttospeechyuanli.entry.LoginEvent;
import com.jalsator.texttospeechyuanli.entry.Resp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.BaseUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * Log tag used by the MyLog calls in this class.
     */
    private String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.psd_edit)
    EditText psdEdit;
    @BindView(R.id.forget_pwd)
    TextView forgetPsdTv;
    @BindView(R.id.tv_right)
    TextView rightTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.checkBox)
    CheckBox checkBox;

    /**
     * Third-party login is refused until the agreement checkbox is ticked, the same rule the
     * password login follows.
     */
    @OnClick(R.id.iv_wxLogin)
    void onWxLoginClick(){
        if(!checkBox.isChecked()){
            Toast.makeText(BaseUtils.getContext(), "请先阅读并同意用户协议与隐私政策", Toast.LENGTH_SHORT).show();
        }else
            WXLogin();
    }

    @OnClick(R.id.iv_qqLogin)
    void onQQLoginClick(){
        if(!checkBox.isChecked()){
            Toast.makeText(BaseUtils.getContext(), "请先阅读并同意用户协议与隐私政策", Toast.LENGTH_SHORT).show();
        }else
            QQlogin();
    }

    /**
     * Loading dialog created by register or requestLogin, and dismissed on every outcome of either
     * request.
     */
    private Dialog loginDialog;
    /**
     * Only the login call is kept, so onDestroy can cancel it. A registration call still in flight
     * is not tracked.
     */
    private Call<Resp> loginCall;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come before the field accesses below, because the @BindView fields stay
        // null until then.
        unbinder = ButterKnife.bind(this);
        mTvTitle.setVisibility(View.GONE);
        rightTv.setText("注册");
        // Registering here delivers any sticky LoginEvent that was posted earlier straight to
        // onEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * One handler serves every bound view except the two third-party icons, and it tells them
     * apart by view id.
     */
    @OnClick({R.id.login_btn, R.id.forget_pwd, R.id.tv_right, R.id.ll_back, R.id.userAgreementTv, R.id.privacyPolicyTv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                if(!checkBox.isChecked()){
                    Toast.makeText(BaseUtils.getContext(), "请先阅读并同意用户协议与隐私政策", Toast.LENGTH_SHORT).show();
                }else
                    requestLogin(phoneEdit.getText().toString(), psdEdit.getText().toString(), null);
                break;
            case R.id.forget_pwd:
                // The forms are added on top of the login layout and pushed onto the back stack,
                // so Back returns to the login form instead of closing the activity.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_fragment_layout, new FindPasswordFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.tv_right:
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_fragment_layout, new RegisterFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.userAgreementTv:
                // Both legal documents open PrivateActivity, and the boolean extra tells it which
                // text to show: true for the user agreement, false for the privacy policy.
                Intent intent = new Intent(getActivity(), PrivateActivity.class);
                intent.putExtra("isUserPolicy", true);
                startActivity(intent);
                break;
            case R.id.privacyPolicyTv:
                Intent intent1 = new Intent(getActivity(), PrivateActivity.class);
                intent1.putExtra("isUserPolicy", false);
                startActivity(intent1);
                break;
        }
    }
    public void QQlogin() {
        //进行授权和用户信息获取
        Toast.makeText(getActivity(), "正在打开第三方应用", Toast.LENGTH_SHORT).show();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // Removing any stored account forces a fresh authorization each time. With single sign-on
        // turned off, the SDK does not hand off to the installed client.
        qq.removeAccount(true);
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The SDK callbacks may run off the main thread, so all UI and preference work is
                // posted back to it.
                getActivity().runOnUiThread(() -> {
                    new BaseSharedPreference(getActivity(), "userHead").saveString("userHead", platform.getDb().getUserIcon());
                    MyLog.i(TAG, "onComplete: " + platform.getDb().getPlatformNname() + ", " + platform.getDb().toString());
                    // The platform user id is sent as the phone field, and the platform user name
                    // becomes the nickname.
                    register(platform.getDb().getUserId(), "123456", platform.getDb().getUserName());
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                getActivity().runOnUiThread(() -> {
                    MyLog.i(TAG, "onError: " + throwable.getMessage());
                    Toast.makeText(getActivity(), "出现异常，请检查网络状态", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "取消登录", Toast.LENGTH_SHORT).show());
            }
        });
        ShareSDK.setActivity(getActivity());
        // Passing null asks for the current authorized user's profile, and the result arrives
        // through the listener above.
        qq.showUser(null);
    }

    public void WXLogin() {
        //进行授权和用户信息获取
        Toast.makeText(getActivity(), "正在打开第三方应用", Toast.LENGTH_SHORT).show();
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.removeAccount(true);
        wx.SSOSetting(false);
        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                getActivity().runOnUiThread(() -> {
                    new BaseSharedPreference(getActivity(), "userHead").saveString("userHead", platform.getDb().getUserIcon());
                    register(platform.getDb().getUserId(), "123456", platform.getDb().getUserName());
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "出现异常，请检查网络状态", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "取消登录", Toast.LENGTH_SHORT).show());
            }
        });
        ShareSDK.setActivity(getActivity());
        wx.showUser(null);
    }

    /**
     * 注册账号
     *
     * @param userId   用户名
     * @param psd      密码
     * @param nickname 用户昵称
     */
    public void register(String userId, String psd, String nickname) {
        // Offline requests stop here, and any dialog left open by an earlier step is dismissed.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            if (loginDialog != null)
                loginDialog.dismiss();
            ToastUtil.makeText(getActivity(), "当前网络不可用");
            return;
        }
        // Always creates a new dialog and stores it in loginDialog. requestLogin then finds it
        // non-null and reuses it rather than stacking a second one.
        loginDialog = DialogUIUtils.showLoading(getActivity(), "正在加载", true, true, true, false)
                .show();
        // The three keys and values are paired by position, so nickname, userId and psd must stay
        // in this order.
        String jsonStr = GeneralUtils.getJson(new String[]{"User_Name", "User_Phone", "User_Pwd"}, new String[]{nickname, userId, psd});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        Callback<Resp> callback = new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                Resp resp = response.body();
                // A null body, for example on an HTTP error status, gives a null state and falls
                // through to the failure branch.
                String str = resp != null ? resp.getCreateState() : null;
                MyLog.i(TAG, String.valueOf(str));
                // An existing account counts as success, so a returning third-party user goes
                // straight to login with the same credentials.
                if ("SUCCESS".equals(str) || "Account Exist".equals(str)) {
                    requestLogin(userId, psd, nickname);
                } else {
                    if (loginDialog != null)
                        loginDialog.dismiss();
                    ToastUtil.makeText(MyApplication.getContext(), "注册失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                t.printStackTrace();
                if (loginDialog != null)
                    loginDialog.dismiss();
                ToastUtil.makeText(MyApplication.getContext(), "请求服务器出错啦~");
            }
        };
        NetUtils.createService(ApiService.class, "http://api.example:1011/").registerAccount("配音师", requestBody).enqueue(callback);
    }

    /**
     * Lets the anonymous callbacks reach the activity without having to qualify this.
     */
    public Activity getActivity() {
        return LoginActivity.this;
    }

    /**
     * 用户登录请求
     *
     * @param phone    用户名
     * @param password 密码
     * @param nickname 用户昵称
     */
    public void requestLogin(String phone, String password, String nickname) {
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            if (loginDialog != null)
                loginDialog.dismiss();
            ToastUtil.makeText(getActivity(), "当前网络不可用");
            return;
        }
        // Only returns early when both checks fail at once: the phone is not a telephone number
        // and the password is empty.
        if (!GeneralUtils.isTel(phone) && GeneralUtils.isNullOrZeroLenght(password)) {
            if (loginDialog != null)
                loginDialog.dismiss();
            ToastUtil.makeText(getActivity(), "用户名或密码错误");
            return;
        }
        // Reuses the dialog that register left open, so the third-party flow shows one continuous
        // loading dialog.
        if (loginDialog == null)
            loginDialog = DialogUIUtils.showLoading(getActivity(), "正在加载", true, true, true, false).show();
        MyLog.i(TAG, "phone: " + phone);
        // Only the login request sends the password as an MD5 hash. register sends it as given.
        String jsonStr = GeneralUtils.getJson(new String[]{"User_Phone", "User_Pwd"}, new String[]{phone, GeneralUtils.toMd5(password)});
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        // Kept in a field so onDestroy can cancel the request if the activity goes away before the
        // reply.
        loginCall = NetUtils.createService(ApiService.class, "http://api.example:1011/").loginAccount("配音师", requestBody);
        loginCall.enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                Resp resp = response.body();
                MyLog.i(TAG, String.valueOf(resp));
                if (loginDialog != null)
                    loginDialog.dismiss();
                if (resp != null && "SUCCESS".equals(resp.getCreateState())) {
                    // The flag, nickname and user name are saved before the sticky event is
                    // posted, so subscribers already see the new values. For a password login the
                    // nickname is null.
                    GeneralUtils.setLogin(MyApplication.getContext(), true);
                    GeneralUtils.setNickname(MyApplication.getContext(), nickname);
                    GeneralUtils.setUserName(MyApplication.getContext(), phone);
                    EventBus.getDefault().postSticky(new Event("login"));
                    // Callers that launched with upHumanDubResource set receive result code 12.
                    // Other callers get the default result.
                    if (getIntent().getBooleanExtra("upHumanDubResource", false)) {
                        setResult(12);
                    }
                    finish();
                } else {
                    ToastUtil.makeText(MyApplication.getContext(), "用户名或密码错误-2");
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                if (loginDialog != null)
                    loginDialog.dismiss();
                ToastUtil.makeText(getActivity(), "用户名或密码错误-3");
                MyLog.i(TAG, t.getMessage());
            }
        });
    }

    /**
     * Sticky and on the main thread, so a LoginEvent posted before this activity registered is
     * still delivered and may touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginEvent message) {
        MyLog.i(TAG, message.getUsername());
        String psd = message.getPassword();
        String username = message.getUsername();
        // The form is filled and the login starts only when both the user name and the password
        // are non-empty.
        if (GeneralUtils.isNotNullOrZeroLenght(username) && GeneralUtils.isNotNullOrZeroLenght(psd)) {
            phoneEdit.setText(username);
            psdEdit.setText(psd);
            requestLogin(username, psd, null);
        }
        // Clears whichever sticky Event is held right now, so it is not delivered again to a later
        // subscriber.
        Event stickyEvent = EventBus.getDefault().getStickyEvent(Event.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching views that are about to be unbound.
        EventBus.getDefault().unregister(this);
        if (GeneralUtils.isNotNull(loginCall))
            loginCall.cancel();
        // Unbinding last clears the view fields and click listeners once nothing else can still
        // call into them.
        if (GeneralUtils.isNotNull(unbinder))
            unbinder.unbind();
    }
}
