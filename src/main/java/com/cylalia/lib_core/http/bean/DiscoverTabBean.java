/*
 * Wraps the DiscoverTabInfo entries of one tab; null if the answer has no list.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * The entries of one discover tab from found/tabDetail.
 */
public class DiscoverTabBean {
    private List<DiscoverTabInfo> list;

    public List<DiscoverTabInfo> getList() {
        return list;
    }
}
