/*
 * Home page whose pager holds two child pages, HomeChildAiDubbingFragment and
 * HomeChildToolsFragment, with tab titles taken from the home_top_title array. The header's spacer
 * is sized to the status bar height. Two header actions open MyVoiceOverActivity or
 * ServiceActivity, but only when GeneralUtils.isLogin reports a logged-in user; otherwise a long
 * toast asks the user to log in first. Loading data is left to the child pages, so initData is
 * empty.
 */
package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.MyVoiceOverActivity;
import com.jalsator.texttospeechyuanli.activity.ServiceActivity;
import com.jalsator.texttospeechyuanli.adapter.MyPagerAdapter;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalsator.texttospeechyuanli.view.MyViewPager;
import com.jalsator.texttospeechyuanli.view.NewBaseFragment;

import java.util.ArrayList;

public class NewHomeFragment extends NewBaseFragment {
    @BindView(R.id.view)
    View view;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.linearLayout4)
    LinearLayout linearLayout4;
    @BindView(R.id.viewpage)
    MyViewPager viewpage;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.tv_my_voice)
    TextView tvMyVoice;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    @Override
    public void setHeader() {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void initViews() {
        // The title array is handed to MyPagerAdapter together with the fragment list, which
        // supplies the tab labels.
        String[] home_top_title = getResources().getStringArray(R.array.home_top_title);
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new HomeChildAiDubbingFragment());
        fragmentArrayList.add(new HomeChildToolsFragment());

        // The child fragment manager ties the pages' lifecycles to this fragment, not to the host
        // activity.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentArrayList, home_top_title);
        viewpage.setAdapter(myPagerAdapter);
        // The offscreen limit equals the page count, 2, so both pages stay created while tabs are
        // switched.
        viewpage.setOffscreenPageLimit(fragmentArrayList.size());
        viewpage.setScrollble(false);
        // The tabs are built from the pager's adapter, so they follow its page count and titles.
        tabLayout.setupWithViewPager(viewpage);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_my_voice)
    public void onViewClicked() {
        // The login check uses the bound view's context; a user who is not logged in gets only a
        // toast.
        if (!GeneralUtils.isLogin(view.getContext())) {
            ToastUtils.showLong(getResources().getString(R.string.please_login_first));
        } else {
            startActivity(new Intent(requireContext(), MyVoiceOverActivity.class));
        }
    }

    /**
     * Opens ServiceActivity behind the same login check as the my-voice action.
     */
    @OnClick(R.id.tv_report)
    public void tvReport() {
        if (!GeneralUtils.isLogin(view.getContext())) {
            ToastUtils.showLong(getResources().getString(R.string.please_login_first));
        } else {
            startActivity(new Intent(requireContext(), ServiceActivity.class));
        }
    }

}
