/*
 * Runs the device tab: it shows whether a watch is bound and connected, which feature rows apply
 * to the current watch, the battery and firmware state, and a grid of status tiles, and it sends
 * each tap to a settings screen or a watch command. Bound state, switch states, battery level,
 * firmware version and server firmware info are read from shared preferences. Row visibility comes
 * from a DeviceAdapterData taken from AppSession, or from the presenter when the session has none.
 * Most actions first need a connected GATT link and no running health sync, then branch on
 * WatchBleManager's watch mode to pick a command path. Binding starts from a scanned QR code,
 * moves through showQrCode, startScanFlow and a timed scan by MAC, and ends in
 * ConnectProgressActivity, while sync progress, audio tiles, renames and unbinds arrive as
 * EventBus messages handled in onMessageEvent.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import picker.OptionsPickerBuilder;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.BleConnector;
import app.atk.ota.BluetoothPairManager;
import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.atk.ota.PedometerCommands;
import app.atk.ota.PermissionJumper;
import app.atk.ota.SingletonNavigator;
import app.atk.ota.WatchCommands;
import app.atk.ota.WifiPromptManager;

import app.contract.DeviceView2;
import app.contract.WatchFaceView;

import app.presenter.DeviceListPresenter;

import app.protocol.settings.NightModePacket;
import app.protocol.settings.StatusFlagsPacket;

import app.protocol.ble.ConnectInfo;

import app.device.WatchBleManager;

import util.AppConfig2;
import app.util.ConnectivityUtils;
import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.mediatek.wearable.MapController;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.R;
import com.cylalia.lib_core.adapter.DeviceStatusAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.ext.QRCodeSetting;
import com.cylalia.lib_core.bean.qr.QRCodeResp;
import com.cylalia.lib_core.bean.shortcuts.DeviceStatus;
import com.cylalia.lib_core.http.bean.FirmwareUpdateBean;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.mvp.view.activity.AlarmClockReminderActivity;
import com.cylalia.lib_core.mvp.view.activity.AlexaHomeActivity2;
import com.cylalia.lib_core.mvp.view.activity.AlexaLoginActivity2;
import com.cylalia.lib_core.mvp.view.activity.AmazonBindMailActivity;
import com.cylalia.lib_core.mvp.view.activity.AppMarketActivity;
import com.cylalia.lib_core.mvp.view.activity.AppStoreActivity;
import com.cylalia.lib_core.mvp.view.activity.BluetoothCallActivity;
import com.cylalia.lib_core.mvp.view.activity.CameraActivity;
import com.cylalia.lib_core.mvp.view.activity.ConnectProgressActivity;
import com.cylalia.lib_core.mvp.view.activity.ContactSyncActivity;
import com.cylalia.lib_core.mvp.view.activity.DialMarket2Activity;
import com.cylalia.lib_core.mvp.view.activity.DialStoreMainActivity;
import com.cylalia.lib_core.mvp.view.activity.DialUpgradeActivity;
import com.cylalia.lib_core.mvp.view.activity.DialXkyUpgradeActivity;
import com.cylalia.lib_core.mvp.view.activity.EcgReportHistoryActivity;
import com.cylalia.lib_core.mvp.view.activity.FirmwareUpgradeActivity;
import com.cylalia.lib_core.mvp.view.activity.FirmwareXkyUpgradeActivity;
import com.cylalia.lib_core.mvp.view.activity.GameHomeActivity;
import com.cylalia.lib_core.mvp.view.activity.GestureActivity;
import com.cylalia.lib_core.mvp.view.activity.MenstrualAssistantActivity;
import com.cylalia.lib_core.mvp.view.activity.MusicActivity;
import com.cylalia.lib_core.mvp.view.activity.MyCaptureActivity2;
import com.cylalia.lib_core.mvp.view.activity.NFCSelectActivity;
import com.cylalia.lib_core.mvp.view.activity.NotificationListActivity;
import com.cylalia.lib_core.mvp.view.activity.ReminderSetting2Activity;
import com.cylalia.lib_core.mvp.view.activity.ScanDeviceActivity;
import com.cylalia.lib_core.mvp.view.activity.SelectQRCodeActivity;
import com.cylalia.lib_core.widgets.CustomPopupWindow;
import com.cylalia.lib_core.widgets.LayoutDialog;
import com.cylalia.lib_core.widgets.TipDialog;

import pickerview.OptionsPickerView;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.band.DeviceConfig;

import app.band.ApiClient;
import app.band.ConfigApi;

import audio.AudioRouter;

import utils.DeviceUtils;

import sms.SmsHelper;

import org.greenrobot.eventbus.EventBus;

import app.ble.listener.ConnectionCallback;

/**
 * The fragment is the presenter's view and also the Bluetooth connection callback. The presenter
 * built in createPresenter receives this instance, and the connect, scan and unbind callbacks
 * below are the overrides of those contracts that update the layout.
 */
public class DeviceFragment extends BaseBluetoothDataFragment<DeviceView2> implements WatchFaceView, ConnectionCallback {

    /**
     * The one static Intent opens the system notification-listener settings page.
     * onNotificationPromptConfirm starts it with request code 104, and onActivityResult re-checks
     * listener access for that code before opening the notification list.
     */
    private static final Intent notificationSettingsIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");

    private ImageView moreButton, connectStateIcon, firmwareNewIcon, deviceLogoImage;
    private ImageView raiseHandSwitch, cameraSwitch, callReminderSwitch, smsReminderSwitch;
    private ImageView syncDataIcon;
    private TextView deviceNameText;
    private TextView connectStateText;
    private TextView batteryValueText;
    private TextView firmwareVersionText;
    private TextView syncDataText;
    private TextView cameraTitleText;
    private TextView heartTitleText;
    private TextView timeSystemText;
    private TextView ticketText;
    private TextView alexaStateText;
    private ImageView watchFaceImage;
    private ImageView editWatchNameIcon;
    private RelativeLayout findDeviceLayout;
    private RelativeLayout cameraLayout;
    private RelativeLayout cameraSwitchLayout;
    private RelativeLayout raiseHandLayout;
    private RelativeLayout heartDetectionLayout;
    private RelativeLayout musicLayout;
    private RelativeLayout gestureLayout;
    private RelativeLayout ecgLayout;
    private ConstraintLayout dialPushLayout;
    private ConstraintLayout gameLayout;
    private RelativeLayout disturbModeLayout;
    private RelativeLayout sedentaryReminderLayout;
    private RelativeLayout waterReminderLayout;
    private RelativeLayout alarmSettingLayout;
    private RelativeLayout reminderModeLayout;
    private RelativeLayout callReminderLayout;
    private RelativeLayout wifiLayout;
    private RelativeLayout smsReminderLayout;
    private RelativeLayout firmwareVersionLayout;
    private RelativeLayout notificationLayout;
    private RelativeLayout batteryLayout;
    private RelativeLayout timeSystemLayout;
    private RelativeLayout qrCodeLayout;
    private RelativeLayout alexaLayout;
    private RelativeLayout menstrualAssistantLayout;
    private RelativeLayout bluetoothCallLayout;
    private RelativeLayout syncContactLayout;
    private RelativeLayout nfcLayout;
    private RelativeLayout appStoreLayout;
    private NestedScrollView bindLayout;
    private ConstraintLayout noDeviceLayout;
    private ConstraintLayout deviceLayout;
    private LinearLayout statusLayout;
    private RecyclerView statusRecycler;

    /**
     * syncAnimator spins the sync icon while data is syncing. onMessageEvent starts it on
     * receive_step_data_start and cancels it on the 100%, success and timeout events. findAnimator
     * is only cancelled, and only when it is non-null, inside findDeviceTimeoutTask.
     */
    private ObjectAnimator syncAnimator;
    private ObjectAnimator findAnimator;

    /**
     * The six tiles get fixed ids 0 to 5 in initStatusRecycler. They are kept as fields so the
     * switch handlers and EventBus events can change the same instances that sit in statusList and
     * then push the list to the adapter again.
     */
    private DeviceStatus incomingCallStatus, smsStatus, notifyStatus, phoneAudioStatus, mediaAudioStatus, earphoneStatus;

    private CustomPopupWindow popupWindow;

    /**
     * callEnabled and smsEnabled mirror the tb_call_notify and tb_sms_notify prefs, forced to
     * false when the needed permissions are missing. raiseBright mirrors RAISE_BRIGHT.
     * findingDevice blocks repeated find requests until findDeviceTimeoutTask clears it.
     */
    private boolean callEnabled, smsEnabled;
    private boolean raiseBright;
    private boolean findingDevice;

    public static final String TAG = "DeviceFragment";

    /**
     * isBound is loaded from the bind_device pref in initData, set to true on a confirmed
     * connection and set to false in onBindResponse. The more button uses it to choose between the
     * unbind popup and the add/scan popup.
     */
    private boolean isBound;

    /**
     * These fields hold the QR binding target. showQrCode fills qrNumber and deviceMac,
     * onTargetFound stores the scan hit in scanResult, and showCount compares that hit's address
     * with deviceMac before connecting.
     */
    private ConnectInfo scanResult;
    private int qrNumber;
    private String deviceMac;

    /**
     * scanTimeoutMs is the delay, 30000 ms or 30 s, before scanTimeoutTask stops a MAC scan.
     * scanning stops the camera scanner from opening while a scan runs. scanMode true sends the
     * permission path to ScanDeviceActivity, and false scans for deviceMac. The handler uses the
     * creating thread's looper, and onDestroyView removes all of its pending callbacks.
     */
    private int scanTimeoutMs = 30000;
    private boolean scanning = false;
    private boolean scanMode = true;
    private Handler handler = new Handler();

    /**
     * The time picker is built once and reused. newDialLevel and newFirmwareLevel start at -1 and
     * are set only from positive values of the adapter data; they pick the dial or firmware
     * upgrade screen. hasNewFirmware is set by onFirmwareUpdateInfo and sends the game entry to
     * the update dialog instead.
     */
    private OptionsPickerView timePicker;
    private int newDialLevel = -1;
    private int newFirmwareLevel = -1;
    private boolean hasNewFirmware = false;

    /**
     * statusList is the shared backing list for the tile grid. Every change to it or to a tile
     * inside it is followed by statusAdapter.setStatuses(statusList) so the grid redraws.
     */
    private List<DeviceStatus> statusList = new ArrayList<>();
    private DeviceStatusAdapter statusAdapter = new DeviceStatusAdapter();

    /**
     * The three dialogs are created lazily and reused. firmwareTipDialog is also dismissed and
     * cleared in onDestroyView, so a later view builds it again with a live context.
     */
    private TipDialog firmwareUpdateDialog;
    private AlertDialog firmwareTipDialog;
    private AlertDialog amazonMailDialog;

    @Override
    protected DeviceView2 createPresenter() {
        // The presenter receives this fragment, and its results come back through methods such as
        // showCount, showQrCode, onDeviceUnbound and showWatchFaces.
        return new DeviceListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }

