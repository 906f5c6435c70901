package com.talneno.smart;

import static com.talneno.smart.AppDriver.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.HealthSync;
import app.resources2.ViewIds;
import app.util.PrefsUtil;

import com.cylalia.lib_core.mvp.view.activity.NFCActivity;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import watch.StandInWatch;

/**
 * Jobs 19 to 22 and 34 from the main screen's device tab, with the stand-in watch bound through the
 * device tab, whose model (as the server stand-in answers the bind) offers music keys on the watch,
 * QR codes, watch apps, NFC and Bluetooth call, and weather.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchAppsJobTest {
    /**
     * Each test class in this document binds a different address, so a link or preference left
     * over from another class never matches this watch.
     */
    private static final String MAC = "C0:11:22:33:44:77";
    /**
     * Package prefix of the app's screens; each expected screen class name is built as CORE plus
     * the simple name.
     */
    private static final String CORE = AppDriver.CORE;

    /**
     * JUnit makes a new instance for each test method, so every test gets its own driver.
     */
    private final AppDriver driver;
    private ServiceController<DataService> service;
    private StandInWatch watch;
    private FragmentActivity main;
    private Fragment deviceTab;

    public WatchAppsJobTest() throws Exception {
        driver = new AppDriver();
    }

    /** Signs in, binds the watch through the device tab and opens the tab. */
    @Before
    public void bind() throws Exception {
        main = driver.signIn("listener@example.com", "secret-19");
        // Granted before any screen opens, so the scan, picture and contact steps never wait on a
        // system prompt.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_CONTACTS);
        watch = new StandInWatch(MAC, "Listener L1");
        // The controller returned here is kept so that stop() can hand the same service back to
        // driver.stopWatch.
        service = driver.bind(main, watch);
        // Later taps are looked up in this fragment's view, so the device tab must stay the shown
        // tab until openEntry runs.
        deviceTab = AppDriver.openTab(main, "DeviceFragment");
    }

    /**
     * The watch link and the signed-in user outlive the test in the app's singletons (BleConnector
     * keeps this test's application and reads the user from its preferences): the link is closed
     * and the user signed out as the app does when the server refuses the token, so that the next
     * test starts as a new process.
     */
    @After
    public void stop() {
        driver.stopWatch(service);
        // These are the same keys WatchBindJobTest reads after a bind; emptying them makes the app
        // treat the next start as having no watch and no user.
        PrefsUtil.getEditor(driver.app).putBoolean("bind_device", false).putString("mac", "")
                .putString(PrefsUtil.USER_INFO_KEY, "").apply();
        AppSession.getInstance().clearUser();
    }

    /** Job 19: the music entry opens the music screen, and the watch's music keys drive the phone's player. */
    @Test
    public void musicKeysOnTheWatchDriveThePhonesPlayer() throws Exception {
        // openEntry fails unless the tap starts MusicActivity, so a wrong entry id shows up at
        // this step.
        Activity music = openEntry(ViewIds.device_music_layout, CORE + "MusicActivity");
        assertNotNull(music.findViewById(ViewIds.vp_music));
        // its add button shows beside the title, above the tabs
        run(() -> music.findViewById(ViewIds.tv_add).getGlobalVisibleRect(new Rect()), 2);
        AudioManager audio = (AudioManager) driver.app.getSystemService(AudioManager.class);
        // The watch sends two keys, and the assertion below fixes how they map: the first becomes
        // play/pause and the second becomes next.
        watch.pressMusicKey(4);
        watch.pressMusicKey(6);
        // The test waits for at least four events because each key arrives as a down and an up
        // event; the loop then keeps only the down events.
        run(() -> shadowOf(audio).getDispatchedMediaKeyEvents().size() >= 4, 5);
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent e : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            if (e.getAction() == KeyEvent.ACTION_DOWN) {
                keys.add(e.getKeyCode());
            }
        }
        // The comparison is on an ordered list, so the keys must reach the player in the order the
        // watch pressed them.
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT), keys);
    }

    /** Job 21: the watch-apps entry lists the model's apps; one is installed on the watch, then removed. */
    @Test
    public void aWatchAppIsInstalledAndRemoved() throws Exception {
        Activity store = openEntry(ViewIds.device_app_store_layout, CORE + "AppStoreActivity");
        RecyclerView list = store.findViewById(ViewIds.rv_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // A tap on the first row's button installs that app; the watch then holds the id set {1},
        // and the same button changes to the uninstall label.
        operate(list).performClick();
        run(() -> watch.apps().equals(Set.of(1)), 5);
        run(() -> operate(list).getText().toString().equals(string("string_app_uninstall")), 5);
        // The second tap on the same button removes the app, which empties the watch's set and
        // brings back the install label.
        operate(list).performClick();
        run(() -> watch.apps().isEmpty(), 5);
        run(() -> operate(list).getText().toString().equals(string("string_app_install")), 5);
    }

    /** The install or remove button of the list's first app. */
    private static TextView operate(RecyclerView list) {
        // getChildAt(0) is the first laid-out row. It is only the first app while the list has not
        // been scrolled.
        return list.getChildAt(0).findViewById(ViewIds.tv_app_operate);
    }

    /**
     * Job 20: on the QR entry the user picks the payment code, scans it, names it and saves it;
     * the server makes the code's bitmap and the watch receives it with its name.
     */
    @Test
    public void aScannedPaymentCodeReachesTheWatch() throws Exception {
        Activity select = openEntry(ViewIds.device_qrcode_layout, CORE + "SelectQRCodeActivity");
        RecyclerView types = select.findViewById(ViewIds.qr_code_recyclerView);
        // The list may not have bound its first row yet, so the holder is checked for null before
        // it is clicked.
        run(() -> types.findViewHolderForAdapterPosition(0) != null, 3);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppDriver.open(driver.awaitNextScreen(CORE + "QRCodeDetailActivity", 1));
        detail.findViewById(ViewIds.qr_code_iv).performClick();
        // The first choice of the picture dialog leads to the scanner; the check below proves this
        // by waiting for MyCaptureActivity2.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.select_dialog_tv_1).performClick();
        // A one-slot array lets the lambda store the intent it finds, because captured locals must
        // be effectively final.
        Intent[] scan = new Intent[1];
        run(() -> {
            // Each call takes the next entry off the shadow's queue, so repeated checks skip past
            // any other screen started for a result.
            ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
            scan[0] = next == null ? null : next.intent;
            return scan[0] != null && scan[0].getComponent().getClassName().equals(CORE + "MyCaptureActivity2");
        }, 3);
        String text = "https://pay.example.com/u/listener";
        // The result is fed back exactly as the scanner would return it: type 1 and the scanned
        // text. The watch should later report that same type.
        shadowOf(detail).receiveResult(scan[0], Activity.RESULT_OK,
                new Intent().putExtra("RESULT_TYPE", 1).putExtra("RESULT_STRING", text));
        // with the code shown, its name row and Save still lie within the window
        run(() -> ((ImageView) detail.findViewById(ViewIds.qr_code_iv)).getDrawable() != null, 5);
        run(() -> detail.findViewById(ViewIds.layout_name).getGlobalVisibleRect(new Rect())
                && detail.findViewById(ViewIds.qr_code_save_btn).getGlobalVisibleRect(new Rect()), 2);
        detail.findViewById(ViewIds.layout_name).performClick();
        android.app.Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(ViewIds.et_input)).setText("Wallet");
        naming.findViewById(ViewIds.tv_pos).performClick();
        detail.findViewById(ViewIds.qr_code_save_btn).performClick();

        // Save sends the code to the server, which renders the bitmap, and the app then sends it
        // to the watch, so this wait is the longest in the test.
        run(() -> !watch.qrCodes().isEmpty(), 10);
        StandInWatch.QrCode code = watch.qrCodes().get(0);
        assertEquals(1, code.type);
        assertEquals("Wallet", code.name);
        // ZXing encodes the same text at the same 80 by 80 size; the watch's bitmap must match it
        // module for module.
        BitMatrix expected = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 80, 80);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 80; x++) {
                // The watch stores its rows as modules[y][x], while BitMatrix.get takes (x, y).
                // The "x,y" message points to the first cell that differs.
                assertEquals(x + "," + y, expected.get(x, y), code.modules[y][x]);
            }
        }
        // The success toast appears only after the watch has taken the code, so it is checked
        // last.
        run(() -> string("syn_data_success").equals(ShadowToast.getTextOfLatestToast()), 5);
    }

    /**
     * Job 22: the Bluetooth call entry opens its guide; the NFC entry's email card, filled in and
     * armed, is written to the tag the user holds to the phone, and the screen closes.
     */
    @Test
    public void anEmailIsWrittenToAnNfcTagAndTheCallGuideOpens() throws Exception {
        // The Bluetooth call screen only has to open and show its animated guide; nothing is sent
        // to the watch.
        Activity call = openEntry(ViewIds.device_bluetooth_call_layout, CORE + "BluetoothCallActivity");
        assertNotNull(call.findViewById(ViewIds.iv_gif));

        // NfcAdapter.getDefaultAdapter returns null unless the phone reports NFC hardware, so both
        // flags are set before the adapter is fetched and enabled.
        shadowOf(driver.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(driver.app)).setEnabled(true);
        Activity select = openEntry(ViewIds.device_nfc_layout, CORE + "NFCSelectActivity");
        RecyclerView kinds = select.findViewById(ViewIds.nfc_recyclerView);
        // The email card is the second kind in the list. Scrolling to it makes sure its row gets a
        // view holder before the click.
        kinds.scrollToPosition(1);
        run(() -> kinds.findViewHolderForAdapterPosition(1) != null, 3);
        kinds.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity nfc = AppDriver.open(driver.awaitNextScreen(CORE + "NFCActivity", 1));
        ((EditText) nfc.findViewById(ViewIds.nfc_email_address_edt)).setText("friend@example.com");
        ((EditText) nfc.findViewById(ViewIds.nfc_email_topic_edt)).setText("Hello");
        ((EditText) nfc.findViewById(ViewIds.nfc_email_message_edt)).setText("See you");
        // the last of the three fields shows what it holds, above the write button
        run(() -> nfc.findViewById(ViewIds.nfc_email_message_edt).getGlobalVisibleRect(new Rect())
                && nfc.findViewById(ViewIds.nfc_write_btn).getGlobalVisibleRect(new Rect()), 2);
        nfc.findViewById(ViewIds.nfc_write_btn).performClick();
        // After the write tap the screen is armed and shows a dialog while it waits for a tag.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        NdefMessage[] written = new NdefMessage[1];
        ((NFCActivity) nfc).onNewIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, blankTag(written)));
        // The address, subject and body are joined into one mailto URI, with the body's space left
        // unescaped, and written as the first record.
        assertEquals("mailto:friend@example.com?subject=Hello&body=See you",
                written[0].getRecords()[0].toUri().toString());
        // A successful write also closes the NFC screen.
        assertTrue(nfc.isFinishing());
    }

    /**
     * A writable NDEF tag of 1 KB, as the phone's NFC service hands it to the screen; what the
     * phone writes to it lands in written[0].
     */
    private static Tag blankTag(NdefMessage[] written) {
        Bundle ndef = new Bundle();
        // These three extras are what android.nfc.tech.Ndef reads for this technology's maximum
        // size, card state and type; 1024 gives the 1 KB limit.
        ndef.putInt("ndefmaxlength", 1024);
        ndef.putInt("ndefcardstate", 2);
        ndef.putInt("ndeftype", 2);
        // The proxy stands in for the NFC service binder and answers each INfcTag call that the
        // NDEF code makes.
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "ndefWrite":
                            // args[0] is the tag handle (1, from the Tag below) and args[1] is the
                            // message, which is kept for the test. The call returns 0 as its
                            // status.
                            written[0] = (NdefMessage) args[1];
                            return 0;
                        case "isNdef":
                        case "isPresent":
                        case "isTagUpToDate":
                        case "ndefIsWritable":
                            // These four checks all report yes, so the tag looks present, current
                            // and writable as NDEF.
                            return true;
                        case "asBinder":
                            return null;
                        default:
                            // Any other call returns 0 if it returns an int, and null otherwise.
                            return method.getReturnType() == int.class ? 0 : null;
                    }
                });
        // A four-byte id, NDEF as the only technology with its extras at the same index, handle 1,
        // cookie 0 and the proxy as the service.
        Tag tag = new Tag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.NDEF}, new Bundle[]{ndef}, 1, 0L, service);
        // Robolectric's connect() only flags the technology object; the tag learns it here
        tag.setConnectedTechnology(TagTechnology.NDEF);
        return tag;
    }

    /**
     * Job 34: with the phone's location on, a sync from the health tab has the app locate the
     * phone (AMap's location client on the phone's GPS) and ask the server for the day's weather
     * there; the next sync carries it to the watch, which shows today and the four days ahead as
     * the server answers for that place.
     */
    @Test
    public void theDaysWeatherWhereThePhoneIsReachesTheWatch() throws Exception {
        LocationManager location = driver.app.getSystemService(LocationManager.class);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The device-state icon on the health tab starts a sync; the first sync has the app locate
        // the phone and fetch the weather.
        View sync = AppDriver.openTab(main, "HealthFragment").getView().findViewById(ViewIds.health_device_state_iv);
        sync.performClick();
        // A fresh fix is posted on every check, stamped with the current wall clock and elapsed
        // time, so a location request made at any point gets a current location.
        run(() -> {
            Location paris = new Location(LocationManager.GPS_PROVIDER);
            paris.setLatitude(48.8566);
            paris.setLongitude(2.3522);
            paris.setAccuracy(5);
            paris.setTime(System.currentTimeMillis());
            paris.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(location).simulateLocation(paris);
            // The wait ends only when the weather is stored and the sync is over, because a second
            // tap during a sync might not start a new one.
            return AppSession.getInstance().getWeatherInfo(driver.app) != null && !HealthSync.getInstance().isSyncing();
        }, 20);
        // The second sync sends the stored weather to the watch.
        sync.performClick();
        run(() -> watch.weather() != null && watch.forecast().size() == 4, 10);

        JsonObject answer = JsonParser.parseString(driver.ask("weather/day1", "{\"location\":\"2.3522,48.8566\",\"unit\":\"m\"}"))
                .getAsJsonObject().getAsJsonObject("data");
        StandInWatch.Weather today = watch.weather();
        assertEquals(answer.get("tempMin").getAsInt(), today.lowest);
        assertEquals(answer.get("tempMax").getAsInt(), today.highest);
        // The current temperature is not sent as a field of its own in the answer, so it is only
        // checked to lie between that day's low and high.
        assertTrue(today.now >= today.lowest && today.now <= today.highest);
        assertEquals(answer.get("icon").getAsInt(), today.sky);
        assertEquals(answer.get("sunrise").getAsString(), today.sunrise.toString());
        assertEquals(answer.get("sunset").getAsString(), today.sunset.toString());
        for (int day = 1; day <= 4; day++) {
            // Index 0 of daily is today, so days 1 to 4 map to the watch's forecast entries 0 to
            // 3; each entry is low, high and icon.
            JsonObject ahead = answer.getAsJsonArray("daily").get(day).getAsJsonObject();
            assertArrayEquals(new int[]{ahead.get("tempMin").getAsInt(), ahead.get("tempMax").getAsInt(), ahead.get("icon").getAsInt()},
                    watch.forecast().get(day - 1));
        }
    }

    /** Taps a device-tab entry and opens the screen it starts. */
    private Activity openEntry(int entry, String screen) throws Exception {
        // The tab's view is looked up at tap time, and the wait accepts only the expected screen,
        // with 1 passed to awaitNextScreen.
        deviceTab.getView().findViewById(entry).performClick();
        return AppDriver.open(driver.awaitNextScreen(screen, 1));
    }

    private String string(String name) {
        // The string is looked up by name at run time. An unknown name gives id 0, and getString
        // then throws Resources.NotFoundException.
        return driver.app.getString(driver.app.getResources().getIdentifier(name, "string", driver.app.getPackageName()));
    }

}
