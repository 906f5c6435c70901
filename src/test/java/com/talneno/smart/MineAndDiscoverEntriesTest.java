/*
 * Signs in, binds a watch through JobSupport, then opens each Mine and discover entry in turn
 * within one test, checking a value or a follow-on screen for each. mine and discover go back to
 * the main screen before every entry, so each one starts from the same place. open taps an entry
 * and returns the activity it launched. The fields hold the driver, the main activity and the
 * bound service, which the @After step stops.
 */
package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;
import app.util.PrefsUtil;

import com.cylalia.lib_core.mvp.view.service.DataService;
import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The mine and discover tab entries that lead to a job of their own (goals, medals, Google Fit,
 * contact, weight, sleep breathing, health knowledge, an action, the course list): each opens
 * from its tab and shows what it is for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineAndDiscoverEntriesTest {

    private final AppDriver driver;
    private ServiceController<DataService> service;
    private FragmentActivity main;

    /**
     * JUnit creates a new instance for each test method, so building the driver here gives every
     * test a fresh one.
     */
    public MineAndDiscoverEntriesTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stopWatch(service);
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        main = driver.signIn("entries@example.com", "secret-9");
        service = JobSupport.bindWatch(driver, main);

        // A positive height shows the goal row is laid out, not merely present in the tree.
        assertTrue(mine().findViewById(ViewIds.device_goal_setting_layout).getHeight() > 0);
        Activity goals = open(mine().findViewById(ViewIds.device_goal_setting_layout), "GoalSettingActivity");
        assertTrue(AppDriver.shown(goals.findViewById(ViewIds.walk_goal_setting_layout)).startsWith("Walking goal"));
        goals.findViewById(ViewIds.step_goal_setting_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(ViewIds.options1)).setCurrentItem(3);
        picker.findViewById(ViewIds.tv_pos).performClick();
        assertEquals("8000 steps", text(goals, ViewIds.step_goal_setting));
        // The pick is saved to preferences as soon as the dialog is confirmed, with no separate
        // save step.
        assertEquals(8000, PrefsUtil.getPref(driver.app, "step_goal", 0));

        Activity medals = open(mine().findViewById(ViewIds.tv_all_medal), "MedalListActivity");
        AppDriver.await(() -> ((RecyclerView) medals.findViewById(ViewIds.rcy_medal_list)).getChildCount() > 0, 5);

        Activity fit = open(mine().findViewById(ViewIds.device_google_fit_layout), "GoogleFitActivity");
        fit.findViewById(ViewIds.tv_set).performClick();
        // not signed in to Google: the app asks Google's sign-in screen for the Fit permissions
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                shadowOf(fit).getNextStartedActivityForResult().intent.getComponent().getClassName());

        Activity contact = open(mine().findViewById(ViewIds.device_contact_us_layout), "WebActivity");
        String page = shadowOf((WebView) contact.findViewById(ViewIds.web_view)).getLastLoadedUrl();
        // The contact page must come from the backend's host. The regex replaces the base URL's
        // last path segment with files/, so a base ending in …/x/ expects pages under …/files/.
        assertTrue(page, page.startsWith(driver.backend.baseUrl().replaceAll("/[^/]*/$", "/files/")));

        RecyclerView slides = discover().findViewById(ViewIds.rv_discover_slide_flaky);
        Activity weight = open(slides.getChildAt(0), "WeightActivity");
        assertEquals(View.VISIBLE, weight.findViewById(ViewIds.btn_add).getVisibility());
        // The second slide is only bound after scrolling, so the list is scrolled and idled before
        // its view holder at position 1 is read.
        slides.scrollToPosition(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Activity sleep = open(slides.findViewHolderForAdapterPosition(1).itemView, "SleepAdjustSetActivity");
        // the session's breathing clip is the app's own raw resource
        int clip = driver.app.getResources().getIdentifier("breath", "raw", driver.app.getPackageName());
        // Gives ShadowMediaPlayer a 60,000 ms duration for the breath clip, so the breathing
        // screen reads a one-minute clip and shows 01:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(driver.app,
                Uri.parse("android.resource://" + driver.app.getPackageName() + "/" + clip)), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        sleep.findViewById(ViewIds.btn_next).performClick();
        Activity breathing = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "SleepBreathActivity", 0));
        assertEquals("01:00", text(breathing, ViewIds.tv_time));

        Activity knowledge = open(discover().findViewById(ViewIds.tv_introduce_more), "HealthIntroduceActivity");
        RecyclerView articles = knowledge.findViewById(ViewIds.rcy_info);
        AppDriver.await(() -> articles.getChildCount() > 0, 5);
        articles.getChildAt(0).performClick();
        driver.awaitNextScreen(AppDriver.CORE + "RichTextActivity", 3);

        // firstFilled searches inside the action pager for its first rv_list page that has rows,
        // and the first of those rows is tapped.
        RecyclerView actions = firstFilled(discover().findViewById(ViewIds.vp2_action));
        Activity action = open(actions.getChildAt(0), "ActionInfoActivity3");
        assertEquals("Action 1", text(action, ViewIds.toolbar_title));

        // The course link starts no activity but switches the main screen's fragment, so no screen
        // is awaited.
        discover().findViewById(ViewIds.tv_course_more).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("SportFragment", AppDriver.visibleFragment(main).getClass().getSimpleName());
    }

    /** Back on the main screen, shows its mine tab. */
    private View mine() {
        AppDriver.backTo(main);
        return AppDriver.mineTab(main);
    }

    /** Back on the main screen, shows its discover tab with what the server sent for it. */
    private View discover() {
        AppDriver.backTo(main);
        ((OnTabSelectListener) main).onTabSelect(2);
        // The 300 ms idle lets the tab's server data arrive before its view is returned.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return AppDriver.visibleFragment(main).getView();
    }

    private Activity open(View entry, String screen) throws Exception {
        entry.performClick();
        return AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + screen, 0));
    }

    /**
     * Depth-first search for the first RecyclerView with id rv_list that has laid-out children. It
     * returns null when none has any.
     */
    private static RecyclerView firstFilled(View pages) {
        if (pages instanceof RecyclerView && pages.getId() == ViewIds.rv_list && ((RecyclerView) pages).getChildCount() > 0) {
            return (RecyclerView) pages;
        }
        if (pages instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) pages).getChildCount(); i++) {
                RecyclerView found = firstFilled(((android.view.ViewGroup) pages).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
