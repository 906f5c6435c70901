package app.contract;

import app.base.Model;

import com.cylalia.lib_core.bean.banner.BannerItem;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.MedalData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.QRCodeData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.bean.health.BloodOxygen;
import com.cylalia.lib_core.bean.health.MenstrualCycle;
import com.cylalia.lib_core.bean.health.Tempature;
import com.cylalia.lib_core.bean.qr.QRCodeResp;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.FirmwareUpdateBean;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.http.bean.MensturalHistory2;
import com.cylalia.lib_core.http.bean.MyQRCodeResp;
import com.cylalia.lib_core.http.bean.ServerBloodBean;
import com.cylalia.lib_core.http.bean.ServerGlucoseBean;
import com.cylalia.lib_core.http.bean.ServerHeartBean;
import com.cylalia.lib_core.http.bean.ServerOxygenBean;
import com.cylalia.lib_core.http.bean.ServerSleepBean;
import com.cylalia.lib_core.http.bean.ServerSportBean;
import com.cylalia.lib_core.http.bean.ServerStepBean;
import com.cylalia.lib_core.http.bean.ServerTempBean;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.http.bean.UploadImgEntry;
import com.cylalia.lib_core.http.bean.WeightInfo;
import com.cylalia.lib_core.http.bean.WeightPlanInfo;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;

/**
 * 数据仓库接口：各类健康数据的上传、查询与本地读写，以及账号、设备相关请求
 */
public interface HealthDataApi extends Model {
    /**
     * Calls typed Flowable<BaseEntity...> wrap their payload in BaseEntity, while plain
     * Flowable<List...> loaders return the list itself, so callers of the two kinds read results
     * differently.
     */
    Flowable<BaseEntity> syncDeviceInfo(int page, String device, String mac, String number);

    /**
     * Upload methods take the batch as a list plus one String first argument; uploadSportData
     * takes newsId and uploadTemperatureData takes key in that slot.
     */
    Flowable<BaseEntity> uploadStepData(String start, List<StepData> stepData);

    void saveDeviceAdapter(DeviceAdapterData deviceAdapterData);

    void saveHeartData(List<HeartData> list);

    Flowable<BaseEntity> uploadMedals(List<MedalData> list);

    Flowable<BaseEntity<ServerUserInfo>> loginByTwitter(String token);

    Flowable<List<SleepData>> loadSleepByUser(String start);

    Flowable<List<StepData>> loadStepsInRange(String start, String end);

    Flowable<BaseEntity<ServerUserInfo>> loginAnonymously(String deviceId);

    Flowable<List<SleepData>> querySleepData();

    void clearData();

    Flowable<List<BloodData>> loadBloodInRange(String start, String end);

    void saveSleepList(List<SleepData> list);

    Flowable<BaseEntity> checkVerifyCode(String key, String value);

    /**
     * formatTemperature, formatOxygen and formatGlucose turn one record into a list, while
     * formatHeart and formatBlood return a single record.
     */
    List<Tempature> buildTemperatureChart(TemperatureData t, int value);

    Flowable<List<HeartData>> loadHeartByUser(String start);

    void removeDevice(String token);

    Flowable<List<BloodData>> queryUnuploadedBloodData();

    void updateDeviceAdapter(DeviceAdapterData deviceAdapterData);

    Flowable<List<GlucoseData>> queryGlucoseData();

    Flowable<BaseEntity> checkRegisterEmail(String phone);

    Flowable<BaseEntity> uploadBloodData(String start, List<BloodData> list);

    Flowable<List<SportDetailData>> queryUnuploadedSportData();

    Flowable<List<BloodData>> loadBloodByUser(String start);

    void saveBloodList(List<BloodData> list);

    Flowable<List<StepData>> queryStepData();

    void reset();

    Flowable<BaseEntity> uploadSportData(String newsId, List<SportDetailData> list);

    void saveQrCode(QRCodeData qrCodeData);

    List<GlucoseData> buildGlucoseChart(GlucoseData data, int type);

    Flowable<BaseEntity> sendRegisterEmailCode(String token);

    /**
     * number is a boxed Integer, so null can be passed here, as with loadQrCodes and
     * loadMyQrCodes.
     */
    Flowable<BaseEntity> updateSetting(String start, Integer number);

    void saveMedal(MedalData medalData);

    Flowable<BaseEntity<ServerUserInfo>> loginByFacebook(String openId);

    Flowable<BaseEntity<ServerUserInfo>> loginByPhoneCode(String phone, String code, String password);

