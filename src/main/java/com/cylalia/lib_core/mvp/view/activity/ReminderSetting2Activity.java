/*
 * Edits one of several watch settings, chosen by an integer type from the launching intent, then
 * pushes the result to the connected watch and mirrors it into shared preferences. The type
 * decides three things: which preference keys loadSettings reads into fields, which rows
 * updateLayoutVisibility shows, and which branch the toolbar save button runs. Wheel pickers and a
 * weekday dialog only change index fields and text views, and nothing reaches the watch until
 * save. Save reads those indexes back into hours, minutes, interval and step values. It then
 * splits again by the watch mode that WatchBleManager reports, using a config-packet API, a GATT
 * helper call or a raw byte payload.
 */
package com.cylalia.lib_core.mvp.view.activity;

import picker.OptionsPickerBuilder;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.base.Presenter;
import app.device.WatchBleManager;
import app.health.model.DrinkWaterPeriodInfo;
import app.health.model.PeriodTimeInfo;
import app.health.model.SedentaryReminderInfo;
import app.protocol.settings.AutoMonitorPacket;
import app.protocol.settings.DoNotDisturbPacket;
import app.protocol.settings.MonitorSchedulePacket;
import app.protocol.settings.NightModePacket;
import app.protocol.settings.SedentaryReminderPacket;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.DensityUtil;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.RepeatDaysUtil;

import com.cylalia.lib_core.adapter.ReminderMethodAdapter;
import com.cylalia.lib_core.adapter.WeekCheckAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.LayoutDialog;
import com.cylalia.lib_core.widgets.SwitchButton;
import com.wx.wheelview.widget.WheelView;

import pickerlistener.CustomLayoutListener;
import pickerlistener.OptionsSelectListener;

import pickerview.OptionsPickerView;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.band.ApiClient;
import app.band.ConfigApi;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the switch's listener, so switchOn follows every toggle without reading the
 * view back at save time.
 */
public class ReminderSetting2Activity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {

    /**
     * Rows whose visibility depends on reminderType and watch mode. The frequency, threshold and
     * repeat rows are also click targets handled in onClickView; openLayout is only shown or
     * hidden.
     */
    private LinearLayoutCompat frequencyLayout;
    private LinearLayoutCompat thresholdLayout;
    private LinearLayoutCompat repeatLayout;
    private LinearLayoutCompat openLayout;
    private TextView repeatContentView;

    /**
     * Type 3 hides style1Layout and shows style2Layout with the reminder-mode list; the other
     * types leave both as the layout defines them.
     */
    private LinearLayoutCompat style1Layout;
    private LinearLayoutCompat style2Layout;
    private TextView openView;          // 开关
    private TextView tipView;
    private TextView startTimeView;     // 开始时间
    private TextView endTimeView;       // 结束时间
    private TextView frequencyView;     // 间隔
    private TextView thresholdValueView;// 阈值

    /**
     * Each picker is built on its first tap and then cached, so its initial wheel positions come
     * from the indexes at that moment; later taps reuse the same picker.
     */
    private OptionsPickerView startTimePicker;
    private OptionsPickerView endTimePicker;
    private OptionsPickerView frequencyPicker;
    private OptionsPickerView thresholdPicker;

    /**
     * Set from the "type" extra and read by every switch in loading, layout and save. It stays at
     * the field default 0 when handleIntent receives a null intent.
     */
    private int reminderType;

    /**
     * Seeded from preferences in loadSettings and updated by onCheckedChanged. Save reads this
     * field, not the switch view.
     */
    private boolean switchOn;
    private SwitchButton switchButton;
    private LinearLayoutCompat timeLayout;
    /**
     * A non-null timeOptions selects single-wheel "HH:mm" time mode for type 0; for type 3 it
     * holds the reminder-mode labels. When it is null, hourOptions and minuteOptions feed two
     * wheels. intervalOptions and stepOptions hold numeric strings that save turns into numbers
     * with Integer.parseInt.
     */
    private List<String> timeOptions;
    private List<String> hourOptions;
    private List<String> minuteOptions;
    private List<String> intervalOptions;
    private List<String> stepOptions;

    /**
     * These are positions in the option lists, not times. startTimeIndex and endTimeIndex index
     * timeOptions, and the hour and minute indexes index hourOptions and minuteOptions. Type 3
     * reuses startTimeIndex as the selected reminder-mode position.
     */
    private int startTimeIndex;
    private int endTimeIndex;
    private int startHourIndex;
    private int startMinuteIndex;
    private int stopHourIndex;
    private int stopMinuteIndex;

    /**
     * stepValue and frequency are the values read at load. stepIndex and frequencyIndex are their
     * positions, which the pickers update and save reads.
     */
    private int stepValue;
    private int stepIndex;
    private int frequency;
    private int frequencyIndex;

    /**
     * Values read from preferences for display. Save computes its own local hours and minutes from
     * the indexes rather than reading these fields.
     */
    private int startHour;
    private int startMinute;
    private int stopHour;
    private int stopMinute;

    private WeekCheckAdapter weekCheckAdapter;
    private ReminderMethodAdapter reminderMethodAdapter;
    /**
     * Weekday strings shared with the week dialog; RepeatDaysUtil joins them into the stored
     * string and formats the display text.
     */
    private ArrayList<String> repeatDays;

    /**
     * Target width for picker labels; shorter labels are right-padded with spaces up to this many
     * characters.
     */
    private int padWidth = 7;

    /**
     * The adapters and the repeat list are created here, before any view exists, so setupViews,
     * loadSettings and the dialog can use them without null checks.
     */
    public ReminderSetting2Activity() {
        super();
        repeatDays = new ArrayList<>(7);
        weekCheckAdapter = new WeekCheckAdapter();
        reminderMethodAdapter = new ReminderMethodAdapter();
    }

    /**
     * Puts the type under "type", the key handleIntent reads. Any type outside 0, 1, 2, 4, 5 and 6
     * is saved by the reminder-mode branch of onClickView.
     */
    public static void launch(Context context, int reminderType) {
        Intent intent = new Intent(context, ReminderSetting2Activity.class);
        intent.putExtra("type", reminderType);
        context.startActivity(intent);
    }

