/*
 * Detects a shake from linear-acceleration events and reports it once per arming. registerSensor
 * attaches a ShakeListener that smooths each event with a low-pass filter and takes the length of
 * the smoothed vector. When the detector is armed, a callback is set and the length reaches the
 * threshold, it disarms and calls onShakeDetected with that length. rearm() allows the next
 * detection, and unregisterSensor detaches the listener and drops it, so its filter history starts
 * over on the next registration.
 */
package com.kwad.sdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.kwad.sdk.components.ComponentLocator;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.core.log.AdLogger;

import java.util.Random;

public final class ShakeDetector {

    /**
     * Acceleration magnitude that counts as a shake; the constructor substitutes 5.0 for zero or
     * negative input, but setThreshold stores any value as given.
     */
    private float threshold;

    private ShakeListener shakeListener;

    /**
     * Cleared on the sensor thread when a shake fires and set again by rearm(), hence volatile.
     */
    private volatile boolean armed = true;

    private ShakeCallback callback;

    public ShakeDetector(float threshold) {
        if (threshold <= 0) {
            this.threshold = 5.0f;
        } else {
            this.threshold = threshold;
        }
    }

    public final void setCallback(ShakeCallback callback) {
        this.callback = callback;
    }

    public final void registerSensor(Context context) {
        // Tag used for both debug messages below.
        String str = decodeEn(0, 13, 1648);
        if (context == null) {
            AdLogger.debug(str, decodeEn(13, 40, 5263));
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(decodeEn(40, 46, 3689));
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        // Devices without a linear-acceleration sensor get onSensorUnavailable and a debug
        // message, and nothing is registered.
        if (accelerometerSensor == null) {
            if (callback != null) {
                callback.onSensorUnavailable();
            }
            AdLogger.debug(str, decodeEn(46, 93, 6632));
            return;
        }
        // An existing listener is reused, which keeps its smoothed history across repeated
        // registrations.
        if (shakeListener == null) {
            shakeListener = new ShakeListener();
        }
        sensorManager.registerListener(shakeListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
    }

    public final void unregisterSensor(Context context) {
        synchronized (this) {
            if (context == null || shakeListener == null) {
                return;
            }
            SensorManager sensorManager = (SensorManager) context.getSystemService(decodeEn(93, 99, 2796));
            sensorManager.unregisterListener(shakeListener);
            // Dropping the listener means the next registerSensor builds a new one with zeroed
            // smoothing state.
            shakeListener = null;
        }
    }

    public final void setThreshold(float f) {
        threshold = f;
    }

    public final void rearm() {
        synchronized (this) {
            armed = true;
        }
    }


    public final class ShakeListener implements SensorEventListener {
        /**
         * Fixed input that kwDebugShake feeds through checkShake; filtering happens in place, so
         * its contents change after each use.
         */
        private final float[] gravity = {0, 0, 9.8f};
        /**
         * Previous filtered output, starting at zero, so the first events after registration are
         * damped.
         */
        private final float[] smoothedValues = {0, 0, 0};
        private boolean kwUseProductFlavorDebug = false;
        private Random kwDebugRandom;

        public ShakeListener() {
            DevelopMangerComponents companion = ComponentLocator.get(DevelopMangerComponents.class);
            if (companion != null) {
                this.kwUseProductFlavorDebug = false;
            }
        }

        @Override
        public final void onSensorChanged(SensorEvent sensorEvent) {
            checkShake(sensorEvent.values);
            if (kwUseProductFlavorDebug) {
                kwDebugShake();
            }
        }

        /**
         * Each event has a 1 in 100 chance, when nextInt returns 1, of running the gravity array
         * through the same shake check.
         */
        private void kwDebugShake() {
            if (kwDebugRandom == null) {
                kwDebugRandom = new Random();
            }

            int i = kwDebugRandom.nextInt(100);
            if (i == 1) {
                checkShake(gravity);
            }
        }

        /**
         * Example: filtered values of (3, 4, 0) give a length of 5.0, which fires at the default
         * threshold of 5.0 because the comparison is inclusive.
         */
        private void checkShake(float[] fArr) {
            lowPassFilter(fArr);
            float f = fArr[0];
            float f2 = fArr[1];
            float f3 = fArr[2];
            double sqrt = Math.sqrt((f * f) + (f2 * f2) + (f3 * f3));
            // A shake is consumed only when a callback exists; without one the detector stays
            // armed.
            if (ShakeDetector.this.armed && sqrt >= threshold && callback != null) {
                ShakeDetector.this.armed = false;
                ShakeDetector.this.callback.onShakeDetected(sqrt);
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int i) {
        }


        // Smooths the values in place and keeps the result for the next event.
        private void lowPassFilter(float[] fArr) {
            // Example: with zero history an x of 10 becomes 6.0, and a second x of 10 becomes 10 ×
            // 0.6 + 6.0 × 0.4 = 8.4. When called from onSensorChanged, the event's own values
            // array is overwritten.
            fArr[0] = (fArr[0] * 0.6f) + (this.smoothedValues[0] * 0.39999998f);
            fArr[1] = (fArr[1] * 0.6f) + (this.smoothedValues[1] * 0.39999998f);
            fArr[2] = (fArr[2] * 0.6f) + (this.smoothedValues[2] * 0.39999998f);
            System.arraycopy(fArr, 0, this.smoothedValues, 0, 3);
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

    private static short[] encodedStrings = {1571, 1560, 1553, 1563, 1557, 1588, 1557, 1540, 1557, 1555, 1540, 1567, 1538, 5372,
            5371, 5358, 5373, 5371, 5323, 5354, 5371, 5354, 5356, 5371, 5295, 5356, 5344, 5345, 5371, 5354, 5367, 5371,
            5295, 5350, 5372, 5295, 5345, 5370, 5347, 5347, 3610, 3596, 3591, 3610, 3590, 3611, 6555, 6556, 6537, 6554,
            6556, 6572, 6541, 6556, 6541, 6539, 6556, 6600, 6540, 6541, 6542, 6537, 6557, 6532, 6556, 6600, 6532, 6529,
            6534, 6541, 6537, 6554, 6600, 6537, 6539, 6539, 6541, 6532, 6541, 6554, 6537, 6556, 6529, 6535, 6534, 6600,
            6529, 6555, 6600, 6534, 6557, 6532, 6532, 2719, 2697, 2690, 2719, 2691, 2718};
}
