package com.kwad.sdk.core.sensor;

public interface GyroCallback {
    void finishRotate(String rotateInfo);

    void onSensorUnavailable();
}
