/*
 * Immutable: the message is set once in the constructor and read back unchanged.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * A message for the main screen (e.g. which screen sent it).
 */
public class MainEvent {

    private final String msg;

    public MainEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
