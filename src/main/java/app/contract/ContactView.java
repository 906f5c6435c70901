/*
 * HealthDataView2 subtype adding one title-and-message display for contacts.
 */
package app.contract;

public interface ContactView extends HealthDataView2 {

	void showContactMessage(String title, String msg);

}
