/*
 * Carries the price options as data; each DataBean adds a client-side choice flag next to the
 * server's price, remark and cale.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

/**
 * Recharge prices (userinfo/GetPriceList); also the answer of the long-speech request.
 */
public class RechargePriceResp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * price is kept as a string, so a reader that needs a number must parse it.
         */
        private String price;
        private String remark;
        private int cale;
        /**
         * Selection state on screen, not sent by the server.
         */
        private boolean choice;

        public String getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public int getCale() {
            return cale;
        }

        public boolean isChoice() {
            return choice;
        }

        /**
         * Setting one choice leaves the others unchanged; keeping a single selection is up to the
         * caller.
         */
        public void setChoice(boolean choice) {
            this.choice = choice;
        }
    }
}
