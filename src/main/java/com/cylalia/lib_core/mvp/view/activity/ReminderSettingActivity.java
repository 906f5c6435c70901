/*
 * Edits one of seven watch settings, chosen by the integer type extra (0 to 6): sedentary, drink,
 * heart detection, reminder mode, do-not-disturb, raise-hand and health detection, going by the
 * preference keys and packet classes each case uses. Stored values are read from shared
 * preferences into wheel positions and a switch state, and the user changes them on screen.
 * Tapping the toolbar's right button parses the selected strings back into hours, minutes and
 * counts, sends them to the connected watch and writes them back to preferences. The watch mode
 * picks the route: mode 4 updates a packet taken from ApiClient's device config, modes 9 and 10
 * use the ack manager, and other modes send raw bytes through the watch helper. Setup has a fixed
 * order: type must come from the intent before views are looked up and shown or hidden, and
 * loading needs those views.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.base.Presenter;
import app.device.WatchBleManager;
import app.protocol.settings.DoNotDisturbPacket;
import app.protocol.settings.DrinkReminderPacket;
import app.protocol.settings.MonitorSchedulePacket;
import app.protocol.settings.NightModePacket;
import app.protocol.settings.SedentaryReminderPacket;
import com.cylalia.lib_core.R;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.DensityUtil;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.RepeatDaysUtil;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.MyWheelView;
import com.cylalia.lib_core.widgets.SwitchButton;
import com.wx.wheelview.widget.WheelView;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.band.ApiClient;
import app.band.ConfigApi;

/**
 * Implements the switch listener itself so the open switch reports straight into switchOn; the
 * repeat row and toolbar button also register this activity as click listener and are handled in
 * onClickView.
 */
public class ReminderSettingActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {
    /**
     * Which setting is being edited, 0 to 6; every switch statement in this class branches on it.
     * It is read from the intent before setupViews runs, and -1 means the extra was missing.
     */
    private int type;
    private MyWheelView startWheelView;
    private MyWheelView endWheelView;
    private MyWheelView timeWheelView;
    private MyWheelView intervalWheelView;

    /**
     * Entries of the start and end wheels: HH:MM strings for the timed settings, mode names from a
     * string array for type 3. Saving splits these strings on the colon, so their format must
     * match what the parsing in onClickView expects.
     */
    private List<String> primaryList;
    /**
     * Sit-time choices, filled only for type 0; for the other types it stays null and the save
     * path uses 0 for sitTime.
     */
    private List<String> secondaryList;
    /**
     * Step or interval choices for the fourth wheel; it is null for types 3 to 6 and for type 0 in
     * watch mode 4, and in those cases the save path computes frequency as 0.
     */
    private List<String> tertiaryList;
    /**
     * Selected positions in the lists. loadSettings seeds them from stored values, the wheel
     * listeners overwrite them, and onClickView uses them to fetch the chosen strings again.
     */
    private int firstWheelIndex;
    private int secondWheelIndex;
    private int thirdWheelIndex;
    private int fourthWheelIndex;


    private TextView startTextView;
    private TextView endTextView;
    private TextView timeTextView;
    private TextView intervalTextView;
    private TextView repeatContentTextView;

    private TextView openTextView;
    private TextView tipTextView;
    private ConstraintLayout timeIntervalLayout;
    private ConstraintLayout repeatSettingLayout;
    private ConstraintLayout openLayout;
    private SwitchButton openSwitch;

    /**
     * Chosen repeat days as strings, passed to RepeatActivity and joined for storage. loadSettings
     * replaces it with the parsed stored value, and onActivityResult refills it in place.
     */
    private ArrayList<String> repeatDays = new ArrayList<>(7);
    /**
     * Current switch state, seeded from preferences and updated by onCheckedChanged; it is saved
     * as-is for every type except 3.
     */
    private boolean switchOn;
    /**
     * Loaded times, used only to find the initial wheel positions. onClickView declares locals
     * with the same names, so the saved values come from the wheels and not from these fields.
     */
    private int startHour;
    private int stopHour;
    private int startMinute;
    private int stopMinute;

