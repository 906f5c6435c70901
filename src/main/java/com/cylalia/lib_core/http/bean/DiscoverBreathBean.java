/*
 * Same shape as the other discover sections: a type and typeUnionId pair for the section link,
 * then the section's DiscoverBreath entries.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * The breathing section of the discover home page.
 */
public class DiscoverBreathBean {
    private int type;
    private int typeUnionId;
    private List<DiscoverBreath> list;

    public int getType() {
        return type;
    }

    public int getTypeUnionId() {
        return typeUnionId;
    }

    public List<DiscoverBreath> getList() {
        return list;
    }
}
