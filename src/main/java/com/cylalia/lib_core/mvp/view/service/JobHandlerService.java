/*
 * Keeps DataService running by pairing a foreground service start with a job that is rescheduled
 * on each start command. onStartCommand posts a low-importance foreground notification and asks
 * for notification permission on Android 13 and later. It then starts DataService and schedules
 * job 100 for about 30 seconds later. When that job starts or is stopped, it checks whether
 * DataService is running and starts it if not. DataService is started from here only below Android
 * 12 (S).
 */
package com.cylalia.lib_core.mvp.view.service;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.atk.ota.PermissionJumper;

import com.cylalia.lib_core.MyApp;

import app.util.ServiceUtils;
import app.util.LogWriter;

import app.resources2.ResourceIds;

import app.base.ActivityStack;

public class JobHandlerService extends JobService {

    /**
     * Below Android 8.0 this does nothing. On 8.0 and later the channel is created on every call,
     * which is harmless with the same id, and notification id 2323 puts the service in the
     * foreground.
     */
    private void startForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //大于等于适配android 8.0
            NotificationChannel mChannel = new NotificationChannel("LookFitService_Channel", getString(ResourceIds.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
            Notification notification;
            notification = new Notification.Builder(getApplicationContext(), "LookFitService_Channel").build();
            startForeground(2323, notification);
        }
    }

    private void startDataService() {
        // From Android 12 (S) on, nothing is started. On 8.0 to 11, DataService must be started as
        // a foreground service; below 8.0 it is started as a plain service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MyApp.getInstance().startForegroundService(new Intent(this, DataService.class));
            } else {
                MyApp.getInstance().startService(new Intent(this, DataService.class));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogWriter.logTagged(getClass().getSimpleName(), "JobHandlerService onStartCommand");
        // On Android 13 and later the notification is posted at once and again after the user
        // grants POST_NOTIFICATIONS. With no activity in front, no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startForegroundNotification();
            // 请求通知权限
            Activity currentActivity = ActivityStack.getInstance().currentActivity();
            if (null != currentActivity) {
                PermissionJumper.getInstance().requestPermissions(currentActivity, () -> {
                    startForegroundNotification();
                }, false, Manifest.permission.POST_NOTIFICATIONS);
            }
        } else {
            startForegroundNotification();
        }
        startDataService();
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        // Cancelling job 100 first leaves only one pending copy, so repeated start commands do not
        // stack jobs.
        jobScheduler.cancel(100);
        JobInfo.Builder jobInfo = new JobInfo.Builder(100, new ComponentName(getPackageName(), JobHandlerService.class.getName()));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // Latency and deadline are both 30 000 ms, so on N and later the job runs once about
            // 30 seconds later rather than periodically. Linear backoff also starts at 30 seconds.
            jobInfo.setMinimumLatency(30 * 1000);
            jobInfo.setOverrideDeadline(30 * 1000);
            jobInfo.setMinimumLatency(30 * 1000);
            jobInfo.setBackoffCriteria(30 * 1000, JobInfo.BACKOFF_POLICY_LINEAR);
        } else {
            // Below N the job is periodic every 30 seconds instead, and runs only while the device
            // is idle.
            jobInfo.setPeriodic(30 * 1000);
            jobInfo.setRequiresDeviceIdle(true);
        }
        // Value 1 is JobInfo.NETWORK_TYPE_ANY. The job runs only when both the network and
        // charging constraints hold, and setPersisted keeps it across reboots.
        jobInfo.setRequiredNetworkType(1);
        jobInfo.setRequiresCharging(true);
        jobInfo.setPersisted(true);
        jobScheduler.schedule(jobInfo.build());
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again and reschedules the job.
        return Service.START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!ServiceUtils
                .isServiceRunning(getApplicationContext(), DataService.class.getName())) {
            //保证服务处于运行状态
            startDataService();
        }
        // Returning false tells the scheduler the work is already done, so no jobFinished call is
        // expected.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (!ServiceUtils
                .isServiceRunning(getApplicationContext(), DataService.class.getName())) {
            startDataService();
        }
        // Returning false asks the scheduler not to retry the job; DataService is still checked
        // first, so a stopped job does not leave it down.
        return false;
    }
}
