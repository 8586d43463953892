package com.huawei.hms.ads.dynamicloader;

import android.content.Context;

/** The context of a module dex file of the second format. */
public class SecondFormatPluginContext extends PluginContext {
    public SecondFormatPluginContext(Context hostContext, String dexFilePath, int version) {
        super(hostContext, dexFilePath, version);
    }
}
