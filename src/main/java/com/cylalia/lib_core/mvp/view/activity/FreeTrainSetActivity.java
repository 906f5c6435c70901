/*
 * Builds a course filter from four collapsible groups of check boxes: coach sex, duration, course
 * type and difficulty. Each box's listener copies its checked state into the matching slot of a
 * boolean array, and those arrays are the only selection state read at submit time. Tapping a
 * group header shows or hides that group's container and swaps its arrow icon. The toolbar's right
 * button turns each array into a comma-separated string on a CourseFilter, shows loading and
 * passes the filter to the presenter from createPresenter2. The screen closes with RESULT_OK once
 * the presenter calls onCourseUpdated.
 */
package com.cylalia.lib_core.mvp.view.activity;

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
import com.cylalia.lib_core.bean.course.CourseFilter;
import com.cylalia.lib_core.bean.course.CourseResult;
import com.cylalia.lib_core.bean.course.CourseSearchResult;
import com.cylalia.lib_core.bean.course.PlanInfo;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.PlanContent;

import app.contract.CourseDetailView;
import app.contract.CourseView2;

import app.presenter.CoursePlanPresenter;

import java.util.List;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

/**
 * Acts as the presenter's CourseDetailView, but only onCourseUpdated and showCourseCancel do
 * anything here; every other callback has an empty body.
 */
public class FreeTrainSetActivity extends BaseBluetoothDataActivity<CourseView2> implements CourseDetailView {

    /**
     * Each group has a header layout, an arrow icon, a container of boxes and an expanded flag;
     * onClick keeps all four of these in step.
     */
    private RelativeLayout genderLayout;
    private ImageView genderArrow;
    /**
     * Starts false, so the first tap on the gender header runs the expand branch: it shows the
     * container and sets the up arrow.
     */
    private boolean genderExpanded;
    private LinearLayout genderContainer;
    private RelativeLayout durationLayout;
    private ImageView durationArrow;
    private boolean durationExpanded;
    private LinearLayout durationContainer;
    private RelativeLayout typeLayout;
    private ImageView typeArrow;
    private boolean typeExpanded;
    private LinearLayout typeContainer;
    private RelativeLayout levelLayout;
    private ImageView levelArrow;
    private boolean levelExpanded;
    private LinearLayout levelContainer;


    /**
     * The two boxes map to coachSexSelected index 0 (male token) and index 1 (female token).
     */
    private CheckBox maleCheck;
    private CheckBox femaleCheck;

    private CheckBox durationCheck1;
    private CheckBox durationCheck2;
    private CheckBox durationCheck3;
    private CheckBox durationCheck4;
    private CheckBox durationCheck5;
    private CheckBox durationCheck6;

    private CheckBox typeCheck1;
    private CheckBox typeCheck2;
    private CheckBox typeCheck3;
    private CheckBox typeCheck4;
    private CheckBox typeCheck5;
    private CheckBox typeCheck6;

    private CheckBox levelCheck1;
    private CheckBox levelCheck2;
    private CheckBox levelCheck3;
    private CheckBox levelCheck4;
    private CheckBox levelCheck5;

    /**
     * The arrays start all false, matching unchecked boxes. Each slot is written only by its own
     * box's listener, and each length must equal that group's box count because the submit loops
     * walk the whole array.
     */
    private boolean[] coachSexSelected = new boolean[] {false, false};
    /**
     * The submit step maps indices 0 to 5 to the word tokens "one" to "six" in order.
     */
    private boolean[] durationSelected = new boolean[] {false, false, false, false, false, false};
    /**
     * The submit step writes index i as the number i+1.
     */
    private boolean[] courseTypeSelected = new boolean[] {false, false, false, false, false, false};
    /**
     * The submit step writes index i as "L" followed by i+1.
     */
    private boolean[] difficultySelected = new boolean[] {false, false, false, false, false};


