/*
 * Loads and shows one interstitial express ad through the ad SDK and reports the outcome through
 * AdStateListener. loadInsertAd stores the context and listener, builds the slot from getAdSlot
 * and starts the request. The shared nativeExpressAdListener takes the first returned ad, attaches
 * its interaction callbacks and renders it. A successful render shows the ad on the stored
 * context. Callbacks read the stored fields, so after release they skip both the listener and the
 * show step.
 */
package com.velvovan.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.velvovan.ad.constants.AdConstants;
import com.velvovan.ad.holder.TTAdManagerHolder;

import java.util.List;

public class InsertAdUtils {

    private Context mContext;
    private AdStateListener mAdStateListener;
    private TTAdNative mTTAdNative;

    public void loadInsertAd(Context context, AdStateListener listener) {
        // The context must be an Activity, because onRenderSuccess casts it to show the ad.
        this.mContext = context;
        this.mAdStateListener = listener;

        AdSlot adSlot = getAdSlot();

        // A second call before earlier callbacks arrive overwrites the context and listener those
        // callbacks will use.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);

        //加载广告,加载的监听器
        mTTAdNative.loadInteractionExpressAd(adSlot, nativeExpressAdListener);
    }

    /**
     * 广告加载监听
     */
    private TTAdNative.NativeExpressAdListener nativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int i, String s) {
            if (mAdStateListener !=null){
                mAdStateListener.onError(s);
            }

        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty result returns without calling any listener method, so the caller is
            // not notified.
            if (list == null || list.isEmpty() || list.get(0) == null) {
                return;
            }
            final TTNativeExpressAd mTTAd = list.get(0);

            // This is attached before render() below, whose outcome arrives through
            // onRenderSuccess or onRenderFail.
            mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdDismiss() {
                    if (mAdStateListener != null) {
                        mAdStateListener.onClose();
                    }
                }

                @Override
                public void onAdClicked(View view, int i) {
                    // Clicks and shows are only logged and are not forwarded to AdStateListener.
                    Log.d("adinfo", "onAdClicked");
                }

                @Override
                public void onAdShow(View view, int i) {
                    Log.d("adinfo", "onAdShow");
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    Log.d("adinfo", "onRenderFail");
                    if (mAdStateListener != null) {
                        mAdStateListener.onRenderFail(s);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    Log.d("adinfo", "onRenderSuccess");
                    //展示广告
                    if (mContext != null) {
                        // The ad is shown only after a successful render and is skipped once
                        // release has cleared the context.
                        mTTAd.showInteractionExpressAd((Activity) mContext);
                    }
                    if (mAdStateListener != null) {
                        // This fires even when the context was null and the ad was not shown.
                        mAdStateListener.onSuccses();
                    }
                }
            });
            mTTAd.render();

        }
    };


    /**
     * 广告位配置
     */
    public AdSlot getAdSlot() {
        // Requests one interstitial template ad sized 300 by 450 dp, with deep links off.
        return new AdSlot.Builder()
                .setCodeId(AdConstants.AD_INSERT_ID)
                .setSupportDeepLink(false)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450) //期望模板广告view的size,单位dp
                .setNativeAdType(AdSlot.TYPE_INTERACTION_AD)
                .build();
    }


    public void release() {
        mContext = null;
        mAdStateListener = null;
        // Only references are cleared, and a request in flight can still call back.
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }


    }


    public interface AdStateListener {
        public void onError(String msg);

        public void onClose();
        public void onSuccses();
        public void onRenderFail(String str);
    }

}
