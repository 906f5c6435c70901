/*
 * Extends HealthDataApi with a paged watch-face fetch and a device adapter lookup.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface DeviceApi extends HealthDataApi {
    Flowable<BaseEntity<List<WatchFaceData>>> fetchDeviceWatchFaces(String key, int page, int size);
    /**
     * Returns DeviceAdapterData directly rather than as a Flowable; DeviceView2.getDeviceAdapter
     * yields the same type.
     */
    DeviceAdapterData fetchDeviceAdapter(int start, int end);
}
