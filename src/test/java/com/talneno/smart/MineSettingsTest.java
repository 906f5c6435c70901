/*
 * Signs in with no watch bound and switches the main screen to its last tab. It checks the unit
 * row's text before and after choosing imperial and Fahrenheit on the unit screen, then checks the
 * about screen's privacy row and version line. A fresh driver is built before the test and stopped
 * after it.
 */
package com.talneno.smart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.resources2.ViewIds;
import app.util.PrefsUtil;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import util.AppConfig2;

/**
 * The Mine tab's settings that need no watch: the units (imperial and Fahrenheit, kept and shown
 * on the tab when it comes back) and the about screen with the app version.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void unitsAndAboutFromTheMineTab() throws Exception {
        FragmentActivity main = driver.signIn("fay@example.com", "pw-44");
        CommonTabLayout tabs = main.findViewById(ViewIds.tabLayout);
        // The Mine tab is last, so its index is the tab count minus one.
        int mine = tabs.getTabCount() - 1;
        tabs.setCurrentTab(mine);
        ((OnTabSelectListener) main).onTabSelect(mine);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment tab = AppDriver.visibleFragment(main);
        View view = tab.getView();
        TextView units = view.findViewById(ViewIds.device_unit_setting_des);
        // The value shows the length unit and the temperature unit joined by "、".
        assertEquals("Metric、°C", units.getText().toString());
        // the row names what it sets beside the value
        assertEquals(main.getString(app.resources2.ResourceIds.string_unit_setting),
                ((TextView) ((ViewGroup) units.getParent()).getChildAt(0)).getText().toString());

        view.findViewById(ViewIds.device_unit_setting_layout).performClick();
        Activity unitScreen = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "UnitSettingActivity", 0));
        assertEquals(main.getString(app.resources2.ResourceIds.string_imperial),
                ((TextView) ((ViewGroup) unitScreen.findViewById(ViewIds.unit_setting_imperial_layout)).getChildAt(0)).getText().toString());
        unitScreen.findViewById(ViewIds.unit_setting_imperial_layout).performClick();
        unitScreen.findViewById(ViewIds.unit_setting_fahrenheit_layout).performClick();
        // getPref is given true as its default, so reading false proves both taps stored their
        // preference.
        assertEquals(false, PrefsUtil.getPref(driver.app, "metric", true));
        assertEquals(false, PrefsUtil.getPref(driver.app, "temperature", true));
        // onResume is called by hand because the tab never left the screen; the row is then
        // expected to show the new units.
        tab.onResume();
        assertEquals("Imperial、°F", units.getText().toString());

        view.findViewById(ViewIds.device_about_layout).performClick();
        Activity about = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "AboutActivity2", 0));
        assertEquals("Privacy Policy", AppDriver.shown(about.findViewById(ViewIds.about_privacy_layout)));
        // The version text is compared with the build's own version name, so it stays correct when
        // the version changes.
        assertEquals("V" + AppConfig2.VERSION_NAME,
                ((TextView) about.findViewById(ViewIds.about_app_version_desc)).getText().toString());
    }
}
