/*
 * Declares an empty contract that inherits every member of HealthDataView2.
 */
package app.contract;

public interface AlarmView2 extends HealthDataView2 {}
