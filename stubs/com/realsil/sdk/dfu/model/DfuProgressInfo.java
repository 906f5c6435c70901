// Stand-in for the unserved Realtek (com.realsil) SDK: the progress of a transfer.
package com.realsil.sdk.dfu.model;

/**
 * Percent of the current image sent, the index of that image and the number of images.
 */
public class DfuProgressInfo {
    private final int progress;
    private final int currentFileIndex;
    private final int maxFileCount;

    public DfuProgressInfo(int progress, int currentFileIndex, int maxFileCount) {
        this.progress = progress;
        this.currentFileIndex = currentFileIndex;
        this.maxFileCount = maxFileCount;
    }

    public int getProgress() {
        return progress;
    }

    public int getCurrentFileIndex() {
        return currentFileIndex;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }
}
