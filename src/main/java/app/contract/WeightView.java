package app.contract;

/**
 * Adds no members; everything comes from NetworkUtil.
 */
public interface WeightView extends NetworkUtil {}
