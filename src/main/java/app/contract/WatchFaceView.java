/*
 * HealthDataView callbacks: loading and the WatchFaceData list that the watch-face queries emit.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.WatchFaceData;

import java.util.List;

public interface WatchFaceView extends HealthDataView {
    void showWatchFaceLoading();
    void showWatchFaces(List<WatchFaceData> total);
}
