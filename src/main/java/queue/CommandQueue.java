/*
 * Serializes GATT work through one pending list and two flags: running, set by start and cleared
 * by clear, gates the whole queue, and busy marks one operation in flight. add, addFirst, finish
 * and start all call next, which starts operations until one is actually in progress. All entry
 * points are synchronized on the singleton, so callbacks and callers share state safely.
 */
package queue;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.LinkedList;

import app.gatt2.CharacteristicCommand;
import app.gatt2.DescriptorCommand;
import client.ClientRegistry;
import connection.ConnectionManager;
import profile.GattTable;
import profile.GattTables;

/**
 * Runs the GATT operations of the mode-8 link one at a time, since a GATT connection takes one
 * operation at a time. Each operation ends with finish(), which the read, write and descriptor
 * callbacks call; an operation that cannot start ends at once. Nothing runs before start() (the
 * session calls it when its notifications are on) or after clear().
 */
public class CommandQueue {
    private static final CommandQueue INSTANCE = new CommandQueue();

    private final LinkedList<QueuedCommand> pending = new LinkedList<>();
    private boolean running;
    /**
     * True from a successful start until finish; reset by start and clear.
     */
    private boolean busy;

    public static CommandQueue get() {
        return INSTANCE;
    }

    public synchronized void add(QueuedCommand command) {
        pending.add(command);
        next();
    }

    /**
     * Queues the command ahead of the waiting ones.
     */
    public synchronized void addFirst(QueuedCommand command) {
        // The command is only ahead of waiting commands; an operation already in flight is not
        // preempted.
        pending.addFirst(command);
        next();
    }

    public synchronized void finish() {
        // Calling finish when nothing is in flight is harmless; before start or after clear, next
        // does nothing.
        busy = false;
        next();
    }

    public synchronized void start() {
        running = true;
        // Clearing busy here discards any in-flight mark left from before clear.
        busy = false;
        next();
    }

    public synchronized void clear() {
        // An operation already started is not cancelled; its later finish finds running false and
        // starts nothing.
        pending.clear();
        running = false;
        busy = false;
    }

    private void next() {
        // A command that fails to start is dropped, and the loop moves straight on to the next
        // one.
        while (running && !busy && !pending.isEmpty()) {
            busy = true;
            if (!run(pending.poll())) {
                busy = false;
            }
        }
    }

    /**
     * Starts one operation; false when it could not start and so will not call finish().
     */
    @SuppressLint("MissingPermission")
    private boolean run(QueuedCommand command) {
        byte[] value = command.getValue();
        switch (command.getKind()) {
            case QueuedCommand.READ: {
                CharacteristicCommand reader = ClientRegistry.getInstance().get();
                // A READ needs a registered reader and at least one byte, whose first byte is the
                // characteristic id.
                if (reader == null || value == null || value.length == 0) {
                    return false;
                }
                reader.readCharacteristicById(value[0]);
                return true;
            }
            case QueuedCommand.NOTIFY:
                if (value == null || value.length == 0) {
                    return false;
                }
                // Masking gives the code as 0 to 255, so byte 0xF0 passes 240 and not -16.
                DescriptorCommand.getInstance().handleResult(value[0] & 0xff);
                return true;
            default: {
                BluetoothGatt gatt = ConnectionManager.getInstance().getGatt();
                GattTable table = GattTables.get().getTable();
                // Any kind other than READ or NOTIFY lands here as a write to the table's write
                // characteristic.
                BluetoothGattCharacteristic target = table == null ? null : table.getWriteCharacteristic();
                if (gatt == null || target == null || value == null) {
                    return false;
                }
                target.setValue(value);
                // A false return from writeCharacteristic means no callback will come, so the
                // command counts as not started.
                return gatt.writeCharacteristic(target);
            }
        }
    }
}
