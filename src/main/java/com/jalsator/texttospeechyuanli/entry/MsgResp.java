/*
 * Holds a message reply: an int code, a text message, an optional class name and a list of
 * ContentBean items, each with id, text, state, URL, device type and a begin and end time.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

public class MsgResp {

    private int code;
    private String msg;
    private String className;
    private List<ContentBean> content;

    public String getClassName() {
        return className;
    }

    /**
     * The constructors set only msg and className; code and content have no setter, so an object
     * built here keeps code 0 and content null.
     */
    public MsgResp(String msg) {
        this.msg = msg;
    }

    public MsgResp(String msg, String className) {
        this.className = className;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * All fields are read only through getters; ints default to 0 and strings to null when not
         * filled.
         */
        private int id;
        private String message;
        private int state;
        private String url;
        private int devicetype;
        private String begintime;
        private String endtime;

        public int getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public int getState() {
            return state;
        }

        public String getUrl() {
            return url;
        }

        public int getDevicetype() {
            return devicetype;
        }

        public String getBegintime() {
            return begintime;
        }

        public String getEndtime() {
            return endtime;
        }

    }
}
