/*
 * Pairs a body-part int with its actions; both fields have setters, so an instance can also be
 * built or regrouped on the phone, not only parsed.
 */
package com.cylalia.lib_core.http.bean;

import com.cylalia.lib_core.bean.course.WarmUpDetail;
import java.util.List;

/**
 * The actions of one body part on the discover home page.
 */
public class DiscoverAction {
    private int part;
    private List<WarmUpDetail> actionList;

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public List<WarmUpDetail> getActionList() {
        return actionList;
    }

    public void setActionList(List<WarmUpDetail> actionList) {
        this.actionList = actionList;
    }
}
