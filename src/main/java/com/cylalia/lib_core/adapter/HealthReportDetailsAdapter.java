/*
 * Builds a six-row summary of one health report: heart rate, blood pressure, sleep, blood oxygen,
 * weight with BMI, and ECG, in that order. setReport stores the report and fills the row type list
 * with 0 to 5, so nothing binds before a report is given. Each bound row reads its value from the
 * report and classifies it against a fixed range into a label and a color. Both the name and the
 * value are then rendered as styled text through UiUtils.fromHtml. A null or zero reading shows
 * the plain name and "--".
 */
package com.cylalia.lib_core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.bean.Pair;
import com.cylalia.lib_core.bean.health.HealthReportData;

import java.util.ArrayList;
import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

public class HealthReportDetailsAdapter extends RecyclerView.Adapter<HealthReportDetailsAdapter.ViewHolder> {
    /**
     * Row type codes read in onBindViewHolder; setReport always sets them to 0 through 5.
     */
    private List<Integer> types = new ArrayList<>();
    /**
     * Null until setReport is called. No row binds before then, because types starts empty.
     */
    private HealthReportData report;

    /**
     * Treats height as centimetres and returns weight over metres squared, rounded to one decimal.
     * For example, 70.5 and 175 give 70.5 / 3.0625 = 23.02, which rounds to 23.0.
     */
    float calculateBmi(float weight, float height) {
        float m = height / 100;
        return MathUtils.round(weight / (m * m), 1);
    }

    public Pair<String, String> rangeStatus(int min, int max, int value) {
        // Uses the default low, high and normal labels.
        return rangeStatusWithLabels(min, max, value, UiUtils.getString(ResourceIds.app_data_low), UiUtils.getString(ResourceIds.app_data_high), UiUtils.getString(ResourceIds.app_data_normal));
    }

    public Pair<String, String> rangeStatusWithLabels(int min, int max, int value, String low, String high, String normal) {
        // 划分颜色
        String color = "";
        // Both bounds are inclusive, so a value equal to min or max counts as normal. Below min
        // gives amber with the low label, above max gives red with the high label, and anything
        // else gives green with the normal label; the low parameter is reused to carry the result
        // label. For example, min 60, max 100 and value 110 return the high label with #EA4B32.
        if (value < min) {
            color = "#F9B759";
        } else if (value > max) {
            color = "#EA4B32";
            low = high;
        } else {
            color = "#3FE5A0";
            low = normal;
        }
        return new Pair<>(low, color);
    }

