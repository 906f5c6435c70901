/*
 * Holds the stored image paths that the server returns after an upload.
 */
package com.cylalia.lib_core.http.bean;

/**
 * Where the server stored an uploaded profile picture.
 */
public class UploadImgEntry {
    private String headImage;
    private String coverImage;

    public String getHeadImage() {
        return headImage;
    }

    public String getCoverImage() {
        return coverImage;
    }
}
