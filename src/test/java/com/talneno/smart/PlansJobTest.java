/*
 * Robolectric tests that drive the signed-in app through training plans: joining a discover-tab
 * plan on chosen weekdays, ending it and finding it among past plans, making and adjusting the
 * sport tab's 21-day course plan, and setting a joined plan's reminder time. Each test signs in
 * through its own AppDriver, moves between screens by clicking views and awaiting the next started
 * activity, then checks what the screens show against what JobSupport.data reads back from the
 * backend. Only the joining tests bind a watch and keep its ServiceController for the @After
 * method. A ContentProvider registered for the calendar authority records the events the app
 * writes, so reminders can be counted against the plan's training days.
 */
package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

import com.cylalia.lib_core.mvp.view.service.DataService;
import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import watch.StandInWatch;

/**
 * Job 24, plans: a training plan from the discover tab is joined on the days of the week the user
 * picks (too few days, or one more than the plan trains, are refused with what to choose), which
 * the server stand-in keeps as dated training and rest days; the joined plan opens its detail by
 * day, is ended from its menu and then shows among the past plans. The sport tab's 21-day course
 * plan is made there and shows on the tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlansJobTest {

    /**
     * Title of the only plan the discover tab lists; the info, history and ended screens are all
     * checked against it.
     */
    private static final String PLAN = "Fit in 2 weeks";

    /**
     * Built in the constructor; JUnit 4 creates a new instance for every test method, so each test
     * signs in on a fresh driver.
     */
    private final AppDriver driver;
    /**
     * Assigned only by the tests that bind a watch; in the course-plan tests it stays null when
     * stop passes it on.
     */
    private ServiceController<DataService> service;

    public PlansJobTest() throws Exception {
        driver = new AppDriver();
    }

    /**
     * Runs after every test, so the watch is stopped even when an assertion fails partway through.
     */
    @After
    public void stop() {
        driver.stopWatch(service);
    }

    @Test
    public void aPlanIsJoinedOnChosenDaysEndedAndKeptInTheHistory() throws Exception {
        FragmentActivity main = driver.signIn("planner@example.com", "secret-24");
        service = JobSupport.bindWatch(driver, main);
        ((OnTabSelectListener) main).onTabSelect(2);
        // Gives the discover fragment a second of main-looper time to load before its list is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment discover = AppDriver.visibleFragment(main);
        RecyclerView plans = discover.getView().findViewById(ViewIds.rv_choiceness_plan);
        AppDriver.await(() -> plans.getChildCount() == 1, 5);

        plans.getChildAt(0).performClick();
        Activity info = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanInfoActivity", 0));
        assertEquals(PLAN, text(info, ViewIds.tv_title));
        // Two weeks of 10 training and 4 rest days make 14 days, the counts checked on the backend
        // and in the detail list below.
        assertEquals("Week 2: 10 training days and 4 rest days", text(info, ViewIds.tv_plan_week_des));
        assertTrue(AppDriver.shows(info.findViewById(ViewIds.tv_title)));

        info.findViewById(ViewIds.btn_join).performClick();
        Activity week = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanWeekActivity", 0));
        assertEquals("Monday", AppDriver.shown(week.findViewById(ViewIds.cb1)));
        // the plan trains five days a week: too few are not taken, nor is a sixth day
        week.findViewById(ViewIds.btn_next).performClick();
        // The toast is posted on the main looper, so it is idled before the latest toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Please choose 5 training days", ShadowToast.getTextOfLatestToast());
        // Six weekdays are clicked in turn; the first five are taken and the sixth must be
        // refused.
        int[] days = {ViewIds.cb1, ViewIds.cb2, ViewIds.cb3, ViewIds.cb4, ViewIds.cb5, ViewIds.cb6};
        for (int day : days) {
            week.findViewById(day).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals("You can choose at most 5 training days", ShadowToast.getTextOfLatestToast());
        // The refused sixth box stays unchecked, leaving exactly five days, so the next click goes
        // on to the clock screen.
        assertFalse(((CheckBox) week.findViewById(ViewIds.cb6)).isChecked());
        week.findViewById(ViewIds.btn_next).performClick();
        Activity clock = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanClockActivity", 0));
        // Saving without changing the reminder joins the plan; the screen finishes with RESULT_OK.
        clock.findViewById(ViewIds.toolbar_right).performClick();
        AppDriver.await(clock::isFinishing, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(clock).getResultCode());

        JsonArray current = JobSupport.data(driver, "POST", "found/plan/current", "{}").getAsJsonArray();
        assertEquals(1, current.size());
        JsonObject joined = current.get(0).getAsJsonObject();
        assertTrue(joined.get("inPlan").getAsBoolean());
        JsonArray planDays = joined.getAsJsonArray("planList");
        // One entry per plan day: 2 weeks × 7 = 14.
        assertEquals(14, planDays.size());
        int rest = 0;
        for (JsonElement d : planDays) {
            // Reading offDay with getAsString matches both a JSON boolean true and the string
            // "true".
            rest += "true".equals(d.getAsJsonObject().get("offDay").getAsString()) ? 1 : 0;
        }
        // 14 days minus 10 training days leaves 4 rest days.
        assertEquals(4, rest);

        // the joined plan now opens its days
        plans.getChildAt(0).performClick();
        // Once joined, the same row opens the plan's detail by day instead of its info screen.
        Activity detail = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanDetailActivity", 0));
        assertEquals(14, ((RecyclerView) detail.findViewById(ViewIds.vp_week)).getAdapter().getItemCount());

        detail.findViewById(ViewIds.ib_more).performClick();
        // The menu from ib_more is a popup window, so it is found through the application shadow's
        // latest popup.
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(ViewIds.rl_delete).performClick();
        AppDriver.await(detail::isFinishing, 5);
        // Ending the plan leaves the backend with no current plan.
        assertEquals(0, JobSupport.data(driver, "POST", "found/plan/current", "{}").getAsJsonArray().size());

        discover.getView().findViewById(ViewIds.ib_discover_more).performClick();
        Activity history = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanListActivity", 0));
        RecyclerView past = history.findViewById(ViewIds.rcy_plan);
        // The ended plan is the single entry in the history list.
        AppDriver.await(() -> past.getChildCount() == 1, 5);
        assertEquals(PLAN, ((TextView) past.getChildAt(0).findViewById(ViewIds.tv_title)).getText().toString());
        past.getChildAt(0).performClick();
        Activity ended = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanHistoryInfoActivity", 0));
        // The ended plan's title loads asynchronously, so the test waits for it before checking
        // that it is shown.
        AppDriver.await(() -> PLAN.equals(text(ended, ViewIds.tv_title)), 5);
        assertTrue(AppDriver.shows(ended.findViewById(ViewIds.tv_title)));
        assertEquals(14, ((RecyclerView) ended.findViewById(ViewIds.vp_week)).getAdapter().getItemCount());
    }

    /**
     * The sport tab's 21-day course plan: made on its settings screen for a female coach on every
     * weekday, the server keeps it in progress with her courses, and the tab shows it (today is
     * its first day) and opens its three weeks.
     */
    @Test
    public void aCoursePlanIsMadeAndShownOnTheSportTab() throws Exception {
        FragmentActivity main = driver.signIn("coach@example.com", "secret-24");
        View sport = AppDriver.openTab(main, "SportFragment").getView();
        sport.findViewById(ViewIds.rl_not_in).performClick();
        // The sport tab starts the settings screen for a result, so its intent is taken from the
        // started-for-result record.
        Intent make = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity settings = AppDriver.open(make);
        settings.findViewById(ViewIds.cb_female).performClick();
        // All seven weekday boxes, cb1 to cb7, are ticked before saving.
        for (int day : new int[]{ViewIds.cb1, ViewIds.cb2, ViewIds.cb3, ViewIds.cb4, ViewIds.cb5, ViewIds.cb6, ViewIds.cb7}) {
            settings.findViewById(day).performClick();
        }
        settings.findViewById(ViewIds.toolbar_right).performClick();
        AppDriver.await(settings::isFinishing, 5);
        // The settings result is handed back to the main screen by hand so the sport tab reacts to
        // the new plan.
        shadowOf(main).receiveResult(make, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        View card = sport.findViewById(ViewIds.rl_in);
        // The course title and progress views are siblings of the card, reached through its
        // parent.
        View course = (View) card.getParent();
        TextView today = course.findViewById(ViewIds.tv_plan_title);
        AppDriver.await(() -> "Course 2".equals(today.getText().toString()), 5);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.INVISIBLE, sport.findViewById(ViewIds.rl_not_in).getVisibility());
        // Day 1 of the 21-day course.
        assertEquals("Progress 1/21", ((TextView) course.findViewById(ViewIds.tv_plan_date)).getText().toString());
        card.performClick();
        Activity plan = AppDriver.open(shadowOf(main).getNextStartedActivityForResult().intent);
        assertEquals(AppDriver.CORE + "CoursePlanInfoActivity", plan.getClass().getName());
        // 21 days in weeks of 7 give the three items.
        assertEquals(3, ((RecyclerView) plan.findViewById(ViewIds.rcy_plan)).getAdapter().getItemCount());
    }

    /**
     * The sport tab's course plan, adjusted on its adjust screen and saved as it is, keeps its
     * dates on the server: it still starts today and ends 20 days later.
     */
    @Test
    public void anAdjustedCoursePlanKeepsItsDates() throws Exception {
        FragmentActivity main = driver.signIn("trainer@example.com", "secret-25");
        View sport = AppDriver.openTab(main, "SportFragment").getView();
        sport.findViewById(ViewIds.rl_not_in).performClick();
        Intent make = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity settings = AppDriver.open(make);
        settings.findViewById(ViewIds.cb_female).performClick();
        // A single weekday is enough here; only the dates are checked afterwards.
        settings.findViewById(ViewIds.cb1).performClick();
        settings.findViewById(ViewIds.toolbar_right).performClick();
        AppDriver.await(settings::isFinishing, 5);
        shadowOf(main).receiveResult(make, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        TextView progress = sport.findViewById(ViewIds.tv_plan_date);
        AppDriver.await(() -> "Progress 1/21".equals(progress.getText().toString()), 5);
        // The start date is read before the adjust screen opens, so any change on saving would
        // show against it.
        long start = JobSupport.data(driver, "POST", "weeklyPlan/details", "{}").getAsJsonObject().get("startTimestamp").getAsLong();

        sport.findViewById(ViewIds.tv_plan_set).performClick();
        Activity adjust = AppDriver.open(shadowOf(main).getNextStartedActivityForResult().intent);
        assertEquals(AppDriver.CORE + "CoursePlanSetActivity2", adjust.getClass().getName());
        // Saves the adjust screen with nothing changed.
        adjust.findViewById(ViewIds.toolbar_right).performClick();
        AppDriver.await(adjust::isFinishing, 5);

        JsonObject plan = JobSupport.data(driver, "POST", "weeklyPlan/details", "{}").getAsJsonObject();
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(start);
        // Calendar.DATE adds calendar days rather than a fixed 20 × 24 hours, so a daylight-saving
        // change inside the range keeps the same wall-clock time; the 21st day of the plan starts
        // 20 days after the first.
        end.add(Calendar.DATE, 20);
        assertEquals(start, plan.get("startTimestamp").getAsLong());
        assertEquals(end.getTimeInMillis(), plan.get("endTimestamp").getAsLong());
    }

    /**
     * A joined plan's reminder time, set on its detail's clock screen and then set again to
     * another time before saving: the phone's calendar holds one reminder a training day, at the
     * time set last.
     */
    @Test
    public void aPlanReminderTimeSetTwiceLeavesOneReminderADay() throws Exception {
        FragmentActivity main = driver.signIn("early@example.com", "secret-26");
        service = JobSupport.bindWatch(driver, main);
        ((OnTabSelectListener) main).onTabSelect(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView plans = AppDriver.visibleFragment(main).getView().findViewById(ViewIds.rv_choiceness_plan);
        AppDriver.await(() -> plans.getChildCount() == 1, 5);
        plans.getChildAt(0).performClick();
        AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanInfoActivity", 0)).findViewById(ViewIds.btn_join).performClick();
        Activity week = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanWeekActivity", 0));
        for (int day : new int[]{ViewIds.cb1, ViewIds.cb2, ViewIds.cb3, ViewIds.cb4, ViewIds.cb5}) {
            week.findViewById(day).performClick();
        }
        week.findViewById(ViewIds.btn_next).performClick();
        Activity join = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanClockActivity", 0));
        join.findViewById(ViewIds.toolbar_right).performClick();
        AppDriver.await(join::isFinishing, 5);

        // Registered only after joining, so the calendar records just the events written from the
        // clock screen onward.
        PhoneCalendar calendar = new PhoneCalendar();
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, calendar);
        // Both calendar permissions are granted so the app can query and write events.
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        plans.getChildAt(0).performClick();
        Activity detail = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanDetailActivity", 0));
        detail.findViewById(ViewIds.ib_more).performClick();
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(ViewIds.rl_clock).performClick();
        Activity clock = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanClockActivity2", 0));
        // 06:00 is confirmed first, then replaced by 07:30 before saving; only the later time may
        // remain in the calendar.
        pickTime(clock, 6, 0);
        pickTime(clock, 7, 30);
        assertEquals("07:30", text(clock, ViewIds.tv_time));

        Set<Long> reminders = new HashSet<>();
        for (JsonElement day : JobSupport.data(driver, "POST", "found/plan/current", "{}").getAsJsonArray()
                .get(0).getAsJsonObject().getAsJsonArray("planList")) {
            if (!"true".equals(day.getAsJsonObject().get("offDay").getAsString())) {
                // Each training day's date plus 7 h 30 min, in milliseconds: (7 × 60 + 30) × 60 ×
                // 1000 = 27,000,000.
                reminders.add(day.getAsJsonObject().get("date").getAsLong() + (7 * 60 + 30) * 60 * 1000);
            }
        }
        // The plan's 10 training days give 10 distinct reminder times.
        assertEquals(10, reminders.size());
        Set<Long> starts = new HashSet<>();
        for (ContentValues event : calendar.events.values()) {
            starts.add(event.getAsLong(CalendarContract.Events.DTSTART));
        }
        // The set comparison below would not notice a duplicate event at one time; comparing the
        // counts does, as would any 06:00 event left behind.
        assertEquals(reminders.size(), calendar.events.size());
        assertEquals(reminders, starts);
    }

    /** Opens the reminder time's picker on the clock screen, turns it to the time and confirms. */
    private static void pickTime(Activity clock, int hour, int minute) {
        clock.findViewById(ViewIds.rl_reminder_time).performClick();
        ShadowLooper.idleMainLooper();
        // The picker dialog is created on the first idle, so the latest dialog is taken only after
        // it.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(ViewIds.options1)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(ViewIds.options2)).setCurrentItem(minute);
        // tv_pos confirms the wheels' current items as the reminder time.
        picker.findViewById(ViewIds.tv_pos).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The phone's calendar: one calendar the app may write to, and the events written to it. */
    private static final class PhoneCalendar extends ContentProvider {
        /**
         * Written events keyed by the id that insert hands back, so delete can find them by the
         * URI's id.
         */
        final Map<Long, ContentValues> events = new HashMap<>();
        /**
         * Ids start at 1 and rise with every insert, whatever the URI.
         */
        private long next = 1;

        @Override
        public boolean onCreate() {
            // Nothing to set up; returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A calendar query gets one calendar whose id is 1; any other query gets an empty
            // cursor with the same column.
            MatrixCursor rows = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            if (uri.equals(CalendarContract.Calendars.CONTENT_URI)) {
                rows.addRow(new Object[]{1L});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts into the events table are kept; other inserts, such as reminders, still
            // get an id and a URI back.
            if (uri.equals(CalendarContract.Events.CONTENT_URI)) {
                events.put(next, values);
            }
            return ContentUris.withAppendedId(uri, next++);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes the event whose id ends the URI, returning 1 when one was held and 0
            // otherwise.
            return events.remove(ContentUris.parseId(uri)) != null ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME types are reported for any URI.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates are ignored and report no rows changed, so an event is only ever replaced by
            // a delete and a new insert.
            return 0;
        }
    }

    /**
     * Casts the view to TextView, so the id must name a text view on that screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
