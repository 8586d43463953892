package com.huawei.hms.ads.dynamicloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** The context of an installed module package: a PluginContext over that package's APK. */
public class ModulePackageContext extends PluginContext {
    public ModulePackageContext(Context hostContext, String modulePackage, int version) {
        super(hostContext, apkOf(hostContext, modulePackage), version);
    }

    static String apkOf(Context context, String modulePackage) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(modulePackage, 0);
            return info.sourceDir;
        } catch (Exception e) {
            return modulePackage;
        }
    }
}
