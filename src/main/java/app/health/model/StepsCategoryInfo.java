/*
 * Holds a day's step counts as a list divided by a fixed time interval, tagged today or yesterday
 * through RelativeDay from BloodPressureInfo. All values are set once in the constructor.
 * historyDay and the list have getters, while timeInterval is shown only by toString.
 */
package app.health.model;

import java.util.List;

import app.health.model.BloodPressureInfo.RelativeDay;

public class StepsCategoryInfo {
    /**
     * 历史步数日期
     */
    private RelativeDay historyDay;
    /**
     * 时间间隔
     */
    private int timeInterval;
    /**
     * 步数
     */
    private List<Integer> stepsList;

    public StepsCategoryInfo(RelativeDay historyDay, int timeInterval, List<Integer> stepsList) {
        this.historyDay = historyDay;
        this.timeInterval = timeInterval;
        // The list is kept by reference, so getStepsList returns the caller's own list.
        this.stepsList = stepsList;
    }

    public RelativeDay getHistoryDay() {
        return historyDay;
    }

    public List<Integer> getStepsList() {
        return stepsList;
    }

    @Override
    public String toString() {
        return "CRPStepsCategoryInfo{" +
                "historyDay=" + historyDay +
                ", timeInterval=" + timeInterval +
                ", stepsList=" + stepsList +
                '}';
    }

}
