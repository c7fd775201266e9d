/*
 * Gson model of a reply carrying status, return message, task id, expenses, remaining and send
 * time, mapped from lower-case keys such as returnmsg, taskid and sendtime. Every field is a
 * String, including expenses and remaining, so any arithmetic needs explicit parsing first. There
 * are no setters, values arrive only through deserialization, and toString prints all six.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

public class SendSmsResp {

    @SerializedName("status")
    private  String status;
    @SerializedName("returnmsg")
    private  String returnMsg;
    @SerializedName("taskid")
    private  String taskId;
    @SerializedName("expenses")
    private  String expenses;
    @SerializedName("remaining")
    private  String remaining;
    @SerializedName("sendtime")
    private  String sendTime;

    public String getStatus() {
        return status;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getExpenses() {
        return expenses;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getSendTime() {
        return sendTime;
    }

    @Override
    public String toString() {
        return "SendSmsResp{" +
                "status='" + status + '\'' +
                ", returnMsg='" + returnMsg + '\'' +
                ", taskId='" + taskId + '\'' +
                ", expenses='" + expenses + '\'' +
                ", remaining='" + remaining + '\'' +
                ", sendTime='" + sendTime + '\'' +
                '}';
    }
}
