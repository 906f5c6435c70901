/*
 * A read-only description with no setter or constructor: an int face id and a list of SifliFile
 * entries, each carrying only an int fileId. The list stays null unless it is filled from outside.
 */
package app.health.model;

import java.util.List;

/**
 * What a Sifli-based watch reports about its watch faces: its face id and the face files
 * it holds.
 */
public class SifliSupportInfo {
    private int id;
    private List<SifliFile> files;

    public int getId() {
        return id;
    }

    public List<SifliFile> getFiles() {
        return files;
    }

    /**
     * A watch face file held by the watch.
     */
    public static class SifliFile {
        private int fileId;

        public int getFileId() {
            return fileId;
        }
    }
}
