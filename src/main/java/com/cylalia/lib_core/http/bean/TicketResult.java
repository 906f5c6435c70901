/*
 * Wraps the coupon list that the server returns.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * The coupons that coupon/list returned.
 */
public class TicketResult {
    private List<TicketInfo> list;

    public List<TicketInfo> getList() {
        return list;
    }
}
