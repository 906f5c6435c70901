/*
 * Shows three gesture switches on a watch (call, alarm, reminder) and writes changes back through
 * WatchBleManager's helper. When the watch mode is 3, setupViews asks the watch for its current
 * settings. onGestureResult then stores the reply in gestureResult and redraws all three icons.
 * Each tap flips one flag on that same shared object, sends the whole object to the watch, and
 * redraws only that switch's icon. If a tap comes before any reply, a new GestureResult is
 * created, so the other two flags are sent with that object's defaults.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.atk.ota.EventMessage;

import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.gesture.GestureResult;

import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

import app.base.Presenter;

import app.device.WatchBleManager;

public class GestureActivity extends BaseBluetoothDataActivity {
    /**
     * Log tag used in onGestureResult.
     */
    private final String tag = GestureActivity.class.getSimpleName();
    private ImageView callIcon;
    private ImageView alarmIcon;
    private ImageView reminderIcon;
    /**
     * Last state received from the watch or changed locally; null until either happens.
     */
    private GestureResult gestureResult;

    public static void startGestureActivity(Context context)
    {
        Intent intent = new Intent(context, GestureActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_gesture;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_gesture));
    }

    @Override
    protected void setupViews() {
        callIcon = findViewById(ViewIds.iv_call);
        alarmIcon =findViewById(ViewIds.iv_alarm);
        reminderIcon = findViewById(ViewIds.iv_reminder);
        callIcon.setOnClickListener(this);
        alarmIcon.setOnClickListener(this);
        reminderIcon.setOnClickListener(this);
        // 手表模式为3时主动请求手势设置
        if (3 == WatchBleManager.getInstance().getWatchMode()){
            WatchBleManager.getInstance().getWatchHelper().requestGesture();
        }
    }

    @Override
    public void onGestureResult(GestureResult result) {
        super.onGestureResult(result);
        // result is dereferenced here and below, so a null result would throw.
        LogWriter.logTaggedSimple(tag,"result = "+result.toString());
        gestureResult = result;
        // Each switch icon shows the on image when its flag is true and the off image when it is
        // false.
        callIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),result.isCall()? DrawableIds.ic_switch_on: DrawableIds.ic_switch_off));
        alarmIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),result.isAlarm()? DrawableIds.ic_switch_on: DrawableIds.ic_switch_off));
        reminderIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),result.isReminder()? DrawableIds.ic_switch_on: DrawableIds.ic_switch_off));
    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        int id = v.getId();
        if (id == ViewIds.iv_call) {
            // Tapping before any result has arrived creates a fresh object instead of
            // dereferencing null.
            if (gestureResult == null){
                gestureResult = new GestureResult();
            }
            gestureResult.setCall(!gestureResult.isCall());
            // The full object is sent, so the other two flags go out with their current local
            // values.
            WatchBleManager.getInstance().getWatchHelper().setGesture(gestureResult);
            // The icon is redrawn right after sending, without waiting for a reply from the watch.
            callIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),gestureResult.isCall()? DrawableIds.ic_switch_on: DrawableIds.ic_switch_off));
        } else if (id == ViewIds.iv_alarm) {
            if (gestureResult == null){
                gestureResult = new GestureResult();
            }
            gestureResult.setAlarm(!gestureResult.isAlarm());
            WatchBleManager.getInstance().getWatchHelper().setGesture(gestureResult);
            alarmIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),gestureResult.isAlarm()? DrawableIds.ic_switch_on: DrawableIds.ic_switch_off));
        } else if (id == ViewIds.iv_reminder) {
            if (gestureResult == null){
                gestureResult = new GestureResult();
            }
            gestureResult.setReminder(!gestureResult.isReminder());
            WatchBleManager.getInstance().getWatchHelper().setGesture(gestureResult);
            reminderIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(),gestureResult.isReminder()? DrawableIds.ic_switch_on: DrawableIds.ic_switch_off));
        }
    }

    @Override
    public void onMessageEvent(EventMessage eventMessage) {
        // Only passes the event on to the base class.
        super.onMessageEvent(eventMessage);
    }
}
