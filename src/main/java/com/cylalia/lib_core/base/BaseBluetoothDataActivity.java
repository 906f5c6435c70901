/*
 * Receives named event-bus messages and routes each one to a typed callback, most of which are
 * empty hooks for subclasses. It also checks step and sport totals against fixed thresholds to
 * award medals. onMessageEvent matches the message name and casts the payload for data events:
 * step data goes to showStepData, while success and metric-change events call
 * presenter.onPendingSportLoaded, and sport lists arrive through showSportDetailList. Both medal
 * checks build MedalData through addMedal, ask the presenter whether each medal is already held,
 * and pass new ones to showMedals2, which opens a dialog and reports them. The metric field is
 * reread from preferences before each check, and medal checks run only with
 * AppConfig2.medalEnabled set and a concrete class simply named MainActivity.
 */
package com.cylalia.lib_core.base;

import android.os.Bundle;
import android.view.View;

import app.atk.ota.AppSession;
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
import com.cylalia.lib_core.bean.gesture.GestureResult;
import com.cylalia.lib_core.bean.health.BloodOxygen;
import com.cylalia.lib_core.bean.health.MenstrualCycle;
import com.cylalia.lib_core.bean.health.Tempature;
import com.cylalia.lib_core.bean.qr.QRCodeResp;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.http.bean.MensturalHistory2;
import com.cylalia.lib_core.http.bean.WeightInfo;
import com.cylalia.lib_core.http.bean.WeightPlanInfo;
import com.cylalia.lib_core.widgets.MedalListDialog;

import app.contract.HealthDataView;
import app.contract.HealthDataView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.UiUtils;
import util.AppConfig2;
import app.util.PrefsUtil;
import app.util.DateUtils;
import app.util.LogWriter;

import app.resources2.ViewIds;

/**
 * Base activity that dispatches device data events and awards medals on the main screen.
 */
public abstract class BaseBluetoothDataActivity<P extends HealthDataView2> extends BaseActivity<P> implements HealthDataView {

    /**
     * Holds the base class's simple name, not the subclass's, so every log line from here carries
     * the same tag whatever activity is running.
     */
    private String TAG = BaseBluetoothDataActivity.class.getSimpleName();
    /**
     * Unit flag read from the "metric" preference, defaulting to true; showMedals2 passes it to
     * the dialog, so it must be refreshed before medals are shown, which both medal checks do
     * first.
     */
    private boolean metric = true;

    @Override
    protected void setupViews() {
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
    }

    /**
     * Always true, so this activity and its subclasses report the event bus as enabled unless one
     * overrides it.
     */
    @Override
    public boolean isEventBusEnabled() {
        return (true);
    }

