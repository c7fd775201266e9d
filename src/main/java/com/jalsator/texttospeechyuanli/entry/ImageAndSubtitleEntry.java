/*
 * Holds an image path together with subtitle text, a subtitle flag and crop settings.
 */
package com.jalsator.texttospeechyuanli.entry;

public class ImageAndSubtitleEntry {

    private String imgPath;
    private String subStr;
    private boolean isSubtitle;
    private boolean crop;
    private String cropImgPath;

    /**
     * Only imgPath is set here; the other fields start as null or false.
     */
    public ImageAndSubtitleEntry(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isCrop() {
        return crop;
    }

    public String getCropImgPath() {
        return cropImgPath;
    }

    public boolean isSubtitle() {
        return isSubtitle;
    }


    public String getImgPath() {
        return imgPath;
    }

    /**
     * Prints imgPath, subStr and isSubtitle, but not the crop fields.
     */
    @Override
    public String toString() {
        return "ImageAndSubtitleEntry{" +
                "imgPath='" + imgPath + '\'' +
                ", subStr='" + subStr + '\'' +
                ", isSubtitle=" + isSubtitle +
                '}';
    }
}
