/*
 * Watch data contract over HealthDataApi: app config fetch, save and read, a weather lookup, an
 * ECG report save, an adapter load per device and user, and a VIP total request.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.cylalia.lib_core.http.bean.VipTotal;

import io.reactivex.Flowable;

/**
 * DeviceDataApi 手表数据需求统一入口（仅供模型使用）
 */
public interface DeviceDataApi extends HealthDataApi {

	@Override
	Flowable<BaseEntity<AppConfigData>> requestAppConfig(String[] types, String appName);

	@Override
	void saveAppConfig(AppConfigData data);

	@Override
	AppConfigData getAppConfig();

	/**
	 * 获取天气数据
	 */
	Flowable<BaseEntity<HeWeatherBean>> requestWeather(String token, String location, String former);

	/**
	 * 保存心电报告
	 */
	EcgReportData saveEcgReport(EcgReportData value);

	DeviceAdapterData loadDeviceAdapter(int deviceId, int userId);

	Flowable<BaseEntity<VipTotal>> requestVipTotal(int time, int price);

}