    /**
     * Like the time fields, these hold loaded values for positioning the wheels; the save path
     * computes its own locals.
     */
    private int sitTime;
    private int frequency;

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_reminder_setting;
    }

    /**
     * Builds the wheels from the lists that loadSettings fills. It relies on setupViews having
     * already found the views and applied updateVisibility: each wheel is configured only while
     * still VISIBLE, and loadSettings writes to text views.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {


        // A single style object is shared by all four wheels: unselected items 9dp and grey, the
        // selected one 10dp and black, converted to pixels for the screen density.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textColor = ContextCompat.getColor(context, ColorRes.color_808080);
        style.textSize = DensityUtil.dpToPx(context, 9);

        style.selectedTextColor = ContextCompat.getColor(context, ColorRes.color_black);
        style.selectedTextSize = DensityUtil.dpToPx(context, 10);

        // Must run before the checks below, because it fills the lists and the initial indices the
        // wheels are positioned at.
        loadSettings();

        // The start and end wheels share primaryList. For type 3 the end wheel is GONE, so only
        // the start wheel shows the mode names.
        if (primaryList != null && primaryList.size()  > 0) {
            if (startWheelView.getVisibility() == View.VISIBLE) {
                startWheelView.setWheelAdapter(new WheelAdapter(ReminderSettingActivity.this));

                startWheelView.setWheelData(primaryList);
                // The selection is set after the data so the index refers to the new list. For
                // example, a stored start of 8:30 selects the position of "08:30".
                startWheelView.setSelection(firstWheelIndex);
                startWheelView.setStyle(style);
                startWheelView.setSkin(WheelView.Skin.None);

                // Only the index is kept and the selected object is ignored; on save the string is
                // fetched again from the list.
                startWheelView.setOnWheelItemSelectedListener((index, o) -> {
                    ReminderSettingActivity.this.setFirstWheelIndex(index, o);
                });
            }

            if (endWheelView.getVisibility() == View.VISIBLE) {
                endWheelView.setWheelAdapter(new WheelAdapter(ReminderSettingActivity.this));
                endWheelView.setWheelData(primaryList);
                endWheelView.setSelection(secondWheelIndex);
                endWheelView.setStyle(style);
                endWheelView.setSkin(WheelView.Skin.None);

                endWheelView.setOnWheelItemSelectedListener((index, o) -> {
                    ReminderSettingActivity.this.setSecondWheelIndex(index, o);
                });
            }

        }
        // Only type 0 fills secondaryList, so this block configures the sit-time wheel for that
        // type alone.
        if (secondaryList != null && secondaryList.size() > 0) {
            if (timeWheelView.getVisibility() == View.VISIBLE) {
                timeWheelView.setWheelAdapter(new WheelAdapter(ReminderSettingActivity.this));
                timeWheelView.setWheelData(secondaryList);
                timeWheelView.setSelection(thirdWheelIndex);
                timeWheelView.setStyle(style);
                timeWheelView.setSkin(WheelView.Skin.None);

                timeWheelView.setOnWheelItemSelectedListener((index, o) -> {
                    ReminderSettingActivity.this.setThirdWheelIndex(index, o);
                });
            }
        }

        // Skipped for types 3 to 6 and for type 0 in watch mode 4, where tertiaryList is not
        // built; in that last case loadSettings also hides the wheel.
        if (tertiaryList != null && tertiaryList.size() > 0) {
            if (intervalWheelView.getVisibility() == View.VISIBLE) {
                intervalWheelView.setWheelAdapter(new WheelAdapter(ReminderSettingActivity.this));
                intervalWheelView.setWheelData(tertiaryList);
                intervalWheelView.setSelection(fourthWheelIndex);
                intervalWheelView.setStyle(style);
                intervalWheelView.setSkin(WheelView.Skin.None);

                intervalWheelView.setOnWheelItemSelectedListener((index, o) -> {
                    ReminderSettingActivity.this.setFourthWheelIndex(index, o);
                });
            }
        }


    }

    /**
     * Reads the setting type before setupViews needs it. A missing extra yields -1 and the
     * activity is finished. A null intent leaves type at its default of 0.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        if (intent != null) {
            type = intent.getIntExtra("type", -1);
            if (type == -1) {
                finish();
            }
        }
    }

    /**
     * Looks up every view and registers the listeners, then applies updateVisibility, which
     * depends on type already being read from the intent.
     */
    @Override
    protected void setupViews() {
        toolbarRight.setVisibility(View.VISIBLE);

        startWheelView = findViewById(ViewIds.start_wheelView);
        endWheelView = findViewById(ViewIds.end_wheelView);
        timeWheelView = findViewById(ViewIds.time_wheelView);
        intervalWheelView = findViewById(ViewIds.interval_wheelView);

        startTextView = findViewById(ViewIds.start);
        endTextView = findViewById(ViewIds.end);
        timeTextView = findViewById(ViewIds.time);
        intervalTextView = findViewById(ViewIds.interval);

        repeatContentTextView = findViewById(ViewIds.repeat_setting_content);
        openTextView = findViewById(ViewIds.open_tv);
        tipTextView = findViewById(ViewIds.tip_tv);

        timeIntervalLayout = findViewById(ViewIds.time_interval_layout);
        repeatSettingLayout = findViewById(ViewIds.repeat_setting_layout);
        openLayout = findViewById(ViewIds.open_layout);

        openSwitch = findViewById(ViewIds.open_switch);
        openSwitch.setOnCheckedChangeListener(this);

        // Both clicks reach onClickView: the repeat row opens the day picker and the toolbar
        // button saves.
        repeatSettingLayout.setOnClickListener(this);
        toolbarRight.setOnClickListener(this);

        updateVisibility();


    }

    /**
     * For the current type, builds the wheel lists, sets the labels and title, and reads the
     * stored values. It turns those values into wheel indices by formatting them as the strings
     * the lists hold and searching with indexOf. Watch mode 4 changes which parts apply for types
     * 0 and 1.
     */
    private void loadSettings() {

        switch (type){
            case 0:

                // The lookups below append ":00", so the entries are matched at whole hours; a
                // stored start of 9 is searched as "09:00".
                primaryList = MathUtils.buildHourMinuteList(false);
                secondaryList = MathUtils.buildSitTimeList();
                // Outside watch mode 4 the step list and repeat days are loaded. In mode 4 the
                // step wheel and its label are hidden, and tertiaryList stays null.
                if (WatchBleManager.getInstance().getWatchMode() != 4){

                    tertiaryList = MathUtils.buildStepList();

                    String repeat = (String) PrefsUtil.getPref(context, "SIT_REPEAT_WEEK", "");
                    repeatDays = RepeatDaysUtil.parse(repeat);
                    frequency = (int) PrefsUtil.getPref(context, "SIT_STEP", 100);
                    // Index of the stored step; for example, the default of 100 is searched as the
                    // string "100".
                    fourthWheelIndex = tertiaryList.indexOf(String.valueOf(frequency));
                    repeatContentTextView.setText(RepeatDaysUtil.getDisplayText(context, repeatDays));


                }else{
                    intervalWheelView.setVisibility(View.GONE);
                    intervalTextView.setVisibility(View.GONE);

                }

                tipTextView.setText(getString(ResourceIds.sedentary_reminder_tips));
                setTitle2(getString(ResourceIds.sedentary_reminder));
                switchOn = (boolean) PrefsUtil.getPref(context, "SIT_SWITCH", false);

                startHour = (int) PrefsUtil.getPref(context, "SIT_START_TIME", 0);
                stopHour = (int) PrefsUtil.getPref(context, "SIT_STOP_TIME", 0);
                sitTime = (int) PrefsUtil.getPref(context, "SIT_TIME", 30);
                openSwitch.setChecked(switchOn);

                // Locale.ENGLISH keeps the digits ASCII, so the formatted text matches the list
                // entries whatever the device locale is.
                firstWheelIndex = primaryList.indexOf(String.format(Locale.ENGLISH, "%02d", startHour) +":"+"00");
                secondWheelIndex = primaryList.indexOf(String.format(Locale.ENGLISH, "%02d", stopHour) +":"+"00");
                thirdWheelIndex = secondaryList.indexOf(String.valueOf(sitTime));

                break;
            case 1:
                 // Types 1, 2, 4, 5 and 6 build the list with true and format both hour and
                 // minute, so a stored 7 and 45 is searched as "07:45".
                 primaryList = MathUtils.buildHourMinuteList(true);
                tertiaryList = MathUtils.buildIntervalList();
                intervalTextView.setText(getText(ResourceIds.interval_of_minute));
                openTextView.setText(getText(ResourceIds.water_reminder));
                setTitle2(getString(ResourceIds.water_reminder));

                // Repeat days are read only outside watch mode 4, which matches updateVisibility
                // hiding the repeat row in that mode.
                if (WatchBleManager.getInstance().getWatchMode() != 4){
                    String repeat = (String) PrefsUtil.getPref(context, "DRINK_REPEAT_WEEK", "");
                    repeatDays = RepeatDaysUtil.parse(repeat);
                    repeatContentTextView.setText(RepeatDaysUtil.getDisplayText(context, repeatDays));
                }
                switchOn = (boolean) PrefsUtil.getPref(context, "DRINK_SWITCH", false);
                startHour = (int) PrefsUtil.getPref(context, "DRINK_START_TIME", 0);
                startMinute = (int) PrefsUtil.getPref(context, "DRINK_START_TIME_MIN", 0);
                stopHour = (int) PrefsUtil.getPref(context, "DRINK_STOP_TIME", 0);
                stopMinute = (int) PrefsUtil.getPref(context, "DRINK_STOP_TIME_MIN", 0);
                frequency = (int) PrefsUtil.getPref(context, "DRINK_FREQUENCY", 30);
                openSwitch.setChecked(switchOn);
                firstWheelIndex = primaryList.indexOf(String.format(Locale.ENGLISH, "%02d", startHour) +":"+ String.format(Locale.ENGLISH, "%02d", startMinute));
                secondWheelIndex = primaryList.indexOf(String.format(Locale.ENGLISH, "%02d", stopHour) +":"+ String.format(Locale.ENGLISH, "%02d", stopMinute));
                fourthWheelIndex = tertiaryList.indexOf(String.valueOf(frequency));
                break;
            case 2:
                primaryList = MathUtils.buildHourMinuteList(true);
                tertiaryList = MathUtils.buildHeartIntervalList();
                intervalTextView.setText(getText(ResourceIds.interval_of_minute));
                openTextView.setText(getText(ResourceIds.heart_detection));
                tipTextView.setText(getString(ResourceIds.heart_rate_detection_tips));
                setTitle2(getString(ResourceIds.heart_detection));

                switchOn = (boolean) PrefsUtil.getPref(context, "HEART_SWITCH", false);
                // Heart detection loads repeat days in every watch mode, even though
                // updateVisibility keeps the repeat row hidden for this type; onClickView still
                // saves the days.
                String repeat = (String) PrefsUtil.getPref(context, "HEART_REPEAT_WEEK", "");
                repeatDays = RepeatDaysUtil.parse(repeat);
                startHour = (int) PrefsUtil.getPref(context, "HEART_START_TIME", 0);
                startMinute = (int) PrefsUtil.getPref(context, "HEART_START_TIME_MIN", 0);
                stopHour = (int) PrefsUtil.getPref(context, "HEART_STOP_TIME", 0);
                stopMinute = (int) PrefsUtil.getPref(context, "HEART_STOP_TIME_MIN", 0);
                frequency = (int) PrefsUtil.getPref(context, "HEART_FREQUENCY", 10);

                openSwitch.setChecked(switchOn);
                repeatContentTextView.setText(RepeatDaysUtil.getDisplayText(context, repeatDays));
                firstWheelIndex = primaryList.indexOf(String.format(Locale.ENGLISH, "%02d", startHour) +":"+ String.format(Locale.ENGLISH, "%02d", startMinute));
                secondWheelIndex = primaryList.indexOf(String.format(Locale.ENGLISH, "%02d", stopHour) +":"+ String.format(Locale.ENGLISH, "%02d", stopMinute));
                fourthWheelIndex = tertiaryList.indexOf(String.valueOf(frequency));

                break;
            case 3:
                // Mode names come from a string array resource, and their positions map to the
                // stored mode numbers.
                primaryList = Arrays.asList(getResources().getStringArray(R.array.reminder_mode_array));
                setTitle2(getString(ResourceIds.reminder_mode));

                // The default of 3 selects the third name, at index 2.
                int alarmMode = (int) PrefsUtil.getPref(context, "ALARM_MODE", 3);
                // Stored mode is 1-based, wheel index is 0-based
                firstWheelIndex = alarmMode-1;
                break;
            case 4:
                primaryList = MathUtils.buildHourMinuteList(true);
                openTextView.setText(getText(ResourceIds.disturb_mode));
                tipTextView.setText(getString(ResourceIds.quiet_mode_tips));
                setTitle2(getString(ResourceIds.disturb_mode));

                switchOn = (boolean) PrefsUtil.getPref(context, "NO_SWITCH", false);
                startHour = (int) PrefsUtil.getPref(context, "NO_START_TIME", 0);
                startMinute = (int) PrefsUtil.getPref(context, "NO_START_TIME_MIN", 0);
                stopHour = (int) PrefsUtil.getPref(context, "NO_STOP_TIME", 0);
                stopMinute = (int) PrefsUtil.getPref(context, "NO_STOP_TIME_MIN", 0);
                openSwitch.setChecked(switchOn);
                firstWheelIndex = primaryList.indexOf(String.format(Locale.ENGLISH, "%02d", startHour) +":"+ String.format(Locale.ENGLISH, "%02d", startMinute));
                secondWheelIndex = primaryList.indexOf(String.format(Locale.ENGLISH, "%02d", stopHour) +":"+ String.format(Locale.ENGLISH, "%02d", stopMinute));
                break;
            case 5:
                primaryList = MathUtils.buildHourMinuteList(true);
                openTextView.setText(getText(ResourceIds.raise_hand));
                setTitle2(getString(ResourceIds.raise_hand));

                // These keys use START/END with a _MINUTE suffix, unlike the _TIME_MIN keys of the
                // other types; onClickView writes the same keys.
                switchOn = (boolean) PrefsUtil.getPref(context, "RAISE_BRIGHT", false);
                startHour = (int) PrefsUtil.getPref(context, "RAISE_BRIGHT_START", 0);
                startMinute = (int) PrefsUtil.getPref(context, "RAISE_BRIGHT_START_MINUTE", 0);
                stopHour = (int) PrefsUtil.getPref(context, "RAISE_BRIGHT_END", 0);
                stopMinute = (int) PrefsUtil.getPref(context, "RAISE_BRIGHT_END_MINUTE", 0);
                openSwitch.setChecked(switchOn);
                firstWheelIndex = primaryList.indexOf(String.format(Locale.ENGLISH, "%02d", startHour) +":"+ String.format(Locale.ENGLISH, "%02d", startMinute));
                secondWheelIndex = primaryList.indexOf(String.format(Locale.ENGLISH, "%02d", stopHour) +":"+ String.format(Locale.ENGLISH, "%02d", stopMinute));
                break;
            case 6:
                primaryList = MathUtils.buildHourMinuteList(true);
                openTextView.setText(getString(ResourceIds.health_detection));
                tipTextView.setText(getString(ResourceIds.health_detection_tip));
                setTitle2(getString(ResourceIds.health_detection));

                switchOn = (boolean) PrefsUtil.getPref(context, "HEALTH_SWITCH", false);
                startHour = (int) PrefsUtil.getPref(context, "HEALTH_START_TIME", 0);
                startMinute = (int) PrefsUtil.getPref(context, "HEALTH_START_TIME_MIN", 0);
                stopHour = (int) PrefsUtil.getPref(context, "HEALTH_STOP_TIME", 0);
                stopMinute = (int) PrefsUtil.getPref(context, "HEALTH_STOP_TIME_MIN", 0);

                openSwitch.setChecked(switchOn);
                firstWheelIndex = primaryList.indexOf(String.format(Locale.ENGLISH, "%02d", startHour) +":"+ String.format(Locale.ENGLISH, "%02d", startMinute));
                secondWheelIndex = primaryList.indexOf(String.format(Locale.ENGLISH, "%02d", stopHour) +":"+ String.format(Locale.ENGLISH, "%02d", stopMinute));
                break;
        }
    }

    /**
     * Only records the new state; nothing is sent or stored until the toolbar save.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        this.switchOn = isChecked;


    }

    /**
     * Shows or hides rows for the current type. It runs during setupViews, before initData2, which
     * skips configuring any wheel that is already GONE.
     */
    private void updateVisibility(){

        switch (type){
            case 0:

                timeIntervalLayout.setVisibility(View.VISIBLE);
                // In watch mode 4 the repeat row is hidden for the sedentary and drink settings.
                if (WatchBleManager.getInstance().getWatchMode() == 4){
                    repeatSettingLayout.setVisibility(View.GONE);
                }else{
                    repeatSettingLayout.setVisibility(View.VISIBLE);
                }


                openLayout.setVisibility(View.VISIBLE);

                tipTextView.setVisibility(View.VISIBLE);
                break;
            case 1:
                timeIntervalLayout.setVisibility(View.VISIBLE);
                if (WatchBleManager.getInstance().getWatchMode() == 4){
                    repeatSettingLayout.setVisibility(View.GONE);
                }else{
                    repeatSettingLayout.setVisibility(View.VISIBLE);
                }
                openLayout.setVisibility(View.VISIBLE);
                // Types 1, 2 and 6 hide the sit-time wheel and its label; only type 0 shows it.
                timeWheelView.setVisibility(View.GONE);
                timeTextView.setVisibility(View.GONE);
                break;
            case 2:
                timeIntervalLayout.setVisibility(View.VISIBLE);
                repeatSettingLayout.setVisibility(View.GONE);
                openLayout.setVisibility(View.VISIBLE);
                timeWheelView.setVisibility(View.GONE);
                timeTextView.setVisibility(View.GONE);

                break;
            // Type 3 keeps just the start wheel, which shows the mode names, and hides its label;
            // the time, repeat and switch rows are all gone.
            case 3:
                timeIntervalLayout.setVisibility(View.GONE);
                repeatSettingLayout.setVisibility(View.GONE);
                openLayout.setVisibility(View.GONE);

                startTextView.setVisibility(View.GONE);
                endTextView.setVisibility(View.GONE);
                endWheelView.setVisibility(View.GONE);
                break;
            // Types 4 and 5 hide the time-and-interval layout and the repeat row, but keep the
            // switch row.
            case 4:
            case 5:
                timeIntervalLayout.setVisibility(View.GONE);
                repeatSettingLayout.setVisibility(View.GONE);
                openLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                timeIntervalLayout.setVisibility(View.GONE);
                repeatSettingLayout.setVisibility(View.GONE);
                openLayout.setVisibility(View.VISIBLE);

                timeWheelView.setVisibility(View.GONE);
                timeTextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The wheel callbacks store only the position; the object argument is not used.
     */
    private void setFirstWheelIndex(int index, Object o) {
        this.firstWheelIndex = index;

    }

    private void setSecondWheelIndex(int index, Object o) {

        this.secondWheelIndex = index;
    }

    private void setThirdWheelIndex(int index, Object o) {

        this.thirdWheelIndex = index;

    }

    private void setFourthWheelIndex(int index, Object o) {

        this.fourthWheelIndex = index;

    }



    /**
     * Receives the days chosen in RepeatActivity under request code 1001. An empty or missing list
     * is ignored, so the previous selection stays; otherwise the field list is refilled in place
     * and the label is updated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001){

            if (resultCode == RESULT_OK){
                if (data != null) {
                    // This local shadows the field, which is therefore addressed through this
                    // below.
                    ArrayList<String> repeatDays = data.getStringArrayListExtra("data");
                    if (repeatDays != null && repeatDays.size() > 0) {
                        this.repeatDays.clear();
                        this.repeatDays.addAll(repeatDays);
                        repeatContentTextView.setText(RepeatDaysUtil.getDisplayText(context, this.repeatDays));
                    }
                }
            }

        }
    }

    /**
     * Handles the repeat row and the save button. While a health sync runs, both are blocked with
     * a toast. Saving needs the watch to be connected; otherwise a toast asks the user to connect
     * and the screen stays open.
     */
    @Override
    public void onClickView(View v) {
        super.onClickView(v);

        if (HealthSync.getInstance().isSyncing()) {
            Toast.makeText(context, getString(ResourceIds.is_syn_data_wait), Toast.LENGTH_SHORT).show();
            return;
        }

        int id = v.getId();
        if (id == ViewIds.repeat_setting_layout){
            // Opens the picker with the current days; the answer comes back in onActivityResult
            // with code 1001.
            RepeatActivity.openRepeat(this, repeatDays, 1001);
        }else if (id == ViewIds.toolbar_right){
            switch (WatchBleManager.getInstance().getConnectState()){
                case BluetoothProfile.STATE_CONNECTED:

                    // Reminder mode: the wheel holds mode names, so no times are parsed
                    if (type != 0 && type != 1 && type != 2 && type != 4 && type != 5 && type != 6){
                        // Stores the 1-based mode number; for example, wheel index 2 is saved and
                        // sent as 3.
                        PrefsUtil.putPref(context, "ALARM_MODE", firstWheelIndex + 1);
                        // Modes 9 and 10 send the mode byte through the ack manager; other modes
                        // send it as a raw command.
                        if (WatchBleManager.getInstance().getWatchMode() != 9 && WatchBleManager.getInstance().getWatchMode() != 10){
                            WatchBleManager.getInstance().getWatchHelper().sendCommand((byte) 0x06, (byte) 0x65, new byte[]{(byte) (firstWheelIndex + 1)});
                        }else {
                            WatchBleManager.getInstance().getAckManager().sendReminderModeData(new byte[]{(byte) (firstWheelIndex + 1)});
                        }
                    }else{
                        // These locals shadow the fields of the same names, so from here on the
                        // values come from the wheel positions and not from the loaded settings.
                        int startHour;
                        int startMinute;
                        int stopHour;
                        int stopMinute;
                        if (primaryList != null && primaryList.size() > 0){
                            // Each entry is split on the colon, so "07:45" gives hour 7 and minute
                            // 45. An empty or missing list gives 0 instead.
                            startHour = Integer.parseInt(primaryList.get(firstWheelIndex).split(":")[0]);
                        }else{
                            startHour = 0;
                        }

                        if (primaryList != null && primaryList.size() > 0){
                            startMinute = Integer.parseInt(primaryList.get(firstWheelIndex).split(":")[1]);
                        }else{
                            startMinute = 0;
                        }

                        if (primaryList != null && primaryList.size() > 0){
                            stopHour = Integer.parseInt(primaryList.get(secondWheelIndex).split(":")[0]);
                        }else{
                            stopHour = 0;
                        }
                        if (primaryList != null && primaryList.size() > 0){
                            stopMinute = Integer.parseInt(primaryList.get(secondWheelIndex).split(":")[1]);
                        }else{
                            stopMinute = 0;
                        }
                        // Repeat days are joined into one string, which is used both for storage
                        // and, through toWeekMask, for a one-byte day mask.
                        String repeatWeeks = RepeatDaysUtil.join(repeatDays);
                        int sitTime;
                        if (secondaryList != null && secondaryList.size() > 0){
                            // Parsed from the selected sit-time string; it is 0 when the list was
                            // not built, which happens for every type except 0.
                            sitTime = Integer.parseInt(secondaryList.get(thirdWheelIndex));
                        }else{
                            sitTime = 0;
                        }

                        int frequency;
                        if (tertiaryList != null && tertiaryList.size() > 0){
                            // It is 0 when tertiaryList was not built, as for types 4 to 6 and for
                            // type 0 in watch mode 4.
                            frequency = Integer.parseInt(tertiaryList.get(fourthWheelIndex));
                        }else{
                            frequency = 0;
                        }




                        switch (type){
                            case 0:
                                // In watch mode 4 the setting goes through ApiClient: the current
                                // packet from the device config is changed and written back.
                                // Without a config the method returns at once and skips the
                                // preferences, toast and finish, so the screen stays open.
                                if (WatchBleManager.getInstance().getWatchMode() == 4){
                                    ConfigApi configApi = ApiClient.getInstance();
                                    if (configApi.getDeviceConfig() == null) {
                                        return;
                                    }
                                    SedentaryReminderPacket packet = configApi.getDeviceConfig().getSedentaryReminder();

                                    packet.setEnabled(switchOn);
                                    // Only whole hours apply to this setting, so the minute values
                                    // are the hour times 60; for example, a start of 9 gives 540.
                                    packet.setStartMinute(startHour * 60);
                                    packet.setEndMinute(stopHour * 60);
                                    packet.setIntervalMinutes(sitTime);
                                    // No interval wheel is shown here, so the stored step is kept.
                                    frequency = (int) PrefsUtil.getPref(context, "SIT_STEP", 100);

                                    // The observer takes no action on any outcome, and the code
                                    // below runs without checking the result: preferences are
                                    // written and the screen closes right after subscribing.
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

                                }else{

                                    // Eight bytes: switch, start hour, stop hour and day mask,
                                    // then sit time and step as two bytes each, low byte first.
                                    // For example, sitTime 30 gives 30, 0 and frequency 300 gives
                                    // 44, 1.
                                    byte[] data = new byte[]{(byte) (switchOn?1:0), (byte) startHour, (byte) stopHour, MathUtils.toWeekMask(repeatWeeks), (byte) (sitTime & 0xFF), (byte) (sitTime >> 8), (byte) (frequency & 0xFF), (byte) (frequency >> 8)};

                                    // SIT_TIME and SIT_REPEAT_WEEK are stored only on this branch;
                                    // the shared write below covers the switch, hours and step.
                                    PrefsUtil.getEditor(context).putString("SIT_REPEAT_WEEK", repeatWeeks).putInt("SIT_TIME", sitTime).apply();
                                    // Modes 9 and 10 use the ack manager's sedentary call; other
                                    // modes send the bytes with command 0x25 through the watch
                                    // helper.
                                    if (9 == WatchBleManager.getInstance().getWatchMode() || WatchBleManager.getInstance().getWatchMode() == 10){
                                        WatchBleManager.getInstance().getAckManager().sendSedentaryData(data);
                                    }else {
                                        WatchBleManager.getInstance().getWatchHelper().sendData((byte) 0x25,data);
                                    }
                                }

                                // Written for both branches. In mode 4, frequency was reloaded
                                // from SIT_STEP above, because the missing step list would
                                // otherwise make it 0 here.
                                PrefsUtil.getEditor(context).putBoolean("SIT_SWITCH", switchOn)
                                        .putInt("SIT_START_TIME", startHour)
                                        .putInt("SIT_STOP_TIME", stopHour)
                                        .putInt("SIT_STEP", frequency)
                                        .apply();
                                // Tells other subscribers on the default EventBus that the
                                // sedentary setting changed.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("receive_change_sit_sedentary"));
                                break;

                            case 1:
                                if (WatchBleManager.getInstance().getWatchMode() == 4){

                                    ConfigApi configApi = ApiClient.getInstance();
                                    if (configApi.getDeviceConfig() == null) {
                                        return;
                                    }
                                    DrinkReminderPacket packet = configApi.getDeviceConfig().getDrinkReminder();

                                    packet.setEnabled(switchOn);
                                    // Drink times keep their minutes, so 7:45 becomes 7 * 60 + 45
                                    // = 465.
                                    packet.setStartMinute(startHour * 60 + startMinute);
                                    packet.setEndMinute(stopHour * 60 + stopMinute);
                                    // The interval in minutes comes from the fourth wheel.
                                    packet.setIntervalMinutes(frequency);

                                    configApi.setDrinkReminder(packet).subscribe(new CompletableObserver() {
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

                                }else{
                                    // Eight bytes: switch, start hour and minute, stop hour and
                                    // minute, day mask, then frequency as low byte and high byte;
                                    // a frequency of 90 gives 90, 0.
                                    byte[] data = new byte[]{(byte) (switchOn?1:0), (byte) startHour, (byte) startMinute, (byte) stopHour, (byte) stopMinute, MathUtils.toWeekMask(repeatWeeks), (byte) (frequency & 0xFF), (byte) (frequency >> 8)};
                                    PrefsUtil.putPref(context, "DRINK_REPEAT_WEEK", repeatWeeks);

                                    if (9 == WatchBleManager.getInstance().getWatchMode() || WatchBleManager.getInstance().getWatchMode() == 10){
                                        WatchBleManager.getInstance().getAckManager().sendDrinkData(data);

                                    }else{
                                        WatchBleManager.getInstance().getWatchHelper().sendData((byte) 0x28,data);
                                    }
                                }

                                // Stored for both branches, including the repeat days even when
                                // watch mode 4 hid the repeat row.
                                PrefsUtil.getEditor(context).putBoolean("DRINK_SWITCH", switchOn)
                                        .putString("DRINK_REPEAT_WEEK", repeatWeeks)
                                        .putInt("DRINK_START_TIME", startHour)
                                        .putInt("DRINK_START_TIME_MIN", startMinute)
                                        .putInt("DRINK_STOP_TIME", stopHour)
                                        .putInt("DRINK_STOP_TIME_MIN", stopMinute)
                                        .putInt("DRINK_FREQUENCY", frequency)
                                        .apply();
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("receive_change_water"));
                                break;
                            case 2: {
                                // Six bytes; the interval takes one byte, so only its low 8 bits
                                // are sent. Repeat days are stored but are not part of this
                                // payload.
                                byte[] data = new byte[]{(byte) (switchOn?1:0), (byte) startHour, (byte) startMinute, (byte) stopHour, (byte) stopMinute, (byte) frequency};
                                // Heart detection is stored before sending, and it has no
                                // watch-mode-4 branch.
                                PrefsUtil.getEditor(context).putBoolean("HEART_SWITCH", switchOn)
                                        .putString("HEART_REPEAT_WEEK", repeatWeeks)
                                        .putInt("HEART_START_TIME", startHour)
                                        .putInt("HEART_START_TIME_MIN", startMinute)
                                        .putInt("HEART_STOP_TIME", stopHour)
                                        .putInt("HEART_STOP_TIME_MIN", stopMinute)
                                        .putInt("HEART_FREQUENCY", frequency)
                                        .apply();

                                if (9 == WatchBleManager.getInstance().getWatchMode() || WatchBleManager.getInstance().getWatchMode() == 10){
                                    WatchBleManager.getInstance().getAckManager().sendHeartData(data);
                                }else{
                                    // Other modes send the payload through the watch helper as a
                                    // command with two header bytes.
                                    WatchBleManager.getInstance().getWatchHelper().sendCommand((byte) 0x09, (byte) 0x92,data);

                                }
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("receive_change_heart_detection"));
                                break;
                            }
                            case 4:

                                // The same mode-4 pattern as above: a missing device config
                                // returns before anything is stored or the screen closes.
                                if (WatchBleManager.getInstance().getWatchMode() == 4){
                                    ConfigApi configApi = ApiClient.getInstance();
                                    if (configApi.getDeviceConfig() == null) {
                                        return;
                                    }
                                    DoNotDisturbPacket packet = configApi.getDeviceConfig().getDoNotDisturb();
                                    // setSecondEnabled receives the switch state. Start and end
                                    // are minutes since midnight; for example, 22:30 gives 1350.
                                    packet.setSecondEnabled(switchOn);
                                    packet.setStartMinute(startHour * 60 + startMinute);
                                    packet.setEndMinute(stopHour * 60 + stopMinute);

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

                                }else{
                                    // Five bytes: switch, start hour, start minute, stop hour and
                                    // stop minute.
                                    byte[] data = new byte[]{(byte) (switchOn?1:0), (byte) startHour, (byte) startMinute, (byte) stopHour, (byte) stopMinute};
                                    if (9 == WatchBleManager.getInstance().getWatchMode() || WatchBleManager.getInstance().getWatchMode() == 10){
                                        WatchBleManager.getInstance().getAckManager().sendDisturbData(data);
                                    }else {
                                        WatchBleManager.getInstance().getWatchHelper().sendCommand((byte) 0x06, (byte) 0x64,data);
                                    }
                                }
                                PrefsUtil.getEditor(context).putBoolean("NO_SWITCH", switchOn)
                                        .putInt("NO_START_TIME", startHour)
                                        .putInt("NO_START_TIME_MIN", startMinute)
                                        .putInt("NO_STOP_TIME", stopHour)
                                        .putInt("NO_STOP_TIME_MIN", stopMinute)
                                        .apply();

                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("receive_change_disturb_mode"));

                                break;
                            case 5:

                                // Only watch mode 4 sends this setting, as a NightModePacket; in
                                // other modes only the preferences below change.
                                if (WatchBleManager.getInstance().getWatchMode() == 4){
                                    ConfigApi configApi = ApiClient.getInstance();
                                    if (configApi.getDeviceConfig() == null) {
                                        return;
                                    }
                                    NightModePacket packet = configApi.getDeviceConfig().getNightMode();
                                    packet.setEnabled(switchOn);
                                    packet.setStartMinute(startHour * 60 + startMinute);
                                    packet.setEndMinute(stopHour * 60 + stopMinute);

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

                                // Uses the RAISE_BRIGHT keys that loadSettings reads.
                                PrefsUtil.getEditor(context).putBoolean("RAISE_BRIGHT", switchOn)
                                        .putInt("RAISE_BRIGHT_START", startHour)
                                        .putInt("RAISE_BRIGHT_START_MINUTE", startMinute)
                                        .putInt("RAISE_BRIGHT_END", stopHour)
                                        .putInt("RAISE_BRIGHT_END_MINUTE", stopMinute)
                                        .apply();

                                break;
                            case 6:

                                // Unlike the other mode-4 branches, a missing config or schedule
                                // skips only the send; the preferences are still written and the
                                // screen closes.
                                if (WatchBleManager.getInstance().getWatchMode() == 4){
                                    ConfigApi configApi = ApiClient.getInstance();
                                    if (configApi.getDeviceConfig() != null && configApi.getDeviceConfig().getMonitorSchedule() != null) {
                                        MonitorSchedulePacket packet = configApi.getDeviceConfig().getMonitorSchedule();
                                        packet.setEnabled(switchOn);
                                        packet.setStartMinute(startHour * 60 + startMinute);
                                        packet.setEndMinute(stopHour * 60 + stopMinute);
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

                                PrefsUtil.getEditor(context).putBoolean("HEALTH_SWITCH", switchOn)
                                        .putInt("HEALTH_START_TIME", startHour)
                                        .putInt("HEALTH_START_TIME_MIN", startMinute)
                                        .putInt("HEALTH_STOP_TIME", stopHour)
                                        .putInt("HEALTH_STOP_TIME_MIN", stopMinute)
                                        .apply();
                                break;
                        }

                    }
                    // Reached after every save that did not return early, including type 3.
                    Toast.makeText(context, ResourceIds.save_success, Toast.LENGTH_SHORT).show();
                    // Closing ends the edit; opening the screen again reloads the values from
                    // preferences through loadSettings.
                    finish();
                    break;
                default:
                    // Any state other than connected, including connecting, shows this toast and
                    // keeps the edits on screen.
                    Toast.makeText(context, ResourceIds.please_connect_device_first, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


}
