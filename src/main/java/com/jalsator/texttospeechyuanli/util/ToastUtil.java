/*
 * Posts each toast to a Handler on the main looper, so worker threads can call it; the toast
 * appears after the current main-thread work, not during the call.
 */
package com.jalsator.texttospeechyuanli.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whatever thread asks (network callbacks call it too).
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void makeText(Context context, String text) {
        MAIN.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public static void makeText(Context context, int resId) {
        // resId must name a string resource; the text is looked up on the calling thread before
        // posting.
        makeText(context, context.getString(resId));
    }
}
