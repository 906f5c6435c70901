/*
 * Holds the one file to transfer; the reference is fixed at construction and handed back
 * unchanged.
 */
package health;

import java.io.File;

/**
 * A file that the watch client sends to the watch in chunks (a firmware or resource image).
 */
public class TaskInfo {
    private final File file;

    public TaskInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
