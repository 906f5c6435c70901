/*
 * Android screen that charts the user's recorded weights, shows BMI and the newest weight plan
 * with calorie and exercise targets, and opens the related weight screens. initData2 reads the
 * unit preference and height, then asks the presenter to load weights and plans; the presenter
 * answers through showWeights and showPlanList, which fill the views. showPlanList reads
 * currentWeight, which showWeights sets, so the plan figures depend on which callback arrived
 * last. Uploads made from the sync dialog and every later onResume trigger the same two loads
 * again, so the screen is refreshed by rerunning those callbacks.
 */
package com.cylalia.lib_core.mvp.view.activity;

import picker.TimePickerBuilder;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

import app.util.DateUtils;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

import app.contract.WeightPlanListView;
import app.contract.WeightPlanView;

import app.presenter.WeightPresenter;

import com.cylalia.lib_core.adapter.WeightSportAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.bean.weight.WeightSport;
import com.cylalia.lib_core.widgets.BmiStatusView;
import com.cylalia.lib_core.widgets.CircleProgress3;
import com.cylalia.lib_core.widgets.CustomPopupWindow;
import com.cylalia.lib_core.widgets.MessageDialogBuilder;
import com.cylalia.lib_core.widgets.WeightListView;
import com.cylalia.lib_core.widgets.WeightStatusView;

import pickerview.TimePickerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen showing weight history, BMI and the newest weight plan. Weights are kept in kilograms and
 * converted to pounds only for display when metric is false.
 */
public class WeightActivity extends BaseBluetoothDataActivity<WeightPlanView> implements WeightPlanListView {

    private final static String TAG = WeightActivity.class.getSimpleName();

    private TextView timeText;
    private RelativeLayout dataLayout;
    private RelativeLayout noDataLayout;
    private WeightListView weightListView;
    private TextView weightText;
    private TextView weightUnitText;
    private TextView bmiValueText;
    private TextView bmiStatusText;
    private TextView planHistoryText;
    private RelativeLayout weightPlanLayout;
    private RelativeLayout weightPlan2Layout;
    private TextView curWeightValue2Text;
    private TextView goalWeightValue2Text;
    private TextView reduceWeightValue2Text;
    private RelativeLayout calcLayout;
    private CircleProgress3 progressView;
    private TextView percentText;
    private TextView percent2Text;
    private TextView eatValueText;
    private TextView activityValueText;
    private RecyclerView sportRecyclerView;

    private Button goSportButton;
    private WeightSportAdapter sportAdapter;
    private List<WeightSport> sportList;

    private TextView indexText;
    private RelativeLayout indexChatLayout;
    private TextView curWeightValueText;
    private TextView curWeightUnitText;
    private WeightStatusView weightStatusView;
    private TextView curBmiValueText;
    private BmiStatusView bmiStatusView;

    private Button addButton;
    //选择日期
    private TimePickerView datePicker;
    //数据
    private float currentWeight;//当前体重
    /**
     * User height in centimetres, read once in initData2 from AppSession; calculateBmi and the
     * status views divide it by 100 to get metres.
     */
    private float height;//身高
    private List<Weight> weights;
    /**
     * Plans from the latest showPlanList call that had at least one entry; the last element is
     * treated as the current plan, both in showPlanList and in the rl_calc click.
     */
    private List<WeightPlan> weightPlans;
    /**
     * Set only at the end of initData2, so onResume skips its reloads until initData2 has started
     * the first load itself.
     */
    private boolean dataLoaded = false;//首次加载完成后,在onResume()中刷新数据
    //弹框
    private CustomPopupWindow weightPopup;
    //体重同步到服务器
    private MessageDialogBuilder syncDialog;
    /**
     * Read from the "metric" preference in initData2, defaulting to true; every weight text checks
     * it to choose kilograms or UiUtils.kgToPounds.
     */
    boolean metric = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, WeightActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected WeightPlanView createPresenter2() {
        // The presenter gets this activity as its view, so its results come back through
        // showWeights, showPlanList and the upload callbacks below.
        return new WeightPresenter(this);
    }

