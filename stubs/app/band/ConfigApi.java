package app.band;

import android.bluetooth.BluetoothDevice;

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
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Stand-in for the unserved wristband SDK of watch mode 4: its link and its settings calls.
 */
public interface ConfigApi {
    Observable<ConnectionState> observeConnectionState();

    Observable<ConnectionEvent> observeConnectionEvents();

    void connect(BluetoothDevice device, String userId, boolean bind, boolean male, int age, int height, float weight);

    void close();

    boolean isConnected();

    BluetoothDevice getDevice();

    /**
     * The configuration the connected watch reported, or null while none is known.
     */
    DeviceConfig getDeviceConfig();

    boolean isBusy();

    Single<List<WristbandAlarm>> requestAlarms();

    Completable setSedentaryReminder(SedentaryReminderPacket packet);

    Completable setDrinkReminder(DrinkReminderPacket packet);

    Completable setDoNotDisturb(DoNotDisturbPacket packet);

    Completable setNightMode(NightModePacket packet);

    Completable setMonitorSchedule(MonitorSchedulePacket packet);

    Completable saveAutoMonitor(AutoMonitorPacket packet);
}
