/*
 * Reads device data from two places: the watch-face list from getApi2 and the device's feature set
 * from the local deviceAdapterDao. When no adapter row exists for the plan and type, a default
 * feature set is built from the device plan alone. SettingsRepository3.loadDeviceAdapter holds the
 * same logic, so the two should change together.
 */
package app.repository;

import android.content.Context;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.BaseEntity;

import app.contract.DeviceApi;

import app.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

public class DialfaceRepository extends HealthRepository implements DeviceApi {
    public DialfaceRepository(Context context) {
        super(context);
    }


    @Override
    public Flowable<BaseEntity<List<WatchFaceData>>> fetchDeviceWatchFaces(String token, int type2, int length) {
        // The trailing argument to queryDialfaceNew is fixed at 1.
        return getApi2().queryDialfaceNew(token, type2, length, 1)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public DeviceAdapterData fetchDeviceAdapter(int devicePlan, int type) {
        List<DeviceAdapterData> data = getAppDatabase().deviceAdapterDao().query(devicePlan, type);
        // Orders rows by updateTime parsed as a long, newest first, so index 0 is the latest
        // stored adapter; a non-numeric updateTime makes parseLong throw.
        Collections.sort(data, (o1, o2) -> Long.compare(Long.parseLong(o2.getUpdateTime()), Long.parseLong(o1.getUpdateTime())));

        if (data != null && data.size() > 0) {
            return data.get(0);
        }

        // No stored adapter: build default capabilities for the device plan
        DeviceAdapterData deviceAdapterData = new DeviceAdapterData();
        deviceAdapterData.initDeviceAdapterData();
        // Plans 1, 3 and 7 turn on eight features, plans 2 and 6 turn on only music and heart, and
        // any other plan keeps what initDeviceAdapterData set.
        switch (devicePlan) {
            case 1:
            case 3:
            case 7:
                deviceAdapterData.setAlarm(true);
                deviceAdapterData.setSedentaryReminder(true);
                deviceAdapterData.setMusic(true);
                deviceAdapterData.setWristScreen(true);
                deviceAdapterData.setHeart(true);
                deviceAdapterData.setNotDisturbMode(true);
                deviceAdapterData.setDrinkingWaterReminder(true);
                deviceAdapterData.setHeartCheck(true);
                break;
            case 2:
            case 6:
                deviceAdapterData.setMusic(true);
                deviceAdapterData.setHeart(true);
                break;
        }
        deviceAdapterData.setDevicePlan(devicePlan);
        return deviceAdapterData;
    }


}
