package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import app.atk.ota.AppSession;
import app.resources2.ViewIds;
import app.util.Md5Utils;
import app.util.PrefsUtil;

import com.cylalia.lib_core.http.ApiRetrofit;
import com.cylalia.lib_core.widgets.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import qq.TencentHelper;
import util.AppConfig2;

/**
 * Job 3: sign-up, sign-in and password reset from the login screen, through the screens it opens
 * (register, verification code, reset password), against the server stand-in; a wrong password or
 * code comes back to the user as a message.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * Full class names, because awaitNextScreen compares them with the component class name of
     * each intent the app starts.
     */
    private static final String REGISTER = AppDriver.CORE + "RegisterOrForgetEmailActivity";
    private static final String INPUT_ACCOUNT = AppDriver.CORE + "InputAccountActivity";
    private static final String VER_CODE = AppDriver.CORE + "VerCodeActivity";
    private static final String RESET = AppDriver.CORE + "ResetPwdActivity";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // stop closes this test's screens and empties the app's singletons and database before the
        // next test's app starts.
        driver.stop();
    }

    private Activity loginScreen() throws Exception {
        // With the policy already accepted the launch goes on to the login screen; awaitNextScreen
        // first idles the main looper for 3 seconds, then polls for up to 5 more.
        PrefsUtil.putPref(driver.app, "init_privacy_policy", true);
        driver.launchApp();
        return AppDriver.open(driver.awaitNextScreen(AppDriver.LOGIN, 3));
    }

    /**
     * Sets the text straight on the field, with no focus change or key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void awaitMessage(String message) throws Exception {
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // failing on a null text.
        AppDriver.await(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5);
    }

    private String wrongCode(String address) {
        // If the server mailed 000000 the wrong code is 111111, otherwise 000000, so it never
        // equals the mailed code.
        return "000000".equals(driver.backend.codeSentTo(address)) ? "111111" : "000000";
    }

    @Test
    public void signsUpWithTheMailedCodeAndLandsOnTheMainScreen() throws Exception {
        String email = "new@example.com";
        Activity login = loginScreen();
        // The register link shows in the email and password mode.
        login.findViewById(ViewIds.tv_change_login).performClick();
        // With 0 seconds, awaitNextScreen does no timed idling first and only polls, for up to 5
        // seconds.
        login.findViewById(ViewIds.login_to_register).performClick();
        Activity register = AppDriver.open(driver.awaitNextScreen(REGISTER, 0));
        type(register, ViewIds.register_edt, email);
        register.findViewById(ViewIds.register_verification_code_captcha).performClick();
        AppDriver.await(() -> driver.backend.codeSentTo(email) != null, 5);
        type(register, ViewIds.register_password_edt, "pass-1");
        type(register, ViewIds.register_password_edt2, "pass-1");

        type(register, ViewIds.register_verification_code_edt, wrongCode(email));
        register.findViewById(ViewIds.register_next_button).performClick();
        awaitMessage("Wrong verification code");
        assertFalse(register.isFinishing());

        // codeSentTo gives the last code mailed to the address, which is the one the server
        // accepts.
        type(register, ViewIds.register_verification_code_edt, driver.backend.codeSentTo(email));
        register.findViewById(ViewIds.register_next_button).performClick();
        AppDriver.await(register::isFinishing, 5);
        // The register screen hands RESULT_OK back to the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        driver.awaitNextScreen(AppDriver.MAIN, 0);
        // The server made the account and signed it in: its token reads it back.
        String token = AppSession.getInstance().getToken();
        // Asks the server for the user behind the session token, blocking on the first answer, to
        // show the account exists under this email.
        assertEquals(email, ApiRetrofit.getInstance().getApi().findCurrentUser(token).blockingFirst().getData().getEmail());
    }

    @Test
    public void aNewCodeAskedForAfterARefusedSignUpCountsDownAndSignsUp() throws Exception {
        String email = "again@example.com";
        Activity login = loginScreen();
        login.findViewById(ViewIds.tv_change_login).performClick();
        login.findViewById(ViewIds.login_to_register).performClick();
        Activity register = AppDriver.open(driver.awaitNextScreen(REGISTER, 0));
        type(register, ViewIds.register_edt, email);
        TextView getCode = register.findViewById(ViewIds.register_verification_code_captcha);
        // The code button ignores a tap within a second of the last one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        getCode.performClick();
        AppDriver.await(() -> driver.backend.codeSentTo(email) != null, 5);
        type(register, ViewIds.register_password_edt, "pass-2");
        type(register, ViewIds.register_password_edt2, "pass-2");
        type(register, ViewIds.register_verification_code_edt, wrongCode(email));
        ShadowLooper.idleMainLooper();
        register.findViewById(ViewIds.register_next_button).performClick();
        awaitMessage("Wrong verification code");

        // The refused sign-up gives the button back; a second code is asked for and counted down.
        assertEquals("Get code", getCode.getText().toString());
        // Moves the clock a second past the first tap so the button does not ignore this one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        getCode.performClick();
        // The "Resend in" text shows the countdown started for the second code.
        AppDriver.await(() -> getCode.getText().toString().startsWith("Resend in"), 5);
        // codeSentTo now gives the second code, the email's latest mail.
        type(register, ViewIds.register_verification_code_edt, driver.backend.codeSentTo(email));
        register.findViewById(ViewIds.register_next_button).performClick();
        AppDriver.await(register::isFinishing, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        driver.awaitNextScreen(AppDriver.MAIN, 0);
    }

    @Test
    public void aResetPasswordReplacesTheOldOne() throws Exception {
        String email = "bob@example.com";
        String registered = driver.register(email, Md5Utils.md5("old-1"));
        Activity login = loginScreen();
        // Switches to the password mode before the forget link, as the sign-up tests do for the
        // register link.
        login.findViewById(ViewIds.tv_change_login).performClick();
        login.findViewById(ViewIds.login_to_forget).performClick();
        Activity input = AppDriver.open(driver.awaitNextScreen(INPUT_ACCOUNT, 0));
        type(input, ViewIds.login_edt_username, email);
        input.findViewById(ViewIds.btn_opt).performClick();
        Activity code = AppDriver.open(driver.awaitNextScreen(VER_CODE, 0));
        // the code the app asked for, not the one that made the account
        AppDriver.await(() -> !registered.equals(driver.backend.codeSentTo(email)), 5);
        type(code, ViewIds.vet1, driver.backend.codeSentTo(email));
        code.findViewById(ViewIds.btn_opt).performClick();
        Activity reset = AppDriver.open(driver.awaitNextScreen(RESET, 5));
        type(reset, ViewIds.et_pwd, "new-1");
        type(reset, ViewIds.et_re_pwd, "new-1");
        reset.findViewById(ViewIds.btn_opt).performClick();
        AppDriver.await(reset::isFinishing, 5);
        // The login screen opened at the start of the test is still open, so the test types into
        // it again below.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        // Back on the login screen: the old password is refused, the new one signs in.
        type(login, ViewIds.login_edt_username, email);
        // The login screen stays in password mode from the switch before the forget link.
        type(login, ViewIds.login_edt_password, "old-1");
        ((CheckBox) login.findViewById(ViewIds.cb_agree)).setChecked(true);
        login.findViewById(ViewIds.login_button).performClick();
        awaitMessage("Wrong password");
        type(login, ViewIds.login_edt_password, "new-1");
        login.findViewById(ViewIds.login_button).performClick();
        driver.awaitNextScreen(AppDriver.MAIN, 5);
    }

    @Test
    public void aPasswordSignInTappedOfflineIsToldAndLeavesNoLoading() throws Exception {
        String email = "away@example.com";
        // The account exists and the password is right, so only the missing network can stop this
        // sign-in.
        driver.register(email, Md5Utils.md5("pw-3"));
        Activity login = loginScreen();
        login.findViewById(ViewIds.tv_change_login).performClick();
        type(login, ViewIds.login_edt_username, email);
        type(login, ViewIds.login_edt_password, "pw-3");
        ((CheckBox) login.findViewById(ViewIds.cb_agree)).setChecked(true);
        // The phone has no network.
        shadowOf((ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(ViewIds.login_button).performClick();
        awaitMessage("Please check your network connection");
        // Robolectric keeps every dialog shown in this test; none that is a LoadingDialog may
        // still be showing after the refusal.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }
        // The login screen stays up for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongCodeIsToldAndTheMailedCodeSignsIn() throws Exception {
        String email = "cy@example.com";
        // The returned code is the one that made the account, so the wait below can tell when the
        // sign-in code has been mailed.
        String registered = driver.register(email, Md5Utils.md5("pw-1"));
        // The login screen opens in email-code mode: the button asks for a code.
        Activity login = loginScreen();
        // No switch to password mode here, so the login button asks for a code instead of signing
        // in.
        type(login, ViewIds.login_edt_username, email);
        ((CheckBox) login.findViewById(ViewIds.cb_agree)).setChecked(true);
        login.findViewById(ViewIds.login_button).performClick();
        Activity code = AppDriver.open(driver.awaitNextScreen(VER_CODE, 0));
        AppDriver.await(() -> !registered.equals(driver.backend.codeSentTo(email)), 5);

        type(code, ViewIds.vet1, wrongCode(email));
        code.findViewById(ViewIds.btn_opt).performClick();
        awaitMessage("Wrong verification code");
        // A refused code keeps the code screen open for another try.
        assertFalse(code.isFinishing());

        type(code, ViewIds.vet1, driver.backend.codeSentTo(email));
        code.findViewById(ViewIds.btn_opt).performClick();
        driver.awaitNextScreen(AppDriver.MAIN, 5);
        // The signed-in session holds this account's user.
        assertEquals(email, AppSession.getInstance().getUserInfo().getEmail());
    }

    @Test
    public void aQqSessionLeftFromBeforeSignsInWithQq() throws Exception {
        // QQ still holds the session of an earlier sign-in on this phone.
        TencentHelper qq = TencentHelper.createInstance(AppConfig2.QQ_APP_ID, driver.app);
        // The openid and token are seeded before the login screen opens; the last check expects
        // the session's user to carry this openid.
        qq.setOpenId("qq-open-1");
        qq.setAccessToken("qq-token-1", "7776000");
        try {
            Activity login = loginScreen();
            ((CheckBox) login.findViewById(ViewIds.cb_agree)).setChecked(true);
            login.findViewById(ViewIds.login_qq).performClick();
            driver.awaitNextScreen(AppDriver.MAIN, 5);
            assertEquals("qq-open-1", AppSession.getInstance().getUserInfo().getQqOpenid());
        } finally {
            qq.setOpenId(null);
            qq.setAccessToken(null, null);
        }
    }
}
