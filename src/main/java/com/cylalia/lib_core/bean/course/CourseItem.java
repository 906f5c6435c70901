/*
 * Holds one action of a course as plain get/set state: its name, picture and type, plus two pairs
 * of int counters, one for durations and one for counts.
 */
package com.cylalia.lib_core.bean.course;

/**
 * An action of a course list: name, picture, type and how long or how often it is done.
 */
public class CourseItem {
    private String name;
    private String imgUrl;
    private String actionType;
    /**
     * actionDuration against actionTotalDuration, like actionCounts against totalActionCounts
     * below, is stored as given, with no check that the first value lies within the second.
     */
    private int actionDuration;
    private int actionTotalDuration;
    private int actionCounts;
    private int totalActionCounts;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getActionDuration() {
        return actionDuration;
    }

    public void setActionDuration(int actionDuration) {
        this.actionDuration = actionDuration;
    }

    public int getActionTotalDuration() {
        return actionTotalDuration;
    }

    public void setActionTotalDuration(int actionTotalDuration) {
        this.actionTotalDuration = actionTotalDuration;
    }

    public int getActionCounts() {
        return actionCounts;
    }

    public void setActionCounts(int actionCounts) {
        this.actionCounts = actionCounts;
    }

    public int getTotalActionCounts() {
        return totalActionCounts;
    }

    public void setTotalActionCounts(int totalActionCounts) {
        this.totalActionCounts = totalActionCounts;
    }
}
