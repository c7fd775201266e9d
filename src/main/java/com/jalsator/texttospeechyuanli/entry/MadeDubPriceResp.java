/*
 * Holds a list of price tiers, each pairing a word count with a price and a minimum word count
 * with a minimum price; nothing is computed, callers read the values through getters.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

public class MadeDubPriceResp {

    private List<ListBean> list;

    /**
     * Returns the field named list despite the getter's name, so it is null until setList or a
     * reflective mapper fills it.
     */
    public List<ListBean> getPriceList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MadeDubPriceResp{" +
                "list=" + list +
                '}';
    }

    public static class ListBean {

        /**
         * Word counts are strings while prices are doubles, so a caller comparing a text length to
         * a tier must parse WordsCount and MinWordsCount first.
         */
        private String WordsCount;
        private double Price;
        private double MinPrice;
        private String MinWordsCount;

        public String getWordsCount() {
            return WordsCount;
        }

        public void setWordsCount(String wordsCount) {
            WordsCount = wordsCount;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public double getMinPrice() {
            return MinPrice;
        }

        public void setMinPrice(double minPrice) {
            MinPrice = minPrice;
        }

        public String getMinWordsCount() {
            return MinWordsCount;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "WordsCount='" + WordsCount + '\'' +
                    ", Price=" + Price +
                    ", MinPrice=" + MinPrice +
                    ", MinWordsCount='" + MinWordsCount + '\'' +
                    '}';
        }

        public void setMinWordsCount(String minWordsCount) {
            MinWordsCount = minWordsCount;
        }
    }

}
