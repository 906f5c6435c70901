/*
 * HealthDataView2 subtype that shows one sport detail record for editing.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.SportDetailData;

public interface SportDetailEditView extends HealthDataView2 {


	void showSportDetailEdit(SportDetailData data);
}
