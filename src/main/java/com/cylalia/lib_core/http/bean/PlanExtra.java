/*
 * Wraps the PlanExtraInfo items read from itemList; null if the answer lacks them.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * Advice items that go with a plan.
 */
public class PlanExtra {
    private List<PlanExtraInfo> itemList;

    public List<PlanExtraInfo> getItemList() {
        return itemList;
    }
}
