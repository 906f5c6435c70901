/*
 * Collects plan filters in five collapsible checkbox panels (coach sex, weekdays, durations,
 * course types and levels) and submits them as one add-plan request. setupViews binds every view,
 * routes panel-header and toolbar-button taps to onClick, and mirrors each checkbox into a slot of
 * a boolean array. When the toolbar's right button is tapped, onClick joins those arrays into
 * comma-separated strings and builds 21 day entries starting today. It then shows the loading
 * indicator and passes the request to the presenter. Four of the CourseDetailView callbacks hide
 * that indicator: two show a failure toast and keep the screen open, and two finish it with
 * RESULT_OK.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.CourseResult;
import com.cylalia.lib_core.bean.course.CourseSearchResult;
import com.cylalia.lib_core.bean.course.PlanInfo;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.AddCoursePlanRequest;
import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.http.bean.PlanWeek;

import app.contract.CourseView2;
import app.contract.CourseDetailView;

import app.presenter.CoursePlanPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

/**
 * Activity typed on CourseView2 for its presenter and implementing CourseDetailView, so it can
 * receive the plan callbacks; most of those callbacks have empty bodies.
 */
public class CoursePlanSetActivity extends BaseBluetoothDataActivity<CourseView2> implements CourseDetailView {

    /**
     * Layout inflated for this screen; every findViewById in setupViews looks up an id inside this
     * layout.
     */
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_course_plan_set;
    }

    /**
     * Sets the title and turns the toolbar's right-hand view into a visible completion button with
     * the course-option colour; onClick treats a tap on that view as the submit action.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        readIntent();
        setTitle2(getString(ResourceIds.app_plan_set));
        toolbarRight.setText(ResourceIds.app_complete);
        toolbarRight.setTextColor(getResources().getColor(ColorRes.cl_course_opt));
        toolbarRight.setVisibility(View.VISIBLE);
    }

    /**
     * Binds each panel's header row, arrow icon, collapsible body and checkboxes, then attaches
     * listeners. Each panel's body visibility is changed only in onClick, and each checkbox
     * listener only records its state in the matching array.
     */
    @Override
    protected void setupViews() {
        rlGender = (RelativeLayout) findViewById(ViewIds.rl_gender);
        ivOpenGender = (ImageView) findViewById(ViewIds.iv_open);
        llGender = (LinearLayout) findViewById(ViewIds.ll_gender);
        cbMale = (CheckBox) findViewById(ViewIds.cb_male);
        cbFemale = (CheckBox) findViewById(ViewIds.cb_female);

        rlWeek = (RelativeLayout) findViewById(ViewIds.rl_week);
        ivOpenWeek = (ImageView) findViewById(ViewIds.iv_open2);
        llWeek = (LinearLayout) findViewById(ViewIds.ll_week);
        cbWeek1 = (CheckBox) findViewById(ViewIds.cb1);
        cbWeek2 = (CheckBox) findViewById(ViewIds.cb2);
        cbWeek3 = (CheckBox) findViewById(ViewIds.cb3);
        cbWeek4 = (CheckBox) findViewById(ViewIds.cb4);
        cbWeek5 = (CheckBox) findViewById(ViewIds.cb5);
        cbWeek6 = (CheckBox) findViewById(ViewIds.cb6);
        cbWeek7 = (CheckBox) findViewById(ViewIds.cb7);

        rlDuration = (RelativeLayout) findViewById(ViewIds.rl_duration);
        ivOpenDuration = (ImageView) findViewById(ViewIds.iv_open3);
        llDuration = (LinearLayout) findViewById(ViewIds.ll_duration);
        cbDuration1 = (CheckBox) findViewById(ViewIds.cb_duration_1);
        cbDuration2 = (CheckBox) findViewById(ViewIds.cb_duration_2);
        cbDuration3 = (CheckBox) findViewById(ViewIds.cb_duration_3);
        cbDuration4 = (CheckBox) findViewById(ViewIds.cb_duration_4);
        cbDuration5 = (CheckBox) findViewById(ViewIds.cb_duration_5);
        cbDuration6 = (CheckBox) findViewById(ViewIds.cb_duration_6);

        rlType = (RelativeLayout) findViewById(ViewIds.rl_type);
        ivOpenType = (ImageView) findViewById(ViewIds.iv_open4);
        llType = (LinearLayout) findViewById(ViewIds.ll_type);
        cbType1 = (CheckBox) findViewById(ViewIds.cb_type1);
        cbType2 = (CheckBox) findViewById(ViewIds.cb_type2);
        cbType3 = (CheckBox) findViewById(ViewIds.cb_type3);
        cbType4 = (CheckBox) findViewById(ViewIds.cb_type4);
        cbType5 = (CheckBox) findViewById(ViewIds.cb_type5);
        cbType6 = (CheckBox) findViewById(ViewIds.cb_type6);

        rlLevel = (RelativeLayout) findViewById(ViewIds.rl_level);
        ivOpenLevel = (ImageView) findViewById(ViewIds.iv_open5);
        llLevel = (LinearLayout) findViewById(ViewIds.ll_level);
        cbLevel1 = (CheckBox) findViewById(ViewIds.cb_level1);
        cbLevel2 = (CheckBox) findViewById(ViewIds.cb_level2);
        cbLevel3 = (CheckBox) findViewById(ViewIds.cb_level3);
        cbLevel4 = (CheckBox) findViewById(ViewIds.cb_level4);
        cbLevel5 = (CheckBox) findViewById(ViewIds.cb_level5);


        // The five header rows share this activity as click listener, so onClick tells them apart
        // by view id.
        rlGender.setOnClickListener(this);
        rlWeek.setOnClickListener(this);
        rlDuration.setOnClickListener(this);
        rlType.setOnClickListener(this);
        rlLevel.setOnClickListener(this);

        // Routes the completion button to the same onClick, where the toolbar_right branch builds
        // and sends the request.
        toolbarRight.setOnClickListener(this);

        // Coach-sex listeners copy the checked flag straight into the array: male writes slot 0
        // and female writes slot 1, and the submit path reads those two slots in that order.
        cbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    maleFemaleChecked[0] = true;
                } else {
                    maleFemaleChecked[0] = false;
                }
            }
        });
        cbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    maleFemaleChecked[1] = true;
                } else {
                    maleFemaleChecked[1] = false;
                }
            }
        });

        // Weekday checkbox cbWeekN writes weekChecked[N-1], so cbWeek1 maps to slot 0 and cbWeek7
        // maps to slot 6.
        cbWeek1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[0] = true;
                } else {
                    weekChecked[0] = false;
                }
            }
        });
        cbWeek2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[1] = true;
                } else {
                    weekChecked[1] = false;
                }

            }
        });
        cbWeek3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[2] = true;
                } else {
                    weekChecked[2] = false;
                }

            }
        });
        cbWeek4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    weekChecked[3] = true;
                } else {
                    weekChecked[3] = false;
                }

            }
        });
        cbWeek5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[4] = true;
                } else {
                    weekChecked[4] = false;
                }
            }
        });
        cbWeek6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[5] = true;
                } else {
                    weekChecked[5] = false;
                }
            }
        });

        cbWeek7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[6] = true;
                } else {
                    weekChecked[6] = false;
                }
            }
        });


        // Duration checkbox cbDurationN writes durationChecked[N-1]; onClick later turns slot 0
        // into "one", slot 1 into "two", and so on up to slot 5, "six".
        cbDuration1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    durationChecked[0] = true;
                } else {
                    durationChecked[0] = false;
                }
            }
        });
        cbDuration2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    durationChecked[1] = true;
                } else {
                    durationChecked[1] = false;
                }
            }
        });

        cbDuration3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    durationChecked[2] = true;
                } else {
                    durationChecked[2] = false;
                }

            }
        });

        cbDuration4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    durationChecked[3] = true;
                } else {
                    durationChecked[3] = false;
                }
            }
        });

        cbDuration5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    durationChecked[4] = true;
                } else {
                    durationChecked[4] = false;
                }

            }
        });
        cbDuration6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    durationChecked[5] = true;
                } else {
                    durationChecked[5] = false;
                }

            }
        });


        // Type checkbox cbTypeN writes courseTypeChecked[N-1]; onClick later sends each checked
        // slot as its 1-based number, so cbType3 becomes "3".
        cbType1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    courseTypeChecked[0] = true;
                } else {
                    courseTypeChecked[0] = false;
                }
            }
        });
        cbType2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    courseTypeChecked[1] = true;
                } else {
                    courseTypeChecked[1] = false;
                }
            }
        });
        cbType3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    courseTypeChecked[2] = true;
                } else {
                    courseTypeChecked[2] = false;
                }

            }
        });
        cbType4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    courseTypeChecked[3] = true;
                } else {
                    courseTypeChecked[3] = false;
                }

            }
        });
        cbType5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    courseTypeChecked[4] = true;
                } else {
                    courseTypeChecked[4] = false;
                }
            }
        });
        cbType6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    courseTypeChecked[5] = true;
                } else {
                    courseTypeChecked[5] = false;
                }
            }
        });

        // Level checkbox cbLevelN writes levelChecked[N-1]; onClick later sends each checked slot
        // as "L" plus its 1-based number, so cbLevel2 becomes "L2".
        cbLevel1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    levelChecked[0] = true;
                } else {
                    levelChecked[0] = false;
                }
            }
        });
        cbLevel2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    levelChecked[1] = true;
                } else {
                    levelChecked[1] = false;
                }

            }
        });
        cbLevel3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    levelChecked[2] = true;
                } else {
                    levelChecked[2] = false;
                }

            }
        });
        cbLevel4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    levelChecked[3] = true;
                } else {
                    levelChecked[3] = false;
                }

            }
        });
        cbLevel5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    levelChecked[4] = true;
                } else {
                    levelChecked[4] = false;
                }
            }
        });
    }

    private void readIntent() {
        getIntent();
    }

    /**
     * Handles two kinds of tap. A tap on a panel header toggles that panel open or closed. A tap
     * on the completion button builds an AddCoursePlanRequest from the current selections and
     * sends it. A click on any other view falls through every branch and does nothing here after
     * the super call.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Each header branch uses the same pattern: if the panel is open, it hides the body and
        // shows the down arrow; otherwise it shows the body and the up arrow. The arrow bitmap is
        // decoded from resources again on every tap.
        if (id == ViewIds.rl_gender) {
            if (isOpenGender) {

                llGender.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow);
                ivOpenGender.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow);
                ivOpenGender.setImageBitmap(bitmap);
                llGender.setVisibility(View.VISIBLE);
            }
            // The flag is flipped after the views change. Because every isOpen flag starts false,
            // the first tap on any header opens its panel.
            isOpenGender = !isOpenGender;


        } else if (id == ViewIds.rl_week) {
            if (isOpenWeek) {
                llWeek.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow);

                ivOpenWeek.setImageBitmap(bitmap);
            } else {
                llWeek.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow);
                ivOpenWeek.setImageBitmap(bitmap);
            }
            isOpenWeek = !isOpenWeek;

        } else if (id == ViewIds.rl_duration) {
            if (isOpenDuration) {
                llDuration.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow);

                ivOpenDuration.setImageBitmap(bitmap);
            } else {
                llDuration.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow);
                ivOpenDuration.setImageBitmap(bitmap);
            }
            isOpenDuration = !isOpenDuration;


        } else if (id == ViewIds.rl_type) {
            if (isOpenType) {
                llType.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow);

                ivOpenType.setImageBitmap(bitmap);
            } else {
                llType.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow);
                ivOpenType.setImageBitmap(bitmap);
            }
            isOpenType = !isOpenType;


        } else if (id == ViewIds.rl_level) {
            if (isOpenLevel) {
                llLevel.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow);
                ivOpenLevel.setImageBitmap(bitmap);
            } else {
                llLevel.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow);
                ivOpenLevel.setImageBitmap(bitmap);
            }
            isOpenLevel = !isOpenLevel;

        } else if (id == ViewIds.toolbar_right) {
            // Each filter is joined with a trailing comma per item, and the last comma is then
            // removed. An empty selection sends null for that field instead of an empty string.
            AddCoursePlanRequest request = new AddCoursePlanRequest();
            StringBuffer buffer = new StringBuffer();
            // Male is always appended before female. With both boxes checked the buffer becomes
            // "male,female," and then "male,female".
            if (maleFemaleChecked[0]) {
                buffer.append("male,");
            }
            if (maleFemaleChecked[1]) {
                buffer.append("female,");
            }
            // The length check guards deleteCharAt, because removing index length-1 from an empty
            // buffer would throw. With nothing checked, coachSex is set to null.
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
                request.setCoachSex(buffer.toString());
            } else {
                request.setCoachSex(null);
            }

            StringBuffer durationBuffer = new StringBuffer();

            // The loop walks indices 0 to 5 in order, so the output follows checkbox order rather
            // than tap order. For example, durations 1 and 3 checked give "one,three," which is
            // trimmed to "one,three".
            for (int i = 0; i < durationChecked.length; i++) {
                if (durationChecked[i]) {
                    if (i == 0) {
                        durationBuffer.append("one,");
                    } else if (i == 1) {
                        durationBuffer.append("two,");
                    } else if (i == 2) {
                        durationBuffer.append("three,");
                    } else if (i == 3) {
                        durationBuffer.append("four,");
                    } else if (i == 4) {
                        durationBuffer.append("five,");
                    } else if (i == 5) {
                        durationBuffer.append("six,");
                    }
                }
            }
            if (durationBuffer.length() > 0) {
                durationBuffer.deleteCharAt(durationBuffer.length() - 1);
                request.setDuration(durationBuffer.toString());
            } else {
                request.setDuration(null);
            }
            StringBuffer typeBuffer = new StringBuffer();
            // Types are encoded as 1-based indices. Checking cbType1 and cbType4 yields "1,4", and
            // checking none sends a null course type.
            for (int i = 0; i < courseTypeChecked.length; i++) {
                if (courseTypeChecked[i]) {
                    typeBuffer.append(String.valueOf(i + 1) + ",");
                }
            }

            if (typeBuffer.length() > 0) {
                typeBuffer.deleteCharAt(typeBuffer.length() - 1);
                request.setCourseType(typeBuffer.toString());
            } else {
                request.setCourseType(null);
            }

            StringBuffer levelBuffer = new StringBuffer();
            // Levels are encoded as "L" plus a 1-based index. Checking cbLevel2 and cbLevel5
            // yields "L2,L5", and checking none sends a null difficulty.
            for (int i = 0; i < levelChecked.length; i++) {
                if (levelChecked[i]) {
                    levelBuffer.append("L" + String.valueOf(i + 1) + ",");
                }
            }
            if (levelBuffer.length() > 0) {
                levelBuffer.deleteCharAt(levelBuffer.length() - 1);
                request.setCourseDifficulty(levelBuffer.toString());
            } else {
                request.setCourseDifficulty(null);
            }

            // curT is obtained by formatting now as a date and parsing that text back, so it
            // carries only the date part of today. That value is the base for every day entry and
            // for both request timestamps.
            long curT = DateUtils.parseDateToSeconds(DateUtils.formatAsDate(new Date()));

            long t = 0;
            long date = 0;
            int weekIndex = 0;
            // Three weeks of plan days starting today; unchecked weekdays become off days
            List<PlanWeek> list = new ArrayList<>();
            for (int i = 0; i < 3 * 7; i++) {
                // Day i is computed from curT*1000 offset by i days, and the result is scaled by
                // 1000 on the next line. For i from 0 to 20 this produces 21 consecutive dates,
                // with today first.
                t = DateUtils.addDaysToSeconds(i, curT * 1000);
                // date holds milliseconds. Both getWeekIndex and setDate
                // receive it in that unit.
                date = t * 1000;
                weekIndex = DateUtils.getWeekIndex(date);
                PlanWeek week = new PlanWeek();
                week.setDate(date);

                // Maps the week index to a checkbox. Index 0 is governed by cbWeek7, and indices 1
                // to 6 by cbWeek1 to cbWeek6. A checked box makes that date a training day, and an
                // unchecked one makes it an off day. An index outside 0 to 6 matches no case, so
                // setOffDay is not called for that entry.
                switch (weekIndex) {
                    case 0:
                        if (cbWeek7.isChecked()) {
                            week.setOffDay(false);
                        } else {
                            week.setOffDay(true);
                        }
                        break;
                    case 1:
                        if (cbWeek1.isChecked()) {
                            week.setOffDay(false);
                        } else {
                            week.setOffDay(true);
                        }

                        break;

                    case 2:
                        if (cbWeek2.isChecked()) {
                            week.setOffDay(false);
                        } else {
                            week.setOffDay(true);
                        }

                        break;

                    case 3:
                        if (cbWeek3.isChecked()) {
                            week.setOffDay(false);
                        } else {
                            week.setOffDay(true);
                        }

                        break;

                    case 4:
                        if (cbWeek4.isChecked()) {
                            week.setOffDay(false);
                        } else {
                            week.setOffDay(true);
                        }

                        break;

                    case 5:
                        if (cbWeek5.isChecked()) {
                            week.setOffDay(false);
                        } else {
                            week.setOffDay(true);
                        }

                        break;

                    case 6:
                        if (cbWeek6.isChecked()) {
                            week.setOffDay(false);
                        } else {
                            week.setOffDay(true);
                        }

                        break;

                }

                // One PlanWeek is added per loop pass, so the list always holds 21 entries in date
                // order.
                list.add(week);
            }
            // The request's start is today (curT*1000). Its end is computed from the same base
            // with a 20-day offset, so it matches the date of the last list entry.
            request.setArray(list);
            request.setStartTimestamp(curT * 1000);
            long end = DateUtils.addDaysToSeconds(3 * 7 - 1, curT * 1000);
            request.setEndTimestamp(end * 1000);
            // The loading indicator is shown before the request is handed to the presenter. It is
            // hidden again only in hideCourseLoading, showCourseError, showCourseNetworkError or
            // showCourseEmpty.
            showLoading();
            presenter.addCoursePlan(request);
        }
    }

    /**
     * Only the add and modify plan results affect this screen. The other CourseDetailView callbacks are
     * left empty.
     */
    @Override
    public void onCourseStart() {

    }

    @Override
    public void onCourseStop() {

    }

    /**
     * Hides the loading indicator and shows the set-plan-failure message. The activity stays open,
     * so the selections remain and the user can tap the completion button again.
     */
    @Override
    public void hideCourseLoading() {
        hideLoading();
        showToast(getString(ResourceIds.app_set_plan_fail));
    }

    /**
     * Hides the loading indicator, shows the modify-success message, and returns RESULT_OK to the
     * caller before closing.
     */
    @Override
    public void showCourseError() {
        hideLoading();
        showToast(getString(ResourceIds.app_modify_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCourseData(CourseData data) {

    }

    @Override
    public void showPlanContents(List<PlanContent> planContents) {
    }

    @Override
    public void showPlanInfos(List<PlanInfo> planInfos) {

    }

    @Override
    public void showCourseResult(CourseResult result) {

    }

    @Override
    public void showSearchResult(CourseSearchResult result) {

    }

    @Override
    public void showWarmUpDetail(WarmUpDetail detail) {

    }

    @Override
    public void showActionList(ActionList list) {

    }

    /**
     * Open/closed state of each panel. Each flag is read and flipped only in its header branch of
     * onClick, and each starts false, matching a collapsed panel.
     */
    private boolean isOpenGender;
    private boolean isOpenWeek;
    private boolean isOpenDuration;
    private boolean isOpenType;
    private boolean isOpenLevel;

    @Override
    public void onCourseUpdated(CourseData data) {


    }

    @Override
    public void showCourseProgress() {

    }

    @Override
    public void hideCourseProgress() {

    }

    @Override
    public void showCourseSuccess() {

    }

    @Override
    public void showCourseRetry() {

    }

    @Override
    public void showCourseComplete() {

    }

    @Override
    public void showCourseCancel() {

    }

    /**
     * Hides the loading indicator, shows the set-plan-success message, sets RESULT_OK so the
     * caller can react, and closes the screen.
     */
    @Override
    public void showCourseNetworkError() {
        hideLoading();
        showToast(getString(ResourceIds.app_set_plan_success));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Hides the loading indicator and shows the same set-plan-failure message as
     * hideCourseLoading, leaving the screen open.
     */
    @Override
    public void showCourseEmpty() {
        hideLoading();
        showToast(getString(ResourceIds.app_set_plan_fail));
    }

    @Override
    public void showCourseHistory() {

    }

    @Override
    public void showCourseBack() {

    }

    /**
     * View references filled in setupViews. Each panel has a clickable header (rl), an arrow icon
     * (iv), a body shown or hidden on tap (ll), and its checkboxes. They are null until setupViews
     * runs, so onClick depends on setupViews having been called first.
     */
    private RelativeLayout rlGender;
    private ImageView ivOpenGender;
    private LinearLayout llGender;
    private CheckBox cbMale;
    private CheckBox cbFemale;


    private RelativeLayout rlWeek;
    private ImageView ivOpenWeek;

    private LinearLayout llWeek;
    private CheckBox cbWeek1;
    private CheckBox cbWeek2;
    private CheckBox cbWeek3;
    private CheckBox cbWeek4;
    private CheckBox cbWeek5;
    private CheckBox cbWeek6;
    private CheckBox cbWeek7;


    private RelativeLayout rlDuration;
    private ImageView ivOpenDuration;
    private LinearLayout llDuration;
    private CheckBox cbDuration1;
    private CheckBox cbDuration2;
    private CheckBox cbDuration3;
    private CheckBox cbDuration4;
    private CheckBox cbDuration5;
    private CheckBox cbDuration6;


    private RelativeLayout rlType;
    private ImageView ivOpenType;
    private LinearLayout llType;
    private CheckBox cbType1;
    private CheckBox cbType2;
    private CheckBox cbType3;
    private CheckBox cbType4;
    private CheckBox cbType5;
    private CheckBox cbType6;


    private RelativeLayout rlLevel;
    private ImageView ivOpenLevel;
    private LinearLayout llLevel;
    private CheckBox cbLevel1;
    private CheckBox cbLevel2;
    private CheckBox cbLevel3;
    private CheckBox cbLevel4;
    private CheckBox cbLevel5;

    /**
     * Per-group checkbox state, where slot k mirrors the (k+1)-th checkbox of that group. Array
     * lengths match the checkbox counts: 2 coach sexes, 7 weekdays, 6 durations, 6 types and 5
     * levels. Adding a checkbox to a group requires growing its array, because the listeners write
     * by fixed index.
     */
    private boolean[] maleFemaleChecked = {false, false};
    private boolean[] weekChecked = {false, false, false, false, false, false, false};
    private boolean[] durationChecked = {false, false, false, false, false, false};
    private boolean[] courseTypeChecked = {false, false, false, false, false, false};
    private boolean[] levelChecked = {false, false, false, false, false};

    /**
     * Supplies the presenter that receives the add-plan request in onClick, constructed with this
     * activity as its view.
     */
    @Override
    protected CourseView2 createPresenter2() {
        return new CoursePlanPresenter(this);
    }

}
