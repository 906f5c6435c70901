// Stand-in for the unserved Realtek (com.realsil) SDK: a loaded firmware file.
package com.realsil.sdk.dfu.model;

import java.util.Collections;
import java.util.List;

/**
 * The path and size of a firmware file and the images it holds.
 */
public class BinInfo {
    private final String path;
    private final long size;
    private final List<FileTypeInfo> images;

    public BinInfo(String path, long size, List<FileTypeInfo> images) {
        this.path = path;
        this.size = size;
        this.images = Collections.unmodifiableList(images);
    }

    public List<FileTypeInfo> getImages() {
        return images;
    }
}
