/*
 * Converts dp to pixels, rounded to nearest: 10 dp at density 2.75 is 27.5, plus 0.5, which gives
 * 28 px.
 */
package com.jalsator.texttospeechyuanli.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to whole pixels on this screen.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
