/*
 * Read-only pair of title and content text for one item.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One advice item of a plan.
 */
public class PlanExtraInfo {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
