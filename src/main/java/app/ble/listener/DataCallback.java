/*
 * Gathers every event a watch link can report, so one listener serves every transport. The
 * connect, ready and disconnect methods carry the device concerned; the data methods carry the
 * received bytes, packet or text.
 */
package app.ble.listener;

import android.bluetooth.BluetoothDevice;

import app.protocol.ble.AtkL1Packet;

/**
 * Link events and received data from WatchBleManager, whatever transport the watch mode uses.
 * Listeners register with WatchBleManager.addListener.
 */
public interface DataCallback {
    void onConnecting(BluetoothDevice device);

    void onConnected(BluetoothDevice device);

    /**
     * The link is up and its services and notifications are set, so commands may be sent.
     */
    void onDeviceReady(BluetoothDevice device);

    void onDisconnecting(BluetoothDevice device);

    void onDisconnected(BluetoothDevice device);

    /**
     * A complete frame received on the main channel.
     */
    void onDataReceived(byte[] data);

    /**
     * An ATK packet received on the main channel.
     */
    void onPacketReceived(AtkL1Packet packet);

    /**
     * An ATK packet received on the Alexa channel.
     */
    void onAlexaPacket(AtkL1Packet packet);

    /**
     * A text message (mode 6) split into its header tokens and its body.
     */
    void onTextChunk(String header, String body);
}
