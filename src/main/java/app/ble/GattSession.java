/*
 * Drives one link from connect to ready. Connecting triggers service discovery; discovery builds
 * the GATT table and queues the characteristics to notify; each completed descriptor write enables
 * the next; when none is left, the command queue starts and the listeners get onReady. The notify
 * queue's ready flag decides whether a descriptor write belongs to this setup or to
 * DescriptorCommand. Disconnecting clears the command queue, resets the flag and closes the GATT,
 * so a reconnect goes through the whole setup again.
 */
package app.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.gatt2.CharacteristicCommand;
import app.gatt2.DescriptorCommand;
import app.gatt2.GattController;
import app.gatt2.GattPacketHandler;
import app.gatt2.NotifyQueue;
import callback.StateCallback;
import connection.ConnectionManager;
import listener.EventListener;
import profile.GattTable;
import profile.GattTables;
import queue.CommandQueue;

/**
 * GATT callback of one mode-8 command session. It reports the link state, discovers the services,
 * turns on every notification one descriptor write at a time, then opens the command queue and
 * tells the event listeners that the link is ready. Notifications go to the packet handler, reads
 * to the characteristic command.
 */
public class GattSession extends BluetoothGattCallback {
    private final CharacteristicCommand characteristicCommand = new CharacteristicCommand();
    private final GattPacketHandler packetHandler = new GattPacketHandler();
    private final NotifyQueue notifyQueue = new NotifyQueue();
    /**
     * Copy-on-write so listeners can be added while onReady is being dispatched without a
     * ConcurrentModificationException.
     */
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private StateCallback stateCallback;

    public CharacteristicCommand getCharacteristicCommand() {
        return characteristicCommand;
    }

    public GattPacketHandler getPacketHandler() {
        return packetHandler;
    }

    public void addEventListener(EventListener listener) {
        // Null and an already registered listener are ignored, so each listener gets onReady once
        // per ready link.
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void setStateCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Read once into a local so that a setStateCallback(null) from another thread between the
        // check and the call cannot cause a NullPointerException. Every state is reported,
        // including connecting and disconnecting, which trigger nothing else here.
        StateCallback callback = stateCallback;
        if (callback != null) {
            callback.onState(newState);
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Pending commands are dropped and the ready flag cleared before closing, so queued
            // writes do not reach a later link and that link's descriptor writes count as setup
            // again.
            CommandQueue.get().clear();
            notifyQueue.setReady(false);
            GattController.closeGatt(gatt);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            GattController.disconnectGatt(gatt);
            return;
        }
        // The table is stored in the shared GattTables before any notification is enabled, so it
        // is in place by the time listeners hear that the link is ready.
        GattTable table = new GattTable(gatt);
        GattTables.get().setTable(table);
        notifyQueue.setPending(table.getNotifyCharacteristics());
        enableNext(gatt);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (!notifyQueue.isReady()) {
            // During setup each completed write removes its characteristic from the pending set
            // and only then starts the next one, because Android runs one GATT operation at a
            // time.
            notifyQueue.removePending(descriptor.getCharacteristic());
            enableNext(gatt);
        } else {
            DescriptorCommand.getInstance().onDescriptorWrite(descriptor);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        // A frame start carries the header marker of the watch's protocol version: 0x1n for
        // version 20, so commands are sent back in the same form.
        if (value != null && value.length >= 3 && value[0] == (byte) 0xFE && value[1] == (byte) 0xEA) {
            // Example: a third byte of 0x17 masks to 0x10 and gives 20; 0x27 masks to 0x20 and
            // gives 32, as does any other high nibble.
            ConnectionManager.getInstance().setVersion((value[2] & 0xF0) == 0x10 ? 20 : 32);
        }
        packetHandler.onCharacteristicChanged(characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        characteristicCommand.onCharacteristicRead(characteristic);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Every write completion, whatever its status, tells the command queue that the write in
        // flight is done so the next one can go.
        CommandQueue.get().finish();
    }

    private void enableNext(BluetoothGatt gatt) {
        // Once enableNextNotification returns true, setup is taken as finished. The flag is set
        // first so later descriptor writes go to DescriptorCommand; then commands may flow and the
        // listeners are told.
        if (notifyQueue.enableNextNotification(gatt)) {
            notifyQueue.setReady(true);
            CommandQueue.get().start();
            for (EventListener listener : eventListeners) {
                listener.onReady();
            }
        }
    }
}
