/*
 * HealthDataView subtype declaring no members beyond the parent's.
 */
package app.contract;

public interface SleepView extends HealthDataView {

}
