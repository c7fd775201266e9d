/*
 * Immutable: the constructor fixes the resource id, label and hot flag, and the getters only read
 * them.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * A tile of the home grid: icon, name and whether it is marked hot.
 */
public class HomeType {

    private final int resourceId;
    private final String typeName;
    private final boolean hot;

    /**
     * resourceId is stored as given; nothing checks that it is a valid resource.
     */
    public HomeType(int resourceId, String typeName, boolean hot) {
        this.resourceId = resourceId;
        this.typeName = typeName;
        this.hot = hot;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isHot() {
        return hot;
    }
}
