// Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib.entity): one picked file, and the file its
// crop wrote where the request asked for a crop.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private String cutPath;

    /**
     * Only the path is kept here; the library also stores duration, mime type and picture type.
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    @Override
    public String toString() {
        return "LocalMedia{path='" + path + "'}";
    }
}
