/*
 * Lets the user set period length, cycle length and the days of recent periods, and shows the
 * presenter's marks on a month calendar. setupViews must bind the views before initData2 writes to
 * them; initData2 then reads the stored values into fields and asks for the marks of the current
 * month. The two pickers and the multi-date dialog change only the fields and then send a
 * MensturalHistory2 to the presenter. Preferences are written only in hideCalendarLoading, which
 * reloads them and asks for the marks again. Each request covers the first to last day of the
 * shown month, and the marks come back through showCalendarMarks.
 */
package com.cylalia.lib_core.mvp.view.activity;

import picker.OptionsPickerBuilder;
import pickerlistener.CustomLayoutListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.http.bean.MensturalHistory2;
import com.cylalia.lib_core.widgets.MultiCalendarDialog;

import app.contract.MenstrualView;
import app.contract.CalendarView2;

import app.presenter.MenstrualPresenter;

import pickerview.OptionsPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.util.PrefsUtil;
import app.util.MathUtils;
import app.util.LogWriter;
import app.util.DateUtils;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;

/**
 * description: 女性信息设置
 */

public class FemaleInfoActivity extends BaseBluetoothDataActivity<MenstrualView> implements CalendarView2,CalendarView.OnMonthChangeListener{
    private String TAG=FemaleInfoActivity.class.getSimpleName();


    private TextView dateText;
    private ImageView preButton;
    private ImageView nextButton;
    private CalendarView calendarView;

    private RelativeLayout dateLayout;
    private RelativeLayout lengthLayout;
    private RelativeLayout periodLayout;

    private TextView lengthText;
    private TextView periodText;

    private int unitPadWidth=3;
    /**
     * Shown month as "yyyy-MM". refreshDateText puts it in the title, and updateMonthRange
     * receives it with "-01" appended.
     */
    private String currentDate;

    private OptionsPickerView lengthPicker;
    private OptionsPickerView periodPicker;
    /**
     * These three values are changed in memory by the dialogs and pickers and reach preferences
     * only in hideCalendarLoading.
     */
    private String lastMenstrualDay;
    private int menstrualLength;
    private int cycleLength;


    /**
     * Chosen days as "yyyy-MM-dd" strings, stored under "menstrual_history" and sent to the
     * presenter in List.toString form.
     */
    private List<String> menstrualDays;
    private String today;
    /**
     * Bounds of the shown month set by updateMonthRange. They keep their earlier values, null at
     * first, when parsing fails.
     */
    private String monthFirstDay;
    private String monthEndDay;
    /**
     * Locale.ENGLISH keeps the digits ASCII, so these strings match the "yyyy-MM-dd" pattern
     * passed to DateUtils elsewhere.
     */
    private SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy-MM-dd",  Locale.ENGLISH);
    /**
     * Built on the first click and reused afterwards.
     */
    private MultiCalendarDialog daysDialog;

    private List<String> markedDates;
    private List<String> historyDates;
    private List<String> predictedDates;

    public static void start(Context context) {
        Intent starter = new Intent(context, FemaleInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void showCalendarMarks( Map<String, com.haibin.calendarview.Calendar> schemeMap) {
        // Replaces every scheme mark on the calendar with the map supplied by the presenter.
        calendarView.setSchemeDate(schemeMap);
    }

    @Override
    public void showCalendarLoading() {
        // Hides the loading state and shows the update-failed text. Edits stay in the fields but
        // are not written to preferences.
        hideLoading();
        showToast(getString(ResourceIds.string_update_user_fail));
    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_female_info;
    }

    @Override
    protected void initData2( Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_female_assistant));
        currentDate= DateUtils.formatAsYearMonth(new Date());

        // Today is turned into seconds and formatted again with the app_date_format2 pattern.
        // refreshAll later replaces this text with currentDate.
        today= DateUtils.formatAsDate(new Date());
        long todays = DateUtils.parseToSeconds(today, "yyyy-MM-dd");
        dateText.setText(DateUtils.formatSecondsWithPattern(todays + "", context.getString(ResourceIds.app_date_format2)));


        // Defaults are 5 days for the period and 28 for the cycle when nothing is stored.
        menstrualLength=(int)PrefsUtil.getPref(context, "menstrual_period_duration", 5);
        cycleLength=(int)PrefsUtil.getPref(context, "menstrual_interval_duration", 28);
        menstrualDays=PrefsUtil.getStringList(context,"menstrual_history",new ArrayList<>());


        lengthText.setText(menstrualLength+getString(ResourceIds.app_day_unit));
        periodText.setText(cycleLength+getString(ResourceIds.app_day_unit));
         // loadSettings must run first so that refreshAll's calendar request starts from the
         // stored values.
         loadSettings();
         refreshAll();

    }

