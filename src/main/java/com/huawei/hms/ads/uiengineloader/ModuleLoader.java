package com.huawei.hms.ads.uiengineloader;

import android.content.Context;

import com.huawei.hms.ads.dynamicloader.ModuleLoadException;

/** Finds a module and makes its context. */
public abstract class ModuleLoader {
    public abstract ModuleInfo findModule(Context context, String moduleName) throws ModuleLoadException;

    public abstract Object loadModule(Context context, ModuleInfo info) throws ModuleLoadException;
}
