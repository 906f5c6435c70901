/*
 * Shows one payment order passed in the launch intent: preview image, order number, status,
 * amount, time and payment method. A pay button appears only while the order is unpaid. initData2
 * reads the order and refreshOrderView fills the views, closing the screen when there is no order.
 * When a purchase update arrives on EventBus, the order is marked paid, redrawn and posted again
 * as an order update.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.atk.ota.EventMessage;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.pay.PayOrder;

import java.util.Locale;

import app.util.ConnectivityUtils;
import app.util.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.base.Presenter;

public class DialOrderDetailsActivity extends BaseActivity {
    public static void launchWithOrder(Context context, PayOrder item) {
        // The order is sent as a Serializable extra under the key "order", which initData2 reads
        // back.
        context.startActivity(new Intent(context, DialOrderDetailsActivity.class).putExtra("order", item));
    }
    /**
     * Null when the intent carries no order, in which case refreshOrderView closes the screen.
     */
    private PayOrder order;
    /**
     * Looks the views up on every call, so it can run again after the order changes, as
     * onMessageEvent does.
     */
    private void refreshOrderView() {
        if (order != null) {
            AppCompatImageView iv_icon = findViewById(ViewIds.iv_icon);
            TextView tv_order_number = findViewById(ViewIds.tv_order_number);
            TextView tv_time = findViewById(ViewIds.tv_time);
            TextView tv_amount = findViewById(ViewIds.tv_amount);
            TextView tv_pay_type = findViewById(ViewIds.tv_pay_type);
            TextView tv_state = findViewById(ViewIds.tv_state);
            View btn_goto_pay = findViewById(ViewIds.btn_goto_pay);

            String payStatusStr;
            // Only the exact string "SUCCESS" counts as paid. Any other status, including null,
            // shows the unpaid colour, the unpaid label and the pay button.
            if ("SUCCESS".equals(order.getPayStatus())) {
                btn_goto_pay.setVisibility(View.GONE);
                tv_amount.setTextColor(getResources().getColor(ColorRes.color_75DA97));
                payStatusStr = getString(ResourceIds.string_pay_succeed);
            } else {
                btn_goto_pay.setVisibility(View.VISIBLE);
                tv_amount.setTextColor(getResources().getColor(ColorRes.color_FF2424));
                payStatusStr = getString(ResourceIds.string_pay_unpaid);
                // The listener is set only in the unpaid branch; after a later refresh to paid,
                // the button is hidden.
                btn_goto_pay.setOnClickListener(this);
            }
            GlideImageLoader.getInstance(context).loadImage(order.getWatchFace().getPreview(), iv_icon);
            tv_order_number.setText(getString(ResourceIds.string_order_no) + ":" + order.getOutTradeNo());
            tv_state.setText(getString(ResourceIds.string_order_status) + ":" + payStatusStr);
            // The amount is stored in hundredths, so 1999 is shown as 19.99. Locale.US keeps a dot
            // as the decimal separator.
            tv_amount.setText("\uffe5" + String.format(Locale.US, "%.2f", order.getAmount() / 100.0));
            tv_time.setText(getString(ResourceIds.string_pay_time) + ":" + order.getCreateTime());
            // Only the exact value "WechatPay" picks string_pay_wechat; any other pay type,
            // including null, gets string_pay_ali.
            tv_pay_type.setText(getString(ResourceIds.string_pay_type) + ":" + getString("WechatPay".equals(order.getPayType()) ? ResourceIds.string_pay_wechat : ResourceIds.string_pay_ali));
        } else {
            finish();
        }
    }
    @Override
    protected Presenter createPresenter2() {
        return null;
    }
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_order_details;
    }
    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Must be read before refreshOrderView, which depends on it.
        order=(PayOrder)getIntent().getSerializableExtra("order");
        refreshOrderView();
    }
    @Override
    protected void initImmersionBar() {
        contentContainer.setBackgroundColor(Color.parseColor("#ECF0F6"));
        toolbar.setBackgroundColor(this.getResources().getColor(ColorRes.color_write));
        ImmersionBar.with(this)
                .statusBarColor(ColorRes.color_write).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }
    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.string_order_details));
    }
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
    @Override
    public void onClickView(View view) {
        int viewId=view.getId();
        if(viewId==ViewIds.btn_goto_pay){
            if(ConnectivityUtils.isNetworkConnected(context)){
                // Opens the detail screen with this order so it can be paid; offline, the
                // connect-network message is shown.
                DialDetailsActivity.startFromOrder(context, order);
            }else{
                showMessage(getString(ResourceIds.string_connect_net));
            }
        }
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage state) {
        if (state == null) return;
        if("receive_dial_buy_update".equals(state.getName())){
            WatchFaceData watchFaceData = (WatchFaceData) state.getPayload();
            // The event is ignored without a payload or an order. Otherwise it is applied to
            // whichever order is shown, with no id match against the payload.
            if((watchFaceData!=null)&&(order!=null)){
                order.getWatchFace().setBuyed(watchFaceData.isBuyed());
                // Set before the refresh so the view takes the paid branch and hides the pay
                // button.
                order.setPayStatus("SUCCESS");
                refreshOrderView();
                // Posts the updated order as receive_dial_order_update.
                EventBus.getDefault().post(new EventMessage("receive_dial_order_update",order));
            }
        }
    }
}
