/*
 * Runs a sign-in screen that takes either a phone number and password or a QQ or WeChat
 * authorization, and it goes ahead only while the agreement checkbox is ticked. A third-party
 * sign-in stores the avatar and then calls register with the platform user id. register hands off
 * to requestLogin when the account is created or already exists. requestLogin posts the
 * credentials as JSON; on success it stores the login state, posts a sticky "login" Event and pops
 * the back stack. A sticky LoginEvent can also start requestLogin directly, and loginDialog is
 * shared by register and requestLogin.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import com.hjq.toast.ToastUtils;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.constant.Event;
import com.jalsator.texttospeechyuanli.entry.LoginEvent;
import com.jalsator.texttospeechyuanli.entry.Resp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用戶登錄
 * */
public class LoginFragment extends BaseFragment {
    /**
     * LoginFragment_ViewBinding fills these fields when ButterKnife.bind runs in onCreateView, and
     * unbind sets them back to null, so they are null before onCreateView and after onDestroy.
     */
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
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    /**
     * Holds the binding returned by ButterKnife.bind; onDestroy releases the view fields through
     * it.
     */
    private Unbinder unbinder;

    /**
     * Each time the fragment becomes visible again, for example when the register or find-password
     * screen it hid itself for is popped, the checkbox is cleared so the user must tick it again;
     * the null check covers calls made before the views are bound.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){//不隐藏
            Log.d(TAG, "onHiddenChanged: aaa");
            if (checkBox != null) {
                checkBox.setChecked(false);
            }
        }else{
            Log.d(TAG, "onHiddenChanged: ssss");
        }
    }

    /**
     * The QQ and WeChat buttons both refuse to start authorization until the agreement checkbox is
     * ticked, and show a toast instead.
     */
    @OnClick(R.id.iv_qqLogin)
    void onQQLoginClick(){
        if (checkBox.isChecked()) {
            QQLogin();
        }else{
            Toast.makeText(getContext(), "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_wxLogin)
    void onWxLoginClick(){
        if(checkBox.isChecked()){
            WXLogin();
        }else{
            Toast.makeText(getContext(), "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The one shared instance handed out by getInstance; onClick hides this instance when it opens
     * another screen over it.
     */
    private static Fragment mLoginFragment;

    /**
     * Uses double-checked creation under the class lock: the outer check skips locking once the
     * instance exists, and the inner check keeps two threads from each creating one.
     */
    public static Fragment getInstance() {
        if (GeneralUtils.isNull(mLoginFragment)) {
            synchronized (LoginFragment.class) {
                if (GeneralUtils.isNull(mLoginFragment)) {
                    mLoginFragment = new LoginFragment();
                }
            }
        }
        return mLoginFragment;
    }

    private String TAG = LoginFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before super.onCreateView runs, so the annotated fields are already
        // set when the base class's code executes.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        // Prefills the phone field with the username saved in the "username" preference file; when
        // nothing is saved the default null is passed to setText, which leaves the field empty.
        BaseSharedPreference preference = new BaseSharedPreference(getContext(), "username");
        String username = preference.getString("username",null);
        phoneEdit.setText(username);
    }

    /**
     * Starts QQ authorization with any earlier authorization removed and SSO turned off, so every
     * sign-in is a fresh web authorization; showUser(null) then fetches the profile, and the
     * outcome arrives on the listener below.
     */
    public void QQLogin(){
        Toast.makeText(getActivity(), "正在打开第三方应用", Toast.LENGTH_SHORT).show();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        //移除已有的授权信息
        qq.removeAccount(true);
        //回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程里去执行
        //禁止使用SSO方式授权，当设定该属性后，授权时将不使用SSO方式，而是直接使用Web方式授权
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                getActivity().runOnUiThread(()->{
                    BaseSharedPreference preference = new BaseSharedPreference(getActivity(), "userHead");
                    preference.saveString("userHead", platform.getDb().getUserIcon());
                    MyLog.i(TAG, "onComplete: " + platform.getDb().getUserId() + ", " + platform.getDb().getUserName());
                    register(platform.getDb().getUserId(), "123456", platform.getDb().getUserName());
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                getActivity().runOnUiThread(()->{
                    MyLog.i(TAG, "onError: " + platform.getName() + ", msg= " + platform.getId() + ", " + throwable.getMessage());
                    Toast.makeText(getActivity(), "出现异常，请检查网络状态", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //取消回调
                getActivity().runOnUiThread(()->{
                    Toast.makeText(getActivity(), "取消登录", Toast.LENGTH_SHORT).show();
                });
            }
        });
        // The hosting activity is handed to ShareSDK before showUser starts the authorization.
        ShareSDK.setActivity(getActivity());
        //直接获取用户信息,前提是成功授权并有用户信息,可能需要耗时
        qq.showUser(null);
    }

    /**
     * Follows the same flow as QQLogin but for WeChat, except that success is not logged and
     * errors show only the toast.
     */
    public void WXLogin(){
        Toast.makeText(getActivity(), "正在打开第三方应用", Toast.LENGTH_SHORT).show();
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        //移除已有的授权信息
        wx.removeAccount(true);
        //回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程里去执行
        //禁止使用SSO方式授权，当设定该属性后，授权时将不使用SSO方式，而是直接使用Web方式授权
        wx.SSOSetting(false);
        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //执行操作[需要写在主线程里执行]
                getActivity().runOnUiThread(()->{
                    BaseSharedPreference preference = new BaseSharedPreference(getActivity(), "userHead");
                    preference.saveString("userHead", platform.getDb().getUserIcon());
                    register(platform.getDb().getUserId(), "123456",platform.getDb().getUserName());
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //执行操作[需要写在主线程里执行]
                getActivity().runOnUiThread(()->{
                    Toast.makeText(getActivity(), "出现异常，请检查网络状态", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //执行操作[需要写在主线程里执行]
                getActivity().runOnUiThread(()->{
                    Toast.makeText(getActivity(), "取消登录", Toast.LENGTH_SHORT).show();
                });
            }
        });
        ShareSDK.setActivity(getActivity());
        //直接获取用户信息
        wx.showUser(null);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Both watchers switch the login button to the login_in2 background as soon as either
        // field holds text; nothing here switches it back when a field is emptied.
        psdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    loginBtn.setBackgroundResource(R.mipmap.login_in2);
                }
            }
        });//通过TextWatcher来监听editext的变化
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    loginBtn.setBackgroundResource(R.mipmap.login_in2);
                }
            }
        });//通过TextWatcher来监听editext的变化
    }

    @Override
    public void initViews() {
        super.initViews();

        //给文字加下划线
        forgetPsdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The shared header's right-hand text becomes the register entry, which onClick handles
        // under R.id.tv_right.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("注册");
        rightTv.setTextColor(getResources().getColor(R.color.bg_gray4));
        backIv.setImageResource(R.mipmap.back1);
        backIv.setPadding(1, 1, 1, 1);
    }

    /**
     * Handles every bound click except the QQ and WeChat icons, which have their own handlers.
     */
    @OnClick({R.id.forget_pwd, R.id.tv_right, R.id.login_btn, R.id.ll_back,
            R.id.userAgreementTv, R.id.privacyPolicyTv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pwd:
                // The find-password and register screens are added into main_fragment_layout while
                // this fragment is hidden, not replaced. addToBackStack lets the back key or
                // ll_back pop them and show this fragment again, which triggers
                // onHiddenChanged(false).
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().hide(getInstance()).
                            add(R.id.main_fragment_layout, new FindPasswordFragment()).addToBackStack(null).commit();
                }
                break;
            case R.id.tv_right:
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().hide(getInstance()).
                            add(R.id.main_fragment_layout, new RegisterFragment()).addToBackStack(null).commit();
                }
                break;
            case R.id.login_btn:
                //判断网络状态
                //请求服务器
                String phone = phoneEdit.getText().toString();
                String psd = psdEdit.getText().toString();
                // A password login passes the phone number as the nickname too, so after success
                // the stored nickname equals the phone.
                if (checkBox.isChecked()) {
                    requestLogin(phone, psd, phone);
                }else{
                    Toast.makeText(getContext(), "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_back:
                // Pops whatever transaction is on top of the back stack, which normally leaves
                // this screen.
                getFragmentManager().popBackStack();
                break;
            case R.id.userAgreementTv: {
                // Both links open PrivateActivity and differ only in the isUserPolicy extra: true
                // for the user-agreement link and false for the privacy-policy link.
                Intent intent = new Intent(getActivity(), PrivateActivity.class);
                intent.putExtra("isUserPolicy", true);
                startActivity(intent);
            }
            break;
            case R.id.privacyPolicyTv:{
                Intent intent = new Intent(getActivity(), PrivateActivity.class);
                intent.putExtra("isUserPolicy", false);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * The loading dialog shared by register and requestLogin; it stays assigned after it is
     * dismissed.
     */
    private Dialog loginDialog;
    /**
     * Creates or confirms a server account for a third-party user and then logs in. With no
     * network it dismisses any open dialog and stops. Otherwise it shows a new loading dialog and
     * posts User_Name, User_Phone and User_Pwd as JSON to registerAccount. It keeps the dialog
     * open into requestLogin when the answer is SUCCESS or Account Exist, so a returning user logs
     * in under the same dialog.
     */
    public void register(String userId, String psd, String nickname){
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
            ToastUtils.show("当前网络不可用~");
            return;
        }
        loginDialog= DialogUIUtils.showLoading(getActivity(), "正在加载",
                true, true,
                true, false).show();
        ApiService client = NetUtils.createService(ApiService.class,
                "http://api.tts.example:1011/");
        //请求参数封装为JSON
        String[] itemKey ={"User_Name", "User_Phone", "User_Pwd"};
        String[] itemValue = {nickname, userId, psd};
        String json= GeneralUtils.getJson(itemKey,itemValue);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Call<Resp> accountCall = client.registerAccount("配音师", requestBody);
        accountCall.enqueue(new Callback<Resp>() {
            @Override
            public void onResponse(Call<Resp> call, Response<Resp> response) {
                // A missing body, which Retrofit gives for a non-2xx response, leaves result null,
                // and null falls into the failure branch.
                String result = response.body() != null ? response.body().getCreateState() : null;
                MyLog.i(TAG, "result=" + result);
                if ("SUCCESS".equals(result) || "Account Exist".equals(result)) {
                    requestLogin(userId, psd, nickname);
                }else{
                    loginDialog.dismiss();
                    ToastUtils.show("注册失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<Resp> call, Throwable t) {
                t.printStackTrace();
                loginDialog.dismiss();
                ToastUtils.show("请求服务器出错啦~");
            }
        });
    }

    private Call<Resp> loginCall;
    /**
     * Logs in with a phone and password and records the session on success. It is called from the
     * login button, from register and from a LoginEvent; nickname is only stored locally and is
     * never sent.
     */
    public void requestLogin(String phone, String psd, String nickname) {
        // A dialog left assigned by register is reused instead of showing a second one.
        if (loginDialog == null) {
            loginDialog = DialogUIUtils.showLoading(getActivity(), "正在加载", true,
                    true, true, false).show();
        }
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            loginDialog.dismiss();
            ToastUtil.makeText(getActivity(), "当前网络不可用");
            return;
        }
        // The request is sent when the phone passes isTel or the password is non-empty, so the
        // error toast appears without contacting the server only when both fail; for example,
        // phone "abc" with password "x" is still sent.
        if (GeneralUtils.isTel(phone) || !GeneralUtils.isNullOrZeroLenght(psd)) {
            MyLog.i(TAG, "phone: " + phone);
            ApiService client = NetUtils.createService(ApiService.class, "http://api.tts.example:1011/");
            //请求参数封装为JSON
            String[] itemKey = {"User_Phone", "User_Pwd"};
            // The password is passed through GeneralUtils.toMd5 before it goes into the JSON body.
            String[] itemValue = {phone, GeneralUtils.toMd5(psd)};
            String json = GeneralUtils.getJson(itemKey, itemValue);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
            // Kept in a field so onDestroy can cancel the request if it is still in flight.
            loginCall = client.loginAccount("配音师", requestBody);
            loginCall.enqueue(new Callback<Resp>() {
                @Override
                public void onResponse(Call<Resp> call, Response<Resp> response) {
                    Resp resp = response.body();
                    MyLog.i(TAG, String.valueOf(resp));
                    loginDialog.dismiss();
                    // Only a body whose getCreateState is SUCCESS counts. On success the login
                    // flag, nickname and username are saved, and a sticky "login" Event reaches
                    // subscribers even if they register later. The back stack is then popped and
                    // the checkbox cleared for the next visit; a null body or any other state
                    // shows the -2 toast.
                    if (resp != null && "SUCCESS".equals(resp.getCreateState())) {
                        GeneralUtils.setLogin(getContext(), true);
                        GeneralUtils.setNickname(getContext(), nickname);
                        GeneralUtils.setUserName(getContext(), phone);
                        EventBus.getDefault().postSticky(new Event("login"));
                        getFragmentManager().popBackStack();
                        checkBox.setChecked(false);
                    }else{
                        ToastUtil.makeText(getContext(), "用户名或密码错误-2");
                    }
                }

                @Override
                public void onFailure(Call<Resp> call, Throwable t) {
                    loginDialog.dismiss();
                    ToastUtil.makeText(getActivity(), "用户名或密码错误-3");
                    MyLog.i(TAG, t.getMessage());
                }
            });
        } else {
            loginDialog.dismiss();
            ToastUtil.makeText(getActivity(), "用户名或密码错误");
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setVisibility(View.GONE);
        title.setText("登录");
    }

    /**
     * Because the subscription is sticky, a LoginEvent posted before this fragment registers is
     * still delivered, on the main thread. When both username and password are non-empty, it fills
     * the fields and logs in with a null nickname. Either way it then removes any sticky Event,
     * such as the "login" Event from an earlier successful login.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        MyLog.i(TAG, loginEvent.getUsername());
        String psd = loginEvent.getPassword();
        String username = loginEvent.getUsername();
        if (GeneralUtils.isNotNullOrZeroLenght(username) &&
            GeneralUtils.isNotNullOrZeroLenght(psd)){
            phoneEdit.setText(username);
            psdEdit.setText(psd);
            requestLogin(username, psd, null);
        }
        Event event = EventBus.getDefault().getStickyEvent(Event.class);
        if (event!= null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loginDialog!= null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (GeneralUtils.isNotNull(loginCall)) {
            loginCall.cancel();
        }
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
