/*
 * HealthDataView subtype signalling share start and showing the shared result text.
 */
package app.contract;

public interface ShareView extends HealthDataView {

	void onShareStart();

	void showShareResult(String content);


}
