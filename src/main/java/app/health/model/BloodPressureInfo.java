/*
 * Carries one series of blood pressure readings with a start timestamp, a relative day and the
 * interval between readings. Each reading is a systolic and diastolic pair held in a
 * BloodPressureValue. RelativeDay is declared here and is also used by the steps, calories and
 * distance holders in this package.
 */
package app.health.model;

import java.util.List;

public class BloodPressureInfo {
    /**
     * 血压起始时间戳
     */
    private long startTime;
    /**
     * 历史血压日期
     */
    private RelativeDay type;
    /**
     * 血压 数组
     */
    private List<BloodPressureValue> list;
    /**
     * 时间间隔
     */
    private int timeInterval;

    public BloodPressureInfo(long startTime, RelativeDay type, List<BloodPressureValue> list, int timeInterval) {
        this.startTime = startTime;
        this.type = type;
        // The list reference is stored as passed, so getList returns the caller's own list.
        this.list = list;
        this.timeInterval = timeInterval;
    }

    public List<BloodPressureValue> getList() {
        return list;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    @Override
    public String toString() {
        return "CRPBloodPressureInfo{" +
                "startTime=" + startTime +
                ", type=" + type +
                ", list=" + list +
                ", timeInterval=" + timeInterval +
                '}';
    }


    /**
     * With only two constants, a history series can be tagged as today's or yesterday's and no
     * older day.
     */
    public enum RelativeDay {
        TODAY, YESTERDAY
    }

    /**
     * Static nested, so a pair can be built without an enclosing BloodPressureInfo. Both values
     * are fixed at construction, since there are no setters.
     */
    public static class BloodPressureValue {
        /**
         * 收缩压
         */
        private int systolic;
        /**
         * 舒张压
         */
        private int diastolic;

        public BloodPressureValue(int systolic, int diastolic) {
            this.systolic = systolic;
            this.diastolic = diastolic;
        }

        public int getDiastolic() {
            return diastolic;
        }

        public int getSystolic() {
            return systolic;
        }
    }
}
