/*
 * Carries only one int, with no list of articles of its own.
 */
package com.cylalia.lib_core.http.bean;

/**
 * The health-knowledge section of the discover home page: the id of its headline category.
 */
public class DiscoverHealthIntroduce {
    private int healthHeadLine;

    public int getHealthHeadLine() {
        return healthHeadLine;
    }
}
