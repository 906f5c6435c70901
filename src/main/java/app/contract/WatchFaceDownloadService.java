/*
 * Reports dial and theme installs to the server, and inserts a watch face with a Boolean answer
 * delivered through a Flowable.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

public interface WatchFaceDownloadService extends HealthDataApi {
    Flowable<BaseEntity> uploadDialInstallSucceed(String id, int type, int pageIndex, long pageSize, String time);
    /**
     * The parameter types differ from the dial call: here pageSize is a String and time is an int.
     */
    Flowable<BaseEntity> uploadThemeInstallSucceed(String name, int type, int id, long pageIndex, String pageSize, int time, String downloadUrl);
    Flowable<Boolean> insertWatchFace(WatchFaceData fileContent);
}
