/*
 * Mixes server data with phone-side state: song, author, download location and size come from the
 * answer, while the two flags are changed locally through setters and stay false until then.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One song of the watch music library; file is its download URL. The two flags are local state:
 * downloaded to the phone and synced to the watch.
 */
public class MusicInfo {
    private String songName;
    private String author;
    private String file;
    /**
     * The size is kept as an int; no unit is fixed here.
     */
    private int fileSize;
    private boolean downFlag;
    private boolean syncFlag;

    public String getSongName() {
        return songName;
    }

    public String getAuthor() {
        return author;
    }

    public String getFile() {
        return file;
    }

    public int getFileSize() {
        return fileSize;
    }

    public boolean isDownFlag() {
        return downFlag;
    }

    public void setDownFlag(boolean downFlag) {
        this.downFlag = downFlag;
    }

    public boolean isSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(boolean syncFlag) {
        this.syncFlag = syncFlag;
    }
}
