/*
 * Gives the app one shared AppNavigator. Each of its AppNavigator methods first makes sure a
 * delegate exists, then forwards its arguments unchanged to that delegate. The delegate starts as
 * null and becomes a DefaultNavigator on first use, unless setDelegate installed another
 * implementation earlier. getInstance creates the single object lazily with double-checked
 * locking, and the private constructor stops any other instance from being made. All forwarding
 * goes through one field, so swapping the delegate with setDelegate redirects every later
 * navigation call, for example to a test double, without touching callers.
 */
package app.atk.ota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.cylalia.lib_core.bean.DataEntity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.dao.AlarmClockData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialXkyData;
import com.cylalia.lib_core.http.bean.DiscoverTab;
import com.cylalia.lib_core.mvp.view.fragment.DialVIPFragment;

import java.util.ArrayList;

//单例实现
public class SingletonNavigator implements AppNavigator {

    /**
     * Every forwarding method reads this right after ensureDelegate. It stays null until the first
     * navigation call or setDelegate. Setting it back to null makes the next call build a fresh
     * DefaultNavigator.
     */
    private AppNavigator delegate;  // 可替换的默认导航器

    // 懒加载默认实现
    private void ensureDelegate() {
        // Runs on every forwarding call. A DefaultNavigator is built only by a call that finds the
        // field null, and later calls go straight to the existing delegate.
        if (delegate == null) {
            delegate = new DefaultNavigator();
        }
    }

    // === 双重校验单例 ===
    private static volatile SingletonNavigator instance;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private SingletonNavigator() {
    }

    public static SingletonNavigator getInstance() {
        // This first check skips the lock once the instance exists, which is the usual path.
        if (instance == null) {
            synchronized (SingletonNavigator.class) { // ★ 线程安全
                // Checked again under the lock, because two threads that both saw null above enter
                // one at a time, and only the first should create the object.
                if (instance == null) { // ★ 双重校验
                    // instance is volatile, so a thread reading it outside the lock sees a fully
                    // built object and not one whose constructor is still running.
                    instance = new SingletonNavigator();
                }
            }
        }
        return instance;
    }

    @Override
    public void openDialStoreListByTheme(Context context, int id, String no, String title, int index, ArrayList<DataEntity> list) {
        ensureDelegate();
        // Arguments reach the delegate in the same order and unchanged, and this object adds no
        // checks of its own.
        delegate.openDialStoreListByTheme(context,id,no,title,index,list);
    }

    @Override
    public void openNotificationList(Context context) {
        ensureDelegate();
        delegate.openNotificationList(context);
    }

    @Override
    public void openAlarmClockReminder(Context context) {
        ensureDelegate();
        delegate.openAlarmClockReminder(context);
    }

    @Override
    public void openUnitSetting2(Context context) {
        ensureDelegate();
        delegate.openUnitSetting2(context);
    }

    @Override
    public void openFirmwareXkyUpgrade(Context context, boolean isAgain) {
        ensureDelegate();
        delegate.openFirmwareXkyUpgrade(context,isAgain);
    }

    @Override
    public void openCourseFinish(Context context, int source, CourseData courseData, long startTime, int duration, float calories) {
        ensureDelegate();
        // courseData and the timing values pass straight through. How they are packed into extras
        // is left to the delegate.
        delegate.openCourseFinish(context, source, courseData, startTime, duration, calories);
    }

    @Override
    public void openTemperature(Context context) {
        ensureDelegate();
        delegate.openTemperature(context);
    }

    @Override
    public void openNfc(Context context, int type, String contacts) {
        ensureDelegate();
        delegate.openNfc(context,type,contacts);
    }

    @Override
    public void openAmazonFastExchange(Activity activity, String order, int requestCode) {
        ensureDelegate();
        delegate.openAmazonFastExchange(activity, order, requestCode);
    }

    @Override
    public void openLogin(Context context) {
        ensureDelegate();
        // Whether the old task is cleared is decided by the delegate. With DefaultNavigator it is.
        delegate.openLogin(context);
    }

    @Override
    public void openCamera(Context context) {
        ensureDelegate();
        delegate.openCamera(context);
    }

