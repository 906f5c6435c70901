/*
 * HealthDataView callbacks: a loading signal and a list of TemperatureDetailData.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.TemperatureDetailData;

import java.util.List;

public interface TemperatureView extends HealthDataView {
    void showTemperatureLoading();
    void showTemperatureDetails(List<TemperatureDetailData> list);
}
