/*
 * HealthDataView2 subtype that shows a contact list or an empty state.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.ContactData;

import java.util.List;

public interface ContactListView extends HealthDataView2 {

	void showContacts(List<ContactData> list);

	void showContactEmpty();

}
