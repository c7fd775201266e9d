/*
 * Immutable pair of strings set once in the constructor; nothing checks them for null or empty.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * An audio case shown on the home page: its title and the kind of text it covers.
 */
public class AudioCaseEntry {

    private final String title;
    private final String type;

    public AudioCaseEntry(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
