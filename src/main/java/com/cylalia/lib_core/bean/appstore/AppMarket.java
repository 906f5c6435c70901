package com.cylalia.lib_core.bean.appstore;

/**
 * A watch app offered by the server: its number and download file.
 */
public class AppMarket {
    private int number;
    private String file;

    public int getNumber() {
        return number;
    }

    public String getFile() {
        return file;
    }
}
