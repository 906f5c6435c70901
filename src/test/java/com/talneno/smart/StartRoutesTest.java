package com.talneno.smart;

import static org.junit.Assert.assertEquals;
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
import backend.BackendStandIn;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The three routes of the start, through the app's own code: the Application from the manifest,
 * the launcher screen, and the screens it opens. First run goes to the privacy policy; with the
 * policy accepted and no user, to the login screen; after signing in with an account on the
 * server stand-in, to the main screen, whose tabs each show their fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRoutesTest {

    private static final String CORE = "com.cylalia.lib_core.mvp.view.activity.";
    private static final String SPLASH = CORE + "SplashActivity";
    private static final String PRIVACY = CORE + "PrivacyPolicyActivity";
    private static final String WEB = CORE + "WebActivity";
    private static final String LOGIN = "com.talneno.smart.mvp.view.activity.LoginActivity";
    private static final String MAIN = "com.talneno.smart.mvp.view.activity.MainActivity";

    private Application app;
    private BackendStandIn backend;

    @BeforeClass
    public static void startIsBuilt() {
        // Until the Application and the screens of the start are in the build there is nothing to
        // run.
        Assume.assumeTrue("the start is not in the build yet",
                present("com.talneno.smart.MyApp") && present(SPLASH) && present(LOGIN) && present(MAIN));
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendStandIn.start();
        Class.forName("com.cylalia.lib_core.http.ApiRetrofit").getField("BASE_URL").set(null, backend.baseUrl());
    }

    @After
    public void tearDown() {
        AppDriver.closeScreens();
        if (backend != null) {
            backend.stop();
        }
    }

    private static boolean present(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Test
    public void firstRunShowsThePrivacyPolicy() throws Exception {
        assertEquals("com.talneno.smart.MyApp", app.getClass().getName());
        Activity splash = launchApp();
        assertEquals(SPLASH, splash.getClass().getName());
        // The splash waits 2 s before it routes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(app).peekNextStartedActivity());

        Activity privacy = open(awaitNextScreen(PRIVACY, 2));
        TextView content = privacy.findViewById(ViewIds.privacy_policy_content);
        String text = content.getText().toString();
        String agreement = app.getString(app.getResources().getIdentifier("privacy_policy_service_agreement", "string", app.getPackageName()));
        assertTrue(text, text.contains(agreement));

        // The policy's own phrases open the policy texts: the user agreement here.
        Spanned spanned = (Spanned) content.getText();
        assertEquals(3, spanned.getSpans(0, text.length(), ClickableSpan.class).length);
        int at = text.indexOf(agreement);
        spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        Intent page = awaitNextScreen(WEB, 0);
        assertEquals(0, page.getIntExtra("type", -1));
        WebView web = open(page).findViewById(ViewIds.web_view);
        assertEquals("file:///android_res/raw/user_agreement.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void acceptedPolicyWithoutUserGoesToLogin() throws Exception {
        launchApp();
        Activity privacy = open(awaitNextScreen(PRIVACY, 3));
        privacy.findViewById(ViewIds.privacy_policy_sure).performClick();
        assertEquals(Boolean.TRUE, PrefsUtil.getPref(app, "init_privacy_policy", false));
        assertTrue(privacy.isFinishing());
        awaitNextScreen(LOGIN, 0);

        // On the next start the accepted policy is skipped.
        launchApp();
        awaitNextScreen(LOGIN, 3);
    }

    @Test
    public void signingInOpensTheMainScreenWithItsTabs() throws Exception {
        String email = "walker@example.com";
        String password = "secret-42";
        register(email, Md5Utils.md5(password));
        PrefsUtil.putPref(app, "init_privacy_policy", true);

        launchApp();
        Activity login = open(awaitNextScreen(LOGIN, 3));
        // The screen opens in email-code mode; the switch below it changes to email and password.
        login.findViewById(ViewIds.tv_change_login).performClick();
        ((EditText) login.findViewById(ViewIds.login_edt_username)).setText(email);
        ((EditText) login.findViewById(ViewIds.login_edt_password)).setText(password);
        ((CheckBox) login.findViewById(ViewIds.cb_agree)).setChecked(true);
        login.findViewById(ViewIds.login_button).performClick();

        FragmentActivity main = (FragmentActivity) open(awaitNextScreen(MAIN, 10));
        CommonTabLayout tabs = main.findViewById(ViewIds.tabLayout);
        assertTrue(tabs.getTabCount() >= 4);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.setCurrentTab(i);
            ((OnTabSelectListener) main).onTabSelect(i);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Fragment visible = visibleFragment(main);
            assertNotNull("tab " + i, visible);
            assertNotNull(visible.getView());
            shown.add(visible.getClass().getSimpleName());
        }
        assertTrue(shown.toString(), shown.contains("HealthFragment"));
        assertTrue(shown.toString(), shown.contains("SportFragment"));
        assertTrue(shown.toString(), shown.contains("DeviceFragment"));
        assertTrue(shown.toString(), shown.contains("MineFragment"));
    }

    private Activity launchApp() throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static Activity open(Intent intent) throws Exception {
        return AppDriver.open(intent);
    }

    /**
     * Lets the main looper run (and the server answer) until the app starts the named screen.
     */
    private Intent awaitNextScreen(String screen, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L + 5000L;
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        while (true) {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            assertTrue("no " + screen, System.currentTimeMillis() < end);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Fragment visibleFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Makes an account on the server stand-in the way the register screen does: a code sent to
     * the email, then the email, the hashed password and the code.
     */
    private void register(String email, String passwordHash) throws Exception {
        call("GET", backend.baseUrl() + "register/sendEmailVerifyCode?email=" + email, null);
        String code = backend.codeSentTo(email);
        call("POST", backend.baseUrl() + "register/email",
                "{\"email\":\"" + email + "\",\"password\":\"" + passwordHash + "\",\"verifyCode\":\"" + code + "\"}");
    }

    private static void call(String method, String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
