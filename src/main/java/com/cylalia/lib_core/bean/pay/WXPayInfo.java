/*
 * Getter-only carrier of the signed payment parameters. Every value, the timestamp included, is a
 * String and is returned unchanged, so the signed text stays exactly as it was filled in.
 */
package com.cylalia.lib_core.bean.pay;

/**
 * The signed request for WeChat Pay. Field names are the JSON keys.
 */
public class WXPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String wxpackage;
    private String sign;
    private String outTradeNo;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getWxpackage() {
        return wxpackage;
    }

    public String getSign() {
        return sign;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
