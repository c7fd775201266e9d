/*
 * Plain bean that MyVoiceEntityDao reads and writes column by column; because it is Serializable,
 * a whole record can be put in an Intent or Bundle.
 */
package com.jalsator.texttospeechyuanli.greenDao;

import java.io.Serializable;

/**
 * A saved voice-over (table MY_VOICE_ENTITY, see MyVoiceEntityDao). type 1: the audio is at audioPath;
 * type 2: the engine made an id (audioId) that is fetched later. anchor holds the anchor as JSON; isHandler
 * tells that the audio is finished (background music mixed in).
 */
public class MyVoiceEntity implements Serializable {

    /**
     * Null until the record is inserted; the insert then sets it to the new row id.
     */
    private Long id;
    /**
     * Stored as plain text; parsing the JSON is left to callers.
     */
    private String anchor;
    private String audioId;
    private String audioPath;
    private String date;
    private String edText;
    private String text;
    /**
     * Kept as 0 or 1 in a NOT NULL column, so a new bean is saved as false.
     */
    private boolean isHandler;
    /**
     * Also NOT NULL; a bean whose type was never set is saved as 0, which is neither of the two
     * types.
     */
    private int type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEdText() {
        return edText;
    }

    public void setEdText(String edText) {
        this.edText = edText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getIsHandler() {
        return isHandler;
    }

    public void setIsHandler(boolean isHandler) {
        this.isHandler = isHandler;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
