/*
 * Immutable holder filled once by its constructor: two ints for the picture and the name, plus the
 * duration, none of which can change afterwards.
 */
package com.cylalia.lib_core.bean.weight;

/**
 * A sport suggested by the weight plan, with how long it takes to burn the plan's
 * calories.
 */
public class WeightSport {
    private int img;
    private int nameId;
    /**
     * No unit is fixed by this class; the value is kept exactly as the constructor received it.
     */
    private int duration;

    public WeightSport(int img, int nameId, int duration) {
        this.img = img;
        this.nameId = nameId;
        this.duration = duration;
    }

    public int getImg() {
        return img;
    }

    public int getNameId() {
        return nameId;
    }

    public int getDuration() {
        return duration;
    }
}
