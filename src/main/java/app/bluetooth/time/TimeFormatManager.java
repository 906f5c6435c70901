/*
 * Publishes the phone's 12/24-hour clock setting as a readable, notifiable GATT characteristic and
 * keeps it current. One lazily created instance registers a settings observer when it is built. It
 * caches the format as 0 (12-hour or unknown) or 1 (24-hour) in timeFormat, and builds the service
 * on request. The callback reads that cache to answer reads, and records the connected device and
 * the notification flag. The observer pushes changes through the stored server and characteristic,
 * so setGattServer and createServices must run before any notification can go out.
 */
package app.bluetooth.time;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import app.bluetooth.gatt.BleServiceProvider;
import app.bluetooth.gatt.CharacteristicUuids;
import app.bluetooth.gatt.DescriptorUuids;
import app.bluetooth.gatt.ServiceUuids;

class TimeFormatManager implements BleServiceProvider {
    BluetoothGattServer gattServer;
    BluetoothGattCharacteristic characteristic;
    private Context context;
    /**
     * Set by the callback from client-configuration descriptor writes and cleared on any
     * disconnect; the observer notifies only while it is true.
     */
    boolean connected;
    private ContentObserver formatObserver;
    BluetoothDevice connectedDevice;
    /**
     * Cached format, 0 for 12-hour or unreadable and 1 for 24-hour; the observer compares fresh
     * reads against it to detect changes.
     */
    int timeFormat;
    private final BluetoothGattServerCallback callback;
    private static TimeFormatManager instance;

    private TimeFormatManager(Context context) {
        connected = false;
        characteristic = null;
        connectedDevice = null;
        formatObserver = null;
        timeFormat = 0;
        this.context = null;
        callback = new TimeGattCallback(this);
        this.context = context;
        // TimeHandler's no-argument Handler constructor binds to the calling thread's Looper, so
        // the first getInstance call must come from a thread that has one; observer callbacks are
        // delivered on that thread.
        formatObserver = new TimeFormatObserver(this, new TimeHandler(this));
        registerObserver();
    }

    /**
     * Read time format (12/24) from setting
     */
    final int readSystemTimeFormat() {
        // Any value other than "12" or "24", including a missing setting or a null context, falls
        // back to 0.
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                String result = Settings.System.getString(contentResolver, "time_12_24");
                if ("12".equals(result)) {
                    return 0;
                } else if ("24".equals(result)) {
                    return 1;
                }
            }
        }
        return 0;
    }

    final int getTimeFormat() {
        return timeFormat;
    }

    private void registerObserver() {
        if (context != null) {
            context.getContentResolver().registerContentObserver(
                    android.provider.Settings.System.getUriFor("time_12_24"),
                    true,
                    formatObserver
            );
        }
        // Read after registering, so a change that arrives later is compared against this starting
        // value.
        timeFormat = readSystemTimeFormat();
        new StringBuilder("init time format is ").append(timeFormat);
    }

    /**
     * Only the first caller's context is kept; later arguments are ignored once the instance
     * exists.
     */
    public static final TimeFormatManager getInstance(Context context) {
        if (instance == null)
            instance = new TimeFormatManager(context);
        return instance;
    }

    @Override
    public void setGattServer(BluetoothGattServer gattServer) {
        this.gattServer = gattServer;
    }

    @Override
    public List createServices() {
        List services = new ArrayList();
        BluetoothGattService service = new BluetoothGattService(ServiceUuids.TIME_FORMAT,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);

        characteristic = new BluetoothGattCharacteristic(CharacteristicUuids.TIME_FORMAT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // Starts at 0 whatever the cached format is; the read handler overwrites it with the
        // current value before answering.
        characteristic.setValue(0, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        // Client-configuration descriptor that starts in the disabled state; TimeGattCallback
        // handles its reads and writes.
        BluetoothGattDescriptor descriptor = new BluetoothGattDescriptor(DescriptorUuids.CLIENT_CONFIG, 17);
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        characteristic.addDescriptor(descriptor);
        service.addCharacteristic(characteristic);
        services.add(service);
        return services;
    }

    @Override
    public BluetoothGattServerCallback getCallback() {
        return callback;
    }
}
