/*
 * Implements AppNavigator by turning each navigation request into an explicit Intent for one
 * Activity class, packing the arguments as extras under fixed string keys, and starting it.
 * Callers pass a Context for screens that return nothing, an Activity plus request code where a
 * result comes back through onActivityResult, or an ActivityResultLauncher for the one screen that
 * reports through a registered callback. The class holds no fields, so one instance can serve any
 * number of calls. The extra keys and value types are the contract with each receiving screen, and
 * renaming a key or changing a type here silently breaks the reader. The two web methods check
 * connectivity first and do nothing when offline.
 */
package app.atk.ota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import app.util.ConnectivityUtils;

import com.cylalia.lib_core.bean.DataEntity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.dao.AlarmClockData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialXkyData;
import com.cylalia.lib_core.http.bean.DiscoverTab;
import com.cylalia.lib_core.mvp.view.activity.AddAlarmClockActivity;
import com.cylalia.lib_core.mvp.view.activity.AlarmClockReminderActivity;
import com.cylalia.lib_core.mvp.view.activity.AmazonBindMailActivity;
import com.cylalia.lib_core.mvp.view.activity.AmazonBindMailRandomActivity;
import com.cylalia.lib_core.mvp.view.activity.AmazonFastExchangeActivity;
import com.cylalia.lib_core.mvp.view.activity.AmazonFeedbackActivity;
import com.cylalia.lib_core.mvp.view.activity.AmazonOrderActivity;
import com.cylalia.lib_core.mvp.view.activity.AppStoreActivity;
import com.cylalia.lib_core.mvp.view.activity.CameraActivity;
import com.cylalia.lib_core.mvp.view.activity.ContactSyncActivity;
import com.cylalia.lib_core.mvp.view.activity.ContactsActivity;
import com.cylalia.lib_core.mvp.view.activity.CourseFinishActivity;
import com.cylalia.lib_core.mvp.view.activity.DialDetailsActivity2;
import com.cylalia.lib_core.mvp.view.activity.DialMarketActivity;
import com.cylalia.lib_core.mvp.view.activity.DialMarketCustomActivity;
import com.cylalia.lib_core.mvp.view.activity.DialStoreListActivity2;
import com.cylalia.lib_core.mvp.view.activity.DialThemeDialFaceListActivity;
import com.cylalia.lib_core.mvp.view.activity.DialUpgradeActivity;
import com.cylalia.lib_core.mvp.view.activity.DialXkyCustomActivity;
import com.cylalia.lib_core.mvp.view.activity.DialXkyUpgradeActivity;
import com.cylalia.lib_core.mvp.view.activity.DiscoverHomeActivity;
import com.cylalia.lib_core.mvp.view.activity.EcgReportDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.EcgReportHistoryActivity;
import com.cylalia.lib_core.mvp.view.activity.FindPhoneActivity;
import com.cylalia.lib_core.mvp.view.activity.FirmwareUpgradeActivity;
import com.cylalia.lib_core.mvp.view.activity.FirmwareXkyUpgradeActivity;
import com.cylalia.lib_core.mvp.view.activity.GoalSettingActivity;
import com.cylalia.lib_core.mvp.view.activity.HealthOrderActivity;
import com.cylalia.lib_core.mvp.view.activity.LittleVideoActivity;
import com.cylalia.lib_core.mvp.view.activity.LoginActivity;
import com.cylalia.lib_core.mvp.view.activity.MainActivity;
import com.cylalia.lib_core.mvp.view.activity.MapSettingActivity;
import com.cylalia.lib_core.mvp.view.activity.NFCActivity;
import com.cylalia.lib_core.mvp.view.activity.NFCSelectActivity;
import com.cylalia.lib_core.mvp.view.activity.NotificationListActivity;
import com.cylalia.lib_core.mvp.view.activity.PermissionManageActivity;
import com.cylalia.lib_core.mvp.view.activity.PrivacyPolicyActivity;
import com.cylalia.lib_core.mvp.view.activity.QRCodeDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.RegisterOrForgetEmailActivity;
import com.cylalia.lib_core.mvp.view.activity.RepeatActivity;
import com.cylalia.lib_core.mvp.view.activity.ScanDeviceActivity;
import com.cylalia.lib_core.mvp.view.activity.SelectQRCodeActivity;
import com.cylalia.lib_core.mvp.view.activity.SetSportGoalActivity;
import com.cylalia.lib_core.mvp.view.activity.SetUserInfoActivity;
import com.cylalia.lib_core.mvp.view.activity.SportActivity;
import com.cylalia.lib_core.mvp.view.activity.SportCountdownActivity;
import com.cylalia.lib_core.mvp.view.activity.SportDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.SportHistoryActivity2;
import com.cylalia.lib_core.mvp.view.activity.TemperatureActivity;
import com.cylalia.lib_core.mvp.view.activity.UnitSettingActivity;
import com.cylalia.lib_core.mvp.view.activity.UnitSettingActivity2;
import com.cylalia.lib_core.mvp.view.activity.UserInfoActivity;
import com.cylalia.lib_core.mvp.view.activity.VipActivity;
import com.cylalia.lib_core.mvp.view.activity.WebActivity;
import com.cylalia.lib_core.mvp.view.fragment.DialVIPFragment;

