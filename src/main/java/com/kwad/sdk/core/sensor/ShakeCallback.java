package com.kwad.sdk.core.sensor;

public interface ShakeCallback {
    void onShakeDetected(double acceleration);

    void onSensorUnavailable();
}
