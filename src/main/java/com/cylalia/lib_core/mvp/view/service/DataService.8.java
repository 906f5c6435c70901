package com.cylalia.lib_core.mvp.view.service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.atk.ota.AppSession;
import app.atk.ota.BleConnector;
import app.atk.ota.EventMessage;
import app.atk.ota.SportDataParser;
import callback.DataCallback;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.cylalia.lib_core.http.bean.MensturalHistory2;
import app.ble.command.BleUuids;
import contract.WristbandCallback;
import contract.WristbandContract;
import app.device.WatchBleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.ConnectivityUtils;
import app.util.IotClient;
import app.util.LogWriter;
import app.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Bluetooth data service that routes text frames from the watch to the presenter and to posted
 * events, and forwards weather and menstrual data.
 */
public class DataService extends BaseBluetoothDataService<WristbandCallback> implements WristbandContract, DataCallback, SportDataParser.SportDataListener {
    private static final String TAG = "DataService";
    private Context context;

    private int connectionState;

    @Override
    public void onScanFinish() {

    }

    @Override
    public void onConnected(BluetoothDevice device) {

    }

    @Override
    public void onGetWeatherSuccess(HeWeatherBean weatherBean) {
        // Weather is pushed only while the connection state equals 2. Each device type is sent
        // through its own manager, and any other type sends nothing.
        if (WatchBleManager.getInstance().getConnectionState() != 2) {
            return;
        } else if (WatchBleManager.getInstance().getDeviceType() == 3) {
            WatchBleManager.getInstance().getWatchManager().sendWeather(context);
        } else if (WatchBleManager.getInstance().getDeviceType() == 9) {
            WatchBleManager.getInstance().getTjdManager().sendWeather(context);
        } else if (WatchBleManager.getInstance().getDeviceType() == 8) {
            // This manager takes the service itself rather than the context.
            WatchBleManager.getInstance().getAtkManager().sendWeather(this);
        }
    }

    @Override
    public void onDeviceAdapterData(DeviceAdapterData deviceInfo) {
        super.onDeviceAdapterData(deviceInfo);
        // The device config is loaded before the game list is requested.
        presenter.loadDeviceConfig(deviceInfo.getDevicePlan(), deviceInfo.getNumber());
        loadGameList();
    }

