/*
 * Carries one category's anchors as a data list; each DataBean adds a client-side playStatus that
 * the list screens change as a demo plays.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

/**
 * Anchors of one category (YL_Index/GetAnlyList2).
 */
public class AnchorResp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * voiceID, nickname and the image and demo URLs have getters only, so they are filled from
         * the response and not changed here.
         */
        private String voiceID;
        private String nickname;
        private String imgurl;
        private String demourl;
        private String plat;
        private String uname;
        /**
         * type has a setter but no getter in this class.
         */
        private String type;
        /**
         * 3 = not playing; the lists start playback of a row whose status is 3.
         */
        private int playStatus = 3;

        public String getVoiceID() {
            return voiceID;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getDemourl() {
            return demourl;
        }

        public String getPlat() {
            return plat;
        }

        public String getUname() {
            return uname;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getPlayStatus() {
            return playStatus;
        }

        /**
         * Any int is accepted; only 3 has a meaning set out here.
         */
        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }
    }
}
