/*
 * Holds either a type name or a MediaManager, depending on which constructor ran; the other field
 * stays null, and toString prints only mediaManager.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.jalsator.texttospeechyuanli.media.MediaManager;

public class WorkEntry {

    private MediaManager mediaManager;
    private String typeName;

    public WorkEntry(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Used alone, this leaves typeName null, so getTypeName returns null.
     */
    public WorkEntry(MediaManager mediaManager) {
        this.mediaManager = mediaManager;
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }

    @Override
    public String toString() {
        return "WorkEntry{" +
                "mediaManager=" + mediaManager +
                '}';
    }
}
