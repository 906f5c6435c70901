/*
 * Opens the permission screen from the Mine tab. One test follows the battery row into the
 * keep-alive guide, picks a brand there, and checks the settings intent each of the three buttons
 * starts. The other test binds a watch through the scan list first, then reads the Location row's
 * value. Each test gets its own driver, and the @After step stops whatever watch was bound.
 */
package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

import com.cylalia.lib_core.mvp.view.service.DataService;



import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import watch.StandInWatch;

/**
 * The permission guide: from the mine tab's permissions, the battery row opens the guide for
 * keeping the app alive, whose brand can be picked and whose buttons open the system settings for
 * battery optimisation, drawing over other apps and the app's details.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuideJobTest {

    private final AppDriver driver;
    private ServiceController<DataService> service;

    public PermissionGuideJobTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        // The first test binds no watch, so service is still null when it reaches stopWatch.
        driver.stopWatch(service);
    }

    @Test
    public void theGuideOpensFromTheMineTabAndItsButtonsOpenTheSettings() throws Exception {
        FragmentActivity main = driver.signIn("keeper@example.com", "secret-7");
        AppDriver.mineTab(main).findViewById(ViewIds.device_permission_layout).performClick();
        Activity permissions = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PermissionManageActivity", 0));
        ((RecyclerView) permissions.findViewById(ViewIds.rv_list)).getChildAt(0).findViewById(ViewIds.cl_item).performClick();
        Activity guide = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PermissionSettingActivity", 0));

        TextView brand = guide.findViewById(ViewIds.tv_brand);
        // The brand starts at its fallback label. The tv_title5 entry of the brand dialog picks
        // another brand, and the label changes at once.
        assertEquals("Other", brand.getText().toString());
        guide.findViewById(ViewIds.rl_brand).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_title5).performClick();
        assertEquals("Samsung", brand.getText().toString());

        guide.findViewById(ViewIds.btn_set).performClick();
        // The shadow records each started activity, and reading one removes it from the queue, so
        // the three checks must follow the click order.
        Intent battery = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The battery request names the app's own package as a package: URI, which that system
        // settings action expects.
        assertEquals("package:" + driver.app.getPackageName(), battery.getDataString());
        guide.findViewById(ViewIds.btn_set2).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(guide).getNextStartedActivityForResult().intent.getAction());
        guide.findViewById(ViewIds.btn_set3).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
    }

    /**
     * The location that the user grants to bind a watch through the scan list shows as granted
     * on the permissions screen's location row.
     */
    @Test
    public void theLocationGrantedForBindingShowsGranted() throws Exception {
        FragmentActivity main = driver.signIn("locator@example.com", "secret-7");
        service = driver.bind(main, new StandInWatch("C0:11:22:33:44:66", "Watch 100"));
        AppDriver.mineTab(main).findViewById(ViewIds.device_permission_layout).performClick();
        Activity permissions = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PermissionManageActivity", 0));
        RecyclerView rows = permissions.findViewById(ViewIds.rv_list);
        // Stays null if no row is titled Location, which fails the assertion; if several rows
        // matched, the last one would win.
        String location = null;
        // Only rows currently attached to the list are searched, so the Location row must be laid
        // out on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if ("Location".equals(((TextView) row.findViewById(ViewIds.tv_title)).getText().toString())) {
                location = ((TextView) row.findViewById(ViewIds.tv_value)).getText().toString();
            }
        }
        assertEquals("Granted", location);
    }
}
