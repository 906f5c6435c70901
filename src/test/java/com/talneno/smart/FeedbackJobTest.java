/*
 * Covers the help, feedback and server-list entry points, each test starting from its own
 * AppDriver, by sign-in or, for the server list, a plain launch. Screens started by clicks are
 * taken from the driver and opened by hand. The gallery pick and the crop are answered through the
 * form's shadow, using files the test writes with png. Uploads are checked against the server's
 * data read through JobSupport.data, and against bytes fetched from their URLs with download.
 * @After stops the driver after every test.
 */
package com.talneno.smart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.PrefsUtil;

import com.cylalia.lib_core.widgets.floatingview.FloatingMagnetView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import util.AppConfig2;

/**
 * Job 32, help and feedback: the mine tab's help, and the floating help button of the main screen,
 * open the user manual that the server's help config names; from the mine tab the user writes a feedback with a picture (picked from the
 * gallery and cropped), which the app uploads to the server stand-in before sending the feedback;
 * the feedback then shows in the history and opens as a conversation. Job 33, the log screen that
 * the login screen hides: its list of servers.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    /**
     * At 36 characters it is long enough to enable sending, and it is later compared with the
     * content the server stored.
     */
    private static final String TEXT = "The step count stops after midnight.";

    private final AppDriver driver;

    public FeedbackJobTest() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stop() {
        // Stops the driver after every test, failed ones included.
        driver.stop();
    }

    @Test
    public void theHelpEntryShowsTheManualTheServerNames() throws Exception {
        // as in a fresh app process, no help config is held before signing in
        AppConfig2.helpConfig = null;
        FragmentActivity main = driver.signIn("reader@example.com", "secret-32");
        // The sign-in fills the help config from the server, and waiting for it means the help
        // click below uses that config.
        AppDriver.await(() -> AppConfig2.helpConfig != null, 5);
        AppDriver.mineTab(main).findViewById(ViewIds.device_help_layout).performClick();
        Activity manual = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "WebActivity", 0));
        // The manual's URL is taken from the WebView's last load; its ending and its downloaded
        // body show it is the manual page the server names.
        String url = shadowOf((WebView) manual.findViewById(ViewIds.web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("manual.html"));
        assertTrue(new String(download(url), StandardCharsets.UTF_8).contains("User manual"));
    }

    @Test
    public void theFloatingHelpOffersTheManualAndTheFeedback() throws Exception {
        FragmentActivity main = driver.signIn("asker@example.com", "secret-32");
        ViewGroup content = main.findViewById(android.R.id.content);
        // the server does not offer quick help: no floating button until the user turns it on
        for (int i = 0; i < content.getChildCount(); i++) {
            // Every child of the content view is checked, because the floating button is added
            // there as a child.
            assertFalse(content.getChildAt(i) instanceof FloatingMagnetView && content.getChildAt(i).isShown());
        }
        View quickHelp = AppDriver.mineTab(main).findViewById(ViewIds.device_fast_help_switchButton);
        // Two clicks of the quick help switch leave the floating button shown as the content
        // view's last child.
        quickHelp.performClick();
        quickHelp.performClick();
        View help = content.getChildAt(content.getChildCount() - 1);
        assertTrue(help instanceof FloatingMagnetView && help.isShown());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 20 ms apart, make a tap on the floating button,
        // which opens the offers dialog.
        help.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        help.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        Dialog offers = ShadowDialog.getLatestDialog();
        // The problem entry opens the manual with type 2. The same dialog's feedback entry is then
        // clicked and opens the feedback history.
        offers.findViewById(ViewIds.tv_problem).performClick();
        Intent manual = driver.awaitNextScreen(AppDriver.CORE + "WebActivity", 0);
        assertEquals(2, manual.getIntExtra("type", -1));
        offers.findViewById(ViewIds.tv_feedback).performClick();
        driver.awaitNextScreen(AppDriver.CORE + "FeedbackListActivity", 0);
    }

    @Test
    public void aFeedbackWithAPictureReachesTheServerAndShowsInTheHistory() throws Exception {
        FragmentActivity main = driver.signIn("writer@example.com", "secret-32");
        AppDriver.mineTab(main).findViewById(ViewIds.device_feedback_layout).performClick();
        Activity history = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "FeedbackListActivity", 0));
        // A visible no-data view shows that the history starts empty for this user.
        AppDriver.await(() -> history.findViewById(ViewIds.rl_no_data).getVisibility() == View.VISIBLE, 5);

        history.findViewById(ViewIds.rl_add).performClick();
        Activity form = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "AddFeedbackActivity", 0));
        // an empty form can't be sent; eleven characters of text enable Next
        assertFalse(form.findViewById(ViewIds.btn_next).isEnabled());
        // Image access is granted before the first picture slot is tapped, so the tap starts the
        // gallery pick checked below.
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView images = form.findViewById(ViewIds.rcy_img);
        images.getChildAt(0).performClick();
        // the gallery hands back a picture; the cropper writes its cut to the output the app names
        ShadowActivity formShadow = shadowOf(form);
        // Each getNextStartedActivityForResult call takes the next recorded start: first the
        // gallery pick, then, once its result arrives, the crop.
        Intent pick = formShadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked picture and the cut are filled with different colours, so the byte comparison
        // below proves the upload is the cut, not the original.
        File picked = png(new File(driver.app.getCacheDir(), "picked.png"), 0xFF3366CC);
        formShadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = formShadow.getNextStartedActivityForResult().intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // The cropper itself is never run. The test writes the cut to the output URI the app
        // named, then reports success with an empty intent.
        Uri output = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        byte[] cut = Files.readAllBytes(png(new File(output.getPath()), 0xFF33CC66).toPath());
        formShadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The label counts the one attached picture out of four.
        assertEquals("Pictures (1/4)", ((TextView) form.findViewById(ViewIds.tv_img)).getText().toString());

        ((EditText) form.findViewById(ViewIds.tv_title)).setText(TEXT);
        assertTrue(form.findViewById(ViewIds.btn_next).isEnabled());
        ((EditText) form.findViewById(ViewIds.tv_title2)).setText("writer@example.com");
        // Next sends the feedback, and the form finishes once the picture is uploaded and the
        // feedback sent.
        form.findViewById(ViewIds.btn_next).performClick();
        AppDriver.await(form::isFinishing, 5);

        // The server's own lists are read back: page 1, of size 20, holds the one session, and
        // that session's single item carries the text, the contact, platform info and the
        // picture's URL.
        JsonArray sessions = JobSupport.data(driver, "GET", "feedback/queryFeedbackList?currentPage=1&pageSize=20", null)
                .getAsJsonObject().getAsJsonArray("list");
        assertEquals(1, sessions.size());
        int session = sessions.get(0).getAsJsonObject().get("sessionId").getAsInt();
        JsonObject item = JobSupport.data(driver, "GET", "feedback/queryFeedback?sessionId=" + session, null)
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(TEXT, item.get("content").getAsString());
        assertEquals("writer@example.com", item.get("contact").getAsString());
        assertTrue(item.get("extraInfo").getAsString().contains("\"appPlatform\":\"android\""));
        // The uploaded picture, fetched from its URL, must match the cut byte for byte.
        assertArrayEquals(cut, download(item.get("imgs").getAsString()));

        // back on the history, the feedback is listed and opens its conversation
        AppDriver.backTo(history);
        RecyclerView list = history.findViewById(ViewIds.rcy_plan);
        // The list fills only after the return to the history, so the clock moves 20 ms per check
        // until the one feedback is listed.
        AppDriver.await(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return list.getChildCount() == 1;
        }, 5);
        list.getChildAt(0).performClick();
        Activity conversation = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "FeedbackInfoActivity", 0));
        RecyclerView items = conversation.findViewById(ViewIds.rcy_item);
        AppDriver.await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1, 5);
    }

    private static File png(File file, int color) throws Exception {
        // The folder is created first, since the folder of the crop's output need not exist yet.
        file.getParentFile().mkdirs();
        // A 40 × 60 bitmap in a single colour. PNG is lossless, so the quality value of 100 has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole response body into memory; any I/O failure propagates and fails the
        // test.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /**
     * Job 33: six quick taps on the login screen open the log screen, which lists the servers with
     * the one in use checked; picking another asks before it switches.
     */
    @Test
    public void theLoginScreenOpensTheServerList() throws Exception {
        PrefsUtil.putPref(driver.app, "init_privacy_policy", true);
        driver.launchApp();
        Activity login = AppDriver.open(driver.awaitNextScreen(AppDriver.LOGIN, 3));
        // Six clicks on the login screen's root layout, with no clock advanced between them, open
        // the log screen.
        for (int i = 0; i < 6; i++) {
            login.findViewById(ViewIds.cl_login).performClick();
        }
        Activity log = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "ShareLogActivity", 1));
        // Idling lets the log screen lay out, so that its views can be tested for being on screen.
        ShadowLooper.idleMainLooper();
        // getGlobalVisibleRect is true only when part of the view is on screen. The first server's
        // check mark and the second server's row are shown, while the second server's mark is
        // gone.
        assertTrue(log.findViewById(ViewIds.iv_server1).getGlobalVisibleRect(new Rect()));
        assertTrue(log.findViewById(ViewIds.rl_server2).getGlobalVisibleRect(new Rect()));
        assertEquals(View.GONE, log.findViewById(ViewIds.iv_server2).getVisibility());
        // Choosing the other server only raises a confirmation dialog whose message is the switch
        // text; nothing is switched in this test.
        log.findViewById(ViewIds.rl_server2).performClick();
        assertEquals(log.getString(ResourceIds.string_switch_sever),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.txt_msg)).getText().toString());
    }
}
