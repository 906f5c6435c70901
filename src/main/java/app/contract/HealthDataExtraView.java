/*
 * HealthDataView extended with dialog message, cancel, reload, confirm and status callbacks.
 */
package app.contract;

public interface HealthDataExtraView extends HealthDataView {

	void showDialogMessage(String message);

	void onCancel();

	void onReload();

	void onConfirm();

	void showStatus(int status);

}