    @Override
    public void openDialStoreList(Context context, int type, int index, ArrayList<DataEntity> list) {
        ensureDelegate();
        delegate.openDialStoreList(context, type, index, list);
    }

    @Override
    public void openDialMarket(Context context) {
        ensureDelegate();
        delegate.openDialMarket(context);
    }

    @Override
    public void openNfcSelect(Context context) {
        ensureDelegate();
        delegate.openNfcSelect(context);
    }

    @Override
    public void openMain(Context context) {
        ensureDelegate();
        delegate.openMain(context);
    }

    @Override
    public void openAmazonBindMailRandom(Activity activity, int requestCode) {
        ensureDelegate();
        delegate.openAmazonBindMailRandom(activity, requestCode);
    }

    /**
     * type is passed on unchanged. DefaultNavigator stores it under "type".
     */
    @Override
    public void openDialThemeDialFaceList(Context context,int type, int index, ArrayList<DataEntity> list) {
        ensureDelegate();
        delegate.openDialThemeDialFaceList(context,type,index,list);
    }

    @Override
    public void openAddAlarmClock(Activity activity, AlarmClockData alarmClockData, int requestCode) {
        ensureDelegate();
        // alarmClockData may be null here. The delegate handles that, and DefaultNavigator leaves
        // the extra out in that case.
        delegate.openAddAlarmClock(activity, alarmClockData, requestCode);
    }

    @Override
    public void openLittleVideo(Context context) {
        ensureDelegate();
        delegate.openLittleVideo(context);
    }

    @Override
    public void openRepeat(Activity activity, ArrayList<String> repeatDays, int requestCode) {
        ensureDelegate();
        delegate.openRepeat(activity, repeatDays, requestCode);
    }

    @Override
    public void openFirmwareUpgrade(Context context, boolean isAgain) {
        ensureDelegate();
        delegate.openFirmwareUpgrade(context, isAgain);
    }

    @Override
    public void openDialXkyUpgrade(Context context) {
        ensureDelegate();
        delegate.openDialXkyUpgrade(context);
    }

    @Override
    public void openDialUpgrade(Context context) {
        ensureDelegate();
        delegate.openDialUpgrade(context);
    }

    @Override
    public void openWatchFaceDetail(Context context, WatchFaceData dialData) {
        ensureDelegate();
        delegate.openWatchFaceDetail(context,dialData);
    }

    @Override
    public void openUserInfo(Context context) {
        ensureDelegate();
        delegate.openUserInfo(context);
    }

    @Override
    public DialVIPFragment getDialVipFragment() {
        ensureDelegate();
        // Returns whatever the delegate builds. With DefaultNavigator that is a new
        // DialVIPFragment on each call.
        return delegate.getDialVipFragment();
    }

    @Override
    public void openWebWithUrl(Context context, int type, String url) {
        ensureDelegate();
        // The network check lives in the delegate, so a delegate installed through setDelegate
        // decides for itself what happens offline.
        delegate.openWebWithUrl(context, type, url);
    }

    @Override
    public void openDialXkyCustom(Context context, DialXkyData data) {
        ensureDelegate();
        delegate.openDialXkyCustom(context, data);
    }

    @Override
    public void openFindPhone(Context context) {
        ensureDelegate();
        delegate.openFindPhone(context);
    }

    @Override
    public void openContacts(Activity activity, ArrayList<String> selected, int maxCount, int requestCode) {
        ensureDelegate();
        delegate.openContacts(activity,selected,maxCount,requestCode);
    }

    @Override
    public void openHealthOrder(Activity activity, ActivityResultLauncher<Intent> launcher) {
        ensureDelegate();
        // The launcher is handed through unchanged, so registering it and handling its result stay
        // with the caller that owns it.
        delegate.openHealthOrder(activity,launcher);
    }

    @Override
    public void openSelectQrCode(Context context) {
        ensureDelegate();
        delegate.openSelectQrCode(context);
    }

    @Override
    public void openVip(Context context) {
        ensureDelegate();
        delegate.openVip(context);
    }

    @Override
    public void openWeb(Context context, int type) {
        ensureDelegate();
        delegate.openWeb(context, type);
    }

    @Override
    public void openEcgReportDetail(Context context, long id, String dateTimes) {
        ensureDelegate();
        delegate.openEcgReportDetail(context, id, dateTimes);
    }

