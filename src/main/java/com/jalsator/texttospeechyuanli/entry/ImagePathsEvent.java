/*
 * Passes the list reference as given, so the receiver sees the same list object and any later
 * change made to it.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

/**
 * Hands the chosen pictures (with their subtitles) to the picture-to-video editor.
 */
public class ImagePathsEvent {

    private final List<ImageAndSubtitleEntry> imageAndSubtitleList;

    public ImagePathsEvent(List<ImageAndSubtitleEntry> imageAndSubtitleList) {
        this.imageAndSubtitleList = imageAndSubtitleList;
    }

    public List<ImageAndSubtitleEntry> getImageAndSubtitleList() {
        return imageAndSubtitleList;
    }
}
