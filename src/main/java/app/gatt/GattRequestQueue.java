/*
 * Sits between the platform and the rest of the program. getGattCallback supplies the
 * BluetoothGattCallback to register, and every event it receives goes to GattEventDispatcher and
 * then to the optional listener. Reads and writes requested through the public methods go into a
 * FIFO list that runNextRequest starts one by one, with state as the busy flag that completion
 * callbacks release. The enabled flag ties the queue to the connection: requests are accepted only
 * after a connected state is reported, and a disconnect empties the list and closes the gatt.
 */
package app.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.LinkedList;

/**
 * Serialises GATT operations so only one request is outstanding at a time. Each completion
 * callback marks the queue idle and starts the next request; a request that the platform does not
 * start gets no callback, so the queue does the same for it at once. Single shared instance.
 */
public class GattRequestQueue {

    private static GattRequestQueue instance;

    private final int STATE_IDLE = 0;
    private final int STATE_BUSY = 1;

    /**
     * Starts false, so requests made before the first connected callback are dropped rather than
     * deferred.
     */
    private boolean enabled = false;//为 false 时不接收新的请求

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            GattEventDispatcher.getInstance().dispatchCharacteristicChanged(gatt, characteristic);
            if (listener != null) {
                listener.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Clearing busy before runNextRequest lets the next queued request start; without it,
            // the queue would stall after the first read.
            state = STATE_IDLE;
            GattEventDispatcher.getInstance().dispatchCharacteristicRead(gatt, characteristic, status);
            if (listener != null) {
                listener.onCharacteristicRead(gatt, characteristic, status);
            }

            runNextRequest();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            state = STATE_IDLE;
            GattEventDispatcher.getInstance().dispatchCharacteristicWrite(gatt, characteristic, status);
            if (listener != null) {
                listener.onCharacteristicWrite(gatt, characteristic, status);
            }

            runNextRequest();
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // This callback sets idle but starts nothing; new work arrives only through enqueue
            // once the queue is enabled.
            state = STATE_IDLE;
            GattEventDispatcher.getInstance().dispatchConnectionStateChange(gatt, status, newState);
            if (listener != null) {
                listener.onConnectionStateChange(gatt, status, newState);
            }

            // BluetoothGatt inherits these state constants from BluetoothProfile, the same ones
            // the dispatcher compares against.
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                enabled = true;
            }

            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                enabled = false;
                // Pending requests belong to the closed connection and are dropped; state is reset
                // there too, so a later connection starts idle.
                clearAllRequests();
                gatt.close();//调用此方法，释放 BluetoothGatt 对象，则 BluetoothDevice 也随之释放
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            state = STATE_IDLE;
            GattEventDispatcher.getInstance().dispatchDescriptorRead(gatt, descriptor, status);
            if (listener != null) {
                listener.onDescriptorRead(gatt, descriptor, status);
            }
            runNextRequest();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            state = STATE_IDLE;
            GattEventDispatcher.getInstance().dispatchDescriptorWrite(gatt, descriptor, status);
            if (listener != null) {
                listener.onDescriptorWrite(gatt, descriptor, status);
            }
            runNextRequest();
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            state = STATE_IDLE;
            GattEventDispatcher.getInstance().dispatchReadRemoteRssi(gatt, rssi, status);
            if (listener != null) {
                listener.onReadRemoteRssi(gatt, rssi, status);
            }
            runNextRequest();
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            state = STATE_IDLE;
            GattEventDispatcher.getInstance().dispatchReliableWriteCompleted(gatt, status);
            if (listener != null) {
                listener.onReliableWriteCompleted(gatt, status);
            }
            runNextRequest();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            state = STATE_IDLE;
            GattEventDispatcher.getInstance().dispatchServicesDiscovered(gatt, status);
            if (listener != null) {
                listener.onServicesDiscovered(gatt, status);
            }
            runNextRequest();
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            state = STATE_IDLE;
            if (listener != null) {
                listener.onMtuChanged(gatt, mtu, status);
            }
            runNextRequest();
        }
    };

    int state = STATE_IDLE;

    LinkedList queue = new LinkedList();//请求队列,先进先出

    private GattRequestQueue() {
    }

    public static GattRequestQueue getInstance() {
        if (instance == null) {
            instance = new GattRequestQueue();
        }
        return instance;
    }

    GattEventListener listener;

    public void readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        enqueue(new GattRequest(gatt, characteristic, 1));
    }

    public void setListener(GattEventListener listener) {
        this.listener = listener;
    }

    public void writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        enqueue(new GattRequest(gatt, characteristic, 2));
    }

    public void writeDescriptor(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        enqueue(new GattRequest(gatt, descriptor, 2));
    }

    private void enqueue(GattRequest req) {
        // Requests made while disabled are discarded without notice, so callers cannot rely on
        // them running later.
        if (!enabled) {
            return;
        }
        synchronized (queue) {
            queue.add(req);
        }
        new StringBuilder("addReauest, currSize: ").append(queue.size());
        runNextRequest();
    }

    void runNextRequest() {
        new StringBuilder("runRequest, currState:").append(state).append(", currSize:").append(queue.size());
        synchronized (queue) {
            // A request is already waiting for its callback, which will call back here when it
            // finishes.
            if (state == STATE_BUSY) {
                return;
            }
            if (queue.size() > 0) {
                // The head is removed only after execute, with busy already set. A completion
                // arriving on another thread blocks on the monitor until the removal is done.
                GattRequest request = (GattRequest) queue.get(0);
                state = STATE_BUSY;
                boolean started = request.execute();
                queue.remove(0);
                // The platform gives no callback for an operation it refused to start, so the
                // queue moves on by itself. Example: with [A, B] and A refused, A is removed,
                // state returns to idle and the recursive call starts B. Java monitors are
                // reentrant, so recursing inside the block does not deadlock.
                if (!started) {
                    state = STATE_IDLE;
                    runNextRequest();
                }
            }
        }
    }

    public void clearAllRequests() {
        synchronized (queue) {
            queue.clear();
        }
        // Resetting to idle also drops any wait for a callback from a request already in flight.
        state = STATE_IDLE;
        new StringBuilder("clearAllRequests, currSize: ").append(queue.size());
    }

    public BluetoothGattCallback getGattCallback() {
        return gattCallback;
    }
}
