/*
 * Holds the parameters of one speaking request: a code, role and emotion, int speed and volume
 * values, and the content to speak. The constructor sets all six together and each has a setter,
 * so one instance can be adjusted and reused. No range checks are made on speed or volume.
 */
package com.jalsator.texttospeechyuanli.entry;

public class RequestVoiceWorkBean {
    private String code;
    private String role;
    private String emotion;
    private int speedValue;
    private int volumeValue;
    private String speakContent;

    /**
     * Speed and volume are adjacent ints, so swapping them at a call site still compiles without
     * warning.
     */
    public RequestVoiceWorkBean(String code, String role, String emotion, int speedValue, int volumeValue, String speakContent) {
        this.code = code;
        this.role = role;
        this.emotion = emotion;
        this.speedValue = speedValue;
        this.volumeValue = volumeValue;
        this.speakContent = speakContent;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getEmotion() {
        return emotion;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public int getSpeedValue() {
        return speedValue;
    }

    public void setSpeedValue(int speedValue) {
        this.speedValue = speedValue;
    }

    public int getVolumeValue() {
        return volumeValue;
    }

    public void setVolumeValue(int volumeValue) {
        this.volumeValue = volumeValue;
    }

    public String getSpeakContent() {
        return speakContent;
    }

    public void setSpeakContent(String speakContent) {
        this.speakContent = speakContent;
    }

}
