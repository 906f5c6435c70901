/*
 * Pairs the watch face id currently on display with the list of ids the device supports. Both come
 * from the constructor and are visible only through toString.
 */
package app.health.model;

import java.util.List;

public class SupportWatchFaceInfo {
    /**
     * 当前正在显示的表盘
     */
    private int displayWatchFace;
    /**
     * 手环支持的表盘
     */
    private List<Integer> supportWatchFaceList;

    public SupportWatchFaceInfo(int displayWatchFace, List<Integer> supportWatchFaceList) {
        this.displayWatchFace = displayWatchFace;
        this.supportWatchFaceList = supportWatchFaceList;
    }

    @Override
    public String toString() {
        return "CRPSupportWatchFaceInfo{" +
                "displayWatchFace=" + displayWatchFace +
                ", supportWatchFaceList=" + supportWatchFaceList +
                '}';
    }

}
