/*
 * Fetches a sleep music list from a DiscoverItemRequest, or one entry by integer id, each as a
 * Flowable of BaseEntity.
 */
package app.contract;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.DiscoverItemRequest;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.http.bean.SleepMusicResponse;

import app.base.Model;

import io.reactivex.Flowable;

public interface SleepMusicService extends Model {
    Flowable<BaseEntity<SleepMusicResponse>> fetchSleepMusicList(DiscoverItemRequest listReq);
    /**
     * The list and detail calls share their return wrapper but differ in payload type.
     */
    Flowable<BaseEntity<SleepMusicInfo>> fetchSleepMusicInfo(int sleepMusic);
}
