/*
 * Gson target for the VIP status reply: apistate and Message are kept as strings, and the nested
 * Code object becomes a CodeBean. Prices and date-times stay as the raw strings the server sent,
 * with no parsing.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

/**
 * 响应对象
 */

public class WhetherVipResp {
    @SerializedName("apistate")
    private String apiState;
    @SerializedName("Message")
    private String message;
    /**
     * The Code object is stored under the name vipPrice; it stays null when the reply has no Code
     * key.
     */
    @SerializedName("Code")
    private CodeBean vipPrice;

    public String getApiState() {
        return apiState;
    }

    public String getMessage() {
        return message;
    }

    public CodeBean getVipPrice() {
        return vipPrice;
    }

    /**
     * Holds plan details from the Code object: Timer, Price, SVIP_ID and the creation and due
     * date-times, all as strings.
     */
    public static class CodeBean {
        @SerializedName("Timer")
        private String timer;
        @SerializedName("Price")//价格
        private String price;
        @SerializedName("SVIP_ID")//套餐ID
        private String svipId;
        @SerializedName("Cre_Datetime")
        private String creDatetime;
        @SerializedName("Due_Datetime")//到期时间
        private String dueDatetime;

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

    @Override
    public String toString() {
        // vipPrice is printed through CodeBean's toString, or as null when absent.
        return "WhetherVipResp{" +
                "apiState='" + apiState + '\'' +
                ", message='" + message + '\'' +
                ", vipPrice=" + vipPrice +
                '}';
    }
}
