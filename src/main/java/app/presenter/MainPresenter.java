/*
 * Presenter base for a health-tracking app. It turns view and lifecycle calls into model requests
 * run through RxSchedulers.applySchedulers(), then sends the results to the view, AppSession,
 * SharedPreferences and EventBus, and every subscription is handed to addDisposable. Per-metric
 * sync methods zip a server download with the local rows, merge them while moving a stored
 * update-time watermark forward, save, and post an event. Upload methods send rows not yet
 * uploaded and flag them once the server accepts. Login and registration flows share
 * showLoginFailure and restoreSavedUserInfo, and device binding runs through bindDeviceInternal,
 * onBindDeviceResult and clearBindState.
 */
package app.presenter;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.atk.ota.AppSession;
import app.atk.ota.BluetoothPairManager;
import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.base.BasePresenter;
import app.contract.HealthDataApi;
import app.contract.HealthDataView;
import app.contract.HealthDataView2;
import app.device.WatchBleManager;
import app.resources2.ResourceIds;
import util.AppConfig2;
import app.util.DateUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.RxSchedulers;
import app.util.UiUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.BloodDetailData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.GlucoseDetailData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.HeartDetailData;
import com.cylalia.lib_core.bean.dao.MedalData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.OxygenDetailData;
import com.cylalia.lib_core.bean.dao.QRCodeData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.dao.SleepDetailData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.StepDetailData;
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.TemperatureDetailData;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.bean.ext.QRCodeSetting;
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
import com.cylalia.lib_core.http.bean.ServerSleepDetailBean;
import com.cylalia.lib_core.http.bean.ServerSportBean;
import com.cylalia.lib_core.http.bean.ServerStepBean;
import com.cylalia.lib_core.http.bean.ServerStepDetailBean;
import com.cylalia.lib_core.http.bean.ServerTempBean;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.http.bean.UploadImgEntry;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.reactivestreams.Publisher;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract presenter. model, view and context are inherited from BasePresenter. The public methods
 * are the HealthDataView2 entry points, and the private methods below are their success and error
 * handlers. Handlers usually null-check view before calling it, because the view may be null by
 * the time an asynchronous result arrives.
 */
