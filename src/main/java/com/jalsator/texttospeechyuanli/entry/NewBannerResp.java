/*
 * Read-only banner fields: imgurl is the picture, and toapp and url name the target; all stay null
 * when absent.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * A banner: its image, and the app or web page it opens.
 */
public class NewBannerResp {

    private String imgurl;
    private String toapp;
    private String url;

    public String getImgurl() {
        return imgurl;
    }

    public String getToapp() {
        return toapp;
    }

    public String getUrl() {
        return url;
    }
}
