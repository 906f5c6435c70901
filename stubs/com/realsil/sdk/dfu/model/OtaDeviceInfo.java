// Stand-in for the unserved Realtek (com.realsil) SDK: the device info read over the connected
// link, with the number of services the device offers.
package com.realsil.sdk.dfu.model;

/**
 * Device info of a connected target.
 */
public class OtaDeviceInfo extends DeviceInfo {
    private final int serviceCount;

    public OtaDeviceInfo(String address, String name, int protocolType, int serviceCount) {
        super(address, name, protocolType);
        this.serviceCount = serviceCount;
    }
}
