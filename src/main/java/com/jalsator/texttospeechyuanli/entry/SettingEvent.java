/*
 * Carries one audio setting: a music URL and name, a duration, a file URL, a title, a speaker and
 * a character count, plus an optional local audio path and text content. It extends Event and
 * implements Serializable, and every field is a String or an int. Three constructors fill
 * decreasing subsets, and the setters let a caller start from the empty constructor and fill
 * fields one at a time.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.jalsator.texttospeechyuanli.constant.Event;

import java.io.Serializable;

public class SettingEvent extends Event implements Serializable {
    private String musicUrl;
    private String musicName;
    private int duration;
    private String fileUrl;
    private String title;
    private String speaker;
    private int charNum;
    private String audioPath;
    private String content;

    /**
     * Leaves every String null and both ints 0; use it together with the setters.
     */
    public SettingEvent() {

    }

    /**
     * The only constructor that sets audioPath, which comes first in the list, ahead of musicUrl.
     */
    public SettingEvent(String audioPath, String musicUrl, String musicName, int duration, String fileUrl, String title, String speaker, int charNum, String content) {
        this.audioPath = audioPath;
        this.musicUrl = musicUrl;
        this.fileUrl = fileUrl;
        this.musicName = musicName;
        this.title = title;
        this.speaker = speaker;
        this.charNum = charNum;
        this.duration = duration;
        this.content = content;
    }

    /**
     * Same as the full constructor without audioPath, which stays null until setAudioPath is
     * called.
     */
    public SettingEvent(String musicUrl, String musicName, int duration, String fileUrl, String title, String speaker, int charNum, String content) {
        this.musicUrl = musicUrl;
        this.fileUrl = fileUrl;
        this.musicName = musicName;
        this.title = title;
        this.speaker = speaker;
        this.charNum = charNum;
        this.duration = duration;
        this.content = content;
    }

    /**
     * Leaves both audioPath and content null, so code that reads getContent on such an event must
     * handle null.
     */
    public SettingEvent(String musicUrl, String musicName, int duration, String fileUrl, String title, String speaker, int charNum) {
        this.musicUrl = musicUrl;
        this.fileUrl = fileUrl;
        this.musicName = musicName;
        this.title = title;
        this.speaker = speaker;
        this.charNum = charNum;
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    public int getDuration() {
        return duration;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getSpeaker() {
        return speaker;
    }

    public int getCharNum() {
        return charNum;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getTitle() {
        return title;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setCharNum(int charNum) {
        this.charNum = charNum;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
