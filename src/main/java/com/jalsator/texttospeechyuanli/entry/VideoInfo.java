/*
 * Keeps a video's width, height and path together with a path for a scaled copy, a path for a copy
 * with a black background added, and the scaled width and height. Every field has a setter, so one
 * instance can be updated step by step as each derived file is produced.
 */
package com.jalsator.texttospeechyuanli.entry;

public class VideoInfo {
    private int width;
    private int height;
    private String videoPath;
    private String scalePath;
    private String addBlackBgPath;
    private int scaleWidth;
    private int scaleHeight;

    /**
     * Sets only the original size and path; scalePath and addBlackBgPath stay null and the scaled
     * dimensions stay 0 until set.
     */
    public VideoInfo(int width, int height, String videoPath) {
        this.width = width;
        this.height = height;
        this.videoPath = videoPath;
    }

    /**
     * Takes both derived paths as well, but scaleWidth and scaleHeight still start at 0; only
     * their setters fill them.
     */
    public VideoInfo(int width, int height, String videoPath, String scalePath, String addBlackBgPath) {
        this.width = width;
        this.height = height;
        this.videoPath = videoPath;
        this.scalePath = scalePath;
        this.addBlackBgPath = addBlackBgPath;
    }

    public int getScaleWidth() {
        return scaleWidth;
    }

    public int getScaleHeight() {
        return scaleHeight;
    }

    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public void setScaleHeight(int scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setScalePath(String scalePath) {
        this.scalePath = scalePath;
    }

    public void setAddBlackBgPath(String addBlackBgPath) {
        this.addBlackBgPath = addBlackBgPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getScalePath() {
        return scalePath;
    }

    public String getAddBlackBgPath() {
        return addBlackBgPath;
    }

    /**
     * Omits scaleWidth and scaleHeight from the output.
     */
    @Override
    public String toString() {
        return "VideoInfo{" +
                "width=" + width +
                ", height=" + height +
                ", videoPath='" + videoPath + '\'' +
                ", scalePath='" + scalePath + '\'' +
                ", addBlackBgPath='" + addBlackBgPath + '\'' +
                '}';
    }
}
