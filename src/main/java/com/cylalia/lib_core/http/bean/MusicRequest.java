/*
 * Write-only query built through setters; page number and size are strings here, so a caller must
 * turn an int page into text, for example String.valueOf(2).
 */
package com.cylalia.lib_core.http.bean;

/**
 * Query for watchMusic/query: page (as text), keyword and filters.
 */
public class MusicRequest {
    private String currentPage;
    private String pageSize;
    private String keyword;
    /**
     * The type filters are ints; any filter left unset stays 0.
     */
    private int musicType;
    private int flashType;

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public void setFlashType(int flashType) {
        this.flashType = flashType;
    }
}
