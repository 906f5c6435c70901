package com.cylalia.lib_core.mvp.view.service;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;

import app.atk.ota.AppSession;
import app.atk.ota.BleConnector;
import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.atk.ota.SportDataParser;
import app.atk.ota.WatchCommands;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.listener.IGameListCallback;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.http.bean.WeightPlanInfo;

import api.ApiClient;

import app.contract.SportDataSyncView;
import app.contract.WeatherView;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import java.lang.reflect.Type;
import java.util.List;

import model.BaseRecord;
import model.BloodPressureRecord;
import model.DailySummaryRecord;
import model.HeartRateRecord;
import model.OxygenRecord;
import model.RawStepRecord;
import model.RealTimeStepRecord;
import model.SleepSegment;
import model.SleepSession;
import model.SportRecord;

import parser.HealthDataParser;

import protocol.DataItem;

import util.AppConfig2;
import app.util.IotClient;
import app.util.LogWriter;
import app.util.MapProviderUtils;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

import app.device.WatchBleManager;

import callback.DataCallback;

import org.greenrobot.eventbus.EventBus;

public class DataService extends BaseBluetoothDataService<SportDataSyncView> implements WeatherView, DataCallback, SportDataParser.SportDataListener {

    private static final String TAG;
    private boolean dataSyncing;
    private List<SMGameInfo> gameInfoList;
    private Context context;
    private boolean flagY;
    private int bindState;
    private boolean flagU = false;

    /**
     * The game list is only loaded in watch mode 10. The language sent is "zh" for Chinese and
     * "en" for everything else.
     */
    private void loadGameList() {
        if (WatchBleManager.getInstance().getWatchMode() == 10) {
            if ("zh".equals(MathUtils.getLanguage())) {
                SMGameClient.getInstance().setLanguage("zh");
            } else {
                SMGameClient.getInstance().setLanguage("en");
            }
            String gameStr = (String) PrefsUtil.getPref(context, "game_list", "");
            LogWriter.logTaggedSimple(TAG, "gameStr = " + gameStr);
            // The cached list is loaded first, so games are available before the network call
            // answers. A cache that fails to parse leaves gameInfoList unchanged.
            if (gameStr != null && !gameStr.isEmpty()) {
                try {
                    Type type = new TypeToken<List<SMGameInfo>>() {
                    }.getType();
                    gameInfoList = new Gson().fromJson(gameStr, type);
                } catch (Exception e) {
                }
            }
            SMGameClient.getInstance().getGameList(new IGameListCallback() {
                @Override
                public void onSuccessFul(List<SMGameInfo> gameInfoList) {
                    // A successful fetch replaces both the in-memory list and the "game_list"
                    // cache, so the next start reads this copy.
                    DataService.this.gameInfoList = gameInfoList;
                    String json = new Gson().toJson(gameInfoList);
                    LogWriter.logTaggedSimple(TAG, "initSmGame " + json);
                    PrefsUtil.putPref(DataService.this.context, "game_list", json);
                }

                @Override
                public void onError(String message) {
                }
            });

            setupGameClient();
        }
    }

    /**
     * Sync counters and BLE resources are reset before the timeout event is posted, so listeners
     * react to a state that has already been cleared.
     */
    private static void onReceiveTimeout() {
        HealthSync.getInstance().resetCounters();
        HealthSync.getInstance().startSync(false);
        WatchBleManager.getInstance().releaseResources();
        EventBus.getDefault().post(new EventMessage("receive_data_time_out"));
    }

    private void pollDataTick() {
        // Polling runs only in watch mode 6 with connect state 2. Once either condition fails,
        // message 1 is no longer queued from here.
        if (WatchBleManager.getInstance().getWatchMode() == 6 && WatchBleManager.getInstance().getConnectState() == 2) {
            // Status 1 is requested only while no sync is running, so a poll never interleaves its
            // request with a sync in progress.
            if (!HealthSync.getInstance().isSyncing()) {
                WatchCommands.getInstance().requestStatus1();
            }
            messageHandler.sendEmptyMessage(1);
        }
    }

