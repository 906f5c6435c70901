package app.contract;

import com.cylalia.lib_core.bean.dao.WatchFaceData;

import java.util.List;

/**
 * The server's list of faces for the watch comes first (null when it could not be had) and the
 * locally stored faces second.
 */
public interface WatchFaceListView extends HealthDataView {
    void showWatchFaces(List<WatchFaceData> remoteList, List<WatchFaceData> localList);
    void showWatchFaceEmpty();
}
