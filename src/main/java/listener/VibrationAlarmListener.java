package listener;

/**
 * Type that BluetoothStream.setVibrationAlarm takes; nothing calls setVibrationAlarm, so nothing
 * reads it.
 */
public interface VibrationAlarmListener {
}
