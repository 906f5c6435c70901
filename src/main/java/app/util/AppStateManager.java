/*
 * Listens to the orientation sensor and passes its first value, the azimuth in degrees, to one
 * listener whenever it moves by more than one degree. start() looks up the sensor and registers at
 * UI rate, and stop() unregisters. The listener should be set before start(), because each event
 * calls it directly.
 */
package app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AppStateManager implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    private float lastValue;
    private OrientationListener listener;

    private Context context;

    public AppStateManager(Context context) {
        this.context = context;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float cur = event.values[0];
            // Each reading is compared with the previous reading, not with the last one reported,
            // and lastValue starts at 0; for example 10.0, 10.6, 11.2 gives no callback, since no
            // single step exceeds 1.
            if (Math.abs(cur - lastValue) > 1) {
                listener.onOrientationChanged(cur);
            }
            lastValue = cur;
        }
    }

    public void setOnOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    public interface OrientationListener {
        void onOrientationChanged(float value);
    }
}
