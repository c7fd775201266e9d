/*
 * Carries one TTS voice entry. Gson fills the annotated fields from the server's JSON keys, and
 * the Parcelable half lets the object travel between Android components. writeToParcel and the
 * Parcel constructor must handle the same nine values in the same order, since a Parcel stores no
 * field names. VoiceImages_1, introduceURL, imgId and playStatus are not in the parcel, so a copy
 * made through CREATOR has them as null or zero. imgId and playStatus have no JSON key annotation
 * and are changed through their setters.
 */
package com.jalsator.texttospeechyuanli.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalsator.texttospeechyuanli.constant.Event;

/**
 * TTS语音对象
 */
public class VoiceInfoResp extends Event implements Parcelable {

    @SerializedName("VoiceID")
    private int voiceId;
    @SerializedName("VoiceName")
    private String voiceName;//语音人名称
    @SerializedName("VoiceImages")
    private String voiceImages;//图片1
    @SerializedName("VoiceImages_1")
    private String VoiceImages_1;//图片2
    @SerializedName("VoiceShort")
    private String voiceShort;
    @SerializedName("Tone")
    private String tone;//音调
    /**
     * Filled from the JSON key Massage as written; getMsg exposes it as the override of Event's
     * getMsg.
     */
    @SerializedName("Massage")
    private String msg;
    @SerializedName("introduce")
    private String introduce;
    @SerializedName("Type")
    private String type;//语音类别
    @SerializedName("introduce_URL")
    private String introduceURL;//试听播放地址
    @SerializedName("Relevant")
    private String relevant;

    //自己定义的参数,不参与序列化
    private int imgId;
    //自己定义的参数,用于区分播放状态
    private int playStatus;

    /**
     * Reads back in exactly the order writeToParcel writes, one int and then eight strings;
     * swapping any two lines would put values into the wrong fields.
     */
    public VoiceInfoResp(Parcel in) {
        voiceId = in.readInt();
        voiceName = in.readString();
        voiceImages = in.readString();
        voiceShort = in.readString();
        tone = in.readString();
        msg = in.readString();
        introduce = in.readString();
        type = in.readString();
        relevant = in.readString();
    }

    /**
     * Android uses this static CREATOR field to rebuild objects and arrays from a Parcel; newArray
     * returns slots that are all null.
     */
    public static final Creator<VoiceInfoResp> CREATOR = new Creator<VoiceInfoResp>() {
        @Override
        public VoiceInfoResp createFromParcel(Parcel in) {
            return new VoiceInfoResp(in);
        }

        @Override
        public VoiceInfoResp[] newArray(int size) {
            return new VoiceInfoResp[size];
        }
    };

    public String getType() {
        return type;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public String getVoiceImages() {
        return voiceImages;
    }

    public String getVoiceImages_1() {
        return VoiceImages_1;
    }

    public String getVoiceShort() {
        return voiceShort;
    }

    public String getTone() {
        return tone;
    }

    @Override
    public String getMsg() {
        return msg;
    }


    public String getIntroduceURL() {
        return introduceURL;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public String getRelevant() {
        return relevant;
    }

    /**
     * Prints the parcelled fields plus playStatus; imgId, VoiceImages_1 and introduceURL are not
     * printed.
     */
    @Override
    public String toString() {
        return "VoiceInfoResp{" +
                "voiceId=" + voiceId +
                ", voiceName='" + voiceName + '\'' +
                ", voiceImages='" + voiceImages + '\'' +
                ", voiceShort='" + voiceShort + '\'' +
                ", tone='" + tone + '\'' +
                ", msg='" + msg + '\'' +
                ", introduce='" + introduce + '\'' +
                ", type='" + type + '\'' +
                ", playStatus=" + playStatus +
                ", relevant='" + relevant + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes an int and then eight strings, and flags is not used. Any field added here must be
     * read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.voiceId);
        dest.writeString(this.voiceName);
        dest.writeString(this.voiceImages);
        dest.writeString(this.voiceShort);
        dest.writeString(this.tone);
        dest.writeString(this.msg);
        dest.writeString(this.introduce);
        dest.writeString(this.type);
        dest.writeString(this.relevant);

    }
}
