/*
 * Keeps an anchor's catalogue fields, which have getters only, beside the dubbing settings that
 * screens change through setters. Being Serializable, the whole object, chosen settings included,
 * can be written out and read back in one piece.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.io.Serializable;

/**
 * One AI anchor (voice) from app/anchor.anchorlist. type 1 is a Volcano voice and type 2 a Microsoft voice; code is
 * the engine's voice name. voice (role), style_name (emotion), speed, volumes and background music are the dubbing
 * settings the screens put on it before synthesis; they are saved with the work as part of its JSON.
 */
public class Anchor implements Serializable {

    private String code;
    private String name;
    private String englishname;
    private String sex;
    private int type;
    private String classify;
    private String introduce;
    private String englishintroduce;
    private String language;
    private String englishlanguage;
    /**
     * These are counts only; the role and emotion lists themselves are held by AnchorDetails.
     */
    private int rolecount;
    private int emotioncount;
    /**
     * Empty means the anchor's own default role and emotion.
     */
    private String voice;
    /**
     * Emotion code, named with an underscore; setDefaultStyle empties it the same way
     * setDefaultVoice empties voice.
     */
    private String style_name;
    /**
     * 0-100, 50 is the normal speed and volume.
     */
    private int speed = 50;
    /**
     * Both volumes start at the same midpoint as speed, so an Anchor made with the no-argument
     * constructor begins at 50 for all three.
     */
    private int anchorVolume = 50;
    private int musicVolume = 50;
    /**
     * haveBackMusic, backMusicUrl and backName are set separately; changing one leaves the other
     * two as they were.
     */
    private boolean haveBackMusic;
    private String backMusicUrl;
    /**
     * backName has a setter but no getter in this class.
     */
    private String backName;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getEnglishname() {
        return englishname;
    }

    public String getSex() {
        return sex;
    }

    public int getType() {
        return type;
    }

    public String getClassify() {
        return classify;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getEnglishintroduce() {
        return englishintroduce;
    }

    public String getLanguage() {
        return language;
    }

    public String getEnglishlanguage() {
        return englishlanguage;
    }

    public int getRolecount() {
        return rolecount;
    }

    public int getEmotioncount() {
        return emotioncount;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * Empty, not null, is the value that stands for the anchor's own role.
     */
    public void setDefaultVoice() {
        voice = "";
    }

    public String getStyle_name() {
        return style_name;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    /**
     * Empty, not null, stands for the default emotion.
     */
    public void setDefaultStyle() {
        style_name = "";
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * No range check: values outside 0-100 are stored as given, and the same holds for both volume
     * setters.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getAnchorVolume() {
        return anchorVolume;
    }

    public void setAnchorVolume(int anchorVolume) {
        this.anchorVolume = anchorVolume;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }

    public boolean isHaveBackMusic() {
        return haveBackMusic;
    }

    public void setHaveBackMusic(boolean haveBackMusic) {
        this.haveBackMusic = haveBackMusic;
    }

    public String getBackMusicUrl() {
        return backMusicUrl;
    }

    public void setBackMusicUrl(String backMusicUrl) {
        this.backMusicUrl = backMusicUrl;
    }

    public void setBackName(String backName) {
        this.backName = backName;
    }
}
