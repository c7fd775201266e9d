/*
 * Carries a dubbing payment request: speaker type, character count and text, and optionally a
 * title and target work id. There are no setters, so values stay as constructed. It is
 * Serializable with no serialVersionUID, so the id follows the class shape.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.io.Serializable;

/**
 * 描述：配音支付事件
 */
public class PayAudioEvent implements Serializable {
    /**
     * 支付标题
     */
    private String title;
    /**
     * 目标作品
     */
    private int targetWork;
    /**
     * 文本内容
     */
    private String content;
    /**
     * 配音人类型
     */
    private String speaker;
    /**
     * 字数
     */
    private int charNum;

    /**
     * Leaves title null and targetWork 0.
     */
    public PayAudioEvent(String speaker, int charNum, String content) {
        this.content = content;
        this.speaker = speaker;
        this.charNum = charNum;
    }

    /**
     * Argument order differs from the shorter constructor: speaker, charNum and content come last
     * here.
     */
    public PayAudioEvent(String title, int targetWork, String speaker, int charNum, String content) {
        this.title = title;
        this.content = content;
        this.targetWork = targetWork;
        this.speaker = speaker;
        this.charNum = charNum;
    }

    public String getContent() {
        return content;
    }

    public String getSpeaker() {
        return speaker;
    }

    public int getCharNum() {
        return charNum;
    }

    public String getTitle() {
        return title;
    }

    public int getTargetWork() {
        return targetWork;
    }
}
