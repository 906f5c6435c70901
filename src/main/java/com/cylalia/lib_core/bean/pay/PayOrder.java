/*
 * Order record filled by reflection, such as JSON mapping. Only payStatus has a setter, so it is
 * the one field that can change after loading. As a Serializable type, Java serialization also
 * needs WatchFaceData to be serializable.
 */
package com.cylalia.lib_core.bean.pay;

import com.cylalia.lib_core.bean.dao.WatchFaceData;

import java.io.Serializable;

/**
 * A watch face order of the user.
 */
public class PayOrder implements Serializable {
    private String outTradeNo;
    private int amount;
    private String createTime;
    private String payType;
    private String payStatus;
    private WatchFaceData watchFace;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public WatchFaceData getWatchFace() {
        return watchFace;
    }
}