    /**
     * Supplies the layout resource, so every id looked up in setupViews must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_free_train_set;
    }

    /**
     * Turns the toolbar's right text into the submit control by setting its label and colour and
     * making it visible; its click listener is attached in setupViews.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_free_training));
        toolbarRight.setText(ResourceIds.app_complete);
        toolbarRight.setTextColor(getResources().getColor(ColorRes.cl_course_opt));
        toolbarRight.setVisibility(View.VISIBLE);

    }

    /**
     * Must run before any click arrives, because onClick and the listeners use the fields assigned
     * here.
     */
    @Override
    protected void setupViews() {
        // 查找所有必要的视图
        genderLayout = findViewById(ViewIds.rl_gender);
        // Each group's arrow has its own id (iv_open, iv_open3, iv_open4, iv_open5), so swapping
        // them would make one header change another group's arrow.
        genderArrow = findViewById(ViewIds.iv_open);
        genderContainer = findViewById(ViewIds.ll_gender);
        maleCheck = findViewById(ViewIds.cb_male);
        femaleCheck = findViewById(ViewIds.cb_female);

        durationLayout = findViewById(ViewIds.rl_duration);
        durationArrow = findViewById(ViewIds.iv_open3);
        durationContainer = findViewById(ViewIds.ll_duration);
        durationCheck1 = findViewById(ViewIds.cb_duration_1);
        durationCheck2 = findViewById(ViewIds.cb_duration_2);
        durationCheck3 = findViewById(ViewIds.cb_duration_3);
        durationCheck4 = findViewById(ViewIds.cb_duration_4);
        durationCheck5 = findViewById(ViewIds.cb_duration_5);
        durationCheck6 = findViewById(ViewIds.cb_duration_6);

        typeLayout = findViewById(ViewIds.rl_type);
        typeArrow = findViewById(ViewIds.iv_open4);
        typeContainer = findViewById(ViewIds.ll_type);
        typeCheck1 = findViewById(ViewIds.cb_type1);
        typeCheck2 = findViewById(ViewIds.cb_type2);
        typeCheck3 = findViewById(ViewIds.cb_type3);
        typeCheck4 = findViewById(ViewIds.cb_type4);
        typeCheck5 = findViewById(ViewIds.cb_type5);
        typeCheck6 = findViewById(ViewIds.cb_type6);

        levelLayout = findViewById(ViewIds.rl_level);
        levelArrow = findViewById(ViewIds.iv_open5);
        levelContainer = findViewById(ViewIds.ll_level);
        levelCheck1 = findViewById(ViewIds.cb_level1);
        levelCheck2 = findViewById(ViewIds.cb_level2);
        levelCheck3 = findViewById(ViewIds.cb_level3);
        levelCheck4 = findViewById(ViewIds.cb_level4);
        levelCheck5 = findViewById(ViewIds.cb_level5);


        // 为每个区域标题设置点击监听器
        genderLayout.setOnClickListener(this);
        // All four headers and the toolbar button share this activity's onClick, which tells them
        // apart by view id.
        durationLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        // Wiring the submit button here keeps it from firing before the check boxes and arrays are
        // ready.
        toolbarRight.setOnClickListener(this);



        //教练性别
        maleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    coachSexSelected[0]=true;
                }else{
                    coachSexSelected[0]=false;
                }
            }
        });
        // The female box owns index 1; the submit step appends its token after male's, so order in
        // the string is fixed by index and not by tap order.
        femaleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    coachSexSelected[1]=true;
                }else{
                    coachSexSelected[1]=false;
                }
            }});
        //时长
        durationCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    durationSelected[0]=true;
                }else{
                    durationSelected[0]=false;
                }
            }
        });
        durationCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    durationSelected[1]=true;
                }else{
                    durationSelected[1]=false;
                }
            }
        });
        durationCheck3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    durationSelected[2]=true;
                }else{
                    durationSelected[2]=false;
                }
            }
        });
        durationCheck4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    durationSelected[3]=true;
                }else{
                    durationSelected[3]=false;
                }
            }
        });
        durationCheck5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    durationSelected[4]=true;
                }else{
                    durationSelected[4]=false;
                }
            }
        });
        durationCheck6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    durationSelected[5]=true;
                }else{
                    durationSelected[5]=false;
                }
            }
        });

        //类型
        typeCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    courseTypeSelected[0]=true;
                }else{
                    courseTypeSelected[0]=false;
                }
            }
        });
        typeCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    courseTypeSelected[1]=true;
                }else{
                    courseTypeSelected[1]=false;
                }
            }
        });
        typeCheck3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    courseTypeSelected[2]=true;
                }else{
                    courseTypeSelected[2]=false;
                }
            }
        });
        typeCheck4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    courseTypeSelected[3]=true;
                }else{
                    courseTypeSelected[3]=false;
                }
            }
        });
        typeCheck5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    courseTypeSelected[4]=true;
                }else{
                    courseTypeSelected[4]=false;
                }
            }
        });
        typeCheck6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    courseTypeSelected[5]=true;
                }else{
                    courseTypeSelected[5]=false;
                }
            }
        });
        //难度
        levelCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    difficultySelected[0]=true;
                }else{
                    difficultySelected[0]=false;
                }
            }
        });
        levelCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    difficultySelected[1]=true;
                }else{
                    difficultySelected[1]=false;
                }
            }
        });
        levelCheck3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    difficultySelected[2]=true;
                }else{
                    difficultySelected[2]=false;
                }
            }
        });
        levelCheck4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    difficultySelected[3]=true;
                }else{
                    difficultySelected[3]=false;
                }
            }
        });
        levelCheck5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    difficultySelected[4]=true;
                }else{
                    difficultySelected[4]=false;
                }
            }
        });

    }

    /**
     * Calls super.onClick first so the base class can handle its own views, then dispatches on the
     * clicked view's id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each header branch picks hide or show from the current flag and then flips the flag, so
        // repeated taps alternate between the two states.
        if (v.getId() == ViewIds.rl_gender) {
            if (genderExpanded) {
                genderContainer.setVisibility(View.GONE);
                // Decodes a fresh bitmap from resources on each tap instead of keeping one.
                genderArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow));
            } else {
                genderArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow));
                genderContainer.setVisibility(View.VISIBLE);
            }
            // The flag is flipped after the views change, so during the branch it still holds the
            // old state that chose it.
            genderExpanded = !genderExpanded;
        } else if (v.getId() == ViewIds.rl_duration) {
            if (durationExpanded) {
                durationContainer.setVisibility(View.GONE);
                durationArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow));
            } else {
                durationContainer.setVisibility(View.VISIBLE);
                durationArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow));
            }
            durationExpanded = !durationExpanded;
        } else if (v.getId() == ViewIds.rl_type) {
            if (typeExpanded) {
                typeContainer.setVisibility(View.GONE);
                typeArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow));
            } else {
                typeContainer.setVisibility(View.VISIBLE);
                typeArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow));
            }
            typeExpanded = !typeExpanded;
        } else if (v.getId() == ViewIds.rl_level) {
            if (levelExpanded) {
                levelContainer.setVisibility(View.GONE);
                levelArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.open_down_arrow));
            } else {
                levelContainer.setVisibility(View.VISIBLE);
                levelArrow.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.close_up_arrow));
            }
            levelExpanded = !levelExpanded;
        }else if(v.getId() == ViewIds.toolbar_right){
            CourseFilter filter = new CourseFilter();

            // Every token gets a trailing comma, and the last comma is cut afterwards. Both
            // checked gives "male,female," and then "male,female".
            StringBuffer coachSexCollect = new StringBuffer();
            if(coachSexSelected[0]){
                coachSexCollect.append("male,");
            }
            if(coachSexSelected[1]){
                coachSexCollect.append("female,");
            }
            // A length of zero means no box was checked, and the field is then set to null instead
            // of an empty string.
            if(coachSexCollect.length()>0){
                coachSexCollect.deleteCharAt(coachSexCollect.length() -1);
                filter.setCoachSex(coachSexCollect.toString());
            }else{
                filter.setCoachSex(null);
            }

            StringBuffer durationCollect = new StringBuffer();
            // The loop runs in index order, so tokens come out in box order whatever order the
            // boxes were tapped in.
            for(int i=0;i<durationSelected.length;i++){
                if(durationSelected[i]){
                    // Fixed index-to-word mapping: boxes 1 and 3 checked give "one,three," and
                    // then "one,three".
                    if(i==0){
                        durationCollect.append("one,");
                    }else if(i==1){
                        durationCollect.append("two,");
                    }else if(i==2){
                        durationCollect.append("three,");
                    }else if(i==3){
                        durationCollect.append("four,");
                    }else if(i==4){
                        durationCollect.append("five,");
                    }else if(i==5){
                        durationCollect.append("six,");
                    }
                }
            }
            // Same trim-or-null rule as the coach sex string.
            if(durationCollect.length()>0){
                durationCollect.deleteCharAt(durationCollect.length() -1);
                filter.setDuration(durationCollect.toString());
            }else{
                filter.setDuration(null);
            }

            StringBuffer courseTypeCollect = new StringBuffer();
            for(int i=0;i<courseTypeSelected.length;i++){
                if(courseTypeSelected[i]){
                    // Writes the 1-based position: indices 1 and 4 checked give "2,5," and then
                    // "2,5".
                    courseTypeCollect.append((i+1)+",");
                }
            }
            if(courseTypeCollect.length()>0){
                courseTypeCollect.deleteCharAt(courseTypeCollect.length() -1);
                filter.setCourseType(courseTypeCollect.toString());
            }else{
                filter.setCourseType(null);
            }

            StringBuffer difficultyCollect = new StringBuffer();
            for(int i=0;i<difficultySelected.length;i++){
                if(difficultySelected[i]){
                    // Writes a 1-based level label: indices 0 and 4 checked give "L1,L5," and then
                    // "L1,L5".
                    difficultyCollect.append("L"+(i+1)+",");
                }
            }
            if(difficultyCollect.length()>0){
                difficultyCollect.deleteCharAt(difficultyCollect.length() -1);
                filter.setCourseDifficulty(difficultyCollect.toString());
            }else{
                filter.setCourseDifficulty(null);
            }

            // Loading is shown before the request. Of the callbacks here, only onCourseUpdated and
            // showCourseCancel hide it.
            showLoading();

            // Uses the presenter the base class got from createPresenter2; the answer comes back
            // through this activity's CourseDetailView callbacks.
            presenter.submitCourseFilter(filter);
        }
    }

    /**
     * Passes this activity as the view, which is how onCourseUpdated and showCourseCancel get
     * called back.
     */
    @Override
    protected CourseView2 createPresenter2() {
        return new CoursePlanPresenter(this);
    }

    /**
     * Empty, so course data sent to this screen is ignored.
     */
    @Override
    public void showCourseData(CourseData courseData) {

    }

    /**
     * Empty, so an empty result changes nothing and loading stays visible.
     */
    @Override
    public void showCourseEmpty() {

    }

    /**
     * Empty, so errors do not hide loading or show a message here.
     */
    @Override
    public void showCourseError() {

    }

    /**
     * The one path besides onCourseUpdated that removes the loading indicator; the screen stays
     * open and the selections are kept.
     */
    @Override
    public void showCourseCancel() {
        hideLoading();
    }

    /**
     * Empty; the remaining course callbacks have no effect on this screen.
     */
    @Override
    public void showCourseRetry() {

    }

    @Override
    public void showCourseProgress() {

    }

    @Override
    public void hideCourseProgress() {

    }

    /**
     * Empty, so a network failure leaves the loading indicator shown.
     */
    @Override
    public void showCourseNetworkError() {

    }

    @Override
    public void onCourseStart() {

    }

    @Override
    public void onCourseStop() {

    }

    @Override
    public void showCourseComplete() {

    }

    @Override
    public void hideCourseLoading() {

    }

    @Override
    public void showCourseSuccess() {

    }

    /**
     * Success path: hides loading, reports RESULT_OK to the caller and closes. The courseData
     * argument is not read.
     */
    @Override
    public void onCourseUpdated(CourseData courseData) {
        hideLoading();
        // Set before finish so the result is delivered when the activity closes.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Empty; the plan, warm-up, action, history, result and search callbacks are not used here.
     */
    @Override
    public void showPlanInfos(List<PlanInfo> planInfos) {

    }

    @Override
    public void showPlanContents(List<PlanContent> planContents) {

    }

    @Override
    public void showWarmUpDetail(WarmUpDetail warmUpDetail) {

    }

    @Override
    public void showActionList(ActionList actionList) {

    }

    @Override
    public void showCourseHistory() {

    }

    @Override
    public void showCourseResult(CourseResult courseResult) {

    }

    @Override
    public void showCourseBack() {

    }

    /**
     * Empty; search results are not shown on this screen.
     */
    @Override
    public void showSearchResult(CourseSearchResult result) {

    }
}