    private void resumeSyncIfIdle() {
        if (WatchBleManager.getInstance().getWatchMode() == 4 && WatchBleManager.getInstance().getConnectState() == 2) {
            // The sync starts only in watch mode 4, while connected and not logged in, and flagU
            // is set before syncDeviceData runs.
            if (!ApiClient.getInstance().isLoggedIn()) {
                flagU = true;
                syncDeviceData();
            }
        }
    }

    private static void stopSensorSampling() {
        BleConnector.getInstance().connect();
    }

    private void initMeasurement() {
        WatchCommands.getInstance().requestStatus0();
        WatchCommands.getInstance().sendDateTime();
        WatchCommands.getInstance().sendTimeFormat(context);
        WatchCommands.getInstance().sendLanguage();
        // The step goal defaults to 5000 when unset. The weight is truncated to an int, so 70.9 is
        // sent as 70.
        WatchCommands.getInstance().sendPoint(
                ((Integer) PrefsUtil.getPref(context, "step_goal", 5000)).intValue(),
                AppSession.getInstance().getHeight(),
                (int) AppSession.getInstance().getWeight()
        );
        // Units default to metric when the preference has never been written.
        WatchCommands.getInstance().sendUnits(((Boolean) PrefsUtil.getPref(context, "metric", true)).booleanValue());
        WatchCommands.getInstance().sendWeather(context);
        WatchCommands.getInstance().requestStatus1();
        WatchCommands.getInstance().requestStatus2();
        WatchCommands.getInstance().requestStatus4();
        WatchCommands.getInstance().requestStatus8();
        WatchCommands.getInstance().requestStatus9();
        WatchCommands.getInstance().requestSportsMode();
        WatchCommands.getInstance().requestStatus3();
    }