    public boolean isTitleVisible() {
        return false;
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        // Every view lookup reads from rootView, so this must run after the base class has
        // inflated fragment_device.
        moreButton = rootView.findViewById(R.id.ib_more);
        noDeviceLayout = rootView.findViewById(R.id.device_no_bind_layout);
        bindLayout = rootView.findViewById(R.id.device_bind_layout);
        batteryLayout = rootView.findViewById(R.id.rl_battery);
        deviceLayout = rootView.findViewById(R.id.rl_device);
        statusLayout = rootView.findViewById(R.id.device_status_layout);
        statusRecycler = rootView.findViewById(R.id.rcy_status);
        deviceNameText = rootView.findViewById(R.id.device_bind_name);
        connectStateText = rootView.findViewById(R.id.device_connect_state_tv);
        batteryValueText = rootView.findViewById(R.id.tv_battery_value);
        connectStateIcon = rootView.findViewById(R.id.iv_connect_state);
        syncDataIcon = rootView.findViewById(R.id.iv_sync_data);
        firmwareVersionText = rootView.findViewById(R.id.device_firmware_version);
        raiseHandSwitch = rootView.findViewById(R.id.device_raise_hand_switchButton);
        callReminderSwitch = rootView.findViewById(R.id.device_call_reminder_switchButton);
        smsReminderSwitch = rootView.findViewById(R.id.device_sms_reminder_switchButton);
        cameraSwitch = rootView.findViewById(R.id.device_camera_switch_switchButton);
        syncDataText = rootView.findViewById(R.id.device_syn_data);
        firmwareNewIcon = rootView.findViewById(R.id.device_firmware_version_new);
        qrCodeLayout = rootView.findViewById(R.id.device_qrcode_layout);
        cameraTitleText = rootView.findViewById(R.id.device_camera_title);
        heartTitleText = rootView.findViewById(R.id.device_heart_detection_title);
        timeSystemLayout = rootView.findViewById(R.id.device_time_system_layout);
        timeSystemText = rootView.findViewById(R.id.device_time_system);
        raiseHandLayout = rootView.findViewById(R.id.device_raise_hand_layout);
        heartDetectionLayout = rootView.findViewById(R.id.device_heart_detection_layout);
        musicLayout = rootView.findViewById(R.id.device_music_layout);
        gestureLayout = rootView.findViewById(R.id.device_gesture_layout);
        ecgLayout = rootView.findViewById(R.id.device_ecg_detection_layout);
        ticketText = rootView.findViewById(R.id.tv_get_ticket);
        dialPushLayout = rootView.findViewById(R.id.device_dial_push_layout);
        watchFaceImage = rootView.findViewById(R.id.iv_cur_watch_face);
        gameLayout = rootView.findViewById(R.id.device_game_layout);
        firmwareVersionLayout = rootView.findViewById(R.id.device_firmware_version_layout);
        notificationLayout = rootView.findViewById(R.id.device_notification_layout);
        callReminderLayout = rootView.findViewById(R.id.device_call_reminder_layout);
        smsReminderLayout = rootView.findViewById(R.id.device_sms_reminder_layout);
        bluetoothCallLayout = rootView.findViewById(R.id.device_bluetooth_call_layout);
        findDeviceLayout = rootView.findViewById(R.id.device_find_device_layout);
        cameraLayout = rootView.findViewById(R.id.device_camera_layout);
        cameraSwitchLayout = rootView.findViewById(R.id.device_camera_switch_layout);
        menstrualAssistantLayout = rootView.findViewById(R.id.device_menstrual_assistant_layout);
        syncContactLayout = rootView.findViewById(R.id.device_sync_contact_layout);
        deviceLogoImage = rootView.findViewById(R.id.device_logo_iv);
        nfcLayout = rootView.findViewById(R.id.device_nfc_layout);
        appStoreLayout = rootView.findViewById(R.id.device_app_store_layout);
        alexaLayout = rootView.findViewById(R.id.device_alexa_layout);
        alexaStateText = rootView.findViewById(R.id.device_alexa_state);
        disturbModeLayout = rootView.findViewById(R.id.device_disturb_mode_layout);
        sedentaryReminderLayout = rootView.findViewById(R.id.device_sedentary_reminder_layout);
        waterReminderLayout = rootView.findViewById(R.id.device_water_reminder_layout);
        alarmSettingLayout = rootView.findViewById(R.id.device_alarm_setting_layout);
        reminderModeLayout = rootView.findViewById(R.id.device_reminder_mode_layout);
        wifiLayout = rootView.findViewById(R.id.device_wifi_layout);
        editWatchNameIcon = rootView.findViewById(R.id.iv_edit_watch_name);
        // All of these listeners point at this fragment, so each tap is routed through onClick
        // below by view id. A registered id with no matching branch there only reaches
        // super.onClick.
        rootView.findViewById(R.id.ib_more).setOnClickListener(this);
        rootView.findViewById(R.id.rl_add).setOnClickListener(this);
        rootView.findViewById(R.id.rl_scan).setOnClickListener(this);
        rootView.findViewById(R.id.device_syn_data_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_find_device_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_raise_hand_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_camera_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_heart_detection_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_music_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_gesture_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_ecg_detection_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_dial_push_layout).setOnClickListener(this);
        rootView.findViewById(R.id.iv_smgame_bg).setOnClickListener(this);
        rootView.findViewById(R.id.device_disturb_mode_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_sedentary_reminder_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_water_reminder_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_alarm_setting_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_reminder_mode_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_firmware_version_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_notification_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_menstrual_assistant_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_sync_contact_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_time_system_layout).setOnClickListener(this);
        rootView.findViewById(R.id.device_alexa_layout).setOnClickListener(this);
        rootView.findViewById(R.id.iv_edit_watch_name).setOnClickListener(this);
        rootView.findViewById(R.id.device_wifi_layout).setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        raiseHandSwitch.setOnClickListener(this);
        callReminderSwitch.setOnClickListener(this);
        smsReminderSwitch.setOnClickListener(this);
        cameraSwitch.setOnClickListener(this);
        bluetoothCallLayout.setOnClickListener(this);
        nfcLayout.setOnClickListener(this);
        appStoreLayout.setOnClickListener(this);

        // The shared WifiPromptManager is cleared each time the widgets are bound, before the wifi
        // row can ask it to show a prompt.
        WifiPromptManager.getInstance().clear();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // isBound is read first because both the layout switch below and initDeviceTitle depend on
        // it.
        isBound = (boolean) PrefsUtil.getPref(context, "bind_device", false);

        deviceLayout.setVisibility(isBound ? View.VISIBLE : View.GONE);
        noDeviceLayout.setVisibility(isBound ? View.GONE : View.VISIBLE);

        // The icon turns from 0 to 360 degrees once per second and repeats until it is cancelled.
        // It stays idle here and only starts on the first receive_step_data_start event.
        syncAnimator = ObjectAnimator.ofFloat(syncDataIcon, "rotation", 0f, 360f);
        syncAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环旋转
        syncAnimator.setDuration(1000); // 动画时间一秒

        // The order matters. initStatusRecycler fills statusList before initFirmwareVersion calls
        // setStatuses on it, and initNewAdapterViews runs after both so its contains check does
        // not append a second earphone tile.
        initDeviceTitle();
        initStatusRecycler();
        initFirmwareVersion();
        initNewAdapterViews();

        // The battery row needs the session's adapter data, and the level comes from the battery
        // pref, not from a live reading.
        updateBattery();
    }

