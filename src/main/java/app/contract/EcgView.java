package app.contract;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;

public interface EcgView extends HealthDataView2 {

	void showEcgPoint(double pos, double value);

	void requestWeatherInfo();

	void showEcgDetail(EcgReportData data);

	DeviceAdapterData loadDeviceAdapter();

	/**
	 * Redeclares the inherited requestAppConfig, so it stays abstract for every implementer.
	 */
	@Override
	void requestAppConfig();


}
