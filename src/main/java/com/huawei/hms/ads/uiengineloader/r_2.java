package com.huawei.hms.ads.uiengineloader;

/** A module found for loading: name, version, APK path, enabled host (e). */
public final class r_2 {
    public String a;
    public int b;
    public String c;
    public String e;
}