    /**
     * Sets the name, connection label, icon and sync-button text from the live GATT state and the
     * HealthSync state. The connect callbacks and the sync events call it again so the header
     * follows the link state.
     */
    private void initDeviceTitle() {
        String name = (String) PrefsUtil.getPref(context, "deviceName", "");
        deviceNameText.setText(name);

        if (isBound) {
            if (WatchBleManager.getInstance().getConnectState() == BluetoothGatt.STATE_CONNECTED) {
                connectStateText.setText(getString(R.string.string_connected));
                connectStateIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.equipment_connect_2));
                // The rename icon is hidden only in the connected branch. The other branches leave
                // its visibility as it was.
                editWatchNameIcon.setVisibility(View.GONE);

                // A sync in progress keeps the button disabled and maps the HealthSync stage to a
                // percentage. Stage 0 shows the plain syncing text, and stages 1 to 4 show 20% to
                // 80%. Any other value, such as 5, shows 100%, so stage 3 shows "60%".
                if (HealthSync.getInstance().isSyncing()) {
                    syncDataText.setEnabled(false);
                    if (HealthSync.getInstance().getSynDataProgress() == 0) {
                        syncDataText.setText(getString(R.string.is_syn_data));
                    } else if (HealthSync.getInstance().getSynDataProgress() == 1) {
                        syncDataText.setText(getString(R.string.is_syn_ing_data, "20%"));
                    } else if (HealthSync.getInstance().getSynDataProgress() == 2) {
                        syncDataText.setText(getString(R.string.is_syn_ing_data, "40%"));
                    } else if (HealthSync.getInstance().getSynDataProgress() == 3) {
                        syncDataText.setText(getString(R.string.is_syn_ing_data, "60%"));
                    } else if (HealthSync.getInstance().getSynDataProgress() == 4) {
                        syncDataText.setText(getString(R.string.is_syn_ing_data, "80%"));
                    } else {
                        syncDataText.setText(getString(R.string.is_syn_ing_data, "100%"));
                    }
                } else {
                    syncDataText.setEnabled(true);
                    syncDataText.setText(getString(R.string.syn_data));
                }
            } else if (WatchBleManager.getInstance().getConnectState() == BluetoothGatt.STATE_CONNECTING) {
                connectStateText.setText(getString(R.string.string_connecting));
                connectStateIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.equipment_connect_1));
                syncDataText.setEnabled(false);
                syncDataText.setText(getString(R.string.syn_data));
            } else {
                connectStateText.setText(getString(R.string.string_disconnected));
                connectStateIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.equipment_connect_1));
                syncDataText.setEnabled(false);
                syncDataText.setText(getString(R.string.syn_data));
            }
        } else {
            connectStateText.setText(getString(R.string.string_not_connect));
            connectStateIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.equipment_connect_1));
            syncDataText.setEnabled(false);
            syncDataText.setText(getString(R.string.syn_data));
        }
    }

    /**
     * Loads the firmware version string and the raise-to-wake, call, SMS and camera switch states
     * from prefs. A saved "on" call or SMS switch is turned off and saved as off when its
     * permissions have been revoked. The matching status tiles are updated and the grid is
     * refreshed.
     */
    private void initFirmwareVersion() {
        String version = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_VERSION", "");
        firmwareVersionText.setText(version);

        raiseBright = (boolean) PrefsUtil.getPref(context, "RAISE_BRIGHT", false);
        raiseHandSwitch.setImageResource(raiseBright ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);

        callEnabled = (boolean) PrefsUtil.getPref(context, "tb_call_notify", false);
        // 缺少来电相关权限时关闭开关并保存
        if (callEnabled && (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED)) {
            // This runs when the saved call switch is on but any of READ_PHONE_STATE,
            // READ_CONTACTS or READ_CALL_LOG is missing, or ANSWER_PHONE_CALLS is missing on API
            // 26 or later. That permission only exists from API level 26. Writing false keeps the
            // switch off on later reads. initStatusRecycler only shows it as off without saving.
            PrefsUtil.putPref(context, "tb_call_notify", false);
            callEnabled = false;
        }
        callReminderSwitch.setImageResource(callEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        // The tile is created here if initStatusRecycler has not run yet. Only its image and open
        // flag are set here; its id and name come from initStatusRecycler.
        if (incomingCallStatus == null) {
            incomingCallStatus = new DeviceStatus();
        }
        incomingCallStatus.setImgId(callEnabled ? R.drawable.incoming_call_2 : R.drawable.incoming_call_1);
        incomingCallStatus.setOpen(callEnabled);

        smsEnabled = (boolean) PrefsUtil.getPref(context, "tb_sms_notify", false);
        // 缺少短信相关权限时关闭开关并保存
        if (smsEnabled && (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)) {
            // This runs when the saved SMS switch is on but RECEIVE_SMS, READ_SMS or READ_CONTACTS
            // is not granted. The pref is rewritten so the off state persists.
            PrefsUtil.putPref(context, "tb_sms_notify", false);
            smsEnabled = false;
        }
        smsReminderSwitch.setImageResource(smsEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        if (smsStatus == null) {
            smsStatus = new DeviceStatus();
        }
        smsStatus.setImgId(smsEnabled ? R.drawable.text_message_2 : R.drawable.text_message_1);
        smsStatus.setOpen(smsEnabled);
        // Pushes the changed call and SMS tiles to the adapter. The list itself is not rebuilt.
        statusAdapter.setStatuses(statusList);

        // The camera switch reflects only the local tb_camera_notify pref, which the camera-switch
        // branch of onClick toggles.
        cameraSwitch.setImageResource((boolean) PrefsUtil.getPref(context, "tb_camera_notify", false) ? R.drawable.ic_switch_on
                : R.drawable.ic_switch_off);
    }

    /**
     * Rebuilds the tile grid from scratch. Clearing the list first lets onDeviceAdapterInfoChanged
     * call this again without duplicate tiles. The tile objects are reused, so events that later
     * change them keep working.
     */
    private void initStatusRecycler() {
        // Four columns, so six tiles fill one full row and half of a second row.
        statusRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        statusList.clear();
        //初始化状态数据
        if (incomingCallStatus == null) {
            incomingCallStatus = new DeviceStatus();
        }
        incomingCallStatus.setId(0);
        incomingCallStatus.setNameId(R.string.app_in_call);

        // This repeats the permission test from initFirmwareVersion but does not save false. A
        // revoked permission only makes the tile look off.
        callEnabled = (boolean) PrefsUtil.getPref(context, "tb_call_notify", false);
        //缺少来电相关权限时显示为关闭
        if (callEnabled && (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED)) {
            callEnabled = false;
        }
        incomingCallStatus.setImgId(callEnabled ? R.drawable.incoming_call_2 : R.drawable.incoming_call_1);
        incomingCallStatus.setOpen(callEnabled);

        if (smsStatus == null) {
            smsStatus = new DeviceStatus();
        }
        smsStatus.setId(1);
        smsEnabled = (boolean) PrefsUtil.getPref(context, "tb_sms_notify", false);
        //缺少短信相关权限时显示为关闭
        if (smsEnabled && (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)) {
            smsEnabled = false;
        }
        smsStatus.setNameId(R.string.app_sms);
        smsStatus.setImgId(smsEnabled ? R.drawable.text_message_2 : R.drawable.text_message_1);
        smsStatus.setOpen(smsEnabled);

        if (notifyStatus == null) {
            notifyStatus = new DeviceStatus();
        }
        notifyStatus.setId(2);
        notifyStatus.setNameId(R.string.app_notify);
        // The notification tile reflects whether the system has granted this app
        // notification-listener access. onResume checks this again.
        if (MathUtils.isNotificationListenerEnabled(context)) {
            notifyStatus.setImgId(R.drawable.application_notice_2);
            notifyStatus.setOpen(true);
        } else {
            notifyStatus.setImgId(R.drawable.application_notice_1);
            notifyStatus.setOpen(false);
        }

        if (phoneAudioStatus == null) {
            phoneAudioStatus = new DeviceStatus();
        }
        phoneAudioStatus.setId(3);
        // The phone-audio, media-audio and earphone tiles start with their "off" images. The
        // receive_call_status, receive_medai_status and receive_tws_status events switch them
        // later.
        phoneAudioStatus.setImgId(R.drawable.phone_call_audio_1);
        phoneAudioStatus.setNameId(R.string.app_call_bt);

        if (mediaAudioStatus == null) {
            mediaAudioStatus = new DeviceStatus();
        }
        mediaAudioStatus.setId(4);
        mediaAudioStatus.setImgId(R.drawable.media_audio_1);
        mediaAudioStatus.setNameId(R.string.app_medial_bt);

        if (earphoneStatus == null) {
            earphoneStatus = new DeviceStatus();
        }
        earphoneStatus.setId(5);
        earphoneStatus.setImgId(R.drawable.wrist_watch_earphone_1);
        earphoneStatus.setNameId(R.string.app_ear_phone);

        //把状态数据放入列表中
        if (WatchBleManager.getInstance().getWatchMode() == 8) {   // 无来电提醒
            statusList.add(smsStatus);
            statusList.add(notifyStatus);
        } else {
            statusList.add(incomingCallStatus);
            statusList.add(smsStatus);
            statusList.add(notifyStatus);
        }

        // The audio tiles are added only when the session has audio enabled and the watch mode is
        // 10. Phone and media audio also need btAudio plus an active pairing or the
        // audio_ble_connect2 pref. The earphone tile needs the tws flag.
        if (AppSession.getInstance().isAudioEnabled() && WatchBleManager.getInstance().getWatchMode() == 10) {
            boolean audioConnect = (boolean) PrefsUtil.getPref(MyApp.getInstance(), "audio_ble_connect2", false);
            // The session's adapter data is preferred and the presenter's copy is the fallback.
            // With neither, no audio tiles are added.
            DeviceAdapterData deviceAdapter = AppSession.getInstance().getDeviceAdapter() == null ? presenter.getDeviceAdapter() : AppSession.getInstance().getDeviceAdapter();
            if (deviceAdapter != null){
                if (deviceAdapter.isBtAudio()){
                    if (BluetoothPairManager.getInstance().isBinding() || audioConnect){
                        statusList.add(phoneAudioStatus);
                        statusList.add(mediaAudioStatus);
                    }
                }

                if (deviceAdapter.isTwsConnect()) {
                    statusList.add(earphoneStatus);
                }
            }
        }

        //设置显示的数据，刷新适配器
        statusAdapter.setStatuses(statusList);
        // The adapter is attached after the list is filled. Later calls replace the adapter
        // reference with the same instance.
        statusRecycler.setAdapter(statusAdapter);
    }

    /**
     * Shows or hides the coupon text and each feature row. Without adapter data a default set of
     * rows is shown. With adapter data, each row follows its capability flag and the watch mode.
     * The dial and firmware levels that later choose the upgrade screens are also recorded.
     */
    private void initNewAdapterViews() {
        HelpConfig helpConfig = AppConfig2.helpConfig;
        if (helpConfig != null) {
            String watchFaceCoupon = helpConfig.getWatchFaceCoupon();
            if (watchFaceCoupon != null) {
                // Only the exact string "Y" shows the coupon text. A null help config, a null
                // value or any other value hides it.
                if ("Y".equals(watchFaceCoupon)) {
                    ticketText.setVisibility(View.VISIBLE);
                } else {
                    ticketText.setVisibility(View.GONE);
                }
            } else {
                ticketText.setVisibility(View.GONE);
            }
        } else {
            ticketText.setVisibility(View.GONE);
        }

        DeviceAdapterData deviceAdapter = AppSession.getInstance().getDeviceAdapter();
        if (deviceAdapter == null) deviceAdapter = presenter.getDeviceAdapter();
        // Without adapter data, the network and store rows (game, app store, music, voice
        // assistant, wifi) are hidden and the basic settings rows are shown. Rows not named in
        // this branch, such as find device, the camera switch, call reminder and ECG, keep their
        // current visibility.
        if (deviceAdapter == null) {
            gameLayout.setVisibility(View.GONE);
            appStoreLayout.setVisibility(View.GONE);
            musicLayout.setVisibility(View.GONE);
            alexaLayout.setVisibility(View.GONE);
            gameLayout.setVisibility(View.GONE);
            wifiLayout.setVisibility(View.GONE);
            // 抬手亮屏
            raiseHandLayout.setVisibility(View.VISIBLE);
            //心率检测
            heartDetectionLayout.setVisibility(View.VISIBLE);
            //勿扰模式
            disturbModeLayout.setVisibility(View.VISIBLE);
            //久坐提醒
            sedentaryReminderLayout.setVisibility(View.VISIBLE);
            //喝水提醒
            waterReminderLayout.setVisibility(View.VISIBLE);
            //闹钟设置
            alarmSettingLayout.setVisibility(View.VISIBLE);
            //提醒模式
            reminderModeLayout.setVisibility(View.VISIBLE);

            //隔空操作
            gestureLayout.setVisibility(View.VISIBLE);

            //状态项
            statusLayout.setVisibility(View.VISIBLE);

            //固件更新
            firmwareVersionLayout.setVisibility(View.VISIBLE);
            // 消息中心
            notificationLayout.setVisibility(View.VISIBLE);

            //表盘设置
            dialPushLayout.setVisibility(View.VISIBLE);
            //拍照
            cameraLayout.setVisibility(View.VISIBLE);

            //导入联系人
            syncContactLayout.setVisibility(View.VISIBLE);


            qrCodeLayout.setVisibility(View.VISIBLE);

            bluetoothCallLayout.setVisibility(View.VISIBLE);
            nfcLayout.setVisibility(View.VISIBLE);
        } else {
            // The game row also needs the bind_device pref, so an unbound state hides it even when
            // the adapter data supports games.
            boolean loginStatus = (boolean) PrefsUtil.getPref(context, "bind_device", false);

            gameLayout.setVisibility(deviceAdapter.isGame() && loginStatus ? View.VISIBLE : View.GONE);
            // The app store row is shown when the session has store ids, even if the adapter data
            // lacks the application flag.
            appStoreLayout.setVisibility(AppSession.getInstance().getAppStoreIds() != null || deviceAdapter.isApplication() ? View.VISIBLE : View.GONE);

            boolean hasGesture = deviceAdapter.isGestureControl();
            gestureLayout.setVisibility(hasGesture ? View.VISIBLE : View.GONE);
            boolean hasAlexa = deviceAdapter.isAlexa();
            alexaLayout.setVisibility(hasAlexa ? View.VISIBLE : View.GONE);

            // 抬手亮屏
            boolean hasWristScreen = deviceAdapter.getWristScreen();
            raiseHandLayout.setVisibility(hasWristScreen ? View.VISIBLE : View.GONE); // 是否有抬腕亮屏功能
            //心率检测
            boolean hasHeartCheck = deviceAdapter.getHeartCheck();
            heartDetectionLayout.setVisibility(hasHeartCheck ? View.VISIBLE : View.GONE); // 是否有心率检测功能
            //勿扰模式
            boolean hasNotDisturbMode = deviceAdapter.getNotDisturbMode();
            disturbModeLayout.setVisibility(hasNotDisturbMode ? View.VISIBLE : View.GONE); // 是否有勿扰模式
            //久坐提醒
            boolean hasSedentaryReminder = deviceAdapter.getSedentaryReminder();
            sedentaryReminderLayout.setVisibility(hasSedentaryReminder ? View.VISIBLE : View.GONE); // 是否有久坐提醒
            //喝水提醒
            boolean hasDrinkingWaterReminder = deviceAdapter.getDrinkingWaterReminder();
            waterReminderLayout.setVisibility(hasDrinkingWaterReminder ? View.VISIBLE : View.GONE); // 是否有喝水提醒
            //闹钟设置
            boolean hasAlarm = deviceAdapter.getAlarm();
            alarmSettingLayout.setVisibility(hasAlarm ? View.VISIBLE : View.GONE); // 是否有闹钟设置
            //提醒模式
            boolean hasReminderMode = deviceAdapter.getReminderMode();
            reminderModeLayout.setVisibility(hasReminderMode ? View.VISIBLE : View.GONE); // 是否有提醒模式
            // wifi
            boolean hasWifi = deviceAdapter.getWifi();
            wifiLayout.setVisibility(hasWifi ? View.VISIBLE : View.GONE); // 是否有wifi功能

            //状态项
            boolean hasStatusGroup = true;
            statusLayout.setVisibility(hasStatusGroup ? View.VISIBLE : View.GONE);

            //固件更新
            Integer newFwUpdate = deviceAdapter.getNewFwUpdate();
            // A null level hides the firmware row. A positive level is stored for
            // handleFirmwareGoto and shows the row. Zero or a negative value changes neither the
            // row nor newFirmwareLevel, so a level of 0 keeps whatever was set before.
            if (null == newFwUpdate) {
                firmwareVersionLayout.setVisibility(View.GONE);
            } else if (newFwUpdate > 0) {
                newFirmwareLevel=newFwUpdate;
                firmwareVersionLayout.setVisibility(View.VISIBLE);
            }

            //表盘设置
            Integer dialPushLevel = deviceAdapter.getNewDialCenter();
            // Only a positive dial level shows the row and is stored. Otherwise the row is hidden
            // but newDialLevel keeps its earlier value.
            if (dialPushLevel != null && dialPushLevel > 0) {
                newDialLevel = dialPushLevel;
                dialPushLayout.setVisibility(View.VISIBLE);
            } else {
                dialPushLayout.setVisibility(View.GONE);
            }

            //拍一拍: photo和cameraSwitch
            //查找手表: findBracelet
            boolean hasFindBracelet = deviceAdapter.getFindBracelet(); // 查找手表
            findDeviceLayout.setVisibility(hasFindBracelet ? View.VISIBLE : View.GONE);
            // Watch modes 2 and 6 get the camera switch row instead of the camera page row. Every
            // other mode gets the camera page row when getPhoto is true, and the switch row is
            // hidden.
            if (WatchBleManager.getInstance().getWatchMode() == 2 || WatchBleManager.getInstance().getWatchMode() == 6) {
                boolean camera = deviceAdapter.getCameraSwitch();
                cameraSwitchLayout.setVisibility(camera ? View.VISIBLE : View.GONE);
                cameraLayout.setVisibility(View.GONE);
            }else{
                boolean hasPhoto = deviceAdapter.getPhoto(); // 拍一拍
                cameraLayout.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
                cameraSwitchLayout.setVisibility(View.GONE);
            }

            //导入联系人
            if (WatchBleManager.getInstance().getWatchMode() == 3) {
                ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
                if (null != userInfo)
                    userInfo.getGender();
                Integer maxContact = deviceAdapter.getMaxContact();
                syncContactLayout.setVisibility(maxContact != null && maxContact > 0 ? View.VISIBLE : View.GONE);
            } else if (WatchBleManager.getInstance().getWatchMode() == 4 && null != ApiClient.getInstance().getDeviceConfig() && null != ApiClient.getInstance().getDeviceConfig().getAccount() && ApiClient.getInstance().getDeviceConfig().getAccount().isVip()) {
                Integer maxContact = deviceAdapter.getMaxContact();
                syncContactLayout.setVisibility(maxContact != null && maxContact > 0 ? View.VISIBLE : View.GONE);
            } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
                if (null != userInfo)
                    userInfo.getGender();
                Integer maxContact = deviceAdapter.getMaxContact();
                syncContactLayout.setVisibility(maxContact != null && maxContact > 0 ? View.VISIBLE : View.GONE);

                if (deviceAdapter.getDialClassify()) {
                    TextView dialPushTitle = rootView.findViewById(R.id.device_dial_push_title);
                }
            } else {
                Integer maxContact = deviceAdapter.getMaxContact();
                syncContactLayout.setVisibility(maxContact != null && maxContact > 0 ? View.VISIBLE : View.GONE);
            }

            // A watchMusic value of 0 hides the music row, and any other value shows it.
            boolean hasMusic = deviceAdapter.getWatchMusic() != 0;
            musicLayout.setVisibility(hasMusic ? View.VISIBLE : View.GONE);

            // The QR row depends only on whether the session holds a QR code setting. The log line
            // records which case was taken.
            QRCodeSetting qrCodeSetting = AppSession.getInstance().getQrCodeSetting();

            if(qrCodeSetting == null){
                LogWriter.logTagged(TAG,"is null");
            }else {
                LogWriter.logTagged(TAG,"not null"+qrCodeSetting.toString());
            }

            qrCodeLayout.setVisibility(qrCodeSetting == null ? View.GONE : View.VISIBLE);

            boolean msgTip = deviceAdapter.getMessagerNotification(); // 消息提醒
            notificationLayout.setVisibility(msgTip ? View.VISIBLE : View.GONE);

            // Mode 8 hides the call-reminder row, matching the missing call tile in
            // initStatusRecycler.
            if (WatchBleManager.getInstance().getWatchMode() == 8) {   // 无来电提醒
                callReminderLayout.setVisibility(View.GONE);
            } else {
                callReminderLayout.setVisibility(View.VISIBLE);
            }

            // 经典蓝牙配置项
            boolean isBluetoothCall = deviceAdapter.getBluetoothCall();
            bluetoothCallLayout.setVisibility(isBluetoothCall ? View.VISIBLE : View.GONE);

            // NFC配置项
            boolean isNfc = deviceAdapter.getNfc();
            nfcLayout.setVisibility(isNfc ? View.VISIBLE : View.GONE);

            // The logo is loaded only for a non-empty icon URL. Otherwise deviceLogoImage keeps
            // its current image.
            String icon = deviceAdapter.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                GlideImageLoader.getInstance(context).loadImage(icon, deviceLogoImage);
            }

            // initStatusRecycler adds the earphone tile only for watch mode 10 with audio enabled.
            // This adds it for any mode whose adapter data has the tws flag. The contains check
            // keeps it from being added twice.
            if (deviceAdapter.isTwsConnect() && !statusList.contains(earphoneStatus)) {
                statusList.add(earphoneStatus);
                statusAdapter.setStatuses(statusList);
            }
        }

    }


    @Override
    protected void onUserInvisible() {

    }

    /**
     * The non-cancelable tip is shown just before the find command is sent. Closing it has no
     * effect on the command.
     */
    private void showFindDeviceTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.string_tip);
        builder.setMessage(R.string.find_device);
        builder.setPositiveButton(R.string.sure, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Most branches share one guard: with no GATT connection they show "connect first", and during
     * a health sync they show "wait". Only after both checks do they open a screen or send a
     * command. The menstrual, voice-assistant, rename and popup branches skip some or all of these
     * checks.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ib_more) {
            // Bound devices get the unbind popup and unbound ones get the add/scan popup, both
            // anchored under the more button.
            if (isBound) { //绑定了显示解绑，未绑定显示添加和扫描二维码
                showUnbindPopup(moreButton);
            } else {
                showAddPopup(moreButton);
            }
        } else if (id == R.id.device_qrcode_layout) { // 扫描二维码
            // Importing a QR image needs a connected watch, then CAMERA. After that it needs
            // READ_MEDIA_IMAGES on API 33 or later, or WRITE_EXTERNAL_STORAGE below that. Each
            // request runs only after the previous one succeeds, and SelectQRCodeActivity opens
            // only when both are granted.
            if (WatchBleManager.getInstance().getConnectState() == BluetoothGatt.STATE_CONNECTED) {
                if (HealthSync.getInstance().isSyncing()) {
                    Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                    return;
                }
                // PermissionJumper needs an Activity, so a detached fragment stops here without a
                // message.
                if (getActivity() == null) {
                    return;
                }
                PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(),
                        new PermissionJumper.PermissionCallback() {
                            @Override
                            public void onSuccess() {
                                if (Build.VERSION.SDK_INT >= 33) {
                                    PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(),
                                            new PermissionJumper.PermissionCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    SelectQRCodeActivity.start(context);
                                                }
                                            }, Manifest.permission.READ_MEDIA_IMAGES);
                                } else {
                                    PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(),
                                            new PermissionJumper.PermissionCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    SelectQRCodeActivity.start(context);
                                                }
                                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            }
                        }, Manifest.permission.CAMERA);
            } else {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.rl_add) {
            // scanMode true makes the permission path open ScanDeviceActivity rather than scan for
            // a QR MAC.
            scanMode = true;
            startScanFlow();
        } else if (id == R.id.rl_scan) {
            // The camera scanner is not opened while a MAC scan is running. The tap is ignored
            // silently.
            if (!scanning) {
                openCameraScan();
            }
        } else if (id == R.id.device_syn_data_layout) { // 同步数据
            // The Bluetooth adapter state is checked before the sync state.
            if (!BleConnector.getInstance().getAdapter().isEnabled()) {
                showMessage(getString(R.string.please_open_bluetooth));
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            if (WatchBleManager.getInstance().getConnectState() == BluetoothGatt.STATE_CONNECTED) { //只有连接上了设备才能正常更新UI显示
                // Each watch family posts receive_step_data_start first, which this fragment
                // handles itself by starting the animation. It then posts its own auto_syn_* event
                // for whatever component runs that sync. A watch mode not listed here posts
                // nothing, so the tap has no effect.
                if (WatchBleManager.getInstance().getWatchMode() == 1 || WatchBleManager.getInstance().getWatchMode() == 3
                        || WatchBleManager.getInstance().getWatchMode() == 7) {
                    EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
                    EventBus.getDefault().post(new EventMessage("auto_syn_ble_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 2) {
                    EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
                    EventBus.getDefault().post(new EventMessage("auto_syn_mtk_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 6) {
                    EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
                    EventBus.getDefault().post(new EventMessage("auto_syn_tjd_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                    EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
                    EventBus.getDefault().post(new EventMessage("auto_syn_he_tang_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                    EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
                    EventBus.getDefault().post(new EventMessage("auto_syn_frk_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                    EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
                    EventBus.getDefault().post(new EventMessage("auto_syn_my_data"));
                }
            } else {
                showMessage(getString(R.string.please_connect_device_first));
            }

        } else if (id == R.id.device_find_device_layout) { // 查找手表
            // BluetoothAdapter.STATE_CONNECTED and BluetoothGatt.STATE_CONNECTED both equal 2, so
            // this is the same connected check used in the other branches.
            if (WatchBleManager.getInstance().getConnectState() == BluetoothAdapter.STATE_CONNECTED) {  //只有连接上了设备才能正常相关操作
                if (!HealthSync.getInstance().isSyncing()) {
                    // findingDevice is set only on the mode 9/10 and default paths. Those paths
                    // refuse a second request until findDeviceTimeoutTask clears it. Modes 2, 6, 4
                    // and 8 do not set it and can be sent again at once.
                    if (findingDevice) {
                        showMessage(getString(R.string.string_find_device_not_fast));
                        return;
                    }
                    showFindDeviceTip();
                    if (WatchBleManager.getInstance().getWatchMode() == 2) {
                        PedometerCommands.getInstance().setScreenOn();
                    } else if (WatchBleManager.getInstance().getWatchMode() == 6) {
                        WatchCommands.getInstance().sendFindDevice();
                    } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        // The result of the mode 4 command is subscribed to but ignored, including
                        // errors.
                        ApiClient.getInstance().findDevice()
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                        // A 10 s timeout clears findingDevice. When the watch answers,
                        // receive_find_device_response replaces it with a 1 s timeout, so a reply
                        // ends the lock sooner.
                        handler.postDelayed(findDeviceTimeoutTask, 10000);
                        WatchBleManager.getInstance().getAckManager().findDevice();
                        findingDevice = true;
                    } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        WatchBleManager.getInstance().getGattHelper().findDevice();
                    } else {
                        handler.postDelayed(findDeviceTimeoutTask, 10000);
                        WatchBleManager.getInstance().getWatchHelper().findDevice();
                        findingDevice = true;
                    }
                } else {
                    Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                }
            } else {
                showMessage(getString(R.string.please_connect_device_first));
            }
        } else if (id == R.id.device_camera_layout) { //拍照
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            if (getActivity() == null) {
                return;
            }
            // On API 32 and below the camera page also needs WRITE_EXTERNAL_STORAGE. openCamera
            // checks the connection and sync state again because the permission callback can
            // arrive later.
            String[] permission;
            if (Build.VERSION.SDK_INT <= 32) {
                permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            } else {
                permission = new String[]{Manifest.permission.CAMERA};
            }
            PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(),
                    () -> openCamera(), permission);
        } else if (id == R.id.device_heart_detection_layout) {  //心率检测
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            // The int passed to ReminderSetting2Activity picks the settings page. This row passes
            // 6 for watch mode 4 and 2 for every other mode. The other reminder rows below pass 4,
            // 0, 1 and 3.
            if (WatchBleManager.getInstance().getWatchMode() == 4) {
                ReminderSetting2Activity.launch(context, 6);
            } else {
                ReminderSetting2Activity.launch(context, 2);
            }
        } else if (id == R.id.device_music_layout) {  //手表音乐
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            MusicActivity.start(context);
        } else if (id == R.id.device_gesture_layout) {    //控制手势
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            GestureActivity.startGestureActivity(context);
        } else if (id == R.id.device_ecg_detection_layout) {    //心电检测
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            EcgReportHistoryActivity.openHistory(context);
        } else if (id == R.id.device_notification_layout) {
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            // With listener access the notification list opens directly. Without it, a
            // non-cancelable prompt leads to the system settings with request code 104, and
            // onActivityResult opens the list if access was granted.
            if (MathUtils.isNotificationListenerEnabled(context)) {
                NotificationListActivity.launch(context);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.notificationListener_prompt_title);
                builder.setMessage(getString(R.string.notificationListener_prompt_hint, getString(R.string.app_name)));
                builder.setPositiveButton(R.string.sure, (dialog, which) -> {
                    onNotificationPromptConfirm(dialog, which);
                });
                builder.setCancelable(false);
                builder.create().show();
            }
        } else if (id == R.id.device_dial_push_layout) {     //表盘
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the session's adapter is consulted here, with no presenter fallback. With the
            // dial-classify flag the network is required. When checkMembership is set, a member value of "Y"
            // opens the mine page. platformType 12 picks the second market screen, and a null
            // platformType picks the store screen.
            if (AppSession.getInstance().getDeviceAdapter() != null && AppSession.getInstance().getDeviceAdapter().getDialClassify()) {
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    if (AppConfig2.checkMembership){
                        AppConfigData configData = AppSession.getInstance().getAppConfig();
                        // A missing app config takes the same platformType route as a non-member.
                        if (configData != null) {
                            String member = configData.getMember();
                            if (member != null && member.equals("Y")){
                                SingletonNavigator.getInstance().openDialMarket(context);
                            }else{
                                if (AppConfig2.platformType != null && AppConfig2.platformType == 12) {
                                    DialMarket2Activity.launch(context);
                                } else {
                                    DialStoreMainActivity.launch(context);
                                }
                            }
                        }else{
                            if (AppConfig2.platformType != null && AppConfig2.platformType == 12) {
                                DialMarket2Activity.launch(context);
                            } else {
                                DialStoreMainActivity.launch(context);
                            }
                        }

                    }else{
                        if (AppConfig2.platformType != null && AppConfig2.platformType == 12) {
                            DialMarket2Activity.launch(context);
                        } else {
                            DialStoreMainActivity.launch(context);
                        }
                    }
                }else{
                    showMessage(getString(R.string.string_connect_net));
                }
            } else {
                // Without the dial-classify flag the upgrade screen comes from newDialLevel. Level
                // 1 opens DialUpgradeActivity and levels 2 to 10 open DialXkyUpgradeActivity. The
                // unset -1 or any other value opens nothing.
                if (newDialLevel == 1) {
                    DialUpgradeActivity.launch(context);
                } else if (newDialLevel == 2 || newDialLevel == 3 || newDialLevel == 4 || newDialLevel == 5
                        || newDialLevel == 7 || newDialLevel == 8 || newDialLevel == 9 || newDialLevel == 6
                        || newDialLevel == 10) {
                    DialXkyUpgradeActivity.start(context);
                }
            }
        } else if (id == R.id.iv_smgame_bg) {     //游戏
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }

            // The game entry also needs the network. If onFirmwareUpdateInfo found a newer
            // firmware, the update dialog is shown instead of the game.
            if (!ConnectivityUtils.isNetworkConnected(context)) {
                showMessage(getString(R.string.string_connect_net));
                return;
            }

            if (hasNewFirmware) {
                showFirmwareUpdateDialog();
            } else {
                startActivity(new Intent(context, GameHomeActivity.class));
            }
        } else if (id == R.id.device_disturb_mode_layout) {     //勿扰模式
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            ReminderSetting2Activity.launch(context, 4);
        } else if (id == R.id.device_sedentary_reminder_layout) {     //久坐提醒
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            ReminderSetting2Activity.launch(context, 0);
        } else if (id == R.id.device_water_reminder_layout) {     //喝水提醒
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            ReminderSetting2Activity.launch(context, 1);
        } else if (id == R.id.device_reminder_mode_layout) {     //提醒方式
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            ReminderSetting2Activity.launch(context, 3);
        } else if (id == R.id.device_alarm_setting_layout) {     //闹钟设置
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            AlarmClockReminderActivity.start(context);
        } else if (id == R.id.device_call_reminder_switchButton) {   //来电提醒总开关
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            // Turning the switch on only requests permissions; callEnabled becomes true inside
            // onSuccess, which can run after the lines at the end of this branch. Those trailing
            // lines first redraw the tile with the old off state, and onSuccess then redraws it as
            // on. Turning the switch off saves false at once.
            if (!callEnabled) {
                if (getActivity() != null) {
                    String[] strings;
                    // API 26 and later also need ANSWER_PHONE_CALLS, because that permission
                    // starts at level 26.
                    if (Build.VERSION.SDK_INT >= 26) {
                        strings = new String[]{
                                Manifest.permission.READ_CALL_LOG,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.ANSWER_PHONE_CALLS
                        };
                    } else {
                        strings = new String[]{
                                Manifest.permission.READ_CALL_LOG,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_CONTACTS
                        };
                    }
                    PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(),
                            new PermissionJumper.PermissionCallback() {
                                @Override
                                public void onSuccess() {
                                    callEnabled = true;
                                    PrefsUtil.putPref(context, "tb_call_notify", callEnabled);
                                    callReminderSwitch.setImageResource(callEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
                                    // Watch modes 2 and 6 also get AudioRouter set to mode value
                                    // 32 once the switch is on.
                                    if (WatchBleManager.getInstance().getWatchMode() == 2 || WatchBleManager.getInstance().getWatchMode() == 6) {
                                        AudioRouter.getInstance().setAudioMode(MyApp.getInstance(), 32);
                                    }

                                    incomingCallStatus.setImgId(callEnabled ? R.drawable.incoming_call_2 : R.drawable.incoming_call_1);
                                    incomingCallStatus.setOpen(callEnabled);
                                    statusAdapter.setStatuses(statusList);
                                }
                            }, strings);
                } else {
                    callEnabled = false;
                    PrefsUtil.putPref(context, "tb_call_notify", callEnabled);
                    callReminderSwitch.setImageResource(callEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
                }
            } else {
                callEnabled = false;
                PrefsUtil.putPref(context, "tb_call_notify", callEnabled);
                callReminderSwitch.setImageResource(callEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
            }

            // These lines run right after the branch above. On the permission path they run before
            // any grant, so the tile shows the state at this moment.
            incomingCallStatus.setImgId(callEnabled ? R.drawable.incoming_call_2 : R.drawable.incoming_call_1);
            incomingCallStatus.setOpen(callEnabled);
            statusAdapter.setStatuses(statusList);
        } else if (id == R.id.device_sms_reminder_switchButton) {  //短信提醒总开关
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) { //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            // This works like the call switch. Turning it on waits for RECEIVE_SMS, READ_SMS and
            // READ_CONTACTS, and turning it off saves false at once.
            if (!smsEnabled) {
                if (getActivity() != null) {
                    PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(),
                            new PermissionJumper.PermissionCallback() {
                                @Override
                                public void onSuccess() {
                                    smsEnabled = true;
                                    PrefsUtil.putPref(context, "tb_sms_notify", smsEnabled);
                                    smsReminderSwitch.setImageResource(smsEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
                                    // For modes 2 and 6 the SmsHelper address is added to
                                    // MapController's list once, with the contains check
                                    // preventing a duplicate. Any exception is only logged, and
                                    // the switch stays on.
                                    if (WatchBleManager.getInstance().getWatchMode() == 2 || WatchBleManager.getInstance().getWatchMode() == 6) {
                                        try {
                                            MapController mapController = MapController.getInstance();
                                            if (smsEnabled) {
                                                if (!mapController.getAddressList().contains(SmsHelper.getAddress(context))) {
                                                    mapController.addAddress(SmsHelper.getAddress(context));
                                                }
                                            }
                                        }catch (Exception e){
                                            LogWriter.logDefault("init mapController error");
                                        }
                                    }
                                    smsStatus.setImgId(smsEnabled ? R.drawable.text_message_2 : R.drawable.text_message_1);
                                    smsStatus.setOpen(smsEnabled);
                                    statusAdapter.setStatuses(statusList);
                                }
                            }, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
                } else {
                    smsEnabled = false;
                    PrefsUtil.putPref(context, "tb_sms_notify", smsEnabled);
                    smsReminderSwitch.setImageResource(smsEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
                }
            } else {
                smsEnabled = false;
                PrefsUtil.putPref(context, "tb_sms_notify", smsEnabled);
                smsReminderSwitch.setImageResource(smsEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
            }

            smsStatus.setImgId(smsEnabled ? R.drawable.text_message_2 : R.drawable.text_message_1);
            smsStatus.setOpen(smsEnabled);
            statusAdapter.setStatuses(statusList);
        } else if (id == R.id.device_raise_hand_switchButton) {         //抬手亮屏开关
            if (WatchBleManager.getInstance().getConnectState() == BluetoothGatt.STATE_CONNECTED) {
                if (!HealthSync.getInstance().isSyncing()) {
                    // The new state is saved and drawn before the command is sent, and a failed
                    // command does not change it back. For mode 4 the night-mode packet is set to
                    // span minutes 0 to 1439, which is 00:00 to 23:59 (23 × 60 + 59 = 1439). If
                    // the device config is null, the method returns after the pref has been saved.
                    raiseBright = !raiseBright;
                    PrefsUtil.putPref(context, "RAISE_BRIGHT", raiseBright);
                    raiseHandSwitch.setImageResource(raiseBright ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
                    if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        ConfigApi api = ApiClient.getInstance();
                        DeviceConfig snapshot = api.getDeviceConfig();
                        if (snapshot == null) return;
                        NightModePacket packet = snapshot.getNightMode();
                        packet.setEnabled(raiseBright);
                        packet.setStartMinute(0);
                        packet.setEndMinute(1439);
                        api.setNightMode(packet)
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().setRaiseBright(raiseBright);
                    } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        WatchBleManager.getInstance().getGattHelper().setRaiseToWake(raiseBright);
                    } else {
                        WatchBleManager.getInstance().getWatchHelper().setRaiseBright(raiseBright);
                    }
                } else {
                    Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.device_camera_switch_switchButton) {         //拍一拍开关
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) {     //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            // This switch toggles only the local tb_camera_notify pref and sends no command to the
            // watch.
            boolean camera = (boolean) PrefsUtil.getPref(context, "tb_camera_notify", false);
            camera = !camera;
            PrefsUtil.putPref(context, "tb_camera_notify", camera);
            cameraSwitch.setImageResource(camera ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        } else if (id == R.id.device_firmware_version_layout) {       //固件更新
            // Watch mode 8 goes to the firmware check without the connection and sync checks that
            // other modes require.
            if (WatchBleManager.getInstance().getWatchMode() == 8) {
                LogWriter.logTagged(DeviceFragment.class.getSimpleName(), "handleFirmwareGoto:" + false);
                handleFirmwareGoto();
            } else {
                if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                    Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (HealthSync.getInstance().isSyncing()) {     //正在同步
                    Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                    return;
                }
                LogWriter.logTagged(DeviceFragment.class.getSimpleName(), "handleFirmwareGoto:" + false);
                handleFirmwareGoto();
            }
        } else if (id == R.id.device_menstrual_assistant_layout) {//经期助手
            // The menstrual assistant opens with no connection or sync check.
            startActivity(new Intent(context, MenstrualAssistantActivity.class));
        } else if (id == R.id.device_sync_contact_layout) {  //导入联系人
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) {     //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            // Contact import needs READ_CONTACTS. A detached fragment does nothing.
            if (getActivity() != null) {
                PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(),
                        new PermissionJumper.PermissionCallback() {
                            @Override
                            public void onSuccess() {
                                ContactSyncActivity.start(context);
                            }
                        }, Manifest.permission.READ_CONTACTS);
            }
        } else if (id == R.id.device_bluetooth_call_layout) { // 经典蓝牙拨打电话
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) {     //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            BluetoothCallActivity.start(context);
        } else if (id == R.id.device_time_system_layout) { // 时间设置
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) {     //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            showTimeSystemPicker();
        } else if (id == R.id.device_nfc_layout) {
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) {     //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            NFCSelectActivity.launch(context);
        } else if (id == R.id.device_app_store_layout) {
            if (WatchBleManager.getInstance().getConnectState() == BluetoothGatt.STATE_CONNECTED) {
                if (!HealthSync.getInstance().isSyncing()) {
                    // Session store ids open AppStoreActivity with those ids. Without them
                    // AppMarketActivity opens.
                    if (AppSession.getInstance().getAppStoreIds() != null) {
                        AppStoreActivity.start(context, AppSession.getInstance().getAppStoreIds());
                    }else{
                        AppMarketActivity.start(context);
                    }
                }else {
                    Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                }
            }else {
                showMessage(getString(R.string.please_connect_device_first));
            }
        } else if (id == R.id.device_alexa_layout) {
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            // This reads the same ALEXA_LOGIN and ALEXA_TOKEN prefs as updateAlexaState. Logged in
            // with an empty token shows the in-progress text and stays. Logged in with a token
            // opens the home screen, and not logged in opens the login screen. There is no sync
            // check.
            boolean alexa_login = (boolean) PrefsUtil.getPref(context, "ALEXA_LOGIN", false);
            String alexa_token = (String) PrefsUtil.getPref(context, "ALEXA_TOKEN", "");
            if (alexa_login) {
                if (alexa_token == null || TextUtils.isEmpty(alexa_token)) {
                    showMessage(getString(R.string.app_progress));
                    return;
                } else {
                    AlexaHomeActivity2.launch(context);
                }
            } else {
                AlexaLoginActivity2.launch(context);
            }
        } else if (id == R.id.device_wifi_layout) {
            if (WatchBleManager.getInstance().getConnectState() != BluetoothGatt.STATE_CONNECTED) {
                Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            if (HealthSync.getInstance().isSyncing()) {     //正在同步
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            LogWriter.logTagged(TAG, "show wifi dialog");
            WifiPromptManager.getInstance().showWifiPrompt(context);
        } else if (id == R.id.iv_edit_watch_name) {
            // The rename dialog limits input to 20 characters, and only watch modes 9 and 10 send
            // the trimmed name to the watch. The header text changes later, when
            // receive_change_device_name arrives. Confirming or tapping the dialog's root view
            // dismisses it.
            LayoutDialog dialog = new LayoutDialog(context);
            dialog.setLayout(R.layout.view_options_edit_dialog, new LayoutDialog.OnViewInflatedListener() {
                @Override
                public void onViewInflated(View view) {
                    AppCompatEditText edText = view.findViewById(R.id.et_input);
                    edText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    TextView tos = view.findViewById(R.id.tv_pos);
                    TextView title = view.findViewById(R.id.tv_title);
                    title.setText(getString(R.string.app_edit_name));
                    edText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The confirm button is enabled on untrimmed length. Text made only of
                            // spaces enables it, trims to empty, and then only closes the dialog.
                            tos.setEnabled(s.length() > 0);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    tos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String toastString = edText.getText().toString().trim();
                            if (!TextUtils.isEmpty(toastString)) {
                                if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                                    WatchBleManager.getInstance().getAckManager().setDeviceName(toastString);
                                }
                            }
                            dialog.dismiss();
                        }
                    });
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }).show();
        }
    }

    /**
     * The dialog is built once with the current Activity and reused. Confirming it runs the same
     * version check as the firmware row.
     */
    private void showFirmwareUpdateDialog() {
        if (firmwareUpdateDialog == null) {
            firmwareUpdateDialog = new TipDialog(getActivity());
            firmwareUpdateDialog.setListener(new TipDialog.TipListener() {
                @Override
                public void onConfirm() {
                    firmwareUpdateDialog.dismiss();
                    handleFirmwareGoto();
                }
            });
        }
        firmwareUpdateDialog.show();
    }

    /**
     * The tip dialog is non-cancelable, so only its confirm button closes it, and that button
     * leads to handleFirmwareGoto.
     */
    private void showFirmwareTipDialog() {
        if (firmwareTipDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.string_tip);
            builder.setMessage(R.string.string_new_firmware_tips);
            builder.setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                onFirmwareTipConfirm(dialogInterface, i);
            });
            builder.setCancelable(false);
            firmwareTipDialog = builder.create();
        }
        firmwareTipDialog.show();
    }

    /**
     * The scan timeout task is posted for scanTimeoutMs when a MAC scan starts. onDeviceFound or
     * showCount removes it once the target is matched.
     */
    private Runnable scanTimeoutTask = this::onScanTimeout;

    /**
     * findDeviceTimeoutTask allows a new find request and cancels the find animation if one
     * exists. It runs 10 s after the request, or 1 s after the watch's response.
     */
    private Runnable findDeviceTimeoutTask = new Runnable() {
        @Override
        public void run() {
            findingDevice = false;
            if (null != findAnimator) {
                findAnimator.cancel();
                findAnimator.end();
            }
        }
    };

    /**
     * Both buttons save today's MMdd string to amz_email_day, so onAmazonMacReceived will not show
     * the prompt again that day. Only "next" opens AmazonBindMailActivity with request code 1010.
     */
    private void onAmazonMailNext(String tmp, DialogInterface dialogInterface, int i) {
        PrefsUtil.putPref(context, "amz_email_day", tmp);
        AmazonBindMailActivity.launchForResult(getActivity(), 1010);
        dialogInterface.dismiss();
    }

    private void onAmazonMailCancel(String tmp, DialogInterface dialogInterface, int i) {
        PrefsUtil.putPref(context, "amz_email_day", tmp);
        dialogInterface.dismiss();
    }

    /**
     * The prompt needs a ready link on watch mode 3, a non-empty session email, both shop ids
     * other than -1, no earlier click, and the bind-email flag. Any unmet condition returns at
     * once. After that it appears at most once per calendar day.
     */
    @Override
    public void onAmazonMacReceived() {
        if (WatchBleManager.getInstance().isReady() && 3 == WatchBleManager.getInstance().getWatchMode()) {
            String email = AppSession.getInstance().getEmail();
            LogWriter.logTagged(TAG, "email = " + email);
            if (MathUtils.isEmpty(email)) return;

            long amazon_id = AppSession.getInstance().getAmazonShopId();
            long amazon_merchant_id = AppSession.getInstance().getAmazonMerchantId();
            if (amazon_id == -1 || amazon_merchant_id == -1) return;
            if (AppSession.getInstance().isAmazonEmailClicked()) return;

            if (!AppSession.getInstance().isAmazonBindEmail()) return;

            String day = (String) PrefsUtil.getPref(context, "amz_email_day", "");
            String tmp = DateUtils.formatNow("MMdd");
            // 当天已提示过则不再弹出
            boolean isSame = !((day == null || "".equals(day)) ? false : day.equals(tmp));


            // If the stored value equals today's MMdd string, isSame is false and no dialog
            // appears. An empty or different stored value makes it true. The dialog is built once
            // and reused after that.
            if (isSame) {
                if (amazonMailDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.string_amz_mailbox_bind_tip);
                    builder.setMessage(R.string.string_amz_mailbox_bind_message);
                    builder.setPositiveButton(R.string.string_amz_next, (dialogInterface, i) -> {
                        onAmazonMailNext(tmp, dialogInterface, i);
                    });
                    builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                        onAmazonMailCancel(tmp, dialogInterface, i);
                    });
                    builder.setCancelable(false);
                    amazonMailDialog = builder.create();
                }
                amazonMailDialog.show();
            }
        }
    }

    /**
     * A failed connection ends any MAC scan state and redraws the header with the current link
     * state.
     */
    @Override
    public void onConnectFail() {
        super.onConnectFail();
        LogWriter.logTaggedSource(getClass().getSimpleName(), "onResponseConnectFail");
        hideLoading();
        scanning = false;
        initDeviceTitle();
    }

    /**
     * The bound flag and header are updated only if the manager really reports a GATT connection.
     * A success callback without one only clears the loading state.
     */
    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();
        hideLoading();
        scanning = false;
        if (WatchBleManager.getInstance().getConnectState() == BluetoothGatt.STATE_CONNECTED) {
            isBound = true;
            initDeviceTitle();
            initFirmwareVersion();
        }
    }

    /**
     * The layout is left as it was, and only a failure message is shown.
     */
    @Override
    public void onDeviceUnbindFailed() {
        super.onDeviceUnbindFailed();
        showMessage(getString(R.string.string_unbind_fail));
    }

    /**
     * Redraws the header so it shows the connecting label and icon.
     */
    @Override
    public void onConnecting() {
        super.onConnecting();
        initDeviceTitle();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Removing every handler callback stops the scan and find timeouts and the delayed sync toast
     * from running after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (firmwareTipDialog != null) {
            firmwareTipDialog.dismiss();
            firmwareTipDialog = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void onNothing2() {

    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    /**
     * The default here is "--", while initFirmwareVersion falls back to an empty string when no
     * version is saved.
     */
    @Override
    public void onDeviceVersion() {
        super.onDeviceVersion();
        String fv = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_VERSION", "--");
        firmwareVersionText.setText(fv);
    }

    /**
     * This runs for a scan hit from startScanByName. When the address equals the QR MAC, the saved
     * mac is cleared, the new name is stored, and any current connection and pending connects are
     * dropped. The scan and its timeout are stopped, the watch mode and subtype are taken from the
     * hit, and ConnectProgressActivity opens with request code 101.
     */
    @Override
    public void onDeviceFound(ConnectInfo result) {
        if (result.getDevice() != null) {
            String address = result.getDevice().getAddress();
            if (deviceMac.equals(address)) {
                PrefsUtil.putPref(context, "mac", "");
                PrefsUtil.putPref(context, "deviceName", result.getName());
                WatchBleManager.getInstance().disconnectDevice();
                BleConnector.getInstance().cancelAll();
                handler.removeCallbacks(scanTimeoutTask);
                PrefsUtil.putPref(MyApp.getInstance(), "audio_ble_connect", false);

                WatchBleManager.getInstance().stopScan();
                WatchBleManager.getInstance().setWatchMode(result.getWatchMode());
                WatchBleManager.getInstance().setWatchSubType(result.getWatchSubType());
                hideLoading();
                ConnectProgressActivity.start(getActivity(), result.getName(), result, 101);
            }
        }
    }

    /**
     * Stores the hit for showCount. A non-zero QR number asks the presenter for the device type,
     * and the answer comes back in showCount as the watch mode. With a zero number nothing more
     * happens.
     */
    @Override
    public void onTargetFound(ConnectInfo result) {
        this.scanResult = result;
        int number = this.qrNumber;
        if (number != 0) {
            presenter.queryDeviceType(number);
        }
    }

    /**
     * updateBattery reads the level from the battery pref, not from batteryLevel, so it shows
     * whatever the base class has stored there.
     */
    @Override
    public void onBatteryLevel(int batteryLevel) {
        super.onBatteryLevel(batteryLevel);
        updateBattery();
    }

    /**
     * Shows the battery row only when the session's adapter data has the electricity flag.
     * Full-scale devices use ten icons and the exact percentage. Other devices use six icons and a
     * percentage rounded down to a step of 20.
     */
    private void updateBattery() {
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        if (deviceAdapterData != null) {
            boolean hasBattery = deviceAdapterData.isElectricity();
            batteryLayout.setVisibility(hasBattery ? View.VISIBLE : View.GONE); //电池信息

            if (hasBattery) {
                boolean fullBatteryLevel = deviceAdapterData.isFullBatteryLevel();
                // 满档时每10%一格，否则每20%一格
                if (fullBatteryLevel) {
                    int batteryLevel = (int) PrefsUtil.getPref(context, "battery", 100);
                    int[] batteryIcons = {R.drawable.equipment_battery_low, R.drawable.equipment_battery_20, R.drawable.equipment_battery_30,
                            R.drawable.equipment_battery_40, R.drawable.equipment_battery_50, R.drawable.equipment_battery_60,
                            R.drawable.equipment_battery_70, R.drawable.equipment_battery_80, R.drawable.equipment_battery_90,
                            R.drawable.equipment_battery_100
                    };
                    // The level is divided by 10 and clamped to the range 0 to 9. Level 57 gives
                    // index 5, the 60 icon and the text "57%". Level 100 gives 10, clamped to 9.
                    // Level 5 gives 0, which shows the low-battery text.
                    int index = batteryLevel / 10;
                    if (index < 0) {
                        index = 0;
                    }
                    if (index > 9) {
                        index = 9;
                    }
                    ((ImageView) rootView.findViewById(R.id.iv_battery)).setImageResource(batteryIcons[index]);
                    if (index == 0) {
                        ((TextView) rootView.findViewById(R.id.tv_battery_value)).setText(getString(R.string.low_battery));
                    } else {
                        ((TextView) rootView.findViewById(R.id.tv_battery_value)).setText(String.valueOf(batteryLevel) + "%");
                    }
                } else {
                    int batteryLevel = (int) PrefsUtil.getPref(context, "battery", 100);
                    int[] batteryIcons = {R.drawable.equipment_battery_low, R.drawable.equipment_battery_20, R.drawable.equipment_battery_40, R.drawable.equipment_battery_60,
                            R.drawable.equipment_battery_80, R.drawable.equipment_battery_100
                    };
                    // The level is divided by 20 and clamped to the range 0 to 5, and the text
                    // shows index × 20. Level 57 gives index 2, the 40 icon and "40%". Level 19
                    // gives 0 and the low-battery text.
                    int index = batteryLevel / 20;
                    if (index < 0) {
                        index = 0;
                    }
                    if (index > 5) {
                        index = 5;
                    }
                    ((ImageView) rootView.findViewById(R.id.iv_battery)).setImageResource(batteryIcons[index]);
                    if (index == 0) {
                        ((TextView) rootView.findViewById(R.id.tv_battery_value)).setText(getString(R.string.low_battery));
                    } else {
                        ((TextView) rootView.findViewById(R.id.tv_battery_value)).setText(String.valueOf(index * 20) + "%");
                    }
                }
            }
        } else {
            batteryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing happens while a popup is already showing. Otherwise a new popup replaces
     * popupWindow, and its item listener connects the delete row.
     */
    private void showUnbindPopup(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CustomPopupWindow.Builder(context)
                .setBackgroundAlpha(1f)
                .setView(R.layout.view_device_pop2)
                .setAnimationStyle(R.style.Pop_Anim_Down)
                .setItemListener((view1, index) -> {
                    bindUnbindPopup(view1, index);
                })
                .setOutsideTouchable(true)
                .build();
        popupWindow.showAsDropDown(view);
    }

    /**
     * Same guard as the unbind popup. The add and scan rows are connected in bindAddPopup.
     */
    private void showAddPopup(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CustomPopupWindow.Builder(context)
                .setBackgroundAlpha(1f)
                .setView(R.layout.view_device_pop)
                .setAnimationStyle(R.style.Pop_Anim_Down)
                .setItemListener((view1, index) -> {
                    bindAddPopup(view1, index);
                })
                .setOutsideTouchable(true)
                .build();
        popupWindow.showAsDropDown(view);
    }

    /**
     * The delete row closes the popup before confirmUnbind decides whether a dialog is needed.
     */
    private void bindUnbindPopup(View view, int index) {
        RelativeLayout rlDel = view.findViewById(R.id.rl_delete);
        rlDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                confirmUnbind();
            }
        });
    }

    /**
     * These rows repeat the rl_add and rl_scan branches of onClick, and also close the popup.
     */
    private void bindAddPopup(View view, int index) {
        RelativeLayout addLayout = view.findViewById(R.id.rl_add);
        RelativeLayout scanLayout = view.findViewById(R.id.rl_scan);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanMode = true;
                startScanFlow();
                popupWindow.dismiss();
            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!scanning) {
                    openCameraScan();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Request code 104 is what onActivityResult checks to open the notification list after the
     * settings page closes.
     */
    private void onNotificationPromptConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        startActivityForResult(notificationSettingsIntent, 104);
    }

    private void onFirmwareTipConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        handleFirmwareGoto();
    }

    /**
     * Re-reads RAISE_BRIGHT so the switch and raiseBright follow a change saved elsewhere.
     */
    @Override
    public void onRaiseHandChanged() {
        super.onRaiseHandChanged();
        boolean raise = (boolean) PrefsUtil.getPref(context, "RAISE_BRIGHT", false);
        raiseBright = raise;
        raiseHandSwitch.setImageResource(raise ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    /**
     * Logged in without a token shows the in-progress text. Logged in with a token shows
     * "connected", and logged out shows "not connected".
     */
    private void updateAlexaState() {
        boolean alexa_login = (boolean) PrefsUtil.getPref(context, "ALEXA_LOGIN", false);
        String alexa_token = (String) PrefsUtil.getPref(context, "ALEXA_TOKEN", "");
        if (alexa_login) {
            if (alexa_token == null || TextUtils.isEmpty(alexa_token)) {
                alexaStateText.setText(R.string.app_progress);
            } else {
                alexaStateText.setText(R.string.string_connected);
            }
        } else {
            alexaStateText.setText(R.string.string_not_connect);
        }
    }

    /**
     * Resolves a folder under the Pictures storage path for the current uid and creates it if
     * missing. onDeviceUnbound deletes it together with the sibling folder from getDialDir.
     */
    @NonNull
    private File getDialAlbumDir() {
        File file = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid())), "dailAlbum");
        FileUtils2.ensureDirectory(file);
        return file;
    }

    @NonNull
    private File getDialDir() {
        File file = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid())), "dail");
        FileUtils2.ensureDirectory(file);
        return file;
    }

    /**
     * Compares the watch's saved firmware version with the server version saved as JSON. It opens
     * the upgrade screen chosen by newFirmwareLevel when the server version is newer, and shows
     * "latest version" otherwise. It needs a non-empty saved version and firmware code, and shows
     * a version error without them.
     */
    private void handleFirmwareGoto() {
        String current = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_VERSION", "");
        String serverInfo = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_INFO_SERVICE", "");
        String code = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "");
        if (current != null && !TextUtils.isEmpty(current) && !TextUtils.isEmpty(code)) {
            if (serverInfo != null && !TextUtils.isEmpty(serverInfo)) {
                try {
                    // For mode 8 the third "-" separated part is used, so "A-B-1.2.3" gives
                    // "1.2.3". Each version becomes major × 1000000 + minor × 10000 (+ patch), so
                    // "1.2.3" gives 1020003 and "1.2" gives 1020000.
                    String versionName = WatchBleManager.getInstance().getWatchMode() == 8 ? current.split("-")[2] : current;
                    FirmwareUpdateBean bean = new Gson().fromJson(serverInfo, FirmwareUpdateBean.class);
                    String[] parts = versionName.split("\\.");
                    // 版本号换算为整数: 主*1000000 + 次*10000 (+ 修订)
                    int currentCode;
                    if (parts.length >= 3) {
                        currentCode = Integer.parseInt(parts[0]) * 1000000 + Integer.parseInt(parts[1]) * 10000 + Integer.parseInt(parts[2]);
                    } else {
                        currentCode = Integer.parseInt(parts[0]) * 1000000 + Integer.parseInt(parts[1]) * 10000;
                    }
                    // Only the server version has a V or v prefix removed. A prefix on the saved
                    // version, or any other text that cannot be parsed, goes to the catch below
                    // and shows the latest-version message.
                    if (bean != null && !TextUtils.isEmpty(bean.getVersion())) {
                        String version = bean.getVersion();
                        if (WatchBleManager.getInstance().getWatchMode() == 8) {
                            version = version.split("-")[2];
                        }
                        if (version.contains("V")) {
                            version = version.replace("V", "");
                        } else if (version.contains("v")) {
                            version = version.replace("v", "");
                        }
                        String[] newParts = version.split("\\.");
                        if (newParts.length >= 2) {
                            int newCode;
                            if (newParts.length >= 3) {
                                newCode = Integer.parseInt(newParts[0]) * 1000000 + Integer.parseInt(newParts[1]) * 10000 + Integer.parseInt(newParts[2]);
                            } else {
                                newCode = Integer.parseInt(newParts[0]) * 1000000 + Integer.parseInt(newParts[1]) * 10000;
                            }
                            // With server "V1.3", the value 1030000 is greater than 1020003, so an
                            // upgrade screen opens. Levels 2, 6, 7, 8, 9 and 10 pick the Xky
                            // screen and levels 1, 3 and 5 the other one. Any other level,
                            // including -1, opens nothing even when the server version is newer.
                            if (newCode > currentCode) {
                                int level = newFirmwareLevel;
                                if (level == 2 || level == 7 || level == 8 || level == 9 || level == 6 || level == 10) {
                                    FirmwareXkyUpgradeActivity.start(context, false);
                                } else if (level == 1 || level == 3 || level == 5) {
                                    FirmwareUpgradeActivity.start(context, false);
                                }
                            } else {
                                showMessage(getString(R.string.string_firmware_is_last_version));
                            }
                        } else {
                            showMessage(getString(R.string.string_firmware_is_last_version));
                        }
                    } else {
                        showMessage(getString(R.string.string_firmware_is_last_version));
                    }
                } catch (Exception e) {
                    showMessage(getString(R.string.string_firmware_is_last_version));
                    LogWriter.logTaggedSource(TAG, "handleFirmwareGoto error");
                }
            } else {
                showMessage(getString(R.string.string_firmware_is_last_version));
                LogWriter.logTaggedSource(TAG, "handleFirmwareGoto error");
            }
        } else {
            // A missing saved version or firmware code shows the version-error message instead of
            // running a comparison.
            showMessage(getString(R.string.string_firmware_version_error));
        }
    }

    /**
     * Code 104 re-checks listener access and opens the list if it was granted. Code 100 reads the
     * QR scanner's extras: RESULT_TYPE 1 sends RESULT_STRING to the presenter, 0 reports an
     * unsupported code, and other values do nothing. resultCode is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogWriter.logTaggedSource(getClass().getSimpleName(), "onActivityResult = " + requestCode + " ; " + resultCode);

        if (requestCode == 104) {
            if (MathUtils.isNotificationListenerEnabled(context)) {
                NotificationListActivity.launch(context);
            }
        } else if (requestCode == 100) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                if (bundle.getInt("RESULT_TYPE") == 1) {
                    String result = bundle.getString("RESULT_STRING");
                    presenter.onQrParsed(result);
                } else if (bundle.getInt("RESULT_TYPE") == 0) {
                    showMessage(getString(R.string.string_device_qr_not_supported));
                }
            }
        }
    }

    /**
     * Switches the layout back to the unbound state and restores the placeholder dial image. Game
     * and status rows are hidden until the adapter views are set up again.
     */
    @Override
    public void onBindResponse() {
        super.onBindResponse();
        isBound = false;
        noDeviceLayout.setVisibility(View.VISIBLE);
        deviceLayout.setVisibility(View.GONE);
        gameLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.GONE);
        watchFaceImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.equipment_alternate_clock_dial));
    }

    @Override
    public void hideLoading2() {
        hideLoading();
    }

    /**
     * After the base handling, a bind-failure message is shown.
     */
    @Override
    public void showEmpty() {
        super.showEmpty();
        showMessage(getString(R.string.string_bind_fail));
    }

    /**
     * The presenter's device-type answer for the QR number arrives here and is used directly as
     * the watch mode. The stored hit must match the QR MAC. The steps then mirror onDeviceFound,
     * except that the saved mac and the current connection are left unchanged.
     */
    @Override
    public void showCount(int count) {
        if (scanResult != null) {
            String address = scanResult.getDevice().getAddress();
            if (deviceMac.equals(address)) {
                handler.removeCallbacks(scanTimeoutTask);
                PrefsUtil.putPref(context, "deviceName", scanResult.getName());
                PrefsUtil.putPref(MyApp.getInstance(), "audio_ble_connect", false);
                WatchBleManager.getInstance().stopScan();
                WatchBleManager.getInstance().setWatchMode(count);
                hideLoading();
                ConnectProgressActivity.start(getActivity(), scanResult.getName(), scanResult, 101);
            }
        }
    }

    @Override
    public void onQRCodeParseFailed() {
        showMessage(getString(R.string.string_device_qr_not_supported));
    }

    /**
     * A code whose device is already connected only shows a message. Otherwise the number and MAC
     * are stored, scanMode is set to false and the permission-checked scan starts.
     */
    @Override
    public void showQrCode(QRCodeResp qrCodeResp) {
        if (qrCodeResp.isConnect()) {
            showMessage(getString(R.string.string_device_already_connected));
        } else {
            qrNumber = qrCodeResp.getNumber();
            deviceMac = qrCodeResp.getMacAddress();
            scanMode = false;
            startScanFlow();
        }
    }

    /**
     * Checks the connection and sync state again, because this runs from a permission callback. A
     * call that is active or ringing blocks the camera only when READ_PHONE_STATE is granted;
     * without it the call check is skipped. The camera page opens before the mode-specific command
     * is sent, and the mode 4 result is ignored.
     */
    private void openCamera() {
        if (WatchBleManager.getInstance().getConnectState() == BluetoothGatt.STATE_CONNECTED) {
            if (!HealthSync.getInstance().isSyncing()) {
                if ((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) && isPhoneInUse()) {
                    showMessage(getString(R.string.string_phone_is_in_use));
                } else {
                    CameraActivity.start(context);

                    if (WatchBleManager.getInstance().getWatchMode() == 2) {
                        PedometerCommands.getInstance().setStepTrackingOn();
                    } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().openCamera();
                    } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        WatchBleManager.getInstance().getGattHelper().openCamera();
                    } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        ApiClient.getInstance().setCameraMode(true)
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    } else {
                        WatchBleManager.getInstance().getWatchHelper().openCamera();
                    }
                }
            } else {
                Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
            }
        } else {
            showMessage(getString(R.string.bluetooth_is_not_connect));
        }
    }

    /**
     * True when the phone reports an off-hook or ringing call state. A detached fragment returns
     * false.
     */
    private boolean isPhoneInUse() {
        if (getActivity() != null) {
            TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Service.TELEPHONY_SERVICE);
            return TelephonyManager.CALL_STATE_OFFHOOK == manager.getCallState() || TelephonyManager.CALL_STATE_RINGING == manager.getCallState();
        }
        return false;
    }

    /**
     * Checks Bluetooth, the target MAC and the runtime permissions before scanning. A QR scan
     * without a MAC asks for the QR code first. API 31 and later need BLUETOOTH_SCAN and coarse
     * location, and earlier levels need coarse location only. A rationale dialog asks for whatever
     * is missing, and the granted path goes to onLocationPermissionsGranted.
     */
    private void startScanFlow() {
        boolean isBluetoothOpen = BleConnector.getInstance().getAdapter().isEnabled();
        if (isBluetoothOpen) {
            if (!scanMode && TextUtils.isEmpty(deviceMac)) {
                showMessage(getString(R.string.string_please_scan_qr_first));
                return;
            }
            if (Build.VERSION.SDK_INT >= 31) {
                boolean scanGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
                boolean coarseLocationGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (!scanGranted || !coarseLocationGranted) {
                    new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                            .setTitle(getString(R.string.string_permission_location))
                            .setMessage(getString(R.string.string_permission_ble_des))
                            .setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                                requestBlePermissions(dialogInterface, i);
                            })
                            .create().show();
                } else {
                    onLocationPermissionsGranted();
                }
            } else {
                boolean coarseLocationGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (!coarseLocationGranted) {
                    new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                            .setTitle(getString(R.string.string_nearby_devices))
                            .setMessage(getString(R.string.string_permission_ble_des))
                            .setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                                requestLocationPermissions(dialogInterface, i);
                            })
                            .create().show();
                } else {
                    onLocationPermissionsGranted();
                }
            }
        } else {
            // For one manufacturer string only a message is shown, and the dialog that opens
            // Bluetooth settings is skipped.
            if ("KONKA".equalsIgnoreCase(Build.MANUFACTURER)) {
                showMessage(getString(R.string.please_open_bluetooth));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.string_tip);
                builder.setMessage(R.string.please_open_bluetooth);
                builder.setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                    openBluetoothSettings(dialogInterface, i);
                });
                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    /**
     * Without the camera permission a rationale dialog comes first. Both paths open
     * MyCaptureActivity2 with request code 100, which onActivityResult handles.
     */
    private void openCameraScan() {
        if (getActivity() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                    .setTitle(getString(R.string.string_permission_camera))
                    .setMessage(getString(R.string.string_permission_camera_des))
                    .setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                        requestCameraPermission(dialogInterface, i);
                    })
                    .create().show();
        } else {
            startActivityForResult(new Intent(getActivity(), MyCaptureActivity2.class), 100);
        }
    }

    /**
     * Requests both location permissions along with scan and connect, although startScanFlow
     * checked only scan and coarse location.
     */
    private void requestBlePermissions(DialogInterface dialogInterface, int which) {
        String[] permission;
        permission = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
        };
        PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(),
                () -> {
                    onBlePermissionsGranted();
                },
                permission);
    }

    /**
     * Has the same body as onLocationPermissionsGranted. scanMode true opens the device list
     * screen. Otherwise a scan by the QR MAC starts with this fragment as callback. An exception
     * from the scan is only printed, and the timeout is still posted so the loading state ends
     * after 30 s.
     */
    private void onBlePermissionsGranted() {
        if (scanMode) {
            ScanDeviceActivity.start10(context);
        } else {
            showLoading();
            scanning = true;
            try {
                WatchBleManager.getInstance().startScanByName(this, deviceMac);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.postDelayed(scanTimeoutTask, scanTimeoutMs);
        }
    }

    private void requestLocationPermissions(DialogInterface dialogInterface, int which) {
        String[] permission;
        permission = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(),
                () -> {
                    onLocationPermissionsGranted();
                },
                permission);
    }

    /**
     * Reached directly from startScanFlow when permissions are already granted, and from the
     * location request callback.
     */
    private void onLocationPermissionsGranted() {
        if (scanMode) {
            ScanDeviceActivity.start10(context);
        } else {
            showLoading();
            scanning = true;
            try {
                WatchBleManager.getInstance().startScanByName(this, deviceMac);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.postDelayed(scanTimeoutTask, scanTimeoutMs);
        }
    }

    private void openBluetoothSettings(DialogInterface dialogInterface, int i) {
        startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    /**
     * On grant it opens the same scanner as openCameraScan, with request code 100.
     */
    private void requestCameraPermission(DialogInterface dialogInterface, int which) {
        PermissionJumper.getInstance().requestPermissionsWithRationale(getActivity(),
                new PermissionJumper.PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(getActivity(), MyCaptureActivity2.class);
                        startActivityForResult(intent, 100);
                    }
                }, Manifest.permission.CAMERA);
    }

    /**
     * Clears the loading and scanning state and reports that the target watch was not found.
     */
    private void onScanTimeoutUi() {
        hideLoading();
        scanning = false;
        showMessage(getString(R.string.string_device_not_found));
    }

    /**
     * Runs on the handler's thread after 30 s. The UI part is moved to the Activity's UI thread.
     * requireActivity throws if the fragment is detached, and onDestroyView removes the pending
     * task for that reason.
     */
    private void onScanTimeout() {
        WatchBleManager.getInstance().stopScan();
        requireActivity().runOnUiThread(() -> {
            onScanTimeoutUi();
        });
    }

    /**
     * User info changes can change the row rules, such as the VIP contact rule, so all rows are
     * recalculated.
     */
    @Override
    public void onUserInfoChanged() {
        super.onUserInfoChanged();
        initNewAdapterViews();
    }

    /**
     * Runs 1 s after receive_data_success. initDeviceTitle re-enables the sync button once
     * HealthSync is no longer syncing.
     */
    private void onSyncSuccessDelayed() {
        Toast.makeText(context, getString(R.string.syn_data_success), Toast.LENGTH_SHORT).show();
        initDeviceTitle();
    }

    /**
     * Handles events by name. The audio events change tile state. The sync events step the button
     * text through fixed percentages. The remaining events handle binding, renaming,
     * voice-assistant state and find-device replies.
     */
    @Override
    public void onMessageEvent(EventMessage msg) {
        super.onMessageEvent(msg);
        if (msg != null) {
            String name = msg.getName();
            switch (name) {
                // The payload is an int where 1 means on. The tile changes only when audio is
                // enabled, pairing or the audio_ble_connect2 pref is set, and the adapter data has
                // btAudio. It is appended to the grid if initStatusRecycler left it out.
                case "receive_call_status":
                    if (AppSession.getInstance().isAudioEnabled()) {
                        boolean audioConnect = (boolean) PrefsUtil.getPref(MyApp.getInstance(), "audio_ble_connect2", false);
                        if (BluetoothPairManager.getInstance().isBinding() || audioConnect) {
                            if (phoneAudioStatus != null) {
                                DeviceAdapterData deviceAdapter = AppSession.getInstance().getDeviceAdapter() == null ? presenter.getDeviceAdapter() : AppSession.getInstance().getDeviceAdapter();
                                if (deviceAdapter != null) {
                                    if (deviceAdapter.isBtAudio()) {
                                        int status = (int) msg.getPayload();
                                        phoneAudioStatus.setOpen(status == 1);
                                        phoneAudioStatus.setImgId(status == 1 ? R.drawable.phone_call_audio_2 : R.drawable.phone_call_audio_1);
                                        if (!statusList.contains(phoneAudioStatus)) {
                                            statusList.add(phoneAudioStatus);
                                        }
                                        statusAdapter.setStatuses(statusList);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case "receive_medai_status":
                    if (AppSession.getInstance().isAudioEnabled()) {
                        boolean audioConnect = (boolean) PrefsUtil.getPref(MyApp.getInstance(), "audio_ble_connect2", false);
                        if (BluetoothPairManager.getInstance().isBinding() || audioConnect) {
                            if (mediaAudioStatus != null) {
                                DeviceAdapterData deviceAdapter = AppSession.getInstance().getDeviceAdapter() == null ? presenter.getDeviceAdapter() : AppSession.getInstance().getDeviceAdapter();
                                if (deviceAdapter != null) {
                                    if (deviceAdapter.isBtAudio()) {
                                        int status = (int) msg.getPayload();
                                        mediaAudioStatus.setOpen(status == 1);
                                        mediaAudioStatus.setImgId(status == 1 ? R.drawable.media_audio_2 : R.drawable.media_audio_1);
                                        if (!statusList.contains(mediaAudioStatus)) {
                                            statusList.add(mediaAudioStatus);
                                        }
                                        statusAdapter.setStatuses(statusList);
                                    }
                                }
                            }
                        }
                    }
                    break;
                // This follows the same rules as the audio tiles, but is gated by the tws flag
                // instead of btAudio.
                case "receive_tws_status":
                    if (AppSession.getInstance().isAudioEnabled()) {
                        boolean audioConnect = (boolean) PrefsUtil.getPref(MyApp.getInstance(), "audio_ble_connect2", false);
                        if (BluetoothPairManager.getInstance().isBinding() || audioConnect) {
                            if (earphoneStatus != null) {
                                DeviceAdapterData deviceAdapter = AppSession.getInstance().getDeviceAdapter() == null ? presenter.getDeviceAdapter() : AppSession.getInstance().getDeviceAdapter();
                                if (deviceAdapter != null) {
                                    if (deviceAdapter.isTwsConnect()) {
                                        int status = (int) msg.getPayload();
                                        earphoneStatus.setOpen(status == 1);
                                        earphoneStatus.setImgId(status == 1 ? R.drawable.wrist_watch_earphone_2 : R.drawable.wrist_watch_earphone_1);
                                        if (!statusList.contains(earphoneStatus)) {
                                            statusList.add(earphoneStatus);
                                        }
                                        statusAdapter.setStatuses(statusList);
                                    }
                                }
                            }
                        }
                    }
                    break;
                // The fixed stages are: step data 20%, sleep 40%, heart 60%, the fourth set 80%,
                // and the fifth set 100%, where the animation stops. Each stage keeps the button
                // disabled.
                case "receive_step_data_start":
                    syncDataText.setEnabled(false);
                    if (syncAnimator != null) {
                        syncAnimator.start();
                    }
                    syncDataText.setText(getString(R.string.is_syn_data));
                    break;
                case "receive_step_data_success":
                    syncDataText.setEnabled(false);
                    syncDataText.setText(getString(R.string.is_syn_ing_data, "20%"));
                    break;
                case "receive_heart_data_success":
                    syncDataText.setEnabled(false);
                    syncDataText.setText(getString(R.string.is_syn_ing_data, "60%"));
                    break;
                case "receive_sleep_data_success":
                    syncDataText.setEnabled(false);
                    syncDataText.setText(getString(R.string.is_syn_ing_data, "40%"));
                    break;
                case "receive_four_data_success":
                    syncDataText.setEnabled(false);
                    syncDataText.setText(getString(R.string.is_syn_ing_data, "80%"));
                    break;
                case "receive_five_data_success":
                    syncDataText.setEnabled(false);
                    if (syncAnimator != null) {
                        syncAnimator.cancel();
                    }
                    syncDataText.setText(getString(R.string.is_syn_ing_data, "100%"));
                    break;
                // The success text shows at once. One second later a toast appears and the header
                // is redrawn, which re-enables the button.
                case "receive_data_success":
                    syncDataText.setEnabled(false);
                    if (syncAnimator != null) {
                        syncAnimator.cancel();
                    }
                    syncDataText.setText(getString(R.string.syn_data_success));
                    handler.postDelayed(() -> {
                        onSyncSuccessDelayed();
                    }, 1000);
                    break;
                // Stops the animation and lets initDeviceTitle restore the button from the current
                // HealthSync state.
                case "receive_data_time_out":
                    if (syncAnimator != null) {
                        syncAnimator.cancel();
                    }
                    initDeviceTitle();
                    break;
                // When online, the presenter's bindDevice call handles the server side. When
                // offline, the local cleanup in onDeviceUnbound runs at once.
                case "receive_atk_unbind_device":
                    if (ConnectivityUtils.isNetworkConnected(context)) {
                        if (presenter != null) {
                            presenter.bindDevice();
                        }
                    } else {
                        onDeviceUnbound();
                    }
                    break;
                // Shows the bound layout and asks the presenter to clear today's step data, keyed
                // by today's date string.
                case "bind_success":
                    LogWriter.logTagged(TAG, "BIND_SUCCESS");
                    deviceLayout.setVisibility(View.VISIBLE);
                    noDeviceLayout.setVisibility(View.GONE);
                    presenter.clearDaySteps(DateUtils.formatAsDate(new Date()));
                    break;
                case "receive_change_device_name":
                    String newName = (String) msg.getPayload();
                    PrefsUtil.putPref(context, "deviceName", newName);
                    deviceNameText.setText(newName);
                    break;
                case "alexa_logout":
                    alexaStateText.setText(R.string.string_not_connect);
                    break;
                case "alexa_status":
                    updateAlexaState();
                    break;
                // Replaces the 10 s lock with a 1 s one, so a new find request is allowed soon
                // after the watch replies.
                case "receive_find_device_response":
                    handler.removeCallbacks(findDeviceTimeoutTask);
                    handler.postDelayed(findDeviceTimeoutTask, 1000);
                    break;

                // The payload is an Integer percentage, and null is ignored. This is the
                // finer-grained form of the fixed-stage events above.
                case "receive_progress_data_success":
                    Integer synProgress = (Integer) msg.getPayload();
                    if (synProgress != null){
                        syncDataText.setEnabled(false);
                        syncDataText.setText(getString(R.string.is_syn_ing_data, synProgress + "%"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Refreshes state that can change while the fragment is hidden. It covers the voice-assistant
     * label, device status and info for connected mode 9/10 watches, and the notification tile
     * after a possible trip to system settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateAlexaState();
        if (WatchBleManager.getInstance().getConnectState() == BluetoothGatt.STATE_CONNECTED
                && (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10)) {
            WatchBleManager.getInstance().getAckManager().requestDeviceStatus();
            WatchBleManager.getInstance().getAckManager().requestDeviceInfo();
        }
        if (notifyStatus != null) {
            if (MathUtils.isNotificationListenerEnabled(context)) {
                notifyStatus.setImgId(R.drawable.application_notice_2);
                notifyStatus.setOpen(true);
            } else {
                notifyStatus.setImgId(R.drawable.application_notice_1);
                notifyStatus.setOpen(false);
            }
            statusAdapter.setStatuses(statusList);
        }
    }

    /**
     * If the bind_device pref is already false, the presenter is called at once when online, with
     * no dialog. Otherwise a confirmation dialog opens, and modes 9 and 10 get a different message
     * text.
     */
    private void confirmUnbind() {
        if (!(boolean) PrefsUtil.getPref(context, "bind_device", false)) {
            if (ConnectivityUtils.isNetworkConnected(context)) {
                if (presenter != null) {
                    presenter.bindDevice();
                }
            } else {
                showMessage(getString(R.string.string_connect_net));
            }
            return;
        }
        if (WatchBleManager.getInstance().getWatchMode() != 9 && WatchBleManager.getInstance().getWatchMode() != 10) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.string_tip);
            builder.setMessage(R.string.string_is_sure_unbind_device);
            builder.setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                doUnbind(dialogInterface, i);
            });
            builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                dismissUnbindDialog(dialogInterface, i);
            });
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.string_tip);
            builder.setMessage(R.string.string_is_sure_unbind_device_atk);
            builder.setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                doUnbind(dialogInterface, i);
            });
            builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                dismissUnbindDialog(dialogInterface, i);
            });
            builder.create().show();
        }
    }

    /**
     * Sends an unbind command only to modes 9, 10 and 3. It clears the pairing flag, both audio
     * tiles and the audio_ble_connect2 pref in every case. The server step runs only when online;
     * offline, only a message appears and the bound layout stays.
     */
    private void doUnbind(DialogInterface dialogInterface, int i) {
        if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
            WatchBleManager.getInstance().getAckManager().unbind();
        } else if (WatchBleManager.getInstance().getWatchMode() == 3) {
            WatchBleManager.getInstance().getWatchHelper().unbind();
        }
        BluetoothPairManager.getInstance().setBinding(false);
        if (statusList.contains(phoneAudioStatus)) {
            statusList.remove(phoneAudioStatus);
        }
        if (statusList.contains(mediaAudioStatus)) {
            statusList.remove(mediaAudioStatus);
        }
        statusAdapter.setStatuses(statusList);
        PrefsUtil.putPref(MyApp.getInstance(), "audio_ble_connect2", false);

        if (ConnectivityUtils.isNetworkConnected(context)) {
            if (presenter != null) {
                presenter.bindDevice();
            }
        } else {
            showMessage(getString(R.string.string_connect_net));
        }
    }

    private static void dismissUnbindDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Clears the session device, sync state, binding and firmware prefs, and the voice-assistant
     * login. Dial caches are deleted on a background executor. response_bind carries the connected
     * device and is posted before the disconnect, while that device is still known.
     * change_device_adapter_info then lets listeners refresh their feature data.
     */
    @Override
    public void onDeviceUnbound() {
        super.onDeviceUnbound();
        AppSession.getInstance().clearDevice();
        HealthSync.getInstance().clearSyncing();
        PrefsUtil.getEditor(context).putBoolean("bind_device", false).putString("deviceName", "").putString("mac", "").putInt("battery", 0)
                .putString("bind_device_server_sessionkey", "").putString("ra_firmware_cu", "").putString("ra_dial", "")
                .apply();
        PrefsUtil.clearPrefs(context, "FIRMWARE_INFO");
        PrefsUtil.putPref(context, "dfu_mode", false);
        PrefsUtil.putPref(context, "dfu_mode_dial", false);
        PrefsUtil.putPref(context, "ALEXA_TOKEN", "");
        PrefsUtil.putPref(context, "ALEXA_LOGIN", false);
        PrefsUtil.putPref(context, "dfu_mode", false);
        PrefsUtil.putPref(context, "dfu_mode_dial", false);
        // 在后台清理表盘缓存文件
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on UiUtils.executor, away from the UI thread. It uses presenter,
                // getActivity and the context as they are at run time, so it depends on the
                // fragment still being attached.
                presenter.clearDeviceData();
                FileUtils2.delete(getDialDir());
                FileUtils2.delete(getDialAlbumDir());
                FileUtils2.delete(DeviceUtils.getDialCacheDir(getActivity()));
                PrefsUtil.clearPrefs(context, "dail");
            }
        });
        GlideImageLoader.getInstance(context).loadResource(R.drawable.ic_device_no_bind_bg, deviceLogoImage, 176, 314);
        EventBus.getDefault().post(new EventMessage("response_bind", WatchBleManager.getInstance().getConnectedDevice()));
        WatchBleManager.getInstance().disconnectDevice();
        showMessage(getString(R.string.string_unbind_success));
        EventBus.getDefault().post(new EventMessage("change_device_adapter_info"));
    }

    @Override
    public void showWatchFaceLoading() {
    }

    /**
     * Only the first entry's preview is shown as the current face. A null or empty list leaves the
     * image unchanged.
     */
    @Override
    public void showWatchFaces(List<WatchFaceData> watchFaces) {
        if (watchFaces != null && watchFaces.size() > 0) {
            WatchFaceData curFace = watchFaces.get(0);
            GlideImageLoader.getInstance(context).loadImage(curFace.getPreview(), watchFaceImage);
        }
    }

    /**
     * The picker is built once, so its starting item follows the time_system pref only at first
     * opening. index is 1 for true, and index ^ 1 turns it into 0, the first item, which matches
     * onTimeSystemSelected saving item 0 as true. A false pref gives 0 ^ 1 = 1, the second item.
     */
    private void showTimeSystemPicker() {
        if (WatchBleManager.getInstance().getConnectState() == BluetoothGatt.STATE_CONNECTED) {
            if (timePicker == null) {
                boolean timeSystem = (boolean) PrefsUtil.getPref(context, "time_system", true);
                int index = timeSystem ? 1 : 0;
                List<String> list = new ArrayList<>(2);
                list.add(getString(R.string.an_hour_system));
                list.add(getString(R.string.half_of_an_hour_system));
                timePicker = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
                    onTimeSystemSelected(options1, options2, options3, v);
                    return;
                })
                        .setLabelText(getString(R.string.cancel))
                        .setTitleText(getString(R.string.sure))
                        .setUnitText(getString(R.string.time_system))
                        .setItemsTextSize(20)
                        .setItemVisibleCount(18)
                        .setBackgroundColor(getResources().getColor(R.color.color_EBEBEB))
                        .setInitialIndex(index ^ 1)
                        .setTextColorOut(getResources().getColor(R.color.color_wheel_bg))
                        .setItemsVisible(getResources().getColor(R.color.color_wheel_bg))
                        .setTextSize(getResources().getColor(R.color.color_888888))
                        .setTextColorCenter(getResources().getColor(R.color.color_ED3131))
                        .setOutsideTextColor(getResources().getColor(R.color.color_2C7AFF))
                        .setBackgroundAlpha(getResources().getColor(R.color.color_wheel_center))
                        .setDividerVisible(true)
                        .setCyclic(false)
                        .setDividerColor(0)
                        .build();
                timePicker.setPicker(list);
            }
            timePicker.show();
        } else {
            showMessage(getString(R.string.please_connect_device_first));
        }
    }

    /**
     * Item 0 saves true. Only watch mode 4 is sent a status-flags packet, with flag 2 set when the
     * second item was chosen, and its result is ignored. Other modes only change the label and
     * pref.
     */
    private void onTimeSystemSelected(int options1, int options2, int options3, View v) {
        int index = options1;
        timeSystemText.setText(getString(index == 0 ? R.string.an_hour_system : R.string.half_of_an_hour_system));
        PrefsUtil.putPref(context, "time_system", index == 0);
        if (WatchBleManager.getInstance().getWatchMode() == 4) {
            StatusFlagsPacket packet = new StatusFlagsPacket();
            packet.setFlag(2, index != 0);
            ApiClient.getInstance().send(packet)
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Redraws the label from the time_system pref, which defaults to true and the first option.
     */
    @Override
    public void onTimeSystemChanged() {
        super.onTimeSystemChanged();
        timeSystemText.setText(((Boolean) PrefsUtil.getPref(context, "time_system", true)) ? getString(R.string.an_hour_system)
                : getString(R.string.half_of_an_hour_system));
    }

    @Override
    public void onFirmwareUpdateFail() {
        super.onFirmwareUpdateFail();
        firmwareNewIcon.setVisibility(View.GONE);
    }

    /**
     * Uses the same version arithmetic as handleFirmwareGoto, and parse failures clear the update
     * flag. A newer server version sets hasNewFirmware and the badge. A forced update opens the
     * screen chosen by newFirmwareLevel straight away. A non-forced update shows the tip dialog,
     * whose confirm runs handleFirmwareGoto again.
     */
    @Override
    public void onFirmwareUpdateInfo(FirmwareUpdateBean bean) {
        super.onFirmwareUpdateInfo(bean);
        String current = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_VERSION", "");
        if (current != null && !TextUtils.isEmpty(current)) {
            int currentCode;
            try {
                String[] parts = (WatchBleManager.getInstance().getWatchMode() == 8 ? current.split("-")[2] : current).split("\\.");
                if (parts.length >= 3) {
                    currentCode = Integer.parseInt(parts[0]) * 1000000 + Integer.parseInt(parts[1]) * 10000 + Integer.parseInt(parts[2]);
                } else {
                    currentCode = Integer.parseInt(parts[0]) * 1000000 + Integer.parseInt(parts[1]) * 10000;
                }
            } catch (Exception e) {
                hasNewFirmware = false;
                firmwareNewIcon.setVisibility(View.GONE);
                LogWriter.logTaggedSource(TAG, "onFirmwareUpdateInfo error");
                return;
            }
            if (bean != null && !TextUtils.isEmpty(bean.getVersion())) {
                String version = bean.getVersion();
                if (WatchBleManager.getInstance().getWatchMode() == 8) {
                    version = version.split("-")[2];
                }
                boolean forceUpdate = bean.isForceUpdate();
                if (version.contains("V")) {
                    version = version.replace("V", "");
                } else if (version.contains("v")) {
                    version = version.replace("v", "");
                }
                String[] newParts = version.split("\\.");
                if (newParts.length >= 2) {
                    int newCode;
                    if (newParts.length >= 3) {
                        newCode = Integer.parseInt(newParts[0]) * 1000000 + Integer.parseInt(newParts[1]) * 10000 + Integer.parseInt(newParts[2]);
                    } else {
                        newCode = Integer.parseInt(newParts[0]) * 1000000 + Integer.parseInt(newParts[1]) * 10000;
                    }
                    if (newCode > currentCode) {
                        hasNewFirmware = true;
                        firmwareNewIcon.setVisibility(View.VISIBLE);
                        if (forceUpdate) {
                            int level = newFirmwareLevel;
                            if (level == 2 || level == 7 || level == 8 || level == 9 || level == 6 || level == 10) {
                                FirmwareXkyUpgradeActivity.start(context, false);
                            } else if (level == 1 || level == 3 || level == 5) {
                                FirmwareUpgradeActivity.start(context, false);
                            }
                        } else {
                            showFirmwareTipDialog();
                        }
                    } else {
                        hasNewFirmware = false;
                        firmwareNewIcon.setVisibility(View.GONE);
                    }
                } else {
                    hasNewFirmware = false;
                    firmwareNewIcon.setVisibility(View.GONE);
                }
            } else {
                hasNewFirmware = false;
                firmwareNewIcon.setVisibility(View.GONE);
            }
        } else {
            hasNewFirmware = false;
            firmwareNewIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the tile list and rows from the new adapter data, in the same order as initData.
     * The presenter is then asked to show its device loading state.
     */
    @Override
    public void onDeviceAdapterInfoChanged() {
        super.onDeviceAdapterInfoChanged();
        initStatusRecycler();
        initNewAdapterViews();
        presenter.showDeviceLoading();
    }

}
