// Stand-in for DialogUI (com.dou361.dialogui.DialogUIUtils): loading dialogs and dialogs around a given view.
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dou361.dialogui.bean.BuildBean;

public final class DialogUIUtils {

    private DialogUIUtils() {
    }

    public static BuildBean showLoading(Context context, CharSequence msg, boolean isVertical, boolean cancelable,
                                        boolean outsideTouchable, boolean isWhiteBg) {
        // The loading box is built in code, with padding in raw pixels and a flat background
        // colour, where DialogUI inflates its own loading layouts.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(isVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 36, 48, 36);
        layout.setBackgroundColor(isWhiteBg ? Color.WHITE : 0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(isWhiteBg ? Color.DKGRAY : Color.WHITE);
        text.setPadding(16, 16, 16, 0);
        layout.addView(text);
        return showCustomAlert(context, layout, Gravity.CENTER, cancelable, outsideTouchable);
    }

    public static BuildBean showCustomAlert(Context context, View contentView) {
        return showCustomAlert(context, contentView, Gravity.CENTER);
    }

    public static BuildBean showCustomAlert(Context context, View contentView, int gravity) {
        return showCustomAlert(context, contentView, gravity, true, true);
    }

    public static BuildBean showCustomAlert(Context context, View contentView, int gravity, boolean cancelable,
                                            boolean outsideTouchable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        if (gravity == Gravity.BOTTOM) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return new BuildBean(dialog);
    }

    public static BuildBean showCustomBottomAlert(Context context, View contentView) {
        return showCustomAlert(context, contentView, Gravity.BOTTOM);
    }
}
