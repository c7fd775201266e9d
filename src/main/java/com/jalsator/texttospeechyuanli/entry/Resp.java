/*
 * Gson model of a reply whose values are all strings. code, status and number bind by field name,
 * while state and createState come from the capitalised keys "State" and "CreateState". Numeric
 * codes therefore have to be compared as text, and toString shows only the two state fields.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

public class Resp {

    private String code;
    private String status;
    private String number;

    @SerializedName("State")
    private String state;

    @SerializedName("CreateState")
    private String createState;

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getNumber() {
        return number;
    }

    public String getState() {
        return state;
    }

    public String getCreateState() {
        return createState;
    }

    @Override
    public String toString() {
        return "Resp{" +
                "state='" + state + '\'' +
                ", createState='" + createState + '\'' +
                '}';
    }
}
