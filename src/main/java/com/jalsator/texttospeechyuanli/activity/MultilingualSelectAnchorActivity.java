/*
 * Fetches the foreign-language anchors from the server in one request, groups them by language
 * name and shows one DialectTypeFragment tab per language in the pager. Data flows from initData
 * through requestAnchor to setData, which builds the titles, fragments and grouping map together
 * so their orders match. The tab strip takes its labels from the pager adapter. resultAnchor
 * returns a chosen anchor to the caller with result code 1001 and closes the screen.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.content.Intent;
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
import com.jalsator.texttospeechyuanli.entry.AppPageResponse;
import com.jalsator.texttospeechyuanli.fragment.newhome.DialectTypeFragment;
import com.jalsator.texttospeechyuanli.service.ErrorHandleSubscriber;
import com.jalsator.texttospeechyuanli.service.NetUtils;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;
import com.jalsator.texttospeechyuanli.util.RxUtils;
import com.jalsator.texttospeechyuanli.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @descrption: 多语言选择主播
 */
public class MultilingualSelectAnchorActivity extends NewBaseActivity {


    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.include_frame_layout)
    FrameLayout includeFrameLayout;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewpage)
    MyViewPager viewpage;

    @Override
    protected void setHeader() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true) //状态栏字体是否为深色
                .fitsSystemWindows(true) // 解决状态栏与布局重叠问题
                .barColor(R.color.ac_back)
                .init();

    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.multilingual);
    }

    @Override
    protected void initData() {
        requestAnchor();
    }

    /**
     * Asks for type 0 and classify "外语主播" as page 1 with a page size of 999, so every anchor is
     * meant to arrive at once. Only a successful response with a non-empty list reaches setData;
     * in any other case the pager is left without an adapter.
     */
    private void requestAnchor() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        map.put("classify", "外语主播");
        map.put("pageindex", "1");
        map.put("pagesize", "999");
        NetUtils.AnchorApiService.anchorList(NetUtils.mapToResponseUtils.getRequestBody(map)).compose(RxUtils.<AppPageResponse<List<Anchor>>>applySchedulers(this)).subscribe(new ErrorHandleSubscriber<AppPageResponse<List<Anchor>>>() {
            @Override
            public void onNext(AppPageResponse<List<Anchor>> listAppPageResponse) {
                if (listAppPageResponse.isSucces()) {
                    List<Anchor> anchorList = listAppPageResponse.getResponseData();
                    if (anchorList != null && anchorList.size() > 0) {
                        setData(anchorList);
                    }
                }
            }
        });
    }

    /**
     * Groups anchors by language, keeping the order in which each language first appears. For
     * example, anchors A(en), B(ja), C(en) give titles [en, ja], two fragments, and the map
     * {en:[A,C], ja:[B]}.
     */
    private void setData(List<Anchor> anchorList) {
        List<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        String currentLanguage;
        Map<String, ArrayList<Anchor>> map = new HashMap<>();//分类主播
        for (int i = 0; i < anchorList.size(); i++) {
            // The grouping key follows the current app language, so tab titles appear in English
            // only when the app is in English.
            if (LanguageChangeUtils.isEnglish()) {
                currentLanguage = anchorList.get(i).getEnglishlanguage();
            } else {
                currentLanguage = anchorList.get(i).getLanguage();
            }
            // Anchors with a null or empty language are dropped and appear under no tab.
            if (currentLanguage != null && currentLanguage.length() != 0) {
                // A title and its fragment are added in the same step, so index i of titles always
                // labels index i of fragmentList.
                if (!titles.contains(currentLanguage)) {
                    titles.add(currentLanguage);
                    DialectTypeFragment dialectTypeFragment = new DialectTypeFragment();
                    dialectTypeFragment.setDialect(currentLanguage);
                    fragmentList.add(dialectTypeFragment);
                }
                ArrayList<Anchor> anchors = map.get(currentLanguage);
                if (anchors == null) {
                    anchors = new ArrayList<>();
                    anchors.add(anchorList.get(i));
                    map.put(currentLanguage, anchors);
                } else {
                    anchors.add(anchorList.get(i));
                    map.put(currentLanguage, anchors);
                }
            }
        }
        // Both lists grow together, so this only returns when no anchor had a usable language.
        if (titles.isEmpty() || fragmentList.isEmpty()) return;
        // Every fragment receives the same full map, together with the dialect it was given when
        // it was created.
        for (Fragment fragment : fragmentList) {
            ((DialectTypeFragment) fragment).setAnchorList(map);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),
                fragmentList, titles.toArray(new String[0]));
        viewpage.setAdapter(adapter);
        //设置缓存数目，有几个页面就设置为几
        viewpage.setOffscreenPageLimit(titles.size());
        tab.setupWithViewPager(viewpage);
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * This is public so other code can hand back a choice. The result carries code 1001 and the
     * anchor under the key "anchor".
     */
    public void resultAnchor(Anchor anchor) {
        setResult(1001, new Intent().putExtra("anchor", anchor));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multilingual_select_anchor;
    }

}
