package com.kwad.sdk.utils;

import com.kwad.sdk.model.kwai2.DeviceStateInfo;

/**
 * The device state snapshot, or null when it is not collected.
 */
public final class DeviceStateUtils {
    private DeviceStateUtils() {
    }

    public static DeviceStateInfo getDeviceStateInfo() {
        try {
            return DeviceStateInfo.getInstance();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
