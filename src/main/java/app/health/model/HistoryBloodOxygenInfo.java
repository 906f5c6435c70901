/*
 * Pairs one blood oxygen value with the date it belongs to. Both are set by the constructor and
 * read back through getters.
 */
package app.health.model;

import java.util.Date;

public class HistoryBloodOxygenInfo {
    /**
     * 历史血氧日期
     */
    private Date date;
    /**
     * 血氧
     */
    private int bo;

    public HistoryBloodOxygenInfo(Date date, int bo) {
        // The Date object is kept by reference, so changing it elsewhere changes what getDate
        // returns.
        this.date = date;
        this.bo = bo;
    }

    public int getBo() {
        return bo;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "CRPHistoryBloodOxygenInfo{" +
                "date=" + date +
                ", bo=" + bo +
                '}';
    }

}
