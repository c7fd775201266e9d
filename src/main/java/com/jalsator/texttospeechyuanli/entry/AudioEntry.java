/*
 * Serializable entry for one audio item. It mixes background-music fields filled from JSON keys
 * such as BackMusicURL with plain public fields for a local media file, plus play status and
 * download flags that callers set. Identity rests on id alone: equals and hashCode ignore every
 * other field. Entries with the same id are equal and collapse to one in a HashSet, including two
 * whose id was never set and so is 0.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AudioEntry implements Serializable {


    /**
     * Fixed, so Java serialization accepts stored objects after compatible field changes instead
     * of failing on a computed UID mismatch.
     */
    private static final long serialVersionUID = 2178420052691000209L;
    /**
     * id :
     * backMusicName :
     * backMusicId : 3
     */
    @SerializedName("BackMusicURL")
    private String backMusicURL;
    @SerializedName("BackMusicName")
    private String backMusicName;
    @SerializedName("BackMusicID")
    private int backMusicId;
    @SerializedName("BackMusicClass")
    private String backMusicClass;

    public long id;

    public String title;

    public String album;

    public String artist;

    public String fileName;

    public int duration;

    public String size;

    public String fileUrl;

    public String year;

    public String mime;

    private int playStatus;

    private boolean isDownLoad;

    private String EnglishClass;

    public String getEnglishClass() {
        return EnglishClass;
    }

    public void setEnglishClass(String englishClass) {
        EnglishClass = englishClass;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setDownLoad(boolean downLoad) {
        isDownLoad = downLoad;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setBackMusicId(int backMusicId) {
        this.backMusicId = backMusicId;
    }

    public int getBackMusicId() {
        return backMusicId;
    }

    public String getBackMusicUrl() {
        return backMusicURL;
    }

    public String getBackMusicName() {
        return backMusicName;
    }

    public String getBackMusicClass() {
        return backMusicClass;
    }

    @Override
    public int hashCode() {
        // Boxes id to use Long.hashCode, which folds the high and low 32 bits together: id 5 gives
        // 5, and id 2^32 + 5 gives 1 ^ 5 = 4.
        Long num = id;
        return num.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // instanceof is false for other types, so an object of a different class with the same id
        // is never equal.
        return obj instanceof AudioEntry && ((AudioEntry) obj).id == id;
    }

    @Override
    public String toString() {
        return "AudioEntry{" +
                "backMusicURL='" + backMusicURL + '\'' +
                ", backMusicName='" + backMusicName + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    private String NewBackMusicURL;

    public String getNewBackMusicURL() {
        return NewBackMusicURL;
    }

    public void setNewBackMusicURL(String newBackMusicURL) {
        NewBackMusicURL = newBackMusicURL;
    }
}
