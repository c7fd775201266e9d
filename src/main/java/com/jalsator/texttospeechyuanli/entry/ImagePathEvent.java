/*
 * Carries one list of image-and-subtitle entries, stored by reference as given and returned
 * unchanged by its single getter.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

public class ImagePathEvent {

    private List<ImageAndSubtitleEntry> imageAndSubtitleList;

    public ImagePathEvent(List<ImageAndSubtitleEntry> list) {
        imageAndSubtitleList = list;
    }

    public List<ImageAndSubtitleEntry> getImageAndSubtitleList() {
        return imageAndSubtitleList;
    }

}
