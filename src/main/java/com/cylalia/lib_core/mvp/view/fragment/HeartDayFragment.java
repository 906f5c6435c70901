/*
 * Shows a resting heart rate screen that pages through days, weeks, months or years, chosen by the
 * "type" argument. initData reads the arguments, works out the user's age from the session
 * birthday and builds a list of HeartDay pages dated at period starts. Selecting a page stores its
 * period in curDate, startDate and endDate and asks the presenter for that range. The presenter's
 * callbacks write the result into the current page and into the resting-rate panel, where gender
 * and age pick one of six bands and five states. The calendar dialog and updateData both map a
 * date to a page index and move the pager there.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.atk.ota.HealthSync;
import app.atk.ota.AppSession;

import com.cylalia.lib_core.adapter.HeartDayAdapter;
import com.cylalia.lib_core.adapter.HeartMonthAdapter;
import com.cylalia.lib_core.adapter.HeartWeekAdapter;
import com.cylalia.lib_core.adapter.HeartYearAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.health.HealthBloodDetailData;
import com.cylalia.lib_core.bean.health.HealthGlucoseDetailData;
import com.cylalia.lib_core.bean.health.HealthHeartDetailData;
import com.cylalia.lib_core.bean.health.HealthOxygenDetailData;
import com.cylalia.lib_core.bean.health.HealthSleepDetailData;
import com.cylalia.lib_core.bean.health.HealthStepDetailData;
import com.cylalia.lib_core.bean.heart.HeartDay;
import com.cylalia.lib_core.mvp.view.activity.HeartDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.ReminderSetting2Activity;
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
import app.util.PrefsUtil;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.device.WatchBleManager;

/**
 * Fragment whose presenter type is HealthDetailView, built in createPresenter. It also implements
 * HealthSummaryView, so the presenter's results come back through the show...Summary and
 * show...Detail callbacks below.
 */
public class HeartDayFragment extends BaseBluetoothDataFragment<HealthDetailView> implements HealthSummaryView {
    private final String TAG = HeartDayFragment.class.getSimpleName();

    /**
     * 0 day, 1 week, 2 month, 3 year
     */
    private int dayType = 0;
    /**
     * Whole years between the birthday's year and the current year, with month and day ignored. It
     * is clamped to 0 when the birth year is not before the current year, so it is never negative.
     * Set in initData.
     */
    private int age;
    /**
     * Compared only against 1: a value of 1 selects the male thresholds, and every other value
     * selects the female ones.
     */
    private int gender;
    /**
     * "yyyy-MM-dd" date of the selected page, or the date last chosen in the calendar or passed to
     * updateData. The calendar opens on it.
     */
    private String curDate;
    /**
     * For week, month and year views, parseArguments sets this to the start of the period holding
     * curDate. initPager counts back from it, and onPageSelected overwrites it with the page's
     * date.
     */
    private String startDate;
    /**
     * Last day of the current period, derived from startDate. It is passed as the end of the range
     * to the presenter's week, month and year requests.
     */
    private String endDate;

    private ImageView preButton;
    private TextView dateText;
    private ImageView nextButton;

    private RelativeLayout goalLayout;
    private TextView progressText;

    private HeartWeekAdapter weekAdapter;
    private HeartMonthAdapter monthAdapter;
    private HeartYearAdapter yearAdapter;

    private TextView walkGoalValue;
    private TextView rateDesc;
    private ViewPager dayPager;
    /**
     * Index into heartDays of the page whose data the presenter callbacks fill. onPageSelected and
     * the previous/next buttons keep it in step with the pager.
     */
    private int currentPosition;
    private HeartDayAdapter dayAdapter;

    private RadioGroup ageGroup;
    private RadioButton ageRadio1;
    private RadioButton ageRadio2;
    private RadioButton ageRadio3;
    private RadioGroup ageGroup2;
    private RadioButton ageRadio4;
    private RadioButton ageRadio5;
    private RadioButton ageRadio6;

    private TextView refText1;
    private TextView refText2;
    private TextView refText3;
    private TextView refText4;
    private TextView refText5;
    private TextView refText6;
    private TextView refText7;
    private TextView refText8;
    private TextView refText9;
    private TextView refText10;

    private RelativeLayout stateLayout1;
    private RelativeLayout stateLayout2;
    private RelativeLayout stateLayout3;
    private RelativeLayout stateLayout4;
    private RelativeLayout stateLayout5;

    /**
     * One entry per pager page, oldest first, each holding only its period's start date until data
     * arrives. The last entry is the anchor period built by initPager.
     */
    private List<HeartDay> heartDays;

    private CalendarDialog calendarDialog;

