/*
 * Tracks, for a set of byte category ids, which alert types are switched on, and decides whether
 * an alert should go out. addCategories builds the set, and setAlertEnabled and setRemoteStatus
 * ignore ids outside it. Each category keeps an int bitmask of types in remoteStatus, while client
 * configuration is kept only for types 1 and 2. isNotifyEnabled needs both a nonzero config and
 * the type's bit set, and shouldNotify also refuses while a headset is connected.
 * rebuildCategoryBits packs the category set into a little-endian bitmap that getCategoryBits
 * returns.
 */
package alertserver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

class BleAlertManager {

    /**
     * Byte category ids, iterated in ascending signed order; the code here only adds entries and
     * never removes them.
     */
    private TreeSet categories = new TreeSet();
    private byte[] categoryBits = null;
    BluetoothManager bluetoothManager = null;
    /**
     * Maps a category id to an Integer bitmask of enabled alert types; a missing key reads as 0
     * through getRemoteStatus.
     */
    private SparseArray remoteStatus = new SparseArray();
    private Context context = null;
    private int clientConfigOne = 0;
    private int clientConfigTwo = 0;

    public BleAlertManager(Context context) {
        this.context = context;
        this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Read-modify-write of one category's mask with type used as a bit pattern, so only those bits
     * change; e.g. mask 3 with type 2 and status false becomes 1.
     */
    private void setAlertBits(int type, byte categoryId, boolean status) {
        int remoteCategoryStatus = getRemoteStatus(categoryId);
        if (status) {
            remoteCategoryStatus |= type;
        } else {
            remoteCategoryStatus &= ~type;
        }
        setRemoteStatus(categoryId, remoteCategoryStatus);
    }

    private boolean isNotifyEnabled(byte categoryId, int type) {
        int remoteCategoryStatus = getRemoteStatus(categoryId);
        int clientConfig = readClientConfig(type);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("isNotifyEnabled(), clientConfig:");
        stringBuilder.append(clientConfig);
        stringBuilder.append(", remoteStatus:");
        stringBuilder.append(remoteCategoryStatus);
        stringBuilder.append(", type:");
        stringBuilder.append(type);
        // Both conditions must hold: for mask 5 and type 2, 2 & 5 is 0, so the result is false
        // even with a nonzero config.
        if (clientConfig == 0 || (type & remoteCategoryStatus) == 0) {
            return false;
        }
        return true;
    }

    public int getClientConfig(int type) {
        return readClientConfig(type);
    }

    /**
     * Only types 1 and 2 have storage; any other type reads 0, which isNotifyEnabled treats as
     * disabled.
     */
    public int readClientConfig(int type) {
        switch (type) {
            case 1:
                return this.clientConfigOne;
            case 2:
                return this.clientConfigTwo;
            default:
                return 0;
        }
    }

    public void addCategories(Set categorySet) {
        if (categorySet != null) {
            this.categories.addAll(categorySet);
        }
    }

    /**
     * Zeroes both configs and writes 0 for each known category, so every category starts disabled;
     * entries are cleared, not removed.
     */
    public void resetStatus() {
        this.clientConfigOne = 0;
        this.clientConfigTwo = 0;
        Iterator iterator = this.categories.iterator();
        while (iterator.hasNext()) {
            this.remoteStatus.append(((Byte) iterator.next()).byteValue(), 0);
        }
    }

    /**
     * Sets bit id for each category and splits the sum into bytes, least significant first; e.g.
     * categories {0, 3, 9} give 1 + 8 + 512 = 521, stored as {9, 2}. The array is at least two
     * bytes long and zero padded, so an empty set yields {0, 0}.
     */
    public void rebuildCategoryBits() {
        if (this.categories != null) {
            long bits = 0;
            Iterator it = this.categories.iterator();
            while (it.hasNext()) {
                bits += 1L << ((Byte) it.next()).byteValue();
            }
            long remainingBits = bits;
            ArrayList byteList = new ArrayList();
            while (remainingBits > 0) {
                byteList.add(Byte.valueOf((byte) ((int) (255 & remainingBits))));
                remainingBits >>= 8;
            }
            int bytesSize = byteList.size();
            byte[] categoryBytes = null;
            if (bytesSize > 2) {
                categoryBytes = new byte[byteList.size()];
            } else {
                categoryBytes = new byte[2];
            }
            for (int i = 0; i < bytesSize; i++) {
                categoryBytes[i] = ((Byte) byteList.get(i)).byteValue();
            }
            this.categoryBits = categoryBytes;
            return;
        }
        this.categoryBits = null;
    }

    /**
     * Returns the stored array itself, so a caller's writes show up in later calls; before the
     * first rebuild each call gets a new two-byte zero array.
     */
    public byte[] getCategoryBits() {
        byte[] bits = this.categoryBits;
        if (bits != null) {
            return bits;
        }
        return new byte[2];
    }

    public int getRemoteStatus(byte categoryId) {
        Integer mask = (Integer) this.remoteStatus.get(categoryId);
        if (mask != null) {
            return mask.intValue();
        }
        return 0;
    }

    /**
     * Category -1 applies the change to every known category; any other id must already be in
     * categories or the call changes nothing.
     */
    public void setAlertEnabled(int type, byte category, boolean status) {
        if (category == -1) {
            Iterator it = this.categories.iterator();
            while (it.hasNext()) {
                setAlertBits(type, ((Byte) it.next()).byteValue(), status);
            }
        } else if (this.categories.contains(Byte.valueOf(category))) {
            setAlertBits(type, category, status);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("setAlertEnabled undefined categoryId = ");
            stringBuilder.append(category);
        }
    }

    public void setClientConfig(int type, int clientConfig) {
        storeClientConfig(type, clientConfig);
    }

    /**
     * Types other than 1 and 2 are dropped, so readClientConfig keeps returning 0 for them.
     */
    public void storeClientConfig(int type, int clientConfig) {
        switch (type) {
            case 1:
                this.clientConfigOne = clientConfig;
                return;
            case 2:
                this.clientConfigTwo = clientConfig;
                return;
            default:
                return;
        }
    }

    /**
     * Returns false while a headset is connected (BluetoothProfile.HEADSET in STATE_CONNECTED).
     * With no adapter, only the stored flags decide.
     */
    public boolean shouldNotify(byte categoryId, int type) {
        boolean profileAvailable = false;
        BluetoothAdapter bluetoothAdapter = this.bluetoothManager.getAdapter();
        if (bluetoothAdapter != null) {
            int btState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            boolean connected = true;
            if (btState != BluetoothProfile.STATE_CONNECTED) {
                connected = false;
            }
            profileAvailable = connected;
        }
        if (profileAvailable) {
            return false;
        }
        return isNotifyEnabled(categoryId, type);
    }

    /**
     * Ids that are not in categories are not stored, which keeps remoteStatus keyed only by known
     * categories.
     */
    public void setRemoteStatus(byte categoryId, int remoteStatus) {
        if (this.categories.contains(Byte.valueOf(categoryId))) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("setRemoteCategoryStatus: ");
            stringBuilder.append(categoryId);
            stringBuilder.append(" : ");
            stringBuilder.append(remoteStatus);
            this.remoteStatus.put(categoryId, Integer.valueOf(remoteStatus));
        }
    }
}
