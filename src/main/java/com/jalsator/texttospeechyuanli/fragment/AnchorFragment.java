/*
 * Presents the voice list as one pager page per speaker category, with matching tabs. onCreateView
 * binds the views and registers for EventBus. initData builds the category labels, adds a
 * provisional tab for each and calls requestDate. initData runs again whenever a sticky MainEvent
 * with the message "WorkActivity" arrives. requestDate fetches the whole voice list asynchronously
 * and, on a non-empty result, gives every category page the same list through
 * AnchorFragmentPagerAdapter; the retry button reruns it unless a load is already running, and
 * onDestroy cancels the pending call and clears the bindings.
 */
package com.jalsator.texttospeechyuanli.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.MainEvent;
import com.jalsator.texttospeechyuanli.entry.VoiceInfoResp;
import com.jalsator.texttospeechyuanli.fragment.voice.SubAnchorFragment;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.tool.log.MyLog;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;
import com.jalsator.texttospeechyuanli.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tab page of speaker categories. Each category gets one SubAnchorFragment, and every one of them
 * gets the full voice list fetched from the server. Load progress shows through multiStateView's
 * content, error, empty and loading states.
 */
public class AnchorFragment extends BaseFragment {

    /**
     * These four fields are filled by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroy.
     */
    @BindView(R.id.ll_back)
    LinearLayout backLayout;
    @BindView(R.id.title_tab)
    TabLayout mTitleTabLayout;
    @BindView(R.id.anchor_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    private Unbinder unbinder;
    private TreeMap<String, List<VoiceInfoResp>> speakersMap;
    private String TAG = AnchorFragment.class.getSimpleName();
    /**
     * Category labels in display order; the same index picks a tab label, the category handed to
     * the matching SubAnchorFragment and that page's title.
     */
    private ArrayList<String> speakerTypeList;
    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Call<List<VoiceInfoResp>> voiceCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anchor, container, false);
        // Views are bound before super.onCreateView, so any base-class setup reached from that
        // call already finds the @BindView fields filled.
        unbinder = ButterKnife.bind(this, view);
        // Because onMainEvent is a sticky subscriber, a MainEvent posted before this registration
        // is delivered right away on registering.
        EventBus.getDefault().register(this);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        backLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.again_load})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.again_load) {
            // A tap during loading is ignored so a second request is not enqueued alongside the
            // first.
            if (multiStateView.getViewState() == MultiStateView.VIEW_STATE_LOADING)
                return;
            requestDate();
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("配音师");
    }

    /**
     * Runs on the main thread because initData, reached from here, changes the tab layout.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainEvent(MainEvent mainEvent) {
        String msg = mainEvent.getMsg();
        MyLog.i(TAG, msg);
        if ("WorkActivity".equals(msg)) {
            initData();
        }
        // The stored sticky MainEvent is removed after handling so a later registration does not
        // replay it.
        MainEvent stickyEvent = EventBus.getDefault().getStickyEvent(MainEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void initData() {
        super.initData();
        speakerTypeList = new ArrayList<>();
        speakerTypeList.add("女声");
        speakerTypeList.add("男声");
        speakerTypeList.add("方言");
        speakerTypeList.add("童声");
        speakerTypeList.add("卡通人物");
        for (int count = 0; count < speakerTypeList.size(); count++) {
            // These tabs only show until a load succeeds; setupWithViewPager then clears them and
            // rebuilds the tabs from the adapter's page titles.
            mTitleTabLayout.addTab(mTitleTabLayout.newTab().setText(speakerTypeList.get(count)));
        }
        speakersMap = new TreeMap<>();
        requestDate();
    }

    private void requestDate() {
        // Without a network, no request is made and the error state is shown at once.
        if (!NetworkUtils.isNetworkEnabled(getActivity())) {
            // error
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            return;
        }
        // loading
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        voiceCall = NetUtils.createService(ApiService.class, "http://api.tts-service.example:8055/")
                .getVoiceAllList("SelectALL", "1.2");
        voiceCall.enqueue(new Callback<List<VoiceInfoResp>>() {
            @Override
            public void onResponse(Call<List<VoiceInfoResp>> call, Response<List<VoiceInfoResp>> response) {
                List<VoiceInfoResp> voiceList = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP response, so a null list and
                // an empty list both end in the empty state. A list of 30 voices builds five
                // pages, each handed all 30.
                if (GeneralUtils.isNotNullOrZeroSize(voiceList)) {
                    // content
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    ArrayList<Fragment> mFragmentList = new ArrayList<>();
                    for (int count = 0; count < speakerTypeList.size(); count++) {
                        Fragment anchorFragment = SubAnchorFragment.newInstance(speakerTypeList.get(count), voiceList);
                        mFragmentList.add(anchorFragment);
                    }
                    // The child fragment manager is used because the pages live inside this
                    // fragment; each successful load sets a new adapter.
                    mViewpager.setAdapter(new AnchorFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, speakerTypeList));
                    mTitleTabLayout.setupWithViewPager(mViewpager);
                } else {
                    // empty
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }

            @Override
            public void onFailure(Call<List<VoiceInfoResp>> call, Throwable t) {
                t.printStackTrace();
                if (GeneralUtils.isNotNull(multiStateView)) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (GeneralUtils.isNotNull(voiceCall)) {
            voiceCall.cancel();
        }
        if (GeneralUtils.isNotNull(unbinder)) {
            unbinder.unbind();
        }
    }

    /**
     * Pager adapter over fragments built beforehand; page titles come from a parallel label list,
     * so both lists need the same length and order.
     */
    public static class AnchorFragmentPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;
        private ArrayList<Fragment> mFragmentList;
        private final ArrayList<String> speakerTypeList;

        /**
         * iconName carries the category labels used as page titles.
         */
        public AnchorFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> iconName) {
            super(fm);
            this.fm = fm;
            this.mFragmentList = fragments;
            this.speakerTypeList = iconName;
        }

        @Override
        public Fragment getItem(int position) {

            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return speakerTypeList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever
            // notifyDataSetChanged is called, so all pages are rebuilt.
            return POSITION_NONE;
        }
    }
}
