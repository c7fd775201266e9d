/*
 * Pairs a ring file path with the list of RingUser entries it belongs to. Both fields are set once
 * in the constructor and only read afterwards. The constructor takes the list first and the path
 * second.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.ArrayList;

public class PayRingEvent {
    private String ringPath;
    private ArrayList<RingUser> ringUserList;

    public PayRingEvent(ArrayList<RingUser> ringUserList, String ringPath) {
        this.ringPath = ringPath;
        this.ringUserList = ringUserList;
    }

    public ArrayList<RingUser> getRingUserList() {
        return ringUserList;
    }

    public String getRingPath() {
        return ringPath;
    }

    @Override
    public String toString() {
        return "PayRingEvent{" +
                "ringUserList=" + ringUserList +
                ", ringPath='" + ringPath + '\'' +
                '}';
    }
}
