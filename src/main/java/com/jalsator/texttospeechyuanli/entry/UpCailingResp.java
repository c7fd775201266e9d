/*
 * Gson model of an upload reply with two strings bound from the keys "UploadState" and
 * "upload_no". It has no setters, and toString prints both values.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

public class UpCailingResp {

    @SerializedName("UploadState")
    private String UploadState;
    @SerializedName("upload_no")
    private String Upload_no;

    public String getUpload_no() {
        return Upload_no;
    }

    public String getUploadState() {
        return UploadState;
    }

    @Override
    public String toString() {
        return "UpCailingResp{" +
                "UploadState='" + UploadState + '\'' +
                ", Upload_no='" + Upload_no + '\'' +
                '}';
    }
}
