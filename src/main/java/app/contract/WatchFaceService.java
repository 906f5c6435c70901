/*
 * Reads all stored watch faces, and queries adapted dial faces remotely by id, type and page.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface WatchFaceService extends HealthDataApi {
    Flowable<List<WatchFaceData>> getAllWatchFaces();
    Flowable<BaseEntity<List<WatchFaceData>>> queryAdapterDialface(String id, int type, int pageIndex);
}
