/*
 * Lists the two NFC payload kinds and starts NFCActivity for the one chosen. setupViews fills
 * selectedTypes with 0 and 1 and hands the list to the adapter, whose clicks come back to
 * onItemClick with that type. Email opens NFCActivity directly. Card first requests READ_CONTACTS,
 * opens the system picker for one phone entry, and then readContact turns the picked row into a
 * ContactData passed on as JSON.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.PermissionJumper;
import app.atk.ota.SingletonNavigator;

import com.google.gson.Gson;
import com.cylalia.lib_core.adapter.NFCSelectAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.ContactData;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.base.Presenter;

/**
 * NFC选择列表页面
 */
public class NFCSelectActivity extends BaseActivity implements NFCSelectAdapter.OnNfcItemClickListener {

    private NFCSelectAdapter adapter;
    private List<Integer> selectedTypes = new ArrayList<>();
    private RecyclerView recyclerView;

    public static void launch(Context context) {
        SingletonNavigator.getInstance().openNfcSelect(context);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_nfc_select;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.string_nfc));
    }

    @Override
    protected void setupViews() {
        // These values are the type codes NFCActivity understands: 0 business card, 1 email.
        selectedTypes.add(0);
        selectedTypes.add(1);

        recyclerView = findViewById(ViewIds.nfc_recyclerView);
        adapter = new NFCSelectAdapter(this, selectedTypes);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void onItemClick(int type, int position) {
        switch (type) {
            case 0:
                requestContactPermission();
                break;
            case 1:
                // NFCActivity parses the contact JSON only in card mode, so the "{}" here is never
                // read.
                NFCActivity.launch(context, 1, "{}");
                break;
        }
    }

    private void requestContactPermission() {
        PermissionJumper.getInstance().requestPermissionsWithRationale(this, new PermissionJumper.PermissionCallback() {
            @Override
            public void onSuccess() {
                Intent request = new Intent();
                request.setAction(Intent.ACTION_GET_CONTENT);
                // This MIME type is the contacts provider's phone-number row type, so the picker
                // returns the URI of one phone data row rather than a whole contact.
                request.setType("vnd.android.cursor.item/phone_v2");
                // The same request code 10086 is matched in onActivityResult.
                startActivityForResult(request, 10086);
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no data is ignored.
        if (requestCode == 10086 && data != null) {
            Uri contactData = data.getData();
            readContact(contactData);
        }
    }

    private void readContact(Uri contactData) {
        try {
            ContactData contact = new ContactData();
            // A null projection returns all columns; calling loadInBackground directly runs the
            // query synchronously on the calling thread.
            CursorLoader cursorLoader = new CursorLoader(NFCSelectActivity.this, contactData, null, null, null, null);
            Cursor cursor = cursorLoader.loadInBackground();
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    // A missing display-name column throws; the catch below only prints it, and no
                    // NFC screen opens.
                    String username = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    // In a phone data row, data1 holds the number; getColumnIndex gives -1 if the
                    // column is absent.
                    String number = cursor.getString(cursor.getColumnIndex("data1"));

                    contact.setContactName(username);
                    contact.setPhoneNumber(number);
                    cursor.close();
                }
                // Launches even when the cursor is empty, then with a ContactData whose setters
                // were never called.
                NFCActivity.launch(context, 0, new Gson().toJson(contact));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
