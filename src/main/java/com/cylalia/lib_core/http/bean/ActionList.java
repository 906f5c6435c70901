/*
 * A page as the server returns it; isNextPage is text, so checking for more pages compares strings
 * rather than testing a boolean.
 */
package com.cylalia.lib_core.http.bean;

import com.cylalia.lib_core.bean.course.WarmUpDetail;
import java.util.List;

/**
 * One page of actions from action/queryByExample: the page number, whether another page follows
 * ("Y" or "N") and the actions of this page.
 */
public class ActionList {
    private int pageNum;
    private String isNextPage;
    /**
     * Null if the answer carried no list.
     */
    private List<WarmUpDetail> list;

    public int getPageNum() {
        return pageNum;
    }

    public String getIsNextPage() {
        return isNextPage;
    }

    public List<WarmUpDetail> getList() {
        return list;
    }
}
