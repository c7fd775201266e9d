/*
 * Holds a list of LocalMedia items from the picture-selector library. The list reference is stored
 * as given and returned unchanged, so a change made by either side is visible to both.
 */
package com.jalsator.texttospeechyuanli.entry;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class SelectVideoEntry {
   private List<LocalMedia> selectList;

    public SelectVideoEntry(List<LocalMedia> selectList) {
        this.selectList = selectList;
    }

    public List<LocalMedia> getSelectList() {
        return selectList;
    }

    @Override
    public String toString() {
        return "SelectVideoEntry{" +
                "selectList=" + selectList +
                '}';
    }
}
