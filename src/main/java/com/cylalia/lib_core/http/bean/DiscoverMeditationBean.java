/*
 * Same section shape as the other discover beans: a type and typeUnionId for the section link,
 * then its DiscoverMeditation entries.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * The meditation section of the discover home page.
 */
public class DiscoverMeditationBean {
    private int type;
    private int typeUnionId;
    private List<DiscoverMeditation> list;

    public int getType() {
        return type;
    }

    public int getTypeUnionId() {
        return typeUnionId;
    }

    public List<DiscoverMeditation> getList() {
        return list;
    }
}
