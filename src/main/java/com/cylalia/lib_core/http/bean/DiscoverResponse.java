/*
 * Wraps one page of DiscoverInfo entries; the list is null if the answer lacks it.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * One page of discover entries from found/queryPage.
 */
public class DiscoverResponse {
    private List<DiscoverInfo> list;

    public List<DiscoverInfo> getList() {
        return list;
    }
}
