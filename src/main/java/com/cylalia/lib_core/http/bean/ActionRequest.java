/*
 * Filled through setters only, with no getters; fields never set keep their defaults, 0 for the
 * two page ints and null for the strings.
 */
package com.cylalia.lib_core.http.bean;

/**
 * Filter for action/queryByExample, sent as JSON: action type ("timing" or "count"), coach sex
 * ("male"/"female"), body parts (comma list, null for all) and the page wanted.
 */
public class ActionRequest {
    private String actionType;
    private String coachSex;
    private String parts;
    /**
     * Page number to fetch; together with pageSize it picks which slice of the actions comes back.
     */
    private int currentPage;
    private int pageSize;

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCoachSex(String coachSex) {
        this.coachSex = coachSex;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
