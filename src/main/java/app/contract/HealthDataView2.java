/*
 * Declares the operations a presenter-side implementer must provide for accounts, device binding,
 * health metrics, medals, weight, menstrual data and app config. Nearly every member is void, so
 * results cannot come back through return values. Only the three medal filters hand back a
 * MedalData list synchronously. Several parameters use the same types as HealthDataApi signatures,
 * such as boxed Integer settings and long weight bounds, so those values can be passed on without
 * conversion.
 */
package app.contract;

import app.base.Presenter;

import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.MedalData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;

import java.io.File;
import java.util.List;

/**
 * 健康数据、账号与设备相关操作的统一接口
 */
public interface HealthDataView2 extends Presenter {
    void verifyPhoneCode(int type, String temperatureValue, String name, String seg);

    void notifyMedalsEarned(List<MedalData> off);

    void loginByTwitter(String token);

    void loadDataByDate(String start);

    void showStepLoading();

    void loginByDeviceId(String deviceId);

    void requestDeleteAccount();

    void clearWeightPlans();

    void verifyEmailCode(String key, String value);

    void onTemperatureReady();

    void onMenstrualSaved(String userId, int year, int month, int day, int period, String newUrl);

    void clearDaySteps(String date);

    /**
     * Takes only the image file, while HealthDataApi.uploadAvatar also needs a ServerUserInfo,
     * which this caller does not supply.
     */
    void uploadAvatar(File file);

    void sendRegisterEmailCode(String phone);

    void onSportLoaded();

    void onSyncPaused();

    void loadBloodData(int type);

    void clearDeviceData();

    void loginByFacebook(String openId);

    void showNoNetwork();

    void phoneCodeLogin(String phone, String code, String password);

    List<MedalData> onMedalsFiltered(String type, int count);

    void uploadWithoutAvatar();

    void onUpdateAvailable();

    void resetPasswordPhone(String account, String code, String type, String token);

    void queryMedals();

    void emailCodeLogin(String phone, String code);

    void loginByQq(String email, String password);

    void loadEcgReport();

    void loadMenstrualCycles(String deviceName, String mac);

    void requestHelpConfig();

    void onSessionCheck();

    void registerPhone(String userId, String newPass, String deviceName, String adapterData);

    void loadTemperatureData();

    void uploadSportData();

    /**
     * Has the same name and parameter as HealthDataApi.saveSportList, so a class implementing both
     * interfaces satisfies both with one method.
     */
    void saveSportList(List<SportDetailData> off);

    /**
     * Boxed Integer, so null is a legal argument, matching the type parameter of
     * HealthDataApi.updateSetting.
     */
    void changeSetting(Integer p);

    void sendResetEmailCode(String email);

    void loginByPhone(String key, String value);

    void onSyncStarted();

    void resetPasswordEmail(String token, String oldPassword, String newPassword);

    void onRetry();

    void registerEmail(String email, String code, String password);

    void onStorageCleared();

    void onPreferenceSet(String type, String userId);

    void loadGlucoseData(int type);

    void onWorkoutSaved(int pageSize, int n, String newEmail, String start, String v2);

    /**
     * Same parameter pair as HealthDataApi.buildGlucoseChart: a GlucoseData and an int type.
     */
    void recordGlucose(GlucoseData temperatureData, int type);

    void showEcgReportEmpty();

    void loadOxygenData(int type);

    /**
     * Takes long bounds like HealthDataApi.queryWeightsInRange, unlike the String dates used by
     * loadDataByDate.
     */
    void onWeightRangeLoaded(long start, long end);

    void onWeightLoaded();

    void loadWeights();

    void onWeightPlansLoaded();

    void onMenstrualLoaded();

    void loadSleepData();

    void queryDeviceType(int position);

    void onQrParsed(String url);

    void onFeatureEnabled();

    /**
     * One of three medal methods that return the list directly instead of void.
     */
    List<MedalData> filterMedals(boolean choose, int n);

    void bindDevice();

    /**
     * Same parameter shape as HealthDataApi.queryBanners: two Strings, then two ints.
     */
    void loadBanners(String start, String end, int value, int value2);

    void onWeightSaved(Weight offset);

    void loginByWeChat(String userId);

    void onSessionExpired();

    void loginByGoogleToken(String token);

    void getContext2();

    void saveWeightPlan(WeightPlan offset);

    void onPendingSportLoaded();

    void onIdle();

    void sendPhoneCode(int status, String deviceName, String programName);

    void onDeviceReady();

    void requestAppConfig();

    void onPaused();

    void loadHeartData(int day);

    void showGuide();

    void sendVerifyCode(String mac);

    /**
     * Also boxed, matching loadQrCodes and loadMyQrCodes in HealthDataApi, so null stays
     * representable if it is passed on.
     */
    void requestQrCodeData(Integer p);

    void loginByGoogleAccount(String email, String code, String password);

    void loadSportDetail();

    void requestUserData();

    void loginByEmail(String account, String password);

    List<MedalData> onMedalsPageLoaded(int type);

    void onCompleted();
}
