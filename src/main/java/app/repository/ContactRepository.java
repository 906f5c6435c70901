/*
 * Keeps the contact list in the local database. requestContacts reads the current session user's
 * rows and sorts them by their stored order. saveContacts stores a list with its positions written
 * into each entry's order, so a later read returns the contacts in the same sequence.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.contract.ContactApi;

import com.cylalia.lib_core.bean.dao.ContactData;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

public class ContactRepository extends HealthRepository implements ContactApi {
    public ContactRepository(Context context) {
        super(context);
    }

    /**
     * Gives ascending order: orders 3 and 1 give 2, so the contact with order 1 sorts first.
     */
    private static int compareByOrder(ContactData data1, ContactData data2) {
        return data1.getOrder() - data2.getOrder();
    }

    @Override
    public Flowable<List<ContactData>> requestContacts() {
        List<ContactData> clockDials = getAppDatabase().contactDao().query(AppSession.getInstance().getUid());
        Collections.sort(clockDials, (o1, o2) -> compareByOrder(o1, o2));
        return Flowable.just(clockDials);
    }

    @Override
    public synchronized List<ContactData> saveContacts(List<ContactData> contacts) {
        // The old rows are cleared before the insert, and the method is synchronized, so two saves
        // on one repository cannot interleave their delete and insert.
        getAppDatabase().contactDao().deleteAll();
        for (int i = 0; i < contacts.size(); i++) {
            // Orders start at 1, so a three-item list is stored as 1, 2, 3 in list order; the
            // caller's objects are changed in place and returned.
            contacts.get(i).setOrder(i + 1);
        }
        getAppDatabase().contactDao().insertAll(contacts);
        return contacts;
    }
}
