/*
 * Runs the firmware upgrade end to end with a StandInWatch bound through AppDriver. The test waits
 * for the device tab's new-firmware marker and tip, and reads the firmware URL the app stored in
 * its preferences. It confirms the tip to reach the upgrade screen, starts the upgrade, and
 * catches the DFU service start the app requests. After checking the target address and the
 * handed-over file, it starts that service itself with the same intent. The job is done when the
 * button shows the success string and the watch holds the package's application image and has left
 * its loader.
 */
package com.cylalia.lib_core.mvp.view.activity;

import static com.talneno.smart.AppDriver.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.PrefsUtil;

import com.cylalia.lib_core.mvp.view.service.DataService;
import com.cylalia.lib_core.mvp.view.service.DfuService;
import com.google.gson.JsonParser;
import com.talneno.smart.AppDriver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import watch.StandInWatch;

/**
 * Job 13 with a mode-1 watch bound through the device tab: once it is ready the app learns from
 * the server stand-in of newer firmware for its model and the device tab says so; its firmware row
 * opens the upgrade screen, where the firmware is downloaded, the watch is sent into its update
 * loader, the app finds the loader by scanning and hands it and the file to the Nordic DFU
 * service, which sends the package's image to the loader over Secure DFU; the screen then shows
 * the upgrade complete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirmwareUpgradeJobTest {
    private static final String MAC = "C0:11:22:33:44:55";

    /**
     * Created in the constructor, so each test method gets a fresh AppDriver, as JUnit makes a new
     * instance per test.
     */
    private final AppDriver driver;
    private ServiceController<DataService> service;
    private ServiceController<DfuService> dfuService;

    public FirmwareUpgradeJobTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        if (dfuService != null) {
            dfuService.destroy();
        }
        driver.stopWatch(service);
    }

    @Test
    public void newerFirmwareIsDownloadedAndSentToTheWatchsLoaderOverDfu() throws Exception {
        FragmentActivity main = driver.signIn("upgrade@example.com", "secret-13");
        StandInWatch watch = new StandInWatch(MAC, "Walker W1");
        service = driver.bind(main, watch);
        // the watch (model 100) runs firmware 1.4.2: once it has told the app its model, the app
        // asks the server for the model's firmware, and the device tab shows that a newer one waits
        View device = AppDriver.openTab(main, "DeviceFragment").getView();
        run(() -> device.findViewById(ViewIds.device_firmware_version_new).getVisibility() == View.VISIBLE, 30);
        AlertDialog tip = null;
        // Several dialogs may have been shown, so the tip is picked by its message text among
        // those still showing; the last match wins.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView message = shown.findViewById(android.R.id.message);
            if (shown.isShowing() && message != null && "New firmware is available".equals(message.getText().toString())) {
                tip = (AlertDialog) shown;
            }
        }
        assertNotNull("no new-firmware tip", tip);
        // The app keeps the server's firmware info as JSON in the "FIRMWARE_INFO" preferences
        // file; its "file" field is the download URL compared against below.
        String url = JsonParser.parseString((String) PrefsUtil.getPrefInFile(driver.app, "FIRMWARE_INFO",
                "FIRMWARE_INFO_SERVICE", "")).getAsJsonObject().get("file").getAsString();

        // the tip's confirm opens the upgrade screen for the model's firmware level 1
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity screen = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "FirmwareUpgradeActivity", 0));
        assertEquals("Current version 1.4.2", AppDriver.shown((View) screen.findViewById(ViewIds.tv_cur_value).getParent()));
        screen.findViewById(ViewIds.firmware_upgrade_start).performClick();
        // A one-slot array lets the lambda store the found intent, since a lambda may only capture
        // effectively final locals.
        Intent[] dfu = new Intent[1];
        run(() -> (dfu[0] = startedDfu()) != null, 30);
        assertTrue(watch.inUpdateLoader());
        // The target is not the watch's MAC, ending 55, but the address ending 56 that the app
        // found by scanning for the loader.
        assertEquals("C0:11:22:33:44:56", dfu[0].getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"));
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        Uri file = dfu[0].getParcelableExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI");
        assertArrayEquals(served, Files.readAllBytes(new File(file.getPath()).toPath()));

        // Android would start the DFU service the app asked for; here the test hands it the intent
        dfuService = Robolectric.buildService(DfuService.class, dfu[0]).create().startCommand(0, 1);
        TextView button = screen.findViewById(ViewIds.firmware_upgrade_start);
        String done = screen.getString(ResourceIds.string_upgrade_firmware_success);
        run(() -> done.contentEquals(button.getText()), 30);
        // The watch must end up with the "application.bin" entry of the served zip, not the zip
        // itself.
        assertArrayEquals(entry(served, "application.bin"), watch.installedFirmware());
        assertFalse(watch.inUpdateLoader());
    }

    /**
     * Walks the zip's entries in order and returns the bytes of the first with this name; if there
     * is none, an AssertionError names the missing entry.
     */
    private static byte[] entry(byte[] zip, String name) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().equals(name)) {
                    return in.readAllBytes();
                }
            }
        }
        throw new AssertionError("no " + name);
    }

    /**
     * getNextStartedService removes each intent it returns, so starts of other services are
     * dropped while searching. Null means the DFU start has not happened yet, and the caller's run
     * keeps polling.
     */
    private Intent startedDfu() {
        Intent started;
        while ((started = shadowOf(driver.app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().endsWith(".DfuService")) {
                return started;
            }
        }
        return null;
    }

}
