/*
 * Read-only group; id is a boxed Long, so it is null when the answer omits it, and a caller
 * chooses cnName or enName to show.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A group of white-label watch faces (acdg/list), named in Chinese and English.
 */
public class ServerClockDialGroupBean {
    private Long id;
    private String cnName;
    private String enName;

    public Long getId() {
        return id;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }
}
