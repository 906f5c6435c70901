/*
 * A write-only bean filled through setters and sent as an order body; nothing here reads it back.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A membership order: the card, where it is bought from and for which watch.
 */
public class VipOrderRequest {
    private String membershipCardId;
    /**
     * Sent as a String, so the caller formats the amount itself.
     */
    private String amount;
    private String source;
    /**
     * devicePlan, number and macAddress name the watch the order is for, matching the fields of
     * ServerUserInfo.ServerUserDevice.
     */
    private int devicePlan;
    private int number;
    private String macAddress;

    public void setMembershipCardId(String membershipCardId) {
        this.membershipCardId = membershipCardId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDevicePlan(int devicePlan) {
        this.devicePlan = devicePlan;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
