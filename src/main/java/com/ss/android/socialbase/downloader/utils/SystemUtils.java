package com.ss.android.socialbase.downloader.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/** System queries of the engine. */
public class SystemUtils {
    /** True when the package declares a service under that class name. */
    public static boolean checkServiceExists(Context context, String packageName, String className) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 0);
        return list != null && !list.isEmpty();
    }
}
