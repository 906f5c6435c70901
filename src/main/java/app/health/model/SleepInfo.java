/*
 * Summarises one day of sleep: the date, the total time, the time spent in each of four states,
 * and a list of SleepDetail segments. Each segment gives a state's start, end and length. Every
 * field is set through setters after the implicit no-argument constructor, so unset fields stay 0
 * or null. totalTime has a setter but no getter and is read only by toString.
 */
package app.health.model;

import java.util.Date;
import java.util.List;

public class SleepInfo {

    /**
     * Null until setDate is called; the Date is then kept by reference, not copied.
     */
    private Date date;
    /**
     * 当天总睡眠时长
     */
    private int totalTime;
    /**
     * 当天深睡时长
     */
    private int restfulTime;
    /**
     * 当天浅睡时长
     */
    private int lightTime;
    /**
     * 当天清醒时长
     */
    private int soberTime;
    /**
     * 当天REM时长
     */
    private int remTime;

    /**
     * 当天各睡眠状态开始时间，结束时间，总时长
     */
    private List<SleepDetail> details;

    public Date getDate() {
        return date;
    }

    public List<SleepDetail> getDetails() {
        return details;
    }

    public int getLightTime() {
        return lightTime;
    }

    public int getRemTime() {
        return remTime;
    }

    public int getRestfulTime() {
        return restfulTime;
    }

    public int getSoberTime() {
        return soberTime;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Stores the passed list reference. Setting the details does not update totalTime or the four
     * per-state times.
     */
    public void setDetails(List<SleepDetail> details) {
        this.details = details;
    }


    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public void setRemTime(int remTime) {
        this.remTime = remTime;
    }

    public void setRestfulTime(int restfulTime) {
        this.restfulTime = restfulTime;
    }

    public void setSoberTime(int soberTime) {
        this.soberTime = soberTime;
    }

    /**
     * Stored apart from the four state durations; it is not computed from their sum.
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return "CRPSleepInfo{" +
                "date=" + date +
                ", totalTime=" + totalTime +
                ", restfulTime=" + restfulTime +
                ", lightTime=" + lightTime +
                ", soberTime=" + soberTime +
                ", remTime=" + remTime +
                ", details=" + details +
                '}';
    }

    /**
     * Static nested, so segments can be built and filled field by field before being passed to
     * setDetails. type is an int code whose values are not defined in this class.
     */
    public static class SleepDetail {
        /**
         * 开始时间
         */
        private int startTime;
        /**
         * 结束时间
         */
        private int endTime;
        /**
         * 总时长
         */
        private int totalTime;
        /**
         * 睡眠状态
         */
        private int type;

        public int getEndTime() {
            return endTime;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public int getType() {
            return type;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        /**
         * Set on its own; it is not computed from startTime and endTime.
         */
        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "DetailBean{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", totalTime=" + totalTime +
                    ", type=" + type +
                    '}';
        }
    }
}
