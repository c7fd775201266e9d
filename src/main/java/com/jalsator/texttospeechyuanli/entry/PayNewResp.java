/*
 * Holds a payment reply that Gson maps from JSON: an int code, a message, a body string and a
 * prepay id. The fields have getters only, so Gson's reflective mapping fills them.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

public class PayNewResp {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("body")
    private String body;
    /**
     * The only key unlike its field name; a missing key leaves prepayId null, while a missing code
     * leaves 0.
     */
    @SerializedName("prepay_id")
    private String prepayId;

    public int getCode() {
        return code;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getMsg() {
        return msg;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "PayNewResp{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", body='" + body + '\'' +
                ", prepayId='" + prepayId + '\'' +
                '}';
    }
}
