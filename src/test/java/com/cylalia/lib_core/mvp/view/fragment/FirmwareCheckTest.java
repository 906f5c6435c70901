package com.cylalia.lib_core.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.resources2.ViewIds;
import app.util.PrefsUtil;

import com.cylalia.lib_core.mvp.view.service.DataService;
import com.talneno.smart.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import watch.StandInWatch;

/**
 * Job 13, the server part of the firmware update: right after the watch is bound through the
 * Device tab, the app asks the server stand-in for the firmware of the watch's model, and the
 * Device tab shows that a newer one waits.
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
        driver.stopWatch(dataService);
    }

    @Test
    public void aJustBoundWatchLearnsOfNewerFirmwareForItsModel() throws Exception {
        FragmentActivity main = driver.signIn("firmware@example.com", "secret-13");
        // the stand-in watch is model 100 with firmware 1.4.2
        dataService = driver.bind(main, new StandInWatch("C0:11:22:33:44:55", "Watch 100"));
        Fragment device = AppDriver.openTab(main, "DeviceFragment");
        View newBadge = device.getView().findViewById(ViewIds.device_firmware_version_new);
        AppDriver.run(() -> newBadge.getVisibility() == View.VISIBLE, 10);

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
