package com.kwad.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

public final class AppPackageUtils {
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