    // BMI:18.5-24
    public Pair<String, String> bmiStatus(float bmi) {
        // 划分颜色
        String color = "";
        String bmiDes = "";
        // The bands are: below 18.5 thin in amber, 18.5 to 24 normal in green, above 24 up to 28
        // overweight in red, and above 28 heavy in red. For example, 23.0 is normal and 26.4 is
        // overweight.
        if (bmi < 18.5) {
            color = "#F9B759";
            bmiDes = UiUtils.getString(ResourceIds.app_weight_thin);
        } else if (bmi >= 18.5 && bmi <= 24) {
            color = "#3FE5A0";
            bmiDes = UiUtils.getString(ResourceIds.app_data_normal);
        } else if (bmi > 24 && bmi <= 28) {
            color = "#EA4B32";
            bmiDes = UiUtils.getString(ResourceIds.app_weight_over_weight);
        } else {
            color = "#EA4B32";
            bmiDes = UiUtils.getString(ResourceIds.app_weight_heavy);
        }
        return new Pair<>(bmiDes, color);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_health_report_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The switch unboxes the Integer. After setReport, types holds only 0 to 5, so the default
        // case is not reached.
        Integer type = types.get(position);
        String name = "";
        String value = "--";
        int icon = 0;
        switch (type) {
            case 0:
                // Null and zero are both treated as no reading. The value uses the band color at
                // size 20, and the label inside the name uses size 10.67.
                Integer avgHeart = report.getAvgHeart();
                // 划分范围
                if (avgHeart != null && avgHeart != 0) {
                    Pair<String, String> pair = rangeStatus(60, 100, avgHeart);
                    value = UiUtils.formatTextWithSize(String.valueOf(report.getAvgHeart()), 20.0F, pair.getSecond()) + " " + UiUtils.getString(ResourceIds.unit_bpm);
                    name = UiUtils.getString(ResourceIds.string_heart) + " " + UiUtils.formatTextWithSize(pair.getFirst(), 10.67F, pair.getSecond());
                } else {
                    name = UiUtils.getString(ResourceIds.string_heart);
                }
                icon = DrawableIds.equipment_heart_rate_icon;
                break;
            case 1:
                Integer avgSbp = report.getAvgSbp();
                if (avgSbp != null && avgSbp != 0) {
                    // Only the systolic value decides the band (100-119). The diastolic value is
                    // shown after the slash without being classified.
                    Pair<String, String> pair = rangeStatus(100, 119, avgSbp);
                    value = UiUtils.formatTextWithSize(avgSbp + "/" + report.getAvgDbp(), 20.0F, pair.getSecond()) + " mmHg";
                    name = UiUtils.getString(ResourceIds.string_blood) + " " + UiUtils.formatTextWithSize(pair.getFirst(), 10.67F, pair.getSecond());
                } else {
                    name = UiUtils.getString(ResourceIds.string_blood);
                }
                icon = DrawableIds.health_report_blood_pressure;
                break;
            case 2:
                Integer lastSleepTime = report.getLastSleepTime();
                if (lastSleepTime != null && lastSleepTime != 0) {
                    // lastSleepTime is in seconds. Divided by 60, it is compared in minutes
                    // against 420-540, that is, 7 to 9 hours. For example, 27000 gives 450
                    // minutes, which is normal, and displays as 27000/3600 = 7 hours and 450 % 60
                    // = 30 minutes.
                    Pair<String, String> pair = rangeStatusWithLabels(420, 540, lastSleepTime / 60, UiUtils.getString(ResourceIds.app_data_little), UiUtils.getString(ResourceIds.app_data_much), UiUtils.getString(ResourceIds.app_data_normal));
                    int hour = lastSleepTime / 60 / 60;
                    int minute = lastSleepTime / 60 % 60;
                    value = UiUtils.formatTextWithSize(hour + "", 20.0F, pair.getSecond()) + " " + UiUtils.getString(ResourceIds.material_timepicker_hour)
                            + UiUtils.formatTextWithSize(minute + "", 20.0F, pair.getSecond()) + " " + UiUtils.getString(ResourceIds.material_timepicker_minute);
                    name = UiUtils.getString(ResourceIds.string_sleep) + " " + UiUtils.formatTextWithSize(pair.getFirst(), 10.67F, pair.getSecond());
                } else {
                    name = UiUtils.getString(ResourceIds.string_sleep);
                }
                icon = DrawableIds.equipment_disturb_icon;
                break;
            case 3:
                Integer avgOxygen = report.getAvgOxygen();
                if (avgOxygen != null && avgOxygen != 0) {
                    Pair<String, String> pair = rangeStatus(90, 100, avgOxygen);
                    value = UiUtils.formatTextWithSize(avgOxygen + "%", 20.0F, pair.getSecond());
                    name = UiUtils.getString(ResourceIds.string_oxygen) + " " + UiUtils.formatTextWithSize(pair.getFirst(), 10.67F, pair.getSecond());
                } else {
                    name = UiUtils.getString(ResourceIds.string_oxygen);
                }
                icon = DrawableIds.health_report_spo;
                break;
            case 4:
                Integer weight = report.getWeight();
                if (weight != null && weight != 0) {
                    // The stored weight is divided by 1000 and rounded to one decimal; for
                    // example, 70500 becomes 70.5. That figure is used for both the display and
                    // the BMI.
                    float v = MathUtils.round(weight / 1000f, 1);
                    // Height comes from the app session. The resulting BMI band sets the color of
                    // both the weight and the BMI text.
                    float bmi = calculateBmi(v, AppSession.getInstance().getHeight());
                    // 划分范围
                    Pair<String, String> pair2 = bmiStatus(bmi);
                    // The unit comes from the "metric" preference, which defaults to true when
                    // unset. The imperial branch converts the rounded kilograms to pounds and
                    // rounds again to one decimal.
                    boolean isMetric = (boolean) PrefsUtil.getPref(MyApp.getInstance(), "metric", Boolean.TRUE);
                    if (isMetric) {
                        value = UiUtils.formatTextWithSize(v + "", 20.0F, pair2.getSecond()) + " " + UiUtils.getString(ResourceIds.app_weight_unit);
                    } else {
                        float weight2 = UiUtils.kgToPounds(v);
                        value = UiUtils.formatTextWithSize(UiUtils.roundToOneDecimal(weight2) + "", 20.0F, pair2.getSecond()) + UiUtils.getString(ResourceIds.app_weight_unit2);
                    }
                    // BMI is appended after the weight in either unit system.
                    value = value + " " + UiUtils.formatTextWithSize(bmi + "", 20.0F, pair2.getSecond()) + " BMI";


                    name = UiUtils.getString(ResourceIds.string_weight) + " " + UiUtils.formatTextWithSize(pair2.getFirst(), 10.67F, pair2.getSecond());
                } else {
                    name = UiUtils.getString(ResourceIds.string_weight);
                }
                icon = DrawableIds.health_report_weight;
                break;
            case 5:
                Integer ecg = report.getEcg();
                // 划分范围
                if (ecg != null && ecg != 0) {
                    // The ECG value is classified with the same 60-100 range as heart rate.
                    Pair<String, String> pair = rangeStatus(60, 100, ecg);
                    value = UiUtils.formatTextWithSize(String.valueOf(ecg), 20.0F, pair.getSecond()) + UiUtils.getString(ResourceIds.unit_bpm);
                    name = UiUtils.getString(ResourceIds.app_ecg) + " " + UiUtils.formatTextWithSize(pair.getFirst(), 10.67F, pair.getSecond());
                } else {
                    name = UiUtils.getString(ResourceIds.app_ecg);
                }
                icon = DrawableIds.health_report_ecg;
                break;
            default:
                // An unknown type shows an empty value with icon resource 0.
                value = "";
                break;
        }
        holder.iconView.setImageResource(icon);
        holder.nameView.setText(UiUtils.fromHtml(name));
        holder.valueView.setText(UiUtils.fromHtml(value));
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is never reused for a different row.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView iconView;
        private AppCompatTextView nameView;
        private AppCompatTextView valueView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.iv_item_icon);
            nameView = itemView.findViewById(ViewIds.tv_item_name);
            valueView = itemView.findViewById(ViewIds.tv_value);
        }
    }

    public void setReport(HealthReportData report) {
        this.report = report;
        // Clearing first keeps the list at exactly six entries when setReport is called more than
        // once.
        types.clear();
        types.add(0);
        types.add(1);
        types.add(2);
        types.add(3);
        types.add(4);
        types.add(5);
        notifyDataSetChanged();
    }
}
