/*
 * Writes either a vCard (name and phone) or a mailto URI onto an NFC tag. initData2 reads the mode
 * and contact JSON from the launching intent, shows the matching form through ViewHolder, and, if
 * NFC is usable, prepares the pending intent, filter and tech lists for foreground dispatch.
 * onResume enables dispatch and onPause disables it. Pressing the write button opens a dialog, and
 * while it is showing, a tag arriving in onNewIntent gets a message built from the current form
 * text and written by writeTag. Success closes the screen and failure only dismisses the dialog.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.atk.ota.SingletonNavigator;

import com.google.gson.Gson;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.ContactData;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

import app.base.Presenter;

/**
 * NFC工具
 */
public class NFCActivity extends BaseActivity {

    private static final String TAG = NFCActivity.class.getSimpleName();
    private ViewHolder holder;
    private AlertDialog dialog;
    /**
     * Any value other than 0 or 1 hides both forms, leaves the dialog contents unset, and makes
     * onNewIntent write nothing.
     */
    private int type;
    /**
     * JSON of a ContactData, parsed only by ViewHolder.showCardMode; null or empty leaves the card
     * fields as the layout defines them.
     */
    private String contactsJson;
    //    type=0:名片，type=1邮件

    /**
     * NFC Adapter
     */
    private NfcAdapter nfcAdapter;
    /**
     * Built in initData2 only after checkNfcEnabled has passed.
     */
    private PendingIntent pendingIntent;
    private IntentFilter[] intentFilters = null;
    private String[][] techLists = null;

    public static void launch(Context context, int type, String contacts) {
        SingletonNavigator.getInstance().openNfc(context, type, contacts);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_nfc;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        // Without an intent the defaults stay: type 0 and a null contactsJson.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            contactsJson = getIntent().getStringExtra("contacts");
        }

        // holder is created in setupViews, so this relies on setupViews having run before
        // initData2.
        switch (type) {
            case 0:
                holder.showCardMode();
                break;
            case 1:
                holder.showEmailMode();
                break;
            default:
                holder.emailLayout.setVisibility(View.GONE);
                holder.cardLayout.setVisibility(View.GONE);
                break;
        }

        // When the device has no NFC or it is switched off, checkNfcEnabled has already told the
        // user and no dispatch parameters are built.
        boolean nfcEnabled = checkNfcEnabled();
        if (!nfcEnabled) return;

