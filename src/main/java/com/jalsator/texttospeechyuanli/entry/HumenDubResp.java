/*
 * Gson target for a reply whose list key holds an array of entries, each with an id, a name,
 * image, content and background-music URLs, several descriptive strings and a status. Field names
 * double as the JSON keys, so the snake_case fields img_url and content_url read keys spelled the
 * same way, while their getters use camelCase.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

public class HumenDubResp {

    @Override
    public String toString() {
        return "HumenDubResp{" +
                "list=" + list +
                '}';
    }

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Prints every field of the entry, with status last.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", img_url='" + img_url + '\'' +
                    ", message='" + message + '\'' +
                    ", content_url='" + content_url + '\'' +
                    ", bgmusic_url='" + bgmusic_url + '\'' +
                    ", bgmusicname='" + bgmusicname + '\'' +
                    ", state='" + state + '\'' +
                    ", customid='" + customid + '\'' +
                    ", typename='" + typename + '\'' +
                    ", custombellname='" + custombellname + '\'' +

                    ", status=" + status +
                    '}';
        }

        /**
         * The explicit 0 equals the int default; Gson runs this initializer through the
         * no-argument constructor before it overwrites status from a matching key, so a missing
         * key leaves it at 0.
         */
        private int status = 0;
        /**
         * id is an int, so a missing key leaves it at 0.
         */
        private int id;
        private String name;
        private String img_url;
        private String message;
        private String content_url;
        private String bgmusic_url;
        private String bgmusicname;
        /**
         * state is a String separate from the int status above; this class gives no mapping
         * between the two.
         */
        private String state;
        private String customid;
        private String typename;
        private String custombellname;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return img_url;
        }

        public String getMessage() {
            return message;
        }

        public String getContentUrl() {
            return content_url;
        }

        public String getBgmusic_url() {
            return bgmusic_url;
        }

        public String getBgmusicname() {
            return bgmusicname;
        }

        public String getState() {
            return state;
        }

        public String getCustomid() {
            return customid;
        }

        public String getTypename() {
            return typename;
        }

        public String getCustombellname() {
            return custombellname;
        }
    }
}
