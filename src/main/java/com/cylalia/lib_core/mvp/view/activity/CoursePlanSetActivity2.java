/*
 * Lets the user edit the settings of an existing training plan and sends the edited plan back
 * through the presenter. The PlanInfo passed in the launching Intent under "data" pre-checks five
 * collapsible sections of check boxes: coach gender, training weekdays, duration, course type and
 * level. Check-change listeners copy each box's state into a boolean array. Tapping the toolbar's
 * right button builds an AddCoursePlanRequest from those arrays and the weekday boxes, with 21
 * dated day entries counted from the plan's start. The request goes to modifyCoursePlan while a
 * loading indicator shows, and the presenter callbacks hide it, show a message and may close the
 * screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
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

import app.contract.CourseDetailView;
import app.contract.CourseView2;

import app.presenter.CoursePlanPresenter;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：健身计划设置
 */
public class CoursePlanSetActivity2 extends BaseBluetoothDataActivity<CourseView2> implements CourseDetailView {
    /**
     * Plan being edited, read from the Intent. Its saved setting pre-checks the boxes in
     * initData2, and its start timestamp and plan id feed the request built on submit. It stays
     * null when there is no Intent.
     */
    private PlanInfo planInfo;

    /**
     * Each of the five sections has the same shape: a clickable header that toggles the section,
     * an arrow image that shows its state, a content container that is shown or hidden, and its
     * check boxes. Box N of a section matches index N-1 of that section's boolean array below.
     */
    private RelativeLayout genderHeader;
    private ImageView genderArrow;
    private LinearLayout genderContent;
    private CheckBox maleBox;
    private CheckBox femaleBox;

    private RelativeLayout weekHeader;
    private ImageView weekArrow;
    private LinearLayout weekContent;
    private CheckBox weekBox1;
    private CheckBox weekBox2;
    private CheckBox weekBox3;
    private CheckBox weekBox4;
    private CheckBox weekBox5;
    private CheckBox weekBox6;
    private CheckBox weekBox7;

    private RelativeLayout durationHeader;
    private ImageView durationArrow;
    private LinearLayout durationContent;
    private CheckBox durationBox1;
    private CheckBox durationBox2;
    private CheckBox durationBox3;
    private CheckBox durationBox4;
    private CheckBox durationBox5;
    private CheckBox durationBox6;

    private RelativeLayout typeHeader;
    private ImageView typeArrow;
    private LinearLayout typeContent;
    private CheckBox typeBox1;
    private CheckBox typeBox2;
    private CheckBox typeBox3;
    private CheckBox typeBox4;
    private CheckBox typeBox5;
    private CheckBox typeBox6;

    private RelativeLayout levelHeader;
    private ImageView levelArrow;
    private LinearLayout levelContent;
    private CheckBox levelBox1;
    private CheckBox levelBox2;
    private CheckBox levelBox3;
    private CheckBox levelBox4;
    private CheckBox levelBox5;

    /**
     * A flag is true while its section's content is shown. All start true because setupViews makes
     * every content container visible. onClick flips the flag after it changes the visibility and
     * the arrow, so the next tap does the opposite.
     */
    private boolean genderExpanded = true;
    private boolean weekExpanded = true;
    private boolean durationExpanded = true;
    private boolean typeExpanded = true;
    private boolean levelExpanded = true;

    /**
     * One flag per box, index i for box i+1; for gender, index 0 is male and 1 is female. The
     * arrays change only through the checked-change listeners set up in setupViews, never by
     * direct writes from other methods.
     */
    private boolean[] genderChecked = {false, false};
    private boolean[] weekChecked = {false, false, false, false, false, false, false};
    private boolean[] durationChecked = {false, false, false, false, false, false};
    private boolean[] typeChecked = {false, false, false, false, false, false};
    private boolean[] levelChecked = {false, false, false, false, false};