    /**
     * Its pattern matches the "yyyy-MM-dd" strings stored in curDate, startDate and endDate. It is
     * used only by parseArguments.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * The "date" and "type" keys are read back by parseArguments. The type is 0 for day, 1 for
     * week, 2 for month and 3 for year; other values build no pages in initPager.
     */
    public static HeartDayFragment newInstance(String date, int dayType) {
        HeartDayFragment fragment = new HeartDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        bundle.putInt("type", dayType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain every view id looked up in initWidgets.
        return LayoutIds.fragment_heart_day;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        preButton = rootView.findViewById(ViewIds.iv_pre);
        dateText = rootView.findViewById(ViewIds.tv_date);
        nextButton = rootView.findViewById(ViewIds.iv_next);
        dayPager = rootView.findViewById(ViewIds.vp_day);
        goalLayout = rootView.findViewById(ViewIds.rl_goal);
        progressText = rootView.findViewById(ViewIds.tv_progress);
        walkGoalValue = rootView.findViewById(ViewIds.tv_walk_goal_value);
        rateDesc = rootView.findViewById(ViewIds.tv_rate_des);

        stateLayout1 = rootView.findViewById(ViewIds.rl_state1);
        stateLayout2 = rootView.findViewById(ViewIds.rl_state2);
        stateLayout3 = rootView.findViewById(ViewIds.rl_state3);
        stateLayout4 = rootView.findViewById(ViewIds.rl_state4);
        stateLayout5 = rootView.findViewById(ViewIds.rl_state5);

        ageGroup = rootView.findViewById(ViewIds.rg_age);
        ageRadio1 = rootView.findViewById(ViewIds.rb_age1);
        ageRadio2 = rootView.findViewById(ViewIds.rb_age2);
        ageRadio3 = rootView.findViewById(ViewIds.rb_age3);
        ageGroup2 = rootView.findViewById(ViewIds.rg_age2);
        ageRadio4 = rootView.findViewById(ViewIds.rb_age4);
        ageRadio5 = rootView.findViewById(ViewIds.rb_age5);
        ageRadio6 = rootView.findViewById(ViewIds.rb_age6);

        refText1 = rootView.findViewById(ViewIds.tv_ref1);
        refText2 = rootView.findViewById(ViewIds.tv_ref2);
        refText3 = rootView.findViewById(ViewIds.tv_ref3);
        refText4 = rootView.findViewById(ViewIds.tv_ref4);
        refText5 = rootView.findViewById(ViewIds.tv_ref5);
        refText6 = rootView.findViewById(ViewIds.tv_ref6);
        refText7 = rootView.findViewById(ViewIds.tv_ref7);
        refText8 = rootView.findViewById(ViewIds.tv_ref8);
        refText9 = rootView.findViewById(ViewIds.tv_ref9);
        refText10 = rootView.findViewById(ViewIds.tv_ref10);

        // The fragment is the click listener for these four views, and onClick tells them apart by
        // id.
        dateText.setOnClickListener(this);
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        goalLayout.setOnClickListener(this);

        // Only onPageSelected acts. It runs both for swipes and for the setCurrentItem calls made
        // by the buttons, the calendar, updateData and initPager, so every page change goes
        // through one data-loading path.
        dayPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogWriter.logTagged(TAG, "onPageSelected" + position + "size  = " + heartDays.size());
                // currentPosition is stored before the request is sent, so the callbacks that
                // arrive later write into this page.
                currentPosition = position;
                // Guards the heartDays.get calls below against an index past the last page.
                if (heartDays != null && currentPosition <= heartDays.size() - 1) {
                    if (dayType == 0) {
                        HeartDay heartDay = heartDays.get(position);
                        curDate = heartDay.getDate();
                        dateText.setText(DateUtils.reformatDate(curDate,getString(ResourceIds.app_date_format)));
                        // Day view requests the single date, then tells the hosting
                        // HeartDetailActivity which date is now shown, with type 0.
                        presenter.showHealthEmpty(curDate, 1000);
                        ((HeartDetailActivity) getActivity()).updateFragments(0, curDate);
                    } else if (dayType == 1) {
                        HeartDay heartDay = heartDays.get(position);
                        curDate = heartDay.getDate();
                        startDate = heartDay.getDate();
                        // A week page covers its start date plus six days, so 7 days inclusive; a
                        // page dated on a Monday gives the following Sunday.
                        endDate = DateUtils.addDaysToDate(6, startDate);

                        long beginT = DateUtils.parseToSeconds(startDate, "yyyy-MM-dd");
                        long endT = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");

                        // Both ends are turned into seconds, then formatted with the
                        // app_date_format3 pattern, and joined with "-" to label the week.
                        dateText.setText(DateUtils.formatSecondsWithPattern(beginT + "", getString(ResourceIds.app_date_format3)) +
                                "-" + DateUtils.formatSecondsWithPattern(endT + "", getString(ResourceIds.app_date_format3)));
                        presenter.showHealthDay(startDate, endDate, 1000);
                    } else if (dayType == 2) {
                        HeartDay heartDay = heartDays.get(position);
                        curDate = heartDay.getDate();
                        startDate = heartDay.getDate();

                        // Page dates are month starts built in initPager, so for a 30-day month
                        // endDate becomes start plus 29 days, the last day of that month.
                        int days = DateUtils.getDaysInMonth(startDate);
                        endDate = DateUtils.addDaysToDate(days - 1, startDate);

                        long beginT = DateUtils.parseToSeconds(startDate, "yyyy-MM-dd");

                        dateText.setText(DateUtils.formatSecondsWithPattern(beginT + "", getString(ResourceIds.app_date_format2)));
                        presenter.showHealthMonth(startDate, endDate, 1000);
                    } else if (dayType == 3) {
                        HeartDay heartDay = heartDays.get(position);
                        curDate = heartDay.getDate();
                        startDate = heartDay.getDate();
                        // DateUtils gives the year's last day directly, so no day count is needed
                        // here.
                        endDate = DateUtils.getYearEndString(startDate);

                        long beginT = DateUtils.parseToSeconds(startDate, "yyyy-MM-dd");
                        // The label is just the year of the page's start date.
                        String timeString = DateUtils.formatSecondsAsYear(beginT + "");

                        dateText.setText(timeString);
                        presenter.showHealthYear(startDate, endDate, 1000);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Binds both age groups. Each listener unchecks the other group, so the two groups act
        // like one set of six choices.
        bindAgeGroup1Listener();
        bindAgeGroup2Listener();
    }

    @Override
    protected void initData() {
        // Must run first, because initPager reads the dayType, curDate and startDate it sets.
        parseArguments();
        gender = AppSession.getInstance().getGender();
        int currentYear = DateUtils.getYear(System.currentTimeMillis() / 1000);
        String birthday = AppSession.getInstance().getBirthday();
        // Takes the part before the first "-" as the year. A birthday whose first part is not a
        // number makes parseInt throw NumberFormatException.
        int year = Integer.parseInt(birthday.split("-")[0]);
        // If the birth year is 30 below the current year, age is 30 even if the birthday has not
        // yet come this year. A birth year at or after the current year gives 0.
        age = currentYear > year ? currentYear - year : 0;
        initPager();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == ViewIds.tv_date) {
            LogWriter.logTaggedSimple(TAG, "curDate = " + curDate);
            // Opens the calendar on the date currently shown, or on the last date picked.
            showCalendarDialog(curDate);
        } else if (vId == ViewIds.iv_pre) {
            // Stops at the first page. Changing the pager item fires onPageSelected, which loads
            // that page.
            if (currentPosition > 0) {
                currentPosition--;
                dayPager.setCurrentItem(currentPosition);
            }
        } else if (vId == ViewIds.iv_next) {
            // Stops at the last page, which initPager builds around today or the period holding
            // the argument date.
            if (heartDays != null && currentPosition < heartDays.size() - 1) {
                currentPosition++;
                dayPager.setCurrentItem(currentPosition);
            }
        } else if (vId == ViewIds.rl_goal) {
            // The reminder screen opens only when the connect state is exactly 2. Any other state
            // shows a toast and returns.
            int connectState = WatchBleManager.getInstance().getConnectState();
            if (connectState != 2) {
                Toast.makeText(context, getString(ResourceIds.please_connect_device_first), Toast.LENGTH_SHORT).show();
                return;
            }
            // It is also blocked while a health sync is running, with its own toast.
            if (HealthSync.getInstance().isSyncing()) {
                Toast.makeText(context, getString(ResourceIds.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                return;
            }
            // The launch argument depends on the watch mode: mode 4 passes 6, and every other mode
            // passes 2.
            if(WatchBleManager.getInstance().getWatchMode()==4){
                ReminderSetting2Activity.launch(context, 6);
            }else {
                ReminderSetting2Activity.launch(context, 2);
            }
        }
    }

    /**
     * The parameter shadows the startDate field and is only the date the dialog opens on. The
     * dialog and its listener are created once, on first use. The listener reads dayType,
     * heartDays and the pager when it fires, not when it is made, so reusing it is consistent.
     */
    private void showCalendarDialog(String startDate) {
        if (calendarDialog == null) {
            calendarDialog = new CalendarDialog(getActivity(), startDate)
                    .create();
            calendarDialog.setChooseListener(new CalendarDialog.DateChooseListener() {
                @Override
                public void onDateSelected(String date) {
                    // curDate takes the chosen date even when there are no pages, so the next
                    // calendar opening starts there.
                    curDate = date;
                    if (heartDays != null && heartDays.size() > 0) {
                        // Defaults to the current page, so a date that matches no page leaves the
                        // pager where it is.
                        int pos = dayPager.getCurrentItem();
                        if (dayType == 0) {
                            // Day pages match only on an exact "yyyy-MM-dd" string match.
                            for (int i = 0; i < heartDays.size(); i++) {
                                if (heartDays.get(i).getDate().equals(curDate)) {
                                    pos = i;
                                    break;
                                }
                            }
                        } else if (dayType == 1) {
                            // A week page matches when the chosen date's seconds fall between its
                            // start and six days later, both ends inclusive. A chosen Wednesday
                            // matches the page whose start is the Monday before it.
                            long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");
                            for (int i = 0; i < heartDays.size(); i++) {
                                String beginDateReal = heartDays.get(i).getDate();
                                String endDateReal = DateUtils.addDaysToDate(6, beginDateReal);
                                long beginT = DateUtils.parseToSeconds(beginDateReal, "yyyy-MM-dd");
                                long endT = DateUtils.parseToSeconds(endDateReal, "yyyy-MM-dd");
                                LogWriter.logTaggedSimple(TAG, "beginT = " + beginT + "endT = " + endT + "curT = " + curT);
                                if (curT >= beginT && curT <= endT) {
                                    pos = i;
                                    break;
                                }
                            }
                        } else if (dayType == 2) {
                            // Month pages use the same inclusive test, with the end set to the
                            // page's first day plus its day count minus 1.
                            long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");
                            for (int i = 0; i < heartDays.size(); i++) {
                                String beginDateReal = heartDays.get(i).getDate();
                                String endDateReal = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(beginDateReal) - 1, beginDateReal);
                                long beginT = DateUtils.parseToSeconds(beginDateReal, "yyyy-MM-dd");
                                long endT = DateUtils.parseToSeconds(endDateReal, "yyyy-MM-dd");
                                if (curT >= beginT && curT <= endT) {
                                    pos = i;
                                    break;
                                }
                            }
                        } else if (dayType == 3) {
                            // Here curT holds the page's first day, beginT the next year's first
                            // day, and endT the chosen date. A page matches when the chosen date
                            // lies from the first up to, not including, the second.
                            for (int i = 0; i < heartDays.size(); i++) {
                                String beginDateReal = heartDays.get(i).getDate();
                                long curT = DateUtils.parseToSeconds(beginDateReal, "yyyy-MM-dd");
                                // Because the interval is half-open, the first day of the next
                                // year matches only the next year's page, never this one.
                                String endDate = DateUtils.addYearsToDate(1, beginDateReal);
                                long beginT = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");
                                long endT = DateUtils.parseToSeconds(date, "yyyy-MM-dd");
                                if (endT >= curT && endT < beginT) {
                                    pos = i;
                                    break;
                                }
                            }
                        }
                        // Moves to the matched page or keeps the default position. Any change of
                        // page goes through onPageSelected to reload the data.
                        dayPager.setCurrentItem(pos);
                    }
                }
            });
        }
        // Resets the dialog's date on every opening, since the dialog is reused and its date was
        // set once, at creation.
        calendarDialog.setDate(startDate);
        calendarDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference is read on every resume, so the label refreshes after coming back from
        // the reminder settings screen launched in onClick.
        boolean heartSwitch = (boolean) PrefsUtil.getPref(context, "HEART_SWITCH", false);
        // The switch picks both the text colour and the "set" or "not set" string.
        progressText.setTextColor(getResources().getColor(heartSwitch ? ColorRes.cl_hr_state : ColorRes.cl_step_text2));
        progressText.setText(heartSwitch ? getString(ResourceIds.app_has_set) : getString(ResourceIds.app_not_get));
    }

    /**
     * Sorts a positive resting rate into a state from 1 to 5 and an age band from 1 to 6. Gender
     * chooses the table, age chooses the band, and the rate is compared against four rising
     * bounds, each excluding its own value. For example, a male aged 30 with a rate of 70 is in
     * band 2; 70 is not below 49 or 61 but is below 74, so state is 3.
     */
    private void updateRestRate(int restHeart) {
        String genderStr = "";
        String rateStatus = "";
        int state = 0;
        int radioId = 0;
        // Only 1 selects the male table; every other gender value falls to the female branch.
        if (gender == 1) {
            genderStr = context.getString(ResourceIds.app_male);
            // Bands split at ages 25, 35, 45, 55 and 65. Since age is never negative, exactly one
            // band applies.
            if (age < 25) {
                // A bound is exclusive: a male under 25 with a rate of exactly 54 gets state 2,
                // not 1.
                if (restHeart < 54) {
                    rateStatus = context.getString(ResourceIds.app_reference_type1);
                    state = 1;
                } else if (restHeart < 65) {
                    rateStatus = context.getString(ResourceIds.app_reference_type2);
                    state = 2;
                } else if (restHeart < 78) {
                    rateStatus = context.getString(ResourceIds.app_reference_type3);
                    state = 3;
                } else if (restHeart < 99) {
                    rateStatus = context.getString(ResourceIds.app_reference_type4);
                    state = 4;
                } else {
                    rateStatus = context.getString(ResourceIds.app_reference_type5);
                    state = 5;
                }
                // The band number doubles as the index of the age radio button and the
                // reference-text set shown below.
                radioId = 1;
            } else if (age >= 25 && age < 35) {
                if (restHeart < 49) {
                    rateStatus = context.getString(ResourceIds.app_reference_type1);
                    state = 1;
                } else if (restHeart < 61) {
                    rateStatus = context.getString(ResourceIds.app_reference_type2);
                    state = 2;
                } else if (restHeart < 74) {
                    rateStatus = context.getString(ResourceIds.app_reference_type3);
                    state = 3;
                } else if (restHeart < 99) {
                    rateStatus = context.getString(ResourceIds.app_reference_type4);
                    state = 4;
                } else {
                    rateStatus = context.getString(ResourceIds.app_reference_type5);
                    state = 5;
                }
                radioId = 2;
            } else if (age >= 35 && age < 45) {
                if (restHeart < 50) {
                    rateStatus = context.getString(ResourceIds.app_reference_type1);
                    state = 1;
                } else if (restHeart < 62) {
                    rateStatus = context.getString(ResourceIds.app_reference_type2);
                    state = 2;
                } else if (restHeart < 75) {
                    rateStatus = context.getString(ResourceIds.app_reference_type3);
                    state = 3;
                } else if (restHeart < 99) {
                    rateStatus = context.getString(ResourceIds.app_reference_type4);
                    state = 4;
                } else {
                    rateStatus = context.getString(ResourceIds.app_reference_type5);
                    state = 5;
                }
                radioId = 3;
            } else if (age >= 45 && age < 55) {
                if (restHeart < 50) {
                    rateStatus = context.getString(ResourceIds.app_reference_type1);
                    state = 1;
                } else if (restHeart < 63) {
                    rateStatus = context.getString(ResourceIds.app_reference_type2);
                    state = 2;
                } else if (restHeart < 76) {
                    rateStatus = context.getString(ResourceIds.app_reference_type3);
                    state = 3;
                } else if (restHeart < 99) {
                    rateStatus = context.getString(ResourceIds.app_reference_type4);
                    state = 4;
                } else {
                    rateStatus = context.getString(ResourceIds.app_reference_type5);
                    state = 5;
                }
                radioId = 4;
            } else if (age >= 55 && age < 65) {
                if (restHeart < 51) {
                    rateStatus = context.getString(ResourceIds.app_reference_type1);
                    state = 1;
                } else if (restHeart < 61) {
                    rateStatus = context.getString(ResourceIds.app_reference_type2);
                    state = 2;
                } else if (restHeart < 75) {
                    rateStatus = context.getString(ResourceIds.app_reference_type3);
                    state = 3;
                } else if (restHeart < 99) {
                    rateStatus = context.getString(ResourceIds.app_reference_type4);
                    state = 4;
                } else {
                    rateStatus = context.getString(ResourceIds.app_reference_type5);
                    state = 5;
                }
                radioId = 5;
            } else if (age >= 65) {
                if (restHeart < 50) {
                    rateStatus = context.getString(ResourceIds.app_reference_type1);
                    state = 1;
                } else if (restHeart < 61) {
                    rateStatus = context.getString(ResourceIds.app_reference_type2);
                    state = 2;
                } else if (restHeart < 73) {
                    rateStatus = context.getString(ResourceIds.app_reference_type3);
                    state = 3;
                } else if (restHeart < 99) {
                    rateStatus = context.getString(ResourceIds.app_reference_type4);
                    state = 4;
                } else {
                    rateStatus = context.getString(ResourceIds.app_reference_type5);
                    state = 5;
                }
                radioId = 6;
            }
        } else {
            // The female bands use the same age splits, but with their own thresholds; under 25
            // they start at 49 instead of 54.
            genderStr = context.getString(ResourceIds.app_female);
            if (age < 25) {
                if (restHeart < 49) {
                    rateStatus = context.getString(ResourceIds.app_reference_type1);
                    state = 1;
                } else if (restHeart < 61) {
                    rateStatus = context.getString(ResourceIds.app_reference_type2);
                    state = 2;
                } else if (restHeart < 73) {
                    rateStatus = context.getString(ResourceIds.app_reference_type3);
                    state = 3;
                } else if (restHeart < 99) {
                    rateStatus = context.getString(ResourceIds.app_reference_type4);
                    state = 4;
                } else {
                    rateStatus = context.getString(ResourceIds.app_reference_type5);
                    state = 5;
                }
                radioId = 1;
            } else if (age >= 25 && age < 35) {
                if (restHeart < 54) {
                    rateStatus = context.getString(ResourceIds.app_reference_type1);
                    state = 1;
                } else if (restHeart < 64) {
                    rateStatus = context.getString(ResourceIds.app_reference_type2);
                    state = 2;
                } else if (restHeart < 76) {
                    rateStatus = context.getString(ResourceIds.app_reference_type3);
                    state = 3;
                } else if (restHeart < 99) {
                    rateStatus = context.getString(ResourceIds.app_reference_type4);
                    state = 4;
                } else {
                    rateStatus = context.getString(ResourceIds.app_reference_type5);
                    state = 5;
                }
                radioId = 2;
            } else if (age >= 35 && age < 45) {
                if (restHeart < 54) {
                    rateStatus = context.getString(ResourceIds.app_reference_type1);
                    state = 1;
                } else if (restHeart < 64) {
                    rateStatus = context.getString(ResourceIds.app_reference_type2);
                    state = 2;
                } else if (restHeart < 78) {
                    rateStatus = context.getString(ResourceIds.app_reference_type3);
                    state = 3;
                } else if (restHeart < 99) {
                    rateStatus = context.getString(ResourceIds.app_reference_type4);
                    state = 4;
                } else {
                    rateStatus = context.getString(ResourceIds.app_reference_type5);
                    state = 5;
                }
                radioId = 3;
            } else if (age >= 45 && age < 55) {
                if (restHeart < 54) {
                    rateStatus = context.getString(ResourceIds.app_reference_type1);
                    state = 1;
                } else if (restHeart < 64) {
                    rateStatus = context.getString(ResourceIds.app_reference_type2);
                    state = 2;
                } else if (restHeart < 78) {
                    rateStatus = context.getString(ResourceIds.app_reference_type3);
                    state = 3;
                } else if (restHeart < 99) {
                    rateStatus = context.getString(ResourceIds.app_reference_type4);
                    state = 4;
                } else {
                    rateStatus = context.getString(ResourceIds.app_reference_type5);
                    state = 5;
                }
                radioId = 4;
            } else if (age >= 55 && age < 65) {
                if (restHeart < 54) {
                    rateStatus = context.getString(ResourceIds.app_reference_type1);
                    state = 1;
                } else if (restHeart < 63) {
                    rateStatus = context.getString(ResourceIds.app_reference_type2);
                    state = 2;
                } else if (restHeart < 77) {
                    rateStatus = context.getString(ResourceIds.app_reference_type3);
                    state = 3;
                } else if (restHeart < 99) {
                    rateStatus = context.getString(ResourceIds.app_reference_type4);
                    state = 4;
                } else {
                    rateStatus = context.getString(ResourceIds.app_reference_type5);
                    state = 5;
                }
                radioId = 5;
            } else if (age >= 65) {
                if (restHeart < 50) {
                    rateStatus = context.getString(ResourceIds.app_reference_type1);
                    state = 1;
                } else if (restHeart < 61) {
                    rateStatus = context.getString(ResourceIds.app_reference_type2);
                    state = 2;
                } else if (restHeart < 73) {
                    rateStatus = context.getString(ResourceIds.app_reference_type3);
                    state = 3;
                } else if (restHeart < 99) {
                    rateStatus = context.getString(ResourceIds.app_reference_type4);
                    state = 4;
                } else {
                    rateStatus = context.getString(ResourceIds.app_reference_type5);
                    state = 5;
                }
                radioId = 6;
            }
        }
        // The description string is filled in with the gender name and the status name chosen
        // above.
        rateDesc.setText(context.getString(ResourceIds.app_rest_rate_des, genderStr, rateStatus));
        // Every path above sets a state from 1 to 5, so exactly one state marker is visible and
        // the other four are hidden.
        switch (state) {
            case 1:
                stateLayout1.setVisibility(View.VISIBLE);
                stateLayout2.setVisibility(View.INVISIBLE);
                stateLayout3.setVisibility(View.INVISIBLE);
                stateLayout4.setVisibility(View.INVISIBLE);
                stateLayout5.setVisibility(View.INVISIBLE);
                break;
            case 2:
                stateLayout1.setVisibility(View.INVISIBLE);
                stateLayout2.setVisibility(View.VISIBLE);
                stateLayout3.setVisibility(View.INVISIBLE);
                stateLayout4.setVisibility(View.INVISIBLE);
                stateLayout5.setVisibility(View.INVISIBLE);
                break;
            case 3:
                stateLayout1.setVisibility(View.INVISIBLE);
                stateLayout2.setVisibility(View.INVISIBLE);
                stateLayout3.setVisibility(View.VISIBLE);
                stateLayout4.setVisibility(View.INVISIBLE);
                stateLayout5.setVisibility(View.INVISIBLE);
                break;
            case 4:
                stateLayout1.setVisibility(View.INVISIBLE);
                stateLayout2.setVisibility(View.INVISIBLE);
                stateLayout3.setVisibility(View.INVISIBLE);
                stateLayout4.setVisibility(View.VISIBLE);
                stateLayout5.setVisibility(View.INVISIBLE);
                break;
            case 5:
                stateLayout1.setVisibility(View.INVISIBLE);
                stateLayout2.setVisibility(View.INVISIBLE);
                stateLayout3.setVisibility(View.INVISIBLE);
                stateLayout4.setVisibility(View.INVISIBLE);
                stateLayout5.setVisibility(View.VISIBLE);
                break;
        }

        // Checking a radio fires its group's listener, which also fills the reference texts. The
        // direct call still updates the texts when the button was already checked and no change
        // event fires.
        switch (radioId) {
            case 1:
                ageRadio1.setChecked(true);
                setReferenceTexts(radioId);
                break;
            case 2:
                ageRadio2.setChecked(true);
                setReferenceTexts(radioId);
                break;
            case 3:
                ageRadio3.setChecked(true);
                setReferenceTexts(radioId);
                break;
            case 4:
                ageRadio4.setChecked(true);
                setReferenceTexts(radioId);
                break;
            case 5:
                ageRadio5.setChecked(true);
                setReferenceTexts(radioId);
                break;
            case 6:
                ageRadio6.setChecked(true);
                setReferenceTexts(radioId);
                break;
        }

    }

    /**
     * Used when the reported resting rate is zero or negative. It clears the value and description
     * and hides every state marker, but still selects the user's age band and shows its reference
     * ranges.
     */
    private void resetRestRate() {
        walkGoalValue.setText("--");
        rateDesc.setText("");

        stateLayout1.setVisibility(View.INVISIBLE);
        stateLayout2.setVisibility(View.INVISIBLE);
        stateLayout3.setVisibility(View.INVISIBLE);
        stateLayout4.setVisibility(View.INVISIBLE);
        stateLayout5.setVisibility(View.INVISIBLE);

        // The male and female branches map age to the same band number; only updateRestRate's
        // thresholds differ by gender.
        int radioId = 0;
        if(gender== 1){
            if (age < 25) {
                radioId = 1;
            }else if (age >= 25 && age < 35) {
                radioId = 2;
            }else if (age >= 35 && age < 45) {
                radioId = 3;
            }else if (age >= 45 && age < 55) {
                radioId = 4;
            }else if (age >= 55 && age < 65) {
                radioId = 5;
            } else if (age >= 65) {
                radioId = 6;
            }
        }else {
            if (age < 25) {
                radioId = 1;
            }else if (age >= 25 && age < 35) {
                radioId = 2;
            }else if (age >= 35 && age < 45) {
                radioId = 3;
            }else if (age >= 45 && age < 55) {
                radioId = 4;
            }else if (age >= 55 && age < 65) {
                radioId = 5;
            }else if (age >= 65) {
                radioId = 6;
            }
        }

        // Same selection as at the end of updateRestRate, so the radios and reference texts match
        // the user's age even with no reading.
        switch (radioId) {
            case 1:
                ageRadio1.setChecked(true);
                setReferenceTexts(radioId);
                break;
            case 2:
                ageRadio2.setChecked(true);
                setReferenceTexts(radioId);
                break;
            case 3:
                ageRadio3.setChecked(true);
                setReferenceTexts(radioId);
                break;
            case 4:
                ageRadio4.setChecked(true);
                setReferenceTexts(radioId);
                break;
            case 5:
                ageRadio5.setChecked(true);
                setReferenceTexts(radioId);
                break;
            case 6:
                ageRadio6.setChecked(true);
                setReferenceTexts(radioId);
                break;
        }
    }

    /**
     * Fills dayType and curDate from the fragment's arguments, or uses today in day view when
     * there are none. For week, month and year, it also derives startDate and endDate of the
     * period holding curDate.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            curDate = bundle.getString("date");
            dayType = bundle.getInt("type", 0);
        } else {
            // Without arguments the view falls back to today's date in day view, and no start or
            // end date is set.
            curDate = DateUtils.formatAsDate(new Date());
            dayType = 0;
        }
        if (dayType == 1) {
            Calendar calendar = Calendar.getInstance();
            try {
                // requireNonNull turns a null parse result into a NullPointerException instead of
                // passing null to the Calendar.
                calendar.setTime(Objects.requireNonNull(dateFormat.parse(curDate)));
                startDate = dateFormat.format(DateUtils.getWeekStart(calendar.getTime()));
                endDate = dateFormat.format(DateUtils.getWeekEnd(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (dayType == 2) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(Objects.requireNonNull(dateFormat.parse(curDate)));
                startDate = dateFormat.format(DateUtils.getMonthStart(calendar.getTime()));
                endDate = dateFormat.format(DateUtils.getMonthEnd(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (dayType == 3) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(Objects.requireNonNull(dateFormat.parse(curDate)));
                startDate = dateFormat.format(DateUtils.getYearStart(calendar.getTime()));
                endDate = dateFormat.format(DateUtils.getYearEnd(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the page list, ending with the anchor period, and attaches the matching adapter for
     * dayType. Day and week views get 1000 pages, month 36 and year 11. The pager then moves to
     * the anchor page, which fires onPageSelected and loads it.
     */
    private void initPager() {
        heartDays = new ArrayList<>();
        // The loop runs from 999 down to 0, giving 1000 pages. The last one is offset 0.
        int count = 999;
        if (dayType == 0) {
            currentPosition = 999;
            for (int i = count; i >= 0; i--) {
                HeartDay heartDay = new HeartDay();
                // Day pages run from 999 days ago up to today, oldest first.
                String date = DateUtils.formatDayOffsetFromNow(-i,"yyyy-MM-dd");
                heartDay.setDate(date);
                if (curDate != null && curDate.equals(date)) {
                    // A curDate 3 days before today is found at i = 3, which gives position 996. A
                    // curDate outside the last 1000 days leaves the pager on today, position 999.
                    currentPosition = 999 - i;
                }
                heartDays.add(heartDay);
            }
            dayAdapter = new HeartDayAdapter(context, heartDays);
            dayPager.setAdapter(dayAdapter);
            dayPager.setCurrentItem(currentPosition);
        } else if (dayType == 1) {
            currentPosition = 999;
            for (int i = count; i >= 0; i--) {
                HeartDay heartDay = new HeartDay();
                // Week pages step back 7 days at a time from the start of curDate's week, so the
                // last page, index 999, is that week.
                heartDay.setDate(DateUtils.addDaysToDate(-i * 7, startDate));
                heartDays.add(heartDay);
            }
            weekAdapter = new HeartWeekAdapter(context, heartDays);
            // Dates picked inside the week adapter go to the host activity with type 1. The month
            // and year adapters below use types 2 and 3.
            weekAdapter.setDateListener(new HeartWeekAdapter.HeartWeekDateListener() {
                @Override
                public void onDateSelected(String date) {
                    ((HeartDetailActivity) getActivity()).updateFragments(1, date);
                }
            });
            dayPager.setAdapter(weekAdapter);
            dayPager.setCurrentItem(currentPosition);
        } else if (dayType == 2) {
            // The anchor index is also the loop start, so 35 gives 36 month pages ending at
            // curDate's month.
            currentPosition = 35;
            for (int i = currentPosition; i >= 0; i--) {
                HeartDay heartDay = new HeartDay();
                // Each page is the anchor month's first day moved back i months. These page dates
                // are the month starts that the month-range code elsewhere counts days from.
                heartDay.setDate(DateUtils.addMonthsToDate(-i, startDate));
                heartDays.add(heartDay);
            }
            monthAdapter = new HeartMonthAdapter(context, heartDays);
            monthAdapter.setDateListener(new HeartMonthAdapter.HeartMonthDateListener() {
                @Override
                public void onDateSelected(String date) {
                    ((HeartDetailActivity) getActivity()).updateFragments(2, date);
                }
            });
            dayPager.setAdapter(monthAdapter);
            dayPager.setCurrentItem(currentPosition);
        } else if (dayType == 3) {
            // Gives 11 year pages, ending with the year that holds curDate.
            currentPosition = 10;
            for (int i = currentPosition; i >= 0; i--) {
                HeartDay heartDay = new HeartDay();
                heartDay.setDate(DateUtils.addYearsToDate(-i, startDate));
                heartDays.add(heartDay);
            }
            yearAdapter = new HeartYearAdapter(context, heartDays);
            yearAdapter.setDateListener(new HeartYearAdapter.HeartYearDateListener() {
                @Override
                public void onDateSelected(String date) {
                    ((HeartDetailActivity) getActivity()).updateFragments(3, date);
                }
            });
            dayPager.setAdapter(yearAdapter);
            dayPager.setCurrentItem(currentPosition);
        }

    }

    /**
     * Checking a radio in the first group unchecks the three radios of the second group. That
     * group's listener is detached during the unchecks, so its callback, which would uncheck this
     * group in turn, does not run. It is then bound again.
     */
    private void bindAgeGroup1Listener() {
        ageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ageGroup2.setOnCheckedChangeListener(null);
                ageRadio4.setChecked(false);
                ageRadio5.setChecked(false);
                ageRadio6.setChecked(false);
                bindAgeGroup2Listener();
                // A checked id that is none of the three, such as a cleared group, leaves the
                // reference texts as they are.
                if (checkedId == ViewIds.rb_age1) {
                    setReferenceTexts(1);
                } else if (checkedId == ViewIds.rb_age2) {
                    setReferenceTexts(2);
                } else if (checkedId == ViewIds.rb_age3) {
                    setReferenceTexts(3);
                }
            }
        });
    }

