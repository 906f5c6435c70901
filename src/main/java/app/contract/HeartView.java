package app.contract;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.http.bean.VipTotal;

/**
 * HeartView 增值服务的视图
 */
public interface HeartView extends HealthDataView {

	void onSaveEcgReportDataFail();

	void onResponseVipTotalFail();

	void onResponseWeatherInfoFail();

	void showHeartEcg(EcgReportData data);

	void showVipTotal(VipTotal data);

	void onResponseDiscoverSuccess(AppConfigData data);

}
