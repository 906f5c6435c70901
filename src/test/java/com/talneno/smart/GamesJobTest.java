/*
 * Checks that the screens reached from the fun page and from the game entry show, and then open,
 * exactly what the server side hands out. An AppDriver built with each test instance signs in and
 * binds a StandInWatch. The DataService controller that binding returns is kept in a field so that
 * the @After hook can stop it. Between clicks the test waits on list row counts, reads each newly
 * started activity's intent and opens it. At the end it fetches the URL that a screen was given
 * and compares the page's h1 heading with the title the list showed.
 */
package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.HealthSync;
import app.resources2.ViewIds;

import com.brinotor.smlibrary.activity.SMGameH5Activity;
import com.cylalia.lib_core.mvp.view.fragment.PlayingFragment;
import com.cylalia.lib_core.mvp.view.service.DataService;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import watch.StandInWatch;

/**
 * Job 27, games: the discover tab's fun page lists the clips the server stand-in serves and opens
 * one as a web page; the device tab's game entry opens the game home, which leads to the stand-in's
 * list of dance games, a game's details, and the game itself, which the game SDK
 * stand-in runs in its WebView screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesJobTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own driver.
     */
    private final AppDriver driver;
    /**
     * Assigned only once binding has returned, so stop() can receive null when a test fails before
     * it binds.
     */
    private ServiceController<DataService> service;

    public GamesJobTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        driver.stopWatch(service);
    }

    @Test
    public void theFunPageAndTheGameListOpenWhatTheServerLists() throws Exception {
        FragmentActivity main = driver.signIn("player@example.com", "secret-27");
        // a watch of model 101, whose firmware is current: a newer one would hold the games back
        service = driver.bind(main, new StandInWatch("C0:11:22:33:44:27", "Player P1").asModel(101));
        // Selecting the fun radio button turns the discover pager to its fun page, and playingList
        // then looks that child fragment up.
        Fragment discover = AppDriver.openTab(main, "DiscoverFragment");
        discover.getView().findViewById(ViewIds.rb_playing).performClick();
        RecyclerView clips = playingList(discover);
        // a banner row, then the two clips
        AppDriver.await(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // lets the new page lay out
            return clips.getChildCount() == 3;
        }, 5);
        // Row 0 is the banner, so the first clip is child 1.
        assertEquals("Dancing cat", ((TextView) clips.getChildAt(1).findViewById(ViewIds.tv_title)).getText().toString());
        assertEquals("01:35", ((TextView) clips.getChildAt(1).findViewById(ViewIds.tv_time)).getText().toString());
        clips.getChildAt(1).performClick();
        // The click starts the web screen; its intent must carry type 9 and a URL whose page
        // heading equals the clip's title.
        Intent clip = driver.awaitNextScreen(AppDriver.CORE + "WebActivity", 0);
        assertEquals(9, clip.getIntExtra("type", 0));
        assertEquals("Dancing cat", fetch(clip.getStringExtra("url")));

        // The game entry is clicked only after HealthSync reports that no sync is running.
        AppDriver.run(() -> !HealthSync.getInstance().isSyncing(), 30);
        AppDriver.openTab(main, "DeviceFragment").getView().findViewById(ViewIds.iv_smgame_bg).performClick();
        Activity home = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "GameHomeActivity", 0));
        RecyclerView rows = home.findViewById(ViewIds.rv_list);
        AppDriver.await(() -> rows.getChildCount() == 1, 5);
        // The category's item layout, not the row itself, takes the click, and the dance list that
        // it starts is asked for type 1.
        rows.getChildAt(0).findViewById(ViewIds.layout_item).performClick();
        Intent dance = driver.awaitNextScreen(AppDriver.CORE + "GameListActivity", 0);
        assertEquals(1, dance.getIntExtra("type", 0));
        Activity list = AppDriver.open(dance);
        RecyclerView games = list.findViewById(ViewIds.rv_list);
        AppDriver.await(() -> games.getChildCount() == 1, 5);
        assertEquals("Game 1", ((TextView) games.getChildAt(0).findViewById(ViewIds.tv_title)).getText().toString());
        games.getChildAt(0).performClick();
        Activity details = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "GameDetailsActivity", 0));
        assertEquals("A small game", ((TextView) details.findViewById(ViewIds.tv_des)).getText().toString());

        details.findViewById(ViewIds.btn_enter).performClick();
        Intent started = driver.awaitNextScreen(SMGameH5Activity.class.getName(), 0);
        Activity game = AppDriver.open(started);
        // The game screen's content frame must hold the WebView as its first child, or the cast
        // fails. The URL last loaded into the WebView must equal the intent's EXTRA_URL.
        WebView page = (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(started.getStringExtra(SMGameH5Activity.EXTRA_URL), url);
        assertEquals("Game 1", fetch(url));
    }

    /** The list of the discover pager's fun page. */
    private static RecyclerView playingList(Fragment discover) {
        // Idles first so that the pager's child fragments are attached before they are listed;
        // throws an AssertionError when no PlayingFragment is among them.
        ShadowLooper.idleMainLooper();
        for (Fragment page : discover.getChildFragmentManager().getFragments()) {
            if (page instanceof PlayingFragment) {
                return page.getView().findViewById(ViewIds.rv_list);
            }
        }
        throw new AssertionError("no fun page");
    }

    /** The heading of a page the stand-in serves. */
    private static String fetch(String url) throws Exception {
        // Reads the whole response as UTF-8 and keeps only the text between <h1> and </h1>, with
        // (?s) letting .* cross line breaks. The leading .* is greedy, so with several headings
        // the last one is kept. A page with no <h1> comes back whole, because replaceAll then
        // finds no match.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return html.replaceAll("(?s).*<h1>(.*)</h1>.*", "$1");
        }
    }
}
