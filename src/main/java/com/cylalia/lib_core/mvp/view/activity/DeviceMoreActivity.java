/*
 * Shows the watch's extra settings entries and opens the matching settings screen for each one.
 * initData2 reads the connected device's capability data from AppSession and hides each entry the
 * device does not report. If that data is null, every entry keeps the visibility set in the
 * layout. The do-not-disturb, sedentary, water and reminder-mode entries all open
 * ReminderSetting2Activity with different numbers, while the alarm entry opens the alarm screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.atk.ota.AppSession;
import app.contract.BandSettingsView;
import app.contract.WeightView;
import app.presenter.ProfilePresenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;

public class DeviceMoreActivity extends BaseBluetoothDataActivity<BandSettingsView> implements WeightView {

    private ConstraintLayout disturbLayout;
    private ConstraintLayout sedentaryLayout;
    private ConstraintLayout waterLayout;
    private ConstraintLayout alarmLayout;
    private ConstraintLayout reminderModeLayout;

    @Override
    protected BandSettingsView createPresenter2() {
        return new ProfilePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_device_more;
    }

    /**
     * Depends on setupViews having bound the five layouts, since it sets their visibility after
     * the base class's own setup.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setTitle2(getString(ResourceIds.string_more));

        final DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        if (null != deviceAdapterData) {
            disturbLayout.setVisibility(deviceAdapterData.getNotDisturbMode() ? View.VISIBLE : View.GONE);
            sedentaryLayout.setVisibility(deviceAdapterData.getSedentaryReminder() ? View.VISIBLE : View.GONE);
            waterLayout.setVisibility(deviceAdapterData.getDrinkingWaterReminder() ? View.VISIBLE : View.GONE);
            alarmLayout.setVisibility(deviceAdapterData.getAlarm() ? View.VISIBLE : View.GONE);
            reminderModeLayout.setVisibility(deviceAdapterData.getReminderMode() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Every entry sends its click to this activity's onClick, where the view id selects the
     * destination.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        disturbLayout = findViewById(ViewIds.device_disturb_mode_layout);
        sedentaryLayout = findViewById(ViewIds.device_sedentary_reminder_layout);
        waterLayout = findViewById(ViewIds.device_water_reminder_layout);
        alarmLayout = findViewById(ViewIds.device_alarm_setting_layout);
        reminderModeLayout = findViewById(ViewIds.device_reminder_mode_layout);

        disturbLayout.setOnClickListener(this);
        sedentaryLayout.setOnClickListener(this);
        waterLayout.setOnClickListener(this);
        alarmLayout.setOnClickListener(this);
        reminderModeLayout.setOnClickListener(this);
    }

    /**
     * Returns true unconditionally to the base class's immersion check.
     */
    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    /**
     * The numbers 4, 0, 1 and 3 are passed to ReminderSetting2Activity as they are, one per entry;
     * an id matching none of the five entries does nothing here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == ViewIds.device_disturb_mode_layout) {
            ReminderSetting2Activity.launch(context, 4);
        } else if (i == ViewIds.device_sedentary_reminder_layout) {
            ReminderSetting2Activity.launch(context, 0);
        } else if (i == ViewIds.device_water_reminder_layout) {
            ReminderSetting2Activity.launch(context, 1);
        } else if (i == ViewIds.device_reminder_mode_layout) {
            ReminderSetting2Activity.launch(context, 3);
        } else if (i == ViewIds.device_alarm_setting_layout) {
            AlarmClockReminderActivity.start(context);
        }
    }
}
