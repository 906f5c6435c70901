/*
 * Loads and saves contacts through a ContactRepository and reports each outcome to a
 * ContactEditView. Loading runs model.requestContacts() as a stream. Saving wraps
 * model.saveContacts in a Flowable so the call runs under RxSchedulers.applySchedulers(). A
 * non-empty result list reaches the view's list callbacks. An empty list, a null list or an error
 * reaches onContactSaved when loading and onContactCancel when saving.
 */
package app.presenter;

import com.cylalia.lib_core.bean.dao.ContactData;

import app.contract.ContactApi;
import app.contract.ContactEditView;
import app.contract.ContactListView;
import app.repository.ContactRepository;
import app.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenter extends MainPresenter<ContactApi, ContactEditView> implements ContactListView {

    public ContactPresenter(ContactEditView view) {
        super(view);
    }

    @Override
    protected ContactApi createModel() {
        return new ContactRepository(context);
    }


    @Override
    public void showContactEmpty() {
        addDisposable(model.requestContacts()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleContactsResult, this::handleContactsError));
    }

    @Override
    public void showContacts(List<ContactData> dataList) {
        // A fresh list is made on each call to collect the saved contacts, so results from one
        // call never mix into another.
        List<ContactData> contactDataList = new ArrayList<>();
        // Flowable.fromCallable runs saveContacts on subscription, under the schedulers applied
        // below, so a null result or an error reaches the error callback.
        addDisposable(Flowable.fromCallable(() -> model.saveContacts(dataList))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(contacts -> ContactPresenter.this.handleUploadContactsResult(contactDataList, contacts), this::handleUploadContactsError));

    }

    /**
     * A null or empty list is handled the same way as an error: both call onContactSaved instead
     * of showContactsRemoved.
     */
    private void handleContactsResult(List<ContactData> contactDataList) throws Exception {
        if (contactDataList != null && contactDataList.size() > 0) {
            if (view != null) {
                view.showContactsRemoved(contactDataList);
            }
        } else {
            if (view != null) {
                view.onContactSaved();
            }
        }
    }

    private void handleContactsError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onContactSaved();
        }
    }

    /**
     * contacts is copied into the caller's list only when a view is attached; with no view, the
     * result is dropped.
     */
    private void handleUploadContactsResult(List<ContactData> contactDataList, List<ContactData> contacts) throws Exception {
        if (contacts != null && contacts.size() > 0) {
            if (view != null) {
                contactDataList.addAll(contacts);
                view.showContactsAdded(contactDataList);
            }
        } else {
            if (view != null) {
                view.onContactCancel();
            }
        }
    }

    private void handleUploadContactsError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onContactCancel();
        }
    }
}