    @Override
    public void onMessageEvent(EventMessage message) {
        // The base handler runs first, before any name is matched below.
        super.onMessageEvent(message);
        if (message != null) {
            // Switching on a String throws NullPointerException if getName() returns null; names
            // not listed here fall through and do nothing.
            switch (message.getName()) {
                case "receive_change_metric":
                    onMetricChanged();
                    break;
                // Only the MainActivity subclass with medals enabled reacts; the database-save
                // event below runs the same branch.
                case "receive_data_success":
                    LogWriter.logTaggedSimple(TAG, "RECEIVE_DATA_SUCCESS");
                    String className = this.getClass().getSimpleName();
                    if (AppConfig2.medalEnabled) {
                        if ("MainActivity".equals(className)) {
                            presenter.onPendingSportLoaded();
                        }
                    }
                    break;
                case "receive_response_step_data":
                    // Each data payload is cast to the type its event name implies and dropped
                    // when null, so the show methods never receive null from this handler.
                    StepData stepData = (StepData) message.getPayload();
                    if (null != stepData) {
                        showStepData(stepData);
                    }
                    break;
                case "receive_response_sport_data":
                    LogWriter.logTaggedSimple(TAG, "RECEIVE_RESPONSE_SPORT_DATA");
                    // showSportDetail is empty in this class, so a single sport record triggers no
                    // medal check; only the list path through showSportDetailList does.
                    SportDetailData sportData = (SportDetailData) message.getPayload();
                    if (null != sportData) {
                        showSportDetail(sportData);
                    }
                    break;
                case "receive_response_heart_data":
                    HeartData heartData = (HeartData) message.getPayload();
                    if (null != heartData) {
                        showHeartData(heartData);
                    }
                    break;
                case "receive_response_sleep_data":
                    SleepData sleepData = (SleepData) message.getPayload();
                    if (null != sleepData) {
                        showSleepData(sleepData);
                    }
                    break;
                case "receive_response_oxygen_data":
                    OxygenData oxygenData = (OxygenData) message.getPayload();
                    if (null != oxygenData) {
                        showOxygenData(oxygenData);
                    }
                    break;
                case "receive_response_blood_data":
                    BloodData bloodData = (BloodData) message.getPayload();
                    if (null != bloodData) {
                        showBloodData(bloodData);
                    }
                    break;
                case "receive_response_glucose_data":
                    GlucoseData glucoseData = (GlucoseData) message.getPayload();
                    if (null != glucoseData) {
                        showGlucoseData(glucoseData);
                    }
                    break;
                case "receive_change_user_info":
                    onUserInfoChanged();
                    break;
                // Connection, login and adapter events carry no payload to their hooks; only the
                // name is used.
                case "connecting":
                    onConnecting();
                    break;
                case "response_connect_success":
                    onConnectSuccess();
                    break;
                case "response_connect_fail":
                    onConnectFail();
                    break;
                case "receive_response_real_heart_data":
                    // Real-time heart data uses the same HeartData type as the heart event above
                    // but goes to a separate hook, onRealHeartData.
                    HeartData realHeartData = (HeartData) message.getPayload();
                    if (null != realHeartData) {
                        onRealHeartData(realHeartData);
                    }
                    break;
                case "adapter_not_found":
                    onAdapterNotFound();
                    break;
                case "hide_Loading":
                    hideLoading();
                    break;
                case "change_device_adapter_info":
                    onDeviceAdapterChanged();
                    break;
                // Same branch as receive_data_success: with medals enabled, only MainActivity
                // calls presenter.onPendingSportLoaded.
                case "WearPro.db_save_success":
                    LogWriter.logTaggedSimple(TAG, "SEND_RECEIVER_DB_SAVE_OK");
                    String className1 = this.getClass().getSimpleName();
                    if (AppConfig2.medalEnabled) {
                        if ("MainActivity".equals(className1)) {
                            presenter.onPendingSportLoaded();
                        }
                    }
                    break;
                case "receive_qrcode_success":
                    // Unlike the data events, the QR-code and gesture payloads are passed on
                    // without a null check, so overrides of those hooks must accept null.
                    QRCodeData qrCodeData = (QRCodeData) message.getPayload();
                    onQRCodeSuccess(qrCodeData);
                    break;
                case "receive_qrcode_fail":
                    onQRCodeFail();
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
                case "receive_service_user_info":
                    onServiceUserInfoReceived();
                    break;
                case "receive_gesture_result":
                    onGestureResult((GestureResult) message.getPayload());
                    break;
            }
        }
    }

    /**
     * On user info changed.
     */
    public void onUserInfoChanged() {

    }

    /**
     * Called when metric changed
     */
    public void onMetricChanged() {
        // Rereads the unit preference and, in MainActivity only, calls onPendingSportLoaded;
        // unlike the event branches above, this call is not gated by AppConfig2.medalEnabled.
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        String className = this.getClass().getSimpleName();
        if ("MainActivity".equals(className)) {
            presenter.onPendingSportLoaded();
        }
    }

    /**
     * On device adapter changed.
     */
    public void onDeviceAdapterChanged() {
    }

    /**
     * Connect success.
     */
    public void onConnectSuccess() {
    }

