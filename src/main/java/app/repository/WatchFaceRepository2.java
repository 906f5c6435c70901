/*
 * Lists watch faces from the local database in display order, and queries adapted dial faces from
 * the server by page.
 */
package app.repository;

import android.content.Context;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.BaseEntity;

import app.contract.WatchFaceService;

import app.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

public class WatchFaceRepository2 extends HealthRepository implements WatchFaceService {
    public WatchFaceRepository2(Context context) {
        super(context);
    }


    @Override
    public Flowable<List<WatchFaceData>> getAllWatchFaces() {
        // The DAO read happens at call time on the calling thread; the Flowable only carries the
        // finished list.
        List<WatchFaceData> faces = getAppDatabase().watchFaceDao().getAll();
        // Sorts ascending by pos_index: indexes 2, 0 and 1 come back as 0, 1, 2.
        Collections.sort(faces,(o1, o2)-> (int) (o1.getPos_index()-o2.getPos_index()));
        return Flowable.just(faces);
    }

    @Override
    public Flowable<BaseEntity<List<WatchFaceData>>> queryAdapterDialface(String token, int page, int pageSize) {
        return getApi2().queryAdapterDialface(token, page, pageSize)
                .compose(RxSchedulers.applySchedulers());
    }

}
