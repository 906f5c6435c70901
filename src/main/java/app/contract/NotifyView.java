/*
 * HealthDataView2 subtype adding a title-and-message notification display.
 */
package app.contract;

public interface NotifyView extends HealthDataView2 {

	void showNotifyMessage(String title, String msg);
}
