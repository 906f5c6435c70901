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
    /**
     * Only filterMedals, onMedalsFiltered and onMedalsPageLoaded return a value; every other
     * method here is void and returns nothing to its caller.
     */
    void scheduleReminder(int type, String temperatureValue, String name, String seg);

    void notifyMedalsEarned(List<MedalData> off);

    void requestLoginByToken(String token);

    void fetchSleepByUser(String start);

    void fetchSteps();

    void requestVisitorLogin(String deviceId);

    void onSyncStarted();

    void clearData();

    void onSettingChanged(String key, String value);

    void fetchTemperatures();

    /**
     * The date arrives as separate int year, month and day rather than as one timestamp.
     */
    void onMenstrualSaved(String userId, int year, int month, int day, int period, String newUrl);

    void saveToken(String token);

    void changeAvatar(File file);

    void requestPhoneCode(String phone);

    void fetchSportList();

    void onUpdateAvailable();

    void onStepGoalSet(int type);

    void requestLogout();

    void requestThirdPartyLogin(String openId);

    void onFeatureEnabled();

    void onRegistered(String phone, String code, String password);

    List<MedalData> onMedalsFiltered(String type, int count);

    void onRetry();

    void onCleared();

    void requestBindContact(String account, String code, String type, String token);

    void fetchAllMedals();

    void onLoginByPhone(String phone, String code);

    void requestEmailLogin(String email, String password);

    void fetchEcgReports();

    void upgradeDevice(String deviceName, String mac);

    void fetchHelpConfig();

    void syncData();

    void onAccountBound(String userId, String newPass, String deviceName, String adapterData);

    void onTemperatureReady();

    void onCompleted();

    void onSportSaved(List<SportDetailData> off);

    /**
     * p is a boxed Integer, so null can be passed; onQrCodeRequested takes the same type.
     */
    void onOxygenRequested(Integer p);

    void requestEmailCode(String email);

    void onPreferenceSet(String key, String value);

    void onSyncPaused();

    void onPasswordChanged(String token, String oldPassword, String newPassword);

    void onSleepSynced();

    void requestEmailRegister(String email, String code, String password);

    void showNoNetwork();

    void onTimeZoneSet(String type, String userId);

    void onHeartRateSet(int type);

    /**
     * Five positional parameters, three of them String, so swapped String arguments still compile.
     */
    void onWorkoutSaved(int pageSize, int n, String newEmail, String start, String v2);

    void onGlucoseRecorded(GlucoseData temperatureData, int type);

    void onSyncFinished();

    void onPedoInterval(int type);

    /**
     * Range bounds are long values, matching loadWeightInRange in HealthDataApi.
     */
    void fetchWeightInRange(long start, long end);

    void fetchBloodList();

    void fetchWeightList();

    void fetchGlucoseHistory();

    void fetchWeightPlans();

    void fetchMenstrualCycles();

    void onPageChanged(int position);

    void onQrParsed(String url);

    void onReset();

    List<MedalData> filterMedals(boolean choose, int n);

    void onDeviceReady();

    void onBannersLoaded(String start, String end, int value, int value2);

    void onWeightSaved(Weight offset);

    void fetchUserById(String userId);

    void onStorageCleared();

    void requestUserRefresh(String token);

    void fetchGlucoseList();

    void onPlanSaved(WeightPlan offset);

    void fetchLocalSportList();

    void showEcgReportEmpty();

    void onDeviceStatus(int status, String deviceName, String programName);

    void fetchDeviceAdapter();

    void showNetworkError();

    void onIdle();

    void onDateSelected(int day);

    void onCacheWarm();

    void bindDevice(String mac);

    void onQrCodeRequested(Integer p);

    void requestEmailPasswordReset(String email, String code, String password);

    void onSessionExpired();

    void notifyDataSync();

    void onLoggedIn(String account, String password);

    List<MedalData> onMedalsPageLoaded(int type);

    void fetchMedalList();
}
