/*
 * Getter-only; both strings arrive by reflection, such as JSON mapping, and are returned
 * unchanged.
 */
package com.cylalia.lib_core.bean.pay;

/**
 * The signed order string for Alipay and the order number.
 */
public class AliPayInfo {
    private String orderInfo;
    private String outTradeNo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
