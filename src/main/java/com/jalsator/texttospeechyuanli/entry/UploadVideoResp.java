/*
 * Gson model of a video upload reply that maps the keys "FileURl", "Video_File_Name" and
 * "Video_File" onto three strings. Key spellings must match the JSON exactly, including the case
 * in "FileURl". toString shows only fileUrl.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

public class UploadVideoResp {
    @SerializedName("FileURl")
    private String fileUrl;
    @SerializedName("Video_File_Name")
    private String VideoFileName;
    @SerializedName("Video_File")
    private String VideoFile;

    public String getVideoFileName() {
        return VideoFileName;
    }

    public String getVideoFile() {
        return VideoFile;
    }

    @Override
    public String toString() {
        return "UploadVideoResp{" +
                ", fileUrl='" + fileUrl + '\'' +
                '}';
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
