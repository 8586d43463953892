/*
 * Turns gyroscope angular-speed events into rotation angles per axis and reports when a configured
 * rotation is reached. registerSensor attaches a GyroListener, and each event is integrated over
 * time into angles, which then update the signed peaks and are checked against RotateInfo. When an
 * axis passes its threshold in an allowed direction, the tracker disarms, sends the formatted
 * peaks to finishRotate and zeroes its angles and peaks; rearm() must be called before another
 * rotation can fire. unregisterSensor detaches the listener and clears the angles, the peaks and
 * the timestamp.
 */
package com.kwad.sdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.kwad.sdk.core.response.model.AdMatrixInfo;

public final class GyroscopeTracker {

    private GyroCallback callback;


    /**
     * Accumulated rotation in degrees for x, y and z since the last reset.
     */
    private double[] angles;


    /**
     * For each axis, the signed angle with the largest magnitude seen since the last reset; for
     * example, a peak of -20 stays when the angle later reaches 15.
     */
    private double[] peaks;


    private AdMatrixInfo.RotateInfo rotateInfo;


    /**
     * Converts SensorEvent nanosecond timestamps to seconds; it is approximately 1e-9.
     */
    private static final double NANOS_TO_SECONDS = 9.999999717180685e-10;

    /**
     * Zero means there is no previous event, so the first event after registration or
     * unregistration only records its timestamp.
     */
    private long lastTimestamp = 0;

    private GyroListener gyroListener;

    /**
     * Written on the sensor thread when a rotation fires and by rearm() from callers, hence
     * volatile.
     */
    private volatile boolean armed = true;

    public GyroscopeTracker(AdMatrixInfo.RotateInfo rotateInfo) {
        angles = new double[3];
        peaks = new double[3];
        this.rotateInfo = rotateInfo;
    }


    public final void setCallback(GyroCallback gyroCallback) {
        this.callback = gyroCallback;
    }

    public final void setRotateInfo(AdMatrixInfo.RotateInfo rotateInfo) {
        this.rotateInfo = rotateInfo;
    }

    public final void registerSensor(Context context) {
        if (context == null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(decodeEn(17, 23, 5584));

        Sensor gyroscopeSensor = sensorManager.getDefaultSensor(
                Sensor.TYPE_GYROSCOPE);
        // Without a gyroscope the callback is told, and no listener is registered.
        if (gyroscopeSensor == null) {
            if (callback != null) {
                callback.onSensorUnavailable();
            }
            return;
        }
        if (gyroListener == null) {
            gyroListener = new GyroListener();
        }
        sensorManager.registerListener(gyroListener, gyroscopeSensor, SensorManager.SENSOR_DELAY_UI);
    }

    public final void unregisterSensor(Context context) {
        synchronized (this) {
            if (context == null || gyroListener == null) {
                return;
            }

            SensorManager sensorManager = (SensorManager) context.getSystemService(decodeEn(23, 29, 2470));

            sensorManager.unregisterListener(gyroListener);
            gyroListener = null;
            lastTimestamp = 0;
            // Fresh zeroed arrays replace the old ones, so a later registration starts integrating
            // from zero.
            angles = new double[]{0, 0, 0};
            peaks = new double[]{0, 0, 0};
        }
    }

    private void updatePeaks() {
        if (!armed) {
            return;
        }
        if (Math.abs(angles[0]) > Math.abs(peaks[0])) {
            peaks[0] = angles[0];
        }
        if (Math.abs(angles[1]) > Math.abs(peaks[1])) {
            peaks[1] = angles[1];
        }
        if (Math.abs(angles[2]) > Math.abs(peaks[2])) {
            peaks[2] = angles[2];
        }
    }

    private void checkRotation() {
        if (!armed) {
            return;
        }
        if (rotateInfo == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        // The axes are checked x, then y, then z, and the first hit skips the rest, so one
        // finishRotate is sent per arming.
        if (!exceedsThreshold(0, rotateInfo.x.rotateDegree, rotateInfo.x.direction)
                && !exceedsThreshold(1, rotateInfo.y.rotateDegree, rotateInfo.y.direction)
                && !exceedsThreshold(2, rotateInfo.z.rotateDegree, rotateInfo.z.direction)) {
            return;
        }
        // Disarming before the callback means events arriving during or after it are ignored until
        // rearm().
        armed = false;
        callback.finishRotate(formatPeaks());
        angles = new double[]{0, 0, 0};
        peaks = new double[]{0, 0, 0};
    }

    public final void rearm() {
        synchronized (this) {
            armed = true;
        }
    }

    /**
     * Example: with a threshold of 30 and an angle of -35, the result is true for direction 1 and
     * false for direction 2. Any other direction accepts both signs, and a threshold of zero or
     * less disables the axis.
     */
    private boolean exceedsThreshold(int index, double thresholdDegrees, int direction) {
        if (thresholdDegrees <= 0) {
            return false;
        }
        if (Math.abs(angles[index]) < thresholdDegrees) {
            return false;
        }
        if (angles[index] > 0 && direction == 1) {
            return false;
        }
        if (angles[index] < 0 && direction == 2) {
            return false;
        }
        return true;
    }

    /**
     * Interleaves the three peak values with decoded fixed text.
     */
    private String formatPeaks() {
        return decodeEn(0, 6, 12023) + peaks[0] +
                decodeEn(6, 11, 4975) + peaks[1] + decodeEn(11, 16, 3431)
                + peaks[2] + decodeEn(16, 17, 668);
    }


    public final class GyroListener implements SensorEventListener {

        private GyroListener() {
        }

        @Override
        public final void onSensorChanged(SensorEvent sensorEvent) {
            float gyroX = sensorEvent.values[0];
            float gyroY = sensorEvent.values[1];
            float gyroZ = sensorEvent.values[2];

            // Integrate the angular speed over the time since the last event, in degrees.
            if (lastTimestamp != 0 && armed) {
                // Example: a gyroX of 1.0 rad/s over 20 ms adds 0.02 rad, about 1.15 degrees, to
                // angles[0].
                double dt = (sensorEvent.timestamp - lastTimestamp) * NANOS_TO_SECONDS;

                angles[0] += Math.toDegrees(gyroX * dt);
                angles[1] += Math.toDegrees(gyroY * dt);
                angles[2] += Math.toDegrees(gyroZ * dt);

                updatePeaks();

                checkRotation();
            }
            // The timestamp advances even while disarmed, so rearming does not fold the disarmed
            // gap into the next step.
            lastTimestamp = sensorEvent.timestamp;
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    // Decodes a slice of encodedStrings by XOR with the given key.
    private static String decodeEn(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    private static short[] encodedStrings = {11916, 11989, 11919, 11989, 11981, 11991, 4931, 4941, 4886, 4941, 4949, 3403, 3397,
            3357, 3397, 3421, 737, 5539, 5557, 5566, 5539, 5567, 5538, 2517, 2499, 2504, 2517, 2505, 2516};
}
