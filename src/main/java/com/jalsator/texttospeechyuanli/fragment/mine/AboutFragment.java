/*
 * Drives the About screen: it shows the installed version name and asks a server for the latest
 * Android version. It shows the signed-in account, with a copy button, and offers account
 * deletion. Deletion runs as confirm popup, then a JSON POST, then clearing local login state,
 * posting LoginEvent and redrawing the account row. Click handlers open the user and privacy
 * policy pages, the language screen, and a filing-number lookup dialog. Views are bound in
 * onCreateView, filled in initData and released in onDestroy.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.MultilingualismActivity;
import com.jalsator.texttospeechyuanli.entry.LoginEvent;
import com.jalsator.texttospeechyuanli.entry.LoginResp;
import com.jalsator.texttospeechyuanli.entry.LogoutAccountResp;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.utilcode.util.PermissionTool;
import com.jalsator.texttospeechyuanli.view.BaseFragment;
import com.jalsator.texttospeechyuanli.view.MyCustomPopupWindow;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutFragment extends BaseFragment {

    private String TAG = AboutFragment.class.getSimpleName();
    @BindView(R.id.versionId_tv)
    TextView versionTv;
    @BindView(R.id.ipc_filing)
    TextView ipcFiling;
    @BindView(R.id.version_hint_tv)
    TextView versionHintTv;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_copyAccount)
    TextView mTvCopyAccount;
    /**
     * Hold the most recently enqueued request of each kind; each new request replaces the
     * reference.
     */
    private Call<LoginResp> versionCodeCall;
    private Call<LogoutAccountResp> logoutAccountCall;
    private Unbinder unbinder;

    @OnClick(R.id.tv_copyAccount)
    void onCopyAccountClick(){
        // The confirmation toast appears only when the copy helper reports success.
        if (GeneralUtils.copyToClipboard(getActivity(), mTvAccount.getText().toString())){
            Toast.makeText(getActivity(), R.string.replicated, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ll_logoutAccount)
    void onLogoutAccountClick(){
        // A logged-out user gets a toast instead of the popup, so the deletion request always has
        // a stored user name to send.
        if (GeneralUtils.isLogin(getActivity())){
            logoutAccountDialog();
        }else {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_login_first), Toast.LENGTH_SHORT).show();
        }
    }
    @OnClick(R.id.ll_userPolicy)
    void onUserPolicyClick(){
        Intent intent = new Intent(getActivity(), PrivateActivity.class);
        // Both policy rows open the same activity; this boolean alone chooses which policy it
        // shows.
        intent.putExtra("isUserPolicy", true);
        startActivity(intent);
    }
    @OnClick(R.id.ll_privatePolicy)
    void onPrivatePolicyClick(){
        Intent intent = new Intent(getActivity(), PrivateActivity.class);
        intent.putExtra("isUserPolicy", false);
        startActivity(intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);
        // The inflated view is bound and returned; whatever super.onCreateView returns is ignored.
        unbinder = ButterKnife.bind(this, v);
         super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void initData() {
        super.initData();
        // The label is followed by the installed versionName, or nothing if the package lookup
        // failed.
        versionTv.setText(getResources().getString(R.string.version) + getVersionCode(getContext()));
        // This request is asynchronous; versionHintTv keeps its layout text until a successful
        // reply arrives.
        requestVersionCode();
        showAccountView();
        // IS_HUA_WEI picks which of two filing-tip strings the footer shows.
        ipcFiling.setText(MyApplication.IS_HUA_WEI?R.string.ipc_filing_tips_wm:R.string.ipc_filing_tips_yl);
        ipcFiling.setOnClickListener(v->copyIpcFiling());
    }

    void showAccountView(){
        if (GeneralUtils.isLogin(getActivity())){
            mTvAccount.setText(GeneralUtils.getUserName(getActivity()));
            mTvCopyAccount.setVisibility(View.VISIBLE);
        }else {
            mTvAccount.setText(R.string.none);
            mTvCopyAccount.setVisibility(View.GONE);
        }
    }

    /**
     * 注销帐号弹窗
     */
    public void logoutAccountDialog() {
        View inflateView = MyCustomPopupWindow.inflateView(getActivity(), R.layout.dialog_hint);
        TextView tipsTv = inflateView.findViewById(R.id.hint_content);
        tipsTv.setText(R.string.is_log_off);
        // The popup's custom listener does nothing; the buttons below get their own handlers only
        // after the popup is built and shown.
        MyCustomPopupWindow customPopupWindow = MyCustomPopupWindow.builder().contentView(inflateView)
                .customListener(view -> {
                })
                .activity(getActivity())
                .gravity(Gravity.CENTER)
                .isWrapHeight(true)
                .isWrapWidth(true).build();
        customPopupWindow.show(0.5f);

        inflateView.findViewById(R.id.cancel_tv).setOnClickListener(v -> customPopupWindow.dismiss());
        // The popup closes straight after the request is queued; the result is reported later,
        // only by toast.
        inflateView.findViewById(R.id.ok_tv).setOnClickListener(v -> {
            logoutAccount();
            customPopupWindow.dismiss();
        });
    }

    private void logoutAccount(){
        String app_name = GeneralUtils.getAppName();
        String phone = GeneralUtils.getUserName(getActivity());
        // Keys and values are paired by index into one JSON object, so both arrays must keep the
        // same order and length.
        String[] keys = {"APP_Name", "User_Phone"};
        String[] values = {app_name, phone};
        String json = GeneralUtils.getJson(keys, values);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.service.example:1011/");
        logoutAccountCall = apiService.logoutAccount(requestBody);
        logoutAccountCall.enqueue(new Callback<LogoutAccountResp>() {
            @Override
            public void onResponse(Call<LogoutAccountResp> call, Response<LogoutAccountResp> response) {
                LogoutAccountResp logoutAccountResp = response.body();
                // Success needs a non-null body whose result state is exactly "SUCCESS"; an HTTP
                // error yields a null body and lands in the failure toast.
                if (GeneralUtils.isNotNull(logoutAccountResp) && "SUCCESS".equals(logoutAccountResp.getResultState())){
                    // Clears the login flag, nickname, user name and the saved avatar, so
                    // GeneralUtils.isLogin then reports logged out.
                    GeneralUtils.setLogin(getContext(), false);//设置为未登录
                    GeneralUtils.setNickname(getContext(), null);
                    GeneralUtils.setUserName(getContext(), null);
                    //        清除本地保存的用户头像
                    BaseSharedPreference sp = new BaseSharedPreference(getActivity(), "userHead");
                    sp.saveString("userHead", null);
                    Toast.makeText(getActivity(), R.string.cancelled_out, Toast.LENGTH_SHORT).show();
                    // Other EventBus subscribers learn that the login state changed.
                    EventBus.getDefault().post(new LoginEvent());
                    // Redrawing now shows the "none" text and hides the copy button, because the
                    // login flag was just cleared.
                    showAccountView();
                }else {
                    Toast.makeText(getActivity(), R.string.logout_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LogoutAccountResp> call, Throwable t) {
                // Network failures leave all local login state unchanged.
                MyLog.i(TAG, t.getMessage());
                Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //version name of this app
    public static String getVersionCode(Context context) {

        // Falls back to an empty string if the package cannot be found, so callers never get null
        // from this method.
        String versionCode = "";

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            versionCode = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            // leave the version empty
        }
        return versionCode;
    }

    private void requestVersionCode() {
        ApiService apiService = NetUtils.createService(ApiService.class, "http://api.service.example:8055/");
        versionCodeCall =  apiService.getAppNewVersion("配音师");
        versionCodeCall.enqueue(new Callback<LoginResp>() {
            @Override
            public void onResponse(Call<LoginResp> call, Response<LoginResp> response) {

                LoginResp loginResp = response.body();
                if (GeneralUtils.isNotNull(loginResp) && "SUCCESS".equals(loginResp.getAPIresult())) {
                    // Reads the Android version string from the code section of the reply.
                    String version = loginResp.getCode().getAndroid();
                    // Any difference counts, not only a newer server version: for example,
                    // installed 1.2.0 and server 1.3.0 show "v1.3.0" in blue, while equal strings
                    // show the "latest version" text.
                    if (!GeneralUtils.getVersionName(getActivity()).equals(version)){
                        versionHintTv.setText("v" + version);
                        versionHintTv.setTextColor(getResources().getColor(R.color.bg_blue1));
                    }else {
                        versionHintTv.setText(R.string.is_the_latest_version);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResp> call, Throwable t) {
                // A failed version check is only logged; the hint text stays as it was.
                MyLog.i(TAG, t.getMessage());
            }
        });
    }


    @Override
    public void setHeader() {
        super.setHeader();
        title.setText(R.string.about);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called once per destroy; the unbinder comes from onCreateView.
        unbinder.unbind();
    }
    @OnClick(R.id.app_name)
    public void onDuoKaiClick() {

    }


    @OnClick(R.id.ll_set_language)
    public void onViewClicked() {
        startActivity(new Intent(requireActivity(), MultilingualismActivity.class));
    }

    /**
     * 复制备案号到剪切板
     */
    private void copyIpcFiling() {
        // The confirm action copies the ipc_filing_yl string to the clipboard, shows a toast and
        // then opens the filing lookup page in a browser via ACTION_VIEW.
        PermissionTool.showTipsDialog(requireActivity(), "是否启动系统浏览器，查询备案号？"
                , () -> {
                    if (MyApplication.IS_HUA_WEI) {
                        ClipboardUtils.copyText(getString(R.string.ipc_filing_yl));
                    } else {
                        ClipboardUtils.copyText(getString(R.string.ipc_filing_yl));
                    }
                    ToastUtils.showShort("备案号以复制到剪切板,请复制到查询框内查询");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/#/home")));
                });
    }
}
