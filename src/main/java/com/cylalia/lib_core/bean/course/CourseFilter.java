/*
 * Builds the course search request: callers fill it through setters only, and the filled object is
 * serialized with its field names as JSON keys.
 */
package com.cylalia.lib_core.bean.course;

/**
 * The filter of the course search sent to the server. Field names are the JSON keys.
 */
public class CourseFilter {
    private String courseType;
    private String courseDifficulty;
    private String duration;
    private String coachSex;
    /**
     * Page number and page size of the request; when no setter is called, these ints stay 0 and
     * the string fields above stay null.
     */
    private int currentPage;
    private int pageSize;

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setCourseDifficulty(String courseDifficulty) {
        this.courseDifficulty = courseDifficulty;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCoachSex(String coachSex) {
        this.coachSex = coachSex;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
