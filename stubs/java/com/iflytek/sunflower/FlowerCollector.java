// Stand-in for iFlytek's FlowerCollector analytics (com.iflytek.sunflower.FlowerCollector): collects nothing and sends nothing.
package com.iflytek.sunflower;

import android.content.Context;

public final class FlowerCollector {

    private FlowerCollector() {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
