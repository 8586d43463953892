package com.kwad.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class AppVersionUtils {
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        return getAppVersion(context);
    }
}
