/*
 * Shows the account page: the signed-in name, a VIP status line, and entries that open two
 * activities, share the app, copy a service number, show feedback or about pages, clear cached
 * files and sign out. onResume and each delivered Event both rerun loginRefresh and
 * requestWhetherVip, so the header follows the stored login flag and the server's VIP reply. Login
 * state is read from preference stores keyed "isLogin", "nickname" and "username", and the
 * sign-out dialog resets it through GeneralUtils. ButterKnife binds the views in onCreateView and
 * unbinds them in onDestroyView, which also cancels the single VIP request kept in vipCall, since
 * that reply writes to tvVipTips.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.MemberActivity;
import com.jalsator.texttospeechyuanli.activity.MyVoiceOverActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.constant.Event;
import com.jalsator.texttospeechyuanli.entry.WhetherVipResp;
import com.jalsator.texttospeechyuanli.fragment.mine.AboutFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.FeedbackFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginFragment;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalsator.texttospeechyuanli.view.NewBaseFragment;

import gdut.bsx.share2.Share2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFragment extends NewBaseFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip_tips)
    TextView tvVipTips;
    @BindView(R.id.lin_to_vip)
    LinearLayout linToVip;
    @BindView(R.id.my_work)
    ShapeLinearLayout myWork;
    @BindView(R.id.lin_share_app)
    LinearLayout linShareApp;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.lin_feed_back)
    LinearLayout linFeedBack;
    @BindView(R.id.lin_about)
    LinearLayout linAbout;
    @BindView(R.id.lin_clear_cache)
    LinearLayout linClearCache;
    @BindView(R.id.lin_log_out)
    LinearLayout linLogOut;
    /**
     * Spacer that ImmersionBar sizes to the status bar height in initViews.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    /**
     * Set in onCreateView and released in onDestroyView; the binding throws if it is unbound a
     * second time.
     */
    Unbinder unbinder;
    /**
     * The in-flight VIP query, if any; it is replaced on each requestWhetherVip call and cancelled
     * before replacement or when the view is destroyed.
     */
    private Call<WhetherVipResp> vipCall;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // fitsSystemWindows pads the layout for the system bars, and statusBarDarkFont(false)
        // keeps the status-bar icons light.
        ImmersionBar.with(this)
                .statusBarView(view).fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();

        LanguageChangeUtils.setMyVipTip(linToVip);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Both refreshes also run from onEvent. Hiding this fragment to show Login, Feedback or
        // About does not pause it, so popping those pages does not call onResume here.
        loginRefresh();
        requestWhetherVip();
    }





    /**
     * Shows the stored nickname, falling back to the stored username when the nickname is null or
     * empty. If the isLogin flag is false or absent, it shows the sign-in prompt instead.
     */
    private void loginRefresh() {

        if (new BaseSharedPreference(getContext(),"isLogin").getBoolean("isLogin",false)){

            String nickname = new BaseSharedPreference(getContext(), "nickname").getString("nickname",null);
            Log.d("TAG", "loginRefresh: ni" + nickname);

            if(GeneralUtils.isNullOrZeroLenght(nickname)){
                nickname = new BaseSharedPreference(getContext(), "username").getString("username",null);
                Log.d("TAG", "loginRefresh: ni2" + nickname);

            }

            tvName.setText(nickname);
        }else {

            tvName.setText(R.string.sign_status);
        }
    }

    @OnClick(R.id.lin_to_vip)
    public void onLinToVipClicked() {

        // The member page opens only when the isLogin flag is set; otherwise a sign-in toast is
        // the only effect.
        if (new BaseSharedPreference(getContext(),"isLogin").getBoolean("isLogin",false)){
            startActivity(new Intent(requireActivity(), MemberActivity.class));

        }else {
            ToastUtil.makeText(getContext(),R.string.sign_status);
        }

    }

    @OnClick(R.id.lin_feed_back)
    public void onLinFeedBackClicked() {

        // getFragmentManager returns null once the fragment is detached, and then the click does
        // nothing.
        if (getFragmentManager()!=null){

            // Hides this page instead of replacing it and adds a back-stack entry, so Back removes
            // FeedbackFragment and shows this page again with its views intact.
            getFragmentManager().beginTransaction().hide(this).add(R.id.main_fragment_layout, new FeedbackFragment()).addToBackStack(null).commit();
        }
    }

    @OnClick(R.id.lin_clear_cache)
    public void onLinClearCacheClicked() {


        new android.app.AlertDialog.Builder(getActivity()).setTitle("").setMessage(R.string.is_clear_cache)
                .setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletion runs one second later on a Handler for the current thread (the
                        // main thread, where dialog clicks arrive), while the success toast below
                        // shows at once.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // Removes the temp directory and the background-music directory,
                                // both in the same posted task.
                                FileUtil.deleteDir(Constants.TEMP_PATH);
                                FileUtil.deleteDir(Constants.BG_MUSIC_PATH);
                            }
                        }, 1000);
                        ToastUtil.makeText(getContext(), getString(R.string.clear_cache_success));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    @OnClick(R.id.lin_log_out)
    public void onLinLogOutClicked() {

        // Both buttons are looked up in this inflated view, so their listeners act on the dialog
        // built from it.
        View dialog = View.inflate(getContext(), R.layout.dialog_exit_login, null);

        Dialog exitLoginDialog = DialogUIUtils.showCustomAlert(getActivity(), dialog, Gravity.CENTER)
                .show();
        TextView exitLoginBtn = dialog.findViewById(R.id.exit_login_btn);
        TextView cancelExitBtn = dialog.findViewById(R.id.cancel_exit_btn);


        exitLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitLoginDialog.dismiss();

                // Resets the stored login state and names through GeneralUtils, then sets the
                // sign-in prompt directly instead of waiting for the next loginRefresh.
                GeneralUtils.setLogin(getContext(), false);
                GeneralUtils.setNickname(getContext(), null);
                GeneralUtils.setUserName(getContext(), null);

                tvName.setText(R.string.sign_status);

            }
        });

        cancelExitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLoginDialog.dismiss();
            }
        });


    }

    @OnClick({R.id.iv_head, R.id.tv_name})
    public void onViewClicked(View view) {
        // Both ids share one path. When signed out, LoginFragment is layered over this page with a
        // back-stack entry; when signed in, the click does nothing.
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.tv_name:

                if (! new BaseSharedPreference(getContext(), "isLogin").getBoolean("isLogin", false)) {
                    if (getFragmentManager()!=null){
                        getFragmentManager().beginTransaction().hide(this).add(R.id.main_fragment_layout, LoginFragment.getInstance()).addToBackStack(null).commit();
                    }

                    return;
                }
                break;


        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class returns its view, so bound fields are null before
        // this point and again after onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field; the cancel below keeps a late VIP reply from reaching
        // tvVipTips after that.
        unbinder.unbind();
        if (vipCall != null) {
            vipCall.cancel();
        }
    }



    /**
     * As a sticky subscriber, it also receives an Event posted before registration, delivered on
     * the main thread at registration time. It then drops the event from the sticky cache so later
     * registrations do not get it replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(Event event){
        loginRefresh();
        requestWhetherVip();

        // Removes whatever Event is currently sticky, which may be a newer one than the event just
        // delivered.
        Event stickyEvent = EventBus.getDefault().getStickyEvent(Event.class);
        if (null != stickyEvent) {
            // 移除Sticky事件
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @OnClick(R.id.my_work)
    public void onMyWorkClicked() {
        startActivity(new Intent(requireActivity(), MyVoiceOverActivity.class));
    }

    @OnClick(R.id.lin_share_app)
    public void onLinShareAppClicked() {

        // Opens the system share sheet with a plain-text message built from two string resources.
        new Share2.Builder(requireActivity())
                //设置分享标题
                .setTitle(getResources().getString(R.string.share_app))
                //设置分享内容
                .setTextContent(getString(R.string.load_this_app_url))
                //设置分享内容的类型
                .setContentType("text/plain")
                .build()
                .shareBySystem();
    }

    @OnClick(R.id.tv_copy)
    public void onTvCopyClicked() {
        // Copies the service-number string resource to the clipboard, then confirms with a long
        // toast.
        ClipboardUtils.copyText(getResources().getString(R.string.qq_service_num));
        ToastUtils.showLong(R.string.copy_to_clip);
    }

    @OnClick(R.id.lin_about)
    public void onLinAboutClicked() {

        if (getFragmentManager()!=null){
            getFragmentManager().beginTransaction().hide(this).add(R.id.main_fragment_layout, new AboutFragment()).addToBackStack(null).commit();
        }
    }


    /**
     * Returns early when GeneralUtils reports no login. Otherwise it posts a JSON body with
     * Apiversion "1.1", a fixed app name and the stored username as User_Phone, then sets
     * tvVipTips from the reply. Failures and non-SUCCESS replies leave the text unchanged.
     */
    private void requestWhetherVip() {

        if (!GeneralUtils.isLogin(getContext())) {

            return;
        }

        String username = new BaseSharedPreference(getContext(), "username").getString("username", null);

        String Apiversion = "1.1";
        String APP_Name = "配音师";
        String User_Phone = username;


        String Json = GeneralUtils.getJson(
                new String[]{"Apiversion", "APP_Name", "User_Phone"},
                new String[]{Apiversion, APP_Name, User_Phone});

        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), Json);

        // Only the latest request may answer; onDestroyView cancels it, as its reply writes to the views.
        if (vipCall != null) {
            vipCall.cancel();
        }
        vipCall = NetUtils.apiService.getWhetherVip(jsonBody);
        vipCall.enqueue(new Callback<WhetherVipResp>() {
                    @Override
                    public void onResponse(Call<WhetherVipResp> call, Response<WhetherVipResp> response) {

                        WhetherVipResp responseBody = response.body();

                        // Retrofit gives a null body for a non-2xx status; that yields a null
                        // state, which fails the SUCCESS check below.
                        String ApiState = null == responseBody ? null : responseBody.getApiState();

                        if ("SUCCESS".equals(ApiState)) {

                            WhetherVipResp.CodeBean vipPrice = responseBody.getVipPrice();

                            // An svipId of "0" marks no membership; any other id leads to the
                            // days-left display.
                            if ("0".equals(vipPrice.getSvipId())) {

                                tvVipTips.setText(R.string.no_vip_tip);

                            } else {

                                String date = vipPrice.getDueDatetime();

                                String dateNow = GeneralUtils.getRightNowDateTime();

                                // Example: if dateDiff returns 30, the tip reads the service_day
                                // text, then 30, then the day text. Any value above 1000 shows the
                                // permanent-membership text instead.
                                int dueDay = GeneralUtils.dateDiff(date, dateNow);

                                if ( dueDay > 1000){
                                    tvVipTips.setText(R.string.always_vip);

                                }else {

                                    String text = getString(R.string.service_day) + dueDay + getString(R.string.day);
                                    tvVipTips.setText(text);

                                }
                            }


                        }
                    }

                    // Failures, including the cancellation done by onDestroyView or by a newer
                    // request, change nothing on screen.
                    @Override
                    public void onFailure(Call<WhetherVipResp> call, Throwable t) {

                    }
                });

    }

}
