/*
 * Lets the user view and change six goals (steps, sleep, walk, run, cycling and climb) through
 * wheel pickers, saving each to preferences and, for every goal but sleep, sending it to a
 * connected watch. setupViews binds the six value labels and makes each row clickable; initData2
 * fills the labels from stored preferences with defaults and builds the sleep and step option
 * lists. onClick sends a row tap to its show method, which builds that row's picker once, caches
 * it in a field and shows it. Each picker's select callback writes the chosen value, refreshes the
 * label and, only while the BLE manager reports a connection, sends it with a command that depends
 * on the watch mode.
 */
package com.cylalia.lib_core.mvp.view.activity;

import picker.OptionsPickerBuilder;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;
import app.atk.ota.WatchCommands;

import platform.PlatformType;

import com.cylalia.lib_core.base.BaseActivity;

import pickerlistener.CustomLayoutListener;
import pickerlistener.OptionsSelectListener;

import pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

import app.base.Presenter;

import app.device.WatchBleManager;

public class GoalSettingActivity extends BaseActivity {
    private TextView stepGoalText;
    private TextView sleepGoalText;
    private TextView walkGoalText;
    private TextView runGoalText;
    private TextView cyclingGoalText;
    private TextView climbGoalText;
    /**
     * Zero-padded wheel labels: hours "01" to "12" and minutes "00" to "59". Stored ints are
     * matched back by formatting them the same way. Filled in initData2.
     */
    private List<String> sleepHours;
    private List<String> sleepMinutes;
    /**
     * Each picker field is null until its row is first tapped, then holds the built picker for
     * reuse.
     */
    private OptionsPickerView sleepPicker;
    /**
     * Step goals 5000 to 20000 in steps of 1000, 16 entries. The wheel index is mapped back
     * through this list, so index 3 means 8000.
     */
    private List<Integer> stepOptions;
    private OptionsPickerView stepPicker;
    private OptionsPickerView walkPicker;
    private OptionsPickerView runPicker;
    private OptionsPickerView cyclingPicker;
    private OptionsPickerView climbPicker;

    /**
     * Opening the screen goes through the shared navigator singleton, so callers need only a
     * Context.
     */
    public static void start(Context context) {
        SingletonNavigator.getInstance().openGoalSetting(context);
    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_goal_setting;
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }


    @Override
    protected void setupViews() {

        // initData2 writes into these labels, so they must be bound before it runs.
        stepGoalText = (TextView) findViewById(ViewIds.step_goal_setting);
        sleepGoalText = (TextView) findViewById(ViewIds.sleep_goal_setting);
        walkGoalText = (TextView) findViewById(ViewIds.walk_goal_setting);
        runGoalText = (TextView) findViewById(ViewIds.run_goal_setting);
        cyclingGoalText = (TextView) findViewById(ViewIds.cycling_goal_setting);
        climbGoalText = (TextView) findViewById(ViewIds.climb_goal_setting);

        // Clicks land in this activity's onClick, which dispatches on the row's layout id.
        findViewById(ViewIds.step_goal_setting_layout).setOnClickListener(this);
        findViewById(ViewIds.sleep_goal_setting_layout).setOnClickListener(this);
        findViewById(ViewIds.walk_goal_setting_layout).setOnClickListener(this);
        findViewById(ViewIds.run_goal_setting_layout).setOnClickListener(this);
        findViewById(ViewIds.cycling_goal_setting_layout).setOnClickListener(this);
        findViewById(ViewIds.climb_goal_setting_layout).setOnClickListener(this);
    }

