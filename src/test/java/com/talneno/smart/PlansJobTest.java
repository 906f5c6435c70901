package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 24, plans: a training plan from the discover tab is joined on the days of the week the user
 * picks, which the server stand-in keeps as dated training and rest days; the joined plan opens
 * its detail by day, is ended from its menu and then shows among the past plans.
 */
@RunWith(RobolectricTestRunner.class)
public class PlansJobTest {

    private static final String PLAN = "Fit in 2 weeks";

    private final AppDriver driver;

    public PlansJobTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void aPlanIsJoinedOnChosenDaysEndedAndKeptInTheHistory() throws Exception {
        JobSupport.watchWithDiscover();
        FragmentActivity main = driver.signIn("planner@example.com", "secret-24");
        ((OnTabSelectListener) main).onTabSelect(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment discover = AppDriver.visibleFragment(main);
        RecyclerView plans = discover.getView().findViewById(ViewIds.rv_choiceness_plan);
        AppDriver.await(() -> plans.getChildCount() == 1, 5);

        plans.getChildAt(0).performClick();
        Activity info = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanInfoActivity", 0));
        assertEquals(PLAN, text(info, ViewIds.tv_title));
        assertEquals("Week 2: 10 training days and 4 rest days", text(info, ViewIds.tv_plan_week_des));
        assertTrue(AppDriver.shows(info.findViewById(ViewIds.tv_title)));

        info.findViewById(ViewIds.btn_join).performClick();
        Activity week = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanWeekActivity", 0));
        assertEquals("Monday", AppDriver.shown(week.findViewById(ViewIds.cb1)));
        int[] days = {ViewIds.cb1, ViewIds.cb2, ViewIds.cb3, ViewIds.cb4, ViewIds.cb5, ViewIds.cb6};
        for (int day : days) {
            week.findViewById(day).performClick();
        }
        // the plan trains five days a week: a sixth day is not taken
        assertFalse(((CheckBox) week.findViewById(ViewIds.cb6)).isChecked());
        week.findViewById(ViewIds.btn_next).performClick();
        Activity clock = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanClockActivity", 0));
        clock.findViewById(ViewIds.toolbar_right).performClick();
        AppDriver.await(clock::isFinishing, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(clock).getResultCode());

        JsonArray current = JobSupport.data(driver, "POST", "found/plan/current", "{}").getAsJsonArray();
        assertEquals(1, current.size());
        JsonObject joined = current.get(0).getAsJsonObject();
        assertTrue(joined.get("inPlan").getAsBoolean());
        JsonArray planDays = joined.getAsJsonArray("planList");
        assertEquals(14, planDays.size());
        int rest = 0;
        for (JsonElement d : planDays) {
            rest += "true".equals(d.getAsJsonObject().get("offDay").getAsString()) ? 1 : 0;
        }
        assertEquals(4, rest);

        // the joined plan now opens its days
        plans.getChildAt(0).performClick();
        Activity detail = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanDetailActivity", 0));
        assertEquals(14, ((RecyclerView) detail.findViewById(ViewIds.vp_week)).getAdapter().getItemCount());

        detail.findViewById(ViewIds.ib_more).performClick();
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(ViewIds.rl_delete).performClick();
        AppDriver.await(detail::isFinishing, 5);
        assertEquals(0, JobSupport.data(driver, "POST", "found/plan/current", "{}").getAsJsonArray().size());

        discover.getView().findViewById(ViewIds.ib_discover_more).performClick();
        Activity history = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanListActivity", 0));
        RecyclerView past = history.findViewById(ViewIds.rcy_plan);
        AppDriver.await(() -> past.getChildCount() == 1, 5);
        assertEquals(PLAN, ((TextView) past.getChildAt(0).findViewById(ViewIds.tv_title)).getText().toString());
        past.getChildAt(0).performClick();
        Activity ended = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanHistoryInfoActivity", 0));
        AppDriver.await(() -> PLAN.equals(text(ended, ViewIds.tv_title)), 5);
        assertTrue(AppDriver.shows(ended.findViewById(ViewIds.tv_title)));
        assertEquals(14, ((RecyclerView) ended.findViewById(ViewIds.vp_week)).getAdapter().getItemCount());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
