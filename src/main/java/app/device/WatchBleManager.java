/*
 * Manages one Bluetooth LE link to a watch and picks the connection stack from the stored
 * watchMode. Modes 1, 3, 7, 9 and 10 use the BleManager base class. Modes 2 and 6 use r_2.t(), and
 * mode 6 switches to BleManager once r_2.t().r() reports 3. Mode 4 uses rtkClient and mode 8 a
 * BluetoothGateway connection. Scanning turns advertisements into ConnectInfo objects for a
 * ConnectionCallback. After connecting, GattCallback stores the first complete service layout in
 * shared characteristic fields and wires them to the constructor's callbacks, which route data by
 * watchMode to the command queues, the dial upgraders or the DataCallback listeners. initialize()
 * must run once first, because it creates the queues on the main-thread handler, sets the context
 * and restores watchMode.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.atk.AtkManager;
import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.BleDataChannel;
import app.atk.ota.BluetoothConnector;
import app.atk.ota.DialUpgrader;
import app.atk.ota.DialUpgrader2;
import app.band.ApiClient;
import app.band.ConfigApi;
import app.band.state.ConnectionEvent;
import app.band.state.ConnectionState;
import app.ble.command.AckCommandQueue;
import app.ble.command.AtkCommandQueue;
import app.ble.command.BleUuids;
import app.ble.command.ResponseQueue;
import app.ble.command.SendQueue;
import app.ble.command.SerialSender;
import app.ble.command.TimeoutTask;
import app.ble.listener.ConnectionCallback;
import app.ble.listener.DataCallback;
import app.ble.listener.NotifyCallback;
import app.ble.listener.WriteCallback;
import app.feature.FeatureManager;
import app.protocol.ble.AtkL1Packet;
import app.protocol.ble.ConnectInfo;
import app.util.MathUtils;
import com.cylalia.lib_core.R;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.UiUtils;

import bluetooth.BluetoothGateway;
import bluetooth2.BluetoothConnection;
import bluetooth2.BluetoothStream;

import com.mediatek.wearable.r_2;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.callback.MtuCallback;
import no.nordicsemi.android.ble.data.DefaultMtuSplitter;
import no.nordicsemi.android.ble.observer.ConnectionObserver;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;

/**
 * Singleton that extends the BLE library's BleManager and implements z6.b_2, whose methods a, b, c
 * and d are overridden further down. Only c has a body: it turns its state numbers into listener
 * calls and, in mode 6, into a BleManager connect. Create it only through getInstance(), and call
 * initialize() before sending anything.
 */
public class WatchBleManager extends BleManager implements z6.b_2 {
    /**
     * Every log call in this class uses this tag, and getTag() returns it.
     */
    private static final String TAG = "n";

    /**
     * Volatile, so the double-checked locking in getInstance() publishes a fully built object to
     * other threads.
     */
    private static volatile WatchBleManager instance;
    /**
     * Written only by notifyStateListeners, which the mode 8 state callback drives, and read back
     * by getConnectState() in mode 8. It uses 0 disconnected, 1 connecting, 2 connected and 3
     * disconnecting, the same scale getConnectState() returns in every mode.
     */
    private int connectState;
    /**
     * Stays null until initialize(), which also uses it as a run-once guard. setWatchMode,
     * setWatchSubType and the mode 4 branch of connectDevice reach preferences through it.
     */
    private Context context;

    /**
     * Chooses the connect, disconnect and state path and how every notification is routed.
     * initialize() restores it from the "WATCH" preference, and setWatchMode both sets and
     * persists it, so set it before connectDevice.
     */
    private int watchMode;

    /**
     * Set to 1 when a scan sees manufacturer key 87, or when the custom GATT layout also has the
     * ATK service. The 18A0 layout and the mode 10 MTU request read it.
     */
    private int watchSubType;

    /**
     * True from startScan or startScanByName until stopScan. Its only effect is to send
     * onScanStopped to the new callback when a scan is started again while one is running.
     */
    private  boolean scanning;
    /**
     * Receives every classification and target report. Each start call replaces it, and both scan
     * result methods return at once while it is null.
     */
    private  ConnectionCallback scanCallback;

    private DeviceController gattHelper;

    private AlexaSender atkSessionHelper;


    /**
     * Null until initHelpers() runs. Every mode 4 branch checks it first, so mode 4 connect and
     * disconnect calls do nothing before then.
     */
    private  ConfigApi rtkClient;

    private 	WatchCommander ackManager;
    private final PlatformInfo platformInfo = new PlatformInfo();

    private  WearDataSender watchHelper;


    /**
     * The notification source that GattCallback.initialize wires to notifyCallback. Every service
     * layout must supply it before isRequiredServiceSupported can succeed.
     */
    private BluetoothGattCharacteristic primaryChar;


    /**
     * The target of sendBleData and sendBleDataOnCharacteristic, and the field the send methods
     * check to decide whether the link is up. Every layout requires it and sets it to write
     * without response.
     */
    private BluetoothGattCharacteristic writeChar;
    /**
     * Its notifications go to rtkNotifyCallback. Only the pairing and main layouts set it, and
     * both require it.
     */
    private BluetoothGattCharacteristic secondaryChar;
    /**
     * The target of sendRtkDialData. The pairing layout takes it from PAIRING_READ_UUID and the
     * main layout from the data service.
     */
    private BluetoothGattCharacteristic altWriteChar;
    /**
     * Assigned from the ATK service in the custom layout. Its notifications reach
     * AtkManager.handleData only in mode 10.
     */
    private BluetoothGattCharacteristic notifyChar;
    /**
     * The target of sendDialData. The custom layout fills it from the ATK service.
     */
    private BluetoothGattCharacteristic indicateChar;
    /**
     * Its notifications go to alexaNotifyCallback. Only the ALT layout sets it, together with
     * readWriteChar.
     */
    private BluetoothGattCharacteristic readNotifyChar;
    /**
     * The target of sendAlexaData. onServicesInvalidated does not reset this field or
     * readNotifyChar.
     */
    private BluetoothGattCharacteristic readWriteChar;

    /**
     * initialize() creates sendQueue, ackQueue and retryHandler on handler and starts them. The
     * send methods create sendQueue lazily if it is still missing.
     */
    private  SendQueue sendQueue;
    private  ResponseQueue ackQueue;
    private  SerialSender retryHandler;

    /**
     * Built in initialize() over sendQueue and ackQueue. Handler message 5 posts it with a 3000 ms
     * delay when the sent data is not in pendingWrites. An ack match in notifyCallback, or any
     * disconnect callback, removes it again.
     */
    private TimeoutTask timeoutTask;

    /**
     * Holds the payloads queued by sendBleDataWithCache with isAck true. Handler message 5 removes
     * the first entry whose content equals the message bytes. On a match the list is replaced by a
     * modified copy, and releaseResources() empties it.
     */
    private  List<byte[]> pendingWrites;

    private AtkCommandQueue atkHandler;

    private AckCommandQueue alexaHandler;
    /**
     * Records whether the last isRequiredServiceSupported call found a complete layout.
     * shouldClearCacheWhenDisconnected() reads it.
     */
    private boolean servicesFound;

    /**
     * Mode 6 text assembly buffer. It is cleared on each '#' fragment, on connect, on disconnect
     * and on a failed connect, so no fragment carries over from an old link.
     */
    private  StringBuffer receiveBuffer = new StringBuffer();
    /**
     * Copy-on-write, so every dispatch loop walks a snapshot, and a listener may add or remove
     * listeners during a callback without a ConcurrentModificationException.
     */
    private   List<DataCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * Address that each scan result's device address is compared with. startScan sets it to null,
     * which turns target reporting off.
     */
    private  String filterAddress;

    private WriteCallback writeCallback;

    private  NotifyCallback notifyCallback;

    private WriteCallback rtkWriteCallback;

    private  NotifyCallback rtkNotifyCallback;

    private WriteCallback alexaWriteCallback;

    private  NotifyCallback alexaNotifyCallback;

    private  ScanCallback scanResultCallback;

    /**
     * Runs on the main looper and acts on the message codes handled below. initialize() gives it
     * to the send, ack, serial, ATK and Alexa queues.
     */
    private Handler handler;

