package com.huawei.hms.ads.uiengineloader;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Makes the class loader of a module APK. */
public abstract class UiEngineLoader {
    public abstract ClassLoader createClassLoader(Context context, String apkPath, int version, PackageInfo info);
}
