/*
 * Edits the list of frequent contacts kept for a watch and copies it to the watch. The presenter
 * delivers stored entries through the view callbacks, the contact limit comes from the watch
 * itself or from the session's device adapter, and the phone's address book is read on a
 * background executor so stored names and numbers can be refreshed. New entries are picked in
 * ContactsActivity and handed back through the static AppConfig2.configList. Syncing depends on
 * the watch mode: mode 4 posts the list through ApiClient, mode 8 writes it over the GATT helper,
 * and other modes use ContactSync with a ten-minute timeout.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.SingletonNavigator;
import app.atk.ota.ContactSync;
import app.atk.ota.AppSession;

import com.google.gson.Gson;
import com.cylalia.lib_core.adapter.ContactItemTouchCallback;
import com.cylalia.lib_core.adapter.ContactSyncAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.ContactData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;

import app.contract.ContactListView;
import app.contract.ContactEditView;

import app.presenter.ContactPresenter;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.health.model.ContactConfigInfo;
import app.health.model.ContactEntry;

import app.util.UiUtils;
import util.AppConfig2;
import app.util.LogWriter;

import bean.ConfigItem;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

import listener.ConfigCallback;

import request.ContactRequest;

import app.band.ApiClient;

/**
 * Describe：联系人同步
 */
public class ContactSyncActivity extends BaseBluetoothDataActivity<ContactListView> implements ContactEditView, ContactSyncAdapter.OnDataChangedListener, ContactSync.ContactSyncListener {

    /**
     * Built over the same contacts list object, so the methods here change that list in place;
     * replacing the list would detach it from the adapter.
     */
    private ContactSyncAdapter adapter;

