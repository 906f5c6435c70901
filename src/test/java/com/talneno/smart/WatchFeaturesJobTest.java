package com.talneno.smart;

import static com.talneno.smart.AppDriver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.RingAlertPlayer;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.FileUtils2;
import app.util.MathUtils;
import app.util.PrefsUtil;

import com.cylalia.lib_core.mvp.view.fragment.DeviceFragment;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.cylalia.lib_core.notification.NotificationReceiver;
import com.flyco.tablayout.CommonTabLayout;
import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import watch.StandInWatch;

/**
 * Jobs 15 to 18 from the main screen's device tab, with the stand-in watch bound through that tab
 * and linked through the app's own watch link (WatchBleManager and DataService): reminders and
 * settings sent to the watch, notification, call and SMS forwarding, contacts sync, and find
 * phone with the camera remote.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFeaturesJobTest {
    private static final String MAC = "C0:11:22:33:44:66";

    private final AppDriver driver;
    private ServiceController<DataService> service;
    private StandInWatch watch;
    private FragmentActivity main;

    public WatchFeaturesJobTest() throws Exception {
        driver = new AppDriver();
    }

    /** Signs in and binds the watch through the device tab. */
    @Before
    public void bind() throws Exception {
        main = driver.signIn("walker@example.com", "secret-7");
        watch = new StandInWatch(MAC, "Walker W1");
        service = driver.bind(main, watch);
    }

    /**
     * The watch link and the signed-in user outlive the test in the app's singletons: the link is
     * closed and the user signed out, so that the next test starts as a new process.
     */
    @After
    public void stop() {
        driver.stopWatch(service);
        PrefsUtil.getEditor(driver.app).putBoolean("bind_device", false).putString("mac", "")
                .putString(PrefsUtil.USER_INFO_KEY, "").apply();
        AppSession.getInstance().clearUser();
    }

    /**
     * Job 15: the device tab's raise-to-wake switch turns it on and off on the watch; its
     * sedentary reminder opens its screen; switched on, with the interval turned to 60 minutes on
     * its picker and saved, the watch holds the same reminder.
     */
    @Test
    public void raiseToWakeAndTheSedentaryReminderSetOnItsScreenReachTheWatch() throws Exception {
        View raise = deviceTab().getView().findViewById(ViewIds.device_raise_hand_switchButton);
        // the bound watch's card lies within the window, and the switch's row says what it switches
        assertTrue(deviceTab().getView().findViewById(ViewIds.device_syn_data_layout).getGlobalVisibleRect(new Rect()));
        assertEquals(driver.app.getString(ResourceIds.raise_hand), ((TextView) ((ViewGroup) raise.getParent()).getChildAt(0)).getText().toString());
        raise.performClick();
        run(() -> Boolean.TRUE.equals(watch.raiseToWake()), 5);
        raise.performClick();
        run(() -> Boolean.FALSE.equals(watch.raiseToWake()), 5);
        deviceTab().getView().findViewById(ViewIds.device_sedentary_reminder_layout).performClick();
        Activity screen = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "ReminderSetting2Activity", 1));
        // its switch and rows lie within the window, and its save button says what it does
        ShadowLooper.idleMainLooper();
        assertTrue(screen.findViewById(ViewIds.switch_open).getGlobalVisibleRect(new Rect()));
        assertTrue(screen.findViewById(ViewIds.layout_setting_repeat).getGlobalVisibleRect(new Rect()));
        assertEquals(screen.getString(ResourceIds.string_save), ((TextView) screen.findViewById(ViewIds.toolbar_right)).getText().toString());
        screen.findViewById(ViewIds.switch_open).performClick();
        screen.findViewById(ViewIds.layout_frequency).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView minutes = picker.findViewById(ViewIds.options1);
        minutes.setCurrentItem(MathUtils.buildSitTimeList().indexOf("60"));
        picker.findViewById(ViewIds.tv_pos).performClick();
        assertTrue(((TextView) screen.findViewById(ViewIds.tv_frequency_time)).getText().toString().startsWith("60"));
        screen.findViewById(ViewIds.toolbar_right).performClick();
        assertTrue(screen.isFinishing());

        run(() -> watch.sedentary() != null, 5);
        StandInWatch.Reminder sedentary = watch.sedentary();
        assertTrue(sedentary.enabled);
        assertEquals(60, sedentary.intervalMinutes);
        assertEquals(100, sedentary.steps);
        assertEquals(LocalTime.of(0, 0), sedentary.start);
    }

    /**
     * Job 16: with the app's notification access on, the device tab's notification entry opens
     * the app list, where all apps are switched on; a chat app's notification then reaches the
     * watch through the app's NotificationListenerService. The call and SMS switches of the device
     * tab let a ringing call and an incoming SMS through to the watch as well.
     */
    @Test
    public void notificationsCallsAndSmsAreForwardedToTheWatch() throws Exception {
        PackageInfo chat = installChat();
        Settings.Secure.putString(driver.app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(driver.app, NotificationReceiver.class).flattenToString());
        DeviceFragment device = deviceTab();
        assertTrue(device.getView().findViewById(ViewIds.device_notification_layout).getHeight() > 0);
        device.getView().findViewById(ViewIds.device_notification_layout).performClick();
        Activity apps = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "NotificationListActivity", 1));
        run(() -> ((RecyclerView) apps.findViewById(ViewIds.notification_recyclerView)).getAdapter().getItemCount() > 0, 5);
        assertEquals("Select all", AppDriver.shown((android.view.View) apps.findViewById(ViewIds.select_all_switch).getParent()));
        apps.findViewById(ViewIds.select_all_switch).performClick();

        NotificationReceiver listener = Robolectric.buildService(NotificationReceiver.class).create().get();
        Notification message = new Notification.Builder(driver.app, "chats")
                .setContentTitle("Ann").setContentText("Lunch at one?").build();
        listener.onNotificationPosted(new StatusBarNotification(chat.packageName, chat.packageName, 7, "chat", 10123, 0,
                message, Process.myUserHandle(), null, System.currentTimeMillis()));
        run(() -> watch.messages().size() == 1, 5);
        assertEquals("7:Ann : Lunch at one?", watch.messages().get(0).toString());

        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        device.getView().findViewById(ViewIds.device_call_reminder_switchButton).performClick();
        device.getView().findViewById(ViewIds.device_sms_reminder_switchButton).performClick();
        run(() -> Boolean.TRUE.equals(PrefsUtil.getPref(driver.app, "tb_sms_notify", false)), 2);
        driver.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        run(() -> watch.messages().size() == 2, 5);
        assertEquals("0:5550100", watch.messages().get(1).toString());
        driver.app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("5550100", "See you")}).putExtra("format", "3gpp"));
        run(() -> watch.messages().size() == 3, 5);
        assertEquals("1:5550100: See you", watch.messages().get(2).toString());
    }

    /** Installs a chat app (WhatsApp) on the phone. */
    private PackageInfo installChat() {
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.whatsapp";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.name = "Chat";
        shadowOf(driver.app.getPackageManager()).installPackage(chat);
        return chat;
    }

    /**
     * Job 16: a chat app that is on the app list from the start (WhatsApp) posts the same text
     * again after a pause, which reaches the watch again, but its quick repeats right after do not.
     */
    @Test
    public void aNotificationRepeatedQuicklyAfterAPauseReachesTheWatchOnce() throws Exception {
        PackageInfo chat = installChat();

        NotificationReceiver listener = Robolectric.buildService(NotificationReceiver.class).create().get();
        post(listener, chat, "Lunch at one?");
        run(() -> watch.messages().size() == 1, 5);
        // a pause of more than a second on the phone's clock
        Thread.sleep(1500);
        post(listener, chat, "Lunch at one?");
        post(listener, chat, "Lunch at one?");
        post(listener, chat, "Lunch at one?");
        post(listener, chat, "Or two?");
        run(() -> watch.messages().toString().contains("Or two?"), 5);
        assertEquals("[7:Ann : Lunch at one?, 7:Ann : Lunch at one?, 7:Ann : Or two?]", watch.messages().toString());
    }

    private void post(NotificationReceiver listener, PackageInfo app, String text) {
        Notification message = new Notification.Builder(driver.app, "chats")
                .setContentTitle("Ann").setContentText(text).build();
        listener.onNotificationPosted(new StatusBarNotification(app.packageName, app.packageName, 7, "chat", 10123, 0,
                message, Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    /** An SMS as the phone's radio delivers it: a GSM SMS-DELIVER PDU with its text in UCS-2. */
    private static byte[] smsPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(sender.length());
        pdu.write(0x81);
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.writeBytes(new byte[]{0x52, 0x21, 0x51, 0x30, 0x00, 0x00, 0x00});
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    /**
     * Job 17: the device tab's contact entry opens the contact list; two of the phone's contacts
     * are picked on the picker it opens, and syncing sends them to the watch, which acknowledges
     * each one until the screen reports the sync done.
     */
    @Test
    public void pickedContactsAreSyncedToTheWatch() throws Exception {
        PhoneBook.PHONES.clear();
        PhoneBook.add(11, "Ann Lee", "5550100").add(12, "Bob Ray", "5550111").add(13, "Cy Dunn", "5550122");
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_CONTACTS);

        deviceTab().getView().findViewById(ViewIds.device_sync_contact_layout).performClick();
        Activity list = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "ContactSyncActivity", 1));
        list.findViewById(ViewIds.tv_add_contact).performClick();
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity picker = AppDriver.open(pick);
        RecyclerView rows = picker.findViewById(ViewIds.lv_contacts);
        run(() -> rows.getChildCount() == 3, 5);
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        picker.findViewById(ViewIds.toolbar_right).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(list).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        list.findViewById(ViewIds.tv_sync_contact).performClick();
        run(() -> driver.app.getString(ResourceIds.syn_data_success).equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals("[0 Ann Lee 5550100, 1 Bob Ray 5550111]", watch.contacts().toString());
    }

    /**
     * Job 17: with no numbers in the phone's address book, the contact list shows its tip about
     * reading the phone's contacts.
     */
    @Test
    public void anEmptyAddressBookShowsTheContactsTip() throws Exception {
        PhoneBook.PHONES.clear();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_CONTACTS);

        deviceTab().getView().findViewById(ViewIds.device_sync_contact_layout).performClick();
        AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "ContactSyncActivity", 1));
        run(() -> driver.app.getString(ResourceIds.string_contact_permission_tip).equals(ShadowToast.getTextOfLatestToast()), 5);
    }

    /**
     * Job 18: the watch asks for the phone, which rings and shows the ring dialog until the
     * wearer cancels it there, and the watch hears that. The device tab's camera entry opens the
     * camera screen and puts the watch in camera mode; the watch's shutter takes a picture, and
     * leaving the screen takes the watch out of camera mode.
     */
    @Test
    public void theWatchFindsThePhoneAndWorksTheCamera() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
        Settings.System.putString(driver.app.getContentResolver(), Settings.System.RINGTONE, ringtone.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(driver.app, ringtone), new ShadowMediaPlayer.MediaInfo(3000, 0));
        watch.findPhone();
        run(() -> RingAlertPlayer.getInstance().isPlaying(), 5);
        AlertDialog ring = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ring.isShowing());
        ring.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(() -> watch.received(0x05, 0x52) != null, 5);
        assertFalse(RingAlertPlayer.getInstance().isPlaying());

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        deviceTab().getView().findViewById(ViewIds.device_camera_layout).performClick();
        Activity camera = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "CameraActivity", 1));
        run(() -> watch.received(0x04, 0x46) != null, 5);
        // the system makes the preview surface of the shown screen (Robolectric's surface holder waits to be told)
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) camera.findViewById(ViewIds.camera_surfaceView))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        File photos = new File(FileUtils2.getPhotoDirPath(driver.app));
        watch.pressShutter();
        run(() -> driver.app.getString(ResourceIds.take_photo_success).equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals(1, photos.list().length);
        camera.onBackPressed();
        run(() -> watch.received(0x04, 0x48) != null, 5);
    }

    /** The camera screen on a back camera without a flash asks it for no flash mode. */
    @Test
    public void aBackCameraWithoutFlashIsAskedForNoFlashMode() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // the phone's back camera lists no flash modes
        Camera probe = Camera.open(0);
        Camera.Parameters lens = probe.getParameters();
        lens.remove("flash-mode-values");
        lens.remove("flash-mode");
        probe.release();
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA);
        deviceTab().getView().findViewById(ViewIds.device_camera_layout).performClick();
        Activity camera = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "CameraActivity", 1));
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) camera.findViewById(ViewIds.camera_surfaceView))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        assertEquals(null, lens.getFlashMode());
    }

    /** Opens the main screen's device tab, the one before the last. */
    private DeviceFragment deviceTab() {
        CommonTabLayout tabs = main.findViewById(ViewIds.tabLayout);
        int device = tabs.getTabCount() - 2;
        tabs.setCurrentTab(device);
        ((OnTabSelectListener) main).onTabSelect(device);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return (DeviceFragment) AppDriver.visibleFragment(main);
    }

    /** The phone's address book: its phone numbers, as the contacts provider lists them. */
    public static final class PhoneBook extends ReadOnlyProvider {
        private static final List<Object[]> PHONES = new ArrayList<>();

        static Rows add(long contactId, String name, String number) {
            return new Rows().add(contactId, name, number);
        }

        /** Adds numbers to the address book. */
        static final class Rows {
            Rows add(long contactId, String name, String number) {
                PHONES.add(new Object[]{contactId, name, number});
                return this;
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] phone : PHONES) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case ContactsContract.CommonDataKinds.Phone.CONTACT_ID:
                            row[i] = phone[0];
                            break;
                        case ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME:
                        case ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY:
                            row[i] = phone[1];
                            break;
                        case ContactsContract.CommonDataKinds.Phone.NUMBER:
                            row[i] = phone[2];
                            break;
                        case ContactsContract.Contacts.Photo.PHOTO:
                            row[i] = photo();
                            break;
                        default:
                            break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /** Every contact has the same photo: one grey pixel. */
        private static byte[] photo() {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(new int[]{Color.GRAY}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            return png.toByteArray();
        }
    }
}
