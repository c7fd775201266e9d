/*
 * Holds the app name, app id and ad slot code ids used for the ad SDK; the interstitial request in
 * InsertAdUtils takes its slot id from here.
 */
package com.velvovan.ad.constants;

/**
 * 头条广告常量
 */
public interface AdConstants {

    public static final String TAG = "AdConstants";

    public static final String AD_APP_NAME = "配音师";

    //TODO 【替换】请使用自己平台申请的appId
    public static final String AD_APP_ID = "YOUR_APP_ID";

    public static final String AD_REWARD_ID = "";
    /**
     * Code id of the interstitial slot that InsertAdUtils.getAdSlot requests.
     */
    public static final String AD_INSERT_ID = "947017861";
    public static final String AD_NEW_INSERT_ID = "962074091";
    public static final String AD_HOME_BANNER_ID = "";
    public static final String AD_PIC_BANNER_ID = "";

    // 开屏广告codeId
    public static final String AD_SPLASH_COD_ID = "887294730";

}
