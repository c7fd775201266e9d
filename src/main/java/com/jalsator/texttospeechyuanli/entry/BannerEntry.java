/*
 * Banner data mapped from JSON. Each @SerializedName gives the exact key, so filePath and src come
 * from File_Path and Src at both levels. The top level holds a list of ListBean items. Each item
 * carries its own path, source, remark, click value and a list of ImgBean images, and each ImgBean
 * wraps one image URL string.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerEntry {

    /**
     * pngurl : 2019/11/10/750_100.png
     */

    @SerializedName("pngurl")
    private String pngurl;
    /**
     * pngurl has no getter; outside parsing it appears only in toString.
     */
    @SerializedName("File_Path")
    private String filePath;
    @SerializedName("Src")
    private String src;
    private List<ListBean> list;

    public String getFilePath() {
        return filePath;
    }

    public String getSrc() {
        return src;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Prints only pngurl and list, leaving out filePath and src.
     */
    @Override
    public String toString() {
        return "BannerEntry{" +
                "pngurl='" + pngurl + '\'' +
                ", list=" + list +
                '}';
    }

    public static class ListBean {

        /**
         * remark :
         * imgList : {"imgurl":"2019/12/5/superui.gif"}
         */

        @SerializedName("File_Path")
        private String filePath;
        @SerializedName("Src")
        private String src;
        @SerializedName("remark")
        private String remark;

        /**
         * No annotation, so it is read from a key named isClick; if that key is absent, it stays
         * 0.
         */
        private int isClick;

        public int getIsClick() {
            return isClick;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Read from the key imgdetail, not imgList as the field name and the comment above
         * suggest.
         */
        @SerializedName("imgdetail")
        private List<ImgBean> imgList;

        public String getFilePath() {
            return filePath;
        }

        public String getSrc() {
            return src;
        }

        public List<ImgBean> getImgList() {
            return imgList;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "filePath='" + filePath + '\'' +
                    ", src='" + src + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }

        public static class ImgBean {
            /**
             * imgurl : 2019/12/5/superui.gif
             */

            @SerializedName("imgurl")
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

        }
    }
}
