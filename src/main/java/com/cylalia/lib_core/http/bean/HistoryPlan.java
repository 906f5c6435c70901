/*
 * Wraps the list of HistoryPlanInfo entries; null if the answer lacks it.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * The user's past plans from found/plan/history.
 */
public class HistoryPlan {
    private List<HistoryPlanInfo> list;

    public List<HistoryPlanInfo> getList() {
        return list;
    }
}
