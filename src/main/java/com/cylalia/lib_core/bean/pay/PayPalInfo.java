/*
 * Holds an order number and an approval link in two private fields.
 */
package com.cylalia.lib_core.bean.pay;

/**
 * The PayPal payment link of an order.
 */
public class PayPalInfo {
    private String outTradeNo;
    private String approveUrl;
}
