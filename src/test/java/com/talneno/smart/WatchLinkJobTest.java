package com.talneno.smart;

import static com.talneno.smart.AppDriver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.HealthSync;
import app.device.WatchBleManager;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.dao.HeartDetailData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.StepDetailData;
import com.cylalia.lib_core.bean.dao.room.AppDatabase;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.EnumSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import watch.StandInWatch;
import watch.WatchDay;

/**
 * Jobs 7 and 14 through the app's own watch link (WatchBleManager and DataService with its
 * presenter): the signed-in app binds the stand-in watch through the device tab, syncs the watch's
 * day of steps and heart readings into its database, and the alarm screen sends the alarms made
 * and deleted there, which the watch decodes to the same times and days and the screen shows again
 * when it is opened anew. (Drawn natively, as WatchBindJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchLinkJobTest {
    private static final String MAC = "C0:11:22:33:44:55";

    private final AppDriver driver;
    private ServiceController<DataService> service;

    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver.
     */
    public WatchLinkJobTest() throws Exception {
        driver = new AppDriver();
    }

    /** The watch link outlives the test in the app's singletons: it is closed as the app closes it. */
    @After
    public void stop() {
        // service is the one bind returned; an @After method runs even when an assertion in the
        // test failed.
        driver.stopWatch(service);
    }

    @Test
    public void theBoundWatchIsSyncedAndKeepsTheAlarmsLeft() throws Exception {
        FragmentActivity main = driver.signIn("walker@example.com", "secret-7");
        LocalDate today = LocalDate.now();
        // The held day has 1500 steps in hour 8 and 2000 in hour 9, and heart readings of 55 and
        // 90, the first ten minutes past midnight as the timestamp check below reads it.
        StandInWatch watch = new StandInWatch(MAC, "Walker W1")
                .hold(new WatchDay(today).steps(8, 1500).steps(9, 2000).heart(0, 10, 55).heart(12, 20, 90));
        service = driver.bind(main, watch);

        // on binding the app asks for the week; the watch answers today's numbers
        long day = today.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int mid = AppSession.getInstance().getUid();
        AppDatabase db = AppDatabase.getInstance(driver.app);
        // Waits for both of today's rows and for the sync to finish, so the detail rows read next
        // are complete.
        run(() -> !db.stepDao().query(day, mid).isEmpty() && !db.heartDao().query(day, mid).isEmpty()
                && !HealthSync.getInstance().isSyncing(), 30);
        StepData steps = db.stepDao().query(day, mid).get(0);
        // 1500 + 2000 from the two held hours.
        assertEquals(3500, steps.getTotalStep());
        // Hourly rows hang off the day's row through its detail timestamp, not through the date.
        List<StepDetailData> hours = db.stepDetailDao().query(steps.getStepDetailTimestamp());
        assertEquals(2, hours.size());
        assertEquals(1500, hours.get(0).getRealStep());
        List<HeartDetailData> beats = db.heartDetailDao().query(db.heartDao().query(day, mid).get(0).getDetailTimestamp());
        assertEquals(2, beats.size());
        // The first beat, held ten minutes past midnight, is stored as day plus 600 seconds.
        assertEquals(day + 10 * 60, beats.get(0).getTimestamp());
        assertEquals(90, beats.get(1).getHeart());

        // two alarms made on the alarm screen (07:30 on weekdays, 08:15 on Saturdays), the first
        // deleted: the watch and the screen opened again keep the second
        Activity alarms = alarmScreen(main);
        // Rows 1 to 5 are Monday to Friday, since the repeat dialog's row 0 is Sunday; row 6 below
        // is Saturday.
        addAlarm(alarms, 7, 30, 1, 2, 3, 4, 5);
        addAlarm(alarms, 8, 15, 6);
        RecyclerView rows = alarms.findViewById(ViewIds.recyclerView);
        // Waits until both alarms are on the watch and both rows are laid out; only then do the
        // row indexes below stand for the two alarms.
        run(() -> watch.alarms().size() == 2 && rows.getChildCount() == 2, 10);
        // the screen's add button says what it does, and the list shows the rows
        assertEquals(alarms.getString(ResourceIds.add_alarm_clock), ((TextView) alarms.findViewById(ViewIds.tv_creat)).getText().toString());
        // A positive height shows the list was measured and laid out under native graphics, not
        // only filled.
        assertTrue(rows.getHeight() > 0);
        // Row 0 is the 07:30 alarm; deleting it must leave only the Saturday one on the watch.
        rows.getChildAt(0).findViewById(ViewIds.txt_delete).performClick();
        run(() -> watch.alarms().size() == 1, 10);
        StandInWatch.Alarm set = watch.alarms().get(0);
        assertEquals(8, set.hour);
        assertEquals(15, set.minute);
        // Dialog row 6 comes back from the watch as Saturday alone.
        assertEquals(EnumSet.of(DayOfWeek.SATURDAY), set.days);
        assertTrue(set.enabled);
        // Finishing first makes the next alarmScreen call build a new screen that loads its alarms
        // anew.
        alarms.finish();
        RecyclerView reloaded = alarmScreen(main).findViewById(ViewIds.recyclerView);
        // Rows exist only after layout, so the wait comes before child 0 is read.
        run(() -> reloaded.getChildCount() > 0, 5);
        assertEquals(1, reloaded.getAdapter().getItemCount());
        // Times show as two-digit hour and minute.
        assertEquals("08:15", ((TextView) reloaded.getChildAt(0).findViewById(ViewIds.alarm_clock_reminder_item_title)).getText().toString());
    }

    private Activity alarmScreen(FragmentActivity main) throws Exception {
        // Tapping the device tab's alarm setting starts the reminder screen; awaitNextScreen waits
        // for that intent, and open builds the activity from it.
        AppDriver.openTab(main, "DeviceFragment").getView().findViewById(ViewIds.device_alarm_setting_layout).performClick();
        return AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "AlarmClockReminderActivity", 0));
    }

    /** Adds an alarm on the add screen: its time on the wheels, its days (rows from Sunday) in the repeat dialog. */
    private static void addAlarm(Activity alarms, int hour, int minute, int... dayRows) throws Exception {
        alarms.findViewById(ViewIds.tv_creat).performClick();
        // Robolectric only records the started activity, so its intent is taken here, the add
        // screen is built from it, and its result is handed back at the end.
        Intent adding = shadowOf(alarms).getNextStartedActivityForResult().intent;
        Activity add = AppDriver.open(adding);
        ((WheelView) add.findViewById(ViewIds.options1)).setCurrentItem(hour);
        ((WheelView) add.findViewById(ViewIds.options2)).setCurrentItem(minute);
        add.findViewById(ViewIds.repeat_setting_layout).performClick();
        Dialog repeat = ShadowDialog.getLatestDialog();
        RecyclerView days = repeat.findViewById(ViewIds.rv_list);
        // The dialog holds seven day rows once laid out; clicking before that would find no
        // children.
        run(() -> days.getChildCount() == 7, 5);
        for (int row : dayRows) {
            days.getChildAt(row).performClick();
        }
        // Confirms the picked days into the add screen before saving.
        repeat.findViewById(ViewIds.tv_pos).performClick();
        add.findViewById(ViewIds.tv_save).performClick();
        // Saving finishes the add screen, after which its result code and intent are set.
        run(add::isFinishing, 5);
        // Hands the add screen's result to the alarm screen, which is what makes it take the new
        // alarm.
        shadowOf(alarms).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }
}
