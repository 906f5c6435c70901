/*
 * Groups two VipResult values, one under appMember and one under watchFaceMember, with plain
 * getters and setters; each stays null until it is set.
 */
package com.cylalia.lib_core.http.bean;

public class VipTotal {

    private VipResult appMember;
    private VipResult watchFaceMember;

    public VipResult getAppMember() {
        return appMember;
    }

    public VipResult getWatchFaceMember() {
        return watchFaceMember;
    }

    public void setAppMember(VipResult appMember) {
        this.appMember = appMember;
    }

    public void setWatchFaceMember(VipResult watchFaceMember) {
        this.watchFaceMember = watchFaceMember;
    }

    /**
     * Prints each VipResult through its own toString, or null when it is unset.
     */
    @Override
    public String toString() {
        return "VipTotal{" +
                "appMember=" + appMember +
                ", watchFaceMember=" + watchFaceMember +
                '}';
    }
}
