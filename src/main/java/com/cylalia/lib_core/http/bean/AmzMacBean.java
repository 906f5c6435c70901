/*
 * Read-only answer holding both ids as long, kept for the later Amazon requests that must name the
 * same shop and merchant.
 */
package com.cylalia.lib_core.http.bean;

/**
 * The server's answer for a watch sold through Amazon: the shop and merchant that sold it, which
 * the Amazon order, exchange and feedback requests name.
 */
public class AmzMacBean {
    private long amzShopId;
    private long amzMerchantId;

    public long getAmzShopId() {
        return amzShopId;
    }

    public long getAmzMerchantId() {
        return amzMerchantId;
    }
}