    /**
     * Builds every callback and the main-thread handler but no queues and no context; those come
     * from initialize(). getInstance() is the only caller.
     */
    private WatchBleManager(Context context) {
        super(context);
        this.pendingWrites = new ArrayList<>();
        // Reacts to completed writes. In mode 6 the SerialSender is created lazily and marked
        // ready after each sent write. In modes 9 and 10 the ATK queue is told that its write went
        // out. Other modes only log.
        this.writeCallback = new WriteCallback() {
            @Override
            public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
                super.onDataSent(device, data);
                LogWriter.logTaggedSimple(TAG, "onDataSent = " + MathUtils.toHexString(data.getValue()));
                if (watchMode == 6) {
                    if (retryHandler == null) {
                        retryHandler = new SerialSender(handler);
                        retryHandler.start();
                    }
                    retryHandler.setReady(true);
                } else if (watchMode == 9 || watchMode == 10) {
                    if (atkHandler != null) {
                        atkHandler.onDataSent();
                    }
                }
            }
        };
        // Routes notifications from primaryChar. Mode 6 treats them as text. Modes 9 and 10 pass
        // them to the ATK queue. In other modes they serve only as acks for the send queue.
        this.notifyCallback = new NotifyCallback() {
            // Collects text fragments until a '#' terminator, then passes header and body to the listeners.
            private void appendToBuffer(String text) {
                // A fragment that already occurs anywhere in the buffer is dropped. For example,
                // with "12 3" buffered, an incoming "3" is ignored, so repeated notifications are
                // not appended twice.
                if (!receiveBuffer.toString().contains(text)) {
                    receiveBuffer.append(text);
                    LogWriter.logTagged(TAG, "TJDBuffer = " + receiveBuffer.toString() + " ; length = " + receiveBuffer.toString().length());

                    if (text.contains("#")) {
                        String[] chunks = receiveBuffer.toString().split(" ");
                        // At least six space-separated tokens are needed. For "a b c d e xyz#" the
                        // header is "a b c d e " (each token followed by a space) and the body is
                        // "xyz", with the header text and every '#' removed.
                        if (chunks.length > 5) {
                            String weatherRange = chunks[0] + " " + chunks[1] + " " + chunks[2] + " " +
                                    chunks[3] + " " + chunks[4] + " ";
                            String weatherInfo = receiveBuffer.toString().replace(weatherRange, "").replace("#", "");
                            if (listeners.size() > 0) {
                                for (DataCallback listener : listeners) {
                                    listener.onTextChunk(weatherRange, weatherInfo);
                                }
                            }
                        }
                        // The buffer is emptied after any fragment containing '#', even when it
                        // had five tokens or fewer. Such a short message is discarded without
                        // reaching the listeners.
                        receiveBuffer.delete(0, receiveBuffer.length());
                    }
                }
            }

            @Override
            public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
                super.onDataReceived(device, data);
                // Mode 6 bytes are decoded as UTF-8 on the callback thread. The append runs
                // through runOnMainThread, so receiveBuffer is only changed on the main thread.
                if (watchMode == 6 && data.getValue() != null) {
                    byte[] raw = data.getValue();
                    String decoded = new String(raw, StandardCharsets.UTF_8);
                    LogWriter.logTaggedSimple(TAG, "TJD onDataReceive = " + MathUtils.toHexString(raw) + " ; " + decoded);
                    runOnMainThread(() -> appendToBuffer(decoded));
                } else {
                    LogWriter.logTaggedSimple(TAG, "onDataReceived = " + MathUtils.toHexString(data.getValue()));
                    // In modes 9 and 10 every notification goes to atkHandler without the ack
                    // check. atkHandler is created in initialize() or in sendToAtk.
                    if (watchMode == 9 || watchMode == 10) {
                        atkHandler.onDataReceived(data.getValue());
                    } else if (ackQueue.matches(data.getValue())) {
                        if (timeoutTask != null) {
                            timeoutTask.cancel();
                            handler.removeCallbacks(timeoutTask);
                        }
                        if (sendQueue != null) {
                            sendQueue.onAckReceived(true);
                        } else {
                            getTag();
                        }
                    }
                }
            }
        };
        // Only logs. GattCallback.initialize also uses it for the read of altWriteChar, and
        // sendRtkDialData uses it for its writes.
        this.rtkWriteCallback = new WriteCallback() {
            @Override
            public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
                super.onDataSent(device, data);
                LogWriter.logTaggedSimple(TAG, "onRtkDialDataSent = " + MathUtils.toHexString(data.getValue()));
            }
        };
        this.rtkNotifyCallback = new NotifyCallback() {
            @Override
            public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
                super.onDataReceived(device, data);
                LogWriter.logTaggedSimple(TAG, "onRtkDialDataReceived = " + MathUtils.toHexString(data.getValue()));
                // Null or empty payloads are ignored. Mode 7 responses go to DialUpgrader2 and
                // mode 6 responses to DialUpgrader; other modes drop the data after logging it.
                if (data.getValue() != null && data.getValue().length > 0) {
                    byte[] payload = data.getValue();
                    if (getInstance().getWatchMode() == 7) {
                        DialUpgrader2.getInstance().onResponse(payload);
                    } else if (getInstance().getWatchMode() == 6) {
                        DialUpgrader.getInstance().onAckReceived(payload);
                    }
                }
            }
        };
        this.alexaWriteCallback = new WriteCallback() {
            @Override
            public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
                super.onDataSent(device, data);
                LogWriter.logTaggedSimple(TAG, "onAlexaDataSent = " + MathUtils.toHexString(data.getValue()));
            }
        };
        this.alexaNotifyCallback = new NotifyCallback() {
            @Override
            public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
                super.onDataReceived(device, data);
                LogWriter.logTaggedSimple(TAG, "onAlexaDataReceived = " + MathUtils.toHexString(data.getValue()));
                // Data from readNotifyChar reaches alexaHandler only in modes 9 and 10, the modes
                // in which it is fed from the Alexa command path.
                if (watchMode == 9 || watchMode == 10) {
                    alexaHandler.onDataReceived(data.getValue());
                }
            }
        };
        // Classifies scanned devices by manufacturer data and advertised service UUIDs.
        this.scanResultCallback = new ScanCallback() {
            // Applies, to each result of a batch, the same ordered checks as onScanResult. In this
            // version, manufacturer key 87 sets the watchSubType field directly instead of through
            // setWatchSubType, so the "WATCHSUBTYPE" preference is not written.
            @Override
            public void onBatchScanResults(@NonNull List<ScanResult> results) {
                super.onBatchScanResults(results);
                if (scanCallback == null) return;
                for (ScanResult result : results) {
                    ScanRecord scanRecord = result.getScanRecord();
                    if (scanRecord != null) {
                        if (scanRecord.getManufacturerSpecificData(5745) != null || scanRecord.getManufacturerSpecificData(27328) != null) {
                            scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 9, result.getScanRecord().getDeviceName()));
                            break;
                        }
                    }
                    if (scanRecord != null) {
                        if (scanRecord.getManufacturerSpecificData(5760) != null || scanRecord.getManufacturerSpecificData(27312) != null) {
                            scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 10, result.getScanRecord().getDeviceName()));
                            break;
                        }
                    }
                    if (scanRecord != null && scanRecord.getManufacturerSpecificData(5761) != null) {
                        ConnectInfo connectInfo = new ConnectInfo(result.getDevice(), result.getRssi(), 10, result.getScanRecord().getDeviceName());
                        connectInfo.setMode(1);
                        scanCallback.onDeviceFound(connectInfo);
                        break;
                    }
                    if (scanRecord != null && scanRecord.getManufacturerSpecificData(6272) != null) {
                        ConnectInfo connectInfo = new ConnectInfo(result.getDevice(), result.getRssi(), 10, result.getScanRecord().getDeviceName());
                        connectInfo.setMode(1);
                        scanCallback.onDeviceFound(connectInfo);
                        break;
                    }
                    if (scanRecord != null && scanRecord.getManufacturerSpecificData(87) != null) {
                        ConnectInfo connectInfo = new ConnectInfo(result.getDevice(), result.getRssi(), 3, result.getScanRecord().getDeviceName());
                        connectInfo.setMode(1);
                        watchSubType = 1;
                        scanCallback.onDeviceFound(connectInfo);
                        break;
                    }
                    // Set when a service UUID matched. The key 86 check and the manufacturer-data
                    // loop then do not run for this result.
                    boolean found = false;
                    if (scanRecord != null && scanRecord.getServiceUuids() != null && scanRecord.getServiceUuids().size() > 0) {
                        for (ParcelUuid uuid : scanRecord.getServiceUuids()) {
                            // The four MTK UUIDs give mode 6, but only for SERVICE_30B0_UUID with
                            // the exact name "Smart WatchT"; otherwise they give mode 2. Any other
                            // UUID is compared with the mode 7, mode 3 and mode 1 UUIDs, the first
                            // two case-insensitively. Unrecognised UUIDs are skipped, and the
                            // first recognised one ends the search.
                            if (!BleUuids.SERVICE_30A0_UUID.toString().equals(uuid.toString()) && !BleUuids.SERVICE_3B01_UUID.toString().equals(uuid.toString()) &&
                                    !BleUuids.SERVICE_3802_UUID.toString().equals(uuid.toString()) && !BleUuids.SERVICE_30B0_UUID.toString().equals(uuid.toString())) {
                                if (BleUuids.SERVICE_F92C_UUID.toString().equalsIgnoreCase(uuid.toString())) {
                                    scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 7, result.getScanRecord().getDeviceName()));
                                } else if (BleUuids.SERVICE_8AE0_UUID.toString().equalsIgnoreCase(uuid.toString())) {
                                    scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 3, result.getScanRecord().getDeviceName()));
                                } else if (BleUuids.OTA_SERVICE_UUID.toString().equals(uuid.toString()) || BleUuids.SERVICE_FEE7_UUID.toString().equals(uuid.toString()) || BleUuids.SERVICE_0FB0_UUID.toString().equals(uuid.toString())) {
                                    scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 1, result.getScanRecord().getDeviceName()));
                                } else {
                                    continue;
                                }
                            } else {
                                if (BleUuids.SERVICE_30B0_UUID.toString().equals(uuid.toString()) && "Smart WatchT".equals(result.getDevice().getName())) {
                                    scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 6, result.getScanRecord().getDeviceName()));
                                } else {
                                    scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 2, result.getScanRecord().getDeviceName()));
                                }
                            }
                            found = true;
                            break;
                        }
                    }
                    // After a service UUID match the next result is examined, so the target check
                    // at the end is skipped for this one.
                    if (found) continue;
                    if (scanRecord != null && scanRecord.getManufacturerSpecificData(86) != null) {
                        scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 3, result.getScanRecord().getDeviceName()));
                        break;
                    }
                    if (scanRecord != null) {
                        SparseArray<byte[]> manufacturerData = scanRecord.getManufacturerSpecificData();
                        if (manufacturerData != null && manufacturerData.size() > 0) {
                            for (int i = 0; i < manufacturerData.size(); i++) {
                                // Lower-casing makes the suffix test independent of the hex case
                                // that MathUtils produces. "30b0" or "b030" at the end of any
                                // manufacturer entry means mode 6.
                                String hexData = MathUtils.toHexString(manufacturerData.valueAt(i)).toLowerCase();
                                if (hexData.endsWith("30b0") || hexData.endsWith("b030")) {
                                    scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 6, result.getScanRecord().getDeviceName()));
                                    break;
                                }
                                // Mode 4 needs both SERVICE_FEE7_UUID among the service UUIDs and a
                                // manufacturer entry under key 21576.
                                int companyId = manufacturerData.keyAt(i);
                                if (scanRecord.getServiceUuids() != null && scanRecord.getServiceUuids().size() > 0) {
                                    for (ParcelUuid uuid : scanRecord.getServiceUuids()) {
                                        if (BleUuids.SERVICE_FEE7_UUID.toString().equals(uuid.toString()) && companyId == 21576) {
                                            scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 4, result.getScanRecord().getDeviceName()));
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (found) break;
                                }
                            }
                        }
                    }
                    // Runs after the manufacturer-data loop whether or not it matched. A device
                    // reported there as mode 6 or mode 4 can also be reported through
                    // onTargetFound, but results that ended at an earlier check are not.
                    if (filterAddress != null && filterAddress.equals(result.getDevice().getAddress())) {
                        scanCallback.onTargetFound(new ConnectInfo(result.getDevice(), result.getRssi(), 0, result.getScanRecord().getDeviceName()));
                    }
                }
            }

            // Forwards failures to the current scan callback only. The scanning flag keeps its
            // value.
            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                if (scanCallback != null) {
                    scanCallback.onScanFailed();
                }
            }

            // Checks run in a fixed order and the first hit decides. Keys 5745 or 27328 give mode
            // 9; 5760 or 27312 give mode 10; 5761 or 6272 give mode 10 with setMode(1); 87 gives
            // mode 3 with setMode(1). The service UUIDs come next, then key 86, then the
            // manufacturer-data loop. A record that carries both 5745 and 87 is reported once, as
            // mode 9.
            @Override
            public void onScanResult(int callbackType, @NonNull ScanResult result) {
                super.onScanResult(callbackType, result);
                if (scanCallback == null) return;
                ScanRecord scanRecord = result.getScanRecord();
                if (scanRecord != null) {
                    if (scanRecord.getManufacturerSpecificData(5745) != null || scanRecord.getManufacturerSpecificData(27328) != null) {
                        scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 9, result.getScanRecord().getDeviceName()));
                        return;
                    }
                }
                if (scanRecord != null) {
                    if (scanRecord.getManufacturerSpecificData(5760) != null || scanRecord.getManufacturerSpecificData(27312) != null) {
                        scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 10, result.getScanRecord().getDeviceName()));
                        return;
                    }
                }
                if (scanRecord != null && scanRecord.getManufacturerSpecificData(5761) != null) {
                    ConnectInfo connectInfo = new ConnectInfo(result.getDevice(), result.getRssi(), 10, result.getScanRecord().getDeviceName());
                    connectInfo.setMode(1);
                    scanCallback.onDeviceFound(connectInfo);
                    return;
                }
                if (scanRecord != null && scanRecord.getManufacturerSpecificData(6272) != null) {
                    ConnectInfo connectInfo = new ConnectInfo(result.getDevice(), result.getRssi(), 10, result.getScanRecord().getDeviceName());
                    connectInfo.setMode(1);
                    scanCallback.onDeviceFound(connectInfo);
                    return;
                }
                if (scanRecord != null && scanRecord.getManufacturerSpecificData(87) != null) {
                    ConnectInfo connectInfo = new ConnectInfo(result.getDevice(), result.getRssi(), 3, result.getScanRecord().getDeviceName());
                    connectInfo.setMode(1);
                    // The sub type is stored, and persisted as "WATCHSUBTYPE", before the listener
                    // hears of the device, so the callback already sees sub type 1.
                    setWatchSubType(1);
                    scanCallback.onDeviceFound(connectInfo);
                    return;
                }

                boolean found = false;
                if (scanRecord != null && scanRecord.getServiceUuids() != null && scanRecord.getServiceUuids().size() > 0) {
                    for (ParcelUuid uuid : scanRecord.getServiceUuids()) {
                        if (!BleUuids.SERVICE_30A0_UUID.toString().equals(uuid.toString()) && !BleUuids.SERVICE_3B01_UUID.toString().equals(uuid.toString()) &&
                                !BleUuids.SERVICE_3802_UUID.toString().equals(uuid.toString()) && !BleUuids.SERVICE_30B0_UUID.toString().equals(uuid.toString())) {
                            if (BleUuids.SERVICE_F92C_UUID.toString().equalsIgnoreCase(uuid.toString())) {
                                scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 7, result.getScanRecord().getDeviceName()));
                            } else if (BleUuids.SERVICE_8AE0_UUID.toString().equalsIgnoreCase(uuid.toString())) {
                                scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 3, result.getScanRecord().getDeviceName()));
                            } else if (BleUuids.OTA_SERVICE_UUID.toString().equals(uuid.toString()) || BleUuids.SERVICE_FEE7_UUID.toString().equals(uuid.toString())
                                    || BleUuids.SERVICE_0FB0_UUID.toString().equals(uuid.toString())) {
                                scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 1, result.getScanRecord().getDeviceName()));
                            } else {
                                continue;
                            }
                        } else {
                            if (BleUuids.SERVICE_30B0_UUID.toString().equals(uuid.toString()) && "Smart WatchT".equals(result.getDevice().getName())) {
                                scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 6, result.getScanRecord().getDeviceName()));
                            } else {
                                scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 2, result.getScanRecord().getDeviceName()));
                            }
                        }
                        found = true;
                        break;
                    }
                }

                if (found) {
                    return;
                }

                // Only reached when no service UUID matched, so a record with key 86 and a known
                // service UUID is classified by its UUID.
                if (scanRecord != null && scanRecord.getManufacturerSpecificData(86) != null) {
                    scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 3, result.getScanRecord().getDeviceName()));
                    return;
                }

                if (scanRecord != null) {
                    SparseArray<byte[]> manufacturerData = scanRecord.getManufacturerSpecificData();
                    if (manufacturerData != null && manufacturerData.size() > 0) {
                        for (int i = 0; i < manufacturerData.size(); i++) {
                            // Lower-casing makes the suffix test independent of the case that
                            // MathUtils.toHexString uses. A match reports mode 6 and ends the loop
                            // over manufacturer entries.
                            String hexData = MathUtils.toHexString(manufacturerData.valueAt(i)).toLowerCase();
                            if (hexData.endsWith("30b0") || hexData.endsWith("b030")) {
                                scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 6, result.getScanRecord().getDeviceName()));
                                break;
                            }

                            int companyId = manufacturerData.keyAt(i);
                            if (scanRecord.getServiceUuids() != null && scanRecord.getServiceUuids().size() > 0) {
                                for (ParcelUuid uuid : scanRecord.getServiceUuids()) {
                                    if (BleUuids.SERVICE_FEE7_UUID.toString().equals(uuid.toString()) && companyId == 21576) {
                                        // Unlike every other report, this mode 4 ConnectInfo takes
                                        // its name from the BluetoothDevice rather than from the
                                        // scan record.
                                        scanCallback.onDeviceFound(new ConnectInfo(result.getDevice(), result.getRssi(), 4, result.getDevice().getName()));
                                        found = true;
                                        break;
                                    }
                                }
                                if (found) {
                                    break;
                                }
                            }
                        }
                    }
                }
                // Target reporting always uses mode 0, whatever classification ran before it.
                if (filterAddress != null && filterAddress.equals(result.getDevice().getAddress())) {
                    scanCallback.onTargetFound(new ConnectInfo(result.getDevice(), result.getRssi(), 0, result.getScanRecord().getDeviceName()));
                }
            }
        };
        this.handler = new Handler(Looper.getMainLooper()) {
            // Single dispatch point on the main thread for the queue message codes: 1 raw write, 2
            // received bytes, 5 write confirmation, 6 ATK write, 7 ATK packet received, 8 ATK
            // timeout, 9 and 12 Alexa writes, 10 Alexa packet received, 11 Alexa timeout log. Any
            // other code is ignored.
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Code 1 carries a byte array that goes straight to writeChar. sendBleData drops
                // it with a log line when no layout has been found.
                if (msg.what == 1) {
                    byte[] data = (byte[]) msg.obj;
                    sendBleData(data);
                } else if (msg.what == 2) {
                    byte[] data = (byte[]) msg.obj;
                    if (listeners.size() > 0) {
                        for (DataCallback listener : listeners) {
                            listener.onDataReceived(data);
                        }
                    }
                } else if (msg.what == 5) {
                    byte[] data = (byte[]) msg.obj;
                    // The search runs on a copy, which is swapped in only when an entry was
                    // removed, so pendingWrites is never changed while it is being searched.
                    CopyOnWriteArrayList<byte[]> pending = new CopyOnWriteArrayList<>(pendingWrites);
                    boolean removedFromQueue = false;
                    Iterator<byte[]> iterator = pending.iterator();

                    while (iterator.hasNext()) {
                        byte[] item = iterator.next();
                        if (Arrays.equals(data, item)) {
                            sendQueue.removeSent(true, item);
                            pending.remove(item);
                            removedFromQueue = true;
                            break;
                        }
                    }

                    if (removedFromQueue) {
                        pendingWrites = pending;
                        return;
                    }

                    if (timeoutTask != null) {
                        handler.postDelayed(timeoutTask, 3000);
                    }

                } else if (msg.what == 6) {
                    // Code 6 serialises an ATK packet with toBytes() and sends it on writeChar.
                    AtkL1Packet packet = (AtkL1Packet) msg.obj;
                    byte[] data = packet.toBytes();
                    sendBleData(data);
                } else if (msg.what == 7) {
                    AtkL1Packet packet = (AtkL1Packet) msg.obj;
                    // getCrc() 0 goes to the listeners, and 1 or 2 go to BleDataChannel. Packets
                    // with any other value are dropped.
                    if (packet.getCrc() == 0) {
                        if (listeners.size() > 0) {
                            for (DataCallback listener : listeners) {
                                listener.onPacketReceived(packet);
                            }
                        }
                    } else if (packet.getCrc() == 1 || packet.getCrc() == 2) {
                        BleDataChannel.getInstance().onPacket(packet);
                    }
                } else if (msg.what == 8) {
                    // Code 8 passes the packet whose wait ran out to AtkOtaTransfer.onTimeout.
                    AtkL1Packet packet = (AtkL1Packet) msg.obj;
                    AtkOtaTransfer.getInstance().onTimeout(packet);
                } else if (msg.what == 9) {
                    // Codes 9 and 12 both serialise an Alexa packet and write it to readWriteChar;
                    // the only difference is the log line for code 12.
                    AtkL1Packet packet = (AtkL1Packet) msg.obj;
                    byte[] data = packet.toBytes();
                    sendAlexaData(data);
                } else if (msg.what == 10) {
                    LogWriter.logTaggedSimple(TAG, "on alexa received");
                    // Code 10 hands a received Alexa packet to every listener's onAlexaPacket.
                    AtkL1Packet packet = (AtkL1Packet) msg.obj;
                    if (listeners.size() > 0) {
                        for (DataCallback listener : listeners) {
                            listener.onAlexaPacket(packet);
                        }
                    }
                } else if (msg.what == 11) {
                    LogWriter.logTaggedSimple(TAG, "on alexa write time out");
                    AtkL1Packet packet = (AtkL1Packet) msg.obj;

                } else if (msg.what == 12) {
                    LogWriter.logTaggedSimple(TAG, "on alexa ack write");
                    AtkL1Packet packet = (AtkL1Packet) msg.obj;
                    byte[] data = packet.toBytes();
                    sendAlexaData(data);
                }
            }
        };
        // Registered in the constructor so that the first connect already reports to
        // ConnectionEvents. uiHandler serves runOnMainThread and the queues that the send methods
        // create lazily.
        this.setConnectionObserver(new ConnectionEvents());
        this.uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Package-level access to TAG. The calls in notifyCallback and the ATK notification handler
     * discard the result.
     */
    static String getTag() {
        return TAG;
    }


    /**
     * Uses the application context, so the singleton holds no Activity. The context is not stored
     * here; initialize() stores it.
     */
    public static WatchBleManager getInstance() {
        if (instance == null) {
            synchronized (WatchBleManager.class) {
                if (instance == null) {
                    instance = new WatchBleManager(MyApp.getInstance().getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * These three helpers log the BleManager connect stages that connectDevice uses for the modes
     * handled by BleManager.
     */
    private static void logConnectBefore(BluetoothDevice device) {
        LogWriter.logTagged(TAG, "connect before = " + device.getName());
    }

    private static void logConnectDone(BluetoothDevice device) {
        LogWriter.logTagged(TAG, "connect done = " + device.getName());
    }

    /**
     * Logs the failure status with a built-in legend of the library's failure codes -1 to -7 and
     * -100.
     */
    private static void logConnectFail(BluetoothDevice device, int status) {
        LogWriter.logTagged(TAG, "connect fail = " + device.getName() + ",status:" + status + ",\t原因设备断开 = -1;\n" +
                "\t原因设备不支持 = -2;\n" +
                "\t空属性 = -3;\n" +
                "\t请求失败 = -4;\n" +
                "\t原因超时 = -5;\n" +
                "\t原因验证 = -6;\n" +
                "\t原因取消了 = -7;\n" +
                "\t蓝牙被禁用 = -100;");
    }


    /**
     * Stores the state first, so getConnectState() in mode 8 already returns it while listeners
     * run. 2 maps to onConnected, 1 to onConnecting, 0 to onDisconnected and 3 to onDisconnecting.
     * Other values are stored but not dispatched.
     */
    private void notifyStateListeners(BluetoothDevice device, int state) {
        this.connectState = state;
        if (state == 2) {
            if (this.listeners.size() > 0) {
                Iterator<DataCallback> iterator = this.listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onConnected(device);
                }
            }


        } else if (state == 1) {

            if (this.listeners.size() > 0) {

                Iterator<DataCallback> iterator = this.listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onConnecting(device);
                }
            }


        } else if (state == 0) {

            if (this.listeners.size() > 0) {

                Iterator<DataCallback> iterator = this.listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onDisconnected(device);
                }
            }


        } else if (state == 3) {

            if (this.listeners.size() > 0) {

                Iterator<DataCallback> iterator = this.listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onDisconnecting(device);
                }
            }

        }
    }

    /**
     * The three disconnect helpers write the same "disconnect before" line for the before, done
     * and fail stages in disconnectDevice.
     */
    private static void logDisconnectBefore(BluetoothDevice device) {
        LogWriter.logTagged(TAG, "disconnect before = " + device.getName());
    }

    private static void logDisconnectBeforeAlt(BluetoothDevice device) {
        LogWriter.logTagged(TAG, "disconnect before = " + device.getName());
    }

    private static void logDisconnectBeforeWithStatus(BluetoothDevice device, int status) {
        LogWriter.logTagged(TAG, "disconnect before = " + device.getName());
    }

    /**
     * Top-level MTU logs for requestMtu(). The success line prints the requested 517, not the
     * negotiated value.
     */
    private static void logMtuSuccessTop(int mtu, BluetoothDevice device) {
        LogWriter.logTagged(TAG, "set mtu success = " + mtu);
    }

    private static void logMtuFailTop(BluetoothDevice device, int status) {
        LogWriter.logTagged(TAG, "set mtu fail");
    }

    private static void logMtuInvalidTop() {
        LogWriter.logTagged(TAG, "set mtu invalid");
    }

    /**
     * Needs rtkClient, so initHelpers() calls it right after creating the client. Every call adds
     * new subscriptions, so a second call would make listeners hear each mode 4 state change
     * twice.
     */
    private void subscribeConnectionEvents() {
        rtkClient.observeConnectionState().subscribe(new Observer<ConnectionState>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(ConnectionState connectionState) {

                // The device is read from rtkClient at each state change, not captured when
                // subscribing, so it matches the client's current device.
                BluetoothDevice bluetoothDevice = rtkClient.getDevice();
                if (connectionState == ConnectionState.DISCONNECTED) {

                    if (listeners.size() > 0) {

                        Iterator<DataCallback> iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().onDisconnected(bluetoothDevice);
                        }
                    }


                } else if (connectionState == ConnectionState.CONNECTED) {

                    if (listeners.size() > 0) {

                        Iterator<DataCallback> iterator = listeners.iterator();

                        while (iterator.hasNext()) {

                            iterator.next().onConnected(bluetoothDevice);
                        }
                    }


                } else if (connectionState == ConnectionState.CONNECTING) {

                    if (listeners.size() > 0) {
                        Iterator<DataCallback> iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().onConnecting(bluetoothDevice);
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }

        });

        // Subscribed, but every event handler is empty; only the state stream above reaches the
        // listeners.
        rtkClient.observeConnectionEvents().subscribe(new Observer<ConnectionEvent>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ConnectionEvent connectionEvent) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Main-looper handler without a handleMessage override. runOnMainThread posts to it, and the
     * lazily created send and Alexa queues are built on it.
     */
    private final Handler uiHandler;

    /**
     * Runs the task inline when already on the main looper, otherwise posts it. Inline execution
     * keeps the order of main-thread calls; posting preserves arrival order from other threads.
     */
    private void runOnMainThread(@NonNull Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.uiHandler.post(runnable);
        } else {
            runnable.run();
        }
    }


    /**
     * DefaultMtuSplitter cuts the payload into MTU minus 3 byte chunks. With an MTU of 247, a
     * 500-byte payload goes out as 244, 244 and 12 bytes, and each write goes through
     * alexaWriteCallback.
     */
    private void sendAlexaData(byte[] data) {
        if (this.readWriteChar == null) {
            LogWriter.logTagged(TAG, "the bluetooth is not connected");
            return;
        }

        writeCharacteristic(this.readWriteChar, data).split(new DefaultMtuSplitter()).with(this.alexaWriteCallback).enqueue();
    }

    /**
     * Same splitting as sendAlexaData, but on writeChar with writeCallback, so in mode 6 each sent
     * chunk marks the serial sender ready and in modes 9 and 10 notifies atkHandler.
     */
    private void sendBleData(byte[] data) {
        if (this.writeChar == null) {
            LogWriter.logTagged(TAG, "the bluetooth is not connected");
            return;
        }

        writeCharacteristic(this.writeChar, data).split(new DefaultMtuSplitter()).with(this.writeCallback).enqueue();
    }


    /**
     * Writes to indicateChar, which only the custom layout with the ATK service sets. The sent
     * callback resets AtkManager instead of using writeCallback.
     */
    public void sendDialData(byte[] data) {

        if (this.indicateChar == null) {
            LogWriter.logTagged(TAG, "the bluetooth is not connected");
            return;
        }

        writeCharacteristic(this.indicateChar, data).split(new DefaultMtuSplitter()).with(new DataSentCallback() {
            @Override
            public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
                AtkManager.getInstance().reset();
            }
        }).enqueue();
    }

    /**
     * Writes on altWriteChar with rtkWriteCallback, which only logs. Replies come back through
     * secondaryChar to rtkNotifyCallback.
     */
    public void sendRtkDialData(byte[] data) {

        writeCharacteristic(this.altWriteChar, data).with(this.rtkWriteCallback).split(new DefaultMtuSplitter()).enqueue();
    }

    /**
     * The sub type is persisted under "WATCHSUBTYPE" through the context from initialize().
     * initialize() does not read it back.
     */
    public void setWatchSubType(int type) {

        this.watchSubType = type;
        PrefsUtil.putPref(this.context, "WATCHSUBTYPE", type);
    }

    /**
     * The mode is persisted under "WATCH", and initialize() restores it from there. Changing it
     * while connected switches how later callbacks route data, but not the link that is already
     * open.
     */
    public void setWatchMode(int mode) {

        this.watchMode = mode;
        PrefsUtil.putPref(this.context, "WATCH", mode);
    }

    /**
     * Has no effect until alexaHandler exists, that is, after initialize() or the first
     * sendAlexaCommand.
     */
    public void setAlexaSwitch(boolean on) {
        if (this.alexaHandler != null) {
            alexaHandler.setNeedAck(on);
        }

    }

    /**
     * Restarting while a scan runs calls onScanStopped on the new callback, replaces the callback
     * and starts another scan on the same ScanCallback. Any exception is only printed, so the flag
     * and callback may already be set when the scan did not start.
     */
    public void startScan(ConnectionCallback ConnectionCallback) {
        try {
            this.filterAddress = null;
            if (this.scanning) {

                LogWriter.logTagged(TAG, "The bluetooth is already scan");
                ConnectionCallback.onScanStopped();
            }

            this.scanCallback = ConnectionCallback;
            this.scanning = true;
            // Scan mode 2 is SCAN_MODE_LOW_LATENCY, and the empty filter list lets every
            // advertisement through to the classifier.
            ScanSettings settings = new ScanSettings.Builder().setScanMode(2).build();
            BluetoothLeScannerCompat.getScanner().startScan(new ArrayList(), settings, this.scanResultCallback);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The string is used both as a scanner address filter and as filterAddress, so it must be a
     * Bluetooth address, not a name. Matching results are still classified and are also reported
     * through onTargetFound.
     */
    public void startScanByName(ConnectionCallback ConnectionCallback, String deviceName) {
        try {
            this.filterAddress = deviceName;
            if (this.scanning) {

                LogWriter.logTagged(TAG, "The bluetooth is already scan");
                ConnectionCallback.onScanStopped();
            }

            this.scanCallback = ConnectionCallback;
            this.scanning = true;
            ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(2).build();
            BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            ArrayList arrayList = new ArrayList();
            ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
            filterBuilder.setDeviceAddress(deviceName);
            arrayList.add(filterBuilder.build());
            scanner.startScan(arrayList, scanSettings, this.scanResultCallback);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Clears the flag and stops delivery to scanResultCallback. scanCallback and filterAddress
     * keep their values until the next start call.
     */
    public void stopScan() {
        try {


            this.scanning = false;

            BluetoothLeScannerCompat.getScanner().stopScan(this.scanResultCallback);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void removeListener(DataCallback DataCallback) {

        this.listeners.remove(DataCallback);
    }

    /**
     * Must run before any mode 4 connect, disconnect or state query, because those branches do
     * nothing while rtkClient is null.
     */
    public void initHelpers() {

        ApiClient.init(MyApp.getInstance());
        ApiClient.setDebugMode(false);
        this.rtkClient = ApiClient.getInstance();

        subscribeConnectionEvents();
    }

    /**
     * Empties every queue and pendingWrites but leaves the link, the scan and any posted
     * timeoutTask as they are. atkHandler and alexaHandler are stopped but kept, so later sends go
     * to the same objects.
     */
    public void releaseResources() {

        if (this.sendQueue != null) {
            this.sendQueue.clear();
        }
        if (this.ackQueue != null) {
            this.ackQueue.clear();
        }
        if (this.retryHandler != null) {
            this.retryHandler.clear();
        }
        if (this.atkHandler != null) {
            this.atkHandler.stop();
        }
        if (this.alexaHandler != null) {
            this.alexaHandler.stop();
        }
        this.pendingWrites.clear();
    }

    /**
     * Dispatches on watchMode. Modes 0 and 5, or any other value, do nothing, so setWatchMode must
     * come first.
     */
    public void connectDevice(@NonNull BluetoothDevice bluetoothDevice) {


        if (this.watchMode == 1 || this.watchMode == 3 || this.watchMode == 7
                || this.watchMode == 9 || this.watchMode == 10) {
            // Up to 3 retries 3000 ms apart within a 15000 ms timeout, with direct connection
            // rather than auto-connect.
            connect(bluetoothDevice).retry(3, 3000).timeout(15000L).useAutoConnect(false)
                    .before(device -> logConnectBefore(device))
                    .done(device -> logConnectDone(device))
                    .fail((device, status) -> logConnectFail(device, status)).enqueue();

        } else if (this.watchMode == 2) {

            r_2.t().G(bluetoothDevice);
            r_2.t().m();
        } else if (this.watchMode == 6) {
            // r_2.t().r() returning 3 is the same value getConnectState() treats as "ask
            // BleManager". In that case the link is opened through BleManager, otherwise through
            // r_2.t().
            if (r_2.t().r() != 3) {
                r_2.t().G(bluetoothDevice);
                r_2.t().m();
            }else {
                connect(bluetoothDevice).retry(3, 3000).timeout(15000L).useAutoConnect(false).enqueue();
            }
        } else if (this.watchMode == 4) {
            ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
            // A bound device is connected with the first-time flag false. The gender flag is true
            // only when getGender() returns 1.
            boolean boolean_bind_device = ((Boolean) PrefsUtil.getPref(this.context, "bind_device", false)).booleanValue();
            if (rtkClient != null) {
                rtkClient.connect(bluetoothDevice, String.valueOf(userInfo.getUid()), !boolean_bind_device,
                        userInfo.getGender() == 1, userInfo.getAge(), userInfo.getHeight(), userInfo.getWeight());
            }
        } else if (this.watchMode == 8) {

            // Any previous stream is closed first, so only one mode 8 client stays open. The new
            // connection and stream are stored together, and the address is saved under "mac".
            BluetoothStream clientController = getGattHelper().getClient();
            if (clientController != null) {
                clientController.close();
            }
            BluetoothConnection bleClient = BluetoothGateway.getInstance(context).connectDevice(bluetoothDevice.getAddress());
            BluetoothDevice bleDevice = bleClient.getDevice();
            clientController = bleClient.connect();
            PrefsUtil.putPref(MyApp.getInstance().getApplicationContext(), "mac", bluetoothDevice.getAddress());
            getGattHelper().setClients(bleClient, clientController);

            // Mode 8 states arrive only through this callback, which updates connectState and
            // notifies listeners through notifyStateListeners.
            clientController.setStateCallback(state -> notifyStateListeners(bleDevice, state));
        }
    }

    /**
     * Mirrors connectDevice per mode. Mode 6 ends both the BleManager link and the r_2.t() link,
     * because connectDevice may have used either one.
     */
    public void disconnectDevice() {


        LogWriter.logTaggedSimple(TAG, "do disconnect");
        if (this.watchMode == 1 || this.watchMode == 3 || this.watchMode == 7
                || this.watchMode == 9 || this.watchMode == 10) {
            disconnect().timeout(15000L)
                    .before(device -> logDisconnectBefore(device))
                    .done(device -> logDisconnectBeforeAlt(device))
                    .fail((device, status) -> logDisconnectBeforeWithStatus(device, status)).enqueue();

        } else if (this.watchMode == 2) {
            r_2.t().q();
        } else if (this.watchMode == 6) {
            disconnect().timeout(15000L).enqueue();
            r_2.t().q();

        } else if (this.watchMode == 4) {
            if (rtkClient != null) {
                rtkClient.close();
            }

        } else if (this.watchMode == 8) {
            BluetoothConnection bleClient = getGattHelper().getSdk();
            if (bleClient != null) {
                bleClient.disconnect();
            }
        }
    }

    /**
     * The lazy getters create their helper on first call and return the same object afterwards.
     * initialize() replaces watchHelper with a new one.
     */
    public AlexaSender getAtkSessionHelper() {
        if (this.atkSessionHelper == null) {
            this.atkSessionHelper = new AlexaSender();
        }
        return this.atkSessionHelper;
    }


    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    public WatchCommander getAckManager() {
        if (this.ackManager == null) {
            this.ackManager = new WatchCommander();
        }
        return this.ackManager;
    }


    /**
     * Uses the same mode groups as connectDevice. Modes 2 and 6 ask r_2.t().v(). Modes 4 and 8
     * return null while their client is absent, and so does any other mode.
     */
    public BluetoothDevice getConnectedDevice() {

        BluetoothDevice bluetoothDevice = null;
        if (this.watchMode == 1 || this.watchMode == 3 || this.watchMode == 7
                || this.watchMode == 9 || this.watchMode == 10) {
            return getBluetoothDevice();
        }
        if (this.watchMode == 2 || this.watchMode == 6) {
            return r_2.t().v();

        } else if (this.watchMode == 4) {
            if (rtkClient != null) {
                bluetoothDevice = rtkClient.getDevice();

            }
            return bluetoothDevice;
        } else if (this.watchMode == 8) {
            BluetoothConnection bleClient = getGattHelper().getSdk();
            if (bleClient != null) {
                return bleClient.getDevice();

            }
        }
        return null;
    }


    /**
     * Always returns 0 to 3 in the order disconnected, connecting, connected, disconnecting. In
     * mode 2, r_2 states 2, 3 and 6 map to 1, 2 and 3, and anything else gives 0. Mode 6 defers to
     * BleManager when r_2 reports 3.
     */
    public int getConnectState() {

        if (this.watchMode == 1 || this.watchMode == 3 || this.watchMode == 7
                || this.watchMode == 9 || this.watchMode == 10) {

            return getConnectionState();
        }
        if (this.watchMode == 2) {
            int state = r_2.t().r();
            if (state == 2) {
                return 1;
            }
            if (state == 3) {
                return 2;
            }
            if (state == 6) {
                return 3;
            }
        } else if (this.watchMode == 6) {
            int state = r_2.t().r();
            if (state == 3) {
                return getConnectionState();
            }
            if (state == 2) {
                return 1;
            }
            if (state == 6) {
                return 3;
            }

        } else if (this.watchMode == 4) {
            if (rtkClient != null && rtkClient.isConnected()) {

                return 2;
            }
        } else if (this.watchMode == 8) {
            return this.connectState;
        }
        return 0;
    }

    public int getWatchMode() {
        return this.watchMode;
    }

    /**
     * The product id that initialize() gave FeatureManager.
     */
    public int getProductId() {
        return FeatureManager.getInstance().getProductId();
    }

    /**
     * a, b and d have empty bodies; only c reacts to its arguments.
     */
    @Override
    public void a(BluetoothDevice device) {
    }

    public DeviceController getGattHelper() {
        if (this.gattHelper == null) {
            this.gattHelper = new DeviceController();
        }
        return this.gattHelper;
    }

    @Override
    public void b(BluetoothDevice device) {
    }

    /**
     * Returns BleManager's current MTU, which stays at the BLE default of 23 until a requestMtu
     * call succeeds.
     */
    public int getNegotiatedMtu() {
        return getMtu();
    }

    /**
     * newState 3 means connected. In mode 6 it opens the BleManager link instead of telling
     * listeners, so onConnected arrives later from ConnectionEvents. 2 maps to connecting, 4 or 5
     * to disconnected plus cleanup, and 6 to disconnecting.
     */
    @Override
    public void c(int oldState, int newState) {
        LogWriter.logTagged(TAG, "onConnectChange oldState = " + oldState + " ; newState = " + newState);

        if (newState == 3) {
            if (this.watchMode == 6) {
                connect(r_2.t().v()).retry(3, 3000).timeout(15000L).useAutoConnect(false).enqueue();
            } else {

                if (this.listeners.size() > 0) {

                    Iterator<DataCallback> iterator = this.listeners.iterator();

                    while (iterator.hasNext()) {

                        iterator.next().onConnected(r_2.t().v());
                    }
                }


            }
        } else if (newState == 2) {

            if (this.listeners.size() > 0) {

                Iterator<DataCallback> iterator = this.listeners.iterator();
                while (iterator.hasNext()) {

                    iterator.next().onConnecting(r_2.t().v());
                }
            }


        } else if (newState == 5 || newState == 4) {

            if (this.listeners.size() > 0) {

                Iterator<DataCallback> iterator = this.listeners.iterator();


                while (iterator.hasNext()) {

                    iterator.next().onDisconnected(r_2.t().v());
                }
            }

            // In mode 6 a drop on this side also ends the BleManager link, and clearing
            // retryHandler discards serial writes meant for the old connection.
            if (this.watchMode == 6) {
                disconnectDevice();
            }
            if (this.retryHandler != null) {
                this.retryHandler.clear();
            }
        } else if (newState == 6) {

            if (this.listeners.size() > 0) {

                Iterator<DataCallback> iterator = this.listeners.iterator();

                while (iterator.hasNext()) {

                    iterator.next().onDisconnecting(r_2.t().v());
                }
            }

        }
    }

    public WearDataSender getWatchHelper() {
        if (this.watchHelper == null) {
            this.watchHelper = new WearDataSender();
        }
        return this.watchHelper;
    }

    @Override
    public void d(int errorCode) {

    }

    public int getWatchSubType() {
        return this.watchSubType;
    }

    /**
     * Runs once, guarded by context. The send queue must exist before TimeoutTask, which takes
     * sendQueue and ackQueue. watchMode is restored before r_2.t() is set up, so callbacks
     * arriving from there route by the stored mode.
     */
    public void initialize() {
        if (this.context != null) {
            return;
        }
        this.context = MyApp.getInstance().getApplicationContext();
        this.watchHelper = new WearDataSender();
        this.sendQueue = new SendQueue(this.handler);
        this.sendQueue.start();
        this.ackQueue = new ResponseQueue(this.handler);
        this.ackQueue.start();
        this.retryHandler = new SerialSender(this.handler);
        this.retryHandler.start();
        this.timeoutTask = new TimeoutTask(this.sendQueue, this.ackQueue, this.handler);
        this.atkHandler = new AtkCommandQueue(this.handler);
        this.alexaHandler = new AckCommandQueue(this.handler);
        this.watchMode = ((Integer) PrefsUtil.getPref(this.context, "WATCH", 0)).intValue();
        r_2.t().E(this);
        r_2.t().y(true, this.context, "we had", R.xml.wearable_config);
        // The product id passed here is what getProductId() later returns.
        FeatureManager.getInstance().init(this.context, 479);
        if (r_2.t().x() == 0) {
            r_2.t().H();
        }
    }

    /**
     * A new GattCallback each time, so connectedGatt does not carry over between uses.
     */
    @Override
    @NonNull
    protected BleManagerGattCallback getGattCallback() {
        return new GattCallback();
    }

    /**
     * Sends every library log line to LogWriter as well as to the base logger.
     */
    @Override
    public void log(int connectionStatus, @NonNull String message) {
        super.log(connectionStatus, message);
        LogWriter.logTagged(TAG, message);
    }

    /**
     * Chooses the service layout at connection time and wires the chosen characteristics to the
     * constructor's callbacks.
     */
    private class GattCallback extends BleManagerGattCallback {
        private BluetoothGatt connectedGatt;
        private GattCallback() {
        }

        @Override
        protected void onServicesInvalidated() {
            WatchBleManager.this.writeChar = null;
            WatchBleManager.this.primaryChar = null;
            WatchBleManager.this.secondaryChar = null;
            WatchBleManager.this.altWriteChar = null;
            WatchBleManager.this.notifyChar = null;
            WatchBleManager.this.indicateChar = null;
            if (this.connectedGatt != null) {
                this.connectedGatt = null;
            }
        }

        // Tries the known service layouts in order and keeps the first one that has all its characteristics.
        @Override
        protected boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
            // Layouts are tried in a fixed order and the first complete one wins. A partly
            // matching earlier layout can leave characteristics set, but each later layout
            // reassigns primaryChar and writeChar before testing them.
            // shouldClearCacheWhenDisconnected() returns the negation of servicesFound.
            this.connectedGatt = gatt;
            // OTA layout: needs only the notify and write characteristics.
            BluetoothGattService otaService = gatt.getService(BleUuids.OTA_SERVICE_UUID);
            if (otaService != null) {
                WatchBleManager.this.primaryChar = otaService.getCharacteristic(BleUuids.OTA_NOTIFY_CHAR_UUID);
                WatchBleManager.this.writeChar = otaService.getCharacteristic(BleUuids.OTA_WRITE_CHAR_UUID);
                WatchBleManager.this.servicesFound = (WatchBleManager.this.primaryChar == null || WatchBleManager.this.writeChar == null) ? false : true;
                if (WatchBleManager.this.servicesFound) {
                    // Write type 1 is WRITE_TYPE_NO_RESPONSE. MAGIC_BYTE, the frame marker, is a shared static that
                    // each layout sets: -70 here and 85 for the others. The combo layout leaves it
                    // as it was.
                    WatchBleManager.this.writeChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    BleUuids.MAGIC_BYTE = -70;
                    return true;
                }
            }
            // ALT layout. It also looks for the Alexa service under two UUIDs, but succeeds on its
            // notify and write characteristics alone, whether or not the Alexa pair was found.
            BluetoothGattService altService = gatt.getService(BleUuids.ALT_SERVICE_UUID);
            if (altService != null) {
                WatchBleManager.this.primaryChar = altService.getCharacteristic(BleUuids.ALT_NOTIFY_CHAR_UUID);
                WatchBleManager.this.writeChar = altService.getCharacteristic(BleUuids.ALT_WRITE_CHAR_UUID);
                BluetoothGattService alexaService = gatt.getService(BleUuids.SERVICE_3A01_UUID);
                if (alexaService != null) {
                    WatchBleManager.this.readWriteChar = alexaService.getCharacteristic(BleUuids.EXTRA_CHAR_A_UUID);
                    WatchBleManager.this.readNotifyChar = alexaService.getCharacteristic(BleUuids.EXTRA_CHAR_B_UUID);
                } else {
                    BluetoothGattService alexaAltService = gatt.getService(BleUuids.SERVICE_3A01_ALT_UUID);
                    if (alexaAltService != null) {
                        WatchBleManager.this.readWriteChar = alexaAltService.getCharacteristic(BleUuids.EXTRA_CHAR_A_UUID);
                        WatchBleManager.this.readNotifyChar = alexaAltService.getCharacteristic(BleUuids.EXTRA_CHAR_B_UUID);
                    }
                }
                // Local notification registration for readNotifyChar is turned on only when both
                // Alexa characteristics exist; GattCallback.initialize enables the descriptor
                // later.
                if (!(WatchBleManager.this.readNotifyChar == null || WatchBleManager.this.readWriteChar == null)) {
                    gatt.setCharacteristicNotification(WatchBleManager.this.readNotifyChar, true);
                    WatchBleManager.this.readWriteChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                }
                WatchBleManager.this.servicesFound = (WatchBleManager.this.primaryChar == null || WatchBleManager.this.writeChar == null) ? false : true;
                if (WatchBleManager.this.servicesFound) {
                    WatchBleManager.this.writeChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    BleUuids.MAGIC_BYTE = 85;
                    return true;
                }
            }
            // Custom layout: one characteristic serves as both primaryChar and writeChar, so
            // replies arrive as notifications on the characteristic that is also written.
            BluetoothGattService customService = gatt.getService(BleUuids.CUSTOM_SERVICE_UUID);
            if (customService != null) {
                WatchBleManager.this.primaryChar = customService.getCharacteristic(BleUuids.CUSTOM_CHAR_UUID);
                WatchBleManager.this.writeChar = customService.getCharacteristic(BleUuids.CUSTOM_CHAR_UUID);
                BluetoothGattService atkService = gatt.getService(AtkManager.ATK_SERVICE_UUID);
                // When the ATK service is present, the sub type is set to 1 and persisted, and
                // AtkManager receives the gatt, the service and both ATK characteristics before
                // the layout is checked.
                if (atkService != null) {
                    WatchBleManager.this.setWatchSubType(1);
                    WatchBleManager.this.notifyChar = atkService.getCharacteristic(AtkManager.ATK_WRITE_UUID);
                    WatchBleManager.this.indicateChar = atkService.getCharacteristic(AtkManager.ATK_NOTIFY_UUID);
                    AtkManager.getInstance().setupCharacteristics(gatt, atkService, WatchBleManager.this.notifyChar, WatchBleManager.this.indicateChar);
                    WatchBleManager.this.notifyChar.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
                WatchBleManager.this.servicesFound = (WatchBleManager.this.primaryChar == null || WatchBleManager.this.writeChar == null) ? false : true;
                if (WatchBleManager.this.servicesFound) {
                    WatchBleManager.this.writeChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    BleUuids.MAGIC_BYTE = 85;
                    return true;
                }
            }
            // When the sub type is already 1, BluetoothConnector is started on UiUtils.executor,
            // off the callback thread. This happens before the layout's own characteristics are
            // checked, even if the layout then fails.
            BluetoothGattService service18a0 = gatt.getService(BleUuids.SERVICE_18A0_UUID);
            if (service18a0 != null) {
                if (WatchBleManager.this.watchSubType == 1) {

                    UiUtils.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            BluetoothConnector.getInstance().start(WatchBleManager.this.context, WatchBleManager.this.getConnectedDevice());
                        }
                    });
                }
                WatchBleManager.this.primaryChar = service18a0.getCharacteristic(BleUuids.SERVICE_2503_UUID);
                WatchBleManager.this.writeChar = service18a0.getCharacteristic(BleUuids.SERVICE_2502_UUID);
                WatchBleManager.this.servicesFound = (WatchBleManager.this.primaryChar == null || WatchBleManager.this.writeChar == null) ? false : true;
                if (WatchBleManager.this.servicesFound) {
                    WatchBleManager.this.writeChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    BleUuids.MAGIC_BYTE = 85;
                    return true;
                }
            }
            // Pairing layout: all four characteristics are required, and both write
            // characteristics are set to write without response.
            BluetoothGattService pairingService = gatt.getService(BleUuids.PAIRING_SERVICE_UUID);
            if (pairingService != null) {
                WatchBleManager.this.primaryChar = pairingService.getCharacteristic(BleUuids.PAIRING_NOTIFY_UUID);
                WatchBleManager.this.writeChar = pairingService.getCharacteristic(BleUuids.PAIRING_WRITE_UUID);
                WatchBleManager.this.secondaryChar = pairingService.getCharacteristic(BleUuids.PAIRING_INDICATE_UUID);
                WatchBleManager.this.altWriteChar = pairingService.getCharacteristic(BleUuids.PAIRING_READ_UUID);
                WatchBleManager.this.servicesFound = (WatchBleManager.this.primaryChar == null || WatchBleManager.this.writeChar == null || WatchBleManager.this.altWriteChar == null || WatchBleManager.this.secondaryChar == null) ? false : true;
                if (WatchBleManager.this.servicesFound) {
                    WatchBleManager.this.writeChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    WatchBleManager.this.altWriteChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    BleUuids.MAGIC_BYTE = 85;
                    return true;
                }
            }
            // Main layout: the data service supplies altWriteChar and secondaryChar. Without it
            // the layout fails, because all four characteristics are required. This is the only
            // layout that leaves MAGIC_BYTE unchanged.
            BluetoothGattService mainService = gatt.getService(BleUuids.MAIN_SERVICE_UUID);
            if (mainService != null) {
                WatchBleManager.this.primaryChar = mainService.getCharacteristic(BleUuids.MAIN_NOTIFY_CHAR_UUID);
                WatchBleManager.this.writeChar = mainService.getCharacteristic(BleUuids.MAIN_WRITE_CHAR_UUID);
                BluetoothGattService dataService = gatt.getService(BleUuids.DATA_SERVICE_UUID);
                if (dataService != null) {
                    WatchBleManager.this.altWriteChar = dataService.getCharacteristic(BleUuids.DATA_WRITE_CHAR_UUID);
                    WatchBleManager.this.secondaryChar = dataService.getCharacteristic(BleUuids.DATA_NOTIFY_CHAR_UUID);
                }
                WatchBleManager.this.servicesFound = (WatchBleManager.this.primaryChar == null || WatchBleManager.this.writeChar == null || WatchBleManager.this.altWriteChar == null || WatchBleManager.this.secondaryChar == null) ? false : true;
                if (WatchBleManager.this.servicesFound) {
                    gatt.setCharacteristicNotification(WatchBleManager.this.primaryChar, true);
                    gatt.setCharacteristicNotification(WatchBleManager.this.secondaryChar, true);
                    WatchBleManager.this.writeChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    WatchBleManager.this.altWriteChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    return true;
                }
            }
            // No complete layout: the library treats the device as not supported and disconnects.
            // servicesFound stays false from the last layout tried.
            return false;
        }


        /**
         * Each notification callback is set before its enable request is queued, so no
         * notification that arrives right after enabling is lost.
         */
        @Override
        protected void initialize() {
            super.initialize();
            // The primary channel always gets notifyCallback and writeCallback. Each optional
            // channel gets its callbacks only if isRequiredServiceSupported assigned it.
            WatchBleManager.this.setNotificationCallback(WatchBleManager.this.primaryChar).with(WatchBleManager.this.notifyCallback);
            WatchBleManager.this.readCharacteristic(WatchBleManager.this.writeChar).with(WatchBleManager.this.writeCallback).enqueue();
            WatchBleManager.this.enableNotifications(WatchBleManager.this.primaryChar).enqueue();
            if (WatchBleManager.this.notifyChar != null) {
                WatchBleManager.this.setNotificationCallback(WatchBleManager.this.notifyChar).with(new DataReceivedCallback() {
                    @Override
                    public void onDataReceived(@NonNull BluetoothDevice bluetoothDevice, @NonNull Data data) {
                        // Only mode 10 acts on ATK notifications, passing the raw bytes to
                        // AtkManager.handleData; the result only builds a message string.
                        if (WatchBleManager.this.getWatchMode() == 10) {
                            byte[] value = data.getValue();
                            boolean handled = AtkManager.getInstance().handleData(value);
                            getTag();
                            StringBuilder sb = new StringBuilder();
                            sb.append("消息").append(handled ? "已" : "未").append("处理");
                        }
                    }
                });
                WatchBleManager.this.enableNotifications(WatchBleManager.this.notifyChar).enqueue();
            }
            if (WatchBleManager.this.secondaryChar != null) {
                WatchBleManager.this.setNotificationCallback(WatchBleManager.this.secondaryChar).with(WatchBleManager.this.rtkNotifyCallback);
                WatchBleManager.this.enableNotifications(WatchBleManager.this.secondaryChar).enqueue();
            }
            if (WatchBleManager.this.altWriteChar != null) {
                WatchBleManager.this.readCharacteristic(WatchBleManager.this.altWriteChar).with(WatchBleManager.this.rtkWriteCallback).enqueue();
            }
            if (WatchBleManager.this.readNotifyChar != null) {
                WatchBleManager.this.setNotificationCallback(WatchBleManager.this.readNotifyChar).with(WatchBleManager.this.alexaNotifyCallback);
                WatchBleManager.this.enableNotifications(WatchBleManager.this.readNotifyChar).enqueue();
            }
            if (WatchBleManager.this.readWriteChar != null) {
                WatchBleManager.this.readCharacteristic(WatchBleManager.this.readWriteChar).with(WatchBleManager.this.alexaWriteCallback).enqueue();
            }
        }
    }

    public void addListener(DataCallback DataCallback) {
        if (!this.listeners.contains(DataCallback)) {
            this.listeners.add(DataCallback);
        }
    }

    /**
     * Only mode 10 asks for 517. The negotiated value, which may be lower, goes to
     * AtkManager.onMtuChanged.
     */
    public void requestMtu() {
        if (this.watchMode == 10) {
            requestMtu(517).done(device -> logMtuSuccessTop(517, device)).with(new MtuCallback() {
                @Override
                public void onMtuChanged(@NonNull BluetoothDevice bluetoothDevice, int mtu) {
                    LogWriter.logTagged(TAG, "changed mtu value = " + 517);
                    AtkManager.getInstance().onMtuChanged(mtu);
                }
            }).fail((device, status) -> logMtuFailTop(device, status)).invalid(() -> logMtuInvalidTop()).enqueue();
        }
    }


    /**
     * A missing readWriteChar is only logged. The packet is still queued, and an AckCommandQueue
     * created here runs on uiHandler, not on handler.
     */
    public void sendAlexaCommand(AtkL1Packet packet) {
        if (this.readWriteChar == null) {
            LogWriter.logTagged(TAG, "the alexa is not connected");
        }

        if (this.alexaHandler == null) {
            this.alexaHandler = new AckCommandQueue(this.uiHandler);
        }


        this.alexaHandler.enqueue(packet);
    }
    /**
     * Logs a missing writeChar but still queues the packet. The flag is passed unchanged to
     * AtkCommandQueue.enqueue.
     */
    public void sendToAtk(AtkL1Packet atkL1Packet, boolean z) {
        LogWriter.logTaggedSimple(TAG, "send to atk = " + atkL1Packet.toString());
        if (this.writeChar == null) {
            LogWriter.logTagged(TAG, "the bluetooth is not connected");
        }
        if (this.atkHandler == null) {
            this.atkHandler = new AtkCommandQueue(this.handler);
        }
        this.atkHandler.enqueue(atkL1Packet, z);
    }


    /**
     * Returns true when isRequiredServiceSupported found no complete service layout.
     */
    @Override
    protected boolean shouldClearCacheWhenDisconnected() {
        return !this.servicesFound;
    }

    /**
     * Queues without adding to pendingWrites, so handler message 5 for this data finds no match
     * and posts timeoutTask.
     */
    public void sendBleDataQueued(byte[] data) {
        if (this.writeChar == null) {
            LogWriter.logTagged(TAG, "the bluetooth is not connected");
        }
        if (this.sendQueue == null) {
            this.sendQueue = new SendQueue(this.uiHandler);
            this.sendQueue.start();
        }
        this.sendQueue.enqueue(data);
    }

    /**
     * With isAck true the payload is also kept in pendingWrites, so the matching message 5 removes
     * it instead of starting the 3000 ms timeout.
     */
    public void sendBleDataWithCache(byte[] data, boolean isAck) {
        if (this.writeChar == null) {
            LogWriter.logTagged(TAG, "the bluetooth is not connected");
        }
        if (this.sendQueue == null) {
            this.sendQueue = new SendQueue(this.uiHandler);
            this.sendQueue.start();
        }
        if (isAck) {
            this.pendingWrites.add(data);
        }
        this.sendQueue.enqueue(data);
    }

    /**
     * Unlike the queued methods, this one returns at once without writeChar. Mode 6 hands data to
     * the serial sender, which writeCallback marks ready after each sent write; other modes write
     * directly with splitting.
     */
    public void sendBleDataOnCharacteristic(byte[] data) {
        if (this.writeChar == null) {
            LogWriter.logTagged(TAG, "the bluetooth is not connected");

            return;
        }
        if (this.watchMode == 6) {
            if (this.retryHandler == null) {
                this.retryHandler = new SerialSender(this.handler);
                this.retryHandler.start();
            }
            this.retryHandler.enqueue(data);
        } else {

            writeCharacteristic(this.writeChar, data).with(this.writeCallback).split(new DefaultMtuSplitter()).enqueue();
        }
    }


    /**
     * Receives BleManager link events for the BleManager modes and mode 6, forwards them to
     * listeners, and clears queues when the link ends.
     */
    private class ConnectionEvents implements ConnectionObserver {
        private ConnectionEvents() {
        }

        /**
         * These six log helpers write the MTU outcome for the two request paths in
         * onDeviceConnected.
         */
        private void logMtuSuccess(int mtu, BluetoothDevice device) {
            LogWriter.logTagged(TAG, "set mtu success = " + mtu);
        }

        private void logMtuFail(BluetoothDevice device, int status) {
            LogWriter.logTagged(TAG, "set mtu fail");
        }

        private void logMtuInvalid() {
            LogWriter.logTagged(TAG, "set mtu invalid");
        }

        private void logMtuSuccessAlt(int mtu, BluetoothDevice device) {
            LogWriter.logTagged(TAG, "set mtu success = " + mtu);
        }

        private void logMtuFailAlt(BluetoothDevice device, int status) {
            LogWriter.logTagged(TAG, "set mtu fail");
        }

        private void logMtuInvalidAlt() {
            LogWriter.logTagged(TAG, "set mtu invalid");
        }

        @Override
        public void onDeviceConnected(@NonNull BluetoothDevice bluetoothDevice) {

            // Mode 10 asks for 247 with sub type 1 and 500 otherwise. Outside mode 10, mode 3 asks
            // for 247 and mode 9 for 500; other modes keep the default MTU.
            int mtu = 500;
            int smallMtu = 247;

            if (WatchBleManager.this.watchMode == 10) {
                if (WatchBleManager.this.watchSubType != 1) {
                    smallMtu = WatchBleManager.this.watchMode == 3 ? 247 : mtu;
                }
                final int finalMtu = smallMtu;
                WatchBleManager.this.requestMtu(smallMtu).done(device -> logMtuSuccess(finalMtu, device))
                        .fail((device, status) -> logMtuFail(device, status))
                        .invalid(() -> logMtuInvalid()).enqueue();
            } else {

                if (WatchBleManager.this.watchMode == 3 || WatchBleManager.this.watchMode == 9 || WatchBleManager.this.watchMode == 10) {
                    if (WatchBleManager.this.watchMode == 3) {
                        mtu = 247;
                    }
                    final int finalMtu = mtu;
                    WatchBleManager.this.requestMtu(mtu).done(device -> logMtuSuccessAlt(finalMtu, device))
                            .fail((device, status) -> logMtuFailAlt(device, status))
                            .invalid(() -> logMtuInvalidAlt()).enqueue();
                }
            }
            // Listeners hear onConnected right after the MTU request is queued, before the MTU has
            // been negotiated.
            if (WatchBleManager.this.listeners.size() > 0) {
                Iterator<DataCallback> iterator = WatchBleManager.this.listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onConnected(bluetoothDevice);
                }
            }
            // Clears the mode 6 text buffer so fragments from a previous link cannot be joined
            // with new ones.
            if (WatchBleManager.this.watchMode == 6) {
                WatchBleManager.this.receiveBuffer.delete(0, WatchBleManager.this.receiveBuffer.length());
            }
        }

        /**
         * Drops all queued writes, the pending timeout, and the ATK and Alexa queues, so nothing
         * queued for the old link is sent on the next one. onDeviceFailedToConnect and onDeviceDisconnecting repeat this cleanup.
         */
        @Override
        public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {

            if (WatchBleManager.this.listeners.size() > 0) {
                Iterator<DataCallback> iterator = WatchBleManager.this.listeners.iterator();

                while (iterator.hasNext()) {

                    iterator.next().onDisconnected(device);
                }
            }
            if (WatchBleManager.this.sendQueue != null) {
                WatchBleManager.this.sendQueue.clear();
            }
            if (WatchBleManager.this.ackQueue != null) {
                WatchBleManager.this.ackQueue.clear();
            }
            if (WatchBleManager.this.timeoutTask != null) {
                WatchBleManager.this.handler.removeCallbacks(WatchBleManager.this.timeoutTask);
            }
            if (WatchBleManager.this.atkHandler != null) {
                WatchBleManager.this.atkHandler.stop();
            }
            if (WatchBleManager.this.alexaHandler != null) {
                WatchBleManager.this.alexaHandler.stop();
            }
            if (WatchBleManager.this.watchMode == 6) {
                WatchBleManager.this.receiveBuffer.delete(0, WatchBleManager.this.receiveBuffer.length());
            }
        }

        /**
         * Forwards the ready event, which comes after service discovery and
         * GattCallback.initialize, so listeners can start sending here.
         */
        @Override
        public void onDeviceReady(@NonNull BluetoothDevice device) {

            if (WatchBleManager.this.listeners.size() > 0) {
                Iterator<DataCallback> iterator = WatchBleManager.this.listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onDeviceReady(device);
                }
            }
        }

        /**
         * Treats a failed connect like a disconnect: listeners get onDisconnected and every queue
         * and the pending timeout are cleared.
         */
        @Override
        public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int error) {

            if (WatchBleManager.this.listeners.size() > 0) {
                Iterator<DataCallback> iterator = WatchBleManager.this.listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onDisconnected(device);
                }
            }
            if (WatchBleManager.this.sendQueue != null) {
                WatchBleManager.this.sendQueue.clear();
            }
            if (WatchBleManager.this.ackQueue != null) {
                WatchBleManager.this.ackQueue.clear();
            }
            if (WatchBleManager.this.timeoutTask != null) {
                WatchBleManager.this.handler.removeCallbacks(WatchBleManager.this.timeoutTask);
            }
            if (WatchBleManager.this.atkHandler != null) {
                WatchBleManager.this.atkHandler.stop();
            }
            if (WatchBleManager.this.alexaHandler != null) {
                WatchBleManager.this.alexaHandler.stop();
            }
            if (WatchBleManager.this.watchMode == 6) {
                WatchBleManager.this.receiveBuffer.delete(0, WatchBleManager.this.receiveBuffer.length());
            }
        }

        /**
         * Forwards the connecting event to every listener.
         */
        @Override
        public void onDeviceConnecting(@NonNull BluetoothDevice device) {
            if (WatchBleManager.this.listeners.size() > 0) {
                Iterator<DataCallback> iterator = WatchBleManager.this.listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onConnecting(device);
                }
            }
        }

        /**
         * Clears the queues and the timeout as soon as disconnecting starts, but leaves the mode 6
         * text buffer for onDeviceDisconnected.
         */
        @Override
        public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {

            if (WatchBleManager.this.listeners.size() > 0) {
                Iterator<DataCallback> iterator = WatchBleManager.this.listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onDisconnecting(device);
                }
            }
            if (WatchBleManager.this.sendQueue != null) {
                WatchBleManager.this.sendQueue.clear();
            }
            if (WatchBleManager.this.ackQueue != null) {
                WatchBleManager.this.ackQueue.clear();
            }
            if (WatchBleManager.this.timeoutTask != null) {
                WatchBleManager.this.handler.removeCallbacks(WatchBleManager.this.timeoutTask);
            }
            if (WatchBleManager.this.atkHandler != null) {
                WatchBleManager.this.atkHandler.stop();
            }
            if (WatchBleManager.this.alexaHandler != null) {
                WatchBleManager.this.alexaHandler.stop();
            }
        }
    }
}
