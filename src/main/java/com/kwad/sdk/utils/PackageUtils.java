package com.kwad.sdk.utils;

import android.content.Context;

/**
 * Package manager questions.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppPackageUtils.isInstalled(context, packageName);
    }
}
