package app.contract;

import com.cylalia.lib_core.bean.dao.WatchFaceData;

import java.util.List;

/**
 * The local list comes first and the remote list second. Both are the same type, so a swap still
 * compiles.
 */
public interface WatchFaceListView extends HealthDataView {
    void showWatchFaces(List<WatchFaceData> localList, List<WatchFaceData> remoteList);
    void showWatchFaceEmpty();
}
