package com.huawei.hms.ads.uiengineloader;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.ads.dynamicloader.ModuleLoadException;

/** A version strategy: picks the module loader for the options. */
public abstract class VersionPolicy {
    public abstract ModuleLoader getModuleLoader(Context context, Bundle options) throws ModuleLoadException;
}
