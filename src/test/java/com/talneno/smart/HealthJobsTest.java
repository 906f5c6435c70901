package com.talneno.smart;

import static com.talneno.smart.AppDriver.CORE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.atk.ota.AppSession;
import app.resources2.ViewIds;
import app.util.Md5Utils;

import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.BloodDetailData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.GlucoseDetailData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.HeartDetailData;
import com.cylalia.lib_core.bean.dao.MedalData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.OxygenDetailData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.dao.SleepDetailData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.StepDetailData;
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.TemperatureDetailData;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.room.AppDatabase;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import watch.StandInWatch;
import watch.WatchDay;

/**
 * Jobs 8 to 11 and 29 from the main screen: the health tab's cards open their detail screens on
 * the day the database holds, the latest of the nights synced from the bound watch is the sleep
 * card's and a generated health report is listed, a weight is recorded and a plan made from it,
 * ended and listed, the period guide sets the cycle that the period calendar shows, stored sport
 * records are listed and open, and a synced day earns a step medal once, which the server keeps
 * and the medal list shows; the device tab's period assistant walks through the same cycle. The
 * readings that an earlier phone uploaded come down at sign-in to the health tab's cards.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {
    private static final String MAC = "C0:11:22:33:44:55";

    private final AppDriver driver;
    private FragmentActivity main;
    private ServiceController<DataService> service;
    private AppDatabase db;
    private final String today = LocalDate.now().toString();
    private final long day = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();

    public HealthJobsTest() throws Exception {
        AppDriver.closeDatabase();
        driver = new AppDriver();
    }

    @After
    public void stop() throws Exception {
        driver.stopWatch(service);
        AppDriver.closeDatabase();
    }

    /** Signs in; the health tab is the first one. */
    private Fragment healthTab(String email) throws Exception {
        main = driver.signIn(email, "secret-8");
        db = AppDatabase.getInstance(driver.app);
        idle();
        Fragment health = AppDriver.visibleFragment(main);
        assertEquals("HealthFragment", health.getClass().getSimpleName());
        return health;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyHealthCardOpensItsDetailOnTheStoredDay() throws Exception {
        // a watch whose model measures everything, blood pressure to ECG, each with its card
        RecyclerView cards = boundHealthCards("vitals@example.com");
        int mid = AppSession.getInstance().getUid();
        // the day as the watch sync stores it (DeviceDataPresenter2): day rows keyed by the
        // day's start, readings at their own times
        db.stepDao().insert(new StepData(null, day, today, mid, MAC, 3500, 120.5, 2.4, day, 1, false));
        db.stepDetailDao().insertAll(Arrays.asList(
                new StepDetailData(null, day, day + 8 * 3600, at(8, 0), MAC, 8, 1500, 50.5, 1.0, false),
                new StepDetailData(null, day, day + 9 * 3600, at(9, 0), MAC, 9, 2000, 70, 1.4, false)));
        db.sleepDao().insert(new SleepData(null, mid, MAC, day, today, at(0, 30), 8400, 18000, 0, at(7, 50), 0, 26400, day, false));
        db.sleepDetailDao().insertAll(Arrays.asList(
                new SleepDetailData(null, day, day + 1800, at(0, 30), MAC, 2, day + 10200, at(2, 50), 8400, false),
                new SleepDetailData(null, day, day + 10200, at(2, 50), MAC, 1, day + 28200, at(7, 50), 18000, false)));
        db.heartDao().insert(new HeartData(null, mid, day, MAC, day, today, 72, 90, 55, 72, false));
        db.heartDetailDao().insertAll(Arrays.asList(
                new HeartDetailData(null, day, day + 600, at(0, 10), MAC, 55, 0, false),
                new HeartDetailData(null, day, day + 1200, at(0, 20), MAC, 90, 0, false)));
        db.bloodDao().insert(new BloodData(null, mid, day, today, MAC, day, 121, 121, 121, 78, 78, 78, false));
        db.bloodDetailDao().insertAll(Arrays.asList(new BloodDetailData(null, day, day + 3600, at(1, 0), MAC, 121, 78, false)));
        db.oxygenDao().insert(new OxygenData(null, mid, day, MAC, day, today, 97, 97, 97, 97, false));
        db.oxygenDetailDao().insertAll(Arrays.asList(new OxygenDetailData(null, day, day + 3600, at(1, 0), MAC, 97, false)));
        db.glucoseDao().insert(new GlucoseData(null, mid, day, MAC, day, today, 56, 56, 56, 56, false));
        db.glucoseDetailDao().insertAll(Arrays.asList(new GlucoseDetailData(null, day, day + 3600, at(1, 0), MAC, 56, false)));
        db.temperatureDao().insert(new TemperatureData(null, mid, MAC, day, day, today, 36.6, 33.1, 36.6, 36.6, 36.6, 33.1, 33.1, 33.1, false));
        db.temperatureDetailDao().insertAll(Arrays.asList(new TemperatureDetailData(null, day, day + 3600, at(1, 0), MAC, 36.6, 33.1, false)));
        db.ecgReportDao().insert(new EcgReportData(null, mid, MAC, day + 3600, at(1, 0), 71, 175, 70, "1,2,3", false));

        // a card names what it holds
        assertTrue(shown(card(cards, com.talneno.smart.R.id.health_blood_layout), new ArrayList<>())
                .contains(driver.app.getString(app.resources2.ResourceIds.string_report_bp)));
        Activity steps = detail(cards, com.talneno.smart.R.id.health_step_layout, "StepDetailActivity");
        assertShows(steps, "70%", "2.4", "120.5", "Year");
        // the day's pager, which holds its step count, has room on the screen
        assertTrue(steps.findViewById(ViewIds.vp_day).getHeight() > 0);
        // each detail's Day to Year selector and the day's chart lie within the window
        assertShows(inView(detail(cards, com.talneno.smart.R.id.health_sleep_layout, "SleepDetailActivity")), "7", "20", "Fell asleep 00:30:00", "Woke up 07:50:00");
        assertShows(inView(detail(cards, com.talneno.smart.R.id.health_heart_layout, "HeartDetailActivity")), "72", "90", "55");
        assertShows(inView(detail(cards, com.talneno.smart.R.id.health_blood_layout, "BpDetailActivity")), "121/78");
        assertShows(inView(detail(cards, com.talneno.smart.R.id.health_oxygen_layout, "Spo2DetailActivity")), "97%");
        assertShows(inView(detail(cards, com.talneno.smart.R.id.health_glucose_layout, "BloodSugarDetailActivity")), "5.6 mmol/L");
        assertShows(detail(cards, com.talneno.smart.R.id.health_temperature_layout, "TemperatureActivity"), "36.6 ℃");
        Activity ecg = detail(cards, com.talneno.smart.R.id.health_ecg_layout, "EcgReportHistoryActivity");
        assertShows(ecg, "71", at(1, 0));
        assertTrue(ecg.findViewById(ViewIds.rb_year).getGlobalVisibleRect(new Rect()));
        assertTrue(ecg.findViewById(ViewIds.adapter_item_ecg_avg_heart).getGlobalVisibleRect(new Rect()));
    }

    /**
     * Job 8 on a new phone: the watch that an earlier phone bound to the account, and the day of
     * blood pressure, blood oxygen, glucose and temperature that it uploaded, come down with the
     * sign-in here, and the health tab's cards show those readings.
     */
    @Test
    public void readingsThatAnEarlierPhoneUploadedShowOnTheHealthTab() throws Exception {
        String email = "moved@example.com";
        driver.register(email, Md5Utils.md5("secret-8"));
        // the earlier phone uploads after signing up: the server serves what changed after the
        // account began, in whole seconds
        Thread.sleep(1000);
        String token = JsonParser.parseString(driver.ask("login/email", "{\"email\":\"" + email + "\",\"password\":\""
                + Md5Utils.md5("secret-8") + "\"}")).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        driver.ask(token, "device/bind", "{\"devicePlan\":8,\"number\":100,\"mac\":\"" + MAC + "\"}");
        // the day as the earlier phone's uploads send it (HealthRepository)
        driver.ask(token, "bloodpressure/add", "[{\"maxSBP\":121,\"maxDBP\":78,\"minSBP\":121,\"minDBP\":78,\"avgSBP\":121,"
                + "\"avgDBP\":78,\"dateTime\":\"" + today + "\",\"details\":\"121|78|" + at(1, 0) + "\"}]");
        driver.ask(token, "bloodoxygen/add", "[{\"max\":97,\"min\":97,\"avg\":97,\"dateTime\":\"" + today
                + "\",\"details\":\"97|" + at(1, 0) + "\"}]");
        driver.ask(token, "bloodglucose/add", "[{\"max\":56,\"min\":56,\"avg\":56,\"dateTime\":\"" + today
                + "\",\"details\":\"56|" + at(1, 0) + "\"}]");
        driver.ask(token, "temperature/add", "[{\"max\":36.6,\"min\":36.6,\"avg\":36.6,\"maxShellTemp\":33.1,"
                + "\"minShellTemp\":33.1,\"avgShellTemp\":33.1,\"dateTime\":\"" + today + "\",\"details\":\"36.6-33.1|"
                + at(1, 0) + "\"}]");

        Fragment health = healthTab(email);
        RecyclerView cards = health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
        int[] ids = {com.talneno.smart.R.id.health_blood_layout, com.talneno.smart.R.id.health_oxygen_layout,
                com.talneno.smart.R.id.health_glucose_layout, com.talneno.smart.R.id.health_temperature_layout};
        String[] readings = {"121/78", "97%", "5.6 mmol/L", "36.6 ℃"};
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            String reading = readings[i];
            AppDriver.await(() -> shown(card(cards, id), new ArrayList<>()).contains(reading), 10);
        }
    }

    @Test
    public void aRecordedWeightIsUploadedStoredAndShownAndAPlanIsMadeEndedAndListed() throws Exception {
        Fragment health = healthTab("scale@example.com");
        // the profile that the first sign-in asks for, saved as it opens (170 cm, 65 kg)
        Activity profile = driver.profileScreen();
        profile.findViewById(ViewIds.set_user_info_save).performClick();
        AppDriver.await(profile::isFinishing, 5);
        RecyclerView cards = health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
        card(cards, com.talneno.smart.R.id.health_weight_layout).performClick();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(CORE + "WeightActivity", next.getComponent().getClassName());
        ActivityController<?> screen = Robolectric.buildActivity(Class.forName(CORE + "WeightActivity").asSubclass(Activity.class), next);
        Activity weights = screen.setup().get();
        idle();
        // with no weights yet the screen offers to sync the profile's weight: not now
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_neg).performClick();
        // the screen scrolls: its add button is on the first screen, not pushed below it
        assertTrue(weights.findViewById(ViewIds.btn_add).getGlobalVisibleRect(new Rect()));
        weights.findViewById(ViewIds.btn_add).performClick();
        Activity input = AppDriver.open(shadowOf(driver.app).getNextStartedActivity());
        idle();
        View ruler = input.findViewById(ViewIds.rv_weight);
        layout(ruler);
        drag(ruler, 300, 113);
        String picked = ((TextView) input.findViewById(ViewIds.tv_weight_value)).getText().toString();
        float kg = Float.parseFloat(picked);
        assertTrue(picked, kg > 0);
        input.findViewById(ViewIds.btn_save).performClick();
        AppDriver.await(input::isFinishing, 5);

        JsonArray served = JobSupport.data(driver, "POST", "weight/getAll", "{}").getAsJsonArray();
        assertEquals(1, served.size());
        assertEquals((int) (kg * 1000), served.get(0).getAsJsonObject().get("weight").getAsInt());
        List<Weight> stored = db.weightDao().getAll(AppSession.getInstance().getUid());
        assertEquals(1, stored.size());
        assertEquals(kg, stored.get(0).getWeight(), 0.001f);
        assertEquals(served.get(0).getAsJsonObject().get("id").getAsInt(), stored.get(0).getSId());
        screen.pause().resume();
        TextView current = weights.findViewById(ViewIds.tv_cur_weight_value);
        AppDriver.await(() -> picked.equals(current.getText().toString()), 5);
        assertShows(weights, picked);

        // a plan from there: the goal ruler 1.5 kg lower, the second choice of weeks (3)
        weights.findViewById(ViewIds.rl_weight_plan).performClick();
        Activity wizard = AppDriver.open(driver.awaitNextScreen(CORE + "WeightPlanAddActivity", 0));
        wizard.findViewById(ViewIds.btn_next).performClick();
        View goalRuler = wizard.findViewById(ViewIds.rv_weight);
        layout(goalRuler);
        drag(goalRuler, 10, 313);
        String goal = ((TextView) wizard.findViewById(ViewIds.tv_weight_value)).getText().toString();
        assertEquals(kg - 1.5f, Float.parseFloat(goal), 0.01f);
        wizard.findViewById(ViewIds.btn_next).performClick();
        wizard.findViewById(ViewIds.rl_week4).performClick();
        wizard.findViewById(ViewIds.btn_next).performClick();
        Activity result = AppDriver.open(driver.awaitNextScreen(CORE + "WeightPlanResultActivity", 0));
        assertShows(result, picked + "kg-" + goal + "kg", "21 days");
        AppDriver.await(() -> plans().size() == 1, 5);
        assertEquals((int) (Float.parseFloat(goal) * 1000), plans().get(0).getAsJsonObject().get("targetWeight").getAsInt());
        // ended from its screen, which the weight screen opens; then the plan history lists it
        result.findViewById(ViewIds.iv_back).performClick();
        screen.pause().resume();
        idle();
        // the plan row opens the newest plan once the screen has loaded the plans again
        Intent[] opened = new Intent[1];
        AppDriver.await(() -> {
            weights.findViewById(ViewIds.rl_calc).performClick();
            return (opened[0] = shadowOf(driver.app).getNextStartedActivity()) != null;
        }, 5);
        assertEquals(CORE + "WeightPlanResultActivity2", opened[0].getComponent().getClassName());
        Activity plan = AppDriver.open(opened[0]);
        plan.findViewById(ViewIds.iv_more).performClick();
        shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(ViewIds.rl_date).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.await(plan::isFinishing, 5);
        assertEquals(1, plans().get(0).getAsJsonObject().get("planStatus").getAsInt());
        screen.pause().resume();
        weights.findViewById(ViewIds.tv_plan_history).performClick();
        Activity history = AppDriver.open(driver.awaitNextScreen(CORE + "WeightPlanHistoryActivity", 0));
        RecyclerView listed = history.findViewById(ViewIds.rcy_weight_plan_history);
        AppDriver.await(() -> listed.getChildCount() == 1, 5);
        listed.getChildAt(0).findViewById(ViewIds.rl_item).performClick();
        Activity info = AppDriver.open(driver.awaitNextScreen(CORE + "WeightPlanInfoActivity", 0));
        // the BMI of the last weight at the profile's 170 cm
        assertShows(info, picked + "kg", goal + "kg", "21 days", String.valueOf(Math.round(kg / 1.7f / 1.7f * 10) / 10f));
        screen.pause().stop().destroy();
    }

    @Test
    public void aPlanEstimatesTheDailyIntakeForTheProfilesAge() throws Exception {
        Fragment health = healthTab("planner@example.com");
        // the profile that the first sign-in asks for, saved as it opens: a woman born
        // 1993-10-10, so past 30, of 170 cm and 65 kg
        Activity profile = driver.profileScreen();
        profile.findViewById(ViewIds.set_user_info_save).performClick();
        AppDriver.await(profile::isFinishing, 5);
        RecyclerView cards = health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
        card(cards, com.talneno.smart.R.id.health_weight_layout).performClick();
        Activity weights = AppDriver.open(shadowOf(driver.app).getNextStartedActivity());
        idle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_neg).performClick();
        // a plan from the profile's weight: the goal ruler 1.5 kg lower, 3 weeks
        weights.findViewById(ViewIds.rl_weight_plan).performClick();
        Activity wizard = AppDriver.open(driver.awaitNextScreen(CORE + "WeightPlanAddActivity", 0));
        wizard.findViewById(ViewIds.btn_next).performClick();
        View goalRuler = wizard.findViewById(ViewIds.rv_weight);
        layout(goalRuler);
        drag(goalRuler, 10, 313);
        wizard.findViewById(ViewIds.btn_next).performClick();
        wizard.findViewById(ViewIds.rl_week4).performClick();
        wizard.findViewById(ViewIds.btn_next).performClick();
        Activity result = AppDriver.open(driver.awaitNextScreen(CORE + "WeightPlanResultActivity", 0));
        // a woman aged 30 to 59 takes in 8.6 kcal a kg and 830 more a day
        assertShows(result, "65.0kg-63.5kg", "1389kcal");
    }

    @Test
    public void theBloodPressureMonthsStepBackFromTheLastMonth() throws Exception {
        RecyclerView cards = boundHealthCards("months@example.com");
        FragmentActivity pressure = (FragmentActivity) detail(cards, com.talneno.smart.R.id.health_blood_layout, "BpDetailActivity");
        pressure.findViewById(ViewIds.rb_month).performClick();
        idle();
        View months = AppDriver.visibleFragment(pressure).getView();
        TextView month = months.findViewById(ViewIds.tv_date);
        String shown = month.getText().toString();
        // next on this month, the last, stays there; previous then shows the month before
        months.findViewById(ViewIds.iv_next).performClick();
        idle();
        assertEquals(shown, month.getText().toString());
        months.findViewById(ViewIds.iv_pre).performClick();
        idle();
        assertFalse(shown.equals(month.getText().toString()));
    }

    @Test
    public void aNewYearsDayPickedOnTheSleepDaysShowsItsYearInTheSleepYears() throws Exception {
        RecyclerView cards = boundHealthCards("newyear@example.com");
        FragmentActivity sleep = (FragmentActivity) detail(cards, com.talneno.smart.R.id.health_sleep_layout, "SleepDetailActivity");
        // January 1 of a year that follows a year of 365 days, within the last 1000 days
        LocalDate now = LocalDate.now();
        int year = now.minusYears(1).isLeapYear() ? now.getYear() - 1 : now.getYear();
        sleep.findViewById(ViewIds.rb_year).performClick();
        sleep.findViewById(ViewIds.rb_day).performClick();
        idle();
        AppDriver.visibleFragment(sleep).getView().findViewById(ViewIds.tv_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int i = (now.getYear() - year) * 12 + now.getMonthValue() - 1; i > 0; i--) {
            picker.findViewById(ViewIds.iv_pre).performClick();
        }
        View calendar = picker.findViewById(ViewIds.calendar);
        layout(calendar);
        // the calendar's first row starts on the Sunday on or before the 1st
        int column = LocalDate.of(year, 1, 1).getDayOfWeek().getValue() % 7;
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                calendar.getWidth() / 7f * (column + 0.5f), calendar.getHeight() / 7f * 1.5f, 0));
        idle();
        sleep.findViewById(ViewIds.rb_year).performClick();
        idle();
        TextView shown = AppDriver.visibleFragment(sleep).getView().findViewById(ViewIds.tv_date);
        assertEquals(String.valueOf(year), shown.getText().toString());
    }

    /** A reading just after midnight on the day's blood pressure chart shows its value once touched, not before. */
    @Test
    public void theBloodPressureDayChartShowsAReadingWhenItIsTouched() throws Exception {
        RecyclerView cards = boundHealthCards("touch@example.com");
        int mid = AppSession.getInstance().getUid();
        db.bloodDao().insert(new BloodData(null, mid, day, today, MAC, day, 121, 121, 121, 78, 78, 78, false));
        db.bloodDetailDao().insertAll(Arrays.asList(new BloodDetailData(null, day, day + 600, at(0, 10), MAC, 121, 78, false)));
        Activity pressure = inView(detail(cards, com.talneno.smart.R.id.health_blood_layout, "BpDetailActivity"));
        ViewGroup pages = pressure.findViewById(ViewIds.vp_day);
        View chart = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i).findViewById(ViewIds.sv_step);
            if (page.isShown()) {
                chart = page;
            }
        }
        assertNotNull(chart);
        assertFalse(drawn(chart).toString(), drawn(chart).contains("00:10"));
        // a tap on the reading, ten minutes into the day's 1440
        float x = chart.getWidth() * 10.5f / 1440;
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
        idle();
        List<String> touched = drawn(chart);
        assertTrue(touched.toString(), touched.contains("121/78") && touched.contains("00:10"));
    }

    /** The texts that a chart draws. */
    private static List<String> drawn(View chart) {
        List<String> texts = new ArrayList<>();
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** The weight plans that the server keeps for the signed-in user. */
    private JsonArray plans() {
        try {
            return JobSupport.data(driver, "POST", "weight/getPlanList", "{}").getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theCycleSetOnTheGuideShowsOnThePeriodCalendar() throws Exception {
        Fragment health = healthTab("cycle@example.com");
        RecyclerView cards = health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
        // no period day set yet: the guide asks for the last period, its length and the cycle
        Activity guide = detail(cards, com.talneno.smart.R.id.health_female_layout, "FemaleGuideActivity");
        assertShows(guide, driver.app.getString(app.resources2.ResourceIds.app_female_last_date));
        assertFalse(guide.findViewById(ViewIds.btn_start).isEnabled());
        guide.findViewById(ViewIds.rl_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_pos).performClick();
        pick(guide, ViewIds.rl_length, 4);
        pick(guide, ViewIds.rl_period, 13);
        assertTrue(guide.findViewById(ViewIds.btn_start).isEnabled());
        guide.findViewById(ViewIds.btn_start).performClick();
        Intent next = driver.awaitNextScreen(CORE + "FemaleInfoActivity", 5);
        assertTrue(guide.isFinishing());

        JsonObject served = JobSupport.data(driver, "POST", "menstrualCycle/query", "{}").getAsJsonObject();
        assertEquals(today, served.get("lastMenstrualPeriod").getAsString());
        assertEquals(5, served.get("menstrualLength").getAsInt());
        assertEquals(30, served.get("cycleLength").getAsInt());

        Activity calendar = AppDriver.open(next);
        idle();
        String days = driver.app.getString(app.resources2.ResourceIds.app_day_unit);
        assertShows(calendar, "5" + days, "30" + days);
        // the month drawn: today is the first day of the period
        View month = calendar.findViewById(ViewIds.menstruation_calendarView);
        layout(month);
        List<String> marks = new ArrayList<>();
        month.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)) {
            private Integer dot;

            @Override
            public void drawCircle(float cx, float cy, float radius, android.graphics.Paint paint) {
                dot = paint.getColor();
            }

            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                marks.add(text + (dot == null ? "" : ":" + Integer.toHexString(dot)));
                dot = null;
            }
        });
        int period = driver.app.getColor(app.resources2.ColorRes.cl_menstruation);
        assertTrue(marks.toString(), marks.contains(LocalDate.now().getDayOfMonth() + ":" + Integer.toHexString(period)));

        // the calendar screen changes the cycle to 28 days: sent, kept and shown
        pick(calendar, ViewIds.rl_period, 11);
        AppDriver.await(() -> ("28" + days).equals(((TextView) calendar.findViewById(ViewIds.tv_period)).getText().toString()), 5);
        assertEquals(28, JobSupport.data(driver, "POST", "menstrualCycle/query", "{}").getAsJsonObject().get("cycleLength").getAsInt());
        assertEquals(28, app.util.PrefsUtil.getPref(driver.app, "menstrual_interval_duration", 0));
    }

    /** The device tab's period assistant asks for the last period, its length and the cycle, then sums them up. */
    @Test
    public void thePeriodAssistantOfTheDeviceTabSumsUpTheCycle() throws Exception {
        main = driver.signIn("assistant@example.com", "secret-8");
        AppDriver.openTab(main, "DeviceFragment").getView().findViewById(ViewIds.device_menstrual_assistant_layout).performClick();
        Activity assistant = AppDriver.open(driver.awaitNextScreen(CORE + "MenstrualAssistantActivity", 0));
        assertShows(assistant, driver.app.getString(app.resources2.ResourceIds.string_menstrual_recent_day_desc));
        for (int step = 1; step <= 3; step++) {
            assistant.findViewById(ViewIds.ma_step_next).performClick();
        }
        idle();
        assertTrue(assistant.findViewById(ViewIds.ma_step_four_layout).isShown());
        assertShows(assistant, today, "5", "28");
    }

    @Test
    public void storedSportRecordsAreListedAndOpen() throws Exception {
        Fragment health = healthTab("runner@example.com");
        long start = day + 7 * 3600;
        db.sportDetailDao().insertAll(Arrays.asList(run(start, 5000, 1800, 2800), run(start - 3 * 3600, 3000, 1200, 1900)));
        RecyclerView cards = health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
        Activity history = detail(cards, com.talneno.smart.R.id.health_exercise_layout, "SportHistoryActivity2");
        RecyclerView months = history.findViewById(com.talneno.smart.R.id.rcy_all_sport);
        layout(months);
        // this month's totals over both runs, then each run newest first
        assertShows(history, "8.0", "2", "0.83");
        RecyclerView runs = months.getChildAt(0).findViewById(ViewIds.rcy_sport);
        layout(runs);
        assertEquals(2, runs.getChildCount());
        TextView when = runs.getChildAt(0).findViewById(ViewIds.adapter_sport_history_item_time);
        assertEquals(java.time.format.DateTimeFormatter.ofPattern("MM/dd 07:00").format(LocalDate.now()), when.getText().toString());
        runs.getChildAt(0).performClick();
        Activity detail = AppDriver.open(shadowOf(driver.app).getNextStartedActivity());
        idle();
        assertEquals("SportDetailActivity", detail.getClass().getSimpleName());
        assertShows(detail, "5.0", "2800");
        // each figure's row names it
        assertEquals(driver.app.getString(app.resources2.ResourceIds.string_sport_calorie),
                ((TextView) ((ViewGroup) detail.findViewById(ViewIds.sport_detail_calorie_tv).getParent()).getChildAt(0)).getText().toString());
    }

    @Test
    public void lastNightIsTheSleepCardsAndAGeneratedReportIsListed() throws Exception {
        main = driver.signIn("sleeper@example.com", "secret-8");
        db = AppDatabase.getInstance(driver.app);
        int mid = AppSession.getInstance().getUid();
        // two nights on the watch, each under the day it began; the sync at binding takes both
        LocalDate date = LocalDate.now();
        StandInWatch watch = new StandInWatch(MAC, "Watch 100").hold(new WatchDay(date).heart(6, 40, 58))
                .hold(new WatchDay(date.minusDays(1)).sleep(23, 0, 60, WatchDay.LIGHT).sleep(0, 0, 420, WatchDay.DEEP))
                .hold(new WatchDay(date.minusDays(2)).sleep(22, 0, 120, WatchDay.LIGHT).sleep(0, 0, 300, WatchDay.DEEP));
        service = driver.bind(main, watch);
        AppDriver.run(() -> db.sleepDao().query(mid).size() == 2 && !db.heartDao().query(day, mid).isEmpty(), 20);
        Fragment health = AppDriver.openTab(main, "HealthFragment");
        RecyclerView cards = health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
        assertShows(detail(cards, com.talneno.smart.R.id.health_sleep_layout, "SleepDetailActivity"),
                today, "8", "Fell asleep 23:00:00", "Woke up 07:00:00");

        // the report takes the month's heart rate from the watch, blood pressure and oxygen as a
        // watch that measures them stores them
        db.bloodDao().insert(new BloodData(null, mid, day, today, MAC, day, 121, 121, 121, 78, 78, 78, false));
        db.oxygenDao().insert(new OxygenData(null, mid, day, MAC, day, today, 97, 97, 97, 97, false));
        ActivityController<?> reports = generateReport(cards);
        // back from the report, the list shows it
        reports.pause().stop().restart().start().resume();
        RecyclerView list = reports.get().findViewById(ViewIds.rv_list);
        AppDriver.run(() -> list.getChildCount() == 1, 5);
        assertTrue(((TextView) list.getChildAt(0).findViewById(ViewIds.tv_item_time)).getText().toString().startsWith(today));
        reports.pause().stop().destroy();
    }

    /**
     * On the sleep detail's days, previous is tapped twice before the first day's night has come
     * back: each night stays with its own day, so yesterday, passed over, holds its night, and the
     * day before it, which has none, shows none.
     */
    @Test
    public void aNightAskedForBeforeASwipeStaysWithItsDay() throws Exception {
        main = driver.signIn("swiper@example.com", "secret-8");
        db = AppDatabase.getInstance(driver.app);
        int mid = AppSession.getInstance().getUid();
        // the nights that began the day before yesterday and yesterday, kept under the days they end
        LocalDate date = LocalDate.now();
        StandInWatch watch = new StandInWatch(MAC, "Watch 100")
                .hold(new WatchDay(date.minusDays(1)).sleep(23, 0, 60, WatchDay.LIGHT).sleep(0, 0, 420, WatchDay.DEEP))
                .hold(new WatchDay(date.minusDays(2)).sleep(22, 0, 120, WatchDay.LIGHT).sleep(0, 0, 300, WatchDay.DEEP));
        service = driver.bind(main, watch);
        AppDriver.run(() -> db.sleepDao().query(mid).size() == 2, 20);
        RecyclerView cards = AppDriver.openTab(main, "HealthFragment").getView().findViewById(com.talneno.smart.R.id.rcy_health);
        View days = AppDriver.visibleFragment((FragmentActivity) detail(cards, com.talneno.smart.R.id.health_sleep_layout,
                "SleepDetailActivity")).getView();
        days.findViewById(ViewIds.iv_pre).performClick();
        days.findViewById(ViewIds.iv_pre).performClick();
        ViewPager pages = days.findViewById(ViewIds.vp_day);
        TextView hours = days.findViewById(ViewIds.tv_total_hour);
        AppDriver.run(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                View yesterday = pages.getChildAt(i);
                if (yesterday.getLeft() == pages.getScrollX() + pages.getWidth()) {
                    return shown(yesterday, new ArrayList<>()).contains("Fell asleep 22:00:00") && "--".equals(hours.getText().toString());
                }
            }
            return false;
        }, 10);
    }

    @Test
    public void aReportIsGeneratedForAMonthWhoseOnlyNightWasLainAwake() throws Exception {
        main = driver.signIn("wakeful@example.com", "secret-8");
        db = AppDatabase.getInstance(driver.app);
        int mid = AppSession.getInstance().getUid();
        // the watch holds one night of the month, lain awake: no light or deep sleep in it
        LocalDate date = LocalDate.now();
        StandInWatch watch = new StandInWatch(MAC, "Watch 100").hold(new WatchDay(date).heart(6, 40, 58))
                .hold(new WatchDay(date.minusDays(1)).sleep(23, 0, 420, WatchDay.AWAKE));
        service = driver.bind(main, watch);
        AppDriver.run(() -> db.sleepDao().query(mid).size() == 1 && !db.heartDao().query(day, mid).isEmpty(), 20);
        db.bloodDao().insert(new BloodData(null, mid, day, today, MAC, day, 121, 121, 121, 78, 78, 78, false));
        db.oxygenDao().insert(new OxygenData(null, mid, day, MAC, day, today, 97, 97, 97, 97, false));
        Fragment health = AppDriver.openTab(main, "HealthFragment");
        RecyclerView cards = health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
        // the report is made all the same
        ActivityController<?> reports = generateReport(cards);
        reports.pause().stop().destroy();
    }

    /**
     * A report generated after the first sign-in's profile (170 cm, 65 kg) holds that weight, and
     * its screen gives the BMI of it.
     */
    @Test
    public void aGeneratedReportHoldsTheProfilesWeight() throws Exception {
        main = driver.signIn("weighed@example.com", "secret-8");
        Activity profile = driver.profileScreen();
        profile.findViewById(ViewIds.set_user_info_save).performClick();
        AppDriver.await(profile::isFinishing, 5);
        db = AppDatabase.getInstance(driver.app);
        int mid = AppSession.getInstance().getUid();
        StandInWatch watch = new StandInWatch(MAC, "Watch 100").hold(new WatchDay(LocalDate.now()).heart(6, 40, 58));
        service = driver.bind(main, watch);
        AppDriver.run(() -> !db.heartDao().query(day, mid).isEmpty(), 20);
        db.bloodDao().insert(new BloodData(null, mid, day, today, MAC, day, 121, 121, 121, 78, 78, 78, false));
        db.oxygenDao().insert(new OxygenData(null, mid, day, MAC, day, today, 97, 97, 97, 97, false));
        RecyclerView cards = AppDriver.openTab(main, "HealthFragment").getView().findViewById(com.talneno.smart.R.id.rcy_health);
        ActivityController<?> reports = generateReport(cards);
        JsonObject served = JobSupport.data(driver, "POST", "health/report/query", "{}").getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(65000, served.get("weight").getAsInt());
        // the list's row opens the report
        reports.pause().stop().restart().start().resume();
        RecyclerView list = reports.get().findViewById(ViewIds.rv_list);
        AppDriver.run(() -> list.getChildCount() == 1, 5);
        list.getChildAt(0).findViewById(ViewIds.layout_item).performClick();
        Activity report = AppDriver.open(shadowOf(driver.app).getNextStartedActivity());
        idle();
        List<String> texts = shown(report.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.endsWith("BMI 22.5")));
        reports.pause().stop().destroy();
    }

    /**
     * Opens the report list from its card, generates a report there and waits until it is on the
     * server and its screen opens; the list stays open.
     */
    private ActivityController<?> generateReport(RecyclerView cards) throws Exception {
        card(cards, com.talneno.smart.R.id.health_report_layout).performClick();
        ActivityController<?> reports = Robolectric.buildActivity(Class.forName(CORE + "HealthReportActivity")
                .asSubclass(Activity.class), shadowOf(driver.app).getNextStartedActivity()).setup();
        // the server holds no report yet: the list gives way to the empty view
        AppDriver.run(() -> reports.get().findViewById(ViewIds.rv_list).getVisibility() == View.GONE, 5);
        reports.get().findViewById(ViewIds.btn_generate).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_pos).performClick();
        // the report goes to the server, and two seconds later its screen opens
        AppDriver.run(() -> {
            Intent next = shadowOf(driver.app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(CORE + "HealthReportDetailsActivity");
        }, 10);
        assertEquals(1, JobSupport.data(driver, "POST", "health/report/query", "{}").getAsJsonObject().get("totalCount").getAsInt());
        return reports;
    }

    @Test
    public void aSyncedDayEarnsItsStepMedalOnceThatTheServerKeepsAndTheMedalListShows() throws Exception {
        main = driver.signIn("medals@example.com", "secret-8");
        db = AppDatabase.getInstance(driver.app);
        int mid = AppSession.getInstance().getUid();
        // 6000 steps today and 1000 the day before: the sync at binding asks for today's steps,
        // then for the week's days from today back, so it reports today twice; the first report
        // earns medal 101 (5000 steps in a day), which the app uploads and then stores
        StandInWatch watch = new StandInWatch(MAC, "Watch 100").hold(new WatchDay(LocalDate.now()).steps(8, 2500).steps(9, 3500))
                .hold(new WatchDay(LocalDate.now().minusDays(1)).steps(10, 1000));
        service = driver.bind(main, watch);
        AppDriver.run(() -> !medalDialogs().isEmpty(), 20);
        // a report that comes before the upload's answer earns the medal again: the clock stands
        // still until the answer, as a phone's network answers before the watch's next report
        AppDriver.await(() -> !db.medalDao().getAll(mid).isEmpty(), 10);
        // the week's report of today, which comes before the day before's, earns nothing more
        long dayBefore = LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        AppDriver.run(() -> !db.stepDao().query(dayBefore, mid).isEmpty(), 20);
        idle();
        assertEquals(6000, db.stepDao().query(day, mid).get(0).getTotalStep());
        // the medal's dialog, shown once, closed by its close icon
        List<Dialog> shown = medalDialogs();
        assertEquals(1, shown.size());
        shown.get(0).findViewById(ViewIds.iv_close).performClick();
        assertTrue(!shown.get(0).isShowing());
        List<MedalData> stored = db.medalDao().getAll(mid);
        assertEquals(1, stored.size());
        assertEquals(101, stored.get(0).getIconId());
        assertTrue(stored.get(0).isUpload());
        JsonArray served = JobSupport.data(driver, "POST", "medal/getAll", "{}").getAsJsonArray();
        assertEquals(1, served.size());
        assertEquals(1, served.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(101, served.get(0).getAsJsonObject().get("iconId").getAsInt());

        // the mine tab's medal entry opens the medal list; the earned medal, counted once, opens its dialog
        AppDriver.mineTab(main).findViewById(ViewIds.tv_all_medal).performClick();
        Activity medals = AppDriver.open(driver.awaitNextScreen(CORE + "MedalListActivity", 0));
        idle();
        RecyclerView groups = medals.findViewById(ViewIds.rcy_medal_list);
        layout(groups);
        RecyclerView grid = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.rcv_weight);
        layout(grid);
        View first = grid.getChildAt(0);
        assertEquals("1", ((TextView) first.findViewById(ViewIds.tv_num)).getText().toString());
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(ViewIds.tv_num).getVisibility());
        first.findViewById(ViewIds.rl_item).performClick();
        Dialog medal = ShadowDialog.getLatestDialog();
        assertTrue(medal.isShowing());
        String earnedAt = ((TextView) medal.findViewById(ViewIds.tv_time)).getText().toString();
        assertTrue(earnedAt, earnedAt.startsWith(today));
    }

    /** An outdoor run as the watch sync stores it (DeviceDataPresenter2.saveSport). */
    private SportDetailData run(long start, int metres, int seconds, int steps) {
        SportDetailData sport = new SportDetailData();
        sport.setMac(MAC);
        sport.setMid(AppSession.getInstance().getUid());
        sport.setSportTimes(start);
        sport.setDateTimes(java.time.Instant.ofEpochSecond(start).atZone(ZoneId.systemDefault())
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        sport.setSportType(2);
        sport.setDeviceType(1);
        sport.setDuration(seconds);
        sport.setStepNumber(steps);
        sport.setCalorie(metres / 20);
        sport.setDistance(metres);
        sport.setCadence(steps * 60 / seconds);
        sport.setStride(metres * 100 / steps);
        return sport;
    }

    /**
     * On the sleep detail's week chart a finger put on a night and slid on to the next night picks
     * that one, and the day view turns to it.
     */
    @Test
    public void slidingOverTheSleepWeekChartPicksTheNightUnderTheFinger() throws Exception {
        Fragment health = healthTab("nights@example.com");
        int mid = AppSession.getInstance().getUid();
        // last week's Sunday and Monday nights, as the watch sync stores them
        LocalDate sunday = LocalDate.now().with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.SUNDAY)).minusWeeks(1);
        for (LocalDate night : Arrays.asList(sunday, sunday.plusDays(1))) {
            long start = night.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            String date = night.toString();
            db.sleepDao().insert(new SleepData(null, mid, MAC, start, date, date + " 00:30:00", 8400, 18000, 0, date + " 07:50:00", 0, 26400, start, false));
        }
        RecyclerView cards = health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
        // the card opens on today, the week tab on this week: back to last week
        FragmentActivity sleep = (FragmentActivity) detail(cards, com.talneno.smart.R.id.health_sleep_layout, "SleepDetailActivity");
        sleep.findViewById(ViewIds.rb_week).performClick();
        idle();
        View week = AppDriver.visibleFragment(sleep).getView();
        week.findViewById(ViewIds.iv_pre).performClick();
        idle();
        ViewPager pages = week.findViewById(ViewIds.vp_day);
        AppDriver.await(() -> "7".equals(((TextView) page(pages).findViewById(ViewIds.tv_hour)).getText().toString()), 5);
        View chart = page(pages).findViewById(ViewIds.sv_sleep);
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        float column = chart.getWidth() / 7f;
        float y = at[1] + chart.getHeight() * 0.8f;
        // the finger goes down on Sunday's bar, slides to Monday's and lifts
        long t = SystemClock.uptimeMillis();
        sleep.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + column * 0.5f, y, 0));
        for (int i = 1; i <= 10; i++) {
            sleep.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, at[0] + column * (0.5f + i / 10f), y, 0));
        }
        sleep.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, at[0] + column * 1.5f, y, 0));
        idle();
        // the chart passes the night it shows picked on when it is drawn
        View screen = sleep.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
        sleep.findViewById(ViewIds.rb_day).performClick();
        idle();
        assertEquals(app.util.DateUtils.reformatDate(sunday.plusDays(1).toString(), sleep.getString(app.resources2.ResourceIds.app_date_format)),
                ((TextView) AppDriver.visibleFragment(sleep).getView().findViewById(ViewIds.tv_date)).getText().toString());
    }

    /**
     * On the blood oxygen detail's week chart a tapped day stays picked, and a swipe that then
     * starts on it turns the pager to the week before.
     */
    @Test
    public void aSwipeOverTheOxygenWeekChartAfterATapTurnsToTheWeekBefore() throws Exception {
        RecyclerView cards = boundHealthCards("oxygen@example.com");
        FragmentActivity oxygen = (FragmentActivity) detail(cards, com.talneno.smart.R.id.health_oxygen_layout, "Spo2DetailActivity");
        oxygen.findViewById(ViewIds.rb_week).performClick();
        idle();
        View week = AppDriver.visibleFragment(oxygen).getView();
        ViewPager pages = week.findViewById(ViewIds.vp_day);
        TextView dates = week.findViewById(ViewIds.tv_date);
        String thisWeek = dates.getText().toString();
        View chart = page(pages).findViewById(ViewIds.sv_step);
        int[] at = new int[2];
        chart.getLocationInWindow(at);
        float x = at[0] + chart.getWidth() * 0.1f;
        float y = at[1] + chart.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        oxygen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        oxygen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // the swipe starts on the tapped day and goes right over most of the chart
        t = SystemClock.uptimeMillis();
        oxygen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            oxygen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + chart.getWidth() * 0.085f * i, y, 0));
        }
        for (int i = 1; i <= 10; i++) {
            oxygen.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 + i * 50, MotionEvent.ACTION_MOVE, x + chart.getWidth() * 0.85f, y, 0));
        }
        oxygen.dispatchTouchEvent(MotionEvent.obtain(t, t + 760, MotionEvent.ACTION_UP, x + chart.getWidth() * 0.85f, y, 0));
        idle();
        assertEquals(998, pages.getCurrentItem());
        assertFalse(thisWeek.equals(dates.getText().toString()));
    }

    /** The page of a pager that shows. */
    private static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows");
    }

    /** Opens a screen's option picker, turns its wheel to a row and confirms. */
    private static void pick(Activity screen, int entry, int row) {
        screen.findViewById(entry).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView) picker.findViewById(ViewIds.options1)).setCurrentItem(row);
        picker.findViewById(ViewIds.tv_pos).performClick();
    }

    /**
     * Drags a view sideways from one x to another and holds still before letting go (no fling),
     * then lets the main looper run with its clock moving a frame a message, as a phone's does:
     * a ruler's scroll to its nearest scale posts its next step at once until its time is up, which
     * a still clock never reaches.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 20, 0));
        }
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 + i * 50, MotionEvent.ACTION_MOVE, toX, 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 760, MotionEvent.ACTION_UP, toX, 20, 0));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int frame = 0; !main.isIdle(); frame++) {
            assertTrue("the main looper never rests", frame < 1000);
            main.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    private String at(int hour, int minute) {
        return String.format("%s %02d:%02d:00", today, hour, minute);
    }

    /** Checks that a health detail's Year choice and its day's chart lie within the window. */
    private static Activity inView(Activity detail) {
        assertShows(detail, "Year");
        assertTrue(detail.findViewById(ViewIds.rb_year).getGlobalVisibleRect(new Rect()));
        assertTrue(detail.findViewById(ViewIds.vp_day).getGlobalVisibleRect(new Rect()));
        return detail;
    }

    /** Signs in, binds the stand-in watch through the scan list and gives the health tab's cards. */
    private RecyclerView boundHealthCards(String email) throws Exception {
        healthTab(email);
        service = driver.bind(main, new StandInWatch(MAC, "Walker W1"));
        Fragment health = AppDriver.openTab(main, "HealthFragment");
        return health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
    }

    /** Clicks a card of the health tab and opens the screen it starts. */
    private Activity detail(RecyclerView cards, int cardId, String screen) throws Exception {
        card(cards, cardId).performClick();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(screen, next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        Activity detail = AppDriver.open(next);
        idle();
        return detail;
    }

    /** The card of the health tab's list with this view, scrolled into sight. */
    static View card(RecyclerView cards, int cardId) {
        View card = null;
        for (int i = 0; card == null && i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            layout(cards);
            card = cards.findViewById(cardId);
        }
        assertNotNull(card);
        return card;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }

    static void assertShows(Activity screen, String... texts) {
        List<String> shown = shown(screen.getWindow().getDecorView(), new ArrayList<>());
        for (String text : texts) {
            assertTrue(screen.getClass().getSimpleName() + " shows " + shown + ", not " + text, shown.contains(text));
        }
    }

    static List<String> shown(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The dialogs showing with a close icon: the medal dialogs. */
    private static List<Dialog> medalDialogs() {
        List<Dialog> medals = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(ViewIds.iv_close) != null) {
                medals.add(dialog);
            }
        }
        return medals;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
}
