/*
 * Checks how readings other than steps, heart rate and sleep travel from a bound AtkWatch into the
 * app. Each test signs in and binds through bind, which stores the main screen, the watch service,
 * the database and the user id in fields for the checks to use. The watch is loaded with one
 * WatchDay of readings. Each test then waits until the database holds those readings marked as
 * uploaded, opens the matching health tab cards and their detail screens, and last asks the
 * server, through JobSupport, for what it keeps. The database is closed before the driver is built
 * and after every test, so AppDatabase.getInstance in bind opens it against this test's app.
 */
package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.room.AppDatabase;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import watch.AtkWatch;
import watch.WatchDay;

/**
 * What an ATK watch (link mode 10, model 102) measures besides steps, heart rate and sleep, from
 * the start: signed in, the stand-in watch bound through the device tab's scan list and synced,
 * then read on the app's own screens, in the database and from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AtkReadingsJobTest {
    private static final String MAC = "C0:11:22:33:44:B2";

    private final AppDriver driver;
    private ServiceController<DataService> service;
    private FragmentActivity main;
    private AppDatabase db;
    /**
     * The signed-in user's id, taken from AppSession once sign-in is done; the per-day DAO queries
     * and the sport query filter on it.
     */
    private int mid;

    public AtkReadingsJobTest() throws Exception {
        AppDriver.closeDatabase();
        driver = new AppDriver();
    }

    @After
    public void stop() throws Exception {
        driver.stopWatch(service);
        AppDriver.closeDatabase();
    }

    /** Signs in and binds the watch, which the app then syncs. */
    private void bind(String email, WatchDay day) throws Exception {
        main = driver.signIn(email, "secret-atk");
        service = driver.bind(main, new AtkWatch(MAC, "Atk R1", 10, 102).hold(day));
        // The database and the user id can only be read after signIn and bind, because the
        // session's uid comes from the sign-in.
        db = AppDatabase.getInstance(driver.app);
        mid = AppSession.getInstance().getUid();
    }

    /**
     * Jobs 8 and 9 from an ATK watch: the watch sends the day's two blood pressure readings, its
     * blood oxygen, temperature and glucose with the sync; the app keeps each day in the database
     * and uploads it, the health tab's cards show the latest reading of each and their detail
     * screens the day's.
     */
    @Test
    public void readingsFromTheWatchAreShownKeptAndUploaded() throws Exception {
        LocalDate date = LocalDate.now();
        // The local midnight of today in epoch seconds, the day key passed to every per-day DAO
        // query below.
        long day = date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        // Two blood pressure readings, 118/76 at 00:20 and 124/81 at 00:40, plus one reading each
        // of oxygen, temperature and glucose at 00:30. The later pressure reading is the latest
        // one, which is what the card shows.
        bind("readings@example.com", new WatchDay(date).bloodPressure(0, 20, 118, 76).bloodPressure(0, 40, 124, 81)
                .oxygen(0, 30, 97).temperature(0, 30, 36.6).glucose(0, 30, 5.6));
        // All four kinds must be kept and flagged as uploaded before the screens and the server
        // are checked; the sync does not finish at once, so the check is handed to run with a
        // limit of 20.
        AppDriver.run(() -> uploaded(db.bloodDao().query(day, mid), BloodData::getUpload)
                && uploaded(db.oxygenDao().query(day, mid), OxygenData::getUpload)
                && uploaded(db.temperatureDao().query(day, mid), TemperatureData::getUpload)
                && uploaded(db.glucoseDao().query(day, mid), GlucoseData::getUpload), 20);
        // The per-day row holds only a summary, while the detail table keeps each reading, so both
        // pressure readings are there.
        assertEquals(2, db.bloodDetailDao().query(day).size());

        Fragment health = AppDriver.openTab(main, "HealthFragment");
        RecyclerView cards = health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
        assertTrue(AppDriver.shown(HealthJobsTest.card(cards, com.talneno.smart.R.id.health_blood_layout)).contains("124/81"));
        Activity blood = detail(cards, com.talneno.smart.R.id.health_blood_layout);
        // The detail shows the day's average and ranges: (118 + 124) / 2 = 121 and (76 + 81) / 2 =
        // 78.5, shown as 78, then systolic high-low 124-118 and diastolic 81-76.
        HealthJobsTest.assertShows(blood, date.toString(), "121/78", "124-118", "81-76");
        assertTrue(AppDriver.shown(HealthJobsTest.card(cards, com.talneno.smart.R.id.health_oxygen_layout)).contains("97%"));
        HealthJobsTest.assertShows(detail(cards, com.talneno.smart.R.id.health_oxygen_layout), date.toString(), "97%", "00:30:00");
        assertTrue(AppDriver.shown(HealthJobsTest.card(cards, com.talneno.smart.R.id.health_temperature_layout)).contains("36.6 ℃"));
        HealthJobsTest.assertShows(detail(cards, com.talneno.smart.R.id.health_temperature_layout), date.toString(), "36.6 ℃");
        assertTrue(AppDriver.shown(HealthJobsTest.card(cards, com.talneno.smart.R.id.health_glucose_layout)).contains("5.6 mmol/L"));
        HealthJobsTest.assertShows(detail(cards, com.talneno.smart.R.id.health_glucose_layout), date.toString(), "5.6 mmol/L", "00:30:00");

        JsonObject pressure = served("bloodpressure");
        assertEquals(date.toString(), pressure.get("dateTime").getAsString());
        // details is a comma-separated list of pipe-separated fields. The first entry's third
        // field is the first reading's time, 00:20:00 on the day.
        assertEquals(date + " 00:20:00", pressure.get("details").getAsString().split(",")[0].split("\\|")[2]);
        // The server keeps extremes across both readings: the higher systolic value, 124, and the
        // lower diastolic value, 76.
        assertEquals(124, pressure.get("maxSBP").getAsInt());
        assertEquals(76, pressure.get("minDBP").getAsInt());
        assertEquals(97, served("bloodoxygen").get("avg").getAsInt());
        assertEquals(36.6, served("temperature").get("avg").getAsDouble(), 0.001);
        // Glucose is read as 5.6 mmol/L, but the server's average is 56, ten times that reading.
        assertEquals(56, served("bloodglucose").get("avg").getAsInt());
    }

    /**
     * Job 9's glucose detail from an ATK watch, with the phone turned: the screen made anew shows
     * one range, the day's, with the day's reading.
     */
    @Test
    public void theGlucoseDetailShowsOneRangeWhenThePhoneTurns() throws Exception {
        LocalDate date = LocalDate.now();
        long day = date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        // Only a glucose reading is loaded, so the upload wait and the detail screen involve
        // nothing else.
        bind("turned@example.com", new WatchDay(date).glucose(0, 30, 5.6));
        AppDriver.run(() -> uploaded(db.glucoseDao().query(day, mid), GlucoseData::getUpload), 20);

        Fragment health = AppDriver.openTab(main, "HealthFragment");
        RecyclerView cards = health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
        // turn recreates the activity and returns the new instance; the cast is there to reach its
        // fragment manager for the count below.
        FragmentActivity glucose = (FragmentActivity) AppDriver.turn(detail(cards, com.talneno.smart.R.id.health_glucose_layout));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        HealthJobsTest.assertShows(glucose, date.toString(), "5.6 mmol/L", "00:30:00");
        // A recreated screen that added its range fragment again beside the restored one would
        // have two visible fragments; exactly one is expected.
        assertEquals(1, glucose.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
    }

    /**
     * Job 10's sport history from an ATK watch: the sync takes the watch's two sessions of the day
     * before, a run and a ride, which the app keeps and uploads; the health tab's sport entry lists
     * both with their figures, and the run opens with its own.
     */
    @Test
    public void sportSessionsFromTheWatchAreListedAndUploaded() throws Exception {
        // The sessions are dated the day before, so the listed dates and the server's dateTime use
        // yesterday.
        LocalDate date = LocalDate.now().minusDays(1);
        // Run: 07:00, type 2, 1800 s, 5000 m. Ride: 18:30, type 11, 2400 s, 12000 m. Type 11 is
        // also how the server check below tells the ride apart.
        bind("sessions@example.com", new WatchDay(date).sport(7, 0, 2, 1800, 5000, 250, 4800, 162)
                .sport(18, 30, 11, 2400, 12000, 300, 0, 141));
        AppDriver.run(() -> {
            List<SportDetailData> kept = db.sportDetailDao().query(mid);
            return kept.size() == 2 && kept.get(0).isUpload() && kept.get(1).isUpload();
        }, 20);

        Fragment health = AppDriver.openTab(main, "HealthFragment");
        RecyclerView cards = health.getView().findViewById(com.talneno.smart.R.id.rcy_health);
        // the sport card shows the latest session, the ride (which has no route)
        assertTrue(String.join(" ", HealthJobsTest.shown(HealthJobsTest.card(cards, com.talneno.smart.R.id.health_exercise_layout),
                new ArrayList<>())).endsWith(DateTimeFormatter.ofPattern("MM/dd").format(date) + " 18:30 Cycling 12.0 km 00:40:00 3'20'' /km"));
        Activity history = detail(cards, com.talneno.smart.R.id.health_exercise_layout);
        RecyclerView months = history.findViewById(com.talneno.smart.R.id.rcy_all_sport);
        HealthJobsTest.layout(months);
        // both sessions' totals, then each session newest first
        HealthJobsTest.assertShows(history, "17.0", "2", "550.0");
        RecyclerView sessions = months.getChildAt(0).findViewById(ViewIds.rcy_sport);
        HealthJobsTest.layout(sessions);
        assertEquals(2, sessions.getChildCount());
        String day = DateTimeFormatter.ofPattern("MM/dd ").format(date);
        assertEquals(day + "18:30 12.0 km 00:40:00 3'20'' /km Cycling", row(sessions, 0));
        // The run: 1800 s over 5.0 km is 360 s, shown as a pace of 6'00'' per km.
        assertEquals(day + "07:00 5.0 km 00:30:00 6'00'' /km Run", row(sessions, 1));
        // Rows go newest first, so child 1 is the morning run.
        sessions.getChildAt(1).performClick();
        Activity run = AppDriver.open(shadowOf(driver.app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("SportDetailActivity", run.getClass().getSimpleName());
        HealthJobsTest.assertShows(run, "5.0", "00:30:00", "250.0", "4800", "160");
        // the stride in cm, as its row says
        assertEquals("104", ((TextView) run.findViewById(ViewIds.sport_detail_stride_tv)).getText().toString());

        JsonArray served = JobSupport.data(driver, "POST", "sport/findByUpdateTime", null).getAsJsonArray();
        assertEquals(2, served.size());
        // The server's order is not relied on: each entry's type decides which session's figures
        // it must match.
        for (int i = 0; i < 2; i++) {
            JsonObject sport = served.get(i).getAsJsonObject();
            boolean ride = sport.get("type").getAsInt() == 11;
            assertEquals(date + (ride ? " 18:30:00" : " 07:00:00"), sport.get("dateTime").getAsString());
            assertEquals(ride ? 12000 : 5000, sport.get("distance").getAsInt());
            assertEquals(ride ? 141 : 162, sport.get("heartRate").getAsInt());
        }
    }

    /** Clicks a card of the health tab and opens the screen it starts. */
    private Activity detail(RecyclerView cards, int cardId) throws Exception {
        HealthJobsTest.card(cards, cardId).performClick();
        // The click starts the detail screen through the app, and the shadow hands back that
        // intent so AppDriver can build the screen; the idle lets its data load.
        Activity detail = AppDriver.open(shadowOf(driver.app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return detail;
    }

    /** The texts a row of a list shows. */
    private static String row(RecyclerView list, int row) {
        return String.join(" ", HealthJobsTest.shown(list.getChildAt(row), new ArrayList<>()));
    }

    /** The day the server keeps of a kind of reading, the only one. */
    private JsonObject served(String kind) throws Exception {
        JsonArray days = JobSupport.data(driver, "POST", kind + "/findByUpdateTime", null).getAsJsonArray();
        // kind is the failure message, so a missing or doubled day names the kind of reading.
        assertEquals(kind, 1, days.size());
        return days.get(0).getAsJsonObject();
    }

    /** Whether the database holds the day and has it marked as uploaded. */
    private static <T> boolean uploaded(List<T> days, Predicate<T> upload) {
        // Only the first row is checked. An empty list means the sync has not kept the day yet,
        // which makes the wait keep going.
        return !days.isEmpty() && upload.test(days.get(0));
    }
}
