// Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib.entity): one picked file. The system picker
// does not crop, so a picked file is never a cut one.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    @Override
    public String toString() {
        return "LocalMedia{path='" + path + "'}";
    }
}