    /**
     * No presenter is used; loading and saving run directly in this activity.
     */
    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_reminder_setting2;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        WheelView.WheelViewStyle theme = new WheelView.WheelViewStyle();
        theme.textColor = ContextCompat.getColor(context, ColorRes.color_808080);
        theme.textSize = DensityUtil.dpToPx(context, 9.0F);
        theme.selectedTextColor = ContextCompat.getColor(context, ColorRes.color_black);
        theme.selectedTextSize = DensityUtil.dpToPx(context, 10.0F);
        // loadSettings dereferences the views bound in setupViews and switches on the reminderType
        // set in handleIntent, so both must already have run.
        loadSettings();
    }

    /**
     * A missing extra gives -1 and closes the screen. A null intent skips the check and leaves
     * reminderType at 0, the type titled sedentary_reminder.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            this.reminderType = intent.getIntExtra("type", -1);
            if (reminderType == -1) {
                finish();
                return;
            }
        }
    }

    @Override
    protected void setupViews() {
        // The toolbar's right view acts as the save button; its clicks reach onClickView with the
        // id toolbar_right.
        toolbarRight.setVisibility(View.VISIBLE);
        toolbarRight.setOnClickListener(this);
        toolbarRight.setTextColor(ContextCompat.getColor(this, ColorRes.color_primary));

        frequencyLayout = findViewById(ViewIds.layout_frequency);
        thresholdLayout = findViewById(ViewIds.layout_threshold_value);
        repeatLayout = findViewById(ViewIds.layout_setting_repeat);
        timeLayout = findViewById(ViewIds.layout_time);
        openLayout = findViewById(ViewIds.layout_open);
        style1Layout = findViewById(ViewIds.layout_style1);
        style2Layout = findViewById(ViewIds.layout_style2);

        openView = findViewById(ViewIds.tv_open);
        tipView = findViewById(ViewIds.tv_tip);
        startTimeView = findViewById(ViewIds.tv_start_time);
        endTimeView = findViewById(ViewIds.tv_end_time);
        frequencyView = findViewById(ViewIds.tv_frequency_time);
        thresholdValueView = findViewById(ViewIds.tv_threshold_value);
        repeatContentView = findViewById(ViewIds.tv_repeat_content);
        switchButton = findViewById(ViewIds.switch_open);

        // Only these rows and the toolbar view are wired to onClickView; timeLayout is shown or
        // hidden but takes no clicks.
        switchButton.setOnCheckedChangeListener(this);
        findViewById(ViewIds.layout_start_time).setOnClickListener(this);
        findViewById(ViewIds.layout_end_time).setOnClickListener(this);
        frequencyLayout.setOnClickListener(this);
        thresholdLayout.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);

        // Runs last because it toggles the rows bound above and, for type 3, attaches the
        // RecyclerView.
        updateLayoutVisibility();
    }

    /**
     * Toggling only changes this field; the watch and the preferences see the new state only when
     * the toolbar button is pressed.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        this.switchOn = isChecked;
    }

    /**
     * Request code 1001 with RESULT_OK carries a "data" list of weekday strings. A missing or
     * empty list leaves repeatDays and its text unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> selections = data.getStringArrayListExtra("data");
                if (selections != null && selections.size() > 0) {
                    repeatDays.clear();//刷新星期时清脏数据
                    repeatDays.addAll(selections);
                    repeatContentView.setText(RepeatDaysUtil.getDisplayText(context, repeatDays));
                }
            }
        }
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);

        // Every click, the save button included, is refused with a toast while HealthSync reports
        // a sync in progress.
        if (HealthSync.getInstance().isSyncing()) {
            Toast.makeText(context, getString(ResourceIds.is_syn_data_wait), Toast.LENGTH_SHORT).show();
            return;
        }

        int viewId = view.getId();
        if (viewId == ViewIds.layout_start_time) {
            // On first tap the picker opens at startTimeIndex in single-wheel mode, or at
            // startHourIndex and startMinuteIndex in two-wheel mode.
            if (startTimePicker == null) {
                startTimePicker = createStartTimePicker(getString(ResourceIds.app_begin_time), "");
            }
            startTimePicker.show();
        } else if (viewId == ViewIds.layout_end_time) {
            if (endTimePicker == null) {
                endTimePicker = createEndTimePicker(getString(ResourceIds.app_end_time), "");
            }
            endTimePicker.show();
        } else if (viewId == ViewIds.layout_frequency) {
            if (frequencyPicker == null) {
                // The title string goes in as the first argument and the minute unit as the label;
                // onFrequencyPicked receives the chosen position.
                frequencyPicker = createFrequencyPicker(getString(ResourceIds.app_frequency), intervalOptions, frequencyIndex,
                        getString(ResourceIds.string_minute_unit), ReminderSetting2Activity.this::onFrequencyPicked);
            }
            frequencyPicker.show();
        } else if (viewId == ViewIds.layout_threshold_value) {
            if (thresholdPicker == null) {
                // Same pattern over stepOptions, with the step unit as label; onThresholdPicked
                // receives the chosen position.
                thresholdPicker = createThresholdPicker(getString(ResourceIds.app_threshold), stepOptions, stepIndex,
                        getString(ResourceIds.string_sport_step), ReminderSetting2Activity.this::onThresholdPicked);
            }
            thresholdPicker.show();
        } else if (viewId == ViewIds.layout_setting_repeat) {
            // A new dialog is built on each tap but shares weekCheckAdapter, which is handed the
            // current repeatDays on every inflate.
            final LayoutDialog dialog = new LayoutDialog(context);
            dialog.setLayout(LayoutIds.view_options_week_check_dialog, new LayoutDialog.OnViewInflatedListener() {
                @Override
                public void onViewInflated(View view) {
                    RecyclerView menuList = view.findViewById(ViewIds.rv_list);
                    menuList.setLayoutManager(new LinearLayoutManager(ReminderSetting2Activity.this));
                    menuList.setAdapter(weekCheckAdapter);
                    weekCheckAdapter.setSelections(repeatDays);

                    TextView btnOk = view.findViewById(ViewIds.tv_pos);
                    TextView btnCancel = view.findViewById(ViewIds.tv_cancel);
                    TextView titleView = view.findViewById(ViewIds.tv_title);
                    titleView.setText(getString(ResourceIds.app_repeat));

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK replaces repeatDays with the adapter's list only when at least
                            // one day is ticked. With none ticked the old days stay, and the
                            // dialog still closes.
                            ArrayList<String> selections = weekCheckAdapter.getSelections();
                            if (selections != null && selections.size() > 0) {
                                repeatDays = selections;
                                repeatContentView.setText(RepeatDaysUtil.getDisplayText(context, repeatDays));
                            }
                            dialog.dismiss();
                        }
                    });

                    btnCancel.setOnClickListener(v -> dialog.dismiss());

                    // A tap on the root view dismisses without changing repeatDays.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }).show();
        } else if (viewId == ViewIds.toolbar_right) {
            // Nothing is computed, sent or stored unless the watch is connected; otherwise a toast
            // asks for a connection and the screen stays open.
            if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                int startHour = 0;
                int startMinute = 0;
                int endHour = 0;
                int endMinute = 0;
                // Types 0, 1, 2, 4, 5 and 6 share the time parsing below. Any other type, 3
                // included, takes the default reminder-mode branch.
                switch (reminderType) {
                    case 0:
                    case 1:
                    case 4:
                    case 5:
                    case 6:
                    case 2:
                        // With timeOptions set (type 0), hour and minute come from splitting one
                        // "HH:mm" entry, so "07:00" gives 7 and 0. Otherwise they come from the
                        // separate wheel entries, so "08" and "30" give 8 and 30.
                        if (timeOptions != null && timeOptions.size() > 0) {
                            startHour = Integer.parseInt(timeOptions.get(startTimeIndex).split(":")[0]);
                        } else {
                            startHour = Integer.parseInt(hourOptions.get(startHourIndex));
                        }

                        if (timeOptions != null && timeOptions.size() > 0) {
                            startMinute = Integer.parseInt(timeOptions.get(startTimeIndex).split(":")[1]);
                        } else {
                            startMinute = Integer.parseInt(minuteOptions.get(startMinuteIndex));
                        }

                        if (timeOptions != null && timeOptions.size() > 0) {
                            endHour = Integer.parseInt(timeOptions.get(endTimeIndex).split(":")[0]);
                        } else {
                            endHour = Integer.parseInt(hourOptions.get(stopHourIndex));
                        }

                        if (timeOptions != null && timeOptions.size() > 0) {
                            endMinute = Integer.parseInt(timeOptions.get(endTimeIndex).split(":")[1]);
                        } else {
                            endMinute = Integer.parseInt(minuteOptions.get(stopMinuteIndex));
                        }


                        // repeatWeek is the stored string form of repeatDays. MathUtils.toWeekMask
                        // turns it into the one-byte day mask used in the raw payloads.
                        String repeatWeek = RepeatDaysUtil.join(repeatDays);

                        byte[] alarmClockPackets;

                        new StringBuilder().append("mSelectTime:").append(stepIndex).append(",mSelectInterval:").append(frequencyIndex);
                        // stepSelector and intervalSelector are the numbers behind the chosen
                        // positions: a frequencyIndex pointing at "60" gives 60. Each stays 0 when
                        // its list is null or empty, as stepOptions is for type 0 in watch mode 4.
                        int stepSelector = 0;
                        if (stepOptions != null && stepOptions.size() > 0) {
                            stepSelector = Integer.parseInt(stepOptions.get(stepIndex));
                        }

                        int intervalSelector = 0;
                        if (intervalOptions != null && intervalOptions.size() > 0) {
                            intervalSelector = Integer.parseInt(intervalOptions.get(frequencyIndex));
                        }

                        switch (reminderType) {
                            case 0:
                                // Watch mode 4 edits the packet held in ApiClient's device config
                                // and saves it through the config API. A null config returns at
                                // once, skipping preferences, the event, the toast and finish, so
                                // the screen stays open.
                                if (WatchBleManager.getInstance().getWatchMode() == 4) {
                                    ConfigApi configApi = ApiClient.getInstance();
                                    if (configApi.getDeviceConfig() == null) {
                                        return;
                                    }
                                    AutoMonitorPacket packet = configApi.getDeviceConfig().getAutoMonitorPacket();
                                    packet.setEnabled(switchOn);
                                    // Only whole hours are converted to minutes of the day, so
                                    // 22:00 becomes 1320; type 0 works in whole hours throughout.
                                    packet.setStartMinute(startHour * 60);
                                    packet.setEndMinute(endHour * 60);
                                    packet.setIntervalMinutes(intervalSelector);

                                    // Subscribing starts the save. The observer ignores every
                                    // outcome, and the code below, finish included, runs without
                                    // waiting for it.
                                    configApi.saveAutoMonitor(packet).subscribe(new CompletableObserver() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });

                                } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                                    // Watch mode 8 enables sedentary first, then sends the period.
                                    // Interval, step threshold, start hour and end hour are each
                                    // narrowed to a byte.
                                    WatchBleManager.getInstance().getGattHelper().setSedentaryEnabled(switchOn);
                                    SedentaryReminderInfo sedentaryReminderPeriodInfo = new SedentaryReminderInfo((byte) intervalSelector,
                                            (byte) stepSelector, (byte) startHour, (byte) endHour);
                                    new StringBuilder().append("CRPSedentaryReminderPeriodInfo:").append(sedentaryReminderPeriodInfo);
                                    WatchBleManager.getInstance().getGattHelper().setSedentaryPeriod(sedentaryReminderPeriodInfo);
                                    // In mode 8 the interval is stored here; the mode 4 path does
                                    // not write SIT_TIME.
                                    PrefsUtil.getEditor(context).putInt("SIT_TIME", intervalSelector).apply();
                                } else {
                                    // Other modes get eight bytes: switch flag, start hour, end
                                    // hour, week mask, then interval and step, each as two bytes
                                    // with the low byte first. For example, 90 minutes and 1000
                                    // steps give 0x5A 0x00 and 0xE8 0x03.
                                    alarmClockPackets = new byte[]{
                                            (byte) (switchOn ? 0x01 : 0x00),
                                            (byte) startHour, (byte) endHour, MathUtils.toWeekMask(repeatWeek),
                                            (byte) (intervalSelector & 0xFF),
                                            (byte) (intervalSelector >> 8),
                                            (byte) (stepSelector & 0xFF),
                                            (byte) (stepSelector >> 8),
                                    };

                                    // Repeat days are stored only on this path, so loadSettings
                                    // restores them only for watches that send a week mask.
                                    PrefsUtil.getEditor(context).putString("SIT_REPEAT_WEEK", repeatWeek).putInt("SIT_TIME", intervalSelector).apply();

                                    // Modes 9 and 10 send through the ack manager; any other mode
                                    // here uses the watch helper with command byte 0x25.
                                    if (9 == WatchBleManager.getInstance().getWatchMode() || WatchBleManager.getInstance().getWatchMode() == 10) {
                                        WatchBleManager.getInstance().getAckManager().sendSedentaryData(alarmClockPackets);
                                    } else {
                                        WatchBleManager.getInstance().getWatchHelper().sendData((byte) 0x25, alarmClockPackets);
                                    }
                                }

                                // Written for every watch mode so loadSettings can restore the
                                // screen. Only the hour parts of the times are kept for type 0.
                                PrefsUtil.getEditor(context)
                                        .putBoolean("SIT_SWITCH", switchOn)
                                        .putInt("SIT_START_TIME", startHour)
                                        .putInt("SIT_STOP_TIME", endHour)
                                        .putInt("SIT_STEP", stepSelector)
                                        .apply();

                                // Posts a string event on the default EventBus so other
                                // subscribers can refresh. The string must match what they filter
                                // on.
                                EventBus.getDefault().post(new EventMessage("receive_change_sit_sedentary"));
                                break;
                            case 1:
                                if (WatchBleManager.getInstance().getWatchMode() == 4) {
                                    ConfigApi configApi = ApiClient.getInstance();
                                    if (configApi.getDeviceConfig() == null) {
                                        return;
                                    }
                                    // Unlike type 0, start and end include minutes, so 08:30
                                    // becomes 510.
                                    SedentaryReminderPacket packet = configApi.getDeviceConfig().getSedentaryReminder();
                                    packet.setEnabled(switchOn);
                                    packet.setStartMinute(startHour * 60 + startMinute);
                                    packet.setEndMinute(endHour * 60 + endMinute);
                                    packet.setIntervalMinutes(intervalSelector);

                                    configApi.setSedentaryReminder(packet).subscribe(new CompletableObserver() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                                } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                                    // Mode 8 takes a count instead of an end time. The span from
                                    // start to end is divided by the interval and one is added
                                    // before sending. For example, 08:00 to 20:00 every 60 minutes
                                    // gives 720 / 60 = 12, so 13 is sent. With an earlier end hour
                                    // the span wraps midnight: 22:00 to 06:30 every 30 gives (24 -
                                    // 22 + 6) * 60 + 30 = 510 and 510 / 30 = 17, so 18 is sent.
                                    int length = 0;
                                    if (startHour > endHour) {
                                        length = (24 - startHour + endHour) * 60 + (endMinute - startMinute);
                                        length = length / intervalSelector;
                                    } else if (startHour == endHour) {
                                        if (startMinute > endMinute) {
                                            length = (endMinute - startMinute + 24 * 60) / intervalSelector;
                                        } else {
                                            length = (endMinute - startMinute) / intervalSelector;
                                        }
                                    } else {
                                        length = (endHour - startHour) * 60 + (endMinute - startMinute);
                                        length = length / intervalSelector;
                                    }

                                    WatchBleManager.getInstance().getGattHelper().setDrinkWaterPeriod(new DrinkWaterPeriodInfo(switchOn, startHour, startMinute, length + 1, intervalSelector));
                                } else {
                                    // Other modes get eight bytes: switch flag, start hour and
                                    // minute, end hour and minute, week mask, and the interval as
                                    // two bytes with the low byte first.
                                    alarmClockPackets = new byte[]{
                                            (byte) (switchOn ? 0x01 : 0x00),
                                            (byte) startHour, (byte) startMinute, (byte) endHour, (byte) endMinute, MathUtils.toWeekMask(repeatWeek),
                                            (byte) (intervalSelector & 0xFF),
                                            (byte) (intervalSelector >> 8),
                                    };

                                    PrefsUtil.putPref(context, "DRINK_REPEAT_WEEK", repeatWeek);

                                    // Modes 9 and 10 use the ack manager; any other mode here uses
                                    // the watch helper with command byte 0x28.
                                    if (9 == WatchBleManager.getInstance().getWatchMode() || WatchBleManager.getInstance().getWatchMode() == 10) {
                                        WatchBleManager.getInstance().getAckManager().sendDrinkData(alarmClockPackets);
                                    } else {
                                        WatchBleManager.getInstance().getWatchHelper().sendData((byte) 0x28, alarmClockPackets);
                                    }
                                }

                                // Written for every mode so the next load shows the same values.
                                // On load, a DRINK_FREQUENCY missing from the current interval
                                // list falls back to 30.
                                PrefsUtil.getEditor(context)
                                        .putBoolean("DRINK_SWITCH", switchOn)
                                        .putString("DRINK_REPEAT_WEEK", repeatWeek)
                                        .putInt("DRINK_START_TIME", startHour)
                                        .putInt("DRINK_START_TIME_MIN", startMinute)
                                        .putInt("DRINK_STOP_TIME", endHour)
                                        .putInt("DRINK_STOP_TIME_MIN", endMinute)
                                        .putInt("DRINK_FREQUENCY", intervalSelector)
                                        .apply();

                                EventBus.getDefault().post(new EventMessage("receive_change_water"));
                                break;
                            case 2:
                                // One six-byte payload is built for every watch mode: switch flag,
                                // start hour and minute, end hour and minute, and the interval
                                // narrowed to a single byte, so only its low eight bits are sent.
                                alarmClockPackets = new byte[]{
                                        (byte) (switchOn ? 0x01 : 0x00),
                                        (byte) startHour, (byte) startMinute, (byte) endHour, (byte) endMinute, (byte) intervalSelector
                                };

                                // Here preferences are written before anything is sent, and they
                                // are written whether the switch is on or off.
                                PrefsUtil.getEditor(context)
                                        .putBoolean("HEART_SWITCH", switchOn)
                                        .putString("HEART_REPEAT_WEEK", repeatWeek)
                                        .putInt("HEART_START_TIME", startHour)
                                        .putInt("HEART_START_TIME_MIN", startMinute)
                                        .putInt("HEART_STOP_TIME", endHour)
                                        .putInt("HEART_STOP_TIME_MIN", endMinute)
                                        .putInt("HEART_FREQUENCY", intervalSelector)
                                        .apply();

                                // Modes 9 and 10 send the payload through the ack manager. Mode 8
                                // ignores the payload and starts or stops timed heart rate. Any
                                // other mode, 4 included, sends it with command bytes 0x09 and
                                // 0x92.
                                if (9 == WatchBleManager.getInstance().getWatchMode() || WatchBleManager.getInstance().getWatchMode() == 10) {
                                    WatchBleManager.getInstance().getAckManager().sendHeartData(alarmClockPackets);
                                } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                                    if (switchOn) {
                                        // Mode 8 takes the interval in units of five minutes, so
                                        // 30 minutes gives 6. Integer division drops any
                                        // remainder, so 12 minutes gives 2.
                                        int i = intervalSelector / 5;
                                        WatchBleManager.getInstance().getGattHelper().startTimedHeartRate(i);
                                    } else {
                                        WatchBleManager.getInstance().getGattHelper().stopTimedHeartRate();
                                    }
                                } else {
                                    WatchBleManager.getInstance().getWatchHelper().sendCommand((byte) 0x09, (byte) 0x92, alarmClockPackets);
                                }
                                EventBus.getDefault().post(new EventMessage("receive_change_heart_detection"));
                                break;
                            case 4:
                                if (WatchBleManager.getInstance().getWatchMode() == 4) {
                                    ConfigApi configApi = ApiClient.getInstance();
                                    if (configApi.getDeviceConfig() == null) {
                                        return;
                                    }
                                    // Do-not-disturb has no interval; only the switch and the two
                                    // times go into the packet.
                                    DoNotDisturbPacket packet = configApi.getDeviceConfig().getDoNotDisturb();
                                    packet.setEnabled(switchOn);
                                    packet.setStartMinute(startHour * 60 + startMinute);
                                    packet.setEndMinute(endHour * 60 + endMinute);

                                    configApi.setDoNotDisturb(packet).subscribe(new CompletableObserver() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                                } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                                    // In mode 8, switching off sends an all-zero period instead of
                                    // a flag. Switching on with equal start and end shows a hint
                                    // and returns, so nothing is sent, stored or posted and the
                                    // screen stays open.
                                    if (!switchOn) {
                                        WatchBleManager.getInstance().getGattHelper().setDoNotDisturbPeriod(new PeriodTimeInfo(0, 0, 0, 0));
                                    } else {
                                        if (startHour == endHour && startMinute == endMinute) {
                                            showMessage(getString(ResourceIds.app_time_set_hint));
                                            return;
                                        }
                                        WatchBleManager.getInstance().getGattHelper().setDoNotDisturbPeriod(new PeriodTimeInfo(startHour, startMinute, endHour, endMinute));
                                    }
                                } else {
                                    // Other modes get five bytes: switch flag, start hour and
                                    // minute, end hour and minute.
                                    alarmClockPackets = new byte[]{
                                            (byte) (switchOn ? 0x01 : 0x00),
                                            (byte) startHour, (byte) startMinute, (byte) endHour, (byte) endMinute
                                    };

                                    if (9 == WatchBleManager.getInstance().getWatchMode() || WatchBleManager.getInstance().getWatchMode() == 10) {
                                        WatchBleManager.getInstance().getAckManager().sendDisturbData(alarmClockPackets);
                                    } else {
                                        // Non-ack watches receive the payload as command bytes
                                        // 0x06 and 0x64.
                                        WatchBleManager.getInstance().getWatchHelper().sendCommand((byte) 0x06, (byte) 0x64, alarmClockPackets);
                                    }
                                }
                                PrefsUtil.getEditor(context)
                                        .putBoolean("NO_SWITCH", switchOn)
                                        .putInt("NO_START_TIME", startHour)
                                        .putInt("NO_START_TIME_MIN", startMinute)
                                        .putInt("NO_STOP_TIME", endHour)
                                        .putInt("NO_STOP_TIME_MIN", endMinute)
                                        .apply();

                                EventBus.getDefault().post(new EventMessage("receive_change_disturb_mode"));
                                break;
                            case 5:
                                // Type 5 reaches the watch only in mode 4; in every other mode its
                                // values are only stored in preferences and no event is posted.
                                if (WatchBleManager.getInstance().getWatchMode() == 4) {
                                    ConfigApi configApi = ApiClient.getInstance();
                                    if (configApi.getDeviceConfig() == null) {
                                        return;
                                    }
                                    NightModePacket packet = configApi.getDeviceConfig().getNightMode();
                                    packet.setEnabled(switchOn);
                                    packet.setStartMinute(startHour * 60 + startMinute);
                                    packet.setEndMinute(endHour * 60 + endMinute);
                                    configApi.setNightMode(packet).subscribe(new CompletableObserver() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                                }
                                PrefsUtil.getEditor(context)
                                        .putBoolean("RAISE_BRIGHT", switchOn)
                                        .putInt("RAISE_BRIGHT_START", startHour)
                                        .putInt("RAISE_BRIGHT_START_MINUTE", startMinute)
                                        .putInt("RAISE_BRIGHT_END", endHour)
                                        .putInt("RAISE_BRIGHT_END_MINUTE", endMinute)
                                        .apply();
                                break;
                            case 6:
                                if (WatchBleManager.getInstance().getWatchMode() == 4) {
                                    ConfigApi configApi = ApiClient.getInstance();
                                    // Type 6 checks both the config and its schedule for null.
                                    // Unlike the other mode 4 paths it does not return, so
                                    // preferences are still written and the screen still closes.
                                    if (configApi.getDeviceConfig() != null && configApi.getDeviceConfig().getMonitorSchedule() != null) {
                                        MonitorSchedulePacket packet = configApi.getDeviceConfig().getMonitorSchedule();
                                        packet.setEnabled(switchOn);
                                        packet.setStartMinute(startHour * 60 + startMinute);
                                        packet.setEndMinute(endHour * 60 + endMinute);

                                        configApi.setMonitorSchedule(packet).subscribe(new CompletableObserver() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        });
                                    }
                                }

                                PrefsUtil.getEditor(context)
                                        .putBoolean("HEALTH_SWITCH", switchOn)
                                        .putInt("HEALTH_START_TIME", startHour)
                                        .putInt("HEALTH_START_TIME_MIN", startMinute)
                                        .putInt("HEALTH_STOP_TIME", endHour)
                                        .putInt("HEALTH_STOP_TIME_MIN", endMinute)
                                        .apply();
                                break;
                            default:
                                break;
                        }
                        break;
                    // Reminder-mode branch: it stores and sends the chosen position plus one, so
                    // the first list entry becomes 1. loadSettings subtracts one to get the
                    // position back.
                    default:
                        PrefsUtil.putPref(context, "ALARM_MODE", (startTimeIndex + 1));
                        // Sent as a single byte: through the ack manager for modes 9 and 10,
                        // otherwise as command 0x06, 0x65.
                        if (9 == WatchBleManager.getInstance().getWatchMode() || WatchBleManager.getInstance().getWatchMode() == 10) {
                            WatchBleManager.getInstance().getAckManager().sendReminderModeData(new byte[]{(byte) (startTimeIndex + 1)});
                        } else {
                            WatchBleManager.getInstance().getWatchHelper().sendCommand((byte) 0x06, (byte) 0x65, new byte[]{(byte) (startTimeIndex + 1)});
                        }
                        break;
                }
                // Reached by every branch that does not return early. The toast and finish come
                // right after the commands are issued, without waiting for the watch to answer.
                Toast.makeText(context, ResourceIds.save_success, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(context, ResourceIds.please_connect_device_first, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the stored values for reminderType into fields, turns them into picker positions by
     * looking up their two-digit strings in the option lists, and fills the text views. It reads
     * the same keys the save path writes. Positions come from List.indexOf, so a stored value
     * missing from a list gives -1 unless a fallback follows.
     */
    private void loadSettings() {
        switch (reminderType) {
            case 0:
                // Type 0 uses a single time wheel of "HH:mm" strings plus a sitting-interval list.
                timeOptions = MathUtils.buildHourMinuteList(false);
                intervalOptions = MathUtils.buildSitTimeList();
                // Step threshold and repeat days are loaded only outside watch mode 4, and mode 8
                // uses a shorter step list. In mode 4, stepOptions stays null and the threshold
                // row is hidden.
                if (WatchBleManager.getInstance().getWatchMode() != 4) {
                    if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        stepOptions = MathUtils.getShortStepList();
                    } else {
                        stepOptions = MathUtils.buildStepList();
                    }

                    String repeatDaysStr = (String) PrefsUtil.getPref(context, "SIT_REPEAT_WEEK", "");
                    repeatDays = RepeatDaysUtil.parse(repeatDaysStr);
                    // The stored step defaults to 100. A value missing from the current list, such
                    // as 250, is replaced by 100 and its index.
                    stepValue = (int) PrefsUtil.getPref(context, "SIT_STEP", 100);
                    stepIndex = stepOptions.indexOf(String.valueOf(stepValue));

                    if (stepIndex == -1) {
                        stepValue = 100;
                        stepIndex = stepOptions.indexOf(String.valueOf(stepValue));
                    }
                    // 设置重复和阈值的文本
                    repeatContentView.setText(RepeatDaysUtil.getDisplayText(context, repeatDays));
                    thresholdValueView.setText(stepValue + getString(ResourceIds.string_sport_step));
                }


                tipView.setText(getString(ResourceIds.sedentary_reminder_tips));

                setTitle2(getString(ResourceIds.sedentary_reminder));
                // No minutes are stored for type 0; the hours are looked up as whole hours, so
                // startHour 7 is found as "07:00".
                switchOn = (boolean) PrefsUtil.getPref(context, "SIT_SWITCH", false);
                startHour = (int) PrefsUtil.getPref(context, "SIT_START_TIME", 0);
                stopHour = (int) PrefsUtil.getPref(context, "SIT_STOP_TIME", 0);
                frequency = (int) PrefsUtil.getPref(context, "SIT_TIME", 30);
                switchButton.setChecked(switchOn);
                startTimeIndex = timeOptions.indexOf(String.format(Locale.ENGLISH, "%02d", startHour) + ":00");
                endTimeIndex = timeOptions.indexOf(String.format(Locale.ENGLISH, "%02d", stopHour) + ":00");
                frequencyIndex = intervalOptions.indexOf(String.valueOf(frequency));
                startTimeView.setText(timeOptions.get(startTimeIndex));
                endTimeView.setText(timeOptions.get(endTimeIndex));
                frequencyView.setText(frequency + getString(ResourceIds.string_minute_unit));
                break;

            case 1:
                hourOptions = MathUtils.getHourList();
                minuteOptions = MathUtils.getMinuteList();
                // Mode 8 uses a different interval list, so a stored frequency may be missing from
                // it; the fallback below covers that case.
                if (WatchBleManager.getInstance().getWatchMode() == 8) {
                    intervalOptions = MathUtils.getShortDrinkIntervalList();
                } else {
                    intervalOptions = MathUtils.buildIntervalList();
                }

                openView.setText(getText(ResourceIds.water_reminder));
                setTitle2(getString(ResourceIds.water_reminder));
                // Repeat days are read only outside mode 4; in mode 4, repeatDays keeps the empty
                // list made in the constructor.
                if (WatchBleManager.getInstance().getWatchMode() != 4) {
                    String repeatDaysStr = (String) PrefsUtil.getPref(context, "DRINK_REPEAT_WEEK", "");
                    repeatDays = RepeatDaysUtil.parse(repeatDaysStr);
                    repeatContentView.setText(RepeatDaysUtil.getDisplayText(context, repeatDays));
                }
                switchOn = (boolean) PrefsUtil.getPref(context, "DRINK_SWITCH", false);
                startHour = (int) PrefsUtil.getPref(context, "DRINK_START_TIME", 0);
                startMinute = (int) PrefsUtil.getPref(context, "DRINK_START_TIME_MIN", 0);
                stopHour = (int) PrefsUtil.getPref(context, "DRINK_STOP_TIME", 0);
                stopMinute = (int) PrefsUtil.getPref(context, "DRINK_STOP_TIME_MIN", 0);
                frequency = (int) PrefsUtil.getPref(context, "DRINK_FREQUENCY", 30);

                switchButton.setChecked(switchOn);
                // Each stored number is formatted with two digits to match the list entries, so 5
                // becomes "05".
                startHourIndex = hourOptions.indexOf(String.format(Locale.ENGLISH, "%02d", startHour));
                startMinuteIndex = minuteOptions.indexOf(String.format(Locale.ENGLISH, "%02d", startMinute));
                stopHourIndex = hourOptions.indexOf(String.format(Locale.ENGLISH, "%02d", stopHour));
                stopMinuteIndex = minuteOptions.indexOf(String.format(Locale.ENGLISH, "%02d", stopMinute));
                frequencyIndex = intervalOptions.indexOf(String.valueOf(frequency));

                // A stored frequency missing from the chosen list, such as a value found only in
                // the other interval list, is reset to 30 and looked up again.
                if (frequencyIndex == -1) {
                    frequency = 30;
                    frequencyIndex = intervalOptions.indexOf(String.valueOf(frequency));
                }

                // The times shown are formatted from the stored numbers, not read back from the
                // lists.
                startTimeView.setText(String.format(Locale.ENGLISH, "%02d:%02d", startHour, startMinute));
                endTimeView.setText(String.format(Locale.ENGLISH, "%02d:%02d", stopHour, stopMinute));
                frequencyView.setText(frequency + getString(ResourceIds.string_minute_unit));

                break;

            case 2:
                hourOptions = MathUtils.getHourList();
                minuteOptions = MathUtils.getMinuteList();
                // Heart detection has its own interval list, and HEART_FREQUENCY defaults to 10.
                intervalOptions = MathUtils.buildHeartIntervalList();

                openView.setText(getText(ResourceIds.heart_detection));
                tipView.setText(getString(ResourceIds.heart_rate_detection_tips));
                setTitle2(getString(ResourceIds.heart_detection));

                switchOn = (boolean) PrefsUtil.getPref(context, "HEART_SWITCH", false);

                // Heart detection reads repeat days in every watch mode, although
                // updateLayoutVisibility always hides its repeat row.
                String repeatDaysStr = (String) PrefsUtil.getPref(context, "HEART_REPEAT_WEEK", "");
                repeatDays = RepeatDaysUtil.parse(repeatDaysStr);

                startHour = (int) PrefsUtil.getPref(context, "HEART_START_TIME", 0);
                startMinute = (int) PrefsUtil.getPref(context, "HEART_START_TIME_MIN", 0);
                stopHour = (int) PrefsUtil.getPref(context, "HEART_STOP_TIME", 0);
                stopMinute = (int) PrefsUtil.getPref(context, "HEART_STOP_TIME_MIN", 0);
                frequency = (int) PrefsUtil.getPref(context, "HEART_FREQUENCY", 10);

                switchButton.setChecked(switchOn);
                repeatContentView.setText(RepeatDaysUtil.getDisplayText(context, repeatDays));
                startHourIndex = hourOptions.indexOf(String.format(Locale.ENGLISH, "%02d", startHour));
                startMinuteIndex = minuteOptions.indexOf(String.format(Locale.ENGLISH, "%02d", startMinute));
                stopHourIndex = hourOptions.indexOf(String.format(Locale.ENGLISH, "%02d", stopHour));
                stopMinuteIndex = minuteOptions.indexOf(String.format(Locale.ENGLISH, "%02d", stopMinute));

                frequencyIndex = intervalOptions.indexOf(String.valueOf(frequency));

                startTimeView.setText(String.format(Locale.ENGLISH, "%02d:%02d", startHour, startMinute));
                endTimeView.setText(String.format(Locale.ENGLISH, "%02d:%02d", stopHour, stopMinute));
                frequencyView.setText(frequency + getString(ResourceIds.string_minute_unit));

                break;
            case 3:
                // Type 3 loads its labels into timeOptions and feeds them to the method list, not
                // to a picker.
                timeOptions = Arrays.asList(getResources().getStringArray(R.array.reminder_mode_array));
                setTitle2(getString(ResourceIds.reminder_mode));

                // ALARM_MODE is stored one-based, so the default 3 selects position 2.
                startTimeIndex = ((int) PrefsUtil.getPref(context, "ALARM_MODE", 3)) - 1;
                reminderMethodAdapter.setDatas(timeOptions);
                reminderMethodAdapter.setSelectedPosition(startTimeIndex);
                break;
            case 4:
                // Do-not-disturb loads no interval list, so intervalOptions stays null and save
                // computes an interval of 0, which this type does not send.
                hourOptions = MathUtils.getHourList();
                minuteOptions = MathUtils.getMinuteList();

                openView.setText(getText(ResourceIds.disturb_mode));
                tipView.setText(getString(ResourceIds.quiet_mode_tips));
                setTitle2(getString(ResourceIds.disturb_mode));

                switchOn = (boolean) PrefsUtil.getPref(context, "NO_SWITCH", false);
                startHour = (int) PrefsUtil.getPref(context, "NO_START_TIME", 0);
                startMinute = (int) PrefsUtil.getPref(context, "NO_START_TIME_MIN", 0);
                stopHour = (int) PrefsUtil.getPref(context, "NO_STOP_TIME", 0);
                stopMinute = (int) PrefsUtil.getPref(context, "NO_STOP_TIME_MIN", 0);

                switchButton.setChecked(switchOn);
                startHourIndex = hourOptions.indexOf(String.format(Locale.ENGLISH, "%02d", startHour));
                startMinuteIndex = minuteOptions.indexOf(String.format(Locale.ENGLISH, "%02d", startMinute));
                stopHourIndex = hourOptions.indexOf(String.format(Locale.ENGLISH, "%02d", stopHour));
                stopMinuteIndex = minuteOptions.indexOf(String.format(Locale.ENGLISH, "%02d", stopMinute));

                startTimeView.setText(String.format(Locale.ENGLISH, "%02d:%02d", startHour, startMinute));
                endTimeView.setText(String.format(Locale.ENGLISH, "%02d:%02d", stopHour, stopMinute));
                break;
            case 5:
                // Like type 4 but under the RAISE_BRIGHT keys, and with no tip text set.
                hourOptions = MathUtils.getHourList();
                minuteOptions = MathUtils.getMinuteList();

                openView.setText(getText(ResourceIds.raise_hand));

                setTitle2(getString(ResourceIds.raise_hand));

                switchOn = (boolean) PrefsUtil.getPref(context, "RAISE_BRIGHT", false);
                startHour = (int) PrefsUtil.getPref(context, "RAISE_BRIGHT_START", 0);
                startMinute = (int) PrefsUtil.getPref(context, "RAISE_BRIGHT_START_MINUTE", 0);
                stopHour = (int) PrefsUtil.getPref(context, "RAISE_BRIGHT_END", 0);
                stopMinute = (int) PrefsUtil.getPref(context, "RAISE_BRIGHT_END_MINUTE", 0);

                switchButton.setChecked(switchOn);
                startHourIndex = hourOptions.indexOf(String.format(Locale.ENGLISH, "%02d", startHour));
                startMinuteIndex = minuteOptions.indexOf(String.format(Locale.ENGLISH, "%02d", startMinute));
                stopHourIndex = hourOptions.indexOf(String.format(Locale.ENGLISH, "%02d", stopHour));
                stopMinuteIndex = minuteOptions.indexOf(String.format(Locale.ENGLISH, "%02d", stopMinute));

                startTimeView.setText(String.format(Locale.ENGLISH, "%02d:%02d", startHour, startMinute));
                endTimeView.setText(String.format(Locale.ENGLISH, "%02d:%02d", stopHour, stopMinute));
                break;
            case 6:
                // Like type 4 but under the HEALTH keys, with its own tip text.
                hourOptions = MathUtils.getHourList();
                minuteOptions = MathUtils.getMinuteList();

                openView.setText(getString(ResourceIds.health_detection));
                tipView.setText(getString(ResourceIds.health_detection_tip));

                setTitle2(getString(ResourceIds.health_detection));

                switchOn = (boolean) PrefsUtil.getPref(context, "HEALTH_SWITCH", false);
                startHour = (int) PrefsUtil.getPref(context, "HEALTH_START_TIME", 0);
                startMinute = (int) PrefsUtil.getPref(context, "HEALTH_START_TIME_MIN", 0);
                stopHour = (int) PrefsUtil.getPref(context, "HEALTH_STOP_TIME", 0);
                stopMinute = (int) PrefsUtil.getPref(context, "HEALTH_STOP_TIME_MIN", 0);

                switchButton.setChecked(switchOn);
                startHourIndex = hourOptions.indexOf(String.format(Locale.ENGLISH, "%02d", startHour));
                startMinuteIndex = minuteOptions.indexOf(String.format(Locale.ENGLISH, "%02d", startMinute));
                stopHourIndex = hourOptions.indexOf(String.format(Locale.ENGLISH, "%02d", stopHour));
                stopMinuteIndex = minuteOptions.indexOf(String.format(Locale.ENGLISH, "%02d", stopMinute));

                startTimeView.setText(String.format(Locale.ENGLISH, "%02d:%02d", startHour, startMinute));
                endTimeView.setText(String.format(Locale.ENGLISH, "%02d:%02d", stopHour, stopMinute));

                break;

            default:
                break;
        }
    }

    /**
     * Shows the rows each type needs. Only rows named in a case are touched; the rest keep what
     * the layout defines.
     */
    private void updateLayoutVisibility() {
        switch (reminderType) {
            case 0:
                frequencyLayout.setVisibility(View.VISIBLE);
                // Threshold is hidden in mode 4, where no step list is loaded. Repeat is hidden in
                // modes 4 and 8, whose save paths send no week mask.
                thresholdLayout.setVisibility(WatchBleManager.getInstance().getWatchMode() != 4 ? View.VISIBLE : View.GONE);
                if (WatchBleManager.getInstance().getWatchMode() != 4 && WatchBleManager.getInstance().getWatchMode() != 8) {
                    repeatLayout.setVisibility(View.VISIBLE);
                } else {
                    repeatLayout.setVisibility(View.GONE);
                }
                openLayout.setVisibility(View.VISIBLE);

                break;

            case 1:
                frequencyLayout.setVisibility(View.VISIBLE);
                thresholdLayout.setVisibility(View.GONE);
                if (WatchBleManager.getInstance().getWatchMode() != 4 && WatchBleManager.getInstance().getWatchMode() != 8) {
                    repeatLayout.setVisibility(View.VISIBLE);
                } else {
                    repeatLayout.setVisibility(View.GONE);
                }
                openLayout.setVisibility(View.VISIBLE);
                break;

            case 2:
                frequencyLayout.setVisibility(View.VISIBLE);
                thresholdLayout.setVisibility(View.GONE);
                // In mode 8, heart detection sends only the switch and interval, so the time row
                // is hidden.
                if (WatchBleManager.getInstance().getWatchMode() == 8) {
                    timeLayout.setVisibility(View.GONE);
                }
                repeatLayout.setVisibility(View.GONE);
                openLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                frequencyLayout.setVisibility(View.GONE);
                thresholdLayout.setVisibility(View.GONE);
                repeatLayout.setVisibility(View.GONE);
                openLayout.setVisibility(View.GONE);

                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.VISIBLE);
                // The list lives in the activity layout, so this must run after it is inflated.
                // Picking a row stores its position in startTimeIndex for the save branch.
                RecyclerView rvList = findViewById(ViewIds.rv_list);
                rvList.setLayoutManager(new LinearLayoutManager(this));
                rvList.setAdapter(reminderMethodAdapter);
                reminderMethodAdapter.setListener(position -> onReminderModePicked(position));
                break;

            case 4:
            case 5:
                frequencyLayout.setVisibility(View.GONE);
                thresholdLayout.setVisibility(View.GONE);
                repeatLayout.setVisibility(View.GONE);
                openLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                frequencyLayout.setVisibility(View.GONE);
                thresholdLayout.setVisibility(View.GONE);
                repeatLayout.setVisibility(View.GONE);
                openLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * With timeOptions set, builds one wheel of "HH:mm" entries starting at startTimeIndex;
     * otherwise builds hour and minute wheels at startHourIndex and startMinuteIndex. unit becomes
     * the dialog title, and label, padded to padWidth, labels the first wheel. The picker is
     * stored in the field before returning, because the confirm handler reads the field when
     * clicked.
     */
    private OptionsPickerView createStartTimePicker(final String unit, String label) {
        List<String> hourOptions = null;
        List<String> minuteOptions = null;
        int opt1 = 0;
        int opt2 = 0;
        if (timeOptions != null) {
            hourOptions = timeOptions;
            opt1 = startTimeIndex;
        } else {
            hourOptions = this.hourOptions;
            minuteOptions = this.minuteOptions;
            opt1 = startHourIndex;
            opt2 = startMinuteIndex;
        }

        if (label == null) {// 因为有可能值为null的情况
            label = "";
        }
        // An empty label becomes seven spaces, and a three-character label gets four more.
        StringBuffer sb = new StringBuffer(label);
        if (padWidth > label.length()) {
            for (int i = 0; i < (padWidth - label.length()); i++) {
                sb.append(" ");
            }
        }
        startTimePicker = new OptionsPickerBuilder(this, ReminderSetting2Activity.this::onStartTimePicked)
                .setLabelText(getString(ResourceIds.cancel))
                .setTitleText(getString(ResourceIds.sure))
                .setUnitText(unit)
                .setItemVisibleCount(20)
                .setBackgroundColor(getResources().getColor(ColorRes.color_EBEBEB))
                .setInitialIndexes(opt1, opt2)
                .setTextColorOut(getResources().getColor(ColorRes.color_wheel_bg))
                .setItemsVisible(getResources().getColor(ColorRes.color_wheel_bg))
                .setTextSize(getResources().getColor(ColorRes.color_888888))
                .setTextColorCenter(getResources().getColor(ColorRes.color_ED3131))
                .setOutsideTextColor(getResources().getColor(ColorRes.color_2C7AFF))
                .setBackgroundAlpha(getResources().getColor(ColorRes.color_wheel_center))
                .setDividerVisible(true)
                .setDividerColor(Color.TRANSPARENT)
                .setCyclic(true)
                .setLabels(sb.toString(), "", "")
                .setCancelable(true)
                .setLineSpacing(2.6f)
                .setItemsAdapter(LayoutIds.view_custom_options_dialog, new CustomLayoutListener() {
                    @Override
                    public void customLayout(View view) {
                        TextView titleView = view.findViewById(ViewIds.tv_title);
                        TextView pos = view.findViewById(ViewIds.tv_pos);
                        // Stretches the custom layout across the width and pins it to the bottom
                        // with no side margins.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        view.setLayoutParams(params);

                        titleView.setText(unit);
                        pos.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel indexes to
                                // onStartTimePicked, and only then is the dialog closed.
                                startTimePicker.returnData();
                                startTimePicker.dismiss();
                            }
                        });
                    }
                })
                .build();

        // A tap on the dialog container closes the picker without passing any selection to
        // onStartTimePicked.
        startTimePicker
                .getDialogContainerLayout()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTimePicker.dismiss();
                    }
                });
        // Slides in from the bottom; the block below then widens the window.
        startTimePicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
        startTimePicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        Window mWindow = startTimePicker.getDialog().getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Copies the current attributes first so only the width changes, to MATCH_PARENT.
            lp.copyFrom(mWindow.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(lp);
        }
        // Lists are set after build. In single-wheel mode minuteOptions is null, so only the first
        // wheel gets data.
        startTimePicker.setPickers(hourOptions, minuteOptions, null);

        return startTimePicker;
    }

    /**
     * Built the same way as the start picker, but reads endTimeIndex, or stopHourIndex and
     * stopMinuteIndex, and reports to onEndTimePicked.
     */
    private OptionsPickerView createEndTimePicker(final String unit, String label) {

        List<String> hourOptions = null;
        List<String> minuteOptions = null;
        int opt1 = 0;
        int opt2 = 0;
        if (timeOptions != null) {
            hourOptions = timeOptions;
            opt1 = endTimeIndex;
        } else {
            hourOptions = this.hourOptions;
            minuteOptions = this.minuteOptions;
            opt1 = stopHourIndex;
            opt2 = stopMinuteIndex;
        }

        if (label == null) {// 因为有可能值为null的情况
            label = "";
        }
        StringBuffer sb = new StringBuffer(label);
        if (padWidth > label.length()) {
            for (int i = 0; i < (padWidth - label.length()); i++) {
                sb.append(" ");
            }
        }
        endTimePicker = new OptionsPickerBuilder(this, ReminderSetting2Activity.this::onEndTimePicked)
                .setLabelText(getString(ResourceIds.cancel))
                .setTitleText(getString(ResourceIds.sure))
                .setUnitText(unit)
                .setItemVisibleCount(20)
                .setBackgroundColor(getResources().getColor(ColorRes.color_EBEBEB))
                .setInitialIndexes(opt1, opt2)
                .setTextColorOut(getResources().getColor(ColorRes.color_wheel_bg))
                .setItemsVisible(getResources().getColor(ColorRes.color_wheel_bg))
                .setTextSize(getResources().getColor(ColorRes.color_888888))
                .setTextColorCenter(getResources().getColor(ColorRes.color_ED3131))
                .setOutsideTextColor(getResources().getColor(ColorRes.color_2C7AFF))
                .setBackgroundAlpha(getResources().getColor(ColorRes.color_wheel_center))
                .setDividerVisible(true)
                .setDividerColor(Color.TRANSPARENT)
                .setCyclic(true)
                .setLabels(sb.toString(), "", "")
                .setCancelable(true)
                .setLineSpacing(2.6f)
                .setItemsAdapter(LayoutIds.view_custom_options_dialog, new CustomLayoutListener() {
                    @Override
                    public void customLayout(View view) {
                        TextView titleView = view.findViewById(ViewIds.tv_title);
                        TextView pos = view.findViewById(ViewIds.tv_pos);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        view.setLayoutParams(params);

                        titleView.setText(unit);
                        pos.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                endTimePicker.returnData();
                                endTimePicker.dismiss();
                            }
                        });
                    }
                })
                .build();

        endTimePicker
                .getDialogContainerLayout()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        endTimePicker.dismiss();
                    }
                });
        endTimePicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
        endTimePicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        Window mWindow = endTimePicker.getDialog().getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(mWindow.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(lp);
        }
        endTimePicker.setPickers(hourOptions, minuteOptions, null);

        return endTimePicker;
    }

    /**
     * Single-wheel picker over option1, starting at opt1 and reporting to the listener passed in.
     * The unit argument becomes the dialog title, and label, padded to padWidth, sits beside the
     * wheel.
     */
    private OptionsPickerView createFrequencyPicker(final String unit, List<String> option1, int opt1, String label, OptionsSelectListener optionsSelectListener) {
        if (label == null) {// 因为有可能值为null的情况
            label = "";
        }
        StringBuffer sb = new StringBuffer(label);
        if (padWidth > label.length()) {
            for (int i = 0; i < (padWidth - label.length()); i++) {
                sb.append(" ");
            }
        }

        // Stored in frequencyPicker before returning, because the confirm and container handlers
        // reach the dialog through that field.
        frequencyPicker = new OptionsPickerBuilder(this, optionsSelectListener)
                .setLabelText(getString(ResourceIds.cancel))
                .setTitleText(getString(ResourceIds.sure))
                .setUnitText(unit)
                .setItemVisibleCount(20)
                .setBackgroundColor(getResources().getColor(ColorRes.color_EBEBEB))
                .setInitialIndex(opt1)

                .setTextColorOut(getResources().getColor(ColorRes.color_wheel_bg))
                .setItemsVisible(getResources().getColor(ColorRes.color_wheel_bg))
                .setTextSize(getResources().getColor(ColorRes.color_888888))
                .setTextColorCenter(getResources().getColor(ColorRes.color_ED3131))
                .setOutsideTextColor(getResources().getColor(ColorRes.color_2C7AFF))
                .setBackgroundAlpha(getResources().getColor(ColorRes.color_wheel_center))
                .setDividerVisible(true)
                .setDividerColor(Color.TRANSPARENT)
                .setCyclic(true)
                .setLabels(sb.toString(), "", "")
                .setCancelable(true)
                .setLineSpacing(2.6f)
                .setItemsAdapter(LayoutIds.view_custom_options_dialog, new CustomLayoutListener() {
                    @Override
                    public void customLayout(View view) {
                        TextView titleView = view.findViewById(ViewIds.tv_title);
                        TextView pos = view.findViewById(ViewIds.tv_pos);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        view.setLayoutParams(params);

                        titleView.setText(unit);
                        pos.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                frequencyPicker.returnData();
                                frequencyPicker.dismiss();
                            }
                        });
                    }
                })
                .build();

        frequencyPicker
                .getDialogContainerLayout()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        frequencyPicker.dismiss();
                    }
                });

        frequencyPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
        frequencyPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        Window mWindow = frequencyPicker.getDialog().getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(mWindow.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(lp);
        }
        // One list goes to setPicker, unlike the two-list setPickers call in the time pickers.
        frequencyPicker.setPicker(option1);

        return frequencyPicker;
    }

    /**
     * Same as createFrequencyPicker but cached in thresholdPicker; onClickView passes stepOptions
     * and stepIndex.
     */
    private OptionsPickerView createThresholdPicker(final String unit, List<String> option1, int opt1, String label, OptionsSelectListener optionsSelectListener) {
        if (label == null) {// 因为有可能值为null的情况
            label = "";
        }
        StringBuffer sb = new StringBuffer(label);
        if (padWidth > label.length()) {
            for (int i = 0; i < (padWidth - label.length()); i++) {
                sb.append(" ");
            }
        }

        thresholdPicker = new OptionsPickerBuilder(this, optionsSelectListener)
                .setLabelText(getString(ResourceIds.cancel))
                .setTitleText(getString(ResourceIds.sure))
                .setUnitText(unit)
                .setItemVisibleCount(20)
                .setBackgroundColor(getResources().getColor(ColorRes.color_EBEBEB))
                .setInitialIndex(opt1)

                .setTextColorOut(getResources().getColor(ColorRes.color_wheel_bg))
                .setItemsVisible(getResources().getColor(ColorRes.color_wheel_bg))
                .setTextSize(getResources().getColor(ColorRes.color_888888))
                .setTextColorCenter(getResources().getColor(ColorRes.color_ED3131))
                .setOutsideTextColor(getResources().getColor(ColorRes.color_2C7AFF))
                .setBackgroundAlpha(getResources().getColor(ColorRes.color_wheel_center))
                .setDividerVisible(true)
                .setDividerColor(Color.TRANSPARENT)
                .setCyclic(true)
                .setLabels(sb.toString(), "", "")
                .setCancelable(true)
                .setLineSpacing(2.6f)
                .setItemsAdapter(LayoutIds.view_custom_options_dialog, new CustomLayoutListener() {
                    @Override
                    public void customLayout(View view) {
                        TextView titleView = view.findViewById(ViewIds.tv_title);
                        TextView pos = view.findViewById(ViewIds.tv_pos);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        view.setLayoutParams(params);

                        titleView.setText(unit);
                        pos.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                thresholdPicker.returnData();
                                thresholdPicker.dismiss();
                            }
                        });
                    }
                })
                .build();

        thresholdPicker
                .getDialogContainerLayout()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        thresholdPicker.dismiss();
                    }
                });

        thresholdPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
        thresholdPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        Window mWindow = thresholdPicker.getDialog().getWindow();
        if (mWindow != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(mWindow.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(lp);
        }
        thresholdPicker.setPicker(option1);

        return thresholdPicker;
    }

    /**
     * Stores positions, not times; save turns them into numbers later. In two-wheel mode the text
     * is rebuilt from the list entries, so "08" and "30" give "08:30".
     */
    private void onStartTimePicked(int option1, int option2, int option3, View view) {
        if (timeOptions != null) {
            this.startTimeIndex = option1;
            String tx = timeOptions.get(option1);
            startTimeView.setText(tx);
        } else {
            this.startHourIndex = option1;
            this.startMinuteIndex = option2;

            String tx = hourOptions.get(option1) + ":" + minuteOptions.get(option2);
            startTimeView.setText(tx);
        }

    }

    /**
     * Mirrors onStartTimePicked, writing endTimeIndex, or stopHourIndex and stopMinuteIndex, and
     * the end-time text.
     */
    private void onEndTimePicked(int option1, int option2, int option3, View view) {
        if (timeOptions != null) {
            this.endTimeIndex = option1;
            String tx = timeOptions.get(option1);
            endTimeView.setText(tx);
        } else {
            this.stopHourIndex = option1;
            this.stopMinuteIndex = option2;

            String tx = hourOptions.get(option1) + ":" + minuteOptions.get(option2);
            endTimeView.setText(tx);
        }
    }

    /**
     * Only frequencyIndex changes; frequency keeps its loaded value, and save reads
     * intervalOptions at this index.
     */
    private void onFrequencyPicked(int option1, int option2, int option3, View view) {
        this.frequencyIndex = option1;
        String tx = intervalOptions.get(option1);
        frequencyView.setText(tx + getString(ResourceIds.string_minute_unit));
    }

    /**
     * Only stepIndex changes; stepValue keeps its loaded value, and save parses stepOptions at
     * this index.
     */
    private void onThresholdPicked(int option1, int option2, int option3, View view) {
        this.stepIndex = option1;
        String tx = stepOptions.get(option1);
        thresholdValueView.setText(tx + getString(ResourceIds.string_sport_step));
    }

    /**
     * For type 3, startTimeIndex holds the chosen mode position; the default save branch sends it
     * plus one.
     */
    private void onReminderModePicked(int option1) {
        this.startTimeIndex = option1;
    }
}
