/*
 * Gson target for a response carrying an API state, a message and two lists, one under "Audio" and
 * one under "Video". Both lists use the same nested bean, which holds the keys of both kinds of
 * item, so a caller reads audio or video fields from it depending on which list the entry came
 * from.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CaseResp {

    /**
     * Kept as a String, so any check of the API state is a text comparison.
     */
    @SerializedName("apistate")
    private String apiState;
    @SerializedName("Message")
    private String message;
    @SerializedName("Audio")
    private List<AudioAndVideoBean> audioList;
    @SerializedName("Video")
    private List<AudioAndVideoBean> videoList;

    public String getApiState() {
        return apiState;
    }

    public String getMessage() {
        return message;
    }

    public List<AudioAndVideoBean> getAudioList() {
        return audioList;
    }

    public List<AudioAndVideoBean> getVideoList() {
        return videoList;
    }

    /**
     * Shared element type for both lists; any key absent from an entry leaves the matching field
     * null.
     */
    public static class AudioAndVideoBean {

        @SerializedName("Audio_Name")
        private String audioName;
        @SerializedName("VoiceName")
        private String voiceName;
        @SerializedName("VoiceImages")
        private String voiceImages;
        @SerializedName("Music_URL")
        private String musicURL;
        @SerializedName("Back_Music_Name")
        private String bgmName;
        @SerializedName("Video_ImgURL")
        private String videoImgURL;
        @SerializedName("Video_Type")
        private String videoType;
        @SerializedName("Video_Brief")
        private String videoBrief;
        @SerializedName("Video_Name")
        private String video_Name;
        @SerializedName("Video_URL")
        private String videoURL;
        /**
         * The length is stored as raw, unparsed text; its getter is spelled getVideLength.
         */
        @SerializedName("Video_Length")
        private String videLength;

        public String getVideo_Name() {
            return video_Name;
        }

        private int playStatus;

        public int getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        public String getAudioName() {
            return audioName;
        }

        public String getMusicURL() {
            return musicURL;
        }

        public String getVoiceName() {
            return voiceName;
        }

        public String getVideoURL() {
            return videoURL;
        }

        public String getVideoImgURL() {
            return videoImgURL;
        }

        public String getBgmName() {
            return bgmName;
        }

        public String getVideLength() {
            return videLength;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getVideoBrief() {
            return videoBrief;
        }

        public String getVoiceImages() {
            return voiceImages;
        }
    }
}
