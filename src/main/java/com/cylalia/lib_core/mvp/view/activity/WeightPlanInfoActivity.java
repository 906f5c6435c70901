/*
 * Shows the details of one saved weight plan passed in through the intent. setupViews binds the
 * views and reads the plan and a mode flag. initData2 then fills the chart, the dates, the start
 * and target weights, the reduction, a BMI and the day count from the plan and the session. The
 * metric preference decides whether weights are shown as stored or converted to pounds. The more
 * button opens a popup, built on first use, whose rows depend on the mode flag: one sets the
 * plan's status to 3 through the presenter and closes the screen, the other opens the share
 * screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.bean.weight.WeightSport;
import com.cylalia.lib_core.widgets.CustomPopupWindow;
import com.cylalia.lib_core.widgets.WeightReduceView;

import app.contract.WeightPlanListView;
import app.contract.WeightPlanView;
import app.presenter.WeightPresenter;
import com.cylalia.lib_core.R;
import app.atk.ota.AppSession;
import app.util.DateUtils;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 体重计划详情
 */
public class WeightPlanInfoActivity extends BaseBluetoothDataActivity<WeightPlanView>
        implements WeightPlanListView {
    private static final String TAG = "WeightPlanInfoActivity";
    private ImageView backButton;
    private TextView startDateView;
    private TextView endDateView;
    private TextView weightView;
    private TextView reduceWeightView;
    private ImageView moreButton;
    private TextView dayView;
    private WeightReduceView weightReduceView;
    private TextView reduceWeight2View;
    private TextView bmiView;
    private List<WeightSport> sports;
    private CustomPopupWindow popupWindow;
    /**
     * Mode flag from the "type" extra, 0 when absent; bindPopupItems keeps the date row for 0 and
     * the history row for any other value.
     */
    private int type = 0;
    /**
     * Read from the "metric" preference in initData2, defaulting to true; false switches every
     * weight text to the pound conversion and the second unit string.
     */
    boolean metric = true;

    /**
     * Packs the plan as a Parcelable under "plan" and the mode under "type"; readPlanFromIntent
     * reads the same keys, so the two must change together.
     */
    public static void start(Context context, WeightPlan plan, int type) {
        Intent intent = new Intent();
        intent.setClass(context, WeightPlanInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("plan", plan);
        intent.putExtras(bundle);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Set only by readPlanFromIntent; initData2 and both popup rows dereference it without a null
     * check, so it must be read before they run.
     */
    private WeightPlan plan;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight_plan_info;

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        float[] weightArray = new float[2];
        weightArray[0] = plan.getWeight();
        weightArray[1] = plan.getTargetWeight();
        // The chart range is padded by one on each side of the two weights, whichever is larger:
        // 80 and 75 give an upper bound of 81 and a lower bound of 74.
        float max = Math.max(plan.getWeight(), plan.getTargetWeight());
        float min = Math.min(plan.getWeight(), plan.getTargetWeight());
        weightReduceView.setData(weightArray, max + 1, min - 1, metric);
        LogWriter.logTaggedSimple(TAG, "set data");

        // Start and end times are turned into strings of their numeric value for the seconds-based
        // formatter, using the app_date_format3 pattern.
        startDateView.setText(DateUtils.formatSecondsWithCustomPattern("" + plan.getStartTime(),
                getString(R.string.app_date_format3)));
        endDateView.setText(DateUtils.formatSecondsWithCustomPattern("" + plan.getEndTime(),
                getString(R.string.app_date_format3)));
        if (metric) {
            weightView.setText(plan.getWeight() + getString(R.string.app_weight_unit));
            reduceWeightView.setText(plan.getTargetWeight() + getString(R.string.app_weight_unit));
        } else {
            // Stored weights go through kgToPounds and are then rounded to one decimal before the
            // second unit string is appended.
            weightView.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(plan.getWeight())) + getString(R.string.app_weight_unit2));
            reduceWeightView.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(plan.getTargetWeight())) + getString(R.string.app_weight_unit2));
        }
        // When the final weight is positive it replaces the target in the reduction. Weight 80
        // with final weight 76.5 gives 3.5; with final weight 0 and target 75 it gives 5.0.
        float finalWeight = plan.getFinalWeight();
        float reduceFloat;
        if (finalWeight > 0) {
            reduceFloat = UiUtils.roundToOneDecimal((plan.getWeight() - finalWeight));
        } else {
            reduceFloat = UiUtils.roundToOneDecimal((plan.getWeight() - plan.getTargetWeight()));
        }

        if (metric) {
            reduceWeight2View.setText(reduceFloat + getString(R.string.app_weight_unit));
        } else {
            // The pound figure is converted from the reduction already rounded in kilograms, so it
            // is rounded twice.
            reduceWeight2View.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(reduceFloat)) + getString(R.string.app_weight_unit2));
        }

        //计算BMI
        float bmiValue = calculateBmi(AppSession.getInstance().getWeight(), AppSession.getInstance().getHeight());
        // The BMI comes from the session's weight and height, not from this plan's weights.
        bmiView.setText(bmiValue + "");

        //计算每日燃烧卡路里
        int consumeCal;
        // Worked example: a reduction of 5.0 over a plan time of 21 gives 5.0*308 = 1540, 21/7 = 3
        // and 229*3 = 687, so 1540 - 687 + 667 = 1520.
        consumeCal = (int) ((reduceFloat * 308) - (229 * (plan.getPlanTime() / 7)) + 667);
        int gender = AppSession.getInstance().getGender();
        long current = System.currentTimeMillis() / 1000;

        int birthday = DateUtils.getDayIndex(current * 1000);
        // Takes the text before the first dash of the session birthday; Integer.parseInt throws
        // NumberFormatException if that part is not a plain integer.
        int birtyhdayDay = Integer.parseInt(AppSession.getInstance().getBirthday().split("-")[0]);
        int bDay = 0;
        if (birthday > birtyhdayDay) {
            bDay = birthday - birtyhdayDay;
        }

        float weight = plan.getWeight();
        dayView.setText(plan.getPlanTime() + getString(R.string.app_day_unit));

        // Each value is consumeCal divided by a per-sport factor, the plan's start weight and
        // 0.0175, then truncated by the int cast: 1520/3/75/0.0175 ≈ 386. A zero weight makes the
        // float division give infinity, which the cast turns into Integer.MAX_VALUE, or NaN and
        // then 0 if consumeCal is also 0.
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
        // The list keeps the sports in the order of their factors, from 3 up to 10.
        sports = new ArrayList<>();
        sports.add(sport1);
        sports.add(sport2);
        sports.add(sport3);
        sports.add(sport4);
        sports.add(sport5);
        sports.add(sport6);
        sports.add(sport7);

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // After the base call, a fresh ImmersionBar for this activity sets the navigation bar to
        // color_write with dark icons and is applied by init.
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
        reduceWeight2View = findViewById(R.id.tv_reduce_weight2);
        bmiView = findViewById(R.id.tv_bmi_value);
        dayView = findViewById(R.id.tv_day);
        // The plan and mode are read here because the later steps use both without checks.
        readPlanFromIntent();
        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void readPlanFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                plan = bundle.getParcelable("plan");
            }
            // getIntExtra falls back to 0, the mode that shows the date row.
            type = intent.getIntExtra("type", 0);
        }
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
        // The base handler runs first; then only the two buttons registered in setupViews are
        // handled, and other ids do nothing here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_more) {
            showPopup(moreButton);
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


    /**
     * Expects height in centimetres and divides by 100 to get metres, then divides weight by its
     * square and rounds with MathUtils.round at one place: 70 and 175 give 70/3.0625 ≈ 22.86, so
     * 22.9. A zero height gives infinity or NaN from float division instead of an exception.
     */
    float calculateBmi(float weight, float height) {
        float heightM = height / 100;
        LogWriter.logTaggedSimple(TAG, "heightM = " + heightM);
        return MathUtils.round(weight / (heightM * heightM), 1);

    }

    private void showPopup(View anchorView) {
        // The popup is built once on first use and reused afterwards; its item listener wires the
        // rows through bindPopupItems.
        if (popupWindow == null) {
            popupWindow = new CustomPopupWindow.Builder(context)
                    .setBackgroundAlpha(1.0F)
                    .setView(R.layout.view_weight_plan_pop)
                    .setAnimationStyle(R.style.Pop_Anim_Down)
                    .setItemListener((view, position) -> bindPopupItems(view, position))
                    .setOutsideTouchable(true)
                    .build();
        }
        popupWindow.showAsDropDown(anchorView);
    }

    private void bindPopupItems(View view, int position) {
        RelativeLayout rlDate;
        RelativeLayout rlHistory;
        rlDate = view.findViewById(R.id.rl_date);
        rlHistory = view.findViewById(R.id.rl_history);
        // Only one of the two rows stays visible: mode 0 keeps the date row, and any other mode
        // keeps the history row.
        if (type == 0) {
            rlHistory.setVisibility(View.GONE);
        } else {
            rlDate.setVisibility(View.GONE);
        }

        rlDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Sets status 3, sends the plan to presenter.updatePlan and finishes right away,
                // without waiting for a callback.
                plan.setStatus(3);
                presenter.updatePlan(plan);
                finish();
            }
        });

        rlHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Opens the share screen with the same plan and leaves this screen open
                // underneath.
                WeightPlanShareActivity.start(context, plan);
            }
        });

    }

    @Override
    public void hidePlanLoading() {
        hideLoading();
    }
}
