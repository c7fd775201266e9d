package com.jalsator.texttospeechyuanli.fragment.newhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.activity.DialectActivity;
import com.jalsator.texttospeechyuanli.activity.EmotionalAnchorActivity;
import com.jalsator.texttospeechyuanli.activity.MultiPersonDubbingActivity;
import com.jalsator.texttospeechyuanli.activity.MultilingualActivity;
import com.jalsator.texttospeechyuanli.adapter.HomeChildAiDubbingAdapter;
import com.jalsator.texttospeechyuanli.adapter.MyPagerAdapter;
import com.jalsator.texttospeechyuanli.entry.AnchorClassification;
import com.jalsator.texttospeechyuanli.entry.AppResponse;
import com.jalsator.texttospeechyuanli.entry.HomeType;
import com.jalsator.texttospeechyuanli.fragment.humanDub.HumanVoiceActivity;
import com.jalsator.texttospeechyuanli.service.ErrorHandleSubscriber;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;
import com.jalsator.texttospeechyuanli.util.RxPermissionsUtils;
import com.jalsator.texttospeechyuanli.util.RxUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalsator.texttospeechyuanli.view.NewBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home tab with a grid of dubbing entries, plus a pager holding one ChangeAnchorChildFragment per
 * classification returned by the server.
 */
public class HomeChildAiDubbingFragment extends NewBaseFragment {

    @BindView(R.id.rcType)
    RecyclerView rcType;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewpage)
    ViewPager viewpage;

    Unbinder unbinder;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_child_ai_dubbing;
    }

    @Override
    public void initViews() {
        HomeChildAiDubbingAdapter childAiDubbingAdapter = new HomeChildAiDubbingAdapter(getTypes());
        rcType.setAdapter(childAiDubbingAdapter);
        // Four columns; the entries from getTypes fill them row by row.
        rcType.setLayoutManager(new GridLayoutManager(requireActivity(), 4));
        childAiDubbingAdapter.setOnItemClickListener((adapter, view, position) -> {
            //判断是否登录
            if (!GeneralUtils.isLogin(view.getContext()) ) {
                ToastUtils.showLong(getResources().getString(R.string.please_login_first));
                return;
            }
            // Routing runs inside the file-permission callback, after the login check.
            RxPermissionsUtils.file(requireActivity(), () -> {
                // Entries are matched by icon resource id, not position, so reordering getTypes
                // needs no change here.
                int res = childAiDubbingAdapter.getData().get(position).getResourceId();
                if (res == R.mipmap.ic_home_item_1) {
                    Intent intent = new Intent(requireActivity(), EmotionalAnchorActivity.class);
                    startActivity(intent);

                } else if (res == R.mipmap.ic_home_item_2) {
                    startActivity(new Intent(requireActivity(), MultiPersonDubbingActivity.class));
                } else if (res == R.mipmap.ic_home_item_3) {
                    startActivity(new Intent(requireActivity(), MultilingualActivity.class));
                } else if (res == R.mipmap.ic_home_item_4) {
                    startActivity(new Intent(requireActivity(), DialectActivity.class));
                } else if (res == R.mipmap.item_home_5) {
                    startActivity(new Intent(getActivity(), HumanVoiceActivity.class));
                }
            });
        });
        LanguageChangeUtils.setHomeBanner(linearLayout);
    }

    @Override
    public void initData() {
        getAnchorData();
    }

    /**
     * This order is the grid order. An entry opens something only if its resource id matches a
     * branch in the click handler.
     */
    public List<HomeType> getTypes() {
        List<HomeType> homeTypes = new ArrayList<>();
        homeTypes.add(new HomeType(R.mipmap.ic_home_item_1, getResources().getString(R.string.emotional_anchor), true));
        homeTypes.add(new HomeType(R.mipmap.item_home_5, getResources().getString(R.string.live_dubbing), true));
        homeTypes.add(new HomeType(R.mipmap.ic_home_item_2, getResources().getString(R.string.muilt_person_dubbing), false));
        homeTypes.add(new HomeType(R.mipmap.ic_home_item_3, getResources().getString(R.string.multilingual_dubbing), false));
        homeTypes.add(new HomeType(R.mipmap.ic_home_item_4, getResources().getString(R.string.dialect_dubbing), false));
        return homeTypes;
    }

    private void getAnchorData() {
        // The classify request is sent with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        NetUtils.AnchorApiService.classify(NetUtils.mapToResponseUtils.getRequestBody(map)).compose(RxUtils.applySchedulers(this)).subscribe(new ErrorHandleSubscriber<AppResponse<List<AnchorClassification>>>() {
            @Override
            public void onNext(AppResponse<List<AnchorClassification>> listAppResponse) {
                // On failure or an empty list, no pages are built and the pager keeps no adapter.
                if (listAppResponse.isSucces() && listAppResponse.getResponseData() != null && listAppResponse.getResponseData().size() > 0) {
                    setData(listAppResponse);
                }
            }
        });
    }

    private void setData(AppResponse<List<AnchorClassification>> listAppResponse) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (AnchorClassification anchorClassification : listAppResponse.getResponseData()) {
            // Tab titles use the English name only when the app language is "en". Otherwise they
            // use the classify name.
            if ("en".equals(LanguageChangeUtils.getLanguage())) {
                titles.add(anchorClassification.getEnglishclassify());

            } else {
                titles.add(anchorClassification.getClassify());
            }
            ChangeAnchorChildFragment fragment = new ChangeAnchorChildFragment();
            fragment.setAnchorClassification(anchorClassification);
            fragments.add(fragment);
        }
        // The child fragment manager ties the pages to this fragment's lifecycle.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, titles.toArray(new String[]{}));
        viewpage.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page stays created instead of being rebuilt
        // when scrolled away. For example, 6 classifications keep all 6 alive.
        viewpage.setOffscreenPageLimit(titles.size());
        tab.setupWithViewPager(viewpage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is stored here because onDestroyView needs it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. Calling it a second time throws.
        unbinder.unbind();
    }


    /**
     * The banner opens the same activity as the first grid entry.
     */
    @OnClick(R.id.linearLayout)
    public void onViewClicked() {
        Intent intent = new Intent(requireActivity(), EmotionalAnchorActivity.class);
        startActivity(intent);
    }
}
