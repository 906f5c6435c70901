package watch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the watch: its radio, played on Robolectric's Bluetooth shadows. It advertises the
 * watch to the phone's LE scanner and older LE scan (name, one service UUID and, for some watches,
 * a manufacturer's data marker), answers the phone's GATT connection with the watch's services,
 * hands every write on their characteristics to the watch, tells it when the phone switches
 * notifications on or off on the first service's notifying characteristic (descriptor 0x2902),
 * and sends the watch's bytes back as notifications on a notifying characteristic, no longer than
 * the ATT payload (MTU - 3).
 */
final class WatchLink {
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** What the watch hears from its radio. */
    interface Peer {
        void onWrite(UUID characteristic, byte[] data);

        void onNotifications(boolean enabled);

        void onDisconnected();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Peer peer;
    private BluetoothDevice device;
    private ScanResult advertisement;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final List<BluetoothGattCharacteristic> channels = new ArrayList<>();
    private final Set<BluetoothGattCharacteristic> notifying = new HashSet<>();
    private BluetoothGattCharacteristic channel;
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private boolean connected;
    private int mtu = 23;

    WatchLink(Peer peer) {
        this.peer = peer;
    }

    /**
     * Advertises under the address with the name and the advertised service UUID, and serves the
     * service (null: nothing to discover) to a phone that connects. An earlier advertisement stops.
     */
    BluetoothDevice advertise(String address, String name, UUID advertised, BluetoothGattService served) {
        return advertise(address, name, advertised, -1, served == null ? new BluetoothGattService[0] : new BluetoothGattService[]{served});
    }

