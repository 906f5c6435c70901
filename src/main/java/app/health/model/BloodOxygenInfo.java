/*
 * Holds one run of blood oxygen readings: a start timestamp, a type, the readings in order and the
 * gap between them. The four-argument constructor sets all of them, getters read three back, and
 * there are no setters.
 */
package app.health.model;

import java.util.List;

import constants.BloodOxygenType;

public class BloodOxygenInfo {
    /**
     * 血氧起始时间戳
     */
    private long startTime;
    /**
     * The type has no getter and is shown only by toString.
     */
    private BloodOxygenType type;
    /**
     * 血氧 数组
     */
    private List<Integer> list;
    /**
     * 时间间隔
     */
    private int timeInterval;

    public BloodOxygenInfo(long startTime, BloodOxygenType type, List<Integer> list, int timeInterval) {
        this.startTime = startTime;
        this.type = type;
        // The caller's list is kept by reference, not copied, so later edits to that list show
        // through getList.
        this.list = list;
        this.timeInterval = timeInterval;
    }

    public List<Integer> getList() {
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
        return "CRPBloodOxygenInfo{" +
                "startTime=" + startTime +
                ", type=" + type +
                ", list=" + list +
                ", timeInterval=" + timeInterval +
                '}';
    }

    /**
     * Leaves startTime and timeInterval at 0 and type and list null, so getList returns null on an
     * instance built this way.
     */
    public BloodOxygenInfo() {
    }

}
