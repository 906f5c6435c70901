/*
 * A request value. The type and face id are fixed at construction, and the three firmware fields
 * are optional setters. toString prints all five fields, showing unset ints as 0 and an unset
 * firmwareVersion as null.
 */
package app.health.model;

/**
 * A query of one watch face of the store for one chip platform; Jieli watches add their
 * firmware's version code, product id and firmware version.
 */
public class WatchFaceDetailRequest {
    private final CustomizeWatchFaceInfo.WatchFaceType type;
    private final int watchFaceId;
    /**
     * Left at 0 when its setter is not called, which toString cannot tell apart from a real 0.
     */
    private int versionCode;
    private int productId;
    private String firmwareVersion;

    public WatchFaceDetailRequest(CustomizeWatchFaceInfo.WatchFaceType type, int watchFaceId) {
        this.type = type;
        this.watchFaceId = watchFaceId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public String toString() {
        return "WatchFaceDetailRequest{type=" + type + ", watchFaceId=" + watchFaceId + ", versionCode=" + versionCode
                + ", productId=" + productId + ", firmwareVersion=" + firmwareVersion + '}';
    }
}