    /**
     * Connect Fail.
     */
    public void onConnectFail() {

    }

    /**
     * Connecting.
     */
    public void onConnecting() {
    }

    /**
     * On adapter not found.
     */
    public void onAdapterNotFound() {
    }

    /**
     * Login success.
     */
    public void onLoginSuccess() {
    }

    /**
     * Login fail.
     */
    public void onLoginFail() {
    }

    /**
     * A sign-in the presenter refused: its reason (wrong password, wrong code...) is shown, as
     * showErrorMessage shows its message.
     */
    @Override
    public void onLoginFail(String err) {
        showMessage(err);
        hideLoading();
    }

    /**
     * Login token fail.
     */
    public void onLoginTokenFail() {
    }

    /**
     * On qr code success.
     */
    public void onQRCodeSuccess(QRCodeData qrCodeData) {

    }

    /**
     * On qr code fail.
     */
    public void onQRCodeFail() {
    }

    /**
     * On real heart data.
     */
    public void onRealHeartData(HeartData heartData) {
    }

    /**
     * On svc user info received.
     */
    public void onServiceUserInfoReceived() {
    }

    /**
     * On gesture result.
     */
    public void onGestureResult(GestureResult gestureResult) {
    }

    /**
     * From here on the interface callbacks are empty defaults for subclasses to override, except
     * showStepData, showSportDetailList, showErrorMessage and showTitle, which carry behaviour.
     */
    @Override
    public void showGlucoseList(List<GlucoseData> glucoseData) {
        // not implemented here
    }

    @Override
    public void showDeviceAdapter(DeviceAdapterData data) {
    }

    @Override
    public void showStepLoading() {
    }

    @Override
    public void showStepData(StepData stepData) {
        // Refreshes the unit flag first so the medals built below and the dialog opened by
        // showMedals2 use the current setting.
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        String className = this.getClass().getSimpleName();
        if (AppConfig2.medalEnabled) {
            if ("MainActivity".equals(className)) {
                // Thresholds are cumulative: 12000 steps passes 5000, 8000 and 10000, so ids 101,
                // 102 and 103 are each checked and any not yet held today are added; 4999 steps
                // checks none.
                int steps = stepData.getTotalStep();

                // Today's date string is both the lookup key passed to onMedalsFiltered and,
                // through addMedal, the date stored on each new medal.
                String dateTime = DateUtils.formatAsDate(new Date());
                List<MedalData> medalDataList = new ArrayList<MedalData>();
                if (steps >= 5000) {

                    List<MedalData> medalData = presenter.onMedalsFiltered(dateTime, 101);
                    // A null or empty result means the presenter reports no such medal for today,
                    // and only then is the medal queued; category 1 marks step medals.
                    if (null == medalData || medalData.size() <= 0) {
                        addMedal(1, 101, metric, medalDataList);
                    }
                }
                if (steps >= 8000) {

                    List<MedalData> medalData = presenter.onMedalsFiltered(dateTime, 102);
                    if (null == medalData || medalData.size() <= 0) {
                        addMedal(1, 102, metric, medalDataList);
                    }
                }
                if (steps >= 10000) {

                    List<MedalData> medalData = presenter.onMedalsFiltered(dateTime, 103);
                    if (null == medalData || medalData.size() <= 0) {
                        addMedal(1, 103, metric, medalDataList);
                    }
                }
                if (steps >= 15000) {

                    List<MedalData> medalData = presenter.onMedalsFiltered(dateTime, 104);
                    if (null == medalData || medalData.size() <= 0) {
                        addMedal(1, 104, metric, medalDataList);
                    }
                }

                if (steps >= 20000) {
                    List<MedalData> medalData = presenter.onMedalsFiltered(dateTime, 105);
                    if (null == medalData || medalData.size() <= 0) {
                        addMedal(1, 105, metric, medalDataList);
                    }
                }
                if (steps >= 30000) {

                    List<MedalData> medalData = presenter.onMedalsFiltered(dateTime, 106);
                    if (null == medalData || medalData.size() <= 0) {
                        addMedal(1, 106, metric, medalDataList);
                    }
                }


                // The dialog and presenter notification happen once per call, and only if at least
                // one medal was newly added.
                if (medalDataList.size() > 0) {

                    showMedals2(medalDataList);

                }
            }
        }
    }

