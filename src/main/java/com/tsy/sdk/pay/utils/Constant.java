package com.tsy.sdk.pay.utils;

/**
 * 存放微信支付的信息
 *
 */
public interface Constant {
    /**
     * 微信开放平台申请的appId
     */
    public static final String wxAppID = "YOUR_WX_APP_ID";
    /**
     * 微信支付商户号
     */
    public static final String wxMerchantNumber = "YOUR_WX_MERCHANT_NUMBER";
    /**
     * 微信支付安全密钥，请自行妥善保管
     */
    public static final String wxApiKey = "YOUR_WX_API_KEY";


}
