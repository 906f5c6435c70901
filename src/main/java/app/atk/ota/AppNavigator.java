/*
 * Declares the app's screen-opening operations as one interface, so code holding an implementation
 * can open any of these pages by calling a method with the needed arguments. Most methods take a
 * Context and return nothing. Most of those that take an Activity also take an int request code,
 * one takes an ActivityResultLauncher instead, and getDialVipFragment is the only member that
 * returns a value rather than opening a page.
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

/**
 * 统一的导航/页面跳转接口
 */
public interface AppNavigator {

    void openDialXkyUpgrade(Context context);
    void openSportDetail(Context context, String data, boolean isHistory);
    void openFindPhone(Context context);
    /**
     * isAgain is passed through to the upgrade page, and openFirmwareXkyUpgrade takes the same
     * flag.
     */
    void openFirmwareUpgrade(Context context, boolean isAgain);
    void openWeb(Context context, int type);
    void openEcgReportHistory(Context context);
    void openQrCodeDetail(Context context, int type);
    void openNotificationList(Context context);
    /**
     * openSport and openSportCountdown take the same type, goal type and goal value arguments,
     * with the goal value passed as a String rather than a number.
     */
    void openSport(Context context, int type, int goalType, String goalValue);
    void openEcgReportDetail(Context context, long id, String dateTimes);
    void openCamera(Context context);
    void openAppStore(Context context, int[] appList);
    void openLogin(Context context);
    void openSportCountdown(Context context, int type, int goalType, String goalValue);
    void openDialMarketCustom(Context context, int index);
    void openNfc(Context context, int type, String contacts);
    
    void openPermissionManage(Context context);
    void openSelectQrCode(Context context);

          /**
           * The list-opening dial methods take the full list of DataEntity items plus an index
           * that refers to a position in that list. The ByTheme variants also take the theme's id,
           * code and name.
           */
          void openDialThemeDialFaceList(Context context, int type, int index, ArrayList<DataEntity> data);
          void openDialThemeDialFaceListByTheme(Context context, int themeId, String themeCode, String themeName, int index, ArrayList<DataEntity> data);
          void openDialStoreList(Context context, int type, int index, ArrayList<DataEntity> data);
          void openSportHistory(Context context, int type);
          void openSetSportGoal(Context context, int type);


          void openDialStoreListByTheme(Context context, int id, String no, String title, int index, ArrayList<DataEntity> data);
          /**
           * Takes an Activity and a requestCode, the pair used with the platform's
           * startActivityForResult, rather than a plain Context.
           */
          void openSetUserInfo(Activity activity, int requestCode);
          void openAmazonBindMail(Activity activity, int requestCode);
          void openTemperature(Context context);
          void openMapSetting(Context context);
          void openFirmwareXkyUpgrade(Context context, boolean isAgain);
          void openWatchFaceDetail(Context context, WatchFaceData watchFace);
          void openAmazonBindMailRandom(Activity activity, int requestCode);
          /**
           * Takes the finished course's data with its start time, duration and calories, plus an
           * int source; this signature does not fix the units of startTime and duration.
           */
          void openCourseFinish(Context context, int source, CourseData courseData, long startTime, int duration, float calories);
          void openLittleVideo(Context context);
          void openAmazonFastExchange(Activity activity, String order, int requestCode);
          void openDialUpgrade(Context context);
          void openAddAlarmClock(Activity activity, AlarmClockData alarm, int requestCode);
          /**
           * Passes the already selected entries as strings, together with maxCount, the limit on
           * how many may be chosen, and the request code.
           */
          void openContacts(Activity activity, ArrayList<String> selected, int maxCount, int requestCode);
          void openUserInfo(Context context);
          DialVIPFragment getDialVipFragment();
          void openAmazonOrder(Activity activity, int type);
          void openGoalSetting(Context context);
          void openNfcSelect(Context context);
          void openRepeat(Activity activity, ArrayList<String> repeatDays, int requestCode);
          void openAlarmClockReminder(Context context);
          void openDialMarket(Context context);
          void openUnitSetting2(Context context);
          /**
           * Differs from openWeb only by also taking the URL to load as a String.
           */
          void openWebWithUrl(Context context, int type, String url);
          void openDialXkyCustom(Context context, DialXkyData dial);
          void openMain(Context context);
          void openUnitSetting(Context context);
          void openPrivacyPolicy(Context context);
          /**
           * Takes an ActivityResultLauncher instead of a request code, so the result goes to
           * whatever callback the caller registered with that launcher.
           */
          void openHealthOrder(Activity activity, ActivityResultLauncher<Intent> launcher);
          void openVip(Context context);
          void openAmazonFeedback(Activity activity, String orderId, int requestCode);
          void openScanDevice(Context context);
          void openDiscover(Context context, int type, int typeUnionId, ArrayList<DiscoverTab> tabs);
          void openContactSync(Context context);
          void openRegisterOrForgetEmail(Activity activity, int type, int requestCode);
}
