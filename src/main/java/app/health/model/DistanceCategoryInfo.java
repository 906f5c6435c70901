/*
 * Groups one day's distance figures, tagged today or yesterday with the RelativeDay enum from
 * BloodPressureInfo, along with the interval between entries. Everything is set in the
 * constructor, and with no getters the data is visible only through toString.
 */
package app.health.model;

import java.util.List;

import app.health.model.BloodPressureInfo.RelativeDay;

public class DistanceCategoryInfo {
    /**
     * 历史距离日期
     */
    private RelativeDay historyDay;
    /**
     * 时间间隔
     */
    private int timeInterval;
    /**
     * 距离数据
     */
    private List<Integer> distanceList;

    public DistanceCategoryInfo(RelativeDay historyDay, int timeInterval, List<Integer> distanceList) {
        this.historyDay = historyDay;
        this.timeInterval = timeInterval;
        this.distanceList = distanceList;
    }

    @Override
    public String toString() {
        return "CRPDistanceCategoryInfo{" +
                "historyDay=" + historyDay +
                ", timeInterval=" + timeInterval +
                ", distanceList=" + distanceList +
                '}';
    }

}
