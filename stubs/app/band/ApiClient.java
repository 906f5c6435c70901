package app.band;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.htsmart.wristband2.bean.WristbandAlarm;

import java.util.List;

import app.band.state.ConnectionEvent;
import app.band.state.ConnectionState;
import app.protocol.settings.AutoMonitorPacket;
import app.protocol.settings.DoNotDisturbPacket;
import app.protocol.settings.DrinkReminderPacket;
import app.protocol.settings.MonitorSchedulePacket;
import app.protocol.settings.NightModePacket;
import app.protocol.settings.SedentaryReminderPacket;
import app.protocol.settings.StatusFlagsPacket;
import app.protocol.settings.ToggleFlagsPacket;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import packet.NotificationPacket;
import protocol.DataItem;
import request.ContactRequest;

/**
 * Stand-in for the unserved wristband SDK client of watch mode 4. No mode-4 watch can be reached
 * here, so a connect attempt reports CONNECTING, then CONNECT_FAILED and DISCONNECTED; the watch
 * configuration stays unknown (null); and every request that needs the watch fails with
 * IllegalStateException("not connected"). The sync and command streams stay silent.
 */
public class ApiClient implements ConfigApi {
    private static ApiClient instance;
    private static Context context;
    private static boolean debugMode;

    private final BehaviorSubject<ConnectionState> state = BehaviorSubject.createDefault(ConnectionState.DISCONNECTED);
    private final PublishSubject<ConnectionEvent> events = PublishSubject.create();
    private final PublishSubject<Integer> syncProgress = PublishSubject.create();
    private final PublishSubject<Integer> watchCommands = PublishSubject.create();
    private BluetoothDevice device;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    @Override
    public Observable<ConnectionState> observeConnectionState() {
        return state;
    }

    @Override
    public Observable<ConnectionEvent> observeConnectionEvents() {
        return events;
    }

    @Override
    public void connect(BluetoothDevice device, String userId, boolean bind, boolean male, int age, int height, float weight) {
        this.device = device;
        // Android's Bluetooth GATT reports a connection's result later, on a callback, but this
        // stub sends all three values synchronously inside connect. A subscriber sees CONNECTING,
        // CONNECT_FAILED and DISCONNECTED before the call returns, a later subscriber gets only
        // the replayed DISCONNECTED, and isConnected never finds CONNECTED.
        state.onNext(ConnectionState.CONNECTING);
        events.onNext(ConnectionEvent.CONNECT_FAILED);
        state.onNext(ConnectionState.DISCONNECTED);
    }

    @Override
    public void close() {
        state.onNext(ConnectionState.DISCONNECTED);
    }

    @Override
    public boolean isConnected() {
        return state.getValue() == ConnectionState.CONNECTED;
    }

    @Override
    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public DeviceConfig getDeviceConfig() {
        return null;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    /**
     * True while a data sync with the watch runs.
     */
    public boolean isLoggedIn() {
        // Fixed at false in this stub, so the running sync described above is never reported.
        return false;
    }

    @Override
    public Single<List<WristbandAlarm>> requestAlarms() {
        return Single.error(notConnected());
    }

    @Override
    public Completable setSedentaryReminder(SedentaryReminderPacket packet) {
        return Completable.error(notConnected());
    }

    @Override
    public Completable setDrinkReminder(DrinkReminderPacket packet) {
        return Completable.error(notConnected());
    }

    @Override
    public Completable setDoNotDisturb(DoNotDisturbPacket packet) {
        return Completable.error(notConnected());
    }

    @Override
    public Completable setNightMode(NightModePacket packet) {
        return Completable.error(notConnected());
    }

    @Override
    public Completable setMonitorSchedule(MonitorSchedulePacket packet) {
        return Completable.error(notConnected());
    }

    @Override
    public Completable saveAutoMonitor(AutoMonitorPacket packet) {
        return Completable.error(notConnected());
    }

    public Completable send(StatusFlagsPacket packet) {
        return Completable.error(notConnected());
    }

    public Completable writeToggleFlags(ToggleFlagsPacket packet) {
        return Completable.error(notConnected());
    }

    public Completable sendNotificationPacket(NotificationPacket packet) {
        return Completable.error(notConnected());
    }

    public Completable syncContacts(List<ContactRequest> contacts) {
        return Completable.error(notConnected());
    }

    public Completable uploadAlarms(List<WristbandAlarm> alarms) {
        return Completable.error(notConnected());
    }

    public Completable setCameraMode(boolean enabled) {
        return Completable.error(notConnected());
    }

    public Completable findDevice() {
        return Completable.error(notConnected());
    }

    /**
     * The blocks of one data sync with the watch.
     */
    public Observable<DataItem> observeSyncEvents() {
        return Observable.error(notConnected());
    }

    /**
     * Sync progress: 0 at the start, 127 when done, a percentage in between, negative on timeout.
     */
    public Observable<Integer> syncProgress() {
        return syncProgress;
    }

    /**
     * Codes of the call, camera and media keys pressed on the watch.
     */
    public Observable<Integer> watchCommands() {
        return watchCommands;
    }

    private static IllegalStateException notConnected() {
        return new IllegalStateException("not connected");
    }
}
