/*
 * Read-only membership status, parsed from the server.
 */
package com.cylalia.lib_core.http.bean;

/**
 * The user's membership: type (1 member), card, end (text and milliseconds) and the unit of its
 * validity.
 */
public class VipResult {
    private int membershipType;
    private String cardName;
    private String endTime;
    /**
     * The end appears as text in endTime and as milliseconds here; validTimeUnit qualifies the
     * validity and nothing here converts between them.
     */
    private long vipValidityTime;
    private String validTimeUnit;

    public int getMembershipType() {
        return membershipType;
    }

    public String getCardName() {
        return cardName;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getVipValidityTime() {
        return vipValidityTime;
    }

    public String getValidTimeUnit() {
        return validTimeUnit;
    }
}
