package com.huawei.hms.ads.uiengineloader;

/** A module found for loading: name, version, APK path, enabled host. */
public final class ModuleInfo {
    public String moduleName;
    public int b;
    public String c;
    public String enableHost;
}
