/*
 * Abstract fragment that turns EventBus messages about the device, login, sync data and settings
 * into calls on overridable hooks. It also gives empty defaults for the HealthDataView callbacks,
 * so a subclass overrides only what it shows. Because needsEventBus returns true, BaseFragment
 * registers it in onCreateView and unregisters it in onDestroyView, so messages only arrive while
 * a view exists. onMessageEvent runs on the main thread, picks a branch by the message name, casts
 * the payload to the type that branch expects and forwards it. A few branches act directly
 * instead, such as ending the session on logout or asking the presenter for menstrual cycles, and
 * error and title messages become toasts that also close the loading dialog.
 */
package com.cylalia.lib_core.base;

import android.app.Activity;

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
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.health.BloodOxygen;
import com.cylalia.lib_core.bean.health.MenstrualCycle;
import com.cylalia.lib_core.bean.health.Tempature;
import com.cylalia.lib_core.bean.qr.QRCodeResp;
import com.cylalia.lib_core.http.bean.FirmwareUpdateBean;
import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.http.bean.MensturalHistory2;
import com.cylalia.lib_core.http.bean.WeightInfo;
import com.cylalia.lib_core.http.bean.WeightPlanInfo;
import com.cylalia.lib_core.mvp.view.activity.LoginActivity;

import app.contract.HealthDataView;
import app.contract.HealthDataView2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.PrefsUtil;
import app.util.DateUtils;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * The type bound lets onMessageEvent call loadMenstrualCycles on the presenter without a cast.
 */
public abstract class BaseBluetoothDataFragment<P extends HealthDataView2> extends BaseFragment<P> implements HealthDataView {

    /**
     * Returning true makes BaseFragment register this fragment with the default EventBus right
     * after the presenter is created; a subclass returning false would stop every case of
     * onMessageEvent from running.
     */
    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread whatever thread posted it, so hooks can touch views directly.
     * Each cast assumes the poster sent the type that the message name implies; a mismatch throws
     * ClassCastException here, and names that match no case are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        new StringBuilder().append("收到").append(eventMessage.getName());
        // Switching on a String throws NullPointerException if the name is null. Cases without
        // braces share one scope, so each local declared in them needs a distinct name; the
        // menstrual case uses braces to keep its locals to itself.
        switch (eventMessage.getName()) {
            case "bind_device_fail":
                showEmpty();

                break;
            case "login_success":
                onLoginSuccess();

                break;
            case "login_fail":
                onLoginFail();

                break;
            case "login_token_fail":
                onLoginTokenFail();

                break;
            case "open_notification":
                setNotificationEnabled(true);

                break;
            case "close_notification":
                setNotificationEnabled(false);

                break;
            case "connecting":
                onConnecting();

                break;
            case "response_connect_success":
                onConnectSuccess();

                break;
            case "rn_logout":
                // Acts only while the host activity is not finishing and its simple class name is
                // exactly MainActivity; with any other host the logout message does nothing here.
                // The login screen is started from context, which BaseFragment.onCreate set from
                // getActivity().
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Activity activity = getActivity();
                    if ("MainActivity".equals(activity.getClass().getSimpleName())) {
                        activity.finish();
                        LoginActivity.start(context);
                    }
                }

                break;
            case "receive_battery":
                // The payload must be a non-null Integer: the cast unboxes it, so null throws
                // NullPointerException and any other type throws ClassCastException.
                int battery = (int) eventMessage.getPayload();
                onBatteryLevel(battery);

                break;
            case "receive_amazon_mac":
                onAmazonMacReceived();

                break;
            case "hide_Loading":
                hideLoading();

                break;
            case "receive_measurement_start":
                // The raw bytes go to the hook unchecked, so onMeasurementStart and
                // onMeasurementEnd may receive null.
                byte[] payload = (byte[]) eventMessage.getPayload();
                onMeasurementStart(payload);

                break;
            case "receive_measurement_end":
                byte[] dataEnd = (byte[]) eventMessage.getPayload();
                onMeasurementEnd(dataEnd);

                break;
            case "receive_qrcode_success":
                // This branch, like the temperature, weather and firmware branches, passes the
                // payload on without a null check.
                QRCodeData qrCodeData = (QRCodeData) eventMessage.getPayload();
                onQrCodeSuccess(qrCodeData);

                break;
            case "receive_qrcode_fail":
                onQrCodeFail();