        // Dispatched tag intents are aimed back at this activity class and arrive in onNewIntent;
        // FLAG_MUTABLE lets the system add the tag extras such as EXTRA_TAG.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()), PendingIntent.FLAG_MUTABLE);
        //process the message
        IntentFilter intentFilter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        intentFilter.addCategory("*/*");
        // Each inner array of techLists is a separate alternative, so a tag matches if it supports
        // NdefFormatable or Ndef, the two cases writeTag handles.
        intentFilters = new IntentFilter[]{intentFilter};
        //look a tag technologies we willing to handle
        techLists = new String[][]{{NdefFormatable.class.getName()}, {Ndef.class.getName()}};
    }

    @Override
    protected void setupViews() {
        // The ViewHolder constructor looks up every form view once; initData2 depends on it
        // existing.
        holder = new ViewHolder(this);
        findViewById(ViewIds.nfc_write_btn).setOnClickListener(this);

    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        if (v.getId() == ViewIds.nfc_write_btn) {
            boolean nfcEnabled = checkNfcEnabled();
            if (!nfcEnabled) return;


            // The dialog is created once and then reused; its showing state is what arms
            // onNewIntent to write.
            View view = View.inflate(this, LayoutIds.layout_nfc_tips, null);
            if (dialog == null) {
                dialog = new AlertDialog.Builder(context).setTitle(ResourceIds.string_nfc_dialog_title).setView(view).create();
            }
            dialog.setCanceledOnTouchOutside(false);

            ImageView typeIv = view.findViewById(ViewIds.dialog_nfc_type_iv);
            TextView titleTv = view.findViewById(ViewIds.dialog_nfc_title_tv);
            TextView descTv = view.findViewById(ViewIds.dialog_nfc_desc_tv);

            // Card mode shows name and phone as loaded without checking them. Email mode needs all
            // three fields filled, otherwise a message appears, the dialog stays closed and no tag
            // will be written.
            switch (type) {
                case 0:
                    typeIv.setImageResource(DrawableIds.icon_nfc_card);
                    titleTv.setText(holder.cardNameView.getText());
                    descTv.setText(holder.cardPhoneView.getText());
                    break;
                case 1:
                    String emailAddress = holder.emailAddressEdit.getText().toString();
                    String emailTopic = holder.emailTopicEdit.getText().toString();
                    String emailMessage = holder.emailMessageEdit.getText().toString();
                    if (TextUtils.isEmpty(emailAddress) || TextUtils.isEmpty(emailTopic) || TextUtils.isEmpty(emailMessage)) {
                        showMessage(getString(ResourceIds.string_nfc_type_first));
                        return;
                    }
                    typeIv.setImageResource(DrawableIds.icon_nfc_email);
                    titleTv.setText(getString(ResourceIds.string_nfc_email_dialog, emailAddress, emailMessage));
                    descTv.setText(ResourceIds.string_nfc_email);
                    break;
            }
            dialog.show();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!checkNfcEnabled()) {
            return;
        }
        // A tag is written only while the dialog is open, so a tag tapped before pressing write,
        // or after a failed write dismissed the dialog, is ignored. The payload is rebuilt from
        // the field text at tap time.
        if (dialog != null && dialog.isShowing()) {
            switch (type) {
                case 0:
                    NdefMessage cardMessage = buildVCardMessage(holder.cardNameView.getText().toString(), holder.cardPhoneView.getText().toString());
                    writeTag(intent, cardMessage);
                    break;
                case 1:
                    NdefMessage emailMessage = buildEmailMessage(holder.emailAddressEdit.getText().toString(), holder.emailTopicEdit.getText().toString(), holder.emailMessageEdit.getText().toString());
                    writeTag(intent, emailMessage);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dispatch must be switched off before the activity leaves the foreground; onResume
        // switches it on again.
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        enableForegroundDispatch();
    }

    /**
     * Retries after an exception, fetching the adapter first if it is null. retryCount is never
     * reset, so attempts with counts 0, 1, 2 and 3 may run; the fourth failure makes it 4, and
     * from then on every call, including later onResume calls, returns without trying.
     */
    private void enableForegroundDispatch() {
        if (retryCount > 3)
            return;
        try {
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
            }
        } catch (Exception e) {
            if (nfcAdapter == null) {
                nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            }
            retryCount++;
            enableForegroundDispatch();
        }
    }


    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Counts failed enableForegroundDispatch attempts for the whole life of this activity.
     */
    private int retryCount;


    /**
     * Tries Ndef first, for a tag already holding NDEF data: it must be writable and hold at least
     * the serialized message, e.g. a 120-byte message fails on a tag whose getMaxSize() is 96.
     * Otherwise NdefFormatable formats a blank tag and writes the message in one step. Each
     * checked failure and each caught IOException or FormatException ends in onWriteFailed.
     */
    private void writeTag(Intent intent, NdefMessage message) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        int size = message.toByteArray().length;
        Ndef ndef = Ndef.get(tag);
        if (ndef != null) {
            LogWriter.logTagged(TAG, "NDEF is not null");
            try {
                ndef.connect();
                if (!ndef.isWritable()) {
                    LogWriter.logTagged(TAG, "NDEF is not writeable");
                    onWriteFailed();
                    return;
                }
                if (ndef.getMaxSize() < size) {
                    LogWriter.logTagged(TAG, "NDEF is oversize");
                    onWriteFailed();
                    return;
                }
                ndef.writeNdefMessage(message);
                onWriteSucceeded();
                LogWriter.logTaggedSimple(TAG, "NDEF format write success");
            } catch (IOException | FormatException e) {
                e.printStackTrace();
                LogWriter.logTaggedSimple(TAG, "NDEF write error");
                onWriteFailed();
            }
        } else {
            NdefFormatable format = NdefFormatable.get(tag);
            if (format != null) {
                LogWriter.logTaggedSimple(TAG, "NDEF format is not null");
                try {
                    format.connect();
                    format.format(message);
                    onWriteSucceeded();
                    LogWriter.logTaggedSimple(TAG, "NDEF format write success");
                } catch (IOException | FormatException e) {
                    e.printStackTrace();
                    LogWriter.logTaggedSimple(TAG, "NDEF write error2");
                    onWriteFailed();
                }
            } else {
                onWriteFailed();
                LogWriter.logTaggedSimple(TAG, "NDEF format is null");
            }
        }

    }


    /**
     * Produces one MIME record of type text/vcard with an empty id. For example, name A and phone
     * 555 give the UTF-8 payload BEGIN:VCARD, VERSION:2.1, N:A, TEL;CELL:555, END:VCARD, joined by
     * \n.
     */
    private NdefMessage buildVCardMessage(String name, String phoneNumber) {
        byte[] bytesText = String.format(
                "BEGIN:VCARD\n" +
                        "VERSION:2.1\n" +
                        "N:%s\n" +
                        "TEL;CELL:%s\n" +
                        "END:VCARD", name, phoneNumber).getBytes(StandardCharsets.UTF_8);

        byte[] bytesPayload = new byte[bytesText.length];
        System.arraycopy(bytesText, 0, bytesPayload, 0, bytesText.length);
        NdefRecord ndefRecord = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, "text/vcard".getBytes(), new byte[]{}, bytesPayload);
        return new NdefMessage(ndefRecord);

    }

    /**
     * Produces a single URI record with the three values inserted exactly as typed, e.g. x, Hi and
     * Yo give mailto:x?subject=Hi&body=Yo.
     */
    private NdefMessage buildEmailMessage(String address, String subject, String message) {
        NdefRecord uriRecord = NdefRecord.createUri(String.format("mailto:%s?subject=%s&body=%s", address, subject, message));
        return new NdefMessage(uriRecord);
    }

    /**
     * Re-reads the default adapter on every call, so nfcAdapter holds the latest one. It shows a
     * message and returns false when the device has no NFC or it is switched off.
     */
    private boolean checkNfcEnabled() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            showMessage(getString(ResourceIds.string_nfc_not_supported));
            return false;
        }
        if (!nfcAdapter.isEnabled()) {
            // Prompt user
            showMessage(getString(ResourceIds.string_nfc_open_in_settings));
            return false;
        }
        return true;
    }

    /**
     * Dismissing the dialog also disarms onNewIntent, so the user must press write again to retry.
     */
    private void onWriteFailed() {
        dismissDialog();
        showMessage(getString(ResourceIds.save_fail));
    }

    /**
     * Closes the screen after one successful write.
     */
    private void onWriteSucceeded() {
        dismissDialog();
        showMessage(getString(ResourceIds.save_success));
        finish();
    }

    /**
     * Caches the form views; its mode methods also set the activity title and read contactsJson
     * from the outer activity.
     */
    private class ViewHolder {
        ConstraintLayout emailLayout, cardLayout;

        EditText emailAddressEdit, emailTopicEdit, emailMessageEdit;
        TextView cardNameView, cardPhoneView;

        public ViewHolder(Activity activity) {
            emailLayout = activity.findViewById(ViewIds.layout_nfc_email);
            cardLayout = activity.findViewById(ViewIds.layout_nfc_card);

            cardNameView = activity.findViewById(ViewIds.nfc_card_name);
            cardPhoneView = activity.findViewById(ViewIds.nfc_card_phone_number);

            emailAddressEdit = activity.findViewById(ViewIds.nfc_email_address_edt);
            emailTopicEdit = activity.findViewById(ViewIds.nfc_email_topic_edt);
            emailMessageEdit = activity.findViewById(ViewIds.nfc_email_message_edt);
        }

        public void showEmailMode() {
            setTitle2(getString(ResourceIds.string_nfc_email));
            emailLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
        }

        public void showCardMode() {
            setTitle2(getString(ResourceIds.string_nfc_business_card));
            emailLayout.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);

            // Null or empty JSON leaves name and phone as the layout defines them; a null result
            // from Gson is tolerated as well.
            if (contactsJson == null || "".equals(contactsJson)) {
                return;
            }

            ContactData contactData = new Gson().fromJson(contactsJson, ContactData.class);
            if (contactData == null) {
                return;
            }

            String phoneNumber = contactData.getPhoneNumber();
            cardPhoneView.setText(phoneNumber);
            cardNameView.setText(contactData.getContactName());
        }
    }
}
