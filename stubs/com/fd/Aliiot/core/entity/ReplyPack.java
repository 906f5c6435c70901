// Stand-in for the unserved Aliyun IoT (com.fd.Aliiot) SDK: the reply to a cloud service call.
package com.fd.Aliiot.core.entity;

/**
 * A service reply; it is sent as JSON, so its fields are read through the getters.
 */
public class ReplyPack {
    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
