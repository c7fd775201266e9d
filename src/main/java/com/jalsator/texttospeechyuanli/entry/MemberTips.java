/*
 * Immutable pair of a resource id and a title, both fixed in the constructor and only read through
 * getters.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * A membership benefit: icon and title.
 */
public class MemberTips {

    private final int resourceId;
    private final String title;

    public MemberTips(int resourceId, String title) {
        this.resourceId = resourceId;
        this.title = title;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }
}
