/*
 * Stores one sport detail record in the local database. It first looks for rows with the same
 * sport time, type, mid and MAC, then inserts the record and emits true.
 */
package app.repository;

import android.content.Context;

import com.cylalia.lib_core.bean.dao.SportDetailData;

import app.contract.SportDetailApi;

import io.reactivex.Flowable;

import java.util.List;

public class SportDetailRepository extends HealthRepository implements SportDetailApi {
    public SportDetailRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<Boolean> requestSportDetailUpload(SportDetailData next) {
        List<SportDetailData> datas = getAppDatabase().sportDetailDao().query(
                next.getSportTimes(), next.getSportType(), next.getMid(), next.getMac());
        // When a match exists, the first match's id is copied onto the new record, so the insert
        // uses that existing id instead of a fresh one.
        if (datas != null && datas.size() > 0) {
            next.setId(datas.get(0).getId());
        }
        getAppDatabase().sportDetailDao().insert(next);
        return Flowable.just(true);
    }
}
