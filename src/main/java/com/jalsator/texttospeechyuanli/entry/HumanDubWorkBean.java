package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

/**
 * The user's human-dubbing orders.
 */
public class HumanDubWorkBean {

    private List<ListBean> orderList;

    public List<ListBean> getOrderList() {
        return orderList;
    }

    public static class ListBean {

        private String name;
        private String username;
        private String contents;
        private String credatetime;
        private String dubbingState;
        private String imgUrl;
        private String noVoice;
        private String payment;
        private String uploadUrl;

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getContents() {
            return contents;
        }

        public String getCredatetime() {
            return credatetime;
        }

        public String getDubbingState() {
            return dubbingState;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNoVoice() {
            return noVoice;
        }

        public String getPayment() {
            return payment;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }
    }
}
