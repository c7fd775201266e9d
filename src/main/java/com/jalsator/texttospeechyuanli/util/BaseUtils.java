/*
 * Keeps a weak reference to the context passed to init and hands back that context's application
 * context. init must run before getContext, otherwise getContext throws IllegalArgumentException.
 */
package com.jalsator.texttospeechyuanli.util;

import android.content.Context;

import java.lang.ref.WeakReference;

public class BaseUtils {

    private static final String ERROR_INIT = "Initialize BaseUtils with invoke init()";
    private static WeakReference<Context> mWeakReferenceContext;

    public static void init(Context context) {
        mWeakReferenceContext = new WeakReference<>(context);
    }

    public static Context getContext() {

        if (mWeakReferenceContext == null) {
            throw new IllegalArgumentException(ERROR_INIT);
        }
        return mWeakReferenceContext.get().getApplicationContext();
    }
}
