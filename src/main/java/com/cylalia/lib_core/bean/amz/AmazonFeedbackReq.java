package com.cylalia.lib_core.bean.amz;

/**
 * The feedback request sent to the Amazon after-sales service. Field names are the JSON
 * keys.
 */
public class AmazonFeedbackReq {
    private String orderId;
    private long amzShopId;
    private long amzMerchantId;
    private String mac;
    private String productModel;
    private String appSystem;
    private int problemType;
    private String problemDesc;
    private String title;
    private String userName;
    private String userEmail;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
