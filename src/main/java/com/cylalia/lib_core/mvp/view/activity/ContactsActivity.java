/*
 * Lists the phone's contacts once the contacts permission is granted, without the ones already on
 * the watch, and lets the user pick up to freeCount of them. The excluded ids and freeCount come
 * from the intent in handleIntent. readContacts builds and sorts the rows, onItemClick enforces
 * the limit, and confirm hands the picks back through a static field with RESULT_OK.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.PermissionJumper;
import app.atk.ota.SingletonNavigator;
import app.base.Presenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.PinyinUtils;

import com.cylalia.lib_core.adapter.ContactsSortAdapter;
import com.cylalia.lib_core.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import bean.ConfigItem;
import util.AppConfig2;

/**
 * Picks phone contacts for the watch. Contacts already on the watch ("addData", their ids) are left
 * out, and at most "addCount" may be picked. The picks go back in AppConfig2.configList with
 * RESULT_OK.
 */
public class ContactsActivity extends BaseActivity implements ContactsSortAdapter.OnContactClickListener {

    private RecyclerView contactList;
    private ContactsSortAdapter adapter;
    private ArrayList<String> chosenIds;
    private int freeCount;

    /**
     * Opening goes through SingletonNavigator, which is expected to put the "addData" and
     * "addCount" extras that handleIntent reads.
     */
    public static void start(Activity activity, ArrayList<String> chosenIds, int freeCount, int requestCode) {
        SingletonNavigator.getInstance().openContacts(activity, chosenIds, freeCount, requestCode);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_pick_contacts;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra becomes an empty list, so the contains check in readContacts always has
        // a list to test.
        chosenIds = intent.getStringArrayListExtra("addData");
        if (chosenIds == null) {
            chosenIds = new ArrayList<>();
        }
        // The default is 0, and then onItemClick refuses every new pick because 0 picked is
        // already greater than or equal to 0.
        freeCount = intent.getIntExtra("addCount", 0);
    }

    @Override
    protected void setupViews() {
        contactList = findViewById(ViewIds.lv_contacts);
        // The toolbar's right button acts as the confirm action.
        toolbarRight.setText(ResourceIds.sure);
        toolbarRight.setVisibility(View.VISIBLE);
        toolbarRight.setOnClickListener(v -> confirm());
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.string_contact_add));
        adapter = new ContactsSortAdapter(context, new ArrayList<>());
        adapter.setListener(this);
        contactList.setLayoutManager(new LinearLayoutManager(context));
        contactList.setAdapter(adapter);
        // The adapter starts empty and gets rows only when the permission callback runs, so if
        // permission is refused the list stays empty.
        PermissionJumper.getInstance().requestPermissionsWithRationale(this,
                () -> adapter.setContacts(readContacts()), Manifest.permission.READ_CONTACTS);
    }

    /**
     * Every phone number of every contact, without the ones already chosen, sorted by the first
     * letter of the name's pinyin ("#" for names that start with no letter).
     */
    private List<ConfigItem> readContacts() {
        List<ConfigItem> contacts = new ArrayList<>();
        // The order of these columns fixes the indices 0, 1 and 2 used when reading the cursor
        // below.
        String[] columns = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor. A null cursor skips the loop and gives an empty
        // list.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                long contactId = cursor.getLong(0);
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                // Rows without a name or number are dropped, as are contacts already on the watch,
                // matched by the id's string form. A contact with two numbers gives two rows.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number) || chosenIds.contains(String.valueOf(contactId))) {
                    continue;
                }
                ConfigItem item = new ConfigItem();
                item.contactId = contactId;
                item.name = name;
                item.number = number;
                String pinyin = PinyinUtils.toPinyin(name);
                // For example, a name whose pinyin is "zhang" gets "Z". A name whose pinyin starts
                // with a digit gives "1", which fails the pattern and becomes "#".
                String first = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
                item.sortLetters = first.matches("[A-Z]") ? first : "#";
                contacts.add(item);
            }
        }
        // "#" sorts after the letters.
        Collections.sort(contacts, (a, b) -> a.sortLetters.equals(b.sortLetters) ? 0
                : "#".equals(a.sortLetters) ? 1 : "#".equals(b.sortLetters) ? -1 : a.sortLetters.compareTo(b.sortLetters));
        // Collections.sort is stable, so rows with the same letter keep the order the contacts
        // provider returned them.
        return contacts;
    }

    @Override
    public void onItemClick(ContactsSortAdapter.ViewHolder holder, int position) {
        // A picked row can always be unpicked. A new pick is refused once the count reaches
        // freeCount: with freeCount 3 and 3 picked, a fourth tap shows the range tip.
        boolean picked = adapter.getSelectedContacts().contains(adapter.getContacts().get(position));
        if (!picked && adapter.getSelectedContacts().size() >= freeCount) {
            showMessage(getString(ResourceIds.string_contact_range_tip));
            return;
        }
        adapter.toggleSelection(position);
        // Only this row is redrawn, to show its new pick state.
        adapter.notifyItemChanged(position);
    }

    private void confirm() {
        // A copy is stored, so later changes to the adapter's list cannot alter the result. The
        // caller reads the picks from this static field, not from the result intent.
        AppConfig2.configList = new ArrayList<>(adapter.getSelectedContacts());
        setResult(RESULT_OK);
        finish();
    }
}
