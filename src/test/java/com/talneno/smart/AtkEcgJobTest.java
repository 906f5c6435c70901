/*
 * Drives one ECG session end to end under Robolectric. AppDriver signs in, binds an AtkWatch of
 * link mode 10 and model 102, and opens the health tab. The watch then takes a session of three
 * heart rates, and the test follows the resulting report from the health tab's ECG card into the
 * history list, then the detail screen, then back. The driver and the watch service are shared
 * between the test and the @After hook, which stops the watch whether or not the test passed.
 */
package com.talneno.smart;

import static com.talneno.smart.AppDriver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

import com.cylalia.lib_core.mvp.view.service.DataService;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import watch.AtkWatch;

/**
 * The ECG job on the ATK link, from the start: signed in, the stand-in ATK watch bound
 * through the device tab's scan list as model 102, an ECG session that the wearer takes on the
 * watch reaches the app, whose main screen makes its report and keeps it; the ECG history lists
 * it, its detail shows it and the health tab's ECG card holds its average.
 */
@RunWith(RobolectricTestRunner.class)
public class AtkEcgJobTest {
    private final AppDriver driver;
    private ServiceController<DataService> service;

    public AtkEcgJobTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stopWatch(service);
    }

    @Test
    public void anEcgTakenOnTheWatchEndsInAReportTheHistoryLists() throws Exception {
        FragmentActivity main = driver.signIn("ecg@example.com", "secret-ecg");
        AtkWatch watch = new AtkWatch("C0:11:22:33:44:E1", "Atk E1", 10, 102);
        service = driver.bind(main, watch);
        Fragment health = AppDriver.openTab(main, "HealthFragment");
        watch.takeEcg(70, 74, 79);
        // The session has to travel from the watch into the app, and its report has to be made,
        // before the card is clicked, so the main looper is given two seconds first.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // the ECG card opens the history, which lists the session's report: its average, 223 / 3
        ecgCard(health).performClick();
        Activity history = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "EcgReportHistoryActivity", 0));
        RecyclerView reports = history.findViewById(ViewIds.ecg_list_recyclerView);
        // Rows exist only after the list lays them out, so the wait is on child views; the count
        // of one is then taken from the adapter, which holds every report.
        run(() -> reports.getChildCount() > 0, 5);
        assertEquals(1, reports.getAdapter().getItemCount());
        View row = reports.getChildAt(0);
        assertEquals("74", ((TextView) row.findViewById(ViewIds.adapter_item_ecg_avg_heart)).getText().toString());
        // The history screen's date label gives the day it lists, and the row's time must begin
        // with that day plus a space, which ties the report to that day.
        String day = ((TextView) history.findViewById(ViewIds.tv_date)).getText().toString();
        assertTrue(((TextView) row.findViewById(ViewIds.adapter_item_ecg_time)).getText().toString().startsWith(day + " "));

        // the report's detail
        row.performClick();
        Activity detail = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "EcgReportDetailActivity", 0));
        // The detail screen fills its fields after it opens, so the looper runs for a second
        // before the screen's text is collected.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String shown = AppDriver.shown(detail.getWindow().getDecorView());
        // The whole screen text is the failure message, so a mismatch prints what was shown; the
        // average of 74 is 223 over 3 with the fraction dropped.
        assertTrue(shown, shown.contains("Time " + day + " ") && shown.contains("Heart rate 74 Average (bpm) 74"));

        // back on the health tab, the card holds the report
        AppDriver.back(detail);
        AppDriver.back(history);
        AppDriver.backTo(main);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AppDriver.shown(ecgCard(health)).endsWith("Average 74 bpm"));
    }

    /** The health tab's ECG card, scrolled into sight as a user scrolls the tab to it. */
    private static View ecgCard(Fragment health) {
        View card = health.getView().findViewById(com.talneno.smart.R.id.health_ecg_layout);
        // Passing true asks for an immediate scroll, and the idle that follows lets it settle, so
        // shows judges the card where a user would see it.
        card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight()), true);
        ShadowLooper.idleMainLooper();
        assertTrue(AppDriver.shows(card));
        return card;
    }
}
