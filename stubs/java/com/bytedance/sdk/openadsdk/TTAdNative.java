// Stand-in for the Pangle ad SDK's TTAdNative (com.bytedance.sdk.openadsdk.TTAdNative): loads interaction ads.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {

    void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