                break;
            case "receive_response_real_heart_data":
                HeartData heartDataReal = (HeartData) eventMessage.getPayload();
                // Null heart, oxygen, blood, step, sport, sleep, weight and glucose payloads are
                // dropped, so those show methods get only non-null values from this dispatcher.
                if (heartDataReal != null) {
                    onRealHeartData(heartDataReal);
                }

                break;
            case "response_connect_fail":
                onConnectFail();

                break;
            case "response_bind":
                onBindResponse();
                break;
            case "receive_response_heart_data":
                HeartData heartData = (HeartData) eventMessage.getPayload();
                if (heartData != null) {
                    showHeartData(heartData);
                }

                break;
            case "receive_response_temp_data":
                TemperatureData temperatureData = (TemperatureData) eventMessage.getPayload();
                onTemperatureData(temperatureData);

                break;
            case "receive_response_oxygen_data":
                OxygenData oxygenData = (OxygenData) eventMessage.getPayload();
                if (oxygenData != null) {
                    showOxygenData(oxygenData);
                }

                break;
            case "receive_response_blood_data":
                BloodData bloodData = (BloodData) eventMessage.getPayload();
                if (bloodData != null) {
                    showBloodData(bloodData);
                }

                break;
            case "receive_response_step_data":
                StepData stepData = (StepData) eventMessage.getPayload();
                if (stepData != null) {
                    showStepData(stepData);
                }

                break;
            case "receive_response_sport_data":
                SportDetailData sportDetailData = (SportDetailData) eventMessage.getPayload();
                if (sportDetailData != null) {
                    showSportDetail(sportDetailData);
                }

                break;
            case "receive_response_sleep_data":
                SleepData sleepData = (SleepData) eventMessage.getPayload();
                if (sleepData != null) {
                    showSleepData(sleepData);
                }

                break;
            case "receive_response_weight_data":
                // The generic cast is unchecked: only the List type is verified, and an element of
                // another type fails later, when an override reads it as a Weight.
                List<Weight> weightList = (List<Weight>) eventMessage.getPayload();
                if (weightList != null) {
                    showWeights(weightList);
                }

                break;
            case "receive_response_glucose_data":
                GlucoseData glucoseData = (GlucoseData) eventMessage.getPayload();
                if (glucoseData != null) {
                    showGlucoseData(glucoseData);
                }

                break;
            case "receive_response_menstrual_data": {
                // The request is made only when the stored preference is a non-empty string; a
                // missing key yields the empty default, so nothing loads until a value has been
                // saved.
                String onceTime = (String) PrefsUtil.getPref(context, "menstrual_recent_day", "");
                boolean mensturalTime = onceTime != null && !onceTime.isEmpty();

                if (mensturalTime) {
                    // Locale.ENGLISH keeps the formatted digits independent of the device
                    // language.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    String startDate = simpleDateFormat.format(DateUtils.getWeekStart(new Date()));
                    // The end date is derived from the formatted start and 13 in the same pattern,
                    // so both strings share one format. The window is anchored at the start of the
                    // current week from DateUtils.getWeekStart, not at today.
                    String endDate = DateUtils.addDaysToFormatted(13, startDate, "yyyy-MM-dd");
                    // Throws NullPointerException if createPresenter returned null.
                    presenter.loadMenstrualCycles(startDate, endDate);
                }

                break;
            }
            case "receive_change_step_goal":
                onStepGoalChanged();

                break;
            case "receive_change_reminder_mode":
                onReminderModeChanged();

                break;
            case "receive_change_sleep_goal":
                onSleepGoalChanged();

                break;
            case "receive_change_water":
                onWaterChanged();

                break;
            case "receive_change_sit_sedentary":
                onSitSedentaryChanged();

                break;
            case "receive_change_heart_detection":
                onHeartDetectionChanged();

                break;
            case "receive_change_raise_hand":
                onRaiseHandChanged();

                break;
            case "receive_change_disturb_mode":
                onDisturbModeChanged();

                break;
            case "receive_change_alarm_clock":
                onAlarmClockChanged();

                break;
            case "receive_change_time_system":
                onTimeSystemChanged();

                break;
            case "receive_change_metric":
                onMetricChanged();

                break;
            case "receive_weather_info":
                HeWeatherBean heWeatherBean = (HeWeatherBean) eventMessage.getPayload();
                onWeatherInfo(heWeatherBean);

                break;
            case "receive_service_user_info":
                onServiceUserInfo();

                break;
            case "receive_change_user_icon":
                onUserIconChanged();

