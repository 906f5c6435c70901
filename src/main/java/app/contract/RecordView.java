/*
 * Empty contract that inherits every member from HealthDataApi.
 */
package app.contract;

public interface RecordView extends HealthDataApi {}
