// Stand-in for the unserved Realtek (com.realsil) SDK: the settings of one transfer.
package com.realsil.sdk.dfu.model;

/**
 * Target address, work mode, file location, path and suffix, protocol type, battery and version
 * checks, the image order and the mask of images to send (-1 for all).
 */
public class DfuConfig {
    private String address;
    private int otaWorkMode;
    private int fileLocation;
    private String filePath;
    private String fileSuffix;
    private int protocolType;
    private boolean batteryCheckEnabled;
    private int lowBatteryThreshold;
    private boolean versionCheckEnabled = true;
    private BinParameters binParameters;
    private int fileIndicator = -1;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOtaWorkMode(int otaWorkMode) {
        this.otaWorkMode = otaWorkMode;
    }

    public void setFileLocation(int fileLocation) {
        this.fileLocation = fileLocation;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public boolean isBatteryCheckEnabled() {
        return batteryCheckEnabled;
    }

    public void setBatteryCheckEnabled(boolean batteryCheckEnabled) {
        this.batteryCheckEnabled = batteryCheckEnabled;
    }

    public int getLowBatteryThreshold() {
        return lowBatteryThreshold;
    }

    public void setLowBatteryThreshold(int lowBatteryThreshold) {
        this.lowBatteryThreshold = lowBatteryThreshold;
    }

    public void setVersionCheckEnabled(boolean versionCheckEnabled) {
        this.versionCheckEnabled = versionCheckEnabled;
    }

    public void setBinParameters(BinParameters binParameters) {
        this.binParameters = binParameters;
    }

    public void setFileIndicator(int fileIndicator) {
        this.fileIndicator = fileIndicator;
    }
}
