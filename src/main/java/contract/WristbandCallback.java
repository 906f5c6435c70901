/*
 * The presenter contract that DataService drives for several watch protocols at once. Incoming
 * data takes four shapes: raw frame byte arrays named by frame type, parsed ATK packets, text
 * records already split into fields or gathered into lists, and typed model objects. The show
 * methods take values ready for display. The save and update methods take parsed records or
 * batches. The last group carries requests for the bound watch's configuration, firmware and
 * location.
 */
package contract;

import app.contract.HealthDataView2;
import app.band.DeviceConfig;
import app.health.model.BloodOxygenInfo;
import app.health.model.BloodPressureInfo;
import app.health.model.HeartRateInfo;
import app.health.model.HistoryBloodOxygenInfo;
import app.health.model.RecordInfo;
import app.health.model.SleepInfo;
import app.health.model.StepsCategoryInfo;
import app.health.model.TrainingInfo;
import app.protocol.ble.AtkL1Packet;

import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.htsmart.wristband2.bean.WristbandAlarm;

import day.DayOffset;
import model.BloodPressureRecord;
import model.DailySummaryRecord;
import model.HeartRateRecord;
import model.OxygenRecord;
import model.RawStepRecord;
import model.RealTimeStepRecord;
import model.SleepSession;
import model.SportRecord;
import model.StepsInfo;

import java.util.List;

/**
 * What DataService hands its presenter besides the HealthDataView2 requests: the raw frames of the
 * watch's data channel (by frame type), the ATK packets and text records it reads from the watch,
 * the readings the other watch SDKs report, and the requests it makes for the bound watch.
 */
public interface WristbandCallback extends HealthDataView2 {

    /**
     * Each raw-frame method takes the whole frame as read. onSleepData, onStepData and onHeartData
     * also have AtkL1Packet overloads, so a call with a literal null needs a cast to choose one.
     */
    void onSleepData(byte[] frame);

    void onStepData(byte[] frame);

    void onHeartData(byte[] frame);

    void onBloodSugar(byte[] frame);

    void onDataSync(byte[] frame);

    void onDeviceInfo(byte[] frame);

    void onDeviceState(byte[] frame);

    void onFirmwareVersion(byte[] frame);

    void onRealSportData(byte[] frame);

    void onSettingsResult(byte[] frame);

    void onSportControl(byte[] frame);

    void onSportInfo(byte[] frame);

    void onSportRealtime(byte[] frame);

    void onSyncDataResult(byte[] frame);

    void onSyncStateResult(byte[] frame);

    void syncEcgReport(byte[] frame);

    /**
     * Carries no data, only the fact that the watch link dropped.
     */
    void onDeviceDisconnected();

    /**
     * Each list holds one text record per string, delivered as a batch.
     */
    void saveBarList(List<String> records);

    void saveBloodPressureList(List<String> records);

    void saveEcgList(List<String> records);

    void saveHistoryList(List<String> records);

    void saveOxygenList(List<String> records);

    void saveTemperatureList(List<String> records);

    void saveSportsList(List<String> records);

    /**
     * ATK packets arrive already parsed. The number in each onHealthKey name is the key as given,
     * not explained here.
     */
    void onHealthKey4(AtkL1Packet packet);

    void onHealthKey10(AtkL1Packet packet);

    void onHealthKey11(AtkL1Packet packet);

    void onHealthKey12(AtkL1Packet packet);

    void onHealthKey13(AtkL1Packet packet);

    void onHealthKey14(AtkL1Packet packet);

    void onHealthKey17(AtkL1Packet packet);

    void onHeartTrend(AtkL1Packet packet);

    void onSettingsAck(AtkL1Packet packet);

    void onSettingsAlert(AtkL1Packet packet);

    void onSettingsExtra(AtkL1Packet packet);

    void onSettingsRead(AtkL1Packet packet);

    void onSettingsReset(AtkL1Packet packet);

    void onSettingsWrite(AtkL1Packet packet);

    void onVersionData(AtkL1Packet packet);

    void onWorkModeQuery(AtkL1Packet packet);

    void onDeviceCommand(AtkL1Packet packet);

    void onSleepData(AtkL1Packet packet);

    void onStepData(AtkL1Packet packet);

    void onHeartData(AtkL1Packet packet);

    /**
     * Text records arrive already split into fields. The order of the fields is set by the
     * record's source.
     */
    void onStepHistory(String[] fields);

    void onSleepHistory(String[] fields);

    void onHeartRateHistory(String[] fields);

    void onBloodPressureHistory(String[] fields);

    void onBloodOxygenHistory(String[] fields);

    void onDeviceStatus(String[] fields);

    void onRealtimeSteps(String[] fields);

    void onRealtimeHeartRate(String[] fields);

    void onRealtimeBloodPressure(String[] fields);

    void onRealtimeBloodOxygen(String[] fields);

    void onSportRecord(String[] fields);

    /**
     * Single readings arrive here as text, while the matching show methods below take int values.
     */
    void saveHeartRate(String value);

    void saveBloodPressure(String systolic, String diastolic);

    void saveBloodOxygen(String value);

    void showMeasuredHeartRate(int heartRate);

    void showHeartRateInfo(HeartRateInfo info);

    void showBloodPressureValues(int systolic, int diastolic);

    void showBloodOxygenValue(int value);

    void showBloodOxygenHistory(List<HistoryBloodOxygenInfo> entries);

    /**
     * The DayOffset tells which history day the data belongs to, from 0 for today back to 6.
     */
    void showSleepData(DayOffset day, SleepInfo info);

    void showTrainingInfo(TrainingInfo info);

    void showSteps(DayOffset day, StepsCategoryInfo category, StepsInfo steps);

    void showAlarms(List<RecordInfo> alarms);

    void showBloodPressureHistory(List<BloodPressureRecord> records);

    void showBloodPressure(BloodPressureInfo info);

    void showBloodOxygen(BloodOxygenInfo info);

    void onWristbandConfig(DeviceConfig config);

    /**
     * Realtime totals for the current day, as opposed to the history batches below.
     */
    void updateTodayTotal(DailySummaryRecord total);

    void updateRealTimeStep(RealTimeStepRecord step);

    /**
     * Batches of typed history records, one list per kind of measurement.
     */
    void saveStepData(List<RawStepRecord> records);

    void saveSleepData(List<SleepSession> sessions);

    void saveHeartRateData(List<HeartRateRecord> records);

    void saveOxygenData(List<OxygenRecord> records);

    void saveBloodPressureData(List<BloodPressureRecord> records);

    void saveSportData(List<SportRecord> records);

    /**
     * Results reported through the other watch SDKs, in those SDKs' own bean types.
     */
    void onAlarmClocks(List<WristbandAlarm> alarms);

    void onSportDataReceived(List<SportDetailData> sports);

    /**
     * Requests from DataService for the bound watch: its configuration by plan and number,
     * uploading its firmware version and name, reporting its MAC, and the phone's location.
     */
    void loadDeviceConfig(int devicePlan, int number);

    void uploadFirmwareVersion(String version, String name);

    void reportMac(String mac);

    void setLocation(double lat, double lon);

    void onSyncComplete3();

    void onDestroy();
}
