/*
 * Drives one signed-in user through the app on Robolectric's main looper, where time moves only
 * when the test calls idleMainLooper, so every wait is an explicit step of the clock. The
 * AppDriver built in the constructor signs in and returns the main screen. A watch service bound
 * through JobSupport is kept in a field, and the @After method passes it to stopWatch and unpauses
 * the choreographer the test paused. Screens that clicks start are taken from the driver as
 * intents and opened by hand, while small helpers read visible text, the breathing state and the
 * image resource a button shows.
 */
package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Job 25, breathing and sleep music: the discover tab's meditation list, from the server stand-in,
 * opens a track in the sleep music player, which plays it and pauses; a breathing exercise from
 * that tab shows its description, takes a session length and plays its phases until the session
 * is over.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BreathingAndSleepMusicJobTest {

    /**
     * A new instance, and so a new driver, exists for each test method, because JUnit builds one
     * per test.
     */
    private final AppDriver driver;
    /**
     * Still null if the test fails before binding the watch; stop passes it on as it is.
     */
    private ServiceController<DataService> service;

    public BreathingAndSleepMusicJobTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        // The choreographer pause is global Robolectric state, so it is undone here, even when the
        // test fails after pausing it, to keep it from leaking into later tests.
        ShadowChoreographer.setPaused(false);
        driver.stopWatch(service);
    }

    @Test
    public void aMeditationTrackPlaysAndABreathingSessionRunsItsPhases() throws Exception {
        FragmentActivity main = driver.signIn("breather@example.com", "secret-25");
        service = JobSupport.bindWatch(driver, main);
        ((OnTabSelectListener) main).onTabSelect(2);
        // The main activity is itself the tab listener; index 2 is the discover tab, and one
        // second of looper time lets the switch settle before the visible fragment is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment discover = AppDriver.visibleFragment(main);
        RecyclerView meditations = discover.getView().findViewById(ViewIds.rv_meditation);
        // The meditation list fills only after the server's reply, so the test polls until it
        // holds exactly one row.
        AppDriver.await(() -> meditations.getChildCount() == 1, 5);
        assertEquals("Body scan", ((TextView) meditations.getChildAt(0).findViewById(ViewIds.tv_title)).getText().toString());
        meditations.getChildAt(0).performClick();
        Intent track = driver.awaitNextScreen(AppDriver.CORE + "SleepMusicPlayActivity", 3);
        // The track's audio file URL, carried in the parcelable "music" extra, keys the media info
        // registered next.
        SleepMusicInfo music = track.getExtras().getParcelable("music");
        // the media engine knows the stream the stand-in serves: five minutes long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(driver.app, Uri.parse(music.getAudioFile())),
                new ShadowMediaPlayer.MediaInfo(300_000, 0));
        // The media info has to be registered before the screen opens, because Robolectric's
        // MediaPlayer accepts only data sources it has info for; the MediaInfo's second argument,
        // 0, is the preparation delay, so preparing needs no extra clock.
        Activity player = AppDriver.open(track);
        // 100 ms of looper time lets the screen's posted work run before its views are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Body scan", text(player, ViewIds.tv_title));
        assertEquals("Meditation", text(player, ViewIds.tv_toolbar));
        ImageView button = player.findViewById(ViewIds.iv_play_pause);
        // A pause image means the track is playing; after the click the button swaps to the play
        // image. The comparison uses resource ids, not bitmaps.
        assertEquals(DrawableIds.audio_pause_button, shownResource(button));
        button.performClick();
        assertEquals(DrawableIds.audio_play_button, shownResource(button));

        // The discover fragment's view is still held from before, so the breathing list is read
        // from it without going back to the main screen.
        RecyclerView breathings = discover.getView().findViewById(ViewIds.rv_breathe);
        assertEquals(1, breathings.getChildCount());
        breathings.getChildAt(0).performClick();
        Activity breath = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "BreathActivity", 3));
        assertEquals("4-7-8 breathing", text(breath, ViewIds.tv_title));
        assertEquals("Breathe in for 4, hold for 7, out for 8.", text(breath, ViewIds.tv_des));
        breath.findViewById(ViewIds.btn_next).performClick();
        Activity settings = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "BreathSetActivity", 0));
        // Pressing next without touching the settings keeps the default length, which the "min"
        // extra shows is one minute.
        settings.findViewById(ViewIds.btn_next).performClick();
        Intent session = driver.awaitNextScreen(AppDriver.CORE + "BreathPlayActivity", 0);
        assertEquals(1, session.getIntExtra("min", 0));
        // the breathing animations follow the looper's clock instead of running ahead of it
        ShadowChoreographer.setPaused(true);
        Activity play = AppDriver.open(session);
        // Before any time has passed, the timer shows the whole one-minute session.
        assertEquals("01:00", text(play, ViewIds.tv_time));
        // a 3 s lead-in, then 4 s in, 7 x 1.5 s held, 8 s out
        long start = SystemClock.uptimeMillis();
        // Every later checkpoint is measured from the moment "Breathe in" appears. The ±100 ms
        // tolerances match idleUntilState's 100 ms steps: Hold comes 4000 ms in, and out comes 10
        // 500 ms (7 × 1.5 s) later, which is 14 500 ms after in.
        long in = idleUntilState(play, "Breathe in");
        assertTrue(in - start <= 3100);
        assertEquals(4000, idleUntilState(play, "Hold") - in, 100);
        assertEquals(4000 + 10_500, idleUntilState(play, "Breathe out") - in, 100);
        // By now the clock stands near 3 + 14.5 = 17.5 s past the start, and 46 more seconds take
        // it to about 63.5 s. That is beyond the 3 s lead-in plus the 60 s session, so the screen
        // must be finishing.
        assertFalse(play.isFinishing());
        // the one-minute session ends and the screen closes
        ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
        assertTrue(play.isFinishing());
    }

    /** Lets the clock run in small steps until the breathing state reads so; returns the time. */
    private static long idleUntilState(Activity play, String state) {
        // At most 200 steps of 100 ms, 20 s of clock, are taken. If the state never appears, the
        // assertion after the loop fails and shows the state actually displayed, so a stuck screen
        // can't hang the test.
        for (int step = 0; step < 200 && !state.equals(text(play, ViewIds.tv_state)); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(state, text(play, ViewIds.tv_state));
        // Returns the clock reading, so callers subtract two results to get the time between
        // states, accurate to one step.
        return SystemClock.uptimeMillis();
    }

    private static String text(Activity screen, int id) {
        // The cast assumes a TextView, and an id missing from the screen gives a
        // NullPointerException here rather than an assertion failure.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int shownResource(ImageView view) {
        // Robolectric records the resource a bitmap was decoded from; this needs the drawable to
        // be a BitmapDrawable, or the cast fails.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }
}
