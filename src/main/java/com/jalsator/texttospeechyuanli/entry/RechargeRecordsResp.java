/*
 * Carries the records as data; each DataBean is read-only, with a time, an amount as a string and
 * an int cale.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

/**
 * The user's balance records (userinfo/GetuserInfo); the first one holds the balance and the price per 100 characters.
 */
public class RechargeRecordsResp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String addtime;
        /**
         * amount stays a string, so a reader that does arithmetic must parse it first.
         */
        private String amount;
        private int cale;

        public String getAddtime() {
            return addtime;
        }

        public String getAmount() {
            return amount;
        }

        public int getCale() {
            return cale;
        }
    }
}
