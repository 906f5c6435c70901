/*
 * Collects three menstrual-cycle inputs through bottom-anchored picker dialogs and passes them to
 * a presenter: the start date of the last period, the period length and the cycle length. Each row
 * click in onClick opens its picker, which is built on first use and then reused. Confirming a
 * picker writes the value into a field and a label and sets that row's flag. The start button is
 * enabled only once all three flags are set, and it packs the three fields into a
 * MensturalHistory2 for the presenter. hideCalendarLoading saves the same fields to preferences,
 * opens FemaleInfoActivity and closes this screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import picker.OptionsPickerBuilder;
import picker.TimePickerBuilder;
import pickerlistener.CustomLayoutListener;
import pickerview.OptionsPickerView;
import pickerview.TimePickerView;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.http.bean.MensturalHistory2;

import app.contract.MenstrualView;
import app.contract.CalendarView2;

import app.presenter.MenstrualPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.util.DateUtils;
import app.util.PrefsUtil;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;

public class FemaleGuideActivity extends BaseBluetoothDataActivity<MenstrualView> implements CalendarView2 {

    private RelativeLayout dateLayout, lengthLayout, periodLayout;
    private TextView dateText, lengthText, periodText;
    private Button startButton;
    /**
     * Set to true only by each picker's own confirm button and never set back to false, so the
     * start button stays enabled once all three have been confirmed. Closing a picker by tapping
     * its backdrop leaves its flag unchanged.
     */
    private boolean dateSelected, lengthSelected, periodSelected;
    /**
     * Holds the last period date as a yyyy-MM-dd string, or null until the date picker delivers a
     * date. This string, not the displayed text, is what gets submitted and saved.
     */
    private String lastDate;
    /**
     * The default of 7 days also picks the length wheel's starting row: 7 sits at index 6 of the
     * 1..14 list.
     */
    private int menstrualLength = 7;
    /**
     * The default of 28 days picks the cycle wheel's starting row: 28 sits at index 11 of the
     * 17..60 list.
     */
    private int cycleLength = 28;
    private TimePickerView datePicker;
    private int dayUnitPadding = 3;
    /**
     * Both pickers are created lazily on first open and kept, so later opens reuse the same dialog
     * and its wheel state.
     */
    private OptionsPickerView periodPicker, lengthPicker;

    /**
     * Builds the year/month/day picker on the first call and shows it on every call.
     */
    private void showDatePicker() {
        if (datePicker == null) {
            // selectedDate and endDate are both the current moment, so the wheel opens on today
            // and no future day can be chosen.
            Calendar selectedDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so month 1 is February and the lower bound is
            // February 1, 1900.
            startDate.set(1900, 1, 1);
            // The listener passed here routes the picked Date to onDatePicked, which formats it
            // and updates the date label.
            datePicker = new TimePickerBuilder(FemaleGuideActivity.this, (date, v) -> onDatePicked(date, v))
                    .setCancelText(getString(ResourceIds.cancel))
                    .setSubmitText(getString(ResourceIds.sure))
                    .setTextSize(20)
                    .setTitleText(getString(ResourceIds.app_female_last_date))
                    .setCancelable(true)
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setDate(selectedDate)
                    .setRange(startDate, endDate)
                    .setLabels("", "", "", "", "", "")
                    .setDialog(true)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCenterLabel(false)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_date_dialog, new CustomLayoutListener() {
                        @Override
                        public void customLayout(View view) {
                            // The custom layout replaces the picker's stock header, so its confirm
                            // button (tv_pos) must be wired by hand below.
                            TextView title = (TextView) view.findViewById(ViewIds.tv_title);
                            TextView pos = (TextView) view.findViewById(ViewIds.tv_pos);
                            // MATCH_PARENT width, bottom gravity and zero side margins make the
                            // custom content fill the dialog's width at its bottom edge.
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            lp.leftMargin = 0;
                            lp.rightMargin = 0;
                            view.setLayoutParams(lp);
                            title.setText(getString(ResourceIds.app_female_last_date));
                            pos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData comes before dismiss and before the flag is set,
                                    // so the selection is handed to the builder's listener while
                                    // the picker is still open.
                                    datePicker.returnData();
                                    datePicker.dismiss();
                                    dateSelected = true;
                                    // The same three-flag check appears in each picker's confirm
                                    // handler, so the button is enabled by whichever confirmation
                                    // comes last, in any order.
                                    if (dateSelected && lengthSelected && periodSelected) {
                                        startButton.setEnabled(true);
                                    }
                                }
                            });
                        }
                    })
                    .build();

            // A tap on the dim area outside the wheel closes the dialog without confirming, so
            // neither the date nor dateSelected changes.
            datePicker.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePicker.dismiss();
                }
            });

            // Slides the dialog in and pins it to the bottom of the screen.
            datePicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            datePicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            Window window = datePicker.getDialog().getWindow();
            if (null != window) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // Copies the current window attributes first so that changing the width keeps the
                // gravity and animation set just above.
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
        }
        datePicker.show();
    }

    /**
     * Builds the period-length picker once, offering 1 to 14 days, then shows it.
     */
    private void showLengthPicker() {
        if (lengthPicker == null) {
            List<Integer> lengthList = new ArrayList<>();
            // The bound of 15 is exclusive, so the list holds 14 values and a wheel index i maps
            // to i + 1 days.
            for (int i = 1; i < 15; i++) {
                lengthList.add(i);
            }
            String dayUnit = getString(ResourceIds.app_day_unit);
            StringBuffer unitSb = new StringBuffer(dayUnit);
            if (dayUnitPadding > dayUnit.length()) {
                for (int j = 0; j < dayUnitPadding - dayUnit.length(); j++) {
                    unitSb.append(" ");
                }
            }
            // The listener captures lengthList, so onLengthPicked turns the chosen wheel index
            // back into a day count from this same list.
            lengthPicker = new OptionsPickerBuilder(FemaleGuideActivity.this, (options1, options2, options3, v) -> onLengthPicked(lengthList, options1, options2, options3, v))
                    .setCancelText(getString(ResourceIds.cancel))//取消按钮文字
                    .setSubmitText(getString(ResourceIds.sure))//确认文字
                    .setTitleText(getString(ResourceIds.string_menstrual_period_days_title))
                    .setItemsTextSize(20)
                    .setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(lengthList.indexOf(menstrualLength))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(false)
                    .setOutsideColor(0)
                    .setDialog(true)
                    .setLabels("", "", "")
                    .setCancelable(true)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_options_dialog3, new CustomLayoutListener() {
                        @Override
                        public void customLayout(View view) {
                            TextView title = (TextView) view.findViewById(ViewIds.tv_title);
                            TextView des = (TextView) view.findViewById(ViewIds.tv_des);
                            TextView pos = (TextView) view.findViewById(ViewIds.tv_pos);
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            lp.leftMargin = 0;
                            lp.rightMargin = 0;
                            view.setLayoutParams(lp);
                            title.setText(getString(ResourceIds.string_menstrual_period_days_title));
                            des.setText(getString(ResourceIds.app_female_length_des));
                            pos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Delivers the chosen row to onLengthPicked before the flag is
                                    // set and the enable check runs.
                                    lengthPicker.returnData();
                                    lengthPicker.dismiss();
                                    lengthSelected = true;
                                    if (dateSelected && lengthSelected && periodSelected) {
                                        startButton.setEnabled(true);
                                    }
                                }
                            });
                        }
                    })
                    .build();

            // A backdrop tap closes the dialog and leaves lengthSelected unchanged.
            lengthPicker.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lengthPicker.dismiss();
                }
            });

            lengthPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            lengthPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            Window window = lengthPicker.getDialog().getWindow();
            if (null != window) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
            // The wheel gets its data only after the dialog window has been set up, and only on
            // this first build.
            lengthPicker.setPicker(lengthList);
        }
        lengthPicker.show();
    }

    /**
     * Builds the cycle-length picker once, offering 17 to 60 days, then shows it.
     */
    private void showPeriodPicker() {
        if (periodPicker == null) {
            List<Integer> periodList = new ArrayList<>();
            // The range 17..60 gives 44 entries, and a wheel index i maps to i + 17 days.
            for (int i = 17; i < 61; i++) {
                periodList.add(i);
            }
            String dayUnit = getString(ResourceIds.app_day_unit);
            StringBuffer unitSb = new StringBuffer(dayUnit);
            if (dayUnitPadding > dayUnit.length()) {
                for (int j = 0; j < dayUnitPadding - dayUnit.length(); j++) {
                    unitSb.append(" ");
                }
            }
            periodPicker = new OptionsPickerBuilder(FemaleGuideActivity.this, (options1, options2, options3, v) -> onPeriodPicked(periodList, options1, options2, options3, v))
                    .setCancelText(getString(ResourceIds.cancel))//取消按钮文字
                    .setSubmitText(getString(ResourceIds.sure))//确认文字
                    .setTitleText(getString(ResourceIds.app_female_period))
                    .setItemsTextSize(20)
                    .setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(periodList.indexOf(cycleLength))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(false)
                    .setOutsideColor(0)
                    .setDialog(true)
                    .setLabels("", "", "")
                    .setCancelable(true)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_options_dialog3, new CustomLayoutListener() {
                        @Override
                        public void customLayout(View view) {
                            TextView title = (TextView) view.findViewById(ViewIds.tv_title);
                            TextView des = (TextView) view.findViewById(ViewIds.tv_des);
                            TextView pos = (TextView) view.findViewById(ViewIds.tv_pos);
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            lp.leftMargin = 0;
                            lp.rightMargin = 0;
                            view.setLayoutParams(lp);
                            title.setText(getString(ResourceIds.app_female_period));
                            des.setText(getString(ResourceIds.app_female_period_des));
                            pos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Hands the chosen row to onPeriodPicked, then closes the
                                    // dialog and marks the cycle row as confirmed.
                                    periodPicker.returnData();
                                    periodPicker.dismiss();
                                    periodSelected = true;
                                    if (dateSelected && lengthSelected && periodSelected) {
                                        startButton.setEnabled(true);
                                    }
                                }
                            });
                        }
                    })
                    .build();

            // A backdrop tap closes the dialog and leaves periodSelected unchanged.
            periodPicker.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    periodPicker.dismiss();
                }
            });

            periodPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            periodPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            Window window = periodPicker.getDialog().getWindow();
            if (null != window) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
            // Fills the single wheel column with periodList after the window has been set up.
            periodPicker.setPicker(periodList);
        }
        periodPicker.show();
    }

    /**
     * Date.getTime is in milliseconds, so dividing by 1000 gives epoch seconds for the formatter,
     * which stores a yyyy-MM-dd string. The label shows the same date reformatted with the app's
     * localized date pattern.
     */
    private void onDatePicked(Date date, View v) {
        long time = date.getTime();
        lastDate = DateUtils.formatEpochSeconds(time / 1000, "yyyy-MM-dd");
        dateText.setText(DateUtils.reformatDate(lastDate, getString(ResourceIds.app_date_format)));
    }

    /**
     * options1 is the row index in the first wheel column, and options2 and options3 are unused
     * for a single column. For example, index 6 yields 7 days.
     */
    private void onLengthPicked(List<Integer> lengthList, int options1, int options2, int options3, View v) {
        menstrualLength = lengthList.get(options1);
        // Concatenating with an empty string turns the int into its decimal text for the label.
        lengthText.setText("" + menstrualLength);
    }

    /**
     * Maps the cycle wheel's row index back to days, so index 11 yields 28.
     */
    private void onPeriodPicked(List<Integer> periodList, int options1, int options2, int options3, View v) {
        cycleLength = periodList.get(options1);
        periodText.setText("" + cycleLength);
    }

    /**
     * Starts this screen from any Context with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FemaleGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_female_guide;
    }

    @Override
    protected void initData2(Bundle bund) {
        setTitle2(getString(ResourceIds.app_female_assistant));
    }

    @Override
    protected MenstrualView createPresenter2() {
        return new MenstrualPresenter(this);
    }

    @Override
    protected void setupViews() {
        dateLayout = (RelativeLayout) findViewById(ViewIds.rl_date);
        lengthLayout = (RelativeLayout) findViewById(ViewIds.rl_length);
        periodLayout = (RelativeLayout) findViewById(ViewIds.rl_period);
        dateText = (TextView) findViewById(ViewIds.tv_date);
        lengthText = (TextView) findViewById(ViewIds.tv_length);
        periodText = (TextView) findViewById(ViewIds.tv_period);
        startButton = (Button) findViewById(ViewIds.btn_start);

        // The activity itself is the click handler for all four views, and onClick tells them
        // apart by view id.
        dateLayout.setOnClickListener(this);
        lengthLayout.setOnClickListener(this);
        periodLayout.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    public void showCalendarMarks(Map<String, com.haibin.calendarview.Calendar> calendarMarks) {

    }

    @Override
    public void showCalendarLoading() {
        // Shows the message from the string_update_user_fail resource as a user-facing message.
        showMessage(getString(ResourceIds.string_update_user_fail));
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and the id checks below act only on this
        // screen's four views.
        super.onClick(v);
        int vid = v.getId();

        if (vid == ViewIds.rl_date) {
            showDatePicker();
        } else if (vid == ViewIds.rl_length) {
            showLengthPicker();
        } else if (vid == ViewIds.rl_period) {
            showPeriodPicker();
        } else if (vid == ViewIds.btn_start) {
            // Type 1 and the three collected values make up the request. lastDate stays null
            // unless a date was confirmed through onDatePicked.
            MensturalHistory2 mensturalHistory = new MensturalHistory2();
            mensturalHistory.setType(1);
            mensturalHistory.setLastMenstrualPeriod(lastDate);
            mensturalHistory.setMenstrualLength(menstrualLength);
            mensturalHistory.setCycleLength(cycleLength);
            presenter.showMenstrualHistory(mensturalHistory);
        }
    }

    @Override
    public void hideCalendarLoading() {
        // Saves the values under the keys menstrual_recent_day, menstrual_period_duration and
        // menstrual_interval_duration. They are the same fields sent to the presenter, so the
        // stored values match what was submitted.
        PrefsUtil.putPref(context, "menstrual_recent_day", lastDate);
        PrefsUtil.putIntPref(context, "menstrual_period_duration", menstrualLength);
        PrefsUtil.putIntPref(context, "menstrual_interval_duration", cycleLength);
        // Opens FemaleInfoActivity, then finish removes this screen so going back does not return
        // to the guide.
        FemaleInfoActivity.start(context);
        finish();
    }
}
