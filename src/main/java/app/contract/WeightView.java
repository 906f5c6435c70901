package app.contract;

/**
 * Adds no members; everything comes from HealthDataView.
 */
public interface WeightView extends HealthDataView {}
