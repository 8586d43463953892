package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle's privacy controller (the public SDK API is not served): what the SDK may read from the device. */
public abstract class TTCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
