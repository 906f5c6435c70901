/*
 * View callbacks for editing AlarmClockData: save or update a single alarm, signal deletion or
 * cancellation, and display a full list.
 */
package app.contract;

import app.base.BaseView;

import com.cylalia.lib_core.bean.dao.AlarmClockData;

import java.util.List;

public interface AlarmEditView extends BaseView {

	void saveAlarmEdit(AlarmClockData data);

	void updateAlarmEdit(AlarmClockData data);

	void onAlarmDeleted();

	void onAlarmCancel();

	void showAlarmList(List<AlarmClockData> list);
}
