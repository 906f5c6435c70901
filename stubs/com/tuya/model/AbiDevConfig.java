// Stand-in for the unserved Tuya Alexa (AVS) device library: the settings a device is created with.
package com.tuya.model;

/**
 * Creation settings of an Alexa device: a request timeout, the CA bundle path, the product and
 * device ids with the auth token, the region, a working directory and the log level.
 */
public class AbiDevConfig {
    private final int timeout;
    private final String caCertPath;
    private final String productId;
    private final String deviceId;
    private final String authToken;
    private final String region;
    private final String workDir;
    private final String logLevel;

    public AbiDevConfig(int timeout, String caCertPath, String productId, String deviceId, String authToken,
                        String region, String workDir, String logLevel) {
        this.timeout = timeout;
        this.caCertPath = caCertPath;
        this.productId = productId;
        this.deviceId = deviceId;
        this.authToken = authToken;
        this.region = region;
        this.workDir = workDir;
        this.logLevel = logLevel;
    }

    public String getProductId() {
        return productId;
    }

    public String getWorkDir() {
        return workDir;
    }

    public String getRegion() {
        return region;
    }
}
