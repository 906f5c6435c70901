/*
 * Shows step data for one day, week, month or year, picked by the "type" argument (0 to 3), as
 * pages in a ViewPager with totals, goal progress and an hourly walk chart. initData reads the
 * arguments and the stored goals, sets the labels for the chosen type, then builds one StepDay per
 * page and the adapter for that type. Selecting a page sets the header and asks the presenter for
 * that page's date or range. The presenter answers through showStepSummary (day) or showStepDetail
 * (other types), which store the result in the page at position and fill the views. The date
 * picker, jumpToDate and the previous/next buttons all move the pager, and its page listener then
 * loads the data.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cylalia.lib_core.adapter.StepDayAdapter;
import com.cylalia.lib_core.adapter.StepMonthAdapter;
import com.cylalia.lib_core.adapter.StepWeekAdapter;
import com.cylalia.lib_core.adapter.StepYearAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.health.HealthBloodDetailData;
import com.cylalia.lib_core.bean.health.HealthGlucoseDetailData;
import com.cylalia.lib_core.bean.health.HealthHeartDetailData;
import com.cylalia.lib_core.bean.health.HealthOxygenDetailData;
import com.cylalia.lib_core.bean.health.HealthSleepDetailData;
import com.cylalia.lib_core.bean.health.HealthStepDetailData;
import com.cylalia.lib_core.bean.step.StepDay;
import com.cylalia.lib_core.mvp.view.activity.StepDetailActivity;
import com.cylalia.lib_core.widgets.CircleProgress3;
import com.cylalia.lib_core.widgets.ColumnChartView;
import com.cylalia.lib_core.widgets.StepWalkView;
import com.cylalia.lib_core.widgets.WalkGoalDialog;
import com.cylalia.lib_core.widgets.CalendarDialog;
import com.cylalia.lib_core.widgets.StepGoalDialog;

import app.contract.HealthDetailView;
import app.contract.HealthSummaryView;

import app.presenter.HealthDetailPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.util.PrefsUtil;
import app.util.DateUtils;
import app.util.MathUtils;
import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.ResourceIds;
import app.resources2.LayoutIds;

public class StepDayFragment extends BaseBluetoothDataFragment<HealthDetailView> implements HealthSummaryView {

    /**
     * Tag passed to every LogWriter call in this class.
     */
    private final String logTag = StepDayFragment.class.getSimpleName();
    private ImageView preButton;
    private TextView dateText;
    private ImageView nextButton;
    private ViewPager viewPager;
    private TextView totalDistanceText;
    private TextView distanceValueText;

    private TextView totalCalcText;
    private TextView calcValueText;

    private RelativeLayout goalLayout;
    private TextView goalValueText;

    private TextView progressText;
    private CircleProgress3 progressCircle;

    private RelativeLayout walkLayout;
    private RelativeLayout walkGoalLayout;
    private TextView walkGoalValueText;
    private StepWalkView walkView;
    private TextView walkDescText;

    private StepDayAdapter dayAdapter;
    private StepWeekAdapter weekAdapter;
    private StepMonthAdapter monthAdapter;
    private StepYearAdapter yearAdapter;

    /**
     * Index of the page being shown, set by onPageSelected and the previous/next buttons; the
     * presenter callbacks use it to pick which StepDay receives the response.
     */
    private int position;
    /**
     * First day of the current week, month or year as yyyy-MM-dd; loadArguments sets it from
     * selectedDate, onPageSelected replaces it per page, and it stays null for type 0.
     */
    private String startDate;
    /**
     * Last day of the current range, derived the same way as startDate.
     */
    private String endDate;
    /**
     * One entry per pager page, oldest first, so the last index is the period that holds the
     * starting date.
     */
    private List<StepDay> stepDays;

    private CalendarDialog datePicker;
    private StepGoalDialog goalDialog;
    private WalkGoalDialog walkGoalDialog;
    /**
     * 0 pages by day, 1 by week, 2 by month, 3 by year, as shown by how setupPager steps the page
     * dates.
     */
    private int type;
    /**
     * Date in yyyy-MM-dd that the day view loads and that the date picker opens on.
     */
    private String selectedDate;

    /**
     * Defaults only; initData replaces both from preferences before any data is shown.
     */
    private int stepGoal = 5000;
    private int walkGoal = 100;
    /**
     * A fixed English locale keeps the yyyy-MM-dd text the same on every device locale, so parse
     * and format agree.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * 显示日期选择器
     */
    private void showDatePicker(String date) {
        // The dialog and its listener are built once and kept; later calls only reset the date and
        // show it again.
        if (datePicker == null) {
            datePicker = new CalendarDialog(getActivity(), date).create();
            datePicker.setChooseListener(new CalendarDialog.DateChooseListener() {
                @Override
                public void onDateSelected(String date) {
                    selectedDate = date;
                    // With no pages there is nothing to move, so the choice only updates
                    // selectedDate.
                    if (stepDays!=null && stepDays.size()>0){
                        // Starts from the current page, so a date that no page covers leaves the
                        // pager where it is.
                        int pos = viewPager.getCurrentItem();
                        if (type == 0){
                            // Day pages hold one date each, so an exact string match finds the
                            // page.
                            for (int i = 0; i < stepDays.size(); i++) {
                                String s = stepDays.get(i).getDate();
                                if (s.equals(selectedDate)){
                                    pos = i;
                                    break;
                                }
                            }
                        }else if (type == 1){
                            // A week page that starts on day D covers D through D+6 inclusive,
                            // compared in seconds; a date three days after D lands in that page.
                            long curT = DateUtils.parseToSeconds(selectedDate,"yyyy-MM-dd");
                            for (int i = 0; i < stepDays.size(); i++) {
                                String  beginT = stepDays.get(i).getDate();
                                String  endTT = DateUtils.addDaysToDate(6,beginT);
                                long beginT2 = DateUtils.parseToSeconds(beginT,"yyyy-MM-dd");
                                long endT = DateUtils.parseToSeconds(endTT,"yyyy-MM-dd");
                                LogWriter.logTaggedSimple(logTag,"beginT = "+beginT2+"endT = "+endT+"curT = "+curT);
                                if (curT >=beginT2 && curT <= endT){
                                    pos = i;
                                    break;
                                }
                            }
                        }else if (type == 2){
                            long curT = DateUtils.parseToSeconds(selectedDate,"yyyy-MM-dd");
                            for (int i = 0; i < stepDays.size(); i++) {
                               String  beginT = stepDays.get(i).getDate();
                               // A month page starts on the first of its month, so adding the
                               // month's length minus one gives its last day; for a 30-day month
                               // that is start plus 29.
                               String  endTT = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(beginT)-1,beginT);
                                long beginT2 = DateUtils.parseToSeconds(beginT,"yyyy-MM-dd");
                                long endT = DateUtils.parseToSeconds(endTT,"yyyy-MM-dd");
                               if (curT >=beginT2 && curT <= endT){
                                   pos = i;
                                   break;
                               }
                            }

                        }else if (type == 3){
                            for (int i = 0; i < stepDays.size(); i++) {
                               String  beginT = stepDays.get(i).getDate();
                               // The year range runs from the page start up to, not including,
                               // the next page's start, so one page holds the date.
                               String  endTT = DateUtils.addYearsToDate(1,beginT);
                                long beginT2 = DateUtils.parseToSeconds(beginT,"yyyy-MM-dd");
                                long endT = DateUtils.parseToSeconds(endTT,"yyyy-MM-dd");
                                long curT = DateUtils.parseToSeconds(selectedDate,"yyyy-MM-dd");
                               if (curT >=beginT2 && curT < endT){
                                   pos = i;
                                   break;
                               }
                            }
                        }
                        // When this changes the page, the pager's listener reloads data for the
                        // new page.
                        viewPager.setCurrentItem(pos);
                    }
                }
            });
        }
        // Set on every call so a reopened dialog starts on the date being shown, not the one from
        // its first opening.
        datePicker.setDate(date);
        datePicker.show();
    }

    /**
     * Puts the views back to placeholders: dashes for the numbers, zero progress, and 24 zero
     * hours for the walk chart, using the same 100 passed in showStepSummary.
     */
    private void resetViews() {
        distanceValueText.setText("--");
        calcValueText.setText("--");
        progressText.setText("--");
        progressCircle.setValue(0.0F);
        List<Integer> source = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            source.add(0);
        }
        walkView.setData(source,100);

    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // Without arguments the fragment falls back to today's date and the day view.
        selectedDate = bundle != null ? bundle.getString("date") : DateUtils.formatAsDate(new Date());
        type = bundle != null ? bundle.getInt("type",0) : 0;
        // For week, month and year views the range around selectedDate is computed here, so the
        // last pager page built in setupPager starts on it.
        if (type == 1){
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(Objects.requireNonNull(dateFormat.parse(selectedDate)));
                Date startDate = DateUtils.getWeekStart(calendar.getTime());
                Date endDate = DateUtils.getWeekEnd(calendar.getTime());
                this.startDate = dateFormat.format(startDate);
                this.endDate = dateFormat.format(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else if (type == 2){
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(Objects.requireNonNull(dateFormat.parse(selectedDate)));
                Date startDate = DateUtils.getMonthStart(calendar.getTime());
                Date endDate = DateUtils.getMonthEnd(calendar.getTime());
                this.startDate = dateFormat.format(startDate);
                this.endDate = dateFormat.format(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else if (type == 3){
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(Objects.requireNonNull(dateFormat.parse(selectedDate)));
                Date startDate = DateUtils.getYearStart(calendar.getTime());
                Date endDate = DateUtils.getYearEnd(calendar.getTime());
                this.startDate = dateFormat.format(startDate);
                this.endDate = dateFormat.format(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void setupPager() {
        // Rebuilt on each call, so the adapters and the date lookups always read the list made
        // here.
        stepDays = new ArrayList<>();
        new StringBuilder().append("init pager ").append(type);
        if (type == 0){
            // Day view: 1000 pages where index i is today minus (999 - i) days, so index 999 is
            // today.
            position = 999;
            for (int i = 999; i >= 0; i--) {
                StepDay stepDay = new StepDay();
                String date = DateUtils.formatDayOffsetFromNow(-i, "yyyy-MM-dd");
                stepDay.setDate(date);
                // A match moves the start page to the chosen day; a date three days ago has i = 3
                // and gives position 996.
                if (selectedDate!= null && selectedDate.equals(date)) {
                    position = (999 - i);
                }
                stepDays.add(stepDay);
            }
            dayAdapter = new StepDayAdapter(context,stepDays);
            viewPager.setAdapter(dayAdapter);
            viewPager.setCurrentItem(position);
        }else if (type == 1){
            // Week view: 1000 pages stepping back seven days each from startDate, so index 999 is
            // the week holding selectedDate.
            position = 999;
            for (int i = 999; i >= 0; i--) {
                StepDay stepDay = new StepDay();
                stepDay.setDate(DateUtils.addDaysToDate(-i*7,startDate));
                stepDays.add(stepDay);
            }
            weekAdapter = new StepWeekAdapter(context,stepDays);
            // Tapping a date in a week page passes the date and the type code 1 to the hosting
            // StepDetailActivity; the cast fails if the host is any other activity.
            weekAdapter.setOnDateSelectListener(new StepYearAdapter.DateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    ((StepDetailActivity)getActivity()).updateData(1, date);
                }
            });
            viewPager.setAdapter(weekAdapter);
            viewPager.setCurrentItem(position);
        }else if (type == 2){
            // Month view: 36 pages back from startDate's month, with index 35 the current month.
            position = 35;
            for (int i = 35; i >= 0; i--) {
                StepDay stepDay = new StepDay();
                stepDay.setDate(DateUtils.addMonthsToDate(-i, startDate));
                stepDays.add(stepDay);
            }
            monthAdapter = new StepMonthAdapter(context,stepDays);
            // Passes month taps to the hosting activity with type code 2.
            monthAdapter.setOnDateSelectListener(new StepYearAdapter.DateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    ((StepDetailActivity)getActivity()).updateData(2, date);
                }
            });
            viewPager.setAdapter(monthAdapter);
            viewPager.setCurrentItem(position);
        }else if (type == 3){
            // Year view: 11 pages back from startDate's year, with index 10 the current year.
            position = 10;
            for (int i = 10; i >= 0; i--) {
                StepDay stepDay = new StepDay();
                stepDay.setDate(DateUtils.addYearsToDate(-i, startDate));
                stepDays.add(stepDay);
            }
            yearAdapter = new StepYearAdapter(context,stepDays);
            // Passes year taps to the hosting activity with type code 3.
            yearAdapter.setOnDateSelectListener(new StepYearAdapter.DateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    ((StepDetailActivity)getActivity()).updateData(3, date);
                }
            });
            viewPager.setAdapter(yearAdapter);
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Packs the date and type under the "date" and "type" keys that loadArguments reads.
     */
    public static StepDayFragment newInstance(String date, int type) {
        StepDayFragment fragment = new StepDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Moves this fragment to the page holding a date picked in a view of another type; a call with
     * this fragment's own type returns at once.
     */
    public void jumpToDate(int type, String selectedDate) {
        new StringBuilder().append("type = ").append(type).append(" this type = ").append(this.type);
        if (this.type == type) return;
        // With no pages built yet the call is dropped and selectedDate is not updated.
        if (this.stepDays == null || stepDays.size()<=0) return;
        // Stored before the lookup, so the day view and the date picker use the new date even if
        // no page matches.
        this.selectedDate = selectedDate;
        // Each branch finds the page the same way as the date picker listener, starting from the
        // current page so an unmatched date keeps it.
        if (this.type == 0) {
            int pos = viewPager.getCurrentItem();
            for (int i = 0; i < stepDays.size(); i++) {
                if (stepDays.get(i).getDate().equals(selectedDate)) {
                    pos = i;
                    break;
                }
            }
            viewPager.setCurrentItem(pos);
        } else if (this.type == 1) {
            int pos = viewPager.getCurrentItem();
            long curT = DateUtils.parseToSeconds(selectedDate,"yyyy-MM-dd");
            for (int i = 0; i < stepDays.size(); i++) {
                String  beginT = stepDays.get(i).getDate();
                String  endTT = DateUtils.addDaysToDate(6,beginT);
                long beginT2 = DateUtils.parseToSeconds(beginT,"yyyy-MM-dd");
                long endT = DateUtils.parseToSeconds(endTT,"yyyy-MM-dd");
                LogWriter.logTaggedSimple(logTag,"beginT = "+beginT2+"endT = "+endT+"curT = "+curT);
                if (curT >=beginT2 && curT <= endT){
                   pos = i;
                   break;
               }
            }
            viewPager.setCurrentItem(pos);
        }else if (this.type == 2) {
            int pos = viewPager.getCurrentItem();
            long curT = DateUtils.parseToSeconds(selectedDate,"yyyy-MM-dd");
            for (int i = 0; i < stepDays.size(); i++) {
                String  beginT = stepDays.get(i).getDate();
                String  endTT = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(beginT)-1,beginT);
                long beginT2 = DateUtils.parseToSeconds(beginT,"yyyy-MM-dd");
                long endT = DateUtils.parseToSeconds(endTT,"yyyy-MM-dd");
               if (curT >=beginT2 && curT <= endT){
                   pos = i;
                   break;
               }
            }
            viewPager.setCurrentItem(pos);
        }else {
            int pos = viewPager.getCurrentItem();
            for (int i = 0; i < stepDays.size(); i++) {
                String  beginT = stepDays.get(i).getDate();
                String  endTT = DateUtils.addYearsToDate(1,beginT);
                long beginT2 = DateUtils.parseToSeconds(beginT,"yyyy-MM-dd");
                long endT = DateUtils.parseToSeconds(endTT,"yyyy-MM-dd");
                long curT = DateUtils.parseToSeconds(selectedDate,"yyyy-MM-dd");
               if (curT >=beginT2 && curT < endT){
                   pos = i;
                   break;
               }
            }

            viewPager.setCurrentItem(pos);
        }
    }

    public void showStepGoalDialog(int goal) {
        // Built once; the listener stays attached for later openings.
        if (goalDialog == null){
            goalDialog = new StepGoalDialog(getActivity(),goal).build();
            goalDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the positive button saves the goal.
                    if (v.getId() == ViewIds.tv_pos){
                        goalDialog.dismiss();
                        stepGoal = goalDialog.getGoal();
                        // Stored under "step_goal", the key initData reads, so the goal is kept
                        // for later sessions.
                        PrefsUtil.putPref(context,"step_goal",stepGoal);
                        goalValueText.setText(stepGoal+"");
                        // Loads the day's data again so showStepSummary redraws the progress with
                        // the new goal.
                        presenter.showHealthLoading(selectedDate,1000);
                    }
                }
            });
        }
        // Shows the goal passed in each time, not the value from when the dialog was built.
        goalDialog.setGoal(goal);
        goalDialog.show();
    }

    public void showWalkGoalDialog(int goal) {
        // Built once, like the step goal dialog.
        if (walkGoalDialog == null){
            walkGoalDialog = new WalkGoalDialog(getActivity(),goal).create();
            walkGoalDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == ViewIds.tv_pos){
                        walkGoalDialog.dismiss();
                        walkGoal = walkGoalDialog.getGoal();
                        // Stored under "walk_goal2", the key initData reads.
                        PrefsUtil.putPref(context,"walk_goal2",walkGoal);
                        walkGoalValueText.setText(walkGoal+"");
                        // Reloads the day so the hourly walk chart is rebuilt against the new
                        // per-hour goal.
                        presenter.showHealthLoading(selectedDate,1000);
                    }
                }
            });
        }
        walkGoalDialog.show();
    }

    /**
     * Views are found in initWidgets instead.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected void initWidgets(@Nullable Bundle state) {
        preButton = rootView.findViewById(ViewIds.iv_pre);
        dateText = rootView.findViewById(ViewIds.tv_date);
        nextButton = rootView.findViewById(ViewIds.iv_next);
        viewPager = rootView.findViewById(ViewIds.vp_day);
        totalDistanceText = rootView.findViewById(ViewIds.tv_total_distance);
        distanceValueText = rootView.findViewById(ViewIds.tv_distance_value);

        totalCalcText = rootView.findViewById(ViewIds.tv_total_calc);
        calcValueText = rootView.findViewById(ViewIds.tv_calc_value);

        goalLayout = rootView.findViewById(ViewIds.rl_goal);
        goalValueText = rootView.findViewById(ViewIds.tv_goal_value);

        progressText = rootView.findViewById(ViewIds.tv_progress);
        progressCircle = rootView.findViewById(ViewIds.cp_progress);
        walkLayout = rootView.findViewById(ViewIds.rl_walk);
        walkGoalLayout = rootView.findViewById(ViewIds.rl_walk_goal);
        walkGoalValueText = rootView.findViewById(ViewIds.tv_walk_goal_value);
        walkView = rootView.findViewById(ViewIds.sv_walk);
        walkDescText = rootView.findViewById(ViewIds.tv_walk_des);

        dateText.setOnClickListener(this);
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        goalLayout.setOnClickListener(this);
        walkGoalLayout.setOnClickListener(this);

        // Every page change, whether from a swipe, the arrows, the date picker or jumpToDate, goes
        // through this listener, which loads the data for the page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                LogWriter.logTagged(logTag, "onPageSelected" + i+"size  = "+stepDays.size());
                // position is stored before the checks, so the arrows step from the selected index
                // even when the page has no data.
                position = i;
                if (stepDays == null) return;
                // Guards against an index past the list, for example before the list is rebuilt.
                if (position > (stepDays.size()-1)) return;
                // Day view: the page date becomes selectedDate, the header shows it, data for that
                // day is requested, and the hosting activity is told the date with type code 0.
                if (type == 0){
                    StepDay day = stepDays.get(i);
                    selectedDate = day.getDate();
                    dateText.setText(DateUtils.reformatDate(selectedDate, getString(ResourceIds.app_date_format)));
                    presenter.showHealthLoading(selectedDate,1000);
                    ((StepDetailActivity)getActivity()).updateData(0, selectedDate);
                }else if (type == 1){
                    StepDay day = stepDays.get(i);
                    startDate = day.getDate();
                    // A week is seven days, so the end is the start plus six.
                    endDate = DateUtils.addDaysToDate(6,startDate);
                    long start = DateUtils.parseToSeconds(startDate,"yyyy-MM-dd");
                    long end = DateUtils.parseToSeconds(endDate,"yyyy-MM-dd");
                    // The header shows both ends of the week, each turned into epoch seconds and
                    // formatted with the app's third date format.
                    dateText.setText(DateUtils.formatSecondsWithPattern(start+"",context.getString(ResourceIds.app_date_format3))+"-"+
                            DateUtils.formatSecondsWithPattern(end+"",context.getString(ResourceIds.app_date_format3)));
                    presenter.showHealthMin(startDate,endDate,1000);
                }else if (type == 2){
                    StepDay day = stepDays.get(i);
                    startDate = day.getDate();
                    // The month length gives the last day; a 31-day month ends at start plus 30.
                    int num = DateUtils.getDaysInMonth(startDate);
                    endDate = DateUtils.addDaysToDate(num-1,startDate);
                    long start = DateUtils.parseToSeconds(startDate,"yyyy-MM-dd");
                    dateText.setText(DateUtils.formatSecondsWithPattern(start+"",context.getString(ResourceIds.app_date_format2)));
                    presenter.showHealthAverage(startDate,endDate,1000);
                }else if (type == 3){
                    StepDay day = stepDays.get(i);
                    startDate = day.getDate();
                    // The year end comes from DateUtils, while the header shows the year of the
                    // start date.
                    endDate = DateUtils.getYearEndString(startDate);
                    long start = DateUtils.parseToSeconds(startDate,"yyyy-MM-dd");
                    dateText.setText(DateUtils.formatSecondsAsYear(start+""));
                    presenter.showHealthStats(startDate,endDate,1000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        // Must come first, since type, selectedDate and startDate set the labels and the pages
        // built below.
        loadArguments();
        // The stored goals replace the defaults before any progress is worked out.
        stepGoal = (int) PrefsUtil.getPref(context,"step_goal",5000);
        goalValueText.setText(stepGoal+"");

        walkGoal = (int) PrefsUtil.getPref(context,"walk_goal2",100);
        walkGoalValueText.setText(walkGoal+"");
        // Only the day view shows totals, the step goal and the hourly walk chart; the other views
        // show averages and hide those sections with INVISIBLE, which keeps their layout space.
        if (type == 0){
            totalDistanceText.setText(context.getString(ResourceIds.app_total_distance));
            totalCalcText.setText(context.getString(ResourceIds.total_consumption));
            goalLayout.setVisibility(View.VISIBLE);
            walkLayout.setVisibility(View.VISIBLE);
            walkDescText.setVisibility(View.VISIBLE);
        }else {
            totalDistanceText.setText(context.getString(ResourceIds.app_avg_distance));
            totalCalcText.setText(context.getString(ResourceIds.app_avg_calorie));
            goalLayout.setVisibility(View.INVISIBLE);
            walkLayout.setVisibility(View.INVISIBLE);
            walkDescText.setVisibility(View.INVISIBLE);
        }
        // Built last, after type and startDate are known.
        setupPager();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_step_day;
    }


    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onClick(View v) {
        // The parent class handles the click first, then this method acts on the IDs below.
        super.onClick(v);
        if (v.getId() == ViewIds.tv_date){
            // Opens on the current selectedDate, which for non-day views is the date last passed
            // in or picked.
            showDatePicker(selectedDate);
        }else if (v.getId() == ViewIds.iv_pre){
            // Steps one page back or forward within the pages of this view.
            if (position > 0){
                position--;
                viewPager.setCurrentItem(position);
            }
        }else if (v.getId() == ViewIds.iv_next){
            // The upper bound stops at the last page, which is the current period.
            if (stepDays != null && position < stepDays.size() - 1){
                position++;
                viewPager.setCurrentItem(position);
            }
        }else if (v.getId() == ViewIds.rl_goal){
            // Passes the current goals so each dialog opens on the saved value.
            showStepGoalDialog(stepGoal);
        }else if (v.getId() == ViewIds.rl_walk_goal){
            showWalkGoalDialog(walkGoal);
        }
    }

    @Override
    protected HealthDetailView createPresenter() {
        // The presenter gets this fragment as its view and calls back through the
        // HealthSummaryView methods below.
        return new HealthDetailPresenter(this);
    }



    @Override
    public void initImmersionBar() {
        // Only delegates to the parent class.
        super.initImmersionBar();
    }

    /**
     * Heart, glucose, blood, oxygen and sleep callbacks are empty because this fragment shows
     * steps only.
     */
    @Override
    public void showHeartDetail(HealthHeartDetailData data) {

    }

    /**
     * Receives data for a single day: stores it in the page at position, marks it loaded and
     * refreshes the day adapter, then fills the views.
     */
    @Override
    public void showStepSummary(HealthStepDetailData data) {
        LogWriter.logTagged(logTag,"onResponseDayStepData"+ data.toString());
        if (stepDays != null && position <= (stepDays.size()-1)) {
            StepDay day = stepDays.get(position);
            day.setStepData(data);
            day.setFlag(true);
            dayAdapter.notifyDataSetChanged();
        }
        int step = data.getStep();
        // Zero or negative steps count as no data and go to the placeholders.
        if (step>0){
            // Distance and calories are rounded to two decimals.
            distanceValueText.setText(MathUtils.round(data.getDistance(),2)+"");
            calcValueText.setText(MathUtils.round(data.getCalorie(),2)+"");

            // Percent of the goal, rounded: 3750 steps against 5000 gives 75, and 7500 gives 150,
            // since nothing caps the value at 100.
            int progress = Math.round(step*1.0f/stepGoal*100);
            progressText.setText(""+progress+"%");
            progressCircle.setValue(progress);
            List<ColumnChartView.ValueBean> dataList = data.getDataList();
            // one entry per hour: 1 when that hour reached the walk goal, otherwise 0
            List<Integer> walkData = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                boolean hasHour = false;

                for (ColumnChartView.ValueBean mData : dataList) {
                    // Integer division by 60 groups an entry's time into bucket i; a time of 135
                    // falls in bucket 2.
                    int time = mData.getTime() / 60;
                    int data1 = mData.getData();
                    if (time == i){
                        hasHour = true;
                        // An hour counts as met when its value reaches walkGoal; only the first
                        // entry found for an hour is checked.
                        if (data1 >= walkGoal){
                            walkData.add(1);
                        }else {
                            walkData.add(0);
                        }
                        break;
                    }
                }

                // Hours with no entry get 0, so the list always holds exactly 24 values.
                if (!hasHour){
                    walkData.add(0);
                }

            }
            walkView.setData(walkData,100);
        }else {
            // Clears values left over from a page that had data.
            resetViews();
        }
    }

    @Override
    public void showGlucoseDetail(HealthGlucoseDetailData data) {

    }

    @Override
    public void showBloodSummary(HealthBloodDetailData data) {

    }

    @Override
    public void showOxygenSummary(HealthOxygenDetailData data) {

    }

    /**
     * Receives data for a week, month or year page: stores it in the page at position and
     * refreshes the adapter for the type, with every type other than 1 and 2 going to the year
     * adapter.
     */
    @Override
    public void showStepDetail(HealthStepDetailData data) {
        LogWriter.logTagged(logTag,"onResponseDayStepData"+ data.toString());
        if (stepDays != null && position <= (stepDays.size()-1)) {
            StepDay day = stepDays.get(position);
            day.setStepData(data);
            day.setFlag(true);
            if (type == 1){
                weekAdapter.notifyDataSetChanged();
            }else if (type == 2){
                monthAdapter.notifyDataSetChanged();
            }else {
                yearAdapter.notifyDataSetChanged();
            }
        }

        // Only distance and calories are filled here, because these views hide the goal and the
        // walk chart.
        if (data.getStep()>0){
            distanceValueText.setText(MathUtils.round(data.getDistance(),2)+"");
            calcValueText.setText(MathUtils.round(data.getCalorie(),2)+"");
        }else {
            resetViews();
        }
    }

    @Override
    public void showOxygenDetail(HealthOxygenDetailData data) {

    }

    @Override
    public void showSleepDetail(HealthSleepDetailData data) {

    }

    @Override
    public void showBloodDetail(HealthBloodDetailData data) {

    }

    @Override
    public void showGlucoseSummary(HealthGlucoseDetailData data) {

    }

    @Override
    public void showSleepSummary(HealthSleepDetailData data) {

    }

    @Override
    public void showHeartSummary(HealthHeartDetailData data) {

    }
}
