package app.presenter;

import app.atk.ota.EventMessage;
import app.atk.ota.AppSession;

import app.util.UiUtils;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads adapter data for one device type and subtype. On success it stores the data in AppSession
 * and posts "change_device_adapter_info".
 */
class AdapterUpdateTask implements Runnable {

    final DeviceDataPresenter2 presenter;
    final int deviceType;
    final int subType;
    final String mac;
    final String key;

    AdapterUpdateTask(DeviceDataPresenter2 presenter, int deviceType,
                      int subType, String mac, String key) {
        this.presenter = presenter;
        this.deviceType = deviceType;
        this.subType = subType;
        this.mac = mac;
        this.key = key;
    }

    @Override
    public void run() {
        DeviceAdapterData deviceData = presenter.queryDeviceAdapter(deviceType, subType);
        // A null result calls startMeasurementSync again with the same four values. No retry count
        // is kept here.
        if (deviceData != null) {
            AppSession.getInstance().setDeviceAdapter(deviceData);
            EventBus.getDefault().post(new EventMessage("change_device_adapter_info"));
        } else {
            // no adapter data yet: start over from the main thread
            UiUtils.runOnMainThread(new RetryUpdateTask(this));
        }
    }
}
