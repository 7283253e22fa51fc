// Small stand-in for PictureSelector 2.2's LocalMedia (not served for the support library).
package com.luck.picture.lib.entity;

/**
 * Only three of the library's LocalMedia fields exist here.
 */
public class LocalMedia {
    private String path;
    private String compressPath;
    private String pictureType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
