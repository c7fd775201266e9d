/*
 * code stays 0 until filled, so it reads 200 only when the data says so.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * Answer of the balance deduction (userinfo/userInfoModel); its code is 200 when the amount was deducted.
 */
public class NewTtsResp {
    private int code;

    public int getCode() {
        return code;
    }
}
