/*
 * Abstract service that listens to HealthSync for finished sync steps and rebroadcasts each on the
 * default EventBus, while acting as a HealthDataView that draws nothing. BaseService.onCreate
 * creates the presenter first, then this class registers itself with HealthSync. Step, heart and
 * sleep completions each post a success message at once. A completed week sync starts a one-second
 * timer that moves the sync progress to 4 and then 5, then ends the sync and posts the overall
 * success message. The timer is held in BaseService's CompositeDisposable, so destroying the
 * service before it finishes cancels the remaining steps.
 */
package com.cylalia.lib_core.base;

import app.atk.ota.HealthSync;
import app.atk.ota.EventMessage;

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

import app.contract.HealthDataView;
import app.contract.HealthDataView2;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.LogWriter;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBluetoothDataService<P extends HealthDataView2> extends BaseService<P>
        implements HealthDataView, HealthSync.HealthSyncListener {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered after super.onCreate, so the presenter already exists when HealthSync first
        // calls back into this service.
        HealthSync.getInstance().setOnSynDataListener(this);
    }

    /**
     * A service has no screen to show loading on, as BaseService's hideLoading has none to hide.
     */
    @Override
    public void showLoading() {
    }

    /**
     * Most view callbacks in this class are empty because a service has no screen; of them, only
     * showErrorMessage and showTitle do any work.
     */
    @Override
    public void hideLoading2() {
    }

    @Override
    public void showOnboarding() {
    }

    @Override
    public void showSportDetail(SportDetailData sportDetail) {
    }

    @Override
    public void showMedalList(List<MedalData> medals) {
    }

    @Override
    public void showMedals(List<MedalData> medals) {
    }

    @Override
    public void showMessage2(String message) {
    }

    @Override
    public void showPermissionDenied() {
    }

    @Override
    public void showAgreement() {
    }

    @Override
    public void showSportDetailList(List<SportDetailData> sportDetails) {
    }

    @Override
    public void showSleepData(SleepData data) {
    }

    @Override
    public void showOxygenData(OxygenData data) {
    }

    @Override
    public void showWeights(List<Weight> data) {
    }

    @Override
    public void showStepData(StepData data) {
    }

    @Override
    public void showGlucoseList(List<GlucoseData> data) {
    }

    @Override
    public void showOffline() {
    }

    @Override
    public void showBloodData(BloodData data) {
    }

    /**
     * Goes through BaseService.showMessage, which builds the toast on the calling thread, so call
     * this from a thread with a Looper. hideLoading is empty in BaseService and has no effect
     * unless a subclass overrides it.
     */
    @Override
    public void showErrorMessage(String msg) {
        showMessage(msg);
        hideLoading();
    }

    @Override
    public void showUnbind() {
    }

    @Override
    public void showEcgReport(EcgReportData data) {
    }

    @Override
    public void onSyncComplete() {
    }

    /**
     * Same handling as showErrorMessage: the title is only toasted, as a service has no title to
     * set.
     */
    @Override
    public void showTitle(String title) {
        showMessage(title);
        hideLoading();
    }

    @Override
    public void showEcgReportEmpty() {
    }


    @Override
    public void dismissDialog() {
    }

    @Override
    public void showDeviceAdapter(DeviceAdapterData deviceData) {
    }

    @Override
    public void showBanners(List<BannerItem> banners) {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void showConnectionError() {
    }

    @Override
    public void showHelpConfig(HelpConfig config) {
    }

    @Override
    public void showMenstrualCycles(List<MenstrualCycle> cycles) {
    }

    @Override
    public void showGuide() {
    }

    @Override
    public void showWeightPlans(List<WeightPlanInfo> plans) {
    }

    @Override
    public void onSyncStart() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showSaveFailed() {
    }

    @Override
    public void showHeartData(HeartData data) {
    }

    @Override
    public void showVersionInfo() {
    }

    @Override
    public void showBloodOxygen(List<BloodOxygen> data) {
    }

    @Override
    public void showAppConfig(AppConfigData config) {
    }

    @Override
    public void showQrCode(QRCodeResp qrCode) {
    }

    @Override
    public void showSubtitle(String subtitle) {
    }

    @Override
    public void showTemperatures(List<Tempature> data) {
    }

    @Override
    public void showWeightInfo(List<WeightInfo> data) {
    }

    @Override
    public void showSportDetails(List<SportDetailData> details) {
    }

    @Override
    public void showQrCodeList(List<QRCodeData> qrCodes) {
    }

    @Override
    public void showMenstrualHistory(MensturalHistory2 data) {
    }

    @Override
    public void showGlucoseData(GlucoseData data) {
    }

    /**
     * Receives 0 to 3 from onWeekSynced, one value per second: 0 does nothing, 1 sets progress 4,
     * 2 sets progress 5, and 3 ends the sync. Each comparison unboxes the Long. It is declared to
     * throw Exception so that it fits RxJava's Consumer as a method reference.
     */
    private void onSyncTick(Long tick) throws Exception {
        if ((tick) == 1) {
            HealthSync.getInstance().setSynDataProgress(4);
            EventBus.getDefault().post(new EventMessage("receive_four_data_success"));
        } else if ((tick) == 2) {
            HealthSync.getInstance().setSynDataProgress(5);
            EventBus.getDefault().post(new EventMessage("receive_five_data_success"));
        } else if ((tick) == 3) {
            // Runs about three seconds after the week sync reported, once both progress messages
            // are out; startSync(false) and resetCounters both return before receive_data_success
            // is posted.
            LogWriter.logTagged(getClass().getSimpleName(), "onSynHealthSuccess");
            HealthSync.getInstance().startSync(false);
            HealthSync.getInstance().resetCounters();
            EventBus.getDefault().post(new EventMessage("receive_data_success"));
        }
    }

    @Override
    public void onWeekSynced() {
        // intervalRange(0, 4, 0, 1, SECONDS) emits 0, 1, 2 and 3, the first at once and the rest
        // one second apart, on RxJava's computation scheduler; observeOn moves each tick to the
        // main thread before onSyncTick. Each call starts its own timer, so two week syncs close
        // together post the progress messages twice.
        addDisposable(Flowable.intervalRange(0, 4,
                        0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onSyncTick)
                .doOnComplete(BaseBluetoothDataService::onSyncComplete2)
                .subscribe());
    }

    @Override
    public void onHeartSynced() {
        // Posted immediately, unlike the week result, which waits on the timer.
        LogWriter.logClassMessage(getClass(), "onSynHeartSuccess");
        EventBus.getDefault().post(new EventMessage("receive_heart_data_success"));
    }

    @Override
    public void showDefault() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showLoginPrompt() {
    }

    @Override
    public void onUploadStart() {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void showSaveSuccess() {
    }

    @Override
    public void onUploadDone() {
    }

    @Override
    public void showNoNetwork() {
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onDataCleared() {
    }

    @Override
    public void showTips() {
    }

    @Override
    public void showEmptyHint() {
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void showStepLoading() {
    }

    @Override
    public void onStepSynced() {
        LogWriter.logClassMessage(getClass(), "onSynStepSuccess");
        EventBus.getDefault().post(new EventMessage("receive_step_data_success"));
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void showCount(int count) {
    }

    @Override
    public void onNetworkRestored() {
    }

    @Override
    public void onSwitchChanged() {
    }

    @Override
    public void onBack() {
    }

    /**
     * Completion action of the week timer; it is empty, so the tick-3 work is the last effect of a
     * week sync.
     */
    private static void onSyncComplete2() throws Exception {
    }

    @Override
    public void onSleepSynced2() {
        // Like the step and heart callbacks, this only logs and posts a message; what to reload is
        // left to the receivers.
        LogWriter.logClassMessage(getClass(), "onSynSleepSuccess");
        EventBus.getDefault().post(new EventMessage("receive_sleep_data_success"));
    }
}
