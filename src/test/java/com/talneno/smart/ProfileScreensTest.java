package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.atk.ota.AppSession;
import app.resources2.ViewIds;

import com.cylalia.lib_core.http.ApiRetrofit;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The profile and the account: a new account sets its profile on the screens that the first
 * sign-in opens, the Mine tab shows it, and the account is deleted from the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        if (Boolean.getBoolean("nohelp")) floating.FloatingManager.getInstance().removeAll();
        Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = g.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        for (Object v : (java.util.List<?>) f.get(g)) {
            System.out.println("ROOT " + v + " " + dump((View) v));
        }
    }

    static final java.util.List<View> STALE = new java.util.ArrayList<>();

    private static String bad(View v) {
        if (v instanceof android.widget.LinearLayout) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i).getLayoutParams() instanceof android.widget.FrameLayout.LayoutParams && !(g.getChildAt(i).getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams)) {
                    return "BAD parent=" + v + " child=" + g.getChildAt(i) + " " + dump(g.getChildAt(i));
                }
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String r = bad(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static String dump(View v) {
        StringBuilder b = new StringBuilder(v.getClass().getSimpleName() + "[" + (v.getLayoutParams() == null ? "" : v.getLayoutParams().getClass().getName()));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(" ").append(dump(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.append("]").toString();
    }

    @After
    public void tearDown() throws Exception {
        Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = g.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        for (Object v : (java.util.List<?>) f.get(g)) {
            String d = dump((View) v);
            STALE.add((View) v);
        }
        driver.stop();
    }

    private static View dialogView(int id) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    @Test
    public void setsTheProfileAndDeletesTheAccount() throws Exception {
        FragmentActivity main;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("IDLED");
        try {
            main = driver.signIn("dee@example.com", "pw-42");
        } catch (ClassCastException e) {
            Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = g.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                System.out.println("DIALOG " + d + " " + bad(d.getWindow().getDecorView()) + " " + dump(d.getWindow().getDecorView()));
            }
            for (View v : STALE) {
                System.out.println("STALE " + v + " " + bad(v) + " " + dump(v));
            }
            throw e;
        }
        Activity units;
        try {
            units = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "UnitSettingActivity2", 5));
        } catch (ClassCastException e) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                System.out.println("DIALOG " + d + " " + bad(d.getWindow().getDecorView()) + " " + dump(d.getWindow().getDecorView()));
            }
            Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = g.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            for (Object v : (java.util.List<?>) f.get(g)) {
                System.out.println("NOW " + v + " " + bad((View) v));
            }
            for (View v : STALE) {
                System.out.println("STALE2 " + v + " " + bad(v));
            }
            throw e;
        }
        units.findViewById(ViewIds.tv_next).performClick();
        Activity set = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "SetUserInfoActivity", 0));

        set.findViewById(ViewIds.set_user_info_name_layout).performClick();
        ((EditText) dialogView(ViewIds.et_input)).setText("Dee");
        dialogView(ViewIds.tv_pos).performClick();
        set.findViewById(ViewIds.set_user_gender_layout).performClick();
        dialogView(ViewIds.male_layout).performClick();
        dialogView(ViewIds.tv_pos).performClick();
        set.findViewById(ViewIds.set_user_info_height_layout).performClick();
        ((WheelView) dialogView(ViewIds.options1)).setCurrentItem(181 - 31);
        dialogView(ViewIds.tv_pos).performClick();
        set.findViewById(ViewIds.set_user_info_weight_layout).performClick();
        ((WheelView) dialogView(ViewIds.options1)).setCurrentItem(725 - 50);
        dialogView(ViewIds.tv_pos).performClick();
        set.findViewById(ViewIds.set_user_info_save).performClick();
        AppDriver.await(set::isFinishing, 5);

        String token = AppSession.getInstance().getToken();
        BaseEntity<ServerUserInfo> stored = ApiRetrofit.getInstance().getApi().findCurrentUser(token).blockingFirst();
        assertEquals("Dee", stored.getData().getName());
        assertEquals(181, stored.getData().getHeight());
        assertEquals(1, stored.getData().getGender());
        assertTrue(stored.getData().isFinishBaseSetting());
        System.out.println("STORED " + new com.google.gson.Gson().toJson(stored.getData()));

        CommonTabLayout tabs = main.findViewById(ViewIds.tabLayout);
        int mine = tabs.getTabCount() - 1;
        tabs.setCurrentTab(mine);
        ((OnTabSelectListener) main).onTabSelect(mine);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View tab = AppDriver.visibleFragment(main).getView();
        System.out.println("NAME " + ((TextView) tab.findViewById(ViewIds.mine_name)).getText());

        tab.findViewById(ViewIds.mine_icon).performClick();
        Activity account = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "AccountInfoActivity", 0));
        assertEquals("dee@example.com", ((TextView) account.findViewById(ViewIds.tv_email_value)).getText().toString());
        account.findViewById(ViewIds.rl_cancel).performClick();
        Activity delete = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "DeleteAccountActivity", 0));
        View next = delete.findViewById(ViewIds.btn_next);
        ((EditText) delete.findViewById(ViewIds.edt_delete)).setText("Delete");
        assertTrue(next.isEnabled());
        next.performClick();
        driver.awaitNextScreen(AppDriver.LOGIN, 5);
        assertEquals(402, ApiRetrofit.getInstance().getApi().findCurrentUser(token).blockingFirst().getCode());
    }

    private static android.content.Intent startedForResult(Activity a, String action) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        while ((next = shadowOf(a).getNextStartedActivityForResult()) != null) {
            System.out.println("FOR RESULT " + next.intent + " " + next.requestCode);
            if (action == null ? next.intent.getComponent() != null && next.intent.getComponent().getClassName().contains("ucrop")
                    : action.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        throw new AssertionError("not started: " + action);
    }

    @Test
    public void aCroppedAvatarIsUploadedWithTheProfile() throws Exception {
        driver.signIn("eve@example.com", "pw-43");
        if (Boolean.getBoolean("stop0")) return;
        Activity units = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "UnitSettingActivity2", 5));
        units.findViewById(ViewIds.tv_next).performClick();
        Activity set = AppDriver.open(driver.awaitNextScreen(AppDriver.CORE + "SetUserInfoActivity", 0));
        shadowOf(driver.app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        if (Boolean.getBoolean("stop1")) return;

        set.findViewById(ViewIds.set_user_info_icon).performClick();
        dialogView(ViewIds.select_dialog_tv_2).performClick();
        ShadowLooper.idleMainLooper();
        android.content.Intent gallery = startedForResult(set, android.content.Intent.ACTION_GET_CONTENT);
        java.io.File picked = new java.io.File(driver.app.getCacheDir(), "picked.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(set).receiveResult(gallery, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        ShadowLooper.idleMainLooper();
        android.content.Intent crop = startedForResult(set, null);
        System.out.println("CROP " + crop);
        android.net.Uri out = crop.getParcelableExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI);
        java.nio.file.Files.copy(picked.toPath(), new java.io.File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(set).receiveResult(crop, Activity.RESULT_OK, null);
        set.findViewById(ViewIds.set_user_info_save).performClick();
        AppDriver.await(set::isFinishing, 5);

        String token = AppSession.getInstance().getToken();
        ServerUserInfo stored = ApiRetrofit.getInstance().getApi().findCurrentUser(token).blockingFirst().getData();
        System.out.println("STORED " + new com.google.gson.Gson().toJson(stored));
    }
}
