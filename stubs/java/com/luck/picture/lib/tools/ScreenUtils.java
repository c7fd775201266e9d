// Stand-in for PictureSelector 2.x's ScreenUtils (com.luck.picture.lib.tools): screen size in pixels.
package com.luck.picture.lib.tools;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
