/*
 * Presenter subtype that shows one alarm, an empty state, or a just-saved alarm.
 */
package app.contract;

import app.base.Presenter;

import com.cylalia.lib_core.bean.dao.AlarmClockData;

public interface AlarmView extends Presenter {

	void showAlarm(AlarmClockData data);

	void showAlarmEmpty();

	void showAlarmSaved(AlarmClockData data);

}
