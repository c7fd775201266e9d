/*
 * An event with two separate shapes: one wraps a VoiceInfoResp, and the other carries speaker,
 * parameter and speaker image strings. Each constructor fills only its own fields, so for any
 * instance the getters of the other shape return null.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.jalsator.texttospeechyuanli.constant.Event;

public class SpeechInfoEvent extends Event {
    private VoiceInfoResp voiceInfoResp;
    private String speaker;
    private String parameter;
    private String speakerImg;

    public SpeechInfoEvent(VoiceInfoResp voiceInfoResp) {
        this.voiceInfoResp = voiceInfoResp;
    }

    public SpeechInfoEvent(String speaker, String parameter, String speakerImg) {
        this.speaker = speaker;
        this.parameter = parameter;
        this.speakerImg = speakerImg;
    }

    public VoiceInfoResp getVoiceInfoResp() {
        return voiceInfoResp;
    }

    public String getSpeakerImg() {
        return speakerImg;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getParameter() {
        return parameter;
    }
}
