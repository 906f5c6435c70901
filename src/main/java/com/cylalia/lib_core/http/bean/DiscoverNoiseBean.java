/*
 * Section shape shared with the other discover beans: type and typeUnionId for the link, then the
 * DiscoverNoise entries.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

/**
 * The white-noise section of the discover home page.
 */
public class DiscoverNoiseBean {
    private int type;
    private int typeUnionId;
    private List<DiscoverNoise> list;

    public int getType() {
        return type;
    }

    public int getTypeUnionId() {
        return typeUnionId;
    }

    public List<DiscoverNoise> getList() {
        return list;
    }
}