    // 未定位成功时每5秒重试一次，最多重试5次
    public void requestLocation() {
        // dataSyncing stops a second request from starting while one attempt and its 5-second
        // timer are still pending.
        if (!dataSyncing) {
            dataSyncing = true;
            // Location is requested only when neither fine nor coarse permission is granted is
            // false; if both are denied, the guard is cleared so a later call can try again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                dataSyncing = false;
                return;
            }
            if (!MapProviderUtils.useAMap(context)) {
                requestFusedLocation();
            } else {
                startAmapLocation();
            }
            UiUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!flagY) {
                        // bindState counts timer expiries without a fix. Retries run while it is 1
                        // to 5, so there are at most six attempts in total, about 30 seconds,
                        // before the count resets to 0.
                        bindState++;
                        if (bindState < 6) {
                            // The guard must be cleared before the recursive call, because
                            // requestLocation returns at once while dataSyncing is true.
                            dataSyncing = false;
                            requestLocation();
                        } else {
                            bindState = 0;
                            dataSyncing = false;
                        }
                    } else {
                        bindState = 0;
                        dataSyncing = false;
                    }
                }
            }, 5000);
        }
    }

    @Override
    public void showWeightPlans(List<WeightPlanInfo> weightPlanInfoList) {
        super.showWeightPlans(weightPlanInfoList);
        LogWriter.logTaggedSimple(TAG, "onResponseDownloadWeightPlan" + weightPlanInfoList.size());
        // Local plans are cleared only when the server returned at least one plan, so an empty
        // response keeps the local data.
        if (weightPlanInfoList.size() > 0) {//把从服务器中拉取下来的数据保存到本地
            LogWriter.logTaggedSimple(TAG, "WeightPlan size >0 ");
            presenter.clearWeightPlans();
            for (WeightPlanInfo wpInfo : weightPlanInfoList) {
                WeightPlan wp = new WeightPlan();
                wp.setMid(AppSession.getInstance().getUid());
                wp.setSId(wpInfo.getPlanId());
                // Server times are in milliseconds and are stored as seconds, for example
                // 1,700,000,000,000 becomes 1,700,000,000.
                wp.setStartTime(wpInfo.getStartTime() / 1000);
                wp.setEndTime(wpInfo.getEndTime() / 1000);
                wp.setActualEndTime(wpInfo.getActualEndTime() / 1000);
                // Weights arrive scaled by 1000, for example 65500 is stored as 65.5.
                wp.setWeight(wpInfo.getWeight() / 1000f);
                wpInfo.getFinalWeight();
                wp.setTargetWeight(wpInfo.getTargetWeight() / 1000f);
                wp.setFinalWeight(wpInfo.getFinalWeight() / 1000f);
                // Whole days between the plan's millisecond start and end, truncated. For example,
                // a span of 2,700,000,000 ms gives 31 days. The divisor is 86,400,000, which fits
                // in an int.
                Long plantime = (wpInfo.getEndTime() - wpInfo.getStartTime()) / (1000 * 60 * 60 * 24);
                wp.setPlanTime(plantime.intValue());
                wp.setConsumeCal(wpInfo.getConsumeCal() / 1000);
                wp.setIntakeCal(wpInfo.getIntakeCal() / 1000);
                wp.setStatus(wpInfo.getPlanStatus());
                LogWriter.logTaggedSimple(TAG, "WeightPlan size >0 " + wp);
                presenter.saveWeightPlan(wp);
            }
        }
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        // A null device skips only the log line. The timeout, the event and the IoT notification
        // still happen.
        if (device != null) {
            LogWriter.logTaggedSimple(getClass().getSimpleName(), "onConnecting = " + device.getName() + " : " + device.getAddress());
        }
        // The pending timeout is cancelled before a new one starts, so repeated connecting
        // callbacks leave only one timer running.
        BleConnector.getInstance().cancelConnectTimeout();
        BleConnector.getInstance().startConnectTimeout();
        EventBus.getDefault().post(new EventMessage("connecting"));
        IotClient.getInstance().notifyBluetoothConnecting();
    }

    private void handleLocation(AMapLocationClient locationClient, AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // In AMap, error code 0 is a successful fix. Any other code is only logged, so the
            // retry timer in requestLocation runs again.
            if (aMapLocation.getErrorCode() == 0) {
                // These flags are set before the presenter check, so a fix still ends the retry
                // loop even when there is no presenter to receive it.
                flagY = true;
                dataSyncing = false;
                if (presenter != null) {
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    // AppConfig2.noValue is set to 1 for a fix in China and to 0 anywhere else.
                    AppConfig2.noValue = "中国".equals(aMapLocation.getCountry()) ? 1 : 0;
                    String city = aMapLocation.getCity();
                    // A fix without a city name still stores "Beijing", so the "city" preference
                    // is never left empty by this path.
                    if (TextUtils.isEmpty(city)) {
                        city = "Beijing";
                    }
                    PrefsUtil.putPref(context, "city", city);
                    // Updates are stopped before the position is handed on, so only this one fix
                    // is delivered.
                    if (locationClient != null) {
                        locationClient.stopLocation();
                    }
                    presenter.setLocation(latitude, longitude);
                }
            } else {
                LogWriter.logTaggedSource(TAG, "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    private CompletableSource dispatchSyncData(final DataItem itemData) throws Exception {
        List<RawStepRecord> stepDataList;
        // Unknown type codes are ignored. Parser exceptions propagate through the throws clause,
        // and otherwise the result is always an already-completed Completable.
        switch (itemData.getType()) {
            case -1:
                DailySummaryRecord todayTotalData = HealthDataParser.parseTodayTotal(itemData.getData());
                LogWriter.logTaggedSource(TAG, "todayTotalData = " + todayTotalData.getDate() + " ; step = " + todayTotalData.getStep() + " ; heart = " + todayTotalData.getHeartRate());
                presenter.updateTodayTotal(todayTotalData);
                break;
            case 1:
                stepDataList = HealthDataParser.parseSteps(itemData.getData(), itemData.getDate());
                // Each list type is saved only when the parser returned a non-null, non-empty
                // list. Nothing is written for empty records.
                if (stepDataList != null && stepDataList.size() > 0) {
                    ((SportDataSyncView) presenter).saveStepData(stepDataList);
                    for (RawStepRecord stepData : stepDataList) {
                        LogWriter.logTaggedSource(TAG, "stepData time = " + stepData.getTime() + " ; step = " + stepData.getStep() + " ; calorie = " + stepData.getCalorie() + " ; distance = " + stepData.getDistance());
                    }
                }
                break;
            case 2:
                List<SleepSession> sleepDataList = HealthDataParser.parseSleep(itemData.getData(), itemData.getDate());
                if (sleepDataList != null && sleepDataList.size() > 0) {
                    ((SportDataSyncView) presenter).saveSleepData(sleepDataList);
                    for (SleepSession sleepData : sleepDataList) {
                        LogWriter.logTaggedSource(TAG, "sleepData = " + sleepData.getTime());
                        List<SleepSegment> sleepItemDataList = sleepData.getSegments();
                        if (sleepItemDataList != null && sleepItemDataList.size() > 0) {
                            for (SleepSegment item2 : sleepItemDataList) {
                                LogWriter.logTaggedSource(TAG, "sleepItemData startTime = " + item2.getStartTime() + " ; endTime = " + item2.getEndTime());
                            }
                        }
                    }
                }
                break;
            case 3:
                List<HeartRateRecord> heartRateDataList = HealthDataParser.parseHeartRate(itemData.getData());
                if (heartRateDataList != null && heartRateDataList.size() > 0) {
                    ((SportDataSyncView) presenter).saveHeartRateData(heartRateDataList);
                    for (HeartRateRecord heartRateData : heartRateDataList) {
                        LogWriter.logTaggedSource(TAG, "heartRateData = " + heartRateData.getHeartRate() + " ; time = " + heartRateData.getTime());
                    }
                }
                break;
            case 4:
                List<OxygenRecord> oxygenDataList = HealthDataParser.parseOxygen(itemData.getData());
                if (oxygenDataList != null && oxygenDataList.size() > 0) {
                    ((SportDataSyncView) presenter).saveOxygenData(oxygenDataList);
                    for (OxygenRecord oxygenData : oxygenDataList) {
                        LogWriter.logTaggedSource(TAG, "oxygenData = " + oxygenData.getOxygen() + " ; time = " + oxygenData.getTime());
                    }
                }
                break;
            case 5:
                List<BloodPressureRecord> bloodPressureDataList = HealthDataParser.parseBloodPressure(itemData.getData());
                if (bloodPressureDataList != null && bloodPressureDataList.size() > 0) {
                    ((SportDataSyncView) presenter).saveBloodPressureData(bloodPressureDataList);
                    for (BloodPressureRecord pressureData : bloodPressureDataList) {
                        LogWriter.logTaggedSource(TAG, "bloodPressureData dbp = " + pressureData.getDbp() + " ; sbp = " + pressureData.getSbp() + " ; time = " + pressureData.getTime());
                    }
                }
                break;
            case 6:
                HealthDataParser.parseRealTimeHeartRate(itemData.getData());
                break;
            case 7:
                RealTimeStepRecord realTimeStepData = HealthDataParser.parseRealTimeStep(itemData.getData());
                presenter.updateRealTimeStep(realTimeStepData);
                break;
            case 16:
                List<SportRecord> sportDataList = HealthDataParser.parseSport(itemData.getData(), itemData.getDate());
                if (sportDataList != null && sportDataList.size() > 0) {
                    ((SportDataSyncView) presenter).saveSportData(sportDataList);
                    for (BaseRecord sportData : sportDataList) {
                        LogWriter.logTaggedSource(TAG, "sportData = " + sportData.getTime());
                    }
                }
                break;
        }
        return Completable.complete();
    }

    private static void emptyTask() throws Exception {
    }
}