    //确定存储，取消不存储
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.string_goal_setting));

        // Defaults apply when nothing is stored: 5000 steps, 8 h 0 min sleep and 5000 for each
        // sport goal. The int cast expects getPref to return an Integer.
        int stepGoalValue = (int) PrefsUtil.getPref(context, "step_goal", 5000);
        stepGoalText.setText(getString(ResourceIds.string_step_goal_value, stepGoalValue));

        int sleepGoalValue = (int) PrefsUtil.getPref(context, "sleep_goal", 8);
        int sleepGoalValueMin = (int) PrefsUtil.getPref(context, "sleep_goal_min", 0);
        // Hour and minute are passed as plain strings, so 8 and 0 show as "8" and "0", not
        // zero-padded like the wheel labels.
        sleepGoalText.setText(getString(ResourceIds.string_sleep_goal2_value, String.valueOf(sleepGoalValue), String.valueOf(sleepGoalValueMin)));

        int walkGoalValue = (int) PrefsUtil.getPref(context, "walk_goal", 5000);
        // All four sport goals reuse the step-goal format string for their labels.
        walkGoalText.setText(getString(ResourceIds.string_step_goal_value, walkGoalValue));
        int runGoalValue = (int) PrefsUtil.getPref(context, "run_goal", 5000);
        runGoalText.setText(getString(ResourceIds.string_step_goal_value, runGoalValue));
        int cyclingGoalValue = (int) PrefsUtil.getPref(context, "cycling_goal", 5000);
        cyclingGoalText.setText(getString(ResourceIds.string_step_goal_value, cyclingGoalValue));
        int climbGoalValue = (int) PrefsUtil.getPref(context, "climb_goal", 5000);
        climbGoalText.setText(getString(ResourceIds.string_step_goal_value, climbGoalValue));


        // The pickers and their callbacks read these lists, so initData2 must have run before any
        // row is tapped.
        sleepHours = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            // Locale.ENGLISH keeps ASCII digits, so the later indexOf and Integer.parseInt calls
            // match the labels; 8 becomes "08".
            sleepHours.add(String.format(Locale.ENGLISH, "%02d", i));
        }

        sleepMinutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            sleepMinutes.add(String.format(Locale.ENGLISH, "%02d", i));
        }

        stepOptions = new ArrayList<>();
        // Inclusive upper bound: (20000 - 5000) / 1000 + 1 = 16 values.
        for (int i = 5000; i <= 20000; i += 1000) {
            stepOptions.add(i);
        }

    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first. An id matching no row falls through with no
        // action.
        super.onClick(v);
        int vid = v.getId();
        if (vid == ViewIds.step_goal_setting_layout) {
            showStepGoalPicker();

        } else if (vid == ViewIds.sleep_goal_setting_layout) {
            showSleepGoalPicker();

        } else if (vid == ViewIds.walk_goal_setting_layout) {
            showWalkGoalPicker();

        } else if (vid == ViewIds.run_goal_setting_layout) {
            showRunGoalPicker();

        } else if (vid == ViewIds.cycling_goal_setting_layout) {
            showCyclingGoalPicker();

        } else if (vid == ViewIds.climb_goal_setting_layout) {
            showClimbGoalPicker();

        }
    }


    /**
     * The picker is built only on the first call. Its starting wheel position comes from the goal
     * stored at that moment, and later calls just show the cached picker again.
     */
    private void showStepGoalPicker() {
        if (stepPicker == null) {
            // The lookup uses indexOf on the Integer list: the default 5000 is index 0, and a
            // stored value that is not a multiple of 1000 in 5000..20000 yields -1.
            int initialGoal = (int) PrefsUtil.getPref(context, "step_goal", 5000);
            stepPicker = new OptionsPickerBuilder(this, new OptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the wheel index, mapped through stepOptions; index 5 stores
                    // 10000.
                    PrefsUtil.putPref(context, "step_goal", stepOptions.get(options1));
                    stepGoalText.setText(getString(ResourceIds.string_step_goal_value, stepOptions.get(options1)));

                    // The goal is sent only while connected; otherwise it is saved locally only.
                    // The command depends on the watch mode number.
                    if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                        if (WatchBleManager.getInstance().getWatchMode() == 6) {
                            // Mode 6 sends the goal together with the session height and weight,
                            // with the weight truncated to int.
                            WatchCommands.getInstance().sendPoint(stepOptions.get(options1), AppSession.getInstance().getHeight(), (int) AppSession.getInstance().getWeight());

                        } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                            // Modes 9 and 10 use the ack manager. The second argument is 0 here,
                            // and the sport handlers below pass 1 to 4.
                            WatchBleManager.getInstance().getAckManager().sendGoal(stepOptions.get(options1), 0);

                        } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                            // Mode 8 reads the stored MCU platform code, defaulting to 0. Only a
                            // code equal to one of the two named platforms sends the goal; any
                            // other code sends nothing.
                            int platform = (int) PrefsUtil.getPref(context, PrefsUtil.MCU_PLATFORM_KEY, 0);
                            if (platform == PlatformType.PLATFORM_SIFLI.getCode()) {
                                WatchBleManager.getInstance().getGattHelper().sendSportsData(stepOptions.get(options1));
                            } else if (platform == PlatformType.PLATFORM_JIELI.getCode()) {
                                WatchBleManager.getInstance().getGattHelper().sendSportsData(stepOptions.get(options1));
                            }
                        } else {
                            // Every other mode goes through the watch helper, again with 0 as the
                            // second argument.
                            WatchBleManager.getInstance().getWatchHelper().setGoal(stepOptions.get(options1), 0);
                        }
                    }

                    // Posted whether or not a watch is connected, so subscribers can react to the
                    // new step goal.
                    EventBus.getDefault().post(new EventMessage("receive_change_step_goal"));
                }
            }).setCancelText(getString(ResourceIds.cancel)).setSubmitText(getString(ResourceIds.sure)).
                    setTitleText(getString(ResourceIds.string_step_goal_unit))
                    .setItemsTextSize(20).setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(stepOptions.indexOf(initialGoal))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(true)
                    .setOutsideColor(0)
                    .setDialog(true)
                    .setLabels("", "", "")
                    .setCancelable(true)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_options_dialog2, new CustomLayoutListener() {
                        @Override
                        public void customLayout(View v) {

                            TextView title = (TextView) v.findViewById(ViewIds.tv_title);
                            TextView cancel = (TextView) v.findViewById(ViewIds.tv_cancel);
                            TextView confirm = (TextView) v.findViewById(ViewIds.tv_pos);
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            lp.leftMargin = 0;
                            lp.rightMargin = 0;
                            v.setLayoutParams(lp);
                            title.setText(getString(ResourceIds.string_step_goal_unit));
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData hands the current wheel position to the select
                                    // listener above, where saving and sending happen. dismiss
                                    // follows, so the dialog closes after the write.
                                    stepPicker.returnData();
                                    stepPicker.dismiss();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel closes the dialog without calling the listener, so
                                    // nothing is stored or sent.
                                    stepPicker.dismiss();
                                }
                            });
                        }
                    }).build();

            // Tapping the area around the panel also dismisses without saving.
            stepPicker.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stepPicker.dismiss();
                }
            });
            // Bottom gravity and the slide animation make the dialog rise from the screen edge.
            stepPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            stepPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            Window window = stepPicker.getDialog().getWindow();
            if (window != null) {
                // copyFrom keeps the dialog window's existing attributes and changes only the
                // width, to the full screen width.
                final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
            // The items are supplied after build; the starting index was already given to the
            // builder.
            stepPicker.setPicker(stepOptions);
        }
        stepPicker.show();
    }


    /**
     * Uses the same build-once pattern as the step picker, but with two wheels, one for hours and
     * one for minutes.
     */
    private void showSleepGoalPicker() {
        if (sleepPicker == null) {

            // Stored ints are formatted as "%02d" to find their wheel index. The default 8 h 0 min
            // gives "08" at index 7 and "00" at index 0.
            int initialGoal = (int) PrefsUtil.getPref(context, "sleep_goal", 8);
            int initialGoalMin = (int) PrefsUtil.getPref(context, "sleep_goal_min", 0);
            sleepPicker = new OptionsPickerBuilder(this, new OptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    int hour = Integer.parseInt(sleepHours.get(options1));
                    // Labels are parsed back to ints, so "07" and "30" store 7 and 30 under the
                    // two sleep keys.
                    int min = Integer.parseInt(sleepMinutes.get(options2));

                    PrefsUtil.putPref(context, "sleep_goal", hour);
                    PrefsUtil.putPref(context, "sleep_goal_min", min);
                    sleepGoalText.setText(getString(ResourceIds.string_sleep_goal2_value, String.valueOf(hour), String.valueOf(min)));

                    // The sleep goal is not sent to the watch. Only the event is posted for
                    // subscribers.
                    EventBus.getDefault().post(new EventMessage("receive_change_sleep_goal"));
                }
            }).setCancelText(getString(ResourceIds.cancel)).setSubmitText(getString(ResourceIds.sure)).
                    setTitleText(getString(ResourceIds.string_sleep_goal_unit))
                    .setItemsTextSize(20).setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndexes(sleepHours.indexOf(String.format(Locale.ENGLISH, "%02d", initialGoal)), sleepMinutes.indexOf(String.format(Locale.ENGLISH, "%02d", initialGoalMin)))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(true)
                    .setOutsideColor(0)
                    .setDialog(true)
                    .setLabels("", "", "")
                    .setCancelable(true)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_options_dialog2, new CustomLayoutListener() {
                        @Override
                        public void customLayout(View v) {
                            // Same header layout and button wiring as the step picker, but acting
                            // on sleepPicker.
                            TextView title = (TextView) v.findViewById(ViewIds.tv_title);
                            TextView cancel = (TextView) v.findViewById(ViewIds.tv_cancel);
                            TextView confirm = (TextView) v.findViewById(ViewIds.tv_pos);
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            lp.leftMargin = 0;
                            lp.rightMargin = 0;
                            v.setLayoutParams(lp);
                            title.setText(getString(ResourceIds.string_sleep_goal_unit));
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sleepPicker.returnData();
                                    sleepPicker.dismiss();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sleepPicker.dismiss();
                                }
                            });
                        }
                    }).build();
            sleepPicker.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sleepPicker.dismiss();
                }
            });

            sleepPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            sleepPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            Window window = sleepPicker.getDialog().getWindow();
            if (window != null) {
                final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
            // Two wheels and no third. In the callback, options1 indexes sleepHours and options2
            // indexes sleepMinutes.
            sleepPicker.setPickers(sleepHours, sleepMinutes, null);
        }

        sleepPicker.show();
    }


    /**
     * The walk, run, cycling and climb pickers share one shape: a local list from 3000 to 100000
     * in steps of 500 (195 entries), the library's default layout with setDialog(false), and a
     * lambda that passes the list to the matching handler.
     */
    private void showWalkGoalPicker() {
        if (walkPicker == null) {
            // The default 5000 sits at index (5000 - 3000) / 500 = 4.
            int initialGoal = (int) PrefsUtil.getPref(this.context, "walk_goal", 5000);
            List walkOptions = new ArrayList<>();
            for (int i = 3000; i <= 100000; i += 500) {
                walkOptions.add(i);
            }
            // The lambda captures walkOptions, so the handler indexes the same list the wheel
            // shows.
            walkPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onWalkGoalSelected(walkOptions, options1, option2, options3, v)).
                    setCancelText(getString(ResourceIds.cancel))
                    .setSubmitText(getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.string_walk_goal_unit))
                    .setItemsTextSize(20)
                    .setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(walkOptions.indexOf(initialGoal))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(true)
                    .setDialog(false)
                    .setOutsideColor(0)
                    .build();
            walkPicker.setPicker(walkOptions);
        }
        // Later taps reuse the cached picker without reading the stored goal again.
        walkPicker.show();
    }

    /**
     * Same as the walk picker, keyed on run_goal; its handler passes 2 as the goal argument.
     */
    private void showRunGoalPicker() {
        if (runPicker == null) {
            int initialGoal = (int) PrefsUtil.getPref(this.context, "run_goal", 5000);
            List runOptions = new ArrayList<>();
            for (int i = 3000; i <= 100000; i += 500) {
                runOptions.add(i);
            }
            runPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onRunGoalSelected(runOptions, options1, option2, options3, v)).
                    setCancelText(getString(ResourceIds.cancel))
                    .setSubmitText(getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.string_run_goal_unit))
                    .setItemsTextSize(20)
                    .setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(runOptions.indexOf(initialGoal))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(true)
                    .setDialog(false)
                    .setOutsideColor(0)
                    .build();
            runPicker.setPicker(runOptions);
        }
        runPicker.show();
    }

    /**
     * Same as the walk picker, keyed on cycling_goal; its handler passes 3.
     */
    private void showCyclingGoalPicker() {
        if (cyclingPicker == null) {
            int initialGoal = (int) PrefsUtil.getPref(this.context, "cycling_goal", 5000);
            List cyclingOptions = new ArrayList<>();
            for (int i = 3000; i <= 100000; i += 500) {
                cyclingOptions.add(i);
            }
            cyclingPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onCyclingGoalSelected(cyclingOptions, options1, option2, options3, v)).
                    setCancelText(getString(ResourceIds.cancel))
                    .setSubmitText(getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.string_cycling_goal_unit))
                    .setItemsTextSize(20)
                    .setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(cyclingOptions.indexOf(initialGoal))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(true)
                    .setDialog(false)
                    .setOutsideColor(0)
                    .build();

            cyclingPicker.setPicker(cyclingOptions);
        }
        cyclingPicker.show();
    }

    /**
     * Same as the walk picker, keyed on climb_goal; its handler passes 4.
     */
    private void showClimbGoalPicker() {
        if (climbPicker == null) {
            int initialGoal = (int) PrefsUtil.getPref(this.context, "climb_goal", 5000);
            List climbOptions = new ArrayList<>();
            for (int i = 3000; i <= 100000; i += 500) {
                climbOptions.add(i);
            }
            climbPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onClimbGoalSelected(climbOptions, options1, option2, options3, v)).
                    setCancelText(getString(ResourceIds.cancel))
                    .setSubmitText(getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.string_climb_goal_unit))
                    .setItemsTextSize(20)
                    .setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(climbOptions.indexOf(initialGoal))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(true)
                    .setDialog(false)
                    .setOutsideColor(0)
                    .build();

            climbPicker.setPicker(climbOptions);
        }

        climbPicker.show();
    }

    /**
     * Stores list.get(options1) unchanged; index 10 gives 3000 + 10 * 500 = 8000. When connected,
     * modes 9 and 10 send through the ack manager and any other mode through the watch helper,
     * each with second argument 1. Nothing is sent when disconnected, and no event is posted.
     */
    private void onWalkGoalSelected(List list, int options1, int option2, int options3, View v) {
        PrefsUtil.putPref(this.context, "walk_goal", list.get(options1));
        walkGoalText.setText(getString(ResourceIds.string_step_goal_value, list.get(options1)));
        if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED && (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10))
            WatchBleManager.getInstance().getAckManager().sendGoal((int) list.get(options1), 1);
        else if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED)
            WatchBleManager.getInstance().getWatchHelper().setGoal((int) list.get(options1), 1);
    }

    /**
     * Same flow as the walk handler under run_goal, with second argument 2.
     */
    private void onRunGoalSelected(List list, int options1, int option2, int options3, View v) {
        PrefsUtil.putPref(this.context, "run_goal", list.get(options1));
        runGoalText.setText(getString(ResourceIds.string_step_goal_value, list.get(options1)));
        if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED && (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10))
            WatchBleManager.getInstance().getAckManager().sendGoal((int) list.get(options1), 2);
        else if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED)
            WatchBleManager.getInstance().getWatchHelper().setGoal((int) list.get(options1), 2);
    }

    /**
     * Same flow as the walk handler under cycling_goal, with second argument 3.
     */
    private void onCyclingGoalSelected(List list, int options1, int option2, int options3, View v) {
        PrefsUtil.putPref(this.context, "cycling_goal", list.get(options1));
        cyclingGoalText.setText(getString(ResourceIds.string_step_goal_value, list.get(options1)));
        if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED && (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10))
            WatchBleManager.getInstance().getAckManager().sendGoal((int) list.get(options1), 3);
        else if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED)
            WatchBleManager.getInstance().getWatchHelper().setGoal((int) list.get(options1), 3);
    }

    /**
     * Same flow as the walk handler under climb_goal, with second argument 4.
     */
    private void onClimbGoalSelected(List list, int options1, int option2, int options3, View v) {
        PrefsUtil.putPref(this.context, "climb_goal", list.get(options1));
        climbGoalText.setText(getString(ResourceIds.string_step_goal_value, list.get(options1)));
        if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED && (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10))
            WatchBleManager.getInstance().getAckManager().sendGoal((int) list.get(options1), 4);
        else if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED)
            WatchBleManager.getInstance().getWatchHelper().setGoal((int) list.get(options1), 4);
    }
}