    /**
     * Advertises as above, with manufacturer's data under the company id (none if negative), and
     * serves the services; the first service's notifying characteristic is the watch's channel.
     */
    BluetoothDevice advertise(String address, String name, UUID advertised, int company, BluetoothGattService... served) {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            throw new IllegalStateException("Bluetooth is off on the phone: nothing can scan the watch");
        }
        stopAdvertising();
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::onGattConnection);
        services.clear();
        services.addAll(Arrays.asList(served));
        channels.clear();
        for (BluetoothGattService s : served) {
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    channels.add(c);
                }
            }
        }
        channel = channels.isEmpty() ? null : channels.get(0);
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData(name, advertised, company)),
                -55, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner shadowScanner = shadowOf(scanner);
        shadowScanner.addScanResult(advertisement);
        // scans already running hear it now; scans started later get it from the shadow
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowScanner.getActiveScans()) {
            ScanCallback callback = scan.scanCallback();
            if (callback != null && matches(scan.scanFilters(), advertisement)) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        }
        handler.post(beacon);
        return device;
    }

    /**
     * The advertisement as the phone's older scan (BluetoothAdapter.startLeScan) hears it: every
     * 100 ms while the watch advertises and no phone is connected.
     */
    private final Runnable beacon = new Runnable() {
        @Override
        public void run() {
            if (advertisement == null) {
                return;
            }
            if (!connected) {
                for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
                    scan.onLeScan(device, advertisement.getRssi(), advertisement.getScanRecord().getBytes());
                }
            }
            handler.postDelayed(this, 100);
        }
    };

    void stopAdvertising() {
        if (advertisement == null) {
            return;
        }
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            Set<ScanResult> results = ReflectionHelpers.getField(shadowOf(scanner), "scanResults");
            results.remove(advertisement);
        }
        shadowOf(device).setGattConnectionInterceptor(null);
        handler.removeCallbacks(beacon);
        advertisement = null;
    }

    boolean isConnected() {
        return connected;
    }

    /** Sends bytes to the phone, cut to the ATT payload; nothing goes out while notifications are off. */
    void notifyPhone(byte[] data) {
        notifyPhone(channel.getUuid(), data);
    }

    /** Sends bytes to the phone on the served notifying characteristic with this UUID. */
    void notifyPhone(UUID characteristic, byte[] data) {
        BluetoothGattCharacteristic on = null;
        for (BluetoothGattCharacteristic c : channels) {
            if (c.getUuid().equals(characteristic)) {
                on = c;
            }
        }
        BluetoothGattCharacteristic target = on;
        int size = mtu - 3;
        for (int start = 0; start < data.length; start += size) {
            byte[] chunk = Arrays.copyOfRange(data, start, Math.min(data.length, start + size));
            handler.post(() -> {
                if (connected && notifying.contains(target)) {
                    // the value travels in the characteristic too, as Android hands it to older callbacks
                    target.setValue(chunk);
                    phone.onCharacteristicChanged(gatt, target, chunk);
                }
            });
        }
    }

    /** The watch ends the link itself (reboot, power off). */
    void drop() {
        handler.post(() -> {
            if (connected) {
                shadowOf(gatt).notifyDisconnection(device.getAddress());
            }
        });
    }

    private void onGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        for (BluetoothGattService s : services) {
            shadow.addDiscoverableService(s);
        }
        for (BluetoothGattCharacteristic c : channels) {
            shadow.allowCharacteristicNotification(c);
        }
        gatt = newGatt;
        phone = shadow.getGattCallback();
        shadow.setGattCallback(new Tap());
        mtu = 23;
        String address = device.getAddress();
        // the watch accepts the connection a moment after the phone asked for it
        handler.post(() -> shadow.notifyConnection(address));
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flags, the complete list of 128-bit service UUIDs, the complete local name and, with a
     * company id, manufacturer's specific data (the id, little-endian, and one byte).
     */
    private static byte[] advertisingData(String name, UUID uuid, int company) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(17);
        out.write(0x07);
        for (int i = 0; i < 8; i++) {
            out.write((int) (uuid.getLeastSignificantBits() >>> (8 * i)) & 0xFF);
        }
        for (int i = 0; i < 8; i++) {
            out.write((int) (uuid.getMostSignificantBits() >>> (8 * i)) & 0xFF);
        }
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        out.write(text.length + 1);
        out.write(0x09);
        out.write(text, 0, text.length);
        if (company >= 0) {
            out.write(4);
            out.write(0xFF);
            out.write(company & 0xFF);
            out.write(company >> 8 & 0xFF);
            out.write(0);
        }
        return out.toByteArray();
    }

    /**
     * Sits between the phone's GATT and its callback: passes every event on, and shows the watch
     * the writes, the notification switch and the end of the link.
     */
    private final class Tap extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            boolean was = connected;
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            if (!connected) {
                notifying.clear();
            }
            phone.onConnectionStateChange(g, status, newState);
            if (was && !connected) {
                peer.onDisconnected();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // queued before the phone hears of it: the phone writes its next piece from this call
            if (services.contains(c.getService()) && status == BluetoothGatt.GATT_SUCCESS) {
                byte[] written = c.getValue().clone();
                handler.post(() -> peer.onWrite(c.getUuid(), written));
            }
            phone.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            byte[] value = d.getValue();
            // the answer comes over the air a moment later, as Android hands it on: never within the
            // phone's write call (the DFU library waits for it only after that call returns)
            handler.post(() -> {
                phone.onDescriptorWrite(g, d, status);
                if (CCCD.equals(d.getUuid()) && channels.contains(d.getCharacteristic()) && status == BluetoothGatt.GATT_SUCCESS) {
                    boolean on = value != null && value.length > 0 && (value[0] & 0x01) != 0;
                    if (on) {
                        notifying.add(d.getCharacteristic());
                    } else {
                        notifying.remove(d.getCharacteristic());
                    }
                    if (d.getCharacteristic() == channel) {
                        handler.post(() -> peer.onNotifications(on));
                    }
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mtu = newMtu;
            }
            phone.onMtuChanged(g, newMtu, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            phone.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            phone.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            phone.onCharacteristicChanged(g, c, value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            phone.onCharacteristicChanged(g, c);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] value) {
            phone.onDescriptorRead(g, d, status, value);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            phone.onDescriptorRead(g, d, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            phone.onReliableWriteCompleted(g, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            phone.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            phone.onPhyUpdate(g, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            phone.onPhyRead(g, txPhy, rxPhy, status);
        }

        @Override
        public void onConnectionUpdated(BluetoothGatt g, int interval, int latency, int timeout, int status) {
            phone.onConnectionUpdated(g, interval, latency, timeout, status);
        }

        @Override
        public void onServiceChanged(BluetoothGatt g) {
            phone.onServiceChanged(g);
        }
    }
}