public abstract class MainPresenter<M extends HealthDataApi, V extends HealthDataView> extends BasePresenter<M, V>
        implements HealthDataView2 {

    /**
     * Log tag passed to LogWriter.logTagged by most log lines in this class. A few lines log under
     * the runtime class's simple name instead, and one upload log uses its own tag.
     */
    private static final String TAG = "n7";

    /**
     * Becomes true only after a successful remote app-config reply on this instance. From then on
     * requestAppConfig serves the stored copy instead of asking the server. It starts false, so
     * each new presenter makes one remote fetch.
     */
    private boolean discoverInfoRequested;
    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * constructed the presenter. It is used only by onBindDeviceResult to schedule the bind
     * timeout.
     */
    protected Handler handler = new Handler();
    /**
     * Counts the sport upload batches that uploadSportDetailsInternal actually sent during this
     * presenter's life. It is read only by that method's log line and is never reset.
     */
    int uploadCount = 0;

    public MainPresenter(V view) {
        super(view);
    }

    /**
     * Despite the method name, this calls syncDeviceInfo with the user id, device token, language
     * and gender. doFinally hides the loading view on success and on error alike. The reply goes
     * to onRegisterResult, which maps codes 2, 3, 4 and 8 to specific messages.
     */
    @Override
    public void verifyPhoneCode(
            final int userId,
            final String deviceToken,
            final String language,
            final String gender) {
        addDisposable(model.syncDeviceInfo(userId, deviceToken, language, gender)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> hideLoadingView3())
                .subscribe(this::onRegisterResult, this::onRegisterEmailError));
    }

    /**
     * Uploads newly earned medals. Both handlers receive the same list, so each medal's upload
     * flag can be written back through model.saveMedal: true only when the server reports success,
     * false on a failed reply or a transport error.
     */
    @Override
    public void notifyMedalsEarned(final List<MedalData> medalDataList) {
        addDisposable(model.uploadMedals(medalDataList)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onMedalUploaded(medalDataList, entity),
                        throwable -> onMedalUploadError(medalDataList, throwable)));
    }

    /**
     * Twitter login. onTwitterLoginResult stores the returned user as the session user on success,
     * and onTwitterLoginError falls back to onLoginFailed.
     */
    @Override
    public void loginByTwitter(final String token) {
        addDisposable(model.loginByTwitter(token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onTwitterLoginResult, this::onTwitterLoginError));
    }

    /**
     * Loads the local step rows for one date and shows a summary built from the first row, or the
     * empty step state if there are none or the query fails.
     */
    @Override
    public void loadDataByDate(final String date) {
        addDisposable(model.queryStepDataByDate(date)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onStepDataLoaded, this::onStepError));
    }

    /**
     * Incremental step download. Guests and sessions without a user or token return at once.
     * Otherwise the server is asked for changes since the stored watermark, mergeStepData combines
     * the reply with the local step rows, only the touched rows are saved, and today's row, if
     * present, is posted to EventBus.
     */
    @Override
    public void showStepLoading() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        if (serverUserInfo == null || TextUtils.isEmpty(serverUserInfo.getToken())) {
            return;
        }
        String token = serverUserInfo.getToken();
        // Two watermarks are kept per metric: the server's last update-time string and the same
        // moment in epoch millis. An empty string or a zero number means no sync has completed
        // yet, so the account's registration time and timestamp are sent instead. Each merge
        // method writes both keys after a successful reply.
        String serverLastUpdateTimes = (String) PrefsUtil.getPref(context, "step_updateTimes", "");
        long serverTimestamps = (Long) PrefsUtil.getPref(context, "step_updateTimes2", 0L);
        String serverLastTime = TextUtils.isEmpty(serverLastUpdateTimes) ? serverUserInfo.getRegisterTime() : serverLastUpdateTimes;
        long serverLastTimestamp = serverTimestamps == 0L ? serverUserInfo.getRegisterTimestamp() : serverTimestamps;
        LogWriter.logTagged(TAG, "updateStepData ");
        // zip pairs the server reply with the local list and runs the merge once both have
        // emitted. Here the save is chained before the scheduler transformer, while the other
        // metric syncs attach it after. A merge or save error ends in logStepUpdateError, which
        // only logs.
        addDisposable(Flowable.zip(
                model.updateStepData(token, serverLastTime, serverLastTimestamp),
                model.queryStepData(),
                (entity, stepDataList) -> mergeStepData(entity, stepDataList))
                .doOnNext(this::saveStepData)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(MainPresenter::postTodayStepEvent,
                        MainPresenter::logStepUpdateError));
    }

    /**
     * Anonymous login with the given key. onAnonymousLoginResult stores the returned user like
     * every other login path, and transport errors go to onLoginFailed.
     */
    @Override
    public void loginByDeviceId(final String key) {
        addDisposable(model.loginAnonymously(key)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onAnonymousLoginResult, this::onAnonymousLoginError));
    }

    /**
     * Sends the current session token to cancel the account. The view learns the outcome through
     * onAccountCancelled or onAccountCancelFailed, and a transport error counts as failure.
     */
    @Override
    public void requestDeleteAccount() {
        String token = AppSession.getInstance().getToken();
        addDisposable(model.cancelAccount(token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onCancelAccountResult, this::onCancelAccountError));
    }

    /**
     * Delegates straight to model.reset() on the calling thread. There is no request, no scheduler
     * and no view callback.
     */
    @Override
    public void clearWeightPlans() {
        model.reset();
    }

    /**
     * Checks an email verification code. Loading is hidden in doFinally after either outcome, and
     * onSendCodeResult calls onVerifyCodePassed or shows the mapped error text.
     */
    @Override
    public void verifyEmailCode(final String key, final String language) {
        addDisposable(model.checkVerifyCode(key, language)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> hideLoadingView2())
                .subscribe(this::onSendCodeResult, this::onSendCodeError));
    }

    /**
     * Despite its name, this runs the incremental sleep download. It follows the same shape as the
     * step sync, using the sleep_updateTimes keys and mergeSleepData, and the last row of the
     * merged list is posted as the sleep response event.
     */
    @Override
    public void onTemperatureReady() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        if (serverUserInfo == null || TextUtils.isEmpty(serverUserInfo.getToken())) {
            return;
        }
        String token = serverUserInfo.getToken();
        String serverLastUpdateTimes = (String) PrefsUtil.getPref(context, "sleep_updateTimes", "");
        long serverTimestamps = (Long) PrefsUtil.getPref(context, "sleep_updateTimes2", 0L);
        String serverLastTime = TextUtils.isEmpty(serverLastUpdateTimes) ? serverUserInfo.getRegisterTime() : serverLastUpdateTimes;
        long serverLastTimestamp = serverTimestamps == 0L ? serverUserInfo.getRegisterTimestamp() : serverTimestamps;
        addDisposable(Flowable.zip(
                model.updateSleepData(token, serverLastTime, serverLastTimestamp),
                model.querySleepData(),
                (entity, sleepDataList) -> mergeSleepData(entity, sleepDataList))
                .compose(RxSchedulers.applySchedulers())
                .doOnNext(this::saveSleepData)
                .subscribe(MainPresenter::postSleepDataEvent, this::logSleepUpdateError));
    }

    /**
     * Creates a QR code on the server for the current account and caches it locally through
     * onQRCodeCreated. That handler posts success or failure on EventBus rather than calling the
     * view.
     */
    @Override
    public void onMenstrualSaved(
            final String qrCodeText,
            final int type,
            final int index,
            int width,
            int height,
            final String remark) {

        // Token and uid are read before the request. The cached QR record therefore carries the
        // uid that was current when the request was made.
        String token = AppSession.getInstance().getToken();
        int mid = AppSession.getInstance().getUid();
        // when either side exceeds 80 both fall back to 80
        if (width > 80 || height > 80) {
            // For example, 100 by 50 becomes 80 by 80, so the smaller side is enlarged as well. 80
            // by 80 and anything smaller on both sides pass through unchanged.
            width = 80;
            height = 80;
        }
        // The view is never called from this flow. Results reach the UI only through the
        // receive_qrcode_success and receive_qrcode_fail events.
        addDisposable(model.createQRCode(token, qrCodeText, type, width, height, remark)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onQRCodeCreated(mid, index, type, qrCodeText, remark, entity),
                        MainPresenter::onQRCodeCreateError));
    }

    /**
     * Synchronous delete of the stored steps for one date string, on the calling thread.
     */
    @Override
    public void clearDaySteps(String date) {
        model.deleteDaySteps(date);
    }

    /**
     * Two-step profile save. First the image is uploaded together with the current session user.
     * Then onHeadImageUploaded copies the returned head and cover image onto that user object and
     * calls uploadWithoutAvatar, which fetches the session user again and sends it.
     */
    @Override
    public void uploadAvatar(File avatarFile) {
        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        addDisposable(model.uploadAvatar(serverUserInfo, avatarFile)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onHeadImageUploaded(serverUserInfo, entity),
                        this::onHeadImageError));
    }

    /**
     * First half of the register-email flow. The address is checked first, and only if that
     * succeeds does onCheckRegisterEmailResult call requestRegisterEmailCode to send the code.
     */
    @Override
    public void sendRegisterEmailCode(final String email) {
        addDisposable(model.checkRegisterEmail(email)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onCheckRegisterEmailResult(email, entity),
                        this::onCheckRegisterEmailError));
    }

    /**
     * Despite its name, this loads the local glucose rows and shows a summary of the first one. An
     * empty result or an error shows the empty glucose state.
     */
    @Override
    public void onSportLoaded() {
        addDisposable(model.queryGlucoseData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onGlucoseDataLoaded, this::onGlucoseFetchError));
    }

    /**
     * Oxygen upload. The empty list is captured by both the flatMap and the success handler:
     * uploadOxygenDetails fills it with the pending rows it sends, and onOxygenUploaded later
     * flags exactly those rows. Transport errors are swallowed.
     */
    @Override
    public void onSyncPaused() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        // A fresh list is created on every call, so the success handler only ever sees the rows
        // sent by this call.
        List<OxygenData> oxygenDataList = new ArrayList<>();
        addDisposable(model.queryUnuploadedOxygenData()
                .flatMap(pendingList -> uploadOxygenDetails(oxygenDataList, pendingList))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onOxygenUploaded(oxygenDataList, entity),
                        MainPresenter::ignoreOxygenUploadError));
    }

    /**
     * Shows the blood chart built from the first local row for the given user id, or the empty
     * blood state when there are no rows or the query fails.
     */
    @Override
    public void loadBloodData(final int userId) {
        addDisposable(model.queryBloodData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(bloodDataList -> onBloodLoaded(userId, bloodDataList),
                        this::onBloodError));
    }

    /**
     * Delegates to model.clearData() synchronously on the calling thread.
     */
    @Override
    public void clearDeviceData() {
        model.clearData();
    }

    /**
     * Facebook login in the same shape as the other social logins. onFacebookLoginResult stores
     * the user on success, and errors go to onLoginFailed.
     */
    @Override
    public void loginByFacebook(final String token) {
        addDisposable(model.loginByFacebook(token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onFacebookLoginResult, this::onFacebookLoginError));
    }

    /**
     * Despite its name, this runs the incremental heart download with the heart_updateTimes keys.
     * mergeHeartData fills in details for matching days and appends new days to the local list,
     * and the last row of that whole list is posted.
     */
    @Override
    public void showNoNetwork() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        if (serverUserInfo == null || TextUtils.isEmpty(serverUserInfo.getToken())) {
            return;
        }
        String token = serverUserInfo.getToken();
        String serverLastUpdateTimes = (String) PrefsUtil.getPref(context, "heart_updateTimes", "");
        long serverTimestamps = (Long) PrefsUtil.getPref(context, "heart_updateTimes2", 0L);
        String serverLastTime = TextUtils.isEmpty(serverLastUpdateTimes) ? serverUserInfo.getRegisterTime() : serverLastUpdateTimes;
        long serverLastTimestamp = serverTimestamps == 0L ? serverUserInfo.getRegisterTimestamp() : serverTimestamps;

        addDisposable(Flowable.zip(
                model.updateHeartData(token, serverLastTime, serverLastTimestamp),
                model.queryHeartData(),
                (entity, heartDataList) -> mergeHeartData(entity, heartDataList))
                .compose(RxSchedulers.applySchedulers())
                .doOnNext(this::saveHeartData)
                .subscribe(MainPresenter::postHeartDataEvent, this::logHeartUpdateError));
    }

    /**
     * Logs in with a phone verification code. The phone is passed through so
     * onPhoneCodeLoginResult can set it on the returned user before persisting it.
     */
    @Override
    public void phoneCodeLogin(final String phone,
                             final String verifyCode, final String areaCode) {
        addDisposable(model.loginByPhoneCode(phone, verifyCode, areaCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onPhoneCodeLoginResult(phone, entity),
                        this::onPhoneCodeLoginError));
    }

    /**
     * Synchronous passthrough to the model's paged medal lookup for one sport type and page.
     */
    @Override
    public List<MedalData> onMedalsFiltered(String sportType, int pageNumber) {
        return model.loadMedalsByType(sportType, pageNumber);
    }

    /**
     * Sends the whole session user record to the server. If there is no session user, nothing is
     * sent and the view's onUserInfoMissing is called instead.
     */
    @Override
    public void uploadWithoutAvatar() {
        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        if (serverUserInfo != null) {
            LogWriter.logTagged(TAG, "serverUserInfo = " + serverUserInfo.toString());
            addDisposable(model.updateUserInfo(serverUserInfo)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(entity -> onUserInfoUpdated(serverUserInfo, entity),
                            this::onChangeUserInfoError));
        } else {
            if (view != null) {
                view.onUserInfoMissing();
            }
        }
    }

    /**
     * Despite its name, this runs the incremental blood download with the blood_updateTimes keys,
     * merged by mergeBloodData. The last row of the merged list is posted.
     */
    @Override
    public void onUpdateAvailable() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        if (serverUserInfo == null || TextUtils.isEmpty(serverUserInfo.getToken())) {
            return;
        }
        String token = serverUserInfo.getToken();
        String serverLastUpdateTimes = (String) PrefsUtil.getPref(context, "blood_updateTimes", "");
        long serverTimestamps = (Long) PrefsUtil.getPref(context, "blood_updateTimes2", 0L);
        String serverLastTime = TextUtils.isEmpty(serverLastUpdateTimes) ? serverUserInfo.getRegisterTime() : serverLastUpdateTimes;
        long serverLastTimestamp = serverTimestamps == 0L ? serverUserInfo.getRegisterTimestamp() : serverTimestamps;
        addDisposable(Flowable.zip(
                model.updateBloodData(token, serverLastTime, serverLastTimestamp),
                model.queryBloodData(),
                (entity, bloodDataList) -> mergeBloodData(entity, bloodDataList))
                .compose(RxSchedulers.applySchedulers())
                .doOnNext(this::saveBloodData)
                .subscribe(MainPresenter::postBloodDataEvent, this::logBloodUpdateError));
    }

    /**
     * Resets the password by phone. On success onPhoneBindResult calls loginByPhone with the new
     * password, so a successful reset signs the user straight in.
     */
    @Override
    public void resetPasswordPhone(String phone, String verifyCode, String password, String areaCode) {
        addDisposable(model.resetPhonePassword(phone, verifyCode, password, areaCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onPhoneBindResult(phone, password, entity),
                        this::onChangePasswordError));
    }

    /**
     * Second half of the register-email flow, reached from onCheckRegisterEmailResult. A
     * successful check leaves the loading view up, and this doFinally hides it after the send
     * finishes.
     */
    public void requestRegisterEmailCode(String email) {
        addDisposable(model.sendRegisterEmailCode(email)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> hideLoadingDialog())
                .subscribe(this::onRegisterEmailCodeResult, this::onRegisterCodeError));
    }

    /**
     * Synchronous: reads every medal from the model and hands the list to the view on the calling
     * thread.
     */
    @Override
    public void queryMedals() {
        List<MedalData> medalDataList = model.loadAllMedals();
        view.showMedals(medalDataList);
    }

    /**
     * Email-code login. onEmailBindResult writes the email onto the returned user before storing
     * it.
     */
    @Override
    public void emailCodeLogin(String email, String verifyCode) {
        addDisposable(model.loginByEmailCode(email, verifyCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onEmailBindResult(email, entity),
                        this::onPhoneLoginError));
    }

    /**
     * QQ login. The access token is passed to the result handler so it can be persisted next to
     * the user JSON on success.
     */
    @Override
    public void loginByQq(String openId, String accessToken) {
        addDisposable(model.loginByQQ(openId, accessToken)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onQQLoginResult(accessToken, entity),
                        this::onQQLoginError));
    }

    /**
     * Loads the stored ECG reports. onEcgReportLoaded shows the last report of the list, not the
     * first.
     */
    @Override
    public void loadEcgReport() {
        addDisposable(model.loadEcgReports()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onEcgReportLoaded, this::onEcgError));
    }

    /**
     * Loads menstrual cycles between two times. A non-null list is shown as given, and a null list
     * or an error shows the empty state.
     */
    @Override
    public void loadMenstrualCycles(String startTime, String endTime) {
        addDisposable(model.queryMenstrualData(startTime, endTime)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onMenstrualDataLoaded, this::onMenstrualError));
    }

    /**
     * Fetches firmware update info. Without a token nothing happens. When isFeatureAvailable
     * reports false, the cached JSON from an earlier answer is replayed as the success event;
     * otherwise the server is asked, and onFirmwareInfoLoaded caches the reply.
     */
    public void requestFirmwareUpdate(final int deviceType, final int adapterId) {
        String token = AppSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // onFirmwareInfoLoaded writes the current time under this same key after each successful
        // fetch.
        boolean needRequestInfo = AppSession.getInstance().isFeatureAvailable(context, "ra_firmware_cu", 2);
        LogWriter.logTagged(TAG, "requestApi firmware = " + needRequestInfo);
        if (!needRequestInfo) {
            String infoJson = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_INFO_SERVICE", "");
            if (!TextUtils.isEmpty(infoJson)) {
                LogWriter.logTagged(TAG, "requestApi firmware info is not null");
                // A cache that fails to parse is only logged. No event is posted, so listeners get
                // neither the success nor the fail event in that case.
                try {
                    FirmwareUpdateBean firmwareUpdateBean = new Gson().fromJson(infoJson, FirmwareUpdateBean.class);
                    EventBus.getDefault().post(new EventMessage("receive_firmware_update_info_success", firmwareUpdateBean));
                } catch (Exception e) {
                    LogWriter.logTagged(TAG, "requestApi firmware info error");
                }
            }
            // Returns whether or not a cache existed. An empty cache means no event and no server
            // request.
            return;
        }
        addDisposable(model.checkFirmwareUpdate(token, deviceType, adapterId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onFirmwareInfoLoaded, MainPresenter::onFirmwareInfoError));
    }

    /**
     * Loads the help configuration and shows it only on a successful reply. Unsuccessful replies
     * and transport errors are both silent.
     */
    @Override
    public void requestHelpConfig() {
        addDisposable(model.getHelpConfig()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onHelpConfigLoaded, MainPresenter::ignoreHelpConfigError));
    }

    /**
     * Fire-and-forget session check. Both the result and any error are dropped by empty handlers.
     */
    @Override
    public void onSessionCheck() {
        addDisposable(model.checkSession()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(MainPresenter::onIgnoredBoolean, MainPresenter::ignoreSubscribeError));
    }

    /**
     * Registers by phone. On success onPhoneRegisterCheckResult logs in at once with the same
     * phone and password through loginByPhone.
     */
    @Override
    public void registerPhone(String phone, String verifyCode, String password, String areaCode) {
        addDisposable(model.registerByPhone(phone, verifyCode, password, areaCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onPhoneRegisterCheckResult(phone, password, entity),
                        this::onRegisterPhoneError));
    }

    /**
     * Shows a chart built from the first local temperature row, or the empty temperature state
     * when there are no rows or the query fails.
     */
    @Override
    public void loadTemperatureData() {
        addDisposable(model.queryTemperatureData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onTemperatureLoaded, this::onTemperatureError));
    }

    /**
     * Sport upload with the same capture-and-flag pattern as the oxygen upload. onSportUploaded
     * flags and saves the rows that were sent, and errors are ignored.
     */
    @Override
    public void uploadSportData() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        List<SportDetailData> sportDetailDataList = new ArrayList<>();
        addDisposable(model.queryUnuploadedSportData()
                .flatMap(pendingList -> uploadSportDetailsInternal(sportDetailDataList, pendingList))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onSportUploaded(sportDetailDataList, entity),
                        MainPresenter::ignoreSportUploadError));
    }

    /**
     * Uploads a given sport list. Every outcome saves the list locally: on success it is flagged
     * uploaded first, and on a failed reply or an error it is saved unchanged.
     */
    @Override
    public void saveSportList(final List<SportDetailData> sportDetailDataList) {
        String token = AppSession.getInstance().getToken();
        addDisposable(model.uploadSportData(token, sportDetailDataList)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onSportUploadResult(sportDetailDataList, entity),
                        throwable -> saveSportDataOnError(sportDetailDataList, throwable)));
    }

    /**
     * Updates one integer setting on the server. The doOnNext stores the value locally only when
     * the server accepted it, and that happens before onSetResult tells the view.
     */
    @Override
    public void changeSetting(Integer value) {
        String token = AppSession.getInstance().getToken();
        addDisposable(model.updateSetting(token, value)
                .compose(RxSchedulers.applySchedulers())
                .doOnNext(entity -> onIntegerSaved(value, entity))
                .subscribe(this::onSetResult, this::onSetError));
    }

    /**
     * First half of the reset-email flow. The address is checked, and on success
     * onForgetEmailCheckResult calls sendVerifyCode.
     */
    @Override
    public void sendResetEmailCode(final String email) {
        addDisposable(model.checkForgetEmail(email)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onForgetEmailCheckResult(email, entity),
                        this::ignoreForgetEmailError));
    }

    /**
     * The area code sent is always the fixed "+86" string here, unlike the other phone methods,
     * which take it from the caller. The password is passed on so onPhoneLoginResult can keep it
     * on the stored user.
     */
    @Override
    public void loginByPhone(String phone, String password) {
        addDisposable(model.loginByPhone(phone, password, "+86")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onPhoneLoginResult(phone, password, entity),
                        this::onPhonePasswordLoginError));
    }

    /**
     * Despite its name, this runs the incremental oxygen download with the oxygen_updateTimes
     * keys, merged by mergeOxygenData. The last row of the merged list is posted.
     */
    @Override
    public void onSyncStarted() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        if (serverUserInfo == null || TextUtils.isEmpty(serverUserInfo.getToken())) {
            return;
        }
        String token = serverUserInfo.getToken();
        String serverLastUpdateTimes = (String) PrefsUtil.getPref(context, "oxygen_updateTimes", "");
        long serverTimestamps = (Long) PrefsUtil.getPref(context, "oxygen_updateTimes2", 0L);
        String serverLastTime = TextUtils.isEmpty(serverLastUpdateTimes) ? serverUserInfo.getRegisterTime() : serverLastUpdateTimes;
        long serverLastTimestamp = serverTimestamps == 0L ? serverUserInfo.getRegisterTimestamp() : serverTimestamps;
        addDisposable(Flowable.zip(
                model.updateOxygenData(token, serverLastTime, serverLastTimestamp),
                model.queryOxygenData(),
                (entity, oxygenDataList) -> mergeOxygenData(entity, oxygenDataList))
                .compose(RxSchedulers.applySchedulers())
                .doOnNext(this::saveOxygenData)
                .subscribe(MainPresenter::postOxygenDataEvent, this::logOxygenUpdateError));
    }

    /**
     * Resets the password by email. onEmailLoginResult then logs in with the new password through
     * loginByEmail.
     */
    @Override
    public void resetPasswordEmail(String email, String password, String verifyCode) {
        addDisposable(model.resetEmailPassword(email, password, verifyCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onEmailLoginResult(email, password, entity),
                        this::onPasswordResetError));
    }

    /**
     * Blood upload with the capture-and-flag pattern. onBloodUploaded flags and saves the sent
     * rows, and errors are ignored.
     */
    @Override
    public void onRetry() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        List<BloodData> bloodDataList = new ArrayList<>();
        addDisposable(model.queryUnuploadedBloodData()
                .flatMap(pendingList -> uploadBloodDetails(bloodDataList, pendingList))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onBloodUploaded(bloodDataList, entity),
                        MainPresenter::ignoreBloodUploadError));
    }

    /**
     * Registers by email. onEmailRegisterResult logs in at once with the same credentials on
     * success.
     */
    @Override
    public void registerEmail(String email, String password, String verifyCode) {
        addDisposable(model.registerByEmail(email, password, verifyCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onEmailRegisterResult(email, password, entity),
                        this::onRegisterFailError));
    }

    /**
     * Incremental glucose download. These keys are spelled "updatetimes" in lower case, and
     * mergeGlucoseData writes the same spelling, so both places must change together or the
     * watermark is never found.
     */
    @Override
    public void onStorageCleared() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        if (serverUserInfo == null || TextUtils.isEmpty(serverUserInfo.getToken())) {
            return;
        }
        String token = serverUserInfo.getToken();
        String serverLastUpdateTimes = (String) PrefsUtil.getPref(context, "glucose_updatetimes", "");
        long serverTimestamps = (Long) PrefsUtil.getPref(context, "glucose_updatetimes2", 0L);
        String serverLastTime = TextUtils.isEmpty(serverLastUpdateTimes) ? serverUserInfo.getRegisterTime() : serverLastUpdateTimes;
        long serverLastTimestamp = serverTimestamps == 0L ? serverUserInfo.getRegisterTimestamp() : serverTimestamps;
        addDisposable(Flowable.zip(
                model.updateGlucoseData(token, serverLastTime, serverLastTimestamp),
                model.queryGlucoseData(),
                (entity, glucoseDataList) -> mergeGlucoseData(entity, glucoseDataList))
                .compose(RxSchedulers.applySchedulers())
                .doOnNext(this::saveGlucoseData)
                .subscribe(MainPresenter::postGlucoseDataEvent, this::logGlucoseUpdateError));
    }

    /**
     * Loads sport records between two times and shows the list, or the empty sport state when
     * there are none or the query fails.
     */
    @Override
    public void onPreferenceSet(String startTime, String endTime) {
        addDisposable(model.loadSportInRange(startTime, endTime)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onSportRecordsLoaded, this::onSportError));
    }

    /**
     * Same as loadBloodData, but for glucose: the chart comes from the first local row for the
     * given user id.
     */
    @Override
    public void loadGlucoseData(final int userId) {
        addDisposable(model.queryGlucoseData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(glucoseDataList -> onGlucoseLoaded(userId, glucoseDataList),
                        this::onGlucoseLoadError));
    }

    /**
     * Binds a device without a time zone by delegating to bindDeviceInternal with null for that
     * argument.
     */
    @Override
    public void onWorkoutSaved(final int deviceType, int adapterId, final String deviceName,
                               final String address, final String sn) {
        bindDeviceInternal(deviceType, adapterId, deviceName, address, sn, null);
    }

    /**
     * Builds the glucose chart synchronously on the calling thread. Nothing happens when there is
     * no view.
     */
    @Override
    public void recordGlucose(GlucoseData glucoseData, final int userId) {
        if (view != null) {
            view.showGlucoseList(model.buildGlucoseChart(glucoseData, userId));
        }
    }

    /**
     * Glucose upload with the capture-and-flag pattern. onGlucoseUploaded flags the sent rows.
     */
    @Override
    public void showEcgReportEmpty() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        List<GlucoseData> glucoseDataList = new ArrayList<>();
        addDisposable(model.queryUnuploadedGlucoseData()
                .flatMap(pendingList -> uploadGlucoseDetails(glucoseDataList, pendingList))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onGlucoseUploaded(glucoseDataList, entity),
                        MainPresenter::ignoreGlucoseUploadError));
    }

    /**
     * Shows the oxygen chart from the first local row for the user id, or the empty oxygen state.
     */
    @Override
    public void loadOxygenData(int userId) {
        addDisposable(model.queryOxygenData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(oxygenDataList -> onOxygenLoaded(userId, oxygenDataList), this::onOxygenLoadError));
    }

    /**
     * Loads weights between two epoch values. The data list of the reply entity goes to
     * showWeights, and a failed reply or an error shows the empty state.
     */
    @Override
    public void onWeightRangeLoaded(long start, long end) {
        addDisposable(model.queryWeightsInRange(start, end)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onWeightLoaded, this::onWeightRangeError));
    }

    /**
     * Sleep upload with the capture-and-flag pattern. Unlike the other uploads, its error is
     * logged rather than dropped.
     */
    @Override
    public void onWeightLoaded() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        List<SleepData> sleepDataList = new ArrayList<>();
        addDisposable(model.queryUnuploadedSleepData()
                .flatMap(pendingList -> uploadSleepDetails(sleepDataList, pendingList))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onSleepUploaded(sleepDataList, entity),
                        MainPresenter::logSleepUploadError));
    }

    /**
     * Loads menstrual records and passes them, including null, to showWeights.
     */
    @Override
    public void loadWeights() {
        addDisposable(model.queryMenstrualRecords()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onMenstrualListLoaded, this::onMenstrualListError));
    }

    /**
     * Shows a summary of the first local oxygen row, or the empty oxygen state.
     */
    @Override
    public void onWeightPlansLoaded() {
        addDisposable(model.queryOxygenData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onOxygenFetched, this::onOxygenFetchError));
    }

    /**
     * Loads the weight list and shows it through showWeightPlans, or the empty weight-list state
     * on a failed reply or an error.
     */
    @Override
    public void onMenstrualLoaded() {
        addDisposable(model.queryWeightList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onWeightDataLoaded, this::onWeightDataError));
    }

    /**
     * Shows a summary of the first sleep row returned, or the empty sleep state.
     */
    @Override
    public void loadSleepData() {
        addDisposable(model.querySleepDataList(1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onSleepSummaryLoaded, this::onSleepSummaryError));
    }

    /**
     * Looks up the device plan for a number. Nothing is sent when there is no session user, and
     * transport errors are ignored.
     */
    @Override
    public void queryDeviceType(final int number) {
        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        if (null != serverUserInfo) {
            String token = serverUserInfo.getToken();
            addDisposable(model.findByDevicePlanAndNumber(token, number)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::onDevicePlanLoaded,
                            MainPresenter::ignoreDevicePlanError));
        }
    }

    /**
     * fromCallable wraps the synchronous parse so it runs through the same schedulers as the
     * network calls. An exception thrown by parseQrCode reaches onQRCodeScanError.
     */
    @Override
    public void onQrParsed(String scanResult) {
        addDisposable(Flowable.fromCallable(() -> model.parseQrCode(scanResult))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onQRCodeChecked, this::onQRCodeScanError));
    }

    /**
     * Despite its name, this runs the incremental sport download with the sport_updateTimes keys.
     * mergeSportData returns only the server sessions, and a data-less update_sport_data event is
     * posted afterwards.
     */
    @Override
    public void onFeatureEnabled() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        if (serverUserInfo == null || TextUtils.isEmpty(serverUserInfo.getToken())) {
            return;
        }
        String token = serverUserInfo.getToken();
        String serverLastUpdateTimes = (String) PrefsUtil.getPref(context, "sport_updateTimes", "");
        long serverTimestamps = (Long) PrefsUtil.getPref(context, "sport_updateTimes2", 0L);
        String serverLastTime = TextUtils.isEmpty(serverLastUpdateTimes) ? serverUserInfo.getRegisterTime() : serverLastUpdateTimes;
        long serverLastTimestamp = serverTimestamps == 0L ? serverUserInfo.getRegisterTimestamp() : serverTimestamps;
        addDisposable(Flowable.zip(
                model.updateSportData(token, serverLastTime, serverLastTimestamp),
                model.querySportData(),
                (entity, sportDetailDataList) -> mergeSportData(entity, sportDetailDataList))
                .compose(RxSchedulers.applySchedulers())
                .doOnNext(this::saveSportData)
                .subscribe(MainPresenter::postSportUpdateEvent, this::logSportUpdateError));
    }

    /**
     * Maps the boolean to the model's state code: in progress is 0, otherwise 1.
     */
    @Override
    public List<MedalData> filterMedals(final boolean inProgress, final int medalType) {
        return model.queryMedalsByState(inProgress ? 0 : 1, medalType);
    }

    /**
     * Shared bind request. It sends the current token, or an empty string when there is no session
     * user, together with the stored server session key and the device details. On success
     * saveDeviceInfo runs before the scheduler transformer to update the stored user, and then
     * onBindDeviceResult drives the UI and the events.
     */
    public void bindDeviceInternal(final int deviceType,
                                   final int adapterId,
                                   final String deviceName,
                                   final String address,
                                   final String sn,
                                   final String timeZone) {

        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        String sessionKey = serverUserInfo != null ? serverUserInfo.getToken() : "";
        // Empty string when no key was stored. The same value also goes into the device record
        // that saveDeviceInfo attaches to the user.
        String serverSessionKey = (String) PrefsUtil.getPref(context, "bind_device_server_sessionkey", "");
        addDisposable(model.bindDevice(
                sessionKey, deviceType, adapterId, deviceName, address, sn, serverSessionKey, timeZone)
                .doOnNext(entity -> saveDeviceInfo(serverUserInfo, deviceType, adapterId, deviceName, address, serverSessionKey, entity))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onBindDeviceResult, this::onBindError)
        );
    }

    /**
     * Despite the name, this unbinds the current device from the account. Nothing is sent without
     * a session user, and onUnbindResult clears the device on success.
     */
    @Override
    public void bindDevice() {
        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        if (null != serverUserInfo) {
            String token = serverUserInfo.getToken();
            addDisposable(model.unbindDevice(token)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(entity -> onUnbindResult(serverUserInfo, entity),
                            this::onUnbindError));
        }
    }

    /**
     * Resets everything that marks a device as bound: the session device, the sync state, the
     * stored bind flag, name, mac and battery. It then announces the change and disconnects over
     * BLE. It is called after bind failures, transport errors and timeouts.
     */
    public void clearBindState() {
        AppSession.getInstance().clearDevice();
        HealthSync.getInstance().clearSyncing();
        PrefsUtil.getEditor(context)
                .putBoolean("bind_device", false)
                .putString("deviceName", "")
                .putString("mac", "")
                .putInt("battery", 0)
                .apply();
        // The mac is read after clearDevice, so the event carries whatever AppSession reports once
        // the device has been cleared.
        EventBus.getDefault().post(new EventMessage("response_bind", AppSession.getInstance().getMacAddress()));
        WatchBleManager.getInstance().disconnectDevice();
    }

    /**
     * Loads banners for the given token, language and device. A failed or null reply, or an error,
     * shows the empty banner state.
     */
    @Override
    public void loadBanners(String token, final String language, final int deviceType, final int adapterId) {
        addDisposable(model.queryBanners(token, language, deviceType, adapterId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onBannerLoaded, this::onBannerError));
    }

    /**
     * Synchronous passthrough that saves one weight record on the calling thread.
     */
    @Override
    public void onWeightSaved(Weight weight) {
        model.saveWeight(weight);
    }

    /**
     * WeChat login. onWeChatLoginResult persists the code next to the user JSON on success.
     */
    @Override
    public void loginByWeChat(String code) {
        addDisposable(model.loginByWeChat(code)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onWeChatLoginResult(code, entity),
                        this::onWeChatLoginError));
    }

    /**
     * Despite its name, this runs the incremental temperature download with the
     * temperature_updateTimes keys. mergeTemperatureData updates the local list in place, and the
     * last row is posted.
     */
    @Override
    public void onSessionExpired() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        final ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        if (serverUserInfo == null || TextUtils.isEmpty(serverUserInfo.getToken())) {
            return;
        }
        String token = serverUserInfo.getToken();
        String serverLastUpdateTimes = (String) PrefsUtil.getPref(context, "temperature_updateTimes", "");
        long serverTimestamps = (Long) PrefsUtil.getPref(context, "temperature_updateTimes2", 0L);
        String serverLastTime = TextUtils.isEmpty(serverLastUpdateTimes) ? serverUserInfo.getRegisterTime() : serverLastUpdateTimes;
        long serverLastTimestamp = serverTimestamps == 0L ? serverUserInfo.getRegisterTimestamp() : serverTimestamps;
        addDisposable(Flowable.zip(
                model.updateTemperatureData(token, serverLastTime, serverLastTimestamp),
                model.queryTemperatureData(),
                (entity, temperatureDataList) -> mergeTemperatureData(entity, temperatureDataList))
                .compose(RxSchedulers.applySchedulers())
                .doOnNext(this::saveTemperatureDetails)
                .subscribe(MainPresenter::postTemperatureEvent, this::logTemperatureUpdateError));
    }

    /**
     * Google login by token. onGoogleLoginResult stores the Google id taken from the returned
     * user.
     */
    @Override
    public void loginByGoogleToken(String code) {
        addDisposable(model.loginByGoogle(code)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onGoogleLoginResult, this::onGoogleLoginError));
    }

    /**
     * Step upload with the capture-and-flag pattern. onStepUploaded flags and saves the rows that
     * were sent.
     */
    @Override
    public void getContext2() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        List<StepData> stepDataList = new ArrayList<>();
        addDisposable(model.queryUnuploadedStepData()
                .flatMap(pendingList -> uploadStepDetails(stepDataList, pendingList))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onStepUploaded(stepDataList, entity),
                        MainPresenter::ignoreStepUploadError));
    }

    /**
     * Synchronous passthrough that saves one weight plan.
     */
    @Override
    public void saveWeightPlan(WeightPlan weightPlan) {
        model.saveWeightPlan(weightPlan);
    }

    /**
     * Synchronous: reads the stored sport details and shows them on the calling thread.
     */
    @Override
    public void onPendingSportLoaded() {
        List<SportDetailData> sportDetailDataList = model.querySportDetailList();
        view.showSportDetailList(sportDetailDataList);
    }

    /**
     * Heart upload with the capture-and-flag pattern. onHeartUploaded flags the sent rows, and
     * errors are ignored.
     */
    @Override
    public void onIdle() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        List<HeartData> heartDataList = new ArrayList<>();
        addDisposable(model.queryUnuploadedHeartData()
                .flatMap(pendingList -> uploadHeartDetails(heartDataList, pendingList))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onHeartUploaded(heartDataList, entity),
                        MainPresenter::ignoreHeartUploadError));
    }

    /**
     * Requests a phone verification code through reportDeviceStatus. Loading is hidden after
     * either outcome, and onPhoneCodeResult maps the error codes to messages.
     */
    @Override
    public void sendPhoneCode(int type, String phone, String areaCode) {
        addDisposable(model.reportDeviceStatus(type, phone, areaCode)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> hideLoadingView4())
                .subscribe(this::onPhoneCodeResult, this::onDeviceStatusError));
    }

    /**
     * Temperature upload with the capture-and-flag pattern. onTemperatureUploaded flags the sent
     * rows.
     */
    @Override
    public void onDeviceReady() {
        if (AppSession.getInstance().isGuest()) {
            return;
        }
        List<TemperatureData> temperatureDataList = new ArrayList<>();
        addDisposable(model.queryUnuploadedTemperatureData()
                .flatMap(pendingList -> uploadTemperatureDetails(temperatureDataList, pendingList))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onTemperatureUploaded(temperatureDataList, entity),
                        MainPresenter::ignoreTemperatureUploadError));
    }

    /**
     * Loads the app configuration, preferring the stored copy once this instance has fetched it
     * remotely. A cached copy is published to AppSession, a sticky receive_app_config event and
     * the view. Otherwise the server is asked, and its answer replaces or deletes the stored copy.
     */
    @Override
    public void requestAppConfig() {
        LogWriter.logTagged(TAG, "requestDiscoverInfo");
        final AppConfigData oldConfig = model.getAppConfig();
        boolean needOnLineRequest = true;
        if (oldConfig != null) {
            LogWriter.logTagged(TAG, "isRequestDiscoverInfo = " + discoverInfoRequested);
            // Before discoverInfoRequested is set, a stored config is ignored and the server is
            // asked, so the first call on every presenter refreshes it.
            if (discoverInfoRequested) {
                AppSession.getInstance().setAppConfig(oldConfig);
                EventBus.getDefault().postSticky(new EventMessage("receive_app_config"));
                // With a view the method returns here. Without one, needOnLineRequest becomes
                // false, which also skips the request, so both paths end without a server call.
                if (view != null) {
                    view.showAppConfig(oldConfig);
                    return;
                }
                needOnLineRequest = false;
            }
        }
        if (needOnLineRequest) {
            LogWriter.logTagged(TAG, "needOnLineRequest");
            String token = AppSession.getInstance().getToken();
            addDisposable(model.requestAppConfig(AppConfig2.HELP_CONFIG_KEYS, token)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<BaseEntity<AppConfigData>>() {
                        @Override
                        public void accept(BaseEntity<AppConfigData> entity) {
                            // An unsuccessful reply leaves discoverInfoRequested unchanged and
                            // shows null, so while it is still false the next call asks the server
                            // again.
                            if (entity.isSuccess()) {
                                discoverInfoRequested = true;
                                AppConfigData remoteConfig = entity.getData();
                                if (remoteConfig != null) {
                                    // The record is stamped with the fetch time and takes the old
                                    // record's id when one existed, so saveAppConfig receives the
                                    // existing row's id rather than null.
                                    remoteConfig.setTimestamp(System.currentTimeMillis());
                                    remoteConfig.setId(oldConfig != null ? oldConfig.getId() : null);
                                    model.saveAppConfig(remoteConfig);
                                    PrefsUtil.putPref(context, "discover_timestamp", System.currentTimeMillis());
                                    AppSession.getInstance().setAppConfig(remoteConfig);
                                    // postSticky keeps the event for subscribers that register
                                    // later, in both the cached and the remote paths.
                                    EventBus.getDefault().postSticky(new EventMessage("receive_app_config"));
                                    if (view != null) {
                                        view.showAppConfig(remoteConfig);
                                    }
                                } else {
                                    // A successful reply without data deletes the stored config
                                    // but still records the fetch time. The flag is already true,
                                    // so a later call finds no stored config and asks the server
                                    // again.
                                    PrefsUtil.putPref(context, "discover_timestamp", System.currentTimeMillis());
                                    model.deleteAppConfig();
                                    if (view != null) {
                                        view.showAppConfig(null);
                                    }
                                }
                            } else {
                                if (view != null) {
                                    view.showAppConfig(null);
                                }
                            }
                        }
                    }, this::onDiscoverError));
        }
    }

    /**
     * Downloads the account's QR codes and saves them locally through onRecordsLoadedEntity.
     * Errors are ignored.
     */
    @Override
    public void onPaused() {
        final String token = AppSession.getInstance().getToken();
        addDisposable(model.loadMyQrCodes(token, null)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onRecordsLoadedEntity, MainPresenter::ignoreMyQRCodeError));
    }

    /**
     * Shows the heart chart from the first local row for the member id, or the empty heart state.
     */
    @Override
    public void loadHeartData(int memberId) {
        addDisposable(model.queryHeartData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(heartDataList -> onHeartLoaded(memberId, heartDataList), this::onHeartLoadError));
    }

    /**
     * Loads the menstrual history for the current token. The reply handlers call the view without
     * a null check.
     */
    @Override
    public void showGuide() {
        final String token = AppSession.getInstance().getToken();
        addDisposable(model.queryMenstrualHistory(token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onMenstrualHistoryLoaded, this::onMenstrualHistoryError));
    }

    /**
     * Sends the reset code to the email. This is the second half of the reset flow, and doFinally
     * hides the loading view that the check left up.
     */
    @Override
    public void sendVerifyCode(String email) {
        addDisposable(model.sendForgetEmailCode(email)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> hideLoadingView())
                .subscribe(this::onForgetCodeResult, this::onForgetCodeError));
    }

    /**
     * Loads stored QR codes of one type. onQRCodeListLoaded filters and orders them by the
     * session's QR setting.
     */
    @Override
    public void requestQrCodeData(Integer type) {
        addDisposable(model.loadQrCodes(type)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onQRCodeListLoaded, this::onQRCodeError));
    }

    /**
     * Google account login by id, name and email. onGoogleBindResult persists the googleId passed
     * here rather than one taken from the reply.
     */
    @Override
    public void loginByGoogleAccount(String googleId, String name, String email) {
        addDisposable(model.loginByGoogleAccount(googleId, name, email)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onGoogleBindResult(googleId, entity),
                        this::onEmailLoginError));
    }

    /**
     * Shows the first row of the latest sport data, or the empty sport state.
     */
    @Override
    public void loadSportDetail() {
        addDisposable(model.queryLatestSportData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onLatestSportLoaded, this::onSportErrorEntry));
    }

    /**
     * Refreshes the session user from the server when a token exists. Without a token nothing is
     * sent and the view gets showUserInfoEmpty.
     */
    @Override
    public void requestUserData() {
        if (!TextUtils.isEmpty(AppSession.getInstance().getToken())) {
            addDisposable(model.findCurrentUser(AppSession.getInstance().getToken())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::onUserInfoLoaded, this::onUserInfoError));
        } else {
            if (view != null) {
                view.showUserInfoEmpty();
            }
        }
    }

    /**
     * Email and password login. The register and reset chains also end here, and onLoginResp
     * writes the email and password onto the stored user.
     */
    @Override
    public void loginByEmail(String email, String password) {
        addDisposable(model.loginByEmail(email, password)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onLoginResp(email, password, entity),
                        this::onLoginError));
    }

    /**
     * Synchronous passthrough for the medals of one type.
     */
    @Override
    public List<MedalData> onMedalsPageLoaded(int type) {
        return model.queryMedalsByType(type);
    }

    /**
     * Loads a remote list and shows its data through showMedalList. A failed reply or an error
     * shows the failure state.
     */
    @Override
    public void onCompleted() {
        addDisposable(model.requestRemoteList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onListLoaded, this::onListError));
    }

    /**
     * Empty consumer that discards the session-check result.
     */
    private static void onIgnoredBoolean(Boolean result) throws Exception {
    }

    /**
     * Any transport error while registering by phone shows the generic register-fail message.
     */
    private void onRegisterPhoneError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showErrorMessage(context.getString(ResourceIds.string_register_fail));
        }
    }

    /**
     * Merges the server's daily heart records into the local list and returns that same list with
     * new days appended. A matching local day gets its details merged, and its min, max and
     * average are recomputed from all details; an unmatched day is built from the server's summary
     * and details. The newest server update time becomes the heart watermark. Any other failed
     * reply returns the list untouched.
     */
    private List mergeHeartData(BaseEntity entity, List<HeartData> heartDataList) throws Exception {
        if (entity.isSuccess()) {
            List<ServerHeartBean> serverHeartBeanList = (List<ServerHeartBean>) entity.getData();
            if (serverHeartBeanList != null && serverHeartBeanList.size() > 0) {
                long serverLastTimeMillis = 0L;
                String dateTime = "";
                for (ServerHeartBean serverHeartBean : serverHeartBeanList) {
                    LogWriter.logTagged(TAG, serverHeartBean.toString());
                    // Days with any non-positive summary value are skipped entirely. They neither
                    // change the local list nor move the watermark, because the watermark check
                    // comes after this skip.
                    if (serverHeartBean.getAvg() <= 0 || serverHeartBean.getMax() <= 0 || serverHeartBean.getMin() <= 0) {
                        continue;
                    }
                    boolean isFound = false;
                    for (HeartData heartData : heartDataList) {
                        // A local day matches only when both the date string and the member id
                        // agree. The first match is used and the loop breaks.
                        if (!serverHeartBean.getDateTime().equals(heartData.getDateTimes())
                                || serverHeartBean.getUid() != heartData.getMid()) {
                            continue;
                        }
                        isFound = true;
                        String details = serverHeartBean.getDetails();
                        if (!TextUtils.isEmpty(details)) {
                            List<HeartDetailData> heartDetails = heartData.getHeartDetails();
                            // Details are comma-separated entries of the form value|time,
                            // optionally followed by |status. An entry with fewer than two parts
                            // or a non-numeric value throws, and the throw ends the whole sync in
                            // logHeartUpdateError.
                            String[] detailsArray = details.split(",");
                            for (String detail : detailsArray) {
                                String[] valArray = detail.split("\\|");
                                int heart = Integer.parseInt(valArray[0]);
                                String dateTime2 = valArray[1];
                                // status defaults to 0 when the entry has only value and time.
                                int status = valArray.length >= 3 ? Integer.parseInt(valArray[2]) : 0;
                                boolean isFound2 = false;
                                // A local detail at the same time counts as the server's copy. If
                                // the values agree it is flagged uploaded; if not, the local value
                                // is kept unflagged and the server value is dropped.
                                for (HeartDetailData detailData : heartDetails) {
                                    if (!detailData.getDateTimes().equals(dateTime2)) {
                                        continue;
                                    }
                                    if (detailData.getHeart() == heart) {
                                        detailData.setUpload(true);
                                    }
                                    isFound2 = true;
                                    break;
                                }
                                // Readings only the server has are added already flagged uploaded,
                                // because they came from the server.
                                if (!isFound2) {
                                    HeartDetailData heartDetailData = new HeartDetailData();
                                    heartDetailData.setHeart(heart);
                                    heartDetailData.setDateTimes(dateTime2);
                                    heartDetailData.setTimestamp(DateUtils.parseToSeconds(dateTime2, "yyyy-MM-dd HH:mm:ss"));
                                    heartDetailData.setDetailTimestamp(DateUtils.parseDateToSeconds(serverHeartBean.getDateTime()));
                                    heartDetailData.setStatus(status);
                                    heartDetailData.setUpload(true);
                                    heartDetails.add(heartDetailData);
                                }
                            }
                            // Sorted by timestamp ascending, so after local and server readings
                            // are mixed the details are back in time order.
                            Collections.sort(heartDetails, MainPresenter::compareHeartDetailTime);
                            // Example: details 60, 80 and 75 give min 60, max 80 and an average of
                            // 215 / 3 = 71 by integer division. The minimum is seeded from the
                            // first element rather than from 0, so 0 is never taken as the
                            // minimum.
                            int minHeart = 0;
                            int maxHeart = 0;
                            int heartSum = 0;
                            for (int i = 0; i < heartDetails.size(); i++) {
                                int heart = heartDetails.get(i).getHeart();
                                if (i == 0 || minHeart > heart) {
                                    minHeart = heart;
                                }
                                if (maxHeart < heart) {
                                    maxHeart = heart;
                                }
                                heartSum += heart;
                            }
                            // A min or max of 0 is not written, so a day whose details are all 0
                            // keeps its previous min and max, while the average becomes 0.
                            if (minHeart > 0) {
                                heartData.setMinHeart(minHeart);
                            }
                            if (maxHeart > 0) {
                                heartData.setMaxHeart(maxHeart);
                            }
                            heartData.setAvgHeart(heartDetails.size() > 0 ? heartSum / heartDetails.size() : 0);
                            heartData.setHeartDetails(heartDetails);
                        }
                        break;
                    }
                    // New day built from the server summary. Its details carry no status, unlike
                    // details added on the matched-day path.
                    if (!isFound) {
                        HeartData heartData = new HeartData();
                        heartData.setMid(serverHeartBean.getUid());
                        heartData.setMacAddress("");
                        heartData.setAvgHeart(serverHeartBean.getAvg());
                        heartData.setMaxHeart(serverHeartBean.getMax());
                        heartData.setMinHeart(serverHeartBean.getMin());
                        heartData.setHeartRate(serverHeartBean.getAvg());
                        heartData.setDateTimes(serverHeartBean.getDateTime());
                        heartData.setTimestamp(DateUtils.parseDateToSeconds(serverHeartBean.getDateTime()));
                        heartData.setDetailTimestamp(DateUtils.parseDateToSeconds(serverHeartBean.getDateTime()));
                        heartData.setUpload(true);
                        List<HeartDetailData> heartDetailDatas = new ArrayList<>();
                        String details = serverHeartBean.getDetails();
                        if (!TextUtils.isEmpty(details)) {
                            String[] detailsArray = details.split(",");
                            for (String detail : detailsArray) {
                                String[] valArray = detail.split("\\|");
                                int heart = Integer.parseInt(valArray[0]);
                                String dateTime2 = valArray[1];
                                HeartDetailData heartDetailData = new HeartDetailData();
                                heartDetailData.setHeart(heart);
                                heartDetailData.setDateTimes(dateTime2);
                                heartDetailData.setTimestamp(DateUtils.parseToSeconds(dateTime2, "yyyy-MM-dd HH:mm:ss"));
                                heartDetailData.setDetailTimestamp(DateUtils.parseDateToSeconds(serverHeartBean.getDateTime()));
                                heartDetailData.setUpload(true);
                                heartDetailDatas.add(heartDetailData);
                            }
                        }
                        heartData.setHeartDetails(heartDetailDatas);
                        heartDataList.add(heartData);
                    }
                    // The watermark tracks the largest update time among kept days, converted by
                    // parseShanghaiMillis. Both the string and the millis are stored because the
                    // next sync sends both.
                    long tmpServerLastTimeMillis = DateUtils.parseShanghaiMillis(serverHeartBean.getUpdateTime());
                    if (serverLastTimeMillis < tmpServerLastTimeMillis) {
                        dateTime = serverHeartBean.getUpdateTime();
                        serverLastTimeMillis = tmpServerLastTimeMillis;
                    }
                }
                // Nothing is written when no kept day had an update time later than 0, so the
                // previous watermark stays.
                if (!TextUtils.isEmpty(dateTime)) {
                    PrefsUtil.putPref(context, "heart_updateTimes", dateTime);
                    PrefsUtil.putPref(context, "heart_updateTimes2", serverLastTimeMillis);
                }
            }
        } else if (entity.getCode() == 402) {
            // A 402 code is answered with login_token_fail here and in the other merge and result
            // handlers, and no rows change.
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
        }
        return heartDataList;
    }

    /**
     * Shared step of the sleep upload. When rows are pending and a token exists, they are recorded
     * in the captured list and sent; otherwise an empty BaseEntity is emitted, so the chain still
     * completes while the captured list stays empty.
     */
    private Publisher<BaseEntity> uploadSleepDetails(List<SleepData> sleepDataList, List<SleepData> pendingList) throws Exception {
        String token = AppSession.getInstance().getToken();
        if (pendingList != null && pendingList.size() > 0 && !TextUtils.isEmpty(token)) {
            sleepDataList.addAll(pendingList);
            return model.uploadSleepData(token, pendingList);
        }
        return Flowable.just(new BaseEntity());
    }

    /**
     * Empty error handler for the session check.
     */
    private static void ignoreSubscribeError(Throwable throwable) throws Exception {
    }

    /**
     * A transport error shows a null config, the same as an unsuccessful reply, and leaves
     * discoverInfoRequested as it was.
     */
    private void onDiscoverError(Throwable throwable) throws Exception {
        LogWriter.logTagged(TAG, "request discover fail");
        if (view != null) {
            view.showAppConfig(null);
        }
    }

    /**
     * doOnNext step of the heart sync that saves the whole merged local list.
     */
    private void saveHeartData(List heartDataList) throws Exception {
        model.saveHeartData(heartDataList);
    }

    /**
     * On success, flags every row that was sent and saves them. An unsuccessful reply leaves them
     * unflagged.
     */
    private void onSleepUploaded(List<SleepData> sleepDataList, BaseEntity entity) throws Exception {
        LogWriter.logTagged(TAG, "upload sleep " + entity.isSuccess());
        if (entity.isSuccess()) {
            for (SleepData sleepData : sleepDataList) {
                sleepData.setUpload(true);
            }
            model.saveSleepData(sleepDataList);
        }
    }

    /**
     * Runs inside the doOnNext of changeSetting, so the local copy changes only after the server
     * accepted the value.
     */
    private void onIntegerSaved(Integer value, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            model.saveSetting(value);
        }
    }

    /**
     * A non-null list goes to showMenstrualCycles, and a null list shows the empty state.
     */
    private void onMenstrualDataLoaded(List menstrualDatas) throws Exception {
        if (menstrualDatas != null) {
            if (view != null) {
                LogWriter.logTagged(TAG, "requestMenstrual not null ");
                view.showMenstrualCycles(menstrualDatas);
            }
        } else {
            LogWriter.logTagged(TAG, "requestMenstrual is null ");
            view.showMenstrualDataEmpty();
        }
    }

    /**
     * Posts only the last element of the list. An empty or null list posts no event.
     */
    private static void postHeartDataEvent(List heartDataList) throws Exception {
        if (heartDataList != null && heartDataList.size() > 0) {
            HeartData heartData = (HeartData) heartDataList.get(heartDataList.size() - 1);
            EventBus.getDefault().post(new EventMessage("receive_response_heart_data", heartData));
        }
    }

    /**
     * Logs the sleep upload error under the class tag.
     */
    private static void logSleepUploadError(Throwable throwable) throws Exception {
        LogWriter.logTagged(TAG, "upload sleep " + throwable.getMessage());
    }

    /**
     * Maps the server answer to the view's success or failure callback for the setting change.
     */
    private void onSetResult(BaseEntity entity) throws Exception {
        if (view != null) {
            if (entity.isSuccess()) {
                view.onSettingUpdated();
            } else {
                view.onSettingUpdateFailed();
            }
        }
    }

    /**
     * Error path of loadMenstrualCycles, which shows the empty state.
     */
    private void onMenstrualError(Throwable throwable) throws Exception {
        LogWriter.logTagged(TAG, "requestMenstrual is null ");
        view.showMenstrualDataEmpty();
    }

    /**
     * Logs a heart sync failure, which may come from the request, the merge or the save.
     */
    private void logHeartUpdateError(Throwable throwable) throws Exception {
        LogWriter.logTagged(getClass().getSimpleName(), "updateHeartData error = " + throwable.getMessage());
    }

    /**
     * Sport counterpart of uploadSleepDetails. It also counts and logs every batch it actually
     * sends.
     */
    private Publisher<BaseEntity> uploadSportDetailsInternal(List<SportDetailData> sportDetailDataList, List<SportDetailData> pendingList) throws Exception {
        String token = AppSession.getInstance().getToken();
        if (pendingList.size() > 0 && !TextUtils.isEmpty(token)) {
            sportDetailDataList.addAll(pendingList);
            uploadCount++;
            LogWriter.logTagged("zl", "count:" + uploadCount + ",sportDetailDataList:" + pendingList);
            return model.uploadSportData(token, pendingList);
        }
        return Flowable.just(new BaseEntity());
    }

    /**
     * A transport error during a setting change is reported as a failed update.
     */
    private void onSetError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onSettingUpdateFailed();
        }
    }

    /**
     * Keeps only the codes whose type appears in the session QR setting, gives each one the
     * position of its type in that list, and then sorts using QRCodeData's own ordering. Example:
     * a setting of [3, 1] with codes of types 1, 2 and 3 keeps type 3 at index 0 and type 1 at
     * index 1, and drops type 2. Without a setting every code is dropped and an empty list is
     * shown.
     */
    private void onQRCodeListLoaded(List<QRCodeData> codeDataList) throws Exception {
        if (codeDataList != null && codeDataList.size() > 0) {
            QRCodeSetting codeSetting = AppSession.getInstance().getQrCodeSetting();
            List<QRCodeData> newDataList = new ArrayList<>();
            for (int i = 0; i < codeDataList.size(); i++) {
                QRCodeData qrCodeData = codeDataList.get(i);
                if (codeSetting != null && codeSetting.getList() != null && codeSetting.getList().size() > 0) {
                    int index = codeSetting.getList().indexOf(qrCodeData.getType());
                    if (index >= 0) {
                        qrCodeData.setIndex(index);
                        newDataList.add(qrCodeData);
                    }
                }
            }
            Collections.sort(newDataList);
            if (view != null) {
                view.showQrCodeList(newDataList);
            }
        } else {
            if (view != null) {
                view.showQRCodeListEmpty();
            }
        }
    }

    /**
     * Orders oxygen details by timestamp ascending. The difference of the two timestamps is cast
     * to int.
     */
    private static int compareOxygenDetailTime(OxygenDetailData oxygenDetailData, OxygenDetailData t1) {
        return (int) (oxygenDetailData.getTimestamp() - t1.getTimestamp());
    }

    /**
     * Flags and saves every sport row that was sent once the server accepts.
     */
    private void onSportUploaded(List<SportDetailData> sportDetailDataList, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            for (SportDetailData sportDetailData : sportDetailDataList) {
                sportDetailData.setUpload(true);
            }
            model.saveSportList(sportDetailDataList);
        }
    }

    /**
     * Shows the reply's data list, or the failure state for an unsuccessful or null reply.
     */
    private void onListLoaded(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            if (view != null) {
                view.showMedalList((List) entity.getData());
            }
        } else {
            if (view != null) {
                view.showRemoteListFailed();
            }
        }
    }

    /**
     * A transport error shows the empty QR list state.
     */
    private void onQRCodeError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showQRCodeListEmpty();
        }
    }

    /**
     * Oxygen version of mergeHeartData, using the oxygen_updateTimes keys. On matched days it
     * merges value|time details, recomputes min, max and average, and sets both the current and
     * the average oxygen to that average; unmatched days are built from the server summary.
     */
    private List mergeOxygenData(BaseEntity entity, List<OxygenData> oxygenDataList) throws Exception {
        if (entity.isSuccess()) {
            List<ServerOxygenBean> serverOxygenBeanList = (List<ServerOxygenBean>) entity.getData();
            if (serverOxygenBeanList != null && serverOxygenBeanList.size() > 0) {
                String dateTime = "";
                long serverLastTimeMillis = 0L;
                for (ServerOxygenBean serverOxygenBean : serverOxygenBeanList) {
                    // Days with any non-positive summary value are skipped and do not move the
                    // watermark.
                    if (serverOxygenBean.getAvg() <= 0 || serverOxygenBean.getMax() <= 0 || serverOxygenBean.getMin() <= 0) {
                        continue;
                    }
                    boolean isFound = false;
                    for (OxygenData oxygenData : oxygenDataList) {
                        if (!serverOxygenBean.getDateTime().equals(oxygenData.getDateTimes())
                                || serverOxygenBean.getUid() != oxygenData.getMid()) {
                            continue;
                        }
                        isFound = true;
                        String details = serverOxygenBean.getDetails();
                        if (!TextUtils.isEmpty(details)) {
                            List<OxygenDetailData> oxygenDetailDatas = oxygenData.getOxygenDetailDataList();
                            String[] detailsArray = details.split(",");
                            for (String detail : detailsArray) {
                                String[] valArray = detail.split("\\|");
                                int oxygen = Integer.parseInt(valArray[0]);
                                String dateTime2 = valArray[1];
                                boolean isFound2 = false;
                                for (OxygenDetailData detailData : oxygenDetailDatas) {
                                    if (!detailData.getDateTimes().equals(dateTime2)) {
                                        continue;
                                    }
                                    // A detail at the same time with a different value keeps the
                                    // local reading. Only an equal value is flagged uploaded.
                                    if (detailData.getOxygen() == oxygen) {
                                        detailData.setUpload(true);
                                    }
                                    isFound2 = true;
                                    break;
                                }
                                if (!isFound2) {
                                    OxygenDetailData oxygenDetailData = new OxygenDetailData();
                                    oxygenDetailData.setOxygen(oxygen);
                                    oxygenDetailData.setDateTimes(dateTime2);
                                    oxygenDetailData.setTimestamp(DateUtils.parseToSeconds(dateTime2, "yyyy-MM-dd HH:mm:ss"));
                                    oxygenDetailData.setOxygenDetailTimestamp(DateUtils.parseDateToSeconds(serverOxygenBean.getDateTime()));
                                    oxygenDetailData.setUpload(true);
                                    oxygenDetailDatas.add(oxygenDetailData);
                                }
                            }
                            // Ascending by timestamp via compareOxygenDetailTime.
                            Collections.sort(oxygenDetailDatas, MainPresenter::compareOxygenDetailTime);
                            int maxOxygen = 0;
                            int minOxygen = 0;
                            int dataCount = 0;
                            for (int i = 0; i < oxygenDetailDatas.size(); i++) {
                                int oxygen = oxygenDetailDatas.get(i).getOxygen();
                                if (i == 0 || minOxygen > oxygen) {
                                    minOxygen = oxygen;
                                }
                                if (maxOxygen < oxygen) {
                                    maxOxygen = oxygen;
                                }
                                dataCount += oxygen;
                            }
                            if (maxOxygen > 0) {
                                oxygenData.setMaxOxygen(maxOxygen);
                            }
                            if (minOxygen > 0) {
                                oxygenData.setMinOxygen(minOxygen);
                            }
                            // Example: details 95, 97 and 98 give 290 / 3 = 96 by integer
                            // division, and that value goes into both fields.
                            oxygenData.setOxygen(oxygenDetailDatas.size() > 0 ? dataCount / oxygenDetailDatas.size() : 0);
                            oxygenData.setAvgOxygen(dataCount / oxygenDetailDatas.size());
                            oxygenData.setOxygenDetailDataList(oxygenDetailDatas);
                        }
                        break;
                    }
                    if (!isFound) {
                        OxygenData oxygenData = new OxygenData();
                        oxygenData.setMid(serverOxygenBean.getUid());
                        oxygenData.setMacAddress("");
                        oxygenData.setMaxOxygen(serverOxygenBean.getMax());
                        oxygenData.setMinOxygen(serverOxygenBean.getMin());
                        oxygenData.setOxygen(serverOxygenBean.getAvg());
                        oxygenData.setAvgOxygen(serverOxygenBean.getAvg());
                        oxygenData.setDateTimes(serverOxygenBean.getDateTime());
                        oxygenData.setTimestamp(DateUtils.parseDateToSeconds(serverOxygenBean.getDateTime()));
                        oxygenData.setOxygenDetailTimestamp(DateUtils.parseDateToSeconds(serverOxygenBean.getDateTime()));
                        oxygenData.setUpload(true);
                        List<OxygenDetailData> oxygenDetailDatas = new ArrayList<>();
                        String details = serverOxygenBean.getDetails();
                        if (!TextUtils.isEmpty(details)) {
                            String[] detailsArray = details.split(",");
                            for (String detail : detailsArray) {
                                String[] valArray = detail.split("\\|");
                                int oxygen = Integer.parseInt(valArray[0]);
                                String dateTime2 = valArray[1];
                                // For new days, only entries whose time contains a space and
                                // parses to a positive timestamp are kept, so a bare date without
                                // a time part is dropped.
                                if (dateTime2.contains(" ")) {
                                    OxygenDetailData oxygenDetailData = new OxygenDetailData();
                                    oxygenDetailData.setOxygen(oxygen);
                                    oxygenDetailData.setDateTimes(dateTime2);
                                    oxygenDetailData.setTimestamp(DateUtils.parseToSeconds(dateTime2, "yyyy-MM-dd HH:mm:ss"));
                                    oxygenDetailData.setOxygenDetailTimestamp(DateUtils.parseDateToSeconds(serverOxygenBean.getDateTime()));
                                    oxygenDetailData.setUpload(true);
                                    if (oxygenDetailData.getTimestamp() > 0L) {
                                        oxygenDetailDatas.add(oxygenDetailData);
                                    }
                                }
                            }
                        }
                        oxygenData.setOxygenDetailDataList(oxygenDetailDatas);
                        oxygenDataList.add(oxygenData);
                    }
                    // Watermark tracking as in mergeHeartData, using the oxygen keys.
                    long tmpServerLastTimeMillis = DateUtils.parseShanghaiMillis(serverOxygenBean.getUpdateTime());
                    if (serverLastTimeMillis < tmpServerLastTimeMillis) {
                        dateTime = serverOxygenBean.getUpdateTime();
                        serverLastTimeMillis = tmpServerLastTimeMillis;
                    }
                }
                if (!TextUtils.isEmpty(dateTime)) {
                    PrefsUtil.putPref(context, "oxygen_updateTimes", dateTime);
                    PrefsUtil.putPref(context, "oxygen_updateTimes2", serverLastTimeMillis);
                }
            }
        } else if (entity.getCode() == 402) {
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
        }
        return oxygenDataList;
    }

    /**
     * Empty error handler for the sport upload.
     */
    private static void ignoreSportUploadError(Throwable throwable) throws Exception {
    }

    /**
     * A transport error shows the remote list failure state.
     */
    private void onListError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showRemoteListFailed();
        }
    }

    /**
     * Builds the blood chart from the first row only.
     */
    private void onBloodLoaded(int memberId, List<BloodData> bloodDataList) throws Exception {
        if (bloodDataList != null && bloodDataList.size() > 0) {
            if (view != null) {
                view.showBloodData(model.buildBloodChart(bloodDataList.get(0), memberId));
            }
        } else {
            if (view != null) {
                view.showBloodEmpty();
            }
        }
    }

    /**
     * doOnNext step of the oxygen sync that saves the merged list.
     */
    private void saveOxygenData(List oxygenDataList) throws Exception {
        model.saveOxygenList(oxygenDataList);
    }

    /**
     * Saves the list whether or not the server accepted it. Only the upload flags differ between
     * the two branches.
     */
    private void onSportUploadResult(List<SportDetailData> sportDetailDataList, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            for (SportDetailData sportDetailData : sportDetailDataList) {
                sportDetailData.setUpload(true);
            }
            model.saveSportList(sportDetailDataList);
        } else {
            model.saveSportList(sportDetailDataList);
        }
    }

    /**
     * Shows the range reply's data list through showWeights, or the empty weight state.
     */
    private void onWeightLoaded(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            if (view != null) {
                view.showWeights((List) entity.getData());
            }
        } else {
            LogWriter.logTagged(TAG, "weight is null");
            if (view != null) {
                view.showWeightsEmpty();
            }
        }
    }

    /**
     * A transport error shows the empty blood state.
     */
    private void onBloodError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showBloodEmpty();
        }
    }

    /**
     * Posts the last oxygen row as the response event, and nothing for an empty list.
     */
    private static void postOxygenDataEvent(List oxygenDataList) throws Exception {
        if (oxygenDataList != null && oxygenDataList.size() > 0) {
            OxygenData oxygenData = (OxygenData) oxygenDataList.get(oxygenDataList.size() - 1);
            EventBus.getDefault().post(new EventMessage("receive_response_oxygen_data", oxygenData));
        }
    }

    /**
     * Error path of saveSportList. The rows are still saved, unflagged.
     */
    private void saveSportDataOnError(List<SportDetailData> sportDetailDataList, Throwable throwable) throws Exception {
        model.saveSportList(sportDetailDataList);
    }

    /**
     * A transport error in the weight range load shows the empty weight state.
     */
    private void onWeightRangeError(Throwable throwable) throws Exception {
        LogWriter.logTagged(TAG, "get banner exception");
        if (view != null) {
            view.showWeightsEmpty();
        }
    }

    /**
     * Builds the oxygen chart from the first row only.
     */
    private void onOxygenLoaded(int memberId, List<OxygenData> oxygenDataList) throws Exception {
        if (oxygenDataList != null && oxygenDataList.size() > 0) {
            if (view != null) {
                view.showBloodOxygen(model.buildOxygenChart(oxygenDataList.get(0), memberId));
            }
        } else {
            if (view != null) {
                view.showOxygenEmpty();
            }
        }
    }

    /**
     * Logs an oxygen sync failure from the request, the merge or the save.
     */
    private void logOxygenUpdateError(Throwable throwable) throws Exception {
        LogWriter.logTagged(getClass().getSimpleName(), "updateOxygenData error = " + throwable.getMessage());
    }

    /**
     * Step counterpart of uploadSleepDetails. Pending rows are captured and sent only when a token
     * exists.
     */
    private Publisher<BaseEntity> uploadStepDetails(List<StepData> stepDataList, List<StepData> pendingList) throws Exception {
        String token = AppSession.getInstance().getToken();
        if (pendingList.size() > 0 && !TextUtils.isEmpty(token)) {
            stepDataList.addAll(pendingList);
            return model.uploadStepData(token, pendingList);
        }
        return Flowable.just(new BaseEntity());
    }

    /**
     * Shows the weight list reply through showWeightPlans, or the empty weight-list state.
     */
    private void onWeightDataLoaded(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            if (view != null) {
                view.showWeightPlans((List) entity.getData());
            }
        } else {
            LogWriter.logTagged(TAG, "weight is null");
            if (view != null) {
                view.showWeightListEmpty();
            }
        }
    }

    /**
     * A transport error shows the empty oxygen state.
     */
    private void onOxygenLoadError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showOxygenEmpty();
        }
    }

    /**
     * Result of the email password reset. Success logs in with the new password; otherwise codes 2
     * through 8 get their own messages and any other code gets the generic register-fail text.
     */
    private void onEmailLoginResult(String email, String password, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            loginByEmail(email, password);
        } else {
            if (view != null) {
                if (entity.getCode() == 2) {
                    view.onLoginFail(context.getString(ResourceIds.string_incorrect_email_format));
                } else if (entity.getCode() == 3) {
                    view.onLoginFail(context.getString(ResourceIds.string_email_already_exists));
                } else if (entity.getCode() == 4) {
                    view.onLoginFail(context.getString(ResourceIds.string_email_does_not_exists));
                } else if (entity.getCode() == 5) {
                    view.onLoginFail(context.getString(ResourceIds.string_user_already_exists));
                } else if (entity.getCode() == 6) {
                    view.onLoginFail(context.getString(ResourceIds.string_user_does_not_exists));
                } else if (entity.getCode() == 7) {
                    view.onLoginFail(context.getString(ResourceIds.string_verification_code_time_out));
                } else if (entity.getCode() == 8) {
                    view.onLoginFail(context.getString(ResourceIds.string_verification_code_error));
                } else {
                    view.onLoginFail(context.getString(ResourceIds.string_register_fail));
                }
            }
        }
    }

    /**
     * Flags and saves the step rows that were sent once the server accepts.
     */
    private void onStepUploaded(List<StepData> stepDataList, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            for (StepData stepData : stepDataList) {
                stepData.setUpload(true);
            }
            model.saveStepList(stepDataList);
        }
    }

    /**
     * A transport error in the weight list load shows the empty weight-list state.
     */
    private void onWeightDataError(Throwable throwable) throws Exception {
        LogWriter.logTagged(TAG, "get banner exception");
        if (view != null) {
            view.showWeightListEmpty();
        }
    }

    /**
     * Builds the glucose chart from the first row only.
     */
    private void onGlucoseLoaded(int memberId, List<GlucoseData> glucoseDataList) throws Exception {
        if (glucoseDataList != null && glucoseDataList.size() > 0) {
            if (view != null) {
                view.showGlucoseList(model.buildGlucoseChart(glucoseDataList.get(0), memberId));
            }
        } else {
            if (view != null) {
                view.showGlucoseEmpty();
            }
        }
    }

    /**
     * A transport error during the email password reset shows the update-password failure.
     */
    private void onPasswordResetError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onLoginFail(context.getString(ResourceIds.string_update_password_fail));
        }
    }

    /**
     * Empty error handler for the step upload.
     */
    private static void ignoreStepUploadError(Throwable throwable) throws Exception {
    }

    /**
     * On success, casts the data to DeviceAdapterData and shows its device plan. 402 posts
     * login_token_fail, and other failures are silent.
     */
    private void onDevicePlanLoaded(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            DeviceAdapterData deviceAdapterData = (DeviceAdapterData) entity.getData();
            if (view != null) {
                view.showCount(deviceAdapterData.getDevicePlan());
            }
        } else if (entity.getCode() == 402) {
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
        }
    }

    /**
     * A transport error shows the empty glucose state.
     */
    private void onGlucoseLoadError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showGlucoseEmpty();
        }
    }

    /**
     * Result of the phone password reset. Success logs in through loginByPhone, which always sends
     * its fixed area code; failures map codes 2 through 8 to messages.
     */
    private void onPhoneBindResult(String phone, String password, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            loginByPhone(phone, password);
        } else {
            if (view != null) {
                if (entity.getCode() == 2) {
                    view.onLoginFail(context.getString(ResourceIds.string_incorrect_email_format));
                } else if (entity.getCode() == 3) {
                    view.onLoginFail(context.getString(ResourceIds.string_email_already_exists));
                } else if (entity.getCode() == 4) {
                    view.onLoginFail(context.getString(ResourceIds.string_email_does_not_exists));
                } else if (entity.getCode() == 5) {
                    view.onLoginFail(context.getString(ResourceIds.string_user_already_exists));
                } else if (entity.getCode() == 6) {
                    view.onLoginFail(context.getString(ResourceIds.string_user_does_not_exists));
                } else if (entity.getCode() == 7) {
                    view.onLoginFail(context.getString(ResourceIds.string_verification_code_time_out));
                } else if (entity.getCode() == 8) {
                    view.onLoginFail(context.getString(ResourceIds.string_verification_code_error));
                } else {
                    view.onLoginFail(context.getString(ResourceIds.string_register_fail));
                }
            }
        }
    }

    /**
     * Temperature counterpart of uploadSleepDetails.
     */
    private Publisher<BaseEntity> uploadTemperatureDetails(List<TemperatureData> temperatureDataList, List<TemperatureData> pendingList) throws Exception {
        String token = AppSession.getInstance().getToken();
        if (pendingList != null && pendingList.size() > 0 && !TextUtils.isEmpty(token)) {
            temperatureDataList.addAll(pendingList);
            return model.uploadTemperatureData(token, pendingList);
        }
        return Flowable.just(new BaseEntity());
    }

    /**
     * Empty error handler for the device plan lookup.
     */
    private static void ignoreDevicePlanError(Throwable throwable) throws Exception {
    }

    /**
     * Shows a summary of the first glucose row, or the empty glucose state.
     */
    private void onGlucoseDataLoaded(List<GlucoseData> glucoseDatas) throws Exception {
        if (glucoseDatas != null && glucoseDatas.size() > 0) {
            if (view != null) {
                view.showGlucoseData(model.buildGlucoseSummary(glucoseDatas.get(0)));
            }
        } else {
            if (view != null) {
                view.showGlucoseEmpty();
            }
        }
    }

    /**
     * A transport error during the phone password reset shows the update-password failure.
     */
    private void onChangePasswordError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onLoginFail(context.getString(ResourceIds.string_update_password_fail));
        }
    }

    /**
     * Flags and saves the temperature rows that were sent once the server accepts.
     */
    private void onTemperatureUploaded(List<TemperatureData> temperatureDataList, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            for (TemperatureData temperatureData : temperatureDataList) {
                temperatureData.setUpload(true);
            }
            model.saveTemperatureList(temperatureDataList);
        }
    }

    /**
     * On success, the fresh user replaces the session user and is persisted, announced and shown.
     * A success without data shows the empty state, 402 posts login_token_fail, and other failures
     * show the failed state.
     */
    private void onUserInfoLoaded(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            ServerUserInfo userInfo = (ServerUserInfo) entity.getData();
            ServerUserInfo oldInfo = AppSession.getInstance().getUserInfo();
            if (userInfo != null) {
                // The password is copied over from the previous session user because the persisted
                // JSON is rebuilt from this new object.
                userInfo.setPassword(oldInfo.getPassword());
                AppSession.getInstance().setUserInfo(userInfo);
                PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(userInfo));
                EventBus.getDefault().post(new EventMessage("receive_service_user_info"));
                if (view != null) {
                    view.showUserInfo();
                }
            } else {
                if (view != null) {
                    view.showUserInfoEmpty();
                }
            }
        } else if (entity.getCode() == 402) {
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
        } else {
            if (view != null) {
                view.showUserInfoFailed();
            }
        }
    }

    /**
     * A transport error shows the empty glucose state.
     */
    private void onGlucoseFetchError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showGlucoseEmpty();
        }
    }

    /**
     * Converts each server QR record into a QRCodeData owned by the current uid, copying the text,
     * checksum, size, type, remark and image buffer, and saves them all. An unsuccessful reply
     * changes nothing.
     */
    private void onRecordsLoadedEntity(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            List<MyQRCodeResp> respList = (List<MyQRCodeResp>) entity.getData();
            List<QRCodeData> qrCodeDataList = new ArrayList<>();
            for (MyQRCodeResp resp : respList) {
                QRCodeData qrCodeData = new QRCodeData();
                qrCodeData.setQrCodeText(resp.getQrCodeText());
                qrCodeData.setMid(AppSession.getInstance().getUid());
                qrCodeData.setChecksum(resp.getCheckSum());
                qrCodeData.setWidth(resp.getWidth());
                qrCodeData.setHeight(resp.getHeight());
                qrCodeData.setType(resp.getType());
                qrCodeData.setRemark(resp.getRemark());
                qrCodeData.setData(resp.getBuffer());
                qrCodeDataList.add(qrCodeData);
            }
            model.saveQrCodes(qrCodeDataList);
        }
    }

    /**
     * Empty error handler for the temperature upload.
     */
    private static void ignoreTemperatureUploadError(Throwable throwable) throws Exception {
    }

    /**
     * A transport error shows the failed user-info state.
     */
    private void onUserInfoError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showUserInfoFailed();
        }
    }

    /**
     * Builds the heart chart from the first row only.
     */
    private void onHeartLoaded(int memberId, List<HeartData> heartDataList) throws Exception {
        if (heartDataList != null && heartDataList.size() > 0) {
            if (view != null) {
                view.showHeartData(model.buildHeartChart(heartDataList.get(0), memberId));
            }
        } else {
            if (view != null) {
                view.showHeartEmpty();
            }
        }
    }

    /**
     * Empty error handler for the QR code download.
     */
    private static void ignoreMyQRCodeError(Throwable throwable) throws Exception {
    }

    /**
     * Shows the help config only for a successful, non-null reply.
     */
    private void onHelpConfigLoaded(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            if (view != null) {
                view.showHelpConfig((HelpConfig) entity.getData());
            }
        }
    }

    /**
     * A transport error shows the empty heart state.
     */
    private void onHeartLoadError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showHeartEmpty();
        }
    }

    /**
     * Merges the server's nightly sleep records. Each server record either updates the local row
     * with the same date or creates a new one; all summary fields are overwritten from the server,
     * the details are rebuilt from the server's JSON, and the row is appended to the returned
     * list. The newest update time becomes the sleep watermark.
     */
    private List mergeSleepData(BaseEntity entity, List<SleepData> sleepDataList) throws Exception {
        if (entity.isSuccess()) {
            List<ServerSleepBean> serverSleepBeanList = (List<ServerSleepBean>) entity.getData();
            if (serverSleepBeanList != null && serverSleepBeanList.size() > 0) {
                long serverLastTimeMillis = 0L;
                String dateTime = "";
                for (ServerSleepBean serverSleepBean : serverSleepBeanList) {
                    LogWriter.logTagged(TAG, "serverSleepBean = " + serverSleepBean.toString());
                    SleepData sleepData = null;
                    // Matching is by date only, not by member id as in the other merges.
                    for (SleepData item : sleepDataList) {
                        if (serverSleepBean.getDateTime().equals(item.getDateTimes())) {
                            sleepData = item;
                            break;
                        }
                    }
                    // A new row starts with an empty mac address.
                    if (sleepData == null) {
                        sleepData = new SleepData();
                        sleepData.setMacAddress("");
                    }
                    // Fields are overwritten even on a matched local row, so server values take
                    // priority over local ones.
                    sleepData.setMid(serverSleepBean.getUid());
                    String fallSleepTime = serverSleepBean.getFallSleepTime();
                    String awakeTime = serverSleepBean.getAwakeTime();
                    // times without seconds get ":00" appended
                    if (fallSleepTime != null && fallSleepTime.length() == 16) {
                        fallSleepTime = fallSleepTime + ":00";
                    }
                    if (awakeTime != null && awakeTime.length() == 16) {
                        awakeTime = awakeTime + ":00";
                    }
                    sleepData.setFallSleepTime(fallSleepTime);
                    sleepData.setAwakeTime(awakeTime);
                    sleepData.setLightSleepDuration(serverSleepBean.getLightDuration());
                    sleepData.setDeepSleepDuration(serverSleepBean.getDeepDuration());
                    sleepData.setAwakeDuration(serverSleepBean.getAwakeDuration());
                    sleepData.setAwakeCount(serverSleepBean.getAwakeCount());
                    sleepData.setDateTimes(serverSleepBean.getDateTime());
                    sleepData.setTimestamp(DateUtils.parseDateToSeconds(serverSleepBean.getDateTime()));
                    // Total sleep is light plus deep; awake time is not counted. Example: 240
                    // light and 90 deep give 330.
                    sleepData.setTotalSleepDuration(serverSleepBean.getLightDuration() + serverSleepBean.getDeepDuration());
                    sleepData.setSleepDetailTimestamp(DateUtils.parseDateToSeconds(serverSleepBean.getDateTime()));
                    sleepData.setUpload(true);
                    List<SleepDetailData> sleepDetailDatas = new ArrayList<>();
                    String details = serverSleepBean.getDetails();
                    if (!TextUtils.isEmpty(details)) {
                        // Details arrive as a JSON array string. A malformed string makes Gson
                        // throw, and the sync ends in logSleepUpdateError.
                        List<ServerSleepDetailBean> serverSleepDetailBeanList = new Gson().fromJson(details,
                                new TypeToken<List<ServerSleepDetailBean>>() {
                                }.getType());
                        if (serverSleepDetailBeanList != null && serverSleepDetailBeanList.size() > 0) {
                            for (ServerSleepDetailBean serverSleepDetailBean : serverSleepDetailBeanList) {
                                LogWriter.logTagged(TAG, "sleepDetailBean = " + serverSleepDetailBean.toString());
                                SleepDetailData sleepDetailData = new SleepDetailData();
                                sleepDetailData.setEndDateTimes(serverSleepDetailBean.getEndTime());
                                sleepDetailData.setBeginDateTimes(serverSleepDetailBean.getBeginTime());
                                sleepDetailData.setBeginTime(DateUtils.parseToSeconds(serverSleepDetailBean.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
                                sleepDetailData.setEndTime(DateUtils.parseToSeconds(serverSleepDetailBean.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
                                sleepDetailData.setSleepBeginMode(serverSleepDetailBean.getSleepMode());
                                sleepDetailData.setSleepDuration(serverSleepDetailBean.getSleepDuration());
                                // Every detail carries the night's date timestamp, which links it
                                // to its parent row.
                                sleepDetailData.setSleepDetailTimestamp(DateUtils.parseDateToSeconds(serverSleepBean.getDateTime()));
                                sleepDetailData.setUpload(true);
                                sleepDetailDatas.add(sleepDetailData);
                            }
                        }
                    }
                    sleepData.setSleepDetails(sleepDetailDatas);
                    LogWriter.logTagged(TAG, "needSaveSleepData = " + sleepData.toString());
                    sleepDataList.add(sleepData);
                    // Watermark update as in mergeHeartData. Every server record counts here
                    // because none are skipped.
                    long tmpServerLastTimeMillis = DateUtils.parseShanghaiMillis(serverSleepBean.getUpdateTime());
                    if (serverLastTimeMillis < tmpServerLastTimeMillis) {
                        dateTime = serverSleepBean.getUpdateTime();
                        serverLastTimeMillis = tmpServerLastTimeMillis;
                    }
                }
                if (!TextUtils.isEmpty(dateTime)) {
                    PrefsUtil.putPref(context, "sleep_updateTimes", dateTime);
                    PrefsUtil.putPref(context, "sleep_updateTimes2", serverLastTimeMillis);
                }
            }
        } else if (entity.getCode() == 402) {
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
        }
        return sleepDataList;
    }

    /**
     * Maps a failed login reply's code to a message. Codes 2 through 9 have their own texts, 24
     * shows the phone-not-registered text, and anything else shows the generic login failure. It
     * does nothing without a view.
     */
    private void showLoginFailure(BaseEntity entity) {
        if (view != null) {
            int code = entity.getCode();
            if (code != 24) {
                switch (code) {
                    case 2:
                        view.onLoginFail(context.getString(ResourceIds.string_incorrect_email_format));
                        break;
                    case 3:
                        view.onLoginFail(context.getString(ResourceIds.string_email_already_exists));
                        break;
                    case 4:
                        view.onLoginFail(context.getString(ResourceIds.string_email_does_not_exists));
                        break;
                    case 5:
                        view.onLoginFail(context.getString(ResourceIds.string_user_already_exists));
                        break;
                    case 6:
                        view.onLoginFail(context.getString(ResourceIds.string_user_does_not_exists));
                        break;
                    case 7:
                        view.onLoginFail(context.getString(ResourceIds.string_verification_code_time_out));
                        break;
                    case 8:
                        view.onLoginFail(context.getString(ResourceIds.string_verification_code_error));
                        break;
                    case 9:
                        view.onLoginFail(context.getString(ResourceIds.string_password_error));
                        break;
                    default:
                        view.onLoginFail(context.getString(ResourceIds.string_login_fail));
                        break;
                }
            } else {
                view.onLoginFail(context.getString(ResourceIds.app_phone_not_register));
            }
        }
    }

    /**
     * Empty error handler for the help config.
     */
    private static void ignoreHelpConfigError(Throwable throwable) throws Exception {
    }

    /**
     * Shows a summary of the first oxygen row, or the empty oxygen state.
     */
    private void onOxygenFetched(List<OxygenData> oxygenDatas) throws Exception {
        if (oxygenDatas != null && oxygenDatas.size() > 0) {
            if (view != null) {
                view.showOxygenData(model.buildOxygenSummary(oxygenDatas.get(0)));
            }
        } else {
            if (view != null) {
                view.showOxygenEmpty();
            }
        }
    }

    /**
     * doOnNext step of the sleep sync that saves the merged list.
     */
    private void saveSleepData(List sleepDataList) throws Exception {
        model.saveSleepList(sleepDataList);
    }

    /**
     * Shows the history on success, otherwise the failure callback.
     */
    private void onMenstrualHistoryLoaded(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            MensturalHistory2 history = (MensturalHistory2) entity.getData();
            view.showMenstrualHistory(history);
        } else {
            view.onMenstrualHistoryFailed();
        }
    }

    private void onOxygenFetchError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showOxygenEmpty();
        }
    }

    /**
     * Posts the last sleep row as the response event, and nothing for an empty list.
     */
    private static void postSleepDataEvent(List sleepDataList) throws Exception {
        if (sleepDataList != null && sleepDataList.size() > 0) {
            SleepData sleepData = (SleepData) sleepDataList.get(sleepDataList.size() - 1);
            EventBus.getDefault().post(new EventMessage("receive_response_sleep_data", sleepData));
        }
    }

    /**
     * A transport error reports the history load as failed.
     */
    private void onMenstrualHistoryError(Throwable throwable) throws Exception {
        view.onMenstrualHistoryFailed();
    }

    /**
     * Shows a summary of the first sleep row, or the empty sleep state.
     */
    private void onSleepSummaryLoaded(List<SleepData> sleepDataList) throws Exception {
        new StringBuilder().append("sleep\u6570\u636e:").append(sleepDataList);
        if (sleepDataList != null && sleepDataList.size() > 0) {
            if (view != null) {
                view.showSleepData(model.buildSleepSummary(sleepDataList.get(0)));
            }
        } else {
            if (view != null) {
                view.showSleepEmpty();
            }
        }
    }

    /**
     * Logs a sleep sync failure from the request, the merge or the save.
     */
    private void logSleepUpdateError(Throwable throwable) throws Exception {
        LogWriter.logTagged(getClass().getSimpleName(), "updateSleepData error = " + throwable.getMessage());
    }

    /**
     * Shows the last report, or the empty ECG state.
     */
    private void onEcgReportLoaded(List<EcgReportData> ecgReportDatas) throws Exception {
        if (ecgReportDatas != null && ecgReportDatas.size() > 0) {
            if (view != null) {
                view.showEcgReport(ecgReportDatas.get(ecgReportDatas.size() - 1));
            }
        } else {
            if (view != null) {
                view.showEcgReportEmpty();
            }
        }
    }

    /**
     * A transport error shows the empty sleep state.
     */
    private void onSleepSummaryError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showSleepEmpty();
        }
    }

    /**
     * Merges server sport sessions and returns only the sessions it touched, not the whole local
     * list, so saveSportData writes just those. A session matches a local one by date-time and
     * sport type, and all fields are overwritten from the server.
     */
    private List mergeSportData(BaseEntity entity, List<SportDetailData> sportDetailDataList) throws Exception {
        List<SportDetailData> needSaveSportDataList = new ArrayList<>();
        if (entity.isSuccess()) {
            List<ServerSportBean> serverSportBeanList = (List<ServerSportBean>) entity.getData();
            if (serverSportBeanList != null && serverSportBeanList.size() > 0) {
                long serverLastTimeMillis = 0L;
                String dateTime = "";
                for (ServerSportBean serverSportBean : serverSportBeanList) {
                    LogWriter.logTagged(getClass().getSimpleName(), " serverSportBean = " + serverSportBean.toString());
                    // Sessions without a date-time are skipped and do not move the watermark.
                    if (TextUtils.isEmpty(serverSportBean.getDateTime())) {
                        continue;
                    }
                    SportDetailData sportDetailData = null;
                    for (SportDetailData item : sportDetailDataList) {
                        if (item.getDateTimes().equals(serverSportBean.getDateTime())
                                && serverSportBean.getType() == item.getSportType()) {
                            sportDetailData = item;
                            break;
                        }
                    }
                    // New sessions start with an empty mac and empty altitude details.
                    if (sportDetailData == null) {
                        sportDetailData = new SportDetailData();
                        sportDetailData.setMac("");
                        sportDetailData.setAltitudeDetails("");
                    }
                    sportDetailData.setMid(serverSportBean.getUid());
                    sportDetailData.setSportType(serverSportBean.getType());
                    sportDetailData.setStepNumber(serverSportBean.getStep());
                    sportDetailData.setCalorie(serverSportBean.getCalories());
                    sportDetailData.setDistance(serverSportBean.getDistance());
                    sportDetailData.setPace(serverSportBean.getPace());
                    sportDetailData.setDuration(serverSportBean.getDuration());
                    sportDetailData.setSpeed(serverSportBean.getSpeed());
                    sportDetailData.setCadence(serverSportBean.getCadence());
                    sportDetailData.setStride(serverSportBean.getStride());
                    sportDetailData.setHeart(serverSportBean.getHeartRate());
                    sportDetailData.setAltitude(serverSportBean.getAltitude());
                    sportDetailData.setMaxStride(serverSportBean.getMaxStride());
                    sportDetailData.setMinStride(serverSportBean.getMinStride());
                    sportDetailData.setSpeedDetails(serverSportBean.getSpeedArr());
                    sportDetailData.setPaceDetails(serverSportBean.getPaceArr());
                    sportDetailData.setCalorieDetails(serverSportBean.getCalorieArr());
                    sportDetailData.setHeartDetails(serverSportBean.getHeartRateArr());
                    sportDetailData.setStepFrequencyDetails(serverSportBean.getCadenceArr());
                    sportDetailData.setStrideDetails(serverSportBean.getStrideArr());
                    sportDetailData.setSportTrajectoryDetails(serverSportBean.getCoordinateArr());
                    sportDetailData.setUpload(true);
                    // sportTimes is parsed from the full date-time, unlike the day-level
                    // timestamps of the other merges.
                    sportDetailData.setSportTimes(DateUtils.parseDateTimeToSeconds(serverSportBean.getDateTime()));
                    sportDetailData.setDateTimes(serverSportBean.getDateTime());
                    // Missing altitude or trajectory-chart values become empty strings.
                    sportDetailData.setAltitudeDetails(TextUtils.isEmpty(serverSportBean.getAltitudeArr()) ? "" : serverSportBean.getAltitudeArr());
                    sportDetailData.setDeviceType(serverSportBean.getDeviceType());
                    sportDetailData.setSportIconUrl(TextUtils.isEmpty(serverSportBean.getTrajectoryChartUrl()) ? ""
                            : serverSportBean.getTrajectoryChartUrl());
                    needSaveSportDataList.add(sportDetailData);
                    LogWriter.logTagged(getClass().getSimpleName(),
                            "time = " + serverSportBean.getDateTime() + " ; distance = " + serverSportBean.getDistance());
                    // Watermark tracking as in mergeHeartData, using the sport keys.
                    long tmpServerLastTimeMillis = DateUtils.parseShanghaiMillis(serverSportBean.getUpdateTime());
                    if (serverLastTimeMillis < tmpServerLastTimeMillis) {
                        dateTime = serverSportBean.getUpdateTime();
                        serverLastTimeMillis = tmpServerLastTimeMillis;
                    }
                }
                if (!TextUtils.isEmpty(dateTime)) {
                    PrefsUtil.putPref(context, "sport_updateTimes", dateTime);
                    PrefsUtil.putPref(context, "sport_updateTimes2", serverLastTimeMillis);
                }
            }
        } else if (entity.getCode() == 402) {
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
        }
        return needSaveSportDataList;
    }

    /**
     * A transport error shows the empty ECG state.
     */
    private void onEcgError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showEcgReportEmpty();
        }
    }

    /**
     * Shows the first sport session, or the empty sport state.
     */
    private void onLatestSportLoaded(List<SportDetailData> sportDetailDatas) throws Exception {
        if (sportDetailDatas != null && sportDetailDatas.size() > 0) {
            if (view != null) {
                view.showSportDetail(sportDetailDatas.get(0));
            }
        } else {
            if (view != null) {
                view.showSportEmpty();
            }
        }
    }

    /**
     * doOnNext step of the sport sync. It saves only the sessions mergeSportData touched.
     */
    private void saveSportData(List sportDetailDataList) throws Exception {
        model.saveSportList(sportDetailDataList);
    }

    private void onQRCodeChecked(QRCodeResp scanResult) throws Exception {
        if (view != null) {
            if (!scanResult.isValid()) {
                view.showQrCode(scanResult);
            } else {
                view.onQRCodeParseFailed();
            }
        }
    }

    /**
     * A transport error shows the empty sport state.
     */
    private void onSportErrorEntry(Throwable throwable) throws Exception {
        if (view != null) {
            view.showSportEmpty();
        }
    }

    /**
     * Posts a data-less update event. The list itself is not used.
     */
    private static void postSportUpdateEvent(List sportDetailDataList) throws Exception {
        EventBus.getDefault().post(new EventMessage("update_sport_data"));
    }

    /**
     * A parse error reports failure to the view, and the message is logged either way.
     */
    private void onQRCodeScanError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onQRCodeParseFailed();
        }
        LogWriter.logTagged(getClass().getSimpleName(), "handleQRCode error = " + throwable.getMessage());
    }

    /**
     * Builds the temperature chart from the first row only.
     */
    private void onTemperatureLoaded(List<TemperatureData> temperatureDatas) throws Exception {
        if (temperatureDatas != null && temperatureDatas.size() > 0) {
            if (view != null) {
                view.showTemperatures(model.buildTemperatureChart(temperatureDatas.get(0), 20));
            }
        } else {
            if (view != null) {
                view.showTemperatureEmpty();
            }
        }
    }

    /**
     * Logs a sport sync failure from the request, the merge or the save.
     */
    private void logSportUpdateError(Throwable throwable) throws Exception {
        LogWriter.logTagged(getClass().getSimpleName(), "updateSportData error = " + throwable.getMessage());
    }

    /**
     * Anonymous login result. On success the returned user is stored in AppSession and as JSON
     * under USER_INFO_KEY, the view is told, and login_success is posted. On failure the mapped
     * message is shown and the previously saved user is restored.
     */
    private void onAnonymousLoginResult(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            ServerUserInfo serverUserInfo = (ServerUserInfo) entity.getData();
            LogWriter.logTagged(getClass().getSimpleName(), "anonymously server user data = " + serverUserInfo.toString());
            AppSession.getInstance().setUserInfo(serverUserInfo);
            PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(serverUserInfo));
            if (view != null) {
                view.onLoginSuccess();
            }
            EventBus.getDefault().post(new EventMessage("login_success"));
        } else {
            showLoginFailure(entity);
            restoreSavedUserInfo();
        }
    }

    /**
     * A transport error shows the empty temperature state.
     */
    private void onTemperatureError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showTemperatureEmpty();
        }
    }

    /**
     * doOnNext step of the step sync. It saves only the touched days.
     */
    private void saveStepData(List stepDataList) throws Exception {
        model.saveStepList(stepDataList);
    }

    /**
     * Transport error of the anonymous login, handled like every other login error.
     */
    private void onAnonymousLoginError(Throwable throwable) throws Exception {
        onLoginFailed();
    }

    /**
     * Shows the sport records, or the empty sport state.
     */
    private void onSportRecordsLoaded(List sportRecords) throws Exception {
        if (sportRecords != null && sportRecords.size() > 0) {
            if (view != null) {
                view.showSportDetailList(sportRecords);
            }
        } else {
            if (view != null) {
                view.showSportEmpty();
            }
        }
    }

    /**
     * Scans the merged step rows for the date that DateUtils.formatAsDate gives for now, and posts
     * only the first match. No event is posted when today is absent.
     */
    private static void postTodayStepEvent(List stepDataList) throws Exception {
        if (stepDataList != null && stepDataList.size() > 0) {
            String today = DateUtils.formatAsDate(new Date());
            for (Object item : stepDataList) {
                StepData stepData = (StepData) item;
                if (stepData.getDateTimes().equals(today)) {
                    LogWriter.logTagged(TAG, "today stepData  = " + stepData.toString());
                    EventBus.getDefault().post(new EventMessage("receive_response_step_data", stepData));
                    return;
                }
            }
        }
    }

    /**
     * Email login result. The email and password given are written onto the returned user before
     * it is stored, so the persisted JSON carries them.
     */
    private void onLoginResp(String email, String password, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            ServerUserInfo serverUserInfo = (ServerUserInfo) entity.getData();
            serverUserInfo.setEmail(email);
            serverUserInfo.setPassword(password);
            LogWriter.logTagged(getClass().getSimpleName(), "email server user data = " + serverUserInfo.toString());
            AppSession.getInstance().setUserInfo(serverUserInfo);
            PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(serverUserInfo));
            if (view != null) {
                view.onLoginSuccess();
            }
            EventBus.getDefault().post(new EventMessage("login_success"));
        } else {
            showLoginFailure(entity);
            restoreSavedUserInfo();
        }
    }

    /**
     * A transport error shows the empty sport state.
     */
    private void onSportError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showSportEmpty();
        }
    }

    /**
     * Logs a step sync failure from the request, the merge or the save.
     */
    private static void logStepUpdateError(Throwable throwable) throws Exception {
        LogWriter.logTagged(TAG, "updateStepData error = " + throwable.getMessage());
    }

    private void onLoginError(Throwable throwable) throws Exception {
        onLoginFailed();
    }

    /**
     * Shows a summary of the first step row, or the empty step state.
     */
    private void onStepDataLoaded(List<StepData> stepDatas) throws Exception {
        if (stepDatas != null && stepDatas.size() > 0) {
            if (view != null) {
                view.showStepData(model.buildStepSummary(stepDatas.get(0)));
            }
        } else {
            if (view != null) {
                view.showStepEmpty();
            }
        }
    }

    /**
     * Merges the server's daily step records into local rows and returns only the days it touched.
     * On a matched day, only the server hourly details missing locally are added, and their steps,
     * distance and calories are added on top of the local totals. Unmatched days are built
     * entirely from the server. The newest update time becomes the step watermark.
     */
    private List mergeStepData(BaseEntity entity, List<StepData> stepDataList) throws Exception {
        LogWriter.logTagged(TAG, "listBaseEntity" + entity.toString());
        // Only touched days go in the result, so saveStepData does not rewrite untouched local
        // days.
        List<StepData> needSaveStepDataList = new ArrayList<>();
        if (entity.isSuccess()) {
            LogWriter.logTagged(TAG, "getStepData Success ");
            List<ServerStepBean> serverStepBeanList = (List<ServerStepBean>) entity.getData();
            if (serverStepBeanList != null && serverStepBeanList.size() > 0) {
                LogWriter.logTagged(TAG, "data size = " + serverStepBeanList.size());
                long serverLastTimeMillis = 0L;
                String dateTime = "";
                for (ServerStepBean serverStepBean : serverStepBeanList) {
                    LogWriter.logTagged(TAG, "serverStepBean = " + serverStepBean.toString());
                    boolean isFound = false;
                    for (StepData stepData : stepDataList) {
                        // A day matches only when both the date and the member id agree.
                        if (!serverStepBean.getDateTime().equals(stepData.getDateTimes())
                                || serverStepBean.getUid() != stepData.getMid()) {
                            continue;
                        }
                        isFound = true;
                        stepData.setDateTimes(serverStepBean.getDateTime());
                        int totalStep = stepData.getTotalStep();
                        // The local total distance is multiplied by 1000 to match the server's
                        // detail distance and divided back after the additions. Example: a local
                        // 1.5 plus a new server detail of 250 gives 1500 + 250 = 1750, stored as
                        // 1.75.
                        double totalDistance = stepData.getTotalDistance() * 1000.0;
                        double totalCalorie = stepData.getTotalCalorie();
                        List<StepDetailData> stepDetailDataList = stepData.getStepDetails();
                        String details = serverStepBean.getDetails();
                        if (!TextUtils.isEmpty(details)) {
                            List<ServerStepDetailBean> serverStepDetailBeanList = new Gson().fromJson(details,
                                    new TypeToken<List<ServerStepDetailBean>>() {
                                    }.getType());
                            if (serverStepDetailBeanList != null && serverStepDetailBeanList.size() > 0) {
                                for (ServerStepDetailBean serverStepDetailBean : serverStepDetailBeanList) {
                                    // On matched days, details with zero or negative steps are
                                    // ignored.
                                    if (serverStepDetailBean.getStep() <= 0) {
                                        continue;
                                    }
                                    String stepDetailDateTime = serverStepDetailBean.getDateTime();
                                    // A server detail without a time is treated as midnight of
                                    // that day.
                                    if (TextUtils.isEmpty(stepDetailDateTime)) {
                                        stepDetailDateTime = serverStepBean.getDateTime() + " 00:00:00";
                                    }
                                    boolean isStepDetailFound = false;
                                    for (StepDetailData stepDetailData : stepDetailDataList) {
                                        new StringBuilder().append("stepDetailData1 = ")
                                                .append(stepDetailData.toString());
                                        String localStepDetailDateTime = stepDetailData.getDateTimes();
                                        // A local detail without a date-time string is compared
                                        // using its detail timestamp formatted as a date-time.
                                        if (TextUtils.isEmpty(localStepDetailDateTime)) {
                                            localStepDetailDateTime = DateUtils.formatSecondsAsDateTime("" + stepDetailData.getStepDetailTimestamp());
                                        }
                                        // A local detail with no real steps never matches, so a
                                        // server detail at the same time is added as new.
                                        if (!localStepDetailDateTime.equals(stepDetailDateTime) || stepDetailData.getRealStep() <= 0) {
                                            continue;
                                        }
                                        // Equal step counts flag the local detail uploaded.
                                        // Different counts keep the local detail and skip the
                                        // server one without touching the totals.
                                        if (stepDetailData.getRealStep() == serverStepDetailBean.getStep()) {
                                            stepDetailData.setUpload(true);
                                        }
                                        isStepDetailFound = true;
                                        break;
                                    }
                                    if (!isStepDetailFound) {
                                        StepDetailData stepDetailData = new StepDetailData();
                                        stepDetailData.setUpload(true);
                                        stepDetailData.setTimestamp(DateUtils.parseDateTimeToSeconds(stepDetailDateTime));
                                        // The hour is the HH part of the detail time; for example,
                                        // 14:05:00 gives hour 14.
                                        stepDetailData.setHour(Integer.parseInt(DateUtils.formatEpochSeconds(DateUtils.parseDateTimeToSeconds(stepDetailDateTime), "HH")));
                                        stepDetailData.setDateTimes(stepDetailDateTime);
                                        stepDetailData.setRealStep(serverStepDetailBean.getStep());
                                        stepDetailData.setRealCalorie(serverStepDetailBean.getCalories());
                                        // The server detail distance is divided by 1000 for the
                                        // stored detail, matching the scale of the totals.
                                        stepDetailData.setRealDistance(serverStepDetailBean.getDistance() / 1000.0);
                                        stepDetailData.setStepDetailTimestamp(DateUtils.parseDateToSeconds(serverStepDetailBean.getDateTime()));
                                        stepDetailDataList.add(stepDetailData);
                                        // Only newly added details change the totals, so a detail
                                        // already held locally is not counted twice.
                                        totalStep += serverStepDetailBean.getStep();
                                        totalDistance += serverStepDetailBean.getDistance();
                                        totalCalorie += serverStepDetailBean.getCalories();
                                    }
                                }
                            }
                        }
                        // The recomputed totals are written back, and the day is flagged uploaded.
                        stepData.setTotalStep(totalStep);
                        stepData.setTotalCalorie(totalCalorie);
                        stepData.setTotalDistance(totalDistance / 1000.0);
                        stepData.setUpload(true);
                        stepData.setStepDetails(stepDetailDataList);
                        LogWriter.logTagged(TAG, "stepData = " + stepData.toString());
                        needSaveStepDataList.add(stepData);
                        break;
                    }
                    // New day: the totals come straight from the server summary, with distance
                    // divided by 1000, and the device type is set to 0.
                    if (!isFound) {
                        StepData stepData = new StepData();
                        stepData.setMid(serverStepBean.getUid());
                        stepData.setMacAddress("");
                        stepData.setTotalStep(serverStepBean.getStep());
                        stepData.setTotalCalorie(serverStepBean.getCalories());
                        stepData.setTotalDistance(serverStepBean.getDistance() / 1000.0);
                        stepData.setDateTimes(serverStepBean.getDateTime());
                        stepData.setTimestamp(DateUtils.parseDateToSeconds(serverStepBean.getDateTime()));
                        stepData.setStepDetailTimestamp(DateUtils.parseDateToSeconds(serverStepBean.getDateTime()));
                        stepData.setDeviceType(0);
                        stepData.setUpload(true);

                        // Unlike the matched path, details with zero steps are kept here.
                        List<StepDetailData> stepDetailDataList = new ArrayList<>(1);
                        String details = serverStepBean.getDetails();
                        if (!TextUtils.isEmpty(details)) {
                            List<ServerStepDetailBean> serverStepDetailBeanList = new Gson().fromJson(details,
                                    new TypeToken<List<ServerStepDetailBean>>() {
                                    }.getType());
                            if (serverStepDetailBeanList != null && serverStepDetailBeanList.size() > 0) {
                                for (ServerStepDetailBean serverStepDetailBean : serverStepDetailBeanList) {
                                    StepDetailData stepDetailData = new StepDetailData();
                                    stepDetailData.setUpload(true);
                                    // A missing detail time becomes midnight of the day, with hour
                                    // 0.
                                    if (TextUtils.isEmpty(serverStepDetailBean.getDateTime())) {
                                        stepDetailData.setTimestamp(DateUtils.parseDateTimeToSeconds(serverStepBean.getDateTime() + " 00:00:00"));
                                        stepDetailData.setHour(0);
                                        stepDetailData.setDateTimes(serverStepBean.getDateTime() + " 00:00:00");
                                    } else {
                                        stepDetailData.setTimestamp(DateUtils.parseDateTimeToSeconds(serverStepDetailBean.getDateTime()));
                                        stepDetailData.setHour(Integer.parseInt(DateUtils.formatEpochSeconds(DateUtils.parseDateTimeToSeconds(serverStepDetailBean.getDateTime()), "HH")));
                                        stepDetailData.setDateTimes(serverStepDetailBean.getDateTime());
                                    }
                                    stepDetailData.setRealStep(serverStepDetailBean.getStep());
                                    stepDetailData.setRealCalorie(serverStepDetailBean.getCalories());
                                    stepDetailData.setRealDistance(serverStepDetailBean.getDistance() / 1000.0);
                                    stepDetailData.setStepDetailTimestamp(DateUtils.parseDateToSeconds(serverStepBean.getDateTime()));
                                    stepDetailDataList.add(stepDetailData);
                                }
                            }
                        }
                        stepData.setStepDetails(stepDetailDataList);
                        LogWriter.logTagged(TAG, "stepData2 = " + stepData.toString());
                        needSaveStepDataList.add(stepData);
                    }
                    // Watermark tracking as in mergeHeartData, using the step keys. Every server
                    // day counts, because none are skipped.
                    long tmpServerLastTimeMillis = DateUtils.parseShanghaiMillis(serverStepBean.getUpdateTime());
                    if (serverLastTimeMillis < tmpServerLastTimeMillis) {
                        dateTime = serverStepBean.getUpdateTime();
                        serverLastTimeMillis = tmpServerLastTimeMillis;
                    }
                }
                if (!TextUtils.isEmpty(dateTime)) {
                    PrefsUtil.putPref(context, "step_updateTimes", dateTime);
                    PrefsUtil.putPref(context, "step_updateTimes2", serverLastTimeMillis);
                }
                LogWriter.logTagged(TAG, "needSaveStepDataList = " + needSaveStepDataList.size());
            }
        } else {
            LogWriter.logTagged(TAG, "getStepData fail ");
            if (entity.getCode() == 402) {
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
            }
        }
        return needSaveStepDataList;
    }

    /**
     * Email-code login result. The email is written onto the returned user before storing, and a
     * failure restores the saved user.
     */
    private void onEmailBindResult(final String email, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            ServerUserInfo serverUserInfo = (ServerUserInfo) entity.getData();
            serverUserInfo.setEmail(email);
            LogWriter.logTagged(getClass().getSimpleName(), "email server user data = " + serverUserInfo.toString());
            AppSession.getInstance().setUserInfo(serverUserInfo);
            PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(serverUserInfo));
            if (view != null) {
                view.onLoginSuccess();
            }
            EventBus.getDefault().post(new EventMessage("login_success"));
        } else {
            showLoginFailure(entity);
            restoreSavedUserInfo();
        }
    }

    /**
     * A transport error shows the empty step state.
     */
    private void onStepError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showStepEmpty();
        }
    }

    /**
     * Orders temperature details by timestamp descending, the reverse of the other detail
     * comparators, because the operands are swapped.
     */
    private static int compareTemperatureDetailTime(TemperatureDetailData temperatureDetailData, TemperatureDetailData t1) {
        return (int) (t1.getTimestamp() - temperatureDetailData.getTimestamp());
    }

    /**
     * Transport error of the email-code login.
     */
    private void onPhoneLoginError(Throwable throwable) throws Exception {
        onLoginFailed();
    }

    /**
     * Hides loading after the reset code request finishes.
     */
    private void hideLoadingView() throws Exception {
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * Temperature version of the merge. Details are body-shell|time entries holding doubles,
     * aggregates are kept for both body and shell values, and the temperature_updateTimes keys
     * hold the watermark.
     */
    private List mergeTemperatureData(BaseEntity entity, List<TemperatureData> temperatureDataList) throws Exception {
        if (entity.isSuccess()) {
            List<ServerTempBean> serverTempBeanList = (List<ServerTempBean>) entity.getData();
            if (serverTempBeanList != null && serverTempBeanList.size() > 0) {
                long serverLastTimeMillis = 0L;
                String dateTime = "";
                for (ServerTempBean serverTempBean : serverTempBeanList) {
                    // Only the body summary values are checked here, so shell values may be zero.
                    if (serverTempBean.getAvg() <= 0.0 || serverTempBean.getMax() <= 0.0 || serverTempBean.getMin() <= 0.0) {
                        continue;
                    }
                    boolean isFound = false;
                    for (TemperatureData temperatureData : temperatureDataList) {
                        if (!serverTempBean.getDateTime().equals(temperatureData.getDateTimes())
                                || serverTempBean.getUid() != temperatureData.getMid()) {
                            continue;
                        }
                        isFound = true;
                        String details = serverTempBean.getDetails();
                        if (!TextUtils.isEmpty(details)) {
                            List<TemperatureDetailData> tempDetailDatas = temperatureData.getTempDetailData();
                            String[] detailsArray = details.split(",");
                            for (String detail : detailsArray) {
                                // entry format: "body-shell|dateTime"
                                String[] valArray = detail.split("\\|");
                                // Example: an entry 36.5-33.2 gives body 36.5 and shell 33.2.
                                String[] tempArray = valArray[0].split("-");
                                double bodyTemp = Double.parseDouble(tempArray[0]);
                                double shellTemp = Double.parseDouble(tempArray[1]);
                                String dateTime2 = valArray[1];
                                boolean isFound2 = false;
                                for (TemperatureDetailData detailData : tempDetailDatas) {
                                    if (!detailData.getDateTimes().equals(dateTime2)) {
                                        continue;
                                    }
                                    // Both temperatures must be exactly equal by Double.compare
                                    // for the local detail to be flagged uploaded.
                                    if (Double.compare(detailData.getBodyTemp(), bodyTemp) == 0
                                            && Double.compare(detailData.getShellTemp(), shellTemp) == 0) {
                                        detailData.setUpload(true);
                                    }
                                    isFound2 = true;
                                    break;
                                }
                                if (!isFound2) {
                                    TemperatureDetailData temperatureDetailData = new TemperatureDetailData();
                                    temperatureDetailData.setBodyTemp(bodyTemp);
                                    temperatureDetailData.setShellTemp(shellTemp);
                                    temperatureDetailData.setDateTimes(dateTime2);
                                    temperatureDetailData.setTimestamp(DateUtils.parseToSeconds(dateTime2, "yyyy-MM-dd HH:mm:ss"));
                                    temperatureDetailData.setDetailTimestamp(DateUtils.parseDateToSeconds(serverTempBean.getDateTime()));
                                    temperatureDetailData.setUpload(true);
                                    tempDetailDatas.add(temperatureDetailData);
                                }
                            }
                            // Sorted newest first via compareTemperatureDetailTime.
                            Collections.sort(tempDetailDatas, MainPresenter::compareTemperatureDetailTime);
                            double minBodyTemp = 0.0;
                            double maxBodyTemp = 0.0;
                            double maxShellTemp = 0.0;
                            double minShellTemp = 0.0;
                            double bodyTempSum = 0.0;
                            double shellTempSum = 0.0;
                            for (int i = 0; i < tempDetailDatas.size(); i++) {
                                TemperatureDetailData detailData = tempDetailDatas.get(i);
                                double bodyTemp = detailData.getBodyTemp();
                                double shellTemp = detailData.getShellTemp();
                                // The first element seeds both minima, while the maxima start at
                                // 0.0 and only rise.
                                if (i == 0) {
                                    minBodyTemp = bodyTemp;
                                    minShellTemp = shellTemp;
                                } else {
                                    if (Double.compare(minBodyTemp, bodyTemp) > 0) {
                                        minBodyTemp = bodyTemp;
                                    }
                                    if (Double.compare(minShellTemp, shellTemp) > 0) {
                                        minShellTemp = shellTemp;
                                    }
                                }
                                if (Double.compare(maxBodyTemp, bodyTemp) < 0) {
                                    maxBodyTemp = bodyTemp;
                                }
                                if (Double.compare(maxShellTemp, shellTemp) < 0) {
                                    maxShellTemp = shellTemp;
                                }
                                bodyTempSum += bodyTemp;
                                shellTempSum += shellTemp;
                            }
                            // Aggregates of 0.0 are not written, so earlier values stay.
                            if (minBodyTemp > 0.0) {
                                temperatureData.setMinTemp(minBodyTemp);
                            }
                            if (maxBodyTemp > 0.0) {
                                temperatureData.setMaxTemp(maxBodyTemp);
                            }
                            if (minShellTemp > 0.0) {
                                temperatureData.setMinShellTemp(minShellTemp);
                            }
                            if (maxShellTemp > 0.0) {
                                temperatureData.setMaxShellTemp(maxShellTemp);
                            }
                            // The averages are true doubles; for example, 36.4 and 36.8 give 36.6.
                            temperatureData.setAvgTemp(tempDetailDatas.size() > 0 ? bodyTempSum / tempDetailDatas.size() : 0.0);
                            temperatureData.setAvgShellTemp(tempDetailDatas.size() > 0 ? shellTempSum / tempDetailDatas.size() : 0.0);
                            temperatureData.setTempDetailData(tempDetailDatas);
                        }
                        break;
                    }
                    if (!isFound) {
                        TemperatureData temperatureData = new TemperatureData();
                        temperatureData.setMid(serverTempBean.getUid());
                        temperatureData.setMacAddress("");
                        temperatureData.setAvgTemp(serverTempBean.getAvg());
                        temperatureData.setMaxTemp(serverTempBean.getMax());
                        temperatureData.setMinTemp(serverTempBean.getMin());
                        // The current body and shell values of a new day are set from the server
                        // averages.
                        temperatureData.setBodyTemp(serverTempBean.getAvg());
                        temperatureData.setAvgShellTemp(serverTempBean.getAvgShellTemp());
                        temperatureData.setMaxShellTemp(serverTempBean.getMaxShellTemp());
                        temperatureData.setMinShellTemp(serverTempBean.getMinShellTemp());
                        temperatureData.setShellTemp(serverTempBean.getAvgShellTemp());
                        temperatureData.setDateTimes(serverTempBean.getDateTime());
                        temperatureData.setTimestamp(DateUtils.parseDateToSeconds(serverTempBean.getDateTime()));
                        temperatureData.setDetailTimestamp(DateUtils.parseDateToSeconds(serverTempBean.getDateTime()));
                        temperatureData.setUpload(true);
                        List<TemperatureDetailData> tempDetailDatas = new ArrayList<>();
                        String details = serverTempBean.getDetails();
                        if (!TextUtils.isEmpty(details)) {
                            String[] detailsArray = details.split(",");
                            for (String detail : detailsArray) {
                                String[] valArray = detail.split("\\|");
                                String[] tempArray = valArray[0].split("-");
                                double bodyTemp = Double.parseDouble(tempArray[0]);
                                double shellTemp = Double.parseDouble(tempArray[1]);
                                String dateTime2 = valArray[1];
                                TemperatureDetailData temperatureDetailData = new TemperatureDetailData();
                                temperatureDetailData.setBodyTemp(bodyTemp);
                                temperatureDetailData.setShellTemp(shellTemp);
                                temperatureDetailData.setDateTimes(dateTime2);
                                temperatureDetailData.setTimestamp(DateUtils.parseToSeconds(dateTime2, "yyyy-MM-dd HH:mm:ss"));
                                temperatureDetailData.setDetailTimestamp(DateUtils.parseDateToSeconds(serverTempBean.getDateTime()));
                                temperatureDetailData.setUpload(true);
                                tempDetailDatas.add(temperatureDetailData);
                            }
                        }
                        temperatureData.setTempDetailData(tempDetailDatas);
                        temperatureDataList.add(temperatureData);
                    }
                    // Watermark tracking as in mergeHeartData, using the temperature keys.
                    long tmpServerLastTimeMillis = DateUtils.parseShanghaiMillis(serverTempBean.getUpdateTime());
                    if (serverLastTimeMillis < tmpServerLastTimeMillis) {
                        dateTime = serverTempBean.getUpdateTime();
                        serverLastTimeMillis = tmpServerLastTimeMillis;
                    }
                }
                if (!TextUtils.isEmpty(dateTime)) {
                    PrefsUtil.putPref(context, "temperature_updateTimes", dateTime);
                    PrefsUtil.putPref(context, "temperature_updateTimes2", serverLastTimeMillis);
                }
            }
        } else if (entity.getCode() == 402) {
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
        }
        return temperatureDataList;
    }

    /**
     * Facebook login result. The user is stored in AppSession and persisted as JSON, and
     * login_success is posted; a failure restores the saved user.
     */
    private void onFacebookLoginResult(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            ServerUserInfo serverUserInfo = (ServerUserInfo) entity.getData();
            LogWriter.logTagged(getClass().getSimpleName(), "facebook server user data = " + serverUserInfo.toString());
            AppSession.getInstance().setUserInfo(serverUserInfo);
            PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(serverUserInfo));
            if (view != null) {
                view.onLoginSuccess();
            }
            EventBus.getDefault().post(new EventMessage("login_success"));
        } else {
            showLoginFailure(entity);
            restoreSavedUserInfo();
        }
    }

    /**
     * Reset-code send result. Success shows the sent message and calls onForgetCodeSent. Codes 2
     * through 4 get specific texts, and anything else the generic code failure.
     */
    private void onForgetCodeResult(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            if (view != null) {
                view.showErrorMessage(context.getString(ResourceIds.string_verification_code_is_send_to_email));
                view.onForgetCodeSent();
            }
        } else {
            if (view != null) {
                if (entity.getCode() == 2) {
                    view.showErrorMessage(context.getString(ResourceIds.string_incorrect_email_format));
                } else if (entity.getCode() == 3) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_already_exists));
                } else if (entity.getCode() == 4) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_does_not_exists));
                } else {
                    view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
                }
            }
        }
    }

    /**
     * doOnNext step of the temperature sync that saves the merged list.
     */
    private void saveTemperatureDetails(List temperatureDataList) throws Exception {
        model.saveTemperatureList(temperatureDataList);
    }

    /**
     * Transport error of the Facebook login.
     */
    private void onFacebookLoginError(Throwable throwable) throws Exception {
        onLoginFailed();
    }

    /**
     * A transport error shows the generic code failure and logs the message.
     */
    private void onForgetCodeError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
        }
        LogWriter.logTagged(getClass().getSimpleName(), "sendForgetEmailVerifyCode = " + throwable.getMessage());
    }

    /**
     * Posts the last temperature row as the response event, and nothing for an empty list.
     */
    private static void postTemperatureEvent(List temperatureDataList) throws Exception {
        if (temperatureDataList != null && temperatureDataList.size() > 0) {
            TemperatureData temperatureData = (TemperatureData) temperatureDataList.get(temperatureDataList.size() - 1);
            EventBus.getDefault().post(new EventMessage("receive_response_temp_data", temperatureData));
        }
    }

    /**
     * Google token login result. One editor writes both the user JSON and the user's Google id,
     * applied together.
     */
    private void onGoogleLoginResult(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            ServerUserInfo userInfo = (ServerUserInfo) entity.getData();
            LogWriter.logTagged(getClass().getSimpleName(), "google server user data = " + userInfo.toString());
            AppSession.getInstance().setUserInfo(userInfo);
            PrefsUtil.getEditor(context)
                    .putString(PrefsUtil.USER_INFO_KEY, new Gson().toJson(userInfo))
                    .putString("google_id", userInfo.getGoogleId())
                    .apply();
            if (view != null) {
                view.onLoginSuccess();
            }
            EventBus.getDefault().post(new EventMessage("login_success"));
        } else {
            showLoginFailure(entity);
            restoreSavedUserInfo();
        }
    }

    /**
     * Hides loading after the register code request finishes.
     */
    private void hideLoadingDialog() throws Exception {
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * Logs a temperature sync failure from the request, the merge or the save.
     */
    private void logTemperatureUpdateError(Throwable throwable) throws Exception {
        LogWriter.logTagged(getClass().getSimpleName(), "updateTemperatureData error = " + throwable.getMessage());
    }

    /**
     * Transport error of the Google token login.
     */
    private void onGoogleLoginError(Throwable throwable) throws Exception {
        onLoginFailed();
    }

    /**
     * Register-code send result. Success shows the sent message and calls onRegisterCodeSent, and
     * codes 2 through 4 get specific texts.
     */
    private void onRegisterEmailCodeResult(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            if (view != null) {
                view.showErrorMessage(context.getString(ResourceIds.string_verification_code_is_send_to_email));
                view.onRegisterCodeSent();
            }
        } else {
            if (view != null) {
                if (entity.getCode() == 2) {
                    view.showErrorMessage(context.getString(ResourceIds.string_incorrect_email_format));
                } else if (entity.getCode() == 3) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_already_exists));
                } else if (entity.getCode() == 4) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_does_not_exists));
                } else {
                    view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
                }
            }
        }
    }

    /**
     * Profile save result. Success marks the user as having finished base setting, persists it,
     * posts receive_change_user_info and tells the view. A failed reply only tells the view.
     */
    private void onUserInfoUpdated(ServerUserInfo serverUserInfo, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            serverUserInfo.setFinishBaseSetting(true);
            PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(serverUserInfo));
            EventBus.getDefault().post(new EventMessage("receive_change_user_info"));
            if (view != null) {
                view.onUserInfoSaved();
            }
        } else {
            if (view != null) {
                view.onUserInfoSaveFailed();
            }
        }
    }

    /**
     * Google account login result. It persists the googleId passed by the caller rather than one
     * taken from the reply.
     */
    private void onGoogleBindResult(String googleId, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            ServerUserInfo userInfo = (ServerUserInfo) entity.getData();
            LogWriter.logTagged(getClass().getSimpleName(), "google server user data = " + userInfo.toString());
            AppSession.getInstance().setUserInfo(userInfo);
            PrefsUtil.getEditor(context)
                    .putString(PrefsUtil.USER_INFO_KEY, new Gson().toJson(userInfo))
                    .putString("google_id", googleId)
                    .apply();
            if (view != null) {
                view.onLoginSuccess();
            }
            EventBus.getDefault().post(new EventMessage("login_success"));
        } else {
            showLoginFailure(entity);
            restoreSavedUserInfo();
        }
    }

    /**
     * A transport error shows the generic code failure and logs the message.
     */
    private void onRegisterCodeError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
        }
        LogWriter.logTagged(getClass().getSimpleName(), "sendRegisterEmailVerifyCode = " + throwable.getMessage());
    }

    /**
     * A transport error reports the profile save as failed.
     */
    private void onChangeUserInfoError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onUserInfoSaveFailed();
        }
    }

    /**
     * Transport error of the Google account login.
     */
    private void onEmailLoginError(Throwable throwable) throws Exception {
        onLoginFailed();
    }

    /**
     * Hides loading after the phone code request finishes.
     */
    private void hideLoadingView4() throws Exception {
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * Blood counterpart of uploadSleepDetails.
     */
    private Publisher<BaseEntity> uploadBloodDetails(List<BloodData> bloodDataList, List<BloodData> pendingList) throws Exception {
        String token = AppSession.getInstance().getToken();
        if (pendingList != null && pendingList.size() > 0 && !TextUtils.isEmpty(token)) {
            bloodDataList.addAll(pendingList);
            return model.uploadBloodData(token, pendingList);
        }
        return Flowable.just(new BaseEntity());
    }

    /**
     * Phone password login result. The phone and password are written onto the returned user
     * before it is stored.
     */
    private void onPhoneLoginResult(String phone, String password, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            ServerUserInfo serverUserInfo = (ServerUserInfo) entity.getData();
            serverUserInfo.setPhone(phone);
            serverUserInfo.setPassword(password);
            LogWriter.logTagged(getClass().getSimpleName(), "email server user data = " + serverUserInfo.toString());
            AppSession.getInstance().setUserInfo(serverUserInfo);
            PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(serverUserInfo));
            if (view != null) {
                view.onLoginSuccess();
            }
            EventBus.getDefault().post(new EventMessage("login_success"));
        } else {
            showLoginFailure(entity);
            restoreSavedUserInfo();
        }
    }

    /**
     * Phone code send result. Codes 22 and 1003 show the phone-already-registered text, like code
     * 5; 24 shows phone-not-registered; any other code gets the generic code failure.
     */
    private void onPhoneCodeResult(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            if (view != null) {
                view.showErrorMessage(context.getString(ResourceIds.app_phone_ver_code));
                view.onRegisterCodeSent();
            }
        } else {
            if (view != null) {
                if (entity.getCode() == 2) {
                    view.showErrorMessage(context.getString(ResourceIds.string_incorrect_email_format));
                } else if (entity.getCode() == 3) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_already_exists));
                } else if (entity.getCode() == 4) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_does_not_exists));
                } else if (entity.getCode() == 5) {
                    view.showErrorMessage(context.getString(ResourceIds.app_phone_has_register));
                } else if (entity.getCode() == 6) {
                    view.showErrorMessage(context.getString(ResourceIds.string_user_does_not_exists));
                } else if (entity.getCode() != 22 && entity.getCode() != 1003) {
                    if (entity.getCode() == 24) {
                        view.showErrorMessage(context.getString(ResourceIds.app_phone_not_register));
                    } else {
                        view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
                    }
                } else {
                    view.showErrorMessage(context.getString(ResourceIds.app_phone_has_register));
                }
            }
        }
    }

    /**
     * Flags and saves the blood rows that were sent once the server accepts.
     */
    private void onBloodUploaded(List<BloodData> bloodDataList, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            for (BloodData blood : bloodDataList) {
                blood.setUpload(true);
            }
            model.saveBloodList(bloodDataList);
        }
    }

    /**
     * Runs inside bindDeviceInternal's doOnNext when the bind reply succeeds with data. It stores
     * the adapter number as the firmware code, saves the adapter, attaches the device record to
     * the session user and persists the user JSON.
     */
    private void saveDeviceInfo(ServerUserInfo serverUserInfo, int deviceType, int number,
                                String deviceName, String mac, String sessionKey, BaseEntity entity) throws Exception {
        if (entity.isSuccess() && entity.getData() != null) {
            DeviceAdapterData deviceAdapterData = (DeviceAdapterData) entity.getData();
            // Stored as a string in the FIRMWARE_INFO file, the same file requestFirmwareUpdate
            // reads its cache from.
            PrefsUtil.putPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "" + deviceAdapterData.getNumber());
            model.saveDeviceAdapter(deviceAdapterData);
            int uid = serverUserInfo.getUid();
            serverUserInfo.setDevice(new ServerUserInfo.ServerUserDevice(uid, deviceType, number, deviceName, mac, sessionKey));
            PrefsUtil.getEditor(context).putString(PrefsUtil.USER_INFO_KEY, new Gson().toJson(serverUserInfo)).apply();
        }
    }

    /**
     * Transport error of the phone password login.
     */
    private void onPhonePasswordLoginError(Throwable throwable) throws Exception {
        onLoginFailed();
    }

    /**
     * A transport error shows the generic code failure and logs the message.
     */
    private void onDeviceStatusError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
        }
        LogWriter.logTagged(getClass().getSimpleName(), "sendRegisterEmailVerifyCode = " + throwable.getMessage());
    }

    /**
     * Empty error handler for the blood upload.
     */
    private static void ignoreBloodUploadError(Throwable throwable) throws Exception {
    }

    /**
     * Runs when the confirmation wait scheduled by onBindDeviceResult expires. It clears the bind
     * state, writes the pending adapter back through the model if one is held, drops it from the
     * session, shows a timeout toast and posts bind_fail.
     */
    private void onBindTimeout() {
        clearBindState();
        DeviceAdapterData data = AppSession.getInstance().getDeviceAdapter();
        if (data != null) {
            model.updateDeviceAdapter(data);
        }
        AppSession.getInstance().setDeviceAdapter(null);
        UiUtils.showToast(UiUtils.getString(ResourceIds.string_timeout));
        EventBus.getDefault().post(new EventMessage("bind_fail", null));
    }

    /**
     * Phone-code login result. The phone is written onto the returned user before it is stored.
     */
    private void onPhoneCodeLoginResult(final String phone, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            ServerUserInfo serverUserInfo = (ServerUserInfo) entity.getData();
            serverUserInfo.setPhone(phone);
            LogWriter.logTagged(getClass().getSimpleName(), "email server user data = " + serverUserInfo.toString());
            AppSession.getInstance().setUserInfo(serverUserInfo);
            PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(serverUserInfo));
            if (view != null) {
                view.onLoginSuccess();
            }
            EventBus.getDefault().post(new EventMessage("login_success"));
        } else {
            showLoginFailure(entity);
            restoreSavedUserInfo();
        }
    }

    /**
     * Unbind result. Success drops the device from the stored user, clears the saved audio
     * pairing, and for watch modes 1, 3, 7, 9 and 10 on API 28 or later removes the Bluetooth bond
     * of the stored mac; then the view is told. 402 posts login_token_fail, and other failures
     * call onDeviceUnbindFailed. The reply is logged in every case.
     */
    private void onUnbindResult(ServerUserInfo serverUserInfo, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            serverUserInfo.setDevice(null);
            PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(serverUserInfo));
            BluetoothPairManager.getInstance().clearSavedAudio();
            int deviceType = WatchBleManager.getInstance().getWatchMode();
            if ((deviceType == 1 || deviceType == 7 || deviceType == 9 || deviceType == 10
                    || deviceType == 3) && Build.VERSION.SDK_INT >= 28) {
                BluetoothPairManager.getInstance().removeBond(AppSession.getInstance().getStoredMac());
            }
            if (view != null) {
                view.onDeviceUnbound();
            }
        } else if (entity.getCode() == 402) {
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
        } else {
            if (view != null) {
                view.onDeviceUnbindFailed();
            }
        }
        LogWriter.logTagged(getClass().getSimpleName(), "unbindDevice = " + entity.toString());
    }

    /**
     * Glucose counterpart of uploadSleepDetails.
     */
    private Publisher<BaseEntity> uploadGlucoseDetails(List<GlucoseData> glucoseDataList, List<GlucoseData> pendingList) throws Exception {
        String token = AppSession.getInstance().getToken();
        new StringBuilder().append("glucoseDataList sdsd:").append(pendingList);
        if (pendingList != null && pendingList.size() > 0 && !TextUtils.isEmpty(token)) {
            glucoseDataList.addAll(pendingList);
            return model.uploadGlucoseData(token, pendingList);
        }
        return Flowable.just(new BaseEntity());
    }

    /**
     * Bind result. Loading is hidden first. A successful reply stores the adapter in the session
     * and then either waits for the device's confirmation or completes the bind at once. A failed
     * reply posts bind_fail and then handles 402, 17 or any other code.
     */
    private void onBindDeviceResult(BaseEntity entity) throws Exception {
        LogWriter.logTagged(getClass().getSimpleName(), "bindDevice = " + entity.toString());
        if (view != null) {
            view.hideLoading();
        }
        if (entity.isSuccess() && entity.getData() != null) {
            DeviceAdapterData deviceAdapterData = (DeviceAdapterData) entity.getData();
            AppSession.getInstance().setDeviceAdapter(deviceAdapterData);
            // the device confirms the bind itself; give up after 5 seconds
            if (deviceAdapterData.isSn() && WatchBleManager.getInstance().getWatchMode() == 10) {
                // Removes any pending callback or message on this handler, so only one bind
                // timeout is queued at a time.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this::onBindTimeout, 5000L);
                WatchBleManager.getInstance().getAckManager().startBind(true);
            } else {
                if (view != null) {
                    view.showDeviceAdapter(deviceAdapterData);
                }
                // Completing the bind: the stored flag, the adapter-change event, the extra sync
                // event for modes 9 and 10, and then bind_success.
                PrefsUtil.getEditor(context).putBoolean("bind_device", true).apply();
                EventBus.getDefault().post(new EventMessage("change_device_adapter_info"));
                if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_frk_data"));
                }
                EventBus.getDefault().post(new EventMessage("bind_success", null));
            }
        } else {
            EventBus.getDefault().post(new EventMessage("bind_fail", null));
            if (entity.getCode() == 402) {
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
            } else if (entity.getCode() == 17) {
                EventBus.getDefault().post(new EventMessage("adapter_not_found"));
            } else {
                clearBindState();
                if (view != null) {
                    view.onBindFail();
                }
            }
        }
    }

    private void onPhoneCodeLoginError(Throwable throwable) throws Exception {
        onLoginFailed();
    }

    /**
     * A transport error reports the unbind as failed.
     */
    private void onUnbindError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onDeviceUnbindFailed();
        }
    }

    /**
     * Flags and saves the glucose rows that were sent once the server accepts.
     */
    private void onGlucoseUploaded(List<GlucoseData> glucoseDataList, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            for (GlucoseData glucoseData : glucoseDataList) {
                glucoseData.setUpload(true);
            }
            model.saveGlucoseList(glucoseDataList);
        }
    }

    /**
     * A transport error during binding clears the bind state, posts bind_fail, hides loading and
     * tells the view.
     */
    private void onBindError(Throwable throwable) throws Exception {
        clearBindState();
        EventBus.getDefault().post(new EventMessage("bind_fail", null));
        if (view != null) {
            view.hideLoading();
            view.onBindFail();
        }
    }

    /**
     * QQ login result. The user JSON and the access token are written in one editor on success.
     */
    private void onQQLoginResult(String accessToken, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            ServerUserInfo userInfo = (ServerUserInfo) entity.getData();
            LogWriter.logTagged(getClass().getSimpleName(), "qq server user data = " + userInfo.toString());
            AppSession.getInstance().setUserInfo(userInfo);
            PrefsUtil.getEditor(context)
                    .putString(PrefsUtil.USER_INFO_KEY, new Gson().toJson(userInfo))
                    .putString("qq_access_token", accessToken)
                    .apply();
            if (view != null) {
                view.onLoginSuccess();
            }
            EventBus.getDefault().post(new EventMessage("login_success"));
        } else {
            showLoginFailure(entity);
            restoreSavedUserInfo();
        }
    }

    /**
     * Orders blood details by timestamp ascending.
     */
    private static int compareBloodDetailTime(BloodDetailData bloodDetailData, BloodDetailData t1) {
        return (int) (bloodDetailData.getTimestamp() - t1.getTimestamp());
    }

    private static void ignoreGlucoseUploadError(Throwable throwable) throws Exception {
    }

    /**
     * Maps the cancel reply to the view's success or failure callback.
     */
    private void onCancelAccountResult(BaseEntity entity) throws Exception {
        if (view != null) {
            if (entity.isSuccess()) {
                view.onAccountCancelled();
            } else {
                view.onAccountCancelFailed();
            }
        }
    }

    /**
     * Transport error of the QQ login.
     */
    private void onQQLoginError(Throwable throwable) throws Exception {
        onLoginFailed();
    }

    /**
     * Blood version of the merge. Details are sbp|dbp|time entries, matched days recompute min,
     * max and average for both pressures, and the blood_updateTimes keys hold the watermark.
     */
    private List mergeBloodData(BaseEntity entity, List<BloodData> bloodDataList) throws Exception {
        if (entity.isSuccess()) {
            List<ServerBloodBean> serverBloodBeanList = (List<ServerBloodBean>) entity.getData();
            if (serverBloodBeanList != null && serverBloodBeanList.size() > 0) {
                long serverLastTimeMillis = 0L;
                String dateTime = "";
                for (ServerBloodBean serverBloodBean : serverBloodBeanList) {
                    // All six summary values must be positive, or the day is skipped and does not
                    // move the watermark.
                    if (serverBloodBean.getAvgDBP() <= 0 || serverBloodBean.getAvgSBP() <= 0
                            || serverBloodBean.getMaxDBP() <= 0 || serverBloodBean.getMaxSBP() <= 0
                            || serverBloodBean.getMinDBP() <= 0 || serverBloodBean.getMinSBP() <= 0) {
                        continue;
                    }
                    boolean isFound = false;
                    for (BloodData bloodData : bloodDataList) {
                        if (!serverBloodBean.getDateTime().equals(bloodData.getDateTimes())
                                || serverBloodBean.getUid() != bloodData.getMid()) {
                            continue;
                        }
                        isFound = true;
                        String details = serverBloodBean.getDetails();
                        if (!TextUtils.isEmpty(details)) {
                            List<BloodDetailData> bloodDetailDatas = bloodData.getBloodDetails();
                            String[] detailsArray = details.split(",");
                            for (String detail : detailsArray) {
                                String[] valArray = detail.split("\\|");
                                int sbp = Integer.parseInt(valArray[0]);
                                int dbp = Integer.parseInt(valArray[1]);
                                String dateTime2 = valArray[2];
                                boolean isFound2 = false;
                                for (BloodDetailData detailData : bloodDetailDatas) {
                                    // Unlike the other merges, a local detail at the same time is
                                    // flagged uploaded without comparing the pressures.
                                    if (detailData.getDateTimes().equals(dateTime2)) {
                                        detailData.setUpload(true);
                                        isFound2 = true;
                                        break;
                                    }
                                }
                                if (!isFound2) {
                                    BloodDetailData bloodDetailData = new BloodDetailData();
                                    bloodDetailData.setSBP(sbp);
                                    bloodDetailData.setDBP(dbp);
                                    bloodDetailData.setDateTimes(dateTime2);
                                    bloodDetailData.setTimestamp(DateUtils.parseToSeconds(dateTime2, "yyyy-MM-dd HH:mm:ss"));
                                    bloodDetailData.setBloodDetailTimestamp(DateUtils.parseDateToSeconds(serverBloodBean.getDateTime()));
                                    bloodDetailData.setUpload(true);
                                    bloodDetailDatas.add(bloodDetailData);
                                }
                            }
                            // Ascending by timestamp via compareBloodDetailTime.
                            Collections.sort(bloodDetailDatas, MainPresenter::compareBloodDetailTime);
                            int maxDBP = 0;
                            int maxSBP = 0;
                            int minSBP = 0;
                            int minDBP = 0;
                            int sbpSum = 0;
                            int dbpSum = 0;
                            for (int i = 0; i < bloodDetailDatas.size(); i++) {
                                int sbp = bloodDetailDatas.get(i).getSBP();
                                int dbp = bloodDetailDatas.get(i).getDBP();
                                // The first element seeds both minima, while the maxima start at 0
                                // and only rise.
                                if (i == 0) {
                                    minDBP = dbp;
                                    minSBP = sbp;
                                } else {
                                    if (minSBP > sbp) {
                                        minSBP = sbp;
                                    }
                                    if (minDBP > dbp) {
                                        minDBP = dbp;
                                    }
                                }
                                if (maxSBP < sbp) {
                                    maxSBP = sbp;
                                }
                                if (maxDBP < dbp) {
                                    maxDBP = dbp;
                                }
                                dbpSum += dbp;
                                sbpSum += sbp;
                            }
                            if (maxDBP > 0) {
                                bloodData.setMaxDBP(maxDBP);
                            }
                            if (maxSBP > 0) {
                                bloodData.setMaxSBP(maxSBP);
                            }
                            if (minDBP > 0) {
                                bloodData.setMinDBP(minDBP);
                            }
                            if (minSBP > 0) {
                                bloodData.setMinSBP(minSBP);
                            }
                            // Example: SBP 120, 130 and 125 give 375 / 3 = 125; DBP 80, 85 and 82
                            // give 247 / 3 = 82 by integer division.
                            bloodData.setAvgSBP(bloodDetailDatas.size() > 0 ? sbpSum / bloodDetailDatas.size() : 0);
                            bloodData.setAvgDBP(bloodDetailDatas.size() > 0 ? dbpSum / bloodDetailDatas.size() : 0);
                            bloodData.setBloodDetails(bloodDetailDatas);
                        }
                        break;
                    }
                    if (!isFound) {
                        BloodData bloodData = new BloodData();
                        bloodData.setMid(serverBloodBean.getUid());
                        bloodData.setMacAddress("");
                        bloodData.setMaxDBP(serverBloodBean.getMaxDBP());
                        bloodData.setMinDBP(serverBloodBean.getMinDBP());
                        bloodData.setAvgDBP(serverBloodBean.getAvgDBP());
                        bloodData.setMaxSBP(serverBloodBean.getMaxSBP());
                        bloodData.setMinSBP(serverBloodBean.getMinSBP());
                        bloodData.setAvgSBP(serverBloodBean.getAvgSBP());
                        bloodData.setDateTimes(serverBloodBean.getDateTime());
                        bloodData.setTimestamp(DateUtils.parseDateToSeconds(serverBloodBean.getDateTime()));
                        bloodData.setBloodDetailTimestamp(DateUtils.parseDateToSeconds(serverBloodBean.getDateTime()));
                        bloodData.setUpload(true);
                        List<BloodDetailData> bloodDetailDatas = new ArrayList<>();
                        String details = serverBloodBean.getDetails();
                        if (!TextUtils.isEmpty(details)) {
                            String[] detailsArray = details.split(",");
                            for (String detail : detailsArray) {
                                String[] valArray = detail.split("\\|");
                                int sbp = Integer.parseInt(valArray[0]);
                                int dbp = Integer.parseInt(valArray[1]);
                                String dateTime2 = valArray[2];
                                BloodDetailData bloodDetailData = new BloodDetailData();
                                bloodDetailData.setSBP(sbp);
                                bloodDetailData.setDBP(dbp);
                                bloodDetailData.setDateTimes(dateTime2);
                                bloodDetailData.setTimestamp(DateUtils.parseToSeconds(dateTime2, "yyyy-MM-dd HH:mm:ss"));
                                bloodDetailData.setBloodDetailTimestamp(DateUtils.parseDateToSeconds(serverBloodBean.getDateTime()));
                                bloodDetailData.setUpload(true);
                                bloodDetailDatas.add(bloodDetailData);
                            }
                        }
                        bloodData.setBloodDetails(bloodDetailDatas);
                        bloodDataList.add(bloodData);
                    }
                    // Watermark tracking as in mergeHeartData, using the blood keys.
                    long tmpServerLastTimeMillis = DateUtils.parseShanghaiMillis(serverBloodBean.getUpdateTime());
                    if (serverLastTimeMillis < tmpServerLastTimeMillis) {
                        dateTime = serverBloodBean.getUpdateTime();
                        serverLastTimeMillis = tmpServerLastTimeMillis;
                    }
                }
                if (!TextUtils.isEmpty(dateTime)) {
                    PrefsUtil.putPref(context, "blood_updateTimes", dateTime);
                    PrefsUtil.putPref(context, "blood_updateTimes2", serverLastTimeMillis);
                }
            }
        } else if (entity.getCode() == 402) {
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
        }
        return bloodDataList;
    }

    /**
     * Avatar upload result. The head and cover image come from the reply's UploadImgEntry, and
     * then the profile save runs through uploadWithoutAvatar. A failed reply shows the update-user
     * failure.
     */
    private void onHeadImageUploaded(ServerUserInfo serverUserInfo, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            UploadImgEntry uploadImgEntry = (UploadImgEntry) entity.getData();
            serverUserInfo.setHeadImage(uploadImgEntry.getHeadImage());
            serverUserInfo.setCoverImage(uploadImgEntry.getCoverImage());
            uploadWithoutAvatar();
        } else {
            if (view != null) {
                view.showErrorMessage(context.getString(ResourceIds.string_update_user_fail));
            }
        }
    }

    /**
     * A transport error reports the account cancel as failed.
     */
    private void onCancelAccountError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onAccountCancelFailed();
        }
    }

    /**
     * Twitter login result. The user is stored and persisted, and login_success is posted.
     */
    private void onTwitterLoginResult(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            ServerUserInfo userInfo = (ServerUserInfo) entity.getData();
            LogWriter.logTagged(getClass().getSimpleName(), "twitter server user data = " + userInfo.toString());
            AppSession.getInstance().setUserInfo(userInfo);
            PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(userInfo));
            if (view != null) {
                view.onLoginSuccess();
            }
            EventBus.getDefault().post(new EventMessage("login_success"));
        } else {
            showLoginFailure(entity);
            restoreSavedUserInfo();
        }
    }

    /**
     * doOnNext step of the blood sync that saves the merged list.
     */
    private void saveBloodData(List bloodDataList) throws Exception {
        model.saveBloodList(bloodDataList);
    }

    /**
     * A transport error shows the update-user failure.
     */
    private void onHeadImageError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showErrorMessage(context.getString(ResourceIds.string_update_user_fail));
        }
    }

    private void hideLoadingView2() throws Exception {
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * Transport error of the Twitter login.
     */
    private void onTwitterLoginError(Throwable throwable) throws Exception {
        onLoginFailed();
    }

    /**
     * Posts the last blood row as the response event, and nothing for an empty list.
     */
    private static void postBloodDataEvent(List bloodDataList) throws Exception {
        if (bloodDataList != null && bloodDataList.size() > 0) {
            BloodData bloodData = (BloodData) bloodDataList.get(bloodDataList.size() - 1);
            EventBus.getDefault().post(new EventMessage("receive_response_blood_data", bloodData));
        }
    }

    /**
     * Heart counterpart of uploadSleepDetails.
     */
    private Publisher<BaseEntity> uploadHeartDetails(List<HeartData> heartDataList, List<HeartData> pendingList) throws Exception {
        String token = AppSession.getInstance().getToken();
        if (pendingList != null && pendingList.size() > 0 && !TextUtils.isEmpty(token)) {
            heartDataList.addAll(pendingList);
            return model.uploadHeartData(token, pendingList);
        }
        return Flowable.just(new BaseEntity());
    }

    /**
     * Code check result. Success calls onVerifyCodePassed; codes 2, 3, 4 and 8 get specific
     * messages, and other codes the generic code failure.
     */
    private void onSendCodeResult(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            if (view != null) {
                view.onVerifyCodePassed();
            }
        } else {
            if (view != null) {
                if (entity.getCode() == 2) {
                    view.showErrorMessage(context.getString(ResourceIds.string_incorrect_email_format));
                } else if (entity.getCode() == 3) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_already_exists));
                } else if (entity.getCode() == 4) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_does_not_exists));
                } else if (entity.getCode() == 8) {
                    view.showErrorMessage(context.getString(ResourceIds.string_verification_code_error));
                } else {
                    view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
                }
            }
        }
    }

    /**
     * WeChat login result. The user JSON and the code are written in one editor.
     */
    private void onWeChatLoginResult(String code, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            ServerUserInfo userInfo = (ServerUserInfo) entity.getData();
            LogWriter.logTagged(getClass().getSimpleName(), "weChat server user data = " + userInfo.toString());
            AppSession.getInstance().setUserInfo(userInfo);
            PrefsUtil.getEditor(context)
                    .putString(PrefsUtil.USER_INFO_KEY, new Gson().toJson(userInfo))
                    .putString("wechat_code", code)
                    .apply();
            if (view != null) {
                view.onLoginSuccess();
            }
            EventBus.getDefault().post(new EventMessage("login_success"));
        } else {
            showLoginFailure(entity);
            restoreSavedUserInfo();
        }
    }

    /**
     * Logs a blood sync failure from the request, the merge or the save.
     */
    private void logBloodUpdateError(Throwable throwable) throws Exception {
        LogWriter.logTagged(getClass().getSimpleName(), "updateBloodData error = " + throwable.getMessage());
    }

    /**
     * Flags and saves the heart rows that were sent once the server accepts.
     */
    private void onHeartUploaded(List<HeartData> heartDataList, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            for (HeartData heartData : heartDataList) {
                heartData.setUpload(true);
            }
            model.saveHeartData(heartDataList);
        }
    }

    /**
     * A transport error shows the generic code failure and logs the message.
     */
    private void onSendCodeError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
        }
        LogWriter.logTagged(getClass().getSimpleName(), "sendRegisterEmailVerifyCode = " + throwable.getMessage());
    }

    private void onWeChatLoginError(Throwable throwable) throws Exception {
        onLoginFailed();
    }

    /**
     * Firmware result. Success caches the JSON in the FIRMWARE_INFO file and posts the bean; a
     * failed reply posts the fail event.
     */
    private void onFirmwareInfoLoaded(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            FirmwareUpdateBean firmwareUpdateBean = (FirmwareUpdateBean) entity.getData();
            PrefsUtil.putPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_INFO_SERVICE", new Gson().toJson(firmwareUpdateBean));
            // The fetch time is written as a string under the key that requestFirmwareUpdate
            // passes to isFeatureAvailable.
            PrefsUtil.putPref(context, "ra_firmware_cu", "" + System.currentTimeMillis());
            EventBus.getDefault().post(new EventMessage("receive_firmware_update_info_success", firmwareUpdateBean));
        } else {
            EventBus.getDefault().post(new EventMessage("receive_firmware_update_info_fail"));
        }
    }

    private static void ignoreHeartUploadError(Throwable throwable) throws Exception {
    }

    /**
     * Reset-email check result. Success moves on to sendVerifyCode, whose doFinally hides loading.
     * A failure shows texts for codes 2 through 4 only and hides loading. The reply is logged
     * either way.
     */
    private void onForgetEmailCheckResult(final String email, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            sendVerifyCode(email);
        } else {
            if (view != null) {
                if (entity.getCode() == 2) {
                    view.showErrorMessage(context.getString(ResourceIds.string_incorrect_email_format));
                } else if (entity.getCode() == 3) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_already_exists));
                } else if (entity.getCode() == 4) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_does_not_exists));
                }
                // Other codes hide loading without showing any message.
                view.hideLoading();
            }
        }
        LogWriter.logTagged(getClass().getSimpleName(), "checkForgetEmail = " + entity.toString());
    }

    /**
     * Shows the banner list, or the empty banner state for a failed or null reply.
     */
    private void onBannerLoaded(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            if (view != null) {
                view.showBanners((List) entity.getData());
            }
        } else {
            LogWriter.logTagged(TAG, "banner is null");
            if (view != null) {
                view.showBannersEmpty();
            }
        }
    }

    /**
     * A transport error posts the firmware fail event.
     */
    private static void onFirmwareInfoError(Throwable throwable) throws Exception {
        EventBus.getDefault().post(new EventMessage("receive_firmware_update_info_fail"));
    }

    /**
     * Medal upload result. The view hears the outcome, and every medal is saved with its upload
     * flag set to whether the reply succeeded.
     */
    private void onMedalUploaded(List<MedalData> medalDataList, BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            if (view != null) {
                view.onMedalsUploaded();
            }
        } else {
            if (view != null) {
                view.onMedalsUploadFailed();
            }
        }
        for (MedalData medalData : medalDataList) {
            medalData.setUpload(entity != null && entity.isSuccess());
            model.saveMedal(medalData);
        }
    }

    /**
     * Error path of the reset-email check. It shows the generic code failure and hides loading.
     */
    private void ignoreForgetEmailError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
            view.hideLoading();
        }
        LogWriter.logTagged(getClass().getSimpleName(), "checkForgetEmail = " + throwable.getMessage());
    }

    /**
     * A transport error shows the empty banner state.
     */
    private void onBannerError(Throwable throwable) throws Exception {
        LogWriter.logTagged(TAG, "get banner exception");
        if (view != null) {
            view.showBannersEmpty();
        }
    }

    /**
     * Orders glucose details by timestamp ascending.
     */
    private static int compareGlucoseDetailTime(GlucoseDetailData glucoseDetailData, GlucoseDetailData t1) {
        return (int) (glucoseDetailData.getTimestamp() - t1.getTimestamp());
    }

    /**
     * A transport error saves every medal unflagged and tells the view.
     */
    private void onMedalUploadError(List<MedalData> medalDataList, Throwable throwable) throws Exception {
        if (view != null) {
            view.onMedalsUploadFailed();
        }
        for (MedalData medalData : medalDataList) {
            medalData.setUpload(false);
            model.saveMedal(medalData);
        }
    }

    /**
     * Hides loading after the code request behind verifyPhoneCode finishes.
     */
    private void hideLoadingView3() throws Exception {
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * Passes the loaded list, or null, to showWeights.
     */
    private void onMenstrualListLoaded(List menstrualDatas) throws Exception {
        if (menstrualDatas != null) {
            if (view != null) {
                LogWriter.logTagged(TAG, "requestMenstrual not null ");
                view.showWeights(menstrualDatas);
            }
        } else {
            LogWriter.logTagged(TAG, "requestMenstrual is null ");
            view.showWeights(null);
        }
    }

    /**
     * Glucose version of the oxygen merge. Its watermark keys use the lower-case updatetimes
     * spelling that onStorageCleared reads.
     */
    private List mergeGlucoseData(BaseEntity entity, List<GlucoseData> glucoseDataList) throws Exception {
        if (entity.isSuccess()) {
            List<ServerGlucoseBean> serverGlucoseBeanList = (List<ServerGlucoseBean>) entity.getData();
            if (serverGlucoseBeanList != null && serverGlucoseBeanList.size() > 0) {
                String dateTime = "";
                long serverLastTimeMillis = 0L;
                for (ServerGlucoseBean serverGlucoseBean : serverGlucoseBeanList) {
                    // Days with any non-positive summary value are skipped and do not move the
                    // watermark.
                    if (serverGlucoseBean.getAvg() <= 0 || serverGlucoseBean.getMax() <= 0 || serverGlucoseBean.getMin() <= 0) {
                        continue;
                    }
                    boolean isFound = false;
                    for (GlucoseData glucoseData : glucoseDataList) {
                        if (!serverGlucoseBean.getDateTime().equals(glucoseData.getDateTimes())
                                || serverGlucoseBean.getUid() != glucoseData.getMid()) {
                            continue;
                        }
                        isFound = true;
                        String details = serverGlucoseBean.getDetails();
                        if (!TextUtils.isEmpty(details)) {
                            List<GlucoseDetailData> glucoseDetailDatas = glucoseData.getGlucoseDetailDataList();
                            String[] detailsArray = details.split(",");
                            for (String detail : detailsArray) {
                                String[] valArray = detail.split("\\|");
                                int glucose = Integer.parseInt(valArray[0]);
                                String dateTime2 = valArray[1];
                                boolean isFound2 = false;
                                for (GlucoseDetailData detailData : glucoseDetailDatas) {
                                    if (!detailData.getDateTimes().equals(dateTime2)) {
                                        continue;
                                    }
                                    // Only an equal value at the same time flags the local detail
                                    // uploaded.
                                    if (detailData.getGlucose() == glucose) {
                                        detailData.setUpload(true);
                                    }
                                    isFound2 = true;
                                    break;
                                }
                                if (!isFound2) {
                                    GlucoseDetailData glucoseDetailData = new GlucoseDetailData();
                                    glucoseDetailData.setGlucose(glucose);
                                    glucoseDetailData.setDateTimes(dateTime2);
                                    glucoseDetailData.setTimestamp(DateUtils.parseToSeconds(dateTime2, "yyyy-MM-dd HH:mm:ss"));
                                    glucoseDetailData.setGlucoseDetailTimestamp(DateUtils.parseDateToSeconds(serverGlucoseBean.getDateTime()));
                                    glucoseDetailData.setUpload(true);
                                    glucoseDetailDatas.add(glucoseDetailData);
                                }
                            }
                            Collections.sort(glucoseDetailDatas, MainPresenter::compareGlucoseDetailTime);
                            int maxGlucose = 0;
                            int minGlucose = 0;
                            int dataCount = 0;
                            for (int i = 0; i < glucoseDetailDatas.size(); i++) {
                                int glucose = glucoseDetailDatas.get(i).getGlucose();
                                if (i == 0 || minGlucose > glucose) {
                                    minGlucose = glucose;
                                }
                                if (maxGlucose < glucose) {
                                    maxGlucose = glucose;
                                }
                                dataCount += glucose;
                            }
                            if (maxGlucose > 0) {
                                glucoseData.setMaxGlucose(maxGlucose);
                            }
                            if (minGlucose > 0) {
                                glucoseData.setMinGlucose(minGlucose);
                            }
                            // Example: details 110, 130 and 125 give 365 / 3 = 121 for both the
                            // current and the average value.
                            glucoseData.setGlucose(glucoseDetailDatas.size() > 0 ? dataCount / glucoseDetailDatas.size() : 0);
                            glucoseData.setAvgGlucose(dataCount / glucoseDetailDatas.size());
                            glucoseData.setGlucoseDetailDataList(glucoseDetailDatas);
                        }
                        break;
                    }
                    if (!isFound) {
                        GlucoseData glucoseData = new GlucoseData();
                        glucoseData.setMid(serverGlucoseBean.getUid());
                        glucoseData.setMacAddress("");
                        glucoseData.setMaxGlucose(serverGlucoseBean.getMax());
                        glucoseData.setMinGlucose(serverGlucoseBean.getMin());
                        glucoseData.setGlucose(serverGlucoseBean.getAvg());
                        glucoseData.setAvgGlucose(serverGlucoseBean.getAvg());
                        glucoseData.setDateTimes(serverGlucoseBean.getDateTime());
                        glucoseData.setTimestamp(DateUtils.parseDateToSeconds(serverGlucoseBean.getDateTime()));
                        glucoseData.setGlucoseDetailTimestamp(DateUtils.parseDateToSeconds(serverGlucoseBean.getDateTime()));
                        glucoseData.setUpload(true);
                        List<GlucoseDetailData> glucoseDetailDatas = new ArrayList<>();
                        String details = serverGlucoseBean.getDetails();
                        if (!TextUtils.isEmpty(details)) {
                            String[] detailsArray = details.split(",");
                            for (String detail : detailsArray) {
                                String[] valArray = detail.split("\\|");
                                int glucose = Integer.parseInt(valArray[0]);
                                String dateTime2 = valArray[1];
                                // For new days, only entries whose time contains a space and
                                // parses to a positive timestamp are kept.
                                if (dateTime2.contains(" ")) {
                                    GlucoseDetailData glucoseDetailData = new GlucoseDetailData();
                                    glucoseDetailData.setGlucose(glucose);
                                    glucoseDetailData.setDateTimes(dateTime2);
                                    glucoseDetailData.setTimestamp(DateUtils.parseToSeconds(dateTime2, "yyyy-MM-dd HH:mm:ss"));
                                    glucoseDetailData.setGlucoseDetailTimestamp(DateUtils.parseDateToSeconds(serverGlucoseBean.getDateTime()));
                                    glucoseDetailData.setUpload(true);
                                    if (glucoseDetailData.getTimestamp() > 0L) {
                                        glucoseDetailDatas.add(glucoseDetailData);
                                    }
                                }
                            }
                        }
                        glucoseData.setGlucoseDetailDataList(glucoseDetailDatas);
                        glucoseDataList.add(glucoseData);
                    }
                    long tmpServerLastTimeMillis = DateUtils.parseShanghaiMillis(serverGlucoseBean.getUpdateTime());
                    if (serverLastTimeMillis < tmpServerLastTimeMillis) {
                        dateTime = serverGlucoseBean.getUpdateTime();
                        serverLastTimeMillis = tmpServerLastTimeMillis;
                    }
                }
                if (!TextUtils.isEmpty(dateTime)) {
                    PrefsUtil.putPref(context, "glucose_updatetimes", dateTime);
                    PrefsUtil.putPref(context, "glucose_updatetimes2", serverLastTimeMillis);
                }
            }
        } else if (entity.getCode() == 402) {
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
        }
        return glucoseDataList;
    }

    /**
     * Oxygen counterpart of uploadSleepDetails.
     */
    private Publisher<BaseEntity> uploadOxygenDetails(List<OxygenData> oxygenDataList, List<OxygenData> pendingList) throws Exception {
        String token = AppSession.getInstance().getToken();
        if (pendingList != null && pendingList.size() > 0 && !TextUtils.isEmpty(token)) {
            oxygenDataList.addAll(pendingList);
            return model.uploadOxygenData(token, pendingList);
        }
        return Flowable.just(new BaseEntity());
    }

    /**
     * Result handler for verifyPhoneCode, with the same code-to-message mapping as
     * onSendCodeResult.
     */
    private void onRegisterResult(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            if (view != null) {
                view.onVerifyCodePassed();
            }
        } else {
            if (view != null) {
                if (entity.getCode() == 2) {
                    view.showErrorMessage(context.getString(ResourceIds.string_incorrect_email_format));
                } else if (entity.getCode() == 3) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_already_exists));
                } else if (entity.getCode() == 4) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_does_not_exists));
                } else if (entity.getCode() == 8) {
                    view.showErrorMessage(context.getString(ResourceIds.string_verification_code_error));
                } else {
                    view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
                }
            }
        }
    }

    /**
     * Error path of loadWeights, which passes null to showWeights.
     */
    private void onMenstrualListError(Throwable throwable) throws Exception {
        LogWriter.logTagged(TAG, "requestMenstrual is null ");
        view.showWeights(null);
    }

    /**
     * doOnNext step of the glucose sync that saves the merged list.
     */
    private void saveGlucoseData(List glucoseDataList) throws Exception {
        model.saveGlucoseList(glucoseDataList);
    }

    /**
     * Flags and saves the oxygen rows that were sent once the server accepts.
     */
    private void onOxygenUploaded(List<OxygenData> oxygenDataList, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            for (OxygenData oxygenData : oxygenDataList) {
                oxygenData.setUpload(true);
            }
            model.saveOxygenList(oxygenDataList);
        }
    }

    /**
     * A transport error from verifyPhoneCode shows the generic code failure and logs the message.
     */
    private void onRegisterEmailError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
        }
        LogWriter.logTagged(getClass().getSimpleName(), "sendRegisterEmailVerifyCode = " + throwable.getMessage());
    }

    /**
     * Email registration result. Success logs in with the same credentials; codes 2 through 8 map
     * to specific messages, and other codes to the register-fail text.
     */
    private void onEmailRegisterResult(final String email, String password, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            loginByEmail(email, password);
        } else {
            if (view != null) {
                if (entity.getCode() == 2) {
                    view.showErrorMessage(context.getString(ResourceIds.string_incorrect_email_format));
                } else if (entity.getCode() == 3) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_already_exists));
                } else if (entity.getCode() == 4) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_does_not_exists));
                } else if (entity.getCode() == 5) {
                    view.showErrorMessage(context.getString(ResourceIds.string_user_already_exists));
                } else if (entity.getCode() == 6) {
                    view.showErrorMessage(context.getString(ResourceIds.string_user_does_not_exists));
                } else if (entity.getCode() == 7) {
                    view.showErrorMessage(context.getString(ResourceIds.string_verification_code_time_out));
                } else if (entity.getCode() == 8) {
                    view.showErrorMessage(context.getString(ResourceIds.string_verification_code_error));
                } else {
                    view.showErrorMessage(context.getString(ResourceIds.string_register_fail));
                }
            }
        }
    }

    /**
     * Posts the last glucose row as the response event, and nothing for an empty list.
     */
    private static void postGlucoseDataEvent(List glucoseDataList) throws Exception {
        if (glucoseDataList != null && glucoseDataList.size() > 0) {
            GlucoseData glucoseData = (GlucoseData) glucoseDataList.get(glucoseDataList.size() - 1);
            EventBus.getDefault().post(new EventMessage("receive_response_glucose_data", glucoseData));
        }
    }

    /**
     * Empty error handler for the oxygen upload.
     */
    private static void ignoreOxygenUploadError(Throwable throwable) throws Exception {
    }

    /**
     * Register-email check result. Success requests the code, whose doFinally hides loading later;
     * a failure shows the mapped text and hides loading at once.
     */
    private void onCheckRegisterEmailResult(final String email, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            requestRegisterEmailCode(email);
        } else {
            if (view != null) {
                if (entity.getCode() == 2) {
                    view.showErrorMessage(context.getString(ResourceIds.string_incorrect_email_format));
                } else if (entity.getCode() == 3) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_already_exists));
                } else if (entity.getCode() == 4) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_does_not_exists));
                } else {
                    view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
                }
                view.hideLoading();
            }
        }
        LogWriter.logTagged(getClass().getSimpleName(), "checkRegisterEmail = " + entity.toString());
    }

    private void onRegisterFailError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showErrorMessage(context.getString(ResourceIds.string_register_fail));
        }
    }

    /**
     * Logs a glucose sync failure from the request, the merge or the save.
     */
    private void logGlucoseUpdateError(Throwable throwable) throws Exception {
        LogWriter.logTagged(getClass().getSimpleName(), "updateGlucoseData error = " + throwable.getMessage());
    }

    /**
     * QR creation result. A reply with data becomes a QRCodeData carrying the caller's uid, index,
     * type, text and remark, which is saved and posted. A successful reply without data posts
     * nothing.
     */
    private void onQRCodeCreated(int mid, int index, int type, String qrCodeText, String remark, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            MyQRCodeResp resp = (MyQRCodeResp) entity.getData();
            if (resp != null) {
                QRCodeData qrCodeData = new QRCodeData(resp);
                qrCodeData.setMid(mid);
                qrCodeData.setIndex(index);
                qrCodeData.setType(type);
                qrCodeData.setQrCodeText(qrCodeText);
                qrCodeData.setRemark(remark);
                model.saveQrCode(qrCodeData);
                EventBus.getDefault().post(new EventMessage("receive_qrcode_success", qrCodeData));
            }
        } else {
            EventBus.getDefault().post(new EventMessage("receive_qrcode_fail"));
        }
    }

    /**
     * A transport error shows the generic code failure and hides loading.
     */
    private void onCheckRegisterEmailError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showErrorMessage(context.getString(ResourceIds.string_get_verification_code_fail));
            view.hideLoading();
        }
        LogWriter.logTagged(getClass().getSimpleName(), "checkRegisterEmail = " + throwable.getMessage());
    }

    /**
     * Phone registration result; success logs in through loginByPhone. Codes 22 and 1003 share the
     * already-registered text and 24 the not-registered text. Any other unmapped code gets the
     * register-fail text with the numeric code appended; for example, code 40 shows the message
     * followed by 40.
     */
    private void onPhoneRegisterCheckResult(final String phone, String password, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            loginByPhone(phone, password);
        } else {
            if (view != null) {
                if (entity.getCode() == 2) {
                    view.showErrorMessage(context.getString(ResourceIds.string_incorrect_email_format));
                } else if (entity.getCode() == 3) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_already_exists));
                } else if (entity.getCode() == 4) {
                    view.showErrorMessage(context.getString(ResourceIds.string_email_does_not_exists));
                } else if (entity.getCode() == 5) {
                    view.showErrorMessage(context.getString(ResourceIds.string_user_already_exists));
                } else if (entity.getCode() == 6) {
                    view.showErrorMessage(context.getString(ResourceIds.string_user_does_not_exists));
                } else if (entity.getCode() == 7) {
                    view.showErrorMessage(context.getString(ResourceIds.string_verification_code_time_out));
                } else if (entity.getCode() == 8) {
                    view.showErrorMessage(context.getString(ResourceIds.string_verification_code_error));
                } else if (entity.getCode() != 22 && entity.getCode() != 1003) {
                    if (entity.getCode() == 24) {
                        view.showErrorMessage(context.getString(ResourceIds.app_phone_not_register));
                    } else {
                        view.showErrorMessage(context.getString(ResourceIds.string_register_fail) + entity.getCode());
                    }
                } else {
                    view.showErrorMessage(context.getString(ResourceIds.app_phone_has_register));
                }
            }
        }
    }

    /**
     * Orders heart details by timestamp ascending. The difference is cast to int.
     */
    private static int compareHeartDetailTime(HeartDetailData heartDetailData, HeartDetailData t1) {
        return (int) (heartDetailData.getTimestamp() - t1.getTimestamp());
    }

    /**
     * Prints the stack trace and posts the QR failure event. The view is not told.
     */
    private static void onQRCodeCreateError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        EventBus.getDefault().post(new EventMessage("receive_qrcode_fail"));
    }

    // shared body of the login error handlers: show the failure and restore the saved user
    private void onLoginFailed() {
        if (view != null) {
            view.onLoginFail(context.getString(ResourceIds.string_login_fail));
        }
        restoreSavedUserInfo();
    }

    /**
     * Reloads the persisted user JSON into AppSession after a failed login and posts login_fail.
     * When nothing was ever persisted, the session is left alone and no event is posted.
     */
    private void restoreSavedUserInfo() {
        String userInfo = (String) PrefsUtil.getPref(context, PrefsUtil.USER_INFO_KEY, "");
        if (!TextUtils.isEmpty(userInfo)) {
            AppSession.getInstance().setUserInfo(new Gson().fromJson(userInfo, ServerUserInfo.class));
            EventBus.getDefault().post(new EventMessage("login_fail"));
        }
    }
}
