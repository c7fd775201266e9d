/*
 * Mutable holder for a saved multi-line work, with a getter and setter for every field. It holds
 * title, fucType, uniqueNo, timeStr and the bk fields, plus hostlist, an ordered list of
 * HostlistBean lines. Field names equal the keys in the sample above, so a name-based JSON mapper
 * fills them directly; bkUrl is not in the sample and stays null when absent. Each HostlistBean
 * carries one spoken line with its code, role, emotion, speed and volume values.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

public class AnchorWork {


    /**
     * title : 测试
     * fucType : 1
     * uniqueNo : 68f4d301bb2ce158835a
     * timeStr : 2019-12-19 15:20:57
     * bkValue : 0.1
     * bkName : 动力峡谷
     * hostlist : [{"code":"龙马","role":"瑶瑶","emotion":"neutral","speedValue":0,"volumeValue":5,"speakContent":"你打不过"},{"code":"阿达","role":"晓晓","emotion":"neutral","speedValue":0,"volumeValue":5,"speakContent":"你打不过"},{"code":"阿达","role":"晓晓","emotion":"neutral","speedValue":3,"volumeValue":3,"speakContent":"你打不过"},{"code":"阿达","role":"晓晓","emotion":"neutral","speedValue":0,"volumeValue":5,"speakContent":"2222222222222222222222222222222222222222222"},{"code":"阿达","role":"小云","emotion":"neutral","speedValue":0,"volumeValue":8,"speakContent":"测试数据啊"}]
     */
    private int fucType;
    private String uniqueNo;
    /**
     * Kept as the raw text from the source; nothing here parses or checks its format.
     */
    private String timeStr;
    /**
     * A double, so fractional values like 0.1 in the sample keep their fraction.
     */
    private double bkValue;
    private String bkName;
    private String bkUrl;
    /**
     * The order of entries is the order of the lines. It is null when the key is absent or no list
     * was set.
     */
    private List<HostlistBean> hostlist;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFucType() {
        return fucType;
    }

    public void setFucType(int fucType) {
        this.fucType = fucType;
    }

    public String getUniqueNo() {
        return uniqueNo;
    }

    public void setUniqueNo(String uniqueNo) {
        this.uniqueNo = uniqueNo;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public double getBkValue() {
        return bkValue;
    }

    public void setBkValue(double bkValue) {
        this.bkValue = bkValue;
    }

    public String getBkName() {
        return bkName;
    }

    public void setBkName(String bkName) {
        this.bkName = bkName;
    }

    public String getBkUrl() {
        return bkUrl;
    }

    public void setBkUrl(String bkUrl) {
        this.bkUrl = bkUrl;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this work.
     */
    public List<HostlistBean> getHostlist() {
        return hostlist;
    }

    public void setHostlist(List<HostlistBean> hostlist) {
        this.hostlist = hostlist;
    }

    /**
     * One line of the work. speedValue and volumeValue are ints, so values like 0, 3, 5 and 8 in
     * the sample must be whole numbers.
     */
    public static class HostlistBean {
        /**
         * code : 龙马
         * role : 瑶瑶
         * emotion : neutral
         * speedValue : 0
         * volumeValue : 5
         * speakContent : 你打不过
         */

        private String code;
        private String role;
        private String emotion;
        private int speedValue;
        private int volumeValue;
        private String speakContent;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getEmotion() {
            return emotion;
        }

        public void setEmotion(String emotion) {
            this.emotion = emotion;
        }

        public int getSpeedValue() {
            return speedValue;
        }

        public void setSpeedValue(int speedValue) {
            this.speedValue = speedValue;
        }

        public int getVolumeValue() {
            return volumeValue;
        }

        public void setVolumeValue(int volumeValue) {
            this.volumeValue = volumeValue;
        }

        public String getSpeakContent() {
            return speakContent;
        }

        public void setSpeakContent(String speakContent) {
            this.speakContent = speakContent;
        }
    }
}
