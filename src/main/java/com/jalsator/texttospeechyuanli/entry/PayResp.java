/*
 * Models a payment reply that Gson fills field by field. The @SerializedName annotations map
 * capitalised or shortened JSON keys onto the Java fields, while code, msg, body, list and
 * prepay_id bind under their own names. There are no setters except setList, so every other value
 * comes only from deserialization. The nested ListBean holds one price-list row, and getList and
 * getPriceList both return the same list reference.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayResp {

    private int code;
    private String msg;
    private String body;

    /**
     * Bound from the JSON key "zy", not "result"; renaming the field keeps the mapping, but
     * changing the annotation value breaks it.
     */
    @SerializedName("zy")
    private String result; //返回状态

    /**
     * Amount and payment are doubles, so a JSON number such as 19.9 is held in binary floating
     * point; round them for display and avoid exact equality checks.
     */
    @SerializedName("Amount")
    private double amount; //返回总价格
    @SerializedName("Payment")
    private double payment; //返回支付金额

    @SerializedName("PayType")
    private String payType; //支付方式

    /**
     * Declared as int, so Gson expects a JSON number here; a non-numeric value makes parsing fail.
     */
    @SerializedName("state")
    private int state; //返回状态

    @SerializedName("TaskId")
    private String taskId;

    @SerializedName("OrderNo")
    private String orderNo;


    @SerializedName("OrderId")
    private int orderId;

    @SerializedName("CreDatetime")
    private String creDatetime;

    @SerializedName("merNo")
    private String merNo;

    @SerializedName("UserName")
    private String userName;

    @SerializedName("TaskName")
    private String taskName;

    @SerializedName("Duedatetime")
    private String duedatetime;

    private List<ListBean> list;

    /**
     * Not annotated, so it binds only to the JSON key "prepay_id" exactly as spelled; getPrepayid
     * exposes it under a different spelling.
     */
    private String prepay_id;


    public String getPrepayid() {
        return prepay_id;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getBody() {
        return body;
    }


    public List<ListBean> getList() {
        return list;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getResult() {
        return result;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getCreDatetime() {
        return creDatetime;
    }

    public String getDuedatetime() {
        return duedatetime;
    }

    public String getUserName() {
        return userName;
    }

    public double getPayment() {
        return payment;
    }

    public double getAmount() {
        return amount;
    }

    public String getPayType() {
        return payType;
    }

    public int getState() {
        return state;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * Prints only code, msg, body, orderNo, creDatetime, taskName and merNo; amounts, state and
     * the list do not appear in log output.
     */
    @Override
    public String toString() {
        return "PayResp{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", body='" + body + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", creDatetime='" + creDatetime + '\'' +
                ", taskName='" + taskName + '\'' +
                ", merNo='" + merNo + '\'' +
                '}';
    }

    /**
     * Returns the same field as getList with no copy, so callers share the parsed list and can
     * change it.
     */
    public List<ListBean> getPriceList() {
        return list;
    }

    /**
     * Stores the given reference as is, so later changes to the passed list show through both
     * getList and getPriceList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One price-list row. The word count and price stay strings as received, and id, state and
     * type stay 0 or null unless set.
     */
    public static class ListBean {

        private int id;

        private int state;

        private String wordnumber;
        private String price;

        private String type;

        /**
         * The only constructor; it builds a row from a word count and a price, leaving id and
         * state at 0 and type null.
         */
        public ListBean(String wordnumber, String price) {
            this.wordnumber = wordnumber;
            this.price = price;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWordnumber() {
            return wordnumber;
        }

        public void setWordnumber(String wordnumber) {
            this.wordnumber = wordnumber;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "id=" + id +
                    ", wordnumber='" + wordnumber + '\'' +
                    ", price='" + price + '\'' +
                    ", type='" + type + '\'' +
                    ", state=" + state +
                    '}';
        }
    }
}
