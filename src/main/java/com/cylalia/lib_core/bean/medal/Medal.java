/*
 * Holds a kind, a count and that kind's medal records. num is stored apart from medalDataList and
 * is not kept equal to its size.
 */
package com.cylalia.lib_core.bean.medal;

import com.cylalia.lib_core.bean.dao.MedalData;

import java.util.List;

/**
 * Medals of one kind and how many of them the user has.
 */
public class Medal {
    private int type;
    private int num;
    private List<MedalData> medalDataList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<MedalData> getMedalDataList() {
        return medalDataList;
    }

    public void setMedalDataList(List<MedalData> medalDataList) {
        this.medalDataList = medalDataList;
    }

    /**
     * Overload for boxed values. Unboxing makes a null argument throw NullPointerException, and an
     * int literal such as setType(3) still picks setType(int).
     */
    public void setType(Integer type) {
        this.type = type;
    }
}
