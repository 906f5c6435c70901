/*
 * HealthDataView subtype with no additional declarations.
 */
package app.contract;

public interface ReminderView extends HealthDataView {


}
