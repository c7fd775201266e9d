/*
 * Shows a modal loading dialog with a message line. The dialog is kept in the static sDialog, and
 * its message TextView is kept in the static tvMessage, so setTitleMessage can update whichever
 * dialog was built last. The key listener consumes every key. stopLoading dismisses the dialog and
 * clears both statics.
 */
package com.jalsator.texttospeechyuanli.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsator.texttospeechyuanli.R;

import java.lang.ref.WeakReference;

public class DialogUtils extends Dialog implements DialogInterface.OnCancelListener {

    private static volatile DialogUtils sDialog;

    private WeakReference<Context> mContext;

    /**
     * Static, and overwritten by each new dialog's init, so it points at the most recently built
     * dialog's text view. It is null after stopLoading.
     */
    private static TextView tvMessage;

    public DialogUtils(Context context, String message) {
        super(context, R.style.CustomProgressDialog);
        mContext = new WeakReference<>(null);
        init(context, message);
    }

    private void init(Context context, String messages) {
        if (mContext.get() == null) {
            mContext = new WeakReference<>(context);
            View view = LayoutInflater.from(mContext.get()).inflate(R.layout.dialog, null);

            tvMessage = view.findViewById(R.id.tv_message);

            // A null message keeps whatever text the layout defines.
            if (null != messages) {
                tvMessage.setText(messages);
            }

            addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            setCancelable(false);
            setCanceledOnTouchOutside(false);

            // Consuming every key means the back key never cancels the dialog, even though
            // showLoading sets it cancelable.
            setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;// 拦截后退、搜索、菜单事件
                }
            });

            setOnCancelListener(this);

        }
    }

    /**
     * Does nothing when no dialog has been built or after stopLoading has cleared the view.
     */
    public static synchronized void setTitleMessage(String messages) {
        if (null != tvMessage) {
            tvMessage.setText(messages);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    public static synchronized void showLoading(Context context) {
        // The default message is "loading...", and the next overload makes the dialog cancelable.
        showLoading(context, "loading...");
    }

    public static synchronized void showLoading(Context context, String messages) {
        showLoading(context, messages, true);
    }

    public static synchronized void showLoading(Context context, String messages, boolean isCancel) {

        // The previous dialog is dismissed before the context check, so a call with a non-Activity
        // context still removes it.
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }

        // Only an Activity can host the dialog, and the cast below depends on this check.
        if (!(context instanceof Activity)) {
            return;
        }

        sDialog = new DialogUtils(context, messages);
        sDialog.setCancelable(isCancel);

        // The dialog is not shown when the activity is finishing.
        if (null != sDialog && !sDialog.isShowing() && !((Activity) context).isFinishing()) {
            sDialog.show();
        }
    }


    public static synchronized void stopLoading() {

        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }

        // Clearing the view makes later setTitleMessage calls do nothing until the next
        // showLoading.
        if (null != tvMessage) {
            tvMessage = null;
        }

        sDialog = null;

    }

}
