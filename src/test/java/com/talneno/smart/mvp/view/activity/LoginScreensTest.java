package com.talneno.smart.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import app.resources2.ViewIds;
import app.util.PrefsUtil;

import com.talneno.smart.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-up, sign-in and password reset from the login screen, through the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private static final String REGISTER = AppDriver.CORE + "RegisterOrForgetEmailActivity";

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private Activity loginScreen() throws Exception {
        PrefsUtil.putPref(driver.app, "init_privacy_policy", true);
        driver.launchApp();
        return AppDriver.open(driver.awaitNextScreen(AppDriver.LOGIN, 3));
    }

    @Test
    public void signsUpWithTheMailedCode() throws Exception {
        String email = "new@example.com";
        Activity login = loginScreen();
        login.findViewById(ViewIds.tv_change_login).performClick();
        login.findViewById(ViewIds.login_to_register).performClick();
        Intent next = driver.awaitNextScreen(REGISTER, 0);
        Activity register = AppDriver.open(next);
        ((EditText) register.findViewById(ViewIds.register_edt)).setText(email);
        register.findViewById(ViewIds.register_verification_code_captcha).performClick();
        AppDriver.await(() -> driver.backend.codeSentTo(email) != null, 5);
        ((EditText) register.findViewById(ViewIds.register_verification_code_edt)).setText(driver.backend.codeSentTo(email));
        ((EditText) register.findViewById(ViewIds.register_password_edt)).setText("pass-1");
        ((EditText) register.findViewById(ViewIds.register_password_edt2)).setText("pass-1");
        register.findViewById(ViewIds.register_next_button).performClick();
        AppDriver.await(register::isFinishing, 10);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        driver.awaitNextScreen(AppDriver.MAIN, 0);
    }

    private static final String INPUT = AppDriver.CORE + "InputAccountActivity";
    private static final String VERCODE = AppDriver.CORE + "VerCodeActivity";
    private static final String RESET = AppDriver.CORE + "ResetPwdActivity";

    @Test
    public void wrongPassword() throws Exception {
        String email = "ann@example.com";
        driver.register(email, app.util.Md5Utils.md5("right-1"));
        Activity login = loginScreen();
        login.findViewById(ViewIds.tv_change_login).performClick();
        ((EditText) login.findViewById(ViewIds.login_edt_username)).setText(email);
        ((EditText) login.findViewById(ViewIds.login_edt_password)).setText("wrong-1");
        ((CheckBox) login.findViewById(ViewIds.cb_agree)).setChecked(true);
        login.findViewById(ViewIds.login_button).performClick();
        AppDriver.await(() -> "Wrong password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5);
    }

    @Test
    public void resetsThePassword() throws Exception {
        String email = "bob@example.com";
        driver.register(email, app.util.Md5Utils.md5("old-1"));
        Activity login = loginScreen();
        login.findViewById(ViewIds.tv_change_login).performClick();
        login.findViewById(ViewIds.login_to_forget).performClick();
        Activity input = AppDriver.open(driver.awaitNextScreen(INPUT, 0));
        ((EditText) input.findViewById(ViewIds.login_edt_username)).setText(email);
        input.findViewById(ViewIds.btn_opt).performClick();
        Activity code = AppDriver.open(driver.awaitNextScreen(VERCODE, 0));
        AppDriver.await(() -> driver.backend.codeSentTo(email) != null, 5);
        ((EditText) code.findViewById(ViewIds.vet1)).setText(driver.backend.codeSentTo(email));
        code.findViewById(ViewIds.btn_opt).performClick();
        Activity reset = AppDriver.open(driver.awaitNextScreen(RESET, 5));
        ((EditText) reset.findViewById(ViewIds.et_pwd)).setText("new-1");
        ((EditText) reset.findViewById(ViewIds.et_re_pwd)).setText("new-1");
        reset.findViewById(ViewIds.btn_opt).performClick();
        AppDriver.await(reset::isFinishing, 5);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
    }

    @Test
    public void codeLogin() throws Exception {
        String email = "cy@example.com";
        driver.register(email, app.util.Md5Utils.md5("pw-1"));
        Activity login = loginScreen();
        ((EditText) login.findViewById(ViewIds.login_edt_username)).setText(email);
        ((CheckBox) login.findViewById(ViewIds.cb_agree)).setChecked(true);
        login.findViewById(ViewIds.login_button).performClick();
        Activity code = AppDriver.open(driver.awaitNextScreen(VERCODE, 0));
        AppDriver.await(() -> driver.backend.codeSentTo(email) != null, 5);
        ((EditText) code.findViewById(ViewIds.vet1)).setText("000000".equals(driver.backend.codeSentTo(email)) ? "111111" : "000000");
        code.findViewById(ViewIds.btn_opt).performClick();
        AppDriver.await(() -> "Wrong verification code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5);
        ((EditText) code.findViewById(ViewIds.vet1)).setText(driver.backend.codeSentTo(email));
        code.findViewById(ViewIds.btn_opt).performClick();
        driver.awaitNextScreen(AppDriver.MAIN, 5);
    }
}
