/*
 * Keeps alarm clocks in the local database for the uid held in AppSession. Each DAO call runs at
 * once on the calling thread, before subscription, and Flowable.just only re-emits its finished
 * result.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.contract.AlarmApi;

import com.cylalia.lib_core.bean.dao.AlarmClockData;

import io.reactivex.Flowable;

import java.util.List;

import app.base.BaseModel;

public class AlarmClockRepository extends BaseModel implements AlarmApi {

    public AlarmClockRepository(Context context) {
        super(context);
    }
    @Override
    public Flowable<List<AlarmClockData>> requestAlarms() {
        List<AlarmClockData> alarmClockData = getAppDatabase().alarmClockDao().query(AppSession.getInstance().getUid());
        return Flowable.just(alarmClockData);
    }

    @Override
    public Flowable<AlarmClockData> saveAlarm(AlarmClockData data) {
        long id = getAppDatabase().alarmClockDao().insert(data);
        // The row id returned by insert is written back, so the emitted object matches its stored
        // row.
        data.setId(id);
        return Flowable.just(data);
    }

    @Override
    public Flowable<Boolean> deleteAlarm(AlarmClockData data) {
        getAppDatabase().alarmClockDao().delete(data);
        return Flowable.just(true);
    }
}