    /**
     * loadMedalsByType, loadMedalsByRange, loadMedalsByState and loadAllMedals return plain lists,
     * so the caller blocks until they return; getMedalList is the Flowable variant wrapped in
     * BaseEntity.
     */
    List<MedalData> loadMedalsByType(String type, int count);

    Flowable<List<SleepData>> loadSleepInRange(String start, String end);

    Flowable<List<HeartData>> queryUnuploadedHeartData();

    /**
     * Keys go as an array; this returns a wrapped Flowable, while getAppConfig returns the value
     * directly.
     */
    Flowable<BaseEntity<AppConfigData>> requestAppConfig(String[] key, String start);

    Flowable<BaseEntity> resetPhonePassword(String account, String code, String type, String token);

    /**
     * saveOxygen, saveStep, saveSleep and saveGlucose hand a record back to the caller, unlike the
     * list savers, which return nothing.
     */
    OxygenData buildOxygenSummary(OxygenData data);

    Flowable<BaseEntity<UploadImgEntry>> uploadAvatar(ServerUserInfo userInfo, File file);

    List<MedalData> loadAllMedals();

    Flowable<BaseEntity<ServerUserInfo>> loginByEmailCode(String phone, String code);

    List<BloodOxygen> buildOxygenChart(OxygenData data, int value);

    Flowable<BaseEntity<ServerUserInfo>> loginByQQ(String email, String password);

    Flowable<List<EcgReportData>> loadEcgReports();

    Flowable<BaseEntity<HelpConfig>> getHelpConfig();

    Flowable<BaseEntity<MyQRCodeResp>> createQRCode(String token, String name, int type, int width, int height, String content);

    Flowable<BaseEntity> uploadHeartData(String start, List<HeartData> list);

    /**
     * The update*Data calls share one shape: token, device mac and a long lastTime, returning a
     * list of Server beans for one metric. Loaders and uploaders take String bounds instead, so
     * callers holding one time form must convert it for the other call.
     */
    Flowable<BaseEntity<List<ServerTempBean>>> updateTemperatureData(String token, String mac, long lastTime);

    Flowable<Boolean> checkSession();

    Flowable<List<TemperatureData>> queryTemperatureData();

    Flowable<BaseEntity<ServerUserInfo>> registerByPhone(String account, String code, String openId, String type);

    Flowable<List<TemperatureData>> loadTemperatureByUser(String start);

    void saveSportList(List<SportDetailData> list);

    Flowable<List<HeartData>> loadHeartInRange(String start, String end);

    Flowable<List<OxygenData>> loadOxygenByUser(String start);

    List<MedalData> queryMedalsByState(int type, int count);

    Flowable<BaseEntity> checkForgetEmail(String email);

    void saveStepList(List<StepData> list);

    void saveOxygenList(List<OxygenData> list);

    Flowable<BaseEntity> resetEmailPassword(String token, String oldPassword, String newPassword);

    Flowable<BaseEntity<List<MyQRCodeResp>>> loadMyQrCodes(String token, Integer page);

    Flowable<List<OxygenData>> queryOxygenData();

    Flowable<BaseEntity<ServerUserInfo>> registerByEmail(String email, String code, String password);

    Flowable<List<TemperatureData>> queryUnuploadedTemperatureData();

    Flowable<BaseEntity> updateUserInfo(ServerUserInfo userInfo);

    Flowable<List<SportDetailData>> querySportData();

    void saveAppConfig(AppConfigData download);

    Flowable<List<StepData>> queryUnuploadedStepData();

    Flowable<List<SleepData>> queryUnuploadedSleepData();

    Flowable<BaseEntity> cancelAccount(String start);

    void deleteAppConfig();

    StepData buildStepSummary(StepData data);

    Flowable<BaseEntity<ServerUserInfo>> loginByPhone(String phone, String code, String password);

    /**
     * Weight ranges use long bounds and a BaseEntity result, unlike the String-bounded loaders for
     * the other metrics.
     */
    Flowable<BaseEntity<List<WeightInfo>>> queryWeightsInRange(long start, long end);

    Flowable<List<BloodData>> queryBloodData();

    Flowable<BaseEntity> uploadSleepData(String start, List<SleepData> sleepData);

    /**
     * findByDevicePlanAndNumber and queryDeviceAdapter both emit a wrapped DeviceAdapterData;
     * saveDeviceAdapter and updateDeviceAdapter write one and return nothing.
     */
    Flowable<BaseEntity<DeviceAdapterData>> findByDevicePlanAndNumber(String devicePlan, int number);