    /**
     * Stores the Parcelable under the "data" extra in planInfo. initData2 calls this first, before
     * anything else reads the plan. Without an Intent, planInfo stays null and initData2 skips all
     * pre-checking.
     */
    private void loadPlanInfoFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle arguments = intent.getExtras();
            planInfo = arguments.getParcelable("data");
        }
    }

    /**
     * The layout must hold every view id that setupViews looks up. Otherwise findViewById returns
     * null and the later listener and visibility calls on that view fail.
     */
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_course_plan_set;
    }

    /**
     * Loads the plan and gives the toolbar's right button the completion text and colour. It then
     * pre-checks boxes from the plan's saved AddCoursePlanRequest. Each string setting is a
     * comma-separated token list: a known token checks its box and any other token is ignored, so
     * outside the weekday section this only checks and never unchecks. The arrays learn of these
     * setChecked calls only if setupViews has already attached the listeners.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        loadPlanInfoFromIntent();
        setTitle2(getString(ResourceIds.app_plan_set));
        toolbarRight.setText(ResourceIds.app_complete);
        toolbarRight.setTextColor(getResources().getColor(ColorRes.cl_course_opt));
        toolbarRight.setVisibility(View.VISIBLE);
        // Without a plan or a saved setting, nothing is pre-checked and every box keeps its state
        // from the layout.
        if (null != planInfo) {
            AddCoursePlanRequest request = planInfo.getSetting();
            if (null != request) {
                String coachSex = request.getCoachSex();
                List<PlanWeek> weeks = request.getArray();
                String duration = request.getDuration();
                String courseType = request.getCourseType();
                String courseDifficulty = request.getCourseDifficulty();
                if (null != coachSex) {
                    // For example, "male,female" splits into two tokens and both boxes get
                    // checked, while "female" checks only femaleBox. An empty string splits into
                    // one empty token, which matches neither case and checks nothing.
                    String[] sexArray = coachSex.split(",");
                    if (sexArray != null && sexArray.length > 0) {
                        for (int i = 0; i < sexArray.length; i++) {
                            String s = sexArray[i];
                            if (s.equals("male")) {
                                maleBox.setChecked(true);
                            } else if (s.equals("female")) {
                                femaleBox.setChecked(true);
                            }
                        }
                    }
                }

                // Weekdays are read only when the list has more than seven entries, and then only
                // from its first seven. Each entry sets the box for its own weekday, so if two
                // entries fall on the same weekday, the later one decides that box.
                if (null != weeks && weeks.size() > 7) {
                    for (int i = 0; i < 7; i++) {
                        PlanWeek planWeek = weeks.get(i);
                        long date = planWeek.getDate();
                        int weekIndex = DateUtils.getWeekIndex(date);
                        // getWeekIndex value 0 selects weekBox7 and values 1 to 6 select weekBox1
                        // to weekBox6. The submit branch in onClick uses the same mapping, so both
                        // places must change together. An index outside 0 to 6 sets no box.
                        switch (weekIndex) {
                            case 0:
                                // Unlike the other sections, this one can also uncheck: an off day
                                // clears its weekday's box and a working day checks it.
                                if (planWeek.isOffDay()) {
                                    weekBox7.setChecked(false);
                                } else {
                                    weekBox7.setChecked(true);
                                }
                                break;
                            case 1:
                                if (planWeek.isOffDay()) {
                                    weekBox1.setChecked(false);
                                } else {
                                    weekBox1.setChecked(true);
                                }
                                break;
                            case 2:
                                if (planWeek.isOffDay()) {
                                    weekBox2.setChecked(false);
                                } else {
                                    weekBox2.setChecked(true);
                                }
                                break;
                            case 3:
                                if (planWeek.isOffDay()) {
                                    weekBox3.setChecked(false);
                                } else {
                                    weekBox3.setChecked(true);
                                }
                                break;
                            case 4:
                                if (planWeek.isOffDay()) {
                                    weekBox4.setChecked(false);
                                } else {
                                    weekBox4.setChecked(true);
                                }
                                break;
                            case 5:
                                if (planWeek.isOffDay()) {
                                    weekBox5.setChecked(false);
                                } else {
                                    weekBox5.setChecked(true);
                                }
                                break;
                            case 6:
                                if (planWeek.isOffDay()) {
                                    weekBox6.setChecked(false);
                                } else {
                                    weekBox6.setChecked(true);
                                }
                                break;
                        }
                    }
                }

                if (null != duration) {
                    // Tokens are the words "one" to "six" for durationBox1 to durationBox6, the
                    // same words the submit branch writes. For example, "two,five" checks
                    // durationBox2 and durationBox5.
                    String[] durationArray = duration.split(",");
                    if (durationArray != null && durationArray.length > 0) {
                        for (int i = 0; i < durationArray.length; i++) {
                            String s = durationArray[i];
                            if (s.equals("one")) {
                                durationBox1.setChecked(true);
                            } else if (s.equals("two")) {
                                durationBox2.setChecked(true);
                            } else if (s.equals("three")) {
                                durationBox3.setChecked(true);
                            } else if (s.equals("four")) {
                                durationBox4.setChecked(true);
                            } else if (s.equals("five")) {
                                durationBox5.setChecked(true);
                            } else if (s.equals("six")) {
                                durationBox6.setChecked(true);
                            }
                        }
                    }
                }

                if (null != courseType) {
                    // Tokens are the digits "1" to "6" for typeBox1 to typeBox6, the form the
                    // submit branch builds from i + 1. For example, "3" checks only typeBox3.
                    String[] typeArray = courseType.split(",");
                    if (typeArray != null && typeArray.length > 0) {
                        for (int i = 0; i < typeArray.length; i++) {
                            String s = typeArray[i];
                            if (s.equals("1")) {
                                typeBox1.setChecked(true);
                            } else if (s.equals("2")) {
                                typeBox2.setChecked(true);
                            } else if (s.equals("3")) {
                                typeBox3.setChecked(true);
                            } else if (s.equals("4")) {
                                typeBox4.setChecked(true);
                            } else if (s.equals("5")) {
                                typeBox5.setChecked(true);
                            } else if (s.equals("6")) {
                                typeBox6.setChecked(true);
                            }
                        }
                    }
                }

                if (null != courseDifficulty) {
                    // Tokens "L1" to "L5" match levelBox1 to levelBox5, the form the submit branch
                    // builds as "L" plus i + 1. For example, "L2,L4" checks levelBox2 and
                    // levelBox4.
                    String[] levelArray = courseDifficulty.split(",");
                    if (levelArray != null && levelArray.length > 0) {
                        for (int i = 0; i < levelArray.length; i++) {
                            String s = levelArray[i];
                            if (s.equals("L1")) {
                                levelBox1.setChecked(true);
                            } else if (s.equals("L2")) {
                                levelBox2.setChecked(true);
                            } else if (s.equals("L3")) {
                                levelBox3.setChecked(true);
                            } else if (s.equals("L4")) {
                                levelBox4.setChecked(true);
                            } else if (s.equals("L5")) {
                                levelBox5.setChecked(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds every section's views and shows each section expanded. It registers this activity as
     * the click handler for the five headers and the toolbar's right button, then attaches one
     * checked-change listener per box. initData2 relies on the boxes being bound here, because it
     * calls setChecked on them.
     */
    @Override
    protected void setupViews() {
        genderHeader = (RelativeLayout) findViewById(ViewIds.rl_gender);
        genderArrow = (ImageView) findViewById(ViewIds.iv_open);
        genderContent = (LinearLayout) findViewById(ViewIds.ll_gender);
        maleBox = findViewById(ViewIds.cb_male);
        femaleBox = findViewById(ViewIds.cb_female);

        weekHeader = (RelativeLayout) findViewById(ViewIds.rl_week);
        weekArrow = (ImageView) findViewById(ViewIds.iv_open2);
        weekContent = (LinearLayout) findViewById(ViewIds.ll_week);
        weekBox1 = findViewById(ViewIds.cb1);
        weekBox2 = findViewById(ViewIds.cb2);
        weekBox3 = findViewById(ViewIds.cb3);
        weekBox4 = findViewById(ViewIds.cb4);
        weekBox5 = findViewById(ViewIds.cb5);
        weekBox6 = findViewById(ViewIds.cb6);
        weekBox7 = findViewById(ViewIds.cb7);

        durationHeader = (RelativeLayout) findViewById(ViewIds.rl_duration);
        durationArrow = (ImageView) findViewById(ViewIds.iv_open3);
        durationContent = (LinearLayout) findViewById(ViewIds.ll_duration);
        durationBox1 = findViewById(ViewIds.cb_duration_1);
        durationBox2 = findViewById(ViewIds.cb_duration_2);
        durationBox3 = findViewById(ViewIds.cb_duration_3);
        durationBox4 = findViewById(ViewIds.cb_duration_4);
        durationBox5 = findViewById(ViewIds.cb_duration_5);
        durationBox6 = findViewById(ViewIds.cb_duration_6);

        typeHeader = (RelativeLayout) findViewById(ViewIds.rl_type);
        typeArrow = (ImageView) findViewById(ViewIds.iv_open4);
        typeContent = (LinearLayout) findViewById(ViewIds.ll_type);
        typeBox1 = findViewById(ViewIds.cb_type1);
        typeBox2 = findViewById(ViewIds.cb_type2);
        typeBox3 = findViewById(ViewIds.cb_type3);
        typeBox4 = findViewById(ViewIds.cb_type4);
        typeBox5 = findViewById(ViewIds.cb_type5);
        typeBox6 = findViewById(ViewIds.cb_type6);

        levelHeader = (RelativeLayout) findViewById(ViewIds.rl_level);
        levelArrow = (ImageView) findViewById(ViewIds.iv_open5);
        levelContent = (LinearLayout) findViewById(ViewIds.ll_level);
        levelBox1 = findViewById(ViewIds.cb_level1);
        levelBox2 = findViewById(ViewIds.cb_level2);
        levelBox3 = findViewById(ViewIds.cb_level3);
        levelBox4 = findViewById(ViewIds.cb_level4);
        levelBox5 = findViewById(ViewIds.cb_level5);

        // All content starts visible to match the expanded flags, which start true. If the two
        // disagreed, the first tap on a header would show the wrong arrow for the section's state.
        genderContent.setVisibility(View.VISIBLE);
        weekContent.setVisibility(View.VISIBLE);
        durationContent.setVisibility(View.VISIBLE);
        typeContent.setVisibility(View.VISIBLE);
        levelContent.setVisibility(View.VISIBLE);

        // Header taps reach onClick, which tells the sections apart by view id. The submit branch
        // in onClick runs only if toolbarRight's id is ViewIds.toolbar_right.
        genderHeader.setOnClickListener(this);
        weekHeader.setOnClickListener(this);
        durationHeader.setOnClickListener(this);
        typeHeader.setOnClickListener(this);
        levelHeader.setOnClickListener(this);
        toolbarRight.setOnClickListener(this);

        // Every listener writes its box's new state into one array slot. So any setChecked call,
        // whether from a tap or from initData2, keeps the array in step with the box. Example:
        // checking maleBox sets genderChecked[0] to true.
        maleBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    genderChecked[0] = true;
                } else {
                    genderChecked[0] = false;
                }
            }
        });
        femaleBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    genderChecked[1] = true;
                } else {
                    genderChecked[1] = false;
                }
            }
        });
        // Week listeners map weekBox1 to weekBox7 onto weekChecked indexes 0 to 6. The submit
        // branch reads the week boxes' isChecked directly, not this array.
        weekBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[0] = true;
                } else {
                    weekChecked[0] = false;
                }
            }
        });
        weekBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[1] = true;
                } else {
                    weekChecked[1] = false;
                }
            }
        });
        weekBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[2] = true;
                } else {
                    weekChecked[2] = false;
                }
            }
        });
        weekBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[3] = true;
                } else {
                    weekChecked[3] = false;
                }
            }
        });
        weekBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[4] = true;
                } else {
                    weekChecked[4] = false;
                }
            }
        });
        weekBox6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[5] = true;
                } else {
                    weekChecked[5] = false;
                }
            }
        });
        weekBox7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weekChecked[6] = true;
                } else {
                    weekChecked[6] = false;
                }
            }
        });
        // Duration listeners map durationBox1 to durationBox6 onto durationChecked indexes 0 to 5.
        // The submit branch turns these into the words "one" to "six".
        durationBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    durationChecked[0] = true;
                } else {
                    durationChecked[0] = false;
                }
            }
        });
        durationBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    durationChecked[1] = true;
                } else {
                    durationChecked[1] = false;
                }
            }
        });
        durationBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    durationChecked[2] = true;
                } else {
                    durationChecked[2] = false;
                }
            }
        });
        durationBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    durationChecked[3] = true;
                } else {
                    durationChecked[3] = false;
                }
            }
        });
        durationBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    durationChecked[4] = true;
                } else {
                    durationChecked[4] = false;
                }
            }
        });
        durationBox6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    durationChecked[5] = true;
                } else {
                    durationChecked[5] = false;
                }
            }
        });
        // Type listeners map typeBox1 to typeBox6 onto typeChecked indexes 0 to 5. On submit, each
        // set index i is sent as the digit i + 1.
        typeBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    typeChecked[0] = true;
                } else {
                    typeChecked[0] = false;
                }
            }
        });
        typeBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    typeChecked[1] = true;
                } else {
                    typeChecked[1] = false;
                }
            }
        });
        typeBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    typeChecked[2] = true;
                } else {
                    typeChecked[2] = false;
                }
            }
        });
        typeBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    typeChecked[3] = true;
                } else {
                    typeChecked[3] = false;
                }
            }
        });
        typeBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    typeChecked[4] = true;
                } else {
                    typeChecked[4] = false;
                }
            }
        });
        typeBox6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    typeChecked[5] = true;
                } else {
                    typeChecked[5] = false;
                }
            }
        });
        // Level listeners map levelBox1 to levelBox5 onto levelChecked indexes 0 to 4. On submit,
        // each set index i is sent as "L" plus i + 1.
        levelBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    levelChecked[0] = true;
                } else {
                    levelChecked[0] = false;
                }
            }
        });
        levelBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    levelChecked[1] = true;
                } else {
                    levelChecked[1] = false;
                }
            }
        });
        levelBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    levelChecked[2] = true;
                } else {
                    levelChecked[2] = false;
                }
            }
        });
        levelBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    levelChecked[3] = true;
                } else {
                    levelChecked[3] = false;
                }
            }
        });
        levelBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

    /**
     * Handles taps on the five section headers and the submit button. A header tap toggles its
     * section. A submit tap builds the edited plan request and sends it to the presenter.
     */
    @Override
    public void onClick(View v) {
        // Lets the base activity handle the click first; after that, only the ids matched below do
        // anything here.
        super.onClick(v);
        int id = v.getId();
        // Collapsing hides the content and shows open_down_arrow, and expanding shows the content
        // and close_up_arrow. Each tap decodes a new bitmap from resources, and every section
        // follows the same pattern.
        if (id == ViewIds.rl_gender) { //性别
            if (genderExpanded) {
                genderContent.setVisibility(View.GONE);
                genderArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow));
            } else {
                genderArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow));
                genderContent.setVisibility(View.VISIBLE);
            }
            genderExpanded = !genderExpanded;
        } else if (id == ViewIds.rl_week) { //星期
            if (weekExpanded) {
                weekContent.setVisibility(View.GONE);
                weekArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow));
            } else {
                weekContent.setVisibility(View.VISIBLE);
                weekArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow));
            }
            weekExpanded = !weekExpanded;
        } else if (id == ViewIds.rl_duration) { //课程时长
            if (durationExpanded) {
                durationContent.setVisibility(View.GONE);
                durationArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow));
            } else {
                durationContent.setVisibility(View.VISIBLE);
                durationArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow));
            }
            durationExpanded = !durationExpanded;
        } else if (id == ViewIds.rl_type) { //课程类型
            if (typeExpanded) {
                typeContent.setVisibility(View.GONE);
                typeArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow));
            } else {
                typeContent.setVisibility(View.VISIBLE);
                typeArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow));
            }
            typeExpanded = !typeExpanded;
        } else if (id == ViewIds.rl_level) { //难度
            if (levelExpanded) {
                levelContent.setVisibility(View.GONE);
                levelArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow));
            } else {
                levelContent.setVisibility(View.VISIBLE);
                levelArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow));
            }
            levelExpanded = !levelExpanded;
        } else if (id == ViewIds.toolbar_right) { //完成
            // Builds a new request object, so any field not set here keeps AddCoursePlanRequest's
            // default value. This branch needs planInfo to be non-null, because it reads the
            // plan's start timestamp and plan id further down.
            AddCoursePlanRequest request = new AddCoursePlanRequest();
            // Each chosen value is appended with a trailing comma, and the last comma is then
            // removed. Example: with both boxes checked the buffer holds "male,female," and is
            // sent as "male,female". With neither checked, coachSex is set to null.
            StringBuffer genderBuffer = new StringBuffer();
            if (genderChecked[0]) {
                genderBuffer.append("male,");
            }
            if (genderChecked[1]) {
                genderBuffer.append("female,");
            }
            if (genderBuffer.length() > 0) {
                genderBuffer.deleteCharAt(genderBuffer.length() - 1);
                request.setCoachSex(genderBuffer.toString());
            } else {
                request.setCoachSex(null);
            }
            StringBuffer durationBuffer = new StringBuffer();
            // Example: with durationChecked set at indexes 0 and 2, the buffer becomes
            // "one,three," and is sent as "one,three". With no box checked, the duration is null.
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
            // Example: with typeBox2 and typeBox5 checked, indexes 1 and 4 append "2," and "5,"
            // and the value sent is "2,5". With nothing checked, the course type is null.
            for (int i = 0; i < typeChecked.length; i++) {
                if (typeChecked[i]) {
                    typeBuffer.append((i + 1) + ",");
                }
            }
            if (typeBuffer.length() > 0) {
                typeBuffer.deleteCharAt(typeBuffer.length() - 1);
                request.setCourseType(typeBuffer.toString());
            } else {
                request.setCourseType(null);
            }
            StringBuffer levelBuffer = new StringBuffer();
            // Example: with levelChecked set at indexes 0 and 2, the value sent is "L1,L3". With
            // nothing checked, the difficulty is null.
            for (int i = 0; i < levelChecked.length; i++) {
                if (levelChecked[i]) {
                    levelBuffer.append("L" + (i + 1) + ",");
                }
            }
            if (levelBuffer.length() > 0) {
                levelBuffer.deleteCharAt(levelBuffer.length() - 1);
                request.setCourseDifficulty(levelBuffer.toString());
            } else {
                request.setCourseDifficulty(null);
            }

            // The plan start is in milliseconds, as addDaysToSeconds takes it; each day offset it
            // returns in seconds is multiplied by 1000, so every PlanWeek date is in milliseconds.
            long curT = planInfo.getStartTimestamp();
            new StringBuilder().append("curT = ").append(curT);
            List<PlanWeek> planWeekList = new ArrayList<>();
            // Builds 21 entries, where entry i is the start plus i days. A day is an off day
            // exactly when the box for its weekday is unchecked. Example: with only weekBox1 and
            // weekBox3 checked, days whose getWeekIndex is 1 or 3 are working days and every other
            // day is an off day.
            for (int i = 0; i < 21; i++) {
                long t = DateUtils.addDaysToSeconds(i, curT);
                new StringBuilder().append("t = ").append(t);
                long date = t * 1000L;
                int weekIndex = DateUtils.getWeekIndex(date);
                new StringBuilder().append("weekIndex = ").append(weekIndex);
                PlanWeek planWeek = new PlanWeek();
                planWeek.setDate(date);
                new StringBuilder().append("date = ").append(date);
                // Uses the same weekday-to-box mapping as initData2, with index 0 going to
                // weekBox7. For an index outside 0 to 6, setOffDay is never called and the entry
                // keeps PlanWeek's default.
                switch (weekIndex) {
                    case 0:
                        if (weekBox7.isChecked()) {
                            planWeek.setOffDay(false);
                        } else {
                            planWeek.setOffDay(true);
                        }
                        break;
                    case 1:
                        if (weekBox1.isChecked()) {
                            planWeek.setOffDay(false);
                        } else {
                            planWeek.setOffDay(true);
                        }
                        break;
                    case 2:
                        if (weekBox2.isChecked()) {
                            planWeek.setOffDay(false);
                        } else {
                            planWeek.setOffDay(true);
                        }
                        break;
                    case 3:
                        if (weekBox3.isChecked()) {
                            planWeek.setOffDay(false);
                        } else {
                            planWeek.setOffDay(true);
                        }
                        break;
                    case 4:
                        if (weekBox4.isChecked()) {
                            planWeek.setOffDay(false);
                        } else {
                            planWeek.setOffDay(true);
                        }
                        break;
                    case 5:
                        if (weekBox5.isChecked()) {
                            planWeek.setOffDay(false);
                        } else {
                            planWeek.setOffDay(true);
                        }
                        break;
                    case 6:
                        if (weekBox6.isChecked()) {
                            planWeek.setOffDay(false);
                        } else {
                            planWeek.setOffDay(true);
                        }
                        break;
                }
                planWeekList.add(planWeek);
            }
            request.setArray(planWeekList);

            // The start is sent as it is, in milliseconds.
            long courseStartTime = curT;
            request.setStartTimestamp(courseStartTime); //第一天的时间戳。
            // Offset 20 is the 21st day. So the end timestamp, converted from seconds to
            // milliseconds, equals the date of the last entry in the list, while the start is curT
            // as it stands.
            long courseEndTime = DateUtils.addDaysToSeconds(20, courseStartTime) * 1000L;
            request.setEndTimestamp(courseEndTime); //第21天的时间戳。
            // The loading indicator stays up until a presenter callback hides it.
            // hideCourseLoading, showCourseNetworkError, showCourseError and showCourseEmpty each
            // call hideLoading.
            showLoading();
            // The request is built fresh, so this plan id is what ties the change to the plan
            // being edited.
            request.setPlanId(planInfo.getPlanId());
            presenter.modifyCoursePlan(request);
        }
    }

    /**
     * Gives the presenter this activity as its view, so the presenter's results arrive through the
     * callbacks below.
     */
    @Override
    protected CourseView2 createPresenter2() {
        return new CoursePlanPresenter(this);
    }

    /**
     * The callbacks with empty bodies from here to the end do nothing on this screen. Only the
     * four callbacks that call hideLoading react to the modify request.
     */
    @Override
    public void showCourseProgress() {

    }

    @Override
    public void hideCourseProgress() {

    }

    @Override
    public void showCourseRetry() {

    }

    @Override
    public void onCourseStart() {

    }

    @Override
    public void onCourseStop() {

    }

    @Override
    public void onCourseUpdated(CourseData data) {

    }

    @Override
    public void showPlanContents(List<PlanContent> planContents) {

    }

    @Override
    public void showCourseResult(CourseResult result) {

    }

    @Override
    public void showCourseData(CourseData data) {

    }

    @Override
    public void showCourseComplete() {

    }

    @Override
    public void showCourseHistory() {

    }

    @Override
    public void showCourseBack() {

    }

    @Override
    public void showCourseCancel() {

    }

    /**
     * Hides the loading indicator and shows the set-plan-failure message. The screen stays open,
     * so the user can change the boxes and submit again.
     */
    @Override
    public void hideCourseLoading() {
        hideLoading();
        showMessage(getString(ResourceIds.app_set_plan_fail));
    }

    @Override
    public void showActionList(ActionList actionList) {

    }

    /**
     * Hides loading, shows the set-plan-success string and closes the screen. It calls no
     * setResult, so the caller gets the default result, RESULT_CANCELED, and no RESULT_OK.
     */
    @Override
    public void showCourseNetworkError() {
        hideLoading();
        showMessage(getString(ResourceIds.app_set_plan_success));
        finish();
    }

    /**
     * This is the only callback here that calls setResult with RESULT_OK before closing. A caller
     * that waits for an activity result can use that to refresh the plan.
     */
    @Override
    public void showCourseError() {
        hideLoading();
        //保存计划成功。
        showMessage(getString(ResourceIds.app_modify_success));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showCourseSuccess() {

    }

    /**
     * Does the same as hideCourseLoading: it shows the set-plan-failure message and leaves the
     * screen open for another try.
     */
    @Override
    public void showCourseEmpty() {
        hideLoading();
        //保存计划失败。
        showMessage(getString(ResourceIds.app_set_plan_fail));
    }

    @Override
    public void showWarmUpDetail(WarmUpDetail warmUpDetail) {

    }

    @Override
    public void showPlanInfos(List<PlanInfo> planInfoList) {

    }

    @Override
    public void showSearchResult(CourseSearchResult result) {

    }
}
