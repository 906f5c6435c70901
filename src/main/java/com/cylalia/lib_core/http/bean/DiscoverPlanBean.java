/*
 * Section shape shared with the other discover beans: type and typeUnionId for the link, then the
 * DiscoverPlan entries.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * The training-plan section of the discover home page.
 */
public class DiscoverPlanBean {
    private int type;
    private int typeUnionId;
    private List<DiscoverPlan> list;

    public int getType() {
        return type;
    }

    public int getTypeUnionId() {
        return typeUnionId;
    }

    public List<DiscoverPlan> getList() {
        return list;
    }
}
