// Stand-in for hjq Toast (com.hjq.toast.ToastUtils): shows a short toast.
package com.hjq.toast;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
