// Stand-in for the unserved Aliyun IoT (com.fd.Aliiot) SDK: an Alink message sent to the cloud.
package com.fd.Aliiot.core.entity;

/**
 * An Alink message: id, version, method and params. It is sent as JSON, so its fields are read
 * through the getters.
 */
public class ThingPack<T> {
    private String id;
    private String version;
    private String method;
    private T params;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
