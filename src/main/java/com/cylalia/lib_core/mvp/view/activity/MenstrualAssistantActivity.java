/*
 * A menstrual-cycle setup screen. It walks the user through three wheel steps (most recent start
 * date, period length, interval length), then shows a calendar summary once the stored step
 * reaches 4. The step counter lives in the preference "menstrual_setting_step":
 * updateStepVisibility loads it into the step field and switches layouts, and refreshStep then
 * either fills the single wheel for that step or fills the summary and queries the presenter.
 * Every wheel or picker choice is written to preferences at once. Month swipes and picker choices
 * re-send the stored month range to presenter.onMenstrualSaved, and marked days come back through
 * showCalendarMarks.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.widgets.MyWheelView;
import com.wx.wheelview.widget.WheelView;

import app.contract.CalendarView2;
import app.contract.MenstrualView;

import app.presenter.MenstrualPresenter;

import pickerview.OptionsPickerView;

import adapter.WheelAdapter;

import picker.OptionsPickerBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.util.PrefsUtil;
import app.util.DateUtils;
import app.util.MathUtils;
import app.util.DensityUtil;
import app.util.LogWriter;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class MenstrualAssistantActivity extends BaseBluetoothDataActivity<MenstrualView> implements CalendarView2, CalendarView.OnMonthChangeListener {

    private static final String TAG = "MenstrualAssistantActivity";

    private TextView stepTitle;
    private TextView selectDayText;

    private TextView recentSetText;
    private TextView periodSetText;
    private TextView intervalSetText;

    /**
     * Year and month joined by "-", with a two-digit month (onMonthChange turns month 3 into
     * "03"). Appending "-01" gives a string that dateFormat can parse.
     */
    private String currentMonth;
    /**
     * Stored as the option string itself, so it is found by indexOf in recentDayOptions only if it
     * equals an entry exactly.
     */
    private String recentDay; // 最近一次
    private int periodDuration; // 月经天数
    private int intervalDuration; // 间隔天数

    /**
     * The yyyy-MM-dd pattern must match the currentMonth + "-01" strings given to
     * computeMonthRange; it also formats the month bounds sent to the presenter.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Filled by computeMonthRange. They stay null until a summary or month change has run, and
     * every presenter.onMenstrualSaved call passes them unchanged.
     */
    private String monthStartDate;
    private String monthEndDate;
    private CalendarView calendarView;

    private ConstraintLayout recentSetLayout;
    private ConstraintLayout periodSetLayout;
    private ConstraintLayout intervalSetLayout;
    /**
     * Each picker is built on its first open and then reused; only the selection is refreshed on
     * later opens.
     */
    private OptionsPickerView<String> recentDayPicker, periodPicker, intervalPicker;
    /**
     * Keeps initWheelView from running more than once, so the adapter, style and listener are
     * attached a single time even though refreshStep runs on every step.
     */
    private boolean wheelInitialized;
    private WheelView.WheelViewStyle wheelStyle;
    private MyWheelView<String> daysWheelView;

    private List<String> recentDayOptions;
    private List<String> periodOptions;
    private List<String> intervalOptions;
    /**
     * Steps 1 to 3 are the wheel pages and 4 is the finished summary. It is overwritten from
     * preferences by updateStepVisibility, so the stored value wins over the in-memory one.
     */
    private int step;
    private ConstraintLayout stepLayout;
    private ConstraintLayout stepFourLayout;
    private TextView stepNextButton;

    /**
     * Resets the month to today's, so the summary always opens on the current month whatever month
     * was last viewed.
     */
    private void initCurrentMonth() {
        // 当前的日期,
        currentMonth = DateUtils.formatAsYearMonth(new Date());
    }

    /**
     * On first run the defaults apply: today's date, 5 period days and 28 interval days. The casts
     * depend on PrefsUtil returning the same type as the default passed in.
     */
    private void loadSettings() {
        recentDayOptions = MathUtils.getRecentDays();
        recentDay = (String) PrefsUtil.getPref(context, "menstrual_recent_day", DateUtils.formatAsDate(new Date()));
        periodOptions = MathUtils.getPeriodDays();
        periodDuration = (Integer) PrefsUtil.getPref(context, "menstrual_period_duration", 5);
        intervalOptions = MathUtils.getIntervalDays();
        intervalDuration = (Integer) PrefsUtil.getPref(context, "menstrual_interval_duration", 28);
    }

    /**
     * Only steps 1 to 3 have titles; at step 4 the text is left as it was.
     */
    private void updateStepTitle() {
        LogWriter.logTagged(TAG, "initStepTitle step: " + step);
        switch (step) {
            case 1:
                stepTitle.setText(getString(ResourceIds.string_menstrual_recent_day_desc));
                break;
            case 2:
                stepTitle.setText(getString(ResourceIds.string_menstrual_period_days_desc));
                break;
            case 3:
                stepTitle.setText(getString(ResourceIds.string_menstrual_interval_days_desc));
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateSelectedDateText() {
        // Shows the month as year/month by swapping the dash for a slash.
        selectDayText.setText(currentMonth.replace("-", "/"));
    }

    /**
     * Reads the persisted step (default 1) and shows either the wheel layout (1 to 3) or the
     * summary layout (4). Any other value leaves both visibilities unchanged.
     */
    private void updateStepVisibility() {
        int step = (Integer) PrefsUtil.getPref(context, "menstrual_setting_step", 1);
        LogWriter.logTagged(TAG, "initVisibilityView:" + step);
        this.step = step;
        switch (step) {
            case 1:
            case 2:
            case 3:
                stepLayout.setVisibility(View.VISIBLE);
                stepFourLayout.setVisibility(View.GONE);
                break;
            case 4:
                stepLayout.setVisibility(View.GONE);
                stepFourLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Puts the current step's list into the shared wheel and selects the stored value. Durations
     * are looked up as strings, so periodDuration 5 is found as "5".
     */
    private void updateWheelData() {
        switch (step) {
            case 1:
                // 添加 滚轮数据
                daysWheelView.setWheelData(recentDayOptions);
                daysWheelView.setSelection(recentDayOptions.indexOf(recentDay));
                break;
            case 2:
                daysWheelView.setWheelData(periodOptions);
                daysWheelView.setSelection(periodOptions.indexOf("" + periodDuration));
                break;
            case 3:
                daysWheelView.setWheelData(intervalOptions);
                daysWheelView.setSelection(intervalOptions.indexOf("" + intervalDuration));
                break;
        }
    }

    /**
     * The style is created only when null. The selection listener forwards to onWheelItemSelected,
     * which saves each scroll at once, so the next button has nothing left to save.
     */
    private void initWheelView() {
        if (wheelStyle == null) {
            wheelStyle = new WheelView.WheelViewStyle();
            wheelStyle.textColor = ContextCompat.getColor(context, ColorRes.color_808080);
            wheelStyle.textSize = DensityUtil.dpToPx(context, 9.0F);
            wheelStyle.selectedTextColor = ContextCompat.getColor(context, ColorRes.color_black);
            wheelStyle.selectedTextSize = DensityUtil.dpToPx(context, 10.0F);
            wheelStyle.holoBorderColor = ContextCompat.getColor(context, ColorRes.color_F1F1F1);
        }
        WheelAdapter adapter = new WheelAdapter(this);
        daysWheelView.setWheelAdapter(adapter);
        daysWheelView.setStyle(wheelStyle);
        daysWheelView.setSkin(WheelView.Skin.Holo);
        daysWheelView.setOnWheelItemSelectedListener((position, s) ->
                onWheelItemSelected(position, s));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_menstrual_assistant;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        LogWriter.logTagged(TAG, "initData");
        super.initData2(savedInstanceState);
        setTitle2(getString(ResourceIds.string_menstrual_assistant));
        // 初始化 数据
        loadSettings();
        refreshStep();
    }

    /**
     * This activity is the click listener for the three summary rows, the next button and both
     * month arrows; onClick tells them apart by view id.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        stepLayout = findViewById(ViewIds.ma_step_layout);
        stepFourLayout = findViewById(ViewIds.ma_step_four_layout);
        stepNextButton = findViewById(ViewIds.ma_step_next);
        stepTitle = findViewById(ViewIds.ma_step_title);
        selectDayText = findViewById(ViewIds.menstruation_select_day_tv);

        recentSetLayout = findViewById(ViewIds.menstruation_recent_set_layout);
        periodSetLayout = findViewById(ViewIds.menstruation_period_set_layout);
        intervalSetLayout = findViewById(ViewIds.menstruation_interval_set_layout);
        recentSetText = findViewById(ViewIds.menstruation_recent_set_tv);
        periodSetText = findViewById(ViewIds.menstruation_period_set_tv);
        intervalSetText = findViewById(ViewIds.menstruation_interval_set_tv);

        daysWheelView = findViewById(ViewIds.ma_days_wheelView);
        calendarView = findViewById(ViewIds.menstruation_calendarView);

        recentSetLayout.setOnClickListener(this);
        periodSetLayout.setOnClickListener(this);
        intervalSetLayout.setOnClickListener(this);
        stepNextButton.setOnClickListener(this);

        calendarView.setOnMonthChangeListener(this);
        findViewById(ViewIds.turn_left).setOnClickListener(this);
        findViewById(ViewIds.turn_right).setOnClickListener(this);

        // Loads step from preferences, which refreshStep needs when it picks a wheel page or the
        // summary.
        updateStepVisibility();
    }

    @Override
    protected MenstrualView createPresenter2() {
        return new MenstrualPresenter(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void showCalendarMarks(Map<String, Calendar> marks) {
        // The map comes from the presenter after onMenstrualSaved and is handed straight to the
        // calendar as scheme dates.
        calendarView.setSchemeDate(marks);
    }

    @Override
    public void hideCalendarLoading() {

    }

    @Override
    public void showCalendarLoading() {

    }

    @Override
    public void onMonthChange(int year, int month) {
        LogWriter.logTagged(TAG, "year:" + year + ",month:" + month);
        currentMonth = year + "-" + String.format(Locale.ENGLISH, "%02d", month);
        computeMonthRange(currentMonth + "-01");
        updateSelectedDateText();
        presenter.onMenstrualSaved(monthStartDate, monthEndDate);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.turn_left) {
            calendarView.scrollToPre();
        } else if (id == ViewIds.turn_right) {
            calendarView.scrollToNext();
        } else if (id == ViewIds.ma_step_next) {
            // The pre-increment stores the new step. updateStepVisibility then reads it back, so
            // going from 3 to 4 switches to the summary layout before refreshStep fills it.
            PrefsUtil.putPref(context, "menstrual_setting_step", ++step);
            updateStepVisibility();
            refreshStep();
            LogWriter.logTagged(TAG, recentDay + "," + periodDuration + "," + intervalDuration);
        } else if (id == ViewIds.menstruation_recent_set_layout) {
            showRecentDayPicker();
        } else if (id == ViewIds.menstruation_period_set_layout) {
            showPeriodPicker();
        } else if (id == ViewIds.menstruation_interval_set_layout) {
            showIntervalPicker();
        }
    }

    /**
     * t is the list captured when the picker was built, so options1 indexes that list. The choice
     * is saved, shown in the row, and the current month is queried again.
     */
    private void onRecentDayPicked(List t, int options1, int option2, int options3, View view) {
        recentDay = (String) t.get(options1);
        PrefsUtil.putPref(context, "menstrual_recent_day", recentDay);
        recentSetText.setText(recentDay);
        presenter.onMenstrualSaved(monthStartDate, monthEndDate);
    }

    private void onPeriodPicked(int options1, int option2, int options3, View v) {
        // Options are strings, so the chosen entry is parsed back to an int before it is stored; a
        // non-numeric entry would throw NumberFormatException.
        periodDuration = Integer.parseInt(periodOptions.get(options1));
        PrefsUtil.putPref(context, "menstrual_period_duration", periodDuration);
        periodSetText.setText("" + periodDuration);
        presenter.onMenstrualSaved(monthStartDate, monthEndDate);
    }

    private void onIntervalPicked(int options1, int option2, int options3, View v) {
        intervalDuration = Integer.parseInt(intervalOptions.get(options1));
        PrefsUtil.putPref(context, "menstrual_interval_duration", intervalDuration);
        intervalSetText.setText("" + intervalDuration);
        presenter.onMenstrualSaved(monthStartDate, monthEndDate);
    }

    /**
     * position indexes the list that updateWheelData loaded for the current step, so the list and
     * the step must stay in sync; the item string s is not used.
     */
    private void onWheelItemSelected(int position, String s) {
        switch (step) {
            case 1:
                recentDay = recentDayOptions.get(position);
                PrefsUtil.putPref(context, "menstrual_recent_day", recentDay);
                break;
            case 2:
                periodDuration = Integer.parseInt(periodOptions.get(position));
                PrefsUtil.putPref(context, "menstrual_period_duration", periodDuration);
                break;
            case 3:
                intervalDuration = Integer.parseInt(intervalOptions.get(position));
                PrefsUtil.putPref(context, "menstrual_interval_duration", intervalDuration);
                break;
        }
    }

    // 刷新当前页面的步骤
    private void refreshStep() {
        // Below 4 the wheel page is refreshed; otherwise the summary rows show the stored values
        // and the current month's range is queried.
        if (step < 4) {
            updateStepTitle();
            if (!wheelInitialized) {
                // 初始化 滚轮
                initWheelView();
                wheelInitialized = true;
            }
            updateWheelData();
        } else {
            // 已经完成了
            initCurrentMonth();
            updateSelectedDateText();
            recentSetText.setText(recentDay);
            periodSetText.setText("" + periodDuration);
            intervalSetText.setText("" + intervalDuration);
            // 根据当前的日期计算当月的起始时间
            computeMonthRange(currentMonth + "-01");
            presenter.onMenstrualSaved(monthStartDate, monthEndDate);
        }

    }

    // 间隔
    private void showIntervalPicker() {
        LogWriter.logTagged(TAG, "chooseInterval");
        if (intervalPicker == null) {
            // Built once with an OK callback that saves the chosen interval; the builder's colours
            // and texts come from resources.
            intervalPicker = new OptionsPickerBuilder(this,
                    (options1, option2, options3, v) -> {
                        onIntervalPicked(options1, option2, options3, v);
                    }).setLabelText(getString(ResourceIds.cancel))
                    .setTitleText(getString(ResourceIds.sure))
                    .setUnitText(getString(ResourceIds.string_menstrual_interval_days_title))
                    .setItemVisibleCount(20).setBackgroundColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(8)
                    .setTextColorOut(getResources().getColor(ColorRes.color_wheel_bg))
                    .setItemsVisible(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextSize(getResources().getColor(ColorRes.color_888888))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_ED3131))
                    .setOutsideTextColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setBackgroundAlpha(getResources().getColor(ColorRes.color_wheel_center))
                    .setDividerVisible(true)
                    .setCyclic(false)
                    .setDividerColor(Color.TRANSPARENT)
                    .build(); // 创建 OptionsPickerView 对象
            // 添加 滚轮数据
            intervalPicker.setPicker(intervalOptions);
        }
        // Set on every open, so the picker starts on the latest interval even if it was changed
        // through the wheel since the picker was built.
        intervalPicker.setSelection(intervalOptions.indexOf("" + intervalDuration));
        // 显示 滚轮
        intervalPicker.show();
    }

    // 月经期
    private void showPeriodPicker() {
        LogWriter.logTagged(TAG, "choosePeriod");
        if (periodPicker == null) {
            periodPicker = new OptionsPickerBuilder(this,
                    (options1, option2, options3, v) -> {
                        onPeriodPicked(options1, option2, options3, v);
                    }).setLabelText(getString(ResourceIds.cancel))
                    .setTitleText(getString(ResourceIds.sure))
                    .setUnitText(getString(ResourceIds.string_menstrual_period_days_title))
                    .setItemVisibleCount(20).setBackgroundColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(8)
                    .setTextColorOut(getResources().getColor(ColorRes.color_wheel_bg))
                    .setItemsVisible(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextSize(getResources().getColor(ColorRes.color_888888))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_ED3131))
                    .setOutsideTextColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setBackgroundAlpha(getResources().getColor(ColorRes.color_wheel_center))
                    .setDividerVisible(true)
                    .setCyclic(false)
                    .setDividerColor(Color.TRANSPARENT)
                    .build(); // 创建 OptionsPickerView 对象

            // 添加 滚轮数据
            periodPicker.setPicker(periodOptions);
        }
        // 滚轮 选中的值
        periodPicker.setSelection(periodOptions.indexOf("" + periodDuration));

        // 显示 滚轮
        periodPicker.show();
    }

    // 显示 选择最近一次月经日期
    private void showRecentDayPicker() {
        LogWriter.logTagged(TAG, "chooseRecentDay");
        if (recentDayPicker == null) {
            // The picker shows and returns entries from this fresh list, while the selection index
            // below is looked up in recentDayOptions; both lists come from
            // MathUtils.getRecentDays.
            List recentDays = MathUtils.getRecentDays();
            recentDayPicker = new OptionsPickerBuilder(this,
                    (options1, option2, options3, v) -> {
                        onRecentDayPicked(recentDays, options1, option2, options3, v);
                    }).setLabelText(getString(ResourceIds.cancel))
                    .setTitleText(getString(ResourceIds.sure))
                    .setUnitText(getString(ResourceIds.string_menstrual_recent_day_title))
                    .setItemVisibleCount(20).setBackgroundColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(8)
                    .setTextColorOut(getResources().getColor(ColorRes.color_wheel_bg))
                    .setItemsVisible(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextSize(getResources().getColor(ColorRes.color_888888))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_ED3131))
                    .setOutsideTextColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setBackgroundAlpha(getResources().getColor(ColorRes.color_wheel_center))
                    .setDividerVisible(true)
                    .setCyclic(false)
                    .setDividerColor(Color.TRANSPARENT)
                    .build(); // 创建 OptionsPickerView 对象

            // 添加 滚轮数据
            recentDayPicker.setPicker(recentDays);
        }
        // 滚轮 选中的值
        recentDayPicker.setSelection(recentDayOptions.indexOf(recentDay));

        // 显示 滚轮
        recentDayPicker.show();
    }

    // 根据日期计算当月的第一天和最后一天
    private void computeMonthRange(String currentMonth) {
        // Parses the first day of the month and asks DateUtils for that month's first and last
        // day. requireNonNull throws if parse returns null.
        try {
            Date date = dateFormat.parse(currentMonth);
            Objects.requireNonNull(date);
            monthStartDate = dateFormat.format(DateUtils.getMonthStart(date));

            monthEndDate = dateFormat.format(DateUtils.getMonthEnd(date));

        } catch (ParseException e) {
            // On a parse failure both fields keep their previous values, which are still logged
            // and then used by the caller.
            LogWriter.logTaggedSource(TAG, "getMonthDay error");
        }
        LogWriter.logTaggedSimple(TAG, "mThisMonthFirstDay = " + monthStartDate + " ; " +
                "mThisMonthEndDay = " + monthEndDate);

    }

}
