/*
 * Receives sync input and saves or displays the results. Sync inputs come in two forms,
 * AtkL1Packet objects and plain byte arrays. Save methods take model objects or lists, and show
 * methods take strings or string arrays for display. Progress goes through setProgress and
 * setProgressRange, and the end of a run goes through onSyncFinished, onSyncComplete3 and
 * hideSyncDialog.
 */
package app.contract;

import app.protocol.ble.AtkL1Packet;
import app.health.model.BloodOxygenInfo;
import app.health.model.BloodPressureInfo;
import app.health.model.HeartRateInfo;
import app.health.model.HistoryBloodOxygenInfo;
import app.health.model.RecordInfo;
import app.health.model.SleepInfo;
import app.health.model.StepsCategoryInfo;
import app.health.model.TrainingInfo;
import model.DailySummaryRecord;
import model.HeartRateRecord;
import model.OxygenRecord;
import model.RawStepRecord;
import model.SleepSession;
import model.SportRecord;
import model.StepsInfo;
import day.DayOffset;

import com.htsmart.wristband2.bean.WristbandAlarm;
import com.cylalia.lib_core.bean.dao.MedalData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.TemperatureDetailData;
import com.cylalia.lib_core.bean.health.HealthReportData;

import java.util.List;

public interface SportDataSyncView extends HealthDataView2 {
    /**
     * Takes an AtkL1Packet, whereas byte-array methods such as syncEcgReport take the packet bytes
     * without a wrapper.
     */
    void syncSportDetail(AtkL1Packet packet);

    void syncSleepDetail(AtkL1Packet packet);

    void syncStepDetail(AtkL1Packet packet);

    void syncEcgReport(byte[] packet);

    /**
     * The MAC address comes before the device name here, but showPair takes the name first.
     */
    void saveDeviceInfo(String macAddress, String deviceName);

    void saveTraining(TrainingInfo training);

    void syncTemperature(byte[] packet);

    void saveBloodOxygen(BloodOxygenInfo bloodOxygen);

    void onDeviceListLoaded(List<String> list);

    void onStatusChanged(int status);

    void saveSportRecords(List<SportRecord> records);

    void syncHeartRate(AtkL1Packet packet);

    /**
     * saveStringsQ has the same String[] signature.
     */
    void saveStrings(String[] values);

    void showDeviceName(String name);

    void showFirmware(String info);

    /**
     * Latitude comes first, then longitude, both as doubles.
     */
    void setLocation(double latitude, double longitude);

    void syncBloodPressure(AtkL1Packet packet);

    void saveDeviceIds(String[] ids);

    void syncWeight(AtkL1Packet packet);

    void saveBindIds(String[] ids);

    /**
     * Takes a DayOffset with the info, as saveStepInfo does.
     */
    void saveSleepInfo(DayOffset dayOffset, SleepInfo sleepInfo);

    void syncSleep(AtkL1Packet packet);

    void syncOxygen(byte[] packet);

    void syncHeartData(byte[] packet);

    /**
     * Takes a DayOffset, a StepsCategoryInfo and a separate StepsInfo total.
     */
    void saveStepInfo(DayOffset dayOffset, StepsCategoryInfo stepsCategoryInfo, StepsInfo stepsTotalInfo);

    void showHistory(List<String> list);

    void syncStepRaw(byte[] packet);

    void saveStringsQ(String[] values);

    void syncDailySummary(AtkL1Packet packet);

    void saveHeartRecords(List<HeartRateRecord> records);

    void showSyncMessage(String message);

    void saveSportDetails(List<SportDetailData> list);

    void saveDailySummary(DailySummaryRecord dailySummary);

    void onSyncFinished();

    void saveMedals(List<MedalData> medals);

    void showNames(String[] names);

    void saveRecordInfo(List<RecordInfo> list);

    void syncBloodPressureDetail(AtkL1Packet packet);

    void showAddresses(String[] addresses);

    void syncTemperatureDetail(byte[] packet);

    void showIds(String[] ids);

    void syncCalories(AtkL1Packet packet);

    void syncRawData(byte[] packet);

    void saveOxygenRecord(OxygenRecord oxygenRecord);

    /**
     * Takes a single value; setProgressRange sets max before progress.
     */
    void setProgress(int progress);

    void setProgressRange(int max, int progress);

    void saveHistoryBloodOxygen(List<HistoryBloodOxygenInfo> list);

    void saveBloodPressure(BloodPressureInfo bloodPressure);

    void showFileNames(List<String> list);

    void syncDistance(AtkL1Packet packet);

    void onSyncComplete3();

    void syncHeartRateRaw(byte[] packet);

    void syncStepsTotal(AtkL1Packet packet);

    void showList(List<String> list);

    void syncWorkout(AtkL1Packet packet);

    /**
     * Takes a HealthReportData, the same bean HealthReportView shows.
     */
    void saveHealthStatus(HealthReportData healthStatus);

    void saveTemperatureRecords(List<TemperatureDetailData> records);

    void syncCustomData(byte[] packet);

    void showUsers(String[] users);

    void showPair(String deviceName, String macAddress);

    void showSyncList(List<String> list);

    void syncSleepRaw(byte[] packet);

    void hideSyncDialog();

    void showFilters(String[] filters);

    void saveHeartRateInfo(HeartRateInfo heartRate);

    void syncBloodSugar(AtkL1Packet packet);

    void syncBloodSugarRaw(byte[] packet);

    /**
     * min comes first, then max.
     */
    void showRange(int min, int max);

    void saveRawSteps(List<RawStepRecord> records);

    void saveTemperatureInfo(List<TemperatureData> list);

    void showOptions(String[] options);

    void saveSleepSessions(List<SleepSession> sessions);

    void syncSteps(AtkL1Packet packet);

    void syncHealthPacket(AtkL1Packet packet);

    void showStrings(List<String> list);

    /**
     * Alarms use the library type WristbandAlarm, not a bean from this app's own packages.
     */
    void saveAlarms(List<WristbandAlarm> alarms);

    void showMissing(List<String> list);

    void syncHistory(AtkL1Packet packet);

    void syncAlarm(AtkL1Packet packet);

    void syncSportRaw(byte[] packet);

    void syncOxygenRaw(byte[] packet);

    void syncDeviceInfo(AtkL1Packet packet);

    void syncBattery(AtkL1Packet packet);

    /**
     * Same signature as showNames.
     */
    void showNames2(String[] names);

    void syncRecordRaw(byte[] packet);

    void syncBandRaw(byte[] packet);

    /**
     * Same signature as syncSportRaw.
     */
    void syncSportRaw2(byte[] packet);
}
