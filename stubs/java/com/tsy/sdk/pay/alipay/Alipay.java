// Stand-in for the tsy pay SDK's Alipay (com.tsy.sdk.pay.alipay.Alipay): no Alipay cashier is reachable here, so a
// payment answers cancelled unless a test has set PayUtils.setTestResult(true).
package com.tsy.sdk.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.pay.PayUtils;

public class Alipay {

    private final AlipayResultCallBack callback;

    /**
     * The activity and payParam go unused in this stub; the library's Alipay hands payParam to the
     * Alipay SDK to pay.
     */
    public Alipay(Activity activity, String payParam, AlipayResultCallBack callback) {
        this.callback = callback;
    }

    public void doPay() {
        boolean paid = PayUtils.takeTestResult();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                callback.onSuccess();
            } else {
                callback.onCancel();
            }
        });
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int errorCode);

        void onCancel();
    }
}
