package com.cylalia.lib_core.bean;

/**
 * Two values kept together; the JSON form (read with Gson) has the keys first and second.
 */
public class Pair<F, S> {
    private F first;
    private S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