    private static final String TAG = "ContactSyncActivity";
    private List<ContactData> contacts = new ArrayList<>();
    private RecyclerView contactList;
    /**
     * Address-book rows, one per phone number; null until loadPhoneContacts finishes, which keeps
     * matchContacts from doing anything before then.
     */
    private ArrayList<ConfigItem> phoneContacts;
    private TextView syncButton;
    private TextView tipText;
    /**
     * Contact limit; stays 0 until loadMaxContact finds a value, and with 0 the add button only
     * shows the range tip while trimming in showContactsRemoved is skipped.
     */
    private int maxContact;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_sync_contact;
    }

    @Override
    protected ContactListView createPresenter2() {
        return new ContactPresenter(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setTitle2(getString(ResourceIds.string_contact_frequent));
        // Registers this activity as ContactSync's listener so the sync started in startSync can
        // report back.
        ContactSync.getInstance().setOnSynDataListener(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        contactList.setLayoutManager(mLinearLayoutManager);

        adapter = new ContactSyncAdapter(context, contacts, this);
        contactList.setAdapter(adapter);
        // 创建ItemTouchHelper
        ContactItemTouchCallback callback = new ContactItemTouchCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(contactList);
        // The stored list and phone contacts load on the executor and mode 8 queries the limit
        // asynchronously, so either may arrive first, which is why both loadMaxContact and
        // showContactsRemoved trim to maxContact.
        loadMaxContact();
        requestContactList();
        loadPhoneContacts();
        // Clears any syncing flag left over so the sync button is usable when the screen opens.
        ContactSync.getInstance().setSyncing(false);
    }

    @Override
    public void showContactsAdded(List<ContactData> dataList) {
        new StringBuilder().append("dataList:").append(dataList.size());
        contacts.clear();
        contacts.addAll(dataList);
    }

    /**
     * Replaces the list with the stored entries, cuts anything beyond the limit and saves the
     * shorter list through onDataChanged, then refreshes names and numbers from the address book.
     */
    @Override
    public void showContactsRemoved(List<ContactData> dataList) {
        LogWriter.logTagged(TAG, ("onRequestContactDataSuccess:" + new Gson().toJson(dataList)));
        contacts.clear();
        contacts.addAll(dataList);
        int size = contacts.size();
        if (maxContact > 0 && size > maxContact) {
            // Removes from the end backwards so earlier indices stay valid; e.g. with maxContact 5
            // and 7 entries, indices 6 and 5 go and 5 remain.
            for (int i = size - 1; i >= maxContact; i--) {
                contacts.remove(i);
            }
            onDataChanged();
        }
        matchContacts();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onContactSaved() {
        LogWriter.logTagged(TAG, ("onRequestContactDataEmpty"));
        contacts.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onContactCancel() {
        LogWriter.logTagged(TAG, ("onSaveContactDataListFail"));
    }

    /**
     * Ends a sync, whether ContactSync finished, the mode 8 path wrote all entries, or startSync
     * had nothing to send: resets the shared sync flag and buffer and restores the button label.
     */
    @Override
    public void onContactSynced() {
        showMessage(getString(ResourceIds.syn_data_success));
        ContactSync.getInstance().setSyncing(false);
        ContactSync.getInstance().clearContacts();
        syncButton.setText(getString(ResourceIds.string_contact_sync));
        // 同步完成，移除超时任务
        syncHandler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Created with the looper of the thread that constructs the activity; in this code it only
     * carries the sync timeout.
     */
    private Handler syncHandler = new Handler();
    private Runnable timeoutRunnable = () -> onSyncTimeout();

    /**
     * Runs when a ContactSync sync has not reported back within the delay set in startSync; resets
     * the same state as onContactSynced but shows no success message.
     */
    private void onSyncTimeout() {
        ContactSync.getInstance().setSyncing(false);
        ContactSync.getInstance().clearContacts();
        syncButton.setText(getString(ResourceIds.string_contact_sync));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        TextView textView = findViewById(ViewIds.tv_add_contact);
        syncButton = findViewById(ViewIds.tv_sync_contact);
        tipText = findViewById(ViewIds.tv_contact_tip);
        // setCompoundDrawables uses the drawable's own bounds, so each icon is given a 45 by 45
        // pixel box first.
        Drawable addIcon = getResources().getDrawable(DrawableIds.ic_add);
        addIcon.setBounds(0, 0, 45, 45);
        textView.setCompoundDrawables(addIcon, null, null, null);
        Drawable syncIcon = getResources().getDrawable(DrawableIds.icon_device_syn_data);
        syncIcon.setBounds(0, 0, 45, 45);
        syncButton.setCompoundDrawables(syncIcon, null, null, null);
        contactList = findViewById(ViewIds.rv_contact);
        textView.setOnClickListener(this);
        syncButton.setOnClickListener(this);
        toolbarRight.setVisibility(View.VISIBLE);
        toolbarRight.setText(getString(ResourceIds.string_clear_list));
        // Clear list empties the list, redraws it and passes the empty list on through
        // onDataChanged.
        toolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contacts.clear();
                adapter.notifyDataSetChanged();
                onDataChanged();
            }
        });

    }

    /**
     * Listener handed to the adapter and also called here after trimming or clearing; passes the
     * whole current list to presenter.showContacts.
     */
    @Override
    public void onDataChanged() {
        presenter.showContacts(contacts);
    }

    /**
     * 加载联系人列表
     */
    private void requestContactList() {
        // Asks the presenter on the executor; nothing is returned to this method.
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                presenter.showContactEmpty();
            }
        });
    }

    private void loadMaxContact() {
        // Mode 8 reads the limit from the watch over GATT; other modes use the session's device
        // adapter and keep maxContact at 0 when it has no positive value.
        if (WatchBleManager.getInstance().getWatchMode() == 8) {
            WatchBleManager.getInstance().getGattHelper().getContactConfig().query(new ConfigCallback() {
                @Override
                public void onConfigInfo(ContactConfigInfo info) {
                    new StringBuilder().append("crpContactConfigInfo:").append(info);
                    // Applied through runOnUiThread so the tip view and the list are changed on
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            maxContact = info.getCount();
                            tipText.setText(getString(ResourceIds.string_contact_tip, maxContact));
                            LogWriter.logTagged(TAG, "initMaxContact:" + maxContact);
                            int size = contacts.size();
                            // Unlike the other branch there is no check that the count is
                            // positive: e.g. a count of 3 with 5 entries removes indices 4 and 3,
                            // and a count of 0 removes them all.
                            if (size > 0 && size > maxContact) {
                                for (int i = size - 1; i >= maxContact; i--) {
                                    contacts.remove(i);
                                }
                                onDataChanged();
                            }
                        }
                    });
                }
            });
        } else {
            DeviceAdapterData deviceAdapter = AppSession.getInstance().getDeviceAdapter();
            if (deviceAdapter != null) {
                Integer max_contact = deviceAdapter.getMaxContact();
                if (max_contact != null && max_contact > 0) {
                    maxContact = max_contact;
                    tipText.setText(getString(ResourceIds.string_contact_tip, max_contact));
                    LogWriter.logTagged(TAG, "initMaxContact:" + maxContact);
                    int size = contacts.size();
                    if (size > 0 && size > maxContact) {
                        for (int i = size - 1; i >= maxContact; i--) {
                            contacts.remove(i);
                        }
                        onDataChanged();
                    }
                }
            }
        }
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    /**
     * Navigation goes through SingletonNavigator instead of an intent built here.
     */
    public static void start(Context context) {
        SingletonNavigator.getInstance().openContactSync(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code given to ContactsActivity.start; the picked contacts arrive in
        // AppConfig2.configList rather than in the result intent, and only a non-null list is
        // processed.
        if (requestCode == 10086) {
            List<ConfigItem> dataList = AppConfig2.configList;
            if (dataList != null) {

                int size = contacts.size();
                for (ConfigItem contact : dataList) {
                    ContactData TabContactData = new ContactData();
                    TabContactData.setContactID(contact.contactId);
                    TabContactData.setContactName(contact.name);
                    TabContactData.setPhoneNumber(contact.number);
                    TabContactData.setMid(AppSession.getInstance().getUid());
                    boolean isExistence = true;
                    // An entry is skipped when its name or number is empty or when contacts
                    // already contains an equal ContactData, as decided by that class's equals.
                    if (TextUtils.isEmpty(TabContactData.getContactName()) || TextUtils.isEmpty(TabContactData.getPhoneNumber()) || contacts.contains(TabContactData)) {
                        isExistence = false;
                    }
                    if (isExistence) {
                        // Orders continue one-based after the current end: with 2 entries, the
                        // next two added get orders 3 and 4.
                        TabContactData.setOrder(contacts.size() + 1);
                        contacts.add(TabContactData);
                    }
                }
                adapter.notifyDataSetChanged();
                // The presenter is told only when at least one entry was added.
                if (size != contacts.size()) {
                    presenter.showContacts(contacts);
                }
                // Cleared so a later result with this code does not add the same picks again.
                AppConfig2.configList = null;

            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int resId = v.getId();
        if (resId == ViewIds.tv_add_contact) {
            // The picker gets the IDs already in the list and the number of free slots, e.g. limit
            // 10 with 7 entries allows 3 more.
            if (contacts.size() < maxContact) {
                ArrayList<String> contactS = new ArrayList<>();
                for (ContactData contact : contacts) {
                    contactS.add(String.valueOf(contact.getContactID()));
                }
                ContactsActivity.start(this, contactS, maxContact - contacts.size(), 10086);
            } else {
                showMessage(getString(ResourceIds.string_contact_range_tip));
            }
        } else if (resId == ViewIds.tv_sync_contact) {
            // A ContactSync run in progress blocks every sync mode, not only its own.
            if (ContactSync.getInstance().isSyncing()) {
                showMessage(getString(ResourceIds.is_syn_data_wait));
                return;
            }
            // Mode 4 sends name and number pairs through ApiClient; it reports only a toast and
            // never sets the ContactSync flag.
            if (WatchBleManager.getInstance().getWatchMode() == 4) {
                List<ContactRequest> contactSs = new ArrayList<>(contacts.size());
                for (ContactData contact : contacts) {
                    ContactRequest tabContactS = new ContactRequest();
                    tabContactS.setName(contact.getContactName());
                    tabContactS.setNumber(contact.getPhoneNumber());
                    contactSs.add(tabContactS);
                }
                ApiClient.getInstance().syncContacts(contactSs).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        showMessage(getString(ResourceIds.syn_data_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(getString(ResourceIds.syn_data_fail));
                    }
                });
            } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                // Mode 8 clears the watch's contacts, writes each entry with its list position as
                // the first ContactEntry value, then ends the sync at once without waiting for the
                // watch.
                WatchBleManager.getInstance().getGattHelper().clearContacts();
                for (int i = 0; i < contacts.size(); i++) {
                    ContactData contact = contacts.get(i);
                    WatchBleManager.getInstance().getGattHelper().sendContact(new ContactEntry(i, 0, 0, 0, contact.getContactName(), contact.getPhoneNumber()));
                }
                onContactSynced();
            } else {
                startSync();
            }
        }
    }

    private void startSync() {
        // The ten-minute timeout (10*60*1000 = 600000 ms) is posted before anything is sent;
        // onContactSynced or onDestroy removes it.
        syncHandler.postDelayed(timeoutRunnable, 10 * 60 * 1000);
        ContactSync.getInstance().setSyncing(true);
        ContactSync.getInstance().clearContacts();
        ContactSync.getInstance().requestContacts();
        // With an empty list nothing is loaded or sent and onContactSynced runs at once, which
        // also cancels the timeout just posted.
        if (contacts != null && contacts.size() > 0) {
            syncButton.setText(getString(ResourceIds.is_syn_data));
            ContactSync.getInstance().loadContacts(contacts);
            ContactSync.getInstance().sendContacts();
        } else {
            onContactSynced();
        }
    }

    /**
     * 更新联系人数据
     */
    private void matchContacts() {
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Does nothing until both the address book and the stored list have entries;
                // loadPhoneContacts calls it again once the phone rows are in.
                if (phoneContacts != null && phoneContacts.size() > 0 && contacts != null && contacts.size() > 0) {
                    // Iterates a CopyOnWriteArrayList copy, whose iterator is a snapshot, so
                    // removing from it inside the loop is allowed; the copy shares the ContactData
                    // objects, so renames below also change the items in contacts.
                    final CopyOnWriteArrayList<ContactData> contactSS = new CopyOnWriteArrayList<>(contacts);
                    boolean isUpdate = false;
                    for (ContactData contact : contactSS) {
                        CopyOnWriteArrayList<ConfigItem> contactNameBeans = new CopyOnWriteArrayList<>(phoneContacts);
                        boolean isAdd = false;
                        for (ConfigItem contactNameBean : contactNameBeans) {
                            // Matches on contact ID only; when one contact has several phone rows
                            // each is compared in turn, so the last matching row's name and number
                            // are kept.
                            if (contact.getContactID() == contactNameBean.contactId) {
                                if (!contact.getContactName().equals(contactNameBean.name) || !contact.getPhoneNumber().equals(contactNameBean.number)) {
                                    contact.setContactName(contactNameBean.name);
                                    contact.setPhoneNumber(contactNameBean.number);
                                    isUpdate = true;
                                }
                                isAdd = true;
                            }
                        }
                        // No phone row has this ID, so it is dropped from the copy that goes to
                        // the presenter; contacts itself keeps it.
                        if (!isAdd) {
                            try {
                                contactSS.remove(contact);
                            } catch (Exception e) {

                            }
                            isUpdate = true;
                        }
                    }
                    if (isUpdate) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the UI thread with the reconciled copy.
                                presenter.showContacts(contactSS);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 加载联系人
     */
    private void loadPhoneContacts() {
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads every phone-number row with its name, sort key and contact ID, ordered
                    // by the localized sort key.
                    Cursor cursors = getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER
                                    , ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, ContactsContract.CommonDataKinds.Phone.CONTACT_ID}, null,
                            null, "sort_key COLLATE LOCALIZED ASC");
                    // A null or empty result is treated as missing permission and only shows a
                    // tip.
                    if (cursors == null || cursors.getCount() == 0) {
                        runOnUiThread(() -> Toast.makeText(getApplicationContext(), getString(ResourceIds.string_contact_permission_tip), Toast.LENGTH_SHORT).show());
                        return;
                    }
                    // The literal names are the same columns as the projected ContactsContract
                    // constants; NUMBER is stored in data1.
                    int PHONE_NUMBER_INDEX = cursors.getColumnIndex("data1");
                    int PHONE_DISPLAY_NAME_INDEX = cursors.getColumnIndex("display_name");
                    int PHONE_CONTACT_ID_INDEX = cursors.getColumnIndex("contact_id");
                    int PHONE_DISPLAY_SORT_KEY_INDEX = cursors.getColumnIndex("sort_key");
                    if (cursors.getCount() > 0) {
                        phoneContacts = new ArrayList<>();
                        while (cursors.moveToNext()) {
                            String phoneNumber = cursors.getString(PHONE_NUMBER_INDEX);
                            // Rows without a number are skipped; every other row adds its own
                            // ConfigItem, so a contact with two numbers appears twice with the
                            // same ID.
                            if (TextUtils.isEmpty(phoneNumber)) {
                                continue;
                            }
                            String name = cursors.getString(PHONE_DISPLAY_NAME_INDEX);
                            String phoneSort = cursors.getString(PHONE_DISPLAY_SORT_KEY_INDEX);
                            long CONTACT_ID = cursors.getLong(PHONE_CONTACT_ID_INDEX);
                            ConfigItem contact = new ConfigItem(name, phoneNumber, phoneSort, CONTACT_ID);
                            phoneContacts.add(contact);
                        }
                    }
                    cursors.close();
                    // matchContacts is started from the UI thread, and itself moves the work back
                    // to the executor.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            matchContacts();
                        }
                    });
                } catch (Exception error) {
                    // Any failure ends the load silently.
                    error.getLocalizedMessage();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout so it cannot run against a destroyed screen.
        if (syncHandler != null) {
            syncHandler.removeCallbacksAndMessages(null);
        }
    }

}
