/*
 * Checks the three routes the launcher takes, running the app's own Application, splash and
 * following screens under Robolectric through an AppDriver. The outcome depends on the
 * init_privacy_policy preference and on whether a user is signed in: with no preference the
 * privacy screen appears, with it set the login screen appears, and after signIn the main screen's
 * tabs are walked. The last test drives the login form itself against the local backend. Each test
 * gets a fresh driver and app in setUp.
 */
package com.talneno.smart;

import static com.talneno.smart.AppDriver.CORE;
import static com.talneno.smart.AppDriver.LOGIN;
import static com.talneno.smart.AppDriver.MAIN;
import static com.talneno.smart.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.resources2.ViewIds;
import app.util.Md5Utils;
import app.util.PrefsUtil;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The three routes of the start, through the app's own code: the Application from the manifest,
 * the launcher screen, and the screens it opens. First run goes to the privacy policy; with the
 * policy accepted and no user, to the login screen; after signing in with an account on the
 * server stand-in, to the main screen, whose tabs each show their fragment. Signing in needs the
 * ticked agreement and the right password.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutesTest {

    /**
     * Full class names, compared with getClass().getName() and matched against started intents by
     * awaitNextScreen.
     */
    private static final String SPLASH = CORE + "SplashActivity";
    private static final String PRIVACY = CORE + "PrivacyPolicyActivity";
    private static final String WEB = CORE + "WebActivity";

    private AppDriver driver;
    private Application app;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        app = driver.app;
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void firstRunShowsThePrivacyPolicy() throws Exception {
        assertEquals("com.talneno.smart.MyApp", app.getClass().getName());
        Activity splash = driver.launchApp();
        assertEquals(SPLASH, splash.getClass().getName());
        // The splash waits 2 s before it routes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second into the two-second wait, nothing may have been started yet.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Waits up to two more seconds for the privacy screen to be started.
        Activity privacy = open(driver.awaitNextScreen(PRIVACY, 2));
        TextView content = privacy.findViewById(ViewIds.privacy_policy_content);
        String text = content.getText().toString();
        String agreement = string("privacy_policy_service_agreement");
        assertTrue(text, text.contains(agreement));

        // The policy's own phrases open the policy texts: the user agreement here.
        Spanned spanned = (Spanned) content.getText();
        // The policy text holds three clickable phrases; the one that starts where the agreement
        // phrase begins is clicked.
        assertEquals(3, spanned.getSpans(0, text.length(), ClickableSpan.class).length);
        int at = text.indexOf(agreement);
        spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        Intent page = driver.awaitNextScreen(WEB, 0);
        // Type 0 is the user agreement, and the web screen loads it from the app's raw resources.
        assertEquals(0, page.getIntExtra("type", -1));
        WebView web = open(page).findViewById(ViewIds.web_view);
        assertEquals("file:///android_res/raw/user_agreement.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void acceptedPolicyWithoutUserGoesToLogin() throws Exception {
        driver.launchApp();
        Activity privacy = open(driver.awaitNextScreen(PRIVACY, 3));
        privacy.findViewById(ViewIds.privacy_policy_sure).performClick();
        // Accepting stores true under init_privacy_policy, closes the privacy screen and starts
        // the login screen.
        assertEquals(Boolean.TRUE, PrefsUtil.getPref(app, "init_privacy_policy", false));
        assertTrue(privacy.isFinishing());
        driver.awaitNextScreen(LOGIN, 0);

        // On the next start the accepted policy is skipped.
        driver.launchApp();
        driver.awaitNextScreen(LOGIN, 3);
    }

    @Test
    public void signingInOpensTheMainScreenWithItsTabs() throws Exception {
        FragmentActivity main = driver.signIn("walker@example.com", "secret-42");
        CommonTabLayout tabs = main.findViewById(ViewIds.tabLayout);
        // Each tab is selected on the layout and through the activity's listener, then the Looper
        // runs a second so its fragment is attached with a view.
        assertTrue(tabs.getTabCount() >= 4);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.setCurrentTab(i);
            ((OnTabSelectListener) main).onTabSelect(i);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Fragment visible = AppDriver.visibleFragment(main);
            assertNotNull("tab " + i, visible);
            assertNotNull(visible.getView());
            shown.add(visible.getClass().getSimpleName());
        }
        assertTrue(shown.toString(), shown.contains("HealthFragment"));
        assertTrue(shown.toString(), shown.contains("SportFragment"));
        assertTrue(shown.toString(), shown.contains("DeviceFragment"));
        assertTrue(shown.toString(), shown.contains("MineFragment"));
    }

    @Test
    public void signInNeedsTheAgreementAndTheRightPassword() throws Exception {
        String email = "walker@example.com";
        // The account is registered with the MD5 of the password, the form in which the app sends
        // it.
        driver.register(email, Md5Utils.md5("secret-42"));
        // Setting the preference skips the privacy screen, so the splash routes straight to login.
        PrefsUtil.putPref(app, "init_privacy_policy", true);
        driver.launchApp();
        Activity login = open(driver.awaitNextScreen(LOGIN, 3));
        // Clicked before the fields are filled, so the username and password fields used below are
        // the ones in use.
        login.findViewById(ViewIds.tv_change_login).performClick();
        ((EditText) login.findViewById(ViewIds.login_edt_username)).setText(email);
        ((EditText) login.findViewById(ViewIds.login_edt_password)).setText("secret-42");

        // Without the ticked agreement nothing is sent.
        login.findViewById(ViewIds.login_button).performClick();
        ShadowLooper.idleMainLooper();
        // The missing agreement is reported by a toast before any request goes out.
        assertEquals(string("app_agree_des5"), ShadowToast.getTextOfLatestToast());

        // A wrong password is refused by the server and the screen stays.
        ((CheckBox) login.findViewById(ViewIds.cb_agree)).setChecked(true);
        ((EditText) login.findViewById(ViewIds.login_edt_password)).setText("secret-43");
        login.findViewById(ViewIds.login_button).performClick();
        // The server's refusal arrives asynchronously, so the toast is awaited for up to 5 s;
        // afterwards no screen has been started and login stays open.
        AppDriver.await(() -> string("string_password_error").equals(ShadowToast.getTextOfLatestToast()), 5);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * Looks a string up by its resource name at run time, so the expected text follows the app's
     * own resources.
     */
    private String string(String name) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }
}
