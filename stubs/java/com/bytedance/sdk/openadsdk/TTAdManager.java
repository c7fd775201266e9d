// Stand-in for the Pangle ad SDK's TTAdManager (com.bytedance.sdk.openadsdk.TTAdManager): its ad loaders load nothing
// and report an error through the listener.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public static final int ERROR_NO_AD = 20001;

    public TTAdNative createAdNative(Context context) {
        // Every load fails at once here, unlike the Pangle SDK, which requests an ad.
        return (adSlot, listener) -> listener.onError(ERROR_NO_AD, "no ad for slot " + adSlot.getCodeId());
    }
}
