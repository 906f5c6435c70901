/*
 * Shows blood pressure for one period type, chosen by the "type" argument: days, weeks, months or
 * years, one period per ViewPager page. newInstance stores the date and type, and initData turns
 * them into curDate and, for non-day types, beginDate/endDate bounds. initPager then builds
 * dayList, oldest first, and selects the starting page. Swipes, the arrow buttons, the calendar
 * dialog and selectDateByType all end in setCurrentItem. The page listener then updates
 * currentIndex and the date label and asks the presenter for that period. Results return through
 * showBloodDetail or showBloodSummary, which attach them to the page at currentIndex and fill the
 * SBP/DBP text views.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cylalia.lib_core.adapter.BpDayAdapter;
import com.cylalia.lib_core.adapter.BpMonthAdapter;
import com.cylalia.lib_core.adapter.BpWeekAdapter;
import com.cylalia.lib_core.adapter.BpYearAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.blood.BpDay;
import com.cylalia.lib_core.bean.health.HealthBloodDetailData;
import com.cylalia.lib_core.bean.health.HealthGlucoseDetailData;
import com.cylalia.lib_core.bean.health.HealthHeartDetailData;
import com.cylalia.lib_core.bean.health.HealthOxygenDetailData;
import com.cylalia.lib_core.bean.health.HealthSleepDetailData;
import com.cylalia.lib_core.bean.health.HealthStepDetailData;
import com.cylalia.lib_core.mvp.view.activity.BpDetailActivity;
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

import app.util.DateUtils;
import app.util.LogWriter;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.resources2.ResourceIds;

public class BpDayFragment extends BaseBluetoothDataFragment<HealthDetailView> implements HealthSummaryView {

    /**
     * Position of the selected page in both dayList and the ViewPager; blood results are stored on
     * the entry at this index, so it must be updated before a request is sent.
     */
    private int currentIndex = 0;
    /**
     * Period kind set by the "type" argument: 0 builds one page per day, 1 per week, 2 per month,
     * 3 per year; every branch in this class switches on it.
     */
    private int pageType = 0;
    /**
     * Selected date as "yyyy-MM-dd"; on week, month and year pages it becomes the start date of
     * the selected period.
     */
    private String curDate;
    private TextView sbpValue, avgSbpValue, dbpValue, avgDbpValue, aboutBpDes, aboutBpDes1, aboutBpDes3;
    /**
     * Start and end of the selected period as "yyyy-MM-dd"; parseArguments sets them for types 1
     * to 3 and initPager counts pages back from beginDate, while day mode leaves them unset.
     */
    private String beginDate;
    private String endDate;
    private ImageView preButton, nextButton;
    /**
     * One BpDay per pager page, oldest first; the last entry is today for day mode and the period
     * containing the argument date otherwise.
     */
    private List<BpDay> dayList;
    private BpDayAdapter dayAdapter;
    private BpWeekAdapter weekAdapter;
    private BpMonthAdapter monthAdapter;
    private BpYearAdapter yearAdapter;
    /**
     * Created on the first date-label click and reused afterwards, so its listener is registered
     * only once.
     */
    private CalendarDialog datePicker;
    private TextView dateText;

    private final String TAG = BpDayFragment.class.getSimpleName();
    /**
     * Fixed English locale so the numeric pattern is parsed and formatted the same whatever the
     * device language.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private ViewPager viewPager;


    /**
     * Reads "date" and "type" from the arguments, falling back to today and day mode when there
     * are none. For types 1 to 3 it parses curDate and sets beginDate/endDate to the week, month
     * or year containing it via DateUtils.
     */
    private void parseArguments() {
        Bundle args = getArguments();
        if (args != null) {
            curDate = args.getString("date");
            pageType = args.getInt("type", 0);
        } else {
            curDate = DateUtils.formatAsDate(new Date());
            pageType = 0;
        }
        LogWriter.logTaggedSimple(TAG, "curDate = " + curDate);
        if (pageType == 1) {
            Calendar calendar = Calendar.getInstance();
            try {
                // A curDate not matching "yyyy-MM-dd" throws ParseException, which is only
                // printed, leaving beginDate and endDate as they were.
                calendar.setTime(Objects.requireNonNull(dateFormat.parse(curDate)));
                beginDate = dateFormat.format(DateUtils.getWeekStart(calendar.getTime()));
                endDate = dateFormat.format(DateUtils.getWeekEnd(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (pageType == 2) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(Objects.requireNonNull(dateFormat.parse(curDate)));
                beginDate = dateFormat.format(DateUtils.getMonthStart(calendar.getTime()));
                endDate = dateFormat.format(DateUtils.getMonthEnd(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (pageType == 3) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(Objects.requireNonNull(dateFormat.parse(curDate)));
                beginDate = dateFormat.format(DateUtils.getYearStart(calendar.getTime()));
                endDate = dateFormat.format(DateUtils.getYearEnd(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds dayList by counting an offset down from its maximum to 0, so the oldest period comes
     * first and the newest last. Day mode makes 1000 pages, entry k being today minus (999 - k)
     * days; week mode makes 1000 pages stepping 7 days back from beginDate; month mode makes 36
     * and year mode 11. Each mode gets its own adapter, and requires viewPager, which initWidgets
     * assigns.
     */
    private void initPager() {
        dayList = new ArrayList<>();
        int start = 0;

        new StringBuilder().append("init pager ").append(pageType);

        if (pageType == 0) {
            int index = 999;
            // Defaults to the last page, today; the loop below moves it to the entry equal to
            // curDate.
            currentIndex = index;
            while (index >= start) {
                BpDay day = new BpDay();
                String date = DateUtils.formatDayOffsetFromNow(-index, "yyyy-MM-dd");
                day.setDate(date);
                if (curDate != null && curDate.equals(date)) {
                    // Converts the offset to a list position: a curDate three days before today
                    // matches at index 3, giving currentIndex 996.
                    currentIndex = 999 - index;
                }

                dayList.add(day);
                index--;
            }
            dayAdapter = new BpDayAdapter(context, dayList);
            viewPager.setAdapter(dayAdapter);
            viewPager.setCurrentItem(currentIndex);
        } else if (pageType == 1) {
            int index = 999;
            currentIndex = index;
            while (index >= start) {
                BpDay day = new BpDay();
                // Entry k starts (999 - k) * 7 days before beginDate, so the last page, 999, is
                // the week containing the argument date, which currentIndex keeps.
                String date = DateUtils.addDaysToDate(-index * 7, beginDate);
                day.setDate(date);
                dayList.add(day);
                index--;
            }
            weekAdapter = new BpWeekAdapter(context, dayList);
            // Dates chosen inside a week page go to the hosting activity with type 1; the cast
            // requires the fragment to sit in a BpDetailActivity.
            weekAdapter.setListener(new BpWeekAdapter.DateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    ((BpDetailActivity) getActivity()).updateData(1, date);
                }
            });
            viewPager.setAdapter(weekAdapter);
            viewPager.setCurrentItem(currentIndex);
        } else if (pageType == 2) {
            int index = 35;
            currentIndex = index;
            while (index >= start) {
                BpDay day = new BpDay();
                // Entry k is (35 - k) months before the argument's month, so the last page, 35, is
                // that month.
                String date = DateUtils.addMonthsToDate(-index, beginDate);
                day.setDate(date);


                dayList.add(day);
                index--;
            }
            monthAdapter = new BpMonthAdapter(context, dayList);
            monthAdapter.setListener(new BpMonthAdapter.DateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    ((BpDetailActivity) getActivity()).updateData(2, date);
                }
            });
            viewPager.setAdapter(monthAdapter);
            viewPager.setCurrentItem(currentIndex);
        } else if (pageType == 3) {
            int index = 10;
            currentIndex = index;
            while (index >= start) {
                BpDay day = new BpDay();
                // Entry k is (10 - k) years before the argument's year; page 10, the last, is
                // selected.
                String date = DateUtils.addYearsToDate(-index, beginDate);
                day.setDate(date);


                dayList.add(day);
                index--;
            }
            yearAdapter = new BpYearAdapter(context, dayList);
            yearAdapter.setListener(new BpYearAdapter.DateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    ((BpDetailActivity) getActivity()).updateData(3, date);
                }
            });
            viewPager.setAdapter(yearAdapter);
            viewPager.setCurrentItem(currentIndex);
        }
    }


    /**
     * Stores the date and type under the same "date" and "type" keys parseArguments reads; the
     * date should be "yyyy-MM-dd" since it is parsed and compared with page dates in that form.
     */
    public static BpDayFragment newInstance(String curDay, int type) {
        BpDayFragment fragment = new BpDayFragment();
        Bundle args = new Bundle();
        args.putString("date", curDay);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showOxygenDetail(HealthOxygenDetailData data) {

    }

    @Override
    protected void initViews() {
    }

    @Override
    public void showHeartDetail(HealthHeartDetailData data) {

    }

    /**
     * Day-mode result: stores the data on the page at currentIndex, marks it with setFlag(true)
     * and refreshes the day adapter, then fills the summary views.
     */
    @Override
    public void showBloodDetail(HealthBloodDetailData data) {
        LogWriter.logTagged(TAG, "onResponseDayBloodData" + data.toString());
        // Only writes into dayList when currentIndex is a valid position in it.
        if (dayList != null && currentIndex <= dayList.size() - 1) {
            BpDay day = dayList.get(currentIndex);
            day.setBloodData(data);
            day.setFlag(true);
            dayAdapter.notifyDataSetChanged();
        }

        int avgSBP = data.getAvgSBP();
        int avgDBP = data.getAvgDBP();
        int maxSbp = data.getMaxSbp();
        int minSbp = data.getMinSbp();
        int maxDbp = data.getMaxDbp();
        int minDbp = data.getMinDbp();

        // A positive systolic average is the test for having readings: ranges show as "max-min",
        // e.g. maxSbp 135 and minSbp 110 give "135-110". With an average of 0 or less, all four
        // views show "--".
        if (avgSBP > 0) {
            sbpValue.setText(maxSbp + "-" + minSbp);
            dbpValue.setText(maxDbp + "-" + minDbp);
            avgSbpValue.setText(avgSBP + "");
            avgDbpValue.setText(avgDBP + "");
        } else {
            resetBloodValues();
        }
    }

    @Override
    public void showGlucoseDetail(HealthGlucoseDetailData data) {

    }

    @Override
    public void showSleepDetail(HealthSleepDetailData data) {

    }

    /**
     * Only logs the step result; this screen shows no step values.
     */
    @Override
    public void showStepDetail(HealthStepDetailData data) {
        LogWriter.logTagged(TAG, "onResponseDayStepData" + data.toString());
    }

    @Override
    public void showHeartSummary(HealthHeartDetailData data) {

    }

    @Override
    public void showOxygenSummary(HealthOxygenDetailData data) {

    }

    /**
     * Week, month and year results: same storing and display as showBloodDetail, but refreshes the
     * adapter for pageType, with any type other than 1 or 2 going to the year adapter.
     */
    @Override
    public void showBloodSummary(HealthBloodDetailData data) {
        LogWriter.logTagged(TAG, "onResponseWeekOrMonthBloodData" + data.toString());
        if (dayList != null && currentIndex <= dayList.size() - 1) {
            BpDay day = dayList.get(currentIndex);
            day.setBloodData(data);
            day.setFlag(true);

            if (pageType == 1) {
                weekAdapter.notifyDataSetChanged();
            } else if (pageType == 2) {
                monthAdapter.notifyDataSetChanged();
            } else {
                yearAdapter.notifyDataSetChanged();
            }
        }

        int avgSBP = data.getAvgSBP();
        int avgDBP = data.getAvgDBP();
        int maxSbp = data.getMaxSbp();
        int minSbp = data.getMinSbp();
        int maxDbp = data.getMaxDbp();
        int minDbp = data.getMinDbp();


        if (avgSBP > 0) {
            sbpValue.setText(maxSbp + "-" + minSbp);
            dbpValue.setText(maxDbp + "-" + minDbp);
            avgSbpValue.setText(avgSBP + "");
            avgDbpValue.setText(avgDBP + "");
        } else {
            resetBloodValues();
        }
    }


    @Override
    public void showGlucoseSummary(HealthGlucoseDetailData data) {

    }

    @Override
    public void showStepSummary(HealthStepDetailData data) {
        LogWriter.logTagged(TAG, "onResponseDayStepData" + data.toString());
    }

    @Override
    public void showSleepSummary(HealthSleepDetailData data) {

    }

    /**
     * Looks up the views, routes clicks on the date label and both arrows to onClick, and installs
     * the page listener that loads data for each newly selected page.
     */
    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        preButton = (ImageView) rootView.findViewById(ViewIds.iv_pre);
        dateText = (TextView) rootView.findViewById(ViewIds.tv_date);
        nextButton = (ImageView) rootView.findViewById(ViewIds.iv_next);
        viewPager = (ViewPager) rootView.findViewById(ViewIds.vp_day);

        sbpValue = (TextView) rootView.findViewById(ViewIds.tv_sbp_value);
        avgSbpValue = (TextView) rootView.findViewById(ViewIds.tv_avg_sbp_value);
        dbpValue = (TextView) rootView.findViewById(ViewIds.tv_dbp_value);
        avgDbpValue = (TextView) rootView.findViewById(ViewIds.tv_avg_dbp_value);
        aboutBpDes = (TextView) rootView.findViewById(ViewIds.tv_about_bp_des);
        aboutBpDes1 = (TextView) rootView.findViewById(ViewIds.tv_about_bp_des1);
        aboutBpDes3 = (TextView) rootView.findViewById(ViewIds.tv_about_bp_des3);

        dateText.setOnClickListener(this);
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // onPageSelected is the one place a selected page becomes a data request; every other
        // navigation path only calls setCurrentItem and relies on it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogWriter.logTagged(TAG, "onPageSelected" + position + "size  = " + dayList.size());
                // Set before any request so the result is stored on this page.
                currentIndex = position;
                if (dayList != null && currentIndex <= dayList.size() - 1) {
                    if (pageType == 0) {
                        BpDay day = dayList.get(position);
                        curDate = day.getDate();
                        dateText.setText(DateUtils.reformatDate(curDate, getString(ResourceIds.app_date_format)));

                        // Day mode requests that single date from the presenter and passes it to
                        // BpDetailActivity with type 0.
                        presenter.showHealthProgress(curDate, 1000);

                        ((BpDetailActivity) getActivity()).updateData(0, curDate);
                    } else if (pageType == 1) {
                        BpDay day = dayList.get(position);
                        curDate = day.getDate();
                        beginDate = day.getDate();
                        // A week spans its start plus 6 days, e.g. a page starting on day 1 ends
                        // on day 7; the label shows both ends.
                        endDate = DateUtils.addDaysToDate(6, beginDate);
                        long beginT = DateUtils.parseToSeconds(beginDate, "yyyy-MM-dd");
                        long endT = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");
                        dateText.setText(DateUtils.formatSecondsWithPattern(beginT + "", context.getString(ResourceIds.app_date_format3)) + "-" + DateUtils.formatSecondsWithPattern(endT + "", context.getString(ResourceIds.app_date_format3)));
                        // Week pages ask for the range through showHealthTrend, month pages
                        // through showHealthList, year pages through showHealthDetail.
                        presenter.showHealthTrend(beginDate, endDate, 1000);
                    } else if (pageType == 2) {
                        BpDay day = dayList.get(position);
                        curDate = day.getDate();
                        beginDate = day.getDate();
                        int daysInMonth = DateUtils.getDaysInMonth(beginDate);
                        // End is start plus the month's length minus one: a page starting on the
                        // 1st of a 30-day month ends on the 30th.
                        endDate = DateUtils.addDaysToDate(daysInMonth - 1, beginDate);

                        long beginT = DateUtils.parseToSeconds(beginDate, "yyyy-MM-dd");
                        dateText.setText(DateUtils.formatSecondsWithPattern(beginT + "", context.getString(ResourceIds.app_date_format2)));
                        presenter.showHealthList(beginDate, endDate, 1000);
                    } else if (pageType == 3) {
                        BpDay day = dayList.get(position);
                        curDate = day.getDate();
                        beginDate = day.getDate();
                        // The year end comes from DateUtils, and the label shows only the year.
                        endDate = DateUtils.getYearEndString(beginDate);
                        long beginT = DateUtils.parseToSeconds(beginDate, "yyyy-MM-dd");
                        dateText.setText(DateUtils.formatSecondsAsYear(beginT + ""));
                        presenter.showHealthDetail(beginDate, endDate, 1000);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initLayoutHooks();
        initExtras();
    }

    private void initLayoutHooks() {
    }

    private void initExtras() {
    }

    /**
     * parseArguments must run before initPager, which reads pageType, curDate and beginDate. The
     * three description texts are then filled with fixed threshold ranges as format arguments.
     */
    @Override
    protected void initData() {
        parseArguments();
        initPager();

        aboutBpDes.setText(getString(ResourceIds.app_about_bp_des, "90-139mmhg", "60-89mmhg"));
        aboutBpDes1.setText(getString(ResourceIds.app_about_bp_des1, "≥140mmHg", "≥90mmHg"));
        aboutBpDes3.setText(getString(ResourceIds.app_about_bp_des3, "≤90mmHg", "≤60mmHg", "＜140mmHg"));
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_bp_day;
    }

    @Override
    protected HealthDetailView createPresenter() {
        // The presenter receives this fragment, so its results arrive on the show methods above.
        return new HealthDetailPresenter(this);
    }


    @Override
    protected void onUserInvisible() {

    }

    /**
     * The date label opens the calendar on curDate; the arrows move one page, clamped to 0 through
     * dayList.size() - 1, and the page listener then loads that period.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == ViewIds.tv_date) {
            LogWriter.logTaggedSimple(TAG, "curDate = " + curDate);
            showDatePicker(curDate);
        } else if (i == ViewIds.iv_pre) {
            if (currentIndex > 0) {
                currentIndex--;
                viewPager.setCurrentItem(currentIndex);
            }
        } else if (i == ViewIds.iv_next) {
            if (dayList != null && currentIndex < dayList.size() - 1) {
                currentIndex++;
                viewPager.setCurrentItem(currentIndex);
            }
        }
    }

    /**
     * Creates the dialog and its listener once, then on every call resets its date to curDay and
     * shows it. A chosen date moves the pager to the page whose period contains it. If no page
     * matches, position stays the current item and the pager does not move.
     */
    private void showDatePicker(String curDay) {
        if (datePicker == null) {
            datePicker = new CalendarDialog(getActivity(), curDay).create();
            datePicker.setChooseListener(new CalendarDialog.DateChooseListener() {
                @Override
                public void onDateSelected(String data) {

                    curDate = data;

                    if (dayList != null && dayList.size() > 0) {
                        int position = viewPager.getCurrentItem();
                        if (pageType != 0) {
                            if (pageType == 1) {
                                // Parsed once outside the loop. Start, end and chosen dates are
                                // all parsed with the same day-only pattern, so the inclusive
                                // comparison still covers the week's last day.
                                long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");

                                for (int i = 0; i < dayList.size(); i++) {
                                    String beginDate = dayList.get(i).getDate();
                                    String endDate = DateUtils.addDaysToDate(6, beginDate);
                                    long beginT = DateUtils.parseToSeconds(beginDate, "yyyy-MM-dd");
                                    long endT = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");
                                    LogWriter.logTaggedSimple(TAG, "beginT = " + beginT + "endT = " + endT + "curT = " + curT);

                                    // Example: a date 3 days after page 998's start lies within
                                    // its 7-day span, so position becomes 998.
                                    if (curT >= beginT && curT <= endT) {
                                        position = i;
                                        break;
                                    }
                                }
                            } else if (pageType == 2) {
                                long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");

                                for (int i = 0; i < dayList.size(); i++) {
                                    String beginDate = dayList.get(i).getDate();
                                    int days = DateUtils.getDaysInMonth(beginDate);

                                    // A month page covers its start through start plus its length
                                    // minus one, both ends included.
                                    String endDate = DateUtils.addDaysToDate(days - 1, beginDate);
                                    long beginT = DateUtils.parseToSeconds(beginDate, "yyyy-MM-dd");
                                    long endT = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");
                                    if (curT >= beginT && curT <= endT) {
                                        position = i;
                                        break;
                                    }
                                }
                            } else if (pageType == 3) {
                                for (int i = 0; i < dayList.size(); i++) {
                                    String beginDate = dayList.get(i).getDate();
                                    // A year page matches dates from its start up to, not
                                    // including, the next year's start.
                                    String endDate = DateUtils.addYearsToDate(1, beginDate);
                                    long beginT = DateUtils.parseToSeconds(beginDate, "yyyy-MM-dd");
                                    long endT = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");
                                    long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");
                                    if (curT >= beginT && curT < endT) {
                                        position = i;
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Day pages match only an exact "yyyy-MM-dd" string.
                            for (int i = 0; i < dayList.size(); i++) {
                                if (dayList.get(i).getDate().equals(curDate)) {
                                    position = i;
                                    break;
                                }
                            }
                        }

                        viewPager.setCurrentItem(position);
                    }

                }
            });
        }
        datePicker.setDate(curDay);
        datePicker.show();
    }

    /**
     * Moves this fragment's pager to the page containing date, using the same matching as the
     * calendar dialog. Any pageType other than 0, 1 or 2 is treated as years here. Nothing happens
     * when dayList is empty.
     */
    public void selectDateByType(int type, String date) {
        new StringBuilder().append("type = ").append(type).append(" this type = ").append(pageType).append(" curDate = ")
                .append(date);

        // Returns without moving when the given type equals this fragment's own pageType.
        if (pageType == type) {
            return;
        }
        if (dayList != null && dayList.size() > 0) {
            curDate = date;
            int position = viewPager.getCurrentItem();
            if (pageType != 0) {
                if (pageType == 1) {
                    long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");

                    for (int i = 0; i < dayList.size(); i++) {
                        String beginDate = dayList.get(i).getDate();
                        String endDate = DateUtils.addDaysToDate(6, beginDate);
                        long beginT = DateUtils.parseToSeconds(beginDate, "yyyy-MM-dd");
                        long endT = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");
                        LogWriter.logTaggedSimple(TAG, "beginT = " + beginT + "endT = " + endT + "curT = " + curT);

                        // Inclusive week span of start plus 6 days, as in the calendar search.
                        if (curT >= beginT && curT <= endT) {
                            position = i;
                            break;
                        }
                    }
                } else if (pageType == 2) {
                    long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");

                    for (int i = 0; i < dayList.size(); i++) {
                        String beginDate = dayList.get(i).getDate();
                        int days = DateUtils.getDaysInMonth(beginDate);

                        String endDate = DateUtils.addDaysToDate(days - 1, beginDate);
                        long beginT = DateUtils.parseToSeconds(beginDate, "yyyy-MM-dd");
                        long endT = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");
                        if (curT >= beginT && curT <= endT) {
                            position = i;
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < dayList.size(); i++) {
                        String beginDate = dayList.get(i).getDate();
                        String endDate = DateUtils.addYearsToDate(1, beginDate);
                        long beginT = DateUtils.parseToSeconds(beginDate, "yyyy-MM-dd");
                        long endT = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");
                        long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");
                        // Half-open year span: the next year's start belongs to the next page.
                        if (curT >= beginT && curT < endT) {
                            position = i;
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < dayList.size(); i++) {
                    if (dayList.get(i).getDate().equals(curDate)) {
                        position = i;
                        break;
                    }
                }
            }

            // Like the calendar path, the data load comes from onPageSelected when the page
            // changes.
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Placeholder "--" for both ranges and both averages, used when a result has no positive
     * systolic average.
     */
    private void resetBloodValues() {
        sbpValue.setText("--");
        dbpValue.setText("--");
        avgSbpValue.setText("--");
        avgDbpValue.setText("--");
    }
}
