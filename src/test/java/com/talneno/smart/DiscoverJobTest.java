/*
 * Both tests sign in, bind the watch service through JobSupport and select the main screen's third
 * tab. They then wait until the banner has filled its title before touching anything. The first
 * test follows clicks through to the next screen's intent, reading its extras or opening it with
 * AppDriver. The second sends raw touch events to the main activity at window coordinates worked
 * out from the laid-out views. The service field carries each test's binding to the shared
 * teardown.
 */
package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

import com.cylalia.lib_core.http.bean.DiscoverTab;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 26, discover: with a watch whose model offers it, the main screen's discover tab shows the
 * banner and sections the server stand-in serves; a banner opens its plan, a headline its article,
 * and a section's "more" opens the discover pages on that section's tab, whose items open too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverJobTest {

    /**
     * A new instance, and so a new driver, is made for each test method, so no app state carries
     * over between tests.
     */
    private final AppDriver driver;
    /**
     * Holds the binding from JobSupport.bindWatch so that stop() can end it; it stays null until a
     * test has signed in and bound.
     */
    private ServiceController<DataService> service;

    public DiscoverJobTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        // Runs after every test, whether it passed or failed, so the watch service a test bound
        // does not outlive it.
        driver.stopWatch(service);
    }

    @Test
    public void theDiscoverTabShowsTheServedSectionsAndOpensTheirItems() throws Exception {
        FragmentActivity main = driver.signIn("finder@example.com", "secret-26");
        service = JobSupport.bindWatch(driver, main);
        ((OnTabSelectListener) main).onTabSelect(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment discover = AppDriver.visibleFragment(main);
        assertEquals("DiscoverFragment", discover.getClass().getSimpleName());
        View page = discover.getView();
        View banner = page.findViewById(ViewIds.banner);
        // The banner only gets a title view once the served banner data has built its pages, so
        // this wait marks the end of loading.
        AppDriver.await(() -> banner.findViewById(ViewIds.tv_title) != null, 5);
        TextView bannerTitle = banner.findViewById(ViewIds.tv_title);
        assertEquals("Fit in 2 weeks", bannerTitle.getText().toString());
        assertEquals("Course 1", firstText(page, ViewIds.rv_session, ViewIds.tv_course_name2));
        assertEquals("Why sleep matters", firstText(page, ViewIds.rv_introduce, ViewIds.tv_name));
        assertEquals("Rain", firstText(page, ViewIds.rv_choiceness, ViewIds.tv_name));
        assertEquals("4-7-8 breathing", firstText(page, ViewIds.rv_breathe, ViewIds.tv_title));

        // the banner is a plan's: it opens the plan's introduction
        ((View) bannerTitle.getParent()).performClick();
        Activity plan = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "PlanInfoActivity", 3));
        assertEquals("Fit in 2 weeks", ((TextView) plan.findViewById(ViewIds.tv_title)).getText().toString());

        ((RecyclerView) page.findViewById(ViewIds.rv_introduce)).getChildAt(0).performClick();
        Activity article = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "RichTextActivity", 3));
        // The WebView renders nothing here, so the HTML handed to loadDataWithBaseURL is read back
        // through the shadow instead.
        String html = shadowOf((WebView) article.findViewById(ViewIds.wv_rich)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Sleep restores the body."));

        // the white noise section's more entry says so
        assertEquals(main.getString(app.resources2.ResourceIds.string_more), ((TextView) page.findViewById(ViewIds.tv_noise_more)).getText().toString());
        page.findViewById(ViewIds.tv_noise_more).performClick();
        Intent pages = driver.awaitNextScreen(AppDriver.CORE + "DiscoverHomeActivity", 0);
        // The section's more entry hands all the discover tabs to the next screen in the "tab"
        // extra, five of them as served.
        List<DiscoverTab> tabs = pages.getExtras().getParcelableArrayList("tab");
        assertEquals(5, tabs.size());
        Activity home = AppDriver.open(pages);
        // The noise list may not exist until its page has been created, so the null check must
        // come before the cast and the child count.
        AppDriver.await(() -> home.findViewById(ViewIds.rcy_list_noise) != null
                && ((RecyclerView) home.findViewById(ViewIds.rcy_list_noise)).getChildCount() == 2, 5);
        RecyclerView noises = home.findViewById(ViewIds.rcy_list_noise);
        assertEquals("Ocean waves", ((TextView) noises.getChildAt(1).findViewById(ViewIds.tv_type)).getText().toString());
        noises.getChildAt(1).performClick();
        Intent track = driver.awaitNextScreen(AppDriver.CORE + "SleepMusicPlayActivity", 3);
        SleepMusicInfo music = track.getExtras().getParcelable("music");
        assertEquals("Ocean waves", music.getTitle());
        assertEquals("White noise", music.getGroup());
    }

    @Test
    public void aTapThatSlipsOnTheWeightCardOpensWeightManagement() throws Exception {
        FragmentActivity main = driver.signIn("finder@example.com", "secret-26");
        service = JobSupport.bindWatch(driver, main);
        ((OnTabSelectListener) main).onTabSelect(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View page = AppDriver.visibleFragment(main).getView();
        View banner = page.findViewById(ViewIds.banner);
        AppDriver.await(() -> banner.findViewById(ViewIds.tv_title) != null, 5);
        // the weight card lies in the page's header, below the discover tabs' row: the finger
        // lands on it just above the main tab bar and slips up a little before it lifts
        View card = ((RecyclerView) page.findViewById(ViewIds.rv_discover_slide_flaky)).getChildAt(0);
        View scroll = page.findViewById(ViewIds.nsv_scrollview);
        // The same array is reused: first for the scroll view's window position, then for the
        // card's.
        int[] at = new int[2];
        scroll.getLocationInWindow(at);
        // The touch point is 4 px above the scroll view's bottom edge; if the scroll view's top
        // were at 100 and its height 600, y would be 696.
        float y = at[1] + scroll.getHeight() - 4;
        card.getLocationInWindow(at);
        float x = at[0] + card.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves 20 px up within 30 ms, a small slip rather than a scroll.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y - 20, 0));
        // Running the looper for 200 ms lets the view's pressed-state delay pass before the
        // pressed state is checked.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // the card keeps the touch: it shows pressed under the finger and opens when it lifts
        assertTrue(card.isPressed());
        // The finger lifts where the move left it, with the current uptime as the event time.
        main.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 20, 0));
        driver.awaitNextScreen(AppDriver.CORE + "WeightActivity", 3);
    }

    /**
     * Reads the text of the first laid-out row in a list on the page, so that list must already be
     * bound and laid out.
     */
    private static String firstText(View page, int list, int text) {
        RecyclerView items = page.findViewById(list);
        return ((TextView) items.getChildAt(0).findViewById(text)).getText().toString();
    }
}
