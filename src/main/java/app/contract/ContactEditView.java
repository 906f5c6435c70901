/*
 * Contact editor view: shows added and removed contacts, then saved or cancelled.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.ContactData;

import java.util.List;

public interface ContactEditView extends HealthDataView {

	void showContactsAdded(List<ContactData> list);

	void showContactsRemoved(List<ContactData> list);

	void onContactSaved();

	void onContactCancel();

}
