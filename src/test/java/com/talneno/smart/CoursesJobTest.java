package com.talneno.smart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.SingletonNavigator;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.room.AppDatabase;
import com.cylalia.lib_core.mvp.view.service.SportService;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/**
 * Job 23, courses: the Sport tab lists the courses the server stand-in recommends; a course opens
 * its detail, its start button plays the course's actions one after another, and the finish
 * screen uploads the training, which the stand-in keeps and counts. The free training follows the
 * filter chosen for it. The sport page's outdoor run starts once the app may read physical
 * activity; an indoor run that the phone takes up again after ending the app keeps its start.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesJobTest {

    private final AppDriver driver;

    public CoursesJobTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void aCourseIsOpenedPlayedAndItsTrainingUploaded() throws Exception {
        FragmentActivity main = driver.signIn("runner@example.com", "secret-23");
        ((OnTabSelectListener) main).onTabSelect(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView courses = AppDriver.visibleFragment(main).getView().findViewById(ViewIds.rcy_course);
        AppDriver.await(() -> courses.getChildCount() == 2, 5);
        assertEquals("Course 1", text(courses.getChildAt(0).findViewById(ViewIds.tv_course_name2)));

        courses.getChildAt(0).performClick();
        Activity info = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "CourseInfoActivity", 0));
        assertEquals("Course 1", text(info.findViewById(ViewIds.tv_des)));
        assertEquals("2'30''", text(info.findViewById(ViewIds.tv_time)));
        assertEquals("31.0", text(info.findViewById(ViewIds.tv_calc)));
        assertEquals(1, ((RecyclerView) info.findViewById(ViewIds.rcy_warm_up)).getAdapter().getItemCount());
        assertTrue(info.findViewById(ViewIds.tv_calc).getHeight() > 0);

        info.findViewById(ViewIds.btn_start_train).performClick();
        Intent playing = driver.awaitNextScreen(AppDriver.CORE + "CoursePlayActivity", 0);
        Activity play = AppDriver.open(playing);
        // the countdown runs once the action files are fetched from the stand-in
        TextView title = play.findViewById(ViewIds.tv_course_title);
        AppDriver.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return "Action 1".equals(text(title));
        }, 10);
        assertEquals("1/2", text(play.findViewById(ViewIds.tv_course_index)));
        assertNotNull(((ImageView) play.findViewById(ViewIds.iv_next)).getDrawable());
        play.findViewById(ViewIds.iv_next).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Action 3", text(title));
        assertEquals("2/2", text(play.findViewById(ViewIds.tv_course_index)));

        // the play screen opens the finish screen with the session's totals
        CourseData course = playing.getExtras().getParcelable("courseData");
        SingletonNavigator.getInstance().openCourseFinish(play, 1, course, 1_700_000_000L, 95, 41_000f);
        Activity finish = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "CourseFinishActivity", 0));
        TextView times = finish.findViewById(ViewIds.tv_times);
        AppDriver.await(() -> "1".equals(text(times)), 5);
        assertTrue(AppDriver.shows(finish.findViewById(ViewIds.tv_course_name2)));

        JsonArray history = JobSupport.data(driver, "POST", "exercise/history", "{}").getAsJsonArray();
        assertEquals(1, history.size());
        JsonObject record = history.get(0).getAsJsonObject();
        assertEquals(1, record.get("courseId").getAsInt());
        assertEquals("Course 1", record.get("courseTitle").getAsString());
        assertEquals(95, record.get("exerciseDuration").getAsInt());
        assertEquals(41_000, record.get("cal").getAsInt());
        assertEquals(1_700_000_095_000L, record.get("exerciseEndTime").getAsLong());
    }

    /**
     * The sport tab's free training follows the filter chosen on its settings screen: with a
     * female coach asked for, the server builds it from her course, and the tab shows that.
     */
    @Test
    public void theFreeTrainingFollowsTheChosenFilter() throws Exception {
        FragmentActivity main = driver.signIn("free@example.com", "secret-23");
        View sport = AppDriver.openTab(main, "SportFragment").getView();
        TextView freeTraining = sport.findViewById(ViewIds.tv_free_des);
        AppDriver.await(() -> "Course 1".equals(text(freeTraining)), 5);
        sport.findViewById(ViewIds.rl_free_training).performClick();
        Intent open = awaitStartedForResult(main, "FreeTrainActivity");
        Activity free = AppDriver.open(open);
        free.findViewById(ViewIds.btn_start_train).performClick();
        Intent set = awaitStartedForResult(free, "FreeTrainSetActivity");
        Activity settings = AppDriver.open(set);
        settings.findViewById(ViewIds.cb_female).performClick();
        settings.findViewById(ViewIds.toolbar_right).performClick();
        AppDriver.await(settings::isFinishing, 5);
        shadowOf(free).receiveResult(set, shadowOf(settings).getResultCode(), null);
        assertTrue(free.isFinishing());
        shadowOf(main).receiveResult(open, shadowOf(free).getResultCode(), null);
        AppDriver.await(() -> "Course 2".equals(text(freeTraining)), 5);
    }

    /**
     * The sport page's outdoor run, with location (in the background too) allowed and physical
     * activity not yet: the app explains and asks for it, and once the user allows it the run's
     * countdown starts.
     */
    @Test
    public void anOutdoorRunStartsOnceActivityAccessIsAllowed() throws Exception {
        FragmentActivity main = driver.signIn("outdoor@example.com", "secret-23");
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        View sport = AppDriver.openTab(main, "SportFragment").getView();
        sport.findViewById(ViewIds.rb_plan).performClick();
        sport.findViewById(ViewIds.rb_out_door).performClick();
        sport.findViewById(ViewIds.rl_sport_go).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, asked.requestedPermissions);
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        driver.awaitNextScreen(AppDriver.CORE + "SportCountdownActivity", 0);
    }

    /**
     * An indoor run whose app the phone ends on the way: the phone starts the run's service again,
     * which takes the run up where it last saved it, and the app opened again shows the run with
     * its type and its saved distance and calories. The record saved at its end keeps the time the
     * run began, not the time it was taken up.
     */
    @Test
    public void aRunTakenUpAfterTheAppWasEndedKeepsItsStart() throws Exception {
        FragmentActivity main = driver.signIn("indoor@example.com", "secret-23");
        Activity profile = driver.profileScreen();
        profile.findViewById(ViewIds.set_user_info_save).performClick();
        AppDriver.await(profile::isFinishing, 5);
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = (SensorManager) driver.app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        View sport = AppDriver.openTab(main, "SportFragment").getView();
        sport.findViewById(ViewIds.rb_plan).performClick();
        sport.findViewById(ViewIds.rl_sport_go).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_pos).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "SportCountdownActivity", 0));
        Activity run = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "SportActivity", 5));
        long began = System.currentTimeMillis() / 1000;
        driver.startServices();
        long started = System.currentTimeMillis() / 1000;
        step(sensors, 1000);
        step(sensors, 1030);
        // the run is saved every five seconds
        TextView time = run.findViewById(ViewIds.sport_time);
        AppDriver.await(() -> "00:00:06".compareTo(text(time)) <= 0, 15);
        String distance = text(run.findViewById(ViewIds.sport_distance));
        String calories = text(run.findViewById(ViewIds.sport_calorie));
        String type = text(run.findViewById(ViewIds.sport_type));

        driver.restartSticky(SportService.class);
        driver.launchApp();
        AppDriver.open(driver.awaitNextScreen(AppDriver.MAIN, 5));
        run = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "SportActivity", 5));
        driver.startServices();
        // the run screen opened again shows the saved run before the next step
        TextView shown = run.findViewById(ViewIds.sport_distance);
        AppDriver.await(() -> distance.equals(text(shown)), 5);
        assertEquals(calories, text(run.findViewById(ViewIds.sport_calorie)));
        assertEquals(type, text(run.findViewById(ViewIds.sport_type)));
        step(sensors, 1031);
        press(run.findViewById(ViewIds.sport_pause_iv));
        press(run.findViewById(ViewIds.sport_end_iv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "SportDetailActivity", 5));
        SportDetailData kept = AppDatabase.getInstance(driver.app).sportDetailDao().query(AppSession.getInstance().getUid()).get(0);
        assertEquals(31, kept.getStepNumber());
        assertTrue(began <= kept.getSportTimes() && kept.getSportTimes() <= started);
    }

    /** The phone's step counter reports the steps taken since it started. */
    private static void step(SensorManager sensors, int total) {
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
    }

    /** Holds the run screen's button down until its ring is full, then lets go. */
    private static void press(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The named screen that a screen starts for a result, once the server's answer has started it. */
    private static Intent awaitStartedForResult(Activity screen, String name) throws Exception {
        Intent[] started = new Intent[1];
        AppDriver.await(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            started[0] = next == null ? null : next.intent;
            return started[0] != null && started[0].getComponent().getClassName().equals(AppDriver.CORE + name);
        }, 5);
        return started[0];
    }

    private static String text(TextView view) {
        assertNotNull(view);
        return view.getText().toString();
    }
}
