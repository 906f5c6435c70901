/*
 * Shows an activity whose window is shrunk to a single pixel in the top-left corner, and keeps it
 * only while the screen is off: onResume finishes it when the screen is on. While it is alive, it
 * listens on the default EventBus for EventMessage names. When it is the current activity in
 * ActivityStack, it opens FindPhoneActivity, opens CameraActivity or finishes itself.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.atk.ota.EventMessage;

import app.util.LogWriter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.ActivityStack;

public class OnePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogWriter.logTagged(getClass().getSimpleName(), "OnePixelActivity onCreate");
        // Registered here and unregistered in onDestroy, so events stop reaching it once it is
        // destroyed.
        EventBus.getDefault().register(this);
        //获取当前Activity所在的窗体
        Window window = this.getWindow();
        //设置Activity的Gravity，这样Activity默认位于左上角
        window.setGravity(Gravity.START | Gravity.TOP);
        //Activity的默认布局
        WindowManager.LayoutParams params = window.getAttributes();
        //设置宽高为1像素
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) return;
        // Events are skipped unless this instance is on top; for example, once FindPhoneActivity
        // has opened over it, later events do nothing here.
        if (!ActivityStack.getInstance().currentActivity().equals(this)) return;
        String name = event.getName();
        if (name.equals("receive_find_phone")) {
            FindPhoneActivity.start(this);
        } else if (name.equals("open_camera")) {
            CameraActivity.start(this);
        } else if (name.equals("close_onePixel")) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                // A screen that is on, or a missing PowerManager, ends this activity.
                if (pm.isScreenOn()) {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