    /**
     * Mirror of bindAgeGroup1Listener for the second group's three radios, bands 4 to 6.
     */
    private void bindAgeGroup2Listener() {
        ageGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group , int checkedId) {
                ageGroup.setOnCheckedChangeListener(null);
                ageRadio1.setChecked(false);
                ageRadio2.setChecked(false);
                ageRadio3.setChecked(false);
                bindAgeGroup1Listener();
                if (checkedId == ViewIds.rb_age4) {
                    setReferenceTexts(4);
                } else if (checkedId == ViewIds.rb_age5) {
                    setReferenceTexts(5);
                } else if (checkedId == ViewIds.rb_age6) {
                    setReferenceTexts(6);
                }
            }
        });
    }

    /**
     * @param radioId 1 2 3 4 5 6
     */
    private void setReferenceTexts(int radioId) {
        // For each band, refText1 to refText5 hold the ranges for the male thresholds in
        // updateRestRate, and refText6 to refText10 hold the female ones. Band 1, for example,
        // shows male bounds 54, 65 and 78 and female bounds 49, 61 and 73. Any radioId outside 1
        // to 6 changes nothing.
        switch (radioId) {
            case 1:
                refText1.setText(": <54");
                refText2.setText(": 54-65");
                refText3.setText(": 66-78");
                refText4.setText(": 79-99");
                refText5.setText(": >99");
                refText6.setText(": <49");
                refText7.setText(": 49-61");
                refText8.setText(": 62-73");
                refText9.setText(": 74-99");
                refText10.setText(": >99");
                break;
            case 2:
                refText1.setText(": <49");
                refText2.setText(": 49-61");
                refText3.setText(": 62-74");
                refText4.setText(": 75-99");
                refText5.setText(": >99");
                refText6.setText(": <54");
                refText7.setText(": 54-64");
                refText8.setText(": 65-76");
                refText9.setText(": 77-99");
                refText10.setText(": >99");
                break;
            case 3:
                refText1.setText(": <50");
                refText2.setText(": 50-62");
                refText3.setText(": 63-75");
                refText4.setText(": 76-99");
                refText5.setText(": >99");
                refText6.setText(": <54");
                refText7.setText(": 54-64");
                refText8.setText(": 65-78");
                refText9.setText(": 79-99");
                refText10.setText(": >99");
                break;
            case 4:
                refText1.setText(": <50");
                refText2.setText(": 50-63");
                refText3.setText(": 64-76");
                refText4.setText(": 77-99");
                refText5.setText(": >99");
                refText6.setText(": <54");
                refText7.setText(": 54-63");
                refText8.setText(": 64-77");
                refText9.setText(": 78-99");
                refText10.setText(": >99");
                break;
            case 5:
                refText1.setText(": <51");
                refText2.setText(": 51-61");
                refText3.setText(": 62-75");
                refText4.setText(": 76-99");
                refText5.setText(": >99");
                refText6.setText(": <54");
                refText7.setText(": 54-64");
                refText8.setText(": 65-77");
                refText9.setText(": 78-99");
                refText10.setText(": >99");
                break;
            case 6:
                refText1.setText(": <50");
                refText2.setText(": 50-61");
                refText3.setText(": 62-73");
                refText4.setText(": 74-99");
                refText5.setText(": >99");
                refText6.setText(": <50");
                refText7.setText(": 50-61");
                refText8.setText(": 62-73");
                refText9.setText(": 74-99");
                refText10.setText(": >99");
                break;
        }
    }

    @Override
    public void showHeartSummary(HealthHeartDetailData bean) {
        // Day-view result: the data is stored in the current page and marked as loaded, then
        // dayAdapter, the adapter initPager creates for day mode, is refreshed.
        LogWriter.logTagged(TAG, "onResponseDayHeartData" + bean.toString());
        if (heartDays != null && currentPosition <= heartDays.size() - 1) {
            HeartDay heartDay = heartDays.get(currentPosition);
            heartDay.setHeartData(bean);
            heartDay.setFlag(true);
            dayAdapter.notifyDataSetChanged();
        }
        // A rate of zero or less counts as no reading and clears the panel; a positive rate is
        // shown and classified.
        int restHeart = bean.getRestHeart();
        if (restHeart > 0) {
            walkGoalValue.setText(restHeart + "");
            updateRestRate(restHeart);
        } else {
            resetRestRate();
        }
    }

    @Override
    public void showStepSummary(HealthStepDetailData data) {
        // Step data is only logged, not shown on this screen.
        LogWriter.logTagged(TAG, "onResponseDayStepData" + data.toString());
    }

    @Override
    public void showBloodSummary(HealthBloodDetailData data) {
    }

    @Override
    public void showOxygenSummary(HealthOxygenDetailData data) {
    }

    @Override
    public void showGlucoseSummary(HealthGlucoseDetailData data) {
    }

    @Override
    public void showSleepSummary(HealthSleepDetailData data) {
    }

    @Override
    public void showHeartDetail(HealthHeartDetailData bean) {
        // Week, month and year result: it is stored in the current page and the adapter for the
        // active dayType is refreshed. Any type other than 1 or 2 refreshes the year adapter.
        LogWriter.logTagged(TAG, "onResponseWeekOrMonthHeartData" + bean.toString());
        if (heartDays != null && currentPosition <= heartDays.size() - 1) {
            HeartDay heartDay = heartDays.get(currentPosition);
            heartDay.setHeartData(bean);
            heartDay.setFlag(true);
            if (dayType == 1) {
                weekAdapter.notifyDataSetChanged();
            } else if (dayType == 2) {
                monthAdapter.notifyDataSetChanged();
            } else {
                yearAdapter.notifyDataSetChanged();
            }
        }

        // The same rule as in showHeartSummary: a positive rate is shown and classified, and zero
        // or less resets the panel.
        int restHeart = bean.getRestHeart();
        if (restHeart > 0) {
            walkGoalValue.setText(restHeart + "");
            updateRestRate(restHeart);
        } else {
            resetRestRate();
        }
    }

    @Override
    public void showStepDetail(HealthStepDetailData data) {
        // Logged only, like showStepSummary.
        LogWriter.logTagged(TAG, "onResponseDayStepData" + data.toString());
    }

    @Override
    public void showSleepDetail(HealthSleepDetailData data) {
    }

    @Override
    public void showBloodDetail(HealthBloodDetailData data) {
    }

    @Override
    public void showOxygenDetail(HealthOxygenDetailData data) {
    }

    @Override
    public void showGlucoseDetail(HealthGlucoseDetailData data) {
    }

    @Override
    public void onRefreshStart() {
        super.onRefreshStart();
    }

    @Override
    protected HealthDetailView createPresenter() {
        // The presenter receives this fragment as its view. The page listener sends its range
        // requests to it, and its results come back through the show... callbacks.
        return new HealthDetailPresenter(this);
    }

    /**
     * Moves this fragment's pager to the page holding date, using the same matching rules as the
     * calendar dialog. A call whose type equals this fragment's own dayType is ignored, so the
     * view that reported a change is not moved again.
     */
    public void updateData(int type, String date) {
        if(dayType==type){
            return;
        }
        // With no pages there is nothing to match, and curDate is left unchanged.
        if (heartDays != null && heartDays.size() > 0) {
            this.curDate = date;
            // Defaults to the current page, so a date outside every page leaves the pager in
            // place.
            int pos = dayPager.getCurrentItem();
            if (dayType == 0) {
                for (int i = 0; i < heartDays.size(); i++) {
                    if (heartDays.get(i).getDate().equals(date)) {
                        pos = i;
                        break;
                    }
                }
            } else if (dayType == 1) {
                // Week match: the date must lie between a page's start and six days later, both
                // ends inclusive.
                long curT = DateUtils.parseToSeconds(date, "yyyy-MM-dd");
                for (int i = 0; i < heartDays.size(); i++) {
                    String beginDateReal = heartDays.get(i).getDate();
                    String endDateReal = DateUtils.addDaysToDate(6, beginDateReal);
                    long beginT = DateUtils.parseToSeconds(beginDateReal, "yyyy-MM-dd");
                    long endT = DateUtils.parseToSeconds(endDateReal, "yyyy-MM-dd");
                    LogWriter.logTaggedSimple(TAG,"beginT = " + beginT + "endT = " + endT + "curT = " + curT);
                    if (curT >= beginT && curT <= endT) {
                        pos = i;
                        break;
                    }
                }
            } else if (dayType == 2) {
                // Month match: the date must lie from the page's first day to its first day plus
                // the month's day count minus 1, inclusive.
                long curT = DateUtils.parseToSeconds(date, "yyyy-MM-dd");
                for (int i = 0; i < heartDays.size(); i++) {
                    String beginDateReal = heartDays.get(i).getDate();
                    String endDateReal = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(beginDateReal) - 1, beginDateReal);
                    long beginT = DateUtils.parseToSeconds(beginDateReal, "yyyy-MM-dd");
                    long endT = DateUtils.parseToSeconds(endDateReal, "yyyy-MM-dd");
                    if (curT >= beginT && curT <= endT) {
                        pos = i;
                        break;
                    }
                }
            } else {
                // Any dayType other than 0, 1 or 2 uses the year match.
                for (int i = 0; i < heartDays.size(); i++) {
                    String beginDateReal = heartDays.get(i).getDate();
                    long curT = DateUtils.parseToSeconds(beginDateReal, "yyyy-MM-dd");
                    String endDate = DateUtils.addYearsToDate(1, beginDateReal);
                    long beginT = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");
                    long endT = DateUtils.parseToSeconds(date, "yyyy-MM-dd");
                    // Half-open test: endT holds the given date and must lie from the page's start
                    // up to, but not including, the same date one year later.
                    if (endT >= curT && endT < beginT) {
                        pos = i;
                        break;
                    }
                }
            }
            // Changing the page fires onPageSelected, which requests that period's data.
            dayPager.setCurrentItem(pos);
        }
    }

}
