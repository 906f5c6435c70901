/*
 * Runs as a foreground service on a high-importance notification channel and examines Bluetooth LE
 * scan results that start intents deliver to it. onCreate builds the channel and the notification
 * and enters the foreground. onStartCommand then reads the scan extras from each intent and always
 * returns the default start mode.
 */
package com.cylalia.lib_core.ble.keepalive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cylalia.lib_core.MyApp;

import java.util.List;

import android.bluetooth.le.ScanResult;

import app.resources2.DrawableIds;

/**
 * 设置广播监听的service
 */
public class KeepAliveService extends Service {

    /**
     * Returns null, so the service can be started but not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate() {
        super.onCreate();
        /**设置为前台*/
        String channelId = MyApp.getInstance().getPackageName();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(channelId, "Channel One",
                NotificationManager.IMPORTANCE_HIGH);
        //启动前台服务设置灯的颜色
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        nm.createNotificationChannel(channel);
        Notification notification = new Notification.Builder(this, channelId)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableIds.ic_launcher)).build();
        // Id 110 names this notification; startForeground rejects an id of 0.
        startForeground(110, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which a sticky restart can deliver, or an intent with no action skips all
        // scan handling.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        if (action == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // These are the platform's extras for scan results sent to a PendingIntent. The -1 default
        // marks an absent extra, so results are read only when no error code came.
        int error = intent.getIntExtra("android.bluetooth.le.extra.ERROR_CODE", -1);
        int type = intent.getIntExtra("android.bluetooth.le.extra.CALLBACK_TYPE", -1);
        if (error == -1) {
            List<ScanResult> scanResults = intent.getParcelableArrayListExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT");
            if (scanResults != null) {
                for (ScanResult scanResult : scanResults) {
                    String address = scanResult.getDevice().getAddress();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
