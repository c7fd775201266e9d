// Stand-in for DialogUI's BuildBean (com.dou361.dialogui.bean): a built dialog waiting to be shown.
package com.dou361.dialogui.bean;

import android.app.Dialog;

import com.dou361.dialogui.listener.DialogUIListener;

public class BuildBean {

    private final Dialog dialog;

    public BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    public BuildBean setListener(DialogUIListener listener) {
        // Only a cancel reaches the listener here; onPositive is never called.
        dialog.setOnCancelListener(d -> listener.onNegative());
        return this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
