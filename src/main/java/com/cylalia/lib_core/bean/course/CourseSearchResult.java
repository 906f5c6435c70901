/*
 * Receives one page of search results: the courses, the page number and a string telling whether a
 * further page exists, all read through getters only.
 */
package com.cylalia.lib_core.bean.course;

import java.util.List;

/**
 * A page of the course search.
 */
public class CourseSearchResult {
    private List<CourseData> list;
    private int pageNum;
    private String isNextPage;

    public List<CourseData> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getIsNextPage() {
        return isNextPage;
    }
}
