/*
 * Wraps one phone number string. It is the element type of the list that PayRingEvent carries, and
 * its setter allows the number to change after construction.
 */
package com.jalsator.texttospeechyuanli.entry;

public class RingUser {
    private String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }

    public RingUser(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    public String toString() {
        return "RingUser{" +
                "phoneNum='" + phoneNum + '\'' +
                '}';
    }
}
