package com.huawei.hms.ads.dynamicloader;

import android.content.Context;

/** The module context of the second plugin format. */
public class i_2 extends ModulePackageContext {
    public i_2(Context hostContext, String modulePackage, int version) {
        super(hostContext, modulePackage, version);
    }
}
