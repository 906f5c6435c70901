/*
 * Every watch family's callback is first turned into plain samples: mode-1 byte frames, ATK
 * packets, mode-2 and mode-6 text, mode-8 parsed objects and mode-4 SDK records. Most samples are
 * long arrays whose first element is epoch seconds. These go to one save method per data kind,
 * which groups them by calendar day with byDay and builds one day record with its detail rows. The
 * database call is then queued through store, so saves run one after another on a single thread.
 * Settings, battery, firmware and binding answers go straight to preferences and EventBus messages
 * instead. The only state kept between calls is latestNight, which decides whether a saved night
 * is posted.
 */
package app.presenter;

import android.text.TextUtils;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.atk.ota.SportDataParser;
import app.band.ApiClient;
import app.band.DeviceConfig;
import app.ble.command.BleUuids;
import app.contract.HealthDataService;
import app.contract.WeatherView;
import app.device.WatchBleManager;
import app.health.model.BloodOxygenInfo;
import app.health.model.BloodPressureInfo;
import app.health.model.HeartRateInfo;
import app.health.model.HistoryBloodOxygenInfo;
import app.health.model.RecordInfo;
import app.health.model.SleepInfo;
import app.health.model.StepsCategoryInfo;
import app.health.model.TrainingInfo;
import app.protocol.ble.AtkL1Packet;
import app.protocol.settings.AutoMonitorPacket;
import app.protocol.settings.DrinkReminderPacket;
import app.protocol.settings.SedentaryReminderPacket;
import app.repository.WristbandModel;
import app.util.DateUtils;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.dao.AlarmClockData;
import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.BloodDetailData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.GlucoseDetailData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.HeartDetailData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.OxygenDetailData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.dao.SleepDetailData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.StepDetailData;
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.TemperatureDetailData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.google.gson.Gson;
import com.htsmart.wristband2.bean.WristbandAlarm;

import contract.WristbandCallback;
import day.DayOffset;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import model.BloodPressureRecord;
import model.DailySummaryRecord;
import model.HeartRateRecord;
import model.OxygenRecord;
import model.RawStepRecord;
import model.RealTimeStepRecord;
import model.SleepSegment;
import model.SleepSession;
import model.SportRecord;
import model.StepsInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Presenter of DataService: turns what the bound watch reports into the app's day records and
 * saves them through WristbandModel (steps, sleep, heart rate, oxygen, blood pressure, glucose,
 * temperature, sports, ECG reports, alarms), keeps the watch's settings and version in the
 * preferences the screens read, and posts the events the screens refresh on. Saves run on the io
 * scheduler; each day record is posted as "receive_response_*_data" once stored (a night only if
 * it is the latest).
 * <p>
 * Binary answers of the mode-1 link (frame: command, version, key, 16-bit length, payload) and of
 * the ATK link (packet payload) share one layout for a day of history: the day {yy, mm, dd}, then
 * one record after another, two- and four-byte values big-endian:
 * steps {hour, steps, kcal, metres (u16 each)}, heart rate {hour, minute, bpm},
 * sleep {hour, minute, stage (1 deep, 2 light, 3 awake), minutes (u16)}, oxygen {hour, minute,
 * SpO2}, blood pressure {hour, minute, systolic, diastolic}, temperature {hour, minute, 0.1 °C
 * (u16)}, glucose {hour, minute, 0.1 mmol/L (u16)}. A sport record is {type, yy, mm, dd, hh, mi,
 * ss, seconds (u32), metres (u32), kcal (u16), steps (u32), max bpm, average bpm}; today's totals
 * are {steps (u32), kcal (u16), metres (u32)}.
 * <p>
 * Text answers (mode-2 and mode-6 watches) carry one record per comma field, its values split by
 * '|', times as yyyyMMddHHmm (sports yyyyMMddHHmmss): steps {hour time, steps, kcal, metres},
 * sleep {start, stage, minutes}, heart {time, bpm}, oxygen {time, SpO2}, blood pressure {time,
 * systolic, diastolic}, temperature {time, °C}, ECG {time, average bpm, samples separated by
 * ';'}, sport {type, start, seconds, steps, kcal, metres}. A leading record-type field, where the
 * watch sends one, is skipped, since the values are read from the end of the record.
 */
public class DeviceDataPresenter2 extends MainPresenter<HealthDataService, WeatherView> implements WristbandCallback {

    private static final String TAG = "DeviceDataPresenter2";
    /** Command, version, key and the two length bytes before a mode-1 frame's payload. */
    private static final int FRAME_HEADER = 5;
    /** The day of the latest night saved, the one posted for the screens. */
    private long latestNight;

    public DeviceDataPresenter2(WeatherView view) {
        super(view);
    }

    /**
     * Gives the presenter's model a WristbandModel on the app context; every save and server query
     * below goes through that model.
     */
    @Override
    protected HealthDataService createModel() {
        return new WristbandModel(context);
    }

    // ---- the adapter of the bound watch ----

    @Override
    public void loadDeviceConfig(int devicePlan, int number) {
        // Returns at once because the work is posted to RxJava's io scheduler. The mac and token
        // are read from AppSession here, on the calling thread, so the task uses the values
        // current at the time of the call.
        Schedulers.io().scheduleDirect(new AdapterUpdateTask(this, devicePlan, number,
                AppSession.getInstance().getStoredMac(), AppSession.getInstance().getToken()));
    }

    /**
     * A package-private database lookup by plan and number; it passes straight through to the
     * model and runs on whatever thread calls it.
     */
    DeviceAdapterData queryDeviceAdapter(int devicePlan, int number) {
        return model.queryDeviceAdapter(devicePlan, number);
    }

