package app.contract;

/**
 * Empty contract that inherits every member from HealthDataApi.
 */
public interface WatchFaceView2 extends HealthDataApi {}
