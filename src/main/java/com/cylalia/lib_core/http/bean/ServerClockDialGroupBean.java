package com.cylalia.lib_core.http.bean;

/**
 * A group of white-label watch faces (acdg/list), named in Chinese and English.
 */
public class ServerClockDialGroupBean {
    private long id;
    private String cnName;
    private String enName;

    public long getId() {
        return id;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }
}