    /**
     * Fetches the adapter that the database lacks from the server, stores it and hands it on as
     * AdapterUpdateTask does. Without a token nothing is asked.
     */
    void startMeasurementSync(int devicePlan, int number, String mac, String token) {
        // An empty or null token ends the call before anything is logged, requested or posted.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        LogWriter.logTagged(TAG, "adapter " + devicePlan + "/" + number + " for " + mac + " from the server");
        // The reply goes to onAdapterFetched on the thread applySchedulers selects; a failed
        // request is only logged, so the screens get no event for it.
        addDisposable(model.findByDevicePlanAndNumber(token, number)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onAdapterFetched, throwable -> LogWriter.logTagged(TAG, "adapter: " + throwable.getMessage())));
    }

    /**
     * There are three outcomes. Success with data stores the adapter in the database and in
     * AppSession before posting change_device_adapter_info, so receivers already read the new
     * adapter. Code 402 posts login_token_fail. Any other failure, or success with no data, does
     * nothing.
     */
    private void onAdapterFetched(BaseEntity<DeviceAdapterData> entity) {
        if (entity.isSuccess() && entity.getData() != null) {
            model.saveDeviceAdapter(entity.getData());
            AppSession.getInstance().setDeviceAdapter(entity.getData());
            EventBus.getDefault().post(new EventMessage("change_device_adapter_info"));
        } else if (entity.getCode() == 402) {
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
        }
    }

    /**
     * A watch of mode 1, 3 or 7 is ready: ask the server whether a firmware update waits for it.
     */
    @Override
    public void onSyncComplete3() {
        // FIRMWARE_CODE is written by onModelInfo as the watch's model number in decimal text. An
        // empty value, or one that is not all digits, skips the request, so Integer.parseInt never
        // sees letters.
        String code = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "");
        if (!TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code)) {
            requestFirmwareUpdate(WatchBleManager.getInstance().getWatchMode(), Integer.parseInt(code));
        }
    }

    /**
     * The firmware version the mode-8 watch reported has been stored; the screens show it.
     */
    @Override
    public void uploadFirmwareVersion(String version, String name) {
        // Only logs and posts; unlike saveFirmwareVersion, nothing is written to preferences here.
        LogWriter.logTagged(TAG, "firmware " + name + " " + version);
        EventBus.getDefault().post(new EventMessage("receive_device_version", version));
    }

    /**
     * Asks the server whether the connected watch is an Amazon device; a confirmed one is kept as
     * AppSession's Amazon mac, with the shop and merchant that sold it.
     */
    @Override
    public void reportMac(String mac) {
        // Both the token and the mac are needed; without either, nothing is sent and the stored
        // amz_ values stay as they were.
        String token = AppSession.getInstance().getToken();
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(mac)) {
            return;
        }
        addDisposable(model.verifyAmzMac(token, mac)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    // Only a successful answer writes. The mac and both ids go through one editor
                    // and one apply, so the three keys change together, and the ids are stored as
                    // text via String.valueOf. A failure leaves the stored values unchanged and is
                    // only logged.
                    if (entity.isSuccess()) {
                        PrefsUtil.getEditor(context).putString("amz_mac", mac)
                                .putString("amz_shop_id", String.valueOf(entity.getData().getAmzShopId()))
                                .putString("amz_merchant_id", String.valueOf(entity.getData().getAmzMerchantId())).apply();
                        EventBus.getDefault().post(new EventMessage("receive_amazon_mac"));
                    }
                }, throwable -> LogWriter.logTagged(TAG, "amazon mac: " + throwable.getMessage())));
    }

    /**
     * Fetches the weather at the phone's position (longitude first) and has the service push it to
     * the watch; the reply is cached as the screens' weather is.
     */
    @Override
    public void setLocation(double lat, double lon) {
        // The query string puts longitude first: lat 10.5 and lon 20.25 become "20.25,10.5", using
        // the default double-to-text form without rounding.
        String token = AppSession.getInstance().getToken();
        // Without a token the weather is neither fetched nor cleared, so any earlier cached
        // weather stays.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // in Celsius, as HomePresenter asks: the app and the watch convert for the user's unit
        addDisposable(model.queryDayWeather(token, lon + "," + lat, "m")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onWeatherLoaded, throwable -> LogWriter.logTagged(TAG, "weather: " + throwable.getMessage())));
    }

    /**
     * On success the weather JSON, today's day as MMdd and the current time in milliseconds are
     * written in one apply. The view is updated only while it is attached. A failed answer leaves
     * the old cache untouched.
     */
    private void onWeatherLoaded(BaseEntity<HeWeatherBean> entity) {
        if (entity.isSuccess() && entity.getData() != null) {
            PrefsUtil.getEditor(context).putString("weather_info", new Gson().toJson(entity.getData()))
                    .putString("weather_day", DateUtils.formatNow("MMdd"))
                    .putLong("weather_timestamp", System.currentTimeMillis()).apply();
            if (view != null) {
                view.showWeather(entity.getData());
            }
        }
    }

    /**
     * A new mode-4 binding starts: the watch SDK's client lets the old watch go.
     */
    @Override
    public void onDestroy() {
        // Only ApiClient is closed here; latestNight and the presenter's subscriptions are left as
        // they are.
        ApiClient.getInstance().close();
    }

    /**
     * The link dropped: any sync or loading dialog is closed.
     */
    @Override
    public void onDeviceDisconnected() {
        // view can be null once the screen is detached, which is why every view call in this class
        // is guarded the same way.
        if (view != null) {
            view.hideLoading();
        }
    }

    // ---- mode-1 frames ----

    @Override
    public void onStepData(byte[] frame) {
        // Each mode-1 history frame is cut to its payload first, so the shared decoders find the
        // day at index 0 whatever the frame header held.
        saveStepRecords(payload(frame));
    }

    @Override
    public void onHeartData(byte[] frame) {
        saveHeartRecords(payload(frame));
    }

    @Override
    public void onSleepData(byte[] frame) {
        saveSleepRecords(payload(frame));
    }

    @Override
    public void onBloodSugar(byte[] frame) {
        // Glucose records are {hour, minute, u16}; saveGlucose stores the raw int without scaling,
        // so a reading of 6.5 mmol/L is stored as 65.
        saveGlucose(timedShorts(payload(frame)));
    }

    /**
     * Today's totals {steps, kcal, metres}.
     */
    @Override
    public void onDataSync(byte[] frame) {
        saveTodayTotals(payload(frame));
    }

    /**
     * {firmware major, minor, patch, model number (u16), model name}, the watch's answer to the
     * device-information request of each connection. As for the MTK and TJD watches, the model
     * number is kept as the firmware code, and an unbound watch is bound on the server under it
     * (the answer posts bind_success) while a bound one loads its adapter. The firmware check that
     * DataService asks for when the link is ready uses the stored model, which a watch reports only
     * when asked, after that: a model not stored before (the first connection) is checked here.
     */
    @Override
    public void onDeviceInfo(byte[] frame) {
        onModelInfo(payload(frame));
    }

    /**
     * Needs at least five bytes; a shorter payload changes nothing. Example: {1, 2, 3, 0x01, 0x2C,
     * 'W', '1'} saves version "1.2.3", deviceName "W1" and model number 300.
     */
    private void onModelInfo(byte[] p) {
        if (p.length >= 5) {
            String version = (p[0] & 0xFF) + "." + (p[1] & 0xFF) + "." + (p[2] & 0xFF);
            saveFirmwareVersion(version);
            if (p.length > 5) {
                // The bytes from index 5 to the end are decoded with the platform charset and
                // trimmed, so padding at either end is dropped.
                PrefsUtil.putPref(context, "deviceName", new String(p, 5, p.length - 5).trim());
            }
            int number = be16(p, 3);
            int mode = WatchBleManager.getInstance().getWatchMode();
            // The model number is compared as decimal text before the new value is written; the
            // result is true on the first connection and whenever the model number changes.
            boolean unchecked = !("" + number).equals(PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", ""));
            // This write must come before onSyncComplete3, because that method reads FIRMWARE_CODE
            // back; swapping the two would check the previous model number.
            PrefsUtil.putPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "" + number);
            if (unchecked) {
                onSyncComplete3();
            }
            // bind_device stays false until a binding completes, so a fresh watch takes the server
            // binding path with the OTA service uuid and stored mac, while a bound watch only
            // reloads its adapter.
            if (!(Boolean) PrefsUtil.getPref(context, "bind_device", false)) {
                onWorkoutSaved(mode, number, BleUuids.OTA_SERVICE_UUID.toString(), AppSession.getInstance().getStoredMac(), null);
            } else {
                loadDeviceConfig(mode, number);
            }
        }
    }

    /**
     * {battery level, charging (1) or not (0)}.
     */
    @Override
    public void onDeviceState(byte[] frame) {
        // The level is the unsigned first byte, so 0x64 gives 100. A charging flag of 1 is stored
        // as battery_type 2; anything else is stored as 0.
        byte[] p = payload(frame);
        if (p.length >= 2) {
            PrefsUtil.putPref(context, "battery", p[0] & 0xFF);
            PrefsUtil.putPref(context, "battery_type", p[1] == 1 ? 2 : 0);
            EventBus.getDefault().post(new EventMessage("receive_battery", p[0] & 0xFF));
        }
    }

    /**
     * The firmware version as text.
     */
    @Override
    public void onFirmwareVersion(byte[] frame) {
        byte[] p = payload(frame);
        if (p.length > 0) {
            // The text is decoded with the platform charset and trimmed; an empty payload keeps
            // the stored version.
            saveFirmwareVersion(new String(p).trim());
        }
    }

    /**
     * {raise to wake (1 on), 24-hour clock (1) or 12-hour (0)}.
     */
    @Override
    public void onSettingsResult(byte[] frame) {
        byte[] p = payload(frame);
        if (p.length >= 2) {
            // Both flags are written in one apply before the two events, so receivers read the new
            // values. Any byte other than 1 counts as raise-to-wake off or as the 12-hour clock.
            PrefsUtil.getEditor(context).putBoolean("RAISE_BRIGHT", p[0] == 1).putBoolean("time_system", p[1] == 1).apply();
            EventBus.getDefault().post(new EventMessage("receive_change_raise_hand"));
            EventBus.getDefault().post(new EventMessage("receive_change_time_system"));
        }
    }

    /**
     * The current body temperature {0.1 °C (u16)}.
     */
    @Override
    public void onSyncStateResult(byte[] frame) {
        byte[] p = payload(frame);
        if (p.length >= 2) {
            // The reading is stamped with the current time and scaled by 10: bytes 0x01 0x6D give
            // 365, which is stored as 36.5 °C.
            saveTemperature(Collections.singletonList(new long[]{nowSeconds(), be16(p, 0)}), 10.0);
        }
    }

    /**
     * A day of body temperature.
     */
    @Override
    public void onSyncDataResult(byte[] frame) {
        saveTemperature(timedShorts(payload(frame)), 10.0);
    }

    /**
     * Sport records, one after another.
     */
    @Override
    public void onSportInfo(byte[] frame) {
        saveSportRecords(payload(frame));
    }

    /**
     * {yy, mm, dd, hh, mi, ss, average bpm, one sample per byte}.
     */
    @Override
    public void syncEcgReport(byte[] frame) {
        byte[] p = payload(frame);
        // Seven bytes are needed for the date, the time and the average. A frame with exactly
        // seven bytes still saves a report, with an empty sample string.
        if (p.length < 7) {
            return;
        }
        // The two-digit year byte is placed after "20". saveEcg drops the report when this time is
        // not above 0.
        long time = DateUtils.parseDateTimeToSeconds(String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d",
                p[0], p[1], p[2], p[3], p[4], p[5]));
        List<String> samples = new ArrayList<>();
        for (int i = 7; i < p.length; i++) {
            // Samples are unsigned bytes joined by commas, the same form saveEcgList produces from
            // its ';'-separated lists.
            samples.add(String.valueOf(p[i] & 0xFF));
        }
        saveEcg(time, p[6] & 0xFF, TextUtils.join(",", samples));
    }

    /**
     * The live sport of the watch {state, seconds (u32), metres (u32), kcal (u16), steps (u32),
     * bpm}: its heart rate is shown as the live reading.
     */
    @Override
    public void onRealSportData(byte[] frame) {
        byte[] p = payload(frame);
        // Byte 15 is the bpm that follows the 1 + 4 + 4 + 2 + 4 bytes of state, seconds, metres,
        // kcal and steps; a bpm of 0 means no reading and is skipped.
        if (p.length >= 16 && (p[15] & 0xFF) > 0) {
            saveLiveHeartRate(p[15] & 0xFF);
        }
    }

    /**
     * Live sport frames of a phone-assisted workout go through the app's sport frame parser; an
     * empty frame closes the workout.
     */
    @Override
    public void onSportRealtime(byte[] frame) {
        if (frame != null && frame.length >= FRAME_HEADER) {
            // The whole frame, header included, goes to the parser. The first argument is true
            // only when the payload length is 0, which is the frame that closes the workout.
            SportDataParser.getInstance().parseFrame(payload(frame).length == 0, frame);
        }
    }

    /**
     * The watch drives the phone's workout {1 start or resume, 2 pause, 3 stop, 4 leave}.
     */
    @Override
    public void onSportControl(byte[] frame) {
        byte[] p = payload(frame);
        if (p.length < 1) {
            return;
        }
        String[] names = {"WearPro.start_sport", "WearPro.pause_sport", "WearPro.stop_sport", "WearPro.exit_sport"};
        int state = p[0] & 0xFF;
        // States 1 to 4 select names[state - 1]; for example, 2 posts WearPro.pause_sport. A state
        // of 0 or above 4 posts nothing.
        if (state >= 1 && state <= names.length) {
            EventBus.getDefault().post(new EventMessage(names[state - 1]));
        }
    }

    // ---- ATK packets ----

    @Override
    public void onStepData(AtkL1Packet packet) {
        // ATK payloads have no frame header, so they go to the same decoders as mode-1 payloads
        // without any cutting.
        saveStepRecords(packetPayload(packet));
    }

    @Override
    public void onHeartData(AtkL1Packet packet) {
        saveHeartRecords(packetPayload(packet));
    }

    @Override
    public void onSleepData(AtkL1Packet packet) {
        saveSleepRecords(packetPayload(packet));
    }

    /**
     * The heart rate measured now {bpm}.
     */
    @Override
    public void onHeartTrend(AtkL1Packet packet) {
        byte[] p = packetPayload(packet);
        // The bpm byte is read unsigned and 0 is skipped; saveLiveHeartRate also drops 255.
        if (p.length >= 1 && (p[0] & 0xFF) > 0) {
            saveLiveHeartRate(p[0] & 0xFF);
        }
    }

    @Override
    public void onHealthKey4(AtkL1Packet packet) {
        // Key 4 carries the same 24-byte sport records as mode-1 sport frames.
        saveSportRecords(packetPayload(packet));
    }

    @Override
    public void onHealthKey10(AtkL1Packet packet) {
        saveTodayTotals(packetPayload(packet));
    }

    @Override
    public void onHealthKey11(AtkL1Packet packet) {
        // Oxygen records are {hour, minute, SpO2}, three bytes each; the blood pressure records of
        // key 12 carry two values, four bytes each.
        saveOxygen(timedBytes(packetPayload(packet), 1));
    }

    @Override
    public void onHealthKey12(AtkL1Packet packet) {
        saveBlood(timedBytes(packetPayload(packet), 2));
    }

    @Override
    public void onHealthKey13(AtkL1Packet packet) {
        // The values are tenths of a degree, hence scale 10.
        saveTemperature(timedShorts(packetPayload(packet)), 10.0);
    }

    @Override
    public void onHealthKey14(AtkL1Packet packet) {
        saveGlucose(timedShorts(packetPayload(packet)));
    }

    /**
     * One ECG reading {bpm} between the watch's ECG start (key 15) and end (key 16).
     */
    @Override
    public void onHealthKey17(AtkL1Packet packet) {
        byte[] p = packetPayload(packet);
        if (p.length >= 1 && (p[0] & 0xFF) > 0) {
            // The reading is only posted live, never saved; 0 is skipped.
            EventBus.getDefault().post(new EventMessage("receive_frk_new_ecg_data", p[0] & 0xFF));
        }
    }

    /**
     * Answer to a new binding {status (0 accepted), session key}: the key is kept, so the next
     * connection logs in with it, and the watch is asked for its device information, whose model
     * number the server binds it under.
     */
    @Override
    public void onSettingsRead(AtkL1Packet packet) {
        byte[] p = packetPayload(packet);
        // Status 0 accepts the binding; any other status, or an empty payload, posts bind_fail.
        if (p.length >= 1 && p[0] == 0) {
            if (p.length > 1) {
                // The key bytes after the status are stored as a hex string; when only the status
                // byte came, the previously stored key stays.
                PrefsUtil.putPref(context, "bind_device_server_sessionkey",
                        MathUtils.toHexString(Arrays.copyOfRange(p, 1, p.length)));
            }
            // Binding is not marked done here. bind_device stays false, so when onModelInfo
            // decodes the device information it takes the server binding path.
            WatchBleManager.getInstance().getAckManager().requestDeviceInfo();
        } else {
            EventBus.getDefault().post(new EventMessage("bind_fail", null));
        }
    }

    /**
     * Answer to the bind payload {status}: anything but 0 fails the binding.
     */
    @Override
    public void onSettingsWrite(AtkL1Packet packet) {
        byte[] p = packetPayload(packet);
        // Unlike onSettingsRead, an empty payload is not treated as a failure here.
        if (p.length >= 1 && p[0] != 0) {
            EventBus.getDefault().post(new EventMessage("bind_fail", null));
        }
    }

    /**
     * Answer to the login with the stored session key {status}: a refused key is forgotten, so the
     * next connection binds anew.
     */
    @Override
    public void onSettingsAck(AtkL1Packet packet) {
        byte[] p = packetPayload(packet);
        if (p.length >= 1 && p[0] != 0) {
            // The key is cleared before bind_fail is posted, so the next connection has no key to
            // log in with.
            PrefsUtil.putPref(context, "bind_device_server_sessionkey", "");
            EventBus.getDefault().post(new EventMessage("bind_fail", null));
        }
    }

    /**
     * The watch was unbound on its side.
     */
    @Override
    public void onSettingsExtra(AtkL1Packet packet) {
        EventBus.getDefault().post(new EventMessage("receive_atk_unbind_device"));
    }

    /**
     * The watch's bind state {1 bound}: a watch that forgot a binding the app still holds is
     * unbound in the app too.
     */
    @Override
    public void onSettingsAlert(AtkL1Packet packet) {
        byte[] p = packetPayload(packet);
        boolean bound = (Boolean) PrefsUtil.getPref(context, "bind_device", false);
        // Posts only when the watch reports 0 and the app still has bind_device true. A watch that
        // reports bound, or an app that is not bound, causes nothing.
        if (p.length >= 1 && p[0] == 0 && bound) {
            EventBus.getDefault().post(new EventMessage("receive_atk_unbind_device"));
        }
    }

    /**
     * The user confirmed the binding on the watch (mode 10): the bind timeout is cancelled and the
     * binding completes as for the other watches.
     */
    @Override
    public void onSettingsReset(AtkL1Packet packet) {
        // Clears every pending message and callback on the presenter's handler, not only the
        // timeout, and does so before the adapter check, so no timeout fires even when the binding
        // cannot complete.
        handler.removeCallbacksAndMessages(null);
        DeviceAdapterData adapter = AppSession.getInstance().getDeviceAdapter();
        // Without an adapter in AppSession the binding is left incomplete: bind_device stays false
        // and no event is posted.
        if (adapter == null) {
            return;
        }
        if (view != null) {
            view.showDeviceAdapter(adapter);
        }
        // bind_device is written before the events, so their receivers already see the watch as
        // bound. The three events are posted in the order change, sync, success.
        PrefsUtil.getEditor(context).putBoolean("bind_device", true).apply();
        EventBus.getDefault().post(new EventMessage("change_device_adapter_info"));
        EventBus.getDefault().post(new EventMessage("auto_syn_frk_data"));
        EventBus.getDefault().post(new EventMessage("bind_success", null));
    }

    /**
     * The ATK watch's device information, laid out as the mode-1 watch's (see onDeviceInfo).
     */
    @Override
    public void onVersionData(AtkL1Packet packet) {
        onModelInfo(packetPayload(packet));
    }

    /**
     * The watch's work mode {1 update loader, 0 normal}.
     */
    @Override
    public void onWorkModeQuery(AtkL1Packet packet) {
        byte[] p = packetPayload(packet);
        if (p.length >= 1) {
            // Stored as a boolean: only 1 stores true, and any other value stores false.
            PrefsUtil.putPref(context, "dfu_mode", p[0] == 1);
        }
    }

    /**
     * A command the watch never answered: a history request counts as answered so the sync
     * moves on, and a binding request fails the binding.
     */
    @Override
    public void onDeviceCommand(AtkL1Packet packet) {
        if (packet == null) {
            return;
        }
        // For 0x8004, keys 0, 2 and 3 mark sleep, steps and heart as done in HealthSync, and its
        // other keys are ignored. Among the other commands only 0x8000 does anything, which is to
        // post bind_fail.
        if (packet.getCmd() == 0x8004) {
            if (packet.getKey() == 0) {
                HealthSync.getInstance().onSleepData();
            } else if (packet.getKey() == 2) {
                HealthSync.getInstance().onStepData();
            } else if (packet.getKey() == 3) {
                HealthSync.getInstance().onHeartData();
            }
        } else if (packet.getCmd() == 0x8000) {
            EventBus.getDefault().post(new EventMessage("bind_fail", null));
        }
    }

    // ---- mode-2 text answers: fields[0] verb, fields[1] code, records after ----

    @Override
    public void onStepHistory(String[] fields) {
        // The whole array, verb and code included, is read as records. timedTexts skips any field
        // with fewer than four '|' values, so a verb or code without separators drops out.
        saveStepTexts(Arrays.asList(fields));
    }

    @Override
    public void onSleepHistory(String[] fields) {
        saveSleepTexts(Arrays.asList(fields));
    }

    @Override
    public void onHeartRateHistory(String[] fields) {
        // records(fields) drops the verb and code before the timed values are read.
        saveHeart(timedTexts(records(fields), 1));
    }

    @Override
    public void onBloodPressureHistory(String[] fields) {
        saveBlood(timedTexts(records(fields), 2));
    }

    @Override
    public void onBloodOxygenHistory(String[] fields) {
        saveOxygen(timedTexts(records(fields), 1));
    }

    /**
     * {battery level, charging (1) or not (0)}.
     */
    @Override
    public void onDeviceStatus(String[] fields) {
        // The level is in fields[2] and the charging flag in fields[3]; "1" stores battery_type 2,
        // and anything else stores 0.
        if (fields.length >= 4 && TextUtils.isDigitsOnly(fields[2])) {
            PrefsUtil.putPref(context, "battery", Integer.parseInt(fields[2]));
            PrefsUtil.putPref(context, "battery_type", "1".equals(fields[3]) ? 2 : 0);
            EventBus.getDefault().post(new EventMessage("receive_battery", Integer.parseInt(fields[2])));
        }
    }

    /**
     * Today's steps so far {steps, kcal, metres}.
     */
    @Override
    public void onRealtimeSteps(String[] fields) {
        if (fields.length >= 5) {
            // number turns a field that is not an integer into 0, so a malformed total is saved as
            // 0.
            saveTodaySteps(number(fields[2]), number(fields[3]), number(fields[4]));
        }
    }

    @Override
    public void onRealtimeHeartRate(String[] fields) {
        int bpm = number(fields[2]);
        if (bpm > 0) {
            saveLiveHeartRate(bpm);
        }
    }

    @Override
    public void onRealtimeBloodPressure(String[] fields) {
        if (fields.length >= 4) {
            // Passes the values to saveBloodPressure, which drops the reading unless both parse
            // above 0.
            saveBloodPressure(fields[2], fields[3]);
        }
    }

    @Override
    public void onRealtimeBloodOxygen(String[] fields) {
        saveBloodOxygen(fields[2]);
    }

    /**
     * One sport record {type, start, seconds, steps, kcal, metres}, closed by "end".
     */
    @Override
    public void onSportRecord(String[] fields) {
        // The fields are copied into an ArrayList because the list from Arrays.asList cannot
        // remove; remove drops only the first "end". Example: {verb, code, 5, T, 1800, 3000, 200,
        // 2400, end} is joined into "verb|code|5|T|1800|3000|200|2400", and saveSportTexts reads
        // its last six values.
        List<String> values = new ArrayList<>(Arrays.asList(fields));
        values.remove("end");
        saveSportTexts(Collections.singletonList(TextUtils.join("|", values)));
    }

    // ---- mode-6 text answers ----

    /**
     * Hourly steps.
     */
    @Override
    public void saveBarList(List<String> records) {
        saveStepTexts(records);
    }

    @Override
    public void saveBloodPressureList(List<String> records) {
        saveBlood(timedTexts(records, 2));
    }

    @Override
    public void saveEcgList(List<String> records) {
        // Values are taken from the end of each record: time, average bpm, then samples with ';'
        // turned into ','. Records with fewer than three values are skipped, and saveEcg drops a
        // time that is not above 0.
        for (String record : records) {
            String[] values = record.split("\\|");
            if (values.length >= 3) {
                saveEcg(textTime(values[values.length - 3]), number(values[values.length - 2]),
                        values[values.length - 1].replace(';', ','));
            }
        }
    }

    /**
     * Sleep history.
     */
    @Override
    public void saveHistoryList(List<String> records) {
        saveSleepTexts(records);
    }

    @Override
    public void saveOxygenList(List<String> records) {
        saveOxygen(timedTexts(records, 1));
    }

    /**
     * Timed readings, or a single reading of now.
     */
    @Override
    public void saveTemperatureList(List<String> records) {
        List<long[]> samples = new ArrayList<>();
        for (String record : records) {
            String[] values = record.split("\\|");
            // A record with one value has no time and is stamped with now; with two or more
            // values, the second-to-last value is the time.
            long time = values.length >= 2 ? textTime(values[values.length - 2]) : nowSeconds();
            double celsius = decimal(values[values.length - 1]);
            if (time > 0 && celsius > 0) {
                // Celsius is kept in hundredths, hence scale 100: 36.55 becomes 3655 and is saved
                // back as 36.55. A time or temperature of 0 or below drops the record.
                samples.add(new long[]{time, Math.round(celsius * 100)});
            }
        }
        saveTemperature(samples, 100.0);
    }

    @Override
    public void saveSportsList(List<String> records) {
        saveSportTexts(records);
    }

    @Override
    public void saveHeartRate(String value) {
        // number gives 0 for text that is not an integer, and the check below discards 0.
        int bpm = number(value);
        if (bpm > 0) {
            saveLiveHeartRate(bpm);
        }
    }

    @Override
    public void saveBloodPressure(String systolic, String diastolic) {
        int sbp = number(systolic);
        int dbp = number(diastolic);
        // A reading is kept only when both values parsed above 0; it is stamped with the current
        // time.
        if (sbp > 0 && dbp > 0) {
            saveBlood(Collections.singletonList(new long[]{nowSeconds(), sbp, dbp}));
        }
    }

    @Override
    public void saveBloodOxygen(String value) {
        int spo2 = number(value);
        if (spo2 > 0) {
            saveOxygen(Collections.singletonList(new long[]{nowSeconds(), spo2}));
        }
    }

    // ---- mode-8 watch: parsed records ----

    @Override
    public void showSteps(DayOffset day, StepsCategoryInfo category, StepsInfo steps) {
        if (steps == null) {
            return;
        }
        // daysAgo(n) gives the start of the day n days before now, so day.getValue() selects which
        // day the totals belong to.
        long dayStart = daysAgo(day.getValue());
        Map<Integer, double[]> hours = new TreeMap<>();
        // The slot split divides by the total count, so it runs only when that count is positive;
        // otherwise no hours are filled.
        if (category != null && category.getStepsList() != null && steps.getCount() > 0) {
            List<Integer> slots = category.getStepsList();
            // The day is split evenly over the slots. With 48 slots each covers 30 minutes, so
            // slots 0 and 1 fall in hour 0 and slot 47 in hour 23. Math.max stops an empty list
            // from dividing by zero.
            int minutes = 24 * 60 / Math.max(1, slots.size());
            for (int i = 0; i < slots.size(); i++) {
                // Calories and distance are shared out by each slot's part of the total steps; a
                // slot with 600 of 6000 steps gets a tenth of each.
                double share = slots.get(i) / (double) steps.getCount();
                add(hours, i * minutes / 60, slots.get(i), steps.getCalories() * share, steps.getDistance() * share);
            }
        }
        StepData stepData = stepDay(dayStart, hours);
        // The watch's own totals replace the sums stepDay computed from the hours; the distance is
        // divided by 1000, as stepDay does for metres.
        stepData.setTotalStep(steps.getCount());
        stepData.setTotalCalorie(steps.getCalories());
        stepData.setTotalDistance(steps.getDistance() / 1000.0);
        // Today without an hourly breakdown updates today's totals; any other day, or today with
        // hours, merges the day record.
        store(() -> post("receive_response_step_data", day == DayOffset.TODAY && hours.isEmpty()
                ? model.updateTodayStep(stepData) : model.mergeStepData(stepData)));
    }

    @Override
    public void showSleepData(DayOffset day, SleepInfo info) {
        if (info == null || info.getDetails() == null) {
            return;
        }
        long dayStart = daysAgo(day.getValue());
        List<long[]> phases = new ArrayList<>();
        for (SleepInfo.SleepDetail detail : info.getDetails()) {
            // Start and end are minutes from the day's start, and an end below the start wraps
            // past midnight: 1380 to 420 becomes 1380 to 1860, that is 23:00 to 07:00 the next
            // day.
            int end = detail.getEndTime() < detail.getStartTime() ? detail.getEndTime() + 1440 : detail.getEndTime();
            phases.add(new long[]{dayStart + detail.getStartTime() * 60L, dayStart + end * 60L, sleepMode(detail.getType())});
        }
        saveSleep(phases);
    }

    @Override
    public void showMeasuredHeartRate(int heartRate) {
        saveLiveHeartRate(heartRate);
    }

    @Override
    public void showHeartRateInfo(HeartRateInfo info) {
        if (info != null && info.getHeartRateList() != null) {
            saveHeart(series(info.getStartTime(), info.getTimeInterval(), info.getHeartRateList()));
        }
    }

    @Override
    public void showBloodPressureValues(int systolic, int diastolic) {
        saveBlood(Collections.singletonList(new long[]{nowSeconds(), systolic, diastolic}));
    }

    @Override
    public void showBloodPressure(BloodPressureInfo info) {
        if (info == null || info.getList() == null) {
            return;
        }
        List<long[]> samples = new ArrayList<>();
        // startTime is in milliseconds and is turned into seconds; value i lies i * interval
        // minutes after the start, so with interval 30, index 2 falls one hour later.
        long start = info.getStartTime() / 1000;
        for (int i = 0; i < info.getList().size(); i++) {
            BloodPressureInfo.BloodPressureValue value = info.getList().get(i);
            // A systolic of 0 or 255, or a diastolic of 0, is a gap and is skipped, but its index
            // still counts for the times after it.
            if (value.getSystolic() > 0 && value.getSystolic() != 255 && value.getDiastolic() > 0) {
                samples.add(new long[]{start + i * info.getTimeInterval() * 60L, value.getSystolic(), value.getDiastolic()});
            }
        }
        saveBlood(samples);
    }

    @Override
    public void showBloodPressureHistory(List<BloodPressureRecord> records) {
        saveBloodPressureData(records);
    }

    @Override
    public void showBloodOxygenValue(int value) {
        saveOxygen(Collections.singletonList(new long[]{nowSeconds(), value}));
    }

    @Override
    public void showBloodOxygen(BloodOxygenInfo info) {
        if (info != null && info.getList() != null) {
            saveOxygen(series(info.getStartTime(), info.getTimeInterval(), info.getList()));
        }
    }

    @Override
    public void showBloodOxygenHistory(List<HistoryBloodOxygenInfo> entries) {
        List<long[]> samples = new ArrayList<>();
        for (HistoryBloodOxygenInfo entry : entries) {
            // Each entry's date in milliseconds becomes epoch seconds.
            samples.add(new long[]{entry.getDate().getTime() / 1000, entry.getBo()});
        }
        saveOxygen(samples);
    }

    @Override
    public void showTrainingInfo(TrainingInfo info) {
        if (info == null) {
            return;
        }
        // The duration is end minus start in whatever unit the two times share; saveSport takes
        // the start as epoch seconds and the duration as seconds.
        int seconds = (int) (info.getEndTime() - info.getStartTime());
        // The max heart rate is the largest value in the list, or 0 when the list is null or
        // empty.
        saveSport(info.getStartTime(), info.getType(), seconds, info.getSteps(), info.getCalories(), info.getDistance(),
                info.getHrList() == null || info.getHrList().isEmpty() ? 0 : Collections.max(info.getHrList()));
    }

    /**
     * The watch's alarms; the repeat mask holds Monday to Saturday in bits 1 to 6 and Sunday in
     * bit 0.
     */
    @Override
    public void showAlarms(List<RecordInfo> alarms) {
        List<AlarmClockData> clocks = new ArrayList<>();
        for (RecordInfo alarm : alarms) {
            int mask = alarm.getDateType();
            // Moves Sunday from bit 0 to bit 6 and shifts Monday to Saturday down one bit: mask 3
            // (Sunday and Monday) becomes 1 | 64 = 65, and 127 stays 127.
            int weekMask = (mask >> 1 & 0x3F) | (mask & 1) << 6;
            clocks.add(alarm(alarm.getHour(), alarm.getMinute(), weekMask, alarm.isEnabled(), alarm.getDate()));
        }
        saveAlarms(clocks);
    }

    // ---- mode-4 watch SDK ----

    /**
     * The reminders and monitoring the watch holds, kept where the settings screens read them.
     */
    @Override
    public void onWristbandConfig(DeviceConfig config) {
        if (config == null) {
            return;
        }
        SedentaryReminderPacket sit = config.getSedentaryReminder();
        DrinkReminderPacket drink = config.getDrinkReminder();
        AutoMonitorPacket heart = config.getAutoMonitorPacket();
        // Start and end times are minutes of the day split into hour and minute, so 570 is saved
        // as 9 and 30; the sedentary times keep only the hour. The drink switch is taken as on
        // whenever its interval is above 0.
        PrefsUtil.getEditor(context)
                .putBoolean("SIT_SWITCH", sit.isEnabled())
                .putInt("SIT_TIME", sit.getIntervalMinutes())
                .putInt("SIT_START_TIME", sit.getStartMinute() / 60)
                .putInt("SIT_STOP_TIME", sit.getEndMinute() / 60)
                .putBoolean("DRINK_SWITCH", drink.getIntervalMinutes() > 0)
                .putInt("DRINK_FREQUENCY", drink.getIntervalMinutes())
                .putInt("DRINK_START_TIME", drink.getStartMinute() / 60)
                .putInt("DRINK_START_TIME_MIN", drink.getStartMinute() % 60)
                .putInt("DRINK_STOP_TIME", drink.getEndMinute() / 60)
                .putInt("DRINK_STOP_TIME_MIN", drink.getEndMinute() % 60)
                .putBoolean("HEART_SWITCH", heart.isEnabled())
                .putInt("HEART_FREQUENCY", heart.getIntervalMinutes())
                .apply();
        EventBus.getDefault().post(new EventMessage("receive_change_sit_sedentary"));
        EventBus.getDefault().post(new EventMessage("receive_change_water"));
        EventBus.getDefault().post(new EventMessage("receive_change_heart_detection"));
    }

    /**
     * Today's heart rate; the steps come with their calories and distance in the real-time step
     * block.
     */
    @Override
    public void updateTodayTotal(DailySummaryRecord total) {
        if (total == null) {
            return;
        }
        // Only the heart rate is used, stamped with the summary's date in seconds; 0 or below is
        // skipped.
        if (total.getHeartRate() > 0) {
            saveHeart(Collections.singletonList(new long[]{total.getDate().getTime() / 1000, total.getHeartRate()}));
        }
    }

    @Override
    public void updateRealTimeStep(RealTimeStepRecord step) {
        if (step != null) {
            saveTodaySteps(step.getStep(), step.getCalorie(), step.getDistance());
        }
    }

    @Override
    public void saveStepData(List<RawStepRecord> records) {
        Map<Long, Map<Integer, double[]>> days = new TreeMap<>();
        for (RawStepRecord record : records) {
            // Record times are in milliseconds. Each record adds to its hour within its day, so
            // several records in one hour are summed, and each day is merged separately.
            long seconds = record.getTime() / 1000;
            Map<Integer, double[]> hours = days.get(dayOf(seconds));
            if (hours == null) {
                hours = new TreeMap<>();
                days.put(dayOf(seconds), hours);
            }
            add(hours, DateUtils.getHour(seconds), record.getStep(), record.getCalorie(), record.getDistance());
        }
        for (Map.Entry<Long, Map<Integer, double[]>> day : days.entrySet()) {
            saveStepDay(day.getKey(), day.getValue());
        }
    }

    @Override
    public void saveSleepData(List<SleepSession> sessions) {
        // Each session becomes one night, filed by saveSleep under the day its last segment ends.
        // Segment times are in milliseconds, and the mode is used as the app's mode directly,
        // without going through sleepMode.
        for (SleepSession session : sessions) {
            List<long[]> phases = new ArrayList<>();
            for (SleepSegment segment : session.getSegments()) {
                phases.add(new long[]{segment.getStartTime() / 1000, segment.getEndTime() / 1000, segment.getMode()});
            }
            saveSleep(phases);
        }
    }

    @Override
    public void saveHeartRateData(List<HeartRateRecord> records) {
        List<long[]> samples = new ArrayList<>();
        for (HeartRateRecord record : records) {
            samples.add(new long[]{record.getTime() / 1000, record.getHeartRate()});
        }
        saveHeart(samples);
    }

    @Override
    public void saveOxygenData(List<OxygenRecord> records) {
        List<long[]> samples = new ArrayList<>();
        for (OxygenRecord record : records) {
            samples.add(new long[]{record.getTime() / 1000, record.getOxygen()});
        }
        saveOxygen(samples);
    }

    @Override
    public void saveBloodPressureData(List<BloodPressureRecord> records) {
        List<long[]> samples = new ArrayList<>();
        for (BloodPressureRecord record : records) {
            samples.add(new long[]{record.getTime() / 1000, record.getSbp(), record.getDbp()});
        }
        saveBlood(samples);
    }

    @Override
    public void saveSportData(List<SportRecord> records) {
        for (SportRecord record : records) {
            // Times are in milliseconds, while the duration is passed unchanged. These records
            // carry no heart rate, so the max heart rate is 0.
            saveSport(record.getTime() / 1000, record.getSportType(), record.getDuration(), record.getStep(),
                    record.getCalorie(), record.getDistance(), 0);
        }
    }

    /**
     * The watch's alarms; the repeat mask holds Monday to Sunday in bits 0 to 6.
     */
    @Override
    public void onAlarmClocks(List<WristbandAlarm> alarms) {
        List<AlarmClockData> clocks = new ArrayList<>();
        for (WristbandAlarm alarm : alarms) {
            // The alarm's own date is rebuilt as text and parsed. Its repeat mask already has
            // Monday in bit 0, so it goes to alarm unchanged.
            Date date = DateUtils.parseDate(String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d",
                    alarm.getYear(), alarm.getMonth(), alarm.getDay(), alarm.getHour(), alarm.getMinute()), "yyyy-MM-dd HH:mm");
            clocks.add(alarm(alarm.getHour(), alarm.getMinute(), alarm.getRepeat(), alarm.isEnable(), date));
        }
        saveAlarms(clocks);
    }

    /**
     * Workouts assembled by the sport frame parser.
     */
    @Override
    public void onSportDataReceived(List<SportDetailData> sports) {
        // The list is copied before the save is queued, so a caller that reuses or clears its list
        // afterwards does not change what is saved or posted.
        List<SportDetailData> copy = new ArrayList<>(sports);
        store(() -> {
            model.saveSportDetails(copy);
            for (SportDetailData sport : copy) {
                EventBus.getDefault().post(new EventMessage("receive_response_sport_data", sport));
            }
        });
    }

    // ---- decoding ----

    /** The payload of a mode-1 frame, bounded by its length field and the frame. */
    private static byte[] payload(byte[] frame) {
        if (frame == null || frame.length < FRAME_HEADER) {
            return new byte[0];
        }
        // Takes the smaller of the length field and the bytes present: a 12-byte frame that
        // declares 10 gives 7 bytes. A frame shorter than the header gives an empty array, so the
        // callers' length checks simply fail.
        int length = Math.min(be16(frame, 3), frame.length - FRAME_HEADER);
        return Arrays.copyOfRange(frame, FRAME_HEADER, FRAME_HEADER + length);
    }

    private static byte[] packetPayload(AtkL1Packet packet) {
        // A null packet or payload becomes an empty array, so the decoders find no day and save
        // nothing.
        return packet == null || packet.getPayload() == null ? new byte[0] : packet.getPayload();
    }

    private static int be16(byte[] data, int at) {
        // Reads big-endian and unsigned: 0x01, 0x2C give 300. Each byte is masked, so 0xFF reads
        // as 255, not -1.
        return (data[at] & 0xFF) << 8 | data[at + 1] & 0xFF;
    }

    private static long be32(byte[] data, int at) {
        // Joins two u16 halves as an unsigned 32-bit value in a long: 0x00 0x01 0x86 0xA0 give
        // 100000.
        return ((long) be16(data, at) << 16 | be16(data, at + 2)) & 0xFFFFFFFFL;
    }

    /** The day {yy, mm, dd} that opens a history answer, in epoch seconds; -1 without one. */
    private static long historyDay(byte[] p) {
        // The callers go on only when the day is above 0, so an answer shorter than three bytes
        // saves nothing.
        if (p.length < 3) {
            return -1;
        }
        return DateUtils.parseDateToSeconds(String.format(Locale.ENGLISH, "20%02d-%02d-%02d", p[0], p[1], p[2]));
    }

    /** {time, values...} of the timed records {hour, minute, count one-byte values} of a day. */
    private static List<long[]> timedBytes(byte[] p, int count) {
        List<long[]> samples = new ArrayList<>();
        long day = historyDay(p);
        // Records start at byte 3 and take 2 + count bytes each; a trailing partial record is
        // dropped. With count 1, 10 bytes hold two records, at 3 and 6, and byte 9 is ignored.
        for (int at = 3; day > 0 && at + 2 + count <= p.length; at += 2 + count) {
            long[] sample = new long[1 + count];
            // Hour 7, minute 30 gives day + 25200 + 1800 = day + 27000.
            sample[0] = day + (p[at] & 0xFF) * 3600L + (p[at + 1] & 0xFF) * 60L;
            for (int i = 0; i < count; i++) {
                sample[1 + i] = p[at + 2 + i] & 0xFF;
            }
            samples.add(sample);
        }
        return samples;
    }

    /** {time, value} of the timed records {hour, minute, u16 value} of a day. */
    private static List<long[]> timedShorts(byte[] p) {
        List<long[]> samples = new ArrayList<>();
        long day = historyDay(p);
        // Records are four bytes, {hour, minute, u16}; 11 bytes hold two of them, at 3 to 6 and at
        // 7 to 10.
        for (int at = 3; day > 0 && at + 4 <= p.length; at += 4) {
            samples.add(new long[]{day + (p[at] & 0xFF) * 3600L + (p[at + 1] & 0xFF) * 60L, be16(p, at + 2)});
        }
        return samples;
    }

    private void saveStepRecords(byte[] p) {
        long day = historyDay(p);
        Map<Integer, double[]> hours = new TreeMap<>();
        // Records are seven bytes, {hour, steps, kcal, metres}; several records for the same hour
        // add up through add.
        for (int at = 3; day > 0 && at + 7 <= p.length; at += 7) {
            add(hours, p[at] & 0xFF, be16(p, at + 1), be16(p, at + 3), be16(p, at + 5));
        }
        // A valid day with no records still merges an empty day with zero totals.
        if (day > 0) {
            saveStepDay(day, hours);
        }
    }

    private void saveHeartRecords(byte[] p) {
        saveHeart(timedBytes(p, 1));
    }

    private void saveSleepRecords(byte[] p) {
        long day = historyDay(p);
        List<long[]> phases = new ArrayList<>();
        long previous = -1;
        for (int at = 3; day > 0 && at + 5 <= p.length; at += 5) {
            long start = day + (p[at] & 0xFF) * 3600L + (p[at + 1] & 0xFF) * 60L;
            // A phase that starts earlier in the day than the one before it lies past midnight.
            while (start < previous) {
                // Example: a phase at 23:00 (day + 82800) followed by one at 01:30 (day + 5400)
                // moves the second to day + 91800; the loop keeps adding a day for as long as
                // needed.
                start += 86400L;
            }
            previous = start;
            // The end is the start plus the u16 minutes, so 90 minutes adds 5400 seconds.
            phases.add(new long[]{start, start + be16(p, at + 3) * 60L, sleepMode(p[at + 2] & 0xFF)});
        }
        saveSleep(phases);
    }

    private void saveTodayTotals(byte[] p) {
        if (p.length >= 10) {
            // Steps are a u32 at 0, kcal a u16 at 4 and metres a u32 at 6, hence the ten-byte
            // minimum.
            saveTodaySteps((int) be32(p, 0), be16(p, 4), (int) be32(p, 6));
        }
    }

    private void saveSportRecords(byte[] p) {
        // Records are read every 24 bytes from offset 0; a tail shorter than 24 bytes is ignored.
        for (int at = 0; at + 24 <= p.length; at += 24) {
            long start = DateUtils.parseDateTimeToSeconds(String.format(Locale.ENGLISH, "20%02d-%02d-%02d %02d:%02d:%02d",
                    p[at + 1], p[at + 2], p[at + 3], p[at + 4], p[at + 5], p[at + 6]));
            // The offsets follow saveSport's parameter order: seconds at 7, steps at 17, kcal at
            // 15, metres at 11 and max bpm at 21.
            saveSport(start, p[at] & 0xFF, (int) be32(p, at + 7), (int) be32(p, at + 17), be16(p, at + 15),
                    (int) be32(p, at + 11), p[at + 21] & 0xFF);
        }
    }

    /** The records of a text answer: the fields after verb and code. */
    private static List<String> records(String[] fields) {
        // Two fields or fewer give an empty list; otherwise the result is a view backed by the
        // array, not a copy.
        return fields.length <= 2 ? Collections.<String>emptyList() : Arrays.asList(fields).subList(2, fields.length);
    }

    /** {time, values...} of text records ending in time and count values. */
    private static List<long[]> timedTexts(List<String> records, int count) {
        List<long[]> samples = new ArrayList<>();
        for (String record : records) {
            String[] values = record.split("\\|");
            // Values are read from the end, so extra leading fields are ignored: with count 1,
            // both "T|88" and "H|T|88" give time T and 88.
            if (values.length < count + 1) {
                continue;
            }
            long[] sample = new long[count + 1];
            sample[0] = textTime(values[values.length - count - 1]);
            for (int i = 0; i < count; i++) {
                sample[1 + i] = number(values[values.length - count + i]);
            }
            // A sample is kept only if its time parsed above 0; a value that failed to parse stays
            // in it as 0.
            if (sample[0] > 0) {
                samples.add(sample);
            }
        }
        return samples;
    }

    private void saveStepTexts(List<String> records) {
        Map<Long, Map<Integer, double[]>> days = new TreeMap<>();
        // Count 3 gives {time, steps, kcal, metres}. Each sample adds to its hour within its day,
        // and every day is merged on its own.
        for (long[] sample : timedTexts(records, 3)) {
            Map<Integer, double[]> hours = days.get(dayOf(sample[0]));
            if (hours == null) {
                hours = new TreeMap<>();
                days.put(dayOf(sample[0]), hours);
            }
            add(hours, DateUtils.getHour(sample[0]), sample[1], sample[2], sample[3]);
        }
        for (Map.Entry<Long, Map<Integer, double[]>> day : days.entrySet()) {
            saveStepDay(day.getKey(), day.getValue());
        }
    }

    private void saveSleepTexts(List<String> records) {
        List<long[]> phases = new ArrayList<>();
        for (long[] sample : timedTexts(records, 2)) {
            // Count 2 reads {start, stage, minutes}, so stage 1 with 45 minutes becomes a deep
            // phase of 2700 seconds. All the records go to saveSleep as a single night.
            phases.add(new long[]{sample[0], sample[0] + sample[2] * 60L, sleepMode((int) sample[1])});
        }
        saveSleep(phases);
    }

    private void saveSportTexts(List<String> records) {
        for (String record : records) {
            String[] values = record.split("\\|");
            if (values.length >= 6) {
                // The last six values are read whatever comes before them: with eight values, at
                // is 2, so the type is at 2, the start at 3, and then come seconds, steps, kcal
                // and metres.
                int at = values.length - 6;
                saveSport(textTime(values[at + 1]), number(values[at]), number(values[at + 2]), number(values[at + 3]),
                        number(values[at + 4]), number(values[at + 5]), 0);
            }
        }
    }

    private static long textTime(String text) {
        String digits = text.trim();
        // More than 12 characters selects the pattern with seconds: 12 digits are read to the
        // minute and 14 digits to the second.
        return DateUtils.parseToSeconds(digits, digits.length() > 12 ? "yyyyMMddHHmmss" : "yyyyMMddHHmm");
    }

    private static int number(String text) {
        // Surrounding spaces are trimmed; text that is not an int, or null, gives 0, which most
        // callers then skip.
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static double decimal(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** {time, value} of a series that starts at startMillis, one value every interval minutes; 0 and 255 are gaps. */
    private static List<long[]> series(long startMillis, int interval, List<Integer> values) {
        List<long[]> samples = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            int value = values.get(i);
            if (value > 0 && value != 255) {
                // A skipped gap still moves the time on: values [70, 0, 72] at 5-minute steps give
                // samples at start and at start + 600.
                samples.add(new long[]{startMillis / 1000 + i * interval * 60L, value});
            }
        }
        return samples;
    }

    /** The app's sleep mode (0 awake, 1 light, 2 deep) of a watch stage (1 deep, 2 light, 3 awake). */
    private static int sleepMode(int stage) {
        // Any stage other than 1 or 2, including 3 and 0, maps to awake.
        return stage == 1 ? 2 : stage == 2 ? 1 : 0;
    }

    // ---- records ----

    private static void add(Map<Integer, double[]> hours, int hour, double steps, double kcal, double metres) {
        // The first record of an hour stores its own new array; later records add into that array
        // in place.
        double[] sum = hours.get(hour);
        if (sum == null) {
            hours.put(hour, new double[]{steps, kcal, metres});
        } else {
            sum[0] += steps;
            sum[1] += kcal;
            sum[2] += metres;
        }
    }

    /** A day of steps from its hours {steps, kcal, metres}, the totals summed over them. */
    private StepData stepDay(long day, Map<Integer, double[]> hours) {
        // Both the day record and each hour row carry the day's start as their detail timestamp,
        // which ties the rows to their day.
        StepData stepData = new StepData();
        stepData.setTimestamp(day);
        stepData.setStepDetailTimestamp(day);
        stepData.setDateTimes(DateUtils.formatEpochSeconds(day, "yyyy-MM-dd"));
        stepData.setMid(AppSession.getInstance().getUid());
        stepData.setMacAddress(AppSession.getInstance().getStoredMac());
        stepData.setDeviceType(WatchBleManager.getInstance().getWatchMode());
        List<StepDetailData> details = new ArrayList<>();
        double[] total = new double[3];
        for (Map.Entry<Integer, double[]> hour : hours.entrySet()) {
            // Hour rows sit at day + hour * 3600, so hour 8 is day + 28800.
            long time = day + hour.getKey() * 3600L;
            StepDetailData detail = new StepDetailData();
            detail.setStepDetailTimestamp(day);
            detail.setTimestamp(time);
            detail.setDateTimes(DateUtils.formatEpochSeconds(time, "yyyy-MM-dd HH:mm:ss"));
            detail.setMacAddress(stepData.getMacAddress());
            detail.setHour(hour.getKey());
            detail.setRealStep((int) hour.getValue()[0]);
            detail.setRealCalorie(MathUtils.round(hour.getValue()[1], 3));
            // Metres become kilometres rounded to three places: 1234 m gives 1.234.
            detail.setRealDistance(MathUtils.round(hour.getValue()[2] / 1000.0, 3));
            details.add(detail);
            // The totals sum the unrounded hourly values and are rounded only once, at the end.
            for (int i = 0; i < 3; i++) {
                total[i] += hour.getValue()[i];
            }
        }
        stepData.setTotalStep((int) total[0]);
        stepData.setTotalCalorie(MathUtils.round(total[1], 3));
        stepData.setTotalDistance(MathUtils.round(total[2] / 1000.0, 3));
        stepData.setStepDetails(details);
        return stepData;
    }

    private void saveStepDay(long day, Map<Integer, double[]> hours) {
        // The record is built on the calling thread; only the merge runs inside store, and the
        // event carries what mergeStepData returns.
        StepData stepData = stepDay(day, hours);
        store(() -> post("receive_response_step_data", model.mergeStepData(stepData)));
    }

    /** Today's totals so far; steps beyond the stored hours count for the current hour. */
    private void saveTodaySteps(int steps, double kcal, double metres) {
        // An empty hour map gives a record with zero totals, which the three arguments then
        // overwrite, with metres turned into kilometres.
        StepData stepData = stepDay(dayOf(nowSeconds()), Collections.<Integer, double[]>emptyMap());
        stepData.setTotalStep(steps);
        stepData.setTotalCalorie(kcal);
        stepData.setTotalDistance(metres / 1000.0);
        stepData.setStepDetails(new ArrayList<>());
        store(() -> post("receive_response_step_data", model.updateTodayStep(stepData)));
    }

    /**
     * Saves the phases {start, end, mode} of one night under the day it ends on. Only a night no
     * older than those saved before is posted: the health tab's sleep card shows the night it is
     * sent as the latest (as MainPresenter posts the last of the stored nights), and a sync asks for
     * the nights newest first.
     */
    private void saveSleep(List<long[]> phases) {
        if (phases.isEmpty()) {
            return;
        }
        // The night's day comes from the last phase's end, so the phases must be in time order; a
        // night from 23:00 to 07:00 is filed under the day of the morning.
        long end = phases.get(phases.size() - 1)[1];
        long day = dayOf(end);
        // latestNight starts at 0, so the first night after the presenter is created is always
        // posted. A later call for an older day is saved but not posted, while an equal day posts
        // again.
        boolean latest = day >= latestNight;
        latestNight = Math.max(latestNight, day);
        String mac = AppSession.getInstance().getStoredMac();
        SleepData sleepData = new SleepData();
        sleepData.setMid(AppSession.getInstance().getUid());
        sleepData.setMacAddress(mac);
        sleepData.setTimestamp(day);
        sleepData.setSleepDetailTimestamp(day);
        sleepData.setDateTimes(DateUtils.formatEpochSeconds(day, "yyyy-MM-dd"));
        sleepData.setFallSleepTime(DateUtils.formatEpochSeconds(phases.get(0)[0], "yyyy-MM-dd HH:mm:ss"));
        sleepData.setAwakeTime(DateUtils.formatEpochSeconds(end, "yyyy-MM-dd HH:mm:ss"));
        int[] durations = new int[3];
        int awakeCount = 0;
        List<SleepDetailData> details = new ArrayList<>();
        for (long[] phase : phases) {
            int mode = (int) phase[2];
            int seconds = (int) (phase[1] - phase[0]);
            // Modes above 2 are counted as deep sleep. Awake phases are counted in awakeCount and
            // left out of the total sleep.
            durations[Math.min(mode, 2)] += seconds;
            if (mode == 0) {
                awakeCount++;
            }
            SleepDetailData detail = new SleepDetailData();
            detail.setSleepDetailTimestamp(day);
            detail.setMacAddress(mac);
            detail.setBeginTime(phase[0]);
            detail.setBeginDateTimes(DateUtils.formatEpochSeconds(phase[0], "yyyy-MM-dd HH:mm:ss"));
            detail.setEndTime(phase[1]);
            detail.setEndDateTimes(DateUtils.formatEpochSeconds(phase[1], "yyyy-MM-dd HH:mm:ss"));
            detail.setSleepBeginMode(mode);
            detail.setSleepDuration(seconds);
            details.add(detail);
        }
        sleepData.setAwakeDuration(durations[0]);
        sleepData.setLightSleepDuration(durations[1]);
        sleepData.setDeepSleepDuration(durations[2]);
        sleepData.setAwakeCount(awakeCount);
        sleepData.setTotalSleepDuration(durations[1] + durations[2]);
        sleepData.setSleepDetails(details);
        // latest was fixed when the night was built, so the order of the calls, not the order of
        // the saves, decides what is posted.
        store(() -> {
            SleepData saved = model.saveSleepData(sleepData);
            if (latest) {
                post("receive_response_sleep_data", saved);
            }
        });
    }

    /** Saves heart readings {time, bpm}, one day record per day. */
    private void saveHeart(List<long[]> samples) {
        // Writes one record per calendar day in ascending day order; each day's samples keep their
        // input order.
        for (Map.Entry<Long, List<long[]>> day : byDay(samples).entrySet()) {
            HeartData heartData = new HeartData();
            fillDay(day.getKey(), heartData::setMid, heartData::setMacAddress, heartData::setTimestamp, heartData::setDateTimes);
            heartData.setDetailTimestamp(day.getKey());
            List<HeartDetailData> details = new ArrayList<>();
            for (long[] sample : day.getValue()) {
                HeartDetailData detail = new HeartDetailData();
                detail.setDetailTimestamp(day.getKey());
                detail.setTimestamp(sample[0]);
                detail.setDateTimes(DateUtils.formatEpochSeconds(sample[0], "yyyy-MM-dd HH:mm:ss"));
                detail.setMacAddress(heartData.getMacAddress());
                detail.setHeart((int) sample[1]);
                details.add(detail);
            }
            // The day's heart rate is its last sample in input order, not the highest value or the
            // latest time; byDay never yields an empty day, so the list has at least one entry.
            heartData.setHeartRate(details.get(details.size() - 1).getHeart());
            heartData.setHeartDetails(details);
            // Each day is queued separately, so samples spanning several days give several merges
            // and several events.
            store(() -> post("receive_response_heart_data", model.mergeHeartData(heartData)));
        }
    }

    /** A heart rate measured now, saved and shown as the live reading. */
    private void saveLiveHeartRate(int bpm) {
        // 0 and 255 mean no reading and are dropped before anything is saved.
        if (bpm <= 0 || bpm == 255) {
            return;
        }
        long now = nowSeconds();
        // The reading is first merged into today's heart record and then posted at once as the
        // live value; the posted record is built here and is not the one that was saved.
        saveHeart(Collections.singletonList(new long[]{now, bpm}));
        HeartData live = new HeartData();
        fillDay(dayOf(now), live::setMid, live::setMacAddress, live::setTimestamp, live::setDateTimes);
        live.setHeartRate(bpm);
        EventBus.getDefault().post(new EventMessage("receive_response_real_heart_data", live));
    }

    private void saveOxygen(List<long[]> samples) {
        for (Map.Entry<Long, List<long[]>> day : byDay(samples).entrySet()) {
            OxygenData oxygenData = new OxygenData();
            fillDay(day.getKey(), oxygenData::setMid, oxygenData::setMacAddress, oxygenData::setTimestamp, oxygenData::setDateTimes);
            oxygenData.setOxygenDetailTimestamp(day.getKey());
            List<OxygenDetailData> details = new ArrayList<>();
            for (long[] sample : day.getValue()) {
                OxygenDetailData detail = new OxygenDetailData();
                detail.setOxygenDetailTimestamp(day.getKey());
                detail.setTimestamp(sample[0]);
                detail.setDateTimes(DateUtils.formatEpochSeconds(sample[0], "yyyy-MM-dd HH:mm:ss"));
                detail.setMacAddress(oxygenData.getMacAddress());
                detail.setOxygen((int) sample[1]);
                details.add(detail);
            }
            oxygenData.setOxygenDetailDataList(details);
            // The event carries what model.saveOxygen returns; unlike heart and temperature, no
            // summary value is set on the day record.
            store(() -> post("receive_response_oxygen_data", model.saveOxygen(oxygenData)));
        }
    }

    private void saveBlood(List<long[]> samples) {
        for (Map.Entry<Long, List<long[]>> day : byDay(samples).entrySet()) {
            BloodData bloodData = new BloodData();
            fillDay(day.getKey(), bloodData::setMid, bloodData::setMacAddress, bloodData::setTimestamp, bloodData::setDateTimes);
            bloodData.setBloodDetailTimestamp(day.getKey());
            List<BloodDetailData> details = new ArrayList<>();
            for (long[] sample : day.getValue()) {
                BloodDetailData detail = new BloodDetailData();
                detail.setBloodDetailTimestamp(day.getKey());
                detail.setTimestamp(sample[0]);
                detail.setDateTimes(DateUtils.formatEpochSeconds(sample[0], "yyyy-MM-dd HH:mm:ss"));
                detail.setMacAddress(bloodData.getMacAddress());
                // sample[1] is systolic and sample[2] diastolic, the order every caller builds.
                detail.setSBP((int) sample[1]);
                detail.setDBP((int) sample[2]);
                details.add(detail);
            }
            bloodData.setBloodDetails(details);
            store(() -> post("receive_response_blood_data", model.saveBlood(bloodData)));
        }
    }

    private void saveGlucose(List<long[]> samples) {
        for (Map.Entry<Long, List<long[]>> day : byDay(samples).entrySet()) {
            GlucoseData glucoseData = new GlucoseData();
            fillDay(day.getKey(), glucoseData::setMid, glucoseData::setMacAddress, glucoseData::setTimestamp, glucoseData::setDateTimes);
            glucoseData.setGlucoseDetailTimestamp(day.getKey());
            List<GlucoseDetailData> details = new ArrayList<>();
            for (long[] sample : day.getValue()) {
                GlucoseDetailData detail = new GlucoseDetailData();
                detail.setGlucoseDetailTimestamp(day.getKey());
                detail.setTimestamp(sample[0]);
                detail.setDateTimes(DateUtils.formatEpochSeconds(sample[0], "yyyy-MM-dd HH:mm:ss"));
                detail.setMacAddress(glucoseData.getMacAddress());
                detail.setGlucose((int) sample[1]);
                details.add(detail);
            }
            glucoseData.setGlucoseDetailDataList(details);
            store(() -> post("receive_response_glucose_data", model.saveGlucose(glucoseData)));
        }
    }

    /** Saves temperatures {time, value}, the value in 1/scale °C. */
    private void saveTemperature(List<long[]> samples, double scale) {
        for (Map.Entry<Long, List<long[]>> day : byDay(samples).entrySet()) {
            TemperatureData temperatureData = new TemperatureData();
            fillDay(day.getKey(), temperatureData::setMid, temperatureData::setMacAddress, temperatureData::setTimestamp, temperatureData::setDateTimes);
            temperatureData.setDetailTimestamp(day.getKey());
            List<TemperatureDetailData> details = new ArrayList<>();
            for (long[] sample : day.getValue()) {
                TemperatureDetailData detail = new TemperatureDetailData();
                detail.setDetailTimestamp(day.getKey());
                detail.setTimestamp(sample[0]);
                detail.setDateTimes(DateUtils.formatEpochSeconds(sample[0], "yyyy-MM-dd HH:mm:ss"));
                detail.setMacAddress(temperatureData.getMacAddress());
                // The stored value is divided by scale and rounded to two places: 365 with scale
                // 10 gives 36.5, and 3655 with scale 100 gives 36.55.
                detail.setBodyTemp(MathUtils.round(sample[1] / scale, 2));
                details.add(detail);
            }
            temperatureData.setTempDetailData(details);
            // the upload sends the days whose body temperature is set: the day's latest reading
            temperatureData.setBodyTemp(details.get(details.size() - 1).getBodyTemp());
            store(() -> post("receive_response_temp_data", model.saveTemperature(temperatureData)));
        }
    }

    private void saveSport(long start, int type, int seconds, int steps, int kcal, int metres, int maxHeart) {
        // A start of 0 or below, such as a text time that did not parse, drops the whole record.
        if (start <= 0) {
            return;
        }
        SportDetailData sport = new SportDetailData();
        sport.setMac(AppSession.getInstance().getStoredMac());
        sport.setMid(AppSession.getInstance().getUid());
        sport.setSportTimes(start);
        sport.setDateTimes(DateUtils.formatEpochSeconds(start, "yyyy-MM-dd HH:mm:ss"));
        sport.setSportType(type);
        sport.setDeviceType(WatchBleManager.getInstance().getWatchMode());
        sport.setDuration(seconds);
        sport.setStepNumber(steps);
        sport.setCalorie(kcal);
        sport.setDistance(metres);
        sport.setPace(MathUtils.calcPace(seconds, metres));
        sport.setSpeed(MathUtils.calcSpeed(metres, seconds));
        // Cadence is steps per minute using integer division: 3000 steps over 1800 seconds gives
        // 100, and zero seconds gives 0.
        sport.setCadence(seconds == 0 ? 0 : steps * 60 / seconds);
        // Stride is centimetres per step using integer division: 2400 m over 3000 steps gives 80,
        // and zero steps gives 0.
        sport.setStride(steps == 0 ? 0 : metres * 100 / steps);
        sport.setHeart(maxHeart);
        // the watch sends no route: an empty one, as the screens that draw a route read it
        sport.setSportTrajectoryDetails("");
        // The event is posted after the save, from the store thread.
        store(() -> {
            model.saveSportDetail(sport);
            EventBus.getDefault().post(new EventMessage("receive_response_sport_data", sport));
        });
    }

    private void saveEcg(long time, int averageHeart, String samples) {
        if (time <= 0) {
            return;
        }
        EcgReportData report = new EcgReportData();
        report.setMid(AppSession.getInstance().getUid());
        report.setMacAddress(AppSession.getInstance().getStoredMac());
        report.setTimestamp(time);
        report.setDateTimes(DateUtils.formatEpochSeconds(time, "yyyy-MM-dd HH:mm:ss"));
        report.setAvgHeart(averageHeart);
        // Height and weight are read from AppSession when the report is built; weight is cut to an
        // int, so 70.9 is saved as 70.
        report.setHeight(AppSession.getInstance().getHeight());
        report.setWeight((int) AppSession.getInstance().getWeight());
        report.setDetails(samples);
        // No event is posted for an ECG report.
        store(() -> model.saveEcgReport(report));
    }

    /** An alarm as the alarm screens keep it; weekMask holds Monday to Sunday in bits 0 to 6. */
    private static AlarmClockData alarm(int hour, int minute, int weekMask, boolean enabled, Date date) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // cycle is seven '0'/'1' flags starting with Monday: mask 65 gives 1,0,0,0,0,0,1.
            days.add((weekMask >> i & 1) == 1 ? "1" : "0");
        }
        String time = String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
        AlarmClockData clock = new AlarmClockData();
        clock.setMac(AppSession.getInstance().getStoredMac());
        clock.setMid(AppSession.getInstance().getUid());
        clock.setTime(time);
        clock.setCycle(TextUtils.join(",", days));
        // type "1" marks an enabled alarm and "0" a disabled one.
        clock.setType(enabled ? "1" : "0");
        clock.setRemind("0");
        clock.setUpload("0");
        // alarm_time is the date part of the given date, or of today when it is null, followed by
        // the HH:mm time.
        clock.setAlarm_time(DateUtils.formatAsDate(date == null ? new Date() : date) + " " + time);
        return clock;
    }

    private void saveAlarms(List<AlarmClockData> clocks) {
        // uid and mac are read now, on the calling thread; the replace runs later inside store
        // with those values and replaces the stored alarms that match them.
        int mid = AppSession.getInstance().getUid();
        String mac = AppSession.getInstance().getStoredMac();
        store(() -> {
            model.replaceAlarmClocksByQuery(clocks, mid, mac);
            EventBus.getDefault().post(new EventMessage("receive_change_alarm_clock"));
        });
    }

    private void saveFirmwareVersion(String version) {
        // The version and the current watch mode are written together to the FIRMWARE_INFO file
        // before the event, so receivers read the new version.
        PrefsUtil.getEditorFor(context, "FIRMWARE_INFO").putString("FIRMWARE_VERSION", version)
                .putInt("FIRMWARE_TYPE", WatchBleManager.getInstance().getWatchMode()).apply();
        EventBus.getDefault().post(new EventMessage("receive_device_version", version));
    }

    // ---- days and saving ----

    private interface IntSetter {
        void set(int value);
    }

    private interface TextSetter {
        void set(String value);
    }

    private interface TimeSetter {
        void set(long value);
    }

    /**
     * Fills the four common day fields through setter references, so day record types with
     * different setter names share one routine.
     */
    private static void fillDay(long day, IntSetter mid, TextSetter mac, TimeSetter timestamp, TextSetter date) {
        mid.set(AppSession.getInstance().getUid());
        mac.set(AppSession.getInstance().getStoredMac());
        timestamp.set(day);
        date.set(DateUtils.formatEpochSeconds(day, "yyyy-MM-dd"));
    }

    private static Map<Long, List<long[]>> byDay(List<long[]> samples) {
        Map<Long, List<long[]>> days = new TreeMap<>();
        for (long[] sample : samples) {
            // Samples at 0 or below, the value a time that did not parse gives, are dropped here
            // for every data kind.
            if (sample[0] <= 0) {
                continue;
            }
            List<long[]> day = days.get(dayOf(sample[0]));
            if (day == null) {
                day = new ArrayList<>();
                days.put(dayOf(sample[0]), day);
            }
            day.add(sample);
        }
        return days;
    }

    private static long dayOf(long seconds) {
        // Formats the time as yyyy-MM-dd and parses it back, giving the start of that calendar day
        // as DateUtils reckons it; every time on one day maps to the same key.
        return DateUtils.parseDateToSeconds(DateUtils.formatEpochSeconds(seconds, "yyyy-MM-dd"));
    }

    private static long daysAgo(int days) {
        // Subtracts whole 24-hour steps before taking the day start, so 0 gives today's start.
        return dayOf(nowSeconds() - days * 86400L);
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** Saves off the main thread, one after another: each merge reads the day that the one before wrote. */
    private void store(Runnable save) {
        // Schedulers.single is one shared thread, so tasks run in the order they are queued; a
        // failure is only logged, and the next task still runs.
        addDisposable(Completable.fromRunnable(save)
                .subscribeOn(Schedulers.single())
                .subscribe(() -> {
                }, throwable -> LogWriter.logTagged(TAG, "save: " + throwable.getMessage())));
    }

    private static void post(String name, Object record) {
        EventBus.getDefault().post(new EventMessage(name, record));
    }
}