    @Override
    public void openSportHistory(Context context, int type) {
        ensureDelegate();
        delegate.openSportHistory(context, type);
    }

    @Override
    public void openDiscover(Context context, int type, int typeUnionId, ArrayList<DiscoverTab> tabs) {
        ensureDelegate();
        delegate.openDiscover(context, type, typeUnionId, tabs);
    }

    @Override
    public void openScanDevice(Context context) {
        ensureDelegate();
        delegate.openScanDevice(context);
    }

    @Override
    public void openSetSportGoal(Context context, int type) {
        ensureDelegate();
        delegate.openSetSportGoal(context, type);
    }

    @Override
    public void openAmazonOrder(Activity activity, int type) {
        ensureDelegate();
        // No request code is taken, so with DefaultNavigator the caller receives no result from
        // this call.
        delegate.openAmazonOrder(activity, type);
    }

    @Override
    public void openUnitSetting(Context context) {
        ensureDelegate();
        delegate.openUnitSetting(context);
    }

    /**
     * Takes effect from the next forwarding call. Installing a delegate before the first
     * navigation call means no DefaultNavigator is ever created, while installing it later simply
     * replaces the one built lazily.
     */
    public void setDelegate(AppNavigator delegate) {
        this.delegate = delegate;
    }

    @Override
    public void openSport(Context context, int type, int goalType, String goalValue) {
        ensureDelegate();
        delegate.openSport(context, type, goalType, goalValue);
    }

    @Override
    public void openPermissionManage(Context context) {
        ensureDelegate();
        delegate.openPermissionManage(context);
    }

    @Override
    public void openSetUserInfo(Activity activity, int requestCode) {
        ensureDelegate();
        delegate.openSetUserInfo(activity, requestCode);
    }

    @Override
    public void openAmazonBindMail(Activity activity, int requestCode) {
        ensureDelegate();
        delegate.openAmazonBindMail(activity, requestCode);
    }

    @Override
    public void openQrCodeDetail(Context context, int type) {
        ensureDelegate();
        delegate.openQrCodeDetail(context, type);
    }

    @Override
    public void openRegisterOrForgetEmail(Activity activity, int type, int requestCode) {
        ensureDelegate();
        delegate.openRegisterOrForgetEmail(activity, type, requestCode);
    }

    @Override
    public void openAppStore(Context context, int[] appList) {
        ensureDelegate();
        delegate.openAppStore(context, appList);
    }

    @Override
    public void openDialThemeDialFaceListByTheme(Context context,int themeId, String themeCode,String themeName, int index, ArrayList<DataEntity> syncData) {
        ensureDelegate();
        delegate.openDialThemeDialFaceListByTheme(context, themeId, themeCode, themeName, index, syncData);
    }

    @Override
    public void openPrivacyPolicy(Context context) {
        ensureDelegate();
        delegate.openPrivacyPolicy(context);
    }

    @Override
    public void openSportDetail(Context context, String data, boolean isHistory) {
        ensureDelegate();
        delegate.openSportDetail(context, data, isHistory);
    }

    @Override
    public void openAmazonFeedback(Activity activity, String orderId, int requestCode) {
        ensureDelegate();
        delegate.openAmazonFeedback(activity, orderId, requestCode);
    }

    @Override
    public void openDialMarketCustom(Context context, int index) {
        ensureDelegate();
        delegate.openDialMarketCustom(context, index);
    }

    @Override
    public void openMapSetting(Context context) {
        ensureDelegate();
        delegate.openMapSetting(context);
    }

    @Override
    public void openContactSync(Context context) {
        ensureDelegate();
        delegate.openContactSync(context);
    }

    @Override
    public void openGoalSetting(Context context) {
        ensureDelegate();
        delegate.openGoalSetting(context);
    }

    @Override
    public void openEcgReportHistory(Context context) {
        ensureDelegate();
        delegate.openEcgReportHistory(context);
    }

    @Override
    public void openSportCountdown(Context context, int type, int goalType, String goalValue) {
        ensureDelegate();
        // Like every forwarding method above, this goes to whichever delegate is current at the
        // moment of the call, after ensureDelegate fills the field if it is empty.
        delegate.openSportCountdown(context, type, goalType, goalValue);
    }

}
