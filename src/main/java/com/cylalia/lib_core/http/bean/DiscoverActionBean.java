/*
 * Read-only section parsed from the answer; type and typeUnionId pass through untouched for the
 * link, and list holds one DiscoverAction per body part.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * The action section of the discover home page: where its "more" link leads (type and
 * typeUnionId) and the actions grouped by body part.
 */
public class DiscoverActionBean {
    private int type;
    private int typeUnionId;
    private List<DiscoverAction> list;

    public int getType() {
        return type;
    }

    public int getTypeUnionId() {
        return typeUnionId;
    }

    public List<DiscoverAction> getList() {
        return list;
    }
}
