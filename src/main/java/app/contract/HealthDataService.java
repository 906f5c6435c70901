/*
 * Combines local persistence of health records with remote requests. Methods that take and return
 * a record type, such as saveBlood, return directly, while the Flowable methods are remote calls
 * whose results come wrapped in BaseEntity. Step data has several write paths: save, update today,
 * merge details, merge data, insert a delta and replace details, plus deleteTodaySteps.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.AlarmClockData;
import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.SportExtraData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.AmzMacBean;
import com.cylalia.lib_core.http.bean.HeWeatherBean;

import io.reactivex.Flowable;

import java.util.List;

public interface HealthDataService extends HealthDataApi {
    StepData saveStep(StepData stepData);
    StepData updateTodayStep(StepData stepData);
    StepData mergeStepDetails(StepData stepData);
    StepData mergeStepData(StepData stepData);
    HeartData mergeHeartData(HeartData heartData);
    TemperatureData saveTemperature(TemperatureData temperatureData);
    OxygenData saveOxygen(OxygenData oxygenData);
    BloodData saveBlood(BloodData bloodData);
    GlucoseData saveGlucose(GlucoseData glucoseData);
    SleepData saveSleepData(SleepData sleepData);

    /**
     * Takes six String arguments, with isSupportPress passed as text, although queryDeviceAdapter
     * takes an argument of the same name as an int.
     */
    Flowable<BaseEntity<String>> requestDeviceAuth2(String deviceId, String userId, String sourcePath, String targetPath, String fileType, String isSupportPress);

    /**
     * The two alarm-replacement calls order their arguments differently: here count and json come
     * before the list, while in replaceAlarmClocksByQuery the list comes first.
     */
    void replaceAlarmClocksByMid(int count, String json, List<AlarmClockData> alarmClockDataList);
    DeviceAdapterData queryDeviceAdapter(int isSupportPress, int userId);


    void deleteTodaySteps();
    /**
     * Saving a single sport detail returns a list, and saveSportDetails takes a list and also
     * returns one.
     */
    List<SportDetailData> saveSportDetail(SportDetailData detailData);
    SportExtraData saveSportExtra(SportExtraData extraData);
    EcgReportData saveEcgReport(EcgReportData ecgReportData);
    void replaceAlarmClocksByQuery(List<AlarmClockData> alarmClockDataList, int alarmType, String alarmTypeListStr);
    Flowable<BaseEntity<HeWeatherBean>> queryDayWeather(String type, String parentType, String childType);
    /**
     * Returns a raw BaseEntity with no type argument, so callers get only the wrapper and no typed
     * payload.
     */
    Flowable<BaseEntity> checkSnNumber(String type, int pageSize, int pageIndex, String currentDataType);
    Flowable<BaseEntity<AmzMacBean>> verifyAmzMac(String mac, String id);

    StepData insertStepDelta(StepData stepData);
    StepData replaceStepDetails(StepData stepData);
    List<SportDetailData> saveSportDetails(List<SportDetailData> newDetails);
    /**
     * Takes a sport mode, a date string and two long offsets, and returns a list of SportExtraData
     * directly.
     */
    List<SportExtraData> querySportExtras(int sportMode, String date, long stepOffset, long caloriesOffset);
}
