package app.wearable.callback;

import android.bluetooth.BluetoothDevice;

/**
 * onProgress gives sent and total package counts, so progress is sentPackages / totalPackages.
 */
public interface BluetoothEventListener {
    /**
     * 设备连接成功
     */
    void onDeviceConnected(BluetoothDevice device);

    /**
     * 设备连接断开
     */
    void onDeviceDisconnected(BluetoothDevice device);

    /**
     * 数据发送进度更新
     *
     * @param sentPackages  当前发送的数据包
     * @param totalPackages 总的数据包
     */
    void onProgress(int sentPackages, int totalPackages);

    /**
     * 错误
     */
    void onError(int errorCode);
}
