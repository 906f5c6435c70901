/*
 * Filled from the server answer and read through getVersion, getFile and isForceUpdate; version
 * can also be set, while name, description, devicePlan and number can only be written through
 * their setters.
 */
package com.cylalia.lib_core.http.bean;

/**
 * The newest firmware for a watch model: version, name, notes, download URL and whether the
 * update is forced.
 */
public class FirmwareUpdateBean {
    private String version;
    private String name;
    private String description;
    private int devicePlan;
    private int number;
    /**
     * The download location as text; getFile returns it unchanged, or null if the answer omits it.
     */
    private String file;
    /**
     * Read through isForceUpdate; as a primitive boolean it is false when the answer omits it.
     */
    private boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDevicePlan(int devicePlan) {
        this.devicePlan = devicePlan;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getFile() {
        return file;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
