/*
 * Adds four void watch-face operations to HealthDataView2, taking a long id, a String name or a
 * whole WatchFaceData.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.WatchFaceData;

/**
 * 表盘管理接口
 */
public interface WatchFaceView3 extends HealthDataView2 {
    void applyWatchFace(long id, String name);

    void saveWatchFaceConfig(long id, String path, int brightness, String appList);

    void saveWatchFace(WatchFaceData wf);

    void removeWatchFace(String name);
}
