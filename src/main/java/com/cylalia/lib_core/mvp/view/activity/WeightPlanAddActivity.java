/*
 * Runs a three-page wizard that collects a body profile, a goal weight and a plan length, then
 * passes weight, goal weight and plan length in days to WeightPlanResultActivity. setupViews
 * inflates the three page views and routes their clicks to onClick, and initData2 uses those
 * views, so setupViews must run first. initData2 puts the pages into the pager, loads gender,
 * height, weight and birthday from AppSession and the "metric" preference, and sets up the ruler.
 * The pickers write back into the shared fields male, height and weight, the ruler writes
 * goalWeight, and onClick moves through the pages, checks the weight loss and derives selectedWeek
 * and planWeeks.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.WeightPlanAddAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;
import com.cylalia.lib_core.widgets.NoSwipeViewPager;
import com.cylalia.lib_core.widgets.RulerView;
import com.cylalia.lib_core.widgets.LayoutDialog;

import app.contract.TickView;
import app.contract.AppVersionView;

import pickerlistener.CustomLayoutListener;

import app.presenter.AppInfoPresenter;
import app.atk.ota.AppSession;
import app.util.DateUtils;
import app.util.MathUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.UiUtils;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

import picker.OptionsPickerBuilder;
import picker.TimePickerBuilder;

import pickerview.OptionsPickerView;
import pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity whose presenter type is TickView and which also receives AppVersionView callbacks;
 * every click in the wizard is dispatched through the onClick override below.
 */
public class WeightPlanAddActivity extends BaseActivity<TickView> implements AppVersionView {
    /**
     * Log tag used by the ruler's value logging and by onVersionNone.
     */
    private static final String TAG = "WeightPlanAddActivity";
    private ImageView backBtn;
    /**
     * Holds the pages in pagerViews order; onClick reads getCurrentItem() to decide what Next does
     * on each page.
     */
    private NoSwipeViewPager viewPager;
    private Button nextBtn;
    private View genderLayout;
    private RelativeLayout rl_gender;
    private TextView tv_gender;
    private RelativeLayout rl_birthday;
    private TextView tv_birthday;
    private RelativeLayout rl_height;
    private TextView tv_height;
    private RelativeLayout rl_weight;
    private TextView tv_weight;
    private View weightLayout;
    private RulerView rv_weight;
    /**
     * Page order matters: index 0 is the profile page, 1 the goal-weight ruler and 2 the week
     * choice, matching the checks current == 1 and current >= 2 in onClick.
     */
    private List<View> pagerViews;

    /**
     * Built the first time the birthday row is tapped and then reused, so its range and default
     * date are fixed at that first build.
     */
    private TimePickerView pvTime;
    /**
     * Shared by the metric and imperial height pickers; whichever is built first is cached and
     * shown on every later tap.
     */
    private OptionsPickerView pvOptionsHeight;
    /**
     * Shared by both weight pickers and cached the same way, so the item list and start index come
     * from the first build.
     */
    private OptionsPickerView pvOptionsWeight;

    private TextView tv_weight_value;
    private TextView tv_weight_unit;
    private TextView tv_reduce_weight;
    private TextView tv_reduce_weight_unit;
    private RelativeLayout rl_week3;
    private ImageView iv_right3;
    private RelativeLayout rl_week4;
    private ImageView iv_right4;
    private RelativeLayout rl_week5;
    private ImageView iv_right5;
    private TextView tv_week3;
    private TextView tv_week4;
    private TextView tv_week5;
    // 选中的计划周数
    private int planWeeks = 3;
    // 当前体重差计算出的周数基准值
    private int selectedWeek = 1;
    private View weekLayout;
    private WeightPlanAddAdapter pagerAdapter;

    /**
     * Read from the "metric" preference in initData2 (default true); it picks the unit labels,
     * ruler range, display conversions and which picker variant opens.
     */
    boolean metric = true;

    /**
     * True when AppSession reports gender 1; changed only when the gender dialog is confirmed.
     */
    private boolean male;
    /**
     * Height kept in whole centimetres in both unit modes; imperial input is converted to cm and
     * truncated to int.
     */
    private int height;
    /**
     * Current weight kept in kilograms in both unit modes; the imperial picker converts pounds
     * back to kg before storing.
     */
    private float weight;
    /**
     * Loaded from AppSession and shown in the birthday row; the birthday picker updates only the
     * row text, not this field.
     */
    private String birthday;

    /**
     * Target width for wheel unit labels: a unit shorter than 7 characters is padded with trailing
     * spaces, so a 2-character unit gets 5 spaces; longer units are left as they are.
     */
    private int padLength = 7;
    /**
     * Goal weight in kilograms, set from the ruler; it starts equal to weight, so the difference
     * is 0 until the ruler moves and Next on page 1 shows the hint.
     */
    private float goalWeight;

