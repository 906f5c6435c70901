/*
 * Read-only pair with no setters; the icon getter is named getmIcon after the mIcon field.
 */
package com.cylalia.lib_core.bean.dial;

/**
 * A built-in watch face: its cover image and the asset file that is sent to the watch.
 */
public class DialData {
    private String mIcon;
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public String getmIcon() {
        return mIcon;
    }
}
