/*
 * Shows a weight-loss plan passed in through the launching Intent: a chart of start and target
 * weight, the plan's dates, the weight to lose, a daily activity calorie figure, a daily intake
 * estimate and a horizontal list of sports with a computed amount for each. setupViews finds the
 * views and loads the plan and type from the Intent, and initData2 then dereferences plan without
 * a null check, so it relies on that load having happened first. The overflow popup offers either
 * the delete action (type 0) or the share screen (any other type). Confirming delete updates the
 * plan through the presenter, and its onPlanRemoved or onPlanClosed callback closes this screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.WeightSportAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.bean.weight.WeightSport;
import com.cylalia.lib_core.widgets.CommonDialog;
import com.cylalia.lib_core.widgets.CustomPopupWindow;
import com.cylalia.lib_core.widgets.WeightReduceView;

import app.contract.WeightPlanListView;
import app.contract.WeightPlanView;

import app.presenter.WeightPresenter;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.UiUtils;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;

public class WeightPlanResultActivity2 extends BaseBluetoothDataActivity<WeightPlanView> implements WeightPlanListView {
    private static final String TAG = WeightPlanResultActivity2.class.getSimpleName();

    private ImageView ivBack;
    private ImageView ivMore;
    private WeightReduceView weightReduceView;
    private TextView startDateView;
    private TextView endDateView;
    private TextView weightView;
    private TextView reduceWeightView;
    private TextView activityView;
    private TextView intakeView;
    private TextView dayView;
    private RecyclerView sportRecycler;

    private CustomPopupWindow popup;

    private WeightPlan plan;

    private WeightSportAdapter sportAdapter;
    private List<WeightSport> sportList;

    /**
     * Chooses the popup entry: 0 shows only the rl_date row, which opens the delete dialog, and
     * any other value shows only the rl_history row, which opens the share screen.
     */
    private int type = 0;
    /**
     * Read from preferences in initData2; true shows kilograms as stored, and false converts to
     * pounds through UiUtils.
     */
    boolean metric = true;

    /**
     * On confirm the plan gets status 3, the session's current weight as its final weight and the
     * current time as its actual end, and is then handed to presenter.updatePlan. The screen stays
     * open until the presenter calls back.
     */
    private void showDeletePlanDialog() {
        final CommonDialog dialog = new CommonDialog(this).build();
        dialog.setMessage(getString(ResourceIds.remind_delete_plan));
        dialog.setPositiveButton(getString(ResourceIds.string_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                plan.setStatus(3);
                plan.setFinalWeight(AppSession.getInstance().getWeight());
                // Unix seconds, the same unit the start and end times use when they are formatted
                // with formatSecondsWithPattern.
                long end = System.currentTimeMillis() / 1000;
                plan.setActualEndTime(end);
                presenter.updatePlan(plan);
            }
        });
        dialog.setNegativeButton(getString(ResourceIds.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showPopup(View target) {
        // Built once on first use and reused afterwards; bindPopupActions is given the popup's
        // view to set visibility and click handlers.
        if (popup == null) {
            popup = new CustomPopupWindow.Builder(context)
                    .setBackgroundAlpha(1F)
                    .setView(LayoutIds.view_weight_plan_pop)
                    .setAnimationStyle(R.style.Pop_Anim_Down)
                    .setItemListener((view, layoutResId) -> bindPopupActions(view, layoutResId))
                    .setOutsideTouchable(true)
                    .build();
        }
        popup.showAsDropDown(target);
    }

    /**
     * The keys "plan" and "type" must match the ones read in loadPlanFromIntent.
     */
    public static void start(Context context, WeightPlan plan, int type) {
        Intent intent = new Intent();
        intent.setClass(context, WeightPlanResultActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("plan", plan);
        intent.putExtras(bundle);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Missing extras leave plan null and type at its default of 0.
     */
    private void loadPlanFromIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                plan = bundle.getParcelable("plan");
            }
            type = intent.getIntExtra("type", 0);
        }
    }

    private void bindPopupActions(View view, int layoutResId) {
        RelativeLayout rlDate = view.findViewById(ViewIds.rl_date);
        RelativeLayout rlHistory = view.findViewById(ViewIds.rl_history);
        if (type == 0) {
            rlHistory.setVisibility(View.GONE);
        } else {
            rlDate.setVisibility(View.GONE);
        }
        rlDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the dialog or the next screen opens.
                popup.dismiss();
                showDeletePlanDialog();
            }
        });
        rlHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                WeightPlanShareActivity.start(context, plan);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_weight_plan_result;
    }

    @Override
    protected WeightPlanView createPresenter2() {
        return new WeightPresenter(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // PrefsUtil returns an Object, which is cast to Boolean; it defaults to metric when no
        // preference is stored.
        metric = (Boolean) PrefsUtil.getPref(context, "metric", true);
        float[] weights = new float[2];
        weights[0] = plan.getWeight();
        weights[1] = plan.getTargetWeight();
        // The chart range is padded by 1 on each side, so 80 and 70 give bounds 81 and 69
        // whichever is the start weight.
        float maxWeight = Math.max(plan.getWeight(), plan.getTargetWeight());
        float minWeight = Math.min(plan.getWeight(), plan.getTargetWeight());
        weightReduceView.setData(weights, maxWeight + 1, minWeight - 1, metric);

        LogWriter.logTagged(TAG, "set data");

        // The seconds value is turned into a String because the formatter takes the time as text.
        startDateView.setText(DateUtils.formatSecondsWithPattern(plan.getStartTime() + "", getString(ResourceIds.app_date_format3)));
        endDateView.setText(DateUtils.formatSecondsWithPattern(plan.getEndTime() + "", getString(ResourceIds.app_date_format3)));
        if (metric) {
            // Metric shows the raw float values, so 80 becomes "80.0"; the pound branch rounds
            // each converted value to one decimal.
            weightView.setText(+plan.getWeight() + getString(ResourceIds.app_weight_unit) + "-" + plan.getTargetWeight() + getString(ResourceIds.app_weight_unit));
        } else {
            weightView.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(plan.getWeight())) + getString(ResourceIds.app_weight_unit2) + "-" + UiUtils.roundToOneDecimal(UiUtils.kgToPounds(plan.getTargetWeight())) + getString(ResourceIds.app_weight_unit2));
        }

        // Start minus target, rounded to one decimal; it is negative when the target is above the
        // start weight.
        float reduceWeight = UiUtils.roundToOneDecimal(plan.getWeight() - plan.getTargetWeight());
        if (metric) {
            reduceWeightView.setText(reduceWeight + getString(ResourceIds.app_weight_unit));
        } else {
            // The already-rounded kilogram difference is converted and then rounded again.
            reduceWeightView.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(reduceWeight)) + getString(ResourceIds.app_weight_unit2));
        }

        // For example, a loss of 10 over a plan time of 70 gives 10*308 - 10*229 + 667 = 1457. The
        // int cast truncates toward zero.
        int activityKcal = (int) (reduceWeight * 308 - plan.getPlanTime() / 7 * 229 + 667);
        activityView.setText(activityKcal + getString(ResourceIds.app_calorie_unit));

        int gender = AppSession.getInstance().getGender();
        int currentYear = DateUtils.getYear(System.currentTimeMillis() / 1000);
        String birthday = AppSession.getInstance().getBirthday();
        // Expects the birthday to start with a numeric year before the first "-"; Integer.parseInt
        // throws NumberFormatException if that part is not a number.
        String[] birthdays = birthday.split("-");
        int year = Integer.parseInt(birthdays[0]);

        // Age stays 0 when the birth year is the current year or later, which puts the user in the
        // youngest bracket.
        int age = 0;
        if (currentYear > year) {
            age = currentYear - year;
        }

        // daily intake estimate by gender and age group
        int kcal = 0;
        float weight = plan.getWeight();
        // Gender 1 uses the first set of coefficients and any other value uses the second.
        // Example: gender 1, age 25 and a start weight of 80 give 680 + 15.2*80 = 1896.
        if (gender == 1) {
            if (age < 30) {
                kcal = (int) (680 + 15.2f * weight);
            } else if (age < 60) {
                kcal = (int) (880 + 11.5f * weight);
            } else {
                kcal = (int) (490 + 13.4f * weight);
            }
        } else {
            if (age < 30) {
                kcal = (int) (450 + 14.6f * weight);
            } else if (age < 60) {
                kcal = (int) (830 + 8.6f * weight);
            } else {
                kcal = (int) (600 + 10.4f * weight);
            }
        }
        intakeView.setText(kcal + getString(ResourceIds.app_calorie_unit));

        dayView.setText(plan.getPlanTime() + getString(ResourceIds.app_day_unit));

        // time each sport needs to burn the activity calories
        WeightSport sport1 = new WeightSport(DrawableIds.sports_record_housework, ResourceIds.app_weight_sport1, (int) (activityKcal / 3f / weight / 0.0175f));
        WeightSport sport2 = new WeightSport(DrawableIds.sports_record_walk_3, ResourceIds.app_weight_sport2, (int) (activityKcal / 4.3f / weight / 0.0175f));
        WeightSport sport3 = new WeightSport(DrawableIds.sports_record_gym_3, ResourceIds.app_weight_sport3, (int) (activityKcal / 5.6f / weight / 0.0175f));
        WeightSport sport4 = new WeightSport(DrawableIds.sports_record_riding_3, ResourceIds.app_weight_sport4, (int) (activityKcal / 6.8f / weight / 0.0175f));
        WeightSport sport5 = new WeightSport(DrawableIds.sports_record_swim_3, ResourceIds.app_weight_sport5, (int) (activityKcal / 8f / weight / 0.0175f));
        WeightSport sport6 = new WeightSport(DrawableIds.sports_record_run_3, ResourceIds.app_weight_sport6, (int) (activityKcal / 9f / weight / 0.0175f));
        WeightSport sport7 = new WeightSport(DrawableIds.sports_record_ball_game, ResourceIds.app_weight_sport7, (int) (activityKcal / 10f / weight / 0.0175f));
        sportList = new ArrayList<>();
        sportList.add(sport1);
        sportList.add(sport2);
        sportList.add(sport3);
        sportList.add(sport4);
        sportList.add(sport5);
        sportList.add(sport6);
        sportList.add(sport7);

        // A horizontal list in which the sports keep the order they were added.
        sportRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        sportAdapter = new WeightSportAdapter(context, sportList);
        sportRecycler.setAdapter(sportAdapter);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        ivBack = findViewById(ViewIds.iv_back);
        ivMore = findViewById(ViewIds.iv_more);
        weightReduceView = findViewById(ViewIds.wr_weight);
        startDateView = findViewById(ViewIds.tv_start_date);
        endDateView = findViewById(ViewIds.tv_end_date);
        weightView = findViewById(ViewIds.tv_weight);
        reduceWeightView = findViewById(ViewIds.tv_reduce_weight);
        activityView = findViewById(ViewIds.tv_activity);
        intakeView = findViewById(ViewIds.tv_intake);
        dayView = findViewById(ViewIds.tv_day);
        sportRecycler = findViewById(ViewIds.rcy_sport);

        loadPlanFromIntent();

        // The activity itself handles both clicks in onClick.
        ivMore.setOnClickListener(this);
        ivBack.setOnClickListener(this);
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
    public void showWeights(List<Weight> weights) {

    }

    @Override
    public void showPlanList(List<WeightPlan> plans) {

    }

    @Override
    public void showWeightPlanEmpty() {

    }

    @Override
    public void onUploadWeightSuccess() {
        LogWriter.logTagged(TAG, "onUploadWeightSuccess");
    }

    @Override
    public void onUploadWeightPlanSuccess() {
        LogWriter.logTagged(TAG, "onUploadWeightPlanSuccess");
    }

    /**
     * Reached after the delete dialog's updatePlan; closing the screen returns the user from the
     * plan.
     */
    @Override
    public void onPlanRemoved() {
        finish();
    }

    @Override
    public void onUploadWeightFail() {
        LogWriter.logTagged(TAG, "onUploadWeightFail");
    }

    @Override
    public void onUploadWeightPlanFail() {
        LogWriter.logTagged(TAG, "onUploadWeightPlanFail");
    }

    @Override
    public void onPlanClosed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the click is dispatched by view id.
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.iv_back) {
            finish();
        } else if (id == ViewIds.iv_more) {
            showPopup(ivMore);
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
    public void hidePlanLoading() {
        hideLoading();
    }
}
