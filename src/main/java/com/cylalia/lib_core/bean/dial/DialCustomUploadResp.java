package com.cylalia.lib_core.bean.dial;

/**
 * The answer to a custom watch face upload: its id and file.
 */
public class DialCustomUploadResp {
    private String id;
    private String file;

    public String getId() {
        return id;
    }

    public String getFile() {
        return file;
    }
}
