package com.talneno.smart;

import static com.talneno.smart.AppDriver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.device.WatchBleManager;
import app.resources2.ViewIds;
import app.util.PrefsUtil;

import com.cylalia.lib_core.mvp.view.service.DataService;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import watch.StandInWatch;

/**
 * Job 6 through the screens: the Device tab's add entry opens the scan screen, which lists the
 * stand-in watch; picking it opens the pairing screen, which connects it, and the watch's device
 * information binds it on the server stand-in. The device screen's unbind then clears the binding
 * there and in the app and closes the link. (Drawn natively: the legacy canvas shadow throws on a
 * segment that ends left of its start, where a device draws nothing.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchBindJobTest {
    private static final String MAC = "C0:11:22:33:44:55";

    private final AppDriver driver;
    private ServiceController<DataService> service;

    public WatchBindJobTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stopWatch(service);
    }

    @Test
    public void theWatchIsFoundBoundAndUnbound() throws Exception {
        FragmentActivity main = driver.signIn("binder@example.com", "secret-6");
        StandInWatch watch = new StandInWatch(MAC, "Walker W1");
        service = driver.bind(main, watch);
        assertTrue(watch.isConnected());
        assertTrue((Boolean) PrefsUtil.getPref(driver.app, "bind_device", false));
        assertEquals(MAC, PrefsUtil.getPref(driver.app, "mac", ""));
        JsonObject bound = JobSupport.data(driver, "GET", "user/findCurrentUser", null).getAsJsonObject()
                .getAsJsonObject("device");
        assertEquals(MAC, bound.get("mac").getAsString());
        assertEquals(1, bound.get("devicePlan").getAsInt());
        assertEquals(100, bound.get("number").getAsInt());

        // The device screen's unbind, confirmed.
        Fragment device = AppDriver.openTab(main, "DeviceFragment");
        device.getView().findViewById(ViewIds.ib_more).performClick();
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(ViewIds.rl_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(() -> !watch.isConnected() && !(Boolean) PrefsUtil.getPref(driver.app, "bind_device", false), 5);
        assertEquals("", PrefsUtil.getPref(driver.app, "mac", "x"));
        assertTrue(JobSupport.data(driver, "GET", "user/findCurrentUser", null).getAsJsonObject().get("device").isJsonNull());
        assertFalse(WatchBleManager.getInstance().getConnectState() == 2);
    }

    /** The pairing screen, once the app has closed it, is let go: the watch link keeps no hold on it. */
    @Test
    public void theClosedPairingScreenIsLetGo() throws Exception {
        FragmentActivity main = driver.signIn("pairer@example.com", "secret-6");
        service = driver.bind(main, new StandInWatch(MAC, "Walker W1"));
        WeakReference<Activity> pairing = pairingScreen();
        AppDriver.closeScreens();
        for (int i = 0; i < 20 && pairing.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(pairing.get());
    }

    /** The one pairing screen that the binding opened, held weakly. */
    private static WeakReference<Activity> pairingScreen() {
        List<Activity> pairing = new ArrayList<>();
        for (Activity screen : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (screen.getClass().getSimpleName().equals("ConnectProgressActivity")) {
                pairing.add(screen);
            }
        }
        assertEquals(1, pairing.size());
        return new WeakReference<>(pairing.get(0));
    }
}
