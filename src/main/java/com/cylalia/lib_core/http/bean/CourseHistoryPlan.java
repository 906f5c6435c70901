/*
 * Wraps the PlanInfo list read from the key list; the list is null if the answer lacks it.
 */
package com.cylalia.lib_core.http.bean;

import com.cylalia.lib_core.bean.course.PlanInfo;
import java.util.List;

/**
 * The user's ended 21-day course plans (weeklyPlan/history).
 */
public class CourseHistoryPlan {
    private List<PlanInfo> list;

    public List<PlanInfo> getList() {
        return list;
    }
}
