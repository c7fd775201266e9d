/*
 * Response item mapped by Gson. Each @SerializedName gives the exact, case-sensitive JSON key for
 * its field, so completeID is read from a lower-case key while the others use capitalized keys
 * such as CompleteName and Musictitle. Apart from the loading flag, fields have only getters, so
 * their values come only from parsing.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

public class AdInfoResp {

    /**
     * completeID : 280
     * completeName : 123
     * VoiceValues : 2.36
     * CompleteText : <p>字段IOSName值为ios，表示内容只在IOS的端里展示<br />
     * 这个是测试的</p>
     * CompleteClass : 基础广告
     * Musictitle : 广告声音
     */

    @SerializedName("completeID")
    private int completeID;
    @SerializedName("CompleteName")
    private String completeName;
    @SerializedName("BackMusicURL")
    private String backMusicURL;
    /**
     * Kept as text, so a value like 2.36 from the sample above stays the string "2.36" and must be
     * parsed by the caller before it can be used as a number.
     */
    @SerializedName("VoiceValues")
    private String voiceValues;
    @SerializedName("CompleteText")
    private String completeText;
    @SerializedName("CompleteClass")
    private String completeClass;
    @SerializedName("VoiceImages")
    private String voiceImages;
    @SerializedName("VoiceShort")
    private String voiceShort;
    @SerializedName("Musictitle")
    private String musicName;
    @SerializedName("Type")
    private String type;
    @SerializedName("Clicks")
    private int clicks;

    /**
     * Not annotated, so it matches only a JSON key literally named isLoading. Otherwise it starts
     * false and changes only through setLoading.
     */
    private boolean isLoading;

    public int getCompleteID() {
        return completeID;
    }

    public String getType() {
        return type;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getVoiceImages() {
        return voiceImages;
    }

    public String getVoiceShort() {
        return voiceShort;
    }

    public String getCompleteName() {
        return completeName;
    }

    public String getVoiceValues() {
        return voiceValues;
    }

    public String getCompleteText() {
        return completeText;
    }

    public int getClicks() {
        return clicks;
    }

    public String getCompleteClass() {
        return completeClass;
    }

    public String getBackMusicURL() {
        return backMusicURL;
    }

    /**
     * Leaves out type, clicks and the loading flag.
     */
    @Override
    public String toString() {
        return "AdInfoResp{" +
                "completeID=" + completeID +
                ", completeName='" + completeName + '\'' +
                ", backMusicURL='" + backMusicURL + '\'' +
                ", voiceValues='" + voiceValues + '\'' +
                ", completeText='" + completeText + '\'' +
                ", completeClass='" + completeClass + '\'' +
                ", voiceImages='" + voiceImages + '\'' +
                ", voiceShort='" + voiceShort + '\'' +
                ", musicName='" + musicName + '\'' +
                '}';
    }
}
