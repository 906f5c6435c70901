/*
 * Read-only page: there are no setters, so fields nobody fills read as null, and the page number
 * reads as 0.
 */
package com.cylalia.lib_core.bean.dial;

import com.cylalia.lib_core.bean.dao.WatchFaceData;

import java.util.List;

/**
 * A page of watch faces from the market.
 */
public class DialBean {
    private List<WatchFaceData> list;
    private int pageNum;
    /**
     * Kept as text, not boolean; nothing here parses it.
     */
    private String isNextPage;

    public List<WatchFaceData> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getIsNextPage() {
        return isNextPage;
    }
}