import java.util.ArrayList;

//默认实现
public class DefaultNavigator implements AppNavigator {

    @Override
    public void openDialStoreListByTheme(Context context, int id, String no, String title, int index, ArrayList<DataEntity> list) {
        // The keys are id, no, title, post_index and syncData, the same five that
        // openDialThemeDialFaceListByTheme sends to a different screen. Passing the ArrayList to
        // putExtra picks the Serializable overload. Every DataEntity in it must therefore be
        // serializable, or writing the extras fails when the activity is started.
        context.startActivity(new Intent(context, DialStoreListActivity2.class)
                .putExtra("id", id)
                .putExtra("no", no)
                .putExtra("title", title)
                .putExtra("post_index", index)
                .putExtra("syncData", list));
    }

    @Override
    public void openNotificationList(Context context) {
        // Plain-Context methods like this one add no FLAG_ACTIVITY_NEW_TASK, so they expect an
        // Activity context. The platform refuses to start an activity from a non-Activity Context
        // without that flag.
        context.startActivity(new Intent(context, NotificationListActivity.class));
    }

    @Override
    public void openAlarmClockReminder(Context context) {
        context.startActivity(new Intent(context, AlarmClockReminderActivity.class));
    }

    @Override
    public void openUnitSetting2(Context context) {
        context.startActivity(new Intent(context, UnitSettingActivity2.class));
    }

    @Override
    public void openFirmwareXkyUpgrade(Context context, boolean isAgain) {
        // isAgain is a boolean under "isAgain". A receiver reading it with getBooleanExtra gets
        // its own default only if the key is missing, and that cannot happen on this path.
        Intent intent = new Intent(context, FirmwareXkyUpgradeActivity.class);
        intent.putExtra("isAgain", isAgain);
        context.startActivity(intent);
    }

