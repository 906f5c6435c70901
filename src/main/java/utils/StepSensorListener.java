/*
 * Turns raw accelerometer events into step callbacks. onSensorChanged keeps the previous magnitude
 * and whether it was rising, and a fall after a rise marks that previous value as a peak. A peak
 * counts when it exceeds gravity by THRESHOLD and lies at least MIN_INTERVAL_MS after the last
 * counted step. The constructor ignores its context; registering with SensorManager is not done
 * here.
 */
package utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Counts steps from the accelerometer where the phone has no step sensor: a step is a peak of the
 * acceleration's magnitude above gravity by a threshold, at least 250 ms after the previous one.
 */
public class StepSensorListener implements SensorEventListener {
    private static final float THRESHOLD = 2.0f;
    private static final long MIN_INTERVAL_MS = 250;

    /** Called once per detected step. */
    public interface OnSensorChangeListener {
        void onStep();
    }

    private OnSensorChangeListener listener;
    private float previous;
    private boolean rising;
    private long lastStepTime;

    public StepSensorListener(Context context) {
    }

    public void setOnSensorChangeListener(OnSensorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        // Worked example: magnitudes 10.5, 12.2, 11.0. At 11.0 the signal falls after rising, and
        // 12.2 − 9.81 = 2.39 > 2.0, so 12.2 counts as a step.
        if (magnitude < previous && rising && previous - 9.81f > THRESHOLD) {
            // Event timestamps are in nanoseconds, so this gives milliseconds. lastStepTime starts
            // at 0, so the first peak passes the interval check for any timestamp past 250 ms.
            long now = event.timestamp / 1_000_000L;
            if (now - lastStepTime >= MIN_INTERVAL_MS) {
                lastStepTime = now;
                if (listener != null) {
                    listener.onStep();
                }
            }
        }
        // Updated on every event, including rejected peaks, so the next comparison always uses the
        // latest sample.
        rising = magnitude > previous;
        previous = magnitude;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
