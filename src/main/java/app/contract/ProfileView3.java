package app.contract;

/**
 * Adds no members; everything comes from HealthDataView.
 */
public interface ProfileView3 extends HealthDataView {}
