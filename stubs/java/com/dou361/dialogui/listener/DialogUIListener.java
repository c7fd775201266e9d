// Stand-in for DialogUI's DialogUIListener (com.dou361.dialogui.listener): onNegative is called when the dialog is cancelled.
package com.dou361.dialogui.listener;

public abstract class DialogUIListener {

    public abstract void onPositive();

    public abstract void onNegative();
}