    /**
     * The extras are typed and keyed by name, not by parameter. duration is an int under
     * "duration" and calories is a float under "calc". The receiver must use getIntExtra and
     * getFloatExtra. A wrong getter silently yields the default.
     */
    @Override
    public void openCourseFinish(Context context, int source, CourseData courseData, long startTime, int duration, float calories) {
        // An empty Intent followed by setClass targets the same component as the two-argument
        // constructor used elsewhere in this class.
        Intent intent = new Intent();
        intent.setClass(context, CourseFinishActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("startTime", startTime);
        intent.putExtra("duration", duration);
        intent.putExtra("calc", calories);
        // courseData goes into a separate Bundle through putParcelable, so CourseData has to be
        // Parcelable. putExtras then merges that key into the extras next to source, startTime,
        // duration and calc.
        Bundle bundle = new Bundle();
        bundle.putParcelable("courseData", courseData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void openTemperature(Context context) {
        context.startActivity(new Intent(context, TemperatureActivity.class));
    }

    /**
     * type is stored under "type" and contacts under "contacts". The receiver looks these keys up, not
     * the parameter names.
     */
    @Override
    public void openNfc(Context context, int type, String contacts) {
        Intent intent = new Intent(context, NFCActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("contacts", contacts);
        context.startActivity(intent);
    }

    @Override
    public void openAmazonFastExchange(Activity activity, String order, int requestCode) {
        // order travels as a String under "order". Any result reaches this activity's
        // onActivityResult with requestCode.
        Intent intent = new Intent(activity, AmazonFastExchangeActivity.class);
        intent.putExtra("order", order);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // setFlags replaces all flags with NEW_TASK plus CLEAR_TASK, so the existing task is
        // emptied and LoginActivity becomes its only entry. Back from the login screen cannot
        // return to the screens that were open before. NEW_TASK also lets any Context make this
        // call, not only an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openCamera(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        // NEW_TASK lets a non-Activity Context, such as the application context, start this
        // screen. setFlags overwrites earlier flags, but the intent is new and has none.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same key layout as openDialStoreListByTheme, but with "type" in place of "id", "no" and "title". The
     * list still travels as one Serializable.
     */
    @Override
    public void openDialStoreList(Context context, int type, int index, ArrayList<DataEntity> list) {
        // index goes under "post_index" here and in every other dial list method of this class, so
        // receivers share that key.
        context.startActivity(new Intent(context, DialStoreListActivity2.class)
                .putExtra("type", type)
                .putExtra("post_index", index)
                .putExtra("syncData", list));
    }

    @Override
    public void openDialMarket(Context context) {
        context.startActivity(new Intent(context, DialMarketActivity.class));
    }

    @Override
    public void openNfcSelect(Context context) {
        context.startActivity(new Intent(context, NFCSelectActivity.class));
    }

    @Override
    public void openMain(Context context) {
        // No flags are added, so MainActivity is pushed on top of the current task instead of
        // replacing it as openLogin does.
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public void openAmazonBindMailRandom(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AmazonBindMailRandomActivity.class), requestCode);
    }

    @Override
    public void openDialThemeDialFaceList(Context context, int type, int index, ArrayList<DataEntity> list) {
        // Same extras and keys as openDialStoreList, but aimed at DialThemeDialFaceListActivity.
        context.startActivity(new Intent(context, DialThemeDialFaceListActivity.class)
                .putExtra("type", type)
                .putExtra("post_index", index)
                .putExtra("syncData", list));
    }

    @Override
    public void openAddAlarmClock(Activity activity, AlarmClockData alarmClockData, int requestCode) {
        Intent intent = new Intent(activity, AddAlarmClockActivity.class);
        // When alarmClockData is null the "alarmClock" extra is left out entirely. The receiver
        // then finds no such key and must handle that case apart from one that carries a value.
        if (alarmClockData != null) {
            intent.putExtra("alarmClock", alarmClockData);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openLittleVideo(Context context) {
        context.startActivity(new Intent(context, LittleVideoActivity.class));
    }

    @Override
    public void openRepeat(Activity activity, ArrayList<String> repeatDays, int requestCode) {
        Intent intent = new Intent(activity, RepeatActivity.class);
        // repeatDays is a String list under "data" and is read back with getStringArrayListExtra.
        // Any result returns through onActivityResult with requestCode.
        intent.putStringArrayListExtra("data", repeatDays);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openFirmwareUpgrade(Context context, boolean isAgain) {
        Intent intent = new Intent(context, FirmwareUpgradeActivity.class);
        intent.putExtra("isAgain", isAgain);
        context.startActivity(intent);
    }

    @Override
    public void openDialXkyUpgrade(Context context) {
        context.startActivity(new Intent(context, DialXkyUpgradeActivity.class));
    }

    @Override
    public void openDialUpgrade(Context context) {
        context.startActivity(new Intent(context, DialUpgradeActivity.class));
    }

    @Override
    public void openWatchFaceDetail(Context context, WatchFaceData dialData) {
        // The watch face travels under "data". The receiver needs the getter that matches the
        // putExtra overload chosen for WatchFaceData.
        context.startActivity(new Intent(context, DialDetailsActivity2.class)
                .putExtra("data", dialData));
    }

    @Override
    public void openUserInfo(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    /**
     * Builds a new DialVIPFragment on each call, so two callers never share one instance.
     */
    @Override
    public DialVIPFragment getDialVipFragment() {
        // 此方法返回Fragment，无法使用ActivityIntent
        return new DialVIPFragment();
    }

    /**
     * With no network this returns silently. Nothing is started and the caller gets no signal.
     */
    @Override
    public void openWebWithUrl(Context context, int type, String url) {
        if (!ConnectivityUtils.isNetworkConnected(context)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", type);
        // url sits under "url" next to type under "type", and the receiving screen looks both up
        // by those keys.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void openDialXkyCustom(Context context, DialXkyData data) {
        Intent intent = new Intent(context, DialXkyCustomActivity.class);
        // data is stored under "dialData", which is not the "data" key that openWatchFaceDetail
        // uses.
        intent.putExtra("dialData", data);
        context.startActivity(intent);
    }

    /**
     * addFlags keeps any flags already on the intent, unlike setFlags in openCamera.
     */
    @Override
    public void openFindPhone(Context context) {
        Intent intent = new Intent(context, FindPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openContacts(Activity activity, ArrayList<String> selected, int maxCount, int requestCode) {
        // selected goes under "addData" as a String list, and maxCount goes under "addCount" as an
        // int. The trailing empty Bundle is passed as launch options and carries no settings, so
        // the start behaves like the two-argument startActivityForResult.
        activity.startActivityForResult(new Intent(activity, ContactsActivity.class)
                        .putStringArrayListExtra("addData", selected)
                        .putExtra("addCount", maxCount),
                requestCode, new Bundle());
    }

    /**
     * The result goes to the callback registered with launcher, not to onActivityResult. The
     * launcher must be registered before its owner reaches STARTED, or launch throws. activity
     * serves only as the Context.
     */
    @Override
    public void openHealthOrder(Activity activity, ActivityResultLauncher<Intent> launcher) {
        launcher.launch(new Intent(activity, HealthOrderActivity.class));
    }

    @Override
    public void openSelectQrCode(Context context) {
        context.startActivity(new Intent(context, SelectQRCodeActivity.class));
    }

    @Override
    public void openVip(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
    }

    /**
     * Same network gate as openWebWithUrl, but no "url" extra is set. The receiver must cope with its
     * absence.
     */
    @Override
    public void openWeb(Context context, int type) {
        if (!ConnectivityUtils.isNetworkConnected(context)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * id is a long stored under "id" and must be read with getLongExtra. dateTimes is a String under
     * "dateTimes".
     */
    @Override
    public void openEcgReportDetail(Context context, long id, String dateTimes) {
        Intent intent = new Intent(context, EcgReportDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("dateTimes", dateTimes);
        context.startActivity(intent);
    }

    @Override
    public void openSportHistory(Context context, int type) {
        // type is the only extra, an int under "type".
        Intent intent = new Intent();
        intent.setClass(context, SportHistoryActivity2.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * type is stored under "type" and typeUnionId under "id". The receiver reads them by these keys.
     * DiscoverTab must be Parcelable, because putParcelableArrayList accepts nothing else.
     */
    @Override
    public void openDiscover(Context context, int type, int typeUnionId, ArrayList<DiscoverTab> tabs) {
        Intent intent = new Intent();
        intent.setClass(context, DiscoverHomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", typeUnionId);
        // putExtras merges this Bundle into the intent, so "tab" ends up in the same extras as
        // "type" and "id".
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("tab", tabs);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void openScanDevice(Context context) {
        context.startActivity(new Intent(context, ScanDeviceActivity.class));
    }

    @Override
    public void openSetSportGoal(Context context, int type) {
        Intent intent = new Intent(context, SetSportGoalActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void openAmazonOrder(Activity activity, int type) {
        // Plain startActivity is used, so no result returns to activity, and the Activity
        // parameter serves only as the Context.
        Intent intent = new Intent(activity, AmazonOrderActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void openUnitSetting(Context context) {
        context.startActivity(new Intent(context, UnitSettingActivity.class));
    }

    /**
     * goalValue is a String under "goalValue", so the receiver needs getStringExtra there and
     * getIntExtra for "goalType".
     */
    @Override
    public void openSport(Context context, int type, int goalType, String goalValue) {
        Intent intent = new Intent(context, SportActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("goalType", goalType);
        intent.putExtra("goalValue", goalValue);
        context.startActivity(intent);
    }

    @Override
    public void openPermissionManage(Context context) {
        context.startActivity(new Intent(context, PermissionManageActivity.class));
    }

    @Override
    public void openSetUserInfo(Activity activity, int requestCode) {
        // SetUserInfoActivity gets no extras. Its outcome reaches activity's onActivityResult with
        // requestCode.
        activity.startActivityForResult(new Intent(activity, SetUserInfoActivity.class), requestCode);
    }

    @Override
    public void openAmazonBindMail(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AmazonBindMailActivity.class), requestCode);
    }

    @Override
    public void openQrCodeDetail(Context context, int type) {
        Intent intent = new Intent(context, QRCodeDetailActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void openRegisterOrForgetEmail(Activity activity, int type, int requestCode) {
        // type is an int under "type", and the result comes back with requestCode.
        Intent intent = new Intent(activity, RegisterOrForgetEmailActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openAppStore(Context context, int[] appList) {
        Intent intent = new Intent(context, AppStoreActivity.class);
        // appList is stored as an int array under "data" and must be read with getIntArrayExtra. A
        // getter for another type returns null.
        intent.putExtra("data", appList);
        context.startActivity(intent);
    }

    /**
     * themeCode is stored under "no" and themeName under "title". Lists sent as extras count against the binder
     * transaction size limit. A very large syncData can make the start fail.
     */
    @Override
    public void openDialThemeDialFaceListByTheme(Context context, int themeId, String themeCode, String themeName, int index, ArrayList<DataEntity> syncData) {
        context.startActivity(new Intent(context, DialThemeDialFaceListActivity.class)
                .putExtra("id", themeId)
                .putExtra("no", themeCode)
                .putExtra("title", themeName)
                .putExtra("post_index", index)
                .putExtra("syncData", syncData));
    }

    @Override
    public void openPrivacyPolicy(Context context) {
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }

    @Override
    public void openSportDetail(Context context, String data, boolean isHistory) {
        // data is a String and isHistory a boolean, so the receiver needs getStringExtra and
        // getBooleanExtra for them.
        Intent intent = new Intent(context, SportDetailActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("isHistory", isHistory);
        context.startActivity(intent);
    }

    @Override
    public void openAmazonFeedback(Activity activity, String orderId, int requestCode) {
        // orderId goes under "orderId", which is not the "order" key that openAmazonFastExchange
        // uses.
        Intent intent = new Intent(activity, AmazonFeedbackActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openDialMarketCustom(Context context, int index) {
        // Only post_index is sent here, with no "syncData", "type" or "id", unlike the dial list
        // methods above.
        context.startActivity(new Intent(context, DialMarketCustomActivity.class)
                .putExtra("post_index", index));
    }

    @Override
    public void openMapSetting(Context context) {
        context.startActivity(new Intent(context, MapSettingActivity.class));
    }

    @Override
    public void openContactSync(Context context) {
        context.startActivity(new Intent(context, ContactSyncActivity.class));
    }

    @Override
    public void openGoalSetting(Context context) {
        context.startActivity(new Intent(context, GoalSettingActivity.class));
    }

    @Override
    public void openEcgReportHistory(Context context) {
        // Like the other plain-Context methods, this sets no NEW_TASK flag, so the caller should
        // pass an Activity.
        context.startActivity(new Intent(context, EcgReportHistoryActivity.class));
    }

    /**
     * Same keys and types as openSport, sent to SportCountdownActivity.
     */
    @Override
    public void openSportCountdown(Context context, int type, int goalType, String goalValue) {
        Intent intent = new Intent(context, SportCountdownActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("goalType", goalType);
        intent.putExtra("goalValue", goalValue);
        context.startActivity(intent);
    }

}