    Flowable<BaseEntity<ServerUserInfo>> findCurrentUser(String token);

    Flowable<List<Weight>> queryMenstrualRecords();

    SleepData buildSleepSummary(SleepData data);

    Flowable<List<GlucoseData>> queryUnuploadedGlucoseData();

    Flowable<BaseEntity<List<WeightPlanInfo>>> queryWeightList();

    Flowable<List<MenstrualCycle>> queryMenstrualData(String start, String end);

    Flowable<List<GlucoseData>> loadGlucoseByUser(String start);

    /**
     * 解析二维码
     */
    QRCodeResp parseQrCode(String value);

    /**
     * 获取app配置数据
     */
    AppConfigData getAppConfig();

    void saveGlucoseList(List<GlucoseData> list);

    Flowable<BaseEntity<List<BannerItem>>> queryBanners(String start, String end, int value, int value2);

    /**
     * syncAllData and syncDataByType emit a Boolean rather than a BaseEntity.
     */
    Flowable<Boolean> saveSetting(int type);

    /**
     * 格式化心率数据
     */
    HeartData buildHeartChart(HeartData heartData, int key);

    void saveWeight(Weight weight);

    Flowable<BaseEntity<ServerUserInfo>> loginByWeChat(String userId);

    void saveTemperatureList(List<TemperatureData> list);

    Flowable<BaseEntity<FirmwareUpdateBean>> checkFirmwareUpdate(String start, int value, int value2);

    Flowable<List<OxygenData>> loadOxygenInRange(String start, String end);

    Flowable<BaseEntity<ServerUserInfo>> loginByGoogle(String token);

    Flowable<List<SportDetailData>> loadSportInRange(String start, String end);

    Flowable<List<GlucoseData>> loadGlucoseInRange(String start, String end);

    void saveWeightPlan(WeightPlan weightPlan);

    Flowable<List<QRCodeData>> loadQrCodes(Integer count);

    List<SportDetailData> querySportDetailList();

    Flowable<BaseEntity> uploadTemperatureData(String key, List<TemperatureData> list);

    Flowable<BaseEntity> reportDeviceStatus(int status, String deviceName, String programName);

    GlucoseData buildGlucoseSummary(GlucoseData glucoseData);

    /**
     * The eight parameters are positional and several share the String type, so swapped arguments
     * still compile.
     */
    Flowable<BaseEntity<DeviceAdapterData>> bindDevice(String price, int number, int total, String name, String start, String end, String ver, String description);

    Flowable<BaseEntity<MensturalHistory2>> queryMenstrualHistory(String start);

    Flowable<List<SportDetailData>> queryLatestSportData();

    Flowable<BaseEntity> uploadGlucoseData(String start, List<GlucoseData> list);

    void saveQrCodes(List<QRCodeData> list);

    Flowable<BaseEntity> unbindDevice(String mac);

    Flowable<BaseEntity<List<ServerBloodBean>>> updateBloodData(String token, String mac, long lastTime);

    Flowable<BaseEntity<List<ServerGlucoseBean>>> updateGlucoseData(String token, String mac, long lastTime);

    Flowable<BaseEntity<List<ServerHeartBean>>> updateHeartData(String token, String mac, long lastTime);

    Flowable<BaseEntity<List<ServerOxygenBean>>> updateOxygenData(String token, String mac, long lastTime);

    Flowable<BaseEntity<List<ServerSleepBean>>> updateSleepData(String token, String mac, long lastTime);

    Flowable<BaseEntity<List<ServerSportBean>>> updateSportData(String token, String mac, long lastTime);

    Flowable<BaseEntity<List<ServerStepBean>>> updateStepData(String token, String mac, long lastTime);

    Flowable<BaseEntity> sendForgetEmailCode(String mac);

    Flowable<List<SleepData>> querySleepDataList(int days);

    Flowable<List<OxygenData>> queryUnuploadedOxygenData();

    Flowable<BaseEntity<ServerUserInfo>> loginByGoogleAccount(String email, String code, String password);

    void saveSleepData(List<SleepData> list);

    BloodData buildBloodChart(BloodData bloodData, int value);

    Flowable<BaseEntity<ServerUserInfo>> loginByEmail(String account, String password);

    Flowable<List<StepData>> queryStepDataByDate(String start);

    Flowable<BaseEntity> uploadOxygenData(String start, List<OxygenData> list);

    List<MedalData> queryMedalsByType(int state);

    Flowable<BaseEntity<List<MedalData>>> requestRemoteList();

    Flowable<List<HeartData>> queryHeartData();
}
