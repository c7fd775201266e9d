/*
 * Builder collects the content view, owning activity, gravity and size and touch flags, and build
 * hands them to the private constructor, which also runs the optional listener on the content
 * view. show dims the activity's window to the given alpha and places the popup on its decor view;
 * the dismiss listener set in the constructor restores alpha 1, so every way of closing undims the
 * screen. The activity must be set before show, since both dimming and placing read its window.
 */
package com.jalsator.texttospeechyuanli.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup over an activity that dims the activity while it shows; made with builder().
 */
public class MyCustomPopupWindow extends PopupWindow {

    private final Activity activity;
    private final int gravity;

    private MyCustomPopupWindow(Builder builder) {
        // Each size flag picks WRAP_CONTENT when true and MATCH_PARENT when false; both default to
        // false, so an unconfigured popup fills the screen. isFocus, true by default, makes the
        // popup focusable.
        super(builder.contentView, builder.isWrapWidth ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                builder.isWrapHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, builder.isFocus);
        activity = builder.activity;
        gravity = builder.gravity;
        // When true, the default, a tap outside the popup dismisses it.
        setOutsideTouchable(builder.isOutsideTouch);
        // Dismissal restores full opacity however it happens.
        setOnDismissListener(() -> setBackgroundAlpha(1f));
        if (builder.listener != null) {
            // Runs once while building, so the listener binds the content views before the popup
            // is first shown.
            builder.listener.initPopupView(builder.contentView);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static View inflateView(Activity activity, int layoutId) {
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /**
     * Shows the popup with the activity dimmed to bgAlpha (1 = not dimmed).
     */
    public void show(float bgAlpha) {
        setBackgroundAlpha(bgAlpha);
        // Offsets 0,0 place the popup by gravity alone; gravity is 0 when the builder never set
        // it.
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // alpha applies to the whole activity window: 0.5 shows it half transparent behind the
        // popup.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public interface CustomPopupWindowListener {
        void initPopupView(View contentView);
    }

    public static class Builder {
        private View contentView;
        private CustomPopupWindowListener listener;
        private Activity activity;
        private int gravity;
        private boolean isWrapWidth;
        private boolean isWrapHeight;
        /**
         * Defaults: focusable and closed by outside taps unless the builder turns them off.
         */
        private boolean isFocus = true;
        private boolean isOutsideTouch = true;

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder customListener(CustomPopupWindowListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder isWrapWidth(boolean isWrapWidth) {
            this.isWrapWidth = isWrapWidth;
            return this;
        }

        public Builder isWrapHeight(boolean isWrapHeight) {
            this.isWrapHeight = isWrapHeight;
            return this;
        }

        public Builder isFocus(boolean isFocus) {
            this.isFocus = isFocus;
            return this;
        }

        public Builder isOutsideTouch(boolean isOutsideTouch) {
            this.isOutsideTouch = isOutsideTouch;
            return this;
        }

        public MyCustomPopupWindow build() {
            return new MyCustomPopupWindow(this);
        }
    }
}
