/*
 * Both values are set only by the constructor, and the class has no method that changes them, so
 * an instance keeps its type and name.
 */
package com.cylalia.lib_core.bean.sport;

/**
 * A sport type of the sport type picker.
 */
public class SportTypeEntity {
    private int type;
    private String sportName;

    public SportTypeEntity(int type, String sportName) {
        this.type = type;
        this.sportName = sportName;
    }

    public int getType() {
        return type;
    }

    public String getSportName() {
        return sportName;
    }
}
