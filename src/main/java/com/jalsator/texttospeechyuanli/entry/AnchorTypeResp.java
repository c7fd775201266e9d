/*
 * Carries the category list as data; each DataBean pairs a numeric id with its name.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

/**
 * Anchor categories (YL_Index/GetCategoryList).
 */
public class AnchorTypeResp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Getters only; id stays 0 and name null until filled.
     */
    public static class DataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
