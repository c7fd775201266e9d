/*
 * Builds the "mine" tab: it shows the login state and the number of saved audio, video and
 * image-to-video works, and routes each row tap to a login screen, a detail fragment, an activity
 * or a dialog. Login state is read from shared preferences, in a file named "isLogin" under the
 * key "isLogin". The labels are refreshed when views are set up, on a sticky EventBus Event, and
 * on resume after the About screen. The fragment's own click handlers are wired by
 * MineFragment_ViewBinding. Detail fragments are added over R.id.main_fragment_layout while this
 * fragment is hidden. Each one goes on the back stack, so Back pops it and shows this fragment
 * again.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dou361.dialogui.DialogUIUtils;
import gdut.bsx.share2.Share2;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.LongSpeechListActivity;
import com.jalsator.texttospeechyuanli.activity.RechargeActivity;
import com.jalsator.texttospeechyuanli.constant.Constants;
import com.jalsator.texttospeechyuanli.constant.Event;
import com.jalsator.texttospeechyuanli.entry.WorkEntry;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanDubWorkActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.AboutFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.FeedbackFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginActivity;
import com.jalsator.texttospeechyuanli.fragment.mine.LoginFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.MonthlyPaymentFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.PayRecordFragment;
import com.jalsator.texttospeechyuanli.fragment.mine.WorkActivity;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.FileUtil;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;
import com.jalsator.texttospeechyuanli.util.ToastUtil;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    private String TAG = MineFragment.class.getSimpleName();

    @BindView(R.id.clear_cache_layout)
    LinearLayout clearCacheLayout;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.pay_record_layout)
    LinearLayout payRecordLayout;

    /**
     * Kept in a field so the exit and cancel listeners made inside onClick can dismiss the same
     * dialog they sit in.
     */
    private Dialog exitLoginDialog;

    /**
     * Set only by the About row and cleared in onResume, so the login labels are reread once when
     * that screen is popped.
     */
    private boolean isNeedRefreshLoginStatus = false;

    @BindView(R.id.feedback_layout)
    LinearLayout feedbackLayout;
    @BindView(R.id.audio_num_tv)
    TextView audioNumTv;
    @BindView(R.id.imageToVideo_num_tv)
    TextView imageToVideoNumTv;
    @BindView(R.id.video_num_tv)
    TextView videoNumTv;
    private Unbinder unbinder;
    private Dialog shareDialog;
    @BindView(R.id.ll_back)
    LinearLayout backLayout;
    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.share_app_layout)
    LinearLayout shareAppLayout;
    @BindView(R.id.card_layout)
    LinearLayout cardLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens before super.onCreateView, so every @BindView field is already set when
        // the base class's onCreateView runs.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
    }

    @Override
    public void initViews() {
        super.initViews();
        backLayout.setVisibility(View.GONE);
        // The first display of user name and sign label comes from stored preferences, not from
        // any event.
        loginRefresh();

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset after the refresh, so later resumes skip loginRefresh until About is
        // opened again.
        if (isNeedRefreshLoginStatus) {
            loginRefresh();
            isNeedRefreshLoginStatus = false;
        }

        // Counts are recomputed on every resume, so returning from a work list or a cache clear
        // shows current numbers.
        initFileNum();


    }


    /**
     * @description:判断登录刷新前端显示
     */
    private void loginRefresh() {
        // A stored nickname wins over the username. If the nickname is null or empty, for example
        // "", and the username is "abc", then "abc" is shown. With no login the labels fall back
        // to "登录" and "未登录".
        BaseSharedPreference sp = new BaseSharedPreference(getContext(), "isLogin");
        String userName;
        //如果已登录显示用户名
        if (sp.getBoolean("isLogin", false)) {
            String nickname = new BaseSharedPreference(getActivity(), "nickname").getString("nickname", null);
            MyLog.i(TAG, "loginRefresh: " + nickname);
            // GeneralUtils.isNullOrZeroLenght decides whether the nickname is usable before the
            // separate "username" preference file is read.
            userName = GeneralUtils.isNullOrZeroLenght(nickname)
                    ? new BaseSharedPreference(getContext(), "username").getString("username", null) : nickname;
            usernameTv.setText(userName);
            signTv.setText("退出");
        } else {
            signTv.setText("登录");
            usernameTv.setText("未登录");
        }
    }


    /**
     * @description: 获取音频和视频的个数
     */
    private void initFileNum() {

        //音频作品
        audioNumTv.setText("" + (FileUtil.getFileNum(Constants.WORK_PATH)));
        //视频作品
        videoNumTv.setText("" + (FileUtil.getFileNum(Constants.WORK_VIDEO_PATH1)));
        //图片转视频作品
        imageToVideoNumTv.setText("" + (FileUtil.getFileNum(Constants.WORK_VIDEO_PATH2)));

    }

    @OnClick(R.id.humanVideo_ll)
    void onHumanVideoClick() {
        // Unlike the long-speech and recharge rows, the logged-out path starts LoginActivity for a
        // result (request code 100), with the upHumanDubResource extra set to true.
        if (GeneralUtils.isLogin(getActivity())) {
          startActivity(new Intent(getActivity(),HumanDubWorkActivity.class));
        }else {
            Intent intent = new Intent(getActivity(),LoginActivity.class);
            intent.putExtra("upHumanDubResource",true);
            startActivityForResult(intent,100);
        }
    }

    @OnClick(R.id.ll_longSpeech)
    void onLongSpeechClick(){
        // Login here is checked through GeneralUtils.isLogin, while onClick reads the "isLogin"
        // preference directly.
        if (GeneralUtils.isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), LongSpeechListActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @OnClick(R.id.ll_recharge)
    void  onRechargeClick(){
        if (GeneralUtils.isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), RechargeActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    @OnClick({R.id.about_layout, R.id.audioWork_ll, R.id.card_layout, R.id.clear_cache_layout, R.id.feedback_layout, R.id.imageToVideoWork_ll, R.id.pay_record_layout, R.id.sign_tv, R.id.videoWork_ll, R.id.share_app_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_layout://关于
                // Only this branch marks the login labels for refresh on return.
                isNeedRefreshLoginStatus = true;
                getFragmentManager().beginTransaction().hide(MineFragment.this).add(R.id.main_fragment_layout,
                        new AboutFragment()).addToBackStack(null).commit();
                break;
            case R.id.audioWork_ll://音频作品
                // The screen start and the event post run inside the callback given to
                // RxPermissionsUtils.file. The WorkEntry label is posted sticky, so a subscriber
                // that registers after the post, once the new activity is up, still receives it.
                RxPermissionsUtils.file(getActivity(), () -> {
                    startActivity(new Intent(getActivity(), WorkActivity.class));
                    EventBus.getDefault().postSticky(new WorkEntry("音频作品"));

                });
                break;
            case R.id.card_layout://包月续费
                BaseSharedPreference sharedPreference = new BaseSharedPreference(getContext(), "isLogin");
                // Logged-out users are sent to the login fragment instead of the monthly payment
                // screen.
                if (!sharedPreference.getBoolean("isLogin", false)) {
                    getFragmentManager().beginTransaction().hide(MineFragment.this).add(R.id.main_fragment_layout,
                            LoginFragment.getInstance()).addToBackStack(null).commit();
                } else {
                    getFragmentManager().beginTransaction().hide(MineFragment.this).add(R.id.main_fragment_layout,
                            new MonthlyPaymentFragment()).addToBackStack(null).commit();
                }
                break;
            case R.id.clear_cache_layout://清除缓存
                new AlertDialog.Builder(getActivity()).setTitle("").setMessage(R.string.is_clear_cache)
                        .setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The Handler is created on the main thread, so both deletions run
                                // there one second after confirmation. The success toast is shown
                                // at once, before that delay ends.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        FileUtil.deleteDir(Constants.TEMP_PATH);
                                        FileUtil.deleteDir(Constants.BG_MUSIC_PATH);

                                    }
                                }, 1000);
                                ToastUtil.makeText(getContext(), getString(R.string.clear_cache_success));
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                break;
            case R.id.feedback_layout://反馈
                BaseSharedPreference sp = new BaseSharedPreference(getContext(), "isLogin");
                // Same login gate as the card row, leading to FeedbackFragment.
                if (!sp.getBoolean("isLogin", false)) {
                    getFragmentManager().beginTransaction().hide(MineFragment.this).add(R.id.main_fragment_layout,
                            LoginFragment.getInstance()).addToBackStack(null).commit();
                } else {
                    getFragmentManager().beginTransaction().hide(MineFragment.this).add(R.id.main_fragment_layout,
                            new FeedbackFragment()).addToBackStack(null).commit();
                }
                break;
            case R.id.pay_record_layout://支付记录
                BaseSharedPreference payRecordPreference = new BaseSharedPreference(getContext(), "isLogin");
                // Same login gate, leading to PayRecordFragment.
                if (!payRecordPreference.getBoolean("isLogin", false)) {
                    getFragmentManager().beginTransaction().hide(MineFragment.this).add(R.id.main_fragment_layout,
                            LoginFragment.getInstance()).addToBackStack(null).commit();
                } else {
                    getFragmentManager().beginTransaction().hide(MineFragment.this).add(R.id.main_fragment_layout,
                            new PayRecordFragment()).addToBackStack(null).commit();
                }
                break;
            case R.id.videoWork_ll://视频作品
                RxPermissionsUtils.file(getActivity(), () -> {
                    startActivity(new Intent(getActivity(), WorkActivity.class));
                    EventBus.getDefault().postSticky(new WorkEntry("视频作品"));

                });
                break;
            case R.id.imageToVideoWork_ll://图片转视频作品
                RxPermissionsUtils.file(getActivity(), () -> {
                    startActivity(new Intent(getActivity(), WorkActivity.class));
                    EventBus.getDefault().postSticky(new WorkEntry("图片转视频"));

                });
                break;
            case R.id.sign_tv://登录/退出
                BaseSharedPreference sharedPreferences = new BaseSharedPreference(getContext(), "isLogin");
                if (!sharedPreferences.getBoolean("isLogin", false)) {
                    getFragmentManager().beginTransaction().hide(MineFragment.this).add(R.id.main_fragment_layout,
                            LoginFragment.getInstance()).addToBackStack(null).commit();
                } else {
                    // When logged in, the sign label opens a confirm dialog built from
                    // dialog_exit_login; its two buttons are found in the inflated view.
                    View view2 = View.inflate(getContext(), R.layout.dialog_exit_login, null);
                    exitLoginDialog = DialogUIUtils.showCustomAlert(getActivity(), view2, Gravity.CENTER).show();

                    TextView exit = (TextView) view2.findViewById(R.id.exit_login_btn);
                    TextView cancel = (TextView) view2.findViewById(R.id.cancel_exit_btn);

                    exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logout clears the login flag, nickname and username, then sets the
                            // labels directly rather than calling loginRefresh.
                            exitLoginDialog.dismiss();
                            //更改登录状态
                            GeneralUtils.setLogin(getContext(), false);

                            GeneralUtils.setNickname(getContext(), null);

                            GeneralUtils.setUserName(getContext(), null);
                            signTv.setText("登录");
                            usernameTv.setText("未登录");
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitLoginDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.share_app_layout://分享应用
                // Hands a plain-text message, the app link string, to the system share sheet
                // through Share2.
                new Share2.Builder(requireActivity())
                        .setTitle(getResources().getString(R.string.share_app))
                        .setTextContent(getString(R.string.load_this_app_url))
                        .setContentType("text/plain")
                        .build()
                        .shareBySystem();
                break;

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // Any Event refreshes the login labels, whatever its content.
        loginRefresh();
        // Removing the sticky copy stops it from being delivered again when a subscriber registers
        // later.
        Event stickyEvent = EventBus.getDefault().getStickyEvent(Event.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings and click listeners. The null check covers the case where
        // onCreateView never ran.
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }
}
