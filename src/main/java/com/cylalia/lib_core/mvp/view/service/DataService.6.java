package com.cylalia.lib_core.mvp.view.service;

import android.content.Context;
import android.text.TextUtils;

import app.ble.command.BleUuids;
import callback.DataCallback;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import contract.WristbandCallback;
import contract.WristbandContract;
import app.atk.ota.AppSession;
import app.atk.ota.DataFetchManager;
import device.DeviceEvent;
import app.atk.ota.HealthSync;
import app.atk.ota.PedometerCommands;
import app.atk.ota.SportDataParser;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.Arrays;
import app.util.ConnectivityUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;

/**
 * Handles text messages from the wristband and turns them into presenter calls, bus events, stored
 * preferences and reply commands. The three buffers keep partial data between calls, so messages
 * must arrive one at a time.
 */
public class DataService extends BaseBluetoothDataService<WristbandCallback> implements WristbandContract, DataCallback, SportDataParser.SportDataListener {
    private static final String TAG = DataService.class.getSimpleName();

    private Context context;

    /**
     * answerBuffer holds sleep history, logBuffer holds step history and captionText holds one
     * sport record. Each is cleared only after its last package has been handled.
     */
    private final StringBuffer answerBuffer = new StringBuffer(), logBuffer = new StringBuffer(), captionText = new StringBuffer();
    private final ArrayList<String> historyItems = new ArrayList<>();

