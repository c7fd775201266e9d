/*
 * Read-only pair of name and type strings; both stay null until filled.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * A text category: its name and type.
 */
public class TextTypeEntry {

    private String textName;
    private String type;

    public String getTextName() {
        return textName;
    }

    public String getType() {
        return type;
    }
}
