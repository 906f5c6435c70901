/*
 * Adds one method taking a single string named message to HealthDataView2.
 */
package app.contract;

public interface ToastView extends HealthDataView2 {
    void requestDay(String message);
}
