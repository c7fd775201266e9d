/*
 * Builds and shows an AlertDialog with the given tips; Cancel only closes it, while OK closes it
 * and runs onConfirm on the main thread.
 */
package com.jalsator.texttospeechyuanli.util.utilcode.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks the user before the app does something outside itself.
 */
public class PermissionTool {

    /**
     * Shows tips with Cancel and OK; OK runs onConfirm.
     */
    public static void showTipsDialog(Activity activity, String tips, Runnable onConfirm) {
        new AlertDialog.Builder(activity)
                .setMessage(tips)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> onConfirm.run())
                .show();
    }
}
