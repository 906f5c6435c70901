/*
 * Declares one contract for step, sleep, heart, blood, glucose, oxygen, temperature and sport
 * records, plus medals, QR codes, weight, menstrual data, app config, devices and account login.
 * Members come in three return styles: Flowable results that a caller must subscribe to, plain
 * values returned at once, and void writes that give no result. Each metric reuses one dao type
 * across its members, so a list from a query or load call has exactly the type that the matching
 * save or upload call accepts. Calls returning BaseEntity wrap their payload, while the query and
 * load reads emit bare lists.
 */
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
     * Shares its first three parameters with reportDeviceStatus, which takes the same int, nation
     * code and phone but no verify code. Both return a raw BaseEntity.
     */
    Flowable<BaseEntity> syncDeviceInfo(int type, String nationCode, String phone, String verifyCode);

    /**
     * Upload methods take the batch as a list plus one String first argument, the token.
     */
    Flowable<BaseEntity> uploadStepData(String token, List<StepData> list);

    /**
     * saveDeviceAdapter and updateDeviceAdapter take the same DeviceAdapterData and return
     * nothing. bindDevice and findByDevicePlanAndNumber yield that same type inside BaseEntity.
     */
    void saveDeviceAdapter(DeviceAdapterData deviceAdapterData);

    void saveHeartData(List<HeartData> list);

    /**
     * Takes only the list, with no token argument unlike the metric upload calls, and answers with
     * a raw BaseEntity.
     */
    Flowable<BaseEntity> uploadMedals(List<MedalData> list);

    /**
     * Every login and register call here, like findCurrentUser, yields a ServerUserInfo inside
     * BaseEntity, so one response path can handle all of them.
     */
    Flowable<BaseEntity<ServerUserInfo>> loginByTwitter(String twitterId);

    /**
     * Metric reads come in pairs: load*ByUser takes one date String and load*InRange takes start
     * and end Strings. Both emit a bare list of the dao type with no BaseEntity wrapper.
     */
    Flowable<List<SleepData>> loadSleepByUser(String date);

    Flowable<List<StepData>> loadStepsInRange(String startDate, String endDate);

    Flowable<BaseEntity<ServerUserInfo>> loginAnonymously(String deviceUniqueId);

    /**
     * The no-argument query*Data and queryUnuploaded*Data reads emit the same list type that the
     * matching upload call takes, so their output can be passed there with a token.
     */
    Flowable<List<SleepData>> querySleepData();

    void clearData();

    Flowable<List<BloodData>> loadBloodInRange(String startDate, String endDate);

    void saveSleepList(List<SleepData> list);

    Flowable<BaseEntity> checkVerifyCode(String email, String verifyCode);

    /**
     * The build members answer synchronously. Chart forms take a record plus an int and return
     * either a list (Tempature, BloodOxygen, GlucoseData) or one record of the input type
     * (HeartData, BloodData). Summary forms take and return a single record.
     */
    List<Tempature> buildTemperatureChart(TemperatureData temperatureData, int value);

    Flowable<List<HeartData>> loadHeartByUser(String date);

    void deleteDaySteps(String date);

    Flowable<List<BloodData>> queryUnuploadedBloodData();

    void updateDeviceAdapter(DeviceAdapterData deviceAdapterData);

    Flowable<List<GlucoseData>> queryGlucoseData();

    Flowable<BaseEntity> checkRegisterEmail(String email);

    Flowable<BaseEntity> uploadBloodData(String token, List<BloodData> list);

    Flowable<List<SportDetailData>> queryUnuploadedSportData();

    Flowable<List<BloodData>> loadBloodByUser(String date);

    void saveBloodList(List<BloodData> list);

    Flowable<List<StepData>> queryStepData();

    void reset();

    Flowable<BaseEntity> uploadSportData(String token, List<SportDetailData> list);

    /**
     * saveQrCode stores one QRCodeData and saveQrCodes a list. loadQrCodes emits that same type
     * and takes a boxed Integer.
     */
    void saveQrCode(QRCodeData qrCodeData);

    List<GlucoseData> buildGlucoseChart(GlucoseData data, int type);

    Flowable<BaseEntity> sendRegisterEmailCode(String email);

    /**
     * type is a boxed Integer, so null can be passed here, as with loadQrCodes and
     * loadMyQrCodes.
     */
    Flowable<BaseEntity> updateSetting(String token, Integer type);

    void saveMedal(MedalData medalData);

    Flowable<BaseEntity<ServerUserInfo>> loginByFacebook(String facebookId);

    Flowable<BaseEntity<ServerUserInfo>> loginByPhoneCode(String phone, String nationCode, String verifyCode);

    /**
     * These medal reads return plain lists at once, not Flowables. Only requestRemoteList emits
     * medal data asynchronously, wrapped in BaseEntity.
     */
    List<MedalData> loadMedalsByType(String dateTime, int iconId);

    Flowable<List<SleepData>> loadSleepInRange(String startDate, String endDate);

    Flowable<List<HeartData>> queryUnuploadedHeartData();

    /**
     * The token comes last here, unlike the calls that take it first. The AppConfigData it yields
     * is the type saveAppConfig stores and getAppConfig returns.
     */
    Flowable<BaseEntity<AppConfigData>> requestAppConfig(String[] keys, String token);

    Flowable<BaseEntity> resetPhonePassword(String phone, String nationCode, String password, String verifyCode);

    OxygenData buildOxygenSummary(OxygenData data);

    /**
     * Needs a ServerUserInfo rather than a token and yields an UploadImgEntry inside BaseEntity.
     */
    Flowable<BaseEntity<UploadImgEntry>> uploadAvatar(ServerUserInfo userInfo, File file);

    List<MedalData> loadAllMedals();

    Flowable<BaseEntity<ServerUserInfo>> loginByEmailCode(String email, String verifyCode);

    List<BloodOxygen> buildOxygenChart(OxygenData data, int value);

    Flowable<BaseEntity<ServerUserInfo>> loginByQQ(String qqOpenid, String accessToken);

    Flowable<List<EcgReportData>> loadEcgReports();

    Flowable<BaseEntity<HelpConfig>> getHelpConfig();

    /**
     * Width and height are plain ints and nothing in the signature bounds them. Its MyQRCodeResp
     * is the type loadMyQrCodes returns as a list.
     */
    Flowable<BaseEntity<MyQRCodeResp>> createQRCode(String token, String qrCodeText, int type, int width, int height, String remark);

    Flowable<BaseEntity> uploadHeartData(String token, List<HeartData> list);

    /**
     * The update*Data calls share one shape: token, update time and a long timestamp, returning a
     * list of Server beans for one metric. Loaders and uploaders take String bounds instead, so
     * callers holding one time form must convert it for the other call.
     */
    Flowable<BaseEntity<List<ServerTempBean>>> updateTemperatureData(String token, String updateTime, long timestamp);

    /**
     * checkSession and saveSetting emit a bare Boolean rather than a BaseEntity.
     */
    Flowable<Boolean> checkSession();

    Flowable<List<TemperatureData>> queryTemperatureData();

    Flowable<BaseEntity<ServerUserInfo>> registerByPhone(String phone, String nationCode, String password, String verifyCode);

    Flowable<List<TemperatureData>> loadTemperatureByUser(String date);

    void saveSportList(List<SportDetailData> list);

    Flowable<List<HeartData>> loadHeartInRange(String startDate, String endDate);

    Flowable<List<OxygenData>> loadOxygenByUser(String date);

    List<MedalData> queryMedalsByState(int unitType, int iconId);

    Flowable<BaseEntity> checkForgetEmail(String email);

    void saveStepList(List<StepData> list);

    void saveOxygenList(List<OxygenData> list);

    Flowable<BaseEntity> resetEmailPassword(String email, String password, String verifyCode);

    Flowable<BaseEntity<List<MyQRCodeResp>>> loadMyQrCodes(String token, Integer type);

    Flowable<List<OxygenData>> queryOxygenData();

    Flowable<BaseEntity<ServerUserInfo>> registerByEmail(String email, String password, String verifyCode);

    Flowable<List<TemperatureData>> queryUnuploadedTemperatureData();

    Flowable<BaseEntity> updateUserInfo(ServerUserInfo userInfo);

    Flowable<List<SportDetailData>> querySportData();

    void saveAppConfig(AppConfigData appConfigData);

    Flowable<List<StepData>> queryUnuploadedStepData();

    Flowable<List<SleepData>> queryUnuploadedSleepData();

    Flowable<BaseEntity> cancelAccount(String token);

    void deleteAppConfig();

    StepData buildStepSummary(StepData data);

    /**
     * nationCode comes last here, after the password, while loginByPhoneCode and registerByPhone
     * put it second. Because all three are Strings, a swapped argument still compiles.
     */
    Flowable<BaseEntity<ServerUserInfo>> loginByPhone(String phone, String password, String nationCode);

    /**
     * The bounds are longs here, whereas the metric range loaders take date Strings. Results come
     * as WeightInfo inside BaseEntity, not as the Weight type that saveWeight takes.
     */
    Flowable<BaseEntity<List<WeightInfo>>> queryWeightsInRange(long startTime, long endTime);

    Flowable<List<BloodData>> queryBloodData();

    Flowable<BaseEntity> uploadSleepData(String token, List<SleepData> list);

    Flowable<BaseEntity<DeviceAdapterData>> findByDevicePlanAndNumber(String token, int number);

    Flowable<BaseEntity<ServerUserInfo>> findCurrentUser(String token);

    Flowable<List<Weight>> queryMenstrualRecords();

    SleepData buildSleepSummary(SleepData data);

    Flowable<List<GlucoseData>> queryUnuploadedGlucoseData();

    Flowable<BaseEntity<List<WeightPlanInfo>>> queryWeightList();

    /**
     * Emits MenstrualCycle items for two String bounds with no wrapper. queryMenstrualHistory
     * instead takes a token and returns one wrapped MensturalHistory2.
     */
    Flowable<List<MenstrualCycle>> queryMenstrualData(String startDate, String end);

    Flowable<List<GlucoseData>> loadGlucoseByUser(String date);

    /**
     * 解析二维码
     */
    QRCodeResp parseQrCode(String code);

    /**
     * 获取app配置数据
     */
    AppConfigData getAppConfig();

    void saveGlucoseList(List<GlucoseData> list);

    /**
     * number comes before devicePlan here, the reverse of checkFirmwareUpdate and bindDevice.
     * Since both are ints, a swap still compiles.
     */
    Flowable<BaseEntity<List<BannerItem>>> queryBanners(String token, String language, int number, int devicePlan);

    Flowable<Boolean> saveSetting(int type);

    /**
     * 格式化心率数据
     */
    HeartData buildHeartChart(HeartData heartData, int key);

    void saveWeight(Weight weight);

    Flowable<BaseEntity<ServerUserInfo>> loginByWeChat(String wxCode);

    void saveTemperatureList(List<TemperatureData> list);

    Flowable<BaseEntity<FirmwareUpdateBean>> checkFirmwareUpdate(String token, int devicePlan, int number);

    Flowable<List<OxygenData>> loadOxygenInRange(String startDate, String endDate);

    Flowable<BaseEntity<ServerUserInfo>> loginByGoogle(String googleIdToken);

    Flowable<List<SportDetailData>> loadSportInRange(String startDate, String endDate);

    Flowable<List<GlucoseData>> loadGlucoseInRange(String startDate, String endDate);

    void saveWeightPlan(WeightPlan weightPlan);

    Flowable<List<QRCodeData>> loadQrCodes(Integer type);

    List<SportDetailData> querySportDetailList();

    Flowable<BaseEntity> uploadTemperatureData(String token, List<TemperatureData> list);

    Flowable<BaseEntity> reportDeviceStatus(int type, String nationCode, String phone);

    GlucoseData buildGlucoseSummary(GlucoseData glucoseData);

    /**
     * The five arguments after number are all Strings, so the compiler cannot catch a misordered
     * uuid, mac, version, sessionKey or thirdNumber.
     */
    Flowable<BaseEntity<DeviceAdapterData>> bindDevice(String token, int devicePlan, int number, String uuid, String mac, String version, String sessionKey, String thirdNumber);

    Flowable<BaseEntity<MensturalHistory2>> queryMenstrualHistory(String token);

    Flowable<List<SportDetailData>> queryLatestSportData();

    Flowable<BaseEntity> uploadGlucoseData(String token, List<GlucoseData> list);

    void saveQrCodes(List<QRCodeData> list);

    /**
     * Takes only the token, with none of the devicePlan, number or identifiers that bindDevice
     * needs.
     */
    Flowable<BaseEntity> unbindDevice(String token);

    Flowable<BaseEntity<List<ServerBloodBean>>> updateBloodData(String token, String updateTime, long timestamp);

    Flowable<BaseEntity<List<ServerGlucoseBean>>> updateGlucoseData(String token, String updateTime, long timestamp);

    Flowable<BaseEntity<List<ServerHeartBean>>> updateHeartData(String token, String updateTime, long timestamp);

    Flowable<BaseEntity<List<ServerOxygenBean>>> updateOxygenData(String token, String updateTime, long timestamp);

    Flowable<BaseEntity<List<ServerSleepBean>>> updateSleepData(String token, String updateTime, long timestamp);

    Flowable<BaseEntity<List<ServerSportBean>>> updateSportData(String token, String updateTime, long timestamp);

    Flowable<BaseEntity<List<ServerStepBean>>> updateStepData(String token, String updateTime, long timestamp);

    Flowable<BaseEntity> sendForgetEmailCode(String email);

    /**
     * The only sleep read keyed by an int count instead of date Strings or no argument.
     */
    Flowable<List<SleepData>> querySleepDataList(int days);

    Flowable<List<OxygenData>> queryUnuploadedOxygenData();

    /**
     * Takes separate id, name and picture Strings, unlike loginByGoogle, which takes a single
     * token String.
     */
    Flowable<BaseEntity<ServerUserInfo>> loginByGoogleAccount(String googleId, String googleName, String googlePic);

    /**
     * Takes the same List<SleepData> as saveSleepList, so callers must choose between them by name
     * alone.
     */
    void saveSleepData(List<SleepData> list);

    BloodData buildBloodChart(BloodData bloodData, int value);

    Flowable<BaseEntity<ServerUserInfo>> loginByEmail(String email, String password);

    Flowable<List<StepData>> queryStepDataByDate(String date);

    Flowable<BaseEntity> uploadOxygenData(String token, List<OxygenData> list);

    List<MedalData> queryMedalsByType(int iconId);

    Flowable<BaseEntity<List<MedalData>>> requestRemoteList();

    /**
     * Like the other no-argument query*Data reads, emits a HeartData list that uploadHeartData
     * accepts and saveHeartData stores.
     */
    Flowable<List<HeartData>> queryHeartData();
}
