/*
 * Carries the file list under data; each DataBean is read-only and gives when a file was added,
 * its path, a remark and an int status.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

/**
 * The user's long-speech files (userInfo/GetFileList).
 */
public class LongSpeechListResp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String addtime;
        private String filepath;
        private String remark;
        /**
         * status stays 0 when the data carries none; its values are not interpreted here.
         */
        private int status;

        public String getAddtime() {
            return addtime;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }
    }
}
