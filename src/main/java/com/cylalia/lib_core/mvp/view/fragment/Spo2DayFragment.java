/*
 * Shows blood-oxygen readings for one period size at a time (day, week, month or year), with a
 * ViewPager whose pages each stand for one period. The date and period type from the arguments are
 * first turned into a start and end date, then a list of page dates is built oldest first and the
 * pager opens on the page for that date. Selecting a page asks the presenter for that period's
 * data. The HealthSummaryView callbacks then store the result on the page at currentIndex and fill
 * the summary text views. The date picker, the arrow buttons and scrollToDate from the host
 * activity all move the pager, so date, startDate, endDate, currentIndex and type are state shared
 * by every path.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cylalia.lib_core.adapter.Spo2DayAdapter;
import com.cylalia.lib_core.adapter.Spo2MonthAdapter;
import com.cylalia.lib_core.adapter.Spo2WeekAdapter;
import com.cylalia.lib_core.adapter.Spo2YearAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.OxygenDetailData;
import com.cylalia.lib_core.bean.health.BloodOxygen;
import com.cylalia.lib_core.bean.health.HealthBloodDetailData;
import com.cylalia.lib_core.bean.health.HealthGlucoseDetailData;
import com.cylalia.lib_core.bean.health.HealthHeartDetailData;
import com.cylalia.lib_core.bean.health.HealthOxygenDetailData;
import com.cylalia.lib_core.bean.health.HealthSleepDetailData;
import com.cylalia.lib_core.bean.health.HealthStepDetailData;
import com.cylalia.lib_core.bean.spo2.Spo2Day;
import com.cylalia.lib_core.mvp.view.activity.Spo2DetailActivity;
import com.cylalia.lib_core.widgets.CalendarDialog;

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

import app.util.UiUtils;
import app.util.DateUtils;
import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.ResourceIds;
import app.resources2.LayoutIds;

public class Spo2DayFragment extends BaseBluetoothDataFragment<HealthDetailView> implements HealthSummaryView {

    /**
     * Log tag passed to every LogWriter call in this fragment.
     */
    private final String tag = Spo2DayFragment.class.getSimpleName();
    private ViewPager viewPager;
    /**
     * Page model, one Spo2Day per pager page in chronological order; the index in this list is the
     * pager position.
     */
    private List<Spo2Day> dayList;
    /**
     * Currently selected date as "yyyy-MM-dd", updated by page selection, the picker and
     * scrollToDate, and passed back into the picker when it opens.
     */
    private String date;
    private ImageView preView;
    private ImageView nextView;
    private TextView dateView;
    private TextView recentTimeView;
    private TextView sbpValueView;
    private TextView avgSbpView;
    private TextView aboutDesView;
    private TextView aboutDes1View;
    private TextView aboutDes2View;
    private TextView aboutDes3View;
    private CalendarDialog datePicker;

    private Spo2DayAdapter dayAdapter;
    private Spo2WeekAdapter weekAdapter;
    private Spo2MonthAdapter monthAdapter;
    private Spo2YearAdapter yearAdapter;

    //类型  0-日 1-周 2-月 3-年
    private int type;
    /**
     * Parses and formats the "yyyy-MM-dd" strings used everywhere here; Locale.ENGLISH keeps the
     * digits ASCII whatever the device locale is.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Last day of the selected period, sent to the presenter together with startDate for week,
     * month and year queries.
     */
    private String endDate;
    /**
     * First day of the selected period; setupPager counts every week, month or year page back from
     * it, so it must be set before the pager is built.
     */
    private String startDate;
    /**
     * Pager position of the page being shown; onPageSelected keeps it in sync, and the data
     * callbacks use it to decide which Spo2Day receives a result.
     */
    private int currentIndex;

    /**
     * Reads the date and period type and, for week, month and year, widens the date to its
     * period's bounds; for the day type startDate and endDate are left as they were.
     */
    private void parseArguments(){
        //获取数据源
        Bundle arguments = getArguments();
        if (arguments != null) {
            date = arguments.getString("date");
            type = arguments.getInt("type", 0);
        } else {
            // With no arguments the fragment falls back to today in day mode.
            date = DateUtils.formatAsDate(new Date());
            type = 0;
        }

        if (type == 1) {
            Calendar cal = Calendar.getInstance();
            try{
                // A parse failure is only printed, so startDate and endDate keep their earlier
                // values.
                cal.setTime(Objects.requireNonNull(dateFormat.parse(date)));
                startDate = dateFormat.format(DateUtils.getWeekStart(cal.getTime()));
                endDate = dateFormat.format(DateUtils.getWeekEnd(cal.getTime()));
            }catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            Calendar cal = Calendar.getInstance();
            try{
                cal.setTime(Objects.requireNonNull(dateFormat.parse(date)));
                startDate = dateFormat.format(DateUtils.getMonthStart(cal.getTime()));
                endDate = dateFormat.format(DateUtils.getMonthEnd(cal.getTime()));
            }catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (type == 3) {
            Calendar cal = Calendar.getInstance();
            try{
                cal.setTime(Objects.requireNonNull(dateFormat.parse(date)));
                startDate = dateFormat.format(DateUtils.getYearStart(cal.getTime()));
                endDate = dateFormat.format(DateUtils.getYearEnd(cal.getTime()));
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the page list for the current type, oldest page at index 0 and the newest at the last
     * index, wires the matching adapter and moves to the starting page.
     */
    private void setupPager() {
        dayList = new ArrayList<>();

        int max = 999;
        if (type == 0) {
            max = 999;
            // Default start is the last page (today) in case the requested date is not among the
            // generated days.
            currentIndex = max;
            // i counts days back from today, so i = 999 gives index 0 and i = 0 gives index 999;
            // 1000 pages in total.
            for (int i = max; i >= 0; i--) {
                Spo2Day day = new Spo2Day();
                int plusDay = -i;
                String dateStr = DateUtils.formatDayOffsetFromNow(plusDay, "yyyy-MM-dd");
                day.setDate(dateStr);
                if (this.date != null && this.date.equals(dateStr)) {
                    // Turns days-back into a list index: a date 3 days before today has i = 3 and
                    // lands at 999 - 3 = 996.
                    currentIndex = max - i;
                }
                dayList.add(day);
            }
            dayAdapter = new Spo2DayAdapter(context, dayList);
            viewPager.setAdapter(dayAdapter);
            viewPager.setCurrentItem(currentIndex);
        } else if (type == 1) {
            currentIndex = 999;
            max = 999;
            for (int i = max; i >= 0; i--) {
                Spo2Day day = new Spo2Day();
                int plusDay = -i;
                // Each week page steps back 7 days from the week start, so page 998 begins one
                // week before startDate and page 999 is the requested week.
                plusDay *= 7;
                String dateStr = DateUtils.addDaysToDate(plusDay, startDate);
                day.setDate(dateStr);
                dayList.add(day);
            }
            weekAdapter = new Spo2WeekAdapter(context, dayList);
            // Tapping a week in the adapter asks the host activity to refresh the fragments with
            // type 1 for that date.
            weekAdapter.setListener(date -> {
                ((Spo2DetailActivity) getActivity()).refreshFragments(1, date);
            });
            viewPager.setAdapter(weekAdapter);
            viewPager.setCurrentItem(currentIndex);
        } else if (type == 2) {
            // 36 month pages, indexes 0 to 35; index 35 is the month holding the requested date
            // and index 0 lies 35 months earlier.
            max = 35;
            currentIndex = 35;
            for (int i = max; i >= 0; i--) {
                Spo2Day day = new Spo2Day();
                int plusDay = -i;
                String dateStr = DateUtils.addMonthsToDate(plusDay, startDate);
                day.setDate(dateStr);

                dayList.add(day);
            }

            monthAdapter = new Spo2MonthAdapter(context, dayList);
            monthAdapter.setListener(date -> {
                ((Spo2DetailActivity) getActivity()).refreshFragments(2, date);
            });
            viewPager.setAdapter(monthAdapter);
            viewPager.setCurrentItem(currentIndex);
        } else if (type == 3) {
            // 11 year pages, indexes 0 to 10, reaching back ten years from the requested year.
            max = 10;
            currentIndex = 10;
            for (int i = max; i >= 0; i--) {
                Spo2Day day = new Spo2Day();
                int plusDay = -i;
                String dateStr = DateUtils.addYearsToDate(plusDay, startDate);
                day.setDate(dateStr);
                dayList.add(day);
            }

            yearAdapter = new Spo2YearAdapter(context, dayList);
            yearAdapter.setListener(date -> {
                ((Spo2DetailActivity) getActivity()).refreshFragments(3, date);
            });
            viewPager.setAdapter(yearAdapter);
            viewPager.setCurrentItem(currentIndex);
        }

    }

    /**
     * Packs the date and type under the "date" and "type" keys that parseArguments reads back.
     */
    public static Spo2DayFragment newInstance(String date, int type) {
        Spo2DayFragment spo2DayFragment = new Spo2DayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("type", type);
        spo2DayFragment.setArguments(bundle);
        return spo2DayFragment;
    }

    @Override
    protected HealthDetailView createPresenter() {
        return new HealthDetailPresenter(this);
    }

    /**
     * parseArguments must come first because setupPager needs type and startDate.
     */
    @Override
    protected void initData() {
        parseArguments();
        presenter.onItemClick();
        setupPager();

        // Each description is a format string whose placeholder is filled with a bold threshold
        // label and then rendered as HTML.
        String aboutSpo2Des = context.getString(ResourceIds.app_about_spo2_des);
        aboutSpo2Des = String.format(aboutSpo2Des, UiUtils.formatTextBold("≥95%", "#000000",
                true));
        aboutDesView.setText(UiUtils.fromHtml(aboutSpo2Des));

        String aboutSpo2Des1 = context.getString(ResourceIds.app_about_spo2_des1);
        aboutSpo2Des1 = String.format(aboutSpo2Des1, UiUtils.formatTextBold("≥95%", "#000000", true));
        aboutDes1View.setText(UiUtils.fromHtml(aboutSpo2Des1));

        String aboutSpo2Des2 = context.getString(ResourceIds.app_about_spo2_des2);
        aboutSpo2Des2 = String.format(aboutSpo2Des2, UiUtils.formatTextBold("≥90%", "#000000", true));
        aboutDes2View.setText(UiUtils.fromHtml(aboutSpo2Des2));

        String aboutSpo2Des3 = context.getString(ResourceIds.app_about_spo2_des3);
        // The less-than sign is written as the HTML entity because the text goes through fromHtml,
        // where a raw "<" would open a tag.
        aboutSpo2Des3 = String.format(aboutSpo2Des3, UiUtils.formatTextBold("&lt;" + "90%", "#000000", true));
        aboutDes3View.setText(UiUtils.fromHtml(aboutSpo2Des3));

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_spo2_day;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Looks up the views, routes the date label and both arrows to onClick, and installs the page
     * listener that drives all data loading.
     */
    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {

        preView = rootView.findViewById(ViewIds.iv_pre);
        dateView = rootView.findViewById(ViewIds.tv_date);
        nextView = rootView.findViewById(ViewIds.iv_next);
        viewPager = rootView.findViewById(ViewIds.vp_day);
        recentTimeView = rootView.findViewById(ViewIds.tv_recent_time);
        sbpValueView = rootView.findViewById(ViewIds.tv_sbp_value);
        avgSbpView = rootView.findViewById(ViewIds.tv_avg_sbp_value);

        aboutDesView = rootView.findViewById(ViewIds.tv_about_bp_des);
        aboutDes1View = rootView.findViewById(ViewIds.tv_about_bp_des1);
        aboutDes2View = rootView.findViewById(ViewIds.tv_about_bp_des2);
        aboutDes3View = rootView.findViewById(ViewIds.tv_about_bp_des3);

        dateView.setOnClickListener(this);
        preView.setOnClickListener(this);
        nextView.setOnClickListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs for every page change, whether from a swipe, an arrow, the picker or
            // scrollToDate, and issues the presenter request for the new period.
            @Override
            public void onPageSelected(int position) {
                LogWriter.logTagged(tag, "onPageSelected" + position + "size  = " + dayList.size());
                // Stored before the bounds check so the data callbacks write into the page now on
                // screen.
                currentIndex = position;
                if (dayList == null || currentIndex > dayList.size() - 1) {
                    return;
                }
                if (type == 0) {
                    Spo2Day day = dayList.get(position);
                    date = day.getDate();
                    // In day mode the label is the single date, and the host activity is told of
                    // the new day so it can refresh its other fragments.
                    dateView.setText(DateUtils.reformatDate(date,getString(ResourceIds.app_date_format)));
                    presenter.showHealthRetry(date,1000);
                    ((Spo2DetailActivity) getActivity()).refreshFragments(0, date);
                } else if (type == 1) {
                    Spo2Day day = dayList.get(position);
                    date = day.getDate();
                    // A week page's date is its first day; the week's last day is 6 days later, so
                    // a start on the 1st gives the 1st to the 7th inclusive.
                    startDate = day.getDate();
                    endDate = DateUtils.addDaysToDate(6, startDate);
                    long beginT = DateUtils.parseToSeconds(startDate,"yyyy-MM-dd");
                    long endT = DateUtils.parseToSeconds(endDate,"yyyy-MM-dd");
                    // The label shows both ends of the week, converting each through epoch seconds
                    // because formatSecondsWithPattern takes a seconds string.
                    dateView.setText(DateUtils.formatSecondsWithPattern(beginT+"",getString(ResourceIds.app_date_format3))+"-"+ DateUtils.formatSecondsWithPattern(endT+""
                    ,getString(ResourceIds.app_date_format3)));
                    presenter.showHealthRange(startDate,endDate,1000);

                } else if (type == 2) {
                    Spo2Day day = dayList.get(position);
                    date = day.getDate();

                    startDate = day.getDate();
                    // The month's end is its start plus (days in month - 1) days, e.g. a 30-day
                    // month starting on the 1st ends on the 30th.
                    int daysInMonth = DateUtils.getDaysInMonth(startDate);
                    endDate = DateUtils.addDaysToDate(daysInMonth - 1, startDate);
                    long beginT = DateUtils.parseToSeconds(startDate,"yyyy-MM-dd");
                    dateView.setText(DateUtils.formatSecondsWithPattern(beginT+"",getString(ResourceIds.app_date_format2)));
                    presenter.showHealthGoal(startDate,endDate,1000);
                } else if (type == 3) {
                    Spo2Day day = dayList.get(position);
                    date = day.getDate();
                    startDate = day.getDate();
                    // The year's end date comes from the page's start date; the label shows only
                    // the year.
                    endDate = DateUtils.getYearEndString(startDate);
                    long beginT = DateUtils.parseToSeconds(startDate,"yyyy-MM-dd");
                    dateView.setText(DateUtils.formatSecondsAsYear(beginT+""));
                    presenter.showHealthSummaryList(startDate,endDate,1000);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 展示日期选择窗口
     *
     * @param date
     */
    private void showDatePicker(String date) {
        // The dialog and its choose listener are created once and reused; later calls only update
        // the shown date.
        if (datePicker == null) {
            datePicker = new CalendarDialog(getActivity(), date).create();
            datePicker.setChooseListener(date1 -> {
                Spo2DayFragment.this.date = date1;
                if (dayList == null || dayList.size() <= 0) {
                    return;
                }
                // If no page contains the chosen date, the pager stays on the page it already
                // shows.
                int currentItem = viewPager.getCurrentItem();
                if (type != 0) {
                    if(type == 1){
                        long curT = DateUtils.parseToSeconds(date1,"yyyy-MM-dd");
                        for (int i = 0; i < dayList.size(); i++) {
                            Spo2Day spo2Day =  dayList.get(i);
                            String sDate = spo2Day.getDate();
                            String eDate = DateUtils.addDaysToDate(6,sDate);
                            long beginT = DateUtils.parseToSeconds(sDate,"yyyy-MM-dd");
                            long endT = DateUtils.parseToSeconds(eDate,"yyyy-MM-dd");
                            LogWriter.logTaggedSimple(tag,"beginT = "+beginT+"endT = "+endT+"curT = "+curT);
                            // Week match is inclusive at both ends, start through start + 6 days.
                            if(curT >=beginT && curT <=endT){
                                currentItem = i;
                                break;
                            }
                        }
                    }else if(type == 2){
                        long curT = DateUtils.parseToSeconds(date1,"yyyy-MM-dd");
                        for (int i = 0; i < dayList.size(); i++) {
                            Spo2Day spo2Day =  dayList.get(i);
                            String sDate = spo2Day.getDate();
                            int daysInMonth = DateUtils.getDaysInMonth(sDate);
                            String eDate = DateUtils.addDaysToDate(daysInMonth-1,sDate);
                            long beginT = DateUtils.parseToSeconds(sDate,"yyyy-MM-dd");
                            long endT = DateUtils.parseToSeconds(eDate,"yyyy-MM-dd");
                            // Month match is inclusive from the first to the last day of that
                            // page's month.
                            if(curT >=beginT && curT <=endT){
                                currentItem = i;
                                break;
                            }
                        }
                    }else if(type == 3){
                        for (int i = 0; i < dayList.size(); i++) {
                            Spo2Day spo2Day =  dayList.get(i);
                            String sDate = spo2Day.getDate();
                            String eDate = DateUtils.addYearsToDate(1,sDate);
                            long beginT = DateUtils.parseToSeconds(sDate,"yyyy-MM-dd");
                            long endT = DateUtils.parseToSeconds(eDate,"yyyy-MM-dd");
                            long curT = DateUtils.parseToSeconds(date1,"yyyy-MM-dd");
                            // Year match is half-open: from the page's start up to but not
                            // including the same date one year later.
                            if(curT >=beginT && curT <endT){
                                currentItem = i;
                                break;
                            }
                        }
                    }

                } else {
                    for (int i = 0; i < dayList.size(); i++) {
                        Spo2Day bpDay = dayList.get(i);
                        // Day pages hold exact date strings, so a plain string comparison finds
                        // the page.
                        if (bpDay.getDate().equals(date1)) {
                            currentItem = i;
                            break;
                        }
                    }
                }
                viewPager.setCurrentItem(currentItem);
            });
        }
        datePicker.setDate(date);
        datePicker.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.tv_date) {
            LogWriter.logTaggedSimple(tag, "curDate = " + date);
            showDatePicker(date);
        } else if (id == ViewIds.iv_pre) {
            // Moving back stops at index 0, the oldest page.
            if (currentIndex > 0) {
                currentIndex--;
                viewPager.setCurrentItem(currentIndex);
            }
        } else if (id == ViewIds.iv_next) {
            // stop at the last page of the current list
            if (currentIndex < 999 && (dayList == null || currentIndex < dayList.size() - 1)) {
                currentIndex++;
                viewPager.setCurrentItem(currentIndex);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    /**
     * Called by the host activity when another period view picks a date, so this fragment moves
     * its pager to the page covering that date.
     */
    public void scrollToDate(int type, String curDate) {
        // Returns when the change came from a fragment of this same type, since that pager is
        // already on the right page.
        if(this.type ==type){
            return;
        }
        if (dayList == null || dayList.size() <= 0) {
            return;
        }
        this.date = curDate;
        int currentItem = viewPager.getCurrentItem();
        // Page matching follows the same rules as the date picker: exact date for days, inclusive
        // ranges for weeks and months, half-open for years.
        if (this.type == 0) {
            for (int i = 0; i < dayList.size(); i++) {
                Spo2Day spo2Day =  dayList.get(i);
                String sDate = spo2Day.getDate();
                if (sDate.equals(curDate)) {
                    currentItem = i;
                    break;
                }
            }
        } else if (this.type == 1) {
            long curT = DateUtils.parseToSeconds(curDate,"yyyy-MM-dd");
            for (int i = 0; i < dayList.size(); i++) {
                Spo2Day spo2Day =  dayList.get(i);
                String sDate = spo2Day.getDate();
                String eDate = DateUtils.addDaysToDate(6,sDate);
                long beginT = DateUtils.parseToSeconds(sDate,"yyyy-MM-dd");
                long endT = DateUtils.parseToSeconds(eDate,"yyyy-MM-dd");
                LogWriter.logTaggedSimple(tag,"beginT = "+beginT+"endT = "+endT+"curT = "+curT);
                if(curT >=beginT && curT <=endT){
                    currentItem = i;
                    break;
                }
            }
        } else if (this.type == 2) {
            long curT = DateUtils.parseToSeconds(curDate,"yyyy-MM-dd");
            for (int i = 0; i < dayList.size(); i++) {
                Spo2Day spo2Day =  dayList.get(i);
                String sDate = spo2Day.getDate();
                int daysInMonth = DateUtils.getDaysInMonth(sDate);
                String eDate = DateUtils.addDaysToDate(daysInMonth-1,sDate);
                long beginT = DateUtils.parseToSeconds(sDate,"yyyy-MM-dd");
                long endT = DateUtils.parseToSeconds(eDate,"yyyy-MM-dd");
                if(curT >=beginT && curT <=endT){
                    currentItem = i;
                    break;
                }
            }

        } else {
            for (int i = 0; i < dayList.size(); i++) {
                Spo2Day spo2Day =  dayList.get(i);
                String sDate = spo2Day.getDate();
                String eDate = DateUtils.addYearsToDate(1,sDate);
                long beginT = DateUtils.parseToSeconds(sDate,"yyyy-MM-dd");
                long endT = DateUtils.parseToSeconds(eDate,"yyyy-MM-dd");
                long curT = DateUtils.parseToSeconds(curDate,"yyyy-MM-dd");
                if(curT >=beginT && curT <endT){
                    currentItem = i;
                    break;
                }
            }

        }
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * "--" is the placeholder for the range text when there is no reading.
     */
    private void clearAvgValue() {
        avgSbpView.setText("--");
    }


    @Override
    public void showSleepDetail(HealthSleepDetailData data) {

    }

    @Override
    public void showStepDetail(HealthStepDetailData data) {
        LogWriter.logTagged(tag, "onResponseDayStepData" + data.toString());
    }

    /**
     * Stores the period result on the current page and marks it with setFlag(true); week and month
     * refresh their own adapter, and any other type refreshes the year adapter.
     */
    @Override
    public void showOxygenDetail(HealthOxygenDetailData oxygenData) {
        LogWriter.logTagged(tag, "onResponseWeekOrMonthOxygenData" + oxygenData.toString());

        if (dayList != null && currentIndex <= dayList.size() - 1) {
            Spo2Day bpDay = dayList.get(currentIndex);
            bpDay.setSpo2Data(oxygenData);
            bpDay.setFlag(true);
            if (type == 1) {
                weekAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                monthAdapter.notifyDataSetChanged();
            } else {
                yearAdapter.notifyDataSetChanged();
            }
        }
        // A positive average counts as having data; the range text becomes "min%-max%", e.g. 94
        // and 99 give "94%-99%".
        int daySbp = oxygenData.getOxygen();
        int maxSbp = oxygenData.getMaxOxygen();
        int minSbp = oxygenData.getMinOxygen();
        if (daySbp > 0) {
            avgSbpView.setText(minSbp + "%" + "-" + maxSbp + "%");

            int lsbp = oxygenData.getOxygen();
            sbpValueView.setText(lsbp + "%");

            // For a period summary the latest-reading time is hidden even when data exists.
            recentTimeView.setVisibility(View.GONE);
            recentTimeView.setText("");
        } else {
            clearAvgValue();

            recentTimeView.setVisibility(View.GONE);
            recentTimeView.setText("");
            sbpValueView.setText("--");
        }
    }

    /**
     * Goes through every reading and writes the value and time of each positive one, so the last
     * positive reading in the list is what stays on screen.
     */
    @Override
    public void showBloodOxygen(List<BloodOxygen> oxygenDataList) {
        super.showBloodOxygen(oxygenDataList);
        LogWriter.logTaggedSimple(tag, "onResponseOxygen ");
        if (oxygenDataList != null && oxygenDataList.size() > 0) {
            for (int i = 0; i < oxygenDataList.size(); i++) {
                BloodOxygen oxygenData = oxygenDataList.get(i);

                int sbpValue = oxygenData.getValue();
                LogWriter.logTaggedSimple(tag, "value = " + sbpValue + "time = " + oxygenData.getDateTime());
                if (sbpValue > 0) {
                    sbpValueView.setText(sbpValue + "%");

                    recentTimeView.setVisibility(View.VISIBLE);
                    // The time is the part after the first space of the date-time string, so a
                    // "yyyy-MM-dd HH:mm" value shows only "HH:mm".
                    recentTimeView.setText(oxygenData.getDateTime().split(" ")[1]);
                }
            }

        } else {
            recentTimeView.setVisibility(View.GONE);
            recentTimeView.setText("");
            sbpValueView.setText("--");
        }
    }

    @Override
    public void showOxygenData(OxygenData oxygenDetailDatas) {
        super.showOxygenData(oxygenDetailDatas);
        LogWriter.logTaggedSimple(tag, "onResponseOxygen ");
        // Only the day view uses this per-reading list; it shows the last entry of the list as the
        // most recent reading.
        if (type == 0) {
            List<OxygenDetailData> list = oxygenDetailDatas.getOxygenDetailDataList();
            if (list != null && list.size() > 0) {
                OxygenDetailData oxygenData = list.get(list.size() - 1);
                sbpValueView.setText(oxygenData.getOxygen() + "%");
                recentTimeView.setVisibility(View.VISIBLE);
                recentTimeView.setText(oxygenData.getDateTimes().split(" ")[1]);
            } else {
                recentTimeView.setVisibility(View.GONE);
                recentTimeView.setText("");
                sbpValueView.setText("--");
            }
        }
    }

    @Override
    public void showBloodDetail(HealthBloodDetailData data) {
        LogWriter.logTagged(tag, "onResponseDayBloodData" + data.toString());
    }

    @Override
    protected void onUserInvisible() {

    }


    @Override
    public void showBloodSummary(HealthBloodDetailData data) {
        LogWriter.logTagged(tag, "onResponseWeekOrMonthBloodData" + data.toString());
    }

    /**
     * Day-mode counterpart of showOxygenDetail: stores the day's summary on the current page and
     * refreshes the day adapter.
     */
    @Override
    public void showOxygenSummary(HealthOxygenDetailData data) {
        LogWriter.logTagged(tag, "onResponseDayOxygenData" + data.toString());

        if (dayList != null && currentIndex <= dayList.size() - 1) {
            Spo2Day bpDay = dayList.get(currentIndex);
            bpDay.setSpo2Data(data);
            bpDay.setFlag(true);
            dayAdapter.notifyDataSetChanged();
        }
        int daySbp = data.getOxygen();
        int maxSbp = data.getMaxOxygen();
        int minSbp = data.getMinOxygen();
        // Same positive-average rule as the period view, but here the time of the reading is shown
        // as well, taken after the first space of getDateTimes().
        if (daySbp > 0) {
            avgSbpView.setText(minSbp + "%" + "-" + maxSbp + "%");

            int lsbp = data.getOxygen();
            sbpValueView.setText(lsbp + "%");

            recentTimeView.setVisibility(View.VISIBLE);
            recentTimeView.setText(data.getDateTimes().split(" ")[1]);
        } else {
            clearAvgValue();

            recentTimeView.setVisibility(View.GONE);
            recentTimeView.setText("");
            sbpValueView.setText("--");
        }
    }


    @Override
    public void showHeartDetail(HealthHeartDetailData data) {

    }

    @Override
    public void showHeartSummary(HealthHeartDetailData data) {

    }

    @Override
    public void showSleepSummary(HealthSleepDetailData data) {

    }

    @Override
    public void showGlucoseDetail(HealthGlucoseDetailData data) {

    }

    @Override
    public void onRefreshStart() {
        super.onRefreshStart();
        LogWriter.logTaggedSimple(tag, "onResponseOxygenEmptyData");
    }


    @Override
    public void showStepSummary(HealthStepDetailData data) {
        LogWriter.logTagged(tag, "onResponseDayStepData" + data.toString());

    }

    @Override
    public void showGlucoseSummary(HealthGlucoseDetailData data) {

    }
}
