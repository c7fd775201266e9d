/*
 * Read-only: both names have getters only, and no constructor sets them.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * An anchor category, named in Chinese and English.
 */
public class AnchorClassification {

    private String classify;
    private String englishclassify;

    public String getClassify() {
        return classify;
    }

    public String getEnglishclassify() {
        return englishclassify;
    }
}
