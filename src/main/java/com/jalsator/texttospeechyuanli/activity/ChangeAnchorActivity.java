/*
 * Shows anchor classifications from the server as swipeable tabs, with one
 * ChangeAnchorChildFragment per classification. initData calls requestAnchorType, and a
 * successful, non-empty reply reaches setViewPage, which builds the fragments and tab titles and
 * links the tab bar to the pager. setImageView and check track a single selected view.
 * resultAnchor returns a chosen Anchor to the caller and closes the screen.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.MyPagerAdapter;
import com.jalsator.texttospeechyuanli.entry.Anchor;
import com.jalsator.texttospeechyuanli.entry.AnchorClassification;
import com.jalsator.texttospeechyuanli.entry.AppResponse;
import com.jalsator.texttospeechyuanli.fragment.newhome.ChangeAnchorChildFragment;
import com.jalsator.texttospeechyuanli.service.ErrorHandleSubscriber;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;
import com.jalsator.texttospeechyuanli.util.RxUtils;
import com.jalsator.texttospeechyuanli.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeAnchorActivity extends NewBaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewpage)
    MyViewPager viewpage;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.include_frame_layout)
    FrameLayout includeFrameLayout;
/**
 * This field holds only the fragment built last in setViewPage's loop, so the release calls below
 * reach only that page.
 */
ChangeAnchorChildFragment changeAnchorChildFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_anchor;
    }

    @Override
    protected void setHeader() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .barColor(R.color.ac_back)
                .init();
    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.change_anchor);
    }

    @Override
    protected void initData() {
        requestAnchorType();
    }

    /**
     * An empty map is sent as the request body. On a failed or empty reply nothing is built, and
     * the pager is left with no adapter.
     */
    private void requestAnchorType() {
        HashMap<String, String> map = new HashMap();
        NetUtils.AnchorApiService.classify(NetUtils.mapToResponseUtils.getRequestBody(map)).compose(RxUtils.applySchedulers(this)).subscribe(new ErrorHandleSubscriber<AppResponse<List<AnchorClassification>>>() {
            @Override
            public void onNext(AppResponse<List<AnchorClassification>> response) {
                if (response.isSucces()) {
                    if (response.getResponseData() != null && response.getResponseData().size() > 0) {
                        setViewPage(response);
                    }
                }
            }
        });
    }

    /**
     * The language is checked for each classification. With "en", the English name becomes the
     * title; any other language uses the classify name. Titles and fragments are added in the same
     * pass, so title i always labels fragment i.
     */
    public void setViewPage(AppResponse<List<AnchorClassification>> response) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        List<String> Mtitles = new ArrayList<>();
        for (AnchorClassification anchorClassification : response.getResponseData()) {
            if ("en".equals(LanguageChangeUtils.getLanguage())) {
                Mtitles.add(anchorClassification.getEnglishclassify());
            } else {
                Mtitles.add(anchorClassification.getClassify());
            }
            changeAnchorChildFragment = new ChangeAnchorChildFragment();
            changeAnchorChildFragment.setAnchorClassification(anchorClassification);
            fragments.add(changeAnchorChildFragment);
        }
        // The toArray call with a zero-length array returns a new String array sized to the list.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, Mtitles.toArray(new String[0]));
        viewpage.setAdapter(adapter);
        // The offscreen limit equals the page count. For example, with 4 classifications the limit
        // is 4, so every page stays created while swiping.
        viewpage.setOffscreenPageLimit(Mtitles.size());
        // setupWithViewPager makes the tab bar read its tab labels from the adapter's titles.
        tab.setupWithViewPager(viewpage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when no non-empty reply arrived before the activity was destroyed.
        if (changeAnchorChildFragment!=null){
            changeAnchorChildFragment.release();
        }
    }

    /**
     * Holds the one view currently marked selected, or null when none is.
     */
    public View imageView;

    /**
     * check(true) marks the stored view selected. check(false) deselects it and forgets it, so
     * later calls do nothing until setImageView supplies a view again.
     */
    public void check(boolean bool) {
        if (imageView != null) {
            imageView.setSelected(bool);
            if (bool == false) {
                imageView = null;
            }
        }
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public void resultAnchor(Anchor anchor) {
        // The chosen Anchor is returned under the extra "anchor" with result code 10001, which the
        // calling screen must match.
        setResult(10001,new Intent().putExtra("anchor",anchor));
        finish();
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        // finish only schedules teardown, so the release below still runs at once, before
        // onDestroy.
        finish();
        if (changeAnchorChildFragment!=null){
            changeAnchorChildFragment.release();
        }
    }
}
