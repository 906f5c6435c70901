/*
 * Model contract for alarm clock records: load all, save one, delete one, each returned as an
 * RxJava Flowable.
 */
package app.contract;

import app.base.Model;

import com.cylalia.lib_core.bean.dao.AlarmClockData;

import io.reactivex.Flowable;

import java.util.List;

public interface AlarmApi extends Model {

	Flowable<List<AlarmClockData>> requestAlarms();

	Flowable<AlarmClockData> saveAlarm(AlarmClockData data);

	Flowable<Boolean> deleteAlarm(AlarmClockData data);

}
