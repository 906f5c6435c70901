/*
 * Reads device characteristics, sends their values to app stores, and queues one-byte request
 * commands. Requests go to CommandQueue as QueuedCommand entries. readCharacteristicById maps an
 * id to a characteristic from the current GattTable and starts a GATT read. onCharacteristicRead
 * later finishes that queue entry and routes the value, by a substring of its UUID, to a handler
 * that updates DeviceState, InfoStore, IndexStore, TextStore or the listener. When no
 * characteristic is found, finish is called at once so the queue is not left waiting.
 */
package app.gatt2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import app.device.command.TimeSyncCommands;
import app.device.command.IndexParser;
import model.StepsInfo;
import app.listener.WriteListener;

import queue.CommandQueue;
import queue.QueuedCommand;
import app.util.MathUtils;
import app.util.LogWriter;
import profile.GattTable;
import store.IndexStore;
import store.InfoStore;
import store.TextStore;
import parser.HealthParser;
import connection.ConnectionManager;
import state.DeviceState;

public class CharacteristicCommand extends GattCommand {
    /**
     * Receives parsed StepsInfo records from custom-data reads; while it is null, those reads are
     * dropped without parsing.
     */
    private WriteListener listener;

    /**
     * Wraps the single byte in a one-element array and appends it to the shared queue with type
     * code 3; requestVersion, requestSettings, requestState and requestTimeSync all go through
     * here.
     */
    private void writeCommand(byte cmd) {
        byte[] val = {cmd};
        QueuedCommand qc = new QueuedCommand(3, val);
        CommandQueue.get().add(qc);
    }

    private void handleBattery(byte[] value) {
        // Only the first byte is used; onCharacteristicRead has already returned when
        // MathUtils.isEmpty reports the value empty.
        int battLevel = MathUtils.toUnsigned(value[0]);
        DeviceState.get().setBatteryLevel(battLevel);
    }

    @SuppressLint("MissingPermission")
    private void readValue(BluetoothGattCharacteristic characteristic) {
        // A missing characteristic ends the current queue entry here, because no read will be
        // started to finish it through the callback.
        if (characteristic == null) {
            CommandQueue.get().finish();
            return;
        }
        BluetoothGatt gatt = ConnectionManager.getInstance().getGatt();
        if (gatt != null) {
            boolean retrun = gatt.readCharacteristic(characteristic);
            LogWriter.logInfo("readCharacteristic: " + retrun);
            // When the stack refuses the read, the connection is dropped instead of waiting on a
            // read that was never started.
            if (!retrun) {
                GattCommand.disconnectConnected();
            }
        }
    }

    private void handleVersionString(byte[] value) {
        // Decoded with the platform default charset.
        String version = new String(value);
        LogWriter.logInfo(version);
        InfoStore.get().setVersion(version);
    }

    private void handleModelNumber(byte[] value) {
        int model = IndexParser.parseIndex(value);
        IndexStore.get().setIndex(model);
    }

    private void handleManufacturer(byte[] value) {
        String maker = new String(value);
        TextStore.get().setManufacturer(maker);
    }

    private void handleCustomData(byte[] value) {
        if (listener != null) {
            StepsInfo rec = HealthParser.parse(value);
            listener.onWrite(rec);
        }
    }

    /**
     * Ids 16 to 20 each select one characteristic; any other id, or a missing table, falls through
     * to finish so the queue moves on.
     */
    public void readCharacteristicById(int id) {
        BluetoothGattCharacteristic characteristic = null;
        GattTable characteristics = getCharacteristics();
        if (characteristics != null) {
            switch (id) {
                case 16:
                    characteristic = characteristics.getSettingsCharacteristic();
                    readValue(characteristic);
                    return;
                case 17:
                    characteristic = characteristics.getCustomCharacteristic();
                    readValue(characteristic);
                    return;
                case 18:
                    characteristic = characteristics.getVersionCharacteristic();
                    readValue(characteristic);
                    return;
                case 19:
                    characteristic = characteristics.getTimeCharacteristic();
                    // When the time characteristic is absent, index 2 is stored before readValue
                    // receives null and finishes the entry.
                    if (characteristic == null) {
                        IndexStore.get().setIndex(2);
                    }
                    readValue(characteristic);
                    return;
                case 20:
                    characteristic = characteristics.getStateCharacteristic();
                    readValue(characteristic);
                    return;
            }
        }
        CommandQueue.get().finish();
    }

    /**
     * Callback indicating the result of a characteristic read operation.
     */
    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {
        // The queue entry is finished before the value is examined, so an empty value or an
        // unmatched UUID still lets the next command run.
        CommandQueue.get().finish();
        byte[] value = characteristic.getValue();
        if (MathUtils.isEmpty(value)) {
            return;
        }
        String chr = characteristic.getUuid().toString();

        // Matching is by substring of the full UUID string; the first matching branch wins, and
        // unmatched UUIDs are ignored.
        if (chr.contains("2a28")) {
            handleVersionString(value);
        } else if (chr.contains("2a19")) {
            handleBattery(value);
        } else if (chr.contains("fee1")) {
            handleCustomData(value);
        } else if (chr.contains("2a24")) {
            handleModelNumber(value);
        } else if (chr.contains("2a29")) {
            handleManufacturer(value);
        }
    }

    public void setListener(WriteListener listener) {
        this.listener = listener;
    }

    public void requestVersion() {
        writeCommand((byte) 18);
    }

    public void requestSettings() {
        writeCommand((byte) 17);
    }

    public void requestTimeSync() {
        // Two entries are queued in order: the byte 20 command, then the time payload from
        // TimeSyncCommands with type code 0.
        writeCommand((byte) 20);
        byte[] time = TimeSyncCommands.syncTime();
        QueuedCommand qc = new QueuedCommand(0, time);
        CommandQueue.get().add(qc);
    }

    public void requestState() {
        writeCommand((byte) 16);
    }
}
