/*
 * Immutable: the class name is fixed in the constructor and passed on unchanged.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * Tells the next screen which screen opened it.
 */
public class PageSkipEvent {

    private final String className;

    public PageSkipEvent(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
