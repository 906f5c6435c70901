/*
 * Pairs a watch face file with its format, one of three WatchFaceType values. Both are set once in
 * the constructor and have no setters, so neither changes afterwards.
 */
package app.health.model;

import java.io.File;

public class CustomizeWatchFaceInfo {
    private File file;
    private WatchFaceType type;

    /**
     * 表盘文件类型
     */
    public enum WatchFaceType {
        DEFAULT, SIFLI, JIELI
    }

    public CustomizeWatchFaceInfo(File file, WatchFaceType type) {
        this.file = file;
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public WatchFaceType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CRPCustomizeWatchFaceInfo{" +
                "file=" + file +
                ", type=" + type +
                '}';
    }

}
