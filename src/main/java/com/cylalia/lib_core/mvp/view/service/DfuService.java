/*
 * Runs Nordic DFU firmware updates as a service; its only addition is naming
 * DfuNotificationActivity as the activity the update notification opens.
 */
package com.cylalia.lib_core.mvp.view.service;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.cylalia.lib_core.mvp.view.activity.DfuNotificationActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * 固件升级所需要的服务
 */
public class DfuService extends DfuBaseService {

    @Override
    @Nullable
    protected Class<? extends Activity> getNotificationTarget() {
        return DfuNotificationActivity.class;
    }
}