    /**
     * Tokens 0 to 3 are skipped. The payload starts at token 4. Tokens past it are joined with
     * single spaces, so spaces inside the payload come through as single spaces.
     */
    public void dispatchMessage(String[] strings) {
        // Fewer than five tokens means there is no payload, so the message is logged and dropped.
        if (strings.length < 5) {
            LogWriter.logTaggedSource(TAG, "异常数据");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 4; i < strings.length; i++) {
            if (i == (strings.length - 1)) {
                stringBuilder.append(strings[i]);
            } else {
                stringBuilder.append(strings[i]).append(" ");
            }
        }
        // The payload is a comma list: content[0] is the verb (SEND, GET or SET) and content[1] is
        // the sub-code. For example "GET,11,1,3,…" gives verb GET, code 11, package 1 of 3. An
        // unknown verb or code is ignored.
        String[] content = stringBuilder.toString().split(",");
        // Any bad index or number in any branch is caught here and only printed. The rest of that
        // branch is skipped, and any reply it would have sent is not sent.
        try {
            switch (content[0]) {
                case "SEND":
                    // Realtime messages need at least verb, code and one value, so content[2] is
                    // always present below.
                    if (content.length < 3) {
                        LogWriter.logTaggedSource(TAG, "实时数据异常");
                        return;
                    }
                    switch (content[1]) {
                        case "10":
                            if (presenter != null) {
                                presenter.onRealtimeSteps(content);
                            }
                            break;
                        case "12":
                            if (presenter != null) {
                                presenter.onRealtimeHeartRate(content);
                            }
                            break;
                        case "51":
                            if (presenter != null) {
                                presenter.onRealtimeBloodPressure(content);
                            }
                            break;
                        case "52":
                            if (presenter != null) {
                                presenter.onRealtimeBloodOxygen(content);
                            }
                            break;
                        case "13":
                            EventBus.getDefault().post(new DeviceEvent("receive_mtk_ecg_data", content[2]));
                            break;
                        case "100":
                            EventBus.getDefault().post(new DeviceEvent("receive_mtk_new_ecg_start"));
                            break;
                        case "101":
                            if (content.length >= 4) {
                                String ecgValue = content[3];
                                if (!TextUtils.isEmpty(ecgValue)) {
                                    // A value that is not a number throws and is caught below.
                                    // Only positive samples are posted.
                                    int ecgData = Integer.parseInt(ecgValue);
                                    if (ecgData > 0) {
                                        EventBus.getDefault().post(new DeviceEvent("receive_mtk_new_ecg_data", Integer.valueOf(ecgData)));
                                    }
                                }
                            }
                            break;
                        case "102":
                            EventBus.getDefault().post(new DeviceEvent("receive_mtk_new_ecg_end"));
                            break;
                    }
                    break;
                case "GET":
                    switch (content[1]) {
                        case "0": {
                            //设备信息：待同步标志、固件平台码、用户设置
                            String firstFlag = content[5].split("\\|")[1];
                            String secondFlag = content[6].split("\\|")[1];
                            String thirdFlag = content[7];
                            String userSettings = content[9];
                            Integer.parseInt(content[12]);
                            // Fields 15 to 17 are optional. When absent they count as "0", which
                            // requests nothing.
                            String fourthFlag = content.length >= 16 ? content[15] : "0";
                            String fifthFlag = content.length >= 17 ? content[16] : "0";
                            String platformCode;
                            if (content.length >= 18) {
                                platformCode = content[17];
                            } else {
                                platformCode = "0";
                            }
                            // Each non-"0" flag asks the watch for that history. Only step, sleep
                            // and heart rate add a pending sync; blood pressure and oxygen do not.
                            if (!firstFlag.equals("0")) {
                                PedometerCommands.getInstance().requestStepDetails();
                                HealthSync.getInstance().addPendingSync();
                            }
                            if (!secondFlag.equals("0")) {
                                PedometerCommands.getInstance().requestSleepDetails();
                                HealthSync.getInstance().addPendingSync();
                            }
                            if (!thirdFlag.equals("0")) {
                                PedometerCommands.getInstance().requestHeartRateDetails();
                                HealthSync.getInstance().addPendingSync();
                            }
                            if (!fourthFlag.equals("0")) {
                                PedometerCommands.getInstance().requestBloodPressureDetails();
                            }
                            if (!fifthFlag.equals("0")) {
                                PedometerCommands.getInstance().requestBloodOxygenDetails();
                            }
                            LogWriter.logTaggedSource(TAG, "platformCode = " + platformCode);
                            // The default platformCode "0" is not empty, so only the network state
                            // decides this branch. Offline, the presenter gets -1 as the firmware
                            // code.
                            if (!TextUtils.isEmpty(platformCode) && ConnectivityUtils.isNetworkConnected(context)) {
                                PrefsUtil.putPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", platformCode);
                                // Throws on a non-numeric code after the code has already been
                                // saved.
                                int firmwareCode = Integer.parseInt(platformCode);
                                boolean isBind = (Boolean) PrefsUtil.getPref(context, "bind_device", Boolean.FALSE);
                                LogWriter.logTagged(TAG, "requestApi dealFirmwareInfo MTK isBind = " + isBind);
                                // An unbound device asks the server for firmware info. A bound one
                                // only reports the code.
                                if (!isBind) {
                                    presenter.requestFirmwareInfo(2, Integer.parseInt(platformCode), BleUuids.DEVICE_UUID.toString(), AppSession.getInstance().getUserId(), null);
                                } else {
                                    presenter.onFirmwareCode(2, firmwareCode);
                                }
                            } else {
                                presenter.onFirmwareCode(2, -1);
                            }
                            HealthSync.getInstance().onHeartAck();
                            // The user settings are "goal|sex|height|weight". Sex "1" maps to 1
                            // and any other value maps to 0. The step goal is saved before the
                            // user info changes, and both events are posted only when the settings
                            // contain a pipe.
                            if (!userSettings.equals("") && userSettings.contains("|")) {
                                String[] userInfoContent = userSettings.split("\\|");
                                String userStepGoal = userInfoContent[0];
                                String userSex = userInfoContent[1];
                                String userHeight = userInfoContent[2];
                                String userWeight = userInfoContent[3];
                                PrefsUtil.putPref(this, "step_goal", Integer.parseInt(userStepGoal));
                                ServerUserInfo mServerUserInfo = AppSession.getInstance().getUserInfo();
                                if (mServerUserInfo != null) {
                                    mServerUserInfo.setGender(userSex.equals("1") ? 1 : 0);
                                    mServerUserInfo.setHeight(Integer.parseInt(userHeight));
                                    mServerUserInfo.setWeight(Integer.parseInt(userWeight));
                                }
                                EventBus.getDefault().post(new DeviceEvent("receive_change_step_goal"));
                                EventBus.getDefault().post(new DeviceEvent("receive_change_user_info"));
                            }
                            break;
                        }
                        case "10":
                            if (presenter != null) {
                                presenter.onDeviceStatus(content);
                            }
                            HealthSync.getInstance().onHeartAck();
                            break;
                        case "11": {
                            //步数历史，分包返回
                            if (content.length < 4) {
                                LogWriter.logTaggedSource(TAG, "step is null");
                                return;
                            }
                            String currentPackage = content[2];
                            String totalPackage = content[3];
                            // Strips the "verb,code,current,total," header so that only the
                            // package body is added to the buffer.
                            logBuffer.append(stringBuilder.toString()
                                    .replace(content[0] + "," + content[1] + "," + content[2] + "," + content[3] + ",", ""));
                            // Package numbers are compared as strings, so "01" and "1" do not
                            // match. Until they match, the data stays buffered and the presenter
                            // is not called.
                            if (currentPackage.equals(totalPackage)) {
                                String[] stepData = logBuffer.toString().split(",");
                                if (presenter != null) {
                                    presenter.onStepHistory(stepData);
                                }
                                logBuffer.delete(0, logBuffer.length());
                                HealthSync.getInstance().onHeartAck();
                            }
                            // Every package is acknowledged, including the last one, after any
                            // flush.
                            PedometerCommands.getInstance().replyStepHistory(currentPackage, totalPackage);
                            break;
                        }
                        case "13": {
                            //睡眠历史，分包返回
                            if (content.length < 4) {
                                LogWriter.logClassTagged(getClass(), "sleep is null");
                                return;
                            }
                            String currentPackage = content[2];
                            String totalPackage = content[3];
                            answerBuffer.append(stringBuilder.toString()
                                    .replace(content[0] + "," + content[1] + "," + content[2] + "," + content[3] + ",", ""));
                            if (currentPackage.equals(totalPackage)) {
                                String[] sleepData = answerBuffer.toString().split(",");
                                if (presenter != null) {
                                    presenter.onSleepHistory(sleepData);
                                }
                                answerBuffer.delete(0, answerBuffer.length());
                                HealthSync.getInstance().onHeartAck();
                            }
                            // Same acknowledgement rule as for step history.
                            PedometerCommands.getInstance().replySleepHistory(currentPackage, totalPackage);
                            break;
                        }
                        case "14":
                            if (presenter != null) {
                                presenter.onHeartRateHistory(content);
                            }
                            HealthSync.getInstance().onHeartAck();
                            PedometerCommands.getInstance().replyHeartRateHistory();
                            break;
                        case "51":
                            if (presenter != null) {
                                presenter.onBloodPressureHistory(content);
                            }
                            HealthSync.getInstance().onHeartAck();
                            PedometerCommands.getInstance().replyBloodPressureHistory();
                            break;
                        case "52":
                            if (presenter != null) {
                                presenter.onBloodOxygenHistory(content);
                            }
                            HealthSync.getInstance().onHeartAck();
                            PedometerCommands.getInstance().replyBloodOxygenHistory();
                            break;
                        case "17":
                            //运动历史数据条目
                            LogWriter.logTagged(TAG, "手表端返回运动历史数据条目");
                            if (content.length >= 3) {
                                // Every entry from index 2 is queued, and the first one is
                                // requested right away. The queue head stays in the list until its
                                // record arrives in code 18.
                                historyItems.addAll(Arrays.asList(content).subList(2, content.length));
                                PedometerCommands.getInstance().queryRecordByDate("," + content[2]);
                            } else {
                                LogWriter.logTagged(TAG, "手表无运动历史数据条目");
                            }
                            break;
                        case "18":
                            //运动数据单条
                            if (content.length < 6) {
                                LogWriter.logTaggedSource(TAG, "运动数据为空");
                            } else {
                                String numberKeys = content[3];
                                String dataLength = content[4];
                                String dataFlag = content[content.length - 1];

                                // This copies everything from index 5 up to and including the last
                                // field. The trailing flag is therefore part of the record text.
                                // For example "GET,18,k,3,20,a,b,end" adds "a,b,end".
                                for (int i = 5; i < content.length; i++) {
                                    if (i == (content.length - 1)) {
                                        captionText.append(content[i]);
                                    } else {
                                        captionText.append(content[i]).append(",");
                                    }
                                }

                                // A record can span several messages. It is handed on and cleared
                                // only when the last field is "end".
                                if ("end".equals(dataFlag)) {
                                    if (presenter != null) {
                                        presenter.onSportRecord(captionText.toString().split(","));
                                    }
                                    captionText.delete(0, captionText.length());
                                }

                                // Each code 18 message drops one queued entry and asks for the
                                // next, whether or not the record ended. The next request goes out
                                // before the reply for this message.
                                if (historyItems.size() > 0) {
                                    historyItems.remove(0);
                                    if (historyItems.size() > 0) {
                                        PedometerCommands.getInstance().queryRecordByDate("," + historyItems.get(0));
                                    }
                                }
                                // The reply echoes the entry id, key count and length from this
                                // message.
                                PedometerCommands.getInstance().replyRecordByDate("," + content[2] + "," + numberKeys + "," + dataLength);
                            }
                            break;
                    }
                    break;
                case "SET":
                    switch (content[1]) {
                        case "10":
                            String userInfo = content[2];
                            String[] userInfoContent = userInfo.split("\\|");
                            String userStepGoal = userInfoContent[0];
                            String userSex = userInfoContent[1];
                            String userHeight = userInfoContent[2];
                            String userWeight = userInfoContent[3];
                            ServerUserInfo mServerUserInfo = AppSession.getInstance().getUserInfo();
                            if (mServerUserInfo != null) {
                                mServerUserInfo.setGender(userSex.equals("1") ? 1 : 0);
                                mServerUserInfo.setHeight(Integer.parseInt(userHeight));
                                mServerUserInfo.setWeight(Integer.parseInt(userWeight));
                            }
                            PrefsUtil.putPref(this, "step_goal", Integer.parseInt(userStepGoal));
                            EventBus.getDefault().post(new DeviceEvent("receive_change_step_goal"));
                            EventBus.getDefault().post(new DeviceEvent("receive_change_user_info"));
                            break;
                        case "14":
                            // 摇摇拍照
                            if ((boolean) PrefsUtil.getPref(context, "tb_camera_notify", false)) {
                                if (content[2].equals("1")) {
                                    openCamera();
                                } else if (content[2].equals("0")) {
                                    EventBus.getDefault().post(new DeviceEvent("exit_camera"));
                                } else {
                                    EventBus.getDefault().post(new DeviceEvent("take_photo"));
                                }
                            }
                            // Sent even when the camera preference is off.
                            PedometerCommands.getInstance().setAutoSleepOn();
                            break;
                        case "18":
                            if (content.length >= 3) {
                                String mtkEcgStatus = content[2];
                                EventBus.getDefault().post(new DeviceEvent("receive_mtk_ecg_start_or_end", mtkEcgStatus));
                            }
                            break;
                        case "35":
                            if (content.length >= 3) {
                                String unitValue = content[2];
                                // "0" stores true and "1" stores false. Other values leave the
                                // stored preference unchanged.
                                if (unitValue.equals("0")) {
                                    PrefsUtil.putPref(context, "metric", true);
                                } else if (unitValue.equals("1")) {
                                    PrefsUtil.putPref(context, "metric", false);
                                }
                            }
                            if (content.length >= 4) {
                                String unitValue = content[3];
                                if (unitValue.equals("0")) {
                                    PrefsUtil.putPref(context, "temperature", true);
                                } else if (unitValue.equals("1")) {
                                    PrefsUtil.putPref(context, "temperature", false);
                                }
                            }
                            // Posted, followed by the auto-step command, even when neither unit
                            // field was present.
                            EventBus.getDefault().post(new DeviceEvent("receive_change_metric"));
                            PedometerCommands.getInstance().setAutoStepOn();
                            break;
                        // There is no break here: code 40 falls through into code 43. So "1" both
                        // shows the ring dialog and turns auto heart rate on.
                        case "40":
                            if (content[2].equals("1")) {
                                showCancelRingDialog();
                            } else if (content[2].equals("0")) {
                                dismissDialog2();
                            }
                            // 继续执行 "43" 的处理
                        case "43":
                            switch (content[2]) {
                                case "1":
                                    PedometerCommands.getInstance().setAutoHeartOn();
                                    break;
                                case "3":
                                    DataFetchManager.getInstance().fetchSteps();
                                    break;
                                case "4":
                                    DataFetchManager.getInstance().fetchSleep();
                                    break;
                                case "5":
                                    DataFetchManager.getInstance().fetchHeart();
                                    break;
                                case "6":
                                    DataFetchManager.getInstance().fetchWeek();
                                    break;
                                case "7":
                                    DataFetchManager.getInstance().fetchSportList();
                                    break;
                                case "8":
                                    DataFetchManager.getInstance().fetchSleepDetails();
                                    break;
                                default:
                                    break;
                            }
                            break;
                    }
                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindFailed() {
        // The base class handles the failure first, then listeners are told.
        super.onBindFailed();
        EventBus.getDefault().post(new DeviceEvent("bind_device_fail"));
    }
}
