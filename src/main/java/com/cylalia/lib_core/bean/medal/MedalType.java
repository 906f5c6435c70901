/*
 * Groups Medal objects under one type number. setMedalList keeps the given list reference, so the
 * heading and the caller share the same Medal entries.
 */
package com.cylalia.lib_core.bean.medal;

import java.util.List;

/**
 * A group of medals shown under one heading.
 */
public class MedalType {
    private int type;
    private List<Medal> medalList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Medal> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<Medal> medalList) {
        this.medalList = medalList;
    }
}
