/*
 * Groups one day's calorie figures, tagged today or yesterday with the RelativeDay enum from
 * BloodPressureInfo, together with the interval between entries. It is filled once by its
 * constructor and has no getters, so its contents can be seen only through toString.
 */
package app.health.model;

import java.util.List;

import app.health.model.BloodPressureInfo.RelativeDay;

public class CaloriesCategoryInfo {
    /**
     * 历史卡路里日期
     */
    private RelativeDay historyDay;
    /**
     * 时间间隔
     */
    private int timeInterval;
    /**
     * 卡路里数据
     */
    private List<Integer> caloriesList;

    public CaloriesCategoryInfo(RelativeDay historyDay, int timeInterval, List<Integer> caloriesList) {
        this.historyDay = historyDay;
        this.timeInterval = timeInterval;
        this.caloriesList = caloriesList;
    }

    @Override
    public String toString() {
        return "CRPCaloriesCategoryInfo{" +
                "historyDay=" + historyDay +
                ", timeInterval=" + timeInterval +
                ", caloriesList=" + caloriesList +
                '}';
    }

}
