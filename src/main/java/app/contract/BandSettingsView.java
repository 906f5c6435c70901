/*
 * Empty contract; all members are inherited from HealthDataView2.
 */
package app.contract;

public interface BandSettingsView extends HealthDataView2 {}
