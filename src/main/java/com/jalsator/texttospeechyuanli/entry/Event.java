/*
 * Event object built through one of four constructors, each filling a different subset of fields:
 * a list of LoginResp, a message, a message with a type, or a result code with an Intent.
 */
package com.jalsator.texttospeechyuanli.entry;

import android.content.Intent;

import java.util.List;

public class Event {
    private int resultCode;
    private Intent data;
    private String msg;
    private int type;
    private List<LoginResp> feedbackContentResp;

    /**
     * Fields a constructor does not set keep their defaults: null for references, 0 for resultCode
     * and type.
     */
    public Event(List<LoginResp> feedbackContentResp) {
        this.feedbackContentResp = feedbackContentResp;
    }

    public Event(String msg) {
        this.msg = msg;
    }

    public Event(String msg,int type) {
        this.msg = msg;
        this.type = type;
    }

    public Event(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public List<LoginResp> getFeedbackContentResp() {
        return feedbackContentResp;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
