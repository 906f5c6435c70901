/*
 * Broad view contract shared by health screens: abstract show methods push step, heart, blood,
 * glucose, sleep, oxygen, weight, temperature, menstrual, ECG, medal, banner and QR data into the
 * screen, while other abstract methods report loading, empty, error, sync and upload states. The
 * default methods are empty no-ops, so an implementer must supply every abstract member but need
 * only override the defaults it reacts to. A subinterface may redeclare a default without a body
 * to make it mandatory again for its own implementers.
 */
package app.contract;

import app.base.BaseView;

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
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.health.BloodOxygen;
import com.cylalia.lib_core.bean.health.MenstrualCycle;
import com.cylalia.lib_core.bean.health.Tempature;
import com.cylalia.lib_core.bean.qr.QRCodeResp;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.http.bean.MensturalHistory2;
import com.cylalia.lib_core.http.bean.WeightInfo;
import com.cylalia.lib_core.http.bean.WeightPlanInfo;

import java.util.List;

/**
 * 定义一类数据相关的视图
 *
 * The screens' base classes (BaseBluetoothDataActivity, BaseBluetoothDataFragment,
 * BaseBluetoothDataService) implement the abstract methods; the default ones are callbacks that
 * only some screens override.
 */

public interface HealthDataView extends BaseView {

    void showGlucoseList(List<GlucoseData> glucoseData);

    void showDeviceAdapter(DeviceAdapterData data);

    void showStepLoading();

    void showStepData(StepData stepData);

    void showSportDetail(SportDetailData sportDetailData);

    /**
     * Abstract, while showSportList and showSportDetails below take the same list type but are
     * empty defaults; calling one that a screen has not overridden silently does nothing.
     */
    void showSportDetailList(List<SportDetailData> sportDetailList);

    void showHeartData(HeartData heartData);

    void showBloodData(BloodData bloodData);

    void showGlucoseData(GlucoseData glucoseData);

    void showSleepData(SleepData sleepData);

    void showOxygenData(OxygenData oxygenData);

    void showBanners(List<BannerItem> data);

    void showQrCodeList(List<QRCodeData> data);

    /**
     * Abstract, unlike hideProgress further down, whose default body does nothing.
     */
    void hideLoading2();

    void showErrorMessage(String errorMessage);

    void dismissDialog();

    void showDefault();

    void showSaveSuccess();

    void showSaveFailed();

    /**
     * Abstract pair around a sync; the per-type completion hooks such as onStepSynced and
     * onHeartSynced are optional defaults.
     */
    void onSyncStart();

    void onSyncComplete();

    void showMedals(List<MedalData> data);

    void showMessage2(String message);

    void showWeightInfo(List<WeightInfo> data);

    void showWeightPlans(List<WeightPlanInfo> weightPlanjavaInfoList);

    void showWeights(List<Weight> weightList);

    void showTitle(String message);

    void showSubtitle(String message);

    void showBloodOxygen(List<BloodOxygen> data);

    void showTemperatures(List<Tempature> data);

    void showNoNetwork();

    void showOnboarding();

    void showMedalList(List<MedalData> data);

    void showRetry();

    void onLoadFinished();

    /**
     * Generic empty state every implementer must handle; the per-type variants such as
     * showStepEmpty default to no-ops.
     */
    void showEmpty();

    void onRefreshStart();

    void showOffline();

    void showProgress();

    void onDataCleared();

    void showMenstrualHistory(MensturalHistory2 data);

    void showConnectionError();

    void showUnbind();

    void clearCache();

    void showVersionInfo();

    void showEcgReport(EcgReportData data);

    void showEcgReportEmpty();

    void showEmptyHint();

    void showAppConfig(AppConfigData data);

    void showHelpConfig(HelpConfig data);

    void showMenstrualCycles(List<MenstrualCycle> data);

    /**
     * Start and done are mandatory, but the matching failure hook onUploadFailed is a default, so
     * a screen that skips it gets no failure signal.
     */
    void onUploadStart();

    void onUploadDone();

    void showCount(int data);

    void showQrCode(QRCodeResp data);

    void onSwitchChanged();

    void showAgreement();

    void onPageShown();

    /**
     * Default members begin here; each has an empty body and returns nothing.
     */
    default void onDeviceConnected2() {
    }

    default void onRequestStart() {
    }

    default void onRequestFinished() {
    }

    default void onDataSaved() {
    }

    default void onDataDeleted() {
    }

    default void onUploadFailed() {
    }

    default void onDeleteSuccess() {
    }

    default void onDeleteFailed() {
    }

    /**
     * SportDetailView redeclares this without a body, making it abstract again for its
     * implementers.
     */
    default void showSportList(List<SportDetailData> sportDetailList) {
    }

    default void hideProgress() {
    }

    default void showSportDetails(List<SportDetailData> sportDetailDataList) {
    }

    default void showTips() {
    }

    default void refreshView() {
    }

    default void showPermissionDenied() {
    }

    default void showGuide() {
    }

    default void onNetworkRestored() {
    }

    default void showLoginPrompt() {
    }

    default void onBack() {
    }

    default void onWeekSynced() {
    }

    default void onHeartSynced() {
    }

    default void onStepSynced() {
    }

    default void onSleepSynced2() {
    }

    default void onAccountCancelFailed() {
    }

    default void onAccountCancelled() {
    }

    default void onBindFail() {
    }

    default void onDeviceUnbindFailed() {
    }

    default void onDeviceUnbound() {
    }

    default void onForgetCodeSent() {
    }

    /**
     * The default ignores err; a screen must override this to show the message.
     */
    default void onLoginFail(String err) {
    }

    default void onLoginSuccess() {
    }

    default void onMedalsUploadFailed() {
    }

    default void onMedalsUploaded() {
    }

    default void onMenstrualHistoryFailed() {
    }

    default void onQRCodeParseFailed() {
    }

    default void onRegisterCodeSent() {
    }

    default void onSettingUpdateFailed() {
    }

    default void onSettingUpdated() {
    }

    default void onUserInfoMissing() {
    }

    default void onUserInfoSaveFailed() {
    }

    default void onUserInfoSaved() {
    }

    default void onVerifyCodePassed() {
    }

    default void showBannersEmpty() {
    }

    default void showBloodEmpty() {
    }

    default void showGlucoseEmpty() {
    }

    /**
     * HeartView redeclares this as abstract, so heart screens must implement it.
     */
    default void showHeartEmpty() {
    }

    default void showMenstrualDataEmpty() {
    }

    default void showOxygenEmpty() {
    }

    default void showQRCodeListEmpty() {
    }

    default void showRemoteListFailed() {
    }

    default void showSleepEmpty() {
    }

    default void showSportEmpty() {
    }

    default void showStepEmpty() {
    }

    default void showTemperatureEmpty() {
    }

    default void showUserInfo() {
    }

    default void showUserInfoEmpty() {
    }

    default void showUserInfoFailed() {
    }

    default void showWeightListEmpty() {
    }

    default void showWeightsEmpty() {
    }
}
