/*
 * Gson target for a course-list reply: a code, a message and a list of course summaries. Each
 * DataBean holds as flat fields the teacher and description values that CourseDetailResp keeps in
 * a nested overview, and adds counts, voucher fields, createtime and endtime values and prices.
 * DataBean implements Serializable, so a parsed course can go through Java serialization.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseResp {

    private String msg;
    /**
     * An int, so a missing code key parses as 0.
     */
    private int code;
    /**
     * Null when the reply has no data key; an empty JSON array gives an empty list instead.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CourseResp{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements Serializable {

        private int id;
        /**
         * typeid, seriesOrLive, signUpNum and praise are ints, each 0 when its key is absent; this
         * class fixes no meaning for their values.
         */
        private int typeid;
        private int seriesOrLive;
        private String title;
        private String imgurl;
        private String teacherAccount;
        private String teacherNickname;
        private String headPortrait;
        private String introduce;
        private String details;
        private String detailsImg;
        /**
         * price, vouchersPrice and originalPrice are Strings, so numeric use needs parsing.
         */
        private String price;
        private int signUpNum;
        private int praise;
        private String vouchers;
        private String vouchersPrice;
        private String vouchersimg;
        /**
         * createTime and endTime bind to the lowercase keys createtime and endtime; their date
         * format is whatever the server sends, unparsed.
         */
        @SerializedName("createtime")
        private String createTime;
        @SerializedName("endtime")
        private String endTime;
        private String remark;
        /**
         * headimg has a setter, as do uname, covimg and video further down; the other fields have
         * only getters.
         */
        private String headimg;
        private String originalPrice;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public int getTypeid() {
            return typeid;
        }

        public String getRemark() {
            return remark;
        }

        public int getSeriesOrLive() {
            return seriesOrLive;
        }

        public String getTitle() {
            return title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getTeacherAccount() {
            return teacherAccount;
        }

        public String getTeacherNickname() {
            return teacherNickname;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getDetails() {
            return details;
        }

        public String getDetailsImg() {
            return detailsImg;
        }

        public String getPrice() {
            return price;
        }

        public int getSignUpNum() {
            return signUpNum;
        }

        public int getPraise() {
            return praise;
        }

        public String getVouchers() {
            return vouchers;
        }

        public String getVouchersPrice() {
            return vouchersPrice;
        }

        public String getVouchersimg() {
            return vouchersimg;
        }

        /**
         * Covers the fields declared above it up to vouchersimg; createTime, endTime, remark,
         * headimg, originalPrice and the three fields below are not printed.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", typeid=" + typeid +
                    ", seriesOrLive=" + seriesOrLive +
                    ", title='" + title + '\'' +
                    ", imgurl='" + imgurl + '\'' +
                    ", teacherAccount='" + teacherAccount + '\'' +
                    ", teacherNickname='" + teacherNickname + '\'' +
                    ", headPortrait='" + headPortrait + '\'' +
                    ", introduce='" + introduce + '\'' +
                    ", details='" + details + '\'' +
                    ", detailsImg='" + detailsImg + '\'' +
                    ", price='" + price + '\'' +
                    ", signUpNum=" + signUpNum +
                    ", praise=" + praise +
                    ", vouchers='" + vouchers + '\'' +
                    ", vouchersPrice='" + vouchersPrice + '\'' +
                    ", vouchersimg='" + vouchersimg + '\'' +
                    '}';
        }

        /**
         * Declared after toString but still bound by Gson like the others; each has a setter, so
         * callers can fill or overwrite it after parsing.
         */
        private String uname;
        private String covimg;
        private String video;

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getCovimg() {
            return covimg;
        }

        public void setCovimg(String covimg) {
            this.covimg = covimg;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