    /**
     * Confirm handler for the metric weight wheel: options1 indexes the list built in
     * showMetricWeightPicker, and that kg value is stored as is. The other indexes and the view
     * are unused.
     */
    private void onMetricWeightPicked(List weightList, int options1, int options2, int options3, View v) {
        weight = (float) weightList.get(options1);
        tv_weight.setText(weight + " " + getString(ResourceIds.app_weight_unit));
    }

    /**
     * Confirm handler for the imperial wheel: the label shows the picked pound entry, while weight
     * stores that value converted back to kg so the rest of the class stays in kg.
     */
    private void onImperialWeightPicked(List weightIList, int options1, int options2, int options3, View v) {
        tv_weight.setText(weightIList.get(options1) + " " + getString(ResourceIds.app_weight_unit2));
        weight = UiUtils.poundsToKg((float)weightIList.get(options1));
    }

    /**
     * Labels the three plan options selectedWeek, selectedWeek + 1 and selectedWeek + 2; for
     * example selectedWeek 3 gives 3, 4 and 5. Call it after selectedWeek changes so page 2
     * matches the values onClick assigns to planWeeks.
     */
    private void updateWeekLabels() {
        tv_week3.setText(getString(ResourceIds.app_week3, selectedWeek + ""));
        tv_week4.setText(getString(ResourceIds.app_week4, (selectedWeek + 1) + ""));
        tv_week5.setText(getString(ResourceIds.app_week5, (selectedWeek + 2) + ""));
    }

    /**
     * Marks exactly one of the three checkmarks; 0 and 1 select the first two, and any other index
     * selects the third. It only changes the views, and onClick sets planWeeks separately.
     */
    private void selectWeekTab(int index) {
        if (index == 0) {
            iv_right3.setSelected(true);
            iv_right4.setSelected(false);
            iv_right5.setSelected(false);
        } else if (index == 1) {
            iv_right3.setSelected(false);
            iv_right4.setSelected(true);
            iv_right5.setSelected(false);
        } else {
            iv_right3.setSelected(false);
            iv_right4.setSelected(false);
            iv_right5.setSelected(true);
        }
    }

