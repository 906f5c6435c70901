/*
 * Empty HealthDataView2 subtype; all members come from the parent.
 */
package app.contract;

public interface PlanView extends HealthDataView2 {

}
