/*
 * Holds ten string values of an order result that Gson fills from JSON; one of them is mapped from
 * a JSON key that cannot be used as a Java field name. The class has only getters and setters and
 * does no checking, signing or parsing, so timestamp stays a string exactly as received.
 */
package com.cylalia.lib_core.http.bean;

import com.google.gson.annotations.SerializedName;

public class VipOrderResult {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a reserved word in Java, so the JSON key package is mapped onto wxpackage.
     * Renaming the field keeps the mapping, but changing this annotation value loses it.
     */
    @SerializedName("package")
    private String wxpackage;
    private String noncestr;
    private String timestamp;
    /**
     * Kept exactly as received; this class neither computes nor checks any signature.
     */
    private String sign;
    private String orderInfo;
    private String orderId;
    private String outTradeNo;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getWxpackage() {
        return wxpackage;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setWxpackage(String wxpackage) {
        this.wxpackage = wxpackage;
    }

    /**
     * Prints every field, including sign and the order identifiers, so the output carries the full
     * order data.
     */
    @Override
    public String toString() {
        return "VipOrderResult{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", wxpackage='" + wxpackage + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                ", orderInfo='" + orderInfo + '\'' +
                ", orderId='" + orderId + '\'' +
                ", outTradeNo='" + outTradeNo + '\'' +
                '}';
    }
}
