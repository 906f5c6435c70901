/*
 * Sport list view; showSportList here re-abstracts HealthDataView's empty default, so implementers
 * must provide it.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.SportDetailData;

import java.util.List;

public interface SportDetailView extends HealthDataView {

	void showSportList(List<SportDetailData> list);

	void onSportLoaded();
}
