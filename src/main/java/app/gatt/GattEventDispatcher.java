/*
 * Single shared fan-out point between the GATT callback and the registered ClientProfiles.
 * GattRequestQueue's callback calls one dispatch method per event. Each method copies the
 * arguments into a new GattEventData and tags it with a numeric type code. dispatchCallback then
 * posts it as a message to the handler of every profile whose accepts returns true. Connection
 * changes also keep connectedGatt current and push it into every profile. registerProfile gives a
 * new profile that value plus a handler on either the caller's looper or the dispatcher's own
 * background thread.
 */
package app.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;

public class GattEventDispatcher {

    private static GattEventDispatcher instance;
    private BluetoothGatt connectedGatt;
    /**
     * Profiles in registration order, so earlier profiles get their messages posted first.
     * Registering the same profile twice adds it twice, and it then receives each accepted event
     * twice.
     */
    private ArrayList<ClientProfile> profiles = new ArrayList();

    /**
     * Started in the constructor; its looper serves every profile registered with a null looper.
     */
    private HandlerThread handlerThread;

    private GattEventDispatcher() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("ClientProfileHandlerThread");
            handlerThread.start();
        }
    }

    public static GattEventDispatcher getInstance() {
        if (instance == null) {
            instance = new GattEventDispatcher();
        }
        return instance;
    }

    /**
     * 接收 GATT 指令回调，将其分发给 (已注册到GattEventDispatcher的) Client Profiles
     */
    private void dispatchCallback(int what, GattEventData data) {
        new StringBuilder("callbackType = ").append(what);
        for (ClientProfile profile : profiles) {
            // The same data object goes into each message, and sendToTarget only queues it. The
            // profile callbacks therefore run later on their own loopers, which may be different
            // threads.
            if (profile.accepts(what, data)) {
                Handler handler = profile.getHandler();
                // A profile that is in the list but not yet given a handler is skipped, so this
                // event is lost for it.
                if (handler != null) {
                    handler.obtainMessage(what, data).sendToTarget();//发送异步消息给ProfileHandler，用来分发处理GATT事件
                }
            }
        }
    }

    /**
     * characteristic notification 数据更新时候触发
     */
    public void dispatchCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        new StringBuilder("dispatchCharacteristicChanged, characteristic = ").append(characteristic == null ? null : characteristic.getUuid());
        GattEventData data = new GattEventData();
        // dispatchCharacteristicChanged has no status argument, so the event's status is left at
        // 0.
        data.setGatt(gatt);
        data.setCharacteristic(characteristic);
        //data 会在 ProfileHandler 的 handleMessage 里取出
        dispatchCallback(2001, data);
    }

    public void dispatchCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        new StringBuilder("dispatchCharacteristicRead, status =").append(status).append(", characteristic = ").append(characteristic == null ? null : characteristic.getUuid());
        GattEventData data = new GattEventData();
        data.setGatt(gatt);
        data.setCharacteristic(characteristic);
        data.setStatus(status);
        dispatchCallback(2002, data);
    }

    public void dispatchCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        new StringBuilder("dispatchCharacteristicWrite, status =").append(status).append(", characteristic = ").append(characteristic == null ? null : characteristic.getUuid());
        GattEventData data = new GattEventData();
        data.setGatt(gatt);
        data.setCharacteristic(characteristic);
        data.setStatus(status);
        dispatchCallback(2003, data);
    }

    /**
     * 当连接状态改变时触发
     *
     * @param status   对应一些常量 BluetoothGatt.GATT_SUCCESS
     * @param newState 对应 BluetoothProfile.STATE_DISCONNECTED  0      ,  BluetoothProfile.STATE_CONNECTED 2
     */
    public void dispatchConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        new StringBuilder("dispatchConnectionStateChange, status =").append(status).append(", newState = ").append(newState);
        // connectedGatt changes only on a successful status. A failed status still dispatches
        // event 1001 but leaves the stored gatt and every profile's gatt unchanged, as do states
        // other than connected and disconnected.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectedGatt = null;
                for (ClientProfile profile : profiles) {
                    profile.setGatt(null);
                }
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectedGatt = gatt;
                for (ClientProfile profile : profiles) {
                    profile.setGatt(connectedGatt);
                }
            }
        }
        GattEventData data = new GattEventData();
        data.setGatt(gatt);
        data.setStatus(status);
        data.setNewState(newState);
        dispatchCallback(1001, data);
    }

    public void dispatchDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        new StringBuilder("dispatchDescriptorRead, status =").append(status).
                append(", descriptor = ").
                append(descriptor == null ? null : descriptor.getUuid());
        GattEventData data = new GattEventData();
        data.setGatt(gatt);
        data.setDescriptor(descriptor);
        data.setStatus(status);
        dispatchCallback(2011, data);
    }

    public void dispatchDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        new StringBuilder("dispatchDescriptorWrite, status =").append(status).
                append(", descriptor = ").append(descriptor == null ? null : descriptor.getUuid());
        GattEventData data = new GattEventData();
        data.setGatt(gatt);
        data.setDescriptor(descriptor);
        data.setStatus(status);
        dispatchCallback(2012, data);
    }

    public void dispatchReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        new StringBuilder("dispatchReadRemoteRssi").
                append("status :").append(status).append(", rssi = ").append(rssi);
        GattEventData data = new GattEventData();
        data.setGatt(gatt);
        data.setRssi(rssi);//信号强度
        data.setStatus(status);
        dispatchCallback(3001, data);
    }

    public void dispatchReliableWriteCompleted(BluetoothGatt gatt, int status) {
        new StringBuilder("dispatchReadRemoteRssi").append("status =").append(status);
        GattEventData data = new GattEventData();
        data.setGatt(gatt);
        data.setStatus(status);
        // Reliable-write completion uses code 4001, which accepts lets through only when the
        // profile's stateEnabled is true.
        dispatchCallback(4001, data);
    }

    public void dispatchServicesDiscovered(BluetoothGatt gatt, int status) {
        new StringBuilder("dispatchServicesDiscovered, status =").append(status);
        GattEventData data = new GattEventData();
        data.setGatt(gatt);
        data.setStatus(status);
        dispatchCallback(1002, data);
    }

    public void registerProfile(ClientProfile profile, Looper looper) {
        ClientProfile clientProfile = profile;
        if (clientProfile == null) {
            return;
        } else {
            new StringBuilder("registerWearableClientProfile, set BluetoothGatt = ").append(connectedGatt);
            // The gatt is set before the profile joins the list, so a profile registered after a
            // connection starts with the live gatt; with no connection yet, it gets null.
            clientProfile.setGatt(connectedGatt);
            profiles.add(clientProfile);
            // A null looper falls back to the dispatcher's HandlerThread, so that profile's
            // callbacks run on that separate thread.
            clientProfile.initHandler(looper == null ? handlerThread.getLooper() : looper);
        }
    }
}
