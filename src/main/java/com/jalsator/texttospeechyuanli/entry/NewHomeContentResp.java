/*
 * Holds a page of video items for a home list together with an error code, error message and total
 * count, all as strings. Each DataBean item keeps author, counts, URLs and text as strings, plus a
 * local isChoice flag that setChoice toggles. Gson annotations fix three JSON keys; under Gson's
 * default naming the other fields are read under their own names.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 首页视频列表信息
 */
public class NewHomeContentResp {
    // 首页视频数据
    private List<DataBean> data;

    /**
     * Error code and count are strings; a number parse such as Integer.parseInt on count throws on
     * null or non-numeric text.
     */
    private String errocode;
    // 错误提示
    private String erromsg;
    // 视频总条数
    private String count;


    public String getErrocode() {
        return errocode;
    }

    public void setErrocode(String errocode) {
        this.errocode = errocode;
    }

    public String getErromsg() {
        return erromsg;
    }

    public void setErromsg(String erromsg) {
        this.erromsg = erromsg;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NewHomeContentResp{" +
                "errocode='" + errocode + '\'' +
                ", erromsg='" + erromsg + '\'' +
                ", count='" + count + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Java serialization is used without a serialVersionUID, so the id is computed from the class
     * shape, and adding or removing a field makes earlier serialized items unreadable. All fields
     * are Strings or a boolean, so the whole item serializes.
     */
    public static class DataBean implements Serializable {
        // 是否被选中
        private boolean isChoice;
        // 视频音频路径
        @SerializedName("audiourl")
        private String audioUrl;
        private String id;
        private String authorid;
        /**
         * Same case-only mapping, from "typeid".
         */
        @SerializedName("typeid")
        private String typeId;
        private String heardimg;
        private String musicurl;
        private String nickname;
        /**
         * The annotation matches the field name, so it only keeps the key fixed if the field is
         * renamed.
         */
        @SerializedName("fanscount")
        private String fanscount;
        /**
         * Counts arrive and stay as strings, so sorting them as text puts "9" after "10".
         */
        private String followcount;
        /**
         * Length is a string; its unit is not stated or checked here.
         */
        private String timelen;
        private String sourcetitle;
        private String goodcount;
        private String scancount;
        private String commentcount;
        private String word;
        private String dubbingUrl;
        private String covingimg;
        private String sign;

        public boolean isChoice() {
            return isChoice;
        }

        public void setChoice(boolean choice) {
            isChoice = choice;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getFanscount() {
            return fanscount;
        }

        public void setFanscount(String fanscount) {
            this.fanscount = fanscount;
        }

        /**
         * sign, covingimg and audioUrl have getters only, so after creation they change only by
         * reflection.
         */
        public String getSign() {
            return sign;
        }

        public String getCovingimg() {
            return covingimg;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public String getHeardimg() {
            return heardimg;
        }

        public void setHeardimg(String heardimg) {
            this.heardimg = heardimg;
        }

        public String getMusicurl() {
            return musicurl;
        }

        public void setMusicurl(String musicurl) {
            this.musicurl = musicurl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFollowcount() {
            return followcount;
        }

        public void setFollowcount(String followcount) {
            this.followcount = followcount;
        }

        public String getTimelen() {
            return timelen;
        }

        public void setTimelen(String timelen) {
            this.timelen = timelen;
        }

        public String getSourcetitle() {
            return sourcetitle;
        }

        public void setSourcetitle(String sourcetitle) {
            this.sourcetitle = sourcetitle;
        }

        public String getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(String goodcount) {
            this.goodcount = goodcount;
        }

        public String getScancount() {
            return scancount;
        }

        public void setScancount(String scancount) {
            this.scancount = scancount;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(String commentcount) {
            this.commentcount = commentcount;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getDubbingUrl() {
            return dubbingUrl;
        }

        public void setDubbingUrl(String dubbingUrl) {
            this.dubbingUrl = dubbingUrl;
        }

        @Override
        public String toString() {
            // Lists every field except isChoice, audioUrl and typeId.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", authorid='" + authorid + '\'' +
                    ", heardimg='" + heardimg + '\'' +
                    ", musicurl='" + musicurl + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", fanscount='" + fanscount + '\'' +
                    ", followcount='" + followcount + '\'' +
                    ", timelen='" + timelen + '\'' +
                    ", sourcetitle='" + sourcetitle + '\'' +
                    ", goodcount='" + goodcount + '\'' +
                    ", scancount='" + scancount + '\'' +
                    ", commentcount='" + commentcount + '\'' +
                    ", word='" + word + '\'' +
                    ", dubbingUrl='" + dubbingUrl + '\'' +
                    ", covingimg='" + covingimg + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }
    }
}
