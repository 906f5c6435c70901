/*
 * Wraps one BluetoothDevice as a BluetoothConnection. Connection state is read from the
 * BluetoothManager for the GATT profile. Opening a channel, opening a command session and
 * disconnecting are handed to a GattConnector built in the constructor. connect checks the device
 * address and then passes the same GattSession on every call. Two instances are equal exactly when
 * their BluetoothDevice objects are equal, and hashCode follows the same device.
 */
package app.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import bluetooth2.BluetoothConnection;
import bluetooth2.BluetoothStream;

import validation.AddressValidator;

import connector.Connector;

import channel.Callback;
import channel.Channel;

public class BleDevice implements BluetoothConnection {

    private Connector connector;
    private BluetoothDevice device;
    private BluetoothManager bluetoothManager;
    /**
     * One session per wrapper; every connect call hands this same object to the connector.
     */
    private GattSession connectionRequest = new GattSession();


    public BleDevice(Context context, BluetoothDevice device, BluetoothManager bluetoothManager) {
        this.device = device;
        this.bluetoothManager = bluetoothManager;
        this.connector = new GattConnector(context, device);
    }

    @Override
    public BluetoothDevice getDevice() {
        return device;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean isConnected() {
        return bluetoothManager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public Channel getChannel() {
        // Each call opens a new GATT connection driven by a fresh Callback.
        return this.connector.connectCallback(new Callback());
    }

    @Override
    public BluetoothStream connect() {
        AddressValidator.check(this.device.getAddress());
        return this.connector.connectSession(this.connectionRequest);
    }

    @Override
    public void disconnect() {
        this.connector.disconnect();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof BleDevice) {
            BleDevice other = (BleDevice) obj;
            return this.device.equals(other.getDevice());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.device.hashCode();
    }

}
