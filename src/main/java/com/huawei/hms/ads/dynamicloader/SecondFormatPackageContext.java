package com.huawei.hms.ads.dynamicloader;

import android.content.Context;

/** The module context of the second plugin format. */
public class SecondFormatPackageContext extends ModulePackageContext {
    public SecondFormatPackageContext(Context hostContext, String modulePackage, int version) {
        super(hostContext, modulePackage, version);
    }
}
