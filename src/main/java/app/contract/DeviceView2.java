/*
 * Adds a loading signal and a DeviceAdapterData getter to HealthDataView2.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;

public interface DeviceView2 extends HealthDataView2 {
    void showDeviceLoading();
    DeviceAdapterData getDeviceAdapter();
}
