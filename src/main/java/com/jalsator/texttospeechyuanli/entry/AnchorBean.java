/*
 * Wraps the anchor list under a single data field, the shape read back from the cache.
 */
package com.jalsator.texttospeechyuanli.entry;

import java.util.List;

/**
 * The cached anchor list (AnchorUtils stores and reads it as JSON).
 */
public class AnchorBean {

    private List<Anchor> data;

    public List<Anchor> getData() {
        return data;
    }
}
