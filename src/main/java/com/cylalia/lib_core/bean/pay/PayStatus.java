/*
 * Wraps one status string, filled by reflection and read through getStatus.
 */
package com.cylalia.lib_core.bean.pay;

/**
 * The state of a payment.
 */
public class PayStatus {
    private String status;

    public String getStatus() {
        return status;
    }
}
