/*
 * Immutable: the path is fixed at construction and passed on as given, null included.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * Hands a chosen video's path to the next screen.
 */
public class FilePathEvent {

    private final String path;

    public FilePathEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
