/*
 * Marker subtype of HealthDataView declaring no extra methods.
 */
package app.contract;

public interface CourseListView extends HealthDataView {

}
