// Stand-in for the tsy pay SDK's WXPay (com.tsy.sdk.pay.weixin.WXPay): WeChat Pay is not available here, so a payment
// answers "WeChat not installed" (error 1) unless a test has set PayUtils.setTestResult(true).
package com.tsy.sdk.pay.weixin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.pay.PayUtils;

public class WXPay {

    public static final int NO_OR_LOW_WX = 1;

    private static WXPay sInstance;

    private WXPay() {
    }

    /**
     * The activity and appId go unused in this stub; the library's init registers appId with the
     * WeChat API.
     */
    public static void init(Activity activity, String appId) {
        if (sInstance == null) {
            sInstance = new WXPay();
        }
    }

    public static WXPay getInstance() {
        return sInstance;
    }

    public void doPay(String payParam, WXPayResultCallBack callback) {
        boolean paid = PayUtils.takeTestResult();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                callback.onSuccess();
            } else {
                callback.onError(NO_OR_LOW_WX);
            }
        });
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int errorCode);

        void onCancel();
    }
}
