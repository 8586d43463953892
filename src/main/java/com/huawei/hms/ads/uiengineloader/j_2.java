package com.huawei.hms.ads.uiengineloader;

/** Log tag holder of the UI engine loader. */
public final class j_2 {
    public static String a = "uiengine";

    public j_2() {
    }
}
