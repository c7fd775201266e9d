/*
 * Event object carrying two video paths, one for the head and one for the foot, fixed at
 * construction since no setters exist.
 */
package com.jalsator.texttospeechyuanli.entry;

public class HeadFooterEvent {
    private String headVideoPath;
    private String footVideoPath;

    public String getHeadVideoPath() {
        return headVideoPath;
    }

    public String getFootVideoPath() {
        return footVideoPath;
    }

    public HeadFooterEvent(String headVideoPath, String footVideoPath) {
        this.headVideoPath = headVideoPath;
        this.footVideoPath = footVideoPath;
    }
}
