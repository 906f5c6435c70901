/*
 * Groups app-configuration, ECG, device-adapter, VIP and weather access behind DeviceDataApi. The
 * network methods build a JSON body or pass paging values to getApi2 and compose
 * RxSchedulers.applySchedulers onto the result. The database methods run synchronously on the
 * caller's thread against getAppDatabase. App configuration is fetched by a list of keys from
 * requestDiscovery, stored with saveAppConfig and read back by getAppConfig, which expects a
 * single stored row.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.cylalia.lib_core.http.bean.VipTotal;

import app.contract.DeviceDataApi;

import util.AppConfig2;
import app.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsRepository3 extends HealthRepository implements DeviceDataApi {
    public SettingsRepository3(Context context) {
        super(context);
    }


    @Override
    public Flowable<BaseEntity<AppConfigData>> requestAppConfig(String[] keys, String token) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        // Each key becomes one element of the keys array; an empty keys argument still sends a
        // keys entry holding an empty list.
        for (String key : keys) {
            array.put(key);
        }
        try {
            object.put("keys", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().requestDiscovery(token, body)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public EcgReportData saveEcgReport(EcgReportData mEcgReport) {
        // The id the DAO returns for the new row is written back onto the same object, and that
        // object is returned so the caller holds the saved id.
        Long id = getAppDatabase().ecgReportDao().insert(mEcgReport);

        mEcgReport.setId(id);
        return mEcgReport;
    }

    @Override
    public  DeviceAdapterData loadDeviceAdapter(int devicePlan, int type) {
        List<DeviceAdapterData> data = getAppDatabase().deviceAdapterDao().query(devicePlan, type);

        // Same default-building logic as DialfaceRepository.fetchDeviceAdapter: the newest
        // updateTime wins, or else a default feature set is chosen by devicePlan.
        Collections.sort(data, (o1, o2) -> Long.compare(Long.parseLong(o2.getUpdateTime()), Long.parseLong(o1.getUpdateTime())));

        if (data != null && data.size() > 0) {
            return data.get(0);

        }

        // No stored adapter: build default capabilities for the device plan
        DeviceAdapterData deviceAdapterData = new DeviceAdapterData();
        deviceAdapterData.initDeviceAdapterData();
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

    @Override
    public void saveAppConfig(AppConfigData appConfigData) {
        getAppDatabase().appConfigDao().insert(appConfigData);
    }

    @Override
    public AppConfigData getAppConfig(){
        List<AppConfigData> list = getAppDatabase().appConfigDao().getAll();
        // Returns a row only when exactly one is stored; an empty table and a table of two or more
        // rows both give null, so callers must handle null.
        if (list!=null&& list.size()==1){
            return list.get(0);
        }
        return null;
    }

    @Override
    public Flowable<BaseEntity<VipTotal>> requestVipTotal(int e, int currentPage) {
        // Uses the token held by AppSession, not one passed in; VipRepository.fetchVipTotal makes
        // the same call.
        return getApi2().queryVip(
                        AppSession.getInstance().getToken()
                        , e, currentPage)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<HeWeatherBean>> requestWeather(String token,String location,String unit) {
        JSONObject object = new JSONObject();
        try {
            object.put("location", location);
            object.put("unit", unit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        // The null check comes first because platformType is a boxed value, and a null would throw
        // on unboxing in the comparison with 7. Platform type 7 uses getDayWeather; any other
        // value, or null, uses getDayWeather1.
        if (AppConfig2.platformType != null && AppConfig2.platformType == 7) {
            return getApi2().getDayWeather(token,body)
                    .compose(RxSchedulers.applySchedulers());
        } else {
            return getApi2().getDayWeather1(token,body)
                    .compose(RxSchedulers.applySchedulers());
        }
    }
}
