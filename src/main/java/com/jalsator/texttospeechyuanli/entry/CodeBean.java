/*
 * Gson target for a single record of a timer, two prices, an id and two datetimes, each bound to
 * an explicit JSON key.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

public class CodeBean {

    @SerializedName("Timer")
    private String timer;
    /**
     * Prices and datetimes are all kept as String, so callers must parse them before doing
     * arithmetic or comparing dates.
     */
    @SerializedName("RE_Price")
    private String rePrice;
    @SerializedName("Price")
    private String price;
    @SerializedName("SVIP_ID")
    private String svipId;
    @SerializedName("Cre_Datetime")
    private String creDatetime;
    @SerializedName("Due_Datetime")
    private String dueDatetime;

    public String getRePrice() {
        return rePrice;
    }

    public String getSvipId() {
        return svipId;
    }

    public String getCreDatetime() {
        return creDatetime;
    }

    public String getDueDatetime() {
        return dueDatetime;
    }

    public String getTimer() {
        return timer;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Prints every field except rePrice; it is built by plain concatenation, so null fields print
     * as null.
     */
    @Override
    public String toString() {
        return "CodeBean{" +
                "timer='" + timer + '\'' +
                ", price='" + price + '\'' +
                ", svipId='" + svipId + '\'' +
                ", creDatetime='" + creDatetime + '\'' +
                ", dueDatetime='" + dueDatetime + '\'' +
                '}';
    }
}