    @Override
    public void showSportDetail(SportDetailData sportDetailData) {
    }

    @Override
    public void showSportDetailList(List<SportDetailData> sportDetailList) {
        // size() is called before any check, so the list must not be null; an empty list only logs
        // and, in MainActivity, refreshes the unit flag.
        LogWriter.logTaggedSimple(TAG, "onResponseAllSport" + sportDetailList.size());
        String className = this.getClass().getSimpleName();
        if (AppConfig2.medalEnabled) {
            if ("MainActivity".equals(className)) {
                metric = (boolean) PrefsUtil.getPref(context, "metric", true);
                if (sportDetailList.size() > 0) {

                    List<MedalData> medalDataList = new ArrayList<MedalData>();

                    long sumSportTimer = 0;

                    float sumWalk = 0;
                    float sumRun = 0;
                    float sumCycling = 0;
                    float sumClimb = 0;

                    // Count medals use the number of records, not their distance or duration: 35
                    // records passes 10 and 30, so ids 301 and 302 are checked.
                    int sumSportCount = sportDetailList.size();

                    if (sumSportCount >= 10) {

                        // onMedalsPageLoaded takes only the medal id, with no date or unit, and
                        // the same null-or-empty rule decides whether category 3 is added.
                        List<MedalData> medalData = presenter.onMedalsPageLoaded(301);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(3, 301, metric, medalDataList);
                        }
                    }

                    if (sumSportCount >= 30) {

                        List<MedalData> medalData = presenter.onMedalsPageLoaded(302);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(3, 302, metric, medalDataList);
                        }
                    }

                    if (sumSportCount >= 50) {

                        List<MedalData> medalData = presenter.onMedalsPageLoaded(303);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(3, 303, metric, medalDataList);
                        }
                    }

                    if (sumSportCount >= 100) {

                        List<MedalData> medalData = presenter.onMedalsPageLoaded(304);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(3, 304, metric, medalDataList);
                        }
                    }