    @Override
    protected MenstrualView createPresenter2( ) {
        return new MenstrualPresenter(this);
    }

    @Override
    protected void setupViews() {
        dateText = findViewById(ViewIds.tv_date);
        preButton = findViewById(ViewIds.iv_pre);
        nextButton = findViewById(ViewIds.iv_next);
        calendarView = findViewById(ViewIds.menstruation_calendarView);

        dateLayout = findViewById(ViewIds.rl_date);
        lengthLayout = findViewById(ViewIds.rl_length);
        periodLayout = findViewById(ViewIds.rl_period);

        lengthText = findViewById(ViewIds.tv_length);
        periodText = findViewById(ViewIds.tv_period);


        // One listener for all five views; onClick tells them apart by id.
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        calendarView.setOnMonthChangeListener(this);
        dateLayout.setOnClickListener(this);
        lengthLayout.setOnClickListener(this);
        periodLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base class's click handling runs before this dispatch.
        super.onClick(v);
        if (v.getId() == ViewIds.iv_pre) {
            calendarView.scrollToPre();
        } else if (v.getId() == ViewIds.iv_next) {
            calendarView.scrollToNext();
        }else if (v.getId() == ViewIds.rl_date){
            showDatePicker(menstrualDays);
        }else if (v.getId() == ViewIds.rl_length){
            showLengthPicker();
        } else if (v.getId() == ViewIds.rl_period) {
            showPeriodPicker();
        }
    }


    /**
     * Rereads the stored values into the fields and drops any unsaved edit. lastMenstrualDay
     * defaults to today's date.
     */
    private void loadSettings(){
        markedDates =MathUtils.getMarkedDates();
        lastMenstrualDay=(String)PrefsUtil.getPref(context,"menstrual_recent_day",DateUtils.formatAsDate(new Date()));

        historyDates = MathUtils.getHistoryDates();
        menstrualLength=(int)PrefsUtil.getPref(context, "menstrual_period_duration", 5);
        predictedDates = MathUtils.getPredictedDates();
        cycleLength=(int)PrefsUtil.getPref(context, "menstrual_interval_duration", 28);

    }

    private void refreshDateText(){
        dateText.setText(currentDate);
    }
    private void initCurrentDate(){
        currentDate= DateUtils.formatAsYearMonth(new Date());
    }
    /**
     * Stores every edited value: both durations, the latest period start and the day list. It then
     * reloads them and redraws.
     */
    @Override
    public void hideCalendarLoading() {
        lengthText.setText(menstrualLength+getString(ResourceIds.app_day_unit));
        PrefsUtil.putPref(context,"menstrual_period_duration",menstrualLength);
        periodText.setText(cycleLength+getString(ResourceIds.app_day_unit));
        PrefsUtil.putPref(context,"menstrual_interval_duration",cycleLength);
        PrefsUtil.putPref(MyApp.getInstance(),"menstrual_recent_day",lastMenstrualDay);
        //记录日期列表
        PrefsUtil.putStringList(context,"menstrual_history",menstrualDays);
        loadSettings();
        // refreshAll jumps back to the current month, so a month the user had scrolled to is not
        // kept.
        refreshAll();;

    }

