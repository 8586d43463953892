package com.velbeno.kuaishou.addfp.android.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Helpers of the fingerprint collector.
 */
public final class CommonUtils {
    public static final String UNKNOWN = "KWE_N";

    public static boolean hasPermission(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static String orUnknown(String value) {
        return TextUtils.isEmpty(value) ? UNKNOWN : value;
    }

    /**
     * Reads a device id from the file the source names (its first line), "" when unreadable.
     */
    public static String resolveDeviceId(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        File file = new File(source.trim());
        if (!file.isFile()) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String stackTraceOf(Throwable th) {
        return Log.getStackTraceString(th);
    }
}
