/*
 * Loads a URL into a WebView with JavaScript on and lets the page drive the activity through
 * mHandler. WebViewJsInject is given the handler, and the handler's messages either open a course
 * or finish the screen. pageTitle and pageUrl are hooks that subclasses override to reuse this
 * screen with other extras. Back steps through the WebView's history before leaving.
 */
package com.jalsator.texttospeechyuanli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsator.texttospeechyuanli.CourseDetailActivity;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.CourseResp;
import com.jalsator.texttospeechyuanli.entry.WebViewJsInject;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

/**
 * Shows a home banner's page (extra url) in a WebView, titled with the banner's toapp. The page
 * talks back through WebViewJsInject, named "android" in its script: onApply opens the first
 * course it names, onReturn closes the screen.
 */
public class BannerDetailsActivity extends AppCompatActivity {
    private WebView mWebView;

    /**
     * Calls from a JavaScript interface arrive on a WebView thread, and this main-looper handler
     * brings their results onto the UI thread before starting activities.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        // 101 carries a CourseResp in obj. Only its first course is opened, and an empty or
        // missing list does nothing.
        if (msg.what == 101) {
            CourseResp courseResp = (CourseResp) msg.obj;
            if (GeneralUtils.isNotNullOrZeroSize(courseResp.getData())) {
                Intent intent = new Intent(this, CourseDetailActivity.class);
                intent.putExtra("courseId", courseResp.getData().get(0).getId());
                startActivity(intent);
            }
        } else if (msg.what == 100) {
            // 100 closes the screen. Any other what value is consumed and ignored.
            finish();
        }
        return true;
    });

    /**
     * Always starts this base class; a subclass needs its own intent with the extras its hooks
     * read.
     */
    public static void actionStart(Activity activity, String toapp, String url) {
        Intent intent = new Intent(activity, BannerDetailsActivity.class);
        intent.putExtra("toapp", toapp);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_details);
        ((TextView) findViewById(R.id.toolbar_title)).setText(pageTitle());
        findViewById(R.id.toolbar_back).setOnClickListener(v -> onBackPressed());
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The page's script calls the object by the name "android", so renaming it breaks those
        // calls.
        mWebView.addJavascriptInterface(new WebViewJsInject(mHandler), "android");
        // pageUrl is a hook; JoinUsActivity, for example, loads its imgUrl extra through it.
        mWebView.loadUrl(pageUrl());
    }

    protected String pageTitle() {
        return getIntent().getStringExtra("toapp");
    }

    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages from the page, so none can open a course or call finish after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        // The WebView is destroyed after the handler is cleared, and mWebView is not used after
        // this.
        mWebView.destroy();
    }
}
