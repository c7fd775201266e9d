/*
 * Read-only: the text and both colours are strings in whatever format the data gives, and they
 * stay null when absent.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * A text style: sample text and its colours.
 */
public class StyleEntry {

    private String text;
    private String textColor;
    private String bgColor;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBgColor() {
        return bgColor;
    }
}
