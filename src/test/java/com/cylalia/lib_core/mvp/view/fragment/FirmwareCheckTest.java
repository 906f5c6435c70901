package com.cylalia.lib_core.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.atk.ota.AppSession;
import app.device.WatchBleManager;
import app.resources2.ViewIds;
import app.util.PrefsUtil;

import com.cylalia.lib_core.mvp.view.service.DataService;
import com.talneno.smart.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 13, the server part of the firmware update: once the bound watch is ready, the app asks the
 * server stand-in for the firmware of the watch's model, and the Device tab shows that a newer
 * one waits.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareCheckTest {

    private AppDriver driver;
    private ServiceController<DataService> dataService;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // the bound watch ends with this test: the service stops and the session forgets it
        AppSession.getInstance().clearDevice();
        if (dataService != null) {
            WatchBleManager.getInstance().setWatchMode(0);
            dataService.destroy();
        }
        driver.stop();
    }

    @Test
    public void readyWatchLearnsOfNewerFirmwareForItsModel() throws Exception {
        FragmentActivity main = driver.signIn("firmware@example.com", "secret-13");
        // What binding the watch (model 100, link mode 1) and its device information (firmware
        // 1.4.2) left behind.
        PrefsUtil.getEditor(driver.app).putBoolean("bind_device", true).putInt("WATCH", 1)
                .putString("mac", "C0:11:22:33:44:55").putString("deviceName", "Watch 100").apply();
        PrefsUtil.putPrefInFile(driver.app, "FIRMWARE_INFO", "FIRMWARE_CODE", "100");
        PrefsUtil.putPrefInFile(driver.app, "FIRMWARE_INFO", "FIRMWARE_VERSION", "1.4.2");
        Fragment device = AppDriver.openTab(main, "DeviceFragment");
        View newBadge = device.getView().findViewById(ViewIds.device_firmware_version_new);
        assertEquals(View.GONE, newBadge.getVisibility());

        // The data service that the main screen started hears from the watch link that the watch
        // is ready.
        Intent started;
        while ((started = shadowOf(driver.app).getNextStartedService()) != null) {
            if (dataService == null && started.getComponent().getClassName().equals(DataService.class.getName())) {
                dataService = Robolectric.buildService(DataService.class, started).create();
            }
        }
        WatchBleManager.getInstance().setWatchMode(1);
        dataService.get().onDeviceReady(null);
        AppDriver.await(() -> newBadge.getVisibility() == View.VISIBLE, 5);

        String answer = (String) PrefsUtil.getPrefInFile(driver.app, "FIRMWARE_INFO", "FIRMWARE_INFO_SERVICE", "");
        assertTrue(answer, answer.contains("\"version\":\"1.5.0\"") && answer.contains("\"number\":100"));
        boolean told = false;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView message = shown.findViewById(android.R.id.message);
            told |= shown.isShowing() && message != null && "New firmware is available".equals(message.getText().toString());
        }
        assertTrue("no new-firmware tip", told);
    }
}
