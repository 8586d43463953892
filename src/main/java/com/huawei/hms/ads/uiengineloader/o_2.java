package com.huawei.hms.ads.uiengineloader;

import android.content.Context;

import com.huawei.hms.ads.dynamicloader.ModuleLoadException;

/** Finds a module and makes its context. */
public abstract class o_2 {
    public abstract ModuleInfo a(Context context, String moduleName) throws ModuleLoadException;

    public abstract Object a(Context context, ModuleInfo info) throws ModuleLoadException;
}
