/*
 * Shows anchor categories as tabs. onCreate binds the views and requests the categories for the
 * voiceType intent extra. The reply sets the MultiStateView to error, empty or content. For
 * content, the category names become tab titles and each category gets a NewAnchorFragment in a
 * ViewPager linked to the TabLayout. The retry button switches to the loading state and repeats
 * the request, and onDestroy cancels the latest request.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.kennyc.view.MultiStateView;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.MyPagerAdapter;
import com.jalsator.texttospeechyuanli.entry.AnchorTypeResp;
import com.jalsator.texttospeechyuanli.fragment.newhome.NewAnchorFragment;
import com.jalsator.texttospeechyuanli.service.ApiService;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnchorActivity extends AppCompatActivity{

    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private Call<AnchorTypeResp> mCallback;
    /**
     * Filled from the response before setTabLayout runs. setTabLayout reads it in step with the
     * titles array.
     */
    private List<AnchorTypeResp.DataBean> anchorTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor);
        ButterKnife.bind(this);
        mTvTitle.setText("主播");
        getAnchorTypeData();
    }

    @OnClick(R.id.toolbar_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.again_load)
    void onAgainLoadClick() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        getAnchorTypeData();
    }
    /**
     * titlte must match anchorTypeList in length and order, because fragment i is built from
     * anchorTypeList.get(i). For example, three categories give three fragments and three tabs,
     * each fragment also receiving the same voiceType extra.
     */
    private void setTabLayout(String[] titlte) {
        ArrayList<Fragment> fragments = new ArrayList();
        for (int i = 0; i <titlte.length ; i++) {
            fragments.add(NewAnchorFragment.newInstance(anchorTypeList.get(i).getId(),getIntent().getStringExtra("voiceType")));
        }
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titlte);
        mViewPager.setAdapter(myPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages and titles, so it has to
        // follow setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }
    public void getAnchorTypeData() {

        String voiceType = getIntent().getStringExtra("voiceType");
        ApiService apiService = NetUtils.createService(ApiService.class, "http://res.voice-res.example/");
        // Each call replaces mCallback, so onDestroy cancels only the most recent request.
        mCallback = apiService.getAnchorTypeData(voiceType);
        mCallback.enqueue(new Callback<AnchorTypeResp>() {
            @Override
            public void onResponse(Call<AnchorTypeResp> call, Response<AnchorTypeResp> response) {
                AnchorTypeResp anchorTypeResp = response.body();
                // An HTTP error status and a missing body both show the error view, where
                // again_load offers a retry.
                if (!response.isSuccessful() || anchorTypeResp == null) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    return;
                }
                anchorTypeList = anchorTypeResp.getData();
                // A null or empty list shows the empty view instead of building a pager with no
                // tabs.
                if (GeneralUtils.isNullOrZeroSize(anchorTypeList)) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    return;
                }
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                String[] titles = new String[anchorTypeList.size()];
                for (int i = 0; i < anchorTypeList.size(); i++) {
                    String typeTitle = anchorTypeList.get(i).getName();
                    titles[i] = typeTitle;
                }
                setTabLayout(titles);
            }

            @Override
            public void onFailure(Call<AnchorTypeResp> call, Throwable t) {
                // Network failures show the error view, from which the user can retry.
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (GeneralUtils.isNotNull(mCallback)) {
            mCallback.cancel();
            mCallback = null;
        }

    }
}
