/*
 * Lists the language names from R.array.language and switches the app language when one is tapped.
 * The tapped name is looked up in localeMap to get a Locale. That Locale is applied, and its
 * language code is stored in SPUtils under SELECT_LANGUAGE_TYPE. The static initLanguage reads
 * that code back and applies it again. initView must call initMap before any click, or no lookup
 * can succeed.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.adapter.MultilingualismAdapter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @descrption: 多语言界面
 */
public class MultilingualismActivity extends NewBaseActivity {
    /**
     * Keys are the display strings from the array resource, so a name only switches language if it
     * is exactly the same as one of these keys.
     */
    private Map<String, Locale> localeMap = new HashMap<>();
    /**
     * The preference key is shared by the click handler, which writes it, and initLanguage, which
     * reads it.
     */
    public static final String SELECT_LANGUAGE_TYPE = "10001010";

    @BindView(R.id.view)
    View view;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.include_frame_layout)
    FrameLayout includeFrameLayout;
    @BindView(R.id.rc_language)
    RecyclerView rcLanguage;

    @Override
    protected void setHeader() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
        // The status bar is hidden, and this spacer is set to the status bar's height so the
        // toolbar still starts below where the bar would be.
        view.getLayoutParams().height = BarUtils.getStatusBarHeight();
    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.multilingual);
        initMap();
        MultilingualismAdapter adapter = new MultilingualismAdapter(Arrays.asList(getResources().getStringArray(R.array.language)));
        rcLanguage.setAdapter(adapter);
        rcLanguage.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Only the first two array entries are mapped, so taps on any later entry do nothing.
            Locale locale = localeMap.get(adapter.getData().get(position));
            if (locale != null) {
                LanguageUtils.applyLanguage(locale, false);
                // Stores just the language code, such as "zh" for Locale.CHINESE, which
                // initLanguage turns back into a Locale.
                SPUtils.getInstance().put(SELECT_LANGUAGE_TYPE, locale.getLanguage());
            }
        });
    }

    private void initMap() {
        String[] languages = getResources().getStringArray(R.array.language);
        // Requires the array to hold at least two entries, or indexing throws.
        localeMap.put(languages[0], Locale.CHINESE);
        localeMap.put(languages[1], Locale.ENGLISH);
    }

    public static void initLanguage() {
        // Rebuilds a Locale from the saved code, so "en" gives back an English locale.
        String lan = SPUtils.getInstance().getString(SELECT_LANGUAGE_TYPE);
        if (lan != null) {
            LanguageUtils.applyLanguage(new Locale.Builder().setLanguage(lan).build(), false);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multilingualism;
    }

    @Override
    protected void initData() {

    }
}
