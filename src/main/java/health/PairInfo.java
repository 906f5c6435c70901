/*
 * Holds a store id and a file, both set once in the constructor. Neither is checked, so the file
 * may be null.
 */
package health;

import java.io.File;

/**
 * A watch face to install: its id in the store and its file.
 */
public class PairInfo {
    private final int watchFaceId;
    private final File file;

    public PairInfo(int watchFaceId, File file) {
        this.watchFaceId = watchFaceId;
        this.file = file;
    }

    public int getWatchFaceId() {
        return watchFaceId;
    }

    public File getFile() {
        return file;
    }
}