    @Override
    public void onMonthChange(int year, int month) {
        //设置日历标题
        LogWriter.logTagged(TAG, "year:" + year + ",month:" + month);
        // "%02d" pads the month, so month 3 becomes "03" and currentDate keeps the yyyy-MM form
        // that dateFormat parses after "-01" is added.
        currentDate=""+year+"-"+String.format(Locale.ENGLISH,"%02d",month);
        updateMonthRange(currentDate+"-01");
        refreshDateText();
        // Asks only for the marks inside the newly shown month.
        presenter.showMenstrualCalendar(monthFirstDay,monthEndDay);
    }

    /**
     * 设置周期
     */
    private void showPeriodPicker() {
        // The picker is built once. Later clicks only show it again, so the initial index below is
        // computed only at that first build.
        if (periodPicker == null) {
            List<Integer> items = new ArrayList();
            // Cycle choices run from 17 to 60 days inclusive, which is 44 entries.
            for (int i = 17; i < 61; i++) {
                items.add(i);
            }
            String mUnitText = getString(ResourceIds.app_day_unit);
            StringBuffer strUnitText = new StringBuffer(mUnitText);
            if (unitPadWidth > mUnitText.length()) {
                for (int i = 0; i < unitPadWidth - mUnitText.length(); i++) {
                    strUnitText.append(" ");
                }
            }
            // The wheel reports an index, and the lambda passes it with the items list to
            // onPeriodSelected. If cycleLength is outside 17 to 60, indexOf gives -1 as the
            // initial index.
            periodPicker = new OptionsPickerBuilder(this, (options1, option2, options2, v) -> onPeriodSelected(items, options1, option2, options2, v))
                    .setCancelText(getString(ResourceIds.cancel))
                    .setSubmitText(getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.app_female_period))
                    .setItemsTextSize(20)
                    .setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(items.indexOf(cycleLength))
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
                            final TextView tvTitle = (TextView) view.findViewById(ViewIds.tv_title);
                            final TextView tvDes = (TextView) view.findViewById(ViewIds.tv_des);
                            final TextView tvOk = (TextView) view.findViewById(ViewIds.tv_pos);
                            // Pins the custom layout to the bottom of its frame at full width with
                            // no side margins.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                            view.setLayoutParams(layoutParams);

                            tvTitle.setText(getString(ResourceIds.app_female_period));
                            tvDes.setText(getString(ResourceIds.app_female_period_des));
                            tvOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // returnData runs the selection callback given to the builder,
                                    // which updates cycleLength. It must run before the fields are
                                    // copied into history2 below.
                                    periodPicker.returnData();
                                    periodPicker.dismiss();

                                    // Sends all current values, not only the changed one. The
                                    // presenter's result decides whether hideCalendarLoading later
                                    // stores them.
                                    MensturalHistory2 history2=new MensturalHistory2();
                                    history2.setType(1);
                                    history2.setLastMenstrualPeriod(lastMenstrualDay);
                                    history2.setMenstrualLength(menstrualLength);
                                    history2.setCycleLength(cycleLength);
                                    history2.setDays(menstrualDays.toString());

                                    presenter.showMenstrualHistory(history2);
                                }
                            });
                        }
                    })
                    .build();
            // Tapping the area around the picker closes it without running returnData, so
            // cycleLength stays unchanged.
            periodPicker.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    periodPicker.dismiss();
                }
            });
            //修改动画样式
            periodPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            //修改位置
            periodPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            // The window is stretched to full screen width by copying its attributes and changing
            // only the width.
            Window window = periodPicker.getDialog().getWindow();
            if (null != window) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }


            // Loads the Integer list into the single wheel; the labels set above are empty.
            periodPicker.setPicker(items);
        }
        periodPicker.show();
    }


    /**
     *  设置周期
     * @param items
     * @param options1
     * @param option2
     * @param options2
     * @param v
     */
    private void onPeriodSelected(List<Integer> items, int options1, int option2, int options2, View v) {
        // Maps the wheel index back to a day count: index 11 gives 17 + 11 = 28.
        int sexPosition_type = items.get(options1);
        cycleLength = sexPosition_type;
    }

    /**
     * 设置经期
     */
    private void showLengthPicker() {
        // Same build-once dialog as the cycle picker, but for the period length. It uses its own
        // title and description, and its OK button updates menstrualLength.
        if (lengthPicker == null) {
            List<Integer> items = new ArrayList();
            // Period choices run from 1 to 14 days inclusive, so the stored default of 5 sits at
            // index 4.
            for (int i = 1; i < 15; i++) {
                items.add(i);
            }
            String mUnitText = getString(ResourceIds.app_day_unit);
            StringBuffer strUnitText = new StringBuffer(mUnitText);
            if (unitPadWidth > mUnitText.length()) {
                for (int i = 0; i < unitPadWidth - mUnitText.length(); i++) {
                    strUnitText.append(" ");
                }
            }
            lengthPicker = new OptionsPickerBuilder(this, (options1, option2, options2, v) -> onLengthSelected(items, options1, option2, options2, v))
                    .setCancelText(getString(ResourceIds.cancel))
                    .setSubmitText(getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.string_menstrual_period_days_title))
                    .setItemsTextSize(20)
                    .setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(items.indexOf(menstrualLength))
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
                            final TextView tvTitle = (TextView) view.findViewById(ViewIds.tv_title);
                            final TextView tvDes = (TextView) view.findViewById(ViewIds.tv_des);
                            final TextView tvOk = (TextView) view.findViewById(ViewIds.tv_pos);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                            view.setLayoutParams(layoutParams);

                            tvTitle.setText(getString(ResourceIds.string_menstrual_period_days_title));
                            tvDes.setText(getString(ResourceIds.app_female_length_des));
                            tvOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // returnData runs onLengthSelected through the builder's
                                    // callback, so menstrualLength is current before history2
                                    // copies it.
                                    lengthPicker.returnData();
                                    lengthPicker.dismiss();

                                    MensturalHistory2 history2=new MensturalHistory2();
                                    history2.setType(1);
                                    history2.setLastMenstrualPeriod(lastMenstrualDay);
                                    history2.setMenstrualLength(menstrualLength);
                                    history2.setCycleLength(cycleLength);
                                    history2.setDays(menstrualDays.toString());

                                    presenter.showMenstrualHistory(history2);
                                }
                            });
                        }
                    })
                    .build();
            // An outside tap dismisses without returnData, leaving menstrualLength as it was.
            lengthPicker.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lengthPicker.dismiss();
                }
            });
            //修改动画样式
            lengthPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            //修改位置
            lengthPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            Window window = lengthPicker.getDialog().getWindow();
            if (null != window) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }


            lengthPicker.setPicker(items);

        }
        lengthPicker.show();
    }

    /**
     *  经期
     * @param items
     * @param options1
     * @param option2
     * @param options2
     * @param v
     */
    private void onLengthSelected(List<Integer> items, int options1, int option2, int options2, View v) {
        // Index 4 maps to 1 + 4 = 5 days.
        int sexPosition_type = items.get(options1);
        menstrualLength = sexPosition_type;
    }

    /**
     * 设置时间范围
     * @param day
     */
    private void updateMonthRange(String day) {
        try {
            Date date = dateFormat.parse(day);
            // A null result from parse would stop here with a NullPointerException instead of
            // passing null into DateUtils.
            Objects.requireNonNull(date);
            Date monthStart = DateUtils.getMonthStart(date);

            monthFirstDay= dateFormat.format(monthStart);

            Date monthEnd = DateUtils.getMonthEnd(date);
            monthEndDay= dateFormat.format(monthEnd);

        } catch (ParseException e) {
            // On a parse failure only a log line is written, and the request that follows uses the
            // earlier bounds.
            LogWriter.logTaggedSource(TAG, "getMonthDay error");

        }
        LogWriter.logTaggedSimple(TAG, "mThisMonthFirstDay = " + monthFirstDay + " ; mThisMonthEndDay = " + monthEndDay);
    }

    /**
     * Resets the shown month to the current one, then updates the title, the month bounds and the
     * calendar marks in that order. The bounds must exist before the presenter call.
     */
    private void refreshAll() {

        initCurrentDate();
        refreshDateText();

        updateMonthRange(currentDate+"-01");;
        presenter.showMenstrualCalendar(monthFirstDay,monthEndDay);
    }

    /**
     * The dates argument is read only when the dialog is first created. Later calls reuse that
     * dialog as it was built.
     */
    private void showDatePicker(List<String> dates){
        if (daysDialog == null) {
            daysDialog = new MultiCalendarDialog(this, dates).create();

            //设置手动选择监听
            daysDialog.setChooseListener(new MultiCalendarDialog.MultiDateListener() {
                @Override
                public void onConfirm(List<String> dates) {
                    //选择结果
                    daysDialog.dismiss();
                    // A non-empty selection replaces the day list, and the latest period start is
                    // worked out from it.
                    if (dates != null && dates.size() > 0) {
                        menstrualDays=dates;
                        int size = dates.size();
                        boolean isFind = false;
                        String menstural = "";
                        // The scan walks backwards and reads the list as ascending. It stops at
                        // the last pair more than one day apart; the later day of that pair starts
                        // the latest run of consecutive days.
                        for (int j = size - 1; j > 0; j--) {
                            String last = dates.get(j);
                            String previous = dates.get(j - 1);
                            long gapSeconds = DateUtils.parseToSeconds(last, "yyyy-MM-dd") -
                                    DateUtils.parseToSeconds(previous, "yyyy-MM-dd");
                            // Example: days 1, 2, 3, 10, 11 of a month. The pair 11/10 is one day
                            // apart (86400 seconds, not more), but 10/3 is seven days apart, so
                            // day 10 is chosen.
                            if (gapSeconds > 24 * 60 * 60) {
                                menstural = last;
                                isFind = true;
                                break;
                            }
                        }

                        if (isFind) {
                            LogWriter.logTaggedSimple(TAG, "menstural = " + menstural);
                            lastMenstrualDay=menstural;

                        } else {
                            LogWriter.logTaggedSimple(TAG, "last = " + dates.get(0));
                            // With no gap, including a one-day list where the loop never runs, the
                            // first day starts the only run.
                            lastMenstrualDay=dates.get(0);
                        }
                    } else {
                        // An empty selection clears the day list but leaves lastMenstrualDay
                        // unchanged.
                        menstrualDays=new ArrayList<>();

                    }
                    // The confirm path always sends the full record, as the pickers do. Storing it
                    // happens only through hideCalendarLoading.
                    MensturalHistory2 history2=new MensturalHistory2();
                    history2.setType(1);
                    history2.setLastMenstrualPeriod(lastMenstrualDay);
                    history2.setMenstrualLength(menstrualLength);
                    history2.setCycleLength(cycleLength);
                    history2.setDays(menstrualDays.toString());

                    presenter.showMenstrualHistory(history2);

                    LogWriter.logTaggedSimple(TAG, "dates" + dates.size());
                }

                @Override
                public void onCancel() {
                    daysDialog.dismiss();
                }
            });
        }
        // The dialog cannot be dismissed by back or outside touches, so only its confirm and
        // cancel callbacks close it.
        daysDialog.setCancelable(false);
        daysDialog.show();
    }

}
