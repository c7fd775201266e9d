/*
 * Exposes two methods to JavaScript in a WebView and hands each call to the given Handler as a
 * Message. Message what 101 carries the CourseResp parsed from the page's JSON, and what 100
 * carries nothing. Going through the Handler moves the work from the JavaScript bridge thread onto
 * the Handler's thread.
 */
package com.jalsator.texttospeechyuanli.entry;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.jalsator.texttospeechyuanli.util.GeneralUtils;

public class WebViewJsInject {

    private Handler handler;

    public WebViewJsInject(Handler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void onApply(String apo) {
        // A null or empty string posts nothing.
        if (GeneralUtils.isNullOrZeroLenght(apo)) {
            return;
        }
        CourseResp courseResp = new Gson().fromJson(apo, CourseResp.class);
        Message message = new Message();
        message.what = 101;
        message.obj = courseResp;
        Log.i("WebViewJsInject", "onApply: " + courseResp.toString());
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void onReturn() {
        Log.i("WebViewJsInject", "onReturn: ");
        Message message = new Message();
        message.what = 100;
        handler.sendMessage(message);
    }
}
