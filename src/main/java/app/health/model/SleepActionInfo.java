/*
 * Holds one hour's sleep activity amounts as a list of integers. It is filled through two setters
 * and visible only through toString.
 */
package app.health.model;

import java.util.List;

public class SleepActionInfo {
    /**
     * 小时
     */
    private int hour;
    /**
     * 活动量数组
     */
    private List<Integer> actionList;

    public void setActionList(List<Integer> actionList) {
        this.actionList = actionList;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    @Override
    public String toString() {
        return "CRPSleepActionInfo{" +
                "hour=" + hour +
                ", actionList=" + actionList +
                '}';
    }

}
