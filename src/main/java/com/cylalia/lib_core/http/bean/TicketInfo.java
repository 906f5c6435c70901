/*
 * Holds only the coupon's expiry time.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A coupon of the user; expirationTime in milliseconds.
 */
public class TicketInfo {
    private long expirationTime;

    public long getExpirationTime() {
        return expirationTime;
    }
}
