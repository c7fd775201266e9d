/*
 * Describes a payment request for a video, built through one of three constructors that each fill
 * a different subset of title, video path, video type and dub character count; fields a
 * constructor does not set keep null or 0.
 */
package com.jalsator.texttospeechyuanli.entry;

public class PayEvent {
    // 收费视频类型 图文成片
    public static final int IMAGE_TO_VIDEO = 1;
    // 收费视频类型 视频编辑
    public static final int VIDEO_EDIT = 2;
    /**
     * 支付标题
     */
    private String title;
    /**
     * 视频类型 1、图文成片 2、视频剪辑
     */
    private int videoType;
    /**
     * 配音字数
     */
    private int dubCharNum;
    /**
     * 视频路径
     */
    private String videoPath;

    /**
     * Leaves videoType 0, which matches neither IMAGE_TO_VIDEO nor VIDEO_EDIT, and leaves
     * dubCharNum 0.
     */
    public PayEvent(String title, String path) {
        this.title = title;
        videoPath = path;
    }

    /**
     * The overload is chosen by the second argument's type: a String path picks this one, while an
     * int picks the next, which leaves videoPath null.
     */
    public PayEvent(String title, String videoPath, int videoType) {
        this.title = title;
        this.videoPath = videoPath;
        this.videoType = videoType;
    }

    public PayEvent(String title, int videoType, int dubCharNum) {
        this.title = title;
        this.videoType = videoType;
        this.dubCharNum = dubCharNum;
    }

    public int getDubCharNum() {
        return dubCharNum;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoType() {
        return videoType;
    }

    @Override
    public String toString() {
        return "PayEvent{" +
                ", title='" + title + '\'' +
                ", videoType=" + videoType +
                ", dubCharNum=" + dubCharNum +
                ", videoPath='" + videoPath + '\'' +
                '}';
    }
}
