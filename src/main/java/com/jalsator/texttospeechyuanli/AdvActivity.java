/*
 * Shows a web page whose link arrives as an EventBus event. onCreate sets the layout and finds the
 * WebView before registering, because a sticky event is delivered during register() and onMsgResp
 * uses mWebView at once. The MsgResp text is loaded as the URL. Back goes on to MainActivity, and
 * onDestroy unregisters from EventBus.
 */
package com.jalsator.texttospeechyuanli;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsator.texttospeechyuanli.entry.MsgResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the page the splash ad links to; the link comes as the sticky MsgResp that WelcomeActivity posts. Leaving
 * the page goes on to MainActivity.
 */
public class AdvActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        mWebView = findViewById(R.id.adv_web);
        mWebView.setWebViewClient(new WebViewClient());
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsgResp(MsgResp msgResp) {
        // Removing the sticky event stops it from reaching a later registration, such as this
        // activity after it is re-created.
        EventBus.getDefault().removeStickyEvent(msgResp);
        mWebView.loadUrl(msgResp.getMsg());
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity before finishing, so the user reaches the app instead of
        // leaving it with this screen.
        MainActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
