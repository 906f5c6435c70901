package com.talneno.smart;

import static com.talneno.smart.AppDriver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.atk.ota.AppSession;
import app.device.WatchBleManager;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.dao.AlarmClockData;
import com.cylalia.lib_core.bean.dao.HeartDetailData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.StepDetailData;
import com.cylalia.lib_core.bean.dao.room.AppDatabase;
import com.cylalia.lib_core.mvp.view.activity.AlarmClockReminderActivity;
import com.cylalia.lib_core.mvp.view.service.DataService;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.EnumSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import watch.StandInWatch;
import watch.WatchDay;

/**
 * Jobs 7 and 14 through the app's own watch link (WatchBleManager and DataService with its
 * presenter): the signed-in app binds the stand-in watch through the device tab, syncs the
 * watch's day of steps and heart readings into its database, and the alarm screen sends a new
 * alarm that the watch decodes to the same time and days.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchLinkJobTest {
    private static final String MAC = "C0:11:22:33:44:55";

    private final AppDriver driver;
    private ServiceController<DataService> service;

    public WatchLinkJobTest() throws Exception {
        driver = new AppDriver();
    }

    /** The watch link outlives the test in the app's singletons: it is closed as the app closes it. */
    @After
    public void stop() {
        driver.stopWatch(service);
    }

    @Test
    public void theConnectedWatchIsSyncedAndTakesAnAlarm() throws Exception {
        FragmentActivity main = driver.signIn("walker@example.com", "secret-7");
        LocalDate today = LocalDate.now();
        StandInWatch watch = new StandInWatch(MAC, "Walker W1")
                .hold(new WatchDay(today).steps(8, 1500).steps(9, 2000).heart(0, 10, 55).heart(12, 20, 90));

        service = driver.bind(main, watch);

        // on binding the app asks for the week; the watch answers today's numbers
        long day = today.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int mid = AppSession.getInstance().getUid();
        AppDatabase db = AppDatabase.getInstance(driver.app);
        run(() -> !db.stepDao().query(day, mid).isEmpty() && !db.heartDao().query(day, mid).isEmpty(), 30);
        StepData steps = db.stepDao().query(day, mid).get(0);
        assertEquals(3500, steps.getTotalStep());
        List<StepDetailData> hours = db.stepDetailDao().query(steps.getStepDetailTimestamp());
        assertEquals(2, hours.size());
        assertEquals(1500, hours.get(0).getRealStep());
        List<HeartDetailData> beats = db.heartDetailDao().query(db.heartDao().query(day, mid).get(0).getDetailTimestamp());
        assertEquals(2, beats.size());
        assertEquals(day + 10 * 60, beats.get(0).getTimestamp());
        assertEquals(90, beats.get(1).getHeart());

        // a new alarm on the alarm screen: 07:30 on weekdays
        Activity alarms = Robolectric.buildActivity(AlarmClockReminderActivity.class).setup().get();
        alarms.findViewById(ViewIds.tv_creat).performClick();
        Intent add = shadowOf(alarms).getNextStartedActivityForResult().intent;
        AlarmClockData alarm = new AlarmClockData();
        alarm.setTime("07:30");
        alarm.setCycle("1,1,1,1,1,0,0");
        alarm.setType("1");
        shadowOf(alarms).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("alarmClock", alarm));
        run(() -> !watch.alarms().isEmpty(), 10);
        StandInWatch.Alarm set = watch.alarms().get(0);
        assertEquals(7, set.hour);
        assertEquals(30, set.minute);
        assertEquals(EnumSet.range(DayOfWeek.MONDAY, DayOfWeek.FRIDAY), set.days);
        assertTrue(set.enabled);
    }

}
