package com.huawei.hms.ads.uiengineloader;

/** Whether the default (dex) loader may be used. */
public final class UiEngineSupport {
    private static volatile boolean enabled = true;

    private UiEngineSupport() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
