/*
 * Empty contract; every member comes from HealthDataView2.
 */
package app.contract;

public interface SportView extends HealthDataView2 {}
