/*
 * Shows one agreement or policy page, chosen by the intent extras "protocolType" and
 * "isUserPolicy". Types 6 and 3 load their fixed pages without checking the network. Any other
 * type shows the user agreement or the privacy policy. Those two fall back to text bundled in the
 * app when offline, and otherwise load a web page tagged with the app name. setWebView swaps the
 * text view for the web view before loading.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.util.LanguageChangeUtils;
import com.jalsator.texttospeechyuanli.util.NetworkUtils;

public class PrivateActivity extends AppCompatActivity {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvContent;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);

        mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        mIvBack = (ImageView) findViewById(R.id.toolbar_back);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mWebView = (WebView) findViewById(R.id.webView);

        // The back icon closes this activity and returns to whatever started it.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both extras default when absent: false picks the privacy policy, and 0 falls through to
        // the last branch.
        boolean isUserPolicy = getIntent().getBooleanExtra("isUserPolicy", false);
        int protocolType = getIntent().getIntExtra("protocolType", 0);
        if(protocolType == 6){
            mTvTitle.setText(R.string.notes_for_application);
            setWebView("http://dubbing.policy-host.example/conditions_overleaf.html");
        }else if(protocolType == 3){
            // This title is a hard-coded literal, unlike the resource titles of the other
            // branches.
            mTvTitle.setText("会员协议");
            setWebView("http://privacy.policy-host.example/twz/vip_service.html?appname=" + getResources().getString(R.string.app_name));
        }else {
            if (isUserPolicy){
                mTvTitle.setText(R.string.user_protocol);
                // Offline, the bundled agreement text stays in mTvContent and the web view is
                // never shown.
                if (!NetworkUtils.isNetworkEnabled(this)) {
                    mTvContent.setText(R.string.user_policy_content);
                } else {
                    // The English page is chosen only when LanguageChangeUtils.isEnglish reports
                    // true; any other language gets the default page.
                    if (LanguageChangeUtils.isEnglish())
                        setWebView("http://privacy.policy-host.example/user/yhxy-en.html" + "?appname=" + getString(R.string.app_name));
                    else
                        setWebView("http://privacy.policy-host.example/user/yhxy.html" + "?appname=" + getResources().getString(R.string.app_name));
                }
            }else {
                mTvTitle.setText(R.string.privacy_protocol);
                // As for the user agreement, offline shows bundled text instead of a page.
                if (!NetworkUtils.isNetworkEnabled(this)) {
                    mTvContent.setText(R.string.privacy_policy_content);
                } else {
                    if (MyApplication.IS_HUA_WEI)
                        setWebView( "http://privacy.policy-host.example/twz/pys.html?appname=" + getResources().getString(R.string.app_name));
                    else
                        setWebView( "http://privacy.policy-host.example/twz/pys.html?appname=" + getResources().getString(R.string.app_name));
                }
            }
        }
    }


    /**
     * Called at most once per onCreate; the web view replaces the plain text view before the page
     * loads.
     */
    private void setWebView(String url) {
        mTvContent.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        WebSettings ws = mWebView.getSettings();
        // JavaScript is turned on for the loaded page and the app cache is turned off.
        ws.setAppCacheEnabled(false);
        ws.setJavaScriptEnabled(true);
        mTvContent.setVisibility(View.GONE);
        mWebView.loadUrl(url);
    }
}
