/*
 * Read-only: with no setters or constructor, id stays 0 and file stays null unless something fills
 * the fields.
 */
package com.cylalia.lib_core.bean.dial;

/**
 * The answer to a custom watch face upload: its id and file.
 */
public class DialCustomUploadResp {
    private long id;
    private String file;

    public long getId() {
        return id;
    }

    public String getFile() {
        return file;
    }
}
