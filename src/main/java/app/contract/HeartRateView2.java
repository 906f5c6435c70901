package app.contract;

/**
 * Empty contract that inherits all its members from HealthDataApi.
 */
public interface HeartRateView2 extends HealthDataApi {}
