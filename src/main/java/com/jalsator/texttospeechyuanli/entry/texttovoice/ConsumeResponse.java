/*
 * Plain holder for the text quota reply: app name, used count and remaining count. With no
 * annotations, Gson matches JSON keys to field names exactly, so the used count must arrive as
 * UsedNumber with a capital U.
 */
package com.jalsator.texttospeechyuanli.entry.texttovoice;

public class ConsumeResponse {
    private String appname;
    private int UsedNumber;
    private int notUsedNumber;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public int getUsedNumber() {
        return UsedNumber;
    }

    public void setUsedNumber(int usedNumber) {
        UsedNumber = usedNumber;
    }

    public int getNotUsedNumber() {
        return notUsedNumber;
    }

    public void setNotUsedNumber(int notUsedNumber) {
        this.notUsedNumber = notUsedNumber;
    }
}
