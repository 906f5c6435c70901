/*
 * Builds a new weight plan from a start weight, a goal weight and a day count passed in the
 * intent, shows its figures and submits it through the presenter. setupViews binds the views and
 * reads the extras. initData2 then computes the start and end times, the weight reduction, a daily
 * activity calorie figure, a daily intake figure picked by gender and age bracket, and seven
 * per-sport values. The sport values fill a horizontal list and, as a bracketed string, go into
 * the plan passed to presenter.addPlan. The metric preference decides whether weights are shown as
 * given or converted to pounds.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.WeightSportAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.bean.weight.WeightSport;
import com.cylalia.lib_core.widgets.WeightReduceView;

import app.contract.WeightPlanListView;
import app.contract.WeightPlanView;
import app.presenter.WeightPresenter;
import com.cylalia.lib_core.R;
import app.atk.ota.AppSession;
import app.util.DateUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 体重计划结果
 */
public class WeightPlanResultActivity extends BaseBluetoothDataActivity<WeightPlanView>
        implements WeightPlanListView {
    private static final String TAG = "WeightPlanResultActivity";
    private RecyclerView sportRecycler;
    private ImageView backButton;
    private WeightSportAdapter sportAdapter;
    private TextView startDateView;
    private TextView endDateView;
    private TextView weightView;
    private TextView reduceWeightView;
    private TextView activityView;
    private TextView intakeView;
    private ImageView moreButton;
    private TextView dayView;
    private WeightReduceView weightReduceView;
    /**
     * Filled by readResultFromIntent, with 75, 70 and 21 as the defaults when an extra is missing.
     */
    private float weight;
    private float goalWeight;
    private int day;
    private List<WeightSport> sports;

    private void readResultFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            weight = intent.getFloatExtra("weight", 75);
            goalWeight = intent.getFloatExtra("goalWeight", 70);
            day = intent.getIntExtra("day", 21);
        }
    }

    /**
     * Puts the three values under "weight", "goalWeight" and "day", the same keys
     * readResultFromIntent reads.
     */
    public static void start(Context context, float weight, float goalWeight, int day) {
        Intent intent = new Intent();
        intent.setClass(context, WeightPlanResultActivity.class);
        intent.putExtra("weight", weight);
        intent.putExtra("goalWeight", goalWeight);
        intent.putExtra("day", day);
        context.startActivity(intent);
    }

    boolean metric = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight_plan_result;

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The start time is the current instant from DateUtils.currentMillisShanghai, converted to
        // seconds.
        long startTime = DateUtils.currentMillisShanghai() / 1000;
        // day * 86400 is computed as an int before it is added to the long, so it stays exact only
        // up to 24855 days.
        long endTime = day * 24 * 60 * 60 + startTime;
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        float[] weightArray = new float[2];
        weightArray[0] = weight;
        weightArray[1] = goalWeight;
        // The chart range is padded by one on each side, so 75 and 70 give bounds of 76 and 69
        // whichever is larger.
        float max = Math.max(weight, goalWeight);
        float min = Math.min(weight, goalWeight);
        weightReduceView.setData(weightArray, max + 1, min - 1, metric);
        LogWriter.logTaggedSimple(TAG, "set data");

        startDateView.setText(DateUtils.formatSecondsWithCustomPattern("" + startTime,
                getString(R.string.app_date_format3)));
        endDateView.setText(DateUtils.formatSecondsWithCustomPattern("" + endTime,
                getString(R.string.app_date_format3)));
        if (metric) {
            // The metric text joins both weights with a dash, each followed by the unit string,
            // for example 75.0 and 70.0.
            weightView.setText(weight + getString(R.string.app_weight_unit) + "-" + goalWeight + getString(R.string.app_weight_unit));
        } else {
            weightView.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weight)) + getString(R.string.app_weight_unit2)
                    + "-" + UiUtils.roundToOneDecimal(UiUtils.kgToPounds(goalWeight)) + getString(R.string.app_weight_unit2));
        }
        // The reduction is rounded to one decimal: 75 to 70 gives 5.0, and a goal above the start
        // weight gives a negative value that carries into the calorie figure.
        float reduceFloat = UiUtils.roundToOneDecimal((weight - goalWeight));
        if (metric) {
            reduceWeightView.setText(reduceFloat + getString(R.string.app_weight_unit));
        } else {
            reduceWeightView.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(reduceFloat)) + getString(R.string.app_weight_unit2));
        }

        //计算每日活动卡路里
        int consumeCal = (int) ((reduceFloat * 308) - (229 * (day / 7)) + 667);
        // day is an int, so day/7 truncates: 5.0 over 21 days gives 1540 - 687 + 667 = 1520, and
        // 20 days would count only 2 weeks.
        activityView.setText(consumeCal + getString(R.string.app_calorie_unit));

        //计算每日摄入卡路里
        int intakeCal;
        // Gender 1 selects the first group of intake formulas below; any other value selects the
        // second.
        int gender = AppSession.getInstance().getGender();
        long current = System.currentTimeMillis() / 1000;

        int birthday = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // Parses the text before the first dash of the session birthday; Integer.parseInt throws
        // NumberFormatException if that part is not a plain integer.
        int birtyhdayDay = Integer.parseInt(AppSession.getInstance().getBirthday().split("-")[0]);
        // bDay stays 0 unless the current year is larger than the parsed field, so that case uses the
        // first bracket below.
        int bDay = 0;
        if (birthday > birtyhdayDay) {
            bDay = birthday - birtyhdayDay;
        }

        // Brackets use strict less-than, so bDay 30 moves to the second formula and 60 to the
        // third. For gender 1, bDay 25 and weight 75: 15.2*75 + 680 = 1820.
        if (gender == 1) {
            if (bDay < 30) {
                intakeCal = (int) (15.2f * weight + 680);
            } else if (bDay < 60) {
                intakeCal = (int) (11.5f * weight + 880);
            } else {
                intakeCal = (int) (13.4f * weight + 490);
            }
        } else {
            if (bDay < 30) {
                intakeCal = (int) (14.6f * weight + 450);
            } else if (bDay < 60) {
                intakeCal = (int) (8.6f * weight + 830);
            } else {
                intakeCal = (int) (10.4f * weight + 600);
            }
        }
        intakeView.setText(intakeCal + getString(R.string.app_calorie_unit));
        dayView.setText(day + getString(R.string.app_day_unit));

        // Each value is consumeCal divided by a per-sport factor, the start weight and 0.0175,
        // truncated by the int cast: 1520/3/75/0.0175 ≈ 386. A zero weight gives infinity from the
        // float division, which the cast turns into Integer.MAX_VALUE.
        WeightSport sport1 = new WeightSport(R.drawable.sports_record_housework,
                R.string.app_weight_sport1, (int) (consumeCal / 3f / weight / 0.0175f));
        WeightSport sport2 = new WeightSport(R.drawable.sports_record_walk_3,
                R.string.app_weight_sport2, (int) (consumeCal / 4.3f / weight / 0.0175f));
        WeightSport sport3 = new WeightSport(R.drawable.sports_record_gym_3,
                R.string.app_weight_sport3, (int) (consumeCal / 5.6f / weight / 0.0175f));
        WeightSport sport4 = new WeightSport(R.drawable.sports_record_riding_3,
                R.string.app_weight_sport4, (int) (consumeCal / 6.8f / weight / 0.0175f));
        WeightSport sport5 = new WeightSport(R.drawable.sports_record_swim_3,
                R.string.app_weight_sport5, (int) (consumeCal / 8f / weight / 0.0175f));
        WeightSport sport6 = new WeightSport(R.drawable.sports_record_run_3,
                R.string.app_weight_sport6, (int) (consumeCal / 9f / weight / 0.0175f));
        WeightSport sport7 = new WeightSport(R.drawable.sports_record_ball_game,
                R.string.app_weight_sport7, (int) (consumeCal / 10f / weight / 0.0175f));
        sports = new ArrayList<>();
        sports.add(sport1);
        sports.add(sport2);
        sports.add(sport3);
        sports.add(sport4);
        sports.add(sport5);
        sports.add(sport6);
        sports.add(sport7);
        // A horizontal LinearLayoutManager lays the seven sports out in one row, and the adapter
        // receives the same list.
        sportRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        sportAdapter = new WeightSportAdapter(context, sports);
        sportRecycler.setAdapter(sportAdapter);

        // The plan carries the session uid as mid, along with the computed times, calories and
        // sport string.
        WeightPlan weightPlan = new WeightPlan();
        weightPlan.setStartTime(startTime);
        weightPlan.setEndTime(endTime);
        weightPlan.setMid(AppSession.getInstance().getUid());
        weightPlan.setWeight(weight);
        weightPlan.setTargetWeight(goalWeight);
        weightPlan.setPlanTime(day);
        weightPlan.setConsumeCal(consumeCal);
        weightPlan.setIntakeCal(intakeCal);
        // Repeats the seven WeightSport expressions in the same order, so the stored string
        // matches the list; with 1520 and 75 it begins [386,269,… and must change together with
        // them.
        String sportData =
                "[" + (int) (consumeCal / 3f / weight / 0.0175f) + "," +
                        (int) (consumeCal / 4.3f / weight / 0.0175f) + "," +
                        (int) (consumeCal / 5.6f / weight / 0.0175f) + "," +
                        (int) (consumeCal / 6.8f / weight / 0.0175f) + "," +
                        (int) (consumeCal / 8f / weight / 0.0175f) + "," +
                        (int) (consumeCal / 9f / weight / 0.0175f) + "," +
                        (int) (consumeCal / 10f / weight / 0.0175f) + "]";
        weightPlan.setRecommendedExercise(sportData);
        // Each run of initData2 builds a new WeightPlan and passes it to presenter.addPlan.
        presenter.addPlan(weightPlan);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .navigationBarColor(R.color.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        backButton = findViewById(R.id.iv_back);
        moreButton = findViewById(R.id.iv_more);
        weightReduceView = findViewById(R.id.wr_weight);
        startDateView = findViewById(R.id.tv_start_date);
        endDateView = findViewById(R.id.tv_end_date);
        weightView = findViewById(R.id.tv_weight);
        reduceWeightView = findViewById(R.id.tv_reduce_weight);
        activityView = findViewById(R.id.tv_activity);
        intakeView = findViewById(R.id.tv_intake);
        dayView = findViewById(R.id.tv_day);
        sportRecycler = findViewById(R.id.rcy_sport);
        readResultFromIntent();
        // INVISIBLE keeps the button's space in the layout, and no click listener is set on it.
        moreButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void showPlanList(List<WeightPlan> planList) {

    }

    @Override
    public void showWeightPlanEmpty() {

    }

    @Override
    public void onUploadWeightPlanSuccess() {
        LogWriter.logTaggedSimple(TAG, "onUploadWeightPlanSuccess");
    }

    @Override
    public void onUploadWeightPlanFail() {
        LogWriter.logTaggedSimple(TAG, "onUploadWeightPlanFail");
    }

    @Override
    public void onUploadWeightSuccess() {
        LogWriter.logTaggedSimple(TAG, "onUploadWeightSuccess");
    }

    @Override
    public void onUploadWeightFail() {
        LogWriter.logTaggedSimple(TAG, "onUploadWeightFail");
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void showWeights(List<Weight> weightList) {

    }

    @Override
    public void onPlanRemoved() {

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; only the back button is registered, so iv_back is the only
        // id handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    protected WeightPlanView createPresenter2() {
        return new WeightPresenter(this);
    }

    @Override
    public void hidePlanLoading() {
        hideLoading();
    }
}
