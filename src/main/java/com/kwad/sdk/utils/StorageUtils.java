package com.kwad.sdk.utils;

import android.content.Context;

import java.io.File;

/**
 * The SDK's cache directory under the app's cache dir.
 */
public final class StorageUtils {
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "ksadsdk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getCacheDirPath(Context context) {
        return getCacheDir(context).getAbsolutePath();
    }
}
