/*
 * Drives the app through AppDriver. It signs in, binds a StandInWatch of model 101, opens the
 * watch-face market from the device tab and walks its screens. Each screen is reached by clicking
 * the view that starts it, awaiting the next started activity and opening it, and lists are
 * awaited until their adapters fill. A paid face is ordered through payWithWeChat and must stay
 * unbought, and the order list must show it unpaid. A free face must be refused while Bluetooth is
 * off and then be kept in the app's downloads folder byte for byte as served.
 */
package com.cylalia.lib_core.mvp.view.activity;

import static com.talneno.smart.AppDriver.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.talneno.smart.AppDriver;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import watch.StandInWatch;

/**
 * Job 12, the watch-face market, opened from the device tab of a bound watch whose model offers
 * it: its themes from the server stand-in, a paid face's order that stays unpaid, the order
 * history, and a free face's install: refused while Bluetooth is off, then downloaded from the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialMarketTest {

    private static final String CORE = AppDriver.CORE;

    private AppDriver driver;
    /**
     * Set when the test binds the watch and passed to stopWatch in tearDown; it stays null if the
     * test fails before binding.
     */
    private ServiceController<DataService> service;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // Dialogs still showing would otherwise leak into the ShadowDialog lists the next test
        // reads.
        for (Dialog open : ShadowDialog.getShownDialogs()) {
            open.dismiss();
        }
        driver.stopWatch(service);
    }

    @Test
    public void paidFaceOrderStaysUnpaidAndFreeFaceDownloadsForTheWatch() throws Exception {
        FragmentActivity main = driver.signIn("faces@example.com", "secret-12");
        // a watch of model 101, whose faces come from the market: the device tab's face entry opens it
        service = driver.bind(main, new StandInWatch("C0:11:22:33:44:12", "Faces F1").asModel(101));
        AppDriver.openTab(main, "DeviceFragment").getView().findViewById(ViewIds.device_dial_push_layout).performClick();
        Activity market = AppDriver.open(driver.awaitNextScreen(CORE + "DialStoreMainActivity", 0));
        RecyclerView themes = market.findViewById(ViewIds.rv_list);
        AppDriver.await(() -> themes.getAdapter().getItemCount() == 2, 5);
        // RecyclerView only lays out rows near the visible area, so the second theme is scrolled
        // to and awaited before its view is looked up.
        themes.scrollToPosition(1);
        run(() -> themes.getLayoutManager().findViewByPosition(1) != null, 5);
        View premium = themes.getLayoutManager().findViewByPosition(1);
        assertEquals("Premium", text(premium, ViewIds.tv_title));
        RecyclerView premiumFaces = premium.findViewById(ViewIds.rv_dial);
        assertEquals(1, premiumFaces.getAdapter().getItemCount());
        // A paid face's operation label is its price, where the free face's reads "Install".
        assertEquals("￥6.00", text(premiumFaces.getChildAt(0), ViewIds.tv_operation));
        assertTrue(AppDriver.shows(premiumFaces.getChildAt(0).findViewById(ViewIds.iv_icon)));

        // The paid face: WeChat Pay is refused while WeChat is not on the phone.
        premiumFaces.getChildAt(0).findViewById(ViewIds.layout_item).performClick();
        Activity details = AppDriver.open(driver.awaitNextScreen(CORE + "DialDetailsActivity", 0));
        // the face's preview placeholder shows, and its buy button is a button
        assertTrue(AppDriver.shows(details.findViewById(ViewIds.iv_icon)));
        assertNotNull(details.findViewById(ViewIds.tv_install).getBackground());
        assertEquals("Buy now", text(details.getWindow().getDecorView(), ViewIds.tv_install));
        // No package of the payment app is installed yet, so the dialog ends in the tip read next.
        payWithWeChat(details);
        assertEquals("WeChat is not installed", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewIds.tv_tip));
        ShadowDialog.getLatestDialog().dismiss();

        // With WeChat there the order is made, and the payment answers unpaid: nothing is bought.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package of this name with the shadow package manager makes the app see the
        // payment app as installed.
        shadowOf(driver.app.getPackageManager()).installPackage(weChat);
        payWithWeChat(details);
        AppDriver.await(() -> "WeChat is not installed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5);
        // The button still reads "Buy now", so the unpaid answer recorded no purchase.
        assertEquals("Buy now", text(details.getWindow().getDecorView(), ViewIds.tv_install));

        // The order history holds that one order, unpaid, at the face's price.
        market.findViewById(ViewIds.tv_my_dial).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("My orders", AppDriver.shown(market.findViewById(ViewIds.llt_my_order)));
        market.findViewById(ViewIds.llt_my_order).performClick();
        Activity orders = AppDriver.open(driver.awaitNextScreen(CORE + "DialOrderListActivity", 0));
        RecyclerView orderList = orders.findViewById(ViewIds.rv_list);
        // Waits for the list to fill before counting, so a list still loading is not taken as the
        // result.
        AppDriver.await(() -> orderList.getAdapter().getItemCount() > 0, 5);
        assertEquals(1, orderList.getAdapter().getItemCount());
        View order = orderList.getChildAt(0);
        assertEquals("Status:Unpaid", text(order, ViewIds.tv_state));
        assertEquals("￥6.00", text(order, ViewIds.tv_amount));
        // The order number's digits vary, so only its form, "T" followed by digits, is checked.
        assertTrue(text(order, ViewIds.tv_order_number).matches("Order number:T\\d+"));

        // A free face installs without paying, but not while Bluetooth is off.
        market.findViewById(ViewIds.tv_dial_market).performClick();
        themes.scrollToPosition(0);
        run(() -> themes.getLayoutManager().findViewByPosition(0) != null, 5);
        RecyclerView classicFaces = themes.getLayoutManager().findViewByPosition(0).findViewById(ViewIds.rv_dial);
        assertEquals("Install", text(classicFaces.getChildAt(0), ViewIds.tv_operation));
        classicFaces.getChildAt(0).findViewById(ViewIds.layout_item).performClick();
        Activity free = AppDriver.open(driver.awaitNextScreen(CORE + "DialDetailsActivity", 0));
        // With the adapter disabled, the install click must only show the Bluetooth toast checked
        // right after.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        free.findViewById(ViewIds.tv_install).performClick();
        assertEquals("Please turn on Bluetooth", String.valueOf(ShadowToast.getTextOfLatestToast()));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // With the watch connected (link mode 1) the face's file is downloaded from the server
        // stand-in: the app then holds the very bytes it serves. (This screen pushes a face to
        // watches of link modes 9, 10 and 3 only.)
        String url = ((WatchFaceData) free.getIntent().getSerializableExtra("data")).getFile();
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // The app keeps the file in "dial/" under the external downloads directory, named by the
        // URL's last path segment: a URL ending "/face.bin" gives "dial/face.bin".
        File kept = new File(driver.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "dial/" + url.substring(url.lastIndexOf('/') + 1));
        free.findViewById(ViewIds.tv_install).performClick();
        run(() -> "Downloading 100%".equals(text(free.getWindow().getDecorView(), ViewIds.tv_install)), 10);
        // A non-empty body makes the byte comparison meaningful, since two empty arrays would also
        // be equal.
        assertTrue(served.length > 0);
        assertArrayEquals(served, Files.readAllBytes(kept.toPath()));
    }

    /**
     * Opens the payment dialog from the install button, picks the layout_wx option and confirms
     * with tv_pos. Idling the main looper after the first click lets the dialog's posted setup run
     * before its views are read. Idling after the confirm runs whatever the app posts in response,
     * so callers can read the outcome directly.
     */
    private static void payWithWeChat(Activity details) {
        details.findViewById(ViewIds.tv_install).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        assertEquals("WeChat Pay", AppDriver.shown(pay.findViewById(ViewIds.layout_wx)));
        pay.findViewById(ViewIds.layout_wx).performClick();
        pay.findViewById(ViewIds.tv_pos).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        // Fails loudly on a wrong id: a ClassCastException if the view is not a TextView, and a
        // NullPointerException if no view has the id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
