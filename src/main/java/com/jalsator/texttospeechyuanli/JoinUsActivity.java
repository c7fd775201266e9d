/*
 * Reuses BannerDetailsActivity as it is and overrides only the two hooks its onCreate calls: a
 * fixed title string, and the imgUrl extra as the page to load.
 */
package com.jalsator.texttospeechyuanli;

import com.jalsator.texttospeechyuanli.activity.BannerDetailsActivity;

/**
 * The voice-academy recruiting page: the page (or picture) at extra imgUrl, in the banner page's
 * WebView.
 */
public class JoinUsActivity extends BannerDetailsActivity {
    @Override
    protected String pageTitle() {
        return getString(R.string.join_us_title);
    }

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra("imgUrl");
    }
}