    @Override
    public void onTJDDataWrite(String cmd, String value) {
        LogWriter.logTagged(TAG, "onTJDDataWrite cmd = " + cmd + " ; value = " + value);
        try {
            // The frame is comma-separated: field 1 is the command group, field 2 the subcommand,
            // and payload starts at field 3. A missing field, null value or bad number throws, and
            // the catch at the bottom drops the whole frame after printing the stack trace.
            String[] newValues = value.split(",");
            switch (newValues[1]) {
                //查询
                case "XGET": {
                    switch (newValues[2]) {
                        case "0": {
                            // If field 4 is not an integer, parsing throws and nothing is stored
                            // or loaded.
                            int firmwareCode = Integer.parseInt(newValues[4]);
                            PrefsUtil.putPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "" + firmwareCode);
                            boolean isBind = (boolean) PrefsUtil.getPref(context, "bind_device", false);
                            LogWriter.logTagged(TAG, "requestApi dealFirmwareInfo tjd isBind = " + isBind);
                            // A bound device always loads its config locally. An unbound one asks
                            // the server, with plan 6, only when the network is up.
                            if (!isBind) {
                                if (ConnectivityUtils.isNetworkConnected(context)) {
                                    presenter.requestDeviceConfig(6, firmwareCode, BleUuids.SERVICE_30B0_UUID.toString(), AppSession.getInstance().getStoredMac(), null);
                                } else {
                                    presenter.loadDeviceConfig(6, firmwareCode);
                                }
                            } else {
                                presenter.loadDeviceConfig(6, firmwareCode);
                            }
                            break;
                        }
                        case "1": {
                            // entries look like "type|...": type "0" and type "2" go to separate lists
                            List<String> barList = new ArrayList<>();
                            List<String> oxyList = new ArrayList<>();
                            // Each payload entry is tagged by the text before its first '|'.
                            // Entries with any other tag, including an empty entry whose tag is
                            // "", are dropped. The whole entry, tag included, is stored.
                            for (int i = 3; i < newValues.length; i++) {
                                String[] s = newValues[i].split("\\|");
                                String dataType = s[0];
                                if ("0".equals(dataType)) {
                                    barList.add(newValues[i]);
                                } else if ("2".equals(dataType)) {
                                    oxyList.add(newValues[i]);
                                }
                            }
                            if (barList.size() > 0)
                                ((WristbandCallback) presenter).saveBarList(barList);
                            if (oxyList.size() > 0)
                                ((WristbandCallback) presenter).saveOxygenList(oxyList);
                            break;
                        }
                        case "2": {
                            // The switch on field 2 means at least three fields exist, so
                            // subList(3, length) is empty rather than invalid. For "x,XGET,2,a,b"
                            // this gives [a, b]. The size check then skips saving when there is no
                            // payload.
                            List<String> bArray = new ArrayList<>(Arrays.asList(newValues).subList(3, newValues.length));
                            if (bArray.size() > 0)
                                ((WristbandCallback) presenter).saveEcgList(bArray);
                            break;
                        }
                        case "3": {
                            List<String> bArray = new ArrayList<>(Arrays.asList(newValues).subList(3, newValues.length));
                            if (bArray.size() > 0)
                                ((WristbandCallback) presenter).saveBloodPressureList(bArray);
                            break;
                        }
                        case "4": {
                            List<String> bArray = new ArrayList<>(Arrays.asList(newValues).subList(3, newValues.length));
                            if (bArray.size() > 0)
                                ((WristbandCallback) presenter).saveOxygenList(bArray);
                            break;
                        }
                        case "8": {
                            List<String> bArray = new ArrayList<>(Arrays.asList(newValues).subList(3, newValues.length));
                            if (bArray.size() > 0)
                                ((WristbandCallback) presenter).saveHistoryList(bArray);
                            break;
                        }
                        case "9": {
                            List<String> bArray = new ArrayList<>(Arrays.asList(newValues).subList(3, newValues.length));
                            if (bArray.size() > 0)
                                ((WristbandCallback) presenter).saveTemperatureList(bArray);
                            break;
                        }
                        case "HrDat": {
                            presenter.saveHeartRate(newValues[3]);
                            break;
                        }
                        case "SPORTS": {
                            List<String> sportsArray = new ArrayList<>(Arrays.asList(newValues).subList(3, newValues.length));
                            if (sportsArray.size() > 0)
                                ((WristbandCallback) presenter).saveSportList(sportsArray);
                            // This event is posted even when the sports payload is empty.
                            EventBus.getDefault().post(new EventMessage("receive_data_success"));
                            break;
                        }
                    }
                    break;
                }
                //查询
                case "GET": {
                    switch (newValues[2]) {
                        //血压
                        case "BldPrDat": {
                            presenter.saveBloodPressure(newValues[3], newValues[4]);
                            break;
                        }
                    }
                    break;
                }
                //设置
                case "SET": {
                    switch (newValues[2]) {
                        //拍照通知
                        case "C14": {
                            String cameraCmd = newValues[3];
                            boolean isOpenNotify = (boolean) PrefsUtil.getPref(context, "tb_camera_notify", false);
                            // Camera commands are ignored unless the user enabled the camera
                            // notification setting, which defaults to false.
                            if (isOpenNotify) {
                                if ("1".equals(cameraCmd)) {
                                    openCamera();
                                } else if ("2".equals(cameraCmd)) {
                                    EventBus.getDefault().post(new EventMessage("take_photo"));
                                } else if ("0".equals(cameraCmd)) {
                                    EventBus.getDefault().post(new EventMessage("exit_camera"));
                                }
                            }
                            break;
                        }
                        case "EcgPrOpen": {
                            String cameraCmd = newValues[3];
                            // Any value other than "1" is treated as the end of the ECG session.
                            if ("1".equals(cameraCmd))
                                EventBus.getDefault().post(new EventMessage("receive_tjd_new_ecg_start"));
                            else
                                EventBus.getDefault().post(new EventMessage("receive_tjd_new_ecg_end"));
                            break;
                        }
                    }
                    break;
                }
                case "PRSEND": {
                    if ("FindApp".equals(newValues[2])) {
                        String showType = newValues[3];
                        // Values other than "1" and "0" leave the dialog as it is.
                        if ("1".equals(showType))
                            showCancelRingDialog();
                        else if ("0".equals(showType))
                            dismissDialog2();
                    }
                    break;
                }
                case "RET": {
                    switch (newValues[2]) {
                        case "EcgPrDat": {
                            // The sample sits in field 5, so shorter frames are skipped instead of
                            // throwing.
                            if (newValues.length >= 6) {
                                EventBus.getDefault().post(new EventMessage("receive_tjd_new_ecg_data", Integer.valueOf(Integer.parseInt(newValues[5]))));
                            }
                            break;
                        }
                    }
                    break;
                }
                case "SEND": {
                    switch (newValues[2]) {
                        case "BOxyDat": {
                            String data = newValues[3];
                            presenter.saveBloodOxygen(data);
                            break;
                        }
                        case "BTmpDat": {
                            List<String> dataStr = new ArrayList<>();
                            // A single temperature reading is wrapped in a list so it can reuse
                            // the list-based save.
                            dataStr.add(newValues[3]);
                            ((WristbandCallback) presenter).saveTemperatureList(dataStr);
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisConnect(BluetoothDevice device) {
        if (device != null) {
            LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "onDisConnect = " + device.getName() + " : " + device.getAddress());
        }
        BleConnector.getInstance().cancelConnectTimeout();
        BleConnector.getInstance().cancelConnectingTimeout();
        boolean isBind = (boolean) PrefsUtil.getPref(context, "bind_device", false);
        if (isBind) {
            // Sampling stops 2000 ms after the disconnect, and only for a bound device.
            messageHandler.postDelayed(() -> stopSensorSampling(), 2000L
            );
        }
        EventBus.getDefault().post(new EventMessage("response_connect_fail"));
        // The presenter may be null here, so it is checked before notifying it. The connect-fail
        // event above is posted either way.
        if (presenter != null)
            ((WristbandCallback) presenter).onDeviceDisconnected();

        IotClient.getInstance().notifyBluetoothDisconnected();
    }

    @Override
    public void onGetMensturalSuccess(MensturalHistory2 menstrualHistory) {
        LogWriter.logTaggedSimple(TAG, "onGetMensturalSuccess = " + menstrualHistory.toString());
        //最近一次经期开始日期
        PrefsUtil.putPref(context, "menstrual_recent_day", menstrualHistory.getLastMenstrualPeriod());
        //经期时长
        PrefsUtil.putPref(context, "menstrual_period_duration", menstrualHistory.getMenstrualLength());
        //间隔时长
        PrefsUtil.putPref(context, "menstrual_interval_duration", menstrualHistory.getCycleLength());
        EventBus.getDefault().post(new EventMessage("receive_response_menstrual_data"));
    }

    @Override
    public void onGetMensturalFail() {
        LogWriter.logTaggedSimple(TAG, "onGetMensturalFail ");
    }

}
