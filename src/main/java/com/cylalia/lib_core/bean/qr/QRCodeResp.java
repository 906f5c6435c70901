/*
 * Built with only the validity flag; the other fields stay null, 0 or false until their setters
 * run, and any field can be changed later.
 */
package com.cylalia.lib_core.bean.qr;

/**
 * What a scanned QR code says about a watch: its MAC address and number, whether the code
 * is valid and whether the watch is connected.
 */
public class QRCodeResp {
    private boolean valid;
    private String macAddress;
    private int number;
    private boolean connect;

    /**
     * There is no no-argument constructor, so creating code must pass valid. For example, new
     * QRCodeResp(false) gives an invalid result with macAddress null, number 0 and connect false.
     */
    public QRCodeResp(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }
}
