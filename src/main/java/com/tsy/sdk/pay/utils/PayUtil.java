/*
 * Builds and starts WeChat or Alipay payments and passes each outcome to one optional PayListener.
 * For WeChat, doWeChatPay makes a nonce and a timestamp in seconds, signs the request fields with
 * genAppSign, packs them and the signature into JSON and hands that to WXPay. AiPay passes an
 * order string to Alipay. The callbacks read the listener field only when they fire, so
 * setPayListener works as long as it runs before the result arrives.
 */
package com.tsy.sdk.pay.utils;

import android.app.Activity;
import android.util.Log;

import com.tsy.sdk.pay.PayUtils;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class PayUtil {
    private PayListener payListener;

    /**
     * Joins the entries as key=value& in the map's iteration order, appends key=apiKey, then takes
     * the MD5 digest in upper case. For {a=1, b=2} with key K, the hashed text is a=1&b=2&key=K. A
     * null digest is returned as null.
     */
    public static String genAppSign(Map<String, String> params, String apiKey) {
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(apiKey);

        String appSign = MD5.getMessageDigest(sb.toString().getBytes());
        if (appSign == null) {
            return null;
        } else {
            return appSign.toUpperCase();
        }
    }

    public static String genNonceStr() {
        Random random = new Random();
        // Hashes a random number from 0 to 9999 written in decimal, so the nonce is the digest of
        // text such as 42.
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    public void doWeChatPay(String req_body, Activity mActivity) {
        long timeStamp = System.currentTimeMillis() / 1000;
        String nonceStr = genNonceStr();
        // A LinkedHashMap keeps these fields in insertion order, which here is alphabetical, and
        // genAppSign signs them in that order.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("appid", Constant.wxAppID);
        map.put("noncestr", nonceStr);
        map.put("package", "Sign=WXPay");
        map.put("partnerid", Constant.wxMerchantNumber);
        map.put("prepayid", req_body);
        map.put("timestamp", String.valueOf(timeStamp));
        String appSign = genAppSign(map, Constant.wxApiKey);
        String json = PayUtils.getJson(
                new String[]{"appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign"},
                new String[]{Constant.wxAppID, Constant.wxMerchantNumber, req_body, "Sign=WXPay", nonceStr, String.valueOf(timeStamp), appSign});
        // The same app id that went into the signature is registered before getInstance() is used.
        WXPay.init(mActivity, Constant.wxAppID);
        WXPay.getInstance().doPay(json, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Log.d("C", "11111");
                if (payListener != null) {
                    payListener.onSuccess(true, "支付成功");
                }
            }

            @Override
            public void onError(int error_code) {
                // Codes 1, 2 and 3 each map to their own message; any other code makes no listener
                // call.
                switch (error_code) {
                    case 1:
                        if (payListener != null) {
                            payListener.onError(true, "未安装微信或微信版本过低");
                        }
                        break;
                    case 2:
                        if (payListener != null) {
                            payListener.onError(true, "参数错误");
                        }
                        break;
                    case 3:
                        if (payListener != null) {
                            payListener.onError(true, "支付失败");
                        }
                        break;
                }
            }

            @Override
            public void onCancel() {
                if (payListener != null) {
                    payListener.onError(true, "支付取消");
                }
            }
        });
    }

    public void AiPay(String orderInfo, Activity mActivity) {
        Alipay alipay = new Alipay(mActivity, orderInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                if (payListener != null) {
                    payListener.onSuccess(true, "支付成功");
                }
            }

            // An in-progress result sends nothing to the listener.
            @Override
            public void onDealing() {
                //处理中
            }

            @Override
            public void onError(int error_code) {
                if (payListener != null) {
                    payListener.onError(false, "支付失败");
                }
            }

            @Override
            public void onCancel() {
                if (payListener != null) {
                    payListener.onError(false, "支付取消");
                }
            }
        });
        alipay.doPay();
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }
}
