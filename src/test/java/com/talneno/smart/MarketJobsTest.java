package com.talneno.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

import com.cylalia.lib_core.mvp.view.service.DataService;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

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
 * The market jobs: the watch-face market's "my dials" records (12), membership plans and
 * coupons (28) and Amazon order service (30), each from the main screen of a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketJobsTest {

    private static final String CORE = AppDriver.CORE;

    private AppDriver driver;
    private ServiceController<DataService> service;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        for (Dialog open : ShadowDialog.getShownDialogs()) {
            open.dismiss();
        }
        driver.stopWatch(service);
    }

    /** Job 12: "my dials" lists the face installed on the watch model, and no purchase. */
    @Test
    public void myDialsListInstalledFaceAndNoPurchase() throws Exception {
        FragmentActivity main = driver.signIn("mine@example.com", "secret-12");
        service = driver.bind(main, new StandInWatch("C0:11:22:33:44:12", "Faces F1").asModel(101));
        // what the app reports once the watch took a face (the transfer is the watch link's part):
        // model 101's first face, free
        JobSupport.data(driver, "POST", "watchFace/install/upload",
                "{\"devicePlan\":9,\"number\":101,\"watchFaceId\":4,\"watchFaceNo\":\"101-1\",\"source\":\"Android\"}");

        AppDriver.openTab(main, "DeviceFragment").getView().findViewById(ViewIds.device_dial_push_layout).performClick();
        Activity market = AppDriver.open(driver.awaitNextScreen(CORE + "DialStoreMainActivity", 0));
        market.findViewById(ViewIds.tv_my_dial).performClick();
        ShadowLooper.idleMainLooper();
        market.findViewById(ViewIds.llt_download_history).performClick();
        Intent downloadsIntent = driver.awaitNextScreen(CORE + "DialStoreListActivity", 0);
        assertEquals(5, downloadsIntent.getIntExtra("type", -1));
        Activity downloads = AppDriver.open(downloadsIntent);
        assertEquals("Downloads", text(downloads.getWindow().getDecorView(), ViewIds.toolbar_title));
        RecyclerView list = downloads.findViewById(ViewIds.rv_list);
        AppDriver.await(() -> list.getAdapter().getItemCount() > 0, 5);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Install", text(list.getChildAt(0), ViewIds.tv_operation));
        list.getChildAt(0).findViewById(ViewIds.layout_item).performClick();
        driver.awaitNextScreen(CORE + "DialDetailsActivity", 0);

        // nothing was paid, so the purchase record stays empty
        market.findViewById(ViewIds.llt_purchase_history).performClick();
        Activity purchases = AppDriver.open(driver.awaitNextScreen(CORE + "DialStoreListActivity", 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Purchases", text(purchases.getWindow().getDecorView(), ViewIds.toolbar_title));
        assertEquals(0, ((RecyclerView) purchases.findViewById(ViewIds.rv_list)).getAdapter().getItemCount());
    }

    /**
     * Job 28: the membership screen lists the server's plans; paying makes an order that stays
     * unpaid, and the screen keeps showing a non-member. The coupon list, reached from the
     * membership market (the server's member setting on), holds the new user's coupon.
     */
    @Test
    public void membershipPlansStayUnpaidAndCouponsList() throws Exception {
        // the server's operator turns the membership market on
        driver.backend.setAppSetting("member", "Y");
        FragmentActivity main = driver.signIn("member@example.com", "secret-28");
        // the bound watch's model offers membership and the watch-face market
        service = driver.bind(main, new StandInWatch("C0:11:22:33:44:28", "Faces F1").asModel(101));

        CommonTabLayout tabs = main.findViewById(ViewIds.tabLayout);
        int mine = tabs.getTabCount() - 1;
        tabs.setCurrentTab(mine);
        ((OnTabSelectListener) main).onTabSelect(mine);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View vipEntry = AppDriver.visibleFragment(main).getView().findViewById(ViewIds.rl_vip);
        assertEquals(View.VISIBLE, vipEntry.getVisibility());
        vipEntry.performClick();
        Activity vip = AppDriver.open(driver.awaitNextScreen(CORE + "VipActivity", 0));

        // the plans, sorted as the server ranks them: yearly first
        RecyclerView plans = vip.findViewById(ViewIds.rcy_vip);
        AppDriver.await(() -> plans.getAdapter().getItemCount() == 2, 5);
        assertEquals("Yearly", text(plans.getChildAt(0), ViewIds.tv_vip_title));
        assertEquals("Monthly", text(plans.getChildAt(1), ViewIds.tv_vip_title));
        assertTrue(AppDriver.shows(plans.getChildAt(1)));
        assertEquals("Pay ¥300.0", text(vip.getWindow().getDecorView(), ViewIds.btn_vip));
        plans.getChildAt(1).performClick();
        assertEquals("Pay ¥25.0", text(vip.getWindow().getDecorView(), ViewIds.btn_vip));
        // the layout starts with every membership card shown; the server's answer leaves one
        AppDriver.await(() -> vip.findViewById(ViewIds.rl_not_vip).getVisibility() == View.VISIBLE
                && vip.findViewById(ViewIds.rl_is_vip).getVisibility() != View.VISIBLE, 5);
        assertFalse(AppDriver.shows(vip.findViewById(ViewIds.tv_user_name)));

        // the agreement comes first; agreeing goes on to the payment
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(driver.app.getPackageManager()).installPackage(weChat);
        vip.findViewById(ViewIds.btn_vip).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_pos).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(ViewIds.layout_wx).performClick();
        pay.findViewById(ViewIds.tv_pos).performClick();
        // the order is made; the payment SDK answers that WeChat cannot pay: nothing is bought
        AppDriver.await(() -> "WeChat is not installed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5);
        JsonObject card = JobSupport.data(driver, "GET", "membershipCard/getMembershipCard?number=100&devicePlan=8", null)
                .getAsJsonObject().getAsJsonObject("appMember");
        assertEquals(0, card.get("membershipType").getAsInt());
        assertEquals(View.VISIBLE, vip.findViewById(ViewIds.rl_not_vip).getVisibility());
        assertEquals(View.INVISIBLE, vip.findViewById(ViewIds.rl_is_vip).getVisibility());

        // the coupons, from the membership market that the device tab's face entry opens: the
        // new user's welcome coupon is usable, none is used or expired
        AppDriver.backTo(main);
        AppDriver.openTab(main, "DeviceFragment").getView().findViewById(ViewIds.device_dial_push_layout).performClick();
        Activity market = AppDriver.open(driver.awaitNextScreen(CORE + "DialMarketActivity", 0));
        market.findViewById(ViewIds.ib_ticket).performClick();
        Activity tickets = AppDriver.open(driver.awaitNextScreen(CORE + "TicketActivity", 0));
        assertEquals("Unused", AppDriver.shown(tickets.findViewById(ViewIds.rb_type1)));
        RecyclerView owned = tickets.findViewById(ViewIds.rv_ticket);
        AppDriver.await(() -> owned.getAdapter().getItemCount() == 1, 5);
        assertEquals(View.VISIBLE, owned.getVisibility());
        for (int tab : new int[]{ViewIds.rb_type2, ViewIds.rb_type3}) {
            tickets.findViewById(tab).performClick();
            AppDriver.await(() -> tickets.findViewById(ViewIds.rl_no_data).getVisibility() == View.VISIBLE, 5);
            assertEquals(0, owned.getAdapter().getItemCount());
        }
    }

    /**
     * Job 30: a watch of link mode 3 sold through Amazon, bound through the scan list, is reported
     * by its MAC and the Mine tab offers the Amazon service; an order is looked up by its number
     * (an unknown one is refused), and a fast exchange and a feedback sent for it reach the
     * server's service desk.
     */
    @Test
    public void amazonWatchSendsFastExchangeAndFeedback() throws Exception {
        FragmentActivity main = driver.signIn("amazon@example.com", "secret-30");
        service = driver.bind(main, new StandInWatch("C0:11:22:33:44:A3", "Walker W3").asLinkMode3());
        View amazon = AppDriver.mineTab(main).findViewById(ViewIds.amz_ll);
        AppDriver.run(() -> amazon.getVisibility() == View.VISIBLE, 5);

        amazon.findViewById(ViewIds.fast_exchange_ll).performClick();
        Activity order = AppDriver.open(driver.awaitNextScreen(CORE + "AmazonOrderActivity", 0));
        View refused = order.findViewById(ViewIds.amz_order_error_tips_tv);
        ((EditText) order.findViewById(ViewIds.amz_order_edt)).setText("113-0000000-0000000");
        order.findViewById(ViewIds.amz_next_iv).performClick();
        AppDriver.await(() -> refused.getVisibility() == View.VISIBLE, 5);
        assertEquals("No order has this number", AppDriver.shown(refused));
        ((EditText) order.findViewById(ViewIds.amz_order_edt)).setText("113-4567890-1234567");
        order.findViewById(ViewIds.amz_next_iv).performClick();
        Activity exchange = AppDriver.open(driver.awaitNextScreen(CORE + "AmazonFastExchangeActivity", 5));
        View form = exchange.getWindow().getDecorView();
        assertEquals("113-4567890-1234567", text(form, ViewIds.fe_order_tv));
        assertEquals("Seattle", text(form, ViewIds.fe_city_edt));
        assertEquals("amazon@example.com", text(form, ViewIds.fe_email_edt));
        exchange.findViewById(ViewIds.fe_type_cl).performClick();
        ShadowLooper.idleMainLooper();
        // the problem type picker: its title between cancel and confirm, on an opaque panel
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Cancel Problem type OK", AppDriver.shown(picker));
        assertEquals(255, ((ViewGroup) picker.findViewById(ViewIds.options1).getParent().getParent()).getBackground().getAlpha());
        click(picker, driver.app.getString(android.R.string.ok));
        ((EditText) exchange.findViewById(ViewIds.fe_name_edt)).setText("Ann Buyer");
        exchange.findViewById(ViewIds.fe_submit_btn).performClick();
        AppDriver.await(() -> exchange.findViewById(ViewIds.fe_done_ll).getVisibility() == View.VISIBLE, 5);

        AppDriver.back(exchange);
        AppDriver.back(order);
        amazon.findViewById(ViewIds.feedback_ll).performClick();
        Activity again = AppDriver.open(driver.awaitNextScreen(CORE + "AmazonOrderActivity", 0));
        ((EditText) again.findViewById(ViewIds.amz_order_edt)).setText("113-4567890-1234567");
        again.findViewById(ViewIds.amz_next_iv).performClick();
        Activity feedback = AppDriver.open(driver.awaitNextScreen(CORE + "AmazonFeedbackActivity", 5));
        assertEquals("113-4567890-1234567", text(feedback.getWindow().getDecorView(), ViewIds.fb_order_edt));
        assertEquals(View.GONE, feedback.findViewById(ViewIds.fb_done_ll).getVisibility());
        feedback.findViewById(ViewIds.fb_type_cl).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), driver.app.getString(android.R.string.ok));
        ((EditText) feedback.findViewById(ViewIds.fb_name_edt)).setText("Ann Buyer");
        feedback.findViewById(ViewIds.fb_submit_btn).performClick();
        AppDriver.await(() -> feedback.findViewById(ViewIds.fb_done_ll).getVisibility() == View.VISIBLE, 5);

        // the service desk holds both, for the watch's shop and the order
        List<JsonObject> desk = driver.backend.amazonDesk();
        assertEquals(2, desk.size());
        assertEquals("exchange", desk.get(0).get("kind").getAsString());
        assertEquals("feedback", desk.get(1).get("kind").getAsString());
        for (JsonObject sent : desk) {
            assertEquals("113-4567890-1234567", sent.get("orderId").getAsString());
            assertEquals(7001, sent.get("amzShopId").getAsInt());
            assertEquals("Ann Buyer", sent.get("userName").getAsString());
            assertEquals("amazon@example.com", sent.get("userEmail").getAsString());
        }
        assertEquals("Seattle", desk.get(0).get("addrCity").getAsString());
        assertEquals("C0:11:22:33:44:A3", desk.get(1).get("mac").getAsString());
    }

    private static boolean click(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
