/*
 * Gson target for a course-detail reply made of a code, a message and one data object. The data
 * object carries the course's own fields plus an overview of its teacher, a list of comments and a
 * list of directory entries, each parsed into its own nested bean. DataBean and all three nested
 * beans implement Serializable, which Java serialization needs for every object it reaches from a
 * DataBean. On DataBean only uname, covimg and video have setters, while every field of
 * DirectorylistBean has one; OverviewBean and CommentBean have only getters.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseDetailResp {

    private String msg;
    /**
     * Stays null when the reply has no data key, so callers of getData need a null check.
     */
    private DataBean data;
    /**
     * An int, so a reply without a code key parses as 0, which callers cannot tell apart from an
     * explicit 0.
     */
    private int code;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Includes data through DataBean.toString, which in turn prints the nested beans.
     */
    @Override
    public String toString() {
        return "CourseDetailResp{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                ", code=" + code +
                '}';
    }

    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String imgurl;
        /**
         * price is text here, not a number, so it must be parsed before any arithmetic.
         */
        private String price;
        private String remark;
        @SerializedName("overview")
        private OverviewBean overviewBean;
        @SerializedName("commentlist")
        private List<CommentBean> commentList;
        @SerializedName("directorylist")
        private List<DirectorylistBean> directoryList;
        /**
         * uname, covimg and video carry setters, so callers may overwrite them after parsing.
         */
        private String uname;
        private String covimg;
        private String video;

        public String getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public OverviewBean getOverviewBean() {
            return overviewBean;
        }

        public List<CommentBean> getCommentList() {
            return commentList;
        }

        public List<DirectorylistBean> getDirectoryList() {
            return directoryList;
        }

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

        /**
         * Prints id, title, imgurl and the three nested parts; price, remark, uname, covimg and
         * video are left out.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", imgurl='" + imgurl + '\'' +
                    ", overviewBean=" + overviewBean +
                    ", commentList=" + commentList +
                    ", directoryList=" + directoryList +
                    '}';
        }

        /**
         * Teacher profile and course description parsed from the overview object; each field is a
         * String and stays null if its key is missing.
         */
        public static class OverviewBean implements Serializable {

            private String teacherAccount;
            private String teacherNickname;
            private String headPortrait;
            private String introduce;
            private String details;
            private String detailsImg;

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

            @Override
            public String toString() {
                return "OverviewBean{" +
                        "teacherAccount='" + teacherAccount + '\'' +
                        ", teacherNickname='" + teacherNickname + '\'' +
                        ", headPortrait='" + headPortrait + '\'' +
                        ", introduce='" + introduce + '\'' +
                        ", details='" + details + '\'' +
                        ", detailsImg='" + detailsImg + '\'' +
                        '}';
            }
        }

        /**
         * One comment entry; id is an int and defaults to 0 when its key is absent.
         */
        public static class CommentBean implements Serializable {

            private int id;
            private String account;
            private String nickname;
            private String imgurl;
            private String comments;

            public int getId() {
                return id;
            }

            public String getAccount() {
                return account;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getComments() {
                return comments;
            }

            @Override
            public String toString() {
                return "CommentBean{" +
                        "id=" + id +
                        ", account='" + account + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", imgurl='" + imgurl + '\'' +
                        ", comments='" + comments + '\'' +
                        '}';
            }
        }

        /**
         * One directory entry of the course; unlike the other nested beans, every field here has a
         * setter.
         */
        public static class DirectorylistBean implements Serializable {

            private int id;
            /**
             * isPrice is an int read from the key isprice; a missing key leaves it 0, the same as
             * an explicit 0.
             */
            @SerializedName("isprice")
            private int isPrice;
            private String directory;
            private String classestime;
            private String videourl;
            private boolean isMyCourse;

            public boolean isMyCourse() {
                return isMyCourse;
            }

            public void setMyCourse(boolean myCourse) {
                isMyCourse = myCourse;
            }

            public int getIsPrice() {
                return isPrice;
            }

            public void setIsPrice(int isPrice) {
                this.isPrice = isPrice;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDirectory() {
                return directory;
            }

            public void setDirectory(String directory) {
                this.directory = directory;
            }

            public String getClassestime() {
                return classestime;
            }

            public void setClassestime(String classestime) {
                this.classestime = classestime;
            }

            public String getVideourl() {
                return videourl;
            }

            public void setVideourl(String videourl) {
                this.videourl = videourl;
            }

            /**
             * Unlike DataBean.toString, this prints every field of the bean.
             */
            @Override
            public String toString() {
                return "DirectorylistBean{" +
                        "id=" + id +
                        ", isPrice=" + isPrice +
                        ", directory='" + directory + '\'' +
                        ", classestime='" + classestime + '\'' +
                        ", videourl='" + videourl + '\'' +
                        ", isMyCourse=" + isMyCourse +
                        '}';
            }
        }
    }
}
