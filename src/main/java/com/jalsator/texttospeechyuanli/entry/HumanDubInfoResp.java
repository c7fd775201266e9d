/*
 * Gson target for a reply whose list key holds one object, not an array, with the details of one
 * player and that player's videos. PlayerInfoBean carries names, an image URL, a sex and a text;
 * each VideoInfosBean carries an id, a title, a content URL and a status.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

public class HumanDubInfoResp {

    /**
     * Must be a JSON object: Gson throws when it finds an array where a ListBean is expected.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private PlayerInfoBean PlayerInfo;
        private List<VideoInfosBean> VideoInfos;

        public PlayerInfoBean getPlayerInfo() {
            return PlayerInfo;
        }
        public void setPlayerInfo(PlayerInfoBean PlayerInfo) {
            this.PlayerInfo = PlayerInfo;
        }
        public List<VideoInfosBean> getVideoInfos() {
            return VideoInfos;
        }
        public void setVideoInfos(List<VideoInfosBean> VideoInfos) {
            this.VideoInfos = VideoInfos;
        }

        public static class PlayerInfoBean {
            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            /**
             * These fields are declared after the first accessors; Gson binds by field, so their
             * position in the class does not matter.
             */
            private String Name;
            private String CodeName;
            private String ImgUrl;
            private String Sex;
            private String Text;

            public String getCodeName() {
                return CodeName;
            }
            public void setCodeName(String CodeName) {
                this.CodeName = CodeName;
            }
            public String getImgUrl() {
                return ImgUrl;
            }
            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }
            public String getSex() {
                return Sex;
            }
            public void setSex(String Sex) {
                this.Sex = Sex;
            }
            public String getText() {
                return Text;
            }
            public void setText(String Text) {
                this.Text = Text;
            }
        }

        public static class VideoInfosBean {
            /**
             * Unlike its neighbours, status has a lowercase name; as an int it is 0 when its key
             * is missing, and its setter lets callers change it.
             */
            private int status;
            private int VideoId;
            private String ContentUrl;
            private String Title;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
            public int getVideoId() {
                return VideoId;
            }
            public void setVideoId(int VideoId) {
                this.VideoId = VideoId;
            }
            public String getContentUrl() {
                return ContentUrl;
            }
            public void setContentUrl(String ContentUrl) {
                this.ContentUrl = ContentUrl;
            }
            public String getTitle() {
                return Title;
            }
            public void setTitle(String Title) {
                this.Title = Title;
            }
        }
    }
}
