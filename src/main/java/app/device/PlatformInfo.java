/*
 * Keeps the platform state of the connected watch; its FileManager holds the set of installed
 * watch-face ids and updates it one id at a time.
 */
package app.device;

import java.util.HashSet;
import java.util.Set;

/**
 * What the app knows of the connected watch's platform: its file manager, which keeps the watch
 * faces installed on the watch.
 */
public class PlatformInfo {
    private final FileManager fileManager = new FileManager();

    public FileManager getFileManager() {
        return fileManager;
    }

    /**
     * The watch faces installed on the watch, by store id.
     */
    public static class FileManager {
        private final Set<Integer> installed = new HashSet<>();

        public synchronized void setWatchFaceInstalled(int watchFaceId, boolean isInstalled) {
            // Adding an id already present, or removing one that is absent, changes nothing. The
            // method is synchronized so updates from different threads do not interleave on the
            // HashSet.
            if (isInstalled) {
                installed.add(watchFaceId);
            } else {
                installed.remove(watchFaceId);
            }
        }
    }
}
