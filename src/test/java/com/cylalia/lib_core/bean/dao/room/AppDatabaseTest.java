/*
 * Checks the Room database that AppDatabase.getInstance opens, under Robolectric with a plain
 * Application. Each test points AppDatabase.DATABASE_NAME at one file and closes any singleton
 * left open, before and after it. One test writes a day's step, heart and sleep summaries with
 * their detail rows. It reads them back by passing each summary's detail timestamp to the matching
 * detail query. The other three build a bare heartDetailTable at version 45 with plain
 * SQLiteDatabase, open it through getInstance, and check which heart detail columns keep their
 * values and what the missing ones read.
 */
package com.cylalia.lib_core.bean.dao.room;

import com.talneno.smart.AppDriver;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.HeartDetailData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.dao.SleepDetailData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.StepDetailData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The database as the app opens it (AppDatabase.getInstance with MyApp's file name): a day that
 * the watch sync writes comes back through the queries of the detail screens, and an older file
 * keeps its rows through the declared migration steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDatabaseTest {

    /**
     * MID goes into each summary row and is passed again to each summary query, so those queries
     * must match on it.
     */
    private static final int MID = 7;
    /**
     * DAY counts seconds: detail rows add whole hours or minutes to it, e.g. DAY + 9 * 3600 for
     * the 09:00 step row. It is also the detail timestamp that ties each summary to its detail
     * rows.
     */
    private static final long DAY = 1700006400L;

    private Context context;

    /** The app's database singleton may still hold another test's file: each test opens its own. */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The migration tests create their old file under this same name through getDatabasePath,
        // so getInstance opens the file they prepared.
        AppDatabase.DATABASE_NAME = "ferro.db";
        // closeDatabase closes and nulls the static singleton field, so the next getInstance
        // cannot hand back an instance an earlier test left open on another file.
        tearDown();
    }

    @After
    public void tearDown() throws Exception {
        // The singleton sits in a static field, so without this it would outlive the test.
        AppDriver.closeDatabase();
    }

    @Test
    public void aSyncedDayComesBackThroughTheDetailQueries() {
        AppDatabase db = AppDatabase.getInstance(context);
        db.stepDao().insert(new StepData(null, DAY, "2023-11-15", MID, "AA:BB", 3500, 120.5, 2.4, DAY, 1, false));
        // Hour 9 is inserted before hour 8. The checks below expect the query to return 8 first,
        // so the order has to come from the query, not from insertion.
        db.stepDetailDao().insertAll(Arrays.asList(
                new StepDetailData(null, DAY, DAY + 9 * 3600, "2023-11-15 09:00", "AA:BB", 9, 2000, 70, 1.4, false),
                new StepDetailData(null, DAY, DAY + 8 * 3600, "2023-11-15 08:00", "AA:BB", 8, 1500, 50.5, 1.0, false)));
        db.heartDao().insert(new HeartData(null, MID, DAY, "AA:BB", DAY, "2023-11-15", 70, 90, 55, 72, false));
        db.heartDetailDao().insertAll(Arrays.asList(
                new HeartDetailData(null, DAY, DAY + 600, "2023-11-15 00:10", "AA:BB", 55, 0, false),
                new HeartDetailData(null, DAY, DAY + 1200, "2023-11-15 00:20", "AA:BB", 90, 0, false)));
        db.sleepDao().insert(new SleepData(null, MID, "AA:BB", DAY, "2023-11-15", "23:00", 120, 300, 20, "07:00", 1, 440, DAY, false));
        // The detail spans DAY - 3600 to DAY + 3600, 7200 seconds or 120 minutes, matching its
        // sleep duration of 120 and its 23:00 and 01:00 labels.
        db.sleepDetailDao().insertAll(Arrays.asList(
                new SleepDetailData(null, DAY, DAY - 3600, "23:00", "AA:BB", 1, DAY + 3600, "01:00", 120, false)));

        StepData step = db.stepDao().query(DAY, MID).get(0);
        // The detail query is keyed by the summary's detail timestamp rather than by DAY directly,
        // so this checks the link between the two tables.
        List<StepDetailData> hours = db.stepDetailDao().query(step.getStepDetailTimestamp());
        assertEquals(3500, step.getTotalStep());
        assertEquals(Arrays.asList(8, 9), Arrays.asList(hours.get(0).getHour(), hours.get(1).getHour()));
        // 1500 + 2000 = 3500: the hourly real steps must add up to the summary's total.
        assertEquals(step.getTotalStep(), hours.get(0).getRealStep() + hours.get(1).getRealStep());

        HeartData heart = db.heartDao().query(DAY, MID).get(0);
        assertEquals(2, db.heartDetailDao().query(heart.getDetailTimestamp()).size());
        // The sleep query takes two timestamps; DAY - 1 and DAY must still find the summary stored
        // with DAY.
        SleepData sleep = db.sleepDao().query(DAY - 1, DAY, MID).get(0);
        assertEquals(120, db.sleepDetailDao().query(sleep.getSleepDetailTimestamp()).get(0).getSleepDuration());
    }

    @Test
    public void anOlderFileKeepsItsRowsThroughTheMigrationSteps() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ferro.db"), null);
        // The old table has dateTimes and macAddress but no status column.
        old.execSQL("CREATE TABLE `heartDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `detailTimestamp` INTEGER NOT NULL, "
                + "`timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `heart` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        old.execSQL("INSERT INTO heartDetailTable (detailTimestamp, timestamp, heart, upload) VALUES (?, ?, ?, ?)",
                new Object[] {DAY, DAY + 60, 64, 1});
        // setVersion writes SQLite's user_version, the number Room compares with its own version
        // to pick the migration steps.
        old.setVersion(45);
        old.close();

        // This first getInstance after setUp opens the prepared file, so the migration runs inside
        // this call.
        List<HeartDetailData> rows = AppDatabase.getInstance(context).heartDetailDao().query(DAY);
        assertEquals(1, rows.size());
        assertEquals(64, rows.get(0).getHeart());
        // The old schema had no status column, so the migrated row reads 0 for it.
        assertEquals(0, rows.get(0).getStatus());
    }

    @Test
    public void anOlderColumnWithoutItsDefaultKeepsItsRowsThroughTheMigrationSteps() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ferro.db"), null);
        old.execSQL("CREATE TABLE `heartDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `detailTimestamp` INTEGER NOT NULL, "
                + "`timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `heart` INTEGER NOT NULL, "
                + "`status` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        // A status of 2 is not 0, so reading 2 back shows the old value was carried over and not
        // refilled.
        old.execSQL("INSERT INTO heartDetailTable (detailTimestamp, timestamp, heart, status, upload) VALUES (?, ?, ?, ?, ?)",
                new Object[] {DAY, DAY + 60, 64, 2, 1});
        old.setVersion(45);
        old.close();

        List<HeartDetailData> rows = AppDatabase.getInstance(context).heartDetailDao().query(DAY);
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getStatus());
    }

    @Test
    public void anOlderFileWithoutANotNullColumnKeepsItsRowsThroughTheMigrationSteps() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ferro.db"), null);
        old.execSQL("CREATE TABLE `heartDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `detailTimestamp` INTEGER NOT NULL, "
                + "`timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `heart` INTEGER NOT NULL)");
        // This table also lacks the upload column, which the row class reads as a boolean; the
        // check below expects false for the carried row.
        old.execSQL("INSERT INTO heartDetailTable (detailTimestamp, timestamp, heart) VALUES (?, ?, ?)",
                new Object[] {DAY, DAY + 60, 64});
        old.setVersion(45);
        old.close();

        List<HeartDetailData> rows = AppDatabase.getInstance(context).heartDetailDao().query(DAY);
        assertEquals(1, rows.size());
        assertEquals(64, rows.get(0).getHeart());
        assertEquals(false, rows.get(0).isUpload());
    }
}
