/*
 * Opens GATT connections to one BluetoothDevice in two forms. connectCallback passes a plain
 * Callback to connectGatt and returns it wrapped in a CallbackChannel. connectSession passes a
 * GattSession, attaches that session to this connector's single CommandSender and returns the
 * sender as the stream. Both register the new BluetoothGatt with ConnectionManager, through
 * different attach methods.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Build;

import app.gatt2.GattCommand;

import bluetooth2.BluetoothStream;

import connector.Connector;

import connection.ConnectionManager;

import channel.Callback;
import channel.CallbackChannel;
import channel.Channel;

public class GattConnector implements Connector {

    private CommandSender commandSender = new CommandSender();
    private BluetoothDevice device;
    private Context context;

    public GattConnector(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    @Override
    public Channel connectCallback(Callback callback) {
        BluetoothGatt gatt;
        // The transport overload of connectGatt exists from API 23, so LE is requested there;
        // older releases fall back to the form without it.
        if (Build.VERSION.SDK_INT >= 23) {
            gatt = this.device.connectGatt(this.context, false, callback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = this.device.connectGatt(this.context, false, callback);
        }
        ConnectionManager.getInstance().attachChannelGatt(gatt);
        return new CallbackChannel(callback);
    }

    @Override
    public BluetoothStream connectSession(GattSession session) {
        BluetoothGatt gatt;
        if (Build.VERSION.SDK_INT >= 23) {
            gatt = this.device.connectGatt(this.context, false, session, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = this.device.connectGatt(this.context, false, session);
        }
        ConnectionManager.getInstance().attachGatt(gatt);
        this.commandSender.attachDevice(session);
        return this.commandSender;
    }

    @Override
    public void disconnect() {
        GattCommand.disconnectConnected();
    }
}
