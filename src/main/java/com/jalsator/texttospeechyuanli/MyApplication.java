package com.jalsator.texttospeechyuanli;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application: keeps the application context for the many callers that have none of their own.
 */
public class MyApplication extends Application {

    public static Context mContext;

    /**
     * True on the Huawei store build; this build is the general one.
     */
    public static boolean IS_HUA_WEI = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Utils.init(this);
    }

    public static Context getContext() {
        return mContext;
    }
}
