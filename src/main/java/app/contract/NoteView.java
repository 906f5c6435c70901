/*
 * HealthDataView subtype that shows a note message and signals saving.
 */
package app.contract;

public interface NoteView extends HealthDataView {

	void showNoteMessage(String message);

	void onNoteSaved();

}
