/*
 * Creates one shared TTAdManager on the first get(). Being synchronized, concurrent first calls
 * can't create two.
 */
package com.velvovan.ad.holder;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * 头条广告 TTAdManager 单例
 */
public class TTAdManagerHolder {

    private static TTAdManager sTTAdManager;

    public static synchronized TTAdManager get() {
        if (sTTAdManager == null) {
            sTTAdManager = new TTAdManager();
        }
        return sTTAdManager;
    }
}
