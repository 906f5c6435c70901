package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.BleConnector;
import app.atk.ota.HealthSync;
import app.device.WatchBleManager;
import app.resources2.ViewIds;
import app.util.Md5Utils;
import app.util.PrefsUtil;
import backend.BackendStandIn;
import ble.BleKeepAlive;

import com.cylalia.lib_core.bean.dao.room.AppDatabase;
import com.cylalia.lib_core.http.ApiRetrofit;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import watch.StandInWatch;
import watch.Watch;

/**
 * Drives the app from its start in the job tests: the server stand-in the app is pointed at, the
 * launcher screen, the screens the app opens, and a user signed in through the login screen.
 */
public final class AppDriver {

    public static final String CORE = "com.cylalia.lib_core.mvp.view.activity.";
    public static final String LOGIN = "com.talneno.smart.mvp.view.activity.LoginActivity";
    public static final String MAIN = "com.talneno.smart.mvp.view.activity.MainActivity";

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** The services created for the app's starts, by {@link #startServices}. */
    private final List<ServiceController<?>> services = new ArrayList<>();
    private int starts;

    public final Application app = RuntimeEnvironment.getApplication();
    public final BackendStandIn backend;

    /**
     * Starts the server stand-in and points the app at it, as a fresh app process: a BleConnector
     * that an earlier test's link brought back after that test stopped is dropped.
     */
    public AppDriver() throws Exception {
        dropBleConnector();
        AndroidHttp.install();
        backend = BackendStandIn.start();
        ApiRetrofit.BASE_URL = backend.baseUrl();
    }

    /**
     * Ends the services that the app started, closes the screens this test opened and stops the
     * server stand-in. What the app's process would take with it when it ends goes too: the watch
     * link's queues are emptied as the app empties them when it gives up a link (a frame left in
     * flight waits for a timeout that Robolectric drops with the main looper's messages, and would
     * hold back every frame of the next test), the session forgets the bound watch's model (whose features shape the main
     * screen's tabs), the database that the app keeps open for good is emptied as the next test's
     * fresh install finds it, and the reconnecting BleConnector, which keeps the Application and
     * Bluetooth adapter of the test that made it (their stored user and switched-off radio), is
     * dropped.
     */
    public void stop() {
        for (int i = services.size() - 1; i >= 0; i--) {
            services.get(i).destroy();
        }
        services.clear();
        closeScreens();
        WatchBleManager.getInstance().releaseResources();
        AppSession.getInstance().clearDevice();
        AppDatabase.getInstance(app).clearAllTables();
        dropBleConnector();
        quietKeepAliveThreads();
        backend.stop();
    }

