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

    /**
     * Opens DialStoreListActivity2. The receiver reads these keys: "id" and "post_index" as int,
     * "no" and "title" as String. ArrayList has no putExtra overload of its own, so it goes in as
     * Serializable. Every DataEntity must therefore serialize, or marshalling throws.
     */
    @Override
    public void openShareEditor(Context context, int id, String no, String title, int index, ArrayList<DataEntity> list) {
        context.startActivity(new Intent(context, DialStoreListActivity2.class)
                .putExtra("id", id)
                .putExtra("no", no)
                .putExtra("title", title)
                .putExtra("post_index", index)
                .putExtra("syncData", list));
    }

    /**
     * Screens are started with the given Context. A non-Activity Context needs
     * FLAG_ACTIVITY_NEW_TASK, which only some methods here set. Other callers should pass an
     * Activity.
     */
    @Override
    public void openHelp(Context context) {
        context.startActivity(new Intent(context, NotificationListActivity.class));
    }

    @Override
    public void openFeedback(Context context) {
        context.startActivity(new Intent(context, AlarmClockReminderActivity.class));
    }

    @Override
    public void openAbout(Context context) {
        context.startActivity(new Intent(context, UnitSettingActivity2.class));
    }

    /**
     * The receiver must read "isAgain" with getBooleanExtra. A typed getter that doesn't match the
     * stored type returns its default value.
     */
    @Override
    public void openSwitchPage(Context context, boolean isAgain) {
        Intent intent = new Intent(context, FirmwareXkyUpgradeActivity.class);
        intent.putExtra("isAgain", isAgain);
        context.startActivity(intent);
    }

    /**
     * The extras are typed and keyed by name, not by parameter. sportGoal is an int under
     * "duration" and sportDistance is a float under "calc". The receiver must use getIntExtra and
     * getFloatExtra. A wrong getter silently yields the default.
     */
    @Override
    public void openCourseDetail(Context context, int type, CourseData courseData, long startTime, int sportGoal, float sportDistance) {
        Intent intent = new Intent();
        intent.setClass(context, CourseFinishActivity.class);
        intent.putExtra("source", type);
        intent.putExtra("startTime", startTime);
        intent.putExtra("duration", sportGoal);
        intent.putExtra("calc", sportDistance);
        // courseData is wrapped in a Bundle and merged with putExtras. It ends up as an ordinary
        // extra under "courseData", next to the keys set above.
        Bundle bundle = new Bundle();
        bundle.putParcelable("courseData", courseData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void openCourseList(Context context) {
        context.startActivity(new Intent(context, TemperatureActivity.class));
    }

    /**
     * width is stored under "type" and url under "contacts". The receiver looks these keys up, not
     * the parameter names.
     */
    @Override
    public void openWebPage(Context context, int width, String url) {
        Intent intent = new Intent(context, NFCActivity.class);
        intent.putExtra("type", width);
        intent.putExtra("contacts", url);
        context.startActivity(intent);
    }

    /**
     * The result reaches activity.onActivityResult with this request code. A negative code starts
     * the screen but no result is ever delivered.
     */
    @Override
    public void openPhotoPicker(Activity activity, String path, int data) {
        Intent intent = new Intent(activity, AmazonFastExchangeActivity.class);
        intent.putExtra("order", path);
        activity.startActivityForResult(intent, data);
    }

    /**
     * CLEAR_TASK takes effect only together with NEW_TASK. The pair finishes every activity in the
     * task, so LoginActivity becomes its root. Back then leaves the app instead of returning to
     * earlier screens.
     */
    @Override
    public void openLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openRegister(Context context) {
        // setFlags replaces any flags already on the intent. NEW_TASK alone keeps the existing
        // back stack. It also allows the call from a non-Activity Context.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same key layout as openShareEditor, but with "type" in place of "id", "no" and "title". The
     * list still travels as one Serializable.
     */
    @Override
    public void openDataList(Context context, int type, int index, ArrayList<DataEntity> list) {
        context.startActivity(new Intent(context, DialStoreListActivity2.class)
                .putExtra("type", type)
                .putExtra("post_index", index)
                .putExtra("syncData", list));
    }

    @Override
    public void openMine(Context context) {
        context.startActivity(new Intent(context, DialMarketActivity.class));
    }

    @Override
    public void openSetting(Context context) {
        context.startActivity(new Intent(context, NFCSelectActivity.class));
    }

    @Override
    public void openMessage(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public void openCamera(Activity activity, int data) {
        // No extras are sent; the request code alone ties the result to this call.
        activity.startActivityForResult(new Intent(activity, AmazonBindMailRandomActivity.class), data);
    }

    @Override
    public void openDataEditor(Context context, int type, int index, ArrayList<DataEntity> list) {
        context.startActivity(new Intent(context, DialThemeDialFaceListActivity.class)
                .putExtra("type", type)
                .putExtra("post_index", index)
                .putExtra("syncData", list));
    }

    /**
     * The same for every startActivityForResult call here: the request code should be zero or
     * above, or no result is returned.
     */
    @Override
    public void openAddAlarmClock(Activity activity, AlarmClockData alarmClockData, int data) {
        Intent intent = new Intent(activity, AddAlarmClockActivity.class);
        // With null, the "alarmClock" key is never added. The receiver can tell the two cases
        // apart with hasExtra.
        if (alarmClockData != null) {
            intent.putExtra("alarmClock", alarmClockData);
        }
        activity.startActivityForResult(intent, data);
    }

    @Override
    public void openSearch(Context context) {
        context.startActivity(new Intent(context, LittleVideoActivity.class));
    }

    /**
     * The list goes in as a String ArrayList, so the receiver must read it with
     * getStringArrayListExtra. A null list is stored as null.
     */
    @Override
    public void openImagePicker(Activity activity, ArrayList<String> data, int tag) {
        Intent intent = new Intent(activity, RepeatActivity.class);
        intent.putStringArrayListExtra("data", data);
        activity.startActivityForResult(intent, tag);
    }

    @Override
    public void openToggle(Context context, boolean isAgain) {
        Intent intent = new Intent(context, FirmwareUpgradeActivity.class);
        intent.putExtra("isAgain", isAgain);
        context.startActivity(intent);
    }

    @Override
    public void openVip(Context context) {
        context.startActivity(new Intent(context, DialXkyUpgradeActivity.class));
    }

    @Override
    public void openWatchFaceList(Context context) {
        context.startActivity(new Intent(context, DialUpgradeActivity.class));
    }

    @Override
    public void openWatchFaceDetail(Context context, WatchFaceData dialData) {
        context.startActivity(new Intent(context, DialDetailsActivity2.class)
                .putExtra("data", dialData));
    }

    @Override
    public void openDial(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    /**
     * A new fragment is built on every call. Callers own it and must not expect the same instance
     * twice.
     */
    @Override
    public DialVIPFragment getDialVipFragment() {
        // 此方法返回Fragment，无法使用ActivityIntent
        return new DialVIPFragment();
    }

    /**
     * With no network this returns silently. Nothing is started and the caller gets no signal.
     * labelNo is stored under "url".
     */
    @Override
    public void openByType(Context context, int type, String labelNo) {
        if (!ConnectivityUtils.isNetworkConnected(context)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", labelNo);
        context.startActivity(intent);
    }

    @Override
    public void openDialDetail(Context context, DialXkyData data) {
        Intent intent = new Intent(context, DialXkyCustomActivity.class);
        intent.putExtra("dialData", data);
        context.startActivity(intent);
    }

    /**
     * addFlags keeps any flags already on the intent, unlike setFlags in openRegister.
     */
    @Override
    public void openBind(Context context) {
        Intent intent = new Intent(context, FindPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The empty Bundle selects the startActivityForResult overload that takes options. It carries
     * no animation or other settings.
     */
    @Override
    public void openMultiPicker(Activity activity, ArrayList<String> postion, int isView, int sc) {
        activity.startActivityForResult(new Intent(activity, ContactsActivity.class)
                        .putStringArrayListExtra("addData", postion)
                        .putExtra("addCount", isView),
                sc, new Bundle());
    }

    /**
     * The result goes to the callback registered with handel, not to onActivityResult. The
     * launcher must be registered before its owner reaches STARTED, or launch throws. activity
     * serves only as the Context.
     */
    @Override
    public void openForResult(Activity activity, ActivityResultLauncher<Intent> handel) {
        handel.launch(new Intent(activity, HealthOrderActivity.class));
    }

    @Override
    public void openUpgrade(Context context) {
        context.startActivity(new Intent(context, SelectQRCodeActivity.class));
    }

    @Override
    public void openScan(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
    }

    /**
     * Same network gate as openByType, but no "url" extra is set. The receiver must cope with its
     * absence.
     */
    @Override
    public void openPage(Context context, int url) {
        if (!ConnectivityUtils.isNetworkConnected(context)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type", url);
        context.startActivity(intent);
    }

    /**
     * title is a long stored under "id" and must be read with getLongExtra. url is a String under
     * "dateTimes".
     */
    @Override
    public void openChat(Context context, long title, String url) {
        Intent intent = new Intent(context, EcgReportDetailActivity.class);
        intent.putExtra("id", title);
        intent.putExtra("dateTimes", url);
        context.startActivity(intent);
    }

    @Override
    public void openSubPage(Context context, int checkId) {
        Intent intent = new Intent();
        intent.setClass(context, SportHistoryActivity2.class);
        intent.putExtra("type", checkId);
        context.startActivity(intent);
    }

    /**
     * id is stored under "type" and type under "id". The receiver reads them by these keys.
     * DiscoverTab must be Parcelable, because putParcelableArrayList accepts nothing else.
     */
    @Override
    public void openDiscover(Context context, int id, int type, ArrayList<DiscoverTab> pos) {
        Intent intent = new Intent();
        intent.setClass(context, DiscoverHomeActivity.class);
        intent.putExtra("type", id);
        intent.putExtra("id", type);
        Bundle bundle = new Bundle();
        ArrayList<DiscoverTab> beans = pos;
        bundle.putParcelableArrayList("tab", beans);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void openSplash(Context context) {
        context.startActivity(new Intent(context, ScanDeviceActivity.class));
    }

    @Override
    public void openGuide(Context context, int type) {
        Intent intent = new Intent(context, SetSportGoalActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Plain startActivity: although an Activity is passed, no result is requested.
     */
    @Override
    public void openPermission(Activity activity, int type) {
        Intent intent = new Intent(activity, AmazonOrderActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void openWelcome(Context context) {
        context.startActivity(new Intent(context, UnitSettingActivity.class));
    }

    /**
     * id2 is a String under "goalValue", so the receiver needs getStringExtra there and
     * getIntExtra for "goalType".
     */
    @Override
    public void openTabPage(Context context, int id, int isSingle, String id2) {
        Intent intent = new Intent(context, SportActivity.class);
        intent.putExtra("type", id);
        intent.putExtra("goalType", isSingle);
        intent.putExtra("goalValue", id2);
        context.startActivity(intent);
    }

    @Override
    public void openHome(Context context) {
        context.startActivity(new Intent(context, PermissionManageActivity.class));
    }

    @Override
    public void openPicker(Activity activity, int type) {
        activity.startActivityForResult(new Intent(activity, SetUserInfoActivity.class), type);
    }

    @Override
    public void openGallery(Activity activity, int Id) {
        activity.startActivityForResult(new Intent(activity, AmazonBindMailActivity.class), Id);
    }

    @Override
    public void openDetail(Context context, int labelNo) {
        Intent intent = new Intent(context, QRCodeDetailActivity.class);
        intent.putExtra("type", labelNo);
        context.startActivity(intent);
    }

    @Override
    public void openForResultPage(Activity activity, int source, int sc) {
        Intent intent = new Intent(activity, RegisterOrForgetEmailActivity.class);
        intent.putExtra("type", source);
        activity.startActivityForResult(intent, sc);
    }

    /**
     * An int array needs getIntArrayExtra on the receiving side.
     */
    @Override
    public void openMultiPage(Context context, int[] url) {
        Intent intent = new Intent(context, AppStoreActivity.class);
        intent.putExtra("data", url);
        context.startActivity(intent);
    }

    /**
     * o is stored under "no" and no under "title". Lists sent as extras count against the binder
     * transaction size limit. A very large syncData can make the start fail.
     */
    @Override
    public void openEditor(Context context, int type, String o, String no, int index, ArrayList<DataEntity> syncData) {
        context.startActivity(new Intent(context, DialThemeDialFaceListActivity.class)
                .putExtra("id", type)
                .putExtra("no", o)
                .putExtra("title", no)
                .putExtra("post_index", index)
                .putExtra("syncData", syncData));
    }

    @Override
    public void openRecord(Context context) {
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }

    @Override
    public void openWithFlag(Context context, String it, boolean b2) {
        Intent intent = new Intent(context, SportDetailActivity.class);
        intent.putExtra("data", it);
        intent.putExtra("isHistory", b2);
        context.startActivity(intent);
    }

    @Override
    public void openTitledPage(Activity activity, String path, int action) {
        Intent intent = new Intent(activity, AmazonFeedbackActivity.class);
        intent.putExtra("orderId", path);
        activity.startActivityForResult(intent, action);
    }

    /**
     * Only "post_index" is sent. Any other key the receiver reads gets its default.
     */
    @Override
    public void openIndex(Context context, int index) {
        context.startActivity(new Intent(context, DialMarketCustomActivity.class)
                .putExtra("post_index", index));
    }

    @Override
    public void openAccount(Context context) {
        context.startActivity(new Intent(context, MapSettingActivity.class));
    }

    @Override
    public void openNotice(Context context) {
        context.startActivity(new Intent(context, ContactSyncActivity.class));
    }

    @Override
    public void openMessageCenter(Context context) {
        context.startActivity(new Intent(context, GoalSettingActivity.class));
    }

    @Override
    public void openWallet(Context context) {
        context.startActivity(new Intent(context, EcgReportHistoryActivity.class));
    }

    /**
     * Same keys and types as openTabPage, sent to SportCountdownActivity.
     */
    @Override
    public void openSpecial(Context context, int id, int isSimple, String ruleId) {
        Intent intent = new Intent(context, SportCountdownActivity.class);
        intent.putExtra("type", id);
        intent.putExtra("goalType", isSimple);
        intent.putExtra("goalValue", ruleId);
        context.startActivity(intent);
    }

}
