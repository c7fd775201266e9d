/*
 * Bundles the inputs of a preview step. These are a title, a video path and subtitle list,
 * optional head and footer clip paths, a subtitle color and text size, or instead a video type and
 * a dub character count. Each of the three constructors fills a different subset, and skipped
 * fields stay null or 0, so a reader must know which constructor built the event.
 */
package com.jalsator.texttospeechyuanli.entry;

import VideoHandle.EpText;

import java.util.ArrayList;

public class PreviewEvent {
    private String videoPath;
    private String headVideoPath;
    private String footerVideoPath;
    private EpText.Color colorValue;
    private int textSize;
    private int videoType;
    private int dubCharNum;
    private String title;
    private ArrayList<SubtitleModel> subtitleList;

    /**
     * Title, main video and subtitles only; the head and footer paths and the color stay null, and
     * textSize, videoType and dubCharNum stay 0.
     */
    public PreviewEvent(String title, String videoPath, ArrayList<SubtitleModel> subtitleList) {
        this.title = title;
        this.videoPath = videoPath;
        this.subtitleList = subtitleList;
    }
    /**
     * Builds an event with no video: videoPath and subtitleList stay null, so their getters return
     * null.
     */
    public PreviewEvent(String title, int videoType,int dubCharNum) {
        this.title = title;
        this.videoType = videoType;
        this.dubCharNum = dubCharNum;
    }
    /**
     * In this argument order the head and footer paths come after videoPath and before the
     * subtitle list.
     */
    public PreviewEvent(String title, String videoPath, String headVideoPath, String footerVideoPath, ArrayList<SubtitleModel> subtitleList, EpText.Color colorValue, int textSize) {
        this.title = title;
        this.videoPath = videoPath;
        this.subtitleList = subtitleList;
        this.colorValue = colorValue;
        this.textSize = textSize;
        this.headVideoPath = headVideoPath;
        this.footerVideoPath = footerVideoPath;
    }

    public ArrayList<SubtitleModel> getSubtitleList() {
        return subtitleList;
    }

    public String getHeadVideoPath() {
        return headVideoPath;
    }

    public String getFooterVideoPath() {
        return footerVideoPath;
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

    public EpText.Color getColorValue() {
        return colorValue;
    }

    public int getTextSize() {
        return textSize;
    }
}
