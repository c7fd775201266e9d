/*
 * Gives the two utility libraries the application at start, and stores it in a static field that
 * getContext and the database opener read. The database session is opened lazily and then shared.
 */
package com.jalsator.texttospeechyuanli;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.jalsator.texttospeechyuanli.greenDao.DaoMaster;
import com.jalsator.texttospeechyuanli.greenDao.DaoSession;
import com.jalsator.texttospeechyuanli.util.BaseUtils;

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
        // Set first, so getContext and getDaoSession work for anything started from onCreate
        // onward.
        mContext = this;
        Utils.init(this);
        BaseUtils.init(this);
    }

    public static Context getContext() {
        return mContext;
    }

    private static DaoSession daoSession;

    /**
     * The session of the app's database, opened on the first call.
     */
    public static synchronized DaoSession getDaoSession() {
        // synchronized makes this check and the assignment one step, so two first callers cannot
        // open the database twice.
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(mContext, "peiyinshi.db").getWritableDb()).newSession();
        }
        return daoSession;
    }
}
