/*
 * Carries the templates under content, not data; each ContentBean pairs a category name with the
 * template text, both read-only.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

/**
 * Text templates, each with its category.
 */
public class TextTemplateResp {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String classname;
        private String txt;

        public String getClassname() {
            return classname;
        }

        public String getTxt() {
            return txt;
        }
    }
}
