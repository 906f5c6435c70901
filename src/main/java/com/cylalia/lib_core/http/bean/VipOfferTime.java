/*
 * Holds one end time, in milliseconds, for the two-for-one offer.
 */
package com.cylalia.lib_core.http.bean;

/**
 * End of the two-for-one membership offer, in milliseconds.
 */
public class VipOfferTime {
    private long twoForOneEndTime;

    public long getTwoForOneEndTime() {
        return twoForOneEndTime;
    }
}
