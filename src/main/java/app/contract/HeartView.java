/*
 * Heart screen callbacks layered on HealthDataView.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.http.bean.VipTotal;

/**
 * HeartView 增值服务的视图
 */
public interface HeartView extends HealthDataView {

	void onHeartRefresh();

	/**
	 * Redeclared without a body, this turns HealthDataView's no-op default into a method every
	 * HeartView must implement.
	 */
	void showHeartEmpty();

	void showHeartLoading();

	void showHeartEcg(EcgReportData data);

	void showVipTotal(VipTotal data);

	@Override
	void showAppConfig(AppConfigData data);

}