                    if (sumSportCount >= 200) {

                        List<MedalData> medalData = presenter.onMedalsPageLoaded(305);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(3, 305, metric, medalDataList);
                        }
                    }

                    if (sumSportCount >= 300) {
                        List<MedalData> medalData = presenter.onMedalsPageLoaded(306);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(3, 306, metric, medalDataList);
                        }
                    }


                    // One pass adds every record's duration to the time total and its distance to
                    // at most one of four totals chosen by sport type code; codes not listed count
                    // toward time only. For example, a type 1 record with distance 4000 and a type
                    // 2 record with 7000 give sumWalk 4000 and sumRun 7000.
                    for (SportDetailData sport : sportDetailList) {
                        sumSportTimer += sport.getDuration();


                        if (sport.getSportType() == 1 || sport.getSportType() == 21
                                || sport.getSportType() == 44 || sport.getSportType() == 46
                                || sport.getSportType() == 48 || sport.getSportType() == 59) {
                            sumWalk += sport.getDistance();
                        }

                        if (sport.getSportType() == 2 || sport.getSportType() == 3
                                || sport.getSportType() == 45 || sport.getSportType() == 47
                                || sport.getSportType() == 49) {
                            sumRun += sport.getDistance();
                        }

                        if (sport.getSportType() == 11 || sport.getSportType() == 20
                                || sport.getSportType() == 50 || sport.getSportType() == 51
                                || sport.getSportType() == 52 || sport.getSportType() == 53) {
                            sumCycling += sport.getDistance();
                        }
                        if (sport.getSportType() == 4 || sport.getSportType() == 58) {
                            sumClimb += sport.getDistance();
                        }
                    }


                    LogWriter.logTaggedSimple(TAG, "sumWalk = " + sumWalk + "sumRun = " + sumRun + "sumCycling = " + sumCycling + "sumClimb = " + sumClimb);
                    // When the metric flag is false, all four totals go through UiUtils.kmToMiles,
                    // so the same thresholds below are applied to the converted figures; the two
                    // log lines show the totals before and after.
                    if (!metric) {

                        sumWalk = UiUtils.kmToMiles(sumWalk);
                        sumRun = UiUtils.kmToMiles(sumRun);
                        sumCycling = UiUtils.kmToMiles(sumCycling);
                        sumClimb = UiUtils.kmToMiles(sumClimb);
                    }
                    LogWriter.logTaggedSimple(TAG, "sumWalk = " + sumWalk + "sumRun = " + sumRun + "sumCycling = " + sumCycling + "sumClimb = " + sumClimb);

                    // Distance medals use category 2 and ids 201 to 224 in blocks of six per
                    // total: walk 201-206, run 207-212, cycling 213-218, climb 219-224, each with
                    // thresholds 10000, 30000, 50000, 100000, 200000 and 300000.
                    if (sumWalk >= 10000) {

                        // filterMedals is keyed by the unit flag and the id, not by date; this
                        // first block also logs whether a match was found before applying the same
                        // null-or-empty rule.
                        List<MedalData> medalData = presenter.filterMedals(metric, 201);
                        if (null != medalData && medalData.size() > 0) {
                            LogWriter.logTaggedSimple(TAG, "size >0");
                        } else {
                            LogWriter.logTaggedSimple(TAG, "size =0");
                            addMedal(2, 201, metric, medalDataList);

                        }
                    }

                    if (sumWalk >= 30000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 202);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 202, metric, medalDataList);
                        }
                    }

                    if (sumWalk >= 50000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 203);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 203, metric, medalDataList);
                        }
                    }

                    if (sumWalk >= 100000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 204);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 204, metric, medalDataList);
                        }
                    }

                    if (sumWalk >= 200000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 205);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 205, metric, medalDataList);
                        }
                    }

                    if (sumWalk >= 300000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 206);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 206, metric, medalDataList);
                        }
                    }


                    if (sumRun >= 10000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 207);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 207, metric, medalDataList);
                        }
                    }

                    if (sumRun >= 30000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 208);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 208, metric, medalDataList);
                        }
                    }

                    if (sumRun >= 50000) {
                        List<MedalData> medalData = presenter.filterMedals(metric, 209);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 209, metric, medalDataList);
                        }
                    }

                    if (sumRun >= 100000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 210);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 210, metric, medalDataList);
                        }
                    }

                    if (sumRun >= 200000) {
                        List<MedalData> medalData = presenter.filterMedals(metric, 211);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 211, metric, medalDataList);
                        }
                    }

                    if (sumRun >= 300000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 212);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 212, metric, medalDataList);
                        }
                    }


                    if (sumCycling >= 10000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 213);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 213, metric, medalDataList);
                        }
                    }


                    if (sumCycling >= 30000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 214);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 214, metric, medalDataList);
                        }
                    }

                    if (sumCycling >= 50000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 215);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 215, metric, medalDataList);
                        }
                    }

                    if (sumCycling >= 100000) {
                        List<MedalData> medalData = presenter.filterMedals(metric, 216);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 216, metric, medalDataList);
                        }
                    }


                    if (sumCycling >= 200000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 217);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 217, metric, medalDataList);
                        }
                    }

                    if (sumCycling >= 300000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 218);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 218, metric, medalDataList);
                        }
                    }


                    if (sumClimb >= 10000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 219);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 219, metric, medalDataList);
                        }
                    }

                    if (sumClimb >= 30000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 220);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 220, metric, medalDataList);
                        }
                    }

                    if (sumClimb >= 50000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 221);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 221, metric, medalDataList);
                        }
                    }

                    if (sumClimb >= 100000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 222);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 222, metric, medalDataList);
                        }
                    }


                    if (sumClimb >= 200000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 223);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 223, metric, medalDataList);
                        }
                    }

                    if (sumClimb >= 300000) {

                        List<MedalData> medalData = presenter.filterMedals(metric, 224);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(2, 224, metric, medalDataList);
                        }
                    }


                    // total sport duration in minutes
                    sumSportTimer = sumSportTimer / 60;
                    // The division above is integer division on a long, so a duration total of
                    // 1799 becomes 29 and misses this threshold, while 1800 becomes 30 and checks
                    // id 401.
                    if (sumSportTimer >= 30) {

                        // Duration medals use category 4 and ids 401 to 406 with thresholds 30,
                        // 50, 100, 500, 1000 and 2000, looked up by id only.
                        List<MedalData> medalData = presenter.onMedalsPageLoaded(401);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(4, 401, metric, medalDataList);
                        }
                    }

                    if (sumSportTimer >= 50) {

                        List<MedalData> medalData = presenter.onMedalsPageLoaded(402);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(4, 402, metric, medalDataList);
                        }
                    }


                    if (sumSportTimer >= 100) {

                        List<MedalData> medalData = presenter.onMedalsPageLoaded(403);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(4, 403, metric, medalDataList);
                        }
                    }

                    if (sumSportTimer >= 500) {

                        List<MedalData> medalData = presenter.onMedalsPageLoaded(404);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(4, 404, metric, medalDataList);
                        }
                    }

                    if (sumSportTimer >= 1000) {

                        List<MedalData> medalData = presenter.onMedalsPageLoaded(405);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(4, 405, metric, medalDataList);
                        }
                    }

                    if (sumSportTimer >= 2000) {

                        List<MedalData> medalData = presenter.onMedalsPageLoaded(406);
                        if (null == medalData || medalData.size() <= 0) {
                            addMedal(4, 406, metric, medalDataList);
                        }
                    }


                    // Medals from all four categories found in this call are shown together in one
                    // dialog.
                    if (medalDataList.size() > 0) {

                        showMedals2(medalDataList);

                    }
                }


            }
        }
    }


    @Override
    public void showHeartData(HeartData heartData) {
    }

    @Override
    public void showBloodData(BloodData bloodData) {
    }

    @Override
    public void showGlucoseData(GlucoseData glucoseData) {
    }

    @Override
    public void showSleepData(SleepData sleepData) {
    }

    @Override
    public void showOxygenData(OxygenData oxygenData) {
    }

    @Override
    public void showBanners(List<BannerItem> data) {
    }

    @Override
    public void showQrCodeList(List<QRCodeData> data) {
    }

    @Override
    public void hideLoading2() {
    }

    /**
     * Shows the message, then hides the loading indicator so it does not stay on screen after a
     * failure.
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        showMessage(errorMessage);

        hideLoading();
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void showDefault() {
    }

    @Override
    public void showSaveSuccess() {
    }

    @Override
    public void showSaveFailed() {
    }

    @Override
    public void onSyncStart() {

    }

    @Override
    public void onDeviceConnected2() {
    }

    @Override
    public void onSyncComplete() {
    }

    /**
     * check is the category (1 steps, 2 distance, 3 count, 4 duration in the calls above) and
     * medalType the icon id; the metric parameter shadows the field. The medal is only appended to
     * the caller's list; nothing is stored or sent here.
     */
    private void addMedal(int check, int medalType, boolean metric, List<MedalData> medalDataList) {
        LogWriter.logTaggedSimple(TAG, "uploadMedal type= " + check + "iconID = " + medalType);
        MedalData medal = new MedalData();
        // The owner id comes from the current session user.
        medal.setMid(AppSession.getInstance().getUid());
        medal.setType(check);
        medal.setIconId(medalType);
        medal.setSportType(0);
        // Unit type is 0 when metric and 1 otherwise, and it is recorded with the medal.
        medal.setUnitType(metric ? 0 : 1);
        // Record time and date string come from two separate clock reads: the first from
        // DateUtils.currentMillisShanghai and the second by formatting a new Date.
        long timestamp = DateUtils.currentMillisShanghai();
        String dateStr = DateUtils.formatAsDate(new Date());

        medal.setDateTime(dateStr);
        medal.setRecordTime(timestamp);
        medalDataList.add(medal);
    }

    private void showMedalDialog(List<Integer> medalIds, boolean metric) {
        // build() is called on the new dialog before the close listener is set and the dialog is
        // shown.
        final MedalListDialog dialog = new MedalListDialog(this, medalIds, metric).build();
        // The listener dismisses the dialog only when the clicked view's id is ViewIds.iv_close;
        // other clicks routed here are ignored.
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == ViewIds.iv_close) {// close currently displayed medal
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    private void showMedals2(List<MedalData> mData) {

        // Icon ids are collected in list order, which is the order in which the threshold checks
        // added them.
        List<Integer> medalIds = new ArrayList<Integer>();

        for (MedalData medal : mData) {
            medalIds.add(medal.getIconId());
        }

        showMedalDialog(medalIds, metric);

        // The presenter receives the full MedalData objects right after the dialog is shown,
        // without waiting for it to close.
        presenter.notifyMedalsEarned(mData);

    }

    /**
     * No-op; medals from the threshold checks are shown through the private showMedals2 instead.
     */
    @Override
    public void showMedals(List<MedalData> data) {
    }

    @Override
    public void showMessage2(String message) {
    }

    @Override
    public void showWeightInfo(List<WeightInfo> data) {
    }

    @Override
    public void showWeightPlans(List<WeightPlanInfo> weightPlanjavaInfoList) {
    }

    @Override
    public void showWeights(List<Weight> weightList) {

    }

    /**
     * Behaves like showErrorMessage: shows the text, then hides the loading indicator.
     */
    @Override
    public void showTitle(String message) {
        showMessage(message);
        hideLoading();
    }

    @Override
    public void showSubtitle(String message) {
    }

    @Override
    public void showBloodOxygen(List<BloodOxygen> data) {
    }


    @Override
    public void showTemperatures(List<Tempature> data) {
    }

    @Override
    public void showNoNetwork() {
    }

    @Override
    public void showOnboarding() {
    }

    @Override
    public void showMedalList(List<MedalData> data) {
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void showOffline() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void onDataCleared() {
    }

    @Override
    public void showMenstrualHistory(MensturalHistory2 data) {

    }

    @Override
    public void showConnectionError() {
    }

    @Override
    public void showUnbind() {

    }

    @Override
    public void clearCache() {
    }

    @Override
    public void showVersionInfo() {
    }

    @Override
    public void showEcgReport(EcgReportData data) {
    }

    @Override
    public void showEcgReportEmpty() {

    }

    @Override
    public void showEmptyHint() {

    }

    @Override
    public void showAppConfig(AppConfigData data) {

    }

    @Override
    public void showHelpConfig(HelpConfig data) {

    }

    @Override
    public void showMenstrualCycles(List<MenstrualCycle> data) {

    }

    @Override
    public void onUploadStart() {

    }

    @Override
    public void onUploadDone() {

    }

    @Override
    public void showCount(int data) {

    }

    @Override
    public void showQrCode(QRCodeResp data) {

    }

    @Override
    public void onSwitchChanged() {

    }

    @Override
    public void showAgreement() {

    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onDataSaved() {

    }

    @Override
    public void onDataDeleted() {

    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onDeleteFailed() {

    }

    /**
     * Empty, unlike showSportDetailList, so a list delivered here triggers no medal checks.
     */
    @Override
    public void showSportList(List<SportDetailData> sportDetailList) {

    }
}
