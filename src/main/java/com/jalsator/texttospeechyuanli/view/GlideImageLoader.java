/*
 * The banner library calls displayImage for each page; Glide picks how to load from the path's
 * type and ties the request to the context's lifecycle.
 */
package com.jalsator.texttospeechyuanli.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner image (a URL or a drawable resource id) with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
