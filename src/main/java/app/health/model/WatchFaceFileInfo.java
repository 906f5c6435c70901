/*
 * An immutable pair set by its constructor: a file path string and a long size, read back through
 * two getters.
 */
package app.health.model;

/**
 * A watch face file that the watch reports as changed: its path and size.
 */
public class WatchFaceFileInfo {
    private String file;
    private long fileSize;

    public WatchFaceFileInfo(String file, long fileSize) {
        this.file = file;
        this.fileSize = fileSize;
    }

    public String getFile() {
        return file;
    }

    public long getFileSize() {
        return fileSize;
    }
}
