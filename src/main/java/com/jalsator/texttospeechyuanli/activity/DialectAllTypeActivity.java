/*
 * Shows the dialect anchors as tabbed pages, one tab per dialect, from a single anchor-list
 * request that initData starts. When the request succeeds, setData groups the anchors by the
 * dialect prefix of their introduce text, builds one DialectTypeFragment per group in first-seen
 * order, and hands every fragment the shared map. It then connects the fragments to the view pager
 * and the tab strip. resultAnchor returns a chosen anchor to the caller with result code 1001,
 * while the back button closes the screen without setting a result.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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

public class DialectAllTypeActivity extends NewBaseActivity {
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
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .barColor(R.color.ac_back)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialect_all_type;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("方言主播");
    }

    @Override
    protected void initData() {
        requestAnchor();
    }

    private void requestAnchor() {
        Map<String, String> parameterMap = new HashMap<>();
        // The type, classify, pageindex and pagesize values form the request body, and page 1 with
        // size 999 asks for the whole list in one page, so no further pages are ever requested.
        parameterMap.put("type", "0");
        parameterMap.put("classify", "方言");
        parameterMap.put("pageindex", "1");
        parameterMap.put("pagesize", "999");

        NetUtils.AnchorApiService.anchorList(
                NetUtils.mapToResponseUtils.getRequestBody(parameterMap))
                .compose(RxUtils.applySchedulers(this))
                .subscribe(new ErrorHandleSubscriber<AppPageResponse<List<Anchor>>>() {
                    @Override
                    public void onNext(AppPageResponse<List<Anchor>> listAppWebMsgResponse) {
                        // Only a successful, non-empty response builds tabs; on failure or an
                        // empty list the pager keeps no adapter and the screen stays blank.
                        if (listAppWebMsgResponse.isSucces() && listAppWebMsgResponse.getResponseData() != null && listAppWebMsgResponse.getResponseData().size() > 0) {
                            setData(listAppWebMsgResponse.getResponseData());
                        }
                    }
                });

    }

    private void setData(List<Anchor> responseData) {
        List<String> typeList = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();

        // Group anchors by dialect name, one tab per dialect
        Map<String, ArrayList<Anchor>> anchorsMap = new HashMap<>();
        for (int i = 0; i < responseData.size(); i++) {
            String anchor = LanguageChangeUtils.getAnchorIntroduce(responseData.get(i));
            Log.d("TAG", "setData: " + anchor);
            // Anchors without introduce text get neither a tab nor a map entry.
            if(anchor==null||anchor.length()==0){
                continue;
            }
            // The dialect name is the introduce text before the separator's first occurrence, or
            // all of it when there is none.
            int cut = anchor.indexOf(LanguageChangeUtils.getAnchorIntroduceSubString());
            // For example, with a separator "|" the text "A|B|C" becomes "A", so every anchor
            // whose text starts with "A|" lands in one group.
            if (cut >= 0) anchor = anchor.substring(0, cut);
            // typeList and fragments grow together, so position i in typeList is the tab title of
            // fragments i.
            if (!typeList.contains(anchor)) {
                typeList.add(anchor);
                DialectTypeFragment fragment = new DialectTypeFragment();
                fragment.setDialect(anchor);
                fragments.add(fragment);
            }

            // Anchors are appended in response order, so each group keeps the server's ordering.
            ArrayList<Anchor> anchors = anchorsMap.get(anchor);
            if (anchors == null) {
                anchors = new ArrayList<>();
                anchors.add(responseData.get(i));
                anchorsMap.put(anchor, anchors);
            } else {
                anchors.add(responseData.get(i));
                anchorsMap.put(anchor, anchors);
            }

        }

        // Both lists grow together, so this returns only when every anchor was skipped for lacking
        // introduce text.
        if (typeList.isEmpty() || fragments.isEmpty()) {
            return;
        }
        // Every fragment receives the same full map, not only its own group; the dialect string
        // set earlier is the same key this map uses.
        for (int i = 0; i < fragments.size(); i++) {
            ((DialectTypeFragment) fragments.get(i)).setAnchorList(anchorsMap);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, typeList.toArray(new String[0]));
        viewpage.setAdapter(adapter);
        // The offscreen limit equals the tab count, so all dialect fragments stay alive while the
        // user swipes between them.
        viewpage.setOffscreenPageLimit(typeList.size());
        viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Linking happens after the adapter is set, so the tabs take their titles from the
        // adapter's string array.
        tab.setupWithViewPager(viewpage);

    }

    /**
     * The chosen anchor travels back as the "anchor" extra under result code 1001.
     */
    public void resultAnchor(Anchor anchor){
        setResult(1001,new Intent().putExtra("anchor",anchor));
        finish();
    }

    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }
}
