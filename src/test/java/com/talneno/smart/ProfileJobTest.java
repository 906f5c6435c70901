/*
 * Drives the signed-in app through the profile and account screens with an AppDriver, and checks
 * each result against the local backend by querying it with the session token. Each test gets a
 * fresh driver in setUp, and tearDown stops it. The dialogView, pick and stored helpers share
 * Robolectric's static main Looper, dialog registry and the app's AppSession and ApiRetrofit
 * singletons, so they read whatever the last step left there. Screens the app starts are not run
 * by themselves: the tests open each started intent and pass activity results back by hand, in the
 * order the app would.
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
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.atk.ota.AppSession;
import app.resources2.ViewIds;
import app.util.FileUtils2;
import app.util.Md5Utils;

import com.cylalia.lib_core.http.ApiRetrofit;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: the profile and the account. A new account's first sign-in opens the unit and profile
 * screens, whose name, gender, height and weight (and a cropped avatar) reach the server stand-in;
 * the Mine tab shows the name and opens the account screen, from which the password is changed with
 * a mailed code and the account is deleted, and the login screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** A view of the dialog on top, once it has been laid out. */
    private static View dialogView(int id) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    /**
     * Scrolls the dialog's wheel to a zero-based row and then confirms with tv_pos, the button
     * that shows "OK", so the row must already be offset by the wheel's first value.
     */
    private static void pick(int row) {
        ((WheelView) dialogView(ViewIds.options1)).setCurrentItem(row);
        dialogView(ViewIds.tv_pos).performClick();
    }

    /**
     * Reads the current user back through the app's own Retrofit API with the session token,
     * blocking on the first emission, so it sees what the save actually stored on the backend.
     */
    private static ServerUserInfo stored() {
        return ApiRetrofit.getInstance().getApi().findCurrentUser(AppSession.getInstance().getToken())
                .blockingFirst().getData();
    }

    @Test
    public void setsTheProfileThenDeletesTheAccount() throws Exception {
        // signIn returns the main screen, which is kept for the Mine tab checks after the profile
        // screen has finished.
        FragmentActivity main = driver.signIn("dee@example.com", "pw-42");
        Activity profile = driver.profileScreen();
        // the rows show their labels, the avatar its placeholder, save its word
        assertTrue(AppDriver.shown(profile.findViewById(ViewIds.set_user_gender_layout)).startsWith("Gender"));
        assertTrue(AppDriver.shows(profile.findViewById(ViewIds.set_user_info_icon)));
        assertEquals("Save", ((TextView) profile.findViewById(ViewIds.set_user_info_save)).getText().toString());
        // The name row opens an input dialog; its text is set and confirmed with the same tv_pos
        // button the other dialogs use.
        profile.findViewById(ViewIds.set_user_info_name_layout).performClick();
        ((EditText) dialogView(ViewIds.et_input)).setText("Dee");
        dialogView(ViewIds.tv_pos).performClick();
        profile.findViewById(ViewIds.set_user_gender_layout).performClick();
        // The gender dialog is checked for its label before the male row is chosen; choosing it
        // alone is not enough, the dialog still has to be confirmed.
        assertEquals("Male", AppDriver.shown(dialogView(ViewIds.male_layout)));
        dialogView(ViewIds.male_layout).performClick();
        dialogView(ViewIds.tv_pos).performClick();
        // Heights run from 31 cm, weights from 5.0 kg in steps of 0.1.
        profile.findViewById(ViewIds.set_user_info_height_layout).performClick();
        assertEquals("OK", AppDriver.shown(dialogView(ViewIds.tv_pos)));
        // Row 150 counted from 31 cm gives 181 cm, the height asserted below.
        pick(181 - 31);
        profile.findViewById(ViewIds.set_user_info_weight_layout).performClick();
        // Row 675 at 0.1 kg per row from 5.0 kg gives 5.0 + 67.5 = 72.5 kg.
        pick(725 - 50);
        profile.findViewById(ViewIds.set_user_info_save).performClick();
        // Saving sends the profile and then finishes the screen; waiting up to 5 s for isFinishing
        // ensures the backend has the data before it is read.
        AppDriver.await(profile::isFinishing, 5);

        ServerUserInfo user = stored();
        assertEquals("Dee", user.getName());
        // Choosing Male is stored as gender 1.
        assertEquals(1, user.getGender());
        assertEquals(181, user.getHeight());
        assertEquals(72.5f, user.getWeight(), 0.01f);
        // The profile save also marks the base setting as finished on the user.
        assertTrue(user.isFinishBaseSetting());

        CommonTabLayout tabs = main.findViewById(ViewIds.tabLayout);
        // The Mine tab is taken to be the last tab.
        int mine = tabs.getTabCount() - 1;
        tabs.setCurrentTab(mine);
        ((OnTabSelectListener) main).onTabSelect(mine);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View tab = AppDriver.visibleFragment(main).getView();
        assertEquals("Dee", ((TextView) tab.findViewById(ViewIds.mine_name)).getText().toString());

        tab.findViewById(ViewIds.mine_icon).performClick();
        // Clicking the avatar on the Mine tab opens the account screen, which shows the signed-in
        // email.
        Activity account = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "AccountInfoActivity", 0));
        assertEquals("Delete account", AppDriver.shown(account.findViewById(ViewIds.rl_cancel)));
        assertEquals("dee@example.com", ((TextView) account.findViewById(ViewIds.tv_email_value)).getText().toString());
        // the password is changed there with a mailed code; the repeat must match
        account.findViewById(ViewIds.rl_reset_pwd).performClick();
        Activity code = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "VerCodeActivity", 0));
        // Waits until the resend button turns disabled before asking the backend for the code it
        // sent to the address.
        AppDriver.await(() -> !code.findViewById(ViewIds.tv_re_sent).isEnabled(), 5);
        ((EditText) code.findViewById(ViewIds.vet1)).setText(driver.backend.codeSentTo("dee@example.com"));
        code.findViewById(ViewIds.btn_opt).performClick();
        // Entering the code and pressing btn_opt starts the reset screen for a result; its intent
        // is kept to deliver that result later.
        Intent resetting = driver.awaitNextScreen(AppDriver.CORE + "ResetPwdActivity", 5);
        Activity reset = AppDriver.open(resetting);
        ((EditText) reset.findViewById(ViewIds.et_pwd)).setText("pw-44");
        ((EditText) reset.findViewById(ViewIds.et_re_pwd)).setText("pw-45");
        reset.findViewById(ViewIds.btn_opt).performClick();
        // The two password fields are compared on the screen itself, so a mismatch only shows a
        // toast and nothing is sent.
        assertEquals("The two passwords do not match", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(ViewIds.et_re_pwd)).setText("pw-44");
        reset.findViewById(ViewIds.btn_opt).performClick();
        AppDriver.await(reset::isFinishing, 5);
        // Robolectric does not pass results between separately built activities, so the reset
        // screen's result code is delivered to the code screen by hand, after which the code
        // screen must finish too.
        shadowOf(code).receiveResult(resetting, shadowOf(reset).getResultCode(), null);
        assertTrue(code.isFinishing());
        // Logging in with the hash of the old password now gets a response carrying code 9, which
        // shows the change reached the backend.
        assertTrue(driver.ask("login/email", "{\"email\":\"dee@example.com\",\"password\":\"" + Md5Utils.md5("pw-42") + "\"}")
                .contains("\"code\":9"));
        account.findViewById(ViewIds.rl_cancel).performClick();
        Activity delete = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "DeleteAccountActivity", 0));
        View next = delete.findViewById(ViewIds.btn_next);
        ((EditText) delete.findViewById(ViewIds.edt_delete)).setText("delet");
        assertFalse(next.isEnabled());
        ((EditText) delete.findViewById(ViewIds.edt_delete)).setText("Delete");
        // The token is captured before deletion because the session is cleared afterwards and the
        // old token is needed to query the backend.
        String token = AppSession.getInstance().getToken();
        next.performClick();
        driver.awaitNextScreen(AppDriver.LOGIN, 5);
        // The server forgot the account, and the app its user.
        assertEquals(402, ApiRetrofit.getInstance().getApi().findCurrentUser(token).blockingFirst().getCode());
        assertEquals(null, AppSession.getInstance().getUserInfo());
    }

    /**
     * The dial album photos that the phone keeps for the signed-in user go with the deleted account.
     */
    @Test
    public void deletingTheAccountRemovesItsDialAlbumPhotos() throws Exception {
        FragmentActivity main = driver.signIn("fay@example.com", "pw-46");
        // The uid is read before deletion, since the album path depends on it and the session
        // forgets the user.
        String uid = String.valueOf(AppSession.getInstance().getUid());
        // The album lives under the app's pictures storage directory for this uid, in a folder
        // named dailAlbum; a small file stands in for a photo there.
        File album = new File(FileUtils2.getStorageDirPath(driver.app, Environment.DIRECTORY_PICTURES, uid), "dailAlbum");
        album.mkdirs();
        File photo = new File(album, "photo_0.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        // mineTab switches to the Mine tab, and its avatar leads to the account screen as in the
        // first test.
        AppDriver.mineTab(main).findViewById(ViewIds.mine_icon).performClick();
        Activity account = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "AccountInfoActivity", 0));
        account.findViewById(ViewIds.rl_cancel).performClick();
        Activity delete = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "DeleteAccountActivity", 0));
        ((EditText) delete.findViewById(ViewIds.edt_delete)).setText("Delete");
        delete.findViewById(ViewIds.btn_next).performClick();
        driver.awaitNextScreen(AppDriver.LOGIN, 5);
        // the photo goes, though the app forgets its user at once
        AppDriver.run(() -> !photo.exists(), 5);
    }

    @Test
    public void aCroppedAvatarIsUploadedWithTheProfile() throws Exception {
        driver.signIn("eve@example.com", "pw-43");
        Activity profile = driver.profileScreen();
        // Permission to read images is granted up front so the album choice goes straight to the
        // gallery.
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        profile.findViewById(ViewIds.set_user_info_icon).performClick();
        // From the gallery (the second choice), then through the crop screen.
        assertEquals("Album", AppDriver.shown(dialogView(ViewIds.select_dialog_tv_2)));
        dialogView(ViewIds.select_dialog_tv_2).performClick();
        ShadowLooper.idleMainLooper();
        Intent gallery = AppDriver.startedForResult(profile, 103);
        // An 8 by 8 PNG written to the cache plays the picked image; its bytes are compared with
        // the uploaded avatar at the end.
        File picked = new File(driver.app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery result carries a file Uri, and the profile screen answers it by starting the
        // crop screen for UCrop's request code.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowLooper.idleMainLooper();
        Intent crop = AppDriver.startedForResult(profile, UCrop.REQUEST_CROP);
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop screen is never run, so the picked file is copied to the output Uri it was
        // given, as if cropped unchanged.
        Files.copy(picked.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        // Saving uploads the cropped file with the profile, and the screen finishes once done.
        profile.findViewById(ViewIds.set_user_info_save).performClick();
        AppDriver.await(profile::isFinishing, 5);

        ServerUserInfo user = stored();
        assertTrue(user.isFinishBaseSetting());
        // The stored head image URL is fetched, and its bytes must equal the picked PNG, so the
        // upload kept the file unchanged.
        try (InputStream in = new URL(user.getHeadImage()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
        // The session's user info is updated with the same head image URL as the backend.
        assertEquals(user.getHeadImage(), AppSession.getInstance().getUserInfo().getHeadImage());
    }
}
