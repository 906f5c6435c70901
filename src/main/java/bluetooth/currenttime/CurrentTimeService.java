/*
 * Builds the GATT Current Time service and wires up its helpers: TimeGattServerCallback and
 * TimeMessageHandler are created around this instance, and a TimeChangeObserver reports time
 * changes through TimeChangeNotifier. Characteristic values are not stored; the prepare methods
 * fill them from the clock and time zone when called. createServices must run before
 * handleTimeChanged can send anything, because it creates the currentTime characteristic. A
 * notification also needs a gatt server, a connected device and the notifiable flag.
 */
package bluetooth.currenttime;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.bluetooth.gatt.BleServiceProvider;
import app.bluetooth.gatt.CharacteristicUuids;
import app.bluetooth.gatt.DescriptorUuids;
import app.bluetooth.gatt.ServiceUuids;

/**
 * The Current Time Service that the phone offers to the watch: current time (readable and
 * notifiable), local time information and reference time information, filled from the system clock
 * and time zone when read. A subscribed watch is notified when the time, the time zone or the
 * daylight-saving state changes.
 */
public class CurrentTimeService implements BleServiceProvider {
    /**
     * Package-private state. handleTimeChanged reads each of these and does nothing while any is
     * missing or false.
     */
    BluetoothGattServer gattServer;
    BluetoothDevice connectedDevice;
    boolean notifiable;
    final TimeMessageHandler messageHandler;

    private final BluetoothGattServerCallback callback;
    private BluetoothGattCharacteristic currentTime;

    private CurrentTimeService(Context context) {
        messageHandler = new TimeMessageHandler(this);
        callback = new TimeGattServerCallback(this);
        // The observer is not kept in a field. It reports through a notifier bound to this
        // service.
        new TimeChangeObserver(context, new TimeChangeNotifier(this));
    }

    /**
     * The constructor is private, so instances come only from this package-private factory.
     */
    static BleServiceProvider createService(Context context) {
        return new CurrentTimeService(context);
    }

    @Override
    public void setGattServer(BluetoothGattServer gattServer) {
        this.gattServer = gattServer;
    }

    @Override
    public List createServices() {
        BluetoothGattService service = new BluetoothGattService(ServiceUuids.CURRENT_TIME,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        currentTime = new BluetoothGattCharacteristic(CharacteristicUuids.CURRENT_TIME,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // Client Characteristic Configuration descriptor, readable and writable so that a client
        // can switch notifications on.
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(DescriptorUuids.CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        // Starts disabled, so notifications begin only after the watch writes this descriptor.
        config.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        currentTime.addDescriptor(config);
        service.addCharacteristic(currentTime);
        service.addCharacteristic(new BluetoothGattCharacteristic(CharacteristicUuids.LOCAL_TIME_INFO,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        service.addCharacteristic(new BluetoothGattCharacteristic(CharacteristicUuids.REFERENCE_TIME_INFO,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        // A raw List, because the interface method returns one.
        List services = new ArrayList();
        services.add(service);
        return services;
    }

    @Override
    public BluetoothGattServerCallback getCallback() {
        return callback;
    }

    void prepareCurrentTime(BluetoothGattCharacteristic characteristic) {
        // The value is built from the clock at the moment of the call, with adjust reason 0.
        writeCurrentTime(characteristic, System.currentTimeMillis(), 0);
    }

    void prepareLocalTimeInfo(BluetoothGattCharacteristic characteristic) {
        TimeZone zone = TimeZone.getDefault();
        TimeZoneWriter writer = new TimeZoneWriter();
        // getRawOffset is the standard offset in milliseconds without daylight saving, which goes
        // in separately. Example: a UTC+1 zone in summer with one hour of saving gives raw 3600000
        // and DST 3600000.
        writer.setTimeZone(zone.getRawOffset());
        // Daylight saving is checked for the current moment, so the value reflects the time of the
        // read.
        writer.setDstOffset(zone.inDaylightTime(new java.util.Date()) ? zone.getDSTSavings() : 0);
        writer.writeTimeZoneInfo(characteristic);
    }

    /**
     * The phone's clock is the reference; its source, accuracy and last update are reported as
     * unknown.
     */
    void prepareReferenceInfo(BluetoothGattCharacteristic characteristic) {
        new TimeSourceWriter().writeAll(characteristic);
    }

    /**
     * Sends the new time with its adjust reason to the subscribed watch.
     */
    void handleTimeChanged(long timestamp, int reason) {
        // The fields are copied to locals so the checks and the calls use the same objects even if
        // another thread changes them.
        BluetoothGattServer server = gattServer;
        BluetoothDevice device = connectedDevice;
        if (server == null || device == null || !notifiable || currentTime == null) {
            return;
        }
        writeCurrentTime(currentTime, timestamp, reason);
        // false asks for a notification rather than an indication, so the watch sends no
        // confirmation.
        server.notifyCharacteristicChanged(device, currentTime, false);
    }

    private static void writeCurrentTime(BluetoothGattCharacteristic characteristic, long timestamp, int reason) {
        // DateTime(long) uses the default time zone, so the written fields are local time.
        DateTime time = new DateTime(timestamp);
        DateTimeWriter writer = new DateTimeWriter();
        writer.setDateTime(time);
        // Joda numbers the days 1 for Monday to 7 for Sunday.
        writer.setDayOfWeek(time.getDayOfWeek());
        // Fractions of a second in steps of 1/256: 500 ms gives 128 and 999 ms gives 255, so the
        // value stays within 0 to 255.
        writer.setFraction256(time.getMillisOfSecond() * 256 / 1000);
        writer.setAdjustReason(reason);
        writer.writeCurrentTime(characteristic);
    }
}
