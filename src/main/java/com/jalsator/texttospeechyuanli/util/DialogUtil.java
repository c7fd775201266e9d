/*
 * Shows a centered popup inflated from a given layout and dims the activity window to half opacity
 * while it is open. The window opacity is restored to full when the popup is dismissed. The layout
 * must contain views with the ids ok, cancel, clear_image and name_et. Both ok and cancel just
 * restore opacity and dismiss, and the clear icon empties the text field. The popup is returned so
 * the caller can act on it.
 */
package com.jalsator.texttospeechyuanli.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsator.texttospeechyuanli.MyApplication;
import com.jalsator.texttospeechyuanli.R;

public class DialogUtil {
    //设置窗口透明度
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        // The alpha applies to the whole activity window. 0.5 dims it, and 1 restores full
        // opacity.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static PopupWindow showPop(Activity activity, View rootView, int resId) {
        // Inflated with the application context rather than the activity.
        View popView = LayoutInflater.from(MyApplication.getContext()).inflate(resId, null);
        // 弹出popupWindow
        PopupWindow finalPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 弹出要改变透明度
        setBackgroundAlpha(activity, 0.5f);
        finalPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击PopWindow弹窗外边 弹窗消失
        finalPopupWindow.setFocusable(true);
        // Together with focusable, this lets a touch outside the popup dismiss it.
        finalPopupWindow.setOutsideTouchable(true);
        // Any dismissal, including an outside touch, resets the window to full opacity.
        finalPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DialogUtil.setBackgroundAlpha(activity, 1);
            }
        });
        // Replaces the BitmapDrawable set earlier, so the popup is shown with no background
        // drawable.
        finalPopupWindow.setBackgroundDrawable(null);
        finalPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // The views are looked up after showing. A layout lacking any of these ids makes the
        // matching setOnClickListener call throw.
        TextView okView = popView.findViewById(R.id.ok);
        TextView cancelView = popView.findViewById(R.id.cancel);
        ImageView clearImageView = popView.findViewById(R.id.clear_image);
        EditText nameEdit = popView.findViewById(R.id.name_et);

        // Restores the alpha directly, and dismissal then restores it again through the dismiss
        // listener.
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.setBackgroundAlpha(activity, 1);
                finalPopupWindow.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.setBackgroundAlpha(activity, 1);
                finalPopupWindow.dismiss();
            }
        });
        clearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the name field without closing the popup.
                nameEdit.setText(null);
            }
        });
        return finalPopupWindow;
    }
}
