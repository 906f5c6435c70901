/*
 * Link to one Bluetooth device: connect returns the BluetoothStream for commands, and the link can
 * be checked, closed and inspected.
 */
package bluetooth2;

import android.bluetooth.BluetoothDevice;

import channel.Channel;

public interface BluetoothConnection {
    /**
     * 连接
     */
    BluetoothStream connect();

    /**
     * 是否连接了蓝牙
     */
    boolean isConnected();

    /**
     * 断开连接
     */
    void disconnect();

    /**
     * 获取通道
     */
    Channel getChannel();

    /**
     * 获取设备信息
     */
    BluetoothDevice getDevice();

}
