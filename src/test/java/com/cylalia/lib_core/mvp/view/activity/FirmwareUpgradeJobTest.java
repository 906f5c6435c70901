package com.cylalia.lib_core.mvp.view.activity;

import static com.talneno.smart.AppDriver.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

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

import watch.StandInWatch;

/**
 * Job 13 on the firmware screen of a mode-1 watch: the newer firmware that the server stand-in
 * named is downloaded, the connected watch is sent into its update loader, the app finds the
 * loader by scanning and hands it and the file to the Nordic DFU service, which sends the
 * package's image to the loader over Secure DFU; the screen then shows the upgrade complete.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeJobTest {
    private static final String MAC = "C0:11:22:33:44:55";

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
        driver.signIn("upgrade@example.com", "secret-13");
        // what binding the watch (model 100, link mode 1, firmware 1.4.2) left behind
        PrefsUtil.getEditor(driver.app).putBoolean("bind_device", true).putInt("WATCH", 1)
                .putString("mac", MAC).putString("deviceName", "Walker W1").apply();
        PrefsUtil.putPrefInFile(driver.app, "FIRMWARE_INFO", "FIRMWARE_CODE", "100");
        PrefsUtil.putPrefInFile(driver.app, "FIRMWARE_INFO", "FIRMWARE_VERSION", "1.4.2");
        shadowOf(driver.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInWatch watch = new StandInWatch(MAC, "Walker W1");
        service = AppDriver.connect(watch);
        // once the watch is ready the app asks the server for its model's firmware
        run(() -> !"".equals(PrefsUtil.getPrefInFile(driver.app, "FIRMWARE_INFO", "FIRMWARE_INFO_SERVICE", "")), 30);
        String url = JsonParser.parseString((String) PrefsUtil.getPrefInFile(driver.app, "FIRMWARE_INFO",
                "FIRMWARE_INFO_SERVICE", "")).getAsJsonObject().get("file").getAsString();

        // the Device tab opens the firmware screen with this intent for firmware level 1
        Activity screen = AppDriver.open(new Intent(driver.app, FirmwareUpgradeActivity.class).putExtra("isAgain", false));
        assertEquals("Current version 1.4.2", AppDriver.shown((View) screen.findViewById(ViewIds.tv_cur_value).getParent()));
        screen.findViewById(ViewIds.firmware_upgrade_start).performClick();
        Intent[] dfu = new Intent[1];
        run(() -> (dfu[0] = startedDfu()) != null, 30);
        assertTrue(watch.inUpdateLoader());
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
        assertArrayEquals(entry(served, "application.bin"), watch.installedFirmware());
        assertFalse(watch.inUpdateLoader());
    }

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