    /**
     * Launches the wizard with no extras; everything it shows is loaded from AppSession and
     * preferences in initData2.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WeightPlanAddActivity.class);
        context.startActivity(starter);
    }

    /**
     * Builds the date picker once, routes its confirmed date to onBirthdayPicked, then shows it;
     * later calls only show the cached picker.
     */
    private void showBirthdayPicker() {
        if (pvTime == null) {
            /*时间选择器*/
            // 获取当前日期
            Calendar selectedDate = Calendar.getInstance();

            // 设置默认值
            selectedDate.set(1993, Calendar.OCTOBER, 1); // 注意：月份从0开始，0表示1月，1表示2月，依此类推

            // 创建Calendar实例并设置开始年份
            Calendar startDate = Calendar.getInstance();
            // Lower end of the selectable range is in year 1900; endDate is left at the current
            // moment, so future dates cannot be picked.
            startDate.set(1900, 1, 1);

            // 结束日期为当前日期
            Calendar endDate = Calendar.getInstance();

            // The confirm lambda forwards the chosen Date to onBirthdayPicked; the type array
            // enables the first three of its six wheel flags and hides the rest.
            pvTime = new TimePickerBuilder(WeightPlanAddActivity.this, (date, v) -> onBirthdayPicked(date, v)).setTitleText(getString(ResourceIds.cancel))
                    .setLabelText(getString(ResourceIds.sure)).setItemVisibleCount(20).setUnitText(getString(ResourceIds.string_set_birth_year))
                    .setLunar(true).setTextSize(this.getResources().getColor(ColorRes.color_888888))
                    .setTextColorCenter(this.getResources().getColor(ColorRes.color_ED3131)).setStartYear(this.getResources().getColor(ColorRes.color_2C7AFF))
                    .setBackgroundColor(this.getResources().getColor(ColorRes.color_wheel_center))
                    .setOutsideTextColor(this.getResources().getColor(ColorRes.color_wheel_bg)).setTextColorOut(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setDate(selectedDate).setRange(startDate, endDate).setLabels("", "", "", "", "", "").setCancelable(true).setType(new boolean[]{true, true, true, false, false, false})
                    .setCyclic(false).setLineSpacing(2.6f).setItemsAdapter(LayoutIds.view_custom_date_dialog, new CustomLayoutListener() {
                        @Override
                        public void customLayout(View v) {
                            // The custom layout supplies its own title and tv_pos control, which
                            // acts as the confirm button.
                            final TextView tv_title = v.findViewById(ViewIds.tv_title);
                            final TextView tv_pos = v.findViewById(ViewIds.tv_pos);

                            // Full-width, bottom-aligned frame params so the custom panel sits at
                            // the bottom edge with no side margins.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                            v.setLayoutParams(layoutParams);
                            tv_title.setText(getString(ResourceIds.string_set_birth_year));
                            tv_pos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirm pushes the current wheel selection out through
                                    // returnData before closing, so the row label updates only on
                                    // this path.
                                    pvTime.returnData();
                                    pvTime.dismiss();
                                }
                            });
                        }
                    }).build();
            // Tapping the area around the panel closes the picker without returning data, which
            // acts as cancel.
            pvTime.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pvTime.dismiss();
                }
            });
            // Slide animation and bottom gravity are set on the dialog window so the picker slides
            // up from the bottom.
            pvTime.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            pvTime.getDialog().getWindow().setGravity(Gravity.BOTTOM); //显示在底部

            Window window = pvTime.getDialog().getWindow();
            if (window != null) {
                // Copies the window's current attributes and overrides only the width, so the
                // dialog spans the full screen width while other attributes stay as they were.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }

        // Runs on every tap, whether the picker was just built or reused.
        pvTime.show();
    }

    /**
     * Metric height wheel over 31–300 cm (270 entries), opening at indexOf(170) = 139 because the
     * list starts at 31; confirmed values go to onMetricHeightPicked.
     */
    private void showMetricHeightPicker() {
        if (pvOptionsHeight == null) {
            //选项1
            List<Integer> option1Items = new ArrayList();
            // The upper bound is exclusive, so 300 is the last entry.
            for (int i = 31; i < 301; i++) {
                option1Items.add(i);
            }
            // Pads the cm unit to padLength characters before it is used as the wheel label.
            String unit = this.getString(ResourceIds.string_sport_stride_unit);
            StringBuffer stringBuffer = new StringBuffer(unit);
            if (padLength > unit.length()) {
                for (int i = 0; i < (padLength - unit.length()); i++) {
                    stringBuffer.append(" ");
                }
            }
            String paddedUnit = stringBuffer.toString();
            pvOptionsHeight = new OptionsPickerBuilder(WeightPlanAddActivity.this, (options1, options2, options3, v)
                    -> onMetricHeightPicked(option1Items, options1, options2, options3, v))
                    .setLabelText(this.getString(ResourceIds.cancel)).setTitleText(this.getString(ResourceIds.sure)).setUnitText(this.getString(ResourceIds.string_set_height))
                    .setItemVisibleCount(20).setBackgroundColor(this.getResources().getColor(ColorRes.color_EBEBEB)).setInitialIndex(option1Items.indexOf(170))
                    .setTextColorOut(this.getResources().getColor(ColorRes.color_wheel_bg)).setItemsVisible(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextSize(this.getResources().getColor(ColorRes.color_888888)).setTextColorCenter(this.getResources().getColor(ColorRes.color_ED3131))
                    .setOutsideTextColor(this.getResources().getColor(ColorRes.color_2C7AFF)).setBackgroundAlpha(this.getResources().getColor(ColorRes.color_wheel_center))
                    .setDividerVisible(true).setDividerColor(Color.TRANSPARENT).setCyclic(true).setLabels(paddedUnit, "", "")
                    .setCancelable(true).setLineSpacing(2.6f).setItemsAdapter(LayoutIds.view_custom_options_dialog, new CustomLayoutListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tv_title = v.findViewById(ViewIds.tv_title);
                            final TextView tv_pos = v.findViewById(ViewIds.tv_pos);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                            v.setLayoutParams(layoutParams);
                            tv_title.setText(getString(ResourceIds.string_set_height));
                            tv_pos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvOptionsHeight.returnData();
                                    pvOptionsHeight.dismiss();
                                }
                            });
                        }
                    }).build();
            pvOptionsHeight.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pvOptionsHeight.dismiss();
                }
            });
            pvOptionsHeight.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            pvOptionsHeight.getDialog().getWindow().setGravity(Gravity.BOTTOM); //显示在底部

            Window window = pvOptionsHeight.getDialog().getWindow();
            if (window!= null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            // The item list is handed over after the builder and window are set up; the confirm
            // lambda captures the same list to map the index back to a value.
            pvOptionsHeight.setPicker(option1Items);
        }

        pvOptionsHeight.show();
    }

    /**
     * Imperial height wheels: feet 2–7 and inches 0–11, opening at the user's current height. For
     * example, if feet comes out as 5 and the rounded leftover as 9 inches, the wheels open on
     * indexes 3 and 9, shown as 5'9".
     */
    private void showImperialHeightPicker() {
        if (pvOptionsHeight == null) {
            //选项1
            int feet = (int) UiUtils.cmToFeet(height);
            float meterToFeet = height - UiUtils.feetToCm(feet);
            int inch = Math.round(UiUtils.cmToInches(meterToFeet));
            // Rounding the leftover can come out at 12. The clamp keeps the inch index (inch)
            // inside the 12-entry inch list.
            if (inch > 11) {
                inch = 11;
            }
            List<Integer> option1ItemsF = new ArrayList();
            List<List<Integer>> option2ItemsI = new ArrayList();
            // Feet run 2–7, and every feet entry has the same inch list 0–11. The start indexes
            // are feet − 2 and inch.
            for (int i = 2; i < 8; i++) {
                option1ItemsF.add(i);//feet
                // A separate inch list is added for each feet entry because setPicker expects one
                // second-wheel list per first-wheel item.
                List<Integer> option2Items = new ArrayList();
                for (int j = 0; j < 12; j++) {
                    option2Items.add(j);
                }
                option2ItemsI.add(option2Items);
            }
            // Non-cyclic wheels with ' and " as unit labels; confirmed indexes go to
            // onImperialHeightPicked together with both lists.
            pvOptionsHeight = new OptionsPickerBuilder(WeightPlanAddActivity.this, (options1, options2, options3, v)
                    -> onImperialHeightPicked(option1ItemsF, option2ItemsI, options1, options2, options3, v))
                    .setLabelText(this.getString(ResourceIds.cancel)).setTitleText(this.getString(ResourceIds.sure)).setUnitText(this.getString(ResourceIds.string_set_height))
                    .setItemVisibleCount(20).setBackgroundColor(this.getResources().getColor(ColorRes.color_EBEBEB)).setInitialIndexes(feet - 2, inch)
                    .setTextColorOut(this.getResources().getColor(ColorRes.color_wheel_bg)).setItemsVisible(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextSize(this.getResources().getColor(ColorRes.color_888888)).setTextColorCenter(this.getResources().getColor(ColorRes.color_ED3131))
                    .setOutsideTextColor(this.getResources().getColor(ColorRes.color_2C7AFF)).setBackgroundAlpha(this.getResources().getColor(ColorRes.color_wheel_center))
                    .setDividerVisible(true).setCyclic(false).setDividerColor(Color.TRANSPARENT).setLabels("'", "\"", "").setCancelable(true)
                    .setLineSpacing(2.6f).setItemsAdapter(LayoutIds.view_custom_options_dialog, new CustomLayoutListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tv_title = v.findViewById(ViewIds.tv_title);
                            final TextView tv_pos = v.findViewById(ViewIds.tv_pos);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                            v.setLayoutParams(layoutParams);
                            tv_title.setText(getString(ResourceIds.string_set_height));
                            tv_pos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvOptionsHeight.returnData();
                                    pvOptionsHeight.dismiss();
                                }
                            });
                        }
                    }).build();
            // Outside tap closes without returning data, as in the metric height picker.
            pvOptionsHeight.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pvOptionsHeight.dismiss();
                }
            });
            pvOptionsHeight.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            pvOptionsHeight.getDialog().getWindow().setGravity(Gravity.BOTTOM); //显示在底部
            
            Window window = pvOptionsHeight.getDialog().getWindow();
            if (window!= null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            // Two-level data: the second wheel's index selects from option2ItemsI.get(options1).
            pvOptionsHeight.setPicker(option1ItemsF, option2ItemsI);
        }

        pvOptionsHeight.show();
    }

    /**
     * Gender dialog, built fresh on each tap rather than cached. The pending choice is kept apart
     * from the male field until confirm, so closing the dialog by tapping its root view discards
     * it.
     */
    private void showSexPicker() {
        LayoutDialog dialog = new LayoutDialog(context);
        dialog.setLayout(LayoutIds.view_options_sex_dialog, new LayoutDialog.OnViewInflatedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onViewInflated(View view) {
                RelativeLayout maleLayout = view.findViewById(ViewIds.male_layout);
                RelativeLayout femaleLayout = view.findViewById(ViewIds.female_layout);
                AppCompatImageView maleCheckIv = view.findViewById(ViewIds.male_iv);
                AppCompatImageView femaleCheckIv = view.findViewById(ViewIds.female_iv);
                TextView tv_pos = view.findViewById(ViewIds.tv_pos);

                final TextView tv_title = view.findViewById(ViewIds.tv_title);
               tv_title.setText(getString(ResourceIds.string_set_sex));

                // The checkmarks start from the current male value, so exactly one of them is
                // visible.
                maleCheckIv.setVisibility(male ? View.VISIBLE : View.GONE);
                femaleCheckIv.setVisibility(male ? View.GONE : View.VISIBLE);

                // A one-element array lets the anonymous listeners change the pending choice,
                // since they can capture only effectively final locals.
                boolean [] isMale = new boolean[1];
                isMale[0] = male;
                maleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isMale[0] = true;
                        maleCheckIv.setVisibility(View.VISIBLE);
                        // isMale[0] was just set to true, so this hides the female checkmark.
                        femaleCheckIv.setVisibility(isMale[0] ? View.GONE : View.VISIBLE);
                    }
                });

                femaleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isMale[0] = false;
                        maleCheckIv.setVisibility(View.GONE);
                        // isMale[0] was just set to false, so this shows the female checkmark
                        // while the male one was hidden above.
                        femaleCheckIv.setVisibility(isMale[0] ? View.GONE : View.VISIBLE);
                    }
                });

                tv_pos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm copies the pending choice into the label and the male field,
                        // then closes.
                        tv_gender.setText(isMale[0] ? getString(ResourceIds.male) : getString(ResourceIds.Female));
                        male = isMale[0];
                        dialog.dismiss();
                    }
                });

                // Tapping the dialog's root view closes it without committing; the rows and tv_pos
                // handle their own taps.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).show();
    }

    /**
     * Metric weight wheel with 1950 entries from 5.0 to 199.9 kg in 0.1 steps, opening at the
     * entry equal to weight. indexOf needs an exact Float match and returns -1 when weight is not
     * one of the entries.
     */
    private void showMetricWeightPicker() {
        if (pvOptionsWeight == null) {
            //选项
            List<Float> option1Items = new ArrayList();
            // Loop bounds are tenths of a kilogram: 50 / 10.0 gives 5.0 and 1999 gives 199.9,
            // because 2000 is excluded.
            int min_weight_kg = 50;
            int max_weight_kg = 2000;
            for (int i = min_weight_kg; i < max_weight_kg; i++) {
                option1Items.add(MathUtils.round(i / 10.0f, 1));
            }
            String unit = this.getString(ResourceIds.app_weight_unit);
            StringBuffer stringBuffer = new StringBuffer(unit);
            if (padLength > unit.length()) {
                for (int i = 0; i < (padLength - unit.length()); i++) {
                    stringBuffer.append(" ");
                }
            }
            String paddedUnit = stringBuffer.toString();
            // The confirm lambda captures option1Items, so onMetricWeightPicked maps the wheel
            // index back to the same kg values.
            pvOptionsWeight = new OptionsPickerBuilder(WeightPlanAddActivity.this, (options1, options2, options3, v) -> onMetricWeightPicked(option1Items, options1, options2, options3, v))
                    .setLabelText(this.getString(ResourceIds.cancel)).setTitleText(this.getString(ResourceIds.sure)).setUnitText(this.getString(ResourceIds.string_set_weight))
                    .setItemVisibleCount(20).setBackgroundColor(this.getResources().getColor(ColorRes.color_EBEBEB)).setInitialIndex(option1Items.indexOf(weight))
                    .setTextColorOut(this.getResources().getColor(ColorRes.color_wheel_bg)).setItemsVisible(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextSize(this.getResources().getColor(ColorRes.color_888888)).setTextColorCenter(this.getResources().getColor(ColorRes.color_ED3131))
                    .setOutsideTextColor(this.getResources().getColor(ColorRes.color_2C7AFF)).setBackgroundAlpha(this.getResources().getColor(ColorRes.color_wheel_center))
                    .setDividerVisible(true).setCyclic(true).setLabels(paddedUnit, "", "")
                    .setDividerColor(Color.TRANSPARENT).setCancelable(true).setLineSpacing(2.6f).setItemsAdapter(LayoutIds.view_custom_options_dialog, new CustomLayoutListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tv_title = v.findViewById(ViewIds.tv_title);
                            final TextView tv_pos = v.findViewById(ViewIds.tv_pos);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                            v.setLayoutParams(layoutParams);
                            tv_title.setText(getString(ResourceIds.string_set_weight));
                            tv_pos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvOptionsWeight.returnData();
                                    pvOptionsWeight.dismiss();
                                }
                            });
                        }
                    }).build();
            pvOptionsWeight.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pvOptionsWeight.dismiss();
                }
            });
            pvOptionsWeight.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            pvOptionsWeight.getDialog().getWindow().setGravity(Gravity.BOTTOM); //显示在底部
            Window window = pvOptionsWeight.getDialog().getWindow();
            if (window!= null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            pvOptionsWeight.setPicker(option1Items);
        }

        pvOptionsWeight.show();
    }

    /**
     * Imperial weight wheel: the same 5.0–199.9 kg grid, with each entry converted to pounds and
     * rounded to one decimal, so steps between entries are not exactly 0.1 lb.
     */
    private void showImperialWeightPicker() {
        if (pvOptionsWeight == null) {
            // The start value goes through the same conversion and rounding as the entries, so
            // indexOf can find an exact match when weight is on the 0.1 kg grid; otherwise it
            // returns -1.
            float pound = UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weight));
            //选项
            List<Float> option1Items = new ArrayList();
            int min_weight_kg = 50;
            int max_weight_kg = 2000;
            for (int i = min_weight_kg; i < max_weight_kg; i++) {
                float weightKg = MathUtils.round(i / 10.0f, 1);
                option1Items.add(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weightKg)));
            }
            String unit = this.getString(ResourceIds.app_weight_unit2);
            StringBuffer stringBuffer = new StringBuffer(unit);
            if (padLength > unit.length()) {
                for (int i = 0; i < (padLength - unit.length()); i++) {
                    stringBuffer.append(" ");
                }
            }
            String paddedUnit = stringBuffer.toString();
            // Confirmed indexes go to onImperialWeightPicked, which converts the chosen pound
            // value back to kilograms.
            pvOptionsWeight = new OptionsPickerBuilder(WeightPlanAddActivity.this, (options1, options2, options3, v)
                    -> onImperialWeightPicked(option1Items, options1, options2, options3, v))
                    .setLabelText(this.getString(ResourceIds.cancel)).setTitleText(this.getString(ResourceIds.sure)).setUnitText(this.getString(ResourceIds.string_set_weight))
                    .setItemVisibleCount(20).setBackgroundColor(this.getResources().getColor(ColorRes.color_EBEBEB)).setInitialIndex(option1Items.indexOf(pound))
                    .setTextColorOut(this.getResources().getColor(ColorRes.color_wheel_bg)).setItemsVisible(this.getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextSize(this.getResources().getColor(ColorRes.color_888888)).setTextColorCenter(this.getResources().getColor(ColorRes.color_ED3131))
                    .setOutsideTextColor(this.getResources().getColor(ColorRes.color_2C7AFF)).setBackgroundAlpha(this.getResources().getColor(ColorRes.color_wheel_center))
                    .setDividerVisible(true).setCyclic(true).setLabels(paddedUnit, "", "")
                    .setCancelable(true).setLineSpacing(2.6f).setItemsAdapter(LayoutIds.view_custom_options_dialog, new CustomLayoutListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tv_title = v.findViewById(ViewIds.tv_title);
                            final TextView tv_pos = v.findViewById(ViewIds.tv_pos);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                            v.setLayoutParams(layoutParams);
                            tv_title.setText(getString(ResourceIds.string_set_weight));
                            tv_pos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvOptionsWeight.returnData();
                                    pvOptionsWeight.dismiss();
                                }
                            });
                        }
                    }).build();
            pvOptionsWeight.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pvOptionsWeight.dismiss();
                }
            });
            pvOptionsWeight.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            pvOptionsWeight.getDialog().getWindow().setGravity(Gravity.BOTTOM); //显示在底部
            Window window = pvOptionsWeight.getDialog().getWindow();
            if (window!= null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            pvOptionsWeight.setPicker(option1Items);
        }

        pvOptionsWeight.show();
    }

    /**
     * Converts the picked Date from milliseconds to epoch seconds by dividing by 1000, formats it
     * with the app date pattern and updates only the row text.
     */
    @SuppressLint("SetTextI18n")
    private void onBirthdayPicked(Date date, View v) {
        String dateTime = DateUtils.formatEpochSeconds(date.getTime() / 1000, getString(ResourceIds.app_date_format));
        tv_birthday.setText(dateTime);
    }

    /**
     * Stores the picked entry as whole centimetres and shows it through the string_height_data
     * format.
     */
    @SuppressLint("SetTextI18n")
    private void onMetricHeightPicked(List heightList, int options1, int options2, int options3, View v) {
        height = (int) heightList.get(options1);
        tv_height.setText(getString(ResourceIds.string_height_data, heightList.get(options1)));
    }

    /**
     * Shows the pick as feet'inches" and stores their sum in centimetres, truncated to int. For
     * example, if 5 ft converts to 152.4 cm and 9 in to 22.86 cm, the sum 175.26 stores 175.
     */
    @SuppressLint("SetTextI18n")
    private void onImperialHeightPicked(List heightList, List heightIList, int options1, int options2, int options3, View v) {
        tv_height.setText(heightList.get(options1) + "'" + ((List<Integer>) heightIList.get(options1)).get(options2) + "\"");
        height = (int) (UiUtils.feetToCm((int)heightList.get(options1)) + UiUtils.inchesToCm((int)((List<Integer>) heightIList.get(options1)).get(options2)));
    }

    /**
     * AppVersionView callback with no action on this screen, like the two that follow; only
     * onVersionNone logs.
     */
    @Override
    public void onVersionChecked() {

    }

    @Override
    public void showVersionConfig(AppConfigData appConfigData) {

    }

    @Override
    public void showVersionBean(ServerAppVersionBean serverAppVersionBean) {

    }

    /**
     * Content layout for the activity; the three pages are inflated separately in setupViews.
     */
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_weight_plan;
    }

    /**
     * Needs the views created in setupViews; it fills the pager, reads profile data and units,
     * fills the labels and sets up the ruler.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Insertion order sets the page indexes that onClick relies on.
        pagerViews = new ArrayList<>();
        pagerViews.add(genderLayout);
        pagerViews.add(weightLayout);
        pagerViews.add(weekLayout);

        pagerAdapter = new WeightPlanAddAdapter(context, pagerViews);
        viewPager.setAdapter(pagerAdapter);

        // Stored preference, default true, cast straight to boolean.
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        if (metric) {
            // Both unit labels on the goal page follow the same unit mode as the ruler values.
            tv_weight_unit.setText(ResourceIds.app_weight_unit);
            tv_reduce_weight_unit.setText(ResourceIds.app_weight_unit);
        } else {
            tv_weight_unit.setText(ResourceIds.app_weight_unit2);
            tv_reduce_weight_unit.setText(ResourceIds.app_weight_unit2);
        }

        // Any gender value other than 1 is treated as female.
        male = AppSession.getInstance().getGender() == 1;
        height = AppSession.getInstance().getHeight();
        weight = AppSession.getInstance().getWeight();
        // Starting the goal at the current weight makes the initial loss 0, below the 0.5 minimum
        // checked on Next.
        goalWeight = weight;
        birthday = AppSession.getInstance().getBirthday();

        tv_gender.setText(male ? getString(ResourceIds.male) : getString(ResourceIds.Female));
        if (metric) {
            tv_height.setText(height + getString(ResourceIds.string_sport_stride_unit));
        } else {
            // Same feet/inch split and clamp to 11 as in showImperialHeightPicker, so the label
            // agrees with the wheel's starting position.
            int imperialHeightFeet = (int) UiUtils.cmToFeet(height);
            float heightInch = height - UiUtils.feetToCm(imperialHeightFeet);
            int imperialHeightInch = Math.round(UiUtils.cmToInches(heightInch));
            if (imperialHeightInch > 11) {
                imperialHeightInch = 11;
            }
            tv_height.setText(imperialHeightFeet + "'" + imperialHeightInch +"''");
        }
        if (metric) {
            tv_weight.setText(weight + getString(ResourceIds.app_weight_unit));
        } else {
            // Imperial display converts the stored kg to pounds with one decimal; the stored value
            // stays in kg.
            tv_weight.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weight)) + getString(ResourceIds.app_weight_unit2));
        }
        tv_birthday.setText(birthday);

        if (metric) {
            tv_weight_value.setText(weight + "");
        } else {
            tv_weight_value.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weight)) + "");
        }

        // Ruler values are tenths of the display unit: metric 200–2500 means 20.0–250.0 kg and
        // imperial 440–5500 means 44.0–550.0 lb.
        if (metric) {
            rv_weight.setMinValue(200);
            rv_weight.setMaxValue(2500);
        } else {
            rv_weight.setMinValue(440);
            rv_weight.setMaxValue(5500);
        }
        if (metric) {
            // The cast truncates to whole tenths; for example 68.5 kg becomes 685.
            rv_weight.setCurrentValue((int)(weight * 10));
        } else {
            rv_weight.setCurrentValue((int) (UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weight)) * 10));
        }
        // Only value changes matter here; the scroll start and stop callbacks do nothing.
        rv_weight.setScrollingListener(new RulerView.ScrollingListener() {

            @Override
            public void onScrollStop(RulerView rulerView) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onValueChanged(RulerView rulerView, Object oldValue, Object newValue) {
                if (metric) {
                    goalWeight = Integer.parseInt((String) newValue) / 10f;
                } else {
                    goalWeight = UiUtils.roundToOneDecimal(UiUtils.poundsToKg(Integer.parseInt((String) newValue) / 10f));
                }

                // Shows the ruler reading in the display unit, divided by 10 to undo the tenths.
                tv_weight_value.setText(Integer.parseInt((String) newValue) / 10f + "");
                // Positive when the goal is below the current weight; both values are in kg, and
                // the result is rounded to one decimal.
                float diff = UiUtils.roundToOneDecimal(weight - goalWeight);
                LogWriter.logTaggedSimple(TAG, "mWeight = " + weight + "goalWeight = " + goalWeight + "diff = " + diff);
                if (metric) {
                    tv_reduce_weight.setText(diff + "");
                } else {
                    // In imperial mode the kg difference is converted back to pounds for display
                    // only.
                    tv_reduce_weight.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds(diff)) + "");
                }
            }

            @Override
            public void onScrollStart(RulerView rulerView) {

            }
        });
    }

    /**
     * Sets the navigation bar colour and dark navigation icons; init() applies the settings.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.navigationBarColor(ColorRes.color_write).navigationBarDarkIcon(true);
        immersionBar.init();
    }

    /**
     * Looks up the activity views, inflates the three page layouts without a parent and wires
     * every tappable view to onClick; initData2 later gives the pages to the pager.
     */
    @Override
    protected void setupViews() {
        backBtn = findViewById(ViewIds.iv_back);
        viewPager = findViewById(ViewIds.vp_weight);
        nextBtn = findViewById(ViewIds.btn_next);
        //基本信息
        genderLayout = LayoutInflater.from(context).inflate(LayoutIds.view_weight_item1, null , false);
        rl_gender = genderLayout.findViewById(ViewIds.rl_gender);
        tv_gender = genderLayout.findViewById(ViewIds.tv_gender);
        rl_birthday = genderLayout.findViewById(ViewIds.rl_birthday);
        tv_birthday = genderLayout.findViewById(ViewIds.tv_birthday);
        rl_height = genderLayout.findViewById(ViewIds.rl_height);
        tv_height = genderLayout.findViewById(ViewIds.tv_height);
        rl_weight = genderLayout.findViewById(ViewIds.rl_weight);
        tv_weight = genderLayout.findViewById(ViewIds.tv_weight);

        //目标体重
        weightLayout = LayoutInflater.from(context).inflate(LayoutIds.view_weight_item2, null, false);
        tv_weight_value = weightLayout.findViewById(ViewIds.tv_weight_value);
        tv_weight_unit = weightLayout.findViewById(ViewIds.tv_weight_unit);
        tv_reduce_weight = weightLayout.findViewById(ViewIds.tv_reduce_weight);
        tv_reduce_weight_unit = weightLayout.findViewById(ViewIds.tv_reduce_weight_unit);
        rv_weight = weightLayout.findViewById(ViewIds.rv_weight);

        //计划周数
        weekLayout = LayoutInflater.from(context).inflate(LayoutIds.view_weight_item3, null, false);
        rl_week3 = weekLayout.findViewById(ViewIds.rl_week3);
        tv_week3 = weekLayout.findViewById(ViewIds.tv_week3);
        iv_right3 = weekLayout.findViewById(ViewIds.iv_right3);
        rl_week4 = weekLayout.findViewById(ViewIds.rl_week4);
        tv_week4 = weekLayout.findViewById(ViewIds.tv_week4);
        iv_right4 = weekLayout.findViewById(ViewIds.iv_right4);
        rl_week5 = weekLayout.findViewById(ViewIds.rl_week5);
        tv_week5 = weekLayout.findViewById(ViewIds.tv_week5);
        iv_right5 = weekLayout.findViewById(ViewIds.iv_right5);

        // Starts with the first plan option checked; Next on page 1 resets planWeeks to
        // selectedWeek, which matches this option.
        selectWeekTab(0);

        // Every listener is this activity, so all taps go through the single onClick below.
        backBtn.setOnClickListener(this);
        rl_gender.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_height.setOnClickListener(this);
        rl_weight.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        rl_week3.setOnClickListener(this);
        rl_week4.setOnClickListener(this);
        rl_week5.setOnClickListener(this);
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
    public void onVersionNone() {
        // Only reaction to a version-check result on this screen: it logs that the check failed.
        LogWriter.logTagged(TAG, "checkUpdate fail");
    }

    /**
     * Calls the base handler first, then branches on the view id for back, Next, the profile rows
     * and the three week options.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == ViewIds.iv_back) {
            finish();
        } else if (viewId == ViewIds.btn_next) {
            // Next depends on the page: page 0 moves on, page 1 validates and sets up the week
            // options, and page 2 or later finishes the wizard.
            int current = viewPager.getCurrentItem();
            if (current == 1) {
                float diff = UiUtils.roundToOneDecimal(weight - goalWeight);
                // The loss must be between 0.5 and 5 kg inclusive; otherwise a hint is shown and
                // the page stays. A zero or negative difference (goal at or above weight) also
                // fails.
                if (diff < 0.5f || diff > 5) {
                    showMessage(getString(ResourceIds.app_reduce_weight_hint));
                    return;
                }
                // Each 1 kg band of loss maps to one suggested week: 0.5–1 gives 1, 2.4 gives 3,
                // and anything above 4 up to 5 gives 5.
                if (diff <= 1) {
                    selectedWeek = 1;
                } else if (diff <= 2) {
                    selectedWeek = 2;
                } else if (diff <= 3) {
                    selectedWeek = 3;
                } else if (diff <= 4) {
                    selectedWeek = 4;
                } else {
                    selectedWeek = 5;
                }
                // Resets the plan to the first option before page 2 opens, matching the first
                // checkmark.
                planWeeks = selectedWeek;
                updateWeekLabels();
                viewPager.setCurrentItem(current + 1);
            } else if (current >= 2) {
                // 已经是最后一页，点击完成
                WeightPlanResultActivity.start(context, weight, goalWeight, planWeeks * 7);
                // The result screen received the plan length in days, planWeeks × 7 (for example 4
                // weeks gives 28), and the wizard then closes itself.
                finish();
            } else {
                // Page 0 has no validation; Next just moves to the ruler page.
                viewPager.setCurrentItem(current + 1);
            }
        } else if (viewId == ViewIds.rl_gender) {
            showSexPicker();
        } else if (viewId == ViewIds.rl_birthday) {
            showBirthdayPicker();
        } else if (viewId == ViewIds.rl_height) {
            // Unit mode picks the builder, but both builders share the pvOptionsHeight cache.
            if (metric) {
                showMetricHeightPicker();
            } else {
                showImperialHeightPicker();
            }
        } else if (viewId == ViewIds.rl_weight) {
            if (metric) {
                showMetricWeightPicker();
            } else {
                showImperialWeightPicker();
            }
        } else if (viewId == ViewIds.rl_week3) {
            // The three options offset selectedWeek by 0, 1 and 2; for example selectedWeek 2
            // allows 2, 3 or 4 weeks, and the tapped option also moves the checkmark.
            planWeeks = selectedWeek;
            selectWeekTab(0);
        } else if (viewId == ViewIds.rl_week4) {
            planWeeks = selectedWeek + 1;
            selectWeekTab(1);
        } else if (viewId == ViewIds.rl_week5) {
            planWeeks = selectedWeek + 2;
            selectWeekTab(2);
        }
    }

    @Override
    protected void onDestroy() {
        // No cleanup of its own; the cached pickers are not dismissed here.
        super.onDestroy();
    }

    /**
     * Creates the presenter with this activity as its view.
     */
    @Override
    protected TickView createPresenter2() {
        return new AppInfoPresenter(this);
    }
}
