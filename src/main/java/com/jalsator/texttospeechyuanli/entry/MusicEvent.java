/*
 * Carries a chosen audio track's URL, name, duration, file URL and an add-audio type, fixed at
 * construction and read through getters.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.jalsator.texttospeechyuanli.constant.Event;

public class MusicEvent extends Event {

    private String musicUrl, musicName, fileUrl;
    private int id, duration;
    //添加音频的类型
    private final int videoAddAudioType;

    public int getDuration() {
        return duration;
    }


    /**
     * Duration sits between musicName and fileUrl; swapping any of the three String arguments
     * still compiles.
     */
    public MusicEvent(String musicUrl, String musicName, int duration, String fileUrl, int videoAddAudioType) {
        super();
        this.musicUrl = musicUrl;
        this.musicName = musicName;
        this.duration = duration;
        this.fileUrl = fileUrl;
        this.videoAddAudioType = videoAddAudioType;
    }

    public int getVideoAddAudioType() {
        return videoAddAudioType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }


    /**
     * id is never assigned in this class, so this returns 0 for any event built by the
     * constructor.
     */
    public int getId() {
        return id;
    }


    public String getMusicName() {
        return musicName;
    }
}
