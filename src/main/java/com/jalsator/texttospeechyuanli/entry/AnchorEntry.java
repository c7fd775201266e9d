/*
 * Holds either one voice or a named group of voices. The one-argument constructor sets only
 * voiceInfo; the three-argument one sets voiceId, tone and voiceInfoList. The fields that a
 * constructor leaves out stay null or 0.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

public class AnchorEntry {

    private String tone;

    private List<VoiceInfoResp> voiceInfoList;

    private int voiceId;

    private VoiceInfoResp voiceInfo;

    public AnchorEntry(VoiceInfoResp voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    public AnchorEntry(int voiceId, String tone, List<VoiceInfoResp> voiceInfoList) {
        this.tone = tone;
        this.voiceId = voiceId;
        this.voiceInfoList = voiceInfoList;
    }

    public VoiceInfoResp getVoiceInfo() {
        return voiceInfo;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public String getTone() {
        return tone;
    }

    /**
     * Returns the list passed in, not a copy, so changes to it show up here.
     */
    public List<VoiceInfoResp> getVoiceInfoList() {
        return voiceInfoList;
    }

    @Override
    public String toString() {
        return "AnchorEntry{" +
                "tone='" + tone + '\'' +
                ", voiceInfoList=" + voiceInfoList +
                ", voiceId=" + voiceId +
                ", voiceInfo=" + voiceInfo +
                '}';
    }
}
