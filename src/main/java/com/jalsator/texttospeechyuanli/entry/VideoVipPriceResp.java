/*
 * Gson model of a price reply: "apistate" and "Message" bind to strings, and the JSON array under
 * the key "Code" becomes a list of CodeBean. There are no setters, so the values come only from
 * deserialization.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoVipPriceResp {

    @SerializedName("apistate")
    private String apiState;
    @SerializedName("Message")
    private String message;
    @SerializedName("Code")
    private List<CodeBean> vipPriceList;

    public String getApiState() {
        return apiState;
    }

    public String getMessage() {
        return message;
    }

    public List<CodeBean> getVipPriceList() {
        return vipPriceList;
    }

}