                break;
            case "receive_change_user_name":
                onUserNameChanged();

                break;
            case "receive_change_user_sex":
                onUserSexChanged();

                break;
            case "receive_change_user_birth":
                onUserBirthChanged();

                break;
            case "receive_change_user_info":
                onUserInfoChanged();

                break;
            case "receive_change_user_height":
                onUserHeightChanged();

                break;
            case "receive_change_user_weight":
                onUserWeightChanged();

                break;
            case "receive_device_version":
                onDeviceVersion();

                break;
            case "receive_locale_changed":
                onLocaleChanged();

                break;
            case "receive_firmware_update_info_success":
                FirmwareUpdateBean firmwareInfo = (FirmwareUpdateBean) eventMessage.getPayload();
                onFirmwareUpdateInfo(firmwareInfo);

                break;
            case "receive_firmware_update_info_fail":
                onFirmwareUpdateFail();

                break;
            case "receive_measurement_not_supported":
                onMeasurementNotSupported();

                break;
            case "receive_measurement_device_busy":
                onMeasurementDeviceBusy();

                break;
            case "receive_measurement_error":
                onMeasurementError();

                break;
            case "change_device_adapter_info":
                onDeviceAdapterInfoChanged();

                break;
        }
    }


    /**
     * The hooks from here to onDeviceAdapterInfoChanged are empty defaults, and within this class
     * each is called only from onMessageEvent; a subclass overrides those it needs.
     */
    public void onConnecting() {

    }

    public void onConnectSuccess() {

    }

    public void onConnectFail() {

    }

    /**
     * level is the unboxed Integer payload of receive_battery; no range check is made here.
     */
    public void onBatteryLevel(int level) {

    }

    /**
     * Receives true for open_notification and false for close_notification.
     */
    public void setNotificationEnabled(boolean enabled) {

    }

    public void onLoginSuccess() {

    }

    public void onLoginTokenFail() {

    }

    public void onLoginFail() {

    }

    public void onMeasurementStart(byte[] data) {

    }

    public void onMeasurementEnd(byte[] data) {

    }

    public void onQrCodeSuccess(QRCodeData qrCodeData) {

    }

    public void onQrCodeFail() {

    }

    /**
     * Reached only after a null check, so heartData is non-null when it comes from onMessageEvent.
     */
    public void onRealHeartData(HeartData heartData) {

    }

    public void onDeviceVersion() {

    }

    public void onBindResponse() {

    }

    public void onAmazonMacReceived() {

    }

    public void onStepGoalChanged() {

    }

    public void onReminderModeChanged() {

    }

    public void onSleepGoalChanged() {

    }

    public void onWaterChanged() {

    }

    public void onSitSedentaryChanged() {

    }

    public void onHeartDetectionChanged() {

    }

    public void onRaiseHandChanged() {

    }

    public void onDisturbModeChanged() {

    }

    public void onAlarmClockChanged() {

    }

    public void onTimeSystemChanged() {

    }

    public void onMetricChanged() {

    }

    /**
     * heWeatherBean is the unchecked payload of receive_weather_info and can be null.
     */
    public void onWeatherInfo(HeWeatherBean heWeatherBean) {

    }

    public void onServiceUserInfo() {

    }

    public void onUserIconChanged() {

    }

    public void onUserNameChanged() {

    }

    public void onUserSexChanged() {

    }

    public void onUserBirthChanged() {

    }

    public void onUserInfoChanged() {

    }

    public void onUserHeightChanged() {

    }

    public void onUserWeightChanged() {

    }

    public void onMeasurementNotSupported() {

    }

    public void onMeasurementDeviceBusy() {

    }

    public void onMeasurementError() {

    }

    public void onLocaleChanged() {

    }

    /**
     * Can receive null, since the payload is cast without a check; a failed lookup arrives through
     * onFirmwareUpdateFail instead.
     */
    public void onFirmwareUpdateInfo(FirmwareUpdateBean firmwareUpdateBean) {

    }

    public void onFirmwareUpdateFail() {

    }

    /**
     * Can receive null: receive_response_temp_data is forwarded without the null check that the
     * other measurement branches apply.
     */
    public void onTemperatureData(TemperatureData temperatureData) {

    }

    public void onDeviceAdapterInfoChanged() {

    }

    /**
     * Left empty, unlike showMessage, which BaseFragment turns into a toast; text sent here is
     * discarded unless a subclass overrides this.
     */
    @Override
    public void showMessage2(String message) {

    }

    /**
     * Shows the text through BaseFragment.showMessage, which needs an attached activity, then
     * closes the loading dialog if it is open.
     */
    @Override
    public void showErrorMessage(String message) {
        showMessage(message);
        hideLoading();
    }

    @Override
    public void showTitle(String title) {
        // Handled like an error: the title is toasted and loading ends, rather than the title
        // being placed in any view.
        showMessage(title);
        hideLoading();
    }

    @Override
    public void showSubtitle(String subtitle) {

    }

    @Override
    public void onSyncComplete() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showDeviceAdapter(DeviceAdapterData deviceAdapterData) {

    }

    @Override
    public void showAppConfig(AppConfigData appConfigData) {

    }

    @Override
    public void showHelpConfig(HelpConfig helpConfig) {

    }

    /**
     * Also reached from the bind_device_fail message; empty by default.
     */
    @Override
    public void showEmpty() {
    }

    @Override
    public void showSleepData(SleepData sleepData) {

    }

    @Override
    public void showStepData(StepData stepData) {

    }

    /**
     * Unlike hideLoading, this leaves BaseFragment's loading dialog open.
     */
    @Override
    public void hideLoading2() {
    }

    @Override
    public void showSportDetail(SportDetailData sportDetailData) {

    }

    @Override
    public void showSportDetails(List<SportDetailData> sportDetailDataList) {

    }

    /**
     * From receive_response_heart_data this gets only non-null data; the real-time variant goes to
     * onRealHeartData instead.
     */
    @Override
    public void showHeartData(HeartData heartData) {

    }

    @Override
    public void showOxygenData(OxygenData oxygenData) {

    }

    @Override
    public void showBloodOxygen(List<BloodOxygen> bloodOxygens) {

    }

    @Override
    public void showWeightPlans(List<WeightPlanInfo> toList) {

    }

    @Override
    public void showBloodData(BloodData bloodData) {

    }

    @Override
    public void showTemperatures(List<Tempature> tempatures) {

    }

    @Override
    public void showBanners(List<BannerItem> data) {

    }

    @Override
    public void showMedals(List<MedalData> data) {

    }

    @Override
    public void showGlucoseData(GlucoseData data) {

    }

    @Override
    public void showSportDetailList(List<SportDetailData> data) {

    }

    @Override
    public void showEcgReport(EcgReportData data) {

    }

    @Override
    public void showWeights(List<Weight> weightList) {

    }

    @Override
    public void showMedalList(List<MedalData> data) {

    }

    @Override
    public void showGlucoseList(List<GlucoseData> glucoseDataList) {

    }

    @Override
    public void showMenstrualHistory(MensturalHistory2 mensturalHistory) {

    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void showTips() {

    }

    @Override
    public void showNoNetwork() {
    }

    @Override
    public void showEcgReportEmpty() {

    }

    @Override
    public void showQrCodeList(List<QRCodeData> qrCodeDataList) {

    }

    @Override
    public void showOnboarding() {

    }

    @Override
    public void showAgreement() {

    }

    @Override
    public void showSaveSuccess() {

    }

    @Override
    public void showQrCode(QRCodeResp qrCodeResp) {

    }

    /**
     * Empty by default, so a subclass must override this to display cycle lists.
     */
    @Override
    public void showMenstrualCycles(List<MenstrualCycle> cyclesList) {

    }

    @Override
    public void showUnbind() {

    }

    @Override
    public void showWeightInfo(List<WeightInfo> data) {

    }

    @Override
    public void showSaveFailed() {

    }

    /**
     * Every callback from here to the end of the class is empty, so a subclass overrides only
     * those its screen uses.
     */
    @Override
    public void refreshView() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showVersionInfo() {

    }

    @Override
    public void showDefault() {

    }

    @Override
    public void showConnectionError() {

    }

    @Override
    public void showPermissionDenied() {

    }

    @Override
    public void showGuide() {

    }

    @Override
    public void showOffline() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void clearCache() {

    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onSyncStart() {

    }

    @Override
    public void onUploadStart() {

    }

    @Override
    public void showEmptyHint() {

    }

    @Override
    public void onNetworkRestored() {

    }

    @Override
    public void showStepLoading() {

    }

    @Override
    public void showLoginPrompt() {

    }

    @Override
    public void onUploadDone() {

    }

    @Override
    public void onSwitchChanged() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void onBack() {

    }
}
