/*
 * The version is an int, so two versions compare as numbers, with 12 above 9, not as text.
 */
package com.cylalia.lib_core.http.bean;

/**
 * The newest app version the server knows: its number and release notes.
 */
public class ServerAppVersionBean {
    private int number;
    private String content;

    public int getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }
}
