package com.huawei.hms.ads.uiengineloader;

/** Log tag holder of the UI engine loader. */
public final class UiEngineLog {
    public static String TAG = "uiengine";

    public UiEngineLog() {
    }
}
