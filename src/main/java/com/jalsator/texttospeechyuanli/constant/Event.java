/*
 * Holds one optional message string for EventBus subscribers; the no-argument form leaves it null.
 */
package com.jalsator.texttospeechyuanli.constant;

/**
 * Base of the EventBus events that carry a message (e.g. "login"); subclasses add their own fields.
 */
public class Event {

    private String msg;

    public Event() {
    }

    public Event(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
