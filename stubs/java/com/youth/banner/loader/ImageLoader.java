// Stand-in for youth Banner 1.4's ImageLoader (com.youth.banner.loader): puts one banner image into its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * This stub has no createImageView, unlike the library's ImageLoader.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