    /**
     * The keep-alive's scan restarts wait on their own threads for up to several seconds after a
     * connection event, so they can outlive the test's phone. One that wakes after it fails, and
     * the app's crash handler would then end the test run: those threads end quietly instead.
     */
    private static void quietKeepAliveThreads() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith(BleKeepAlive.class.getName())) {
                    thread.setUncaughtExceptionHandler((quiet, failure) -> { });
                    break;
                }
            }
        }
    }

    /**
     * Binds the watch as a user does (job 6): the device tab's add entry opens the scan screen,
     * which lists the advertising watch alone; picking it opens the pairing screen, which connects
     * it and binds it on the server, until it says complete; its button then closes it and the scan
     * screen. The app then syncs the watch's week. Returns the DataService that the app started,
     * for {@link #stopWatch}. The server decides the watch's model from the model number the watch
     * reports.
     */
    public ServiceController<DataService> bind(FragmentActivity main, Watch watch) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        watch.advertise();
        startServices();
        openTab(main, "DeviceFragment").getView().findViewById(ViewIds.rl_add).performClick();
        Activity scan = open(awaitNextScreen(CORE + "ScanDeviceActivity", 0));
        RecyclerView found = scan.findViewById(ViewIds.scan_device_recyclerView);
        run(() -> found.getChildCount() > 0, 5);
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).performClick();
        Intent pairing = shadowOf(scan).getNextStartedActivityForResult().intent;
        Activity progress = open(pairing);
        Button done = progress.findViewById(ViewIds.btn_opt);
        run(() -> done.getVisibility() == View.VISIBLE, 10);
        assertEquals(progress.getString(com.cylalia.lib_core.R.string.app_complete), done.getText().toString());
        done.performClick();
        shadowOf(scan).receiveResult(pairing, 1001, shadowOf(progress).getResultIntent());
        assertTrue(scan.isFinishing());
        // the bound watch's week is synced; the main screen rebuilds its tabs for the bound
        // model half a second after the model's answer
        run(() -> watch.synced() && !HealthSync.getInstance().isSyncing(), 30);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (ServiceController<?> service : services) {
            if (service.get() instanceof DataService) {
                @SuppressWarnings("unchecked")
                ServiceController<DataService> data = (ServiceController<DataService>) service;
                return data;
            }
        }
        return null;
    }

    /**
     * Runs the services that the app started since the last look as the phone's system does: one
     * not running yet is created, and each start reaches its service's onStartCommand.
     */
    void startServices() throws Exception {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<?> running = null;
            for (ServiceController<?> service : services) {
                if (service.get().getClass().getName().equals(started.getComponent().getClassName())) {
                    running = service;
                }
            }
            if (running == null) {
                running = Robolectric.buildService(Class.forName(started.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), started).create();
                services.add(running);
            }
            running.withIntent(started).startCommand(0, ++starts);
        }
    }

    /**
     * Ends the app's process as the phone does while the named sticky service runs: the screens
     * and that service go, with the timers it runs (which the process takes with it), then the
     * phone starts the service again without an intent.
     */
    public void restartSticky(Class<? extends android.app.Service> type) throws Exception {
        closeScreens();
        for (ServiceController<?> service : new ArrayList<>(services)) {
            if (service.get().getClass() == type) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() == Timer.class) {
                        field.setAccessible(true);
                        ((Timer) field.get(service.get())).cancel();
                    }
                }
                service.destroy();
                services.remove(service);
            }
        }
        ServiceController<?> again = Robolectric.buildService(type, null).create();
        services.add(again);
        again.get().onStartCommand(null, 0, ++starts);
    }

    /**
     * Ends a test with a connected watch as the app's process ends: its service and screens go
     * first, so that nothing reconnects the bound watch (the scan for it stops too), then the link
     * is dropped until the app holds it closed, and the app is stopped as {@link #stop} does.
     */
    public void stopWatch(ServiceController<?> service) {
        if (service != null) {
            service.destroy();
            services.remove(service);
        }
        closeScreens();
        BleConnector.getInstance().clearHandler();
        WatchBleManager.getInstance().stopScan();
        WatchBleManager.getInstance().disconnectDevice();
        try {
            run(() -> WatchBleManager.getInstance().getConnectState() == 0, 5);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        stop();
    }

    private static void dropBleConnector() {
        try {
            Field connector = BleConnector.class.getDeclaredField("instance");
            connector.setAccessible(true);
            connector.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Destroys the screens opened through {@link #open}, so that none of them stays registered on
     * the app's event bus (or in its singletons) and answers the next test's events.
     */
    public static void closeScreens() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = OPENED.get(i);
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    public Activity launchApp() throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        OPENED.add(screen);
        return screen.setup().get();
    }

    /** Turns the phone under an opened screen: the system makes the screen anew, which is returned. */
    public static Activity turn(Activity screen) {
        for (ActivityController<?> opened : OPENED) {
            if (opened.get() == screen) {
                return opened.recreate().get();
            }
        }
        throw new IllegalArgumentException("not opened here: " + screen);
    }

    /** Closes an opened screen as its back key does, to its end (it leaves the app's event bus). */
    public static void back(Activity screen) {
        for (ActivityController<?> opened : OPENED) {
            if (opened.get() == screen) {
                screen.onBackPressed();
                opened.pause().stop().destroy();
                return;
            }
        }
        throw new IllegalArgumentException("not opened here: " + screen);
    }

    /** The intent the screen started for the request code, of those it started since the last look. */
    public static Intent startedForResult(Activity screen, int requestCode) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (next.requestCode == requestCode) {
                return next.intent;
            }
        }
        throw new AssertionError("nothing started for " + requestCode);
    }

    /** Brings an opened screen back to the front, as when the screen above it closes. */
    public static void backTo(Activity screen) {
        for (ActivityController<?> opened : OPENED) {
            if (opened.get() == screen) {
                opened.pause().resume();
                return;
            }
        }
        throw new IllegalArgumentException("not opened here: " + screen);
    }

    /** Lets the main looper run (and the server answer) until the app starts the named screen. */
    public Intent awaitNextScreen(String screen, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L + 5000L;
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        while (true) {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            assertTrue("no " + screen, System.currentTimeMillis() < end);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets the main looper run until the condition holds (server answers arrive on other threads). */
    public static void await(java.util.function.BooleanSupplier condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Lets the app and the watch run with the clock moving (the link waits for acknowledgements
     * and the app's sync steps are timed) until the condition holds.
     */
    public static void run(java.util.function.BooleanSupplier condition, int seconds) throws Exception {
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        }, seconds);
    }

    /** Selects the main screen's tabs in turn until one shows the named fragment, and returns it. */
    public static Fragment openTab(FragmentActivity main, String fragment) {
        CommonTabLayout tabs = main.findViewById(ViewIds.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.setCurrentTab(i);
            ((OnTabSelectListener) main).onTabSelect(i);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Fragment shown = visibleFragment(main);
            if (shown != null && shown.getClass().getSimpleName().equals(fragment)) {
                return shown;
            }
        }
        throw new AssertionError("no tab shows " + fragment);
    }

    /**
     * Closes the app's database singleton, which stays open from test to test (and class to
     * class), so that the next getInstance opens the current test's file.
     */
    public static void closeDatabase() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("databaseInstance");
        instance.setAccessible(true);
        AppDatabase open = (AppDatabase) instance.get(null);
        if (open != null) {
            open.close();
            instance.set(null, null);
        }
    }

    /**
     * Signs in on the login screen with an account made on the server stand-in, from the start
     * with the privacy policy accepted, and returns the main screen the app opens. The services
     * that the login and main screens start run, so the app's sign-in work in DataService runs.
     */
    public FragmentActivity signIn(String email, String password) throws Exception {
        register(email, Md5Utils.md5(password));
        PrefsUtil.putPref(app, "init_privacy_policy", true);
        // the notifications that the app's keep-alive service asks for are allowed
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        launchApp();
        Activity login = open(awaitNextScreen(LOGIN, 3));
        startServices();
        login.findViewById(ViewIds.tv_change_login).performClick();
        ((EditText) login.findViewById(ViewIds.login_edt_username)).setText(email);
        ((EditText) login.findViewById(ViewIds.login_edt_password)).setText(password);
        ((CheckBox) login.findViewById(ViewIds.cb_agree)).setChecked(true);
        login.findViewById(ViewIds.login_button).performClick();
        FragmentActivity main = open(awaitNextScreen(MAIN, 10));
        startServices();
        return main;
    }

    /** The profile screen that a new account's first sign-in opens, through the unit screen. */
    public Activity profileScreen() throws Exception {
        Activity units = open(awaitNextScreen(CORE + "UnitSettingActivity2", 5));
        units.findViewById(ViewIds.tv_next).performClick();
        return open(awaitNextScreen(CORE + "SetUserInfoActivity", 0));
    }

    /**
     * Shows the main screen's last tab, mine, as its tab bar does (the discover tab before it
     * is there only for a watch that offers it) and returns the tab's view.
     */
    public static View mineTab(FragmentActivity main) {
        CommonTabLayout tabs = main.findViewById(ViewIds.tabLayout);
        int mine = tabs.getTabCount() - 1;
        tabs.setCurrentTab(mine);
        ((OnTabSelectListener) main).onTabSelect(mine);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return visibleFragment(main).getView();
    }

    public static Fragment visibleFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Whether the view shows on its screen as laid out: visible, with a size, at least partly
     * inside the window (not scrolled or pushed off it), and an image view with a picture or a
     * placeholder to draw.
     */
    public static boolean shows(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect()) && (!(view instanceof ImageView)
                || ((ImageView) view).getDrawable() != null || view.getBackground() != null);
    }

    /** The texts that the view and its children show (see {@link #shows}), joined by spaces. */
    public static String shown(View view) {
        String text = view instanceof TextView && shows(view) ? ((TextView) view).getText().toString().trim() : "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = shown(((ViewGroup) view).getChildAt(i));
                text = text.isEmpty() || child.isEmpty() ? text + child : text + " " + child;
            }
        }
        return text;
    }

    /**
     * Makes an account on the server stand-in the way the register screen does: a code sent to
     * the email, then the email, the hashed password and the code. Returns that code, which stays
     * the email's last mail until the server sends another.
     */
    public String register(String email, String passwordHash) throws Exception {
        call("GET", backend.baseUrl() + "register/sendEmailVerifyCode?email=" + email, null);
        String code = backend.codeSentTo(email);
        call("POST", backend.baseUrl() + "register/email",
                "{\"email\":\"" + email + "\",\"password\":\"" + passwordHash + "\",\"verifyCode\":\"" + code + "\"}");
        return code;
    }

    /** Asks the server stand-in as the signed-in app does (a JSON body, the user's token) and returns its answer. */
    public String ask(String path, String json) throws Exception {
        return ask(AppSession.getInstance().getToken(), path, json);
    }

    /** Asks the server stand-in as a phone signed in with the token does (another phone of the user). */
    public String ask(String token, String path, String json) throws Exception {
        return call("POST", backend.baseUrl() + path, json, token);
    }

    private static String call(String method, String url, String json) throws Exception {
        return call(method, url, json, AppSession.getInstance().getToken());
    }

    private static String call(String method, String url, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
