/*
 * Write-only record filled field by field through setters before it goes along with a feedback
 * message; it has no getters, so nothing in this class reads the values back.
 */
package com.cylalia.lib_core.http.bean;

/**
 * Phone, app and watch details that go with a feedback message.
 */
public class FeedbackExtra {
    private String appPlatform;
    private String appResource;
    /**
     * devicePlan and deviceNumber are ints, the same pair of watch fields that FirmwareUpdateBean
     * carries as devicePlan and number.
     */
    private int devicePlan;
    private String deviceName;
    private int deviceNumber;
    /**
     * The firmware version is kept as text, unlike the int deviceNumber.
     */
    private String deviceFirmwareVersion;
    private String systemPhoneModel;
    private String appVersion;
    private String systemLanguage;

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public void setAppResource(String appResource) {
        this.appResource = appResource;
    }

    public void setDevicePlan(int devicePlan) {
        this.devicePlan = devicePlan;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setDeviceFirmwareVersion(String deviceFirmwareVersion) {
        this.deviceFirmwareVersion = deviceFirmwareVersion;
    }

    public void setSystemPhoneModel(String systemPhoneModel) {
        this.systemPhoneModel = systemPhoneModel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }
}
