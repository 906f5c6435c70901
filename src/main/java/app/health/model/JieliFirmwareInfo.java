/*
 * A read-only pair of ints: the class has only getters, so its own code leaves both at their
 * default of 0.
 */
package app.health.model;

/**
 * The version code and product id of a Jieli-based watch's firmware.
 */
public class JieliFirmwareInfo {
    private int versionCode;
    private int productId;

    public int getVersionCode() {
        return versionCode;
    }

    public int getProductId() {
        return productId;
    }
}
