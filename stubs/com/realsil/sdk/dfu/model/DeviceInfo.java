// Stand-in for the unserved Realtek (com.realsil) SDK: what the DFU library knows of a device.
package com.realsil.sdk.dfu.model;

/**
 * A device's address, name and the DFU protocol type it speaks (0 when unknown).
 */
public class DeviceInfo {
    private final String address;
    private final String name;
    private final int protocolType;

    public DeviceInfo(String address, String name, int protocolType) {
        this.address = address;
        this.name = name;
        this.protocolType = protocolType;
    }

    public int getProtocolType() {
        return protocolType;
    }
}
