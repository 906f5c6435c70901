/*
 * Read-only plan record. Integer units keep weights and calories free of fractions.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A weight plan on the server; times in milliseconds, weights in grams, calories times 1000.
 */
public class WeightPlanInfo {
    private int planId;
    private long startTime;
    private long endTime;
    /**
     * actualEndTime is kept apart from the planned endTime, so a plan that stopped early keeps
     * both values.
     */
    private long actualEndTime;
    private int weight;
    private int targetWeight;
    private int finalWeight;
    private int consumeCal;
    private int intakeCal;
    /**
     * Plan state as a raw int; this class does not interpret it.
     */
    private int planStatus;

    public int getPlanId() {
        return planId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getActualEndTime() {
        return actualEndTime;
    }

    public int getWeight() {
        return weight;
    }

    public int getTargetWeight() {
        return targetWeight;
    }

    public int getFinalWeight() {
        return finalWeight;
    }

    public int getConsumeCal() {
        return consumeCal;
    }

    public int getIntakeCal() {
        return intakeCal;
    }

    public int getPlanStatus() {
        return planStatus;
    }
}
