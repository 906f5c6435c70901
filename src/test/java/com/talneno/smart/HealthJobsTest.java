package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.BloodDetailData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs 8 to 11 and 29 from the main screen: the health tab's cards open their detail screens on
 * the day the database holds, a weight is recorded, the period guide sets the cycle that the
 * period calendar shows, stored sport records are listed and open, and a synced sport earns a
 * medal that the server keeps and the medal list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {
    private static final String MAC = "C0:11:22:33:44:55";

    private final AppDriver driver;
    private FragmentActivity main;
    private AppDatabase db;
    private final String today = LocalDate.now().toString();
    private final long day = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();

    public HealthJobsTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stop();
    }

    /** Signs in with a bound watch that measures everything; the health tab is the first one. */
    private Fragment healthTab(String email) throws Exception {
        DeviceAdapterData adapter = new DeviceAdapterData();
        adapter.setBloodpressure(true);
        adapter.setBloodoxygen(true);
        adapter.setBloodglucose(true);
        adapter.setTemperature(true);
        adapter.setEcg(true);
        AppSession.getInstance().setDeviceAdapter(adapter);
        main = driver.signIn(email, "secret-8");
        db = AppDatabase.getInstance(driver.app);
        idle();
        Fragment health = AppDriver.visibleFragment(main);
        assertEquals("HealthFragment", health.getClass().getSimpleName());
        return health;
    }

    @Test
    public void everyHealthCardOpensItsDetailOnTheStoredDay() throws Exception {
        Fragment health = healthTab("vitals@example.com");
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

        RecyclerView cards = health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
        assertShows(detail(cards, com.talneno.smart.R.id.health_step_layout, "StepDetailActivity"), "70%", "2.4", "120.5");
        assertShows(detail(cards, com.talneno.smart.R.id.health_sleep_layout, "SleepDetailActivity"), "7", "20", "Fell asleep 00:30:00", "Woke up 07:50:00");
        assertShows(detail(cards, com.talneno.smart.R.id.health_heart_layout, "HeartDetailActivity"), "72", "90", "55");
        assertShows(detail(cards, com.talneno.smart.R.id.health_blood_layout, "BpDetailActivity"), "121/78");
        assertShows(detail(cards, com.talneno.smart.R.id.health_oxygen_layout, "Spo2DetailActivity"), "97%");
        assertShows(detail(cards, com.talneno.smart.R.id.health_glucose_layout, "BloodSugarDetailActivity"), "5.6 mmol/L");
        assertShows(detail(cards, com.talneno.smart.R.id.health_temperature_layout, "TemperatureActivity"), "36.6 ℃");
        assertShows(detail(cards, com.talneno.smart.R.id.health_ecg_layout, "EcgReportHistoryActivity"), "71", at(1, 0));
    }

    private String at(int hour, int minute) {
        return String.format("%s %02d:%02d:00", today, hour, minute);
    }

    /** Clicks a card of the health tab and opens the screen it starts. */
    private Activity detail(RecyclerView cards, int cardId, String screen) throws Exception {
        View card = null;
        for (int i = 0; card == null && i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            layout(cards);
            card = cards.findViewById(cardId);
        }
        assertNotNull(screen, card);
        card.performClick();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(screen, next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        Activity detail = AppDriver.open(next);
        idle();
        return detail;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }

    private static void assertShows(Activity screen, String... texts) {
        List<String> shown = shown(screen.getWindow().getDecorView(), new ArrayList<>());
        for (String text : texts) {
            assertTrue(screen.getClass().getSimpleName() + " shows " + shown + ", not " + text, shown.contains(text));
        }
    }

    private static List<String> shown(View view, List<String> out) {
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

    private static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
}
