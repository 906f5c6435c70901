/*
 * Sends the cached contact list to the watch one entry at a time and counts acknowledgements so
 * that the listener is told when every entry has arrived. loadContacts replaces the cache,
 * sendContacts sends each entry indexed by its list position and raises requestedCount, and
 * onContactAck lowers it and fires onContactSynced at zero. Both sending and requesting use the
 * ack manager when the watch mode is 9 or 10, and the watch helper otherwise.
 */
package app.atk.ota;

import android.os.Build;

import com.cylalia.lib_core.bean.dao.ContactData;

import app.device.WatchBleManager;
import app.util.LogWriter;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ContactSync {

    private static volatile ContactSync instance;

    private int requestedCount;
    private List<ContactData> contacts;
    private ContactSyncListener listener;
    private boolean syncing;

    private ContactSync() {
        contacts = new ArrayList<>();
    }

    public static ContactSync getInstance() {
        if (instance == null) {
            synchronized (ContactSync.class) {
                if (instance == null) {
                    instance = new ContactSync();
                }
            }
        }
        return instance;
    }

    /**
     * Zeroing the count discards any acknowledgements still expected from an earlier send.
     */
    public void clearContacts() {
        contacts.clear();
        requestedCount = 0;
    }

    public boolean isSyncing() {
        return syncing;
    }

    /**
     * Counts down only while entries are outstanding and a listener is set; acknowledgements that
     * arrive without a listener are not counted. After 3 entries, the third acknowledgement fires
     * onContactSynced.
     */
    public void onContactAck() {
        LogWriter.logClassTagged(this.getClass(), "receiveContactData = " + requestedCount);
        if (requestedCount > 0 && listener != null) {
            requestedCount--;
            if (requestedCount == 0) {
                listener.onContactSynced();
                requestedCount = 0;
            }
        }
    }

    public void requestContacts() {
        int mode = WatchBleManager.getInstance().getWatchMode();
        int targetMode = 9;
        int altMode = 10;
        if (mode == targetMode || mode == altMode) {
            WatchBleManager.getInstance().getAckManager().sendModeThirteen();
        } else {
            WatchBleManager.getInstance().getWatchHelper().sendContactRequest();
        }
    }

    public void loadContacts(List<ContactData> data) {
        contacts.clear();
        contacts.addAll(data);
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public void sendContacts() {
        for (int i = 0; i < contacts.size(); i++) {
            ContactData contact = contacts.get(i);
            String name = contact.getContactName();
            String number = contact.getPhoneNumber();
            // The name charset depends on the SDK level, and the number is US-ASCII, where
            // getBytes replaces unmappable characters with '?'.
            Charset charset = Charset.forName(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ? "UnicodeLittleUnmarked" : "Unicode");
            byte[] nameBytes = name.getBytes(charset);
            byte[] numberBytes = number.getBytes(StandardCharsets.US_ASCII);
            int mode = WatchBleManager.getInstance().getWatchMode();
            int targetMode = 9;
            int altMode = 10;
            if (mode == targetMode || mode == altMode) {
                WatchBleManager.getInstance().getAckManager().sendNamedBlob(i, nameBytes, numberBytes);
            } else {
                WatchBleManager.getInstance().getWatchHelper().sendContactEntry(i, nameBytes, numberBytes);
            }
            // The count is never reset here, so calling sendContacts twice without clearContacts
            // expects acknowledgements for both rounds.
            requestedCount++;
            LogWriter.logClassTagged(this.getClass(), "mRequestContactNumber = " + requestedCount);
        }
    }

    public void setOnSynDataListener(ContactSyncListener listener) {
        this.listener = listener;
    }

    public interface ContactSyncListener {
        void onContactSynced();
    }
}
