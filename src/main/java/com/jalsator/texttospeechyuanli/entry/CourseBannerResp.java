/*
 * Gson target for a list of banners, each with an image, a remark, a price, a course id and a
 * nested list of click entries that carry their own image URL.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

public class CourseBannerResp {
    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    @Override
    public String toString() {
        return "CourseBannerResp{" +
                "banner=" + banner +
                '}';
    }

    public static class BannerBean {

        private String File_Path;
        private String remark;
        private List<ClickBean> click;
        private String imgurl;
        /**
         * price and courseid are int, so a missing key leaves them at 0.
         */
        private int price;
        private int courseid;

        public List<ClickBean> getClick() {
            return click;
        }

        public String getImgurl() {
            return imgurl;
        }

        public int getPrice() {
            return price;
        }

        public int getCourseid() {
            return courseid;
        }

        public String getFile_Path() {
            return File_Path;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Prints only File_Path and remark.
         */
        @Override
        public String toString() {
            return "BannerBean{" +
                    "File_Path='" + File_Path + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }

        public static class ClickBean {
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
