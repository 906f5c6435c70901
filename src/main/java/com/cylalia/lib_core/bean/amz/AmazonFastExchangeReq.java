package com.cylalia.lib_core.bean.amz;

/**
 * The exchange request sent to the Amazon after-sales service: the order, the watch,
 * the problem and the address to send the new one to. Field names are the JSON keys.
 */
public class AmazonFastExchangeReq {
    private String orderId;
    private long amzShopId;
    private long amzMerchantId;
    private String mac;
    private String productModel;
    private String appSystem;
    private int problemType;
    private String problemDesc;
    private String userName;
    private String userEmail;
    private String addrCountry;
    private String addrArea;
    private String addrCity;
    private String addrStreet;
    private String addrFloor;
    private String postcode;
    private String appLang;
    private String images;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmzShopId(long amzShopId) {
        this.amzShopId = amzShopId;
    }

    public void setAmzMerchantId(long amzMerchantId) {
        this.amzMerchantId = amzMerchantId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setAppSystem(String appSystem) {
        this.appSystem = appSystem;
    }

    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setAddrCountry(String addrCountry) {
        this.addrCountry = addrCountry;
    }

    public void setAddrArea(String addrArea) {
        this.addrArea = addrArea;
    }

    public void setAddrCity(String addrCity) {
        this.addrCity = addrCity;
    }

    public void setAddrStreet(String addrStreet) {
        this.addrStreet = addrStreet;
    }

    public void setAddrFloor(String addrFloor) {
        this.addrFloor = addrFloor;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
