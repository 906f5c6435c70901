/*
 * A request value for one store page. The query fields are final and fixed by the constructor, and
 * only versionCode and productId can be set afterwards. toString prints every field.
 */
package app.health.model;

import java.util.List;

/**
 * A query of the watch face store for one chip platform: the face ids the watch takes, its
 * firmware version, the page size and page index, the largest face file it can hold, and for
 * Jieli watches the firmware's version code and product id.
 */
public class WatchFaceStoreRequest {
    private final CustomizeWatchFaceInfo.WatchFaceType type;
    private final List<Integer> ids;
    private final String firmwareVersion;
    private final int pageSize;
    private final int pageIndex;
    private final int maxSize;
    /**
     * versionCode and productId stay 0 unless their setters are called, and toString prints them
     * as 0.
     */
    private int versionCode;
    private int productId;

    /**
     * Stores ids as given, without a copy, so the caller should not change that list after
     * building the request; page size, page index and max size are stored as passed, without any
     * range check.
     */
    public WatchFaceStoreRequest(CustomizeWatchFaceInfo.WatchFaceType type, List<Integer> ids, String firmwareVersion,
                                 int pageSize, int pageIndex, int maxSize) {
        this.type = type;
        this.ids = ids;
        this.firmwareVersion = firmwareVersion;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.maxSize = maxSize;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "WatchFaceStoreRequest{type=" + type + ", ids=" + ids + ", firmwareVersion=" + firmwareVersion
                + ", pageSize=" + pageSize + ", pageIndex=" + pageIndex + ", maxSize=" + maxSize
                + ", versionCode=" + versionCode + ", productId=" + productId + '}';
    }
}