    @Override
    protected void onShareClick() {
        super.onShareClick();
        // The share button is reused as a "more" button: initData2 gives it the icon_more image,
        // and a click opens the dropdown popup under it.
        showPopup(shareButton);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_weight;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_weight_manager));

        PrefsUtil.putPref(context, "star_flag", true);
        shareButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.icon_more));
        shareButton.setVisibility(View.VISIBLE);

        height = AppSession.getInstance().getHeight();
        weights = new ArrayList<>();

        // The unit labels are set here once; later values are converted per call using the same
        // flag.
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        if (metric) {
            weightUnitText.setText(ResourceIds.app_weight_unit);
            curWeightUnitText.setText(ResourceIds.app_weight_unit);
        } else {
            weightUnitText.setText(ResourceIds.app_weight_unit2);
            curWeightUnitText.setText(ResourceIds.app_weight_unit2);
        }
        //加载数据
        presenter.loadWeights();
        presenter.showWeightPlans();

        // Runs when the chart selection changes; it shows that entry's date, weight and BMI in the
        // header.
        weightListView.setListener(new WeightListView.OnWeightSelectListener() {
            @Override
            public void onWeightSelected(int selectedIndex, float value) {
                // The index comes from the chart, so it is checked against the current list, which
                // showWeights may have replaced since the chart was filled.
                if (selectedIndex >= 0 && weights != null && selectedIndex < weights.size()) {
                    Weight weight = weights.get(selectedIndex);
                    timeText.setText(DateUtils.formatSecondsWithPattern("" + weight.getTimestamp(), getString(ResourceIds.app_time_format2)));
                    if (metric) {
                        weightText.setText("" + UiUtils.roundToOneDecimal(weight.getWeight()));
                    } else {
                        weightText.setText("" + UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weight.getWeight())));
                    }

                    // BMI uses the stored kilogram value even when pounds are shown. Example: 70
                    // kg at 175 cm gives 70 / 1.75² ≈ 22.86, rounded to one decimal, which falls
                    // in the "normal" band below.
                    float bmi = calculateBmi(weight.getWeight(), height);
                    bmiValueText.setText("" + bmi);
                    // The bands are tested in rising order with inclusive upper bounds, so a BMI
                    // of exactly 24.0 counts as normal and exactly 28.0 as overweight.
                    if (bmi <= 18.5f) {//18.5以下
                        bmiStatusText.setText(ResourceIds.app_bmi_thin);
                    } else if (bmi <= 24f) {//18.5-24
                        bmiStatusText.setText(ResourceIds.app_bmi_normal);
                    } else if (bmi <= 28f) {//24-28
                        bmiStatusText.setText(ResourceIds.app_bmi_over_weight);
                    } else {//>28
                        bmiStatusText.setText(ResourceIds.app_bmi_heavy);
                    }

                }
            }
        });
        dataLoaded = true;
    }

    private void showDatePicker() {
        // The picker is built once and reused, so its initial date and the upper end of its range
        // are fixed at first use.
        if (datePicker == null) {
            Calendar selectedDate = Calendar.getInstance();
            String dateTime = DateUtils.formatAsDate(new Date());
            // Relies on DateUtils.formatAsDate returning year-month-day joined by hyphens; the
            // month has 1 subtracted because Calendar months count from zero.
            int year = Integer.parseInt(dateTime.split("-")[0]);
            int month = Integer.parseInt(dateTime.split("-")[1]) - 1;
            int day = Integer.parseInt(dateTime.split("-")[2]);
            selectedDate.set(year, month, day);
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 1, 1);
            //结束时间
            Calendar endDate = Calendar.getInstance();
            // Only the year, month and day wheels are enabled by setType, and the empty labels
            // remove the unit suffixes; confirming calls onDatePicked.
            datePicker = new TimePickerBuilder(this, (date, v) -> onDatePicked(date, v))//选中事件回调
                    .setCancelText(getString(ResourceIds.cancel))
                    .setSubmitText(getString(ResourceIds.sure))
                    .setTextSize(20)
                    .setCancelable(true)
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setDate(selectedDate)
                    .setRange(startDate, endDate)
                    .setLabels("", "", "", "", "", "")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCenterLabel(false)
                    .build();
        }
        datePicker.show();
    }

    private void onDatePicked(Date date, View v) {
        // The picked date is turned into epoch seconds and formatted as yyyy-MM-dd so it can be
        // compared as a string with each entry's getDateTimes value.
        String dateTime = DateUtils.formatEpochSeconds(date.getTime() / 1000, "yyyy-MM-dd");
        if (weights != null) {
            int index = -1;
            // Searching from the end means the last matching entry in the list wins when one day
            // holds several weights.
            for (int i = weights.size() - 1; i >= 0; i--) {
                String datetime = weights.get(i).getDateTimes();
                if (dateTime.equals(datetime)) {
                    index = i;
                    break;
                }

            }
            // No entry for that day leaves the chart selection unchanged and only shows a message.
            if (index == -1) {
                showMessage(getString(ResourceIds.app_weight_no_data));
                return;
            }
            weightListView.setSelectIndex(index);
        } else {
            showMessage(getString(ResourceIds.app_weight_no_data));
        }
    }

    /**
     * Called by the popup builder's item listener with the inflated popup view; each row dismisses
     * the popup before opening its target, so the popup does not stay open over the picker or the
     * new screen.
     */
    private void bindPopupViews(final View view, int layoutResId) {
        RelativeLayout dateLayout = view.findViewById(ViewIds.rl_date);
        RelativeLayout historyLayout = view.findViewById(ViewIds.rl_history);

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weightPopup.dismiss();

                showDatePicker();
            }
        });

        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weightPopup.dismiss();

                WeightHistoryActivity.start(context);
            }
        });
    }


    private void showPopup(View anchorView) {
        if (weightPopup == null) {
            // The popup is created on first use and kept, so bindPopupViews wires its rows only
            // once.
            weightPopup = new CustomPopupWindow.Builder(context)
                    .setBackgroundAlpha(1.0f)
                    .setView(LayoutIds.view_weight_pop)
                    .setAnimationStyle(R.style.Pop_Anim_Down)
                    .setItemListener((view, layoutResId) -> bindPopupViews(view, layoutResId))
                    .setOutsideTouchable(true)
                    .build();
        }
        weightPopup.showAsDropDown(anchorView);
    }

    //显示同步数据对话框
    private void showSyncDialog() {
        // Built once; later calls only show the existing dialog again.
        if (syncDialog == null) {
            syncDialog = new MessageDialogBuilder(this).build();
            syncDialog.setMessage(getString(ResourceIds.sync_weight_data));
            syncDialog.setPositiveButton(getString(ResourceIds.app_music_sync_sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭对话框
                    syncDialog.dismiss();
                    //上传数据到服务器
                    Weight bean = new Weight();
                    // Confirming uploads a single record for today, using currentWeight, which
                    // showWeights took from AppSession when the server returned no weights.
                    bean.setMid(AppSession.getInstance().getUid());
                    bean.setDateTimes(DateUtils.formatAsDate(new Date()));
                    // The timestamp is in seconds, the same unit the chart listener formats with
                    // formatSecondsWithPattern.
                    bean.setTimestamp(DateUtils.currentMillisShanghai() / 1000);
                    bean.setWeight(currentWeight);
                    presenter.addWeight(bean);
                }
            });

            syncDialog.setNegativeButton(getString(ResourceIds.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消数据同步
                    syncDialog.dismiss();
                }
            });
        }
        syncDialog.show();
    }

    @Override
    public void onUploadWeightSuccess() {
        //体重添加成功后刷新
        LogWriter.logTagged(TAG, "onUploadWeightSuccess");
        // Reloading runs showWeights again; the uploaded record should now appear, otherwise an
        // empty result opens the sync dialog once more.
        presenter.loadWeights();
    }

    @Override
    public void onUploadWeightFail() {
        LogWriter.logTagged(TAG, "onUploadWeightFail");
        // Failure also reloads, so an empty list still leads back to the sync dialog.
        presenter.loadWeights();
    }

    @Override
    public void onUploadWeightPlanSuccess() {
        LogWriter.logTagged(TAG, "onUploadWeightPlanSuccess");
    }

    @Override
    public void onUploadWeightPlanFail() {
        LogWriter.logTagged(TAG, "onUploadWeightPlanFail");
    }

    @Override
    public void showPlanList(List<WeightPlan> weightPlans) {
        // A null or empty list counts as having no plan, as does an expired or status-3 plan: all
        // of them show the "add plan" layout instead of the progress layout.
        if (weightPlans != null && weightPlans.size() > 0) {
            this.weightPlans = weightPlans;

            weightPlanLayout.setVisibility(View.GONE);
            weightPlan2Layout.setVisibility(View.VISIBLE);

            // Only the last plan in the list is shown; times are compared in epoch seconds.
            WeightPlan weightPlanBean = weightPlans.get(weightPlans.size() - 1);
            LogWriter.logTagged(TAG, "plan = " + weightPlanBean.toString());
            long curTime = DateUtils.currentMillisShanghai() / 1000;
            long startTime = weightPlanBean.getStartTime();
            // The plan counts as running only while now is before its end time and its status is
            // not 3; otherwise the add-plan layout is shown.
            if (curTime < weightPlanBean.getEndTime() && weightPlanBean.getStatus() != 3) {
                //步骤内容填充
                //当前体重需要参考体重录入的页面
                if (weights != null && weights.size() > 0) {
                    // When weights are loaded, the newest entry replaces currentWeight; otherwise
                    // the value from a previous showWeights stays.
                    currentWeight = weights.get(weights.size() - 1).getWeight();
                }
                if (metric) {
                    curWeightValue2Text.setText("" + weightPlanBean.getWeight());
                    goalWeightValue2Text.setText("" + weightPlanBean.getTargetWeight());
                } else {
                    curWeightValue2Text.setText("" + UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weightPlanBean.getWeight())));
                    goalWeightValue2Text.setText("" + UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weightPlanBean.getTargetWeight())));
                }
                // The change is current weight minus the plan's starting weight, so a loss is
                // negative. Example: 77.5 kg now against an 80 kg start gives -2.5, shown as about
                // -5.5 in pound mode.
                float reduceWeight = UiUtils.roundToOneDecimal(currentWeight - weightPlanBean.getWeight());
                if (metric) {
                    reduceWeightValue2Text.setText(reduceWeight + "");
                } else {
                    reduceWeightValue2Text.setText("" + UiUtils.roundToOneDecimal(UiUtils.kgToPounds(reduceWeight)));
                }
                //当前步骤第几天/总共几天
                int day = (int) ((curTime - startTime) / (24 * 60 * 60)) + 1;
                // The day number counts whole days since the start time plus one, so the first 24
                // hours are day 1. Example: 3.5 days in gives 302400 / 86400 = 3, so day 4, shown
                // as "4/28" for a 28-day plan.
                percent2Text.setText(day + "/" + weightPlanBean.getPlanTime());
                //Progress
                progressView.setMaxValue(weightPlanBean.getPlanTime());
                progressView.setValue(day);
                // Float division keeps the fraction before truncation: day 4 of 28 gives 14.28,
                // shown as 14%.
                int percent = (int) (day * 1f / weightPlanBean.getPlanTime() * 100);
                percentText.setText(percent + "%");

                //需要运动消耗的热量
                int activityCalorie = (int) ((weightPlanBean.getWeight() - weightPlanBean.getTargetWeight()) * 308f - weightPlanBean.getPlanTime() / 7 * 229 + 667f);
                // Worked example of the formula above: start 80 kg, target 70 kg, 28-day plan
                // gives 10 × 308 − 4 × 229 + 667 = 2831, truncated to int.
                activityValueText.setText("" + activityCalorie);

                //需要摄入的热量
                int gender = AppSession.getInstance().getGender();
                // Age uses only year numbers: birthday year taken from the first hyphen-separated
                // part of the yyyy-MM-dd birthday, subtracted from the current year; age stays 0
                // when the birthday year is not earlier.
                int curYear = DateUtils.getYear(System.currentTimeMillis() / 1000);
                String formattedDate = AppSession.getInstance().getBirthday();//yyyy-MM-dd

                int age = 0;
                int birthDayYear = Integer.parseInt(formattedDate.split("-")[0]);
                if (curYear > birthDayYear) {
                    age = curYear - birthDayYear;
                }
                int eatCalorie = 0;
                // Gender 1 takes the first set of coefficients, any other value the second, each
                // split into under 30, 30 to under 60, and 60 or more. Example: gender 1, age 25,
                // 70 kg gives 15.2 × 70 + 680 = 1744.
                if (gender == 1) {
                    if (age < 30) {//30岁以内,
                        eatCalorie = (int) (15.2f * currentWeight + 680);
                    } else if (age < 60) {//30岁到60岁
                        eatCalorie = (int) (11.5f * currentWeight + 380);
                    } else {
                        eatCalorie = (int) (13.4f * currentWeight + 490);
                    }
                } else {
                    if (age < 30) {
                        eatCalorie = (int) (14.6f * currentWeight + 450);
                    } else if (age < 60) {
                        eatCalorie = (int) (8.6f * currentWeight + 830);
                    } else {
                        eatCalorie = (int) (10.4f * currentWeight + 600);
                    }
                }

                eatValueText.setText("" + eatCalorie);

                //计算每种运动需要的时长

                WeightSport bean1 = new WeightSport(DrawableIds.sports_record_housework, ResourceIds.app_weight_sport1, (int) (activityCalorie / 3f / currentWeight / .0175f));
                // Each entry's duration is activityCalorie divided by that activity's factor, by
                // currentWeight and by 0.0175, truncated to int. Example: 2831 / 3 / 70 / 0.0175 ≈
                // 770 for the first entry. The list and adapter are rebuilt on every call.
                WeightSport bean2 = new WeightSport(DrawableIds.sports_record_walk_3, ResourceIds.app_weight_sport2, (int) (activityCalorie / 4.3f / currentWeight / .0175f));
                WeightSport bean3 = new WeightSport(DrawableIds.sports_record_gym_3, ResourceIds.app_weight_sport3, (int) (activityCalorie / 5.6f / currentWeight / .0175f));
                WeightSport bean4 = new WeightSport(DrawableIds.sports_record_riding_3, ResourceIds.app_weight_sport4, (int) (activityCalorie / 6.8f / currentWeight / .0175f));
                WeightSport bean5 = new WeightSport(DrawableIds.sports_record_swim_3, ResourceIds.app_weight_sport5, (int) (activityCalorie / 8f / currentWeight / .0175f));
                WeightSport bean6 = new WeightSport(DrawableIds.sports_record_run_3, ResourceIds.app_weight_sport6, (int) (activityCalorie / 9f / currentWeight / .0175f));
                WeightSport bean7 = new WeightSport(DrawableIds.sports_record_ball_game, ResourceIds.app_weight_sport7, (int) (activityCalorie / 10f / currentWeight / .0175f));
                sportList = new ArrayList<>();
                sportList.add(bean1);
                sportList.add(bean2);
                sportList.add(bean3);
                sportList.add(bean4);
                sportList.add(bean5);
                sportList.add(bean6);
                sportList.add(bean7);

                // A new horizontal layout manager and adapter are set each time the plan list
                // arrives, replacing the previous ones.
                sportRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                sportAdapter = new WeightSportAdapter(context, sportList);
                sportRecyclerView.setAdapter(sportAdapter);

            } else {//计划已结束
                weightPlanLayout.setVisibility(View.VISIBLE);
                weightPlan2Layout.setVisibility(View.GONE);
            }
        } else {
            // The empty-plan case is also announced app-wide through EventBus with the
            // "weight_data_empty" message before showing the add-plan layout.
            EventBus.getDefault().post(new EventMessage("weight_data_empty"));

            weightPlanLayout.setVisibility(View.VISIBLE);
            weightPlan2Layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWeightPlanEmpty() {

    }

    @Override
    public void onPlanRemoved() {

    }

    @Override
    public void showWeights(List<Weight> weights2) {
        LogWriter.logTagged(TAG, "onResponseWeight" + weights2.size());
        // An empty result falls back to the cached AppSession weight for currentWeight and offers
        // to upload it through the sync dialog; the list is replaced with a fresh empty one.
        if (weights2.size() <= 0) {
            //更新缓存的当前体重状态
            currentWeight = AppSession.getInstance().getWeight();
            weights2 = new ArrayList<>();
            showSyncDialog();
        }
        //更新数据
        weights = weights2;

        // Both extremes start at 0; the first entry seeds the minimum, while the maximum simply
        // grows from 0 because weights are not negative in practice.
        float maxWeight = 0, minWeight = 0;
        if (weights.size() > 0) {
            for (int i = 0; i < weights.size(); i++) {
                if (i == 0) {
                    minWeight = weights.get(i).getWeight();
                } else {
                    minWeight = Math.min(minWeight, weights.get(i).getWeight());
                }
                maxWeight = Math.max(maxWeight, weights.get(i).getWeight());
            }
        }

        float topEdge;//顶部边界
        float bottomEdge;//底部边界
        // Both still 0 means the list was empty, so fixed chart bounds of 20 to 70 are used.
        // Otherwise the chart gets 2 units of margin: weights 68.4 to 72.1 give bounds 66.4 to
        // 74.1, and a minimum of 2 or less is used unchanged as the lower bound.
        if (maxWeight == 0 && minWeight == 0) {
            topEdge = 70;//顶部边界
            bottomEdge = 20;//底部边界
        } else {
            topEdge = maxWeight + 2;
            if (minWeight > 2) {
                bottomEdge = minWeight - 2;
            } else {
                bottomEdge = minWeight;
            }
        }

        //更新数据
        weightListView.setData(weights, topEdge, bottomEdge, 50);

        // The chart data is set before this branch, so an empty list still clears the chart while
        // the no-data layout is shown.
        if (weights != null && weights.size() > 0) {
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            //body index
            indexText.setVisibility(View.VISIBLE);
            indexChatLayout.setVisibility(View.VISIBLE);
            //设置当前体重和bmi状态
            Weight curWeight = weights.get(weights.size() - 1);
            // The newest entry, the last in the list, becomes currentWeight, which the sync dialog
            // and showPlanList later read.
            currentWeight = curWeight.getWeight();
            if (metric) {
                curWeightValueText.setText("" + UiUtils.roundToOneDecimal(curWeight.getWeight()));
            } else {
                curWeightValueText.setText("" + UiUtils.roundToOneDecimal(UiUtils.kgToPounds(curWeight.getWeight())));
            }
            // Both status views get height in metres, weight in kilograms and the unit flag, and
            // do their own conversion.
            weightStatusView.setBmiData(height / 100f, currentWeight, metric);

            bmiStatusView.setBmi(height / 100f, currentWeight, metric);
            float bmi = calculateBmi(curWeight.getWeight(), height);
            curBmiValueText.setText("" + bmi);

        } else {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

            indexText.setVisibility(View.GONE);
            indexChatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @param weightKg 千克
     * @param height   厘米
     */
    float calculateBmi(float weightKg, float height) {
        //体质指数（BMI）=体重（kg）÷身高^2（m）
        float heightM = height / 100;
        // Height arrives in centimetres, so dividing by 100 gives metres. Example: 175 cm gives
        // 1.75, and 70 kg gives about 22.86, which MathUtils.round(…, 1) reduces to one decimal.
        LogWriter.logTagged(TAG, "heightM = " + heightM);
        return MathUtils.round(weightKg / (heightM * heightM), 1);
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    protected void setupViews() {
        timeText = findViewById(ViewIds.tv_time);
        dataLayout = findViewById(ViewIds.rl_data);
        noDataLayout = findViewById(ViewIds.rl_no_data);
        weightListView = findViewById(ViewIds.wlv_weight);
        weightText = findViewById(ViewIds.tv_weight);
        weightUnitText = findViewById(ViewIds.tv_weight_unit);
        bmiValueText = findViewById(ViewIds.tv_bmi_value);
        bmiStatusText = findViewById(ViewIds.tv_bmi_status);
        planHistoryText = findViewById(ViewIds.tv_plan_history);
        weightPlanLayout = findViewById(ViewIds.rl_weight_plan);
        weightPlan2Layout = findViewById(ViewIds.rl_weight_plan2);
        curWeightValue2Text = findViewById(ViewIds.tv_cur_weight_value2);
        goalWeightValue2Text = findViewById(ViewIds.tv_goal_weight_value2);
        reduceWeightValue2Text = findViewById(ViewIds.tv_reduce_weight_value2);
        calcLayout = findViewById(ViewIds.rl_calc);
        progressView = findViewById(ViewIds.cp_progress);
        percentText = findViewById(ViewIds.tv_percent);
        percent2Text = findViewById(ViewIds.tv_percent2);
        eatValueText = findViewById(ViewIds.tv_weight_eat_value);
        activityValueText = findViewById(ViewIds.tv_weight_activity_value);
        sportRecyclerView = findViewById(ViewIds.rcy_sport);
        goSportButton = findViewById(ViewIds.btn_go_sport);
        indexText = findViewById(ViewIds.tv_index);
        indexChatLayout = findViewById(ViewIds.rl_index_chat);
        curWeightValueText = findViewById(ViewIds.tv_cur_weight_value);
        curWeightUnitText = findViewById(ViewIds.tv_cur_weight_unit);
        weightStatusView = findViewById(ViewIds.wsv_weight);
        curBmiValueText = findViewById(ViewIds.tv_cur_bmi_value);
        bmiStatusView = findViewById(ViewIds.wsv_bmi);

        addButton = findViewById(ViewIds.btn_add);

        // Every clickable view routes to this activity's onClick, which tells them apart by view
        // id.
        planHistoryText.setOnClickListener(this);
        weightPlanLayout.setOnClickListener(this);
        calcLayout.setOnClickListener(this);
        goSportButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the ids checked below cause navigation; super.onClick runs first for any click.
        if (id == ViewIds.tv_plan_history) {
            WeightPlanHistoryActivity.start(context);
        } else if (id == ViewIds.btn_add) {
            WeightInputActivity.start(context);
        } else if (id == ViewIds.rl_weight_plan) {
            WeightPlanAddActivity.start(context);
        } else if (id == ViewIds.rl_calc) {
            // Nothing happens until a non-empty plan list has arrived; the newest plan is passed
            // to the result screen.
            if (weightPlans != null && weightPlans.size() > 0) {
                WeightPlanResultActivity2.start(context, weightPlans.get(weightPlans.size() - 1), 0);
            }
        } else if (id == ViewIds.btn_go_sport) {
            //跳转到运动界面
            MainActivity.start(context);
            // Going to the sports screen finishes this activity, so it is not left on the back
            // stack.
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on each resume brings back weights and plans added on the input, plan or
        // history screens opened from here.
        if (dataLoaded) {
            presenter.loadWeights();
            presenter.showWeightPlans();
        }
    }

    @Override
    public void hidePlanLoading() {
        // The plan-loading indicator uses the shared loading view of the base class.
        hideLoading();
    }
}
