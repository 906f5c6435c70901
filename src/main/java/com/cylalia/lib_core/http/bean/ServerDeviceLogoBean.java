/*
 * name can be replaced through setName after parsing, while logo can only be read.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A watch model logo (watch/logos).
 */
public class ServerDeviceLogoBean {
    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }
}
